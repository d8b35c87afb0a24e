package converter;

/**
 * One S-parameter value: linear magnitude and angle in degrees.
 */
public class SParameter {

	public double value;
	public double arg;

	public SParameter(double value, double arg) {
		this.value = value;
		this.arg = arg;
	}
}

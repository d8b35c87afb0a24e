package graphic;

import java.awt.Color;
import java.awt.Shape;

/**
 * One grid line of the Smith chart: its shape and colour, and for the hit test the inner and
 * outer ring shapes, the box (x1, y1) and radius of its circle, its table value and which kind of
 * circle it is (wichCircle: 4 resistance, 5 upper and 6 lower reactance).
 */
public class MyShape {

	private Shape shape;
	private Color color;
	private Shape innerColShape = null;
	private Shape outerColShape = null;
	private double x1, y1, x2, y2;
	private double radius;
	private double value;
	private boolean useColor;
	protected int wichCircle = 0;

	public MyShape(Shape shape, Color color) {
		this(shape, color, true);
	}

	public MyShape(Shape shape, Color color, boolean useColor) {
		this.shape = shape;
		this.color = color;
		this.useColor = useColor;
	}

	public Shape getShape() {
		return shape;
	}

	public Color getColor() {
		return color;
	}

	public void setCoords(double x1, double y1, double x2, double y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public double getX1() {
		return x1;
	}

	public double getY1() {
		return y1;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}

	public double getRadius() {
		return radius;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public void setInnerColShape(Shape innerColShape) {
		this.innerColShape = innerColShape;
	}

	public Shape getInnerColShape() {
		return innerColShape;
	}

	public void setOuterColShape(Shape outerColShape) {
		this.outerColShape = outerColShape;
	}

	public Shape getOuterColShape() {
		return outerColShape;
	}

	public void setWichCircle(int wichCircle) {
		this.wichCircle = wichCircle;
	}

	public void setUseColor(boolean useColor) {
		this.useColor = useColor;
	}
}

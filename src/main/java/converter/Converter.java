package converter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Reads S11 of every frequency point of a Touchstone file (.s1p, .s2p). Text after "!" is a
 * comment; the "#" option line names the format MA (magnitude, angle), DB (dB, angle) or RI (real,
 * imaginary), MA when it is missing. Each data line starts with the frequency, then S11.
 * A file that cannot be read or holds no S-parameter data throws an IllegalArgumentException
 * (a NumberFormatException for a line that is no data).
 */
public class Converter {

	private Vector bufferVector = new Vector();

	public Converter(File file) {
		String format = "MA";
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.indexOf("!") > -1) line = line.substring(0, line.indexOf("!"));
				line = line.trim().toUpperCase();
				if (line.startsWith("#")) {
					String[] options = line.substring(1).trim().split("\\s+");
					for (int i = 0; i <= options.length - 1; i++) {
						if (options[i].equals("MA") || options[i].equals("DB") || options[i].equals("RI")) format = options[i];
					}
				} else if (line.length() > 0) {
					String[] items = line.split("\\s+");
					double a = Double.parseDouble(items[1]);
					double b = Double.parseDouble(items[2]);
					if (format.equals("DB")) bufferVector.add(new SParameter(Math.pow(10, a / 20), b));
					else if (format.equals("RI")) bufferVector.add(new SParameter(Math.hypot(a, b), Math.toDegrees(Math.atan2(b, a))));
					else bufferVector.add(new SParameter(a, b));
				}
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Error: '" + file + "' cannot be read: " + e.getMessage());
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new IllegalArgumentException("Error: '" + file + "' holds a line without S11");
		}
		if (bufferVector.isEmpty()) {
			throw new IllegalArgumentException("Error: '" + file + "' holds no S-parameter data");
		}
	}

	/**
	 * One SParameter per frequency point, in file order.
	 */
	public Vector getBufferVector() {
		return bufferVector;
	}
}

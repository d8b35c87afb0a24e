/*
 * Writes small Touchstone files to a temporary folder, reads them through Converter and checks the
 * S11 list it builds, along with the exceptions for input that yields no S-parameters.
 */
package converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConverterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void everyFormatGivesMagnitudeAndDegreesOfS11() throws Exception {
		// S11 = 0.5 at 90 degrees, then 1 at 180 degrees, in each format
		assertPoints(read("a.s1p", "! no option line: MA\n1.0 0.5 90 ! end comment\n\n2.0 1 180\n"));
		// 10^(-6.0206/20) is about 0.5 and 10^(0/20) is 1; options are compared after upper-casing
		// and splitting on whitespace, so 'MHZ' and extra spaces do no harm.
		assertPoints(read("b.s1p", "#  MHZ  S  DB  R  50\n1.0 -6.0206 90\n2.0 0 180\n"));
		// Only the first pair after the frequency is read: 0 + j0.5 gives 0.5 at atan2(0.5, 0) =
		// 90 degrees, and -1 + j0 gives 1 at 180.
		assertPoints(read("c.s2p", "# Hz S RI R 50\n1 0 0.5 9 9 9 9 9 9\n2 -1 0 9 9 9 9 9 9\n"));
	}

	@Test
	public void fileWithoutSParametersThrows() throws Exception {
		// The three contents are an option line with no data, the word 'A' that cannot parse, and
		// a line missing its angle column; RuntimeException covers all three failures.
		String[] contents = {"! only a comment\n# GHZ S MA R 50\n", "just a note\n", "1.0 0.5\n"};
		for (String content : contents) {
			try {
				read("x.s1p", content);
				fail("read: " + content);
			} catch (RuntimeException expected) {
			}
		}
		try {
			// FileReader fails with an IOException, which the constructor turns into
			// IllegalArgumentException.
			new Converter(new File(tmp.getRoot(), "missing.s1p"));
			fail("read a missing file");
		} catch (IllegalArgumentException expected) {
		}
	}

	private Vector read(String name, String content) throws Exception {
		File file = new File(tmp.getRoot(), name);
		Files.write(file.toPath(), content.getBytes());
		return new Converter(file).getBufferVector();
	}

	/**
	 * Each format must give 0.5 at 90 degrees and then 1 at 180 degrees, to 1e-4.
	 */
	private static void assertPoints(Vector points) {
		assertEquals(2, points.size());
		assertEquals(0.5, ((SParameter) points.get(0)).value, 1e-4);
		assertEquals(90, ((SParameter) points.get(0)).arg, 1e-4);
		assertEquals(1, ((SParameter) points.get(1)).value, 1e-4);
		assertEquals(180, ((SParameter) points.get(1)).arg, 1e-4);
	}
}

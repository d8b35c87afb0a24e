/*
 * Exercises StaticMethods helpers on real files in a temporary folder. The tests cover writing
 * text, reading an XML attribute by path or from a node, making folders, telling files from
 * folders, and joining whitespace-separated words with commas.
 */
package converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class StaticMethodsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void attributeValuesOfFileAndNode() throws Exception {
		String file = new File(tmp.getRoot(), "scene.xml").getPath();
		// The attribute is read back from the written file, and a missing attribute must come back
		// as an empty string.
		StaticMethods.write2File("<Scene><Position x=\"3\"/></Scene>", file);
		assertEquals("3", StaticMethods.getAttributeValue(file, "/Scene/Position/", "x"));
		assertEquals("", StaticMethods.getAttributeValue(file, "/Scene/Position/", "y"));
		// The node overload takes a node that the caller found with its own XPath.
		XPath xPath = XPathFactory.newInstance().newXPath();
		Node node = (Node) xPath.evaluate("/Scene/Position", new InputSource(file), XPathConstants.NODE);
		assertEquals("3", StaticMethods.getAttributeValue(node, xPath, "x"));
	}

	@Test
	public void foldersFilesAndCsv() {
		String folder = new File(tmp.getRoot(), "a/b").getPath();
		assertTrue(StaticMethods.makeFolder(folder));
		// makeFolder must return true for a folder that already exists.
		assertTrue(StaticMethods.makeFolder(folder));
		assertTrue(StaticMethods.isDirectory(folder) && !StaticMethods.isFile(folder));
		String file = folder + "/c.txt";
		StaticMethods.write2File("x", file);
		assertTrue(StaticMethods.isFile(file) && !StaticMethods.isDirectory(file));
		assertFalse(StaticMethods.isFile(folder + "/none"));
		// Runs of spaces collapse and trailing space drops: 'a  b c ' gives 'a,b,c', and blank
		// input gives an empty string.
		assertEquals("a,b,c", StaticMethods.makeCsvString("a  b c "));
		assertEquals("", StaticMethods.makeCsvString("  "));
	}
}

package converter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Static file, XML and file-dialog helpers. Errors are printed and not thrown to the caller.
 */
public class StaticMethods {
	
	/**
	 * Method to write a data stream to a file.
	 * 
	 * @param content -
	 *            Data to write to the file
	 * @param file -
	 *            File to write the data to
	 */
	public static void write2File(String content, String file){
		// Any existing file is overwritten. An IOException is printed and swallowed, so the caller
		// gets no signal of failure.
		// Create file; the output stream is closed also when writing fails
		try (FileWriter xmlFile = new FileWriter(file)) {
			xmlFile.write(content);
			System.out.println("Datei '"+file+"' erfolgreich abgelegt!\n");
		} catch (IOException e) {// Catch exception if any
			System.out.println("Fehler beim Erzeugen der Parameterdatei '"+ file);
			e.printStackTrace();
		}		
	}
	
	/**
	 * Method to return true or false ... whether the test folder exists or not. 
	 * @param filePathTest
	 * @return
	 */
	public static boolean isDirectory(String filePathTest){
		return new File (filePathTest).isDirectory();
	}
	public static boolean isFile(String filePathTest){
		return new File (filePathTest).isFile();
	}
	
	/**
	 * Returns true whenever the path is a directory afterwards, including when it already existed.
	 */
	public static boolean makeFolder(String testFolder){
		new File (testFolder).mkdirs();
		if(isDirectory(testFolder)) return true;
		return false;
	}

	/**
	 * Method to run a executable file or linux machine code.
	 * @param command - file name with path
	 */
	public static void run(String command){
    	// Runtime.exec(String) splits the command on whitespace, does not wait for the process and
    	// does not read its output.
    	try {
			System.out.println(command);
			Runtime.getRuntime().exec(command);
    	} catch (IOException e1) {
    		e1.printStackTrace();
    	}
	}
	
	/**
	 * Method to return a CSV String from space separated values
	 * @param input
	 * @return
	 */
	public static String makeCsvString (String input){
		// Example: "a  b c" splits into "a", "", "b", "c". Empty pieces are skipped, giving
		// "a,b,c". Only single spaces separate, and input must not be null.
		StringBuffer swapString = new StringBuffer();
		String splitString[]= input.split(" ");
		for (int i = 0; i <= splitString.length-1; i++) {
			if (splitString[i].length() >= 1 && splitString[i]!=null)
			swapString.append(splitString[i]+",");
		}
		// Removes the trailing comma. If nothing was appended, the result is "".
		int lastComma = swapString.lastIndexOf(",");
		if (lastComma >= 0) swapString.deleteCharAt(lastComma);				
		return swapString.toString();
	}
	
	/**
	 * Static method to return an attribute value from an XML file
	 * @param fileString ...  Filename
	 * @param xPath  ... xPath ..  e.g.: "/Scene/Position/"
	 * @param attribute  ... attribute .. e.g.: "x"
	 * @return 
	 */
	public static String getAttributeValue(String fileString, String xPath, String attribute){
		// xPath ends with the separator, and "@" selects the attribute. The result is the string
		// value of the first match, or "" when nothing matches.
		String returnValue = null;
		DocumentBuilder db=null;
		Document document = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// no external entities are resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			db = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		try {
			// If builder creation failed above, db is still null at this point.
			document = db.parse(fileString);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		XPath xpath =  XPathFactory.newInstance().newXPath();
		try {
			returnValue =  xpath.evaluate(xPath + "@" + attribute, document);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * Static method to return the value of an attribute of an XML-Node
	 * @param node        ... XML-Node
	 * @param xPath       ... XPath object used for the evaluation
	 * @param attribute   ... name of the attribute
	 * @return            ... String-Output
	 */
	public static String getAttributeValue(Node node, javax.xml.xpath.XPath xPath, String attribute){
		String returnValue = null;
		try {
			// Evaluated relative to the given node. A missing attribute yields "".
			returnValue = (String) xPath.evaluate("./@" + attribute,node, XPathConstants.STRING);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return returnValue;
	}
	
	/**
	 * Shows directories and .svg files, case-insensitive. Returns null on cancel or when nothing
	 * is selected.
	 */
	public static File getImportFile(){
		File importFile = null;
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new FileFilter() {
			public boolean accept(File f) {
				if (!f.isDirectory()) {
					if (!f.getName().toLowerCase().endsWith(".svg")) {
						return false;
					} else
						return true;
				} else
					return true;
			}

			public String getDescription() {
				return "Postprocessing-Dateien";
			}
		});		
		fileChooser.setName("Datenbank Laden");
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setCurrentDirectory(new File(""));
		int retValue = fileChooser.showOpenDialog(null);
		try {
			// The file is only taken when the dialog was approved and a file is actually selected.
			if ((fileChooser.getSelectedFile() != null) && (retValue == JFileChooser.APPROVE_OPTION)) {
				System.out.println(retValue);
				System.out.println(fileChooser.getSelectedFile());
				importFile = fileChooser.getSelectedFile();
			} else {
				System.out.println("Keine Auswahl!");
			}
		} catch (Exception except) {
			System.out.println("Auswahl abgebrochen!");
		}	
		return importFile;
		
	}
	
	/**
	 * Shows directories and .g61/.g69 files. Returns null on cancel.
	 */
	public static File[] getConvertFiles(boolean multiSelection){
		File[] convertFiles = null;
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new FileFilter() {
			public boolean accept(File f) {
				if (!f.isDirectory()) {
					if (!(f.getName().toLowerCase().endsWith(".g69"))) {
						if (!(f.getName().toLowerCase().endsWith(".g61"))) {
							return false;
						} else {
							return true;
						}
					} else {
						return true;
					}
				} else
					return true;
			}

			public String getDescription() {
				return "Postprocessing-Dateien";
			}
		});		
		fileChooser.setName("Datenbank Laden");
		fileChooser.setMultiSelectionEnabled(multiSelection);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setCurrentDirectory(new File(""));
		int retValue = fileChooser.showOpenDialog(null);
		try {
			if ((fileChooser.getSelectedFile() != null) && (retValue == JFileChooser.APPROVE_OPTION)) {
				System.out.println(retValue);
				System.out.println(fileChooser.getSelectedFile());			
				// In single-selection mode the chooser keeps only the selected file.
				convertFiles = multiSelection ? fileChooser.getSelectedFiles() : new File[] {fileChooser.getSelectedFile()};			
			} else {
				System.out.println("Keine Auswahl!");				
			}
		} catch (Exception except) {
			System.out.println("Auswahl abgebrochen!");			
		}	
		return convertFiles;
		
	}
	
}

/*
 * Builds the main Swing window of the Smith-chart tool around one SmithChart panel and implements
 * GuiInterface. The no-argument constructor creates a shared Properties object, a SmithChart, a
 * GraphicToolBar and a MyMenu, and links them to each other. It then puts the chart in a split
 * pane inside a tabbed pane, with the toolbar to the north and southPanel to the south. The String
 * constructor shows only the chart for a given file. Most interface methods do nothing or return
 * null, false or a fixed size; getPanel returns the chart.
 */
import graphic.SmithChart;

import gui.GraphicToolBar;
import gui.MyMenu;
import gui.MySplitPane;
import gui.Objects;
import gui.Properties;

import interfaces.GuiInterface;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

public class SChart extends JFrame implements GuiInterface{
    
    private Objects objects = new Objects();
    /**
     * Field initializers run before any constructor body, so this holds this frame's own content
     * pane.
     */
    private Container cPane = getContentPane();
    /**
     * Handed to the SmithChart in both chart constructors; only the default constructor gives it a
     * single-cell grid layout and adds it to the frame.
     */
    private JPanel southPanel = new JPanel();
    private JPanel mainPanel = new JPanel();
    private JPanel centerPanel = new JPanel();
    private GraphicToolBar tBar = null;
    private SmithChart smithChart;
    private Properties properties;
    private JTabbedPane tPane;
    private MySplitPane splitPane;
    /**
     * Stays null unless the default constructor ran, so getMenu returns null for frames built by
     * the other constructors.
     */
    private MyMenu menu = null;
    
    
    /**
     * Constructor that opens a separate, empty frame of the SCT.
     * The given file is not used.
     * @param file - not used
     */
    public SChart(File file){
    	// This builds and shows a second, separate JFrame; the SChart object itself is never sized
    	// or shown here. DISPOSE_ON_CLOSE closes only that frame.
    	JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(700, 700);
        frame.setLocation(300, 20);
        frame.setTitle("Smith-Chart-Tool");
        frame.setVisible(true);
	}

	/**
	 * Constructor for opening a Touchstone-File. The JFrame of
     * the SCT will only show the SmithChart. No menu or other
     * components will be shown. 
	 * @param filePath - Filepath of the file that is passed to the SmithChart.
	 */
	public SChart(String filePath){
        // The look and feel is set before any component is created, so the new components use it.
        setLnF();
        properties = new Properties();
        smithChart = new SmithChart(filePath, properties,southPanel);
        // The toolbar is created but never added to this frame, so no zoom buttons are shown.
        tBar = new GraphicToolBar(smithChart);
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(smithChart);
        cPane.add(mainPanel, BorderLayout.CENTER);
    }    
    
	/**
	 * Default constructor for the SCT-JFrame. 
	 */
    public SChart(){
        setLnF();
        tPane = new JTabbedPane();      
        centerPanel.setLayout(new BorderLayout());
        cPane.setLayout(new BorderLayout());
        
        properties = new Properties();
        smithChart = new SmithChart(properties,southPanel);
        tBar = new GraphicToolBar(smithChart);
        // The menu needs the toolbar reference for its Graphic-Toolbar checkbox, so setToolBar
        // must come before that checkbox is used.
        menu = new MyMenu(smithChart);
        menu.setObjects(objects);
        menu.setToolBar(tBar);
        // The count is taken after the menu's constructor added its four menus, so the name reads
        // "4 components".
        menu.setName("Menue of the Smith-Chart-Tool: "+menu.getComponentCount()+" components");
        properties.setMyMenu(menu);
        
        splitPane = new MySplitPane();
        splitPane.setLeftComponent(smithChart);
        // A blank label fills the right side of the split pane.
        splitPane.setRightComponent(new JLabel(" "));       

        setJMenuBar(menu);
     
        centerPanel.add(splitPane, BorderLayout.CENTER);
        // A 1x1 grid stretches whatever is placed in southPanel across the full width of the
        // window.
        southPanel.setLayout(new GridLayout(1,1));
        tPane.add("Smith-Chart",centerPanel);
        tPane.add("Logfile",new JPanel());
        cPane.add(tBar, BorderLayout.NORTH);
        cPane.add(tPane, BorderLayout.CENTER);
        cPane.add(southPanel, BorderLayout.SOUTH);
    }
    
    /**
     * Picks by substring of os.name: Linux gets the cross-platform look, Mac gets a named Mac
     * class, any other system its native look. Any exception, such as a missing class, is only
     * printed, and the current look stays.
     */
    private void setLnF(){
        try {
            if (System.getProperties().getProperty("os.name").indexOf("Linux") > -1)
                UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
            else if (System.getProperties().getProperty("os.name").indexOf("Mac") > -1)
                UIManager.setLookAndFeel("javax.swing.plaf.mac.MacLookAndFeel");
            else
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName().toString());
        }
        catch (Exception e)
        { System.out.println("Error while switching look&feel!"); }        
    }
    
    /**
     * Only the default constructor is used here; EXIT_ON_CLOSE ends the whole JVM when this window
     * closes.
     */
    public static void main(String[] args) {        
        SChart start = new SChart();
        start.setSize(1000,700);
        start.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        start.setLocation(20, 20);
        start.setTitle("The Java Smith-Chart-Tool  (SCT)");
        start.setVisible(true);
    }

	public void setPanel(JPanel panel) {
	}

	public JPanel getPanel() {
		return smithChart;
	}

	public void setProjectFolder(String projectFolder) {
	}

	public String getProjectFolder() {
		return null;
	}

	public void setFrameSize(Dimension frameSize) {
	}

	/**
	 * Always 600x600, whatever the frame's real size is.
	 */
	public Dimension getFrameSize() {
		return new Dimension(600, 600);
	}

	public void setElementVector(Vector elementVector) {
	}

	public Vector getElementVector() {
		return null;
	}

	public void setElementHashMap(HashMap<String, Vector> elementHashMap) {
	}

	public HashMap<String, Vector> getElementHashMap() {
		return null;
	}
 
	public void setPluginFolder(String folder) {
	}

	public String getPluginFolder() {
		return null;
	}

	public void setSuperObject(Object object) {
	}

	public Object getSuperObject() {
		return null;
	}

	public JMenuBar getMenu() {
		return menu;
	}

	public void setPlugin(boolean plugin) {
	}

	public boolean getPlugin() {
		return false;
	}
}

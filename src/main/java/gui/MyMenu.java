/*
 * A menu bar for the chart window with File, Option, view and Help menus, plus four option flags
 * that start true. actionPerformed identifies items by their identity. Its zoom items use the same
 * clamps as GraphicToolBar. Each checkbox first updates its flag. switchCheckboxes then pushes all
 * four flags to the chart, the chart's Properties, this menu's checkboxes and the popup menu's
 * checkboxes, so the menu and the popup stay in step. The constructor creates the popup with this
 * menu and registers it on the chart. open() loads the first chosen file into the chart through
 * Converter.
 */
package gui;

import converter.Converter;

import graphic.SmithChart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.filechooser.FileFilter;

public class MyMenu extends JMenuBar implements ActionListener,MenuListener{

	private Objects objects;
	private JMenu file, options, view, zoom, toolBar, help;
	private JMenuItem open, exit, zoomIn, zoomOut, fullScreen, about, screenShot;
	private JCheckBoxMenuItem circleDetails, zValues, showSParameter, graphicToolbar;

	private GraphicToolBar tBar =  null;
    /**
     * Protected, so other classes in the gui package can read and set these flags; their start
     * values also set the initial checkbox states.
     */
    protected boolean boolCircleDetails = true;
    protected boolean boolZValues = true;
    protected boolean boolShowSParameter = true;
    protected boolean boolGraphicToolbar = true;
    	
    private MyPopupMenu popupMenu;
    /**
     * Starts empty and is updated only after a file loads, so the next chooser opens in the folder
     * of the last successful load.
     */
    private String lastOpenFolder = "";
    private SmithChart smithChart;
    
	public MyMenu(SmithChart smithChart){
		this.smithChart = smithChart;
		file              = new JMenu("File");
		options           = new JMenu("Option");
		view              = new JMenu("view");
		zoom              = new JMenu("Zoom");
		toolBar           = new JMenu("Toolbars");
		help              = new JMenu("Help");
		open              = new JMenuItem("Import S-Parameter");
		exit              = new JMenuItem("Exit");
		zoomIn            = new JMenuItem("(+) Zoom in");
		zoomOut           = new JMenuItem("(-) Zoom out");
		fullScreen        = new JMenuItem("100 %");
		screenShot        = new JMenuItem("Screen-Shot");
		about             = new JMenuItem("About");
		circleDetails     = new JCheckBoxMenuItem("Circle details",boolCircleDetails);
		zValues           = new JCheckBoxMenuItem("Value details",boolZValues);
		showSParameter    = new JCheckBoxMenuItem("Show s-parameter",boolShowSParameter);
		graphicToolbar    = new JCheckBoxMenuItem("Graphic-Toolbar", boolGraphicToolbar);        

		// Only the Option menu gets a MenuListener; menuSelected uses it to sync the Value details
		// box.
		options.addMenuListener(this);
		
		open.addActionListener(this);
	    exit.addActionListener(this);
	    zoomIn.addActionListener(this);
	    zoomOut.addActionListener(this);
	    fullScreen.addActionListener(this);
	    screenShot.addActionListener(this);
	    about.addActionListener(this);
        circleDetails.addActionListener(this);
        zValues.addActionListener(this);
        showSParameter.addActionListener(this);
        graphicToolbar.addActionListener(this);
        file.add(open);
        file.addSeparator();	    
        file.add(exit);
        options.add(circleDetails);
        options.add(zValues);
        options.addSeparator();
        options.add(showSParameter);
        zoom.add(zoomIn);
        zoom.add(zoomOut);
        zoom.add(fullScreen);
        toolBar.add(graphicToolbar);
        view.add(zoom);
        view.add(toolBar);
        view.add(screenShot);
	    help.add(about);
	    add(file);
	    add(options);
	    add(view);
	    add(help);
	    // The popup is built after all items exist and gets this menu, so it can share the flags
	    // and switchCheckboxes.
	    popupMenu = new MyPopupMenu(this);
	    smithChart.setPopupMenu(popupMenu);
	}
 
    
	// Methode für das direkte Öffnen von Dateien per Menü  
	// ===========================================================================
	protected File[] open() {
		File[] databaseFiles = null;
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new FileFilter() {
			public boolean accept(File f) {
				if (!f.isDirectory()) {
					// endsWith("") is true for every name, so this filter accepts every file.
					if (!(f.getName().toLowerCase().endsWith(""))) {
						return false;
					} else
						return true;
				} else
					return true;
			}

			public String getDescription() {
				return "s-parameter";
			}
		});
		fileChooser.setName("Open s-parameter-file");
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// Several files can be selected, but only the first one is loaded into the chart.
		fileChooser.setMultiSelectionEnabled(true);		      
		fileChooser.setCurrentDirectory(new File(lastOpenFolder));		
	    int retValue = fileChooser.showOpenDialog(null);
		try {			
		  if ((fileChooser.getSelectedFile() != null) && (retValue == JFileChooser.APPROVE_OPTION)) {
			 databaseFiles = fileChooser.getSelectedFiles();
			 System.out.println("Filecount="+databaseFiles.length);
			 // Converter reads the first file, and its buffer vector becomes the chart's
			 // s-parameter data.
			 smithChart.setSParamVector(new Converter(databaseFiles[0]).getBufferVector());
			 lastOpenFolder = fileChooser.getCurrentDirectory().getPath();
			 System.out.println("lastOpenFolder="+lastOpenFolder);
			 smithChart.componentResized(null);
		  } 
		  else {
			 System.out.println("No selection!");				
		  }
	    } catch (Exception except) {
		  System.out.println("Selection breaked!");			
	    }	
		return databaseFiles;
	 // ==========================================================================
     }		
    
    public void updateMenu(){    
    }
 	
    
	public void actionPerformed(ActionEvent event){
		Object object = event.getSource();
		// Exit calls System.exit(0), which ends the JVM without closing any windows first.
		if(object == open)   open();
		else
		if(object == exit) System.exit(0);
		else
		if(object == about) new About();
		else
        if(object == zoomIn) {
        	// Same clamps as the toolbar: at most 10, at least 0.5.
        	if(smithChart.getZoomFactor() * 1.1 > 10.0) smithChart.setZoomFactor(10.0);
            else  smithChart.setZoomFactor(smithChart.getZoomFactor() * 1.1);
        	smithChart.componentResized(null);
        }
        else if (object == zoomOut) {
        	if(smithChart.getZoomFactor() / 1.1 < .5) smithChart.setZoomFactor(.5);
            else smithChart.setZoomFactor(smithChart.getZoomFactor() / 1.1);
            smithChart.componentResized(null);
        }
        else if (object == fullScreen) {
        	smithChart.setZoomFactor(1.0);
        	smithChart.resetTranslation();
        	smithChart.componentResized(null);
        }
        else if (object == screenShot) smithChart.saveImage();
		
	    // This is a separate if, not part of the else chain above: none of those branches match a
	    // checkbox, so checkbox events always reach this part.
	    if(object instanceof JCheckBoxMenuItem) {
	        if(object == zValues) {
			  boolZValues = zValues.getState();
			  switchCheckboxes();
	        }
	        else if(object == circleDetails) {
	        	boolCircleDetails = circleDetails.getState();
			  switchCheckboxes();
	         }	        
	        else if(object == showSParameter) {
	        	boolShowSParameter = showSParameter.getState();
			  // The field is set directly here and then set again through setSParametersVisible in
			  // switchCheckboxes.
			  smithChart.sParametersVisible = showSParameter.getState();
			  switchCheckboxes();
			  smithChart.repaintAfterResize();
	        }
	        else if(object == graphicToolbar) {
	        	boolGraphicToolbar =  graphicToolbar.getState();
			    // tBar must have been set through setToolBar before this checkbox is used, since
			    // the field starts null.
			    tBar.setVisible(boolGraphicToolbar);
			    switchCheckboxes();
	        }       
	    }
	}
    /**
     * Pushes the flags to the chart, the menu items and the popup items.
     */
    public void switchCheckboxes(){   
    	// The chart is updated before the checkbox states are set, and every box is set from the
    	// flags. A checkbox in either menu therefore changes the same state and shows the same way
    	// in both.
    	smithChart.getProperties().setVisible(boolZValues);
    	smithChart.setSParametersVisible(boolShowSParameter);
    	smithChart.setCircleDetails(boolCircleDetails);
        circleDetails.setState(boolCircleDetails);
        zValues.setState(boolZValues);
        showSParameter.setState(boolShowSParameter);        
        graphicToolbar.setState(boolGraphicToolbar);        
        popupMenu.circleDetails.setState(boolCircleDetails);
        popupMenu.zValues.setState(boolZValues);
        popupMenu.showSParameter.setState(boolShowSParameter);
        popupMenu.graphicToolbar.setState(boolGraphicToolbar);
    }
    
	public void menuSelected(MenuEvent event) {
	    Object object = event.getSource();
	    // When the Option menu opens while Properties is hidden, only the Value details box is
	    // unchecked; the boolZValues flag itself is not changed here.
	    if(object == options) if(!smithChart.getProperties().isVisible()) zValues.setState(false);
	}
	public void menuDeselected(MenuEvent event) {}
	public void menuCanceled(MenuEvent event) {}

	//getter-setter

	public SmithChart getSmithChart() {
		return smithChart;
	}

	public MyPopupMenu getPopupMenu() {
		return popupMenu;
	}

	public Objects getObjects() {
		return objects;
	}

	public void setObjects(Objects objects) {
		this.objects = objects;
	}

	public GraphicToolBar getToolBar() {
		return tBar;
	}

	public void setToolBar(GraphicToolBar bar) {
		tBar = bar;
	}
	
}

/*
 * A toolbar of four buttons that act on one SmithChart: zoom in, zoom out, reset to 100 % and
 * screenshot. The toolbar is the listener for all four buttons. actionPerformed tells them apart
 * by the identity of the event source. After each zoom change it calls the chart's
 * componentResized with a null event.
 */
package gui;

import graphic.SmithChart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

public class GraphicToolBar extends JToolBar implements ActionListener{

	private JButton zoomIn;
	private JButton zoomOut;
	private JButton fullScreen;
	private JButton screenShot;
	
	/**
	 * Every button branch dereferences this, so it must be non-null before any button is pressed.
	 */
	private SmithChart smithChart = null;

	
	public GraphicToolBar (SmithChart smithChart){
		this.smithChart = smithChart;
		zoomIn     = new JButton("Zoom IN");
		zoomOut    = new JButton("Zoom OUT");
		fullScreen = new JButton("100%");
		screenShot = new JButton("Screenshot");
        zoomIn.addActionListener(this);
        zoomOut.addActionListener(this);
        fullScreen.addActionListener(this);
        screenShot.addActionListener(this);
	    this.setName("Graphic-Tools");
	    this.add(zoomIn);
	    this.add(zoomOut);
	    this.add(fullScreen);
	    this.addSeparator();
	    this.add(screenShot);
	}
	
    public void actionPerformed(ActionEvent event){
        Object object = event.getSource();
        if(object == zoomIn) {
        	// A factor that would grow past 10 is set to 10; otherwise it grows by 10 %.
        	if(smithChart.getZoomFactor() * 1.1 > 10.0) smithChart.setZoomFactor(10.0);
            else  smithChart.setZoomFactor(smithChart.getZoomFactor() * 1.1);
        	// Example: from 9.5 the product 10.45 exceeds 10, so the factor becomes 10; from 1.0
        	// it becomes 1.1.
        	smithChart.componentResized(null);
        }
        else if (object == zoomOut) {
        	// A factor that would shrink below 0.5 is set to 0.5; otherwise it shrinks by 10 %.
        	if(smithChart.getZoomFactor() / 1.1 < .5) smithChart.setZoomFactor(.5);
            else smithChart.setZoomFactor(smithChart.getZoomFactor() / 1.1);
            // Example: from 0.52 the quotient is about 0.473, below 0.5, so the factor becomes
            // 0.5.
            smithChart.componentResized(null);
        }
        else if (object == fullScreen) {
        	smithChart.setZoomFactor(1.0);
        	// Unlike the zoom buttons, 100 % also clears the chart's translation.
        	smithChart.resetTranslation();
        	smithChart.componentResized(null);
        }
        else if (object == screenShot) {
        	System.out.println("Screen-Shot");
        	smithChart.saveImage();
        }
	}
    
    //getter-setter
    
	public SmithChart getSmithChart() {
		return smithChart;
	}

	public void setSmithChart(SmithChart smithChart) {
		this.smithChart = smithChart;
	}
}

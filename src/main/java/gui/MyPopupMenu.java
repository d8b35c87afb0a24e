/*
 * Builds a right-click menu with File, Option and View submenus that acts on the owning MyMenu and
 * its Smith chart. The checkbox items start from MyMenu's boolean flags, and any toggle writes the
 * new state back to those flags before calling switchCheckboxes. The constructor registers this
 * one object as the listener for every item, and actionPerformed tells the items apart by
 * comparing the event source by identity. Zoom commands scale the chart's zoom factor by 1.1, keep
 * it between 0.5 and 10, and then run the chart's resize handling so the new factor takes effect.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class MyPopupMenu extends JPopupMenu implements ActionListener {

	/**
	 * Owner of the shared flags and the route to the Smith chart and toolbar; it must be non-null
	 * because the constructor reads its flags at once.
	 */
	private MyMenu myMenu;

	private JMenu options;
	private JMenu file;
	private JMenu view;
	private JMenu zoom;
	private JMenu toolBar;

	private JMenuItem open;
	private JMenuItem zoomIn;
	private JMenuItem zoomOut;
	private JMenuItem fullScreen;
	private JMenuItem screenShot;

	/**
	 * Protected so that other classes in the package can set them directly;
	 * Properties.componentHidden uses this to untick zValues.
	 */
	protected JCheckBoxMenuItem circleDetails;
	protected JCheckBoxMenuItem zValues;
	protected JCheckBoxMenuItem showSParameter;
	protected JCheckBoxMenuItem graphicToolbar;

	public MyPopupMenu(MyMenu myMenu) {

		this.myMenu = myMenu;

		file = new JMenu("File");
		view = new JMenu("view");
		zoom = new JMenu("Zoom");
		toolBar = new JMenu("Toolbars");

		options = new JMenu("Option");
		open = new JMenuItem("Import S-Parameter");
		screenShot = new JMenuItem("Screen-Shot");
		zoomIn = new JMenuItem("(+) Zoom in");
		zoomOut = new JMenuItem("(-) Zoom out");
		fullScreen = new JMenuItem("100 %");

		// The initial ticks are copied once from MyMenu; after that, actionPerformed keeps the
		// flags and the items in step.
		circleDetails = new JCheckBoxMenuItem("Circle details", myMenu.boolCircleDetails);
		zValues = new JCheckBoxMenuItem("Value details", myMenu.boolZValues);
		showSParameter = new JCheckBoxMenuItem("Show s-parameter", myMenu.boolShowSParameter);
		graphicToolbar = new JCheckBoxMenuItem("Graphic-Toolbar", myMenu.boolGraphicToolbar);

		open.addActionListener(this);
		options.addActionListener(this);
		circleDetails.addActionListener(this);
		zValues.addActionListener(this);
		zoomIn.addActionListener(this);
		zoomOut.addActionListener(this);
		fullScreen.addActionListener(this);
		screenShot.addActionListener(this);
		showSParameter.addActionListener(this);
		graphicToolbar.addActionListener(this);

		file.add(open);
		zoom.add(zoomIn);
		zoom.add(zoomOut);
		zoom.add(fullScreen);

		toolBar.add(graphicToolbar);

		view.add(zoom);
		view.add(toolBar);
		view.add(screenShot);

		options.add(circleDetails);
		options.add(zValues);
		options.addSeparator();
		options.add(showSParameter);

		add(file);
		add(options);
		add(view);
	}

	/**
	 * The event source is compared by reference against each stored item, so only items created in
	 * the constructor are matched.
	 */
	public void actionPerformed(ActionEvent ae) {

		Object o = ae.getSource();

		if (o == open) {

			myMenu.open();

		} else if (o == zoomIn) {

			// A factor that would grow past 10 is set to 10.
			if (myMenu.getSmithChart().getZoomFactor() * 1.1 > 10) {
				myMenu.getSmithChart().setZoomFactor(10);
			} else {

				myMenu.getSmithChart().setZoomFactor(myMenu.getSmithChart().getZoomFactor() * 1.1);
			}
			// Runs the chart's resize handler directly with a null event so that it recomputes its
			// layout for the new factor.
			myMenu.getSmithChart().componentResized(null);

		} else if (o == zoomOut) {

			// Same pattern as zoom in: a factor that would shrink below 0.5 is set to 0.5.
			if (myMenu.getSmithChart().getZoomFactor() / 1.1 < 0.5) {
				myMenu.getSmithChart().setZoomFactor(0.5);
			} else {
				myMenu.getSmithChart().setZoomFactor(myMenu.getSmithChart().getZoomFactor() / 1.1);
			}

			myMenu.getSmithChart().componentResized(null);

		} else if (o == fullScreen) {

			// Resets both the zoom and any translation before the resize handling runs, so the
			// chart returns to its default view.
			myMenu.getSmithChart().setZoomFactor(1);
			myMenu.getSmithChart().resetTranslation();
			myMenu.getSmithChart().componentResized(null);

		} else if (o == screenShot) {

			myMenu.getSmithChart().saveImage();

		} else if (o instanceof JCheckBoxMenuItem) {

			// getState already returns the state after the click, so the flag receives the new
			// value.
			if (o == zValues) {

				myMenu.boolZValues = zValues.getState();
				myMenu.switchCheckboxes();

			} else if (o == circleDetails) {

				myMenu.boolCircleDetails = circleDetails.getState();
				myMenu.switchCheckboxes();

			} else if (o == showSParameter) {

				myMenu.boolShowSParameter = showSParameter.getState();
				// The chart keeps its own visibility field, so it is updated alongside MyMenu's
				// flag and then repainted.
				myMenu.getSmithChart().sParametersVisible = showSParameter.getState();
				myMenu.switchCheckboxes();
				myMenu.getSmithChart().repaintAfterResize();

			} else if (o == graphicToolbar) {

				myMenu.boolGraphicToolbar = graphicToolbar.getState();
				// Shows or hides the toolbar according to the flag that was just stored.
				myMenu.getToolBar().setVisible(myMenu.boolGraphicToolbar);
				myMenu.switchCheckboxes();
			}

		}
	}

}

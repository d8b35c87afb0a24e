package gui;

import javax.swing.JSplitPane;

/**
 * Split pane of the main frame: the left component, the chart, takes the space that the frame
 * gives it.
 */
public class MySplitPane extends JSplitPane {

	public MySplitPane() {
		setResizeWeight(1.0);
	}
}

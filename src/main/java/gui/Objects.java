/*
 * Holds one GraphicToolBar reference, which stays null until setToolBar is called.
 */
package gui;

public class Objects {

	private GraphicToolBar toolBar = null;

	public GraphicToolBar getToolBar() {
		return toolBar;
	}

	public void setToolBar(GraphicToolBar toolBar) {
		this.toolBar = toolBar;
	}
}

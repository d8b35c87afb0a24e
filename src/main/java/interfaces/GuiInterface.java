package interfaces;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * The Interface GuiInterface:
 * Java Bean style accessors of a plugin gui
 */
public interface GuiInterface {

	/**
	 * Insert gui
	 *
	 * @param panel the panel
	 */
	public void setPanel(JPanel panel);

	/**
	 * Get Gui
	 *
	 * @return JPanel the panel
	 */
	public JPanel getPanel();

	/**
	 * Insert ProjectFolder
	 *
	 * @param projectFolder the project folder
	 */
	public void setProjectFolder(String projectFolder);

	/**
	 * Get ProjectFolder
	 *
	 * @return the ProjectFolder
	 */
	public String getProjectFolder();

	/**
	 * Insert PluginFolder
	 *
	 * @param pluginFolder the plugin folder
	 */
	public void setPluginFolder(String pluginFolder);

	/**
	 * Get PluginFolder
	 *
	 * @return Folder of Plugins
	 */
	public String getPluginFolder();

	/**
	 * Insert Name
	 *
	 * @param name the name
	 */
	public void setName(String name);

	/**
	 * Get Name
	 *
	 * @return the Name
	 */
	public String getName();

	/**
	 * Insert is Plugin
	 *
	 * @param plugin the plugin
	 */
	public void setPlugin(boolean plugin);

	/**
	 * Get is Plugin
	 *
	 * @return is Plugin
	 */
	public boolean getPlugin();

	/**
	 * Sets the frame size.
	 *
	 * @param frameSize the new frame size
	 */
	public void setFrameSize(Dimension frameSize);

	/**
	 * Gets the frame size.
	 *
	 * @return the frame size
	 */
	public Dimension getFrameSize();

	/**
	 * Sets the element hash map.
	 *
	 * @param hashMap the element hash map
	 */
	public void setElementHashMap(HashMap<String, Vector> hashMap);

	/**
	 * Gets the element hash map.
	 *
	 * @return the element hash map
	 */
	public HashMap<String, Vector> getElementHashMap();

	/**
	 * Sets the super object.
	 *
	 * @param obj the new super object
	 */
	public void setSuperObject(Object obj);

	/**
	 * Gets the super object.
	 *
	 * @return the super object
	 */
	public Object getSuperObject();

	/**
	 * Gets the menu.
	 *
	 * @return the menu
	 */
	public JMenuBar getMenu();

}

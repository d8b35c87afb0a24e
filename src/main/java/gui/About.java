package gui;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Small window about the tool. Closing it only disposes this window.
 */
public class About extends JFrame {

	public About() {
		setLayout(new BorderLayout());
		add(new JLabel("<html>&nbsp;The Java Smith-Chart-Tool (SCT)<br>"
				+ "&nbsp;Interactive Smith chart with S-parameter import</html>"), BorderLayout.CENTER);
		setTitle("About - The Java Smith-Chart-Tool (SCT)");
		pack();
		setLocation(100, 100);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setVisible(true);
	}
}

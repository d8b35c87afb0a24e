/*
 * A white panel that draws two black axis lines, sized from the shorter side of the panel on every
 * repaint.
 */
package graphic;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import javax.swing.JPanel;

public class XYPlot extends JPanel {
    
    public XYPlot() {
          super();
          setBackground(Color.WHITE);
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        InitXYPlot(g2d);
    }

    private void InitXYPlot(Graphics2D g2d) {
        double width = getWidth();
        double height = getHeight();
        // Example: a panel 800 wide and 500 high gives xLength 500, so the vertical line runs from
        // y=10 to 500 and the horizontal one lies at y=490 from x=0 to 500.
        double xLength = Math.min(width, height);

        g2d.setPaint(Color.BLACK);
        g2d.draw( new Line2D.Double( 10, 10, 10, xLength ) );
        g2d.draw( new Line2D.Double( 0, xLength-10, xLength, xLength-10 ) );
    }
}

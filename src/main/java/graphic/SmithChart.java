/*
 * Draws an interactive Smith chart on a Swing panel and reports the normalized impedance under the
 * mouse. initSmithChart builds the grid as shapes in a unit square scaled by zoomFactor, and adds
 * a trace of loaded S-parameters when a vector is set. paintComponent renders grid and trace once
 * into an off-screen image, then copies that image onto the panel with the current pan offset and
 * draws cursor overlays on top. mouseMoved turns the cursor into a reflection coefficient, pushes
 * the derived values to the Properties window and prepares overlay circles for the next paint. A
 * resize, or any call to repaintAfterResize, clears the cached grid and image so the next paint
 * rebuilds both.
 */
package graphic;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import converter.Converter;
import converter.SParameter;

import gui.Properties;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.filechooser.FileFilter;


public class SmithChart extends JPanel implements ActionListener, MouseMotionListener, MouseListener,ComponentListener{
	
	/**
	 * Total width in pixels, at zoom 1, of the band around each grid curve in which the cursor
	 * counts as touching it; initSmithChart halves it and divides by chartBox to get a unit-square
	 * offset.
	 */
	private final double SHRINK = 10.0;
	/**
	 * Normalized resistances for the constant-resistance circles; 0.1, 0.2, 0.5, 1, 2, 5, 10 and
	 * 50 are drawn black, the rest gray.
	 */
	private final double[] REAL = {0.1,0.2,0.3,0.4,0.5,0.6,0.7,0.8,0.9,1.0,1.2,1.4,1.6,1.8,2.0,3.0,4.0,5.0,10.0,20.0,50.0};
	/**
	 * Normalized reactances; each value yields two arcs, one above and one below the real axis.
	 */
	private final double[] IMAG = {0.1,0.2,0.3,0.4,0.5,0.6,0.7,0.8,0.9,1.0,1.2,1.4,1.6,1.8,2.0,3.0,4.0,5.0,10.0,20.0,50.0};
	private JComboBox comboBox;
	private JLabel statusLabel = new JLabel("Mouseposition: ");
		
	/**
	 * Side in pixels of the square chart, the smaller of panel width and height at the last grid
	 * build; mouse positions are divided by it to get unit-square coordinates.
	 */
	private double chartBox;
	/**
	 * Enters pixel sizes squared: the image side is chartBox*zoomFactor*zoomFactor, because shapes
	 * are stored at unit coordinates times zoomFactor and then scaled by chartBox*zoomFactor.
	 */
	private double zoomFactor = 1;
	/**
	 * Pan offset in pixels; lastTranslateX/Y hold the offset at the end of the last drag, and the
	 * next drag adds its displacement to them.
	 */
	private double translateX = 0;
	private double translateY = 0;
	private double lastTranslateX = 0;
	private double lastTranslateY = 0;
	/**
	 * Grid shapes from initSmithChart; element 0 is always the outer circle, whose color
	 * paintComponent uses for the border.
	 */
	private Vector shapes = new Vector();
	private Vector sParamVector = null;
	private MyShape shape;
	/**
	 * Red circles through the cursor for its resistance and reactance, already in panel pixels;
	 * rebuilt on each move inside the chart while circleDetails is on.
	 */
	private Shape swapShapeR = null;
	private Shape swapShapeX = null;
	/**
	 * Green highlight of a grid circle near the cursor; paintComponent draws it once and then
	 * clears it.
	 */
	private Shape swapShapeRChart = null;
	private Shape swapShapeXChart = null;
	/**
	 * Its diameter chartBox*zoomFactor matches the scale mouseMoved applies to the cursor's unit
	 * coordinates, so contains() acts as a test for the unit disc.
	 */
	private Shape bigCirlce = null;
	private Shape sParameters = null;
	/**
	 * x1,y1 hold the press point in pixels for dragging; x2,y2 hold the cursor in unit-square
	 * coordinates, with 0.5,0.5 at the chart center.
	 */
	private double x1,y1,x2,y2;
	private Properties properties;
	
	public boolean sParametersVisible  = true;
	/**
	 * False means the next paint must rebuild the grid; repaintAfterResize clears it.
	 */
	private boolean smithChartResized = false;
	private boolean circleDetails = true;
	/**
	 * True until the first grid build, which places and shows the Properties window once.
	 */
	private boolean visibleProperties = true;
	private boolean imageRendered = false;
	
	
	private JPopupMenu popupMenu;
	private BufferedImage bufferImage = null;
	private JFrame singleFrame;
	private Graphics2D g2d;
	/**
	 * A non-null path puts the chart in file mode, where dragging does not pan and a right click
	 * does not open the popup menu.
	 */
	private String sParFile = null;
	private String lastOpenFolder = "";
	
	
	
	/**
	 * Loads the S-parameters only for a non-empty path; the trace itself is built later, when the
	 * first paint calls initSmithChart.
	 */
	public SmithChart(String sParFile, Properties properties, JPanel southPanel){
							
		this.sParFile = sParFile;
		this.properties = properties;				
		southPanel.add(statusLabel);
		
		addMouseMotionListener(this);
		addMouseListener(this);
		addComponentListener(this); 
		
		setLayout(new BorderLayout());
				
		if(sParFile != null){
			if(sParFile.length() > 0){
				setSParamVector(new Converter(new File(this.sParFile)).getBufferVector());				
			}
		}	
	}
	
	
	
	/**
	 * Leaves sParFile null, so panning and the popup menu work and no trace appears until
	 * setSParamVector is followed by repaintAfterResize.
	 */
	public SmithChart(Properties properties, JPanel southPanel){
		
		this.properties = properties;		
		southPanel.add(statusLabel);
		
		addMouseMotionListener(this);
		addMouseListener(this);
		addComponentListener(this); 
		
		setLayout(new BorderLayout());
	}

	
	public void paintComponent(Graphics g){
		super.paintComponent(g);	
		
		// The grid is built at paint time because chartBox depends on the panel's current size.
		if(smithChartResized == false){
			initSmithChart();
			smithChartResized = true;			
		}		
		
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING , RenderingHints.VALUE_ANTIALIAS_ON);		
		
		// The buffer is redrawn only after repaintAfterResize nulls it; ordinary mouse-move
		// repaints just copy it and draw overlays on top.
		if(bufferImage == null){
			bufferImage = new BufferedImage((int)(chartBox*zoomFactor*zoomFactor), 
											(int)(chartBox*zoomFactor*zoomFactor), 
										    BufferedImage.TYPE_INT_RGB);
			g2d = (Graphics2D)bufferImage.getGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING , RenderingHints.VALUE_ANTIALIAS_ON);
			// After this scale one unit equals chartBox*zoomFactor pixels, so a shape edge at
			// 1*zoomFactor lands at chartBox*zoomFactor*zoomFactor, the image's edge.
			g2d.scale(chartBox*zoomFactor,chartBox*zoomFactor);
			// A width of 1/(chartBox*zoomFactor²) units times the scale gives 1/zoomFactor pixels:
			// one pixel at zoom 1, half a pixel at zoom 2.
			g2d.setStroke(new BasicStroke((float)1/(float)(chartBox*zoomFactor*zoomFactor))); 
			
			g2d.setPaint(Color.WHITE);
			g2d.fill(new Rectangle2D.Double(0,0,1*zoomFactor,1*zoomFactor));
			g2d.setPaint(((MyShape)shapes.get(0)).getColor());
			g2d.draw((new Arc2D.Double(0, 0, 1*zoomFactor, 1*zoomFactor,0,360,Arc2D.OPEN)));
			
			// Clipping to the outer circle trims reactance circles and the axis rectangle to their
			// parts inside the chart; without it they would spill over the square.
			g2d.setClip(new Arc2D.Double(0,0,1*zoomFactor,1*zoomFactor,0,360,Arc2D.OPEN));
									

			for(int i=0;i<=shapes.size()-1;i++){
				g2d.setPaint(((MyShape)(shapes.get(i))).getColor());
				g2d.draw(((MyShape)(shapes.get(i))).getShape());
			}
					
			if(sParameters != null && sParametersVisible == true){
				g2d.setPaint(Color.BLUE);
				g2d.draw(sParameters);
			}
			g2d.dispose();
		}
		// Panning takes effect only while zoomed in; at zoom 1 or below the chart stays at the
		// top-left corner whatever was dragged.
		if(zoomFactor <= 1){
			translateX = 0;
			translateY = 0;
		}		
		
		// The clip and overlays set after this are in the translated space too, so they line up
		// with the copied image.
		g2.translate(translateX, translateY);
		g2.drawImage(bufferImage,0,0,null);
	
     	g2.setPaint(Color.RED);
		g2.setClip(new Arc2D.Double(0,0,chartBox*zoomFactor*zoomFactor,
										chartBox*zoomFactor*zoomFactor,0,360,Arc2D.OPEN));
		
		// Line from chart center to the cursor, both unit coordinates scaled to image pixels;
		// x2,y2 are the values from the last mouseMoved.
		g2.draw(new Line2D.Double(chartBox/2*zoomFactor*zoomFactor,chartBox/2*zoomFactor*zoomFactor, 
								  x2*chartBox*zoomFactor*zoomFactor, y2*chartBox*zoomFactor*zoomFactor));
										  
		if(circleDetails){
			if(swapShapeR != null){
				g2.setPaint(Color.RED);
				g2.draw(swapShapeR);						
			}
			if(swapShapeX != null){
				g2.setPaint(Color.RED);
				g2.draw(swapShapeX);						
			}
		}

		// Clearing after the draw makes the highlight vanish on the next repaint unless testBoxes
		// rebuilds it.
		if(swapShapeRChart != null){
			g2.setPaint(Color.GREEN);
			g2.setStroke(new BasicStroke(1.5f));
			g2.draw(swapShapeRChart);
			swapShapeRChart = null;
		}
		
		if(swapShapeXChart != null){
			g2.setPaint(Color.GREEN);
			g2.setStroke(new BasicStroke(1.5f));
			g2.draw(swapShapeXChart);
			swapShapeXChart = null;
		}
		
		imageRendered = true;
	}
	
	
	/**
	 * Each grid shape gets inner and outer copies offset by SHRINK_MOVE; the ring between them is
	 * the hover band testBoxes checks. Example: chartBox 400 gives SHRINK_MOVE 10/400/2 = 0.0125
	 * units, five pixels at zoom 1.
	 */
	private void initSmithChart(){
		System.out.println("Calculating Smith-Chart");	
		shapes.clear();
		// Taking the minimum keeps the chart square and fully visible in a non-square panel.
		chartBox = Math.min(getWidth(), getHeight());
		bigCirlce = buildCircle(0,0,chartBox*zoomFactor);
		System.out.println("chartBox= "+chartBox);
		double SHRINK_MOVE = SHRINK/chartBox/2;

		shape = new MyShape(new Arc2D.Double(0,0,1*zoomFactor,1*zoomFactor,0,360,Arc2D.OPEN),Color.BLACK,true);
		shape.setCoords(0,0,1*zoomFactor,1*zoomFactor);
		shape.setInnerColShape(buildCircle((0+SHRINK_MOVE)*zoomFactor,
										   (0+SHRINK_MOVE)*zoomFactor,
										   (1-2*SHRINK_MOVE)*zoomFactor));
		shape.setOuterColShape(buildCircle((0-SHRINK_MOVE)*zoomFactor,
										   (0-SHRINK_MOVE)*zoomFactor,
										   (1+2*SHRINK_MOVE)*zoomFactor));
		shapes.add(shape);
		
		for(int i=0;i<=REAL.length-1;i++){	
			Color color = null;
			// Resistance r becomes a circle of diameter 1/(1+r) touching the square's right edge:
			// for r = 1, xn = 0.5, box corner (0.5, 0.25), side 0.5, center (0.75, 0.5).
			double xn = 1.0/(1+REAL[i]);
			// Exact double comparison works because both sides come from the same literals as
			// REAL.
			if(REAL[i] == 0.1 || REAL[i] == 0.2 || REAL[i] == 0.5 || REAL[i] == 1.0 ||
				REAL[i] == 2.0 || REAL[i] == 5.0 || REAL[i] == 10.0 || REAL[i] == 50.0){
				color = Color.BLACK;
			}else{
				color = Color.GRAY;
			}	
			shape = new MyShape(buildCircle((1-xn)*zoomFactor,(0.5-xn/2)*zoomFactor,xn*zoomFactor),color);
			shape.setCoords((1-xn)*zoomFactor,(0.5-xn/2)*zoomFactor,(xn-2*SHRINK_MOVE)*zoomFactor,(xn-2*SHRINK_MOVE)*zoomFactor); 
			shape.setRadius(xn);
			shape.setValue(REAL[i]);
			shape.setInnerColShape(buildCircle((SHRINK_MOVE+(1-xn))*zoomFactor,
											   (SHRINK_MOVE+(0.5-xn/2))*zoomFactor,
											   (xn-2*SHRINK_MOVE)*zoomFactor));
			shape.setOuterColShape(buildCircle((-SHRINK_MOVE+(1-xn))*zoomFactor,
											   (-SHRINK_MOVE+(0.5-xn/2))*zoomFactor,
											   (xn+2*SHRINK_MOVE)*zoomFactor));
			// Markers 4, 5 and 6 tell testBoxes whether a shape is a resistance circle, an upper
			// reactance arc or a lower one.
			shape.setWichCircle(4);
			shapes.add(shape);				
		} 
		
		for(int i=0;i<=IMAG.length-1;i++){			
			Color color = null;
			// Reactance x becomes a circle of diameter 1/x centered on the right edge: for x = 1
			// the upper box starts at (0.5, -0.5) with side 1, centered at (1, 0).
			double xn = 1.0/IMAG[i];
			if(IMAG[i] == 0.1 || IMAG[i] == 0.2 || IMAG[i] == 0.5 || IMAG[i] == 1.0 ||
				IMAG[i] == 2.0 || IMAG[i] == 5.0 || IMAG[i] == 10.0 || IMAG[i] == 50.0){
				color = Color.BLACK;
			}else{
				color = Color.GRAY;
			}
			
			shape = new MyShape(buildCircle((1-xn/2)*zoomFactor,(0.5-xn)*zoomFactor,xn*zoomFactor),color,true);
			shape.setCoords((1-xn/2)*zoomFactor,(0.5-xn)*zoomFactor,(xn-2*SHRINK_MOVE)*zoomFactor,(xn-2*SHRINK_MOVE)*zoomFactor); 
			shape.setRadius(xn);
			shape.setValue(IMAG[i]);
			shape.setInnerColShape(buildCircle((SHRINK_MOVE+(1-xn/2))*zoomFactor,
											   (SHRINK_MOVE+(0.5-xn))*zoomFactor,
											   (xn-2*SHRINK_MOVE)*zoomFactor));
			shape.setOuterColShape(buildCircle((-SHRINK_MOVE+(1-xn/2))*zoomFactor,
											   (-SHRINK_MOVE+(0.5-xn))*zoomFactor,
											   (xn+2*SHRINK_MOVE)*zoomFactor));
			shape.setWichCircle(5);
			shapes.add(shape);
		    
			// Mirror below the axis: the box starts at y = 0.5, so its center lies at 0.5 + xn/2;
			// for x = 1 that is (1, 1).
			shape = new MyShape(buildCircle((1-xn/2)*zoomFactor,0.5*zoomFactor,xn*zoomFactor),color,true);
			shape.setCoords((1-xn/2)*zoomFactor,0.5*zoomFactor,(xn-2*SHRINK_MOVE)*zoomFactor,(xn-2*SHRINK_MOVE)*zoomFactor); 
			shape.setRadius(xn);
			shape.setValue(IMAG[i]);
			shape.setInnerColShape(buildCircle((SHRINK_MOVE+(1-xn/2))*zoomFactor,
											   (SHRINK_MOVE+0.5)*zoomFactor,
											    (xn-2*SHRINK_MOVE)*zoomFactor));
			shape.setOuterColShape(buildCircle((-SHRINK_MOVE+(1-xn/2))*zoomFactor,
											   (-SHRINK_MOVE+0.5)*zoomFactor,
											    (xn+2*SHRINK_MOVE)*zoomFactor));
			shape.setWichCircle(6);
			shapes.add(shape);				
		}
		
		// Real axis: the rectangle's top edge runs along y = 0.5, and since getWidth()/chartBox is
		// at least 1, its other edges fall outside the circular clip.
		shape = new MyShape(new Rectangle2D.Double(0,0.5*zoomFactor,getWidth()/chartBox*zoomFactor,getWidth()/chartBox*zoomFactor),Color.BLACK,true);
		shape.setInnerColShape(new Rectangle2D.Double(0,(0.5+SHRINK_MOVE)*zoomFactor,getWidth()/chartBox*zoomFactor,(0.5+SHRINK_MOVE)*zoomFactor));
		shape.setOuterColShape(new Rectangle2D.Double(0,(0.5-SHRINK_MOVE)*zoomFactor,getWidth()/chartBox*zoomFactor,(2*SHRINK_MOVE)*zoomFactor));			
		shapes.add(shape);
		
		if(visibleProperties){
			properties.setLocation((int)chartBox+20,65);
			properties.setVisible(true);
			visibleProperties = false;
		}
		// The trace is rebuilt only here, so a vector passed to setSParamVector shows only after
		// the next grid build.
		if(sParamVector != null){
			paintSParameter();			
		}
	}
	

	/**
	 * Maps each sample from magnitude and angle in degrees to grid coordinates: x = |Γ|cos θ/2 +
	 * 0.5, y = -|Γ|sin θ/2 + 0.5, negated because screen y grows downward. Example: magnitude 1 at
	 * 90° gives (0.5, 0), the top of the chart. Needs at least one sample, since element 0 is read
	 * for moveTo; the loop starts at 0, so the first point repeats as a zero-length segment.
	 */
	private void paintSParameter(){
		System.out.println("S-Parameter zeichnen");
		GeneralPath gPath = new GeneralPath();
		double magnitude = ((SParameter)sParamVector.get(0)).value;
		double angle = ((SParameter)sParamVector.get(0)).arg;
		double re = (magnitude*Math.cos(Math.PI*angle/180))/2 + 0.5;
		double im = (-magnitude*Math.sin(Math.PI*angle/180))/2 + 0.5;			

		gPath.moveTo((float)re*(float)zoomFactor, (float)im*(float)zoomFactor);
		for(int i=0;i<=sParamVector.size()-1;i++){
			magnitude = ((SParameter)sParamVector.get(i)).value;
			angle = ((SParameter)sParamVector.get(i)).arg;
			
			re = (magnitude*Math.cos(Math.PI*angle/180))/2 + 0.5;
			im = (-magnitude*Math.sin(Math.PI*angle/180))/2 + 0.5;

			gPath.lineTo((float)re*(float)zoomFactor, (float)im*(float)zoomFactor);
		}
		sParameters = gPath;
	}


	/**
	 * Takes the bounding box's corner and one size for both width and height; despite its name,
	 * radiusX is the diameter.
	 */
	private Shape buildCircle(double x1, double y1, double radiusX){
		return new Arc2D.Double(x1,y1,radiusX,radiusX,0,360,Arc2D.OPEN);
	}
	
	private Shape buildCircle(double x1, double y1, double radiusX, double radiusY, int arcStart, int arcEnd, int arcType){
		return new Arc2D.Double(x1,y1,radiusX,radiusY,arcStart,arcEnd,arcType);
	}

	/**
	 * Marks each shape whose band, inside the outer copy but not the inner one, contains the
	 * point, and for grid circles stores a green highlight scaled into panel pixels. x and y must
	 * be unit coordinates times zoomFactor, matching the shapes. When several shapes match, the
	 * last in list order fills each highlight slot.
	 */
	private void testBoxes(double x, double y){
		for(int i=0;i<=shapes.size()-1;i++){
			if(((MyShape)shapes.get(i)).getOuterColShape() != null && ((MyShape)shapes.get(i)).getInnerColShape() != null){
				if(((MyShape)shapes.get(i)).getOuterColShape().contains(x,y) && !((MyShape)shapes.get(i)).getInnerColShape().contains(x,y)){
					((MyShape)shapes.get(i)).setUseColor(false);
					if(((MyShape)shapes.get(i)).wichCircle == 4){
						swapShapeRChart = buildCircle(((MyShape)shapes.get(i)).getX1()*chartBox*zoomFactor,((MyShape)shapes.get(i)).getY1()*chartBox*zoomFactor,((MyShape)shapes.get(i)).getRadius()*chartBox*zoomFactor*zoomFactor);
					}
					if(((MyShape)shapes.get(i)).wichCircle == 6 || ((MyShape)shapes.get(i)).wichCircle == 5){
						swapShapeXChart = buildCircle(((MyShape)shapes.get(i)).getX1()*chartBox*zoomFactor,((MyShape)shapes.get(i)).getY1()*chartBox*zoomFactor,((MyShape)shapes.get(i)).getRadius()*chartBox*zoomFactor*zoomFactor);
					}					
				}else{
					((MyShape)shapes.get(i)).setUseColor(true);
				}		
			}
			// mouseMoved does not repaint while circleDetails is off, so this call is what makes
			// the highlights appear in that mode.
			repaint();
		}
	
	}
	
	
	
	/**
	 * Lets the user choose a .jpg target and writes bufferImage at quality 1.0; bufferImage is
	 * null until the first paint. Failures in choosing or writing are only printed and never reach
	 * the caller.
	 */
	public void saveImage(){
		File selectedFile = null;
       	JFileChooser fileChooser = new JFileChooser();
		
		fileChooser.setFileFilter(new FileFilter()
		{
			public boolean accept(File file){
				if((file.isDirectory()==true) || (file.getName().toLowerCase().endsWith(".jpg")==true)){
					return true;
				}else{
					return false;
				}
			}
			public String getDescription() {
				return("JPG-File");
			}
		});
			
		fileChooser.setName("Save JPG-File");
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);       	 
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setCurrentDirectory(new File(lastOpenFolder));
		int retValue = fileChooser.showSaveDialog(null);


		try{
             if(fileChooser.getSelectedFile() != null && (retValue == JFileChooser.APPROVE_OPTION)){
		         selectedFile = fileChooser.getSelectedFile();
				 // Appends the extension when missing, so "chart" is saved as "chart.jpg".
				 if(selectedFile.toString().toLowerCase().endsWith(".jpg")==false)
				 {
				 	 selectedFile = new File(selectedFile.toString()+".jpg");
				 }
				 // Remembered so the next dialog opens in the same folder.
				 lastOpenFolder = fileChooser.getCurrentDirectory().getPath();
				 System.out.println("lastOpenFolder="+lastOpenFolder);
				 System.out.println("File: " + selectedFile);
             } else {
		         System.out.println("No selection!");
             }
        }catch(Exception e){
             System.out.println("Selection breaked!");
        }
		
		
		if(selectedFile != null){
			try(FileOutputStream out = new FileOutputStream(selectedFile)){
				JPEGImageEncoder enc = JPEGCodec.createJPEGEncoder(out);
				JPEGEncodeParam prm = enc.getDefaultJPEGEncodeParam(bufferImage);
				prm.setQuality(1.0f, false);
				enc.setJPEGEncodeParam(prm);
				enc.encode(bufferImage);			
				System.out.println("Bild gespeichert!");
			}catch(Exception ex){
				// Adds the target file name to the message and prints the stack trace; the method
				// still returns normally.
				try{
					throw new Exception("\nError: Image storing to '"+ selectedFile +"' failed: "+ ex.getMessage());
				}catch(Exception e){e.printStackTrace();}
			}
		}
	}
	
	/**
	 * Only the current offset is zeroed; lastTranslateX/Y keep the end of the last drag, so the
	 * next drag continues from there.
	 */
	public void resetTranslation(){
		translateX = 0;
		translateY = 0;
	}

	public void actionPerformed(ActionEvent e) {
		Object action = e.getSource();
		
		if(action == comboBox){
			shapes.removeAllElements();
			initSmithChart();
			repaint();
		}		
	}   
	
	/**
	 * New offset is the offset at the end of the last drag plus the displacement since the press:
	 * last (0,0), press at (100,100), cursor at (130,90) gives (30,-10).
	 */
	public void mouseDragged(MouseEvent e) {
		if(e.getButton() == MouseEvent.NOBUTTON && sParFile == null){	
			translateX = (lastTranslateX + e.getX() - x1);
			translateY = (lastTranslateY + e.getY() - y1);
			repaint();
		}
	}   
	
	/**
	 * A left press records the drag origin; a right press opens popupMenu, which must have been
	 * set with setPopupMenu beforehand.
	 */
	public void mousePressed(MouseEvent e) {
		System.out.println("mousePressed: "+e.getButton());
		if(e.getButton() == MouseEvent.BUTTON1){				
			x1 = e.getX();
			y1 = e.getY();			
		}else if (e.getButton() == MouseEvent.BUTTON3 && sParFile == null){
			popupMenu.show(e.getComponent(),e.getX()-5,e.getY()-2);
		}		
	}   
	
	/**
	 * A release with any button snapshots the offset as the base for the next drag.
	 */
	public void mouseReleased(MouseEvent e) {
		lastTranslateX = translateX;
		lastTranslateY = translateY;
	}       
	
	/**
	 * Removes pan and scale to get unit coordinates, then maps them to Γ with center 0 and rim |Γ|
	 * = 1, y flipped. From z = (1+Γ)/(1-Γ), r = (1-|Γ|²)/nn and x = 2·Im Γ/nn, nn being |1-Γ|².
	 * Example: cursor (0.75, 0.25) gives Γ = 0.5+0.5j, nn = 0.5, r = 1, x = 2.
	 */
	public void mouseMoved(MouseEvent e){
		x2 = (e.getX()-translateX)/chartBox/(zoomFactor*zoomFactor);
		y2 = (e.getY()-translateY)/chartBox/(zoomFactor*zoomFactor);
		double normXr = 0;
		double normRr = 0;
		double phi;
		double phiRad;
		double reflexion;
		
		double reKoord = (x2-0.5)*2;
		double imKoord = -(y2-0.5)*2;		
		double nn = Math.pow(1-reKoord,2)+Math.pow(imKoord,2);		
	
		// Outside the chart circle nothing changes, so Properties keeps the last value from
		// inside.
		if(bigCirlce != null && bigCirlce.contains(x2*chartBox*zoomFactor,y2*chartBox*zoomFactor)){
			// The circleDetails flag chooses between near-curve highlighting (off) and red circles
			// through the cursor (on).
			if(circleDetails == false){
				testBoxes(x2*zoomFactor,y2*zoomFactor);
			}
			normRr = (1-Math.pow(reKoord,2)-Math.pow(imKoord,2))/nn;
			normXr = (2*imKoord)/nn;
			reflexion = Math.sqrt(Math.pow(reKoord,2)+Math.pow(imKoord,2));
			phiRad = Math.atan2(imKoord,reKoord);
			phi = phiRad/(2*Math.PI)*360;
			
			properties.setReflection(reflexion);
			properties.setRealPart(normRr);				
			properties.setImagPart(normXr);
			properties.setPhi(phi,phiRad);
			
			
			if(circleDetails){
				// Same box formulas as initSmithChart, but in panel pixels, scaled by
				// chartBox·zoomFactor²: a cursor at r = 1 gives a circle of side chartBox/2 at
				// zoom 1.
				double xn = 1.0/(1+normRr);	
				double x = 1 - xn;
				double y = 0.5 - xn/2;
				swapShapeR = buildCircle(x*chartBox*zoomFactor*zoomFactor,y*chartBox*zoomFactor*zoomFactor,xn*chartBox*zoomFactor*zoomFactor);
				
				// The reactance's sign picks the upper or lower arc; abs keeps the size positive
				// for negative reactance.
				xn = Math.abs(1/normXr);
				x = 1 - xn/2;
				if(normXr >= 0){
					y = 0.5 - xn;
				}else{
					y = 0.5;
				}
				swapShapeX = buildCircle(x*chartBox*zoomFactor*zoomFactor,y*chartBox*zoomFactor*zoomFactor,xn*chartBox*zoomFactor*zoomFactor);		
				statusLabel.setText("Mouseposition: ("+x2+", "+y2+")");
			}
			if(circleDetails){
				repaint();
			}			
		}
	}
	
	
	
	public void mouseClicked(MouseEvent e) {
	}		
	
	public void mouseEntered(MouseEvent e) {
	}   
	
	public void mouseExited(MouseEvent e){
	}

	/**
	 * Clears cached grid, image and cursor circles so the next paint rebuilds them from the
	 * current panel size, zoom and S-parameter vector.
	 */
	public void repaintAfterResize(){
		smithChartResized = false;
		bufferImage = null;
		imageRendered = false;
		swapShapeR = null;
		swapShapeX = null;
		repaint();
	}
	
	public void componentResized(ComponentEvent e) {
		System.out.println(" - componentResized");
		repaintAfterResize();
	}   
	
	public void componentMoved(ComponentEvent e) {
	}
	
	public void componentShown(ComponentEvent e) {
	}   
	
	public void componentHidden(ComponentEvent e) {
	}
	public void setProperties(Properties properties) {
		this.properties = properties;
	}   
	public Properties getProperties() {
		return properties;
	}	
	public boolean isCircleDetails() {
		return circleDetails;
	}
	/**
	 * Switches mouseMoved between red cursor circles and near-curve highlighting.
	 */
	public void setCircleDetails(boolean circleDetails) {
		this.circleDetails = circleDetails;
	}
	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}
	public void setPopupMenu(JPopupMenu popupMenu) {
		this.popupMenu = popupMenu;
	}
	public Vector getSParamVector() {
		return sParamVector;
	}
	/**
	 * Only stores the vector; the trace is rebuilt at the next grid build.
	 */
	public void setSParamVector(Vector parVector) {
		this.sParamVector = parVector;
	}
	public boolean isImageRendered() {
		return imageRendered;
	}
	public void setImageRendered(boolean imageRendered) {
		this.imageRendered = imageRendered;
	}
	public boolean isSParametersVisible() {
		return sParametersVisible;
	}
	public void setSParametersVisible(boolean parametersVisible) {
		sParametersVisible = parametersVisible;
	}
	public double getZoomFactor() {
		return zoomFactor;
	}
	/**
	 * Only stores the value; cached shapes and image keep the old zoom until repaintAfterResize
	 * runs.
	 */
	public void setZoomFactor(double zoomFactor) {
		this.zoomFactor = zoomFactor;
	}
	/**
	 * Null before the first paint and right after repaintAfterResize.
	 */
	public Image getBufferImage() {
		return bufferImage;
	}
}

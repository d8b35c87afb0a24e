/*
 * Fixed-size, always-on-top window that shows values for one impedance point: an editable
 * reference ZL, the fields R, X, |r| and arg(r), and labels for Z, Y and the reflection in dB.
 * Callers pass normalised real and imaginary parts to setRealPart and setImagPart; each call
 * reparses ZL from its field and reruns initValues, which scales them by ZL. setReflection and
 * setPhi only update their own fields. Pressing Enter in the ZL field recomputes the values. When
 * the window is hidden, the Value details checkbox in MyMenu's popup is cleared.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Properties extends JFrame implements ActionListener, ComponentListener {

	private JTextField Zl;
	private JTextField realPart;
	private JTextField imagPart;
	private JTextField reflection;
	private JTextField phi;

	private double _realPart;
	private double _imagPart;
	private double _reflection;
	private double _phi, _phiRad;

	double _realPartY, _imagPartY;

	private double _Zl = 50.0;
	private JLabel zLabel = new JLabel("");
	private JLabel yLabel = new JLabel("");
	private JLabel dbLabel = new JLabel("");

	private MyMenu myMenu;

	public Properties() {

		addComponentListener(this);

		setLayout(new BorderLayout());

		JPanel valuePanel;
		JPanel zlPanel;

		zlPanel = new JPanel();
		valuePanel = new JPanel();

		valuePanel.setLayout(new BoxLayout(valuePanel, BoxLayout.Y_AXIS));
		valuePanel.setMinimumSize(new Dimension(250, 200));
		valuePanel.setPreferredSize(new Dimension(250, 200));
		valuePanel.setBorder(BorderFactory.createTitledBorder("Values"));
		zLabel.setMinimumSize(new Dimension(230, 20));
		zLabel.setMaximumSize(new Dimension(230, 20));
		yLabel.setMinimumSize(new Dimension(230, 20));
		yLabel.setMaximumSize(new Dimension(230, 20));

		setMinimumSize(new Dimension(250, 20));
		setMaximumSize(new Dimension(250, 20));
		setPreferredSize(new Dimension(250, 20));

		Box b = Box.createVerticalBox();

		Zl = new JTextField("50");
		Zl.setColumns(22);
		// Only ZL gets a listener; the other fields are filled in by the setters.
		Zl.addActionListener(this);

		realPart = new JTextField("");
		realPart.setColumns(22);

		imagPart = new JTextField("");
		imagPart.setColumns(22);

		reflection = new JTextField("");
		reflection.setColumns(22);

		phi = new JTextField("");
		phi.setColumns(22);

		Box bC = Box.createHorizontalBox();
		bC.add(new JLabel("  ZL= "));
		bC.add(Zl);
		bC.add(new JLabel(" "));
		bC.setMinimumSize(new Dimension(250, 20));
		bC.setPreferredSize(new Dimension(250, 20));
		zlPanel.add(bC);
		b.add(Box.createVerticalStrut(5));

		b.add(zlPanel);

		b.add(Box.createVerticalStrut(15));

		value("  R= ", b, realPart, 250, 20);

		b.add(Box.createVerticalStrut(5));

		value("  X= ", b, imagPart, 250, 20);
		b.add(Box.createVerticalStrut(15));

		value("<html>&nbsp;&nbsp;&nbsp;|<u>r</u>|=&nbsp;</html>", b, reflection, 250, 20);

		b.add(Box.createVerticalStrut(5));

		value("<html>&nbsp;&nbsp;&nbsp;arg(<u>r</u>)=&nbsp;</html>", b, phi, 250, 20);
		b.add(Box.createVerticalStrut(15));

		bC = Box.createHorizontalBox();
		bC.setMinimumSize(new Dimension(230, 20));
		bC.setPreferredSize(new Dimension(230, 20));
		bC.add(zLabel);

		valuePanel.add(bC);

		bC = Box.createHorizontalBox();
		bC.setMinimumSize(new Dimension(230, 20));
		bC.setPreferredSize(new Dimension(230, 20));
		bC.add(yLabel);

		valuePanel.add(bC);

		bC = Box.createHorizontalBox();
		bC.setMinimumSize(new Dimension(230, 20));
		bC.setPreferredSize(new Dimension(230, 20));
		bC.add(dbLabel);

		valuePanel.add(bC);

		b.add(valuePanel);

		add(b, BorderLayout.NORTH);

		setTitle("SCT - (Values)");

		setSize(255, 400);

		// Closing only hides the frame, which fires componentHidden instead of disposing the
		// window.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

		setAlwaysOnTop(true);

		setResizable(false);
	}

	// Adds a labelled text field row to the given vertical box
	private void value(String type, Box b, JTextField textField, int x, int y) {

		JPanel jp;

		b.add(jp = new JPanel());
		jp.setLayout(new GridLayout(1, 1));
		b = Box.createHorizontalBox();
		b.add(new JLabel(type));
		b.add(textField);
		b.add(new JLabel(" "));
		b.setMinimumSize(new Dimension(x, y));
		b.setPreferredSize(new Dimension(x, y));
		jp.add(b);

	}

	private void updateTextFields() {

		System.out.println("Update textfields");
		// new Double(String) throws NumberFormatException if the ZL text is not a number.
		initValues(new Double(Zl.getText()).doubleValue());
	}

	public JTextField getImagPart() {
		return imagPart;
	}

	public void setImagPart(double _imagPart) {
		this._imagPart = _imagPart;
		initValues(new Double(Zl.getText()).doubleValue());
	}

	public JTextField getRealPart() {
		return realPart;
	}

	public void setRealPart(double _realPart) {
		this._realPart = _realPart;
		initValues(new Double(Zl.getText()).doubleValue());
	}

	public JTextField getZl() {
		return Zl;
	}

	/**
	 * Example with _realPart 1, _imagPart 0.5 and zl 50: R shows 50.0 and X 25.0; squaredZ is
	 * 1.25, so the Y parts are 0.8 and 0.4, shown as Y= 0.016 - j0.008 after dividing by zl.
	 */
	public void initValues(double zl) {

		// Y = 1/Z = (R - jX) / (R² + X²)
		double squaredZ = _realPart * _realPart + _imagPart * _imagPart;
		_realPartY = _realPart / squaredZ;
		_imagPartY = _imagPart / squaredZ;

		String yStringRe = new Double(_realPart).toString();
		int yPointRe = yStringRe.lastIndexOf(".") + 1;

		String yStringIm = new Double(_imagPartY).toString();
		int yPointIm = yStringRe.lastIndexOf(".") + 1;

		String sign;
		String signY;

		// The imaginary part of Y is -X/(R²+X²), so its sign is always the opposite of Z's; both
		// labels print magnitudes and put the sign in the string.
		if (_imagPart < 0) {
			sign = " - j";
			signY = " + j";
		} else {
			sign = " + j";
			signY = " - j";
		}

		// Math.rint(v * 1000) / 1000 rounds to three decimals, for example 25.00049 becomes 25.0.
		realPart.setText("" + Math.rint(_realPart * zl * 1000) / 1000);
		imagPart.setText("" + Math.rint(_imagPart * zl * 1000) / 1000);
		zLabel.setText(" Z= "
				+ Math.abs(Math.rint(_realPart * zl * 1000) / 1000) + sign
				+ Math.abs(Math.rint(_imagPart * zl * 1000) / 1000));

		yLabel.setText(" Y= "
						+ Math.abs(Math.rint((_realPartY / zl) * 1000) / 1000)
						+ signY
						+ Math.abs(Math.rint((_imagPartY / zl) * 1000) / 1000));

		// Example: |r| = 0.5 gives 20·log10(0.5) ≈ -6.021 dB; |r| = 0 gives -Infinity.
		dbLabel.setText("<html>&nbsp;&nbsp;&nbsp;20 log(|<u>r</u>|)= "
						+ (Math.rint((20 * Math.log10(_reflection)) * 1000) / 1000) + " dB</html>");

	}

	public void setZl(JTextField zl) {
		Zl = zl;
		// Replaces the field reference and stores its parsed value; the new field has no listener
		// attached here.
		_Zl = new Double(zl.getText().toString()).doubleValue();
	}

	public double getPhi() {
		return _phi;
	}

	/**
	 * Both the degree and radian values are stored, but only the degrees are shown, rounded to
	 * three decimals.
	 */
	public void setPhi(double _phi, double _phiRad) {
		this._phi = _phi;
		this._phiRad = _phiRad;
		phi.setText((Math.rint(_phi * 1000) / 1000) + " °");
	}

	public double getReflection() {
		return _reflection;
	}

	public void setReflection(double _reflection) {
		this._reflection = _reflection;
		reflection.setText(new Double(Math.rint(_reflection * 1000) / 1000)
				.toString());
	}

	public void actionPerformed(ActionEvent ae) {

		Object o = ae.getSource();

		if (o == Zl) {
			updateTextFields();
		}

	}

	public void componentResized(ComponentEvent ce) {
	}

	public void componentMoved(ComponentEvent ce) {
	}

	public void componentShown(ComponentEvent ce) {
	}

	public void componentHidden(ComponentEvent ce) {
		System.out.println("componentHidden");
		// Requires setMyMenu to have been called first. setState fires no action event, so
		// MyMenu's flag is cleared here too.
		myMenu.getPopupMenu().zValues.setState(false);
		myMenu.boolZValues = false;
	}

	public void setMyMenu(MyMenu myMenu) {
		this.myMenu = myMenu;
	}
}

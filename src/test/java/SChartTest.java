/*
 * Each test builds an SChart frame on the event thread and then drives it through menu items,
 * toolbar buttons, file dialogs and synthetic mouse events. It checks the outcome through
 * component state, label texts and painted pixels. Swing calls go through onEdt, which blocks
 * until the event thread has run the task and rethrows its exception, so assertions see the state
 * after each action. startAsMainDoes fills the fields frame, menu, chart and props before each
 * test, and the helpers share them. closeAll disposes every window afterwards, so the window
 * searches in the next test find only that test's windows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import converter.StaticMethods;

import graphic.SmithChart;
import graphic.XYPlot;

import gui.About;
import gui.MyMenu;
import gui.Properties;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the main window, driven through its menus, toolbar and mouse as a user would.
 * Needs a display (Xvfb).
 */
public class SChartTest {

	/**
	 * Gives each test a fresh folder for its Touchstone, text and image files; JUnit deletes the
	 * folder after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * chartOnlyFrameShowsTheFileAndTheValues replaces this frame with its own, so later checks see
	 * that frame.
	 */
	private SChart frame;
	private MyMenu menu;
	/**
	 * All mouse events and pixel checks go to this component; box() and buffer() read it.
	 */
	private SmithChart chart;
	private Properties props;

	/**
	 * Sizes and shows the frame on the event thread, then casts its menu and panel to the concrete
	 * types the tests use. settle and one snap let layout and a first paint finish before any test
	 * reads sizes or pixels.
	 */
	@Before
	public void startAsMainDoes() throws Exception {
		frame = onEdt(() -> {
			SChart start = new SChart();
			start.setSize(1000, 700);
			start.setTitle("The Java Smith-Chart-Tool  (SCT)");
			start.setVisible(true);
			return start;
		});
		menu = (MyMenu) frame.getMenu();
		chart = (SmithChart) frame.getPanel();
		props = chart.getProperties();
		settle();
		snap(chart);
	}

	@After
	public void closeAll() throws Exception {
		// Disposes every window, including About windows, file dialogs and the values window.
		onEdt(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
	}

	@Test
	public void startShowsMenusToolbarChartAndValues() {
		List<String> menus = new ArrayList<>();
		for (MenuElement m : menu.getSubElements()) menus.add(((JMenu) m).getText());
		// Both order and case are checked; 'view' is lower case as the menu shows it.
		assertEquals(Arrays.asList("File", "Option", "view", "Help"), menus);
		assertTrue(button("Zoom IN").isShowing() && button("Screenshot").isShowing());
		// Over 400 pixels each way shows that the chart takes most of the 1000 x 700 frame.
		assertTrue(chart.isShowing() && chart.getWidth() > 400 && chart.getHeight() > 400);
		assertTrue(props.isVisible());
	}

	@Test
	public void valuesFollowThePointer() throws Exception {
		// The chart is a square of side box() at the top left, so (c, c) is its centre. There the
		// reflection is 0 and the real part equals the reference Zl, 50 by default.
		int c = box() / 2;
		move(c, c);
		assertEquals(50, number(props.getRealPart().getText()), 0.5);
		assertEquals(0, number(props.getImagPart().getText()), 0.5);
		assertEquals(0, props.getReflection(), 0.01);
		// top of the unit circle: reflection j, |r| = 1 and 0 dB for this very point
		move(c, 1);
		assertEquals(1, props.getReflection(), 0.01);
		// The dB label is found by its leading HTML spaces; the number between '= ' and ' dB' is
		// parsed and must be 0 within 0.05.
		String dB = label("<html>&nbsp;&nbsp;&nbsp;20 log");
		assertEquals(0, number(dB.substring(dB.indexOf("= ") + 2, dB.indexOf(" dB"))), 0.05);
		assertTrue(label("Mouseposition: ").startsWith("Mouseposition: ("));
	}

	@Test
	public void enterInZlScalesTheValuesAtOnce() throws Exception {
		int c = box() / 2;
		move(c, c);
		// postActionEvent fires the same action as pressing Enter, so the field's listeners run
		// before the check. The real part at the centre must then follow Zl from 50 to 75.
		onEdt(() -> {
			props.getZl().setText("75");
			props.getZl().postActionEvent();
		});
		assertEquals(75, number(props.getRealPart().getText()), 0.5);
	}

	@Test
	public void admittanceIsTheInverseOfTheImpedance() throws Exception {
		// The setters take normalised values: z = 1 + j1 times 50 gives Z = 50 + j50, and Y =
		// 1/(50 + j50) = (50 - j50)/5000 = 0.01 - j0.01.
		onEdt(() -> {
			props.setRealPart(1);
			props.setImagPart(1);
		});
		assertEquals(" Y= 0.01 - j0.01", label(" Y="));
		// z = 0 + j1 gives Z = j50 and Y = 1/(j50) = -j0.02; the zero real part shows as 0.0 in
		// both labels.
		onEdt(() -> {
			props.setRealPart(0);
			props.setImagPart(1);
		});
		assertEquals(" Z= 0.0 + j50.0", label(" Z="));
		assertEquals(" Y= 0.0 - j0.02", label(" Y="));
	}

	@Test
	public void importDrawsS11AndRefusesOtherFiles() throws Exception {
		// The Touchstone file holds two points, so the chart must hold two S-parameters and show
		// blue pixels where their trace runs.
		choose(item(menu, "File", "Import S-Parameter")::doClick, touchstone());
		assertEquals(2, chart.getSParamVector().size());
		assertTrue(blueOnTrace());
		// A file that is not Touchstone must leave the same Vector object in place and keep the
		// trace drawn; this second import goes through the popup menu's File entry.
		Vector before = chart.getSParamVector();
		choose(item(menu.getPopupMenu(), "File", "Import S-Parameter")::doClick, file("note.txt", "just a note\n"));
		assertSame(before, chart.getSParamVector());
		assertTrue(blueOnTrace());
	}

	@Test
	public void showSParameterHidesAndShowsTheTrace() throws Exception {
		choose(item(menu, "File", "Import S-Parameter")::doClick, touchstone());
		// A tick changed in the menu bar must show in the popup menu's matching entry, and the
		// reverse.
		click(item(menu, "Option", "Show s-parameter"));
		assertFalse(blueOnTrace());
		assertFalse(item(menu.getPopupMenu(), "Option", "Show s-parameter").isSelected());
		click(item(menu.getPopupMenu(), "Option", "Show s-parameter"));
		assertTrue(blueOnTrace());
		assertTrue(item(menu, "Option", "Show s-parameter").isSelected());
	}

	@Test
	public void valueDetailsHidesAndShowsTheValuesWindow() throws Exception {
		click(item(menu, "Option", "Value details"));
		assertFalse(props.isVisible());
		click(item(menu.getPopupMenu(), "Option", "Value details"));
		assertTrue(props.isVisible());
		// After a WINDOW_CLOSING event closes the values window, selecting the Option menu as a
		// user opening it would must show both 'Value details' entries unticked.
		onEdt(() -> props.dispatchEvent(new WindowEvent(props, WindowEvent.WINDOW_CLOSING)));
		onEdt(() -> ((JMenu) item(menu, "Option")).setSelected(true));
		assertFalse(props.isVisible());
		assertFalse(item(menu, "Option", "Value details").isSelected());
		assertFalse(item(menu.getPopupMenu(), "Option", "Value details").isSelected());
	}

	@Test
	public void circleDetailsOffLightsTheGridCircleUnderThePointerWhenZoomed() throws Exception {
		// Circle details starts on; one click turns it off in the chart and in the popup menu.
		click(item(menu, "Option", "Circle details"));
		assertFalse(chart.isCircleDetails());
		assertFalse(item(menu.getPopupMenu(), "Option", "Circle details").isSelected());
		click(button("Zoom IN"));
		click(button("Zoom IN"));
		// snap repaints after the two zoom steps. c below is the centre scaled once per step, e.g.
		// box 600 and factor 1.1 give round(300 * 1.21) = 363.
		snap(chart);
		// the chart centre lies on the r = 1 circle
		int c = (int) Math.round(box() / 2.0 * chart.getZoomFactor() * chart.getZoomFactor());
		// the highlight lasts one paint: the next one after the move
		BufferedImage shown = onEdt(() -> {
			// The move and the paint run in one event-thread task, so no other paint can come
			// between them.
			chart.dispatchEvent(moved(c, c));
			return picture(chart);
		});
		// A pixel counts as green when its green channel is above 180 and red and blue are below
		// 120; any pixel of the 7 x 7 square around c may match.
		boolean green = false;
		for (int x = c - 3; x <= c + 3; x++) {
			for (int y = c - 3; y <= c + 3; y++) {
				int rgb = shown.getRGB(x, y);
				green |= (rgb >> 8 & 255) > 180 && (rgb >> 16 & 255) < 120 && (rgb & 255) < 120;
			}
		}
		assertTrue("no green circle at the pointer", green);
		click(item(menu.getPopupMenu(), "Option", "Circle details"));
		assertTrue(chart.isCircleDetails());
		assertTrue(item(menu, "Option", "Circle details").isSelected());
	}

	@Test
	public void zoomAndPan() throws Exception {
		// The width of the chart's buffer image measures the zoom; two zoom-in steps, one from the
		// button and one from the view menu, must widen it.
		int full = buffer().getWidth();
		click(button("Zoom IN"));
		click(item(menu, "view", "Zoom", "(+) Zoom in"));
		assertTrue(buffer().getWidth() > full);
		onEdt(() -> {
			// A press at (100, 100), a drag to (130, 120) and a release are dispatched straight to
			// the chart, so no real mouse is needed.
			chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 100, 100, 1, false, MouseEvent.BUTTON1));
			chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 130, 120, 0, false, MouseEvent.NOBUTTON));
			chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_RELEASED, 0, 0, 130, 120, 1, false, MouseEvent.BUTTON1));
		});
		// the white chart image moved away from the top-left corner
		assertTrue((snap(chart).getRGB(5, 5) & 0xffffff) != 0xffffff);
		// One zoom-out and then '100%' must restore the first width and white at (5, 5), so '100%'
		// undoes both the remaining zoom and the pan.
		click(item(menu.getPopupMenu(), "view", "Zoom", "(-) Zoom out"));
		click(button("100%"));
		assertEquals(full, buffer().getWidth());
		assertEquals(0xffffff, snap(chart).getRGB(5, 5) & 0xffffff);
	}

	@Test
	public void screenshotWritesTheChartAsJpg() throws Exception {
		// The buffer image is taken before the dialog opens and is the reference for the saved
		// file.
		BufferedImage chartImage = buffer();
		// The name is given without extension, and the test expects the file 'chart.jpg'.
		choose(button("Screenshot")::doClick, new File(tmp.getRoot(), "chart"));
		File jpg = new File(tmp.getRoot(), "chart.jpg").getCanonicalFile();
		// On Linux each descriptor this process holds open is a link under /proc/self/fd; none may
		// resolve to the JPEG once the screenshot is written.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse("file left open", jpg.equals(fd.getCanonicalFile()));
		}
		BufferedImage saved = ImageIO.read(jpg);
		assertEquals(chartImage.getWidth(), saved.getWidth());
		long difference = 0;
		for (int x = 0; x < saved.getWidth(); x++) {
			for (int y = 0; y < saved.getHeight(); y++) {
				// Only the blue channel is compared, summed over all pixels; JPEG is lossy, so an
				// average difference below 5 of 255 per pixel is accepted.
				difference += Math.abs((saved.getRGB(x, y) & 255) - (chartImage.getRGB(x, y) & 255));
			}
		}
		assertTrue(difference / (saved.getWidth() * saved.getHeight()) < 5);
	}

	@Test
	public void graphicToolbarHidesAndShows() throws Exception {
		JToolBar toolBar = menu.getToolBar();
		// Both the menu bar entry and the popup entry switch the same toolbar.
		click(item(menu, "view", "Toolbars", "Graphic-Toolbar"));
		assertFalse(toolBar.isVisible());
		click(item(menu.getPopupMenu(), "view", "Toolbars", "Graphic-Toolbar"));
		assertTrue(toolBar.isVisible());
	}

	@Test
	public void aboutOpensAWindowThatClosesAlone() throws Exception {
		click(item(menu, "Help", "About"));
		// The About window is looked up by type among all windows; get() fails the test if none is
		// open.
		About about = (About) Arrays.stream(Window.getWindows()).filter(w -> w instanceof About).findFirst().get();
		assertTrue(about.isShowing() && about.getTitle().contains("The Java Smith-Chart-Tool (SCT)"));
		// Closing it must dispose only About, which is no longer displayable, while the main frame
		// keeps showing.
		onEdt(() -> about.dispatchEvent(new WindowEvent(about, WindowEvent.WINDOW_CLOSING)));
		assertFalse(about.isDisplayable());
		assertTrue(frame.isShowing());
	}

	@Test
	public void exitEndsTheProgram() throws Exception {
		// Runs this class's main in a separate JVM with the same java binary and class path, so
		// that ending the program cannot end the test run. Output is discarded and errors are
		// shown.
		Process program = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "SChartTest")
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		assertTrue(program.waitFor(60, TimeUnit.SECONDS));
		// Exit value 0 means File > Exit ended the program, because main's System.exit(3) runs
		// only when the click returns.
		assertEquals(0, program.exitValue());
	}

	/** Starts the program as its users do and picks File > Exit; 3 when the program goes on. */
	public static void main(String[] args) throws Exception {
		// invokeAndWait runs the frame search on the event thread after any tasks SChart.main
		// queued there.
		SChart.main(args);
		SwingUtilities.invokeAndWait(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f instanceof SChart) item(((SChart) f).getMenu(), "File", "Exit").doClick();
			}
		});
		System.exit(3);
	}

	@Test
	public void chartOnlyFrameShowsTheFileAndTheValues() throws Exception {
		File s1p = touchstone();
		// SChart(String) builds a frame for the given file, which the test sizes and shows as it
		// does the main frame.
		SChart only = onEdt(() -> {
			SChart host = new SChart(s1p.getPath());
			host.setSize(700, 700);
			host.setVisible(true);
			return host;
		});
		// Pointing the shared fields at this frame lets box, move, buffer and blueOnTrace work on
		// its chart.
		frame = only;
		chart = (SmithChart) only.getPanel();
		props = chart.getProperties();
		settle();
		snap(chart);
		assertTrue(chart.getWidth() > 600 && chart.getHeight() > 600);
		assertTrue(blueOnTrace());
		move(box() / 2, box() / 2);
		assertEquals(50, number(props.getRealPart().getText()), 0.5);
		assertTrue(props.isVisible());
		File text = file("note.txt", "just a note\n");
		// onEdt rethrows the constructor's Exception into the empty catch. fail throws an
		// AssertionError, which is an Error and not an Exception, so the catch cannot swallow it.
		try {
			onEdt(() -> new SChart(text.getPath()));
			fail("a file that is not Touchstone was opened");
		} catch (Exception expected) {
		}
	}

	@Test
	public void fileConstructorOpensAnEmptySeparateFrame() throws Exception {
		// Even for the name 'unused', a frame titled 'Smith-Chart-Tool' must be shown.
		onEdt(() -> new SChart(new File("unused")));
		assertTrue(Arrays.stream(Frame.getFrames()).anyMatch(f -> f.isShowing() && "Smith-Chart-Tool".equals(f.getTitle())));
	}

	@Test
	public void fileDialogHelpersReturnTheChosenFiles() throws Exception {
		// chosen carries the helper's return value out of the task that choose starts with
		// invokeLater.
		AtomicReference<Object> chosen = new AtomicReference<>();
		File svg = file("a.svg", "<svg/>");
		JFileChooser chooser = choose(() -> chosen.set(StaticMethods.getImportFile()), svg);
		// The import dialog's filter must accept .svg files and refuse .txt.
		assertTrue(chooser.getFileFilter().accept(svg) && !chooser.getFileFilter().accept(new File("a.txt")));
		assertEquals(svg, chosen.get());
		File g69 = file("b.g69", "");
		chooser = choose(() -> chosen.set(StaticMethods.getConvertFiles(true)), g69);
		// The convert dialog's filter accepts .g61 and refuses .svg; with true or false, the first
		// file returned is the one picked.
		assertTrue(chooser.getFileFilter().accept(new File("c.g61")) && !chooser.getFileFilter().accept(svg));
		assertEquals(g69, ((File[]) chosen.get())[0]);
		choose(() -> chosen.set(StaticMethods.getConvertFiles(false)), g69);
		assertEquals(g69, ((File[]) chosen.get())[0]);
		// Cancelling the dialog must make getImportFile return null.
		choose(() -> chosen.set(StaticMethods.getImportFile()), null);
		assertNull(chosen.get());
	}

	@Test
	public void xyPlotDrawsItsAxes() throws Exception {
		// The plot is painted off screen without a frame; black is expected at x 10 and y 190,
		// with white in the middle of 300 x 200.
		XYPlot plot = new XYPlot();
		plot.setSize(300, 200);
		BufferedImage shown = snap(plot);
		assertEquals(0x000000, shown.getRGB(10, 100) & 0xffffff);
		assertEquals(0x000000, shown.getRGB(100, 190) & 0xffffff);
		assertEquals(0xffffff, shown.getRGB(100, 100) & 0xffffff);
	}

	// helpers

	private File touchstone() throws Exception {
		// Two S11 points in MA format: magnitude 1 at 90 degrees, the top of the unit circle, and
		// magnitude 1 at 0 degrees, its right edge.
		return file("two.s1p", "! two points\n# GHZ S MA R 50\n1.0 1.0 90\n2.0 1.0 0\n");
	}

	private File file(String name, String content) throws Exception {
		File file = new File(tmp.getRoot(), name);
		Files.write(file.toPath(), content.getBytes());
		return file;
	}

	/** The trace of touchstone() runs from the top of the chart to its right edge. */
	private boolean blueOnTrace() throws Exception {
		BufferedImage image = buffer();
		// In box units the points lie at (0.5, 0) and (1, 0.5), so the segment joining them passes
		// (0.75, 0.25). A 5 x 5 window there must hold a pixel with blue above 200 and red below
		// 128.
		int x = (int) (0.75 * box()), y = (int) (0.25 * box());
		for (int i = x - 2; i <= x + 2; i++) {
			for (int j = y - 2; j <= y + 2; j++) {
				int rgb = image.getRGB(i, j);
				if ((rgb & 255) > 200 && (rgb >> 16 & 255) < 128) return true;
			}
		}
		return false;
	}

	private int box() {
		// The smaller side bounds the chart square, so positions in box units stay inside the
		// component.
		return Math.min(chart.getWidth(), chart.getHeight());
	}

	private BufferedImage buffer() throws Exception {
		snap(chart);
		// The chart is painted once first, so the image read afterwards follows the latest change.
		return (BufferedImage) chart.getBufferImage();
	}

	private void move(int x, int y) throws Exception {
		onEdt(() -> chart.dispatchEvent(moved(x, y)));
	}

	private MouseEvent moved(int x, int y) {
		// A plain move with no buttons and click count 0.
		return new MouseEvent(chart, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false);
	}

	private AbstractButton button(String text) {
		// Buttons are matched by exact text; an unknown text fails the test instead of returning
		// null.
		for (Component c : menu.getToolBar().getComponents()) {
			if (c instanceof AbstractButton && ((AbstractButton) c).getText().equals(text)) return (AbstractButton) c;
		}
		throw new AssertionError("no button " + text);
	}

	private String label(String start) {
		// Only showing labels count, in every window, so labels of the values window are found
		// too; the first label with the prefix wins.
		for (Window w : Window.getWindows()) {
			for (JLabel l : all(w, JLabel.class)) {
				if (l.isShowing() && l.getText().startsWith(start)) return l.getText();
			}
		}
		throw new AssertionError("no label " + start);
	}

	private static double number(String text) {
		return Double.parseDouble(text.trim());
	}

	/**
	 * Descends into a JPopupMenu without using up a path element, because a JMenu keeps its items
	 * there. For ('view', 'Zoom', '(+) Zoom in') it matches 'view', enters its popup, then matches
	 * 'Zoom' and the item. A one-element path returns the JMenu itself.
	 */
	private static JMenuItem item(MenuElement parent, String... path) {
		for (MenuElement e : parent.getSubElements()) {
			if (e instanceof JPopupMenu) return item(e, path);
			if (e instanceof JMenuItem && ((JMenuItem) e).getText().equals(path[0])) {
				return path.length == 1 ? (JMenuItem) e : item(e, Arrays.copyOfRange(path, 1, path.length));
			}
		}
		throw new AssertionError("no menu item " + path[0]);
	}

	private static void click(AbstractButton button) throws Exception {
		onEdt(() -> button.doClick());
	}

	/** Runs the action, picks the file in the dialog it opens (null: cancel) and waits for it. */
	private static JFileChooser choose(Runnable action, File file) throws Exception {
		// invokeLater keeps this thread free to find and answer a dialog while the action waits on
		// it.
		SwingUtilities.invokeLater(action);
		// Polls every 50 ms for at most 200 rounds, about 10 seconds, for a showing dialog that
		// holds a JFileChooser.
		for (int i = 0; i < 200; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && !all(w, JFileChooser.class).isEmpty()) {
					JFileChooser chooser = all(w, JFileChooser.class).get(0);
					onEdt(() -> {
						if (file == null) {
							chooser.cancelSelection();
						} else {
							// as the dialog does: one file alone in single-selection mode
							if (chooser.isMultiSelectionEnabled()) chooser.setSelectedFiles(new File[] {file});
							else chooser.setSelectedFile(file);
							chooser.approveSelection();
						}
					});
					// An empty event-thread task lets the code that follows the closed dialog run
					// before the caller checks results.
					onEdt(() -> { });
					return chooser;
				}
			}
		}
		throw new AssertionError("no file dialog");
	}

	/**
	 * Depth-first over the whole component tree in component order, so get(0) gives the first
	 * match found that way.
	 */
	private static <T> List<T> all(Container parent, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c)) found.add(type.cast(c));
			if (c instanceof Container) found.addAll(all((Container) c, type));
		}
		return found;
	}

	private static BufferedImage snap(JComponent component) throws Exception {
		return onEdt(() -> picture(component));
	}

	private static BufferedImage picture(JComponent component) {
		// TYPE_INT_RGB has no alpha, and pixels the paint leaves untouched stay black.
		BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
		component.paint(image.getGraphics());
		return image;
	}

	/** Lets the frame lay itself out and handle the events that follow. */
	private static void settle() throws Exception {
		// Five rounds of 100 ms, each ending with an empty event-thread task, give layout and
		// paint events time to be queued and handled.
		for (int i = 0; i < 5; i++) {
			Thread.sleep(100);
			onEdt(() -> { });
		}
	}

	private static void onEdt(Runnable task) throws Exception {
		SwingUtilities.invokeAndWait(task);
	}

	/**
	 * result and failure carry the value or Exception out of the event thread. An Exception is
	 * rethrown here, while an Error reaches the caller wrapped in InvocationTargetException by
	 * invokeAndWait.
	 */
	private static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) throw failure.get();
		return result.get();
	}
}

/*
 * Runs the feature tools on the example donor data and checks what they write or show.
 * FunSiPFeatures is run in its -SVG, -SUPPORT and -EXPL modes on a full feature-selection file,
 * which is made by running a configuration. The feature explorer and the viewer are compared entry
 * by entry. The result viewer is checked with its Open and Zoom menu items and with mouse clicks.
 * FunSiPDuplicate is run in its -multi and -range modes. Windows are looked up afterwards by
 * title, and the dialogs they raise are answered by Dialogs threads started before the action that
 * opens them.
 */
package main;

import static base.Configs.*;
import static base.gui.Dialogs.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;
import org.junit.Test;

import base.gui.Dialogs;

/** FunSiPFeatures, the feature explorer and viewer, the result viewer and FunSiPDuplicate. */
public class FeatureToolsTest {

	/** A full feature-selection file of the example donor data. */
	private static File fullFilter(File dir) throws Exception {
		// Runs a LIBSVM donor configuration whose feature-selection purpose is WRITE_FULL_FILTER,
		// and returns the fs.txt that the run writes into dir.
		run(write(dir, "c.cfg", HEADER + donor(dir, "LIBSVM", "FEATURE_SELECTION_TYPE", "SYMMETRICAL_UNCERTAINTY",
				"FEATURE_SELECTION_PURPOSE", "WRITE_FULL_FILTER", "FEATURE_SELECTION_OUTPUT_FILE", "fs.txt")));
		return new File(dir, "fs.txt");
	}

	/**
	 * The loop goes on after a match, so the last showing frame whose title starts with the prefix
	 * wins; it returns null when none does.
	 */
	private static JFrame frame(String title) {
		JFrame result = null;
		for (Frame f : Frame.getFrames())
			if (f.getTitle().startsWith(title) && f.isShowing())
				result = (JFrame) f;
		return result;
	}

	@Test
	public void featuresAreDrawnSupportedAndExplainedInTheGivenFolder() throws Exception {
		File dir = dir("features");
		File fs = fullFilter(dir);
		File out = new File(dir, "out");
		out.mkdir();
		// Each feature is drawn to its own SVG file, named by the feature with its spaces replaced
		// by underscores.
		new FunSiPFeatures(new String[] { "-SVG", fs.getPath(), out + "/", "0" });
		assertTrue(new File(out, "POSITIONAL_1_10_10.svg").exists());
		assertTrue(new File(out, "COMPOSITIONAL_2_10_10.svg").exists());

		// The first line of the support file reports the 100 positive training examples.
		new FunSiPFeatures(new String[] { "-SUPPORT", fs.getPath(), EXAMPLES + "donor.pos", EXAMPLES + "donor.neg", out.getPath(), "20" });
		List<String> support = Files.readAllLines(new File(out, "features_support.txt").toPath());
		assertEquals("# POSITIVE TRAINING EXAMPLES : 100", support.get(0));
		assertTrue(support.size() > 2);
		// -EXPL rewrites features_support.txt in place; its first line then holds " <==> ".
		new FunSiPFeatures(new String[] { "-EXPL", fs.getPath(), out.getPath() });
		assertTrue(Files.readAllLines(new File(out, "features_support.txt").toPath()).get(0).contains(" <==> "));
	}

	@Test
	public void explorerWritesItsCombinationsAndTheViewerShowsThemAgain() throws Exception {
		File dir = dir("explorer");
		// A fixed seed draws the same 2000 lines, with repeats, from each example file on every
		// run.
		Random random = new Random(3);
		for (String name : new String[] { "donor.pos", "donor.neg" }) {
			List<String> lines = Files.readAllLines(new File(EXAMPLES + name).toPath());
			List<String> many = new ArrayList<String>();
			for (int i = 0; i < 2000; i++)
				many.add(lines.get(random.nextInt(lines.size())));
			Files.write(new File(dir, name).toPath(), many);
		}
		// The explorer writes negative_filter.txt into the working directory; it is copied into
		// dir and deleted in finally even if the explorer fails.
		File written = new File("negative_filter.txt");
		try {
			edt(d -> new FunSiPFeatureExplorer(dir + "/donor.pos", dir + "/donor.neg", 20));
			Files.copy(written.toPath(), new File(dir, "negative_filter.txt").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} finally {
			written.delete();
		}
		List<String> file = lines(dir, "negative_filter.txt");
		assertEquals("TYPE\tNOT_PRESENT_COMBINATIONS", file.get(0));
		// The explorer's list is kept before its window is disposed, so the viewer opened next
		// finds only its own frame under the same title.
		JList explored = find(frame("Display of feature results"), JList.class);
		frame("Display of feature results").dispose();

		edt(d -> FunSiPFeatureGui.main(new String[] { dir + "/negative_filter.txt" }));
		JFrame viewer = frame("Display of feature results");
		JList shown = find(viewer, JList.class);
		assertEquals(explored.getModel().getSize(), shown.getModel().getSize());
		for (int i = 0; i < shown.getModel().getSize(); i++)
			assertEquals(explored.getModel().getElementAt(i).toString(), shown.getModel().getElementAt(i).toString());
		// The show button is clicked only when there is an entry to select.
		if (shown.getModel().getSize() > 0)
			edt(d -> {
				shown.setSelectedIndex(0);
				button(viewer, "show").doClick();
			});
		viewer.dispose();
	}

	@Test
	public void resultViewerOpensPredictionsAgainstTheAnnotationAskedForOrGiven() throws Exception {
		File dir = dir("results");
		// The three predictions sit at 303, 382 and 400, and the annotation names a gene running
		// from 303 to 382.
		File predictions = write(dir, "gene.FunSiP_AD", "303 donor 1.9\n382 acceptor 1.5\n400 donor -1.9\n");
		File annotation = write(dir, "genes.egn", "gene 303 382\n");
		// Started with no arguments, the viewer asks for an annotation; this step types its path
		// into the first text field and confirms.
		Dialogs dialogs = answer(ask -> {
			find(ask, javax.swing.JTextField.class).setText(annotation.getPath());
			button(ask, "OK").doClick();
		});
		edt(d -> FunSiPResultGui.main(new String[0]));
		dialogs.finish();
		// The first title belongs to the window opened without arguments, and the second to the
		// one opened with predictions, annotation and gene name.
		for (String title : new String[] { "Visualization of results ", "Visualization of results : gene" }) {
			if (title.endsWith("gene"))
				edt(d -> FunSiPResultGui.main(new String[] { predictions.getPath(), annotation.getPath(), "gene" }));
			JFrame frame = frame(title);
			// The step answers the file chooser that the Open item raises while every Open and
			// Zoom item is clicked.
			dialogs = answer(choose(predictions));
			edt(d -> {
				for (JMenu m : all(frame.getJMenuBar(), JMenu.class))
					for (int i = 0; i < m.getItemCount(); i++)
						if (m.getItem(i).getText().startsWith("Open") || m.getItem(i).getText().startsWith("Zoom"))
							m.getItem(i).doClick();
			});
			dialogs.finish();
			assertTrue(frame.getTitle().endsWith("gene.FunSiP_AD"));
			assertNotNull(frame("Statistics"));
			if (title.endsWith("gene")) {
				// zoomed in, the drawing grows and a click is taken back to the position under it;
				// zoomed out, a click selects the feature drawn on its pixel
				JComponent view = (JComponent) find(frame, JScrollPane.class).getViewport().getView();
				// Each row gives a menu item, the x of a click at y 50, and whether "donor on
				// location 303" must then be shown: after zooming in, x 606 selects; after one
				// zoom out, x 400 does not; after a second, x 151 does.
				for (Object[] step : new Object[][] { { "Zoom in", 606, true }, { "Zoom out", 400, false }, { "Zoom out", 151, true } }) {
					edt(d -> {
						for (JMenu m : all(frame.getJMenuBar(), JMenu.class))
							for (int i = 0; i < m.getItemCount(); i++)
								if (m.getItem(i).getText().equals(step[0]))
									m.getItem(i).doClick();
						view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, (Integer) step[1], 50, 1, false));
					});
					boolean selected = false;
					// The label is searched in every frame, because the selection may be shown
					// outside the viewer.
					for (Frame f : Frame.getFrames())
						for (JLabel label : all(f, JLabel.class))
							selected |= label.getText() != null && label.getText().contains("donor on location 303");
					assertEquals(step[1].toString(), step[2], selected);
					if (step[0].equals("Zoom in"))
						assertEquals(800, view.getPreferredSize().width);
				}
			}
			// Every frame is disposed, so the second pass's lookup by title finds only the window
			// that pass opens.
			for (Frame f : Frame.getFrames())
				f.dispose();
		}
	}

	@Test
	public void duplicatesAreNumberedCopiesAndRangesOfOneKey() throws Exception {
		File conf = dir("duplicate");
		File dir = dir("duplicate_out");
		// an output folder that does not exist yet
		dir.delete();
		File config = write(conf, "x.cfg", HEADER + donor(dir, "LIBSVM"));
		// With -multi 2, copies x1.cfg and x2.cfg are written, each with the output folder
		// numbered by its copy.
		new FunSiPDuplicate(Logger.getLogger("test"), new String[] { "-configfile", config.getPath(), "-multi", "2" });
		for (int i = 1; i <= 2; i++)
			assertTrue(new String(Files.readAllBytes(new File(dir, "x" + i + ".cfg").toPath())).contains(dir + "" + i + "/\n"));

		// The range 18::22::2 yields 18, 20 and 22, written as x1 to x3; 16 + 2 * i gives the same
		// values for i from 1 to 3, and no x4 exists.
		new FunSiPDuplicate(Logger.getLogger("test"), new String[] { "-configfile", config.getPath(), "-key", "SPLICESITE_POSITION", "-range", "18::22::2" });
		for (int i = 1; i <= 3; i++) {
			base.FunSiPWorkflow flow = new base.ParameterFileParser(Logger.getLogger("test")).parseFile(dir + "/x" + i + ".cfg");
			assertEquals(16 + 2 * i, flow.getClassificationActions().get(0).getTraining_functional_site_position());
		}
		assertFalse(new File(dir, "x4.cfg").exists());
	}
}

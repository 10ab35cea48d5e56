/*
 * Tests the experimenter tools. The GUI experimenter is driven through its menus, with each modal
 * dialog answered by a handler registered beforehand through base.gui.Dialogs. SimpleExperimenter
 * writes a configuration of many actions, which the parameter parser then reads back. FSCompare
 * compares two full feature-selection files produced by real workflow runs. GUI steps run on the
 * event thread through edt.
 */
package var;

import static base.Configs.*;
import static base.gui.Dialogs.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTextField;

import org.apache.log4j.Logger;
import org.junit.Test;

import base.ClassificationAction;
import base.FunSiPWorkflow;
import base.ParameterFileParser;
import base.gui.Dialogs;
import classifier.SVMOptions;
import var.experimenter.ActionPanel;

/** The experimenters and the comparison of two feature-selection files. */
public class ExperimenterToolsTest {

	/**
	 * Clicks every item, in any menu of the frame's bar, whose text matches. It runs on the event
	 * thread so Swing state is touched only there.
	 */
	private static void menu(JFrame frame, String text) throws Exception {
		edt(d -> {
			for (JMenu m : all(frame.getJMenuBar(), JMenu.class))
				for (int i = 0; i < m.getItemCount(); i++)
					if (m.getItem(i) != null && m.getItem(i).getText().equals(text))
						m.getItem(i).doClick();
		});
	}

	@Test
	public void experimenterBuildsActionsFromItsOptionsFileAndSavesAndLoadsThem() throws Exception {
		File saved = new File(dir("experimenter"), "experiment.sef");
		// Without arguments the experimenter opens its window. The loop below finds it by its
		// title prefix among the showing frames.
		edt(d -> new Experimenter(new String[0]));
		JFrame frame = null;
		for (Frame f : Frame.getFrames())
			if (f.getTitle().startsWith("JASPr experimenter") && f.isShowing())
				frame = (JFrame) f;
		// The handler must be registered before the menu click opens the name dialog. finish()
		// then returns what the answered dialogs showed.
		Dialogs dialogs = answer(name -> {
			find(name, JTextField.class).setText("donor experiment");
			button(name, "OK").doClick();
		});
		menu(frame, "Add new action");
		dialogs.finish();
		ActionPanel action = find(frame, ActionPanel.class);
		assertEquals("donor experiment", action.getName());
		assertEquals(6, action.getRangeOptions().size());

		dialogs = answer(choose(saved), click("OK"));
		menu(frame, "Save current experiment");
		assertEquals("Experiment saved", dialogs.finish().messages.get(0));
		// Opening the saved file as a zip archive fails unless the save finished writing a valid
		// archive.
		new java.util.zip.ZipFile(saved).close(); // a finished archive
		menu(frame, "Remove action");
		assertNull(find(frame, ActionPanel.class));
		dialogs = answer(choose(saved), click("OK"));
		menu(frame, "Load experiment");
		assertEquals("Experiment loaded", dialogs.finish().messages.get(0));
		assertEquals("donor experiment", find(frame, ActionPanel.class).getName());
		frame.dispose();
	}

	/**
	 * The timeout fails the test if generating values from a step of 0 never ends.
	 */
	@Test(timeout = 20000)
	public void aLinearRangeWhoseStepDoesNotAdvanceGivesItsMinimumAlone() {
		var.experimenter.VariableRangeLinearOption option = new var.experimenter.VariableRangeLinearOption(1, 5, 0);
		assertEquals(java.util.Arrays.asList(1.0), option.getDoubleValues());
		assertEquals(java.util.Arrays.asList(1), option.getIntValues());
	}

	@Test
	public void simpleExperimenterWritesActionsWhoseComplexityTakesEffect() throws Exception {
		File dir = dir("simple_experimenter");
		// Removes the classification-feature lines and the END marker, leaving a bare action for
		// SimpleExperimenter to vary.
		String action = donor(dir, "WEKASVM").replaceAll("\tCLASSIFICATION_FEATURE.*\n", "").replace("END\n", "");
		File standard = write(dir, "standard.cfg", HEADER + action);
		File out = new File(dir, "out.cfg");
		SimpleExperimenter.main(new String[] { standard.getPath(), out.getPath(), "0", "1" });
		FunSiPWorkflow flow = new ParameterFileParser(Logger.getLogger("test")).parseFile(out.getPath());
		List<ClassificationAction> actions = flow.getClassificationActions();
		// SimpleExperimenter must write 9 × 7 × 7 × 15 = 6615 actions.
		assertEquals(9 * 7 * 7 * 15, actions.size());
		for (int i : new int[] { 0, 14 }) {
			ClassificationAction ca = actions.get(i);
			// complexity = 2^(i − 10): action 0 carries 2^-10 and action 14 carries 2^4 = 16.
			assertEquals(Math.pow(2, i - 10), ((SVMOptions) ca.chooseClassifier(ca.getClassifier_type()).getOptions()).complexity, 1e-12);
		}
	}

	@Test
	public void fsCompareReadsTheProgramsFullFilesAndCountsSupport() throws Exception {
		File dir = dir("fscompare");
		String[] files = new String[2];
		for (int i = 0; i < 2; i++) {
			// The two runs differ only in POSITIVE_TRAINING_AMOUNT, -1 against 90, and each writes
			// a full filter to its own output file.
			run(write(dir, "c" + i + ".cfg", HEADER + donor(dir, "LIBSVM", "FEATURE_SELECTION_TYPE", "SYMMETRICAL_UNCERTAINTY", "POSITIVE_TRAINING_AMOUNT", i == 0 ? "-1" : "90",
					"FEATURE_SELECTION_PURPOSE", "WRITE_FULL_FILTER", "FEATURE_SELECTION_OUTPUT_FILE", "fs" + i + ".txt")));
			files[i] = dir + "/fs" + i + ".txt";
		}
		File config = write(dir, "compare.cfg", "# comparison\nFEATURE_FILENAME_1\t" + files[0] + "\nPOSITIVE_TRAINING_FILE_1\t" + EXAMPLES
				+ "donor.pos\nNEGATIVE_TRAINING_FILE_1\t" + EXAMPLES + "donor.neg\nFEATURE_FILENAME_2\t" + files[1]
				+ "\nPOSITIVE_TRAINING_FILE_2\t" + EXAMPLES + "donor.pos\nNEGATIVE_TRAINING_FILE_2\t" + EXAMPLES + "donor.neg\nSPLICESITE\t20\n");
		// FSCompare prints its table from the constructor, so printed captures it.
		String table = printed(() -> new FSCompare(new String[] { config.getPath() }));
		// attribute 30 (the class at 0, four per position): the C three bases before the donor
		// site, in 91 of the 100 positive examples
		String row = table.substring(table.indexOf("\n30\t") + 1).split("\n")[0];
		assertTrue(table, row.contains("\tPOSITIONAL 1 10 10\t\tP C 3 up \t0.91[C:0.91,"));
	}
}

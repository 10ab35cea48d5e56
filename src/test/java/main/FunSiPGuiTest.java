/*
 * Drives the main window of FunSiPGui: it opens a configuration, changes it through menu dialogs
 * answered by Dialogs, launches it and checks the prediction files, the log pane and the log file.
 * open builds the window on the event thread and keeps the frame whose title ends with the
 * configuration path. menu clicks menu entries by their exact text. row switches on a labelled
 * check box and fills the text field beside it. A step that clicks a button which opens a nested
 * modal dialog blocks inside that click, while the Dialogs thread goes on to answer the nested
 * dialog. One test works the panels directly, without a main window.
 */
package main;

import static base.Configs.*;
import static base.gui.Dialogs.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.Test;

import base.ClassificationAction;
import base.FunSiPWorkflow;
import base.ParameterFileParser;
import base.gui.Dialogs;
import base.gui.SprClassificationActionPanel;
import base.gui.SprClassificationFeaturePanel;
import base.gui.SprWorkflowPanel;

/** The main window: launch, the workflow and action dialogs, output and options. */
public class FunSiPGuiTest {

	private FunSiPGui gui;
	private JFrame frame;

	/**
	 * The frame is matched by its title ending with the configuration path; if no frame matches,
	 * the field keeps its earlier value.
	 */
	private void open(File config) throws Exception {
		edt(d -> {
			gui = new FunSiPGui();
			gui.setNewConfiguration(config.getPath());
		});
		for (Frame f : Frame.getFrames())
			if (f.getTitle().endsWith(config.getPath()))
				frame = (JFrame) f;
	}

	/**
	 * Only JMenu entries are searched, down to their direct items, and every item whose text
	 * matches exactly is clicked.
	 */
	private void menu(String text) throws Exception {
		edt(d -> {
			for (JMenuItem item : all(frame.getJMenuBar(), JMenuItem.class))
				for (int i = 0; item instanceof javax.swing.JMenu && i < ((javax.swing.JMenu) item).getItemCount(); i++)
					if (((javax.swing.JMenu) item).getItem(i).getText().equals(text))
						((javax.swing.JMenu) item).getItem(i).doClick();
		});
	}

	/** Switches the action dialog's row with this label on and fills its field. */
	private static void row(JDialog d, String label, String text) {
		// Clicking only an unselected box keeps a row that is already on switched on; the field
		// filled is the first text field in the box's own container.
		AbstractButton check = button(d, label);
		if (!check.isSelected())
			check.doClick();
		find(check.getParent(), JTextField.class).setText(text);
	}

	@Test
	public void launchedConfigurationWritesPredictionsAndLogsToThePane() throws Exception {
		File dir = dir("gui");
		open(write(dir, "c.cfg", HEADER + donor(dir, "LIBSVM")));
		// join waits for the run to end before its files and the pane are read.
		gui.launch().join();
		assertNotNull(score(lines(dir, "test.fa_donor.classif"), 303, "donor"));
		assertTrue(find(frame, JTextPane.class).getText().contains("INFO - classifier build for donor complete"));
	}

	@Test
	public void dialogsWriteTheirChangesToTheConfigurationThatIsLaunched() throws Exception {
		File dir = dir("gui_edit");
		File fasta = write(dir, "x.fa", new String(Files.readAllBytes(new File(EXAMPLES + "test.fa").toPath())));
		// Removing the donor block's TEST_FILES and OUTPUT_PREDICTION_FILES lines leaves only the
		// file added through the dialogs below to be evaluated.
		File config = write(dir, "c.cfg", HEADER + donor(dir, "LIBSVM").replaceAll("\t(TEST_FILES|OUTPUT_PREDICTION_FILES).*\n", ""));
		open(config);

		// This step blocks on Edit classificationFeatures until ADD_FEATURE and feature have
		// answered the nested dialogs, and only then clicks OK.
		Dialogs dialogs = answer(action -> {
			row(action, "Name :", "acceptor");
			row(action, "Classification Name :", "acceptor");
			row(action, "Positive training file :", EXAMPLES + "acceptor.pos");
			row(action, "Negative training file :", EXAMPLES + "acceptor.neg");
			row(action, "Output directory :", dir.getPath());
			row(action, "Functional site position (training):", "20");
			row(action, "Model file :", "acceptor.model");
			row(action, "Features outputfile:", "acceptor.arff");
			row(action, "Classification pattern :", "AG");
			button(action, "Edit classificationFeatures").doClick();
			button(action, "OK").doClick();
		}, ADD_FEATURE, feature("POSITIONAL 1 10 10"));
		menu("Add classification action");
		dialogs.finish();

		// The chain runs from the workflow dialog to the files dialog and then to the chooser that
		// Add file opens; each OK is clicked only after the dialog nested below it has closed.
		dialogs = answer(workflow -> {
			button(workflow, "Edit files").doClick();
			button(workflow, "OK").doClick();
		}, files -> {
			button(files, "Add file").doClick();
			button(files, "OK").doClick();
		}, choose(fasta));
		menu("Workflow settings");
		dialogs.finish();

		// The first dialog is confirmed with OK; in the action dialog that follows, the box with
		// three items starting with FORWARD is set to FORWARD.
		dialogs = answer(click("OK"), action -> {
			for (JComboBox box : all(action, JComboBox.class))
				if (box.getItemCount() == 3 && box.getItemAt(0).equals("FORWARD"))
					box.setSelectedItem("FORWARD");
			button(action, "OK").doClick();
		});
		menu("Edit classification action");
		dialogs.finish();

		gui.launch().join();
		List<String> merged = lines(dir, "x.fa.FunSiP_AD");
		assertTrue(score(merged, 303, "donor") > 0);
		assertNotNull(score(merged, 382, "acceptor"));
		// No merged line may name donor_rev.
		for (String l : merged)
			assertFalse(l, l.contains("donor_rev"));
	}

	@Test
	public void filesToEvaluateWithoutMergeGetPredictionFilesOfTheirOwn() throws Exception {
		File dir = dir("gui_unmerged");
		File fasta = write(dir, "x.fa", new String(Files.readAllBytes(new File(EXAMPLES + "test.fa").toPath())));
		open(write(dir, "c.cfg", HEADER + donor(dir, "LIBSVM")));
		Dialogs dialogs = answer(workflow -> {
			button(workflow, "Edit files").doClick();
			button(workflow, "OK").doClick();
		}, files -> {
			button(files, "Add file").doClick();
			// The added file is selected and Merge outputfiles is clicked for it, so besides the
			// configured prediction file it gets donor_x.fa.classif of its own.
			find(files, JList.class).setSelectedIndex(0);
			button(files, "Merge outputfiles").doClick();
			button(files, "OK").doClick();
		}, choose(fasta));
		menu("Workflow settings");
		dialogs.finish();
		gui.launch().join();
		assertNotNull(score(lines(dir, "test.fa_donor.classif"), 303, "donor"));
		assertNotNull(score(lines(dir, "donor_x.fa.classif"), 303, "donor"));
	}

	@Test
	public void panelsApplyWhatTheyShowOnce() throws Exception {
		File dir = dir("gui_panels");
		// An OPTIMIZER line is inserted before the header's END, so the optimisation starts out
		// switched on.
		FunSiPWorkflow flow = new ParameterFileParser(org.apache.log4j.Logger.getLogger("test")).parseFile(
				write(dir, "c.cfg", HEADER.replace("END", "\tOPTIMIZER\t\t0 10 10\nEND") + donor(dir, "LIBSVM")).getPath());
		ClassificationAction action = flow.getClassificationActions().get(0);
		// A one-element array lets the lambda run on the event thread store the panel.
		SprWorkflowPanel[] workflow = new SprWorkflowPanel[1];
		edt(d -> workflow[0] = new SprWorkflowPanel(flow));
		// a file to evaluate on its own is added by the first OK alone
		Dialogs dialogs = answer(files -> {
			button(files, "Add file").doClick();
			find(files, JList.class).setSelectedIndex(0);
			button(files, "Merge outputfiles").doClick();
			button(files, "OK").doClick();
		}, choose(new File(dir, "c.cfg")), click("OK"));
		for (int i = 0; i < 2; i++)
			edt(d -> button(workflow[0], "Edit files").doClick());
		dialogs.finish();
		assertEquals(2, action.getTestfiles().length);
		// an unchecked optimisation is switched off
		edt(d -> {
			// Clicking the box turns the optimisation off; updateWorkflow then writes the panel's
			// state into flow.
			button(workflow[0], "Optimization : ").doClick();
			workflow[0].updateWorkflow();
		});
		assertFalse(flow.isOptimizer());

		// a feature takes no conversion from a box that its choice disabled
		int features = action.getClassificationFeatures().size();
		dialogs = answer(feature -> {
			List<JComboBox> boxes = all(feature, JComboBox.class);
			boxes.get(0).setSelectedItem("POSITIONAL_GENERAL 1");
			boxes.get(1).setSelectedItem("DNA_RY");
			boxes.get(0).setSelectedItem("POSITIONAL 1");
			all(feature, JTextField.class).get(0).setText("5 5");
			button(feature, "OK").doClick();
		});
		// The panel is built without a window; its button opens the feature dialog answered above.
		edt(d -> button(new SprClassificationFeaturePanel(action, new java.awt.Dimension(600, 400)), "Add classification feature").doClick());
		dialogs.finish();
		assertEquals("POSITIONAL 1 5 5", action.getClassificationFeatures().get(features).toString());
		// and the action panel without an action fills one of its own
		edt(d -> assertEquals("Unnamed", new SprClassificationActionPanel(null).getClassificationAction().getName()));
	}

	@Test
	public void theOutputDialogChoosesTargetAndLevelOfTheNextRun() throws Exception {
		File dir = dir("gui_output");
		File log = new File(dir, "log.txt");
		open(write(dir, "c.cfg", HEADER + donor(dir, "LIBSVM")));
		// The log is redirected to log.txt at info level before the run; the run then writes INFO
		// lines but no DEBUG lines there and leaves the pane empty.
		Dialogs dialogs = answer(output -> {
			button(output, "Redirect FunSiP output to file").doClick();
			find(output, JTextField.class).setText(log.getPath());
			button(output, "Info mode       -- shows { INFO, WARN, ERROR, FATAL }").doClick();
			button(output, "OK").doClick();
		});
		menu("Output");
		dialogs.finish();
		gui.launch().join();
		String text = new String(Files.readAllBytes(log.toPath()));
		assertTrue(text.contains("INFO - classifier build for donor complete"));
		assertFalse(text.contains("DEBUG"));
		assertEquals("", find(frame, JTextPane.class).getText());
	}

	@Test
	public void theOptionsDialogSetsTheOutputDirectory() throws Exception {
		File dir = dir("gui_options");
		// The configuration is only the header, since no run is needed to read the option.
		open(write(dir, "c.cfg", HEADER));
		Dialogs dialogs = answer(options -> {
			find(options, JTextField.class).setText(dir.getPath());
			button(options, "OK").doClick();
		});
		menu("Options");
		dialogs.finish();
		// USER_DIR is static, so it is set back to the empty string for the tests that follow.
		assertEquals(dir.getPath() + "/", FunSiPJar.USER_DIR);
		FunSiPJar.USER_DIR = "";
	}
}

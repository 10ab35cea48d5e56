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

import base.gui.Dialogs;

/** The main window: launch, the workflow and action dialogs, output and options. */
public class FunSiPGuiTest {

	private FunSiPGui gui;
	private JFrame frame;

	private void open(File config) throws Exception {
		edt(d -> {
			gui = new FunSiPGui();
			gui.setNewConfiguration(config.getPath());
		});
		for (Frame f : Frame.getFrames())
			if (f.getTitle().endsWith(config.getPath()))
				frame = (JFrame) f;
	}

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
		AbstractButton check = button(d, label);
		if (!check.isSelected())
			check.doClick();
		find(check.getParent(), JTextField.class).setText(text);
	}

	@Test
	public void launchedConfigurationWritesPredictionsAndLogsToThePane() throws Exception {
		File dir = dir("gui");
		open(write(dir, "c.cfg", HEADER + donor(dir, "LIBSVM")));
		gui.launch().join();
		assertNotNull(score(lines(dir, "test.fa_donor.classif"), 303, "donor"));
		assertTrue(find(frame, JTextPane.class).getText().contains("INFO - classifier build for donor complete"));
	}

	@Test
	public void dialogsWriteTheirChangesToTheConfigurationThatIsLaunched() throws Exception {
		File dir = dir("gui_edit");
		File fasta = write(dir, "x.fa", new String(Files.readAllBytes(new File(EXAMPLES + "test.fa").toPath())));
		File config = write(dir, "c.cfg", HEADER + donor(dir, "LIBSVM").replaceAll("\t(TEST_FILES|OUTPUT_PREDICTION_FILES).*\n", ""));
		open(config);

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

		dialogs = answer(workflow -> {
			button(workflow, "Edit files").doClick();
			button(workflow, "OK").doClick();
		}, files -> {
			button(files, "Add file").doClick();
			button(files, "OK").doClick();
		}, choose(fasta));
		menu("Workflow settings");
		dialogs.finish();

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
	public void theOutputDialogChoosesTargetAndLevelOfTheNextRun() throws Exception {
		File dir = dir("gui_output");
		File log = new File(dir, "log.txt");
		open(write(dir, "c.cfg", HEADER + donor(dir, "LIBSVM")));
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
		open(write(dir, "c.cfg", HEADER));
		Dialogs dialogs = answer(options -> {
			find(options, JTextField.class).setText(dir.getPath());
			button(options, "OK").doClick();
		});
		menu("Options");
		dialogs.finish();
		assertEquals(dir.getPath() + "/", FunSiPJar.USER_DIR);
		FunSiPJar.USER_DIR = "";
	}
}

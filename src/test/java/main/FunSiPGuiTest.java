package main;

import static base.Configs.*;
import static base.gui.Dialogs.find;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;

import javax.swing.JTextPane;

import org.junit.Test;

/** The main window: a configuration opened there and launched. */
public class FunSiPGuiTest {

	@Test
	public void launchedConfigurationWritesPredictionsAndLogsToThePane() throws Exception {
		File dir = dir("gui");
		FunSiPGui gui = new FunSiPGui();
		gui.setNewConfiguration(write(dir, "c.cfg", HEADER + donor(dir, "LIBSVM")).getPath());
		gui.launch().join();
		assertNotNull(score(lines(dir, "test.fa_donor.classif"), 303, "donor"));
		JTextPane pane = null;
		for (Frame f : Frame.getFrames())
			if (f.getTitle().endsWith("c.cfg"))
				pane = find(f, JTextPane.class);
		assertTrue(pane.getText().contains("INFO - classifier build for donor complete"));
	}
}

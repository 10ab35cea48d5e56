/*
 * Walks the wizard down both of its paths by clicking its buttons on the event thread, and answers
 * the modal dialogs it opens with a Dialogs thread. Each test first calls open to build the main
 * window and the wizard, then moves page by page with next. fields and the list lookups read
 * whichever page the content pane shows at that moment, so their indexes depend on the current
 * page. After Finish writes a configuration, the test launches it from the main window and checks
 * the files the run writes. The After hook deletes those files so that a later run does not find
 * them.
 */
package base.gui;

import static base.Configs.*;
import static base.gui.Dialogs.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTextField;

import main.FunSiPGui;

import org.junit.Test;

/** The wizard's two paths, each finished and launched from the main window. */
public class WizardFrameworkTest {

	/**
	 * Assigned inside edt so both objects are built on the event thread; every helper below reads
	 * these two fields.
	 */
	private FunSiPGui gui;
	private WizardFramework wizard;

	/** The wizard writes into config/ and output/ of the classes folder, which the jar packs. */
	@org.junit.After
	public void clean() {
		// The folder "output" comes after its files because File.delete removes a directory only
		// once it is empty.
		for (String name : new String[] { "config/wizard_use.cfg", "config/wizard_build.cfg", "output/wizard_donor.model", "output/wizard_donor.model.extra",
				"output/a.fa.FunSiP_AD", "output/b.fa.FunSiP_AD", "output" })
			new File(name).delete();
	}

	/**
	 * The wizard is given the main window and null as its two arguments.
	 */
	private void open() throws Exception {
		edt(d -> {
			gui = new FunSiPGui();
			wizard = new WizardFramework(gui, null);
		});
	}

	/**
	 * button returns null when the page has no Next, so the click then fails inside edt and the
	 * test stops there.
	 */
	private void next() throws Exception {
		edt(d -> button(wizard, "Next").doClick());
	}

	/**
	 * Indexes into this list follow the tree order of the page shown now, so the same index names
	 * different fields on different pages.
	 */
	private List<JTextField> fields() {
		return all(wizard.getContentPane(), JTextField.class);
	}

	@Test
	public void existingModelsAreCombinedIntoTheCurrentConfiguration() throws Exception {
		File dir = dir("wizard_use");
		// Both inputs hold the same example sequence, so each of the two output files can be
		// checked against the same positions.
		File a = write(dir, "a.fa", new String(Files.readAllBytes(new File(EXAMPLES + "test.fa").toPath())));
		File b = write(dir, "b.fa", new String(Files.readAllBytes(new File(EXAMPLES + "test.fa").toPath())));
		open();
		next();
		edt(d -> find(wizard.getContentPane(), JList.class).setSelectedIndex(0));
		next();
		edt(d -> {
			JList purposes = find(wizard.getContentPane(), JList.class);
			assertEquals(2, purposes.getModel().getSize());
			purposes.setSelectedIndex(0);
			// The final selection holds both purposes, which the assertion above requires to be
			// exactly two.
			purposes.setSelectedIndices(new int[] { 0, 1 });
		});
		next();

		// Counting entries before a Finish with no name lets the check after it show that nothing
		// was written.
		int before = new File("config").list().length;
		// Steps match dialogs in the order they appear: the file chooser from Add sequence file,
		// then the message from Finish.
		Dialogs dialogs = answer(choose(a, b), click("OK"));
		edt(d -> {
			button(wizard, "Add sequence file").doClick();
			button(wizard, "Finish").doClick();
		});
		// finish waits for both answers, so the first recorded message is the one that Finish
		// showed.
		assertTrue(dialogs.finish().messages.get(0).contains("provide a name"));
		assertEquals(before, new File("config").list().length);

		dialogs = answer(click("OK"));
		edt(d -> {
			fields().get(0).setText("wizard_use.cfg");
			button(wizard, "Finish").doClick();
		});
		dialogs.finish();
		assertTrue(new File("config/wizard_use.cfg").exists());

		// join waits until the launched run ends, so the output files exist before they are read.
		gui.launch().join();
		for (String name : new String[] { "a.fa", "b.fa" }) {
			// Each input file gets a merged output named after it with the suffix .FunSiP_AD.
			List<String> merged = Files.readAllLines(new File("output/" + name + ".FunSiP_AD").toPath());
			assertTrue(score(merged, 303, "donor") > 0);
			assertNotNull(score(merged, 382, "acceptor"));
		}
	}

	@Test
	public void aNewModelIsDescribedAndBuiltByLaunch() throws Exception {
		open();
		edt(d -> button(wizard, "Build new classification model").doClick());
		next();
		edt(d -> {
			fields().get(0).setText("example");
			fields().get(1).setText(EXAMPLES + "donor.pos");
			fields().get(2).setText(EXAMPLES + "donor.neg");
			// a number shortened by a deletion is the one written
			fields().get(3).setText("200");
			// Removing the character at index 2 from "200" leaves "20", the value that the
			// SPLICESITE_POSITION check below expects.
			fields().get(3).getDocument().remove(2, 1);
		});
		next();
		edt(d -> {
			fields().get(0).setText("wizard donor");
			fields().get(1).setText("wizard_donor");
			// the optimisation's min, max and step fields are seen whole
			for (JTextField field : fields().subList(2, 5))
				assertEquals(field.getSize(), field.getVisibleRect().getSize());
		});
		// ADD_FEATURE answers the features dialog, and feature answers the dialog that its first
		// click opens.
		Dialogs dialogs = answer(ADD_FEATURE, feature("POSITIONAL 1 10 10"));
		edt(d -> button(wizard, "Edit classification features").doClick());
		dialogs.finish();
		next();
		dialogs = answer(click("OK"));
		edt(d -> {
			// On this last page the name of the configuration is the third text field.
			fields().get(2).setText("wizard_build.cfg");
			button(wizard, "Finish").doClick();
		});
		dialogs.finish();
		String config = new String(Files.readAllBytes(new File("config/wizard_build.cfg").toPath()));
		assertTrue(config.contains("POSITIONAL 1 10 10"));
		// The (?s) flag lets "." match line breaks, so the key can stand anywhere in the file as
		// long as whitespace and 20 end its line.
		assertTrue(config, config.matches("(?s).*SPLICESITE_POSITION\\s+20\n.*"));

		gui.launch().join();
		assertTrue(new File("output/wizard_donor.model").exists());
	}
}

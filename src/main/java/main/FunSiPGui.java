/*
 * Desktop front end for running FunSiP configurations: main shows a splash screen while the
 * constructor builds the window, and every menu item reports to actionPerformed, which picks the
 * branch by comparing the event source with the item fields. The path of the current configuration
 * file is the state all branches share; opening a file sets it, and launching, reading and writing
 * all use it. The Edit items parse that file into a workflow, show a dialog on it and write the
 * workflow back to the same file, so a later Launch parses what was edited. Launch builds a FunSiP
 * on the file, routes its logger as the Output dialog says and runs it on a new thread.
 */
package main;

import base.ClassificationAction;
import base.FunSiPWorkflow;
import base.ParameterFileParser;
import base.gui.OptionsPanel;
import base.gui.SprClassificationActionPanel;
import base.gui.SprOutputEditorWriter;
import base.gui.SprOutputPanel;
import base.gui.SprSplashScreen;
import base.gui.SprWorkflowPanel;
import base.gui.WizardFramework;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.apache.log4j.varia.NullAppender;

/**
 * The main window: a log pane, a menu to open, create (wizard), edit and launch a configuration
 * file, and the output and option dialogs. What the dialogs change is written back to the current
 * configuration file, so that Launch runs what the user edited.
 */
public class FunSiPGui implements ActionListener {

	/**
	 * The base title; setNewConfiguration appends the current file name to the same text.
	 */
	private JFrame frame = new JFrame("FunSiP " + FunSiP.VERSION);
	/**
	 * Log pane in the window centre; its writer is the log target whenever the Output dialog
	 * chooses neither a file nor standard output.
	 */
	private SprOutputEditorWriter outputPane = new SprOutputEditorWriter();
	/**
	 * Kept as a field so the choices made in the Output dialog persist between dialogs and are
	 * read again at every launch.
	 */
	private SprOutputPanel outputPanel = new SprOutputPanel();
	/**
	 * Null until a file is opened or set; hasConfiguration refuses launching and editing while it
	 * stays null.
	 */
	private String configurationFile = null;

	/**
	 * The items are fields because actionPerformed finds the clicked one by reference comparison
	 * with the event source.
	 */
	private JMenuItem openItem = new JMenuItem("Open configuration file");
	private JMenuItem wizardItem = new JMenuItem("Wizard");
	private JMenuItem launchItem = new JMenuItem("Launch");
	private JMenuItem exitItem = new JMenuItem("Exit");
	private JMenuItem workflowItem = new JMenuItem("Workflow settings");
	private JMenuItem editActionItem = new JMenuItem("Edit classification action");
	private JMenuItem addActionItem = new JMenuItem("Add classification action");
	private JMenuItem outputItem = new JMenuItem("Output");
	private JMenuItem optionsItem = new JMenuItem("Options");

	/**
	 * The frame is made visible only after the splash is removed, so the two windows never show
	 * together.
	 */
	public static void main(String[] args) {
		SprSplashScreen splash = new SprSplashScreen();
		splash.run();
		splash.updateMessage("Building the main window");
		FunSiPGui gui = new FunSiPGui();
		splash.updateMessage("Ready");
		splash.remove();
		gui.frame.setVisible(true);
	}

	public FunSiPGui() {
		outputPane.setRuntimeFunSiP(this);

		JMenuBar bar = new JMenuBar();
		bar.add(createMenu("File", openItem, wizardItem, launchItem, exitItem));
		bar.add(createMenu("Edit", workflowItem, editActionItem, addActionItem));
		bar.add(createMenu("Settings", outputItem, optionsItem));

		frame.setJMenuBar(bar);
		frame.getContentPane().add(outputPane, BorderLayout.CENTER);
		// Closing the window ends the whole JVM, just as the Exit item does.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Packing first gives the frame its size, which setLocationRelativeTo(null) needs to
		// centre it on screen.
		frame.pack();
		frame.setLocationRelativeTo(null);
	}

	/**
	 * Registers this object as listener on every item and adds the items to the menu in the order
	 * given.
	 */
	private JMenu createMenu(String name, JMenuItem... items) {
		JMenu menu = new JMenu(name);
		for (JMenuItem item : items) {
			item.addActionListener(this);
			menu.add(item);
		}
		return menu;
	}

	/**
	 * Makes the given file the current configuration.
	 */
	public void setNewConfiguration(String fileName) {
		// The file is not checked here; a missing or broken file shows up only when it is parsed
		// or launched.
		configurationFile = fileName;
		frame.setTitle("FunSiP " + FunSiP.VERSION + " - " + fileName);
	}

	/**
	 * Points the logger at the target and level chosen in the output dialog.
	 */
	private void setLoggerOutput(Logger logger) throws IOException {
		// Clearing first leaves the logger with the target chosen now, not ones added by earlier
		// calls.
		logger.removeAllAppenders();
		// TO_FILE and STANDARD have their own appenders; any other choice writes into the log
		// pane.
		switch (outputPanel.getOutput()) {
			// The FileAppender constructor throws IOException when the file cannot be opened;
			// launch catches it and reports it.
			case TO_FILE: logger.addAppender(new FileAppender(new SimpleLayout(), outputPanel.getOutputFile())); break;
			case STANDARD: logger.addAppender(new ConsoleAppender(new SimpleLayout())); break;
			default: logger.addAppender(new WriterAppender(new SimpleLayout(), outputPane.getWriter())); break;
		}
		// The level comes from the name of the chosen value; log4j's Level.toLevel falls back to
		// DEBUG for a name it does not know.
		logger.setLevel(Level.toLevel(outputPanel.getOf().toString()));
	}

	/**
	 * Besides answering, this shows the error dialog itself when no file is set.
	 */
	private boolean hasConfiguration() {
		if (configurationFile == null)
			JOptionPane.showMessageDialog(frame, "Please open or create a configuration file first.", "No configuration", JOptionPane.ERROR_MESSAGE);
		return configurationFile != null;
	}

	/**
	 * Runs the current configuration as FunSiP.run does, on a thread of its own, with the output
	 * chosen in the output dialog.
	 * @return the thread, or null when there is no configuration
	 */
	public Thread launch() {
		// Null is returned both here and when the output file fails; the menu branch ignores the
		// returned thread.
		if (!hasConfiguration())
			return null;
		// The file path is passed as the only element of an argument array, as on the command
		// line.
		FunSiP funsip = new FunSiP(new String[] { configurationFile });
		try {
			// The logger is set before the thread starts, so even the first messages reach the
			// chosen target.
			setLoggerOutput(funsip.getLogger());
		} catch (IOException exc) {
			JOptionPane.showMessageDialog(frame, "Unable to open the output file : " + exc, "Error", JOptionPane.ERROR_MESSAGE);
			return null;
		}
		// Running off the Swing event thread keeps the window responsive during a long run.
		Thread thread = new Thread(funsip);
		thread.start();
		return thread;
	}

	/**
	 * Parses the current configuration for editing, with a logger of its own.
	 */
	private FunSiPWorkflow readConfiguration() {
		if (!hasConfiguration())
			return null;
		// Logger.getLogger returns the same logger for the same name, so its appenders are reset
		// on every call; the NullAppender discards parser messages.
		Logger tempLogger = Logger.getLogger("EditLogger");
		tempLogger.removeAllAppenders();
		tempLogger.addAppender(new NullAppender());
		FunSiPWorkflow flow = new ParameterFileParser(tempLogger).parseFile(configurationFile);
		// parseFile gives null when the file cannot be parsed; callers then stop without writing.
		if (flow == null)
			JOptionPane.showMessageDialog(frame, "The configuration file " + configurationFile + " cannot be parsed.", "Error", JOptionPane.ERROR_MESSAGE);
		return flow;
	}

	/**
	 * Writes the workflow back to the current configuration file.
	 */
	private void writeConfiguration(FunSiPWorkflow flow) {
		try {
			// FileWriter truncates the file, so its whole content is replaced by the workflow's
			// text.
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File(configurationFile)));
			writer.write(ParameterFileParser.getConfigurationFileString(flow));
			writer.close();
		} catch (Exception exc) {
			JOptionPane.showMessageDialog(frame, "Unable to write the configuration file : " + exc, "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * True only for OK; Cancel or closing the dialog gives false.
	 */
	private boolean showDialog(JPanel panel, String title) {
		return JOptionPane.showConfirmDialog(frame, panel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == openItem) {
			// The chooser starts in the working directory.
			JFileChooser chooser = new JFileChooser(".");
			if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
				setNewConfiguration(chooser.getSelectedFile().getPath());
		} else if (source == wizardItem) {
			new WizardFramework(this, frame);
		} else if (source == launchItem) {
			launch();
		} else if (source == exitItem) {
			// Ends the JVM at once, including any run started by Launch.
			System.exit(0);
		} else if (source == outputItem) {
			// The result is ignored: whatever the user set stays in outputPanel, even after
			// Cancel, and is used by the next launch.
			showDialog(outputPanel, "Output");
		} else if (source == optionsItem) {
			// A new panel each time; its settings are applied only when the user presses OK.
			OptionsPanel options = new OptionsPanel(this, frame);
			if (showDialog(options, "Options"))
				options.setOptions();
		} else {
			// Only the three Edit items reach here; each works on a fresh parse of the file, and
			// every Cancel returns before writing, so the file stays unchanged.
			FunSiPWorkflow flow = readConfiguration();
			if (flow == null)
				return;
			if (source == workflowItem) {
				SprWorkflowPanel panel = new SprWorkflowPanel(flow);
				if (!showDialog(panel, "Workflow settings"))
					return;
				// Copies the dialog values into the workflow before it is written.
				panel.updateWorkflow();
			} else {
				ClassificationAction action = null;
				if (source == addActionItem) {
					// The new action is added to the workflow only after the user presses OK.
					action = new ClassificationAction(Logger.getLogger("EditLogger"), flow);
				} else {
					List<ClassificationAction> actions = flow.getClassificationActions();
					// With no actions there is nothing to pick, so the branch returns without a
					// message.
					if (actions.isEmpty())
						return;
					String[] names = new String[actions.size()];
					for (int i = 0; i < names.length; i++)
						names[i] = (i + 1) + " " + actions.get(i).getName();
					Object chosen = JOptionPane.showInputDialog(frame, "Classification action", "Edit classification action", JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
					if (chosen == null)
						return;
					// The number before the first space, minus one, is the list index: "2
					// acceptor" selects actions.get(1).
					action = actions.get(Integer.parseInt(chosen.toString().split(" ")[0]) - 1);
				}
				SprClassificationActionPanel panel = new SprClassificationActionPanel(action);
				if (!showDialog(panel, "Classification action"))
					return;
				action = panel.getClassificationAction();
				// Only a new action is added here; for an edited one the panel works on the chosen
				// action.
				if (source == addActionItem)
					flow.addClassificationAction(action);
			}
			// Reached only after OK in one of the Edit dialogs.
			writeConfiguration(flow);
		}
	}
}

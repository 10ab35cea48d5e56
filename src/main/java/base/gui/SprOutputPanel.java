/*
 * Collects two output settings: where program output goes and the lowest log level shown. Radio
 * buttons in two groups update the output and of fields, which other code reads through the
 * getters. The file row is enabled only while output to a file is selected, and getOutputFile
 * returns the path typed or chosen there.
 */
package base.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SprOutputPanel extends JPanel implements ActionListener {

	/**
	 * Per the button labels, STANDARD sends output to the command line, TO_FILE to the file named
	 * in the path field and TO_FRAME_CONSOLE to the GUI.
	 */
	public static enum OUTPUT { TO_FILE, TO_FRAME_CONSOLE, STANDARD};

	/**
	 * Declared from least to most severe; per the button labels each mode shows its own level and
	 * all later ones, so INFO shows INFO, WARN, ERROR and FATAL.
	 */
	public static enum OUTPUT_FILTER { DEBUG, INFO, WARN, ERROR, FATAL}

	/**
	 * These defaults match the buttons selected at construction: gui output and debug mode.
	 */
	private OUTPUT output = OUTPUT.TO_FRAME_CONSOLE;
	private OUTPUT_FILTER of = OUTPUT_FILTER.DEBUG;

	private JRadioButton debugButton = null;
	private JRadioButton infoButton = null;
	private JRadioButton warnButton = null;
	private JRadioButton errorButton = null;
	private JRadioButton fatalButton = null;
	private JRadioButton standardButton = null;
	private JRadioButton toFileButton = null;
	private JRadioButton toFrameButton = null;
	private JButton chooseFileButton = null;
	private JTextField chooseFileField = null;

	public static final long serialVersionUID = 1254486l;

	public SprOutputPanel(){
		super();
		this.chooseFileButton = new JButton("Choose output-file");
		this.chooseFileField = new JTextField(40);
		// Default path shown before the user picks a file; getOutputFile returns it even while the
		// field is disabled.
		this.chooseFileField.setText("./output.txt");
		this.chooseFileButton.addActionListener(this);
		// Must come after both file widgets exist, since setFileEnabled touches them; the row
		// starts disabled to match the preselected gui output.
		this.setFileEnabled(false);
		this.standardButton = new JRadioButton("Redirect FunSiP output to commandline",false);
		this.toFileButton = new JRadioButton("Redirect FunSiP output to file",false);
		this.toFrameButton = new JRadioButton("Redirect FunSiP output to gui", true);
		// One group per setting makes the options within each setting mutually exclusive.
		ButtonGroup bgroup = new ButtonGroup();
		bgroup.add(this.standardButton);
		bgroup.add(this.toFileButton);
		bgroup.add(this.toFrameButton);
		this.standardButton.addActionListener(this);
		this.toFileButton.addActionListener(this);
		this.toFrameButton.addActionListener(this);
		this.debugButton = new JRadioButton("Debug mode  -- shows { DEBUG, INFO, WARN, ERROR, FATAL }",true);
		this.infoButton = new JRadioButton("Info mode       -- shows { INFO, WARN, ERROR, FATAL }",false);
		this.warnButton = new JRadioButton("Warn mode    -- shows { WARN, ERROR, FATAL }",false);
		this.errorButton = new JRadioButton("Error mode     -- shows { ERROR, FATAL }",false);
		this.fatalButton = new JRadioButton("Fatal mode     -- shows { FATAL }",false);
		ButtonGroup group2 = new ButtonGroup();
		group2.add(this.debugButton);
		group2.add(this.infoButton);
		group2.add(this.warnButton);
		group2.add(this.errorButton);
		group2.add(this.fatalButton);
		this.debugButton.addActionListener(this);
		this.infoButton.addActionListener(this);
		this.warnButton.addActionListener(this);
		this.errorButton.addActionListener(this);
		this.fatalButton.addActionListener(this);
		this.setLayout(new BorderLayout());
		JPanel topPanel = new JPanel(new GridLayout(6,1));
		topPanel.setBorder(BorderFactory.createEtchedBorder());
		topPanel.add(this.debugButton);
		topPanel.add(this.infoButton);
		topPanel.add(this.warnButton);
		topPanel.add(this.errorButton);
		topPanel.add(this.fatalButton);
		topPanel.add(new JLabel(""));

		JPanel upPanel = new JPanel(new GridLayout(4,1));
		upPanel.setBorder(BorderFactory.createEtchedBorder());
		JPanel downPanel = new JPanel(new BorderLayout());
		downPanel.setBorder(BorderFactory.createEtchedBorder());
		upPanel.add(this.standardButton);
		upPanel.add(this.toFileButton);
		upPanel.add(this.toFrameButton);
		upPanel.add(new JLabel(""));
		downPanel.add(this.chooseFileButton, BorderLayout.CENTER);
		downPanel.add(this.chooseFileField, BorderLayout.SOUTH);
		this.add(topPanel, BorderLayout.NORTH);
		this.add(upPanel, BorderLayout.CENTER);
		this.add(downPanel, BorderLayout.SOUTH);
	}

	/**
	 * Enables or disables the chooser button and path field together so they never disagree.
	 */
	public void setFileEnabled(boolean enabled) {
		this.chooseFileButton.setEnabled(enabled);
		this.chooseFileField.setEnabled(enabled);		
	}

	/**
	 * Each button writes its setting at once, so the getters reflect the last click without any
	 * confirm step.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(this.standardButton)){
			this.output = OUTPUT.STANDARD;
			this.setFileEnabled(false);
		}
		else if (e.getSource().equals(this.toFileButton)){
			this.output = OUTPUT.TO_FILE;
			// Only the file option unlocks the path row; the other two output options lock it
			// again.
			this.setFileEnabled(true);
		}
		else if (e.getSource().equals(this.toFrameButton)){
			this.output = OUTPUT.TO_FRAME_CONSOLE;
			this.setFileEnabled(false);
		}
		else if (e.getSource().equals(this.debugButton)){
			this.of = OUTPUT_FILTER.DEBUG;
		}
		else if (e.getSource().equals(this.infoButton)){
			this.of = OUTPUT_FILTER.INFO;
		}
		else if (e.getSource().equals(this.warnButton)){
			this.of = OUTPUT_FILTER.WARN;
		}
		else if (e.getSource().equals(this.errorButton)){
			this.of = OUTPUT_FILTER.ERROR;
		}
		else if (e.getSource().equals(this.fatalButton)){
			this.of = OUTPUT_FILTER.FATAL;
		}
		else if (e.getSource().equals(this.chooseFileButton)){
			// Any file may be picked, not only directories; a cancelled dialog leaves the field
			// unchanged.
			JFileChooser chooser=new JFileChooser();
			int ret = chooser.showOpenDialog(this);
			if (ret == JFileChooser.APPROVE_OPTION){
				String s = chooser.getSelectedFile().getPath();
				this.chooseFileField.setText(s);
			}
		}
	}

	public String getOutputFile(){
		return this.chooseFileField.getText();
	}

	public OUTPUT getOutput() {
		return output;
	}

	/**
	 * Sets the value returned by getOutput without touching the radio buttons or the file row.
	 */
	public void setOutput(OUTPUT output) {
		this.output = output;
	}

	public OUTPUT_FILTER getOf() {
		return of;
	}

	/**
	 * Sets the value returned by getOf without changing which filter button is selected.
	 */
	public void setOf(OUTPUT_FILTER of) {
		this.of = of;
	}

	
}

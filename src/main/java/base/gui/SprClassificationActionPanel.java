/*
 * Builds a scrollable Swing form for viewing and editing one ClassificationAction, with thirty
 * rows that each pair a checkbox with a text field, combo box or file-chooser button. The
 * constructor lays out every row through createContent and, when given an action, copies its
 * values into the widgets and unchecks rows whose values are marked absent. Each checkbox's action
 * event goes to actionPerformed, which enables or disables the rest of that row via
 * setAccordingToCheck; button events open file choosers or the feature dialog.
 * getClassificationAction calls fillClassificationAction to copy checked, filled-in rows back into
 * the held action and returns that same object, while keyTyped filters what can be typed into the
 * integer fields.
 */
package base.gui;

import base.ClassificationAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

import util.featureSelection.FeatureSelectionStub;

/**
 * The panel is its own listener: it receives ActionEvents from every row checkbox and every
 * button, and KeyEvents from the fields that hold integers.
 */
public class SprClassificationActionPanel extends JPanel implements ActionListener,KeyListener{

	public static final long serialVersionUID = 1125485465l;
	
	/**
	 * Shared by every file button except the output directory one; because it is one instance, it
	 * reopens in the folder last browsed rather than going back to the working directory.
	 */
	private JFileChooser fc = new JFileChooser("./");
	
	/**
	 * setDimensionsObject pins each row panel to 690x35 and each label checkbox to 200x35, so the
	 * inputs of all rows start at the same horizontal offset.
	 */
	private Dimension minDimPanel = new Dimension(690,35);
	private Dimension minDimCheck = new Dimension(200,35);

	//name
	private JPanel namePanel = null;
	/**
	 * Every row follows this pattern: the checkbox switches the row's other widgets on and off and
	 * also decides whether fillClassificationAction copies the row's value, and the panel is what
	 * setAccordingToCheck walks.
	 */
	private JCheckBox nameCheck = null;
	private JTextField nameField = null;

	// classification name
	private JPanel classificationNamePanel = null;
	private JCheckBox classificationNameCheck = null;
	private JTextField classificationNameField = null;
	
	//classifier type
	private JPanel classifierTypePanel = null;
	private JCheckBox classifierTypeCheck = null;
	/**
	 * Items are the text of enum constants; the prefill selects one by the action's toString, and
	 * fillClassificationAction hands the chosen string back to the setter.
	 */
	private JComboBox classifierTypeBox = null;
	
	//classifier options
	private JPanel classifierOptionsPanel = null;
	private JCheckBox classifierOptionsCheck = null;
	/**
	 * Holds the classifier options as one space-separated string, which is split on single spaces
	 * when written back.
	 */
	private JTextField classifierOptionsField = null;
	
	//command
	private JPanel commandPanel = null;
	private JCheckBox commandCheck = null;
	private JComboBox commandBox = null;
	
	//Classification features
	private JPanel classificationFeaturePanel = null;
	private JCheckBox classificationFeatureCheck = null;
	private JButton classificationFeatureButton = null;
	/**
	 * Never placed in this panel's layout; it is built once from the constructor's action and
	 * shown inside a message dialog each time the edit button is pressed.
	 */
	private SprClassificationFeaturePanel cfp = null;
	
	//positive training file field
	private JPanel positiveTrainingFilePanel = null;
	private JCheckBox positiveTrainingFileCheck = null;
	private JTextField positiveTrainingFileField = null;
	private JButton positiveTrainingFileButton = null;

	//negative training file field
	private JPanel negativeTrainingFilePanel = null;
	private JCheckBox negativeTrainingFileCheck = null;
	private JTextField negativeTrainingFileField = null;
	private JButton negativeTrainingFileButton = null;

	//positive training file secstruct field
	private JPanel positiveTrainingSSFilePanel = null;
	private JCheckBox positiveTrainingSSFileCheck = null;
	private JTextField positiveTrainingSSFileField = null;
	private JButton positiveTrainingSSFileButton = null;

	//negative training file secstruct field
	private JPanel negativeTrainingSSFilePanel = null;
	private JCheckBox negativeTrainingSSFileCheck = null;
	private JTextField negativeTrainingSSFileField = null;
	private JButton negativeTrainingSSFileButton = null;
	
	//Output directory
	private JPanel outputDirPanel = null;
	private JCheckBox outputDirCheck = null;
	private JTextField outputDirField = null;
	private JButton outputDirButton = null;

	//Functional site pos
	private JPanel functionalSitePanel = null;
	private JCheckBox functionalSiteCheck = null;
	/**
	 * Typed input is filtered by keyTyped, and the value is copied only when isInteger accepts the
	 * text.
	 */
	private JTextField functionalSiteField = null;

	//Model file
	private JPanel modelFilePanel = null;
	private JCheckBox modelFileCheck = null;
	private JTextField modelFileField = null;
	private JButton modelFileButton = null;

	//Features output file
	private JPanel featuresOutputPanel = null;
	private JCheckBox featuresOutputCheck = null;
	private JTextField featuresOutputField = null;
	private JButton featuresOutputButton = null;

	//TestFilesPanel
	private JPanel testFilesPanel = null;
	private JCheckBox testFilesCheck = null;
	/**
	 * Space-separated list of test file paths, split into an array by fillClassificationAction;
	 * the search button replaces the whole text with one path.
	 */
	private JTextField testFilesField = null;
	private JButton testFilesButton = null;

	//Outputprediction
	private JPanel outputPredictionPanel = null;
	private JCheckBox outputPredictionCheck = null;
	/**
	 * Space-separated list of prediction output files; unlike the other file rows it has no
	 * chooser button.
	 */
	private JTextField outputPredictionField = null;

	//FileType
	private JPanel fileTypePanel = null;
	private JCheckBox fileTypeCheck = null;
	private JComboBox fileTypeCombo = null;

	//StrandPanel
	private JPanel strandPanel = null;
	private JCheckBox strandCheck = null;
	private JComboBox strandCombo = null;

	//CrossvalidationPanel
	private JPanel crossvalidationPanel = null;
	private JCheckBox crossvalidationCheck = null;
	private JTextField crossvalidationField = null;

	//CrossvalidationComplexPanel
	private JPanel crossvalidationComplexPanel = null;
	private JCheckBox crossvalidationComplexCheck = null;
	/**
	 * Offers "FALSE" and "TRUE", mapped to the boolean complexity flag by comparing against
	 * "TRUE".
	 */
	private JComboBox crossvalidationComplexCombo = null;

	//PositiveAmountPanel
	private JPanel positiveAmountPanel = null;
	private JCheckBox positiveAmountCheck = null;
	private JTextField positiveAmountField = null;

	//NegativeAmountPanel
	private JPanel negativeAmountPanel = null;
	private JCheckBox negativeAmountCheck = null;
	private JTextField negativeAmountField = null;
	
	//ClassificationPatternPanel
	private JPanel classificationPatternPanel = null;
	private JCheckBox classificationPatternCheck = null;
	private JTextField classificationPatternField = null;
	
	//ClassificationPatternLocationPanel
	private JPanel classificationPatternLocPanel = null;
	private JCheckBox classificationPatternLocCheck = null;
	private JTextField classificationPatternLocField = null;

	//ClassificationPatternOutputPanel
	private JPanel classificationPatternOutPanel = null;
	private JCheckBox classificationPatternOutCheck = null;
	/**
	 * Forward and reverse output values sit in two fields and are written only as a pair, see
	 * fillClassificationAction.
	 */
	private JTextField classificationPatternOutField1 = null;
	private JTextField classificationPatternOutField2 = null;

	//FeatureSelectionTypePanel
	private JPanel featureSelectionTypePanel = null;
	private JCheckBox featureSelectionTypeCheck = null;
	/**
	 * Its first item, NO_FEATURE_SELECTION, is what the prefill treats as feature selection being
	 * off.
	 */
	private JComboBox featureSelectionTypeCombo = null;

	//FeatureSelectionPurposePanel
	private JPanel featureSelectionPurposePanel = null;
	private JCheckBox featureSelectionPurposeCheck = null;
	private JComboBox featureSelectionPurposeCombo = null;

	//FeatureSelectionInputFilePanel
	private JPanel featureSelectionInputFilePanel = null;
	private JCheckBox featureSelectionInputFileCheck = null;
	private JTextField featureSelectionInputFileField = null;
	private JButton featureSelectionInputFileButton = null;


	//FeatureSelectionOutputFilePanel
	private JPanel featureSelectionOutputFilePanel = null;
	private JCheckBox featureSelectionOutputFileCheck = null;
	private JTextField featureSelectionOutputFileField = null;

	//MaxFeatureCountPanel
	private JPanel featureSelectionMaxFeatPanel = null;
	private JCheckBox featureSelectionMaxFeatCheck = null;
	/**
	 * Holds the maximum feature count; -1 in the action means unset and unchecks this row.
	 */
	private JTextField featureSelectionMaxFeatField = null;
	
	
	/**
	 * The same object passed to the constructor, or a new action when none was passed.
	 * fillClassificationAction writes into it, so the caller's instance is changed in place.
	 */
	private ClassificationAction classifAction = null;
	
	/**
	 * Setting minimum, maximum and preferred size to the same value keeps layout managers from
	 * stretching or squeezing the component; FlowLayout, for instance, sizes each child from its
	 * preferred size.
	 */
	private void setDimensionsObject(JComponent c, Dimension d){
		c.setMaximumSize(d);
		c.setMinimumSize(d);
		c.setPreferredSize(d);
	}
	
	/**
	 * Builds all thirty rows in a fixed order, then prefills them when ca is not null. Rows start
	 * checked and enabled, and only the prefill step unchecks any, so a null ca leaves every row
	 * checked with empty fields and each combo on its first item.
	 */
	private void createContent(ClassificationAction ca){

		setLayout(new BorderLayout());
		// Thirty grid rows match the thirty row panels added below; GridLayout derives the column
		// count from the row count, so a thirty-first panel would give ceil(31/30) = 2 columns and
		// split the form sideways.
		JPanel mainContent = new JPanel(new GridLayout(30,1));

		// One left-aligned FlowLayout serves all row panels, so any change to its alignment or
		// gaps applies to every row at once.
		FlowLayout lay = new FlowLayout();
		lay.setAlignment(FlowLayout.LEFT);
		namePanel = new JPanel(lay);
		setDimensionsObject(namePanel,minDimPanel);
		nameCheck = new JCheckBox("Name :");
		setDimensionsObject(nameCheck,minDimCheck);
		// Checked by default; the prefill at the end of this method unchecks rows through exclude,
		// which also disables their inputs.
		nameCheck.setSelected(true);
		nameCheck.addActionListener(this);
		nameField = new JTextField(20);
		namePanel.add(nameCheck);
		namePanel.add(nameField);
		mainContent.add(namePanel);

		classificationNamePanel = new JPanel(lay);
		setDimensionsObject(classificationNamePanel,minDimPanel);
		classificationNameCheck = new JCheckBox("Classification Name :");
		setDimensionsObject(classificationNameCheck,minDimCheck);
		classificationNameCheck.setSelected(true);
		classificationNameCheck.addActionListener(this);
		classificationNameField = new JTextField(20);
		classificationNamePanel.add(classificationNameCheck);
		classificationNamePanel.add(classificationNameField);
		mainContent.add(classificationNamePanel);
		
		classifierTypePanel = new JPanel(lay);
		setDimensionsObject(classifierTypePanel,minDimPanel);
		classifierTypeCheck = new JCheckBox("Classifier type :");
		setDimensionsObject(classifierTypeCheck,minDimCheck);
		classifierTypeCheck.setSelected(true);
		classifierTypeCheck.addActionListener(this);
		// Only one classifier type is offered, so the prefill can select nothing else; a type name
		// not in this list leaves the non-editable combo on its current item.
		String[] classifierTypePossibleValues = {"WEKASVM"};
		classifierTypeBox = new JComboBox(classifierTypePossibleValues);
		classifierTypePanel.add(classifierTypeCheck);
		classifierTypePanel.add(classifierTypeBox);
		mainContent.add(classifierTypePanel);
		
		classifierOptionsPanel = new JPanel(lay);
		setDimensionsObject(classifierOptionsPanel,minDimPanel);
		classifierOptionsCheck = new JCheckBox("Classifier options :");
		setDimensionsObject(classifierOptionsCheck,minDimCheck);
		classifierOptionsCheck.setSelected(true);
		classifierOptionsCheck.addActionListener(this);
		classifierOptionsField = new JTextField(20);
		classifierOptionsPanel.add(classifierOptionsCheck);
		classifierOptionsPanel.add(classifierOptionsField);
		mainContent.add(classifierOptionsPanel);
		
		commandPanel = new JPanel(lay);
		setDimensionsObject(commandPanel,minDimPanel);
		commandCheck = new JCheckBox("Command :");
		setDimensionsObject(commandCheck,minDimCheck);
		commandCheck.setSelected(true);
		commandCheck.addActionListener(this);
		// BUILD_MODEL is first, so it is what the combo shows when no action is given.
		String[] commandPossibleValues = {"BUILD_MODEL","LOAD_MODEL"};
		commandBox = new JComboBox(commandPossibleValues);
		commandPanel.add(commandCheck);
		commandPanel.add(commandBox);
		mainContent.add(commandPanel);
		
		classificationFeaturePanel = new JPanel(lay);
		setDimensionsObject(classificationFeaturePanel,minDimPanel);
		classificationFeatureCheck = new JCheckBox("ClassificationFeatures :");
		setDimensionsObject(classificationFeatureCheck,minDimCheck);
		classificationFeatureCheck.setSelected(true);
		classificationFeatureCheck.addActionListener(this);
		classificationFeatureButton = new JButton("Edit classificationFeatures");
		// This button sits in classificationFeaturePanel, so unchecking the row disables it along
		// with the rest of that panel.
		classificationFeatureButton.addActionListener(this);
		classificationFeaturePanel.add(classificationFeatureCheck);
		classificationFeaturePanel.add(classificationFeatureButton);
		mainContent.add(classificationFeaturePanel);
		
		// Built from ca, which may be null at this point, with a fixed 500x200 size.
		cfp = new SprClassificationFeaturePanel(ca,new Dimension(500,200));
		
		positiveTrainingFilePanel = new JPanel(lay);
		setDimensionsObject(positiveTrainingFilePanel,minDimPanel);
		positiveTrainingFileCheck = new JCheckBox("Positive training file :");
		setDimensionsObject(positiveTrainingFileCheck,minDimCheck);
		positiveTrainingFileCheck.setSelected(true);
		positiveTrainingFileCheck.addActionListener(this);
		// Path fields are 30 columns wide, name and option fields 20, and integer fields 10.
		positiveTrainingFileField = new JTextField(30);
		positiveTrainingFileButton = new JButton("Search file");
		positiveTrainingFileButton.addActionListener(this);
		positiveTrainingFilePanel.add(positiveTrainingFileCheck);
		positiveTrainingFilePanel.add(positiveTrainingFileField);
		positiveTrainingFilePanel.add(positiveTrainingFileButton);
		mainContent.add(positiveTrainingFilePanel);
		
		negativeTrainingFilePanel = new JPanel(lay);
		setDimensionsObject(negativeTrainingFilePanel,minDimPanel);
		negativeTrainingFileCheck = new JCheckBox("Negative training file :");
		setDimensionsObject(negativeTrainingFileCheck,minDimCheck);
		negativeTrainingFileCheck.setSelected(true);
		negativeTrainingFileCheck.addActionListener(this);
		negativeTrainingFileField = new JTextField(30);
		negativeTrainingFileButton = new JButton("Search file");
		negativeTrainingFileButton.addActionListener(this);
		negativeTrainingFilePanel.add(negativeTrainingFileCheck);
		negativeTrainingFilePanel.add(negativeTrainingFileField);
		negativeTrainingFilePanel.add(negativeTrainingFileButton);
		mainContent.add(negativeTrainingFilePanel);
		
		positiveTrainingSSFilePanel = new JPanel(lay);
		setDimensionsObject(positiveTrainingSSFilePanel,minDimPanel);
		positiveTrainingSSFileCheck = new JCheckBox("Positive training file SecStruct :");
		setDimensionsObject(positiveTrainingSSFileCheck,minDimCheck);
		positiveTrainingSSFileCheck.setSelected(true);
		positiveTrainingSSFileCheck.addActionListener(this);
		positiveTrainingSSFileField = new JTextField(30);
		positiveTrainingSSFileButton = new JButton("Search file");
		positiveTrainingSSFileButton.addActionListener(this);
		positiveTrainingSSFilePanel.add(positiveTrainingSSFileCheck);
		positiveTrainingSSFilePanel.add(positiveTrainingSSFileField);
		positiveTrainingSSFilePanel.add(positiveTrainingSSFileButton);
		mainContent.add(positiveTrainingSSFilePanel);
		
		negativeTrainingSSFilePanel = new JPanel(lay);
		setDimensionsObject(negativeTrainingSSFilePanel,minDimPanel);
		negativeTrainingSSFileCheck = new JCheckBox("Negative training file SecStruct :");
		setDimensionsObject(negativeTrainingSSFileCheck,minDimCheck);
		negativeTrainingSSFileCheck.setSelected(true);
		negativeTrainingSSFileCheck.addActionListener(this);
		negativeTrainingSSFileField = new JTextField(30);
		negativeTrainingSSFileButton = new JButton("Search file");
		negativeTrainingSSFileButton.addActionListener(this);
		negativeTrainingSSFilePanel.add(negativeTrainingSSFileCheck);
		negativeTrainingSSFilePanel.add(negativeTrainingSSFileField);
		negativeTrainingSSFilePanel.add(negativeTrainingSSFileButton);
		mainContent.add(negativeTrainingSSFilePanel);
		
		outputDirPanel = new JPanel(lay);
		setDimensionsObject(outputDirPanel,minDimPanel);
		outputDirCheck = new JCheckBox("Output directory :");
		setDimensionsObject(outputDirCheck,minDimCheck);
		outputDirCheck.setSelected(true);
		outputDirCheck.addActionListener(this);
		outputDirField = new JTextField(30);
		// Unlike the file buttons, this one opens its own chooser restricted to directories, see
		// actionPerformed.
		outputDirButton = new JButton("Search directory");
		outputDirButton.addActionListener(this);
		outputDirPanel.add(outputDirCheck);
		outputDirPanel.add(outputDirField);
		outputDirPanel.add(outputDirButton);
		mainContent.add(outputDirPanel);
		
		functionalSitePanel = new JPanel(lay);
		setDimensionsObject(functionalSitePanel,minDimPanel);
		functionalSiteCheck = new JCheckBox("Functional site position (training):");
		setDimensionsObject(functionalSiteCheck,minDimCheck);
		functionalSiteCheck.setSelected(true);
		functionalSiteCheck.addActionListener(this);
		functionalSiteField = new JTextField(10);
		// Only integer fields get the key filter; the free-text pattern field further down does
		// not.
		functionalSiteField.addKeyListener(this);
		functionalSitePanel.add(functionalSiteCheck);
		functionalSitePanel.add(functionalSiteField);
		mainContent.add(functionalSitePanel);
		
		modelFilePanel = new JPanel(lay);
		setDimensionsObject(modelFilePanel,minDimPanel);
		modelFileCheck = new JCheckBox("Model file :");
		setDimensionsObject(modelFileCheck,minDimCheck);
		modelFileCheck.setSelected(true);
		modelFileCheck.addActionListener(this);
		modelFileField = new JTextField(30);
		modelFileButton = new JButton("Search file");
		modelFileButton.addActionListener(this);
		modelFilePanel.add(modelFileCheck);
		modelFilePanel.add(modelFileField);
		modelFilePanel.add(modelFileButton);
		mainContent.add(modelFilePanel);
		
		featuresOutputPanel = new JPanel(lay);
		setDimensionsObject(featuresOutputPanel,minDimPanel);
		featuresOutputCheck = new JCheckBox("Features outputfile:");
		setDimensionsObject(featuresOutputCheck,minDimCheck);
		featuresOutputCheck.setSelected(true);
		featuresOutputCheck.addActionListener(this);
		featuresOutputField = new JTextField(30);
		featuresOutputButton = new JButton("Search file");
		featuresOutputButton.addActionListener(this);
		featuresOutputPanel.add(featuresOutputCheck);
		featuresOutputPanel.add(featuresOutputField);
		featuresOutputPanel.add(featuresOutputButton);
		mainContent.add(featuresOutputPanel);
		
		testFilesPanel = new JPanel(lay);
		setDimensionsObject(testFilesPanel,minDimPanel);
		testFilesCheck = new JCheckBox("Test files:");
		setDimensionsObject(testFilesCheck,minDimCheck);
		testFilesCheck.setSelected(true);
		testFilesCheck.addActionListener(this);
		testFilesField = new JTextField(30);
		testFilesButton = new JButton("Search file");
		testFilesButton.addActionListener(this);
		testFilesPanel.add(testFilesCheck);
		testFilesPanel.add(testFilesField);
		testFilesPanel.add(testFilesButton);
		mainContent.add(testFilesPanel);

		outputPredictionPanel = new JPanel(lay);
		setDimensionsObject(outputPredictionPanel,minDimPanel);
		outputPredictionCheck = new JCheckBox("Output prediction files:");
		setDimensionsObject(outputPredictionCheck,minDimCheck);
		outputPredictionCheck.setSelected(true);
		outputPredictionCheck.addActionListener(this);
		outputPredictionField = new JTextField(30);
		outputPredictionPanel.add(outputPredictionCheck);
		outputPredictionPanel.add(outputPredictionField);
		mainContent.add(outputPredictionPanel);

		fileTypePanel = new JPanel(lay);
		setDimensionsObject(fileTypePanel,minDimPanel);
		fileTypeCheck = new JCheckBox("File type:");
		setDimensionsObject(fileTypeCheck,minDimCheck);
		fileTypeCheck.setSelected(true);
		fileTypeCheck.addActionListener(this);
		// File type and strand combos are selected by the action's enum toString during the
		// prefill and written back as strings; neither row is ever unchecked by the prefill.
		String[] possibleFileTypes = {"FASTA","EMBL"};
		fileTypeCombo = new JComboBox(possibleFileTypes);
		fileTypePanel.add(fileTypeCheck);
		fileTypePanel.add(fileTypeCombo);
		mainContent.add(fileTypePanel);

		strandPanel = new JPanel(lay);
		setDimensionsObject(strandPanel,minDimPanel);
		strandCheck = new JCheckBox("Strand :");
		setDimensionsObject(strandCheck,minDimCheck);
		strandCheck.setSelected(true);
		strandCheck.addActionListener(this);
		String[] possibleStrands = {"FORWARD","REVERSE","BOTH"};
		strandCombo = new JComboBox(possibleStrands);
		strandPanel.add(strandCheck);
		strandPanel.add(strandCombo);
		mainContent.add(strandPanel);

		crossvalidationPanel = new JPanel(lay);
		setDimensionsObject(crossvalidationPanel,minDimPanel);
		crossvalidationCheck = new JCheckBox("Crossvalidation :");
		setDimensionsObject(crossvalidationCheck,minDimCheck);
		crossvalidationCheck.setSelected(true);
		crossvalidationCheck.addActionListener(this);
		crossvalidationField = new JTextField(10);
		crossvalidationField.addKeyListener(this);
		crossvalidationPanel.add(crossvalidationCheck);
		crossvalidationPanel.add(crossvalidationField);
		mainContent.add(crossvalidationPanel);
		
		crossvalidationComplexPanel = new JPanel(lay);
		setDimensionsObject(crossvalidationComplexPanel,minDimPanel);
		crossvalidationComplexCheck = new JCheckBox("Crossvalidation c:");
		setDimensionsObject(crossvalidationComplexCheck,minDimCheck);
		crossvalidationComplexCheck.setSelected(true);
		crossvalidationComplexCheck.addActionListener(this);
		// "FALSE" comes first so that both a fresh form and an excluded row show false.
		String[] possibleCrossvalComplex = {"FALSE","TRUE"};
		crossvalidationComplexCombo = new JComboBox(possibleCrossvalComplex);
		crossvalidationComplexPanel.add(crossvalidationComplexCheck);
		crossvalidationComplexPanel.add(crossvalidationComplexCombo);
		mainContent.add(crossvalidationComplexPanel);
		
		positiveAmountPanel = new JPanel(lay);
		setDimensionsObject(positiveAmountPanel,minDimPanel);
		positiveAmountCheck = new JCheckBox("positive training # :");
		setDimensionsObject(positiveAmountCheck,minDimCheck);
		positiveAmountCheck.setSelected(true);
		positiveAmountCheck.addActionListener(this);
		positiveAmountField = new JTextField(10);
		positiveAmountField.addKeyListener(this);
		positiveAmountPanel.add(positiveAmountCheck);
		positiveAmountPanel.add(positiveAmountField);
		mainContent.add(positiveAmountPanel);
		
		negativeAmountPanel = new JPanel(lay);
		setDimensionsObject(negativeAmountPanel,minDimPanel);
		negativeAmountCheck = new JCheckBox("negative training # :");
		setDimensionsObject(negativeAmountCheck,minDimCheck);
		negativeAmountCheck.setSelected(true);
		negativeAmountCheck.addActionListener(this);
		negativeAmountField = new JTextField(10);
		negativeAmountField.addKeyListener(this);
		negativeAmountPanel.add(negativeAmountCheck);
		negativeAmountPanel.add(negativeAmountField);
		mainContent.add(negativeAmountPanel);

		classificationPatternPanel = new JPanel(lay);
		setDimensionsObject(classificationPatternPanel,minDimPanel);
		classificationPatternCheck = new JCheckBox("Classification pattern :");
		setDimensionsObject(classificationPatternCheck,minDimCheck);
		classificationPatternCheck.setSelected(true);
		classificationPatternCheck.addActionListener(this);
		// The pattern is free text, so this field has no key listener, unlike the location and
		// output fields after it.
		classificationPatternField = new JTextField(10);
		classificationPatternPanel.add(classificationPatternCheck);
		classificationPatternPanel.add(classificationPatternField);
		mainContent.add(classificationPatternPanel);

		classificationPatternLocPanel = new JPanel(lay);
		setDimensionsObject(classificationPatternLocPanel,minDimPanel);
		classificationPatternLocCheck = new JCheckBox("Classification pattern location:");
		setDimensionsObject(classificationPatternLocCheck,minDimCheck);
		classificationPatternLocCheck.setSelected(true);
		classificationPatternLocCheck.addActionListener(this);
		classificationPatternLocField = new JTextField(10);
		classificationPatternLocField.addKeyListener(this);
		classificationPatternLocPanel.add(classificationPatternLocCheck);
		classificationPatternLocPanel.add(classificationPatternLocField);
		mainContent.add(classificationPatternLocPanel);

		classificationPatternOutPanel = new JPanel(lay);
		setDimensionsObject(classificationPatternOutPanel,minDimPanel);
		classificationPatternOutCheck = new JCheckBox("Pattern output location:");
		setDimensionsObject(classificationPatternOutCheck,minDimCheck);
		classificationPatternOutCheck.setSelected(true);
		classificationPatternOutCheck.addActionListener(this);
		classificationPatternOutField1 = new JTextField(10);
		// Two adjacent fields, the first for the forward value and the second for the reverse
		// value.
		classificationPatternOutField2 = new JTextField(10);
		classificationPatternOutField1.addKeyListener(this);
		classificationPatternOutField2.addKeyListener(this);
		classificationPatternOutPanel.add(classificationPatternOutCheck);
		classificationPatternOutPanel.add(classificationPatternOutField1);
		classificationPatternOutPanel.add(classificationPatternOutField2);
		mainContent.add(classificationPatternOutPanel);

		featureSelectionTypePanel = new JPanel(lay);
		setDimensionsObject(featureSelectionTypePanel,minDimPanel);
		featureSelectionTypeCheck = new JCheckBox("Feature selection type:");
		setDimensionsObject(featureSelectionTypeCheck,minDimCheck);
		featureSelectionTypeCheck.setSelected(true);
		featureSelectionTypeCheck.addActionListener(this);
		String[] possibleFeatSelTypes = {"NO_FEATURE_SELECTION","PRECOMPUTED_FILTER","SYMMETRICAL_UNCERTAINTY","CFS","INFORMATION_GAIN","CHI_SQUARED","GAIN_RATIO","RELIEF","FCBF"};
		featureSelectionTypeCombo = new JComboBox(possibleFeatSelTypes);
		featureSelectionTypePanel.add(featureSelectionTypeCheck);
		featureSelectionTypePanel.add(featureSelectionTypeCombo);
		mainContent.add(featureSelectionTypePanel);

		featureSelectionPurposePanel = new JPanel(lay);
		setDimensionsObject(featureSelectionPurposePanel,minDimPanel);
		featureSelectionPurposeCheck = new JCheckBox("Feature selection purpose:");
		setDimensionsObject(featureSelectionPurposeCheck,minDimCheck);
		featureSelectionPurposeCheck.setSelected(true);
		featureSelectionPurposeCheck.addActionListener(this);
		// The purpose is only prefilled when a feature selection type other than
		// NO_FEATURE_SELECTION is set.
		String[] possibleFeatSelPurps = {"USE_FILTER","WRITE_MINIMAL_FILTER","WRITE_FULL_FILTER","LOAD_FILTER","USE_AND_WRITE_FULL_FILTER"};
		featureSelectionPurposeCombo = new JComboBox(possibleFeatSelPurps);
		featureSelectionPurposePanel.add(featureSelectionPurposeCheck);
		featureSelectionPurposePanel.add(featureSelectionPurposeCombo);
		mainContent.add(featureSelectionPurposePanel);

		featureSelectionInputFilePanel = new JPanel(lay);
		setDimensionsObject(featureSelectionInputFilePanel,minDimPanel);
		featureSelectionInputFileCheck = new JCheckBox("Feature selection inputfile:");
		setDimensionsObject(featureSelectionInputFileCheck,minDimCheck);
		featureSelectionInputFileCheck.setSelected(true);
		featureSelectionInputFileCheck.addActionListener(this);
		featureSelectionInputFileField = new JTextField(30);
		featureSelectionInputFileButton = new JButton("Search file");
		featureSelectionInputFileButton.addActionListener(this);
		featureSelectionInputFilePanel.add(featureSelectionInputFileCheck);
		featureSelectionInputFilePanel.add(featureSelectionInputFileField);
		featureSelectionInputFilePanel.add(featureSelectionInputFileButton);
		mainContent.add(featureSelectionInputFilePanel);

		// No chooser button here; the output path has to be typed.
		featureSelectionOutputFilePanel = new JPanel(lay);
		setDimensionsObject(featureSelectionOutputFilePanel,minDimPanel);
		featureSelectionOutputFileCheck = new JCheckBox("Feature selection outputfile:");
		setDimensionsObject(featureSelectionOutputFileCheck,minDimCheck);
		featureSelectionOutputFileCheck.setSelected(true);
		featureSelectionOutputFileCheck.addActionListener(this);
		featureSelectionOutputFileField = new JTextField(30);
		featureSelectionOutputFilePanel.add(featureSelectionOutputFileCheck);
		featureSelectionOutputFilePanel.add(featureSelectionOutputFileField);
		mainContent.add(featureSelectionOutputFilePanel);
		
		featureSelectionMaxFeatPanel = new JPanel(lay);
		setDimensionsObject(featureSelectionMaxFeatPanel,minDimPanel);
		featureSelectionMaxFeatCheck = new JCheckBox("Max features :");
		setDimensionsObject(featureSelectionMaxFeatCheck,minDimCheck);
		featureSelectionMaxFeatCheck.setSelected(true);
		featureSelectionMaxFeatCheck.addActionListener(this);
		featureSelectionMaxFeatField = new JTextField(10);
		featureSelectionMaxFeatField.addKeyListener(this);
		featureSelectionMaxFeatPanel.add(featureSelectionMaxFeatCheck);
		featureSelectionMaxFeatPanel.add(featureSelectionMaxFeatField);
		mainContent.add(featureSelectionMaxFeatPanel);
		
		// The grid's preferred height is 30 rows of 35 pixels, 1050 in all, taller than the 600
		// the constructor sets for the panel, hence the scroll pane.
		JScrollPane scroll = new JScrollPane(mainContent);
		add(scroll);
		
		
		// With no action there is nothing to prefill, and every row stays checked.
		if (ca == null)
			return;
		
		//set it if it is set
		if (ca.getName() != null)
			nameField.setText(ca.getName());
		if (ca.getClassification_name() != null)
			classificationNameField.setText(ca.getClassification_name());
		classifierTypeBox.setSelectedItem(ca.getClassifier_type().toString());
		// Joins the options with a trailing space, so {"-C","1.0"} becomes "-C 1.0 ". String.split
		// drops trailing empty strings, so writing back gives {"-C","1.0"} again. A null array
		// unchecks the row instead.
		if (ca.getClassifier_options() != null){
			String res = "";
			String[] t = ca.getClassifier_options();
			for (int i =0;i<t.length;i++)
				res += t[i] + " ";
			classifierOptionsField.setText(res);
		}
		else
			exclude(classifierOptionsCheck,classifierOptionsPanel);
		// The command combo is selected by enum name, like the classifier type above.
		commandBox.setSelectedItem(ca.getCommand().toString());
		if (ca.getPositive_training_file() != null)
			positiveTrainingFileField.setText(ca.getPositive_training_file());
		else
			exclude(positiveTrainingFileCheck,positiveTrainingFilePanel);
		if (ca.getNegative_training_file() != null)
			negativeTrainingFileField.setText(ca.getNegative_training_file());
		else
			exclude(negativeTrainingFileCheck,negativeTrainingFilePanel);
		if (ca.getPositive_training_file_secstruct() != null)
			positiveTrainingSSFileField.setText(ca.getPositive_training_file_secstruct());
		else
			exclude(positiveTrainingSSFileCheck,positiveTrainingSSFilePanel);
		if (ca.getNegative_training_file_secstruct() != null)
			negativeTrainingSSFileField.setText(ca.getNegative_training_file_secstruct());
		else
			exclude(negativeTrainingSSFileCheck,negativeTrainingSSFilePanel);
		// Output directory, functional site, model file and features output stay checked even when
		// unset; with their fields blank or non-numeric, fillClassificationAction copies nothing
		// for them.
		if (ca.getOutputdirectory() != null)
			outputDirField.setText(ca.getOutputdirectory());
		// -1 marks an unset integer here, as for the fold count, training amounts and max
		// features; a position of 12 shows as "12".
		if (ca.getTraining_functional_site_position() != -1)
			functionalSiteField.setText(""+ca.getTraining_functional_site_position());
		if (ca.getModel_file() != null)
			modelFileField.setText(ca.getModel_file());
		if (ca.getFeatures_output_file() != null)
			featuresOutputField.setText(ca.getFeatures_output_file());
		// Test files and prediction output files are joined the same way as the classifier options
		// and unchecked when null.
		if (ca.getTestfiles() != null){
			String res = "" ;
			String[] temp = ca.getTestfiles();
			for (int i =0;i<temp.length;i++)
				res += temp[i] + " ";
			testFilesField.setText(res);
		}
		else
			exclude(testFilesCheck,testFilesPanel);
		if (ca.getPredictionOutputFiles() != null){
			String res = "" ;
			String[] temp = ca.getPredictionOutputFiles();
			for (int i =0;i<temp.length;i++)
				res += temp[i] + " ";
			outputPredictionField.setText(res);
		}
		else
			exclude(outputPredictionCheck,outputPredictionPanel);
		// Strand and file type always end up with some item selected, so fillClassificationAction
		// writes them back whenever their rows are checked.
		fileTypeCombo.setSelectedItem(ca.getTestfiles_filetype().toString());
		strandCombo.setSelectedItem(ca.getStrand().toString());
		if (ca.getCrossvalidation_fold() != -1)
			crossvalidationField.setText(""+ca.getCrossvalidation_fold());
		else
			exclude(crossvalidationCheck,crossvalidationPanel);
		// Only true is shown: a false flag unchecks the row, leaving the combo on its default
		// "FALSE".
		if (ca.isComplexityCrossvalidation())
			crossvalidationComplexCombo.setSelectedItem("TRUE");
		else
			exclude(crossvalidationComplexCheck,crossvalidationComplexPanel);
		if (ca.getPositive_training_amount() != -1)
			positiveAmountField.setText(""+ca.getPositive_training_amount());
		else
			exclude(positiveAmountCheck,positiveAmountPanel);
		if (ca.getNegative_training_amount() != -1)
			negativeAmountField.setText(""+ca.getNegative_training_amount());
		else
			exclude(negativeAmountCheck,negativeAmountPanel);
		if (ca.getPattern() != null)
			classificationPatternField.setText(ca.getPattern());
		// Pattern location uses 0, not -1, as its unset value; any other value, negatives
		// included, is shown.
		if (ca.getPattern_classification_location() == 0)
			exclude(classificationPatternLocCheck,classificationPatternLocPanel);
		else
			classificationPatternLocField.setText(ca.getPattern_classification_location()+"");
		int cpo1 = ca.getPattern_classification_output_f();
		int cpo2 = ca.getPattern_classification_output_r();
		// The pair counts as unset only when both are 0; if either is non-zero both are shown,
		// e.g. f = 5 and r = 0 give "5" and "0".
		if (cpo1 == 0 && cpo2 == 0)
			exclude(classificationPatternOutCheck,classificationPatternOutPanel);
		else{
			classificationPatternOutField1.setText(""+cpo1);
			classificationPatternOutField2.setText(""+cpo2);
		}
		// With no feature selection all five feature selection rows are unchecked, so
		// fillClassificationAction leaves the action's feature selection alone unless the user
		// checks those rows again.
		if (ca.getFeatureSelection().getFeature_selection_type() == FeatureSelectionStub.FEATURE_SELECTION_TYPE.NO_FEATURE_SELECTION){
			exclude(featureSelectionTypeCheck,featureSelectionTypePanel);
			exclude(featureSelectionPurposeCheck,featureSelectionPurposePanel);
			exclude(featureSelectionInputFileCheck,featureSelectionInputFilePanel);
			exclude(featureSelectionOutputFileCheck,featureSelectionOutputFilePanel);
			exclude(featureSelectionMaxFeatCheck,featureSelectionMaxFeatPanel);			
		}
		else{
			// Type and purpose are selected by name; the three optional rows are each unchecked on
			// their own when unset (null file or a count of -1).
			featureSelectionTypeCombo.setSelectedItem(ca.getFeatureSelection().getFeature_selection_type().toString());
			featureSelectionPurposeCombo.setSelectedItem(ca.getFeatureSelection().getFeature_selection_purpose().toString());
			if (ca.getFeatureSelection().getFeature_selection_input_file() != null)
				featureSelectionInputFileField.setText(ca.getFeatureSelection().getFeature_selection_input_file());				
			else 
				exclude(featureSelectionInputFileCheck,featureSelectionInputFilePanel);
			if (ca.getFeatureSelection().getFeature_selection_output_file()!= null)
				featureSelectionOutputFileField.setText(ca.getFeatureSelection().getFeature_selection_output_file());
			else
				exclude(featureSelectionOutputFileCheck,featureSelectionOutputFilePanel);
			if (ca.getFeatureSelection().getMaxNumFeatures()!= -1)
				featureSelectionMaxFeatField.setText(""+ca.getFeatureSelection().getMaxNumFeatures());
			else
				exclude(featureSelectionMaxFeatCheck,featureSelectionMaxFeatPanel);			
		}
		
	}

	/**
	 * setSelected does not fire an ActionEvent, so actionPerformed never sees this change; the row
	 * is disabled by calling setAccordingToCheck directly with the now-false state.
	 */
	public void exclude(JCheckBox check, JPanel panel){
		check.setSelected(false);
		setAccordingToCheck(check.isSelected(),check,panel);
	}

	/**
	 * Returns the fixed text "ACTION\nEND\n" whatever the form holds; no field values are
	 * included.
	 */
	public String getCaString(){
		StringBuffer res = new StringBuffer();
		
		res.append("ACTION\n");
		res.append("END\n");

		
		return res.toString();
	}
	
	public SprClassificationActionPanel(ClassificationAction ca){
		
		// Fixes preferred and maximum size at 700x600; the minimum size is left to Swing.
		Dimension d = new Dimension(700,600);
		setPreferredSize(d);
		setMaximumSize(d);
		
		// The held action is the caller's object, so getClassificationAction edits it in place;
		// with no argument, a fresh action built with this class's log4j logger receives the
		// values.
		classifAction = ca == null ? new ClassificationAction(Logger.getLogger(getClass()), null) : ca;
		
		// createContent gets the original argument, not classifAction, so a null argument yields
		// blank fields rather than the new action's defaults.
		createContent(ca);
	}
	
	/**
	 * Accepts exactly what Integer.parseInt accepts: "12" and "-3" pass, while "", "1.5", "1-2"
	 * and "3000000000" (beyond the int range) fail. Callers test with it before parsing so bad
	 * text is skipped instead of throwing.
	 */
	public boolean isInteger(String t){
		if (t == null || t.equals(""))
			return false;
		try{
			Integer.parseInt(t);
		}catch(Exception exc){
			return false;
		}
		return true;
	}
	
	/**
	 * Copies each row into classifAction only if its checkbox is selected and its text is
	 * non-empty (text rows) or a valid integer (numeric rows); combo rows are copied whenever
	 * checked. A skipped row leaves the action's earlier value in place, so unchecking a row never
	 * clears a value.
	 */
	public void fillClassificationAction(){
		
		//set according to comps
		
		if (nameCheck.isSelected() && !nameField.getText().equals(""))
			classifAction.setName(nameField.getText());
		if (classificationNameCheck.isSelected() && !classificationNameField.getText().equals(""))
			classifAction.setClassification_name(classificationNameField.getText());
		// Each combo is built non-editable with at least one item and starts on its first item, so
		// getSelectedItem has a value here.
		if (classifierTypeCheck.isSelected())
			classifAction.setClassifier_type(classifierTypeBox.getSelectedItem().toString());
		// Split on single spaces: "-C 1.0 " gives {"-C","1.0"}, the same array the prefill joined.
		if (classifierOptionsCheck.isSelected() && !classifierOptionsField.getText().equals(""))
			classifAction.setClassifier_options(classifierOptionsField.getText().split(" "));
		if (commandCheck.isSelected())
			classifAction.setCommand(commandBox.getSelectedItem().toString());
		if (positiveTrainingFileCheck.isSelected() && !positiveTrainingFileField.getText().equals(""))
			classifAction.setPositive_training_file(positiveTrainingFileField.getText());
		if (negativeTrainingFileCheck.isSelected() && !negativeTrainingFileField.getText().equals(""))
			classifAction.setNegative_training_file(negativeTrainingFileField.getText());
		if (positiveTrainingSSFileCheck.isSelected() && !positiveTrainingSSFileField.getText().equals(""))
			classifAction.setPositive_training_file_secstruct(positiveTrainingSSFileField.getText());
		if (negativeTrainingSSFileCheck.isSelected() && !negativeTrainingSSFileField.getText().equals(""))
			classifAction.setNegative_training_file_secstruct(negativeTrainingSSFileField.getText());
		// Ensures a trailing slash: "out" becomes "out/", while "out/" is kept as it is.
		if (outputDirCheck.isSelected() && !outputDirField.getText().equals("")){
			String dir = outputDirField.getText();
			if (!dir.endsWith("/"))
				dir += "/";
			classifAction.setOutputdirectory(dir);
		}
		// Text that isInteger rejects, such as "abc" or a pasted "1.5", is ignored and the action
		// keeps its previous position.
		if (functionalSiteCheck.isSelected() && isInteger(functionalSiteField.getText()))
			classifAction.setTraining_functional_site_position(Integer.parseInt(functionalSiteField.getText()));
		if (modelFileCheck.isSelected() && !modelFileField.getText().equals(""))
			classifAction.setModel_file(modelFileField.getText());
		if (featuresOutputCheck.isSelected() && !featuresOutputField.getText().equals(""))
			classifAction.setFeatures_output_file(featuresOutputField.getText());
		if (testFilesCheck.isSelected() && !testFilesField.getText().equals(""))
			classifAction.setTestfiles(testFilesField.getText().split(" "));
		if (outputPredictionCheck.isSelected() && !outputPredictionField.getText().equals(""))
			classifAction.setPredictionOutputFiles(outputPredictionField.getText().split(" "));
		if (fileTypeCheck.isSelected())
			classifAction.setTestfiles_filetype(fileTypeCombo.getSelectedItem().toString());
		if (strandCheck.isSelected())
			classifAction.setStrand(strandCombo.getSelectedItem().toString());
		if (crossvalidationCheck.isSelected() && isInteger(crossvalidationField.getText()))
			classifAction.setCrossvalidation_fold(Integer.parseInt(crossvalidationField.getText()));
		// The flag is true only when "TRUE" is selected; "FALSE" gives false.
		if (crossvalidationComplexCheck.isSelected())
			classifAction.setComplexityCrossvalidation((crossvalidationComplexCombo.getSelectedItem().toString().equals("TRUE")));
		if (positiveAmountCheck.isSelected() && isInteger(positiveAmountField.getText()))
			classifAction.setPositive_training_amount(Integer.parseInt(positiveAmountField.getText()));
		if (negativeAmountCheck.isSelected() && isInteger(negativeAmountField.getText()))
			classifAction.setNegative_training_amount(Integer.parseInt(negativeAmountField.getText()));
		if (classificationPatternCheck.isSelected() && !classificationPatternField.getText().equals(""))
			classifAction.setPattern(classificationPatternField.getText());
		if (classificationPatternLocCheck.isSelected() && isInteger(classificationPatternLocField.getText()))
			classifAction.setPattern_classification_location(Integer.parseInt(classificationPatternLocField.getText()));
		// Both fields must parse; if either fails, neither output value is written.
		if (classificationPatternOutCheck.isSelected() && isInteger(classificationPatternOutField1.getText()) && isInteger(classificationPatternOutField2.getText())){
			classifAction.setPattern_classification_output_f(Integer.parseInt(classificationPatternOutField1.getText()));
			classifAction.setPattern_classification_output_r(Integer.parseInt(classificationPatternOutField2.getText()));
		}
		// When the prefill found no feature selection these rows are unchecked, so nothing from
		// here on runs unless the user checks them again.
		if (featureSelectionTypeCheck.isSelected())
			classifAction.getFeatureSelection().setFeature_selection_type(featureSelectionTypeCombo.getSelectedItem().toString());
		if (featureSelectionPurposeCheck.isSelected())
			classifAction.getFeatureSelection().setFeature_selection_purpose(featureSelectionPurposeCombo.getSelectedItem().toString());
		if (featureSelectionInputFileCheck.isSelected() && !featureSelectionInputFileField.getText().equals(""))
			classifAction.getFeatureSelection().setFeature_selection_input_file(featureSelectionInputFileField.getText());
		if (featureSelectionOutputFileCheck.isSelected() && !featureSelectionOutputFileField.getText().equals(""))
			classifAction.getFeatureSelection().setFeature_selection_output_file(featureSelectionOutputFileField.getText());
		if (featureSelectionMaxFeatCheck.isSelected() && isInteger(featureSelectionMaxFeatField.getText()))
			classifAction.getFeatureSelection().setMaxNumFeatures(Integer.parseInt(featureSelectionMaxFeatField.getText()));
		
	}
	
	/**
	 * Fills the action, then names it "Unnamed" when the name is still null or empty, and returns
	 * the same object held since construction; repeated calls return that one instance with the
	 * latest form values.
	 */
	public ClassificationAction getClassificationAction(){
		
		fillClassificationAction();
		
		if (classifAction.getName() == null || classifAction.getName().equals(""))
			classifAction.setName("Unnamed");
		
		return classifAction;
	}
	
	/**
	 * Enables or disables every direct child of the row panel except the checkbox, which must stay
	 * clickable so the row can be switched back on. Disabled fields keep their text;
	 * fillClassificationAction skips them because of the checkbox state, not the enabled state.
	 */
	public void setAccordingToCheck(boolean val, JCheckBox check, JPanel content){

		Component[] comps = content.getComponents();
		
		for (int i = 0; i < comps.length;i++){
			if (comps[i].equals(check))
				continue;
			comps[i].setEnabled(val);
		}
	}

	public void actionPerformed(ActionEvent e) {
		
	
		// Components do not override equals, so each test is an identity match against a stored
		// widget; every checkbox branch passes that row's own check and panel to
		// setAccordingToCheck.
		if (e.getSource().equals(nameCheck))
			setAccordingToCheck(nameCheck.isSelected(),nameCheck,namePanel);
		else if (e.getSource().equals(classificationNameCheck))
			setAccordingToCheck(classificationNameCheck.isSelected(),classificationNameCheck,classificationNamePanel);
		else if (e.getSource().equals(classifierTypeCheck))
			setAccordingToCheck(classifierTypeCheck.isSelected(),classifierTypeCheck,classifierTypePanel);
		else if (e.getSource().equals(classifierOptionsCheck))
			setAccordingToCheck(classifierOptionsCheck.isSelected(),classifierOptionsCheck,classifierOptionsPanel);
		else if (e.getSource().equals(commandCheck))
			setAccordingToCheck(commandCheck.isSelected(),commandCheck,commandPanel);
		else if (e.getSource().equals(classificationFeatureCheck))
			setAccordingToCheck(classificationFeatureCheck.isSelected(),classificationFeatureCheck,classificationFeaturePanel);
		else if (e.getSource().equals(positiveTrainingFileCheck))
			setAccordingToCheck(positiveTrainingFileCheck.isSelected(),positiveTrainingFileCheck,positiveTrainingFilePanel);
		else if (e.getSource().equals(negativeTrainingFileCheck))
			setAccordingToCheck(negativeTrainingFileCheck.isSelected(),negativeTrainingFileCheck,negativeTrainingFilePanel);
		else if (e.getSource().equals(positiveTrainingSSFileCheck))
			setAccordingToCheck(positiveTrainingSSFileCheck.isSelected(),positiveTrainingSSFileCheck,positiveTrainingSSFilePanel);
		else if (e.getSource().equals(negativeTrainingSSFileCheck))
			setAccordingToCheck(negativeTrainingSSFileCheck.isSelected(),negativeTrainingSSFileCheck,negativeTrainingSSFilePanel);
		else if (e.getSource().equals(outputDirCheck))
			setAccordingToCheck(outputDirCheck.isSelected(),outputDirCheck,outputDirPanel);
		else if (e.getSource().equals(functionalSiteCheck))
			setAccordingToCheck(functionalSiteCheck.isSelected(),functionalSiteCheck,functionalSitePanel);
		else if (e.getSource().equals(modelFileCheck))
			setAccordingToCheck(modelFileCheck.isSelected(),modelFileCheck,modelFilePanel);
		else if (e.getSource().equals(featuresOutputCheck))
			setAccordingToCheck(featuresOutputCheck.isSelected(),featuresOutputCheck,featuresOutputPanel);
		else if (e.getSource().equals(testFilesCheck))
			setAccordingToCheck(testFilesCheck.isSelected(),testFilesCheck,testFilesPanel);
		else if (e.getSource().equals(outputPredictionCheck))
			setAccordingToCheck(outputPredictionCheck.isSelected(),outputPredictionCheck,outputPredictionPanel);
		else if (e.getSource().equals(fileTypeCheck))
			setAccordingToCheck(fileTypeCheck.isSelected(),fileTypeCheck,fileTypePanel);
		else if (e.getSource().equals(strandCheck))
			setAccordingToCheck(strandCheck.isSelected(),strandCheck,strandPanel);
		else if (e.getSource().equals(crossvalidationCheck))
			setAccordingToCheck(crossvalidationCheck.isSelected(),crossvalidationCheck,crossvalidationPanel);
		else if (e.getSource().equals(crossvalidationComplexCheck))
			setAccordingToCheck(crossvalidationComplexCheck.isSelected(),crossvalidationComplexCheck,crossvalidationComplexPanel);
		else if (e.getSource().equals(positiveAmountCheck))
			setAccordingToCheck(positiveAmountCheck.isSelected(),positiveAmountCheck,positiveAmountPanel);
		else if (e.getSource().equals(negativeAmountCheck))
			setAccordingToCheck(negativeAmountCheck.isSelected(),negativeAmountCheck,negativeAmountPanel);
		else if (e.getSource().equals(classificationPatternCheck))
			setAccordingToCheck(classificationPatternCheck.isSelected(),classificationPatternCheck,classificationPatternPanel);
		else if (e.getSource().equals(classificationPatternLocCheck))
			setAccordingToCheck(classificationPatternLocCheck.isSelected(),classificationPatternLocCheck,classificationPatternLocPanel);
		else if (e.getSource().equals(classificationPatternOutCheck))
			setAccordingToCheck(classificationPatternOutCheck.isSelected(),classificationPatternOutCheck,classificationPatternOutPanel);
		else if (e.getSource().equals(featureSelectionTypeCheck))
			setAccordingToCheck(featureSelectionTypeCheck.isSelected(),featureSelectionTypeCheck,featureSelectionTypePanel);
		else if (e.getSource().equals(featureSelectionPurposeCheck))
			setAccordingToCheck(featureSelectionPurposeCheck.isSelected(),featureSelectionPurposeCheck,featureSelectionPurposePanel);
		else if (e.getSource().equals(featureSelectionInputFileCheck))
			setAccordingToCheck(featureSelectionInputFileCheck.isSelected(),featureSelectionInputFileCheck,featureSelectionInputFilePanel);
		else if (e.getSource().equals(featureSelectionOutputFileCheck))
			setAccordingToCheck(featureSelectionOutputFileCheck.isSelected(),featureSelectionOutputFileCheck,featureSelectionOutputFilePanel);
		else if (e.getSource().equals(featureSelectionMaxFeatCheck))
			setAccordingToCheck(featureSelectionMaxFeatCheck.isSelected(),featureSelectionMaxFeatCheck,featureSelectionMaxFeatPanel);
		else if (e.getSource().equals(classificationFeatureButton))
			JOptionPane.showMessageDialog(this,cfp,"Please provide classification features",JOptionPane.INFORMATION_MESSAGE);
		else if (e.getSource().equals(positiveTrainingFileButton)){
			// Uses the shared chooser; Cancel, or choosing a directory, leaves the field
			// untouched.
			int res = fc.showOpenDialog(this);
			if (res == JFileChooser.APPROVE_OPTION && !fc.getSelectedFile().isDirectory())
				positiveTrainingFileField.setText(fc.getSelectedFile().getPath());
		}
		else if (e.getSource().equals(negativeTrainingFileButton)){
			int res = fc.showOpenDialog(this);
			if (res == JFileChooser.APPROVE_OPTION && !fc.getSelectedFile().isDirectory())
				negativeTrainingFileField.setText(fc.getSelectedFile().getPath());
		}
		else if (e.getSource().equals(positiveTrainingSSFileButton)){
			int res = fc.showOpenDialog(this);
			if (res == JFileChooser.APPROVE_OPTION && !fc.getSelectedFile().isDirectory())
				positiveTrainingSSFileField.setText(fc.getSelectedFile().getPath());
		}
		else if (e.getSource().equals(negativeTrainingSSFileButton)){
			int res = fc.showOpenDialog(this);
			if (res == JFileChooser.APPROVE_OPTION && !fc.getSelectedFile().isDirectory())
				negativeTrainingSSFileField.setText(fc.getSelectedFile().getPath());
		}
		else if (e.getSource().equals(outputDirButton)){
			// A new directory-only chooser is made each time, so it always starts at the working
			// directory and does not share the last folder with fc.
			JFileChooser fcDir = new JFileChooser("./");
			fcDir.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int res = fcDir.showOpenDialog(this);
			if (res == JFileChooser.APPROVE_OPTION && fcDir.getSelectedFile().isDirectory() )
				outputDirField.setText(fcDir.getSelectedFile().getPath());
		}
		else if (e.getSource().equals(modelFileButton)){
			int res = fc.showOpenDialog(this);
			if (res == JFileChooser.APPROVE_OPTION && !fc.getSelectedFile().isDirectory())
				modelFileField.setText(fc.getSelectedFile().getPath());
		}
		else if (e.getSource().equals(featuresOutputButton)){
			int res = fc.showOpenDialog(this);
			if (res == JFileChooser.APPROVE_OPTION && !fc.getSelectedFile().isDirectory())
				featuresOutputField.setText(fc.getSelectedFile().getPath());
		}
		else if (e.getSource().equals(testFilesButton)){
			// Replaces the whole list with the one chosen path, dropping any other space-separated
			// entries.
			int res = fc.showOpenDialog(this);
			if (res == JFileChooser.APPROVE_OPTION && !fc.getSelectedFile().isDirectory())
				testFilesField.setText(fc.getSelectedFile().getPath());
		}
		else if (e.getSource().equals(featureSelectionInputFileButton)){
			int res = fc.showOpenDialog(this);
			if (res == JFileChooser.APPROVE_OPTION && !fc.getSelectedFile().isDirectory())
				featureSelectionInputFileField.setText(fc.getSelectedFile().getPath());
		}
		else{
			// Every source registered in createContent is matched above, so this branch only
			// prints events from some other source to standard output.
			System.out.println(e);
			System.out.println(e.getSource());
		}
		
	}


	/**
	 * Empty; required by KeyListener, since the filtering happens in keyTyped.
	 */
	public void keyReleased(KeyEvent event) {
	}

	public void keyPressed(KeyEvent event) {
	}

	/**
	 * Lets digits and '-' through and swaps any other typed character for the form feed control
	 * character. Codes 48 to 57 are '0' to '9', so k <= '/' (47) or k >= 58 catches everything
	 * else. Only typing is filtered: pasted text, or a '-' typed mid-number as in "1-2", still
	 * reaches the field, which is why fillClassificationAction checks again with isInteger.
	 */
	public void keyTyped(KeyEvent event) {
		// Widened to int so the character can be compared against both a char literal and the
		// number 58.
		int k = event.getKeyChar();
		if (k <= '/' || k >= 58) {
			if (k != '-')
				event.setKeyChar((char)0xc); //form feed...
		}	
	}
	
	
	
}

/*
 * A Swing wizard that leads the user either to reuse shipped classification models or to define a
 * new one. It ends by writing a configuration file and passing that file's path to the owning
 * FunSiPGui. The constructor reads the model list and derives the species choices from it. It then
 * builds every page once, and afterwards only swaps which page sits in the shared main panel. Each
 * button press, list selection or text edit first updates the fields that hold the user's choices;
 * setMainPanel then shows the page for the current WIZARD_STATE, and setButtons enables only the
 * moves that state allows. The use path merges the classification actions of the chosen models
 * into one workflow, while the build path assembles one new action from the typed fields; both
 * serialise the workflow with ParameterFileParser and write it under a config directory.
 */
package base.gui;

import base.ClassificationAction;
import base.ClassificationAction.CLASSIFIERS;
import base.ClassificationAction.COMMAND;
import base.FunSiPWorkflow;
import base.ParameterFileParser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import main.FunSiPGui;
import main.FunSiPJar;

import org.apache.log4j.Logger;
import org.apache.log4j.varia.NullAppender;

import util.featureSelection.FeatureSelectionStub;
import util.io.ModelDataParser;
import util.io.ModelDataParser.ModelData;

/**
 * The frame registers itself as every listener it needs, so all events reach the handler methods
 * below, which tell them apart by event source or by document.
 */
public class WizardFramework extends JFrame implements DocumentListener,WindowListener,WindowFocusListener,ActionListener,ListSelectionListener {
	public static final long serialVersionUID = 	125448654L;
	
	/**
	 * Current page. It starts at the build-or-use choice and changes only in actionPerformed,
	 * either through the radio choice or through WIZARD_STATE.next and previous.
	 */
	private WIZARD_STATE state 						= WIZARD_STATE.BUILD_OR_USE;
	/**
	 * Every entry read from the model list. getPossibleActions and getModelLocation search it, and
	 * both return null while it is unset.
	 */
	private List<ModelData> modelData 						= null;
	private JPanel mainPanel 						= null;
	private String finalConfigurationFileName 		= null;
	/**
	 * Owner that receives the written configuration path through setNewConfiguration just before
	 * the wizard is disposed.
	 */
	private FunSiPGui fspParent 			= null;
	
	
	// UNIVERSAL PARTS
	// button panel
	private JPanel buttonPanel						= null;
	/**
	 * Navigation buttons shared by every page. They are re-added to the bottom of mainPanel
	 * whenever the page changes.
	 */
	private JButton previousButton					= null;
	private JButton nextButton						= null;
	private JButton cancelButton					= null;
	private JButton finishButton					= null;
	
	// build or use panel
	// The upper part of the wizard gives the user a choice whether to:
	// use or build a classification model
	// This panel stores all components necessary
	private JPanel buildOrUsePanel					= null;
	/**
	 * Both radio buttons share one ButtonGroup, so exactly one is selected at a time. Use starts
	 * selected, and the Next handler reads only buildRadioButton to choose the path.
	 */
	private JRadioButton buildRadioButton			= null;
	private JRadioButton useRadioButton				= null;
	
	
	// INITIAL USE PART
	// species to use panel
	// The upper part of the wizard gives the user a choice to select 
	// which species needs to be examined in order to create a new
	// configuration file
	private String[] speciesUse										= null;
	private JPanel speciesUsePanel									= null;
	/**
	 * Shows the distinct species from speciesUse. It uses single selection, so selectedUseSpecies
	 * holds at most one name.
	 */
	private JList speciesUseList									= null;
	/**
	 * Last species picked in speciesUseList. It stays null until the first pick, and clearing the
	 * selection keeps the previous value.
	 */
	private String selectedUseSpecies								= null;
	
	
	// action to use panel
	// With a given species selected, the wizard enables a specific set
	// of classifications that need to be selected. These classification actions
	// are defined by configuration files supplies by the package
	// This panel stores all components necessary
	private String[] actionsUse										= null;
	private JPanel actionsUsePanel 									= null;
	/**
	 * Shows the purposes available for selectedUseSpecies. Its data is reloaded each time the
	 * ACTIONS_USE page is shown.
	 */
	private JList actionsUseList 									= null;
	/**
	 * Purposes picked in actionsUseList, in list order. createFinalUseConfig resolves each one to
	 * a model configuration file through getModelLocation.
	 */
	private String[] selectedUseAction								= null;
	
	// final use panel
	// With a given species and set of classification actions selected, 
	// indicate which files should be examined, whether to merge the results
	// and where to write the merged configuration file.
	// This panel stores all components necessary
	private JPanel finalUsePanel 									= null;
	/**
	 * Enabled only when more than one purpose was picked, as set in setMainPanel for the FINAL_USE
	 * page.
	 */
	private JCheckBox finalUseMergeCheck							= null;
	private JList finalUseFileList									= null;
	private JButton finalUseAddFileButton							= null;
	private JButton finalUseRemoveFileButton						= null;
	/**
	 * Absolute paths of the fasta files shown in finalUseFileList. It is null until the first add,
	 * and its paths are passed to the workflow as explicit files.
	 */
	private String[] finalUseFiles									= null;
	/**
	 * Holds only a file name; the config directory is prefixed when the file is written.
	 */
	private JTextField finalUseConfigFileNameField					= null;
	
	
	// INITIAL BUILD PART
	// The build-part is strongly similar to the use-part, except in the fact,
	// that the build part is more verbose and requires the pointer to the files
	// to be build
	// species to build panel
	private JPanel speciesBuildPanel 								= null;
	/**
	 * The four fields whose non-empty text sets speciesBuildComplete. locationTrainBuildField is
	 * also parsed into trainLocation.
	 */
	private JTextField speciesNameBuildField						= null;
	private JTextField speciesPosTrainBuildField					= null;
	private JTextField speciesNegTrainBuildField 					= null;
	private JTextField locationTrainBuildField						= null;
	private JButton speciesPosTrainBuildButton						= null;
	private JButton speciesNegTrainBuildButton						= null;
	/**
	 * True only when all four species build fields hold some text. While false, Next stays
	 * disabled on the SPECIES_BUILD page.
	 */
	private boolean speciesBuildComplete 							= false;
	/**
	 * Functional-site position parsed from locationTrainBuildField. It is 0 until a number is
	 * typed, and returns to 0 when the field is emptied.
	 */
	private int trainLocation 										= 0;
	
	// action to build panel
	// The type of magic that needs to be performed on the dataset given
	private JPanel actionsBuildPanel								= null;
	/**
	 * Toggles the three min, max and step fields, which start disabled.
	 */
	private JCheckBox actionsBuildOptimization						= null;
	private JTextField actionsBuildOptField1 						= null;
	private JTextField actionsBuildOptField2 						= null;
	private JTextField actionsBuildOptField3 						= null;
	private JTextField actionsBuildName 							= null;
	private JTextField actionsBuildClassifName						= null;
	private JButton editClassificationActions						= null;
	/**
	 * Holds the classification features set through the feature dialog. createFinalBuildConfig
	 * copies these features into the action it builds.
	 */
	private ClassificationAction buildClassificationAction 			= null;
	/**
	 * True only when both the action name and the classification name hold some text. While false,
	 * Next stays disabled on ACTIONS_BUILD.
	 */
	private boolean actionsBuildComplete 							= false;
		
	// final build panel 
	private JPanel finishBuildPanel 								= null;
	private JCheckBox createEvaluateFile 							= null;
	private JCheckBox applyFeatureSelection 						= null;
	private JCheckBox posAmountTrainingCheck						= null;
	private JCheckBox negAmountTrainingCheck 						= null;
	private JTextField posAmountTrainingField 						= null;
	private JTextField negAmountTrainingField						= null;
	private JTextField finishBuildConfigNameField					= null;
	private JCheckBox addToModelFileCheck 							= null;
	/**
	 * Amounts parsed from the two amount fields. Each is 0 while its field is empty, and both are
	 * passed to the new action whether or not the matching check box is ticked.
	 */
	private int posAmountTraining 									= 0;
	private int negAmountTraining 									= 0;
	
	// CONSTRUCTOR
	public WizardFramework(FunSiPGui fsg,JFrame parent){
		super("FunSiP wizard");
		this.fspParent 	= fsg;
		// Pins the frame at 500x400 through its preferred, minimum and maximum sizes; pack at the
		// end of the constructor works from these sizes.
		this.setDimensions(new Dimension(500,400),this);
		
		// If the model file cannot be read, the user is told and the wizard is not built.
		try{
			// Models are read before any panel is built, because createPanels hands speciesUse to
			// the species list.
			ModelDataParser mdParser = new ModelDataParser();
			List<ModelData> md = mdParser.parseModelFile("/config/models.txt");
			extractModels(md);
		}catch(Exception exc){
			String message = "An error occured while building the wizard (locating models) : "+exc;
			JOptionPane.showMessageDialog(this,message,"Unable to finish wizard",JOptionPane.ERROR_MESSAGE);
			// After dispose the constructor returns at once, so this instance gets no panels,
			// listeners or buttons.
			this.dispose();
			return;
		}
		
		// build panels
		this.createPanels();
		
		// stow main panel away
		this.mainPanel		= new JPanel(new BorderLayout());
		// mainPanel must exist before this call, because setMainPanel clears it and refills it for
		// the current state.
		this.setMainPanel();
		
		// buttons
		this.setButtons();
		
		// show the wizard
		this.setVisible(true);
		this.setResizable(false);
		
		this.setLocationRelativeTo(parent);
		// With this setting, closing from the title bar does nothing by default. windowClosing
		// below hides the frame instead.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.addWindowListener(this);
		this.addWindowFocusListener(this);
		// Together with windowLostFocus requesting focus back, this keeps the wizard above its
		// parent while it is open.
		this.setAlwaysOnTop(true);
		// pack runs after the frame is already visible and resizes it from the content pane's
		// preferred sizes.
		this.pack();
	}
	
	/**
	 * Collects each distinct species into speciesUse and keeps the whole list for later lookups. A
	 * HashSet removes duplicates, so three models for two species give a two-element array. The
	 * array's order follows the set's iteration order, not the order of the model file.
	 */
	public void extractModels(List<ModelData> mdList){
		Set<String> species_set 	= new HashSet<String>();
		for(int i=0;i<mdList.size();i++){
			species_set.add(mdList.get(i).getSpecies());
		}
		
		List<String> species_list	= new ArrayList<String>();
		species_list.addAll(species_set);
		
		String[] species 			= new String[species_set.size()];
		
	
		// Copies the set's elements into an array because the JList in createPanels is built from
		// a String array.
		for(int i=0;i<species.length;i++){
			species[i]				= species_list.get(i);
		}
		
		this.modelData 			= mdList;
		this.speciesUse			= species;
	
	}
	
	
	/**
	 * Returns the purpose of each model whose species equals the argument, in model-list order;
	 * duplicate purposes are kept. A species with no model gives an empty array, not null. This
	 * includes the null species passed during createPanels, because String.equals(null) is false.
	 */
	public String[] getPossibleActions(String species){
		if (this.modelData==null){return null;}
		
		String[] p 											= null;
	
		List<String> dat 									= new ArrayList<String>();
		for(int i = 0; i < this.modelData.size();i++){
			ModelData md 									= this.modelData.get(i);
			if (md.getSpecies().equals(species)){
				dat.add(md.getPurpose());
			}
		}
		p 													= new String[dat.size()];
		for(int i=0;i<dat.size();i++){
			p[i] 											= dat.get(i);
		}
		return p;
	}
	
	/**
	 * Returns the location of the first model that matches both species and purpose, or null when
	 * none matches. Later entries with the same pair are never reached.
	 */
	public String getModelLocation(String species, String action){
		if (this.modelData==null){return null;}

		for(int i = 0; i < this.modelData.size();i++){
			ModelData md 							= this.modelData.get(i);
			if (md.getSpecies().equals(species) && 
					md.getPurpose().equals(action)){
				return md.getLocations();
			}
		}
		return null;
	}
	
	/**
	 * Builds every page once. Later navigation only swaps these panels into mainPanel, so text,
	 * check boxes and selections keep their values when the user moves back and forth.
	 */
	private void createPanels(){
		/************************************************************
		 * 	UNIVERSAL PANELS
		 **********************************************************/		
		Logger tempLogger 								= Logger.getLogger("tLog");
		// The NullAppender makes this logger discard whatever the workflow and the action write to
		// it.
		tempLogger.addAppender(new NullAppender());
		FunSiPWorkflow fspw 					= new FunSiPWorkflow(tempLogger, "");
		// This action only carries the features set in the feature dialog; it is not itself
		// written to any configuration file.
		buildClassificationAction 						= new ClassificationAction(tempLogger,fspw);	

		// buttonpanel
		buttonPanel 									= new JPanel();
		this.setDimensions(new Dimension(500,50),buttonPanel);
		buttonPanel.setBorder(BorderFactory.createEtchedBorder());		
		
		previousButton									= new JButton("Previous");
		nextButton										= new JButton("Next");
		finishButton 									= new JButton("Finish");
		cancelButton									= new JButton("Cancel");
		
		// All four buttons report to actionPerformed, which tells them apart by source.
		previousButton.addActionListener(this);
		nextButton.addActionListener(this);
		finishButton.addActionListener(this);
		cancelButton.addActionListener(this);
		
		// The blank labels act as spacers between the buttons in the panel's default flow layout.
		buttonPanel.add(new JLabel(" "));
		buttonPanel.add(previousButton);
		buttonPanel.add(new JLabel(" "));
		buttonPanel.add(nextButton);
		buttonPanel.add(new JLabel(" "));
		buttonPanel.add(finishButton);		
		buttonPanel.add(new JLabel(" "));
		buttonPanel.add(cancelButton);
		buttonPanel.add(new JLabel(" "));	
		
		/************************************************************
		 * 	BUILD OR USE PANEL
		 **********************************************************/
		this.buildOrUsePanel							= new JPanel(new GridLayout(2,1));
		this.setDimensions(new Dimension(500,200),buildOrUsePanel);
		this.buildOrUsePanel.setBorder(BorderFactory.createEtchedBorder());
		
		this.useRadioButton 							= new JRadioButton("Use (an) existing classification model(s)",true);
		this.buildRadioButton 							= new JRadioButton("Build new classification model",false);
		// Grouping the two buttons makes the choices exclusive: selecting one deselects the other.
		ButtonGroup group 								= new ButtonGroup();
		group.add(useRadioButton);
		group.add(buildRadioButton);
		
		// The HTML wrapper lets the long text wrap inside the fixed-width panel.
		JLabel generalBuildOrUseLabel 								= new JLabel("<html>Please define the purpose of the program:"+
											"You can either chose to use an existing classification model (such as"+
											"for donor/acceptor recognition, start site prediction,...) for some organisms,"+
											"or you can chose to build your own classification model (e.g. for newly sequenced organisms.</html>");
				
		JPanel buildOrUseTopPanel 						= new JPanel(new BorderLayout());
		JPanel buildOrUseDownPanel 						= new JPanel(new GridLayout(5,1));
		buildOrUseTopPanel.add(generalBuildOrUseLabel,BorderLayout.CENTER);
		
		buildOrUseDownPanel.add(new JLabel(" "));
		buildOrUseDownPanel.add(this.useRadioButton);
		buildOrUseDownPanel.add(new JLabel(" "));
		buildOrUseDownPanel.add(this.buildRadioButton);
		buildOrUseDownPanel.add(new JLabel(" "));
		
		this.buildOrUsePanel.add(buildOrUseTopPanel);
		this.buildOrUsePanel.add(buildOrUseDownPanel);
		
		/************************************************************
		 * 	SPECIES USE PANEL
		 **********************************************************/
		
		this.speciesUsePanel 							= new JPanel(new GridLayout(0,1));
		this.speciesUsePanel.setBorder(BorderFactory.createEtchedBorder());
		this.setDimensions(new Dimension(500,200),this.speciesUsePanel);
		
		// Built from speciesUse, which the constructor filled before this method runs.
		this.speciesUseList								= new JList(this.speciesUse);
		this.speciesUseList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Each selection updates selectedUseSpecies in valueChanged, which then re-evaluates the
		// Next button.
		this.speciesUseList.addListSelectionListener(this);
				
		JLabel speciesUseLabel 							= new JLabel("<HTML> Please define the organism for which you want to " +
				"evaluate certain functional sites. Only one organism can be selected at a time. " +
				"Following to this selection, the actions that are available will be displayed.</HTML>");
		
		JPanel speciesUsePanel1 						= new JPanel(new BorderLayout());
		JPanel speciesUsePanel2 						= new JPanel(new BorderLayout());
		speciesUsePanel1.add(speciesUseLabel,BorderLayout.CENTER);
		speciesUsePanel2.add(new JScrollPane(this.speciesUseList));
		
		this.speciesUsePanel.add(speciesUsePanel1);
		this.speciesUsePanel.add(speciesUsePanel2);
		
		/************************************************************
		 * 	ACTIONS USE PANEL
		 **********************************************************/
		this.actionsUsePanel															= new JPanel(new GridLayout(0,1));
		this.actionsUsePanel.setBorder(BorderFactory.createEtchedBorder());
		this.setDimensions(new Dimension(500,200),actionsUsePanel);
		
		// selectedUseSpecies is still null here, so the list starts empty; setMainPanel refills it
		// once a species has been chosen.
		this.actionsUse																= this.getPossibleActions(this.selectedUseSpecies);
		// Left in JList's default selection mode, so several purposes can be picked at once.
		this.actionsUseList															= new JList(this.actionsUse);
		this.actionsUseList.addListSelectionListener(this);
		
		JLabel actionsUseLabel 													= new JLabel("<HTML> Please define the kind of prediction that needs to be done. " +
				"Multiple types of predictions can be selected at once. It is possible in this case" +
				" to instrument the program to merge the different outputs.</HTML>");

		this.actionsUsePanel.add(actionsUseLabel);
		this.actionsUsePanel.add(new JScrollPane(this.actionsUseList));
		
		/************************************************************
		 * 	FINAL USE PANEL
		 **********************************************************/
		this.finalUsePanel							= new JPanel(new BorderLayout());
		this.finalUsePanel.setBorder(BorderFactory.createEtchedBorder());
		this.setDimensions(new Dimension(500,200),this.finalUsePanel);
		
		// file selection panel
		JPanel finalUseSeqFilePanel					= new JPanel(new BorderLayout());
		this.setDimensions(new Dimension(480,150),finalUseSeqFilePanel);
		JPanel finalUseSeqFileButtonPanel			= new JPanel();
	
		this.finalUseFileList						= new JList();
		// Single selection, so the remove button drops exactly one path per press.
		this.finalUseFileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.finalUseAddFileButton					= new JButton("Add sequence file");
		this.finalUseRemoveFileButton				= new JButton("Remove sequence file");
		this.finalUseMergeCheck							= new JCheckBox("Merge output");

		
		// Both file buttons are handled in actionPerformed, which rebuilds finalUseFiles and the
		// list data.
		this.finalUseAddFileButton.addActionListener(this);
		this.finalUseRemoveFileButton.addActionListener(this);
		
		finalUseSeqFileButtonPanel.add(finalUseAddFileButton);
		finalUseSeqFileButtonPanel.add(finalUseRemoveFileButton);
		finalUseSeqFileButtonPanel.add(new JLabel(" "));
		finalUseSeqFileButtonPanel.add(finalUseMergeCheck);
		
		JLabel finalUseFileLabel					= new JLabel("<HTML>Please provide the sequence fasta files from which the functional " +
														 "sites should be examined.</HTML>");
		JScrollPane finalUseFileScroll				= new JScrollPane(this.finalUseFileList);
		// Fixed scroll-pane size, so a long file list scrolls instead of stretching the page.
		this.setDimensions(new Dimension(400,100),finalUseFileScroll);

		finalUseSeqFilePanel.add(finalUseFileLabel,BorderLayout.SOUTH);
		finalUseSeqFilePanel.add(finalUseFileScroll,BorderLayout.CENTER);
		finalUseSeqFilePanel.add(finalUseSeqFileButtonPanel,BorderLayout.SOUTH);
		finalUseSeqFilePanel.setBorder(BorderFactory.createTitledBorder("Fasta file selection"));
		
		// configuration file panel
		JPanel finalUseConfigFilePanel				= new JPanel(new GridLayout(0,1));
		
		JLabel finalUseConfigFileLabel				= new JLabel("<HTML>Please provide a name for the configuration file. </HTML>");
		this.finalUseConfigFileNameField			= new JTextField(30);
		
		
		finalUseConfigFilePanel.add(finalUseConfigFileLabel);
		finalUseConfigFilePanel.add(finalUseConfigFileNameField);
		
		// final panel
		this.finalUsePanel.add(finalUseSeqFilePanel,BorderLayout.CENTER);
		this.finalUsePanel.add(finalUseConfigFilePanel,BorderLayout.SOUTH);
		
		
		/************************************************************
		 * 	SPECIES BUILD PANEL
		 **********************************************************/
		this.speciesBuildPanel										= new JPanel(new GridLayout(5,1));
		
		// Each row below is a grid of label, input field, and button or spacer, matching the
		// three-column layout.
		JPanel snbf1Panel											= new JPanel(new BorderLayout());
		JPanel snbf2Panel											= new JPanel(new GridLayout(1,3));
		JPanel snbf3Panel											= new JPanel(new GridLayout(1,3));
		JPanel snbf4Panel											= new JPanel(new GridLayout(1,3));
		JPanel snbf5Panel											= new JPanel(new GridLayout(1,3));
		
		JLabel speciesNameBuildExpLabel								= new JLabel("<html>Please provide the necessary information concerning the organism for which " +
																		 "the classification model should be build. This includes the name of the " +
																		 "species and the locations of the files with the positive and negative " +
																		 "training data.</html>");
		snbf1Panel.add(speciesNameBuildExpLabel,BorderLayout.CENTER);
		
		JLabel speciesNameBuildLabel								= new JLabel("Name species :");
		this.speciesNameBuildField									= new JTextField(18);
		JLabel speciesNameBuildTempLabel							= new JLabel(" ");
		
		JPanel snbf21Panel											= new JPanel();
		snbf21Panel.add(speciesNameBuildLabel);
		JPanel snbf22Panel											= new JPanel();
		snbf22Panel.add(speciesNameBuildField);
		JPanel snbf23Panel											= new JPanel();
		snbf23Panel.add(speciesNameBuildTempLabel);

		snbf2Panel.add(snbf21Panel);
		snbf2Panel.add(snbf22Panel);
		snbf2Panel.add(snbf23Panel);
		snbf2Panel.setBorder(BorderFactory.createEtchedBorder());

		JLabel speciesNameBuildPosLabel								= new JLabel("Positive training file :");
		this.speciesPosTrainBuildField								= new JTextField(18);
		this.speciesPosTrainBuildButton								= new JButton("Search file");
		
		JPanel snbf31Panel											= new JPanel();
		snbf31Panel.add(speciesNameBuildPosLabel);
		JPanel snbf32Panel											= new JPanel();
		snbf32Panel.add(speciesPosTrainBuildField);
		JPanel snbf33Panel											= new JPanel();
		snbf33Panel.add(speciesPosTrainBuildButton);
		
		snbf3Panel.add(snbf31Panel);
		snbf3Panel.add(snbf32Panel);
		snbf3Panel.add(snbf33Panel);
		snbf3Panel.setBorder(BorderFactory.createEtchedBorder());
		
		JLabel speciesNameBuildNegLabel								= new JLabel("Negative training file:");
		this.speciesNegTrainBuildField								= new JTextField(18);
		this.speciesNegTrainBuildButton								= new JButton("Search file");
		
		JPanel snbf41Panel											= new JPanel();
		snbf41Panel.add(speciesNameBuildNegLabel);
		JPanel snbf42Panel											= new JPanel();
		snbf42Panel.add(this.speciesNegTrainBuildField);
		JPanel snbf43Panel											= new JPanel();
		snbf43Panel.add(speciesNegTrainBuildButton);
		
		snbf4Panel.add(snbf41Panel);
		snbf4Panel.add(snbf42Panel);
		snbf4Panel.add(snbf43Panel);
		snbf4Panel.setBorder(BorderFactory.createEtchedBorder());
		
		JLabel locationTrainBuildLabel								= new JLabel("<html>Location of function site in training data:</html>");
		// The text here is parsed as an integer on every insert and delete; see insertUpdate and
		// removeUpdate.
		this.locationTrainBuildField								= new JTextField(18);
		JLabel sdfLabel = new JLabel(" ");
		JPanel snbf51Panel											= new JPanel(new BorderLayout());
		snbf51Panel.add(locationTrainBuildLabel,BorderLayout.CENTER);
		
		JPanel snbf52Panel											= new JPanel(new GridLayout(3,1));
		snbf52Panel.add(new JLabel(" "));
		snbf52Panel.add(locationTrainBuildField);
		snbf52Panel.add(new JLabel(" "));
		
		JPanel snbf53Panel											= new JPanel();
		snbf53Panel.add(sdfLabel);
	
		snbf5Panel.add(snbf51Panel);
		snbf5Panel.add(snbf52Panel);
		snbf5Panel.add(snbf53Panel);
		snbf5Panel.setBorder(BorderFactory.createEtchedBorder());
		
		// adding document listeners
		speciesNameBuildField.getDocument().addDocumentListener(this);
		// Every edit to these fields re-runs testTextFields, which recomputes speciesBuildComplete
		// and the button states.
		speciesPosTrainBuildField.getDocument().addDocumentListener(this);
		speciesNegTrainBuildField.getDocument().addDocumentListener(this);
		locationTrainBuildField.getDocument().addDocumentListener(this);
		// The two Search buttons open file choosers in actionPerformed and write the chosen path
		// into the matching field.
		speciesPosTrainBuildButton.addActionListener(this);
		speciesNegTrainBuildButton.addActionListener(this);
		
		// adding panels
		speciesBuildPanel.add(snbf1Panel);
		speciesBuildPanel.add(snbf2Panel);
		speciesBuildPanel.add(snbf3Panel);
		speciesBuildPanel.add(snbf4Panel);
		speciesBuildPanel.add(snbf5Panel);
		
		
		
		/************************************************************
		 * 	ACTIONS BUILD PANEL
		 **********************************************************/
		
		this.actionsBuildPanel																= new JPanel(new GridLayout(3,1));
	JLabel actionsBuildLabel															= new JLabel("<html>Please provide the necessary information" +
				" concerning the type of classification that needs to be performed." +
				" If the \"Perform optimization\" -option is selected, the building " +
				"time of the classification model will increase 100-fold or more " +
				"(depending on the parameters). See the manual for further information on " +
				"optimizations.</html>");
		
		JPanel actionsBuildPanel1		= new JPanel(new BorderLayout());
		actionsBuildPanel1.add(actionsBuildLabel,BorderLayout.CENTER);
		

	
		JPanel actionsBuildPanel2			= new JPanel(new GridLayout(3,1));
		JPanel actionsBuildPanel21			= new JPanel(new GridLayout(1,3));
		JPanel actionsBuildPanel22			= new JPanel(new GridLayout(1,3));
		JPanel actionsBuildPanel23			= new JPanel();
		
		JLabel actionsBuildNameLabel		= new JLabel("<html>Name of the new action (e.g. Donor GT classification)</html>");
		this.actionsBuildName				= new JTextField(20);

		
		JPanel actionsBuildPanel211			= new JPanel(new BorderLayout());
		JPanel actionsBuildPanel212			= new JPanel();
		actionsBuildPanel211.add(actionsBuildNameLabel,BorderLayout.CENTER);
		actionsBuildPanel212.add(actionsBuildName);
		
		actionsBuildPanel21.add(actionsBuildPanel211);
		actionsBuildPanel21.add(actionsBuildPanel212);
		
		
		JLabel actionsBuildClassifNameLabel	= new JLabel("<html>Name of the classification  (e.g. donor)</html>");
		this.actionsBuildClassifName		= new JTextField(20);
		
		JPanel actionsBuildPanel221			= new JPanel(new BorderLayout());
		JPanel actionsBuildPanel222			= new JPanel();
		actionsBuildPanel221.add(actionsBuildClassifNameLabel,BorderLayout.CENTER);
		actionsBuildPanel222.add(actionsBuildClassifName);
		
		actionsBuildPanel22.add(actionsBuildPanel221);
		actionsBuildPanel22.add(actionsBuildPanel222);
		
		// Edits to the two name fields feed actionsBuildComplete through testTextFields.
		this.actionsBuildName.getDocument().addDocumentListener(this);
		this.actionsBuildClassifName.getDocument().addDocumentListener(this);
		
		this.actionsBuildOptimization		= new JCheckBox("Perform optimization (min)(max)(step)",false);
		// The check box reports to actionPerformed, which enables or disables the three fields
		// together with it.
		this.actionsBuildOptimization.addActionListener(this);
		this.actionsBuildOptField1			= new JTextField(4);
		this.actionsBuildOptField2			= new JTextField(4);
		this.actionsBuildOptField3			= new JTextField(4);
		// The optimization fields start disabled to match the unticked check box.
		this.actionsBuildOptField1.setEnabled(false);
		this.actionsBuildOptField2.setEnabled(false);
		this.actionsBuildOptField3.setEnabled(false);
		
		actionsBuildPanel23.add(this.actionsBuildOptimization);
		actionsBuildPanel23.add(this.actionsBuildOptField1);
		actionsBuildPanel23.add(this.actionsBuildOptField2);
		actionsBuildPanel23.add(this.actionsBuildOptField3);
		
		actionsBuildPanel2.add(actionsBuildPanel21);
		actionsBuildPanel2.add(actionsBuildPanel22);
		actionsBuildPanel2.add(actionsBuildPanel23);
		
		JPanel actionsBuildPanel3		= new JPanel(new GridLayout(1,2));
		JPanel actionsBuildPanel31		= new JPanel(new BorderLayout());
		JPanel actionsBuildPanel32		= new JPanel(new GridLayout(0,1));
		
		JLabel actionsBuildEditLabel	= new JLabel("<html>By editing the classification features you "+
															 "change the way of how the classification "+
															 "model is build. Refer to manual for more info."+
															 "</html>");
		this.editClassificationActions	= new JButton("Edit classification features");
		// Opens the feature dialog for buildClassificationAction.
		this.editClassificationActions.addActionListener(this);
		
		actionsBuildPanel31.add(actionsBuildEditLabel,BorderLayout.CENTER);
		actionsBuildPanel32.add(new JLabel(" "));
		actionsBuildPanel32.add(this.editClassificationActions);
		actionsBuildPanel32.add(new JLabel(" "));
		
		actionsBuildPanel3.add(actionsBuildPanel31);
		actionsBuildPanel3.add(actionsBuildPanel32);
		
		actionsBuildPanel2.setBorder(BorderFactory.createEtchedBorder());
		actionsBuildPanel3.setBorder(BorderFactory.createEtchedBorder());

		
		this.actionsBuildPanel.add(actionsBuildPanel1);
		this.actionsBuildPanel.add(actionsBuildPanel2);
		this.actionsBuildPanel.add(actionsBuildPanel3);

		
		
		
		/************************************************************
		 * 	FINISH BUILD PANEL
		 **********************************************************/
		
		this.finishBuildPanel 										  = new JPanel(new GridLayout(6,1));
	
		JPanel finishBuildPanel1									= new JPanel(new GridLayout(1,3));
		JPanel finishBuildPanel2									= new JPanel(new GridLayout(1,3));
		JPanel finishBuildPanel3									= new JPanel(new GridLayout(1,3));
		JPanel finishBuildPanel4									= new JPanel(new GridLayout(1,3));
		JPanel finishBuildPanel5									= new JPanel(new GridLayout(1,3));
		JPanel finishBuildPanel6									= new JPanel(new GridLayout(1,3));

		JPanel finishBuildPanel11									= new JPanel(new BorderLayout());
		this.applyFeatureSelection									= new JCheckBox("Apply Feature Selection. This may increase accuracy.",false);
		finishBuildPanel11.add(this.applyFeatureSelection,BorderLayout.CENTER);
		finishBuildPanel1.add(finishBuildPanel11);
		
		JPanel finishBuildPanel21									= new JPanel(new BorderLayout());
		this.createEvaluateFile										= new JCheckBox("Create corresponding evaluation file.",false);
		finishBuildPanel21.add(this.createEvaluateFile,BorderLayout.CENTER);
		finishBuildPanel2.add(finishBuildPanel21);	
		
		JPanel finishBuildPanel31									= new JPanel(new BorderLayout());
		JPanel finishBuildPanel32									= new JPanel(new GridLayout(0,1));
		this.posAmountTrainingCheck									= new JCheckBox("<html>Amount of positive training data to be used. "+
																									" If not selected, all positive data is" +
																									" used.</html>",false);
		this.posAmountTrainingField									= new JTextField(10);
		// Text typed here is parsed into posAmountTraining by insertUpdate and removeUpdate;
		// negAmountTrainingField works the same way for negAmountTraining.
		this.posAmountTrainingField.getDocument().addDocumentListener(this);
		
		finishBuildPanel31.add(this.posAmountTrainingCheck,BorderLayout.CENTER);
		finishBuildPanel32.add(new JLabel(" "));
		finishBuildPanel32.add(this.posAmountTrainingField);
		finishBuildPanel32.add(new JLabel(" "));
		
		finishBuildPanel3.add(finishBuildPanel31);
		finishBuildPanel3.add(finishBuildPanel32);
		
		JPanel finishBuildPanel41									= new JPanel(new BorderLayout());
		JPanel finishBuildPanel42									= new JPanel(new GridLayout(0,1));
		this.negAmountTrainingCheck									= new JCheckBox("<html>Amount of negative training data to be used. "+
												" If not selected, all negative data is" +
												" used.</html>",false);
		this.negAmountTrainingField									= new JTextField(10);
		this.negAmountTrainingField.getDocument().addDocumentListener(this);

		
		finishBuildPanel41.add(this.negAmountTrainingCheck,BorderLayout.CENTER);
		finishBuildPanel42.add(new JLabel(" "));
		finishBuildPanel42.add(this.negAmountTrainingField);
		finishBuildPanel42.add(new JLabel(" "));
		
		finishBuildPanel4.add(finishBuildPanel41);
		finishBuildPanel4.add(finishBuildPanel42);
		
		JPanel finishBuildPanel51									= new JPanel(new BorderLayout());
		JPanel finishBuildPanel52									= new JPanel(new GridLayout(0,1));
		JLabel buildConfigNameLabel									= new JLabel("<html>Please provide a name for the configuration file</html>");
		this.finishBuildConfigNameField								= new JTextField(30);
		
		finishBuildPanel51.add(buildConfigNameLabel,BorderLayout.CENTER);
		finishBuildPanel52.add(new JLabel(" "));
		finishBuildPanel52.add(this.finishBuildConfigNameField);
		finishBuildPanel52.add(new JLabel(" "));
		finishBuildPanel5.add(finishBuildPanel51);
		finishBuildPanel5.add(finishBuildPanel52);
	
		JPanel finishBuildPanel61									= new JPanel(new BorderLayout());
		this.addToModelFileCheck									= new JCheckBox("Add resulting configuration file and model to list of available classification models?",false);
		finishBuildPanel61.add(this.addToModelFileCheck,BorderLayout.CENTER);
		finishBuildPanel6.add(finishBuildPanel61);
		
		// These two options start disabled, and nothing in this class enables them.
		this.addToModelFileCheck.setEnabled(false);
		this.createEvaluateFile.setEnabled(false);
		
		finishBuildPanel1.setBorder(BorderFactory.createEtchedBorder());
		finishBuildPanel2.setBorder(BorderFactory.createEtchedBorder());
		finishBuildPanel3.setBorder(BorderFactory.createEtchedBorder());
		finishBuildPanel4.setBorder(BorderFactory.createEtchedBorder());
		finishBuildPanel5.setBorder(BorderFactory.createEtchedBorder());
		finishBuildPanel6.setBorder(BorderFactory.createEtchedBorder());
		this.finishBuildPanel.add(finishBuildPanel1);
		this.finishBuildPanel.add(finishBuildPanel2);
		this.finishBuildPanel.add(finishBuildPanel3);
		this.finishBuildPanel.add(finishBuildPanel4);
		this.finishBuildPanel.add(finishBuildPanel5);
		this.finishBuildPanel.add(finishBuildPanel6);

	
	}
	
	/**
	 * Replaces the window content with the page for the current state plus the shared button bar,
	 * then sets mainPanel again as the content pane. It runs after every action event, so each
	 * call must rebuild from state alone.
	 */
	public void setMainPanel(){
		this.mainPanel.removeAll();
		
		switch(this.state){
		case BUILD_OR_USE:
			this.mainPanel.add(this.buildOrUsePanel,BorderLayout.CENTER);
			break;
		case SPECIES_USE:
			this.mainPanel.add(this.speciesUsePanel,BorderLayout.CENTER);
			break;
		case SPECIES_BUILD:
			this.mainPanel.add(this.speciesBuildPanel,BorderLayout.CENTER);
			break;
		case ACTIONS_USE:
			// Recomputed here because the species may have changed since the page was last shown.
			// For example, going back, picking a different species and pressing Next lists only
			// that species' purposes.
			this.actionsUse									= this.getPossibleActions(this.selectedUseSpecies);
			this.actionsUseList.setListData(this.actionsUse);
			this.actionsUseList.repaint();
			this.mainPanel.add(this.actionsUsePanel,BorderLayout.CENTER);
			break;
		case ACTIONS_BUILD:
			this.mainPanel.add(this.actionsBuildPanel,BorderLayout.CENTER);
			break;
		case FINAL_USE:
			// selectedUseAction is set by this point, because Next on ACTIONS_USE is enabled only
			// while a purpose is selected. Merging needs at least two outputs, so a single purpose
			// disables the check box.
			if(this.selectedUseAction.length == 1){
				this.finalUseMergeCheck.setEnabled(false);
			}else{
				this.finalUseMergeCheck.setEnabled(true);
			}
			this.mainPanel.add(this.finalUsePanel,BorderLayout.CENTER);
			break;
		case FINAL_BUILD:
			this.mainPanel.add(this.finishBuildPanel,BorderLayout.CENTER);
			break;
		}

		// The button bar is re-added each time because removeAll detached it along with the page.
		this.mainPanel.add(this.buttonPanel,BorderLayout.SOUTH);
		this.setContentPane(mainPanel);
		
	}
	
	
	/**
	 * Starts with all four buttons enabled and disables some per state. Previous is disabled only
	 * on the first page. Finish is disabled everywhere except the two final pages. Next is
	 * disabled on the final pages and wherever the page's input is incomplete.
	 */
	public void setButtons(){
		this.previousButton.setEnabled(true);
		this.nextButton.setEnabled(true);
		this.finishButton.setEnabled(true);
		this.cancelButton.setEnabled(true);
		
		switch(this.state){
		case BUILD_OR_USE:
			this.previousButton.setEnabled(false);
			this.finishButton.setEnabled(false);
			break;
		case SPECIES_USE:
			this.finishButton.setEnabled(false);
			// An index of -1 means no species is selected yet.
			if(this.speciesUseList.getSelectedIndex()==-1){
				this.nextButton.setEnabled(false);
			}
			break;
		case SPECIES_BUILD:
			this.finishButton.setEnabled(false);
			if(!this.speciesBuildComplete){
				this.nextButton.setEnabled(false);
			}
			break;
		case ACTIONS_USE:
			this.finishButton.setEnabled(false);
			if(this.actionsUseList.getSelectedIndex()==-1){
				this.nextButton.setEnabled(false);
			}
			break;
		case ACTIONS_BUILD:
			this.finishButton.setEnabled(false);
			if(!this.actionsBuildComplete){
				this.nextButton.setEnabled(false);
			}
			break;
		case FINAL_USE:
			this.nextButton.setEnabled(false);
			break;
		case FINAL_BUILD:
			this.nextButton.setEnabled(false);
			break;
		}
	}
	

	
	/**
	 * Merges the classification actions of every chosen purpose into one workflow, attaches the
	 * chosen fasta files and writes the result into the config directory. An empty name, or
	 * declining the no-files warning, returns with the wizard still open. A write error shows a
	 * message and disposes the wizard. On success the parent gets the path and the wizard is
	 * disposed.
	 */
	public void createFinalUseConfig(){
		String configFileName = null;
		// When the program runs from a jar, the config directory sits under the user directory;
		// otherwise it is relative to the working directory. mkdir creates only the last directory
		// level and simply returns false if it already exists.
		if(FunSiPJar.RUN_FROM_JAR){
			configFileName = FunSiPJar.USER_DIR+"config/";
			new File(configFileName).mkdir();
			
			// The name is checked after the directory has been created, so the directory may exist
			// even when this returns early.
			if(this.finalUseConfigFileNameField.getText().equals("")){
				String message = "You have to provide a name for the configuration file.";
				JOptionPane.showMessageDialog(this,message,"Error",JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// For example, a name of run.txt outside a jar gives ./config/run.txt.
			configFileName		= configFileName + this.finalUseConfigFileNameField.getText();
		}else{
			configFileName = "./config/";
			new File(configFileName).mkdir();
			
			
			if(this.finalUseConfigFileNameField.getText().equals("")){
				String message = "You have to provide a name for the configuration file.";
				JOptionPane.showMessageDialog(this,message,"Error",JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			configFileName		= configFileName + this.finalUseConfigFileNameField.getText();
		}
	
		// combine the classification actions of all selected models
		Logger tempLogger 								= Logger.getLogger("tLog");
		tempLogger.addAppender(new NullAppender());
		// The merged workflow is created with the full target path as its configuration name.
		FunSiPWorkflow fspw 					= new FunSiPWorkflow(tempLogger, configFileName);

		ParameterFileParser parser 						= new ParameterFileParser(tempLogger);
		
		
		// For each chosen purpose, the model's own configuration file is parsed and all of its
		// classification actions are appended. Two purposes with three and two actions therefore
		// give five actions.
		for(int j=0;j<this.selectedUseAction.length;j++){
			String act 									= this.selectedUseAction[j];
			// getModelLocation returns the location of the first model that matches both the
			// species and the purpose.
			String configFile 							= this.getModelLocation(this.selectedUseSpecies, act);
			FunSiPWorkflow fw 						= parser.parseFile(configFile);
			List<ClassificationAction> loc_actions 		= fw.getClassificationActions();

			for(int k=0;k<loc_actions.size();k++){
				fspw.addClassificationAction(loc_actions.get(k));
			}
		}
		
		
		
		
		// Without files the user must confirm; the file is then written without explicit files.
		if((this.finalUseFiles==null)||(finalUseFiles.length==0)){
			String message = 	"Warning. There are no fasta-files provided that are to be \n" +
						 		"evaluated by FunSiP. If you continue, the resulting configurationfile \n" +
						 		"will be correctly formed but also be disfunctional unless these \n" +
						 		"fasta-files are provided at the commandline. Continue (Y/N)?";
			int res = JOptionPane.showConfirmDialog(this, message, "Warning",JOptionPane.YES_NO_OPTION);
			if(res != JOptionPane.YES_OPTION){
				return;
			}
		}else{
			// The stored paths are turned into File objects so the workflow can carry them as
			// explicit inputs.
			File[] files = new File[finalUseFiles.length];
			for(int i =0;i<this.finalUseFiles.length;i++){
				files[i]		= new File(this.finalUseFiles[i]);
			}
			fspw.setExplicitFiles(files);
		}
		
		// export config file
		try{
			// Any failure while serialising or writing is reported, and the wizard is then
			// disposed without notifying the parent.
			String t 										= ParameterFileParser.getConfigurationFileString(fspw);
			BufferedWriter writer 							= new BufferedWriter(new FileWriter(new File(configFileName)));
			writer.write(t);
			writer.close();
		}catch(Exception exc){
			JOptionPane.showMessageDialog(this,"Error while creating configuration file : "+exc,"Error",JOptionPane.ERROR_MESSAGE);
			this.dispose();
			return;
		}
	
		String message = "The configuration file has been succesfully created.\n" +
						" To run FunSiP with this configurationfile, please select the \n" +
						"'launch'-option. The results of the evaluation(s) will be written \n" +
						"to the indicated directory.";
		
		JOptionPane.showMessageDialog(this, message,"Wizard complete",JOptionPane.INFORMATION_MESSAGE);
		// The parent receives the full path, including the directory prefix.
		this.fspParent.setNewConfiguration(configFileName);
		this.dispose();
	}
	
	public String getResultingConfigurationFileName(){
		return this.finalConfigurationFileName;
	}
	
	
	/**
	 * Validates the numeric inputs and the file name, builds one classification action from the
	 * build pages, wraps it in a new workflow and writes that workflow into the config directory.
	 * Each validation failure shows a message and returns with the wizard still open. A write
	 * error disposes the wizard; on success the parent gets the path and the wizard is disposed.
	 */
	public void createFinalBuildConfig(){	
		// some checks first
		if(this.trainLocation < 0){
			JOptionPane.showMessageDialog(this,"Location of indicated functional site is lower than 0","Illegal parameter",JOptionPane.ERROR_MESSAGE);
			return;
		}
		// These tests are gated by isEnabled, not isSelected. The check boxes stay enabled, so a
		// negative amount is rejected whether or not its box is ticked.
		if((this.posAmountTrainingCheck.isEnabled()) && (this.posAmountTraining < 0)){
			JOptionPane.showMessageDialog(this,"Amount of positive training data is lower than 0","Illegal parameter",JOptionPane.ERROR_MESSAGE);
			return;
		}
		if((this.negAmountTrainingCheck.isEnabled()) && (this.negAmountTraining < 0)){
			JOptionPane.showMessageDialog(this,"Amount of negative training data is lower than 0","Illegal parameter",JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// The trimmed text is used for this check and as the workflow name; the path written below
		// reads the field text again.
		String configName = this.finishBuildConfigNameField.getText().trim();
		if(configName.equals("")){
			JOptionPane.showMessageDialog(this,"You must provide a name for the configuration file.","Blank parameter",JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		Logger tempLogger 								= Logger.getLogger("TempLogger");
		tempLogger.addAppender(new NullAppender());
		FunSiPWorkflow flow 							= new FunSiPWorkflow(tempLogger,configName);
		ClassificationAction action 					= new ClassificationAction(tempLogger,flow);
		
		
		
		action.setName(this.actionsBuildName.getText());
		action.setClassification_name(this.actionsBuildClassifName.getText());
		// The classifier is fixed to the SVM type, and the command is fixed to model building.
		action.setClassifier_type(CLASSIFIERS.WEKASVM);
		action.setPositive_training_file(this.speciesPosTrainBuildField.getText());
		action.setNegative_training_file(this.speciesNegTrainBuildField.getText());
		action.setTraining_functional_site_position(this.trainLocation);
		action.setCommand(COMMAND.BUILD_MODEL);
		// Output names derive from the classification name; for example, donor gives donor.model
		// and donor.arff.
		action.setModel_file(action.getClassification_name()+".model");
		action.setFeatures_output_file(action.getClassification_name()+".arff");
		// Copies in whatever features were set through the feature dialog on the ACTIONS_BUILD
		// page.
		action.setClassificationFeatures(this.buildClassificationAction.getClassificationFeatures());
		
		// Feature selection uses symmetrical uncertainty and writes its filter file, for example
		// donor_filter.txt for the classification name donor.
		if(this.applyFeatureSelection.isSelected()){
			action.getFeatureSelection().setFeature_selection_purpose(FeatureSelectionStub.FEATURE_SELECTION_PURPOSE.USE_AND_WRITE_FULL_FILTER);
			action.getFeatureSelection().setFeature_selection_type(FeatureSelectionStub.FEATURE_SELECTION_TYPE.SYMMETRICAL_UNCERTAINTY);
			action.getFeatureSelection().setFeature_selection_output_file(action.getClassification_name()+"_filter.txt");
		}
		
		// 0 is passed here when a field was never filled or has been emptied.
		action.setPositive_training_amount(this.posAmountTraining);
		action.setNegative_training_amount(this.negAmountTraining);
		action.setOutputdirectory("./output/");
		
		// All three values must parse as integers after trimming. Any failure shows a message and
		// returns before anything is written, leaving the wizard open.
		if(this.actionsBuildOptimization.isSelected()){
			try{
				int min = Integer.parseInt(this.actionsBuildOptField1.getText().trim());
				int max = Integer.parseInt(this.actionsBuildOptField2.getText().trim());
				int step = Integer.parseInt(this.actionsBuildOptField3.getText().trim());
				
				
				flow.setOptimizer(true);
				flow.setOptimizer_steps(min, max, step);
				// Optimization also switches on complexity cross-validation for the action, using
				// 10 folds.
				action.setCrossvalidation_fold(10);
				action.setComplexityCrossvalidation(true);
			}catch(Exception exc){
				JOptionPane.showMessageDialog(this,"Unable to set the correct optimization parameters.\n Please check if the supplied values are integers only.","Cannot set optimization",JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		
		
		// The action is added to the workflow only after all its settings are made, and then the
		// whole workflow is serialised.
		flow.addClassificationAction(action);
		String t = ParameterFileParser.getConfigurationFileString(flow);
		String configFileName = null;
		try{
			// The directory is chosen the same way as in createFinalUseConfig.
			if(FunSiPJar.RUN_FROM_JAR){
				configFileName = FunSiPJar.USER_DIR+"config/";
				new File(configFileName).mkdir();
			}else{
				configFileName = "./config/";
				new File(configFileName).mkdir();
			}
			
			configFileName = configFileName + this.finishBuildConfigNameField.getText();
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File(configFileName)));
			writer.write(t);
			writer.close();
		}catch(Exception exc){
			JOptionPane.showMessageDialog(this,"Unable to write the configuration file to disk. ","Cannot create configuration file",JOptionPane.ERROR_MESSAGE);
			this.dispose();
			return;
		}
		
		String message = "The configuration file has been succesfully created.\n" +
						" To run FunSiP with this configurationfile, please select the \n" +
						"'launch'-option. The results of the evaluation(s) will be written \n" +
						"to the indicated directory.";
		
		JOptionPane.showMessageDialog(this, message,"Wizard complete",JOptionPane.INFORMATION_MESSAGE);
		this.fspParent.setNewConfiguration(configFileName);
		this.dispose();
	}
	
	
	/**
	 * Dispatches on the event source and then always redraws the page and the button states. As a
	 * result, even a file chooser or a check box event refreshes the view.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource().equals(this.nextButton)){
			// On the first page the radio choice decides the path. On later pages next() steps two
			// constants along the enum, which keeps to the same path.
			if(this.state == WIZARD_STATE.BUILD_OR_USE){
				if(this.buildRadioButton.isSelected()){
					this.state = WIZARD_STATE.SPECIES_BUILD;
				}else{
					this.state = WIZARD_STATE.SPECIES_USE;
				}
			}else{
				this.state = WIZARD_STATE.next(state);
			}
		}	
		else if(e.getSource().equals(this.previousButton)){
			// previous() steps back two constants, clamped at the first page. For example,
			// SPECIES_BUILD at index 2 goes to index 0, BUILD_OR_USE.
			this.state = WIZARD_STATE.previous(state);
		}
		else if(e.getSource().equals(this.cancelButton)){
			String message = "Exit FunSiP wizard (Y/N)?";
			int sel = JOptionPane.showConfirmDialog(this, message,"Exit wizard?",JOptionPane.YES_NO_OPTION);
			if(sel == JOptionPane.YES_OPTION){
				this.dispose();
			}
		}
		else if(e.getSource().equals(this.finishButton)){
			// Finish is enabled only on the two final pages, so one of these branches applies.
			if(this.state == WIZARD_STATE.FINAL_USE){
				this.createFinalUseConfig();
			}else if(this.state == WIZARD_STATE.FINAL_BUILD){
				this.createFinalBuildConfig();
			}
		}
		else if(e.getSource().equals(this.finalUseAddFileButton)){
			// Multi-select chooser that opens in the working directory.
			JFileChooser chooser					= new JFileChooser(".");
			chooser.setMultiSelectionEnabled(true);
			if(chooser.showOpenDialog(this)==JFileChooser.APPROVE_OPTION){
				File[] files							= chooser.getSelectedFiles();
				String[] filePaths						= new String[files.length];
				for(int i=0;i<files.length;i++){
					filePaths[i]						= files[i].getAbsolutePath();
				}
		
				// A new selection replaces the earlier file list rather than adding to it.
				this.finalUseFiles 						= filePaths;
				this.finalUseFileList.setListData(filePaths);
			}
		}
		else if(e.getSource().equals(this.finalUseRemoveFileButton)){
			// finalUseFiles is non-null here, because the list only gains entries through the add
			// branch. The path at the selected index is dropped; removing index 1 from three paths
			// leaves paths 0 and 2.
			if(this.finalUseFileList.getSelectedIndex() != -1){
				List<String> newData		= new ArrayList<String>();
				for(int i=0;i<this.finalUseFiles.length;i++){
					if(i!=this.finalUseFileList.getSelectedIndex()){
						newData.add(this.finalUseFiles[i]);
					}
				}
				
				String[] newDat			= new String[newData.size()];
				for(int i=0;i<newData.size();i++){
					newDat[i]			= newData.get(i);
				}
				this.finalUseFiles			= newDat;
				this.finalUseFileList.setListData(this.finalUseFiles);
			}
		}else if(e.getSource().equals(this.speciesPosTrainBuildButton)){
			JFileChooser chooser					= new JFileChooser();
			chooser.setMultiSelectionEnabled(false);
			// Setting the field text fires insertUpdate, so completeness is rechecked and Next may
			// become enabled.
			int t									= chooser.showOpenDialog(this);
			if(t==JFileChooser.APPROVE_OPTION){
				File file					= chooser.getSelectedFile();
				String filePath			    = file.getAbsolutePath();
				this.speciesPosTrainBuildField.setText(filePath);
			}
			
		}else if(e.getSource().equals(this.speciesNegTrainBuildButton)){
			JFileChooser chooser					= new JFileChooser();
			chooser.setMultiSelectionEnabled(false);
			int t									= chooser.showOpenDialog(this);
			if(t==JFileChooser.APPROVE_OPTION){
				File file					= chooser.getSelectedFile();
				String filePath			    = file.getAbsolutePath();
				this.speciesNegTrainBuildField.setText(filePath);
			}
			
		} else if(e.getSource().equals(this.editClassificationActions)){
			// The panel is given buildClassificationAction, whose features createFinalBuildConfig
			// later copies. showMessageDialog blocks until the dialog is closed.
			JPanel pane			= new SprClassificationFeaturePanel(this.buildClassificationAction,
					new Dimension(500,200));
			JOptionPane.showMessageDialog(this, pane, "Please provide classification features", JOptionPane.INFORMATION_MESSAGE);
		}else if(e.getSource().equals(this.actionsBuildOptimization)){
			// Keeps the three range fields editable only while the check box is ticked.
			if(this.actionsBuildOptimization.isSelected()){
				this.actionsBuildOptField1.setEnabled(true);
				this.actionsBuildOptField2.setEnabled(true);
				this.actionsBuildOptField3.setEnabled(true);
			}else{
				this.actionsBuildOptField1.setEnabled(false);
				this.actionsBuildOptField2.setEnabled(false);
				this.actionsBuildOptField3.setEnabled(false);
			}
		}
		
		
		
		// Every event, whichever branch handled it, ends with this redraw.
		this.setMainPanel();
		this.setButtons();
	}
	
	/**
	 * Recomputes both completeness flags from the current field texts on every document change,
	 * whichever field changed, then refreshes the buttons. Any text counts, so a single space
	 * fills a field.
	 */
	private void testTextFields(DocumentEvent e){
		if((this.speciesNameBuildField.getText().equals(""))   ||
				(this.speciesPosTrainBuildField.getText().equals("")) ||
				(this.speciesNegTrainBuildField.getText().equals("")) ||
				(this.locationTrainBuildField.getText().equals(""))){
			this.speciesBuildComplete				= false;
		}else{
			this.speciesBuildComplete				= true;
		}
				
		if((this.actionsBuildName.getText().equals("")) || 
				(this.actionsBuildClassifName.getText().equals(""))){
			this.actionsBuildComplete				= false;
		}else{
			this.actionsBuildComplete				= true;
		}			
		
		this.setButtons();
	}
	
	/**
	 * Attribute changes only re-check completeness; no number is parsed here.
	 */
	public void changedUpdate(DocumentEvent e) {
		testTextFields(e);
	}

	/**
	 * After each insertion into a numeric field, the whole text of that field is parsed again.
	 * Typing 1 and then 2 stores 1 and then 12.
	 */
	public void insertUpdate(DocumentEvent e) {
		if (e.getDocument().equals(this.locationTrainBuildField.getDocument())){
			String t	= this.locationTrainBuildField.getText();
			try{
				try{
					// Text that does not parse, such as 12a or a lone minus sign, leaves the
					// stored value as it was and shows an error.
					this.trainLocation					= Integer.parseInt(t);
				}catch(Exception exc){
					// notify user of wrong input and clear the field
					JOptionPane.showMessageDialog(this,"The location must be an integer value","Cannot parse number",JOptionPane.ERROR_MESSAGE);
					// A document cannot be changed while it is notifying its listeners, so the
					// clearing is deferred to the event queue. The clear then fires removeUpdate,
					// which stores 0.
					EventQueue.invokeLater(new Runnable(){
						public void run(){
							locationTrainBuildField.setText("");
						}
					});
				}
			}catch(Exception e1){}
		}else if(e.getDocument().equals(this.posAmountTrainingField.getDocument())){
			String t	= this.posAmountTrainingField.getText();
			try{
				try{
					this.posAmountTraining				= Integer.parseInt(t);
				}catch(Exception exc){
					// notify user of wrong input and clear the field
					JOptionPane.showMessageDialog(this,"The parameter must be an integer value","Cannot parse number",JOptionPane.ERROR_MESSAGE);
					EventQueue.invokeLater(new Runnable(){
						public void run(){
							posAmountTrainingField.setText("");
						}
					});
				}
			}catch(Exception e1){}
		}else if(e.getDocument().equals(this.negAmountTrainingField.getDocument())){
			String t	= this.negAmountTrainingField.getText();
			try{
				try{
					this.negAmountTraining				= Integer.parseInt(t);
				}catch(Exception exc){
					// notify user of wrong input and clear the field
					JOptionPane.showMessageDialog(this,"The parameter must be an integer value","Cannot parse number",JOptionPane.ERROR_MESSAGE);
					EventQueue.invokeLater(new Runnable(){
						public void run(){
							negAmountTrainingField.setText("");
						}
					});
				}
			}catch(Exception e1){}
		}
		// Runs for every document, numeric or not, so the name fields also update the completeness
		// flags.
		testTextFields(e);
	}

	public void removeUpdate(DocumentEvent e) {
		// what is left of a number is stored again; an emptied field stores the starting 0
		try{
			// Reads the document directly. The catch covers BadLocationException and remaining
			// text that does not parse, and in both cases the stored value stays unchanged. For
			// example, deleting the last digit of 125 stores 12.
			String t	= e.getDocument().getText(0, e.getDocument().getLength());
			int value	= t.equals("") ? 0 : Integer.parseInt(t);
			if(e.getDocument().equals(this.locationTrainBuildField.getDocument()))
				this.trainLocation					= value;
			else if(e.getDocument().equals(this.posAmountTrainingField.getDocument()))
				this.posAmountTraining				= value;
			else if(e.getDocument().equals(this.negAmountTrainingField.getDocument()))
				this.negAmountTraining				= value;
		}catch(Exception exc){}
		testTextFields(e);		
	}

	/**
	 * Records the species and purpose choices. A cleared selection keeps the previous values,
	 * while setButtons judges Next from the list's own current selection.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if(e.getSource().equals(this.speciesUseList)){
			if(this.speciesUseList.getSelectedIndex() != -1){
				this.selectedUseSpecies						= (String) this.speciesUseList.getSelectedValue();
			}
		}
		if(e.getSource().equals(this.actionsUseList)){
			if(this.actionsUseList.getSelectedIndex() != -1){
				// getSelectedValues returns the selected items in increasing index order.
				Object[] temp							= this.actionsUseList.getSelectedValues();
				String[] t 								= new String[temp.length];
				for(int i=0;i<temp.length;i++){
					t[i]								= (String) temp[i];
				}
				this.selectedUseAction					= t;
			}
		}
		this.setButtons();
	}
	
	
	
	/**
	 * Pins a component to one size by setting its preferred, minimum and maximum sizes alike, so
	 * layouts that honour these sizes can neither grow nor shrink it.
	 */
	public void setDimensions(Dimension d,Component f){
		f.setPreferredSize(d);
		f.setMaximumSize(d);
		f.setMinimumSize(d);
	}
	
	
	/**
	 * The constant order matters. Use and build pages alternate, so a step of two stays on one
	 * path: 1, 3, 5 for use and 2, 4, 6 for build. Inserting or reordering constants would change
	 * where next and previous lead.
	 */
	public enum WIZARD_STATE{
		BUILD_OR_USE,
		SPECIES_USE,
		SPECIES_BUILD,
		ACTIONS_USE,
		ACTIONS_BUILD,
		FINAL_USE,
		FINAL_BUILD;
		
		/**
		 * For example, ACTIONS_USE at 3 gives SPECIES_USE at 1, and SPECIES_USE at 1 gives -1,
		 * which is clamped to 0, BUILD_OR_USE.
		 */
		public static WIZARD_STATE previous(WIZARD_STATE s){
			WIZARD_STATE[] states 	= WIZARD_STATE.values();
			int index				= getIndex(states,s);
			int newIndex			= index - 2;
			if(newIndex < 0){newIndex = 0;}
			return states[newIndex];
		}
		
		/**
		 * FINAL_USE at 5 plus 2 is 7, which is clamped to FINAL_BUILD. Next is disabled on both
		 * final pages, so that button never reaches this case.
		 */
		public static WIZARD_STATE next(WIZARD_STATE s){
			WIZARD_STATE[] states 	= WIZARD_STATE.values();
			int index				= getIndex(states,s);
			int newIndex			= index + 2;
			if(newIndex >= states.length){newIndex = states.length - 1;}
			return states[newIndex];
		}
		
		/**
		 * Scans linearly and returns the position of the matching constant; for any constant this
		 * equals its ordinal. For a null state, nothing matches and 0 is returned.
		 */
		public static int getIndex(WIZARD_STATE[] states,WIZARD_STATE state){
			int result				= 0;
			for(int i=0;i<states.length;i++){
				WIZARD_STATE ws		= states[i];
				if(ws == state){
					result			= i;
				}
			}
			return result;
		}
		
	}

	/**
	 * Only hides the frame; it is not disposed here.
	 */
	public void windowClosed(WindowEvent e) {
		this.setVisible(false);
	}

	/**
	 * Because of DO_NOTHING_ON_CLOSE, closing from the title bar only hides the wizard, through
	 * windowClosed.
	 */
	public void windowClosing(WindowEvent e) {
		this.windowClosed(e);
	}

	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}

	/**
	 * Delegates to the empty windowDeiconified, so iconifying triggers nothing further.
	 */
	public void windowIconified(WindowEvent e) {
		this.windowDeiconified(e);
	}

	public void windowDeiconified(WindowEvent e) {}
	
	public void windowOpened(WindowEvent e) {}
	public void windowGainedFocus(WindowEvent e) {}
	/**
	 * Asks for focus back whenever the wizard loses it, which keeps input going to the wizard
	 * while it is open.
	 */
	public void windowLostFocus(WindowEvent e) {
		this.requestFocus();
		
	}
	
}

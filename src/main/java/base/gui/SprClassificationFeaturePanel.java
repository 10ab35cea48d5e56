/*
 * Lets the user view, add, remove and edit the classification features of a ClassificationAction.
 * The outer panel shows the features' text in a single-selection list next to three buttons. Each
 * add or edit button opens a dialog built from the inner panel, which builds a feature either from
 * combo-box choices plus a parameter field or from one free-text line; both ways go through
 * ClassificationFeatureUtils.parseFeatureFromString. After every change the list is rebuilt from
 * the action's feature list, so a list index always matches the feature index used for removal and
 * editing.
 */
package base.gui;

import base.ClassificationAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureUtils;
import util.conversions.Conversion;

public class SprClassificationFeaturePanel extends JPanel implements ActionListener {
	
	public static final long serialVersionUID = 115648l;
	
	/**
	 * Mirrors the action's feature list in the same order; its selected index is used directly as
	 * an index into that list.
	 */
	private JList actionsList = null;
	private JButton addActionButton = null;
	private JButton removeActionButton = null;
	private JButton editActionButton = null;
	/**
	 * The action being edited; when null the list stays empty and features built in the add dialog
	 * are not stored.
	 */
	private ClassificationAction ca = null;
	
	public SprClassificationFeaturePanel(ClassificationAction ca, Dimension d){
		setPreferredSize(d);
		setMaximumSize(d);
		setMinimumSize(d);
		createContent(ca);
	}
	
	/** initialize the panel */
	public void createContent(ClassificationAction ca) {

		// Stored before the buttons are wired, since every button handler reads ca.
		this.ca = ca;
		actionsList = new JList();
		actionsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		addActionButton = new JButton("Add classification feature");
		removeActionButton = new JButton("Remove classification feature");
		editActionButton = new JButton("Edit classification feature");
		addActionButton.addActionListener(this);
		removeActionButton.addActionListener(this);
		editActionButton.addActionListener(this);

		JPanel leftPanel = new JPanel(new BorderLayout());
		JPanel rightPanel = new JPanel(new GridLayout(5,1));
		JScrollPane scroll = new JScrollPane(actionsList);
		leftPanel.add(scroll, BorderLayout.CENTER);
		rightPanel.add(new JPanel().add(addActionButton));
		rightPanel.add(new JPanel().add(new JLabel(" ")));
		rightPanel.add(new JPanel().add(removeActionButton));
		rightPanel.add(new JPanel().add(new JLabel(" ")));
		rightPanel.add(new JPanel().add(editActionButton));
		add(leftPanel);
		add(rightPanel);
		// A null action or a null feature list leaves the list empty rather than failing.
		if (ca != null && ca.getClassificationFeatures() != null){
			List<ClassificationFeature> cfList = ca.getClassificationFeatures();
			actionsList.setListData(createFeaturesArray(cfList));
		}
	}

	/** executes several button-actions when pushed */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(addActionButton)){
			// A null feature gives the dialog empty fields with the selection-based input way
			// active.
			SprClassificationFeatureSinglePanel pan = new SprClassificationFeatureSinglePanel(null);
            int ret=JOptionPane.showConfirmDialog(this, pan, "Please provide a classification feature", JOptionPane.OK_CANCEL_OPTION);
            if (ret==JOptionPane.OK_OPTION){
              ClassificationFeature feat = pan.getFeature();
              // Nothing is added when the user cancels or the dialog yields no feature, for
              // example when the empty first entry of the feature box is chosen.
              if (feat!=null && ca!=null){
                ca.addClassificationFeature(feat);
                List<ClassificationFeature> cfList = ca.getClassificationFeatures();
                actionsList.setListData(createFeaturesArray(cfList));
              }
            }
		}
		else if (e.getSource().equals(removeActionButton)){
			// getSelectedIndex is -1 without a selection, so the button then does nothing.
			int selected = actionsList.getSelectedIndex();
			if (selected>=0){
				List<ClassificationFeature> cfList = ca.getClassificationFeatures();
				// Removes by position from the list the action returns, hands that same list back
				// through setClassificationFeatures, then rebuilds the display from it.
				cfList.remove(selected);
				ca.setClassificationFeatures(cfList);
				actionsList.setListData(createFeaturesArray(cfList));
			}
		}
		else if (e.getSource().equals(editActionButton)){
			int selected = actionsList.getSelectedIndex();
			if (selected>=0){
				ClassificationFeature feat = ca.getClassificationFeatures().get(selected);
				// The dialog is seeded with a copy, so the stored feature stays in place if the
				// user cancels or no feature can be built from the input.
				ClassificationFeature newFeat = feat.make_copy();
				SprClassificationFeatureSinglePanel pan = new SprClassificationFeatureSinglePanel(newFeat);
	            int ret=JOptionPane.showConfirmDialog(this, pan, "Please edit the classification feature", JOptionPane.OK_CANCEL_OPTION);
	            if (ret==JOptionPane.OK_OPTION){
	              ClassificationFeature fe = pan.getFeature();
	              if (fe!=null && ca!=null){
	                // On OK the parsed feature replaces the entry at the same position, keeping
	                // list and display order aligned.
	                ca.getClassificationFeatures().set(selected, fe);
	                List<ClassificationFeature> cfList = ca.getClassificationFeatures();
	                actionsList.setListData(createFeaturesArray(cfList));
	              }
	            }
			}
		}
	}

	/**
	 * Builds the display strings from each feature's toString in list order; an empty list gives
	 * an empty array and an empty list view.
	 */
	private String[] createFeaturesArray(List<ClassificationFeature> cfList){
		String[] res = new String[cfList.size()];
		for (int i=0; i<cfList.size();i++){
			res[i]=cfList.get(i).toString();
		}
		return res;
	}

	/** private class enabling the selection/creation of classification features */
	private class SprClassificationFeatureSinglePanel extends JPanel implements ActionListener{
		public static final long serialVersionUID = 1125462558l;
		private ClassificationFeature feat = null;
		private JRadioButton topButton = null;
		private JRadioButton downButton = null;
		private JTextField topTextField = null;
		private JTextField downTextField = null;
		private JComboBox featureBox = null;
		private JComboBox conversionBox = null;
		/**
		 * True while the top (selection) input way is chosen; getFeature reads only the chosen
		 * way.
		 */
		private boolean topSelected = true;
		/**
		 * Index 0 is the empty entry meaning no feature; canDoConversions is indexed by the same
		 * positions, so entries must keep this order.
		 */
		private String[] possibleFeatures = {"",
								"POSITIONAL 1", "POSITIONAL 2", "POSITIONAL 3",
								"COMPOSITIONAL 1", "COMPOSITIONAL 2", "COMPOSITIONAL 3",
								"COMPOSITIONAL 4", "COMPOSITIONAL 5", "COMPOSITIONAL 6",
								"RF",
								"POSITIONAL_GENERAL 1", "POSITIONAL_GENERAL 2", "POSITIONAL_GENERAL 3",
								"COMPOSITIONAL_GENERAL 1", "COMPOSITIONAL_GENERAL 2", "COMPOSITIONAL_GENERAL 3",
								"COMPOSITIONAL_GENERAL 4", "COMPOSITIONAL_GENERAL 5", "COMPOSITIONAL_GENERAL 6",
								"BRANCHPOINT" };
		/**
		 * One flag per entry of possibleFeatures (21 entries); flags left false keep the
		 * conversion box disabled for that feature.
		 */
		private boolean[] canDoConversions = new boolean[21];
		private String[] possibleConversions = {"", "DNA_AA", "DNA_RY", "DNA_MK", "DNA_SW"};
		
		
		/**
		 * Returns the first index whose entry equals s, or 0 (the empty entry) when s or strings
		 * is null or nothing matches; for example RF gives 10, and DNA_RY in possibleConversions
		 * gives 2.
		 */
		private int getIndexArray(String s, String[] strings){
			int res = 0;
			if (strings==null || s==null){
				return res;
			}
			else{
				for (int i=0; i<strings.length; i++){
					String temp = strings[i];
					if (temp.equals(s)){
						res=i;
						break;
					}
				}
				return res;
			}
		}
		
		public SprClassificationFeatureSinglePanel(ClassificationFeature feature){
			super();
			// only the *_GENERAL features (indices 11 to 19 of possibleFeatures) accept a conversion
			canDoConversions[11] = true;
			canDoConversions[12] = true;
			canDoConversions[13] = true;
			canDoConversions[14] = true;
			canDoConversions[15] = true;
			canDoConversions[16] = true;
			canDoConversions[17] = true;
			canDoConversions[18] = true;
			canDoConversions[19] = true;
			// Held so getFeature can return it; it is replaced whenever getFeature parses input.
			feat = feature;
			Dimension d = new Dimension(550, 250);
			this.setPreferredSize(d);
			this.setMaximumSize(d);
			this.setMinimumSize(d);
			// Two stacked halves: both input ways on top and the fixed help text below.
			this.setLayout(new GridLayout(2,1));
			JPanel fillPanel = new JPanel(new GridLayout(2,1));
			JPanel expPanel = new JPanel(new GridLayout(7,1));
			fillPanel.setBorder(BorderFactory.createEtchedBorder());
			expPanel.setBorder(BorderFactory.createEtchedBorder());
			JPanel topPanel = new JPanel();
			JPanel downPanel = new JPanel();
			this.topButton = new JRadioButton(" ");
			this.downButton = new JRadioButton(" ");
			this.topButton.addActionListener(this);
			this.downButton.addActionListener(this);
			ButtonGroup group = new ButtonGroup();
			group.add(this.topButton);
			group.add(this.downButton);
			// The top way starts selected, matching the initial value of topSelected.
			this.topButton.setSelected(true);
			this.featureBox = new JComboBox(this.possibleFeatures);
			this.conversionBox = new JComboBox(this.possibleConversions);
			this.topTextField = new JTextField(15);
			// Registered before the fields are filled below, so selecting a stored feature there
			// also runs actionPerformed and enables the conversion box for a *_GENERAL feature.
			this.featureBox.addActionListener(this);
			// Stays disabled until a feature whose flag in canDoConversions is set is chosen.
			this.conversionBox.setEnabled(false);
			this.downTextField = new JTextField(46);
			topPanel.add(this.topButton);
			topPanel.add(this.featureBox);
			topPanel.add(this.topTextField);
			topPanel.add(this.conversionBox);
			downPanel.add(this.downButton);
			downPanel.add(this.downTextField);
			JLabel label1 = new JLabel("  a) Select an input way. Either through selection (top) or by direct input (bottom).");
			JLabel label2 = new JLabel("  b) Define the classification feature. The direct input way has access to more classification features.");
			JLabel label3 = new JLabel("  c) Define the parameter(s). Multiple values should all be placed in the same textfield(top).");
			JLabel label4 = new JLabel("  d) If applicable (only features ending in 'general'), define the correct conversion.");
			JLabel label5 = new JLabel(" ");
			JLabel label6 = new JLabel("---> Warning: if incorrect data is inserted (either parameters/features/conversion),");
			JLabel label7 = new JLabel("     the classification feature will not be recognized.");
			expPanel.add(label1);
			expPanel.add(label2);
			expPanel.add(label3);
			expPanel.add(label4);
			expPanel.add(label5);
			expPanel.add(label6);
			expPanel.add(label7);
			fillPanel.add(topPanel);
			fillPanel.add(downPanel);
			this.add(fillPanel);
			this.add(expPanel);
			// An existing feature fills both ways: the bottom field gets its full text, the top
			// widgets its name, conversion and ranges.
			if (feature!=null){
				this.downTextField.setText(feature.toString());
				String fs = feature.toNoRangeString();
				Conversion c = feature.getConversion();
				String cs = "";
				if (c!=null){
					cs = feature.getConversion().getParamName();
				}
				else{
					cs="";
				}
				int[] up_down = feature.getUpDownRanges();
				// A name or conversion not found in the arrays falls back to the empty entry at
				// index 0.
				this.featureBox.setSelectedIndex(getIndexArray(fs, this.possibleFeatures));
				this.conversionBox.setSelectedIndex(getIndexArray(cs, this.possibleConversions));
				// A missing range array or -1 in either bound leaves the parameter field empty;
				// bounds 3 and 5 are shown as the text 3 5.
				if (up_down==null || up_down[0] == -1 || up_down[1]==-1){
					this.topTextField.setText("");
				}
				else{
					this.topTextField.setText(up_down[0]+" "+up_down[1]);
				}
			}
			else{
				this.featureBox.setSelectedIndex(0);
				this.conversionBox.setSelectedIndex(0);
				this.topTextField.setText("");
				this.downTextField.setText("");
			}
		}
		
		/**
		 * Builds a feature from whichever input way is selected and keeps it in feat; the caller
		 * gets null when the top way has the empty entry or nothing selected, otherwise whatever
		 * the parser returns.
		 */
		public ClassificationFeature getFeature(){
			if (this.topSelected){
				String res = "";
				int sel1 = this.featureBox.getSelectedIndex();
				if (sel1 == -1 || sel1 == 0){
					return null;
				}
				String t1 = (String)this.featureBox.getSelectedItem();
				String topString = this.topTextField.getText();
			    // a disabled conversion box belongs to a feature that takes no conversion
			    String t2 = this.conversionBox.isEnabled() ? (String)this.conversionBox.getSelectedItem() : "";
				// Joins name, parameters and conversion with spaces: POSITIONAL_GENERAL 2 with
				// parameters 3 5 and DNA_RY gives POSITIONAL_GENERAL 2 3 5 DNA_RY, and RF with a
				// disabled box gives RF 3 5 followed by a trailing space.
				res += t1+" "+topString+" "+t2;
				this.feat = ClassificationFeatureUtils.parseFeatureFromString(res);
				
			}
			else{
			    String downString = this.downTextField.getText();
			    // The bottom way passes the typed text unchanged to the parser, which is how
			    // features not offered in the combo box can be entered.
			    this.feat = ClassificationFeatureUtils.parseFeatureFromString(downString);
			}
			return this.feat;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (e.getSource().equals(this.topButton) || e.getSource().equals(this.downButton)){
				// Either radio button event re-reads the top button, so topSelected follows the
				// group's current choice.
				this.topSelected = this.topButton.isSelected();
			}
			if (e.getSource().equals(this.featureBox)){
				int index = this.featureBox.getSelectedIndex();
				// Index 0 (the empty entry) and -1 leave the conversion box as it is; the length
				// check keeps the lookup inside canDoConversions.
				if (index > 0 && index < this.canDoConversions.length){
					boolean can = this.canDoConversions[index];
					this.conversionBox.setEnabled(can); 
				}
			}
		}
	}
}

package base.gui;

import base.ClassificationAction;
import base.FunSiPWorkflow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel to adapt the properties of a Workflow
 */
public class SprWorkflowPanel extends JPanel implements ActionListener
{

	//--------------------------------------------------------------------------
	/**
	 * A default UID
	 */
	public static final long serialVersionUID = 1125487996L;

	//--------------------------------------------------------------------------
	// THREAD
	//--------------------------------------------------------------------------
	
	/**
	 * Checkbox for the threading option:
	 */
	private JCheckBox threadingCheck = null;
	/**
	 * ComboBox for the threading implementation
	 */
	private JComboBox threadingList = null;
	/**
	 * Panel for the Threading techniques
	 */
	private JPanel threadingPanel = null;
	
	//--------------------------------------------------------------------------
	//    MERGING 
	//--------------------------------------------------------------------------
	
	/**
	 * Panel for the merging of output.
	 */
	private JPanel mergeOutputPanel = null;
	/**
	 * Checkbox for the merge output option
	 */
	private JCheckBox moCheck = null;
	/**
	 * A textfield for the explicit files that should be merged.
	 */
	private JTextField moField = null;
	
	//--------------------------------------------------------------------------
	// Optimizer
	//--------------------------------------------------------------------------
	
	/**
	 * Panel where the optimizer comes in place
	 */
	private JPanel optimizerPanel = null;
	/**
	 * The optimizerCheck
	 */
	private JCheckBox optimizerCheck = null;
	/**
	 * Some fields for the actual defnition
	 */
	private JTextField optField1 = null;
	private JTextField optField2 = null;
	private JTextField optField3 = null;
		
	
	//--------------------------------------------------------------------------
	// Additional files
	//--------------------------------------------------------------------------
	
	/**
	 * Panel for additional files
	 */
	private JPanel addFilePanel = null;
	/**
	 * Check for evaluating additional files
	 */
	private JCheckBox addFileCheck = null;
	/**
	 * Button to open a new window for the actual
	 * filling in of files
	 */
	private JButton addFileEditButton = null;
	
	
	/**
	 * Shared with ChooseAdditionFilePanel, which adds and removes entries while its dialog is
	 * open. Cancelling that dialog clears the list; after OK the entries stay.
	 */
	List<AdditionFile> files = new ArrayList<AdditionFile>();
	
	
	/**
	 * May be null. If so, nothing is prefilled from it and the "Edit files" button does nothing.
	 */
	private FunSiPWorkflow flow = null; 
	
	
	
	//--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------
	
	/**
	 * Constructor of this panel
	 * @param work FunSiPWorkflow the workflow under development
	 */
	public SprWorkflowPanel(FunSiPWorkflow work)
	{
		flow = work;
		
		// Preferred, minimum and maximum size are the same, so layouts keep this panel at 600 by
		// 200.
		Dimension d = new Dimension(600,200); 
		this.setPreferredSize(d);
		this.setMaximumSize(d);
		this.setMinimumSize(d);
		createContent();
	}
	
	//--------------------------------------------------------------------------
	// Content creation
	//--------------------------------------------------------------------------
	
	/**
	 * Enables or disables all components of a panel except the check box
	 * @param val boolean value that indicates whether
	 * the panels need to be enables or disabled
	 * @param check JCheckBox the corresponding check box
	 * @param content JPanel the JPanel that should be enabled or disabled
	 */
	public void setAccordingToCheck(boolean val, JCheckBox check,JPanel content)
	{
		// Only the direct children of the panel are changed; components nested deeper keep their
		// state.
		Component[] comps = content.getComponents();
		for(int i=0;i< comps.length;i++)
		{		
			// The check box itself stays enabled so the user can switch the section back on.
			if(!comps[i].equals(check))
				comps[i].setEnabled(val);
		}
	}
	
	/**
	 * Creates the actual content of this panel
	 */
	private void createContent()
	{
		//-------------------------------------------------------------------------
		// Basic layout of this panel
		//------------------------------------------------------------------------
		this.setLayout(new GridLayout(4,1));
		
		
		//-------------------------------------------------------------------------
		// Create the used panels, including the default values
		//------------------------------------------------------------------------
		
		
		//-------------------------------------------------------------------------
		// threadingPanel
		//------------------------------------------------------------------------
		threadingPanel = new JPanel();
		threadingCheck = new JCheckBox("Multithreading :");
		threadingCheck.setSelected(true);
		threadingCheck.addActionListener(this);
		// TODO add list entry for new options TODO
		String[] threadingPossibilities = {"NO_MULTITHREADING"		, "SINGLE_PC_MULTITHREADING"	, "CLUSTER_MULTITHREADING"};
		// The entries must match the names of FunSiPWorkflow.MULTITHREADING. getCorrectIndex
		// matches them against mt.toString(), and updateWorkflow passes the selected text to
		// setThreading.
		threadingList = new JComboBox(threadingPossibilities);
		threadingPanel.add(threadingCheck);
		threadingPanel.add(threadingList);
		threadingPanel.setBorder(BorderFactory.createEtchedBorder());
		this.add(threadingPanel);
		
		//-------------------------------------------------------------------------
		// mergeOutputPanel
		//------------------------------------------------------------------------
		
		mergeOutputPanel = new JPanel();
		moCheck = new JCheckBox("Merge output : ");
		moCheck.setSelected(false);
		moCheck.addActionListener(this);
		moField = new JTextField(40);
		mergeOutputPanel.add(moCheck);
		mergeOutputPanel.add(moField);
		mergeOutputPanel.setBorder(BorderFactory.createEtchedBorder());
		this.add(mergeOutputPanel);
	
		//-------------------------------------------------------------------------
		// additionFilePanel
		//------------------------------------------------------------------------
		
		
		addFilePanel = new JPanel();
		addFileCheck = new JCheckBox("Evaluate files");
		addFileCheck.setSelected(true);
		addFileCheck.addActionListener(this);
		
		addFileEditButton = new JButton("Edit files");
		addFileEditButton.addActionListener(this);
		
		addFilePanel.add(addFileCheck);
		addFilePanel.add(addFileEditButton);
		addFilePanel.setBorder(BorderFactory.createEtchedBorder());
		
		this.add(addFilePanel);
		
		
		//-------------------------------------------------------------------------
		// optimizerPanel 
		//------------------------------------------------------------------------
		
		
		optimizerPanel = new JPanel();
		optimizerCheck = new JCheckBox("Optimization : ");
		optimizerCheck.setSelected(true);
		optimizerCheck.addActionListener(this);
		
		optField1 = new JTextField(5);
		optField2 = new JTextField(5);
		optField3 = new JTextField(5);
		
		optimizerPanel.add(optimizerCheck);
		optimizerPanel.add(optField1);
		optimizerPanel.add(optField2);
		optimizerPanel.add(optField3);
		optimizerPanel.setBorder(BorderFactory.createEtchedBorder());
		
		
		this.add(optimizerPanel);	
		
		//-------------------------------------------------------------------------
		// If already a Workflow is selected, adapt the panels according
		// to it
		//------------------------------------------------------------------------
		if(flow != null)
		{
			//-----------------
			// Multithreading
			//-----------------
			FunSiPWorkflow.MULTITHREADING mt = flow.getThreading();
			// A name that is not in the list selects index 0.
			int t = getCorrectIndex(mt.toString(),threadingPossibilities);
			threadingList.setSelectedIndex(t);
			
			
			//-----------------
			// mergeOutput
			//-----------------
			
			if(!flow.getInputMergeFiles().isEmpty() && ! flow.getOutputMergeFile().isEmpty())
			{
				// Only the first input group and the first output file are shown. The text lists
				// the inputs, separated by spaces, with the output last, which is the format
				// updateWorkflow splits. For example, inputs a.txt and b.txt with output out.txt
				// give "a.txt b.txt out.txt".
				List<String> inMo = flow.getInputMergeFiles().get(0);
				String outMo = flow.getOutputMergeFile().get(0);
				
				String moString = new String(); 
				
				for(int i=0;i< inMo.size();i++)
					moString+= inMo.get(i)+" ";

				moString+=outMo;

				moField.setText(moString);
			}
			else
			{
				// Without merge data the section is unchecked and its text field disabled.
				moCheck.setSelected(false);
				setAccordingToCheck(moCheck.isSelected(),moCheck,mergeOutputPanel);
			}
			
			//----------------
			// Optimizer
			//----------------			
			if(flow.isOptimizer())
			{
				// Requires at least three values, one for each field.
				int[] opt = flow.getOptimizerData();
				optField1.setText(opt[0]+"");
				optField2.setText(opt[1]+"");
				optField3.setText(opt[2]+"");			
			}
			else
			{
				optimizerCheck.setSelected(false);			
				setAccordingToCheck(optimizerCheck.isSelected(),optimizerCheck,optimizerPanel);
			}
		}
	}
	
	//--------------------------------------------------------------------------
	// Small utility methods
	//--------------------------------------------------------------------------
	
	
	/**
	 * Tries to select the correct entry within the threading possibilities
	 * @param s String the word for the actually choosen algorithm
	 * @param strings String[] all possibilities
	 * @return int the correct index
	 */
	private int getCorrectIndex(String s, String[] strings)
	{
		// Stays 0 when nothing matches; the first matching entry wins.
		int res = 0;
		for(int i=0;i< strings.length;i++)
		{
			String temp = strings[i];
			if(temp.equals(s))
			{
				res = i;
				break;
			}
		}
		
		return res;		
	}
	
	//--------------------------------------------------------------------------
	// Returns whether a field is defined
	//--------------------------------------------------------------------------
	
	/**
	 * Checks if a textfield is empty
	 * @param field JTextField the TextField which needs to be checked
	 * @return boolean the Value is true if the textfield is null or
	 * if its text is an empty text.
	 */
	public boolean em(JTextField field)
	{
		// Only null or exactly "" counts as empty; text made only of spaces does not.
		if(field == null)
			return true;
		else if(!field.getText().equals(""))
			return false;
		return true;
	}
	
	
	//--------------------------------------------------------------------------
	// Update Workflow
	//--------------------------------------------------------------------------
	
	/**
	 * Updates the workflow
	 */
	public void updateWorkflow()
	{
		// When unchecked, the threading value already in the workflow is left as it was.
		if(threadingCheck.isSelected())
		{
			flow.setThreading(threadingList.getSelectedItem().toString());
		}
		
		
		if(moCheck.isSelected() && ! moField.getText().equals(""))
		{
			// Splits on single spaces, so a path containing a space becomes two tokens. "a b c"
			// gives inputs [a, b] and output c. A single token gives that output with an empty
			// input list. Each call adds another group to the workflow.
			String[] allData = moField.getText().split(" ");
			String output = allData[allData.length-1];
			
			List<String> input = new ArrayList<String>();
			
			for(int i=0; i < allData.length-1;i++)
			{
				input.add(allData[i]);
			}
			
			flow.addInputMergeFiles(input);
			flow.addOutputMergeFile(output);
		}
		
		if(optimizerCheck.isSelected() && ! em(optField1) && ! em(optField2) && !  em(optField3))
		{			
			// All three fields are parsed before any setter runs, so a non-integer in any field
			// leaves the optimizer settings unchanged.
			try
			{
				int t1 = Integer.parseInt(optField1.getText());
				int t2 = Integer.parseInt(optField2.getText());
				int t3 = Integer.parseInt(optField3.getText());
							
				flow.setOptimizer(true);
				flow.setOptimizer_steps(t1,t2,t3);
			}
			catch(Exception excp)
			{
			}
		}
		// the box shows the workflow's optimizer, so unchecking it switches the optimizer off
		if(!optimizerCheck.isSelected())
			flow.setOptimizer(false);
	}
	
	//--------------------------------------------------------------------------
	// ActionPerformed
	//--------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource().equals(threadingCheck))
		{
			setAccordingToCheck(threadingCheck.isSelected(),threadingCheck,threadingPanel);
		}
		else if(e.getSource().equals(moCheck))
		{
			setAccordingToCheck(moCheck.isSelected(),moCheck,mergeOutputPanel);
		}
		else if (e.getSource().equals(optimizerCheck))
		{
			setAccordingToCheck(optimizerCheck.isSelected(),optimizerCheck,optimizerPanel);
		}
		else if(e.getSource().equals(addFileCheck))
		{			
			setAccordingToCheck(addFileCheck.isSelected(),addFileCheck,addFilePanel);
		}
		else if(e.getSource().equals(addFileEditButton))
		{
			
			if(flow== null)
				return;
			
						
			// The dialog panel edits the shared files list directly. OK applies the list to the
			// workflow; cancel empties it.
			int selected = JOptionPane.showConfirmDialog(this,new ChooseAdditionFilePanel(),"Select files",JOptionPane.OK_CANCEL_OPTION);			
			if(selected == JOptionPane.OK_OPTION)
			{
				List<String> nonMerge = new ArrayList<String>();
				List<String> merge = new ArrayList<String>();
				for(int i=0;i< files.size();i++)
				{
					AdditionFile af = files.get(i);
					if(af.mergeFile)
						merge.add(af.filePath);
					else
						nonMerge.add(af.filePath);
					
				}
				// non-merge paths are appended once; the merge paths stay, as the explicit files
				// are set anew on every OK
				for(int i=files.size()-1;i>=0;i--)
					if(!files.get(i).mergeFile)
						files.remove(i);
				
				
				//-----------------------------------------
				// Non merge elements are appended to the 
				// testfiles of every classification action
				//-------------------------------------------
				
				for(int i=0;i< nonMerge.size();i++)
				{
					// Each non-merge path is appended to the test files of every classification
					// action. For example, 2 actions and 3 paths give each action 3 more entries,
					// with its array grown by one per path.
					String filePath = nonMerge.get(i);
					List<ClassificationAction> actions = flow.getClassificationActions();
					for(int j = 0; j < actions.size();j++)
					{
						String[] temp = actions.get(j).getTestfiles();
						if(temp == null)
							temp = new String[0];
						String[] newTemp = new String[temp.length+1];
						System.arraycopy(temp,0,newTemp,0,temp.length);
						newTemp[temp.length] = filePath;
						
						actions.get(j).setTestfiles(newTemp);
						// with its prediction file at the same index, named as for the data files
						// given after the configuration
						String[] out = actions.get(j).getPredictionOutputFiles();
						out = Arrays.copyOf(out == null ? new String[0] : out, newTemp.length);
						out[temp.length] = actions.get(j).getClassification_name() + "_" + new File(filePath).getName() + ".classif";
						actions.get(j).setPredictionOutputFiles(out);
					}
					
					
				}
				
				//-------------------------------------------
				// Merged files are just added
				//-------------------------------------------
				
				File[] files = new File[merge.size()];
				// Inside this branch the local array named files hides the list field, so files
				// here means the array.
				for(int i=0;i< merge.size();i++)
				{
					files[i] = new File(merge.get(i));
				}
				
				// Only paths flagged as merge files are passed here.
				flow.setExplicitFiles(files);
			}
			else
				files.clear();
		}
	}
	
	
	
	
	
	//--------------------------------------------------------------------------
	// Small inner class for defining an additional file
	//--------------------------------------------------------------------------
	
	private class AdditionFile
	{
	
					
	public String filePath = "";
	/**
	 * Files added through the dialog are merge files unless the user unchecks the box.
	 */
	public boolean mergeFile = true;
	
	public AdditionFile(String s)
	{
		filePath = s;
	}


	public AdditionFile(String s,boolean b)
	{
		filePath = s;
		mergeFile = b;
	}

	public String toString()
	{
		return filePath;
	}
}
	
	
	/**
	 * Small helper class for adding files that need to
	 * be evaluated by the workflow
	 */
private class ChooseAdditionFilePanel extends JPanel implements ActionListener, ListSelectionListener
{
	//---------------------------------------
	// A uID
	//---------------------------------------

	public static final long serialVersionUID = 123456789465L;

	private JButton addButton = null;
	private JButton removeButton = null;
	private JCheckBox mergeCheck = null;

	private JList filesList = null;

	/**
	 * Dialog content for collecting files. Adding, removing and flagging all change the outer
	 * files list, and the display is rebuilt from that list after every action.
	 */
	public ChooseAdditionFilePanel()
	{
		this.setLayout(new BorderLayout());
		Dimension d = new Dimension(400,300);
	
		this.setPreferredSize(d);
		this.setMinimumSize(d);
		this.setMaximumSize(d);

		filesList = new JList();
		filesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		filesList.addListSelectionListener(this);

		addButton = new JButton("Add file");
		removeButton = new JButton("Remove file");
		mergeCheck = new JCheckBox("Merge outputfiles");

		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		mergeCheck.addActionListener(this);

		this.add(new JScrollPane(filesList),BorderLayout.CENTER);

		JPanel checkPanel = new JPanel(new GridLayout(2,1));
		checkPanel.add(mergeCheck);
		checkPanel.add(new JLabel(""));
		checkPanel.setBorder(BorderFactory.createEtchedBorder());

		JPanel buttonPanel = new JPanel(new GridLayout(4,1));
		buttonPanel.add(addButton);
		buttonPanel.add(new JLabel(""));
		buttonPanel.add(removeButton);
		buttonPanel.add(new JLabel(""));
		buttonPanel.setBorder(BorderFactory.createEtchedBorder());


		JPanel dPanel = new JPanel(new BorderLayout());
		dPanel.add(checkPanel,BorderLayout.NORTH);
		dPanel.add(buttonPanel,BorderLayout.SOUTH);


		this.add(dPanel,BorderLayout.EAST);
	}

	public void valueChanged(ListSelectionEvent e)
	{
		// The index is -1 when nothing is selected, including after the list data is replaced.
		if(filesList.getSelectedIndex() >= 0)
		{
			AdditionFile af = (AdditionFile) filesList.getSelectedValue();
			mergeCheck.setSelected(af.mergeFile);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource().equals(addButton))
		{
			// The chooser opens in the working directory.
			JFileChooser chooser = new JFileChooser("./");
			int returnVal = chooser.showOpenDialog(this);
			if(returnVal == JFileChooser.APPROVE_OPTION)
			{
				// Stores the absolute path, so later resolution does not depend on the working
				// directory.
				String file = chooser.getSelectedFile().getAbsolutePath();
				AdditionFile af = new AdditionFile(file);
				files.add(af);
			}
		}
		else if(e.getSource().equals(removeButton))
		{
			if(filesList.getSelectedIndex() >=0)
			{
				AdditionFile af = (AdditionFile) filesList.getSelectedValue();

				// AdditionFile does not override equals, so this removes exactly the selected
				// entry even if another entry has the same path.
				files.remove(af);
			}
		}
		else if(e.getSource().equals(mergeCheck))
		{
			if(filesList.getSelectedIndex() >= 0)
			{
				// The display list is built from files in the same order, so the selected index is
				// also the index into files.
				AdditionFile af = files.get(filesList.getSelectedIndex());
				af.mergeFile = mergeCheck.isSelected();
			}
		}

		// Rebuilding replaces the list data, which clears the current selection.
		updateDisplayList();
	}


	public void updateDisplayList()
	{
		AdditionFile[] afs = new AdditionFile[files.size()];
		for(int i=0;i< files.size();i++)
			afs[i] = files.get(i);

		filesList.setListData(afs);
	}
}
}

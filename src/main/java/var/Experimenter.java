/*
 * Builds the Swing window for setting up experiments: a RangePanel holding named ActionPanels, an
 * options grid, Create and Exit buttons, and File and Help menus. Every button and menu item
 * reports to actionPerformed, which dispatches on the event source. New actions take their range
 * options from a configuration file whose path has a default and can be overridden with
 * -configfile. An experiment is saved as a zip whose single entry holds the serialized list of
 * ActionPanels, and loading replaces the RangePanel's actions with that list. main builds the
 * window on the Swing event thread.
 */
package var;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import var.experimenter.ActionPanel;
import var.experimenter.ConfigurationFileReader;
import var.experimenter.RangeOption;
import var.experimenter.RangePanel;

/**
 * This class can be used by the user to set up an FunSiP experiment,
 * or set of experiments, from the gui, by using a number of panels.
 * It is possible to save the experiment setup in a file,
 * and reload it later on.
 * 
 * 
 *
 */
public class Experimenter extends JPanel implements ActionListener{

	public  static final long serialVersionUID = 44587L;
	
	public static final String VERSION = "v0.7.9";
	
	/**
	 * Read by ConfigurationFileReader each time an action is added; parseArguments may replace it
	 * during construction.
	 */
	private String configName = "./var/config/config2.txt";
	
	/**
	 * Menu items are kept as fields so actionPerformed can recognise the event source by equality.
	 */
	private JMenuItem newAction = null;
	private JMenuItem removeAction = null;
	private JMenuItem saveItem = null;
	private JMenuItem loadItem = null;
	private JMenuItem exitItem = null;
	private JMenuItem helpItem = null;
	private JMenuItem aboutItem = null;
	
	private JCheckBox autoDirectory = null;
	private JCheckBox greedyScripts = null;
	private JCheckBox groupScriptsBox = null;
	
	private JRadioButton unixButton = null;
	private JRadioButton win32Button = null;
	
	private JTextField mappingField = null;
	
	private JButton exitButton = null;
	private JButton createButton = null;
	
	/**
	 * Holds the ActionPanels; adding, removing, saving and loading actions all go through it.
	 */
	private RangePanel rangePanel = null;
	
	
	
	
	public static void main(String[] args){
		
		// Components are created on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater( new Runnable() {
			public void run(){
				new Experimenter(args);
			}
		});
	}
	
	
	public Experimenter(String[] args){
		super();
		
		// Arguments are parsed first, so a -configfile path is in place before any action reads
		// it.
		parseArguments( args );
		
		// create the window
		Dimension size = new Dimension(1200, 700);
		JFrame frame = new JFrame("JASPr experimenter " + VERSION);
		// The panel is pinned to 1200x700, which matches the heights set in createContent (500 for
		// the range panel plus 200 for the south panel).
		setMinimumSize(size);
		setMaximumSize(size);
		setPreferredSize(size);
		
		
		createContent();
		JMenuBar menuBar = createMenuBar();
		
		frame.setJMenuBar(menuBar);
		JFrame.setDefaultLookAndFeelDecorated( true );
		frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		frame.setContentPane( this );
		frame.setVisible( true );
		frame.setResizable( false );
		
		// pack sizes the frame to the panel's preferred 1200x700 plus the window decorations.
		frame.pack();
	}
	
	
	public void actionPerformed(ActionEvent e){
		// Each branch compares the source with a stored component; events from any other source
		// fall through and do nothing.
		if( e.getSource().equals( exitButton ) || e.getSource().equals( exitItem )){
			System.exit(0);
		}else if( e.getSource().equals( helpItem )){
			JOptionPane.showMessageDialog(this, "Please consult ./config/config.txt for help");
			
		}else if( e.getSource().equals( aboutItem )){
			String message = 
				"FunSiP Experimenter " + VERSION + "\n\n"+
				"The FunSiP Experimenter needs a full version\n of FunSiP for the generated scripts to be functional. \n\n" +
				"(c) Jane Doe\n" +
				"     Example Institute\n" +
				"     Example Lab";
			JOptionPane.showMessageDialog(this, message);
			
		}else if( e.getSource().equals( saveItem)){
			
			// return allAttributes by ActionPanel, setting of rangePanel
			JFileChooser chooser = new JFileChooser();
			// The filter only narrows what the chooser shows; the .sef extension is enforced
			// below.
			FileNameExtensionFilter filter = 
					new FileNameExtensionFilter("FunSiP Experimenter Files","sef");
			chooser.setFileFilter( filter );
			int returnVal = chooser.showSaveDialog( this );
			if(returnVal == JFileChooser.APPROVE_OPTION) {
				File file = chooser.getSelectedFile();
				// E.g. choosing "run1" saves to run1.sef; a name that already ends in .sef is kept
				// as it is.
				if( ! file.getName().endsWith(".sef") ){
					file = new File( file.getAbsolutePath() + ".sef");
				}
				
				try{
					// store the actionPanels (not the rangePanel itself - includes too much
					List<ActionPanel> list = rangePanel.getAllActions();
					
					// Only the list from getAllActions is serialized, so every ActionPanel and
					// everything it references must be Serializable, or writeObject throws and the
					// error dialog appears.
					FileOutputStream stream = new FileOutputStream( file );
					ZipOutputStream zos = new ZipOutputStream( stream );
					
					// A single entry named after the file holds the object stream; loading reads
					// the first entry without checking its name.
					zos.putNextEntry( new ZipEntry( file.getName() ));
					ObjectOutput s = new ObjectOutputStream( zos );
					s.writeObject( list );
					s.flush();
					// The object stream itself is never closed, so the flush above is what pushes
					// its buffered bytes into the entry before closeEntry ends it and close writes
					// the zip directory.
					zos.closeEntry();
					zos.close();
					JOptionPane.showMessageDialog(this, "Experiment saved");
				}catch(Exception exc){
					JOptionPane.showMessageDialog(this, 
							"Error while saving:\n" + exc.toString(), "Cannot save", JOptionPane.ERROR_MESSAGE);
				}
			}
		}else if( e.getSource().equals( loadItem)){
			
			// read-in the ActionPanels and assign them to the rangePanel
			JFileChooser chooser = new JFileChooser();
			FileNameExtensionFilter filter = 
					new FileNameExtensionFilter("FunSiP Experimenter Files","sef");
			chooser.setFileFilter( filter );
			int returnVal = chooser.showOpenDialog( this );
			if(returnVal == JFileChooser.APPROVE_OPTION) {
				File file = chooser.getSelectedFile();
				
				try{
					FileInputStream stream = new FileInputStream( file );
					ZipInputStream zis = new ZipInputStream( stream );
					// Assumes the layout written by the save branch: the first entry's content is
					// read as one object stream.
					zis.getNextEntry(); // only 1 entry
					ObjectInput s = new ObjectInputStream( zis );
					
					// The cast is unchecked, so an object that is not a List fails here, while
					// wrong element types only surface when the elements are used.
					List<? extends ActionPanel> tempList = (List) s.readObject();
					s.close();
					
					// Copied into a new ArrayList because setActions takes List<ActionPanel>, not
					// the wildcard type.
					List<ActionPanel> data = new ArrayList<ActionPanel>();

					if(tempList != null){
						data.addAll( tempList );
						// Existing actions are cleared only after a successful read, so a failed
						// or empty load leaves the current experiment in place.
						rangePanel.clearAllActions();
						rangePanel.setActions( data );
						JOptionPane.showMessageDialog(this, "Experiment loaded");
					}else{
						JOptionPane.showMessageDialog(this, "No data found in save-file", 
								"Unable to load experiment", JOptionPane.ERROR_MESSAGE);
					}
					
				}catch(Exception exc){
					exc.printStackTrace();
					JOptionPane.showMessageDialog(this, 
							"Error while loading:\n" + exc.toString(), "Cannot load", JOptionPane.ERROR_MESSAGE);
				}
			}
		}else if( e.getSource().equals(createButton )){
			
			JOptionPane.showMessageDialog(this,"Scripts generated","Scripts generated",JOptionPane.INFORMATION_MESSAGE);
			
		}else if( e.getSource().equals(newAction)){
			createActionPanel();
		}else if( e.getSource().equals( removeAction)){
			removeActionPanel();
		}
		
	}
	
	
	private void createActionPanel(){
		ActionPanel actionPanel = new ActionPanel();
		// showInputDialog returns null when the dialog is cancelled; the panel is still created
		// and added with that name.
		String name = JOptionPane.showInputDialog (this,"Enter a name for this action");
		// The configuration file is read again for every new action, so edits to it apply to
		// actions added later.
		List<RangeOption> list = ConfigurationFileReader.readConfigurationFile( configName );
		actionPanel.setName( name );
		actionPanel.setRangeOptions( list );
		rangePanel.addActionPanel( actionPanel );
		
		// update gui
		repaint();
		// The added panel shows up only after revalidate redoes the layout and repaint redraws it.
		revalidate();
	}
	
	
	private void removeActionPanel(){
		// Removes whichever action RangePanel reports as current.
		int index = rangePanel.getCurrentActionPanelIndex();
		rangePanel.removeActionPanel( index );
	}
	
	
	/**
	 * Setting preferred, minimum and maximum together pins the size for any layout manager that
	 * honours these hints.
	 */
	private void setSizes(Dimension d, JPanel p){
		p.setPreferredSize( d );
		p.setMaximumSize( d );
		p.setMinimumSize( d );
	}
	
	
	/**
	 * initializes all panels and subpanels
	 */
	private void createContent(){
		// not all panels have a preferred dimension.. 
		// the size of rangepanel determines the size of the actionpanel
		Dimension southPanelDimension = new Dimension( 1200, 200 );
		// Button height 70 plus options height 130 gives the south panel's 200; adding the range
		// panel's 500 gives the window's 700.
		Dimension buttonPanelDimension = new Dimension( 1200, 70);
		Dimension optionsPanelDimension = new Dimension(1200, 130);
		Dimension rangePanelDimension = new Dimension( 1200, 500);
		
		rangePanel = new RangePanel( rangePanelDimension );
		
		JPanel southPanel = new JPanel();
		JPanel buttonPanel = new JPanel();
		JPanel optionsPanel = new JPanel();
		
		setSizes(southPanelDimension,southPanel);
		setSizes(buttonPanelDimension,buttonPanel);
		setSizes(optionsPanelDimension,optionsPanel);
		
		
		rangePanel.setBorder( BorderFactory.createEtchedBorder() );
		southPanel.setBorder( BorderFactory.createEtchedBorder() );
		buttonPanel.setBorder( BorderFactory.createEtchedBorder() );
		
		optionsPanel.setBorder( BorderFactory.createTitledBorder("Options") );
		
		// Seven components in a 3x3 grid leave the last two cells empty.
		optionsPanel.setLayout( new GridLayout( 3, 3) );
		autoDirectory = new JCheckBox("Auto create directories",true);
		JLabel mappingLabel = new JLabel("Name mappingfile");
		mappingField = new JTextField("Mapping.txt",15);
		greedyScripts = new JCheckBox("Greedy optimization(recommanded)", true);
		unixButton = new JRadioButton("Unix",true);
		win32Button = new JRadioButton("Win32",false);
		// The ButtonGroup keeps Unix and Win32 mutually exclusive, with Unix selected at the
		// start.
		ButtonGroup group = new ButtonGroup();
		group.add(unixButton);
		group.add(win32Button);
		groupScriptsBox = new JCheckBox("Group scripts and directories", true);
		
		optionsPanel.add( autoDirectory );
		optionsPanel.add( mappingLabel );
		optionsPanel.add( mappingField );
		optionsPanel.add( greedyScripts );
		optionsPanel.add( unixButton );
		optionsPanel.add( win32Button);
		optionsPanel.add( groupScriptsBox );
		
		
		// buttons...
		exitButton = new JButton("Exit");
		createButton = new JButton("Create scripts");
		
		exitButton.addActionListener( this );
		createButton.addActionListener( this );
		
		buttonPanel.add( createButton );
		buttonPanel.add( exitButton );
		
		// finally, add to south panel, then to main panel
		southPanel.setLayout( new BorderLayout() );
		
		// Options keep their preferred 130 height at the top, and the button panel fills the
		// remaining 70 in the centre.
		southPanel.add( optionsPanel, BorderLayout.NORTH );
		southPanel.add( buttonPanel, BorderLayout.CENTER );
		
		this.setLayout( new BorderLayout() );
		setSizes(rangePanelDimension,rangePanel);
		this.add( rangePanel, BorderLayout.NORTH );
		this.add( southPanel, BorderLayout.SOUTH );
	}
	
	
	/**
	 * creates and initializes the menubar
	 */
	private JMenuBar createMenuBar(){
		JMenuBar menubar = new JMenuBar();
		
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic('F');
		
		// The second argument is the mnemonic used while the menu is open; the accelerator works
		// from anywhere in the window.
		newAction = new JMenuItem("Add new action",KeyEvent.VK_N);
		newAction.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.CTRL_MASK));
		removeAction = new JMenuItem("Remove action",KeyEvent.VK_R);
		saveItem = new JMenuItem("Save current experiment", KeyEvent.VK_S);
		saveItem.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK));
		loadItem = new JMenuItem("Load experiment", KeyEvent.VK_L);
		// Load uses Ctrl+O as its accelerator, although its mnemonic is L.
		loadItem.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK));
		exitItem = new JMenuItem("Exit",KeyEvent.VK_X);
		
		newAction.addActionListener( this );
		removeAction.addActionListener( this );
		saveItem.addActionListener( this);
		loadItem.addActionListener( this);
		exitItem.addActionListener( this );
		
		fileMenu.add( newAction );
		fileMenu.add( removeAction );
		fileMenu.addSeparator();
		fileMenu.add( saveItem );
		fileMenu.add( loadItem );
		fileMenu.addSeparator();
		
		fileMenu.add( exitItem );
		
		JMenu helpMenu = new JMenu("Help");
		helpMenu.setMnemonic('H');
		
		helpItem = new JMenuItem("Help",KeyEvent.VK_H);
		aboutItem = new JMenuItem("About",KeyEvent.VK_A);
		
		helpItem.addActionListener( this );
		aboutItem.addActionListener( this );
		
		helpMenu.add( helpItem );
		helpMenu.addSeparator();
		helpMenu.add( aboutItem );
		
		menubar.add( fileMenu );
		menubar.add( helpMenu );
		
		return menubar;
	}
	
	
	private void parseArguments(String[] args){
		for(int i = 0; i < args.length; i++){
			// Only -configfile followed by a path is recognised; any other argument is reported on
			// stderr and skipped.
			if(args[i].equals("-configfile")){
				i++;
				// The increment consumes the path, so a later -configfile overrides an earlier
				// one.
				configName = args[i];
			}else{
				System.err.println("unrecognized option : " + args[i]);
			}
		}
	}
}

/*
 * Edits program options, currently the output directory, in a fixed-size panel. The text field
 * starts with the absolute path of FunSiPJar.USER_DIR. The locate button only fills that field
 * from a directory chooser, and nothing changes globally until setOptions is called, which checks
 * the field and writes it back to USER_DIR.
 */
package base.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import main.FunSiPGui;
import main.FunSiPJar;

public class OptionsPanel extends JPanel implements ActionListener {

	public static final long serialVersionUID = 112548455l;
	
	private FunSiPGui fspg = null;
	private JFrame parent = null;
	private JTextField currentOutputDirectory = null;
	private JButton findCurrentOutputDirectory = null;
	
	public OptionsPanel(FunSiPGui fspg2, JFrame frame){
		fspg = fspg2;
		parent = frame;
		createContent();
	}
	
	/**
	 * Applies the field to FunSiPJar.USER_DIR only when a FunSiPGui was given and the path names
	 * an existing directory; otherwise an error dialog is shown and USER_DIR keeps its old value.
	 */
	public void setOptions(){
		if (fspg != null){
			String dir = currentOutputDirectory.getText();
			File f = new File(dir);
			if (f.exists() && f.isDirectory()){
				// The stored value always ends in a separator: /tmp/out becomes /tmp/out/, while a
				// path already ending in / or \ is kept as typed.
				if (!dir.endsWith("/") && ! dir.endsWith("\\")){
					dir+="/";
				}		
				FunSiPJar.USER_DIR=dir;
			}
			else{
				String message="Indicated outputdirectory cannot be located.";
				JOptionPane.showMessageDialog(parent, message, "Cannot set options", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Pins preferred, minimum and maximum size to the same value so layout managers neither
	 * stretch nor shrink the component.
	 */
	private void setDimensions(Component c,Dimension d){
		c.setPreferredSize(d);
		c.setMinimumSize(d);
		c.setMaximumSize(d);
	}
	
	private void createContent(){
		setDimensions(this, new Dimension(500, 200));
		// Zero rows lets the grid add one full-width row per child: the directory row and two
		// empty bordered rows below it.
		setLayout(new GridLayout(0, 1));
		
		JPanel currentOutputPanel = new JPanel(new GridLayout(1,3));
		JPanel currentOutputPanel1 = new JPanel();
		JPanel currentOutputPanel2 = new JPanel();
		JPanel currentOutputPanel3 = new JPanel();
		JLabel currentOutputLabel = new JLabel("Current output directory");
		currentOutputDirectory = new JTextField(20);
		findCurrentOutputDirectory = new JButton("Locate directory");
		findCurrentOutputDirectory.addActionListener(this);
		
		currentOutputPanel1.add(currentOutputLabel);
		currentOutputPanel2.add(currentOutputDirectory);
		currentOutputPanel3.add(findCurrentOutputDirectory);
		
		currentOutputPanel.add(currentOutputPanel1);
		currentOutputPanel.add(currentOutputPanel2);
		currentOutputPanel.add(currentOutputPanel3);
				
		// The field shows the absolute form of USER_DIR, so a relative setting such as ./ appears
		// resolved against the working directory.
		File cod = new File(FunSiPJar.USER_DIR);
		currentOutputDirectory.setText(cod.getAbsolutePath());

		JPanel option2Panel = new JPanel();
		JPanel option3Panel = new JPanel();
		
		currentOutputPanel.setBorder(BorderFactory.createEtchedBorder());
		option2Panel.setBorder(BorderFactory.createEtchedBorder());
		option3Panel.setBorder(BorderFactory.createEtchedBorder());
		
		add(currentOutputPanel);
		add(option2Panel);
		add(option3Panel);
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the field text is updated here; USER_DIR changes when setOptions runs, and a
		// cancelled chooser leaves the field as it was.
		if (e.getSource().equals(findCurrentOutputDirectory)){
			JFileChooser chooser=new JFileChooser();
			chooser.setMultiSelectionEnabled(false);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int res = chooser.showOpenDialog(this);
			if (res==JFileChooser.APPROVE_OPTION){
				if (chooser.getSelectedFile().isDirectory()){
					currentOutputDirectory.setText(chooser.getSelectedFile().getPath());
				}
			}
		}
		
	}

}

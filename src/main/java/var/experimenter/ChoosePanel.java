/*
 * Lets the user pick one of four ways to give values for a setting: a single value, a fixed range,
 * an exponential range or a linear range, each backed by its own option component. Grouped radio
 * buttons on the left switch which option component is visible, and the current field records that
 * choice. getDoubleValues and getIntegerValues delegate to whichever option is current, and
 * isRange reports whether that option is anything but the single value. Both constructors set
 * current before building the content and button panels, because both of those read it.
 */
package var.experimenter;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ChoosePanel extends JPanel implements ActionListener {
	public static final long serialVersionUID = 4456789;
	
	private ScriptOptionAbstractClass single_option = null;
	private ScriptOptionAbstractClass fixed_range_option = null;
	private ScriptOptionAbstractClass range_exp_option = null;
	private ScriptOptionAbstractClass range_lin_option = null;
	/**
	 * The selected option decides visibility, radio button state and which component supplies
	 * values.
	 */
	private ScriptOptionAbstractClass current = null;
	
	private JRadioButton single_r_button = null;
	private JRadioButton fixed_range_r_button = null;
	private JRadioButton range_exp_r_button = null;
	private JRadioButton range_lin_r_button = null;
	
	private String title = null;
	
	public List<Double> getDoubleValues () {
		return current.getDoubleValues();
	}
	
	public List<Integer> getIntegerValues() {
		return current.getIntValues();
	}
	
	/**
	 * Returns the title, so the panel appears as its title wherever it is turned into text.
	 */
	public String toString() {
		return title;
	}
	
	public boolean isRange () {
		// Compares references, so any choice other than the single-value component counts as a
		// range.
		if (current == single_option) return false;
		else return true;
	}
	
	public ChoosePanel (String title,ScriptOptionAbstractClass single,
						ScriptOptionAbstractClass fixed_range,
						ScriptOptionAbstractClass range_exp,
						ScriptOptionAbstractClass range_lin) {
		this.title = title;
		single_option = single;
		fixed_range_option = fixed_range;
		range_exp_option = range_exp;
		range_lin_option = range_lin;
		current = single_option;
		JPanel contentPanel = makeContentPanel();		
		JPanel buttonPanel = makeButtonPanel();
		setLayout(new BorderLayout());
		add(new JLabel(title), BorderLayout.NORTH);
		add(buttonPanel,BorderLayout.WEST);
		add(contentPanel,BorderLayout.CENTER);
	}
	
	public ChoosePanel (String title,ScriptOptionAbstractClass single,
			ScriptOptionAbstractClass fixed_range,
			ScriptOptionAbstractClass range_exp,
			ScriptOptionAbstractClass range_lin, int selected) {
		this.title = title;
		single_option = single;
		fixed_range_option = fixed_range;
		range_exp_option = range_exp;
		range_lin_option = range_lin;
		// Index 0 to 3 selects single, fixed range, exponential and linear in that order; any
		// other number falls back to single.
		if (selected == 0) current = single_option;
		else if (selected == 1) current = fixed_range_option;
		else if (selected == 2) current = range_exp_option;
		else if (selected == 3) current = range_lin_option;
		else current = single_option;
		JPanel contentPanel = makeContentPanel();		
		JPanel buttonPanel = makeButtonPanel();
		setLayout(new BorderLayout());
		add(new JLabel(title), BorderLayout.NORTH);
		add(buttonPanel,BorderLayout.WEST);
		add(contentPanel,BorderLayout.CENTER);
	}
	
	public JPanel makeContentPanel() {
		JPanel result = new JPanel ();
		// All four option components are added and only the current one is made visible, so
		// switching only toggles visibility and rebuilds nothing.
		result.setLayout(new GridLayout(4,1));
		single_option.setVisible(false);
		fixed_range_option.setVisible(false);
		range_exp_option.setVisible(false);
		range_lin_option.setVisible(false);
		current.setVisible(true);
		result.add(single_option);
		result.add(fixed_range_option);
		result.add(range_exp_option);
		result.add(range_lin_option);
		return result;
	}
	
	public JPanel makeButtonPanel() {
		JPanel result = new JPanel ();
		// Each button starts selected only if its option is current, so the group shows the
		// initial choice.
		single_r_button = new JRadioButton ("Single value",current == single_option);
		fixed_range_r_button = new JRadioButton ("Fixed range ",current == fixed_range_option);
		range_exp_r_button = new JRadioButton ("Exp range   ",current == range_exp_option);
		range_lin_r_button = new JRadioButton ("Linear range",current == range_lin_option);
		ButtonGroup group = new ButtonGroup ();
		group.add(single_r_button);
		group.add(fixed_range_r_button);
		group.add(range_exp_r_button);
		group.add(range_lin_r_button);
		result.setLayout(new GridLayout(4,1));
		result.add(single_r_button);
		result.add(fixed_range_r_button);
		result.add(range_exp_r_button);
		result.add(range_lin_r_button);
		single_r_button.addActionListener(this);
		fixed_range_r_button.addActionListener(this);
		range_exp_r_button.addActionListener(this);
		range_lin_r_button.addActionListener(this);
		
		return result;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The old choice is hidden first; if the source matches no button, current stays unchanged
		// and is shown again.
		current.setVisible(false);
		if (e.getSource().equals(single_r_button)) {
			current = single_option;
		}
		else if (e.getSource().equals(fixed_range_r_button)) {
			current = fixed_range_option; 
		}
		else if (e.getSource().equals(range_exp_r_button)) { 
			current = range_exp_option;
		}
		else if (e.getSource().equals(range_lin_r_button)) {
			current = range_lin_option;
		}
		current.setVisible(true);
	}


}

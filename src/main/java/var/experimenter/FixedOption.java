/*
 * A single-value option: one text field, starting at "0" or at the given text, whose contents are
 * parsed on every value request into a one-element list.
 */
package var.experimenter;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class FixedOption extends ScriptOptionAbstractClass {
	public static final long serialVersionUID  = 55879546;
	private List<Double> double_values = null;
	private List<Integer> integer_values = null;
	private JTextField fixed_field = null;

	
	public FixedOption () {
		
		setLayout(new GridLayout(1,2));
		double_values = new ArrayList<Double>();
		integer_values = new ArrayList<Integer> ();
		fixed_field = new JTextField ("0",10);
		add (new JLabel ("Set value"));
		add (fixed_field);
	}

	
	public FixedOption (String start) {
		setLayout(new GridLayout(1,2));
		double_values = new ArrayList<Double>();
		integer_values = new ArrayList<Integer> ();
		fixed_field = new JTextField (start,10);
		add (new JLabel ("Set value"));
		add (fixed_field);
	}

	@Override
	public List<Double> getDoubleValues() {
		// The same list object is cleared and refilled on each call, so a list returned earlier
		// changes too.
		double_values.clear();
		double val = extractDoubleValue(fixed_field.getText(),0.0);
		double_values.add(val);
		return double_values;
	}

	@Override
	public List<Integer> getIntValues() {
		integer_values.clear();
		double val = extractDoubleValue(fixed_field.getText(),0.0);
		// The cast truncates toward zero, so 3.9 gives 3 and -2.7 gives -2.
		int temp = (int) val;
		integer_values.add (temp);
		return integer_values;
	}

}

/*
 * Builds a one-row Swing panel where a user types a minimum, maximum and step, and turns them into
 * an evenly spaced list of numbers, as doubles or truncated to ints. Each getter reads the current
 * field text when called, so edits made after construction take effect.
 */
package var.experimenter;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class VariableRangeLinearOption extends ScriptOptionAbstractClass {
	public static final long serialVersionUID = 4568L;
	/**
	 * Both lists are reused: each getter clears and refills its own list and returns it, so a list
	 * handed out earlier changes on the next call.
	 */
	private List<Double> double_values = null;
	private List<Integer> integer_values = null;
	
	/**
	 * The no-argument constructor shows these defaults in the fields, and each getter passes the
	 * matching stored value to extractDoubleValue along with the field text.
	 */
	private double minimum_value = 10;
	private double maximum_value = 100;
	private double step_value = 10;
	
	
	private JTextField min_val_textfield = null;
	private JTextField max_val_textfield = null;
	private JTextField step_val_textfield = null;
	
	public VariableRangeLinearOption(double min, double max, double step) {
		// One row of six cells holds the label and field pairs in the order they are added.
		setLayout(new GridLayout(1, 6));
		minimum_value = min; maximum_value = max; step_value = step;
		double_values = new ArrayList<Double>();
		integer_values = new ArrayList<Integer>();
		min_val_textfield = new JTextField("" + minimum_value, 10);
		max_val_textfield = new JTextField("" + maximum_value, 10);
		step_val_textfield = new JTextField("" + step_value, 10);
		add(new JLabel("Minimum_value"));
		add(min_val_textfield);
		add(new JLabel("Maximum value"));
		add(max_val_textfield);
		add(new JLabel("Step"));
		add(step_val_textfield);
	}
	
	public VariableRangeLinearOption() {
		setLayout(new GridLayout(1, 6));
		double_values = new ArrayList<Double>();
		integer_values = new ArrayList<Integer>();
		min_val_textfield = new JTextField("" + minimum_value, 10);
		max_val_textfield = new JTextField("" + maximum_value, 10);
		step_val_textfield = new JTextField("" + step_value, 10);
		add(new JLabel("Minimum_value"));
		add(min_val_textfield);
		add(new JLabel("Maximum value"));
		add(max_val_textfield);
		add(new JLabel("Step"));
		add(step_val_textfield);
	}

	@Override
	public List<Double> getDoubleValues() {
		double min_val = extractDoubleValue(min_val_textfield.getText(), minimum_value);
		double max_val = extractDoubleValue(max_val_textfield.getText(), maximum_value);
		double step_val = extractDoubleValue(step_val_textfield.getText(), step_value);
		double_values.clear();
		// Counts up from the minimum while at or below the maximum, so 10 to 100 by 10 gives ten
		// values ending at 100, and a minimum above the maximum gives an empty list.
		for (double i = min_val; i <= max_val; i+=step_val) {
			double_values.add(i);
			// a step that does not advance gives the minimum alone
			if (step_val <= 0) break;
		}
		
		return double_values;
	}

	@Override
	public List<Integer> getIntValues() {
		double min_val = extractDoubleValue(min_val_textfield.getText(), minimum_value);
		double max_val = extractDoubleValue(max_val_textfield.getText(), maximum_value);
		double step_val = extractDoubleValue(step_val_textfield.getText(), step_value);
		integer_values.clear();
		for (double i = min_val; i <= max_val; i+=step_val) {
			// The cast truncates toward zero, so 0.5 to 3 by 1 gives 0, 1, 2, and a step below one
			// can repeat a number, as 1 to 2 by 0.5 gives 1, 1, 2.
			int temp = (int) i;
			integer_values.add(temp);
			if (step_val <= 0) break;
		}
		
		return integer_values;
	}
	
}

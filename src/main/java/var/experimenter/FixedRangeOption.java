/*
 * An option that takes several values typed into one field, separated by semicolons, and parses
 * them afresh on each request.
 */
package var.experimenter;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class FixedRangeOption extends ScriptOptionAbstractClass {
	public static final long serialVersionUID  = 55546894;
	private List<Double> double_values = null;
	private List<Integer> integer_values = null;
	private JTextField rangeField = null;

	
	public FixedRangeOption () {
		setLayout(new GridLayout(1,2));
		double_values = new ArrayList<Double>();
		integer_values = new ArrayList<Integer> ();
		rangeField = new JTextField (30);
		add (new JLabel ("Enter values, semicolon seperated"));
		add (rangeField);
	}

	@Override
	public List<Double> getDoubleValues() {
		String s = rangeField.getText();
		// "1;2.5;4" gives 1.0, 2.5 and 4.0, or 1, 2 and 4 as integers; split drops trailing empty
		// pieces, but empty text still yields one piece, parsed by extractDoubleValue with 0.0 as
		// its second argument.
		String [] values = s.split(";");
		double_values.clear();
		for (String t : values) {
			double val = extractDoubleValue(t,0.0);
			double_values.add(val);
		}
		return double_values;
	}

	@Override
	public List<Integer> getIntValues() {
		String s = rangeField.getText();
		String [] values = s.split(";");
		integer_values.clear();
		for (String t : values) {
			int val = (int) extractDoubleValue(t,0.0);
			integer_values.add(val);
		}
		return integer_values;
	}

}

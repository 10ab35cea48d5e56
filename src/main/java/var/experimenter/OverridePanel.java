/*
 * Four labelled integer fields in a two-column grid, read together as an array in field order.
 */
package var.experimenter;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OverridePanel extends JPanel {
	public static final long serialVersionUID = 555489645;

	private JTextField field1 = null;
	private JTextField field2 = null;
	private JTextField field3 = null;
	private JTextField field4 = null;

	
	public OverridePanel () {
		field1 = new JTextField (10);
		field2 = new JTextField (10);
		field3 = new JTextField (10);
		field4 = new JTextField (10);
		setLayout (new GridLayout(4,2));
		JLabel label1 = new JLabel ("Value 1 (integer)");
		JLabel label2 = new JLabel ("Value 2 (integer)");
		JLabel label3 = new JLabel ("Value 3 (integer)");
		JLabel label4 = new JLabel ("Value 4 (integer)");
		add (label1);
		add (field1);
		add (label2);
		add (field2);
		add (label3);
		add (field3);
		add (label4);
		add (field4);
	}
	
	/**
	 * All four fields must parse; the first one that fails throws NumberFormatException, and no
	 * array is returned.
	 */
	public int[] getValues() throws NumberFormatException{
		// Indexes 0 to 3 match fields 1 to 4.
		int [] res = new int [4];
		res[0] = getValue (field1);
		res[1] = getValue (field2);
		res[2] = getValue (field3);
		res[3] = getValue (field4);
		return res;
	}
	
	private int getValue (JTextField field) throws NumberFormatException {
		String temp = field.getText();
		int res = 0;
		// parseInt does not trim, so empty text or " 5" throws.
		res = Integer.parseInt(temp);
		return res;
	}
}

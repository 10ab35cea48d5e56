/*
 * Shows one fixed-height row per configured range option. The inner content panel stays detached
 * until setRangeOptions stores the list and calls fillThisPanel, which builds a single-column grid
 * of rows from it and adds the grid to this panel.
 */
package var.experimenter;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * ActionPanel
 * 
 * A panel for one action, showing one row for each of its range options.
 */

public class ActionPanel extends JPanel {
	public static final long serialVersionUID  = 11557558;
	
	private String name = null;
	private List<RangeOption> rangeOptions = new ArrayList<RangeOption> ();
	private JPanel content = null;
	
	public ActionPanel () {
		content = new JPanel ();
	}
	
	private void fillThisPanel () {
		
		// The content height grows by 25 pixels per option, so three options give 1200x75, and
		// each row asks for 1190x25.
		Dimension d = new Dimension (1200,25*rangeOptions.size());
		content.setMinimumSize(d);
		content.setMaximumSize(d);
		content.setPreferredSize(d);
		Dimension small_dim = new Dimension (1190,25);
		
		content.setLayout(new GridLayout (rangeOptions.size(),1));
		for (int i = 0; i < rangeOptions.size(); i++) {
			RangeOption r_opt = rangeOptions.get(i);
			// Each option builds its own row panel, given this panel and the row size.
			JPanel panel = r_opt.createPanel(this, small_dim);
			content.add(panel);
		}
		
		add (content);

	}
	
	/**
	 * Overrides the component name accessors with this class's own field.
	 */
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public List<RangeOption> getRangeOptions() {
		return rangeOptions;
	}
	public void setRangeOptions(List<RangeOption> rangeOptions) {
		this.rangeOptions = rangeOptions;
		fillThisPanel();
		
	}
	


}

/*
 * A panel pinned to the size it is given, by setting its preferred, maximum and minimum sizes to
 * the same dimension.
 */
package var.experimenter;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class ActionsPanel extends JPanel implements ActionListener {
	public static final long serialVersionUID = 5545584;
	
	public ActionsPanel (Dimension d) {
		setPreferredSize(d);
		setMaximumSize(d);
		setMinimumSize(d);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
	}
}

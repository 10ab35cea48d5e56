/*
 * Holds ActionPanel instances as tabs of a fixed-size tabbed pane, each wrapped in a scroll pane.
 * Tabs are inserted at index 0, so the newest comes first. getAllActions unwraps the tabs in order
 * and so returns panels in reverse of insertion: setActions with [a, b, c] yields c, b, a.
 */
package var.experimenter;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class RangePanel extends JPanel{
    public static final long serialVersionUID = 44255665L;
    private JTabbedPane pane = null;
    
    
    public RangePanel(Dimension d){
        setMinimumSize(d);
        setMaximumSize(d);
        setPreferredSize(d);
        pane = new JTabbedPane();
        pane.setMinimumSize(d);
        pane.setMaximumSize(d);
        pane.setPreferredSize(d);
        add(pane);
    }
    
    public int getCurrentActionPanelIndex(){
        return pane.getSelectedIndex();
    }
    
    
    
    public void addActionPanel(ActionPanel panel){
        pane.insertTab(panel.getName(), null, new JScrollPane(panel), null, 0);
    }
    
    public void removeActionPanel(int index){
        // A negative index, such as the -1 the pane reports when no tab is selected, is ignored;
        // other failures are printed rather than thrown.
        if(index < 0){
            return;
        }
        
        try{
            pane.removeTabAt(index);
        }catch(Exception exc){
            System.out.println(exc);
        }
    }
    
    public void clearAllActions(){
        pane.removeAll();
    }
    
    public void setActions(List<ActionPanel> list){
        if(list != null){
            for(int i = 0; i < list.size(); i++){
                ActionPanel actionPanel = list.get(i);
                pane.insertTab(actionPanel.getName(), null, new JScrollPane(actionPanel), null, 0);
            }
        }
    }
    
    public List<ActionPanel> getAllActions(){
        List<ActionPanel> list = new ArrayList<ActionPanel>();
        int count = pane.getTabCount();
        for(int i = 0; i < count; i++){
            // each tab holds the action panel wrapped in a scroll pane
            JScrollPane scrollPane = (JScrollPane)pane.getComponentAt(i);
            ActionPanel actionPanel = (ActionPanel)scrollPane.getViewport().getView();
            list.add(actionPanel);
        }
        return list;
    }
}

/*
 * Base for option editor panels: gives each an etched border and two parse helpers that fall back
 * to a default, leaving subclasses to produce the double and integer value lists.
 */
package var.experimenter;

import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public abstract class ScriptOptionAbstractClass extends JPanel implements ScriptOptionInterface{
    public static final long serialVersionUID = 45678L;

    public ScriptOptionAbstractClass() {
        super();
        this.setBorder(BorderFactory.createEtchedBorder());
    }
    
    
    /* common functionalities used for calculation of new options */
    public double extractDoubleValue(String s, double normVal){
        double retVal = normVal;
        try {
            retVal = Double.parseDouble(s);
        } catch (Exception exc) {
            System.err.println("Error while extracting value from string ->" + s + "<-");
            System.err.println(exc);
        }

        return retVal;
    }
    
    /**
     * Same fallback rule for integers; "2.5" is rejected and returns normVal.
     */
    public int extractIntValue(String s, int normVal){
        int retVal = normVal;
        try {
            retVal = Integer.parseInt(s);
        } catch (Exception exc) {
            System.err.println("Error while extracting value from string ->" + s + "<-");
            System.err.println(exc);
        }
        return retVal;
    }
    
    
    
    
    /**
     * @see var.experimenter.ScriptOptionInterface#getDoubleValues()
     */
    public abstract List<Double> getDoubleValues();
    

    /**
     * @see var.experimenter.ScriptOptionInterface#getIntValues()
     */
    public abstract List<Integer> getIntValues();
}

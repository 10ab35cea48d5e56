package var.experimenter;

import java.util.List;

/**
 * Each implementation yields its values both as doubles and as integers.
 */
public interface ScriptOptionInterface {
    /**
     * 
     * @return List with Double values
     */
    public List<Double> getDoubleValues();
    
    /**
     * 
     * @return List with Integer values
     */
    public List<Integer> getIntValues();
}

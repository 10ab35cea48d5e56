/*
 * Holds two static script-generation entry points. Each takes the range options plus flags for
 * automatic directories, the mapping file name, Unix output and script grouping.
 */
package var.experimenter;

import java.util.List;

public class ScriptGenerator {

    public static void generateGreedyScripts(List<RangeOption> list, 
            boolean autoDirectory, String mappingFileName, boolean unix, boolean groupScripts){
        
        
    }
    
    public static void generateNonGreedyScripts(List<RangeOption> list, 
            boolean autoDirectory, String mappingFileName,boolean unix, boolean groupScripts){
        
    }
    
 
    
    
}

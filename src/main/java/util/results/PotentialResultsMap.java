/*
 * Pairs a name with two maps from Integer keys to Weka Instances, one map for donors and one for
 * acceptors. The no-argument constructor starts with empty HashMaps and an empty name. The other
 * constructor and the setters store the given references directly.
 */
package util.results;

import java.util.HashMap;
import java.util.Map;

import weka.core.Instances;

public class PotentialResultsMap {
    private String name = null;
    private Map<Integer, Instances> donorMap = null;
    private Map<Integer, Instances> acceptorMap = null;
    
    public PotentialResultsMap() {
        donorMap = new HashMap<Integer, Instances>();
        acceptorMap = new HashMap<Integer, Instances>();
        name = new String();
    }
    
    public PotentialResultsMap( Map<Integer, Instances> donorMap,
                                Map<Integer, Instances> acceptorMap,
                                String name ) {
        // No copy is made, so later changes to these maps by the caller show through the getters.
        this.donorMap = donorMap;
        this.acceptorMap = acceptorMap;
        this.name = name;
    }

    public Map<Integer, Instances> getAcceptorMap() {
        return acceptorMap;
    }

    public void setAcceptorMap( Map<Integer, Instances> acceptorMap ) {
        this.acceptorMap = acceptorMap;
    }

    public Map<Integer, Instances> getDonorMap() {
        return donorMap;
    }

    public void setDonorMap( Map<Integer, Instances> donorMap ) {
        this.donorMap = donorMap;
    }

    public String getName() {
        return name;
    }

    public void setName( String name ) {
        this.name = name;
    }
}

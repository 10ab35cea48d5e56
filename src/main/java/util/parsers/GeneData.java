/*
 * Holds one gene's annotation as a mutable record: splice-site positions from a location line, the
 * strand, and the donor, acceptor and boundary lists that ExtractTrainingData.testData derives
 * from them. Setters keep the given list reference and getters return it, so changes a caller
 * makes are shared. The donor, acceptor and boundary lists stay empty until testData sets them.
 */
package util.parsers;

import java.util.ArrayList;
import java.util.List;

public class GeneData{

	
	//Splicingsites to each EXON in a certain gene (FROM 5' to 3')
	private List<Integer> splicesites = new ArrayList<Integer>();
	
	//The dinucleotides that lie on each side of the splice site
	private List<String> boundaries = new ArrayList<String>();
	
	private boolean forwardStrand = true;
	
	/**
	 * For forward genes testData takes donors from odd splicesites indices and acceptors from even
	 * ones, skipping both ends: [10,50,90,140] gives donors [50] and acceptors [90]. Reverse genes
	 * swap the two.
	 */
	private List<Integer> donorSites = new ArrayList<Integer>();
	private List<Integer> acceptorSites = new ArrayList<Integer>();
	
	/**
	 * -1 means not set.
	 */
	private int numExons = -1;
	private String stopCodon = new String("");
	private String startCodon = new String("");
	private int cdsLength = -1;
	

	public List<Integer> getSplicesites() {
		return splicesites;
	}

	public void setSplicesites(List<Integer> splicesites) {
		this.splicesites = splicesites;
	}

	public List<Integer> getAcceptorSites() {
		return acceptorSites;
	}

	public void setAcceptorSites(List<Integer> acceptorSites) {
		this.acceptorSites = acceptorSites;
	}

	public List<Integer> getDonorSites() {
		return donorSites;
	}

	public void setDonorSites(List<Integer> donorSites) {
		this.donorSites = donorSites;
	}

	public boolean isForwardStrand() {
		return forwardStrand;
	}

	public void setForwardStrand(boolean forwardStrand) {
		this.forwardStrand = forwardStrand;
	}

	public List<String> getBoundaries() {
		return boundaries;
	}

	public void setBoundaries(List<String> boundaries) {
		this.boundaries = boundaries;
	}

	public int getCdsLength() {
		return cdsLength;
	}

	public void setCdsLength(int cdsLength) {
		this.cdsLength = cdsLength;
	}

	public int getNumExons() {
		return numExons;
	}

	public void setNumExons(int numExons) {
		this.numExons = numExons;
	}

	public String getStartCodon() {
		return startCodon;
	}

	public void setStartCodon(String startCodon) {
		this.startCodon = startCodon;
	}

	public String getStopCodon() {
		return stopCodon;
	}

	public void setStopCodon(String stopCodon) {
		this.stopCodon = stopCodon;
	}

	

}

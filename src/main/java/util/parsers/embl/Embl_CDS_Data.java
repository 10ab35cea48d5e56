/*
 * Carries one coding sequence's parsed location and the checks derived from it. parseHeader fills
 * the name, strand and splice sites, and extractData fills the rest.
 */
package util.parsers.embl;

import java.util.ArrayList;
import java.util.List;

public class Embl_CDS_Data {

	private String name;
	/**
	 * 1-based positions in start/end pairs, in file order, such as 10, 20, 30, 45 for two exons.
	 */
	private List<Integer> splicesites;
	/**
	 * One dinucleotide per interior splice site, read from the forward-strand sequence.
	 */
	private List<String> boundaries;
	private int numExons;
	/**
	 * True when the location line contains "complement".
	 */
	private boolean reverse;
	private String startCodon;
	private boolean correctStartCodon;
	private String stopCodon;
	private boolean correctStopCodon;
	/**
	 * Sum of each pair's inclusive length; correctCDSLength records whether it divides by 3.
	 */
	private int cds_length;
	private boolean correctCDSLength;

	/**
	 * Flags start false and strings and lists empty until the parser sets them, so a record that
	 * is never checked reads as failing every check.
	 */
	public Embl_CDS_Data() {
		this.name = "";
		this.splicesites = new ArrayList<Integer>();
		this.boundaries = new ArrayList<String>();
		this.numExons = 0;
		this.reverse = false;
		this.startCodon = "";
		this.correctStartCodon = false;
		this.stopCodon = "";
		this.correctStopCodon = false;
		this.cds_length = 0;
		this.correctCDSLength = false;
	}

	public List<String> getBoundaries() {
		return boundaries;
	}

	public void setBoundaries(List<String> boundaries) {
		this.boundaries = boundaries;
	}

	public int getCds_length() {
		return cds_length;
	}

	public void setCds_length(int cds_length) {
		this.cds_length = cds_length;
	}

	public boolean isCorrectCDSLength() {
		return correctCDSLength;
	}

	public void setCorrectCDSLength(boolean correctCDSLength) {
		this.correctCDSLength = correctCDSLength;
	}

	public boolean isCorrectStartCodon() {
		return correctStartCodon;
	}

	public void setCorrectStartCodon(boolean correctStartCodon) {
		this.correctStartCodon = correctStartCodon;
	}

	public boolean isCorrectStopCodon() {
		return correctStopCodon;
	}

	public void setCorrectStopCodon(boolean correctStopCodon) {
		this.correctStopCodon = correctStopCodon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNumExons() {
		return numExons;
	}

	public void setNumExons(int numExons) {
		this.numExons = numExons;
	}

	public boolean isReverse() {
		return reverse;
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

	public List<Integer> getSplicesites() {
		return splicesites;
	}

	public void setSplicesites(List<Integer> splicesites) {
		this.splicesites = splicesites;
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

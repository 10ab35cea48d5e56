/*
 * Mutable holder for one classification outcome: a classification label, a sequence name, a
 * distance, a splice-site position and a donor flag. Each value has a plain getter and setter and
 * starts as true, 0 or the empty string until it is set.
 */
package util.results;

public class ClassificationResult {

	/**
	 * Starts true, so a result that is never set counts as a donor.
	 */
	private boolean isDonor = true;

	private int splicesite = 0;

	private String classification = "";

	private String seqName = "";

	private double distance = 0;

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public double getDistance() {
		return this.distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public boolean isDonor() {
		return isDonor;
	}

	public void setDonor(boolean isDonor) {
		this.isDonor = isDonor;
	}

	public String getSeqName() {
		return seqName;
	}

	public void setSeqName(String seqName) {
		this.seqName = seqName;
	}

	public int getSplicesite() {
		return splicesite;
	}

	public void setSplicesite(int splicesite) {
		this.splicesite = splicesite;
	}

}

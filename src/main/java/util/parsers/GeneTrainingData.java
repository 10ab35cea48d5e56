/*
 * Holds one training record in mutable fields: a list of GeneData entries, a sequence string, a
 * file name and a base-pair count, each with a getter and setter.
 */
package util.parsers;

import java.util.ArrayList;
import java.util.List;

public class GeneTrainingData {
	private List<GeneData> geneData;
	private String sequence;
	private String fileName;
	private int definedBP;

	public GeneTrainingData() {
		this.geneData = new ArrayList<GeneData>();
		this.sequence = new String("");
		this.fileName = new String("");
		// -1 stays until setDefinedBP is called, so it marks a count that was never set.
		this.definedBP = -1;
	}

	public int getDefinedBP() {
		return definedBP;
	}

	public void setDefinedBP(int definedBP) {
		this.definedBP = definedBP;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public List<GeneData> getGeneData() {
		return geneData;
	}

	public void setGeneData(List<GeneData> geneData) {
		this.geneData = geneData;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

}

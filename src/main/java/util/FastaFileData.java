package util;

/**
 * The name and the sequence of a fasta (or fasta-embl) file.
 */
public class FastaFileData {

	private String name;
	private String sequence;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSequence() {
		return sequence;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
}

package util.parsers.embl;

import java.util.ArrayList;
import java.util.List;

/**
 * One parsed embl file: its name, its sequence, the base-pair count its SQ line declares and its
 * CDS features.
 */
public class EmblFileData {

	private String fileName;
	private String sequence;
	private int definedBasePairs;
	private List<Embl_CDS_Data> cds_data_list = new ArrayList<Embl_CDS_Data>();

	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getSequence() {
		return sequence;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public int getDefinedBasePairs() {
		return definedBasePairs;
	}
	public void setDefinedBasePairs(int definedBasePairs) {
		this.definedBasePairs = definedBasePairs;
	}
	public List<Embl_CDS_Data> getCds_data_list() {
		return cds_data_list;
	}
	public void setCds_data_list(List<Embl_CDS_Data> cds_data_list) {
		this.cds_data_list = cds_data_list;
	}
}

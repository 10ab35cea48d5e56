package util;

/**
 * The name of a ROC data file and the identifier of the curve it holds.
 */
public class RocCurveData {

	private String fileName;
	private Integer identifier;

	public RocCurveData(String fileName, Integer identifier) {
		this.fileName = fileName;
		this.identifier = identifier;
	}

	public String getFileName() {
		return fileName;
	}

	public Integer getIdentifier() {
		return identifier;
	}
}

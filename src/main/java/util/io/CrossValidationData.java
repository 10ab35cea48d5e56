package util.io;

import java.io.File;

/**
 * Holds one training/test file pair. Both files are null until set through the all-args
 * constructor or the setters.
 */
public class CrossValidationData {

	private File trainingFile = null;
	private File testFile = null;
	
	public CrossValidationData(){
		//do nothing
	}

	
	
	public File getTestFile() {
		return testFile;
	}

	public void setTestFile(File testFile) {
		this.testFile = testFile;
	}

	public File getTrainingFile() {
		return trainingFile;
	}

	public void setTrainingFile(File trainingFile) {
		this.trainingFile = trainingFile;
	}
	
	/**
	 * All args constructor
	 * @param trainingFile	File containing the root training data
	 * @param testFile		File containing the root test data.
	 */
	public CrossValidationData(File trainingFile, File testFile){
		this.trainingFile = trainingFile;
		this.testFile = testFile;
	}
}

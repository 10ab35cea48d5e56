package util.parsers;

/**
 * Data structure to store the result of the sanity test performed on
 * the genes extracted from an input file to the extract training data methods.
 */
public class GeneTestResult {


	
	/**
	 * Starts false, so a result counts as consistent only after setCorrectTest(true).
	 */
	private boolean correctTest = false;
	
	public void printTestResult(){
	}

	public boolean isCorrectTest() {
		return correctTest;
	}

	public void setCorrectTest(boolean correctTest) {
		this.correctTest = correctTest;
	}

	
}

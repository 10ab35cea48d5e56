package util.featureSelection;

/**
 * A score of an attribute and its position, the Weka attribute index (0 is the class).
 */
public class ValPosCombination {

	private double value;
	private int position;

	public ValPosCombination(double value, int position) {
		this.value = value;
		this.position = position;
	}

	public double getValue() {
		return value;
	}

	public int getPosition() {
		return position;
	}
}

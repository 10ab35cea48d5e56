/*
 * Turns the five bases on each side of a splice site into two numbers, one for each side.
 * extractFeatures cuts the two five-base windows from the first sequence, reverses the upstream
 * one, and passes each to getWeights. getWeights looks up every base in a fixed weight table
 * through getIndex and averages five ratios of those weights. The feature keeps no parameters or
 * ranges, and a call that returns gives exactly two values.
 */
package util.classificationFeatures.implementations.test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.classificationFeatures.AttributeDescription;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.FeatureExtractionException;
import util.classificationFeatures.IncorrectClassificationFeatureException;
import util.conversions.Conversion;

/**
 * Averages nucleotide weight ratios of the five bases up- and downstream of
 * the splice site.
 * 
 * 
 */
@SuppressWarnings("serial")
public class PentaClassificationFeature implements ClassificationFeature {

	/**
	 * Weight used for any character getIndex does not know, such as N or a lowercase base, since
	 * the sequence is not uppercased here.
	 */
	private static final double AVERAGE = 127.3705;

	@Override
	public int[] getUpDownRanges() {
	    // The windows are fixed at five bases, so no range applies; both entries are -1 and
	    // setUpDownRanges ignores its input.
	    int[] res = new int[2];
	    res[0] = -1;
	    res[1] = -1;
		return res;
	}

	@Override
	public Conversion getConversion() {
		return null;
	}

	@Override
	public void setUpDownRanges(int up, int down) {
		return;
	}

	@Override
	public boolean needCompositionalTypes() {
		return false;
	}

	@Override
	public List<Double> extractFeatures(String[] sequences, int splicesite,
			String[] types, List<Conversion> conversions,
			String[] conversion_sequences) throws FeatureExtractionException {
		// First case for splice site determination
		if (sequences != null && sequences.length >= 1 && sequences[0] != null) {
			String sequence = sequences[0];
			// A side with fewer than five bases gives 0.0, as the other features pad positions
			// outside the sequence.
			List<Double> result = new ArrayList<Double>();
			// Each side defaults to a single 0.0, so the result keeps two entries when a side has
			// fewer than five bases; for splicesite 3, only the downstream value is computed.
			List<Double> t1 = Arrays.asList(0.0);
			List<Double> t2 = Arrays.asList(0.0);
			if (splicesite - 5 >= 0) {
				// Reversing puts the base nearest the splice site first, so both sides index their
				// windows outward from the site.
				t1 = this.getWeights(inverseString(sequence.substring(splicesite - 5, splicesite)));
			}
			if (splicesite + 5 <= sequence.length()) {
				t2 = this.getWeights(sequence.substring(splicesite, splicesite + 5));
			}
			result.addAll(t1);
			result.addAll(t2);
			return result;
		} else {
			throw new FeatureExtractionException(
					"Stringsequence is null or could not be retrieved.");
		}
	}

	private String inverseString(String s) {
		char[] t = new char[s.length()];
		for (int i = 0; i < s.length(); i++) {
			t[s.length() - 1 - i] = s.charAt(i);
		}
		return new String(t);
	}

	private List<Double> getWeights(String sub) {
		List<Double> result = new ArrayList<Double>();
		int[] indices = new int[5];
		double[] weights = new double[5];
		// getWeights needs a string of at least five characters; extractFeatures always passes
		// exactly five.
		for (int i = 0; i < 5; i++) {
			indices[i] = getIndex(sub.charAt(i));
		}
		for (int i = 0; i < 5; i++) {
			if (indices[i] < 0) {
				weights[i] = AVERAGE;
			} else {
				weights[i] = WEIGHTS[indices[i]];
			}
		}
		// Each weight is used once as numerator and once as denominator, pairing positions in the
		// cycle 0, 2, 4, 1, 3. A window of one repeated base, such as AAAAA, gives five ratios of
		// 1 and a result of 1.0.
		double d1 = weights[0] / weights[2];
		double d2 = weights[2] / weights[4];
		double d3 = weights[4] / weights[1];
		double d4 = weights[1] / weights[3];
		double d5 = weights[3] / weights[0];
		result.add((d1 + d2 + d3 + d4 + d5) / 5.0);
		return result;
	}

	private int getIndex(char c) {
		switch (c) {
		case 'A':
			return 0;
		case 'C':
			return 1;
		case 'G':
			return 2;
		case 'T':
			return 3;
		case 'U':
			return 3;
		default:
			return -1;
		}
	}

	/**
	 * Indexed by getIndex: A, C, G, then T, which U shares.
	 */
	private static final double[] WEIGHTS = { 135.14, 111.11, 151.14, 112.092 };

	/**
	 * @return..
	 * @see util.classificationFeatures.ClassificationFeature#toStringUnderscore()
	 */
	@Override
	public String toStringUnderscore() {
		return "PENTA";
	}

	@Override
	public String toString() {
		return "PENTA";
	}
	
	/**
	 * @return..
	 * @see util.classificationFeatures.ClassificationFeature#toNoRangeString()
	 */
	@Override
	public String toNoRangeString() {
		return "PENTA";
	}

	@Override
	public AttributeDescription getLocationDescription(int loc) {
		return null;
	}

	/**
	 * @return..
	 * @see util.classificationFeatures.ClassificationFeature#getNumberOfAttributes()
	 */
	@Override
	public int getNumberOfAttributes() {
		// one weight ratio up- and one downstream
		return 2;
	}

	@Override
	public void setParameters(String[] args)
			throws IncorrectClassificationFeatureException {
		// penta
		String name = args[0].toUpperCase();
		// Only the name is checked; the feature takes no numbers and ignores any further entries
		// of args.
		if (!name.equals("PENTA")) {
			throw new IncorrectClassificationFeatureException(
					"Incorrect naming for penta feature");
		}
	}

	@Override
	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return null;
	}

	/**
	 * @return 0
	 * @see util.classificationFeatures.ClassificationFeature#getLength()
	 */
	@Override
	public int getLength() {
		return 0;
	}
	
	/**
	 * @return a copy of this feature, or null if cloning fails
	 * @see util.classificationFeatures.ClassificationFeature#make_copy()
	 */
	public ClassificationFeature make_copy() {
		ClassificationFeature res = null;
		try {
			// Any exception from clone is swallowed, so callers must handle a null copy.
			res = (ClassificationFeature)clone();
		} catch (Exception e) {
			
		}
		return res;
	}

}

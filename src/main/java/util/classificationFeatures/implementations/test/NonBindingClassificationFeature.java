package util.classificationFeatures.implementations.test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.classificationFeatures.AttributeDescription;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.FeatureExtractionException;
import util.classificationFeatures.IncorrectClassificationFeatureException;
import util.conversions.Conversion;

/**
 * Analysis of non-binding complementary regions.
 * 
 *
 */
@SuppressWarnings("serial")
public class NonBindingClassificationFeature implements ClassificationFeature {

	/**
	 * Conversion is not applicable
	 */
	private Conversion conversion = null;
	
	/**
	 * The length value of the feature
	 */
	private int length = 0;
	
	/**
	 * Retrieves the null conversion
	 * @return ..
	 * @see util.classificationFeatures.ClassificationFeature#getConversion()
	 */
	@Override
	public Conversion getConversion() {
		return conversion;
	}

	@Override
	public ClassificationFeature make_copy() {
		// Any exception from clone is swallowed and null is returned, so callers must check for
		// null.
		ClassificationFeature res = null;
		try {
			res = (ClassificationFeature)clone();
		} catch (Exception e) {
			
		}
		return res;
	}
	
	/**
	 * Does not need compositional types
	 * @return ..
	 * @see util.classificationFeatures.ClassificationFeature#needCompositionalTypes()
	 */
	@Override
	public boolean needCompositionalTypes() {
		return false;
	}

	/**
	 * @param sequences ..
	 * @param splicesite ..
	 * @param types ..
	 * @param conversions ..
	 * @param conversion_sequences ..
	 * @return the counts correct|inverse|correctbase|inversebase followed by their sum
	 * @throws FeatureExtractionException ..
	 * @see util.classificationFeatures.ClassificationFeature#extractFeatures(java.lang.String[],
	 *      int, java.lang.String[], java.util.List, java.lang.String[])
	 */
	@Override
	public List<Double> extractFeatures(String[] sequences, int splicesite,
			String[] types, List<Conversion> conversions,
			String[] conversion_sequences) throws FeatureExtractionException {
		// No null checks are made. sequences[0] must exist, otherwise the array exception
		// propagates.
		List<Double> result = new ArrayList<Double>();
		// extract binding string (only first string)
		String sequence = sequences[0];
		// A window reaching past either end of the sequence counts nothing, as the other
		// features pad positions outside the sequence with zeros.
		if (splicesite - (length / 2) - (length % 2) < 0 || splicesite + (length / 2) > sequence.length()) {
			return new ArrayList<Double>(Collections.nCopies(getNumberOfAttributes(), 0.0));
		}
		// The window holds length bases, with the extra odd base going upstream. Example: length 5
		// takes splicesite-3 to splicesite+2, and length 4 takes splicesite-2 to splicesite+2.
		String substring = sequence.substring(splicesite - (length / 2) - (length % 2), splicesite + (length / 2)); // Intron in this region
		// Make reverse for finding reverse complementary hairpins
		String reverse_substring1 = reverseString(substring);
		// reverseString complements without reversing and inverseString reverses, so
		// reverse_substring1 is the plain complement and reverse_substring2 is the reverse
		// complement of substring.
		String reverse_substring2 = reverseString(inverseString(substring));
		// Prepare counting
		double count1 = 0; // For first string, regular
		double count2 = 0; // For second string, reverse
		double count3 = 0; // For first string, regular, breakpoint equivalence
		double count4 = 0; // For second string, reverse, breakpoint equivalence
		// Iterate over all windows of the sequence
		for (int i = 0; i < sequence.length() - length; i++) {
			// Windows have the same length as substring. Nothing is upper-cased, so lowercase
			// bases in substring complement to N.
			String t = sequence.substring(i, i + length);
			// Compare individually
			if (t.equals(reverse_substring1)) {
				count1 = count1 + 1;
			}
			if (t.equals(reverse_substring2)) {
				count2 = count2 + 1;
			}
			StringBuffer buf1 = new StringBuffer();
			StringBuffer buf2 = new StringBuffer();
			// Consider also breakpoint binding equivalence (which AA are
			// breakpoints to which A needs to bind?)
			for (int j = 0; j < t.length(); j++) {
				// Each G in the window is replaced by the complement of the target character at
				// that position, and other characters are kept. A window without G therefore
				// yields b1 equal to t, and counts toward count3 exactly when it counts toward
				// count1 (likewise count4 and count2).
				if (t.charAt(j) == 'G') {
					char f1 = mainBindingChar(reverse_substring1.charAt(j));
					char f2 = mainBindingChar(reverse_substring2.charAt(j));
					buf1.append(f1);
					buf2.append(f2);
				} else {
					buf1.append(t.charAt(j));
					buf2.append(t.charAt(j));
				}
			}
			String b1 = buf1.toString();
			String b2 = buf2.toString();
			if (b1.equals(reverse_substring1)) {
				count3 = count3 + 1;
			}
			if (b2.equals(reverse_substring2)) {
				count4 = count4 + 1;
			}
		}

		// Add counts to return list
		result.add(count1);
		result.add(count2);
		result.add(count3);
		result.add(count4);
		// Create end result forthis region also
		double end = (count1) + (count2) + (count3) + (count4);
		// Five values result: the four counts in this order, then their sum.
		result.add(end);
		return result;
	}

	/**
	 * Translates a given char to its complementary binding char.
	 * 
	 * @param c
	 *            the c
	 * @return the char
	 */
	private char mainBindingChar(char c) {
		// This is the same table as reverseString: U maps to A, and anything unknown maps to N.
		char r = 'N';
		switch (c) {
		case 'A':
			r = 'T';
			break;
		case 'C':
			r = 'G';
			break;
		case 'G':
			r = 'C';
			break;
		case 'T':
			r = 'A';
			break;
		case 'U':
			r = 'A';
			break;
		default:
			r = 'N';
			break;
		}
		return r;
	}

	/**
	 * Turns around a string.
	 * 
	 * @param t
	 *            the string t
	 * @return the string
	 */
	private String inverseString(String t) {
		StringBuffer f = new StringBuffer();
		for (int i = t.length() - 1; i >= 0; i--) {
			f.append(t.charAt(i));
		}
		return f.toString();
	}

	/**
	 * Complements the nucleotides in a given string.
	 * 
	 * @param t
	 *            the string to deal with
	 * @return the complemented nucleotides
	 */
	private String reverseString(String t) {
		StringBuffer f = new StringBuffer();
		for (int i = 0; i < t.length(); i++) {
			char c = t.charAt(i);
			char r = 'N';
			switch (c) {
			case 'A':
				r = 'T';
				break;
			case 'C':
				r = 'G';
				break;
			case 'G':
				r = 'C';
				break;
			case 'T':
				r = 'A';
				break;
			case 'U':
				r = 'A';
				break;
			default:
				r = 'N';
				break;
			}
			f.append(r);
		}
		return f.toString();
	}

	/**
	 * @return..
	 * @see util.classificationFeatures.ClassificationFeature#toStringUnderscore()
	 */
	@Override
	public String toStringUnderscore() {
		return new StringBuilder("NOBINDING_").append(length).toString();
	}
	
	@Override
	public String toString() {
		return new StringBuilder("NONBINDING ").append(length).toString();
	}
	
	/**
	 * @return..
	 * @see util.classificationFeatures.ClassificationFeature#toNoRangeString()
	 */
	@Override
	public String toNoRangeString() {
		return "NOBINDING " + length;
	}
	
	
	/**
	 * Number of attributes are 4
	 * @return ..
	 * @see util.classificationFeatures.ClassificationFeature#getNumberOfAttributes()
	 */
	@Override
	public int getNumberOfAttributes() {
		// the four counts and their sum
		return 5;
	}
	
	@Override
	public void setParameters(String[] args)
			throws IncorrectClassificationFeatureException {
		// nonbinding length
		if (args.length != 2) {
			throw new IncorrectClassificationFeatureException(
					"Incorrect number of parameters for nonbinding feature");
		}
		String name = args[0].toUpperCase();
		// The name is matched case-insensitively, and NB is accepted as a short form. Exactly one
		// integer length >= 1 must follow.
		if (!(name.equals("NONBINDING") || name.equals("NB"))) {
			throw new IncorrectClassificationFeatureException(
					"Incorrect naming for nonbinding feature");
		}
		try {
			// length is assigned before the range check, so a rejected value stays in place.
			this.length = Integer.parseInt(args[1]);
		} catch (NumberFormatException exc) {
			throw new IncorrectClassificationFeatureException(
					"Integer parameters for nonbinding feature cannot be parsed correctly");
		}
		if ((this.length < 1)) {
			throw new IncorrectClassificationFeatureException(
					"Indicated ranges for nonbinding features are not permitted");
		}
	}

	/**
	 * No drawing available
	 * @return ..
	 * @see util.classificationFeatures.ClassificationFeature#getClassificationFeatureDrawing()
	 */
	@Override
	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return null;
	}

	/**
	 * @return..
	 * @see util.classificationFeatures.ClassificationFeature#getUpDownRanges()
	 */
	@Override
	public int[] getUpDownRanges() {
		// Always returns {0, 0}, and setUpDownRanges ignores its arguments.
		int[] res = new int[2];
		return res;
	}

	/**
	 * @param up
	 * @param down
	 * @see util.classificationFeatures.ClassificationFeature#setUpDownRanges(int, int)
	 */
	@Override
	public void setUpDownRanges(int up, int down) {
	}

	/**
	 * @return the length
	 */
	public int getLength() {
		return length;
	}

	/**
	 * @return..
	 * @see util.classificationFeatures.ClassificationFeature#getLocationDescription(int)
	 */
	@Override
	public AttributeDescription getLocationDescription(int loc) {
		return null;
	}

}

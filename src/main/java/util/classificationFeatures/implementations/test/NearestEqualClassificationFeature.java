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
 * Per window of length bases inside the search region, records the inverse distances to the
 * nearest windows that are reverse-complementary to it, upstream and downstream.
 */
@SuppressWarnings("serial")
public class NearestEqualClassificationFeature implements ClassificationFeature {

	/**
	 * length is the window size and the ranges bound the search region around the splice site.
	 * setParameters requires length >= 1 and non-negative ranges, but the plain setters accept any
	 * value.
	 */
	private int length = 0;
	private int upstream_range = 0;
	private int downstream_range = 0;
	/**
	 * Number of nearest matches kept per direction, so each window contributes 2 *
	 * POSSIBLE_SOLUTIONS values.
	 */
	public static final int POSSIBLE_SOLUTIONS = 3;

	@Override
	public boolean needCompositionalTypes() {
		return false;
	}

	@Override
	public List<Double> extractFeatures(String[] sequences, int splicesite, String[] types,
			List<Conversion> conversions, String[] conversion_sequences)
			throws FeatureExtractionException {
		// First case for splice site determination
		if (sequences != null && sequences.length >= 1 && sequences[0] != null) {
			String sequence = sequences[0];
			// Upper-casing is needed because the complement table only knows uppercase letters;
			// lowercase bases would complement to N.
			sequence = sequence.toUpperCase();
			// Include boundary values
			if ((splicesite >= 0) && (splicesite <= sequence.length())) {
				// The region is [splicesite - upstream_range, splicesite + downstream_range),
				// clipped to the sequence, and each window start cut off is padded with zeros.
				// Example: splicesite 50, ranges 20 and 30, sequence length 60 gives 30 to 60 and
				// 20 padded windows.
				List<Double> result = new ArrayList<Double>();
				// Determine search region size depending on up, downstream
				// range
				int finalUpRange = 0;
				int finalDownRange = 0;
				if ((splicesite - upstream_range) < 0) {
					finalUpRange = 0;
					result.addAll(Collections.nCopies(2 * POSSIBLE_SOLUTIONS * (upstream_range - splicesite), 0.0));
				} else {
					finalUpRange = splicesite - upstream_range;
				}
				if ((splicesite + downstream_range) > sequence.length()) {
					finalDownRange = sequence.length();
				} else {
					finalDownRange = splicesite + downstream_range;
				}
				// Iterate over sequence
				for (int i = finalUpRange; i < (finalDownRange - length); i++) {
					// Slots without a match stay 0.0, so 0 means no match and larger values mean
					// nearer matches.
					double[] upstream = new double[POSSIBLE_SOLUTIONS];
					double[] downstream = new double[POSSIBLE_SOLUTIONS];
					// sequence window from i to i+length
					String base = sequence.substring(i, i + length);
					// Upstream candidates start one full window before i, so they never overlap
					// base, and scanning outward fills the slots nearest first. Example: length 3,
					// i 10 gives first j 7 and value 1/3.
					int countUpstreamMatches = 0;
					int countDownstreamMatches = 0;
					// Go in upstream direction
					for (int j = i - length; j >= finalUpRange; j--) {
						String match = sequence.substring(j, j + length);
						boolean doesMatch = makesMatch(base, match);
						// Matches beyond POSSIBLE_SOLUTIONS are still scanned but ignored.
						if ((doesMatch) && (countUpstreamMatches < POSSIBLE_SOLUTIONS)) {
							double distance = i - j;
							upstream[countUpstreamMatches] = (1 / distance);
							countUpstreamMatches++;
						}
					}
					// Go in downstream direction
					for (int j = i + length; j < (finalDownRange - length); j++) {
						// Downstream candidates start one full window after i, as upstream, so
						// base never matches itself at distance 0.
						String match = sequence.substring(j, j + length);
						boolean doesMatch = makesMatch(base, match);
						if ((doesMatch) && (countDownstreamMatches < POSSIBLE_SOLUTIONS)) {
							double distance = j - i;
							downstream[countDownstreamMatches] = (1 / distance);
							countDownstreamMatches++;
						}
					}
					// Add complete results to list
					// First the upstream
					for (int j = 0; j < POSSIBLE_SOLUTIONS; j++) {
						// Output layout per window is three upstream values, then three downstream
						// values, with windows in increasing i.
						result.add(upstream[j]);
					}
					// Now the downstream
					for (int j = 0; j < POSSIBLE_SOLUTIONS; j++) {
						result.add(downstream[j]);
					}
				}
				result.addAll(Collections.nCopies(2 * POSSIBLE_SOLUTIONS * (splicesite + downstream_range - finalDownRange), 0.0));
				return result;
			} else {
				// Splicesite is outside permitted range
				throw new FeatureExtractionException(
						"Splicesite is outside permitted range for positional feature");
			}
		} else {
			throw new FeatureExtractionException(
					"Stringsequence is null or could not be retrieved.");
		}
	}

	/**
	 * Determines whether base sequence can form a reverse complementary with
	 * match.
	 * 
	 * @param base
	 *            the base sequence
	 * @param match
	 *            the match sequence
	 * @return true, if complementary interaction could be formed, false
	 *         otherwise
	 */
	public boolean makesMatch(String base, String match) {
		// First get complement of match
		String rev = toInverseString(match);
		// Then read in turned manner
		rev = rotateString(rev);
		// True when base equals the reverse complement of match. Characters outside A, C, G, T and
		// U complement to N, so an N in base pairs with any such character, and U is complemented
		// like T.
		if (base.equals(rev))
			return true;
		return false;
	}

	/**
	 * Turns a string into its complement.
	 * 
	 * @param s
	 *            the string to turn
	 * @return the complement of the string
	 */
	public String toInverseString(String s) {
		// Position i of the result complements position i of s, and no reversal happens here. A
		// maps to T, never to U.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case 'A':
				sb.append('T');
				break;
			case 'C':
				sb.append('G');
				break;
			case 'G':
				sb.append('C');
				break;
			case 'T':
				sb.append('A');
				break;
			case 'U':
				sb.append('A');
				break;
			default:
				sb.append('N');
				break;
			}
		}
		return sb.toString();
	}

	/**
	 * Turns a string around.
	 * 
	 * @param s
	 *            the string to turn
	 * @return the string read from end to first character
	 */
	public String rotateString(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = s.length() - 1; i >= 0; i--) {
			sb.append(s.charAt(i));
		}
		return sb.toString();
	}

	@Override
	public Conversion getConversion() {
		return null;
	}

	/**
	 * @return..
	 * @see util.classificationFeatures.ClassificationFeature#toStringUnderscore()
	 */
	@Override
	public String toStringUnderscore() {
		// length is not included, so features differing only in length get the same name here and
		// in toString.
		return new StringBuilder("NEARESTEQUAL_").append(upstream_range)
				.append("_").append(downstream_range).toString();
	}

	@Override
	public String toString() {
		return new StringBuilder("NEAREST ").append(length).append(" ").append(upstream_range)
				.append(" ").append(downstream_range).toString();
	}

	/**
	 * @return..
	 * @see util.classificationFeatures.ClassificationFeature#toNoRangeString()
	 */
	@Override
	public String toNoRangeString() {
		return "NEARESTEQUAL";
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
		// up- and downstream distances of each k-mer start in the window
		return 2 * POSSIBLE_SOLUTIONS * (upstream_range + downstream_range - length);
	}

	@Override
	public void setParameters(String[] args)
			throws IncorrectClassificationFeatureException {
		// nearest length upstream_range downstream_range
		if (args.length != 4) {
			throw new IncorrectClassificationFeatureException(
					"Incorrect number of parameters for NearestEqual feature");
		}
		String name = args[0].toUpperCase();
		// The name is matched case-insensitively, and NE is accepted as a short form.
		if (!(name.equals("NEAREST") || name.equals("NE"))) {
			throw new IncorrectClassificationFeatureException(
					"Incorrect naming for NearestEqual feature");
		}
		try {
			// Fields are assigned before validation, so a rejected call can leave earlier fields
			// changed or out-of-range values in place.
			this.length = Integer.parseInt(args[1]);
			this.upstream_range = Integer.parseInt(args[2]);
			this.downstream_range = Integer.parseInt(args[3]);
		} catch (NumberFormatException exc) {
			throw new IncorrectClassificationFeatureException(
					"Integer parameters for NearestEqual feature cannot be parsed correctly");
		}
		if ((this.length < 1) || (this.upstream_range < 0)
				|| (this.downstream_range < 0)) {
			throw new IncorrectClassificationFeatureException(
					"Indicated ranges for NearestEqual features are not permitted");
		}
	}

	@Override
	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return new NearestEqualClassificationFeatureDrawing(this);
	}

	@Override
	public int[] getUpDownRanges() {
		int[] res = new int[2];
		res[0] = this.upstream_range;
		res[1] = this.downstream_range;
		return res;
	}

	@Override
	public void setUpDownRanges(int up, int down) {
		// No validation here, unlike setParameters.
		this.upstream_range = up;
		this.downstream_range = down;
	}

	/**
	 * @return the length
	 */
	public int getLength() {
		return length;
	}

	/**
	 * @return the downstream_range
	 */
	public int getDownstream_range() {
		return downstream_range;
	}

	/**
	 * @param downstream_range
	 *            the downstream_range to set
	 */
	public void setDownstream_range(int downstream_range) {
		this.downstream_range = downstream_range;
	}

	/**
	 * @return the upstream_range
	 */
	public int getUpstream_range() {
		return upstream_range;
	}

	/**
	 * @param upstream_range
	 *            the upstream_range to set
	 */
	public void setUpstream_range(int upstream_range) {
		this.upstream_range = upstream_range;
	}

	/**
	 * @param length
	 *            the length to set
	 */
	public void setLength(int length) {
		this.length = length;
	}

	/**
	 * @return a copy of this feature, or null if cloning fails
	 * @see util.classificationFeatures.ClassificationFeature#make_copy()
	 */
	public ClassificationFeature make_copy() {
		ClassificationFeature res = null;
		// Any exception from clone is swallowed and null is returned, so callers must check for
		// null. All fields are primitives, so a copy shares no state.
		try {
			res = (ClassificationFeature)clone();
		} catch (Exception e) {
			
		}
		return res;
	}

}

/*
 * Produces a sliding-window profile of G/C positions around a site in the raw first sequence.
 * toGcArray flags each C or G that has a C or G neighbour. extractFeatures then averages those
 * flags over every window of length bases between the upstream and downstream bounds. Positions
 * beyond either sequence end are padded with 0.0, so the output size matches
 * getNumberOfAttributes. setParameters, or the individual setters, supply the window length and
 * both ranges used by extraction, getNumberOfAttributes and the string forms.
 */
package util.classificationFeatures.implementations.test;

import java.util.ArrayList;
import java.util.List;

import util.classificationFeatures.AttributeDescription;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.FeatureExtractionException;
import util.classificationFeatures.IncorrectClassificationFeatureException;
import util.conversions.Conversion;

public class GcContentClassificationFeature implements ClassificationFeature {
	private int upstream_range = 0;
	private int downstream_range = 0;
	
	@Override
	public int[] getUpDownRanges() {
		int[] res = new int[2];
		res[0] = this.upstream_range;
		res[1] = this.downstream_range;
		return res;
	}

	@Override
	public Conversion getConversion() {
		
		// not needed
		return null;
	}

	@Override
	public void setUpDownRanges(int up, int down) {
		this.upstream_range = up;
		this.downstream_range = down;
	}

	@Override
	public boolean needCompositionalTypes() {
		// Don't need types
		return false;
	}

	@Override
	public List<Double> extractFeatures(String[] sequences, int splicesite,
			String[] types, List<Conversion> conversions,
			String[] conversion_sequences) throws FeatureExtractionException {
		// Only the first sequence is used; types, conversions and conversion_sequences are
		// ignored.
		if (sequences == null || sequences.length < 1 || sequences[0] == null) {
			throw (new FeatureExtractionException(
					"Stringsequence is null or could not be retrieved."));
		}
		String sequence = sequences[0];
		if (splicesite < 0 || splicesite > sequence.length()) {
			throw (new FeatureExtractionException(
					"Splicesite is outside permitted range for positional feature -> splicesite : "
							+ splicesite + " | sequence length : "
							+ sequence.length()));
		}

		List<Double> result = new ArrayList<Double>();

		int finalUpRange = 0;
		int finalDownRange = 0;
		boolean finalAddition = false;
		// One 0.0 is added for each position the upstream range reaches before the sequence start,
		// and windows then start at 0.
		if (splicesite - upstream_range < 0) {
			finalUpRange = 0;
			for (int i = 0; i < upstream_range - splicesite; i++) {
				result.add(0.0);
			}
		} else {
			finalUpRange = splicesite - upstream_range;
		}
		// When the downstream range passes the end, windows stop at the end and finalAddition
		// records that trailing zeros are still owed.
		if (splicesite + downstream_range > sequence.length()) {
			finalDownRange = sequence.length();
			finalAddition = true;
		} else {
			finalDownRange = splicesite + downstream_range;
		}
		
		int[] gcArray = toGcArray(sequence);
		

		// Windows start at every i from finalUpRange up to the last start whose window still ends
		// by finalDownRange. For example, with upstream 5, downstream 5, length 3, site 2 and
		// sequence length 20, there are 3 leading zeros and windows i = 0..4 give 5 values. That
		// is 8 in all, matching 5 + 5 - 3 + 1.
		for (int i = finalUpRange; i <= finalDownRange - length; i++) {
			double count = 0;
			for (int j = 0; j < length; j++) {
				count += gcArray[i + j];
			}
			// Each value is the fraction of flagged positions in the window, between 0 and 1.
			count /= (double) (length);
			result.add(count);
		}
		if (finalAddition) {
			// Adds one 0.0 for each position the downstream range extends past the end.
			for (int i = 0; i < splicesite + downstream_range
					- finalDownRange; i++) {
				result.add(0.0);
			}
		}
		return result;
	}

	/**
	 * Position i gets 1 when it is C or G and the base before or after it is also C or G; only
	 * uppercase letters count. For example, "ACGA" gives [0,1,1,0]. The first and last positions
	 * are never examined and stay 0.
	 */
	private int[] toGcArray(String seq) {
		int[] res = new int[seq.length()];
		res[0] = 0;
		for(int i = 1; i < seq.length() - 1; i++){
			char t0 = seq.charAt(i-1); char t1 = seq.charAt(i); char t2 = seq.charAt(i+1);
			if(t1 == 'C' || t1 == 'G'){
				if(t0 == 'C' || t0 == 'G'){
					res[i] = 1;
				}else if(t2 == 'C' || t2 == 'G'){
					res[i] = 1;
				}else{
					res[i] = 0;
				}
			}else{
				res[i] = 0;
			}
		}
		
		return res;
	}

	@Override
	public String toStringUnderscore() {
		return "GC_" + this.length + "_" + this.upstream_range + "_"
				+ this.downstream_range;
	}

	@Override
	public String toString() {
		return "GC " + this.length + " " + this.upstream_range + " "
				+ this.downstream_range;
	}

	@Override
	public String toNoRangeString() {
		return "GC " + this.length;
	}

	@Override
	public AttributeDescription getLocationDescription(int loc) {
		return null;
	}

	@Override
	public int getNumberOfAttributes() {
		// one value a window of length bases
		return upstream_range + downstream_range - length + 1;
	}

	/**
	 * Window size in bases, which stays 0 until setParameters or setLength sets it.
	 */
	private int length;

	@Override
	public void setParameters(String[] args)
			throws IncorrectClassificationFeatureException {
		// Expects the name, window length, upstream range and downstream range. The name is
		// matched case-insensitively, and the numbers must parse, with length at least 1 and
		// neither range negative.
		if (args.length != 4) {
			throw (new IncorrectClassificationFeatureException(
					"Incorrect number of parameters for gc_content feature"));
		}
		String name = args[0].toUpperCase();
		if (!name.equals("GC")) {
			throw (new IncorrectClassificationFeatureException(
					"Incorrect naming for gc_content feature"));
		}
		try {
			this.length = Integer.parseInt(args[1]);
			this.upstream_range = Integer.parseInt(args[2]);
			this.downstream_range = Integer.parseInt(args[3]);
		} catch (NumberFormatException exc) {
			throw (new IncorrectClassificationFeatureException(
					"Integer parameters for gc_content feature cannot be parsed correctly"));
		}
		if (this.length < 1 || this.upstream_range < 0
				|| this.downstream_range < 0) {
			throw (new IncorrectClassificationFeatureException(
					"Indicated ranges for gc_content features are not permitted"));
		}
	}

	@Override
	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return null;
	}

	/**
	 * @return the downstream_range
	 */
	public int getDownstream_range() {
		return downstream_range;
	}

	@Override
	public int getLength() {
		return -1;
	}

	/**
	 * @return the upstream_range
	 */
	public int getUpstream_range() {
		return upstream_range;
	}

	/**
	 * @param downstream_range
	 *            the downstream_range to set
	 */
	public void setDownstream_range(int downstream_range) {
		this.downstream_range = downstream_range;
	}

	/**
	 * @param length
	 *            the length to set
	 */
	public void setLength(int length) {
		this.length = length;
	}

	/**
	 * @param upstream_range
	 *            the upstream_range to set
	 */
	public void setUpstream_range(int upstream_range) {
		this.upstream_range = upstream_range;
	}
	
	public ClassificationFeature make_copy(){
		ClassificationFeature res = null;
		// Any exception from clone is swallowed, which leaves null as the result.
		try{
			res = (ClassificationFeature)this.clone();
		}catch(Exception e){
			//DO NOTHING
		}
		return res;
	}
}

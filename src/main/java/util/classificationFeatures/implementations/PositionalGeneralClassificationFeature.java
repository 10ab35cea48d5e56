package util.classificationFeatures.implementations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.classificationFeatures.AttributeDescription;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.ClassificationFeatureUtils;
import util.classificationFeatures.FeatureExtractionException;
import util.classificationFeatures.IncorrectClassificationFeatureException;
import util.conversions.Conversion;
import util.conversions.ConversionUtils;

/**
 * Class implementing Classification feature CF_POSITIONAL_GENERAL
 * 
 * Features are extracted from the converted sequence matching this feature's
 * Conversion, or from the plain sequence if that Conversion is not available.
 *
 */
public class PositionalGeneralClassificationFeature implements
		ClassificationFeature {

	/**
	 * String length to use
	 */
	private int length = 0;
	
	/**
	 * How far upstream to use, when this classification feature is used
	 */
	private int upstream_range = 0; //default
	
	/**
	 * How far downstream to use, when this classification feature is used
	 */
	private int downstream_range = 0; //default
	
	/**
	 * Conversion to use
	 */
	private Conversion conversion = null;

	/**
	 * Returns up- and downstream_range
	 * 
	 * res[0] = upstream_range
	 * res[1] = downstream_range
	 * 
	 * @return int-array with up- and downstream-range
	 */
	public int[] getUpDownRanges() {
		int[] res = {this.upstream_range, downstream_range};
		return res;
	}
	
	/**
	 * Returns the used conversion, null for no conversion
	 * @return Used conversion
	 */
	public Conversion getConversion() {
		return conversion;
	}
	
	/**
	 * Sets the given up- and downstream_range
	 * @param up upstream_range
	 * @param down downstream_range
	 */
	public void setUpDownRanges(int up, int down) {
		this.upstream_range = up;
		this.downstream_range = down;
	}
		
	/**
	 * This feature needs compositional types
	 */
	public boolean needCompositionalTypes() {
		return true;
	}
	
	/**
	 * Extracts features for the given parameters.
	 * 
	 * Each position in the range around the splicesite yields one indicator per type;
	 * positions outside the sequence are filled with zeros.
	 * 
	 * @param sequences Actual sequence split into array
	 * @param splicesite Splicing site of the sequence
	 * @param types Array with the different compositional feature-values
	 * @param conversions List of all available Conversion objects
	 * @param conversion_sequences Array with all possible converted sequences for the given positive sequence
	 */
	public List<Double> extractFeatures(String[] sequences, int splicesite,
			String[] types, List<Conversion> conversions, String[] conversion_sequences) throws FeatureExtractionException {
		List<Double> result = new ArrayList<Double>();
		
		String sequence = null;
		
		// indexOf compares with equals, so a conversion not in the list gives -1 and the plain
		// sequences[0] is used. conversion_sequences must be in the same order as conversions.
		int conversion_index = conversions.indexOf(this.conversion);
		
		if (conversion_index != -1) {
			sequence = conversion_sequences[conversion_index];
		} else {
			sequence = sequences[0];
		}
		
		if (sequence == null) {
			throw new FeatureExtractionException("Stringsequence is null or could not be retrieved.");
		}
		// A splicesite equal to the sequence length is accepted, meaning a site after the last
		// character.
		if (splicesite < 0 || splicesite > sequence.length()) {
			throw new FeatureExtractionException("Splicesite is outside permitted range for positional feature -> splicesite : " + splicesite + " | sequence length : " + sequence.length());
		}
		
		// Mapping each type to its index places a window's indicator in the same slot of every
		// vector.
		Map<String, Integer> poss = new HashMap<String, Integer>();
		
		for (int i = 0; i < types.length; i++) {
			poss.put(types[i],i);
		}
		
		int finalUpRange = 0;
		int finalDownRange = 0;
		boolean finalAddition = false;
		
		// One all-zero vector is added per position missing before the sequence start. For
		// example, splicesite 2 with upstream_range 5 adds 3 vectors.
		if (splicesite-upstream_range < 0) {
			finalUpRange = 0;
			for (int i = 0; i < (upstream_range-splicesite); i++) {
				int[] featureVec1 = new int[poss.size()]; //zero automatically
				
					for (int j = 0; j < featureVec1.length; j++) {
						double d = featureVec1[j];
						result.add(d);
					}					
			}
		} else {
			finalUpRange = splicesite-upstream_range;
		}
		
		// The downstream end is clipped to the sequence. The missing positions are padded after
		// the windows, so padding keeps its place at the end.
		if (splicesite+downstream_range > sequence.length()) {
			finalDownRange = sequence.length();
			finalAddition = true;
		} else {
			finalDownRange = splicesite+downstream_range;
		}
			
		//retrieve up to and down to
		for (int i = finalUpRange; i <= finalDownRange - this.length; i++) {
			
			// Window starts run from finalUpRange to finalDownRange - length inclusive, so every
			// window fits in the sequence. A range 3..10 with length 2 gives starts 3..8, which is
			// 6 windows.
			String ress = sequence.substring(i, i + this.length);
			Integer res = poss.get(ress);
			
			int[] featureVec2 = new int[poss.size()]; //zero automatically
			
			// A window that is not among the types, such as one with an unexpected character,
			// contributes an all-zero vector.
			if (res != null && res != -1) {
				featureVec2[res] = 1;
			}
			
			for (int j = 0; j < featureVec2.length; j++) {
				double d = featureVec2[j];
				result.add(d);
			}
			
		}
		
		if (finalAddition) { // when up-to down-to range is bigger than actual sequence
			// One all-zero vector is added for each position the downstream range reaches past the
			// sequence end.
			for (int i = 0; i < (splicesite+downstream_range-finalDownRange); i++) {
				int[] featureVec1 = new int[poss.size()]; //zero automatically
				
					for (int j = 0; j < featureVec1.length; j++) {
						double d = featureVec1[j];
						result.add(d);
					}					
			}
		}
		
		return result;
	}
	
	/**
	 * Returns a string representation of this classification feature,
	 * using _ to separate fields
	 */
	public String toStringUnderscore() {
		// Relies on conversion being set. setParameters never completes normally with conversion
		// null.
		return "POSITIONAL_GENERAL_" + this.length + "_" + this.upstream_range + "_" + this.downstream_range + "_" + this.conversion.getName();
	}

	/**
	 * Returns a (user friendly) descriptive string for this feature
	 */
	public String toString() {
		return "POSITIONAL_GENERAL " + this.length + " " + this.upstream_range + " " + this.downstream_range + " " + this.conversion.getParamName();
	}
	
	/**
	 * Returns a short descriptive string for this feature, in INFO-format
	 */
	public String toNoRangeString() {
		return "POSITIONAL_GENERAL " + this.length;
	}
	
	/**
	 * Returns a description carrying only the feature type; the location is not decoded
	 */
	public AttributeDescription getLocationDescription(int loc) {
		AttributeDescription description = new AttributeDescription();
		description.type = ClassificationFeatureUtils.CLASSIFICATIONFEATURE_TYPES.POSITIONAL_GENERAL;
		
		return description;
	}
	
	/**
	 * Returns the number of attributes for this classification feature
	 */
	public int getNumberOfAttributes() {		
		
		/*
		 * We have to check for the used conversion and how many different characters
		 * it generates.
		 * (upstream_range + downstream_range) * (different characters) ^ length - (length-1) * (different characters) ^ length
		 */
		
		if (this.conversion == null) {
			// This is the window count (up + down - (length - 1)) times 4^length. With up 3, down
			// 3 and length 2 it gives 5 * 16 = 80.
			int temp = upstream_range+downstream_range;
			int pow = (int) Math.pow(4, this.length);
			int result = temp*pow - (this.length-1)*pow;			
			
			return result;
		} else {
			int temp = upstream_range+downstream_range;
			// The vector width follows the conversion's alphabet, so a conversion with 2
			// characters and length 3 gives 8 slots per position.
			int alphabetSize = this.conversion.getNumberOfDifferentCharacters();
			int pow = (int) Math.pow(alphabetSize, this.length);
			int result = temp*pow - (this.length-1)*pow;
			
			return result;
		}
	}
	
	/**
	 * Set parameters (like upstream_range and downstream_range)
	 * @param args Array with parameter information
	 */
	public void setParameters(String[] args) throws IncorrectClassificationFeatureException {
		// Expected layout is name, length, upstream, downstream, then the conversion tokens from
		// index 4 onward.
		String name = args[0].toUpperCase();
		if (name.equals("POSITIONAL_GENERAL") || name.equals("PG")) {
			try {
				this.length = Integer.parseInt(args[1]);
				this.upstream_range = Integer.parseInt(args[2]);
				this.downstream_range = Integer.parseInt(args[3]);
				
				String[] ct = new String[args.length-4];
				for (int i = 4; i < args.length; i++) {
					ct[i-4] = args[i];
				}
				
				this.conversion = ConversionUtils.parseConversionFromString(ct);
				
				if (this.conversion == null) {
					throw new IncorrectClassificationFeatureException("Impossible to parse conversion from string for Positional_general feature");
				}				
				
			} catch (NumberFormatException exc) {
				throw new IncorrectClassificationFeatureException("Integer parameters for positional_general feature cannot be parsed correctly");
			}
		} else {
			throw new IncorrectClassificationFeatureException("Incorrect naming for positional_general feature");
		}
		// Checked after assignment, so on rejection the fields already hold the rejected values.
		if ((this.length < 1) || this.upstream_range < 0 || this.downstream_range < 0) {
			throw new IncorrectClassificationFeatureException("Indicated ranges for positional_general features are not permitted");
		}
	}
	
	/**
	 * Returns a ClassificationFeatureDrawing object, which has a draw-method to graphically display the values for this ClassificationFeature
	 */
	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		// Callers receive null here; this feature provides no drawing.
		return null;
	}

	/**
	 * Returns the downstream_range for this classification feature
	 * @return Downstream range
	 */
	public int getDownstream_range() {
		return downstream_range;
	}

	/**
	 * Returns the length for this classification feature
	 * @return Length of this classification feature
	 */
	public int getLength() {
		return length;
	}
	
	/**
	 * Gets the upstream range for this classification feature.
	 * @return Upstream range
	 */
	public int getUpstream_range() {
		return upstream_range;
	}

	/**
	 * Sets the downstream range for this classification feature.
	 * @param downstream_range Downstream range to use
	 */
	public void setDownstream_range(int downstream_range) {
		this.downstream_range = downstream_range;
	}

	/**
	 * Sets this classification feature's length to use.
	 * @param length
	 */
	public void setLength(int length) {
		this.length = length;
	}

	/**
	 * Sets the upstream range for this classification feature.
	 * @param upstream_range The upstream range to use
	 */
	public void setUpstream_range(int upstream_range) {
		this.upstream_range = upstream_range;
	}
	
	/**
	 * Creates a copy of this ClassificationFeature
	 */
	public ClassificationFeature make_copy() {
		ClassificationFeature res = null;
		
		try {
			// Any exception from clone is swallowed, leaving null as the result.
			res = (ClassificationFeature) this.clone();
		} catch (Exception e) {
		}
		
		return res;
	}
	
}

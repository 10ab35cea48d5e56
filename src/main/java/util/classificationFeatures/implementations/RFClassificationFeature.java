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

/**
 * Classification Feature CF_READING_FRAME . 
 * DNA has a reading frame of 3 characters, implying there are 3 different frames. CF_READING_FRAME 
 * provides features for all 3 frames all at the same time.
 * 
 * It produces one feature for each feature-value/type for each frame, upstream and downstream.
 *
 */
public class RFClassificationFeature implements ClassificationFeature {

	/**
	 * How far upstream to use, when this classification feature is used
	 */
	private int upstream_range = 0; //default
	
	/**
	 * How far downstream to use, when this classification feature is used
	 */
	private int downstream_range = 0; //default
	
	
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
		// With no conversion, extractFeatures always reads sequences[0].
		return null;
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
	 * Extracts features for the given parameters
	 * @param sequences Actual sequence split into array
	 * @param splicesite Splicing site of the sequence
	 * @param types Array with the different compositional feature-values
	 */
	public List<Double> extractFeatures(String[] sequences, int splicesite, String[] types, List<Conversion> conversions, String[] conversion_sequences) throws FeatureExtractionException {
		if (sequences == null || sequences.length < 1 || sequences[0] == null) {
			throw new FeatureExtractionException("Stringsequence is null or could not be retrieved for RF feature");
		}
		String sequence = sequences[0];
		
		if (splicesite < 0 || splicesite > sequence.length()) {
			throw new FeatureExtractionException("Splicesite is outside permitted range for RF feature");
		}
		
		List<Double> result = new ArrayList<Double>();
		
		// Frames 0, 1 and 2 are appended in that order. Each block holds upstream counts then
		// downstream counts, matching the order decoded in getLocationDescription.
		List<Double> temp_list = this.extractSingleFrameFeatures(sequence, splicesite, 0, types);
		result.addAll(temp_list);
		temp_list = this.extractSingleFrameFeatures(sequence, splicesite, 1, types);
		result.addAll(temp_list);
		temp_list = this.extractSingleFrameFeatures(sequence, splicesite, 2, types);
		result.addAll(temp_list);
		
		
		return result;
	}
	
	/**
	 * Extracts features for one reading frame at the splicesite.
	 * @param sequence Sequence to extract features from
	 * @param splicesite The splicesite of the sequence
	 * @param frame The frame to use
	 * @param types Compositional types available
	 * @return List of features for the given frame around the given splicesite
	 */
	private List<Double> extractSingleFrameFeatures(String sequence, int splicesite, int frame, String[] types) throws FeatureExtractionException {		
		List<Integer> result = new ArrayList<Integer>();
		
		int finalUpRange = 0;
		int finalDownRange = 0;
		
		if (splicesite-upstream_range < 0) {
			finalUpRange = 0;
		} else {
			finalUpRange = splicesite-upstream_range;
		}
		
		if (splicesite+downstream_range > sequence.length()) {
			// Subtracting 3 keeps every codon start below this bound, so substring(i, i+3) stays
			// inside the sequence.
			finalDownRange = sequence.length()-3;
		} else {
			finalDownRange = splicesite+downstream_range-3;
		}
		
		Map<String, Integer> upmap = new HashMap<String, Integer>(); //occurrence counts per type
		Map<String, Integer> downmap = new HashMap<String, Integer>();
		
		for (int i = 0; i < types.length; i++) {
			// Every type starts at 0 so that each one yields a value, even if it never occurs.
			upmap.put(types[i],0);
			downmap.put(types[i],0);
		}
		
		// The start moves forward until its distance to the splicesite modulo 3 equals frame. With
		// splicesite 10 and start 3, frame 0 starts at 4, frame 1 at 3 and frame 2 at 5.
		while ((Math.abs(splicesite-finalUpRange))%3 != frame) {
			finalUpRange++;
		}
			
		//retrieve up to and down to
		for (int i = finalUpRange; i < splicesite-3; i+=3) {			
			// Upstream codons are read in steps of 3 while the start stays below splicesite - 3.
			String temp = sequence.substring(i, i+3);
			Integer val = upmap.get(temp);
			// Codons not among the types, such as ones with unexpected characters, are not
			// counted.
			if (val != null) {
				val = val + 1;
				upmap.put(temp, val);
			}
		}
		// Downstream reading starts frame characters after the splicesite.
		for (int i = (splicesite+frame); i < finalDownRange; i+=3) {
			String temp = sequence.substring(i, i+3);
			Integer val = downmap.get(temp);
			if (val != null) {
				val = val + 1;
				downmap.put(temp, val);
			}
		}
		
		//fill result-list with up and then downstream
		for (int i = 0; i < types.length; i++) {
			result.add(upmap.get(types[i]));
		}
		for (int i = 0; i < types.length; i++) {
			result.add(downmap.get(types[i]));
		}
		
		//Normalise the features to range [0,1] from [0,max]
		List<Double> res = new ArrayList<Double>();
		// The maximum is taken per frame, so counts 2, 4, 0 become 0.5, 1.0, 0.0, and frames are
		// not on a common scale.
		int max = ClassificationFeatureUtils.getMaximum(result);
		if (max != 0) {
			for (int i = 0; i < result.size(); i++) {
				double er = result.get(i);
				er = er / max;
				res.add(er);
			}
		} else { // all values must be 0, so copy over
			for (int i = 0; i < result.size(); i++) {
				double er = result.get(i);
				res.add(er);
			}
		}
		
		return res;
	}
	
	/**
	 * Returns a string representation of this classification feature,
	 * using _ to separate fields
	 */
	public String toStringUnderscore() {
		return "RF_" + this.upstream_range + "_" + this.downstream_range;
	}

	/**
	 * Returns a (user friendly) descriptive string for this feature
	 */
	public String toString() {
		return "RF " + this.upstream_range + " " + this.downstream_range;
	}
	
	/**
	 * Returns a short descriptive string for this feature, in INFO-format
	 */
	public String toNoRangeString() {
		return "RF";
	}

	/**
	 * Decodes the attribute at the given index into its type, direction and reading frame.
	 */
	public AttributeDescription getLocationDescription(int loc) {
		// Decoding assumes 64 codon types per block in the order of generateCompositionalTypes(3),
		// with six blocks that alternate upstream and downstream within each frame.
		String[] rf_types = ClassificationFeatureUtils.generateCompositionalTypes(3);
		AttributeDescription description = new AttributeDescription();
		description.type = ClassificationFeatureUtils.CLASSIFICATIONFEATURE_TYPES.READING_FRAME;
		
		int rf_pow = (int) Math.pow(4.0, 3.0);
		// For example, loc 130 gives block 2 and detail 2: upstream, frame 1, type rf_types[2].
		int rf_l = loc / rf_pow; // location in rf_l
		int rf_d = loc % rf_pow; // details
		
		description.value = rf_types[rf_d];
		if (rf_l == 0) {
			description.up_down = "upstream";
			description.reading_frame = 0;
		} else if (rf_l == 1) {
			description.up_down = "downstream";
			description.reading_frame = 0;
		} else if (rf_l == 2) {
			description.up_down = "upstream";
			description.reading_frame = 1;
		} else if (rf_l == 3) {
			description.up_down = "downstream";
			description.reading_frame = 1;
		} else if (rf_l == 4) {
			description.up_down = "upstream";
			description.reading_frame = 2;
		} else if (rf_l == 5) {
			description.up_down = "downstream";
			description.reading_frame = 2;
		} else {
			// Indices from 384 upward, past the six blocks, give null.
			return null;
		}
		
		return description;
	}
	
	/**
	 * Returns the number of attributes for this classification feature
	 */
	public int getNumberOfAttributes() {
		// 64 codon types times 2 directions times 3 frames gives 384 attributes.
		return 64*2*3;
	}
	
	/**
	 * Set parameters (like upstream_range and downstream_range)
	 * @param args Array with parameter information
	 */
	public void setParameters(String[] args) throws IncorrectClassificationFeatureException {
		// Exactly three tokens are accepted: name, upstream range and downstream range.
		if (args.length != 3) {
			throw new IncorrectClassificationFeatureException("Incorrect number of parameters for RF feature");
		}
		
		String name = args[0].toUpperCase();
		if (name.equals("READING_FRAME") || name.equals("RF")) {
			try {
				this.upstream_range = Integer.parseInt(args[1]);
				this.downstream_range = Integer.parseInt(args[2]);
			} catch (NumberFormatException exc) {
				throw new IncorrectClassificationFeatureException("Integer parameters for RF feature cannot be parsed correctly");
			}
		} else {
			throw new IncorrectClassificationFeatureException("Incorrect naming for RF feature");
		}
		// Checked after assignment, so on rejection the fields already hold the rejected values.
		if (this.upstream_range < 0 || this.downstream_range < 0) {
			throw new IncorrectClassificationFeatureException("Indicated ranges for RF feature are not permitted");
		}
	}

	/**
	 * Returns a ClassificationFeatureDrawing object, which has a draw-method to graphically display the values for this ClassificationFeature
	 */
	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return new RFClassificationFeatureDrawing(this);
	}

	/**
	 * Gets the downstream range of this classification feature
	 * @return Downstream range to use
	 */
	public int getDownstream_range() {
		return downstream_range;
	}

	/**
	 * Gets the upstream range of this classification feature
	 * @return Upstream range to use
	 */
	public int getUpstream_range() {
		return upstream_range;
	}

	/**
	 * Gets this classification feature's length, which is the length of the counted codons
	 * @return Codon length (3)
	 */
	public int getLength() {
		return 3;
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

/*
 * Encodes a secondary-structure string around a splice site as one-hot vectors. Each window of
 * length characters starting between splicesite-upstream_range and
 * splicesite+downstream_range-length is looked up among the full structure types. It becomes a
 * vector with a 1 at that type's index. Unless setFullTypes supplies them, the type lists are
 * generated from length on first use and cached, so length must be set before getFullTypes,
 * extractFeatures or getNumberOfAttributes is first called. getClassificationFeatureDrawing passes
 * the instance to a drawing that checks lists against getNumberOfAttributes.
 */
package util.classificationFeatures.implementations.test;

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
import util.classificationFeatures.SeconderyStructureClassificationFeature;
import util.conversions.Conversion;

public class PositionalSecondaryStructureClassificationFeature implements
		SeconderyStructureClassificationFeature {

	private int length=0;
	private int upstream_range=0;
	private int downstream_range=0;
	/**
	 * Cached type lists, null until generated from length or set directly.
	 */
	private String [] fullTypes=null;
	private String [] reducedTypes=null;



	public PositionalSecondaryStructureClassificationFeature() {

	}

	/**
	 * Returns an int array of size 2. First element of array is
	 * upstream_range, second is downstream range
	 */
	public int[] getUpDownRanges() {
		int [] res = {upstream_range, downstream_range};
		return res;
	}

	public void setUpDownRanges(int up, int down){
		upstream_range = up;
		downstream_range = down;

		return;
	}



	public Conversion getConversion() {
		return null;
	}

	public boolean needCompositionalTypes() {
		return false;
	}

	/**
	 * Method takes a string with secondary structure as an input
	 * and returns position on particular secondary structure type
	 */
	public List<Double> extractFeatures(String[] sequences, int splicesite,
			String[] types, List<Conversion> conversions,
			String[] conversion_sequences) throws FeatureExtractionException {

			// Three sequences are required, though only the primary sequence (index 0) and the
			// structure (index 1) are read, and these two must be equally long.
			if (sequences == null || sequences.length < 3 || sequences[0] == null || sequences[1] == null || sequences[2] == null){
				throw new FeatureExtractionException("Stringsequence(s) is/are null or could not " +
				"be retrieved.");
			}

			String prim_seq = sequences[0];
			String sec_struct = sequences[1];

			if (prim_seq.length() != sec_struct.length()){
				throw new FeatureExtractionException("primary and secondary string lengths are not equal");
			}

			//The positional search
			List<Double> result = new ArrayList<Double>();
			// Maps each full type to its index; duplicate types keep the last index and make the
			// map, and so every vector, shorter than the type array.
			Map <String, Integer> poss = new HashMap<String, Integer>();
			String [] sec_types = getFullTypes();

			for (int i=0; i<sec_types.length ; i++){
				poss.put(sec_types[i], i);
			}
			
			// start and stop are not clamped, so the whole window must lie inside the sequence or
			// substring throws StringIndexOutOfBoundsException. With upstream 10, downstream 10
			// and length 3 there are 18 windows, starting from splicesite-10 to splicesite+7.
			int start = splicesite-upstream_range;
			int stop = splicesite+downstream_range-length;
			
			for (int i=start; i<=stop ;i++){

				String subseq = sec_struct.substring(i, i+length);

				//Getting position of a triad
				Integer res = poss.get(subseq);

				// A window matching no type gets -1, which no j equals, so its vector is all
				// zeros.
				if (res == null)
					res = -1;

				//Getting result
				for (int j=0; j<poss.size(); j++){

					if (j == res)
						result.add(1.d);
					else
						result.add(0.d);
				}

			}


			return result;
	}



	/**
	 * Leaves out length: upstream 10 and downstream 20 give "POSITIONAL_SS_10_20".
	 */
	public String toStringUnderscore() {
		String res = "POSITIONAL_SS_"+upstream_range+"_"+downstream_range;
		return res;
	}



	public String toString() {
		String res = "PSS "+length+" "+upstream_range+" "+downstream_range;
		return res;
	}



	public String toNoRangeString() {
		String res = "POSITIONAL SS";
		return res;
	}



	/**
	 * loc is ignored; every attribute gets a new description of type SEC_POSITIONAL.
	 */
	public AttributeDescription getLocationDescription(int loc) {
		AttributeDescription description = new AttributeDescription();
		description.type = ClassificationFeatureUtils.CLASSIFICATIONFEATURE_TYPES.SEC_POSITIONAL;

		return description;
	}



	public int getNumberOfAttributes() {
		// one vector of all structure types a k-mer start in the window, the last one included
		return (upstream_range + downstream_range - length + 1) * getFullTypes().length;
	}



	/**
	 * Expects exactly [PSS, length, upstream, downstream], name compared case-insensitively; a
	 * parse failure can leave fields parsed before it already updated.
	 */
	public void setParameters(String[] args)
			throws IncorrectClassificationFeatureException {
		if (args.length != 4){
			throw new IncorrectClassificationFeatureException("Incorrect number of parameters for sec struct positional feature");
		}

		String name = args[0].toUpperCase();

		if (!name.equals("PSS")){
			throw new IncorrectClassificationFeatureException("Incorrect naming for sec struct positional feature");
		}

		//Taking ranges
		try{
			length = Integer.parseInt(args[1]);
			upstream_range = Integer.parseInt(args[2]);
			downstream_range = Integer.parseInt(args[3]);
		}catch(NumberFormatException exc){
			throw new IncorrectClassificationFeatureException("Integer parameters for sec struct positional feature cannot be parsed correctly");
		}

		return;
	}

	public void setFullTypes(String[] fullTypes) {
		this.fullTypes = fullTypes;
		return;
	}

	public String[] getFullTypes() {
		// The cache is not rebuilt when length changes, so a later setLength leaves types of the
		// old window length.
		if (fullTypes != null)
			return fullTypes;
		else{
			fullTypes = ClassificationFeatureUtils.generateFullSecStructCompositionalTypes(length);
			return fullTypes;
		}
	}

	public void setReducedTypes(String[] reducedTypes) {
		this.reducedTypes = reducedTypes;
		return;
	}

	public String[] getReducedTypes() {
		if (reducedTypes!=null)
			return reducedTypes;
		else{
			reducedTypes = ClassificationFeatureUtils.generateReducedSecStructCompositionalTypes(length);
			return reducedTypes;
		}
	}

	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return new PositionalSecondaryStructureClassificationFeatureDrawing(this);
	}

	public int getDownstream_range() {
		return downstream_range;
	}

	public int getUpstream_range() {
		return upstream_range;
	}

	public int getLength() {
		return length;
	}

	public void setDownstream_range(int downstream_range) {
		this.downstream_range = downstream_range;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setUpstream_range(int upstream_range) {
		this.upstream_range = upstream_range;
	}

	/**
	 * If clone() throws, null is returned instead.
	 */
	public ClassificationFeature make_copy(){
		ClassificationFeature res = null;
		try{
			 res = (ClassificationFeature)this.clone();
		}
		catch(Exception e)
		{res = null;}
		return res;
	}


}

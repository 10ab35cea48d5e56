/*
 * Wraps one sub-feature and extracts it once, centred on the middle of the first sequence and
 * ignoring the splicesite argument. Before each extraction it resizes the sub-feature's ranges so
 * the window leaves about 20 positions out at each end. Those ranges stay in the sub-feature, so
 * getNumberOfAttributes and getUpDownRanges report whatever the last extracted sequence set.
 */
package util.classificationFeatures.implementations.test;

import java.util.ArrayList;
import java.util.List;

import util.classificationFeatures.AttributeDescription;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.ClassificationFeatureUtils;
import util.classificationFeatures.FeatureExtractionException;
import util.classificationFeatures.IncorrectClassificationFeatureException;
import util.conversions.Conversion;

/** Essentially a wrapper for a subclassificationfeature which is extracted around the center of the sequence, leaving out 20 positions at each end
 */

public class IntronRetention2ClassificationFeature implements ClassificationFeature {

	private ClassificationFeature cf = null;
	
	public int[] getUpDownRanges() {int[] res = {-1,-1};if (cf!=null)return cf.getUpDownRanges();
	else return res;}
	public Conversion getConversion() {return null;}
	public void setUpDownRanges(int up,int down) {}
	
	
	@Override
	public boolean needCompositionalTypes() {
		if (cf!=null) return cf.needCompositionalTypes();
		else return false;
	}

	
	@Override
	public List<Double> extractFeatures(String[] sequences, int splicesite, String[] types, List<Conversion> conversions,String[] conversion_sequences) throws FeatureExtractionException {
		
		if (sequences == null || sequences.length < 1 || (sequences[0] == null))
			throw new FeatureExtractionException("Stringsequence is null or could not be retrieved.");
				
		String sequence = sequences[0];
		List<Double> result = new ArrayList<Double>();
		
		if (cf!=null) {
			// Example: length 100 gives ud 30 and a center of 50, so the window is [20,80); length
			// 101 also gives ud 30 and center 50. Lengths of 38 or less give a negative ud.
			int ud = (sequence.length()-40)/2;
			// This changes the sub-feature itself, so any later attribute count, and any copy that
			// shares this sub-feature, sees the new ranges.
			cf.setUpDownRanges(ud,ud);
			result.addAll(cf.extractFeatures(sequences, sequence.length()/2, types, conversions, conversion_sequences));
		}
		
		return result;		
	}

	@Override
	public String toStringUnderscore() {
		if (cf!=null)
			return "INTRON_RETENTION_2_"+cf.toStringUnderscore();
		else return "INTRON RETENTION 2 !INVALID!";
	}
	
	public String toString() {
		if (cf!=null)
			return "INTRON_RETENTION_2 "+cf.toString();
		else return "INTRON RETENTION 2 !INVALID!";
	}
	
	@Override
	public String toNoRangeString() {
		if (cf!=null)
			return "INTRON_RETENTION_2 "+cf.toNoRangeString();
		else return "INTRON RETENTION 2 !INVALID!";
	}

	@Override
	public AttributeDescription getLocationDescription(int loc) {
		return null;
	}

	@Override
	public int getNumberOfAttributes() {
		if (cf!=null) {
			return cf.getNumberOfAttributes();
		}
		else return 0;
	}

	/**
	 * args[0] must be INTRON_RETENTION_2 or IR2 in any case, and the rest is parsed as the
	 * sub-feature. No ranges are fixed here because each extraction sets them. A failed call keeps
	 * the previous sub-feature.
	 */
	public void setParameters(String[] args) throws IncorrectClassificationFeatureException {		
		String name= args[0].toUpperCase();			
		if (!(name.equals ("INTRON_RETENTION_2")||(name.equals("IR2")))) {
			throw new IncorrectClassificationFeatureException ("Incorrect naming for intron retention 2 feature");
		}		
		
		String[] sub = new String[args.length-1];		
		for (int i=1;i<args.length;i++)
			sub[i-1] = args[i];		
		
		ClassificationFeature cf = ClassificationFeatureUtils.parseFeatureFromString(sub);
		
		if (cf == null)
			throw new IncorrectClassificationFeatureException ("Intron retention 2 extra classification feature cannot be parsed");		
		
		this.cf=cf;
	}

	@Override
	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return null;
	}

	@Override
	public int getLength() {
		if (cf != null)
			return cf.getLength();
		else return 0;
	}



	/**
	 * The clone shares the same sub-feature, including the ranges that later extractions write
	 * into it.
	 */
	@Override
	public ClassificationFeature make_copy() {
		ClassificationFeature res=null;
		try {
			res=(ClassificationFeature) this.clone();
		}
		catch (Exception e) {}
		return res;
	}
}

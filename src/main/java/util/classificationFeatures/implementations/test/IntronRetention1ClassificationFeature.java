/*
 * Wraps one sub-feature and extracts it twice: at position 20 and at 20 positions before the end
 * of the first sequence, ignoring the splicesite argument. setParameters parses the sub-feature
 * from the remaining tokens and fixes its ranges to 20 and 20, so the two windows cover the first
 * 40 and the last 40 positions. Attribute counts and location descriptions are split into these
 * two halves in the same order.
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

/** Essentially a wrapper for a subclassificationfeature which is extracted at position 20 from the start and from the end of the sequence
 */

public class IntronRetention1ClassificationFeature implements ClassificationFeature {

	private ClassificationFeature cf = null;
	
	/**
	 * Reports the sub-feature's ranges, or -1 and -1 until setParameters succeeds. Setting ranges
	 * on the wrapper itself does nothing.
	 */
	public int[] getUpDownRanges() {int[] res = {-1,-1};if (cf!=null)return cf.getUpDownRanges();
	else return res;}
	public Conversion getConversion() {return null;}
	public void setUpDownRanges(int up,int down) {}
	
	
	@Override
	public boolean needCompositionalTypes() {
		if (cf!=null) return cf.needCompositionalTypes();
		else return false;
	}

	
	public List<Double> extractFeatures(String[] sequences, int splicesite, String[] types, List<Conversion> conversions,String[] conversion_sequences) throws FeatureExtractionException {
		
		if (sequences == null || sequences.length < 1 || (sequences[0] == null))
			throw new FeatureExtractionException("Stringsequence is null or could not be retrieved.");
				
		String sequence = sequences[0];
		List<Double> result = new ArrayList<Double>();
		
		if (cf!=null) {
			// Example: for length 100 with sub ranges 20 and 20, the windows are [0,40) and
			// [60,100), and the end window's values follow the start window's.
			result.addAll(cf.extractFeatures(sequences, 20, types, conversions, conversion_sequences));
			result.addAll(cf.extractFeatures(sequences, sequence.length()-20, types, conversions, conversion_sequences));
		}
		
		return result;		
	}

	@Override
	public String toStringUnderscore() {
		if (cf!=null)
			return "INTRON_RETENTION_1_"+cf.toStringUnderscore();
		else return "INTRON RETENTION 1 !INVALID!";
	}
	
	public String toString() {
		if (cf!=null)
			return "INTRON_RETENTION_1 "+cf.toString();
		else return "INTRON RETENTION 1 !INVALID!";
	}
	
	@Override
	public String toNoRangeString() {
		if (cf!=null)
			return "INTRON_RETENTION_1 "+cf.toNoRangeString();
		else return "INTRON RETENTION 1 !INVALID!";
	}

	@Override
	public AttributeDescription getLocationDescription(int loc) {
		int numAtt = getNumberOfAttributes();
		if (cf == null) return null;
		else {
			// Locations below half the count describe the start window. For the end window the
			// offset is removed and the same sub-feature location is reused. The explanation is
			// written into the description object that the sub-feature returns.
			if (loc < (numAtt/2)) {
				AttributeDescription ad = cf.getLocationDescription(loc);
				if (ad != null)
					ad.explanation = " exon1/intron1 splicesite ";
				return ad;
			}
			else {
				// the second half of the attributes belongs to the second extraction
				AttributeDescription ad = cf.getLocationDescription(loc-(numAtt/2));
				if (ad != null)
					ad.explanation = " intron1/exon2 splicesite ";		
				return ad; 
			}
		}
	}

	
	@Override
	public int getNumberOfAttributes() {
		if (cf!=null) {
			return 2*(cf.getNumberOfAttributes());
		}
		else return 0;
	}


	/**
	 * args[0] must be INTRON_RETENTION_1 or IR1 in any case, and every remaining token goes to the
	 * sub-feature parser. The field is replaced only after parsing succeeds, so a failed call
	 * keeps the previous sub-feature.
	 */
	public void setParameters(String[] args) throws IncorrectClassificationFeatureException {		
		String name= args[0].toUpperCase();			
		if (!(name.equals ("INTRON_RETENTION_1")||(name.equals("IR1")))) {
			throw new IncorrectClassificationFeatureException ("Incorrect naming for intron retention 1 feature");
		}		
		
		String[] sub = new String[args.length-1];		
		for (int i=1;i<args.length;i++)
			sub[i-1] = args[i];		
		
		ClassificationFeature cf = ClassificationFeatureUtils.parseFeatureFromString(sub);
		
		if (cf == null)
			throw new IncorrectClassificationFeatureException ("Intron retention 1 extra classification feature cannot be parsed");
		
		// Fixes the sub-feature's window to 20 positions on each side of both extraction points,
		// overriding any ranges parsed from its tokens.
		cf.setUpDownRanges(20, 20);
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
	 * The clone shares the same sub-feature object with the original.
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

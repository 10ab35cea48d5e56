/*
 * Computes two amino-acid diversity values around a site. The converted sequence is cut into an
 * upstream window and a downstream window, and each window's count of distinct characters is
 * divided by its configured range. setParameters sets both ranges and the DNA-to-amino-acid
 * conversion that extractFeatures, getConversion and toString rely on. The conversion output is
 * taken from the caller's conversion_sequences when the same conversion appears in the conversions
 * list. Otherwise it is applied to the first raw sequence.
 */
package util.classificationFeatures.implementations.test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.classificationFeatures.AttributeDescription;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.FeatureExtractionException;
import util.classificationFeatures.IncorrectClassificationFeatureException;
import util.conversions.Conversion;
import util.conversions.ConversionUtils;
import util.conversions.implementations.DNA_AA_Conversion;

public class AminoVarianceClassificationFeature implements ClassificationFeature {

	private int upstream_range = 0;
	private int downstream_range = 0;
	/**
	 * Set by setParameters and null until then.
	 */
	private Conversion conversion = null;
	
	@Override
	public List<Double> extractFeatures(String[] sequences, int splicesite,
			String[] types, List<Conversion> conversions,
			String[] conversion_sequences) throws FeatureExtractionException {
		// The amino acids of the converted sequence (one a position) upstream and downstream of
		// the site, each side given as its share of different amino acids.
		int index = conversions.indexOf(this.conversion);
		// indexOf matches by equals. A hit at position k means conversion_sequences[k] already
		// holds this conversion's output, so the conversion is not run again.
		String sequence = index == -1 ? this.conversion.makeConversion(sequences[0]) : conversion_sequences[index];
		// The site is checked against the converted length, so it is an index into the converted
		// string. A site equal to the length passes and gives an empty downstream window.
		if (splicesite < 0 || splicesite > sequence.length())
			throw new FeatureExtractionException("Splicesite is outside permitted range for amino_variance feature -> splicesite : " + splicesite + " | sequence length : " + sequence.length());
		// Both windows are clipped at the sequence ends, so near an end they can be shorter than
		// their range.
		String up = sequence.substring(Math.max(0, splicesite - this.upstream_range), splicesite);
		String down = sequence.substring(splicesite, Math.min(sequence.length(), splicesite + this.downstream_range));
		List<Double> result = new ArrayList<Double>();
		// The divisor is the configured range, not the clipped window length. With upstream range
		// 4, up = "MKMK" gives 2 / 4 = 0.5, and a window clipped to "M" gives 1 / 4 = 0.25. A zero
		// range yields 0.0 instead of dividing by zero.
		result.add(this.upstream_range == 0 ? 0.0 : different(up) / this.upstream_range);
		result.add(this.downstream_range == 0 ? 0.0 : different(down) / this.downstream_range);
		return result;
	}

	/**
	 * Counts distinct characters by adding each one to a set; an empty string gives 0.
	 */
	private static double different(String s) {
		Set<Character> set = new HashSet<Character>();
		for (char c : s.toCharArray())
			set.add(c);
		return set.size();
	}

	@Override
	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return null;
	}
	@Override
	public Conversion getConversion() {
		return this.conversion;
	}
	@Override
	public int getLength() {
		return 0;
	}
	@Override
	public AttributeDescription getLocationDescription(int loc) {
		return null;
	}
	@Override
	public int getNumberOfAttributes() {
		return 2;
	}
	@Override
	public int[] getUpDownRanges() {
		// Builds a new array on each call, with index 0 holding the upstream range and index 1 the
		// downstream range.
		int[] res = new int[2];
		res[0] = this.upstream_range;
		res[1] = this.downstream_range;
		return res;
	}
	@Override
	public ClassificationFeature make_copy() {
		// Any exception from clone is swallowed, which leaves null as the result.
		ClassificationFeature res = null;
		try{
			res = (ClassificationFeature)this.clone();
		}catch(Exception e){
		}
		return res;
	}
	@Override
	public boolean needCompositionalTypes() {
		return false;
	}

	@Override
	public void setParameters(String[] args)
			throws IncorrectClassificationFeatureException {
		// Expects exactly four arguments: the name, the upstream range, the downstream range and
		// one conversion token. The name is matched case-insensitively.
		if(args == null || args.length != 4){
			throw(new IncorrectClassificationFeatureException("Incorrect number of arguments for amino_variance feature"));
		}
		String name = args[0].toUpperCase();
		if(!name.equals("AMINO_VARIANCE")){
			throw(new IncorrectClassificationFeatureException("Incorrect naming for amino_variance feature"));
		}
		this.upstream_range = Integer.parseInt(args[1]);
		this.downstream_range = Integer.parseInt(args[2]);
		// With exactly four arguments, this copies the single token args[3] for the conversion
		// parser.
		String[] ct = new String[args.length - 3];
		for(int i = 3; i < args.length;i++){
			ct[i-3] = args[i];
		}
		this.conversion = ConversionUtils.parseConversionFromString(ct);
		if(this.conversion == null){
			throw(new IncorrectClassificationFeatureException("Impossible to parse conversion from string for amino_variance feature"));
		}
		// Only a DNA_AA_Conversion is accepted, so extractFeatures works on its amino-acid output.
		if(!(this.conversion instanceof DNA_AA_Conversion)){
			throw(new IncorrectClassificationFeatureException("Wrong conversion for amino_variance classification feature"));
		}
		
	}

	@Override
	public void setUpDownRanges(int up, int down) {
		this.upstream_range = up;
		this.downstream_range = down;

	}

	@Override
	public String toNoRangeString() {
		return "AMINO_VARIANCE";
	}

	@Override
	public String toStringUnderscore() {
		return "AMINO_VARIANCE_" + this.upstream_range + "_" + this.downstream_range;
	}
	
	@Override
	public String toString(){
		// Dereferences conversion, so it needs setParameters to have run first.
		return "AMINO_VARIANCE " + this.upstream_range + " " + this.downstream_range + " " + this.conversion.getParamName();
	}

}

/*
 * Counts how often each given k-mer of a fixed length occurs in a window upstream and a window
 * downstream of a splice site in the first sequence. setParameters or the setters fix the length
 * and both ranges. extractFeatures takes the k-mers from its types argument and returns the
 * upstream counts in types order, followed by the downstream counts. getNumberOfAttributes and
 * getLocationDescription describe that layout for 4^length types per half.
 */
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

public class CompositionalClassificationFeature implements ClassificationFeature{

	/**
	 * K-mer length; setParameters requires at least 1.
	 */
	private int length = 0;
	private int upstream_range = 0;
	private int downstream_range = 0;
	
	
	@Override
	public int[] getUpDownRanges() {
		int[] res = {this.upstream_range,this.downstream_range};
		return res;
	}

	@Override
	public Conversion getConversion() {
		return null;
	}

	@Override
	public void setUpDownRanges(int up, int down) {
		this.upstream_range = up;
		this.downstream_range = down;
		
	}

	@Override
	public boolean needCompositionalTypes() {
		// Tells the caller that extractFeatures needs the types array filled with the k-mers to
		// count.
		return true;
	}

	@Override
	public List<Double> extractFeatures(String[] sequences, int splicesite, String[] types, List<Conversion> conversions, String[] conversion_sequences) throws FeatureExtractionException {
		
		//Preliminaries
		if(sequences==null || sequences.length<1 || sequences[0]==null){
			throw new FeatureExtractionException("Stringsequence is null or could not be retrieved for compositional feature.");
		}

		//First string is to be used
		String sequence = sequences[0];
		
		//Check the ranges
		if(splicesite<0 || splicesite>sequence.length()){
			throw new FeatureExtractionException("Splicesite is outside permitted range for compositional feature");
		}
		
		//List containing result
		List<Double> result = new ArrayList<>();
		
		//Set the proper ranges
		int finalUpRange =0;
		int finalDownRange =0;
		// Clamps the window to the sequence: the upstream end stops at index 0, the downstream end
		// at the sequence length.
		if(splicesite - upstream_range<0){
			finalUpRange=0;
		}
		else{
			finalUpRange = splicesite-upstream_range;
		}
		if(splicesite+downstream_range>sequence.length()){
			finalDownRange = sequence.length();
		}
		else{
			finalDownRange = splicesite+downstream_range;
		}
		
		//upmap and downmap store for all possible composition if they occur upstream, downstream respectively
		Map<String, Integer> upmap = new HashMap<>();
		Map<String, Integer> downmap = new HashMap<>();
		// Only keys seeded here are counted, so windows with other text, such as lower case or N,
		// are ignored. Duplicate types share one key, so the output repeats the same count for
		// each copy.
		for(int i=0; i<types.length; i++){
			upmap.put(types[i], 0);
			downmap.put(types[i], 0);
		}
		
		//Now search upstream and downstream for compositions, and store them in the corresponding maps
		for(int i=finalUpRange; i<=splicesite-length; i++){
			String temp = sequence.substring(i, i+length);
			Integer val = upmap.get(temp);
			if(val!=null){
				val++;
				upmap.put(temp, val);
			}
		}
		// Downstream windows start at splicesite and run through finalDownRange-length.
		for(int i=splicesite; i<=finalDownRange-length;i++){
			String temp = sequence.substring(i, i+length);
			Integer val = downmap.get(temp);
			if(val!=null){
				val++;
				downmap.put(temp, val);
			}
		}
		
		//Fill in the result received, for upstream
		for(int i=0; i<types.length; i++){
			double d = (double)upmap.get(types[i]);
			result.add(d);
		}
		//For downstream
		for(int i=0; i<types.length; i++){
			double d = (double)downmap.get(types[i]);
			result.add(d);
		}
		return result;
		
	}

	@Override
	public String toStringUnderscore() {
		return "COMPOSITIONAL_"+length+"_"+upstream_range+"_"+downstream_range;
	}

	@Override
	public String toString(){
		return "COMPOSITIONAL "+length+" "+upstream_range+" "+downstream_range;
	}
	
	@Override
	public String toNoRangeString() {
		// Keeps the length but drops both ranges.
		return "COMPOSITIONAL "+length;
	}

	@Override
	public AttributeDescription getLocationDescription(int loc) {
		AttributeDescription description = new AttributeDescription();
		description.type = ClassificationFeatureUtils.CLASSIFICATIONFEATURE_TYPES.COMPOSITIONAL;
		String[] types = ClassificationFeatureUtils.generateCompositionalTypes(length);
		// Splits loc by 4^length: the quotient selects upstream (0) or downstream, and the
		// remainder selects the k-mer. For length 2, loc 17 is downstream, types[1].
		int pow = (int)Math.pow(4, length);
		int c_l = loc / pow;
		int c_d = loc % pow;
		description.value = "C "+types[c_d];
		if(c_l==0){
			description.up_down = "upstream";
		}
		else{
			description.up_down = "downstream";
		}
		return description;
	}

	@Override
	public int getNumberOfAttributes() {
		// Length 3 gives 2*64 = 128 attributes.
		int pow_c = (int) Math.pow(4, length);
		int result = 2* pow_c;
		return result; 
		
	}

	@Override
	public void setParameters(String[] args) throws IncorrectClassificationFeatureException {
		//General tests for correctness
		if(args.length!=4){
			throw new IncorrectClassificationFeatureException("Incorrect number of parameters for compositional feature");
		}
		String name = args[0].toUpperCase();
		if(!(name.equals("COMPOSITIONAL")  || name.equals("C"))){
			throw new IncorrectClassificationFeatureException("Incorrect naming for compositional feature");
		}
		//Test for integer values
		try{
			this.length = Integer.parseInt(args[1]);
			this.upstream_range = Integer.parseInt(args[2]);
			this.downstream_range = Integer.parseInt(args[3]);
		}
		catch(NumberFormatException exc){
			throw new IncorrectClassificationFeatureException("Integer parameters for compositional feature cannot be parsed correctly");
		}
		if(this.length<1 || this.upstream_range<0 || this.downstream_range<0){
			throw new IncorrectClassificationFeatureException("Indicated ranges for compositional features are not permitted");
		}
	}

	@Override
	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return new CompositionalClassificationFeatureDrawing(this);
	}

	public int getDownstream_range() {
		return downstream_range;
	}

	public int getLength() {
		return length;
	}

	public int getUpstream_range() {
		return upstream_range;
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
	
	@Override
	public ClassificationFeature make_copy() {
		ClassificationFeature res = null;
		try{
			res = (ClassificationFeature) this.clone();
		}catch(Exception exc){
			
		}
		return res;
	}

}

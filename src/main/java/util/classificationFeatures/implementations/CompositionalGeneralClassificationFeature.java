/*
 * Counts k-mers of a fixed length on each side of a splice site and returns the counts as a
 * feature vector. setParameters fills the length, both ranges and a Conversion from a token array.
 * extractFeatures then reads the converted sequence that matches that Conversion, or the raw first
 * sequence when none matches, and counts every listed type in the clipped upstream window and then
 * in the downstream window. The vector holds all upstream counts followed by all downstream
 * counts, in the order of the types array. getNumberOfAttributes predicts its size from the
 * conversion's alphabet.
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
import util.conversions.ConversionUtils;

public class CompositionalGeneralClassificationFeature implements ClassificationFeature
{

	private int length=0; //length of the composition, ex : length=2 -> AA, AT, ...
	private int upstream_range=0; //range in bp, upstream of the splice site (splice site is not included)
	private int downstream_range=0; //range in bp, downstream of the splice site (splice site is included)
	private Conversion conversion=null;
	
	
	/**
	 * Returns an integer vector containing the upstrean and downstream values used (in that order)
	 */
	public int[] getUpDownRanges()
	{
		int[] res=new int[2];
		res[0]=upstream_range;
		res[1]=downstream_range;
		
		return res;
	}
	
	public Conversion getConversion() {
		return conversion;
	}
	
	/**
	 * Sets the upstream and downstream_range values
	 */
	
	public void setUpDownRanges(int up, int down)
	{
		upstream_range=up;
		downstream_range=down;
	}
	
	public boolean needCompositionalTypes()
	{
		return true;
	}
	
	
	/**
	 * Returns 2*types.length counts; k-mers that are not in types are skipped, so an empty types
	 * array gives an empty list.
	 */
	public List<Double> extractFeatures( String[] sequences, int splicesite, String[] types, List<Conversion> conversions, String[] conversion_sequences) throws FeatureExtractionException
	{
		List<Double> result=new ArrayList<Double>();
	
		String sequence=null;
		// indexOf compares with equals, so the converted sequence is picked by the position of
		// this feature's Conversion in conversions; conversion_sequences must be aligned with that
		// list.
		int conversion_index=conversions.indexOf(conversion);
		if(conversion_index!=-1)
		 sequence=conversion_sequences[conversion_index];
		else
		{
		 sequence=sequences[0];
		}
		if(sequence==null) throw new FeatureExtractionException("Stringsequence is null or could not be retrieved.");
		// A splice site equal to the sequence length is allowed; the downstream window is then
		// empty.
		if(splicesite<0||splicesite>sequence.length()) throw new FeatureExtractionException("Splicesite is outside permitted range for compositional general feature -> splicesite : "+splicesite+" | sequence length : "+sequence.length());
		
		Map<String,Integer> upMap=new HashMap<String, Integer>();
		Map<String,Integer> downMap=new HashMap<String, Integer>();
		
		// Starting every type at zero puts every type in the output even when it never occurs; a
		// type listed twice shares one map entry, so its count appears twice.
		for(int i=0;i<types.length;i++)
		{
			upMap.put(types[i], 0);
			downMap.put(types[i], 0);
		}
			
		
		int finalUpRange=0;
		int finalDownRange=0;
		
		// Clips the upstream window at the sequence start: with splicesite 3 and upstream_range 10
		// the window begins at 0.
		if((splicesite-upstream_range)<0)
			finalUpRange=0;
		else
			finalUpRange=splicesite-upstream_range;
		
		// Clips the downstream window at the sequence end, so no substring below runs past the
		// string.
		if((splicesite+downstream_range)>sequence.length())
			finalDownRange=sequence.length();
		else
			finalDownRange=splicesite+downstream_range;
		
		
		//calculates up feature vector
		for(int i=finalUpRange;i<=splicesite-length;i++)
		{
			// The last upstream k-mer starts at splicesite-length. With splicesite 10 and length
			// 2, i runs up to 8 and covers bases 8..9.
			String temp=sequence.substring(i, i+length);
			
			// A null lookup means the k-mer is not a listed type, and it is not counted.
			Integer val=upMap.get(temp);
			if(val!=null)
			{
				val++;
				upMap.put(temp, val);
			}
		}
		
		//calculates down feature vector
		for(int i=splicesite;i<=finalDownRange-length;i++)
		{
			// Downstream k-mers start at the splice site and must end by finalDownRange; with
			// splicesite 10, downstream_range 5 and length 2 the starts run 10..13.
			String temp=sequence.substring(i, i+length);
			
			Integer val=downMap.get(temp);
			if(val!=null)
			{
				val++;
				downMap.put(temp, val);
			}
		}
		
		// Upstream counts are written first and downstream counts second, each in types order,
		// giving the layout that getNumberOfAttributes sizes.
		for(int i=0;i<types.length;i++)
		{
			double d=upMap.get(types[i]);
			result.add(d);
		}
		
		for(int i=0;i<types.length;i++)
		{
			double d=downMap.get(types[i]);
			result.add(d);
		}
		
		
		return result;
	}
	
	public String toStringUnderscore()
	{
		return "COMPOSITIONAL_GENERAL_"+length+"_"+upstream_range+"_"+downstream_range+"_"+conversion.getName();
	}
	
	public String toString()
	{
		return "COMPOSITIONAL_GENERAL "+length+" "+upstream_range+" "+downstream_range+" "+conversion.getParamName();
	}
	
	public String toNoRangeString() {		
		return "COMPOSITIONAL_GENERAL "+length;
	}
	
	/**
	 * Ignores loc and fills only the type.
	 */
	public AttributeDescription getLocationDescription(int loc) 
	{
		AttributeDescription description=new AttributeDescription();
		
		description.type=ClassificationFeatureUtils.CLASSIFICATIONFEATURE_TYPES.POSITIONAL_GENERAL;
		
		return description;
	} 

	/**
	 * Predicts the vector length as 2*alphabetSize^length, using an alphabet of 4 when no
	 * conversion is set; length 3 over 4 characters gives 2*64 = 128. This matches extractFeatures
	 * only when types lists each possible k-mer once.
	 */
	public int getNumberOfAttributes()
	{
		if(conversion==null)
		{
			int pow=(int) Math.pow(4,length);
			int result=2*pow;
			return result;
		}
		else
		{
			int alphabetSize=conversion.getNumberOfDifferentCharacters();
			int pow=(int) Math.pow(alphabetSize,length);
			int result=2*pow;
			return result;
		}
		
	}
	
	/**
	 * Expects the name COMPOSITIONAL_GENERAL or CG, then the length, upstream and downstream
	 * ranges, and the rest of args as the conversion tokens; an empty remainder is still passed to
	 * the parser.
	 */
	public void setParameters(String[] args) throws IncorrectClassificationFeatureException
	{
		String name=args[0].toUpperCase();
		if(!name.equals("COMPOSITIONAL_GENERAL")&&!name.equals("CG")) throw new IncorrectClassificationFeatureException("Incorrect naming for compositional_general feature");
		
		try
		{
			length=Integer.parseInt(args[1]);
			upstream_range=Integer.parseInt(args[2]);
			downstream_range=Integer.parseInt(args[3]);
			
			String[] ct=new String[args.length-4];
				
			for(int i=4;i<args.length;i++)
				ct[i-4]=args[i];
				
			conversion=ConversionUtils.parseConversionFromString(ct);
			
			if(conversion==null)
				 throw new IncorrectClassificationFeatureException("Impossible to parse conversion from string for comositional_general feature");
				
				
		}
		catch(NumberFormatException exc){throw new IncorrectClassificationFeatureException("Integer parameters for compositional_general feature cannot be parsed correctly");}
		
		
		// The range check runs after the fields have been assigned, so a rejected call leaves the
		// new values in place.
		if(length<1||upstream_range<0||downstream_range<0) throw new IncorrectClassificationFeatureException("Indicated ranges for compositional_general features are not permitted");
	}

	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return null;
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

	/**
	 * Returns null when clone throws, so callers must check the result.
	 */
	public ClassificationFeature make_copy()
	{
		ClassificationFeature res=null;
		try{res=(ClassificationFeature) clone();}catch(Exception e){}
		return res;
	}
	
}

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
import util.classificationFeatures.SeconderyStructureClassificationFeature;
import util.conversions.Conversion;

/**
 * Counts secondary-structure k-mers from sequences[1] upstream and downstream of the splice site.
 * The type list comes from getFullTypes, and the types argument is ignored.
 */
public class CompositionalSecondaryStructureClassificationFeature implements SeconderyStructureClassificationFeature
{
	private int length=0; //length of the composition, ex : length=2 -> AA, AT, ...
	private int upstream_range=0; //range in bp, upstream of the splice site (splice site is not included)
	private int downstream_range=0; //range in bp, downstream of the splice site (splice site is included)

	private String[] fullTypes=null;
	private String[] reducedTypes=null;
	
	
	public CompositionalSecondaryStructureClassificationFeature(){}
	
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
	
	/**
	 * Returns a conversion used internally to convert the secondary structure string to the string used to calculate the feature vector
	 * For compositional feature this function returns null, because no conversion is needed.
	 */
	public Conversion getConversion() {
		return null;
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
		return false;
	}
	
	
	public List<Double> extractFeatures( String[] sequences, int splicesite, String[] types, List<Conversion> conversions, String[] conversion_sequences) throws FeatureExtractionException
	{
		// Three non-null sequences are required, although only the first two are read.
		if(sequences==null||sequences.length<3||sequences[0]==null||sequences[1]==null||sequences[2]==null) throw new FeatureExtractionException("Stringsequence(s) is/are null or could not be retrieved.");
		
		String prim_seq=sequences[0];
		String sec_struct=sequences[1];
		
		// The primary sequence is used only for this length check.
		if(prim_seq.length()!=sec_struct.length()) throw new FeatureExtractionException("primary and secondary string lengths are not equal");
		
		List<Double> result=new ArrayList<Double>();
		
		Map<String,Integer> upmap=new HashMap<String,Integer>();
		Map<String,Integer> downmap=new HashMap<String,Integer>();
		
		// The list is generated from length on first use. Output order and size follow it:
		// 2*fullTypes.length values.
		String[] sec_types=getFullTypes();
		for(int i=0;i<sec_types.length;i++)
		{
			upmap.put(sec_types[i], 0);
			downmap.put(sec_types[i], 0);
		}
		
		// The ranges are clamped to the string, as in the other compositional features.
		int start=Math.max(0, splicesite-upstream_range);
		// With splicesite 50, downstream_range 10 and length 2, stop is 58, so the last k-mer
		// starts at 58 and ends at the range's last base.
		int stop=Math.min(sec_struct.length(), splicesite+downstream_range)-length;
		Integer res;
		
		for(int i=start;i<=splicesite-length;i++)
		{
			String subseq=sec_struct.substring(i, i+length);
			res=upmap.get(subseq);
			if(res!=null&&res!=-1)
			{
				res++;
				upmap.put(subseq,res);
			}
			
		}
		
		for(int i=splicesite;i<=stop;i++)
		{
			String subseq=sec_struct.substring(i, i+length);
			res=downmap.get(subseq);
			if(res!=null&&res!=-1)
			{
				res++;
				downmap.put(subseq,res);
			}
		}
		
		
		for(int i=0;i<sec_types.length;i++)
		{
			double d=upmap.get(sec_types[i]);
			result.add(d);
		}
		
		
		for(int i=0;i<sec_types.length;i++)
		{
			double d=downmap.get(sec_types[i]);
			result.add(d);
		}
		
		
		
		return result;
	}
	
	public String toStringUnderscore()
	{
		return "COMPOSITIONAL_SS_"+upstream_range+" "+downstream_range;
	}
	
	public String toString()
	{
		return "CSS "+length+" "+upstream_range+" "+downstream_range;
	}
	
	public String toNoRangeString() {		
		return "COMPOSITIONAL SS "+length;
	}
	
	public AttributeDescription getLocationDescription(int loc) 
	{
		AttributeDescription description=new AttributeDescription();
		
		description.type=ClassificationFeatureUtils.CLASSIFICATIONFEATURE_TYPES.SEC_POSITIONAL;
		
		return description;
	} 

	public int getNumberOfAttributes()
	{
		// the count of every structure type, up- and downstream
		return 2*getFullTypes().length;
	}
	
	public void setParameters(String[] args) throws IncorrectClassificationFeatureException
	{
		// Exactly four arguments. Only the short name "CSS" is accepted, and negative ranges are
		// not rejected here.
		if(args.length!=4) throw new IncorrectClassificationFeatureException("Incorrect number of parameters for sec struct compositional feature");
		
		String name=args[0].toUpperCase();
		if(!name.equals("CSS")) throw new IncorrectClassificationFeatureException("Incorrect naming for sec struct compositional feature");
		
		try{
			length=Integer.parseInt(args[1]);
			upstream_range=Integer.parseInt(args[2]);
			downstream_range=Integer.parseInt(args[3]);
		}
		catch(NumberFormatException exc){throw new IncorrectClassificationFeatureException("Integer parameters for sec struct compositional feature cannot be parsed correctly");}
	}

	/**
	 * A list set here replaces the generated one. Its size decides the output length.
	 */
	public void setFullTypes(String[] fullTypes) {
		this.fullTypes = fullTypes;
	}
	
	public String[] getFullTypes() 
	{
		// Cached after the first call. A later setLength does not regenerate it.
		if(fullTypes==null)
			fullTypes=ClassificationFeatureUtils.generateFullSecStructCompositionalTypes(length);
		
		return fullTypes;
	}

	public void setReducedTypes(String[] reducedTypes) {
		this.reducedTypes = reducedTypes;
	}

	public String[] getReducedTypes() 
	{
		if(reducedTypes==null)
			reducedTypes=ClassificationFeatureUtils.generateReducedSecStructCompositionalTypes(length);
		
		return reducedTypes;
	}

	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return new CompositionalSecondaryStructureClassificationFeatureDrawing(this);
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

	public ClassificationFeature make_copy()
	{
		ClassificationFeature res=null;
		// Object.clone is shallow, so the copy shares the fullTypes and reducedTypes arrays. Any
		// failure yields null.
		try{res=(ClassificationFeature) clone();}catch(Exception e){}
		return res;
	}
	
}

/*
 * Encodes a window around a splice site as one-hot vectors, one per k-mer start position.
 * setParameters reads the length and both ranges. extractFeatures maps each type to its index,
 * pads with zero vectors where the window runs past either end of the sequence, and emits a vector
 * with a single 1 at the k-mer's type index for each start inside the sequence.
 * getNumberOfAttributes gives the expected length of that flattened list, and
 * getLocationDescription turns a flat attribute index back into a position and k-mer.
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

public class PositionalClassificationFeature implements ClassificationFeature
{

	private int length=0; //length of the sequences to retrieve in order to make the statistics, ex : length=2 -> AA, AT, ...
	private int upstream_range=0; //range in bp, upstream of the splice site (splice site is not included)
	private int downstream_range=0; //range in bp, downstream of the splice site (splice site is included)
	
	
	public PositionalClassificationFeature(){}
	
	
	public static void main(String args[]) 
	{
		
    }
	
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
	 * For positional feature this function returns null, because no conversion is needed.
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
		return true;
	}
	
	
	/**
	 * The result is a flat list of vectors, each poss.size() long, so its width is the number of
	 * distinct types.
	 */
	public List<Double> extractFeatures(String[] sequences, int splicesite, String[] types, List<Conversion> conversions, String[] conversion_sequences) throws FeatureExtractionException
	{
		
		if(sequences==null||sequences.length<1||sequences[0]==null) throw new FeatureExtractionException("Stringsequence is null or could not be retrieved.");
		
		String sequence=sequences[0];
		
		if(splicesite<0||splicesite>sequence.length()) throw new FeatureExtractionException("Splicesite is outside permitted range for positional feature -> splicesite : "+splicesite+" | sequence length : "+sequence.length());
		
		List<Double> result=new ArrayList<Double>();
		
		// Maps each type to its index in types; a repeated type keeps its last index and shrinks
		// every vector.
		Map<String,Integer> poss=new HashMap<String,Integer>();
		for(int i=0;i<types.length;i++)
			poss.put(types[i], i);
		
		int finalUpRange=0;
		int finalDownRange=0;
		boolean finalAddition=false;
		
		
		//pads with zero vectors for the positions lying before the start of the sequence
		if((splicesite-upstream_range)<0)
		{
			finalUpRange=0;
			// Adds one zero vector per missing upstream base: splicesite 2 with upstream_range 5
			// adds 3.
			for(int i=0;i<(upstream_range-splicesite);i++)
			{
				int[] featureVec=new int[poss.size()];
				
				for(int j=0;j<featureVec.length;j++)
				{
					double d=featureVec[j];
					result.add(d);
				}
			}
		}
		else
			finalUpRange=splicesite-upstream_range;
		
		// When the window passes the sequence end, finalAddition marks that trailing zero vectors
		// are needed after the loop.
		if((splicesite+downstream_range)>sequence.length())
		{
			finalDownRange=sequence.length();
			finalAddition=true;
		}
		else
			finalDownRange=splicesite+downstream_range;
		

		
		// Each start i gives one vector for the k-mer at i..i+length-1; with upstream 10,
		// downstream 10, length 2 and no clipping, the starts run from splicesite-10 to
		// splicesite+8, which is 19 vectors.
		for(int i=finalUpRange;i<=(finalDownRange-length);i++)
		{
			String ress=sequence.substring(i, i+length);
			
			Integer res=poss.get(ress);
			
			int[] featureVec=new int[poss.size()];
			// A k-mer not in types leaves an all-zero vector.
			if(res!=null&&res!=-1)
				featureVec[res]=1;
			
			for(int j=0;j<featureVec.length;j++)
			{
				double d=featureVec[j];
				result.add(d);
			}
		}
		
		if(finalAddition)
		{	
			// Pads by the number of bases cut off the window: upstream 0, downstream 3, length 2
			// and splicesite 0 on a 2-base sequence give one loop vector and one pad vector,
			// matching getNumberOfAttributes for 16 types.
			for(int i=0;i<((splicesite+downstream_range)-finalDownRange);i++)
			{
				int[] featureVec=new int[poss.size()];
				
				for(int j=0;j<featureVec.length;j++)
				{
					double d=featureVec[j];
					result.add(d);
				}
			}
		}

		return result;
	}
	
	public String toStringUnderscore()
	{
		return "POSITIONAL_"+length+"_"+upstream_range+"_"+downstream_range;
	}
	
	public String toString()
	{
		return "POSITIONAL "+length+" "+upstream_range+" "+downstream_range;
	}
	
	public String toNoRangeString() {		
		return "POSITIONAL "+length;
	}
	
	public AttributeDescription getLocationDescription(int loc) 
	{
		AttributeDescription description=new AttributeDescription();
		
		description.type=ClassificationFeatureUtils.CLASSIFICATIONFEATURE_TYPES.POSITIONAL;
	
		
		String[] types=ClassificationFeatureUtils.generateCompositionalTypes(length);
		
		// Splits loc into a vector index c_l and a type index c_d, taking 4^length types per
		// vector; with length 1 and loc 45, c_l is 11 and c_d is 1.
		int pow=(int)Math.pow(4, length);
		
		int c_l=loc/pow;
		
		int c_d=loc%pow;
		
		int ssite=getUpstream_range();
		
		description.value="P "+types[c_d];
		
		// Vector indexes above upstream_range are reported downstream by their distance from it,
		// and the rest upstream; with upstream_range 10, c_l 11 gives down 1 and c_l 10 gives up
		// 0.
		if(c_l>ssite)
		{
			int temp=c_l-ssite;
			description.location_bp=temp;
			description.up_down="down";
		}
		else
		{
			int temp=ssite-c_l;
			description.location_bp=temp;
			description.up_down="up";
		}
		
		return description;
	} 

	/**
	 * Gives (upstream_range+downstream_range-length+1) vectors of 4^length entries; upstream 10,
	 * downstream 10 and length 2 give 19*16 = 304.
	 */
	public int getNumberOfAttributes()
	{
		int temp=upstream_range+downstream_range;
		int pow=(int)Math.pow(4, length);
		
		int result=temp*pow-(length-1)*pow;
		return result;
		
	}
	
	public void setParameters(String[] args) throws IncorrectClassificationFeatureException
	{
		// Takes exactly four tokens: the name POSITIONAL or P, then the length, upstream and
		// downstream ranges, with the range check after the fields are set.
		if(args.length!=4) throw new IncorrectClassificationFeatureException("Incorrect number of parameters for positional feature");
		
		String name=args[0].toUpperCase();
		if(!name.equals("POSITIONAL")&&!name.equals("P")) throw new IncorrectClassificationFeatureException("Incorrect naming for positional feature");
		
		try{
			length=Integer.parseInt(args[1]);
			upstream_range=Integer.parseInt(args[2]);
			downstream_range=Integer.parseInt(args[3]);
		}
		catch(NumberFormatException exc){throw new IncorrectClassificationFeatureException("Integer parameters for positional feature cannot be parsed correctly");}
		
		
		if(length<1||upstream_range<0||downstream_range<0) throw new IncorrectClassificationFeatureException("Indicated ranges for positional features are not permitted");
	}

	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return new PositionalClassificationFeatureDrawing(this);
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
	 * Returns null when clone throws.
	 */
	public ClassificationFeature make_copy()
	{
		ClassificationFeature res=null;
		try{res=(ClassificationFeature) clone();}catch(Exception e){}
		return res;
	}
	
}

/*
 * Scores how often each base A, C, G and T recurs every third position on either side of a
 * functional site. extractFeatures calls getUpScore for the upstream window and getDownScore for
 * the downstream one, once for each of the three frame shifts. It keeps the best fraction per
 * base, giving four upstream values followed by four downstream values. Window widths come from
 * setParameters or setUpDownRanges, and both score methods read them through the two range fields.
 */
package util.classificationFeatures.implementations.test;

import java.util.ArrayList;
import java.util.List;

import util.classificationFeatures.AttributeDescription;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.FeatureExtractionException;
import util.classificationFeatures.IncorrectClassificationFeatureException;
import util.conversions.Conversion;

public class RF2ClassificationFeature implements ClassificationFeature 
{

	private int upstream_range = 0;
	private int downstream_range = 0;

	@Override
	public int[] getUpDownRanges() 
	{
		int[] res = {upstream_range, downstream_range};
		
		return res;
	}

	@Override
	public Conversion getConversion() 
	{
		return null;
	}

	@Override
	public void setUpDownRanges(int up, int down)
	{
		upstream_range = up;
		downstream_range = down;
	}

	@Override
	public boolean needCompositionalTypes()
	{
		return false;
	}

	@Override
	public List<Double> extractFeatures(String[] sequences, int funsite,
			String[] long_types, List<Conversion> conversions,
			String[] conversion_sequences) throws FeatureExtractionException
	{
		if(sequences==null||sequences.length<1||sequences[0]==null)
			throw new FeatureExtractionException("Stringsequence is null or could not be retrieved for RF2 feature");
		
		// Upper-casing lets lower-case bases match the upper-case alphabet.
		String sequence = sequences[0].toUpperCase();
		if(funsite<0||funsite>sequence.length())
			throw new FeatureExtractionException("Functional site is outside permitted range for RF2 feature");
		
		List<Double> result = new ArrayList<Double>();
		// for each flanking or non-flanking region visited, 4 attributes will be retrieved
		char[] alphabet = {'A','C','G','T'};
		
		// for each region, get the highest scoring reading frame
		for(int i = 0; i < alphabet.length; i++)
		{
			char c = alphabet[i];
			// Starting from 0.0, the kept maximum is the highest fraction among the three shifts,
			// so each value lies between 0 and 1.
			double bestScore = 0.0;
			for(int j = 0;j < 3; j++)
			{
				double score = getUpScore(sequence,funsite,c,j);
				if(score>bestScore)
				{
					bestScore=score;
				}
			}
			result.add(bestScore);
		}
		
		for(int i = 0; i < alphabet.length; i++)
		{
			char c = alphabet[i];
			double bestScore = 0.0;
			for(int j = 0;j < 3; j++)
			{
				double score = getDownScore(sequence,funsite,c,j);
				if(score>bestScore)
				{
					bestScore=score;
				}
			}
			result.add(bestScore);
		}
		
		return result;
	}
	
	// get upstream score
	public double getUpScore(String seq, int funsite, char c, int shift)
	{
		double result = 0.0;
		
		int count = 0;
		// Steps i by 3 from the shift while i < upstream_range-3. With upstream_range 12 and shift
		// 1 it visits funsite-1, funsite-4 and funsite-7. A range of 3 or less visits nothing and
		// scores 0.
		for(int i = shift; i < upstream_range-3; i+=3)
		{
			int site = funsite-i;
			// Position 0 is never read, and the walk ends once it reaches the start of the
			// sequence.
			if(site<=0)
				break;
			// a site at the sequence end has no base of its own to read
			if(site>=seq.length())
				continue;
			
			char loc = seq.charAt(site);
			if(loc==c)
				result++;
			
			count++;
		}
		
		// The score is matches divided by positions read, e.g. 2 of 3 gives about 0.667; with
		// nothing read it stays 0.
		if(count>0)
			result/=count;
		
		return result;
	}
	
	// get downstream score
	public double getDownScore(String seq, int funsite, char c, int shift)
	{
		double result = 0.0;
		
		int count = 0;
		// Mirrors getUpScore to the right: with shift 0 and downstream_range 10 it reads funsite,
		// funsite+3 and funsite+6. So at shift 0 the site itself is scored both upstream and
		// downstream.
		for(int i = shift; i < downstream_range-3; i+=3)
		{
			int site = funsite+i;
			if(site>=seq.length())
				break;
			
			char loc = seq.charAt(site);
			if(loc==c)
				result++;
			
			count++;
		}
		
		if(count>0)
			result/=count;
		
		return result;
	}

	
	@Override
	public String toStringUnderscore()
	{
		return new StringBuilder("RF2_").append(upstream_range).append("_").append(downstream_range).toString();
	}
	
	@Override
	public String toString()
	{
		return new StringBuilder("RF2 ").append(upstream_range).append(" ").append(downstream_range).toString();
	}

	@Override
	public String toNoRangeString()
	{
		return "RF2";
	}

	@Override
	public AttributeDescription getLocationDescription(int loc)
	{
		return null;
	}

	@Override
	public int getNumberOfAttributes()
	{
		return 8;
	}

	@Override
	public void setParameters(String[] args)
			throws IncorrectClassificationFeatureException
	{
		// Expects the name RF2 or READING_FRAME2 in any case, then upstream and downstream ranges
		// as non-negative integers.
		if(args.length!=3)
			throw new IncorrectClassificationFeatureException("Incorrect number of parameters for RF2 feature");
		
		String name = args[0].toUpperCase();
		if(!name.equals("READING_FRAME2")&&!name.equals("RF2"))
			throw new IncorrectClassificationFeatureException("Incorrect naming for RF2 feature");

		try
		{
			upstream_range = Integer.parseInt(args[1]);
			downstream_range = Integer.parseInt(args[2]);
		}
		catch(NumberFormatException exc)
		{
			throw new IncorrectClassificationFeatureException("Integer parameters for RF2 feature cannot be parsed correctly");
		}
		
		if(upstream_range<0||downstream_range<0)
			throw new IncorrectClassificationFeatureException("Indicated ranges for RF2 feature are not permitted");
	}

	@Override
	public ClassificationFeatureDrawing getClassificationFeatureDrawing()
	{
		return null;
	}

	public int getDownstream_range()
	{
		return downstream_range;
	}

	public int getUpstream_range()
	{
		return upstream_range;
	}

	@Override
	public int getLength()
	{
		return -1;
	}

	@Override
	public ClassificationFeature make_copy()
	{
		ClassificationFeature res = null;
		
		// Copies through Object.clone; any exception there is swallowed and null is returned.
		try{res = (ClassificationFeature)clone();}catch(Exception exc){};
		
		return res;
	}
}

/*
 * Summarises a dot-bracket secondary structure in a window around a functional site.
 * extractFeatures splits the structure from funsite-upstream_range to funsite+downstream_range
 * inclusive into runs of identical characters and keeps runs of two or more. It counts the kept
 * runs of '(', ')' and '.' and their mean lengths, returning six values: open, close and loop
 * counts, then their mean lengths. The range fields, set by setParameters or setUpDownRanges, fix
 * the window, and getClassificationFeatureDrawing hands this instance to its drawing.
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

public class SecStructEvalClassificationFeature implements ClassificationFeature 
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
		// At least three non-null sequences are required, though only the first (the primary
		// sequence) and the second (its structure string) are read.
		if(sequences==null||sequences.length<3||sequences[0]==null||sequences[1]==null||sequences[2]==null)
			throw new FeatureExtractionException("Stringsequence(s) is/are null or could not be retrieved.");
		
		String prim_seq = sequences[0];
		String sec_struct = sequences[1];
		
		if(prim_seq.length()!=sec_struct.length())
			throw new FeatureExtractionException("primary and secondary string lengths are not equal"); 
		
		List<Double> result = new ArrayList<Double>();
		
		// The window must lie inside the structure string, otherwise charAt throws
		// StringIndexOutOfBoundsException out of this method. Both ends are inclusive, so the
		// window spans upstream_range+downstream_range+1 characters.
		int start = funsite-upstream_range;
		int stop = funsite+downstream_range;
		
		double open_stem = 0;
		double close_stem = 0;
		double loop = 0;
		
		double avg_length_open_stem = 0;
		double avg_length_close_stem = 0;
		double avg_length_loop = 0;
		
		// get all the blocs of identical structure characters; separate blocs of the same type, e.g. the two ((( in (((.(((, are not combined
		List<String> blocList = new ArrayList<String>();
		// A bloc is recorded when the structure character changes, and at the window's end.
		char current = sec_struct.charAt(start);
		StringBuffer sb = new StringBuffer();
		sb.append(current);
		for(int i = start+1; i<=stop; i++)
		{
			char t = sec_struct.charAt(i);
			if(t==current)
				sb.append(t);
			else
			{
				current=t;
				// Runs of a single character are dropped: the window ((.((..) yields the runs ((,
				// ., ((, .. and ), and keeps only ((, (( and ..
				if(sb.length()>=2)
					blocList.add(sb.toString());
				
				sb = new StringBuffer();
				sb.append(t);
			}
		}
		// Flushes the run still open when the window ends, under the same two-character rule.
		if(sb.length()>=2)
			blocList.add(sb.toString());
		
		// add counts, length-wise doesen't necessarily give the best idea, mean length is calculated
		for(int i = 0; i < blocList.size(); i++)
		{
			String t = blocList.get(i);
			// Any other character splits runs but is not counted.
			switch(t.charAt(0))
			{
			case '(' : open_stem++;
					   avg_length_open_stem+=t.length();
					   break;
			case ')' : close_stem++;
					   avg_length_close_stem+=t.length();
					   break;
			case '.' : loop++;
					   avg_length_loop+=t.length();
			}
		}
		
		// In the example above, open is 2 with mean 2, loop is 1 with mean 2, and close is 0,
		// whose mean is 0.0/0.0 and so NaN in Java.
		avg_length_open_stem/=open_stem;
		avg_length_close_stem/=close_stem;
		avg_length_loop/=loop;
		
		result.add(open_stem);
		result.add(close_stem);
		result.add(loop);
		
		result.add(avg_length_open_stem);
		result.add(avg_length_close_stem);
		result.add(avg_length_loop);
		
		return result;
	}

	@Override
	public String toStringUnderscore()
	{
		return new StringBuilder("SECSTRUCTEVAL_").append(upstream_range).append("_").append(downstream_range).toString();
	}
	
	@Override
	public String toString()
	{
		return new StringBuilder("SS_EVAL ").append(upstream_range).append(" ").append(downstream_range).toString();
	}

	@Override
	public String toNoRangeString()
	{
		return "SS EVAL ";
	}

	@Override
	public int getNumberOfAttributes()
	{
		// stem, loop counts and their average lengths
		return 6;
	}

	@Override
	public AttributeDescription getLocationDescription(int loc)
	{
		return null;
	}

	@Override
	public void setParameters(String[] args)
			throws IncorrectClassificationFeatureException
	{
		if(args.length!=3)
			throw new IncorrectClassificationFeatureException("Incorrect number of parameters for ss_eval feature");
		
		String name = args[0].toUpperCase();
		// Only the name SS_EVAL, in any case, followed by two non-negative integer ranges is
		// accepted.
		if(!name.equals("SS_EVAL"))
			throw new IncorrectClassificationFeatureException("Incorrect naming for ss_eval feature");

		try
		{
			upstream_range = Integer.parseInt(args[1]);
			downstream_range = Integer.parseInt(args[2]);
		}
		catch(NumberFormatException exc)
		{
			throw new IncorrectClassificationFeatureException("Integer parameters for ss_eval feature cannot be parsed correctly");
		}
		
		if(upstream_range<0||downstream_range<0)
			throw new IncorrectClassificationFeatureException("Indicated ranges for ss_eval features are not permitted");
	}

	@Override
	public ClassificationFeatureDrawing getClassificationFeatureDrawing()
	{
		// A new drawing bound to this instance is built on each call.
		return new SecStructEvalClassificationFeatureDrawing(this);
	}

	@Override
	public int getLength()
	{
		return 0;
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

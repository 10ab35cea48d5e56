package util.classificationFeatures.implementations.test;

import java.util.ArrayList;
import java.util.List;

import util.classificationFeatures.AttributeDescription;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.FeatureExtractionException;
import util.classificationFeatures.IncorrectClassificationFeatureException;
import util.conversions.Conversion;

/**
 * Determines the percentage of each A,C, G,T in the tested sequence region
 * 
 *
 */
@SuppressWarnings("serial")
public class PercentageClassificationFeature implements ClassificationFeature 
{

	/**
	 * Window sizes on each side of the splice site. They must be non-negative, because a negative
	 * value makes the substring bounds decrease and String.substring throws.
	 */
	private int upstream_range = 0;
	private int downstream_range = 0;
	
	@Override
	public List<Double> extractFeatures(String[] sequences, int splicesite,
			String[] types, List<Conversion> conversions,
			String[] conversion_sequences) throws FeatureExtractionException 
	{
		List<Double> result = new ArrayList<Double>();
		// sequences must hold at least one element, otherwise an index exception is thrown here.
		if (sequences != null && sequences[0] != null)
		{
			String sequence = sequences[0];
			// Upper-casing lets lowercase bases count toward A, C, G and T.
			sequence = sequence.toUpperCase();
			// Include boundary values
			if ((splicesite >= 0) && (splicesite <= sequence.length()))
			{
				List<Double> singlePercentagesUp = 
					new ArrayList<Double>();
				List<Double> multiPercentagesUp = 
					new ArrayList<Double>();
				List<Double> singlePercentagesDown = 
					new ArrayList<Double>();
				List<Double> multiPercentagesDown = 
					new ArrayList<Double>();
				
				// Both windows always have exactly upstream_range and downstream_range characters.
				// Parts outside the sequence are padded with N, which lowers all percentages.
				// Example: splicesite 3 and upstream_range 5 give "NN" plus the first three bases.
				String upSequence = null;
				String downSequence = null;
				// Left boundary not reached upstream
				if ((splicesite - upstream_range) < 0)
				{
					upSequence = sequence.substring(0, splicesite);
					String nString = getNString(
							upstream_range - splicesite);
					upSequence = nString + upSequence;
				} 
				else
				{
					upSequence = sequence.substring(splicesite - upstream_range, 
							splicesite);
				}
				// Right boundary not reached downstream
				if ((splicesite + downstream_range) > sequence.length())
				{
					downSequence = sequence.substring(
							splicesite, 
							sequence.length());
					String nString = getNString(
							(splicesite + downstream_range) -
							(sequence.length()));
					downSequence = downSequence + nString;
				} 
				else
				{
					// A zero range gives an empty window, for which every percentage is 0.0.
					downSequence = sequence.substring(splicesite,
							splicesite + downstream_range);
				}
				// Add the single nucleotide percentages upstream
				singlePercentagesUp.add(getPercentage(upSequence,'A'));
				singlePercentagesUp.add(getPercentage(upSequence,'C'));
				singlePercentagesUp.add(getPercentage(upSequence,'G'));
				singlePercentagesUp.add(getPercentage(upSequence,'T'));
				// Add the single nucleotide percentages downstream
				singlePercentagesDown.add(getPercentage(downSequence,'A'));
				singlePercentagesDown.add(getPercentage(downSequence,'C'));
				singlePercentagesDown.add(getPercentage(downSequence,'G'));
				singlePercentagesDown.add(getPercentage(downSequence,'T'));
				
				// Add the multi nucleotide percentages upstream
				char[] ac = new char[2];
				// A pair's value is the sum of its two single fractions. The pair order AC, AT,
				// AG, CT, CG, GT is part of the output layout.
				ac[0] = 'A';
				ac[1] = 'C';
				char[] at = new char[2];
				at[0] = 'A';
				at[1] = 'T';
				char[] ag = new char[2];
				ag[0] = 'A';
				ag[1] = 'G';
				char[] ct = new char[2];
				ct[0] = 'C';
				ct[1] = 'T';
				char[] cg = new char[2];
				cg[0] = 'C';
				cg[1] = 'G';
				char[] gt = new char[2];
				gt[0] = 'G';
				gt[1] = 'T';
				multiPercentagesUp.add(getPercentage(upSequence,ac));
				multiPercentagesUp.add(getPercentage(upSequence,at));
				multiPercentagesUp.add(getPercentage(upSequence,ag));
				multiPercentagesUp.add(getPercentage(upSequence,ct));
				multiPercentagesUp.add(getPercentage(upSequence,cg));
				multiPercentagesUp.add(getPercentage(upSequence,gt));
				// Add the multi nucleotide percentages downstream
				multiPercentagesDown.add(getPercentage(downSequence,ac));
				multiPercentagesDown.add(getPercentage(downSequence,at));
				multiPercentagesDown.add(getPercentage(downSequence,ag));
				multiPercentagesDown.add(getPercentage(downSequence,ct));
				multiPercentagesDown.add(getPercentage(downSequence,cg));
				multiPercentagesDown.add(getPercentage(downSequence,gt));
				// Add the values to the result
				result.addAll(singlePercentagesUp);
				// Twenty values in this order: four single upstream (A, C, G, T), four single
				// downstream, six pairs upstream, six pairs downstream.
				result.addAll(singlePercentagesDown);
				result.addAll(multiPercentagesUp);
				result.addAll(multiPercentagesDown);
			}
			else 
			{
				throw new FeatureExtractionException(
						"Splicesite is outside permitted range for " +
						"percentage feature -> splicesite : " + splicesite +
						" | sequence length : " + sequence.length());
			}
		} else 
		{
				throw new FeatureExtractionException(
						"Stringsequence is null or could not be retrieved.");
		} // end If
		
		return result;
	}

	
	/**
	 * Returns a double value describing how many of char c can be found in String s
	 * 
	 * @param s		the String to analyze
	 * @param c		the char to search for
	 * @return	a double value describing the percentage of c in s
	 */
	private double getPercentage(String s,char c)
	{
		// Returns a fraction between 0 and 1, not a percentage. Example: "AACN" with 'A' gives 2/4
		// = 0.5. Null or empty input gives 0.0.
		if (s != null && s.length() != 0)
		{
			double count = 0;
			double total = s.length();
			// Check each occurrence
			for (int i = 0;i < s.length();i++)
			{
				if (s.charAt(i) == c)
				{
					count++;
				}
			}
			// Contrast to overall length
			count = count / total;
			return count;
		} else
		{
			return 0.0;
		}
	}
	
	/**
	 * Returns a double value for the string representation of 
	 * all chars contained in ch
	 * 
	 *@param s		the String to analyze
	 *@param ch		a array of chars to search for
	 *@return a double value for the given char array
	 */
	private double getPercentage(String s,char[] ch)
	{
		if (s != null && s.length() != 0 && ch != null && ch.length != 0)
		{
			double count = 0;
			for (int i = 0;i < ch.length;i++)
			{
				char c = ch[i];
				// Example: A at 0.25 and C at 0.5 give 0.75 for {A, C}.
				count = count + getPercentage(s,c);
			}
			return count;
		} else
		{
			return 0.0D;
		}
	}
	
	
	/**
	 * Returns a String containing N's according to parameter t
	 * @param t		the number of N's
	 * @return a String of t N's
	 */
	private String getNString(int t)
	{
		// t of zero or less gives an empty string.
		StringBuffer buf = new StringBuffer();
		for (int i = 0;i < t;i++)
		{
			buf.append('N');
		}
		return buf.toString();
	}
	
	
	/**
	 * @return..
	 * @see util.classificationFeatures.ClassificationFeature#getClassificationFeatureDrawing()
	 */
	@Override
	public ClassificationFeatureDrawing getClassificationFeatureDrawing() 
	{
		return null;
	}

	/**
	 * @return..
	 * @see util.classificationFeatures.ClassificationFeature#getConversion()
	 */
	@Override
	public Conversion getConversion() 
	{
		return null;
	}
	
	/**
	 * @return..
	 * @see util.classificationFeatures.ClassificationFeature#getLength()
	 */
	@Override
	public int getLength() 
	{
		return 0;
	}

	/**
	 * @return..
	 * @see util.classificationFeatures.ClassificationFeature#getLocationDescription(int)
	 */
	@Override
	public AttributeDescription getLocationDescription(int loc) 
	{
		return null;
	}

	/**
	 * @return..
	 * @see util.classificationFeatures.ClassificationFeature#getNumberOfAttributes()
	 */
	@Override
	public int getNumberOfAttributes() 
	{
		// four single and six paired base percentages, up- and downstream
		return 20;
	}

	/**
	 * @return..
	 * @see util.classificationFeatures.ClassificationFeature#getUpDownRanges()
	 */
	@Override
	public int[] getUpDownRanges() 
	{
		int[] res = new int[2];
	    res[0] = this.upstream_range;
	    res[1] = this.downstream_range;
		return res;
	}

	/**
	 * @return a copy of this feature, or null if cloning fails
	 * @see util.classificationFeatures.ClassificationFeature#make_copy()
	 */
	public ClassificationFeature make_copy() {
		ClassificationFeature res = null;
		try {
			// Any exception from clone is swallowed and null is returned, so callers must check
			// for null.
			res = (ClassificationFeature)clone();
		} catch (Exception e) {
			
		}
		return res;
	}
	
	/**
	 * @return..
	 * @see util.classificationFeatures.ClassificationFeature#needCompositionalTypes()
	 */
	@Override
	public boolean needCompositionalTypes() 
	{
		return false;
	}

	@Override
	public void setParameters(String[] args)
			throws IncorrectClassificationFeatureException 
	{
		// percentage up down
		if (args != null && args.length == 3)
		{
			String name = args[0].toUpperCase();
			if (name.equals("PERCENTAGE"))
			{
				// Parse errors propagate as NumberFormatException, not as
				// IncorrectClassificationFeatureException. Only the full name PERCENTAGE is
				// accepted.
				this.upstream_range = Integer.parseInt(args[1]);
				this.downstream_range = Integer.parseInt(args[2]);
			}
			else
			{
				throw new IncorrectClassificationFeatureException(
						"Incorrect naming for percentage feature");
			}
		}
		else
		{
			throw new IncorrectClassificationFeatureException(
					"Incorrect number of arguments for percentage feature");
		}
	}

	/**
	 * @param up
	 * @param down
	 * @see util.classificationFeatures.ClassificationFeature#setUpDownRanges(int, int)
	 */
	@Override
	public void setUpDownRanges(int up, int down) 
	{
		// No validation here; the ranges must still be non-negative for extractFeatures.
		this.upstream_range = up;
		this.downstream_range = down;
	}
	
	/**
	 * @return..
	 * @see util.classificationFeatures.ClassificationFeature#toNoRangeString()
	 */
	@Override
	public String toNoRangeString() 
	{
		return "PERCENTAGE";
	}

	/**
	 * @return..
	 * @see util.classificationFeatures.ClassificationFeature#toStringUnderscore()
	 */
	@Override
	public String toStringUnderscore() 
	{
		return new StringBuilder("PERCENTAGE_")
		.append(upstream_range).append("_")
		.append(downstream_range).toString();
	}
	
	@Override
	public String toString() {
		return new StringBuilder("PERCENTAGE ")
		.append(upstream_range).append(" ")
		.append(downstream_range).toString();
	}

}

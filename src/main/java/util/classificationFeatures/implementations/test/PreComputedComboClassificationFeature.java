/*
 * Turns a nucleotide sequence around a functional site into a fixed-length vector of pattern
 * features over short windows. extractFeatures cuts three windows of length+1 characters each: two
 * on one side of the site and one on the other, depending on type. It expands each window into
 * length-character variants with getCombos and forms every triple of variants through
 * getCombinations. For each triple it appends seven values: repeat counts for units of one, two
 * and three characters, a sameness score, and three reverse-complement pairing flags. The type and
 * length fields, set through setParameters, drive the window positions, the variant rules, the
 * vector size and the reported up and down ranges.
 */
package util.classificationFeatures.implementations.test;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.classificationFeatures.AttributeDescription;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.FeatureExtractionException;
import util.classificationFeatures.IncorrectClassificationFeatureException;
import util.conversions.Conversion;

public class PreComputedComboClassificationFeature implements ClassificationFeature 
{
	/**
	 * Either LEFTMOST or RIGHTMOST, as setParameters accepts only these two. LEFTMOST places both
	 * input windows upstream of the site, while RIGHTMOST places them downstream.
	 */
	private String type = "LEFTMOST";	// "RIGHTMOST"
	/**
	 * Only 3 or 4 pass setParameters. Every window cut in extractFeatures is length+1 characters,
	 * and every variant built from it is length characters.
	 */
	private int length = 3;				// length of splice site part
	
	private List<String[]> correctTypes = new ArrayList<String[]>();
	
	public PreComputedComboClassificationFeature()
	{
	}
	
	public boolean needCompositionalTypes()
	{
		return false;
	}

	public Conversion getConversion() 
	{
		return null;
	}
	
	/**
	 * Copies through Object.clone; any exception thrown there is swallowed and null is returned
	 * instead.
	 */
	public ClassificationFeature make_copy()
	{
		ClassificationFeature res = null;
		
		try{res = (ClassificationFeature)clone();}catch(Exception exc){};
		
		return res;
	}

	public List<Double> extractFeatures(String[] sequences, int funsite,
			String[] long_types, List<Conversion> conversions,
			String[] conversion_sequences) throws FeatureExtractionException 
	{
		if(sequences==null||sequences.length<1||sequences[0]==null)
			throw new FeatureExtractionException("Stringsequence is null or could not be retrieved.");
		
		String sequence = sequences[0];
		// funsite may equal the sequence length. Windows that then run past either end are handled
		// by the bounds catch below, not by this check.
		if(funsite<0||funsite>sequence.length())
			throw new FeatureExtractionException("Splicesite is outside permitted range for positional feature -> splicesite : "+funsite+" | sequence length : "+sequence.length());
		
		List<Double> result = new ArrayList<Double>();
		
		String in_1 = null;
		String in_2 = null;
		String ou_1 = null;
		
		// fetch the input and output sequences
		boolean outOfBounds = false;
		try
		{
			// Worked case for LEFTMOST, length 3, funsite 10: in_1 is characters 2..5, in_2 is
			// 6..9 and ou_1 is 10..13. So eight characters upstream and four downstream must
			// exist.
			if(type.equals("LEFTMOST"))
			{
				in_1 = sequence.substring(funsite-2*(length+1), funsite-(length+1));
				in_2 = sequence.substring(funsite-(length+1), funsite);
				ou_1 = sequence.substring(funsite, funsite+(length+1));
			}
			else
			{
				if(type.equals("RIGHTMOST"))
				{
					// Mirrors the LEFTMOST cut: ou_1 is the four characters before the site and
					// the two input windows follow it, e.g. 10..13 and 14..17 for funsite 10 and
					// length 3.
					ou_1 = sequence.substring(funsite-(length+1), funsite);
					in_1 = sequence.substring(funsite, funsite+(length+1));
					in_2 = sequence.substring(funsite+(length+1), funsite+2*(length+1));
				}
			}
		}
		catch(IndexOutOfBoundsException exc)
		{
			// Any substring past either end of the sequence lands here; windows already assigned
			// are ignored because the flag leads straight to padding.
			outOfBounds = true;
		}
		
		// if indexoutofbounds is thrown, return only 0 values
		if(outOfBounds)
		{
			// The padding equals the normal output size, so vectors stay aligned across samples:
			// length 3 gives 4*4*4 triples times 7 = 448, and length 4 gives 5*5*5 times 7 = 875.
			int num = 0;
			if(length==3)
				num = 448;
			else 
				if(length==4)
					num = 875;
				else
					num = 0;
			
			for(int i = 0; i < num; i++)
				result.add(0.0);
			
			return result;
		}
		
		// get all permutations of the sequences
		List<String[]> combinations = getCombinations(in_1, in_2, ou_1);
		// regexp patterns to match
		Pattern pattern_1 = Pattern.compile("(.{1})\\1");
		Pattern pattern_2 = Pattern.compile("(.{2})\\1");
		Pattern pattern_3 = Pattern.compile("(.{3})\\1");
		
		// Values are appended in a fixed order per triple, so each attribute position depends on
		// the order in which getCombinations yields the triples.
		for(int i = 0; i < combinations.size(); i++)
		{
			String[] te = combinations.get(i);
			
			double f1 = getNumDoubles(te,1,pattern_1);
			double f2 = getNumDoubles(te,2,pattern_2);
			double f3 = getNumDoubles(te,3,pattern_3);
			
			result.add(f1);
			result.add(f2);
			result.add(f3);
			
			double y1 = getSames(te);
			result.add(y1);
			
			double[] b1 = getBindingPossibilities(te);
			
			result.add(b1[0]);
			result.add(b1[1]);
			result.add(b1[2]);
		}
		
		return result;
	}
	
	// get the binding possibilities of the three input consensus harpins
	private double[] getBindingPossibilities(String[] te)
	{
		// Index 0 flags the first and second variant, index 1 the first and third, and index 2 the
		// second and third. Each is 1.0 when the pair is reverse-complementary, otherwise 0.0.
		double[] result = new double[3];
		
		if(canBind(te[0], te[1]))
			result[0] = 1.0;
		if(canBind(te[0], te[2]))
			result[1] = 1.0;
		if(canBind(te[1], te[2]))
			result[2] = 1.0;
		
		return result;
	}
	
	// get reverse binding string, e.g. input ATCG will result in output CGAT
	private String toReverseStringBinding(String a)
	{
		StringBuffer sb = new StringBuffer();
		// Walks the string backwards and complements each base, so ACGG becomes CCGT. Any
		// character other than upper-case A, C, G or T, lower case included, becomes N.
		for(int i = a.length()-1; i >= 0; i--)
		{
			char c = a.charAt(i);
			switch(c)
			{
			case 'A' : sb.append('T');break;
			case 'T' : sb.append('A');break;
			case 'C' : sb.append('G');break;
			case 'G' : sb.append('C');break;
			default : sb.append('N');
			}
		}
		
		return sb.toString();
	}
	
	// check whether two strings can bind
	private boolean canBind(String a, String b)
	{
		boolean res = false;
		// Binding is exact equality with the reverse complement of a, e.g. ACG binds CGT; strings
		// of different length never bind.
		if(toReverseStringBinding(a).equals(b))
			res = true;
		
		return res;
	}
	
	// check whether two strings of three mutations can consist of the same type
	private double getSames(String[] te)
	{
		// Adds 0.3 for each equal pair. Equality is transitive, so two equal pairs force the
		// third: the result is 0.0, 0.3 or about 0.9 after floating-point rounding, never 0.6.
		double res = 0.0;
		
		if(te[0].equals(te[1]))
			res += 0.3;
		
		if(te[0].equals(te[2]))
			res += 0.3;
		
		if(te[1].equals(te[2]))
			res += 0.3;
		
		return res;
	}
	
	// get number of doubles
	private double getNumDoubles(String[] combo, int f, Pattern p)
	{
		double res = 0.0;
		
		String total = null;
		// Concatenates the variants in sequence order. LEFTMOST already lists them upstream to
		// downstream, while for RIGHTMOST the output window sits upstream, so it goes first.
		if(type.equals("LEFTMOST"))
			total = new StringBuilder(combo[0]).append(combo[1]).append(combo[2]).toString();
		else
			total = new StringBuilder(combo[2]).append(combo[0]).append(combo[1]).toString();
		
		int count = 0;
		// find resumes after each match, so matches never overlap: AAAA counts two one-character
		// repeats, not three.
		Matcher matcher = p.matcher(total);
		while(matcher.find())
			count++;
		
		res = count;
		
		return res;
	}
	
	// get all the possible combinations of consensus harpins
	private List<String[]> getCombinations(String s1, String s2, String t1)
	{
		List<String[]> result = new ArrayList<String[]>();
		
		// With four variants per window at length 3, the nested loops produce 64 triples, with the
		// ou_1 variant varying fastest. An empty variant list yields no triples.
		List<String> s1_list = getCombos(s1);
		List<String> s2_list = getCombos(s2);
		List<String> t1_list = getCombos(t1);
		
		for(int i = 0;i < s1_list.size(); i++)
		{
			String po1 = s1_list.get(i);
			for(int j = 0; j < s2_list.size(); j++)
			{
				String po2 = s2_list.get(j);
				for(int k = 0; k < t1_list.size(); k++)
				{
					String po3 = t1_list.get(k);
					
					String[] res = {po1,po2,po3};
					result.add(res);
				}
			}
		}
		
		return result;
	}
	
	// get all the possible combos of consensus region
	private List<String> getCombos(String s)
	{
		List<String> res = new ArrayList<String>();
		
		// For length 3 and the window ACGT, the variants are ACG, CGT, AGT and ACT: the two
		// contiguous runs, then one variant per inner base dropped. The length-4 branch works the
		// same way on five characters, and a window of any other length gives an empty list.
		if(length==3&&s.length()==4)
		{
			res.add(s.substring(0, length));
			res.add(s.substring(1, length+1));
			
			String split1 = "" + s.charAt(0) + s.charAt(2) + s.charAt(3);
			String split2 = "" + s.charAt(0) + s.charAt(1) + s.charAt(3);
			
			res.add(split1);
			res.add(split2);
		}
		else
			if(length==4&&s.length()==5)
			{
				res.add(s.substring(0, length));
				res.add(s.substring(1, length+1));
				
				String split1 = "" + s.charAt(0) + s.charAt(1) + s.charAt(2) + s.charAt(4);
				String split2 = "" + s.charAt(0) + s.charAt(2) + s.charAt(3) + s.charAt(4);
				String split3 = "" + s.charAt(0) + s.charAt(1) + s.charAt(3) + s.charAt(4);
				
				res.add(split1);
				res.add(split2);
				res.add(split3);
			}

		return res;
	}


	public String toStringUnderscore()
	{
		// Gives e.g. PCC_3_LEFTMOST; toString and toNoRangeString give the same text with spaces
		// instead of underscores.
		return new StringBuilder("PCC_").append(length).append("_").append(type).toString();
	}
	
	@Override
	public String toString()
	{
		return new StringBuilder("PCC ").append(length).append(" ").append(type).toString();
	}

	public String toNoRangeString() 
	{
		return new StringBuilder("PCC ").append(length).append(" ").append(type).toString();
	}

	public int getNumberOfAttributes() 
	{
		// seven values for each of the combinations, as extractFeatures pads them when out of bounds
		return length == 3 ? 448 : 875;
	}

	public void setParameters(String[] args)throws IncorrectClassificationFeatureException 
	{
		// Expects the name PCC in any case, then a length and a type, e.g. {"pcc", "4",
		// "rightmost"}.
		if(args.length!=3)
			throw new IncorrectClassificationFeatureException("Incorrect number of parameters for PCC feature");
		
		String name = args[0].toUpperCase();
		if(!name.equals("PCC"))
			throw new IncorrectClassificationFeatureException("Incorrect naming for PCC feature");

		// The length-range exception thrown inside this block is also caught by the catch below.
		// Callers therefore receive it rewrapped under the parse-failure message, with the
		// original text appended.
		try
		{
			length = Integer.parseInt(args[1]);
			
			if(length<3||length>4)
				throw new IncorrectClassificationFeatureException("Only supported are lengths 3 and 4");

			String temp = args[2].toUpperCase();
			if(temp.equals("RIGHTMOST"))
				type = temp;
			else
				if(temp.equals("LEFTMOST"))
					type = temp;
				else
					throw new IncorrectClassificationFeatureException("Incorrect type for PCC feature");
		}
		catch(Exception exc)
		{
			throw new IncorrectClassificationFeatureException("Parameters for pcc feature cannot be parsed correctly "+exc);
		}
	}

	public ClassificationFeatureDrawing getClassificationFeatureDrawing()
	{
		return null;
	}

	public int[] getUpDownRanges()
	{
		int[] res = new int[2];
		// The ranges equal the extents cut in extractFeatures: LEFTMOST with length 3 needs 8
		// upstream and 4 downstream, and RIGHTMOST the reverse.
		if(type.equals("LEFTMOST"))
		{
			res[0] = 2*(length+1);
			res[1] = (length+1);
		}
		else
			if(type.equals("RIGHTMOST"))
			{
				res[0] = (length+1);
				res[1] = 2*(length+1);
			}
		
		return res;
	}

	/**
	 * Ranges here are derived from type and length, so the arguments are not stored.
	 */
	public void setUpDownRanges(int up, int down)
	{
	}

	public int getLength() 
	{
		return length;
	}

	public AttributeDescription getLocationDescription(int loc) 
	{
		return null;
	}
}

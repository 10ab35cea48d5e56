package test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.io.FileParser;

/**
 * Counts short k-mer patterns around a fixed splice site in a positive and a negative sequence
 * set, and prints the patterns whose counts differ at least fivefold.
 */
public class PartitionFunctions {

	public static final boolean DEBUG = true;
	
	public static void main(String[] args) {
	
		String t1 = "GAGAACATCCTGATGAACCCCTTTTCGGTACCCCTAGCTCCATCCTAGAGGCAGATCCGATCTATAGACTATAGTTGACTGTTGCAATTTCCTAACCCTATCAATTCATAGTTGATAATTGGTCTTACTTGTGCTTAGCTGAGATAAAATTTGAGTGTATGTTTATTTATATTTTTCCTAATCGAGAACGGATTACTCTCAG";
		String t2 = "TTGGGCATGGTTTAAGCCAAAGAAACTTGAAAAATATTTAAGAAAAAGTGGTCTTAAGGGAAATCCATACAAATTACTCTACGGAGATTCGAAGGAACTCACAAATAAACTGAATGAAGCTAGATCTAAGCCCATCAATTTCTCTGATGATATAGCTCAAAGGCTCGTCCCTTTTTTCATCGACTCCATCAACAAAAATG";
		
		System.out.println(t1.length());
		System.out.println(t2.length());
		
		if (args.length == 4)
			new PartitionFunctions( args );
		else
		{
			System.err.println( "Need 4 args: posfile negfile splicesite type" );
		}
	}

	/**
	 * Expects args in the order posfile, negfile, splicesite, type. The type is matched
	 * case-insensitively against ACCEPTOR or DONOR, and a non-numeric splicesite throws
	 * NumberFormatException.
	 */
	public PartitionFunctions(String[] args)
	{
		String posFileName = args[0];
		String negFileName = args[1];
		int splicesite = Integer.parseInt( args[2] );
		String type = args[3].toUpperCase();
		
		// Get the different sequences
		List<String> posSequences = getSequences( posFileName );
		List<String> negSequences = getSequences( negFileName );
		
		// Get the different evaluations
		Evaluation posEval = getEvaluation( posSequences, splicesite, type, "Pos sequences" );
		Evaluation negEval = getEvaluation( negSequences, splicesite, type, "Neg sequences" );
		
		// Print out the differences
		compareEvaluations( posEval, negEval, type );
	}
	
	/**
	 * Get the results for a single sequence file
	 * @param List<String> sequences
	 * @param int splicesite
	 * @param String type
	 * @param String title
	 * @return Evaluation eval (with the maps filled)
	 */
	public Evaluation getEvaluation( List<String> sequences, int splicesite, String type, String title )
	{
		// For an acceptor, every sequence needs 10 bases before and 5 after the adjusted site. For
		// a donor it needs 5 before and 10 after. Otherwise substring throws
		// StringIndexOutOfBoundsException.
		Evaluation eval = new Evaluation( title );
		
		// what is the type (des values: true == Acceptor && false == Donor)
		boolean acceptor = false;
		if ( type.equals( "ACCEPTOR" ) )
			acceptor = true;
		else if (type.equals( "DONOR" ))
			acceptor = false;
		else
		{
			// Any type other than ACCEPTOR or DONOR ends the program with status 1.
			System.err.println("Impossible to parse correct type");
			System.exit(1);
		}
		
		// we assume this is true, so in case of an acceptor site we add two
		// since this site corresponds with the AG and not the A
		if (acceptor)
			splicesite += 2;
		
		// set up common variables
		Map<String, Integer> map_3_4 = new HashMap<String, Integer>();
		Map<String, Integer> map_4_5 = new HashMap<String, Integer>();
		
		// for every sequence
		for (int i=0; i<sequences.size(); i++)
		{
			// get the intron(|exon) values
			String sequence = sequences.get( i );
		
			// set up common variables
			String intron_4 = null;
			String intron_5 = null;
			String exon_4 = null;
			String exon_5 = null;
			// For an acceptor the 8- and 10-base intron windows lie before the site and the exon
			// windows after it; a donor mirrors this. The intron window is always twice the exon
			// length, so each half matches the length getCombos expects.
			if (acceptor)
			{
				intron_4 = sequence.substring((splicesite-8), splicesite);
				intron_5 = sequence.substring((splicesite-10), splicesite);
				exon_4 = sequence.substring(splicesite, (splicesite + 4));
				exon_5 = sequence.substring(splicesite, (splicesite + 5));
			}
			else
			{
				// assume this is a donor
				intron_4 = sequence.substring(splicesite, (splicesite + 8));
				intron_5 = sequence.substring(splicesite, (splicesite + 10));
				exon_4 = sequence.substring((splicesite - 4), splicesite);
				exon_5 = sequence.substring((splicesite - 5), splicesite);
			}
			
			// get the different combinations for the different types of lengths
			List<String> possibleCombos_3_4 = getPossibleCombinations(intron_4, exon_4, 3);
			// One sequence can add several counts to the same key when combinations repeat. For
			// example, AAAA gives AAA four times.
			mergeResults( map_3_4, possibleCombos_3_4 ); // add result to the map
			List<String> possibleCombos_4_5 = getPossibleCombinations(intron_5, exon_5, 4);
			mergeResults( map_4_5, possibleCombos_4_5 ); // add result to the map
		}
		eval.setMap_3_4( map_3_4 );
		eval.setMap_4_5( map_4_5 );
		return eval;
	}
	
	/**
	 * Get the different possible combinations using a given kmer length
	 * @param String intron
	 * @param String exon
	 * @param int length
	 * @return List of combinations
	 */
	private List<String> getPossibleCombinations( String intron, String exon, int length )
	{
		// Joins every combination of first intron half, second intron half and exon with single
		// spaces, as in "ACG CGT AGT". If getCombos returns an empty list for any part, the whole
		// result is empty.
		List<String> res = new ArrayList<String>();
		
		// first the intron has to be splitted
		String intron1 = intron.substring( 0, (intron.length()/2) );
		String intron2 = intron.substring( (intron.length()/2), intron.length() );
		
		// get the different combinations
		List<String> intron_1_combos = getCombos( intron1, length );
		List<String> intron_2_combos = getCombos( intron2, length );
		List<String> exon_combos = getCombos( exon, length );
		
		// now we have to concatenate the different Strings to get all possible combos
		for (int i=0; i<intron_1_combos.size(); i++)
		{
			// get first
			String in_1 = intron_1_combos.get( i );
			for (int j=0; j<intron_2_combos.size(); j++)
			{
				// get second
				String in_2 = intron_2_combos.get( j );
				for (int k=0; k<exon_combos.size(); k++)
				{
					// get third
					String ex = exon_combos.get( k );
					// render result
					String te = in_1 + " " + in_2 + " " + ex;
					res.add( te );
				}
			}
		}
		
		return res;
	}
	
	/**
	 * Get the combinations from a String using a known splice-length length
	 * @param String s
	 * @param int length
	 * @return List of combinataions
	 */
	private List<String> getCombos( String s, int length )
	{
		// Only the pairs (3, 4) and (4, 5) are handled; any other pair returns an empty list. For
		// ACGT with length 3 the result is ACG, CGT, AGT, ACT.
		List<String> res = new ArrayList<String>();
		
		if (length == 3 && s.length() == 4)
		{
			// possible split 1, 2
			res.add( s.substring(0,length) );
			res.add( s.substring(1,(length+1)) );
			
			// possible split 1, 3
			String split1 = "" + s.charAt(0) + s.charAt(2) + s.charAt(3);
			String split2 = "" + s.charAt(0) + s.charAt(1) + s.charAt(3);
			res.add( split1 );
			res.add( split2 );
		}
		else if (length == 4 && s.length() == 5)
		{
			// For five bases the result is both contiguous 4-mers plus the three 4-mers that drop
			// one inner base while keeping the first and last.
			res.add( s.substring(0,length) );
			res.add( s.substring(1,(length+1)) );
			
			String split1 = "" + s.charAt(0) + s.charAt(1) + s.charAt(2) + s.charAt(4);
			String split2 = "" + s.charAt(0) + s.charAt(2) + s.charAt(3) + s.charAt(4);
			String split3 = "" + s.charAt(0) + s.charAt(1) + s.charAt(3) + s.charAt(4);
			res.add( split1 );
			res.add( split2 );
			res.add( split3 );
		}
		
		return res;
	}
	
	/**
	 * Update the results in the map with the new data
	 * @param Map map
	 * @param List strings
	 * @return void
	 */
	private void mergeResults( Map<String, Integer> map, List<String> strings )
	{
		// for every result string
		for (int i=0; i<strings.size(); i++)
		{
			// get the result
			String seq = strings.get( i );
			
			// check to see if this key already is in the map
			if (map.containsKey( seq ))
			{
				// get the map value
				Integer val = map.get( seq );
				// Counts start at 1, so every stored value is at least 1.
				val++;
				map.put( seq, val );
			}
			else
				map.put( seq, 1 );
		}
	}
	
	/**
	 * Compares two evaluations with each other
	 * @param Evaluation pos
	 * @param Evaluation neg
	 * @param String type
	 */
	public void compareEvaluations( Evaluation pos, Evaluation neg, String type )
	{
		// Get the different maps
		Map<String, Integer> pos_map_3_4 = pos.getMap_3_4();
		// Only keys of the positive map are visited, and keys missing from either map are skipped,
		// so patterns seen only in the negative set are never printed. Output order follows
		// HashMap iteration and is unspecified.
		Map<String, Integer> neg_map_3_4 = neg.getMap_3_4();
		
		// Get the keys from the pos_map, just randomly
		Set<String> key_set = pos_map_3_4.keySet();
		Iterator<String> it = key_set.iterator();

		System.out.println( type + " 3/4 combinations" );
		System.out.println( "=========================\n" );
		
		// for every key
		while (it.hasNext())
		{
			// get next key
			String key = it.next();
			
			// get both values
			Integer pos_val = pos_map_3_4.get( key );
			Integer neg_val = neg_map_3_4.get( key );
			
			// statistical decision -----------------------------------
			if (pos_val == null || neg_val == null) { continue; } // key only present in the pos map
			
			// convert for printing
			String pos_val_string = "" + pos_val;
			// Pads the positive count to three characters so the neg column lines up; counts of
			// 1000 or more are left as is.
			if (pos_val_string.length() == 1)
				pos_val_string += "  ";
			else if (pos_val_string.length() == 2)
				pos_val_string += " ";
			
			// check for both possible values, if the pos value is
			// at least 5 times the neg value, and at least has 20
			// actually, 20 may perhaps be very high, consider lowering
			if (pos_val >= (5*neg_val) && pos_val >= 20)
				System.out.println( "GOOD_POS   ::   " + key + "   ::   pos=" + pos_val_string + "\t neg=" + neg_val );
			// check both possible values, if the neg value is
			// at least 5 times the pos value, and at least has 20
			// same as above: perhaps 20 might be a little too much
			else if (neg_val >= (5*pos_val) && neg_val >= 20)
				System.out.println( "GOOD_NEG   ::   " + key + "   ::   pos=" + pos_val_string + "\t neg=" + neg_val );
		}
		
		// Get the different maps
		Map<String, Integer> pos_map_4_5 = pos.getMap_4_5();
		// Same filter and output as the 3/4 section, applied to the 4/5 counts.
		Map<String, Integer> neg_map_4_5 = neg.getMap_4_5();
		
		// Get the keys from the pos_map, just randomly
		Set<String> key_set1 = pos_map_4_5.keySet();
		Iterator<String> it1 = key_set1.iterator();

		System.out.println( "\n\n" + type + " 4/5 combinations" );
		System.out.println( "=========================\n" );
		
		// for every key
		while (it1.hasNext())
		{
			// get next key
			String key = it1.next();
			
			// get both values
			Integer pos_val = pos_map_4_5.get( key );
			Integer neg_val = neg_map_4_5.get( key );
			
			// statistical decision -----------------------------------
			if (pos_val == null || neg_val == null) { continue; } // key only present in the pos map
			
			// convert for printing
			String pos_val_string = "" + pos_val;
			if (pos_val_string.length() == 1)
				pos_val_string += "  ";
			else if (pos_val_string.length() == 2)
				pos_val_string += " ";
			
			// check for both possible values, if the pos value is
			// at least 5 times the neg value, and at least has 20
			// actually, 20 may perhaps be very high, consider lowering
			if (pos_val >= (5*neg_val) && pos_val >= 20)
				System.out.println( "GOOD_POS   ::   " + key + "   ::   pos=" + pos_val_string + "\t neg=" + neg_val );
			// check both possible values, if the neg value is
			// at least 5 times the pos value, and at least has 20
			// same as above: perhaps 20 might be a little too much
			else if (neg_val >= (5*pos_val) && neg_val >= 20)
				System.out.println( "GOOD_NEG   ::   " + key + "   ::   pos=" + pos_val_string + "\t neg=" + neg_val );
		}
		
		
	}

	/**
	 * Read in the sequences from a file
	 * @param String fileName
	 * @return List<String> of the sequences
	 */
	public List<String> getSequences( String fileName )
	{
		// A read failure is printed and an empty list returned. That leaves both maps empty, so
		// only the headers are printed.
		List<String> res = new ArrayList<String>();
		try
		{
			FileParser parser = new FileParser();
			res = parser.extractRandomSequencesFromFile( fileName, 5000 );
		}
		catch (Exception exc) 
		{ 
			exc.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Instance of class wrapping everything to be used here
	 */
	private class Evaluation
	{
		/**
		 * Holds the pattern counts for one sequence set; the title is only used by toString.
		 */
		private String title = null;
		private Map<String, Integer> map_3_4 = new HashMap<String, Integer>();
		private Map<String, Integer> map_4_5 = new HashMap<String, Integer>();
		
		// Constructor
		public Evaluation( String title )
		{
			this.title = title;
		}
		
		// toString Method
		public String toString()
		{
			return title;
		}
		
		public Map<String, Integer> getMap_3_4()
		{
			return map_3_4;
		}
		
		public void setMap_3_4( Map<String, Integer> map_3_4 )
		{
			this.map_3_4 = map_3_4;
		}
		
		public Map<String, Integer> getMap_4_5()
		{
			return map_4_5;
		}
		
		public void setMap_4_5( Map<String, Integer> map_4_5 )
		{
			this.map_4_5 = map_4_5;
		}
	}
}

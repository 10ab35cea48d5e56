package main;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureUtils;
import util.classificationFeatures.implementations.PositionalClassificationFeature;
import util.io.FileParser;

/**
 * Looks for combinations of positions in sequences where both features are zero
 * for almost all examples, using the general classificationFeatures project.
 * <br>
 * For all features and combinations thereof and all examples in the trainingset,
 * calculate the support. Combinations with high support in the positive data that
 * are not alike in the negative data are written to a file and presented
 * to the user, along with their descriptions and support.
 */
public class FunSiPFeatureExplorer
{
	/**
	 * Only NOT_PRESENT_COMBINATIONS is written by printToFile, as the TYPE line of the output
	 * file.
	 */
	public static enum POSSIBLE_COMBINATION_TYPES { PRESENT_COMBINATIONS, NOT_PRESENT_COMBINATIONS } ;
	
	private List<ClassificationFeature> features = new ArrayList<ClassificationFeature>() ;
	/**
	 * Indexed as [example][feature][position]. extractFeatures clears and refills it, so it only
	 * ever holds one data set.
	 */
	private List<List<List<Double>>> extractedFeatures = new ArrayList<List<List<Double>>>() ;
	
	/**
	 * The comparison is strict. With 2000 examples, 1960 joint zeros give exactly 0.98 and are
	 * rejected, so at least 1961 are needed.
	 */
	public static final double MINIMUM_SUPPORT_FIRST = 0.98 ;
	public static final int MAX_NUMBER = 100 ;

	
	public static void main(String [] args)
	{
		if (args.length != 3)
		{
			System.err.println("Need 3 args");
			System.exit(1) ;
		}
		else
		{
			new FunSiPFeatureExplorer(args[0], args[1], Integer.parseInt(args[2])) ;
		}
	}
	
	/*
	 * splicesite indicates at which position the splicesite is situated
	 */
	public FunSiPFeatureExplorer(String posFileName, String negFileName, int splicesite)
	{
		features = defineFeatures() ;
		
		if (features == null)
		{
			System.err.println("Features not defined");
			return ;
		}
		
		// extract data from the file
		System.out.println("READING TRAINING DATA");
		List<String> posData = null ; //data from the file
		List<String> negData = null ; //data from the file
		
		try
		{
			FileParser parser = new FileParser() ;
			posData = parser.extractRandomSequencesFromFile(posFileName, 2000) ;
			negData = parser.extractRandomSequencesFromFile(negFileName, 2000) ;
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
			return ;
		}
		
		//extract the features of the positive data and build the combinations
		System.out.println("Extracting, validating and sorting data for positive data");
		long time1 = System.currentTimeMillis() ;
		// extractFeatures overwrites the shared extractedFeatures, so the positive combinations
		// must be built before the negative data is extracted.
		extractFeatures(posData, splicesite) ;
		List<Combination> pos_combs = doCombinations() ;

		//select the first interesting ones
		pos_combs = findDescriptions(pos_combs) ;
		pos_combs = filter_dubbels(pos_combs) ;
		pos_combs = filter_splice_locations(pos_combs) ;
		pos_combs = filter_overlapping(pos_combs) ;
		long time2 = System.currentTimeMillis() ;
		System.out.println("Used time : "+((time2-time1)/1000)+" seconds");

		//extract the features of the negative data and build the combinations
		System.out.println("Extracting, validating and sorting data for negative data");
		time1 = System.currentTimeMillis() ;
		extractFeatures(negData, splicesite) ;
		List<Combination> neg_combs = doCombinations() ;

		//select the first interesting ones
		neg_combs = findDescriptions(neg_combs) ;
		neg_combs = filter_dubbels(neg_combs) ;
		neg_combs = filter_splice_locations(neg_combs) ;
		neg_combs = filter_overlapping(neg_combs) ;
		time2 = System.currentTimeMillis() ;
		System.out.println("Used time : "+((time2-time1)/1000)+" seconds");

		//merge both results together
		System.out.println("Merging results of positive and negative data");
		time1 = System.currentTimeMillis() ;
		System.out.println("Size of positives before merging: "+pos_combs.size()) ;
		// Both lists only hold supports above 0.98 and at most 1, so their difference is always
		// below 0.02. Any combination also found in the negatives is therefore dropped.
		List<Combination> combs = findBestCombinations(pos_combs, neg_combs) ;
		System.out.println("Size of negatives after merging: "+combs.size()) ;
		
		//filter for the usable
		System.out.println("Before min distance selection : "+combs.size()) ;
		// Position and side are read from the descriptions, so this needs findDescriptions to have
		// run on every combination.
		combs = do_extra_selection(combs) ;
		System.out.println("After min distance selection : "+combs.size()) ;
		
		//extra selection on supports
		combs = sorting_and_selecting(combs) ;
		
		//write to file
		printToFile(combs) ;
		time2 = System.currentTimeMillis() ;
		System.out.println("Used time :"+((time2-time1)/1000)+" seconds");
		
		//and show results
		showResultingCombinations(combs) ;
		
	}
	
	/**
	 * A description splits on spaces into at least four tokens: token 2 is the position and token
	 * 3 the side. A pair is kept if its sides differ or its positions are more than 2 apart. For
	 * example, 5 and 7 on the same side are dropped, while 5 and 8 are kept.
	 */
	public List<Combination> do_extra_selection(List<Combination> combs)
	{
		List<Combination> result = new ArrayList<Combination>() ;
		
		for (int i=0; i<combs.size(); i++)
		{
			Combination comb = combs.get(i) ;
			
			String [] split1 = comb.description_1.split(" ") ;
			String [] split2 = comb.description_2.split(" ") ;
			
			int l1 = Integer.parseInt(split1[2]) ;
			int l2 = Integer.parseInt(split2[2]) ;
			
			int distance = Math.abs(l1-l2) ;
						
			if ( (! split1[3].equals(split2[3])) ||
				  (distance > 2) )
			{
				result.add(comb) ;
			}
		}
		
		return result ;
	}
	
	/**
	 * Keeps each positive combination that has no equal negative combination (swapped order
	 * included) within 0.9 support. The cost is positives times negatives.
	 */
	public List<Combination> findBestCombinations(List<Combination> posCombs, List<Combination> negCombs)
	{
		List<Combination> result = new ArrayList<Combination>() ;
		
		for (int i=0; i<posCombs.size(); i++)
		{
			Combination positive = posCombs.get(i) ;
			boolean test = true ;
			
			for (int j=0; j<negCombs.size(); j++)
			{
				Combination negative = negCombs.get(j) ;
				
				if (positive.equals(negative))
				{
					if (Math.abs(positive.support - negative.support) < 0.9)
					{
						test = false ;
						break ;
					}
				}
			}
			
			if (test)
			{
				result.add(positive) ;				
			}
		}
			
		return result ;
	}
	
	/*
	 * prints the features and combinations to a file.
	 */
	public void printToFile(List<Combination> combs)
	{
		try
		{
			// Fixed name in the working directory; each run overwrites it. Any write error ends
			// the process.
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File("./negative_filter.txt"))) ;
			
			writer.write("TYPE\t"+POSSIBLE_COMBINATION_TYPES.NOT_PRESENT_COMBINATIONS+"\n") ;
			
			for (int i=0; i<features.size(); i++)
			{
				writer.write("CLASSIFICATION_FEATURE\t"+features.get(i)+"\n");
			}
			
			for (int i=0; i<combs.size(); i++)
			{
				Combination comb = combs.get(i) ;
				// Feature indices refer to the order of the CLASSIFICATION_FEATURE lines written
				// above.
				writer.write("COMBINATION\t"+comb.first_feature+" "+comb.first_position+" "+comb.second_feature+" "+comb.second_position+"\n");
			}
			
			writer.close() ;
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
			System.exit(1) ;
		}
	}
	
	/*
	 * keeps at most MAX_NUMBER combinations, selected on their support
	 */
	public List<Combination> sorting_and_selecting(List<Combination> combs)
	{
		boolean use_set = false ; //or use list sorting
		
		List<Combination> res = new ArrayList<Combination>() ;
		
		if (! use_set)
		{
			// Sorts the caller's list in place, ascending by support. Reading from the end then
			// yields the highest supports first.
			Collections.sort(combs) ;

			for (int i=0; (i<MAX_NUMBER) && (i<combs.size()); i++)
			{
				res.add(combs.get(combs.size()-i-1)) ;
			}
		}
		else
		{
			Set<Combination> set = new TreeSet<Combination>(combs) ;
			
			Iterator<Combination> it = set.iterator() ;
			
			int counter = 0 ;
			while (it.hasNext() && (counter < MAX_NUMBER))
			{				
				res.add(it.next()) ;
				counter++ ;
			}
		}
		
		return res ;
	}
	
	/*
	 * remove the combinations with locations 0 or 1 at the splicesite
	 */
	public List<Combination> filter_splice_locations(List<Combination> combs)
	{
		List<Combination> res = new ArrayList<Combination>() ;
		
		for (int i=0; i<combs.size(); i++)
		{
			Combination comb = combs.get(i) ;
			boolean test = true ;
			
			String [] split1 = comb.description_1.split(" ") ;
			String [] split2 = comb.description_2.split(" ") ;
			
			int pos1 = Integer.parseInt(split1[2]) ;
			int pos2 = Integer.parseInt(split2[2]) ;
			
			// Positions 0 and 1 are excluded on either side of the splice site.
			if ((pos1 == 0) || 
				(pos1 == 1) )
			{
				test = false ;
			}
			
			if ((pos2 == 0) || 
				(pos2 == 1) )
			{
				test = false ;
			}
			
			if (test)
			{
				res.add(comb) ;
			}
		}
		
		return res ;		

	}
	
	/**
	 * An element is kept only if no later element equals it, so the last of each group of equals
	 * survives. Because doCombinations emits both (a,b) and (b,a), exactly one of each mirrored
	 * pair remains.
	 */
	public List<Combination> filter_dubbels(List<Combination> combs)
	{
		List<Combination> res = new ArrayList<Combination>() ;
		
		for (int i=0; i<combs.size(); i++)
		{
			boolean test = true ;
			Combination comb1 = combs.get(i) ;
			
			for (int j=i+1; j<combs.size(); j++)
			{
				Combination comb2 = combs.get(j) ;
				
				if (comb1.equals(comb2)) //equality is true in both 'directions' (no pair exchanges)
				{
					test = false ;
					break ;
				}
			}
			
			if (test)
			{
				res.add(comb1) ;
			}
		}
		
		return res ;
	}
	
	/*
	 * filter out combinations that are overlapping.
	 */
	public List<Combination> filter_overlapping(List<Combination> combs)
	{
		List<Combination> res = new ArrayList<Combination>() ;
		
		for (int i=0; i<combs.size(); i++)
		{
			Combination comb1 = combs.get(i) ;
			
			// overlaps() returns false when descriptions are missing, so without findDescriptions
			// nothing is removed here.
			if (! comb1.overlaps())
			{
				res.add(comb1) ;
			}
		}
		
		return res ;
	}
	
	/*
	 * removes equal combinations by putting them in a set
	 */
	public List<Combination> removeDoubleCombinations(List<Combination> combs)
	{
		List<Combination> res = new ArrayList<Combination>() ;
		Set<Combination> set = new HashSet<Combination>() ;
		
		for (int i=0; i<combs.size(); i++)
		{
			set.add(combs.get(i)) ;
		}
		
		Iterator<Combination> it = set.iterator() ;
		
		while (it.hasNext())
		{
			res.add(it.next()) ;
		}
		
		return res ;
	}
	
	/*
	 * shows the results of the combinations in a list and by showing a drawing of
	 * the different features and their description and support.
	 */
	public void showResultingCombinations(List<Combination> combinations)
	{
		new FunSiPFeatureGui(combinations) ;
	}
	
	/*
	 * utility for getting the combinations with their description values 
	 */
	public List<Combination> findDescriptions(List<Combination> combs)
	{
		List<Combination> res = new ArrayList<Combination>() ;
		
		for (int i=0; i<combs.size(); i++)
		{
			Combination comb = combs.get(i) ;
			ClassificationFeature first_feature = features.get(comb.first_feature) ;
			ClassificationFeature second_feature = features.get(comb.second_feature) ;
			String firstDescription = first_feature.getLocationDescription(comb.first_position).toString() ;
			String secondDescription = second_feature.getLocationDescription(comb.second_position).toString() ;

			comb.description_1 = firstDescription ;
			comb.description_2 = secondDescription ;
			
			res.add(comb) ;
		}
		
		return res ;
	}
	
	/*
	 * utility for printing the values in the combinations
	 */
	public void printResultingCombinations(List<Combination> combinations)
	{
		for (int i=0; i<combinations.size(); i++)
		{
			Combination comb = combinations.get(i) ;
			ClassificationFeature first_feature = features.get(comb.first_feature) ;
			ClassificationFeature second_feature = features.get(comb.second_feature) ;
			String firstDescription = first_feature.getLocationDescription(comb.first_position).toString() ;
			String secondDescription = second_feature.getLocationDescription(comb.second_position).toString() ;
			System.out.println();
			System.out.println(firstDescription) ;
			System.out.println(secondDescription) ;
			System.out.println(comb.support);
			
			//store for later use
			comb.description_1 = firstDescription ;
			comb.description_2 = secondDescription ;
		}

		System.out.println("TOTAL : "+combinations.size()) ;
	}
	
	public List<Combination> doCombinations()
	{
		List<Combination> result = new ArrayList<Combination>() ;
		
		for (int i=0; i<features.size(); i++)
		{
			// Position counts are taken from example 0, so every example must yield equally long
			// vectors per feature. An empty data set throws here.
			int maxLength1 = extractedFeatures.get(0).get(i).size() ;
			
			for (int j=0; j<maxLength1; j++)
			{
				System.out.print(".");
				
				for (int k=0; k<features.size(); k++)
				{
					int maxLength2 = extractedFeatures.get(0).get(k).size() ;
					
					for (int l=0; l<maxLength2; l++)
					{
						// Skips pairing a position with itself. Every other ordered pair is
						// tested, so each unordered pair appears twice.
						if ((i != k) || (j != l) )
						{
							//fraction of examples where both values are zero
							double support = 0D ;
							// The cost is about (total positions)² × examples. One dot is printed
							// per first position as progress.
							for (int m=0; m<extractedFeatures.size(); m++)
							{
								double val1 = extractedFeatures.get(m).get(i).get(j) ;
								double val2 = extractedFeatures.get(m).get(k).get(l) ;
								if ( (val1 == 0) && (val2 == 0) )
								{
									support = support + 1D ;
								}
							}
							
							support = support / ((double)extractedFeatures.size()) ;
							
							if (support > MINIMUM_SUPPORT_FIRST)
							{
								Combination comb = new Combination() ;
								comb.first_feature = i ;
								comb.first_position = j ;
								comb.second_feature = k ;
								comb.second_position = l ;
								comb.support = support ;
								result.add(comb) ;
							}							
						}
					}
				}
			}
		}
		
		System.out.println();
		
		return result ;		
	}
	
	/*
	 * extract the data from the list and store them in 'extractedfeatures'
	 */
	private void extractFeatures(List<String> posData, int splicesite)
	{
		extractedFeatures.clear() ;
		
		try
		{
			List<String []> all_types = getTypes(features) ;
			
			for (int i=0; i<posData.size(); i++)
			{
				String sequence = posData.get(i) ;
				// Each sequence is passed to extractFeatures alone, wrapped in a one-element
				// array.
				String [] seqs = new String [1] ;
				seqs[0] = sequence ;
				List<List<Double>> sequenceFeatures = new ArrayList<List<Double>>() ;
				
				for (int j=0; j<features.size(); j++)
				{
					ClassificationFeature feat = features.get(j) ;
					// all_types is aligned with features by index; an entry is null when the
					// feature needs no compositional types.
					String [] types = all_types.get(j) ;
					
					List<Double> feats = feat.extractFeatures(seqs, splicesite, types, null, null) ;
					sequenceFeatures.add(feats) ;
				}
			
				extractedFeatures.add(sequenceFeatures) ;
			}
		}
		catch (Exception exc)
		{
			// Any extraction failure ends the process instead of leaving extractedFeatures partly
			// filled.
			exc.printStackTrace();
			System.exit(1) ;
		}
	}

	/**
	 * Make for each ClassificationFeature a type vector with all possible types. This can be used for textual analysis
	 * instead of numeric analysis 
	 */
	private List<String[]> getTypes(List<ClassificationFeature> features)
	{		
		List<String []> res = new ArrayList<String []>() ;
		
		// alphabet definition
		char [] DNA_alphabet = new char[4] ;
		DNA_alphabet[0] = 'A' ;
		DNA_alphabet[1] = 'C' ;
		DNA_alphabet[2] = 'G' ;
		DNA_alphabet[3] = 'T' ;
		
		for (int i=0; i<features.size(); i++)
		{
			ClassificationFeature feature = features.get(i) ;
			String [] types = null ;
			if (feature.needCompositionalTypes())
			{
				//type vector
				types = ClassificationFeatureUtils.generateGeneralCompositionalTypes(feature.getLength(), DNA_alphabet) ;
			}
			
			res.add(types) ;
		}
		
		return res ;
	}
	
	private List<ClassificationFeature> defineFeatures()
	{
		ClassificationFeature feat_p_1 = new PositionalClassificationFeature() ;
		ClassificationFeature feat_p_2 = new PositionalClassificationFeature() ;
		
		try
		{
			feat_p_1.setParameters(new String("P 1 10 10").split(" ")) ;
			feat_p_2.setParameters(new String("P 2 10 10").split(" ")) ;
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
			// The constructor checks for null and stops before reading any data.
			return null ;
		}
		
		List<ClassificationFeature> featureList = new ArrayList<ClassificationFeature>() ;
		
		featureList.add(feat_p_1) ;
		featureList.add(feat_p_2) ;
		
		return featureList ;
	}
	
	/**
	 * compareTo looks only at support, so two different combinations with equal support compare as
	 * 0. toString is the label shown in the GUI list.
	 */
	public static class Combination implements Comparable
	{
		public int first_feature = -1 ;
		public int second_feature = -1 ;
		public int first_position = -1 ;
		public int second_position = -1 ;
		public double support = -1.0D ;
		public String description_1 = null ;
		public String description_2 = null ;
		
		
		public String toString()
		{
			return description_1+"/"+description_2 ;
		}
		
		public int compareTo(Object obj)
		{
			Combination comb = (Combination) obj ;
			if (support < comb.support)
			{
				return -1 ;
			}
			else if (support == comb.support)
			{
				return 0 ;
			}
			else
			{
				return 1 ;
			}
		}
		
		/*
		 * A combination overlaps if both its locations are on the same side and
		 * are the same location or next to each other.
		 * The feature is not taken into account.
		 */
		public boolean overlaps()
		{
			boolean res = false ;
			if ((this.description_1 != null) &&
				(this.description_2 != null) )
			{
				String [] this_split1 = this.description_1.split(" ") ;
				String [] this_split2 = this.description_2.split(" ") ;
				
				// Positions are only compared when token 3, the side, is the same.
				if (this_split1[3].equals(this_split2[3]))
				{

					int s1 = Integer.parseInt(this_split1[2]) ;
					int s2 = Integer.parseInt(this_split2[2]) ;
					
					// Equal or adjacent positions overlap. For example, 4 and 5 on the same side
					// do, while 4 and 6 do not.
					if ( (s1 == s2) ||
						 (s1+1 == s2) ||
						 (s1 == s2+1) )
					{
						res = true ;
					}

				}
			}
			else
			{
				return false ;
			}
			
			return res ;
		}

		/*
		 * two combinations are equal if they have the same features and positions,
		 * either in the same order or with first and second swapped.
		 */
		public boolean equals(Object ob)
		{
			if (!(ob instanceof Combination))
			{
				return false ;
			}
			
			Combination comb = (Combination) ob ;
			
			boolean res = false ;
			if ((this.first_feature == comb.first_feature) &&
				(this.second_feature == comb.second_feature) &&
				(this.first_position == comb.first_position) && 
				(this.second_position == comb.second_position) )
			{
				res = true ;
			}
			else if ((this.first_feature == comb.second_feature) && //swapped pair also counts as equal, so doubles get removed
				(this.second_feature == comb.first_feature) &&
				(this.first_position == comb.second_position) && 
				(this.second_position == comb.first_position) )
			{
				res = true ;
			}
			else
			{
				res = false ;
			}
			
			
			
			return res ;
		}

		/*
		 * symmetric in first and second, like equals
		 */
		public int hashCode()
		{
			// Swapping the pairs gives the same sum. For example, feature 0 at position 3 with
			// feature 1 at position 5 gives 3 + 36 = 39 either way.
			return (first_feature*31 + first_position) + (second_feature*31 + second_position) ;
		}
	}
}

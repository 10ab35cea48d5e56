/*
 * Searches at random for an arithmetic function whose scores separate a positive from a negative
 * set of letter sequences. Each sequence becomes one number per letter, the function is slid along
 * a window around the site and its outputs summed into one score per sequence, and testFunction
 * rates how well the two score sets split. The first function rated above the cutoff is printed
 * and the program exits.
 */
package test.functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.io.FileParser;

public class TestFunctions {

	public static void main(String[] args) {
		if (args.length != 4)
		{
			System.err.println( "Needs 4 args : [positive-file] [negative-file] [site] [cutoff]" );
			System.exit( 1 );
		}
		new TestFunctions( args );
	}
	
	public TestFunctions( String[] args )
	{
		String positiveFileName = args[0];
		String negativeFileName = args[1];
		int site = Integer.parseInt( args[2] );
		double cutoff = Double.parseDouble( args[3] );
		
		// get data
		try
		{
			FileParser parser = new FileParser();
			List<String> posData = parser.extractRandomSequencesFromFile( positiveFileName, -1 );
			List<String> negData = parser.extractRandomSequencesFromFile( negativeFileName, -1 );

			// convert string data to Double[] data
			List<Double[]> posDoubleData = convertData( posData );
			List<Double[]> negDoubleData = convertData( negData );
			
			// generate functions
			FunctionUtils fu = new FunctionUtils();
			
			// counter
			int counter = 0;
			
			// number of variables
			int num_vars = 7;
			int mul_vars = 3;
			
			// Besides an exception, only System.exit(0) ends this loop; testFunction never rates
			// above 1.0, so a cutoff of 1.0 or more runs forever.
			while (true)
			{
				Function f = fu.generateNextFunction( num_vars, mul_vars );
				double[] result = testFunction( posDoubleData, negDoubleData, f, site );
				// le score de résultat
				double local_cutoff = result[0];
				if (local_cutoff > cutoff)
				{
					System.out.println( f.toString() + " " + result[1] + " : " + local_cutoff + 
							                            " :: positive : " + result[2] + " " + result[3] + " " + result[4] +
							                            " :: neg : " + result[5] + " " + result[6] + " " + result[7] );
					System.exit( 0 );
				}
				counter++;
				if (counter%10 == 0)
					System.out.println( counter + " functions tested with variables : " + num_vars + " and " + mul_vars);
				// Both limits grow by one every 100 functions: after 300 they are 10 and 6, so
				// functions draw 2 to 11 distinct variables, each used 1 to 6 times.
				if (counter%100 == 0)
				{
					num_vars++;
					mul_vars++;
				}
			}
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
	}
	
	public double[] testFunction( List<Double[]> posData, List<Double[]> negData, Function f, int site )
	{
		// Slots: [0] score, [1] half-width, [2..4] positive min, median, max, [5..7] negative min,
		// median, max, all from the best window.
		double[] result = new double[8]; // 8 values
		
		// Half-widths run 40 down to 6, and getCorrectData reads indices site-i to site+i-1, so
		// site must be at least 40 and each sequence at least site+40 long.
		for (int i=40; i>5; i--) // het refresh window van tot 40
		{
			List<Double> posResults = new ArrayList<Double>();
			List<Double> negResults = new ArrayList<Double>();
			// positive
			for (int j=0; j<posData.size(); j++)
			{
				Double[] data = posData.get(j);
				data = getCorrectData(data, i, site);
				double p = executeFunction(f, data);
				posResults.add(p);
			}

			// negative
			for (int j=0; j<negData.size(); j++)
			{
				Double[] data = negData.get(j);
				data = getCorrectData(data, i, site);
				double p = executeFunction(f, data);
				negResults.add(p);
			}

			// sort values
			Collections.sort( posResults );
			Collections.sort( negResults );

			// get some statistics
			double posMin = posResults.get( 0 );
			double negMin = negResults.get( 0 );
			double posMax = posResults.get( posResults.size()-1 );
			double negMax = negResults.get( negResults.size()-1 );
			// Element n/2 is the upper middle for even n, index 2 of 4; an empty set makes these
			// get calls throw.
			double posMed = posResults.get( posResults.size()/2 );
			double negMed = negResults.get( negResults.size()/2 );

			// decide which one is the better one
			if (posMin < negMin)
			{
				// pos values are lower than neg
				if (posMed < negMin)
				{
					// in case pos -and- neg values are fully separated
					if (posMax < negMin)
					{
						// in this case maximum score = 1.0
						result[0] = 1.0;
						// Every fully separated window overwrites the stored one, even an earlier
						// 1.0, so the smallest separating half-width is the one reported.
						result[1] = i;
						result[2] = posMin;
						result[3] = posMed;
						result[4] = posMax;
						result[5] = negMin;
						result[6] = negMed;
						result[7] = negMax;
						continue;
					}

					// otherwise
					double local_cutoff = 0.0;
					// first decide which proportion of the pos values are lower than the min neg value
					for (int j=(posResults.size()/2); j<posResults.size(); j++)
					{
						// search for pos value higher than negative minimal value
						if (posResults.get(j) > negMin)
						{
							// j is the first index from the median up whose value exceeds negMin,
							// so the score is the fraction below it: 100 values with index 83
							// first give 0.83. It stays 0.0 only when posMax equals negMin.
							local_cutoff = ((double) j) / ((double) posResults.size());
							break;
						}
					}
					// Only a strictly higher score replaces the stored window, so on a tie the
					// larger half-width, tried earlier, is kept.
					if (local_cutoff > result[0])
					{
						result[0] = local_cutoff;
						result[1] = i;
						result[2] = posMin;
						result[3] = posMed;
						result[4] = posMax;
						result[5] = negMin;
						result[6] = negMed;
						result[7] = negMax;
					}

					continue;
				}
			}
			else // in this case pos > neg
			{
				// Mirrors the branch above with the sets swapped and also takes posMin equal to
				// negMin; a window where the lower set's median reaches the other's minimum is
				// never scored.
				if (negMed < posMin)
				{
					if (negMax < posMin)
					{
						// in this case maximum score = 1.0
						result[0] = 1.0;
						result[1] = i;
						result[2] = posMin;
						result[3] = posMed;
						result[4] = posMax;
						result[5] = negMin;
						result[6] = negMed;
						result[7] = negMax;
						continue;
					}

					// now decide which proportion of the neg values are lower than the min pos value
					double local_cutoff = 0.0;
					for (int j=(negResults.size()/2); j<negResults.size(); j++)
					{
						if (negResults.get(j) > posMin)
						{
							local_cutoff = ((double) j) / ((double) negResults.size());
							break;
						}
					}
					if (local_cutoff > result[0])
					{
						result[0] = local_cutoff;
						result[1] = i;
						result[2] = posMin;
						result[3] = posMed;
						result[4] = posMax;
						result[5] = negMin;
						result[6] = negMed;
						result[7] = negMax;
					}
					continue;
				}
			}

		}
		
		return result;
	}
	
	public double executeFunction( Function f, Double[] data )
	{
		double result = 0.0;
		
		// Each start i takes getNumberOfVariables() consecutive values; with 12 values and 5
		// variables the starts are 0 to 6, and too few values leave the sum 0.0.
		for (int i=0; i<(data.length)-f.getNumberOfVariables(); i++)
		{
			double[] temp = new double[f.getNumberOfVariables()];
			for (int j=0; j<f.getNumberOfVariables(); j++)
				temp[j] = data[i+j];
			double s = f.executeFunction( temp );
			// get smooth sine data
			double p = Math.sin(Math.PI * s);
			// sin(pi*s) is non-negative for s in [2k, 2k+1] with k an integer, so s=0.5 is added
			// and s=1.5 subtracted.
			if (p >= 0.0)
				result += s;
			else
				result -= s;
		}
		
		return result;
	}
	
	public Double[] getCorrectData( Double[] data, int length, int site )
	{
		List<Double> res = new ArrayList<Double>();
		for (int i=(site-length); i<(site+length); i++)
			res.add(data[i]);
		
		Double[] result = new Double[res.size()];
		for (int i=0; i<res.size(); i++)
			result[i] = res.get(i);
		
		return result;
	}
	
	private List<Double[]> convertData( List<String> data)
	{
		List<Double[]> result = new ArrayList<Double[]>();
		for (int i=0; i<data.size(); i++)
		{
			// split away fasta string
			String temp = data.get(i).toUpperCase().split(" ")[0].trim();
			
			// Only the text before the first space is converted, one fixed number per letter; T
			// and U share a value and every other character gets the default.
			Double[] x = new Double[temp.length()];
			for (int j=0; j<temp.length(); j++)
			{
				char c = temp.charAt( j );
				switch (c)
				{
					case 'A' :
						x[j] = 135.14;
						break;
					case 'C' :
						x[j] = 111.11;
						break;
					case 'G' :
						x[j] = 151.14;
						break;
					case 'T' :
					case 'U' :
						x[j] = 112.092;
						break;
					default : 
						x[j] = 127.3705;
				}
			}
			result.add( x );
		}
		return result;
	}
	
}

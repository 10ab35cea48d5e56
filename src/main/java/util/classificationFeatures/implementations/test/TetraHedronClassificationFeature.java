/*
 * Summarises dinucleotide content on each side of a splice site as 34 numbers. extractFeatures
 * upper-cases the sequence, codes each base as 0 to 3 with toIndexSequence, and walks overlapping
 * base pairs upstream and then downstream of the site. Pairs collect in a 16-slot set until one
 * repeats. At that point the set is closed, tallied by how many distinct pairs it held, and
 * cleared. Each side yields the number of closed sets followed by a 16-slot histogram of their
 * sizes.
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

public class TetraHedronClassificationFeature implements ClassificationFeature {

	private int upstream_range = 0;
	private int downstream_range = 0;
	
	/**
	 * Base codes 0 to 3; T and U share 3 so DNA and RNA code alike, and first*4+second gives a
	 * pair index from 0 to 15.
	 */
	private static final int A=0;
	private static final int C=1;
	private static final int G=2;
	private static final int T=3;
	private static final int U=3;
	
	@Override
	public int[] getUpDownRanges(){
		int[] res = new int[2];
		
		res[0] = upstream_range;
		res[1] = downstream_range;
		
		return res;
	}
	
	@Override
	public Conversion getConversion(){
		return null;
	}
	
	@Override
	public void setUpDownRanges(int up, int down){
		this.upstream_range = up;
		this.downstream_range = down;
	}
	
	@Override
	public boolean needCompositionalTypes(){
		return false;
	}
	
	@Override
	public List<Double> extractFeatures(String[] sequences,int splicesite, String[] types,List<Conversion> conversions,String[] conversion_sequences) throws FeatureExtractionException {
		if (sequences==null || sequences.length<1 || sequences[0]==null) throw new FeatureExtractionException("Stringsequence is null or could not be retrieved.");
		// Upper-cased first so lowercase bases get the same codes.
		String sequence = sequences[0].toUpperCase();
		if (splicesite<0 || splicesite > sequence.length()) throw new FeatureExtractionException("Splicesite is outside permitted range for positional feature -> splicesite : "+splicesite+" | sequence length : "+sequence.length());
		List<Double> result = new ArrayList<Double>();
		// Both ends are clamped to 0 and the sequence length; the splice site itself divides the
		// upstream scan from the downstream one.
		int begin_position = splicesite - upstream_range;
		int end_position = splicesite + downstream_range;
		if (begin_position < 0)
			begin_position = 0;
		if (end_position >= sequence.length())
			end_position = sequence.length();
		int[] sequence_index = toIndexSequence(sequence); // integer representation of the sequence
		int i=0;
		
		// start with upstream 
		boolean[] currentTetraHedron = new boolean[16];
		clearTetraHedron(currentTetraHedron);
		double[] countNumberTetraHedron = new double[16]; // places 0 - 15;
		double totalNumberTetraHedron = 0.0;
		
		int index,count;
		// Each pair starts at a position before splicesite, so the last pair reads the base at
		// splicesite itself, when the sequence has one there.
		for (i=begin_position; i<Math.min(splicesite, sequence.length() - 1); i++){ // keep track of incremental position of tetrahedrons (i.e. from extractions)
			// Pair index, e.g. C then G gives 1*4+2 = 6.
			index = sequence_index[i]*4+sequence_index[i+1];
			// A repeated pair closes the current set: the set is counted, its size is tallied at
			// slot size-1, and it is cleared, so the repeating pair does not enter the new set.
			// For example, AAA gives pairs AA and AA; the second closes a set of one, so the total
			// is 1 and slot 0 is 1. A set still open when the loop ends is not counted.
			if (currentTetraHedron[index]){
				totalNumberTetraHedron++;
				count = countTetraHedron(currentTetraHedron);
				countNumberTetraHedron[count-1]++;
				clearTetraHedron(currentTetraHedron);
			}else
				currentTetraHedron[index] = true;
		}
		
		// add result for tetrahedrons from upstream;
		result.add(new Double(totalNumberTetraHedron));
		for (i=0;i<countNumberTetraHedron.length;i++)
			result.add(new Double(countNumberTetraHedron[i]));
		
		// The downstream scan starts from a fresh set and fresh counts, so no pair or open set
		// carries over from upstream.
		clearTetraHedron(currentTetraHedron);
		countNumberTetraHedron = new double[16]; // places 0 - 15;
		totalNumberTetraHedron = 0.0;
		// Pairs start from splicesite up to end_position - 2, so the last pair ends at
		// end_position - 1; when end_position is at most splicesite + 1 there are none and the
		// block is 17 zeros.
		for (i=splicesite; i<end_position - 1; i++){ // keep track of incremental position of tetrahedrons (i.e. from extractions)
			index = sequence_index[i]*4+sequence_index[i+1];
			if (currentTetraHedron[index]){
				totalNumberTetraHedron++;
				count = countTetraHedron(currentTetraHedron);
				countNumberTetraHedron[count-1]++;
				clearTetraHedron(currentTetraHedron);
			}else
				currentTetraHedron[index] = true;
		}
		
		// add result for tetrahedrons from downstream;
		result.add(new Double(totalNumberTetraHedron));
		for (i=0;i<countNumberTetraHedron.length;i++)
			result.add(new Double(countNumberTetraHedron[i]));
		
		return result;
	}
	
	private void clearTetraHedron(boolean[] tetra){
		for (int i=0;i<tetra.length;i++)
			tetra[i] = false;
	}
	
	/**
	 * Number of distinct pairs in the closed set; at least 1 when called, because the repeated
	 * pair was already marked.
	 */
	private int countTetraHedron(boolean[] tetra){
		int result = 0;
		for (int i=0;i<tetra.length;i++)
			if (tetra[i]) result++;
		return result;
	}
	
	/**
	 * Any character other than A, C, G, T or U, such as N, is coded as A (0).
	 */
	private int[] toIndexSequence(String sequence){
		int[] result = new int[sequence.length()];
		char c;
		for (int i=0;i<sequence.length(); i++){
			c = sequence.charAt(i);
			switch (c){
			case 'A':
				result[i] = A;
				break;
			case 'T':
				result[i] = T;
				break;
			case 'G':
				result[i] = G;
				break;
			case 'C':
				result[i] = C;
				break;
			case 'U':
				result[i] = U;
				break;
			default:
				result[i] = A;
			}
		}
		return result;
	}

	@Override
	public String toStringUnderscore(){
		return "TETRAHEDRON_"+upstream_range+"_"+downstream_range;
	}
	
	@Override
	public String toString(){
		return "TETRAHEDRON "+upstream_range+" "+downstream_range;
	}
	
	@Override
	public String toNoRangeString(){
		return "TETRAHEDRON";
	}

	@Override
	public AttributeDescription getLocationDescription(int loc) {
		return null;
	}

	/**
	 * Fixed, because both blocks hold 17 values whatever the ranges or the sequence length.
	 */
	@Override
	public int getNumberOfAttributes() {
		// the total and the 16 counts, up- and downstream
		return 34;
	}

	@Override
	public void setParameters(String[] args) throws IncorrectClassificationFeatureException {
		// Expects exactly three arguments: TETRAHEDRON in any case, then the upstream and
		// downstream ranges, both non-negative.
		if (args.length != 3) throw new IncorrectClassificationFeatureException("Incorrect number of parameters for tetrahedron feature");
		String name = args[0].toUpperCase();
		if (!name.equals("TETRAHEDRON")) throw new IncorrectClassificationFeatureException("Incorrect naming for tetrahedron feature");
		try{
			upstream_range = Integer.parseInt(args[1]);
			downstream_range = Integer.parseInt(args[2]);
		}catch (NumberFormatException exc){
			throw new IncorrectClassificationFeatureException("Integer parameters for tetrahedron feature cannot be parsed correctly");
		}
		if (upstream_range < 0 || downstream_range < 0)
			throw new IncorrectClassificationFeatureException("Indicated ranges for tetrahedron features are not permitted");
	}

	@Override
	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return null;
	}

	/**
	 * Returns -1; this feature parses and stores no length.
	 */
	@Override
	public int getLength() {
		return -1;
	}

	/**
	 * @see util.classificationFeatures.ClassificationFeature#make_copy()
	 */
	public ClassificationFeature make_copy() {
		ClassificationFeature res = null;
		try{
			// When clone succeeds the copy is field-by-field; the two range ints are its only
			// instance state.
			res = (ClassificationFeature)this.clone();
		}catch(Exception e){
			// a failed clone yields null
		}
		return res;
	}
}

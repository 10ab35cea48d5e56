/*
 * Scores a candidate branchpoint upstream of a splice site. setParameters reads the upstream
 * window and its options. extractFeatures then scans that window of the first sequence for the 'A'
 * whose neighbours pair best with the reversed U2 pattern. It reports five values, or six with
 * -pal: relative position, summed and multiplied pair scores, an AG-count decay and a pyrimidine
 * density. Pair scores come from getBPVal indices into BASEPAIRMATRIX, and the optional palindrome
 * count reuses that scoring on complemented windows around the chosen position. All state lives in
 * the four fields that setParameters fills, so it must run before extraction.
 */
package util.classificationFeatures.implementations;

import java.util.ArrayList;
import java.util.List;

import util.classificationFeatures.AttributeDescription;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.ClassificationFeatureUtils;
import util.classificationFeatures.FeatureExtractionException;
import util.classificationFeatures.IncorrectClassificationFeatureException;
import util.conversions.Conversion;

public class BranchpointClassificationFeature implements ClassificationFeature{

	/**
	 * Upstream distances from the splice site; setParameters requires 0 <= minimum_upstream <
	 * maximum_upstream.
	 */
	private int minimum_upstream = 0;
	private int maximum_upstream = 0;
	/**
	 * Paired against the sequence after reversal; the '-' marks the slot aligned with the
	 * candidate 'A', and that slot is never scored.
	 */
	private String U2Seq = "AG-UAGUA";
	/**
	 * -1 disables the palindrome attribute; a positive value is the window length compared in
	 * findPalindromes.
	 */
	private int palindrome_length = -1;
	

	@Override
	public int[] getUpDownRanges() {
		// Only the upstream slot is filled; the downstream slot keeps its default of 0.
		int[] ranges = new int[2];
		ranges[0] = maximum_upstream;
		int[] res = ranges;
		return res;
	}
	@Override
	public Conversion getConversion() {
		return null;
	}

	@Override
	public void setUpDownRanges(int up, int down) {
		
	}

	@Override
	public boolean needCompositionalTypes() {
		return false;
	}

	@Override
	public List<Double> extractFeatures(String[] sequences, int splicesite, String[] types, List<Conversion> conversions, String[] conversion_sequences) throws FeatureExtractionException {
		
		//Preliminaries
		if(sequences==null || sequences.length<1 || sequences[0]==null){
			throw new FeatureExtractionException("Stringsequence is null or could not be retrieved for branchpoint feature.");
		}

		//First string is to be used
		String sequence = sequences[0];
		
		//Check the ranges
		if(splicesite<0 || splicesite>sequence.length()){
			throw new FeatureExtractionException("Splicesite/ranges is outside permitted range for branchpoint feature");
		}
		
		//If U2RNA sites are outside the range, return default values
		if(minimum_upstream>splicesite){
			List<Double> res = new ArrayList<>();
			res.add(0.0);
			res.add(0.0);
			res.add(0.0);
			res.add(0.0);
			res.add(0.0);
			// and the palindrome's count, when asked for
			if(palindrome_length!=-1){
				res.add(0.0);
			}
			return res;
		}
		
		//Else set the maximum u2rna upstream at most to splicesite_location -1
		int maxUpstream = maximum_upstream;
		// For example, a splice site at 20 with maximum_upstream 30 gives 19, and both the scan
		// and the divisors below use the shortened window.
		if(maxUpstream>splicesite){
			maxUpstream = splicesite - 1;
		}
		
		//Calculate the best scoring U2RNA interaction site
		double bestposition =0;
		double bestScoreSum = 0;
		double bestScoreMul =0;
		double interAG = 0;
		double pyrCount = 0;
		String newU2Seq = reverseString(U2Seq);
		int loc_dash = newU2Seq.indexOf('-');
		// Starting loc_dash past the window edge keeps the lowest read, location-loc_dash, inside
		// the window. The default pattern reverses to "AUGAU-GA", so loc_dash is 5, and the five
		// bases before each candidate 'A' and the two after it are scored. Only a strictly higher
		// sum replaces the best, so on ties the most upstream site is kept.
		for(int i=splicesite-maxUpstream+loc_dash; i<=splicesite-minimum_upstream;i++){
			if(sequence.charAt(i)=='A'){
				double[] scores = getBasePairScore(sequence, i, newU2Seq.toCharArray(), loc_dash);
				double sumScore = scores[0];
				double mulScore = scores[1];
				if(sumScore>bestScoreSum){
					bestScoreSum=sumScore;
					bestScoreMul= mulScore;
					bestposition=i;
					// AG pairs are counted from the candidate until the last pair ends at
					// splicesite-2; pyrimidines are counted from the candidate up to the splice
					// site.
					interAG = countInterAg(sequence, i, splicesite-1);
					pyrCount = countPyrimidines(sequence, i, splicesite);
				}
				
			}
		}
		
		//Fill in the result received
		List<Double> result = new ArrayList<>();
		// Worked example: splice site 100, best 'A' at 70 and maxUpstream 50 give 0.6. If no 'A'
		// scores above 0, bestposition stays 0 and interAG stays 0, so the fourth value becomes
		// 2^0 = 1.
		double pos = (splicesite-bestposition)/((double)maxUpstream);
		// The sum is divided by the number of scored pattern bases times 6, the largest matrix
		// entry, and the product by 4 per scored base; for the seven scored bases of the default
		// pattern the divisors are 42 and 16384.
		bestScoreSum = bestScoreSum /(double)((newU2Seq.length()-1)*6);
		bestScoreMul = bestScoreMul /Math.pow(4, newU2Seq.length()-1);
		// Maps the AG count to 2^-count: no AGs give 1, two give 0.25.
		interAG = Math.pow(2, -1*interAG);
		pyrCount = pyrCount / (double)maxUpstream;
		result.add(pos);
		result.add(bestScoreSum);
		result.add(bestScoreMul);
		result.add(interAG);
		result.add(pyrCount);
		
		if(palindrome_length!=-1){
			int temp = 0;
			// Keeps the window start bestposition-minimum_upstream used in findPalindromes above
			// zero; otherwise the count is reported as 0.
			if(bestposition-minimum_upstream<=0){
				temp =0;
			}
			else{
				temp = findPalindromes((int)bestposition, sequence, splicesite);
			}
			result.add(new Double(temp));
		}
		
		return result;
		
		
	}

	/**
	 * Counts pairs (i, j), with i in [bp-minimum_upstream, bp) and j in [bp, bp+minimum_upstream),
	 * where the window at j scores at least 70% of what the window at i scores against its own
	 * complement. j is clipped so each palindrome_length window fits in the sequence, and up to
	 * minimum_upstream squared pairs can count.
	 */
	private int findPalindromes(int bp, String sequence, int splicesite) {
		int num = 0;
		
		//Search window around the branchpoint
		int x = bp-minimum_upstream;
		int y = bp + minimum_upstream;
		// the last window to match against ends at the sequence end
		if(y>sequence.length()-palindrome_length)
			y = sequence.length()-palindrome_length;
		
		for(int i=x; i<bp; i++){
			//Create palindromes from sequence, a palindrome candidate starts at i
			String seq = sequence.substring(i, i+palindrome_length);
			String seq2 = inverseString(seq);
			double maxScore = getBPScore(seq,seq2);
			for(int j = bp; j<y; j++){
				//Other string to match against
				String seq3 = sequence.substring(j, j+palindrome_length);
				double score =getBPScore(seq2, seq3);
				if(score>= 0.7*maxScore){
					num++;
				}
			}
		}
		
		
		return num;
	}
	
	/**
	 * Complements each base position by position without reversing the order; lower-case input
	 * becomes upper-case output, and any other character becomes N.
	 */
	private String inverseString(String s) {
		char[] array = s.toCharArray();
		char[] res = new char[array.length];
		for(int i=0; i< array.length; i++){
			switch(array[i]){
			case 'A':
			case 'a':
				res[i]='T';
				break;
			case 'C':
			case 'c':
				res[i]='G';
				break;
			case 'G':
			case 'g':
				res[i]='C';
				break;
			case 'T':
			case 't':
				res[i]='A';
				break;
			default:
				res[i]='N';
			}
		}
		String t = new String(res);
		return t;
	}

	/**
	 * Counts "AG" at start positions start through stop-2, so the last pair read ends at stop-1;
	 * overlapping matches each count, and matching is case-sensitive.
	 */
	public int countInterAg(String sequence, int start, int stop){
		int count = 0;
		for(int i=start; i<stop-1;i++){
			if(sequence.substring(i, i+2).equals("AG")){
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Counts upper-case C and T in [start, stop); lower case and U are not counted.
	 */
	public int countPyrimidines(String sequence, int start, int stop){
		int result = 0;
		for(int i = start; i<stop; i++){
			char t = sequence.charAt(i);
			if( t=='C' || t=='T'){
				result++;
			}
		}
		
		return result;
	}
	
	/**
	 * Rows index the sequence base and columns the pattern base, both through getBPVal (A 0, C 1,
	 * G 2, T/U 3); the matrix is symmetric, so argument order does not change a score.
	 */
	public static final double[][] BASEPAIRMATRIX = 
				{{0,0,3,5},
				{ 0,1,6,0},
				{ 3,6,1,4},
				{ 5, 0,4, 0}
				};
	
	/**
	 * Returns -1 for N and for any unmapped character, printing a message only for the latter;
	 * callers skip positions that return -1.
	 */
	public int getBPVal(char c) {
		int res = 0;
		switch(c){
		case 'A':
		case 'a':
			res = 0;
			break;
		case 'C':
		case 'c':
			res = 1;
			break;
		case 'G':
		case 'g':
			res = 2;
			break;
		case 'T':
		case 't':
		case 'U':
		case 'u':
			res = 3;
			break;
		case 'N':
			res = -1;
			break;
		default:
			System.out.println("wrong char : "+c);
			res = -1;
			break;
		}
		return res;
	}
	
	/**
	 * Sums matrix entries over aligned positions and skips any position with an unmapped
	 * character; null or unequal-length inputs score 0.
	 */
	private double getBPScore(String seq1, String seq2) {
		if(seq1==null || seq2==null)
			return 0;
		if(seq1.length()!=seq2.length()){
			return 0;
		}
		char[] array1 = seq1.toCharArray();
		char[] array2 = seq2.toCharArray();
		
		double scoreSum = 0;
		
		for(int i=0; i<array1.length; i++){
			int row = getBPVal(array1[i]);
			int column = getBPVal(array2[i]);
			if(row!=-1 && column!=-1){
				scoreSum+=BASEPAIRMATRIX[row][column]; 
			}
		}
		
		return scoreSum;
	}

	//return an array, sumscore, and mulscore
	public double[] getBasePairScore(String sequence, int location, char[] u2RNA, int loc_dash) {
		double scoreSum = 0;
		double scoreMul = 1;
		for(int i=0;i<loc_dash; i++){
			int row = getBPVal(sequence.charAt(location-loc_dash+i));
			int column = getBPVal(u2RNA[i]);
			if(row!=-1 && column!=-1){
				scoreSum+=BASEPAIRMATRIX[row][column]; 
				scoreMul *= BASEPAIRMATRIX[row][column]; 
			}
		}
		for(int i=loc_dash+1;i<u2RNA.length; i++){
			int row = getBPVal(sequence.charAt(location-loc_dash+i));
			int column = getBPVal(u2RNA[i]);
			if(row!=-1 && column!=-1){
				scoreSum+=BASEPAIRMATRIX[row][column]; 
				scoreMul *= BASEPAIRMATRIX[row][column]; 
			}
		}
		double[] res = {scoreSum, scoreMul};
		return res;
	}

	/**
	 * The dash index becomes length-1 minus its old index; "AG-UAGUA" moves it from 2 to 5.
	 */
	public String reverseString(String string) {
		char[] res = new char[string.length()];
		int length = string.length();
		for(int i=0; i<length; i++){
			res[length-i-1] = string.charAt(i);
		}
		return new String(res);
	}

	@Override
	public String toStringUnderscore() {
		// Leaves out the U2 pattern and the palindrome length, unlike toString.
		return "BRANCHPOINT_"+minimum_upstream+"_"+maximum_upstream;
	}
	
	@Override
	public String toString(){
		// with the options that setParameters reads
		return "BRANCHPOINT "+minimum_upstream+" "+maximum_upstream+" -U2RNA "+U2Seq+(palindrome_length == -1 ? "" : " -pal "+palindrome_length);
	}

	@Override
	public String toNoRangeString() {
		return "BRANCHPOINT";
	}

	@Override
	public int getNumberOfAttributes() {
		// one more with the palindrome
		return palindrome_length == -1 ? 5 : 6;
	}

	@Override
	public AttributeDescription getLocationDescription(int loc) {
		AttributeDescription description = new AttributeDescription();
		description.type = ClassificationFeatureUtils.CLASSIFICATIONFEATURE_TYPES.BRANCH_POINT;
		description.findSupport = false;
		if(loc==0){
			description.explanation = "Position upstream of acceptor";
		}
		else if(loc==1){
			description.explanation = "Multiplication score for U2RNA";
		}
		else if(loc == 2){
			description.explanation = "Sommation score for U2RNA";
		}
		else if(loc==3){
			description.explanation = "# of AG's between best score and splicesite";
		}
		else if(loc==4){
			description.explanation = "Pyrimidine count";
		}
		else if(loc==5 && palindrome_length!=-1){
			description.explanation = "# of palindromes around the best score";
		}
		else{
			return null;
		}
		return description;
	}

	@Override
	public void setParameters(String[] args) throws IncorrectClassificationFeatureException {
		//General tests for correctness
		if(args.length<3){
			throw new IncorrectClassificationFeatureException("Incorrect number of parameters for branchpoint feature");
		}
		String name = args[0].toUpperCase();
		if(!(name.equals("BRANCHPOINT")  || name.equals("BP"))){
			throw new IncorrectClassificationFeatureException("Incorrect naming for branchpoint feature");
		}
		//Test for integer values
		try{
			minimum_upstream = Integer.parseInt(args[1]);
			maximum_upstream = Integer.parseInt(args[2]);
			for(int i=3; i<args.length; i++){
				if(args[i].equals("-U2RNA")){
					i = i+1;
					U2Seq = args[i];
				}
				else if(args[i].equals("-pal")){
					i = i+1;
					palindrome_length = Integer.parseInt(args[i]);
					if(palindrome_length<=0){
						palindrome_length = -1;
					}
				}
				else{
					throw new IncorrectClassificationFeatureException("Extra parameters for branchpoint feature cannot be parsed correctly");
				}
			}
		}
		catch(NumberFormatException exc){
			throw new IncorrectClassificationFeatureException("Integer parameters for branchpoint feature cannot be parsed correctly");
		}
		if(minimum_upstream<0 || maximum_upstream<0 || minimum_upstream>=maximum_upstream){
			throw new IncorrectClassificationFeatureException("Indicated ranges for branchpoint features are not permitted");
		}
	}

	@Override
	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return new BranchpointClassificationFeatureDrawing(this);
	}

	public int getMaximum_upstream() {
		return maximum_upstream;
	}
	
	public int getMinimum_upstream(){
		return minimum_upstream;
	}

	@Override
	public int getLength() {
		return 0;
	}

	@Override
	public ClassificationFeature make_copy() {
		ClassificationFeature res = null;
		try{
			res = (ClassificationFeature) this.clone();
		}catch(Exception exc){
			
		}
		return res;
	}

}

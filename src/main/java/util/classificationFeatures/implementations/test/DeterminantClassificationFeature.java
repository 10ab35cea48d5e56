/*
 * Builds twelve values from base-pairing scores between short words on either side of a site in
 * the raw first sequence. For word lengths 2, 3 and 4, getFeats cuts two adjacent words on each
 * side. getDeterminant then scores every character of a reversed upstream word against every
 * character of a downstream word with BASEPAIRMATRIX. Determinant reduces the resulting square
 * matrix by elimination in UpperTriangle. The row-swap sign is kept in the field iDF, so
 * UpperTriangle and Determinant share that state on the same instance.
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

public class DeterminantClassificationFeature implements ClassificationFeature {

	@Override
	public List<Double> extractFeatures(String[] sequences, int splicesite,
			String[] types, List<Conversion> conversions,
			String[] conversion_sequences) throws FeatureExtractionException {
		List<Double> res = new ArrayList<Double>();
		String seq = sequences[0];
		// Eight positions per side cover two words of the longest length, 4. When padding is added
		// in front, the site index shifts by the same 8.
		int funSite = splicesite;
		if((splicesite - 8) < 0){
			seq = "NNNNNNNN" + seq;
			funSite += 8;
		}
		// Only one block of eight is appended, and the check uses the already shifted site.
		if((funSite + 8) > seq.length()){
			seq = seq + "NNNNNNNN";
		}
		
		//wordlengte 2
		List<Double> t2 = getFeats(seq, funSite, 2);
		//wordlengte 3
		List<Double> t3 = getFeats(seq, funSite, 3);
		//wordlengte 4
		List<Double> t4 = getFeats(seq, funSite, 4);
		
		res.addAll(t2);
		res.addAll(t3);
		res.addAll(t4);
		
		
		return res;
	}

	/**
	 * Returns four values in the order AC, AD, BC, BD. A is the word farther upstream, B the word
	 * ending at the site, C the word starting at the site and D the word after C. For example,
	 * length 2 and site 8 give A = [4,6), B = [6,8), C = [8,10) and D = [10,12).
	 */
	private List<Double> getFeats(String sequence, int site, int length) {
		List<Double> result = new ArrayList<Double>();
		
		String A = sequence.substring(site - 2*length, site - length);
		String B = sequence.substring(site - length, site);
		String C = sequence.substring(site, site + length);
		String D = sequence.substring(site + length, site + 2*length);
		
		double AC = getDeterminant(A,C,length);
		double AD = getDeterminant(A,D,length);
		double BC = getDeterminant(B,C,length);
		double BD = getDeterminant(B,D,length);
		
		result.add(AC); result.add(AD); result.add(BC); result.add(BD);
		
		return result;
	}

	/**
	 * Row i holds the i-th character of the reversed s1 and column j the j-th character of s2. For
	 * example, with l = 2, s1 = "AC" and s2 = "GT", the reversed s1 is "CA", the matrix is
	 * [[7,1],[4,6]] and the determinant is 7*6 - 1*4 = 38.
	 */
	private double getDeterminant(String s1, String s2, int l) {
		double[][] res = new double[l][l];
		
		s1 = inverse(s1);
		
		for(int i = 0; i < s1.length(); i++){
			for(int j = 0; j < s2.length(); j++){
				char c1 = s1.charAt(i);
				char c2 = s2.charAt(j);
				
				double x = getBPScore(c1, c2);
				res[i][j] = x;
			}
		}
		
		double det = Determinant(res);
		
		return det;
	}
	
	private String inverse(String a){
		StringBuffer res = new StringBuffer();
		
		for(int i = a.length() - 1; i >= 0; i--){
			res.append(a.charAt(i));
		}
		
		return res.toString();
	}

	
	/**
	 * Symmetric 4x4 score table indexed by the codes from getBPVal, so swapping the two bases does
	 * not change a score.
	 */
	public static final double[][] BASEPAIRMATRIX = {
		{1,1,4,6},{1,2,7,1},{4,7,2,5},{6,1,5,1}
	};
	
	/**
	 * Maps bases case-insensitively to 0..3, with U sharing T's code. Uppercase 'N' gives -1, and
	 * any other character falls through to 0, the same code as A.
	 */
	public int getBPVal(char c){
		int res=0;
		switch(c){
			case 'A' : res=0; break;
			case 'a' : res=0; break;
			case 'C' : res=1; break;
			case 'c' : res=1; break;
			case 'G' : res=2; break;
			case 'g' : res=2; break;
			case 'T' : res=3; break;
			case 't' : res=3; break;
			case 'U' : res=3; break;
			case 'u' : res=3; break;
			case 'N' : res=-1; break;
		}
		return res;
	}
	
	public double getBPScore(char a, char b){
		int t1 = getBPVal(a);
		int t2 = getBPVal(b);
		
		// A pair involving N scores 0, which is what the 'N' padding added in extractFeatures
		// contributes.
		if(t1 >= 0 && t2 >= 0){
			return BASEPAIRMATRIX[t1][t2];
		}else{
			//returnwaarde voor N
			return 0;
		}
	}
	
	/**
	 * Holds the determinant's sign from row swaps. UpperTriangle sets it to 1 at the start, flips
	 * it on each swap and sets it to 0 when a column runs out of rows to swap in.
	 */
	private int iDF = 0;
	
	/**
	 * Brings m to upper-triangular form in place and returns the same array. For a zero pivot it
	 * swaps row col with the rows below, one at a time, until the pivot is nonzero. If none is
	 * found, iDF becomes 0 and elimination for that column is skipped.
	 */
	public double[][] UpperTriangle(double[][] m){
		double f1=0;
		double temp=0;
		int tms = m.length;
		int v=1;
		iDF = 1;
		int col;
		int row;
		int i;
		int c;
		for(col=0;col<tms-1;col++){
			for(row=col+1;row<tms;row++){
				//eerst checken op 0 in diagonaal
				v=1;
				while(m[col][col]==0){
					if(col+v>=tms){
						iDF=0;
						break;
					}
					for(c=0;c<tms;c++){
						temp=m[col][c];
						m[col][c]=m[col+v][c];
						m[col+v][c]=temp;
					}
					v++;
					iDF*=-1;
				}
				//dan de rest
				if(m[col][col]!=0)
				{
					try {
						// Adds the multiple of the pivot row that zeroes m[row][col]. Entries left
						// of col are already zero, so the loop starts at col.
						f1=-1*m[row][col]/m[col][col];
						for(i=col;i<tms;i++){
							m[row][i]=f1*m[col][i]+m[row][i];
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return m;
	}
	
	/**
	 * Multiplies the diagonal after elimination by the swap sign, and the input matrix is
	 * overwritten. For the 2x2 example [[7,1],[4,6]], the factor -4/7 turns row two into [0,
	 * 38/7], giving 7 * 38/7 * 1 = 38.
	 */
	public double Determinant(double[][] matrix){
		int tms = matrix.length;
		double det=1;
		int i;
		matrix=UpperTriangle(matrix);
		for(i=0;i<tms;i++){
			det*=matrix[i][i];
		}
		det*=iDF;
		return det;
	}

	@Override
	public boolean needCompositionalTypes() {
		return false;
	}

	@Override
	public Conversion getConversion() {
		return null;
	}

	@Override
	public ClassificationFeature make_copy() {
		ClassificationFeature res = null;
		try{
			res = (ClassificationFeature)this.clone();
		}catch(Exception e){
		}
		return res;
	}

	@Override
	public String toStringUnderscore() {
		return "DET_CF";
	}
	
	@Override
	public String toString(){
		return "DET_CF";
	}

	@Override
	public String toNoRangeString() {
		return "DET_CF";
	}

	@Override
	public int getNumberOfAttributes() {
		// Three word lengths times four word pairs.
		return 3*4;
	}

	@Override
	public void setParameters(String[] args)
			throws IncorrectClassificationFeatureException {
		// Only the single exact-case argument DET_CF is accepted.
		if(!args[0].equals("DET_CF") || args.length != 1){
			throw(new IncorrectClassificationFeatureException("No DET_CF featre"));
		}
		
	}

	@Override
	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return null;
	}

	@Override
	public int[] getUpDownRanges() {
		return null;
	}

	@Override
	public void setUpDownRanges(int up, int down) {
		return;
	}

	@Override
	public int getLength() {
		return 0;
	}

	@Override
	public AttributeDescription getLocationDescription(int loc) {
		return null;
	}
}

/*
 * Reads sequences through FileParser and takes, from at most the first 44, the 11 characters just
 * before accPos. Each base becomes a position weight in one of four per-base arrays. The arrays
 * are laid out as one 44-column row per sequence, and the matrix is printed. It is then solved
 * against a column of ones with Jama.
 */
package test;

import Jama.Matrix;

import java.util.ArrayList;
import java.util.List;

import util.io.FileParser;

public class FixedCurve {
	
	public static final int LENGTH = 11;
	
	public static void main (String[] args) {
		new FixedCurve(args[0], Integer.parseInt(args[1]));
	}
	
	public FixedCurve(String fileName, int accPos) {
		FileParser parser = new FileParser();
	
		try {
			List<String> sequences = parser.extractRandomSequencesFromFile(fileName, -1);
		
			boolean notDone = true;
			List<Values> values = new ArrayList<Values>();
			
			for (int i=0; i<sequences.size() && notDone; i++) {
				
				String seq = sequences.get(i);
				
				seq = seq.toUpperCase();
				
				// The window covers indices accPos-11 to accPos-1, so accPos must be at least 11
				// and no larger than the sequence length.
				String substring = seq.substring(accPos-LENGTH,accPos);
				Values val = new Values();
				
				for (int j=0; j<substring.length(); j++) {
					// The weight is (12-j)^j: 1 at j=0, 11 at j=1, 100 at j=2, up to 2^10 = 1024
					// at j=10.
					double p =Math.pow(LENGTH-j+1,j);
					
					char c = substring.charAt(j);
					// Characters other than A, C, G or T, such as N, leave all four entries at
					// that position zero.
					switch (c) {
						case 'A':
							val.aValues[j]=p;
							break;
						case 'C':
							val.cValues[j]=p;
							break;
						case 'G':
							val.gValues[j]=p;
							break;
						case 'T':
							val.tValues[j]=p;
							break;
					}
					
				}
				
				values.add(val);
				
				// only the first 44 sequences are used, one per matrix column
				if (i==43) notDone=false;
			}
			
			double[][] mat = createBaseMatrix(values);
		
			System.out.println(mat.length + " " + mat[0].length);
				for (int i=0; i<mat.length; i++) {
					double[] temp = mat[i];
					for (int j=0; j<temp.length; j++) {
						System.out.print(temp[j]+" ");
					}
					System.out.println();
				}
			
			// One right-hand value of 1 per matrix row. Jama's solve handles a square system when
			// 44 sequences are read and uses least squares otherwise.
			double[][]  ones = new double[mat.length][1];
			for (int i=0; i<ones.length; i++) {
				ones[i][0]=1d;
			}
			
			Matrix m1 = new Matrix(mat);
			Matrix m2 = new Matrix(ones);
			Matrix x = m1.solve(m2);
			
			x.chol();
			
			
		}catch (Exception exc) {
			exc.printStackTrace();
		}
	}
	
	/**
	 * Returns new row arrays that each hold the original values followed by an extra 1, so every
	 * row grows by one column.
	 */
	public double[][] addResultingValues(double[][] original) {
		double[][] result = new double[original.length][];
		
		for (int i=0; i<original.length; i++) {
			double[] t = original[i];
			double[] tNew = new double[t.length+1];
			System.arraycopy(t,0,tNew,0,t.length);
			tNew[tNew.length-1]=1d;
			
			result[i]=tNew;
		}
		
		return result;
	}
	
	public double[][] createBaseMatrix (List<Values> vals) {
		// One row per Values. Each row is replaced by the array that getLine builds.
		double[][] res = new double[vals.size()][4*LENGTH];
		
		for (int i=0; i<vals.size(); i++) {
			Values val = vals.get(i);
			res[i]=getLine(val);
		}
		
		return res;
	}
	
	/**
	 * Interleaves by position: columns 4i to 4i+3 hold A, C, G and T for position i, so a G at
	 * position 2 lands in column 10.
	 */
	public double[] getLine (Values val) {
		double[] res = new double[4*LENGTH];
		
		for (int i=0; i<LENGTH; i++) {
			res[i*4]=val.aValues[i];
			res[i*4+1]=val.cValues[i];
			res[i*4+2]=val.gValues[i];
			res[i*4+3]=val.tValues[i];
		}
		
		return res;
	}
	
	/**
	 * Groups by base instead: A fills columns 0-10, C 11-21, G 22-32 and T 33-43, so a G at
	 * position 2 lands in column 24.
	 */
	public double[] getLine2(Values val) {
		double[] res = new double[4*LENGTH];
		
		int offset = 0;
		for (int i=0; i<val.aValues.length; i++) {
			res[offset+i] = val.aValues[i];
		}
		
		offset = val.aValues.length;
		for (int i=0; i<val.cValues.length; i++) {
			res[offset+i] = val.cValues[i];
		}
		
		offset = val.aValues.length+val.cValues.length;
		for (int i=0; i<val.gValues.length; i++) {
			res[offset+i] = val.gValues[i];
		}
		
		offset = val.aValues.length+val.cValues.length + val.gValues.length;
		for (int i=0; i<val.tValues.length; i++) {
			res[offset+i] = val.tValues[i];
		}
		
		return res;
	}
	
	/**
	 * Per-base weight arrays of LENGTH entries that start at zero. At most one of the four is
	 * non-zero at each position.
	 */
	private class Values {
		public double[] aValues;
		public double[] cValues;
		public double[] gValues;
		public double[] tValues;
		
		public Values() {
			aValues = new double[LENGTH];
			cValues = new double[LENGTH];
			gValues = new double[LENGTH];
			tValues = new double[LENGTH];
		}
	}
}

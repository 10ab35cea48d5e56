package util;

public class FeatureExtractionExtension {
	
	//different classes of nucleotides (as integers)
		//CONSTANTS for \'codon table' implementation
		public static final int U=0;
		/**
		 * These values index AMINOACIDS as [first][second][third] base, so they must stay 0..3 in
		 * U,C,A,G order. The 'O' entries are the stop codons UAA, UAG and UGA.
		 */
		public static final int C=1;
		public static final int A=2;
		public static final int G=3;
		
		//translation table dna to amino
		public static final char[][][] AMINOACIDS =
		{
				//U
				{
					//U								//C								//A								//G
					{'F','F','L','L'},				{'S','S','S','S'},				{'Y','Y','O','O'},				{'C','C','O','W'}
				},
				//C
				{	
					//U								//C								//A								//G
					{'L','L','L','L'},				{'P','P','P','P'},				{'H','H','Q','Q'},				{'R','R','R','R'}
				},
				//A
				{	
					//U								//C								//A								//G
					{'I','I','I','M'},				{'T','T','T','T'},				{'N','N','K','K'},				{'S','S','R','R'}
				},
				//G
				{	
					//U								//C								//A								//G
					{'V','V','V','V'},				{'A','A','A','A'},				{'D','D','E','E'},				{'G','G','G','G'}
				}
		};

////////////////////////////////////////testing///////////////////////////////////////
	
	public static void main(String[] args){
		
		// 16 bases give five codons, AAT TGC GGC TGA CTC, and the last T is dropped, so this
		// prints NCGOL.
		String test = "AATTGCGGCTGACTCT";
		char[] temp = test.toCharArray();
		int[] t = convertToIntArray(temp);
		
		char[] aminos = dnaToAmino(t);
		String result = new String(aminos);
		System.out.println(result);
		
	}
	
	/**
	 * Convert a nucleotide sequence into an amino acid sequence.
	 * @param sequence The sequence to be converted, as a string.
	 * @return The translated sequence, as a char array.
	 * @throws IllegalArgumentException if the sequence contains illegal characters.
	 */
	public static char[] dnaToAmino(String sequence){return dnaToAmino(sequence.toCharArray());}
	
	/**
	 * Convert a nucleotide sequence into an amino acid sequence.
	 * @param sequence The sequence to be converted, as a char array.
	 * @return The translated sequence, as a char array.
	 * @throws IllegalArgumentException if the sequence contains illegal characters.
	 */
	public static char[] dnaToAmino(char[] sequence){return dnaToAmino(convertToIntArray(sequence));}
	
	/**
	 * Method that converts an integer array of sequence bases to an amino acid sequence, codon by codon,
	 * using the codon table. Trailing bases that do not form a full codon are ignored.
	 * @param sequence The sequence to be converted, as an integer array.
	 * @return The translated sequence, as a character array.
	 */
	private static char[] dnaToAmino(int[] sequence){
		
		int length = sequence.length;
		// Integer division drops a partial codon, so 7 bases give 2 amino acids.
		char[] result = new char[length/3];
				
		// The i+2<length test guarantees that all three bases of a codon exist before they are
		// read.
		for(int i=0; i<length && i+2<length; i=i+3){
			int N1 = sequence[i];
			int N2 = sequence[i+1];
			int N3 = sequence[i+2];
		
			// A value outside 0..3 would throw ArrayIndexOutOfBoundsException. The public
			// overloads only pass output from convertToIntArray.
			char res = AMINOACIDS[N1][N2][N3];
			result[i/3] = res;
		}
		
		return result;
	}
	
	/**
	 * Method that converts a character array to an integer array, using the numbering of the codon table
	 * (T/U=0, C=1, A=2, G=3). 
	 * @param array The input char array
	 * @return The converted array
	 * @throws IllegalArgumentException if the array contains illegal characters.
	 */
	public static int[] convertToIntArray(char[] array) throws IllegalArgumentException{
		
		// An empty array gives an empty result, and so an empty translation.
		int[] result = new int[array.length];
		int teller=0;
		for(int i=0; i<array.length; i++){
			switch(array[i]){
			case 'A': result[i]=A;break;
			case 'T':
			case 'U': result[i]=U;break;
			case 'C': result[i]=C;break;
			case 'G': result[i]=G;break;
			case 'a': result[i]=A;break;
			case 't':
			case 'u': result[i]=U;break;
			case 'c': result[i]=C;break;
			case 'g': result[i]=G;break;
			default : teller++;		//count illegal characters, reported after the loop
			}
		}
		// One bad character, such as N or a space, rejects the whole array, and the exception
		// carries no message or position.
		if(teller>0){
			throw new IllegalArgumentException(); 
		}
		return result;
	}

}

/*
 * Translates a nucleotide string into single-letter amino-acid codes by looking up three-letter
 * codons in a fixed table that the constructor builds once. makeConversion moves through the input
 * one base at a time, so the codons overlap and each output position describes the codon that
 * starts at the same input position. It then pads the end with X. setOptions only tests whether
 * the first argument selects this conversion, and the two alphabet methods report the symbols the
 * output may contain.
 */
package util.conversions.implementations;

import java.util.HashMap;
import java.util.Map;

import util.conversions.Conversion;

/**
 * A conversion for a DNA sequence 
 * into an amino acid alphabet 
 * represented by capital letters.
 *
 */
public class DNA_AA_Conversion implements Conversion {
	
	/**
	 * Returned by getName; it differs from the shorter key that setOptions compares against
	 * getParamName.
	 */
	public final static String name= "DNA_AMINOACID_CONVERSION";
	
	/**
	 * Codon -> Single-letter aminoacid encoding
	 */
	private Map<String,Character> map; 
	
	/**
	 * Codon -> Fullname aminoacid encoding
	 */
	private Map<String,String> full_map;
	
	/**
	 * Fills both tables with the same 64 DNA codons, so any key in one table is also in the other.
	 * Keys use T, never U, and the three stop codons map to the period character.
	 */
	public DNA_AA_Conversion()
	{
		map = new HashMap<String, Character>();
		full_map = new HashMap<String, String>();
		
		// K lys, N asn, R arg, S ser, T thr, I ile, M met
		// Q gln, H his, P pro, L leu, E gLu, D asp, A ala
		// G gly, V val, Y tyr, W trp, C cys, F phe
		map.put("AAA", 'K'); full_map.put("AAA", "Lysine");
		map.put("AAG", 'K'); full_map.put("AAG", "Lysine");
		map.put("AAC", 'N'); full_map.put("AAC", "Asparagine");
		map.put("AAT", 'N'); full_map.put("AAT", "Asparagine");
		map.put("AGA", 'R'); full_map.put("AGA", "Arginine");
		map.put("AGG", 'R'); full_map.put("AGG", "Arginine");
		map.put("AGC", 'S'); full_map.put("AGC", "Serine");
		map.put("AGT", 'S'); full_map.put("AGT", "Serine");
		map.put("ACA", 'T'); full_map.put("ACA", "Threonine");
		map.put("ACG", 'T'); full_map.put("ACG", "Threonine");
		map.put("ACC", 'T'); full_map.put("ACC", "Threonine");
		map.put("ACT", 'T'); full_map.put("ACT", "Threonine");
		map.put("ATA", 'I'); full_map.put("ATA", "Isoleucine");
		map.put("ATG", 'M'); full_map.put("ATG", "Methionine");
		map.put("ATC", 'I'); full_map.put("ATC", "Isoleucine");
		map.put("ATT", 'I'); full_map.put("ATT", "Isoleucine");
		map.put("GAA", 'E'); full_map.put("GAA", "Glutamic acid");
		map.put("GAG", 'E'); full_map.put("GAG", "Glutamic acid");
		map.put("GAC", 'D'); full_map.put("GAC", "Aspartic acid");
		map.put("GAT", 'D'); full_map.put("GAT", "Aspartic acid");
		map.put("GGA", 'G'); full_map.put("GGA", "Glycine");
		map.put("GGG", 'G'); full_map.put("GGG", "Glycine");
		map.put("GGC", 'G'); full_map.put("GGC", "Glycine");
		map.put("GGT", 'G'); full_map.put("GGT", "Glycine");
		map.put("GCA", 'A'); full_map.put("GCA", "Alanine");
		map.put("GCG", 'A'); full_map.put("GCG", "Alanine");
		map.put("GCC", 'A'); full_map.put("GCC", "Alanine");
		map.put("GCT", 'A'); full_map.put("GCT", "Alanine");
		map.put("GTA", 'V'); full_map.put("GTA", "Valine");
		map.put("GTG", 'V'); full_map.put("GTG", "Valine");
		map.put("GTC", 'V'); full_map.put("GTC", "Valine");
		map.put("GTT", 'V'); full_map.put("GTT", "Valine");
		map.put("CAA", 'Q'); full_map.put("CAA", "Glutamine");
		map.put("CAG", 'Q'); full_map.put("CAG", "Glutamine");
		map.put("CAC", 'H'); full_map.put("CAC", "Histidine");
		map.put("CAT", 'H'); full_map.put("CAT", "Histidine");
		map.put("CGA", 'R'); full_map.put("CGA", "Arginine");
		map.put("CGG", 'R'); full_map.put("CGG", "Arginine");
		map.put("CGC", 'R'); full_map.put("CGC", "Arginine");
		map.put("CGT", 'R'); full_map.put("CGT", "Arginine");
		map.put("CCA", 'P'); full_map.put("CCA", "Proline");
		map.put("CCG", 'P'); full_map.put("CCG", "Proline");
		map.put("CCC", 'P'); full_map.put("CCC", "Proline");
		map.put("CCT", 'P'); full_map.put("CCT", "Proline");
		map.put("CTA", 'L'); full_map.put("CTA", "Leucine");
		map.put("CTG", 'L'); full_map.put("CTG", "Leucine");
		map.put("CTC", 'L'); full_map.put("CTC", "Leucine");
		map.put("CTT", 'L'); full_map.put("CTT", "Leucine");
		map.put("TAA", '.'); full_map.put("TAA", "Stop");
		map.put("TAG", '.'); full_map.put("TAG", "Stop");
		map.put("TAC", 'Y'); full_map.put("TAC", "Tyrosine");
		map.put("TAT", 'Y'); full_map.put("TAT", "Tyrosine");
		map.put("TGA", '.'); full_map.put("TGA", "Stop");
		map.put("TGG", 'W'); full_map.put("TGG", "Tryptophan");
		map.put("TGC", 'C'); full_map.put("TGC", "Cysteine");
		map.put("TGT", 'C'); full_map.put("TGT", "Cysteine");
		map.put("TCA", 'S'); full_map.put("TCA", "Serine");
		map.put("TCG", 'S'); full_map.put("TCG", "Serine");
		map.put("TCC", 'S'); full_map.put("TCC", "Serine");
		map.put("TCT", 'S'); full_map.put("TCT", "Serine");
		map.put("TTA", 'L'); full_map.put("TTA", "Leucine");
		map.put("TTG", 'L'); full_map.put("TTG", "Leucine");
		map.put("TTC", 'F'); full_map.put("TTC", "Phenylalanine");
		map.put("TTT", 'F'); full_map.put("TTT", "Phenylalanine");
	}
	
	public String getName() {
		return name;
	}

	public String makeConversion(String s) {
		// Upper-casing lets lower-case input match the upper-case codon keys; a U base still
		// matches no key and yields X.
		s = s.toUpperCase();
		StringBuffer result = new StringBuffer();
		
		// The window advances by one base, not three, so codons overlap and the loop runs length
		// minus 2 times; it does nothing for inputs shorter than three. Example: "atgaa" reads
		// ATG→M, TGA→'.', GAA→E.
		for (int i=0;i<s.length()-2;i++)
		{
			String sub = s.substring(i, i+3);
			// A codon with any character outside A, C, G and T misses the table and is written as
			// X.
			Character t = map.get(sub);
			if (t!=null)
				result.append(t);
			else
				result.append('X');
		}
		
		// The two trailing X's make the result as long as the input whenever the input has at
		// least three bases, so "atgaa" becomes "M.EXX". Shorter inputs still return "XX".
		result.append('X');
		result.append('X');
		return result.toString();
	}

	public boolean setOptions(String[] args) {
		// Compares case-insensitively and changes no state; only the first element is read, and an
		// empty array throws ArrayIndexOutOfBoundsException.
		if (args[0].toUpperCase().equals(getParamName()))
			return true;
		return false;
	}

	public String getParamName() {
		return "DNA_AA";
	}

	public int getNumberOfDifferentCharacters() {
		return 24;
	}

	public char[] getDifferentCharacters() {
		// Lists 24 symbols, matching getNumberOfDifferentCharacters; the period stands for the
		// stop codons produced by the table.
		char[] result = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'V', 'W', 'X', 'Y', 'Z', '.'};
		return result;
	}
	
}

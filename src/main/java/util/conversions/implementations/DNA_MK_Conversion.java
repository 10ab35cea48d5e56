/*
 * Collapses each nucleotide into a two-letter alphabet, writing one output character per input
 * base: A and C become M, and G, T or U become K.
 */
package util.conversions.implementations;

import util.conversions.Conversion;

/**
 * Conversion from [AUGC] to [MK]
 *
 */
public class DNA_MK_Conversion implements Conversion {

	public static final String name = "DNA_AMINO_KETO_CONVERSION";
	
	public String getName() {
		return name;
	}

	public String makeConversion(String sequence) {
		sequence = sequence.toUpperCase();
		char[] res = new char[sequence.length()];
		for (int i=0;i<sequence.length();i++)
		{
			char t = sequence.charAt(i);
			switch (t)
			{
				case 'A':
				case 'C':
					res[i] = 'M';
					break;
				case 'T':
				case 'U':
				case 'G':
					res[i] = 'K';
					break;
				// Any other character becomes N, so the output is always as long as the input;
				// "acgu" gives "MMKK".
				default:
					res[i] = 'N';
					break;
			}
		}
		return new String(res);
	}

	/**
	 * Only the first option is read, compared case-insensitively with "DNA_MK".
	 */
	public boolean setOptions(String[] options) {
		if (options[0].toUpperCase().equals(getParamName()))
			return true;
		return false;
	}

	public String getParamName() {
		return "DNA_MK";
	}

	public int getNumberOfDifferentCharacters() {
		return 2;
	}

	public char[] getDifferentCharacters() {
		char[] result = {'M', 'K'};
		return result;
	}

}

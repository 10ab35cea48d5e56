/*
 * Collapses each nucleotide into R for A and G or Y for C, T and U, writing one output character
 * per input base.
 */
package util.conversions.implementations;

import util.conversions.Conversion;

/**
 * Conversion from [AUGC] to [RY] 
 */
public class DNA_RY_Conversion implements Conversion {

	public static final String name = "DNA_PYRIMIDINE_PURINE_CONVERSION";
	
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
				case 'C':
				case 'T':
				case 'U':
					res[i] = 'Y';
					break;
				case 'A':
				case 'G':
					res[i] = 'R';
					break;
				// Other characters become N, which keeps the output as long as the input; "acgu"
				// gives "RYRY".
				default:
					res[i] = 'N';
					break;
			}
		}
		return new String(res);
	}

	/**
	 * Only the first option is read, compared case-insensitively with "DNA_RY"; an empty array
	 * throws.
	 */
	public boolean setOptions(String[] options) {
		if (options[0].toUpperCase().equals(getParamName()))
			return true;
		return false;
	}

	public String getParamName() {
		return "DNA_RY";
	}

	public int getNumberOfDifferentCharacters() {
		return 2;
	}

	public char[] getDifferentCharacters() {
		char[] result = {'R', 'Y'};
		return result;
	}

}

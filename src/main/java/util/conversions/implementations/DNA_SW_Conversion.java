/*
 * Reduces a nucleotide string to two classes after upper-casing it: W for A, T and U, and S for C
 * and G; any other character becomes N, which getDifferentCharacters does not list.
 */
package util.conversions.implementations;

import util.conversions.Conversion;

public class DNA_SW_Conversion implements Conversion {
	public static final String name="DNA_STRONG_WEAK_CONVERSION";
	
	public String getName() {
		return name;
	}

	public String makeConversion(String sequence) {
		sequence=sequence.toUpperCase();
		char[] res=new char[sequence.length()];
		for (int i=0; i<sequence.length(); i++) {
			char t=sequence.charAt(i);
			switch (t) {
				case 'A' : case 'T' :
				case 'U' : res[i]='W'; break;
				
				case 'C' : case 'G' : res[i]='S'; break;
				
				default : res[i]='N'; break;
			}
		}
		return new String(res);
	}

	public boolean setOptions(String[] options) {
		// Only the first token is checked, ignoring case.
		if (options[0].toUpperCase().equals("DNA_SW")) return true;
		else return false;
	}

	public String getParamName() {
		return "DNA_SW";
	}

	public int getNumberOfDifferentCharacters() {
		return 2;
	}

	public char[] getDifferentCharacters() {
		char[] result=new char[]{'S','W'};
		return result;
	}

}

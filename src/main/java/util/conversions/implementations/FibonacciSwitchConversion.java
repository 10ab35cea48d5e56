/*
 * Reorders a string around its centre character: walking outwards, the two characters at distance
 * d swap sides when d is in the fixed Fibonacci table and stay put otherwise. For 'ABCDEFGHI',
 * distances 1 to 3 swap and 4 does not, giving 'AHGFEDCBI'.
 */
package util.conversions.implementations;

import util.conversions.Conversion;

public class FibonacciSwitchConversion implements Conversion {
	

	public String getName() {
		return "FIBONACCI_CONVERSION";
	}

	public String makeConversion(String s) {
		int[] fibonacci=new int[]{1,2,3,5,8,13,21,34,55,89};
		StringBuffer resUp=new StringBuffer();
		StringBuffer resDown=new StringBuffer();
		
		int splicesite=(s.length()/2);
				
		int fib_index=0;
		resDown.append(s.charAt(splicesite));
		int stop=0;
		if (s.length()%2!=0) {
			stop=s.length()/2;
		} else stop=s.length()/2-1;
		
		// at Fibonacci distances from the centre the two sides are swapped
		for (int i=1; i<=stop; i++) {
			int fib_num=fibonacci[fib_index];
			if (fib_num==i) {
				resDown.append(s.charAt(splicesite-i));
				resUp.append(s.charAt(splicesite+i));
				// After 89 the index stays put, so no larger distance swaps.
				if (fib_index!=fibonacci.length-1) fib_index++; 
				
			} else {
				resDown.append(s.charAt(splicesite+i));
				resUp.append(s.charAt(splicesite-i));
			}
		}
		
		// For even lengths the first character has no partner within stop and is added here; it
		// ends up first after the reversal.
		if (s.length()%2==0)
		resUp.append(s.charAt(0));
	
		resUp=resUp.reverse();
		
		resUp=resUp.append(resDown);
		
		return resUp.toString();
	}

	public boolean setOptions(String[] args) {
		if (args[0].toUpperCase().equals("FIBONACCI")) {
			return true;
		} else return false;
	}

	public String getParamName() {
		return "FIBONACCI";
	}

	public int getNumberOfDifferentCharacters() {
		return 4;
	}

	public char[] getDifferentCharacters() {
		char[] result=new char[]{'A','C','G','T'};
		return result;
	}

	public static void main(String[] args) {
		String sequence="ACAGATTAGACATGAGCATAGCGCGCGGATCTAGATATATATATATAGCGCGGATATCGAGAGCTAGAGCTA";
		FibonacciSwitchConversion conv=new FibonacciSwitchConversion();
		String res=conv.makeConversion(sequence);
		
		System.out.println(sequence.length());
		System.out.println(sequence);
		System.out.println(res);
	}
	
	
}

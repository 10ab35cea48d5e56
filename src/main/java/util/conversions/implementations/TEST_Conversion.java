/*
 * Smooths a nucleotide string by replacing each base from the third to the third-from-last with
 * the most frequent base in the five-character window centred on it, or with an ambiguity letter
 * when the two top counts tie. The first two and last two characters are copied unchanged.
 * makeConversion passes to makeConversion2, which counts bases per window and hands the counts to
 * getAppropiateChar, which reorders them with sort. makeConversion1 is a separate marker that
 * emits '|' or '.' for each position from a seven-character window.
 */
package util.conversions.implementations;

import util.conversions.Conversion;

public class TEST_Conversion implements Conversion {

	public static final String name = "TEST_CONVERSION";
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public String makeConversion(String s) {
		return makeConversion2(s);
	}
	
	public String makeConversion2(String s)
	{
		//turn to uppercase
		s = s.toUpperCase();
		// Input needs at least two characters or charAt throws; from four characters on, the
		// output is as long as the input.
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(s.charAt(0));
		buffer.append(s.charAt(1));
		
		for(int i=2; i<s.length()-2; i++)
		{
			//select substring
			String sub = s.substring(i-2, i+3);
			
			int a_count = 0;
			int c_count = 0;
			int g_count = 0;
			int t_count = 0;
			
			for(int j=0; j<sub.length(); j++)
			{
				char c = sub.charAt(j);
				
				// Characters other than A, C, G and T are not counted, so a window with none of
				// them has four zero counts and takes the tie path.
				switch(c)
				{
				case 'A':
					a_count++;
					break;
				case 'C':
					c_count++;
					break;
				case 'G':
					g_count++;
					break;
				case 'T':
					t_count++;
					break;
				}
			}
			
			//create array with counts and chars
			int[] res = new int[]{a_count, c_count, g_count, t_count};
			// Both arrays are built fresh for each window because sort reorders them in place.
			char[] nuc = new char[]{'A','C','G','T'};
			
			char result = getAppropiateChar(res, nuc);
			
			buffer.append(result);	
		}
		
		buffer.append(s.charAt(s.length()-2));
		buffer.append(s.charAt(s.length()-1));
		
		return buffer.toString();
	}
	
	public char getAppropiateChar(int[] counts, char[] nucs)
	{
		char res = 'N';
		sort(counts, nucs);
		
		// Only the two largest counts are compared, so a three- or four-way tie is also settled by
		// the first two bases after sorting.
		if(counts[0] == counts[1])
		{
			// The sum of the two character codes picks the ambiguity letter; the sum is the same
			// whichever order the pair is in, and any other sum gives 'N'.
			int sum = nucs[0]+nucs[1];
			
			if(sum == 136)
				return 'R';
			else if(sum == 151)
				return 'Y';
			else if(sum == 132)
				return 'M';
			else if(sum == 155)
				return 'K';
			else if(sum == 138)
				return 'S';
			else if(sum == 149)
				return 'W';
			else
				return res;
		}
		else
		{
			return nucs[0];
		}
	}
	
	/**
	 * Descending exchange sort that keeps counts and nucs paired by swapping both at the same
	 * indices; equal counts are never swapped, so tied bases keep their A, C, G, T order.
	 */
	public void sort(int[] counts, char[] nucs)
	{
		for(int i=0; i<counts.length; i++)
		{
			for(int j=i+1; j<counts.length; j++)
			{
				if(counts[i] < counts[j])
				{
					int temp = counts[i];
					counts[i] = counts[j];
					counts[j] = temp;
					
					char t = nucs[i];
					nucs[i] = nucs[j];
					nucs[j] = t;
				}
			}
		}
	}
	
	@Override
	public int getNumberOfDifferentCharacters() {
		
		return 10;
	}

	@Override
	public char[] getDifferentCharacters() {
		
		char[] t = new char[]{'A','C','G','T','R','Y','M','K','S','W'};
		
		return t;
	}
	
	/**
	 * Marks with '|' each position whose character occurs at least three times in the
	 * seven-character window around it, itself included; for example the centre 'A' of "AATACGA"
	 * occurs four times. The three positions at each end become '.'.
	 */
	public String makeConversion1(String s)
	{
		//to uppercase
		s = s.toUpperCase();
		StringBuffer t = new StringBuffer();
		
		t.append('.');
		t.append('.');
		t.append('.');
		
		for(int i=3; i< s.length()-3; i++)
		{
			//make substring
			String sub = s.substring(i-3, i+4);
			char mid = s.charAt(i);
			
			char x = getCount(sub, mid);
			
			t.append(x);
		}
		
		t.append('.');
		t.append('.');
		t.append('.');
		
		return t.toString();
	}
	
	public char getCount(String s, char mid)
	{
		char result = '.';
		int count = 0;
		
		for(int i=0; i<s.length(); i++)
		{
			char test = s.charAt(i);
			
			if(test == mid)
				count++;
		}
		
		if(count >= 3)
			result = '|';
		else
			result = '.';
		
		return result;
	}
	
	@Override
	public boolean setOptions(String[] args) {
		// Accepts only a first argument equal to TEST_1, ignoring case, and changes no state; an
		// empty array throws.
		if(args[0].toUpperCase().equals("TEST_1"))
			return true;
		else
			return false;
	}

	@Override
	public String getParamName() {
		return "TEST_1";
	}	
	
	public static void main(String[] args)
	{
		TEST_Conversion test = new TEST_Conversion();
		String sequence = "CCCTTTTATAATCATTTCTTGCTCTGTTTCTTTGTGAATGTGTTTGTAATTGTGACTCTTATGCAGGTCCTGACAGG";
		
		String s = test.makeConversion(sequence);
		
		System.out.println(sequence);
		System.out.println(s);
	}
}

/*
 * Reorders a string outward from its middle: the middle character comes first, then, for each step
 * outward, the two characters at that distance on either side. They are taken left before right
 * when clockwise and right before left otherwise. setOptions sets the clockwise flag that
 * makeConversion and getParamName read, so it must run first to get the counter-clockwise order.
 */
package util.conversions.implementations;

import util.conversions.Conversion;

public class Test_2_Conversion implements Conversion {

	private boolean clockwise = true;
	
	@Override
	public String getName() {
		return "TEST_2_CONVERSION";
	}

	@Override
	public String makeConversion(String s) {
		//get splicesite
		int splicesite = s.length()/2;
		
		//setup stringbuffer
		StringBuffer result = new StringBuffer();
		
		//add first element
		result.append(s.charAt(splicesite));
		
		// For "ABCDE" the middle index is 2 and the clockwise output is "CBDAE"; for "ABCD" it is
		// "CBD" plus the leftover 'A', giving "CBDA". An empty string throws.
		int start = 1;
		int stop = s.length()/2;
		
		// For odd lengths both sides of the middle hold the same number of characters, so one more
		// step is needed; for even lengths the right side is one shorter, which leaves index 0 to
		// be appended at the end.
		if(s.length()%2 != 0)
			stop++;
		
		for(int i=start; i<stop; i++)
		{
			if(clockwise)
			{
				//add first 
				result.append(s.charAt(splicesite-i));
				//add second
				result.append(s.charAt(splicesite+i));
			}
			else
			{
				//add first 
				result.append(s.charAt(splicesite+i));
				//add second
				result.append(s.charAt(splicesite-i));
			}
		}
		
		//if even, the first character is still missing, add it at last position
		
		if(s.length()%2 == 0)
		{	
			result.append(s.charAt(0));
		}
		
		return result.toString();
	}

	@Override
	public boolean setOptions(String[] args) {
		// Returns false without changing clockwise unless there are exactly two arguments: the
		// first TEST2 and the second one of the two direction words, all ignoring case.
		if(args.length != 2)
			return false;
		
		if(!args[0].toUpperCase().equals("TEST2"))
			return false;
		
		String t = args[1].toUpperCase();
		
		if(t.equals("CLOCK_WISE"))
			clockwise = true;
		else if(t.equals("COUNTER_CLOCK_WISE"))
			clockwise = false;
		else
			return false;
		
		return true;
	}

	@Override
	public String getParamName() {
		// with its option, as setOptions reads it
		return "TEST2 "+(clockwise ? "CLOCK_WISE" : "COUNTER_CLOCK_WISE");
	}

	@Override
	public int getNumberOfDifferentCharacters() {
		return 4;
	}

	@Override
	public char[] getDifferentCharacters() {
		
		char[] res = new char[]{'A','C','G','T'};
		
		return res;
	}
	
	public static void main(String[] args)
	{
		Conversion t = new Test_2_Conversion();
		
		String seq = "AACAGCTAGCTAGGATCGAGAGGACTTATAAGGCT";
		
		String res = t.makeConversion(seq);
		
		System.out.println(seq.length());
		System.out.println(seq);
		System.out.println(res);
	}
}

/*
 * Turns a nucleotide string into one letter per position that encodes both the base and its
 * structure character. setOptions builds the inner structure conversion from its own options
 * through ConversionUtils and fills mapping from each base A, C, G, T paired with each structure
 * character; makeConversion runs the inner conversion and looks each pair up. mapping starts empty
 * and only setOptions fills it, so before that call every position becomes '#'.
 */
package util.conversions.implementations;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import util.conversions.Conversion;
import util.conversions.ConversionUtils;

public class DNA_SS_Extension_Conversion implements Conversion {


	private int length=3;
	private String GT_COMMAND="WITH_WOBBLE"; 
	
	private Conversion conv=new DNA_SS2_Conversion();
	private char[] dna_array=new char[]{'A','C','G','T'};
	private char[] full_array=new char[]{'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'};
	
	private Map<String, Character> mapping=new HashMap<String,Character>();
	
	/**
	 * Reads the named file and prints any line whose DNA_SS conversion comes back null or with a
	 * different length.
	 */
	public static void main(String[] args) {
		
		try {
			BufferedReader reader=new BufferedReader(new FileReader(new File(args[0])));
			
			String[] normalConversion=new String("DNA_SS 5 WITH_PN NO_WOBBLE WITH_SNRNP").split(" ");
			Conversion ss_conversion=ConversionUtils.parseConversionFromString(normalConversion);
			
			
			String s=reader.readLine();
			while (s!=null) {
				
				String temp=ss_conversion.makeConversion(s);
				if (temp==null||temp.length()!=s.length()) {
					System.out.println(s);
					System.out.println(temp);
				}
				
				s=reader.readLine();
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
	
	public String getName() {
		return "DNA_SS_EXTENSION_CONVERSION";
	}
	
	public String getParamName() {
		// with its options, as setOptions reads them
		return "DNA_SS_X "+length+" "+GT_COMMAND;
	}
	
	public String makeConversion(String s) {
		if (s==null) return null;
		String ss_string=conv.makeConversion(s);
		// Positions are paired one to one, so a structure of another length gives null.
		if (s.length()!=ss_string.length()) return null;
		
		StringBuffer buff=new StringBuffer();
		for (int i=0; i<s.length(); i++) {
			char s_c=s.charAt(i);
			char ss_c=ss_string.charAt(i);
			String t=(s_c+""+ss_c);
			Character res=mapping.get(t);
			// Pairs outside the table, such as U or lower-case letters, become '#'.
			if (res!=null) buff.append(res);
			else buff.append('#');
		}
		
		return buff.toString();
	}

	public boolean setOptions(String[] args) {
		if (args==null) return false;
		if (args.length!=3) return false;
		
		if (!args[0].equals("DNA_SS_X"))return false;
		try {
			int le=Integer.parseInt(args[1]);
			this.length=le;
			
			String t=args[2].toUpperCase().trim();
			if (t.equals("WITH_WOBBLE")) {
				GT_COMMAND=t;
			} else if (t.equals("NO_WOBBLE")) {
				GT_COMMAND=t;
			} else return false;
		} catch (Exception exc) {
			return false;
		}
		
		String[] normalConversion=new String("DNA_SS2 "+length+ " WITH_PN "+GT_COMMAND+" NO_SNRNP").split(" ");
		conv=ConversionUtils.parseConversionFromString(normalConversion);
		char[] ss_array=conv.getDifferentCharacters();
		
		// each nucleotide / structure character pair maps to its own letter
		mapping=new HashMap<String, Character>();
		for (int i=0; i<dna_array.length; i++) {
			for (int j=0; j<ss_array.length; j++) {
				String t=dna_array[i]+""+ss_array[j];
				// The letter index is i times the structure alphabet size plus j; with three
				// structure characters, C with the third one gives 1*3+2 = 5, letter F.
				mapping.put(t, full_array[(i*ss_array.length+j)]);
			}
		}
		
		return true;
	}

	public int getNumberOfDifferentCharacters() {
		return mapping.keySet().size();
	}

	/**
	 * Returns the first base-count times structure-count letters, the same ones setOptions put in
	 * mapping.
	 */
	public char[] getDifferentCharacters() {
		int length1=dna_array.length;
		int length2=conv.getNumberOfDifferentCharacters();
		
		int total=length1*length2;
		
		char[] result=new char[total];
		for (int i=0; i<total; i++) {
			result[i]=full_array[i];
		}
		return result;
	}

}

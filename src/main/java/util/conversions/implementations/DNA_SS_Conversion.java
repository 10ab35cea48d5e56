/*
 * Predicts a simple secondary structure for a nucleotide string and writes it as '(' and ')' for
 * paired bases and '.' for unpaired ones. makeConversion scans left to right, keeping unpaired
 * bases in a list. At each position, try_binding looks for the longest stretch starting there
 * whose reverse pairs, by doesMatch, with a continuous stretch of that list, and both stretches
 * are marked as a stem. With WITH_SNRNA, windows close to a fixed 12-letter motif are cut out
 * before the scan and put back as dots afterwards through the shared snrna_list. setOptions reads
 * the flags; main converts a demo sequence or a file line by line.
 */
package util.conversions.implementations;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.conversions.Conversion;

public class DNA_SS_Conversion implements Conversion {

	
	/**
	 * Shortest stem that counts as a pairing, and also the length below which makeConversion
	 * returns its input unchanged; set by setOptions.
	 */
	private int minimum_length=3;
	/**
	 * Number of list entries that must stay between a candidate stem and the top of the unpaired
	 * list; try_binding starts its search that far down.
	 */
	private int minimum_loop_length=3; // with minimum loop length X >= 3
	/**
	 * When false, every unpaired base inside a newly formed loop is dropped from the list, so
	 * later bases cannot pair across the stem.
	 */
	private boolean WITH_PSEUDO_KNOTS=true;
	private boolean WITH_WOBBLE_GT=true; // generic = G-T pairs are bonded.
	private boolean WITH_SNRNA=false;
	/**
	 * Windows cut out by remove_snrna_bindingsites, in pre-removal coordinates and ascending
	 * order; mergeFinal reads and then empties it, so the two must run as a pair within one
	 * makeConversion call.
	 */
	private List<LocationStretch> snrna_list=new ArrayList<LocationStretch>();
	
	/**
	 * Only gates the output of printList2.
	 */
	private boolean DEBUG=false;
	
	
	/**
	 * Holds the two bases of one bracket pair found by testStructure.
	 */
	private class DoubleChar {
		public char a=' ';
		public char b=' ';
		
		public DoubleChar(char c, char d) {
			a=c;
			b=d;
		}
	}
		
	
	/**
	 * Counts brackets, then repeatedly takes an innermost pair, replaces both brackets with dots
	 * and records the two bases, so nested pairs become innermost in turn; for '((..))' the pair
	 * at 1 and 4 goes first, then 0 and 5. Each recorded pair is then passed to doesMatch.
	 */
	public void testStructure(String sequence, String secSequence) {
		if (sequence==null||secSequence==null||sequence.length()!=secSequence.length()) {
			System.out.println("Sequences are null or length is not equal ");
			return;
		} else {
			System.out.println(sequence.length());
			
		}
		List<DoubleChar> testList=new ArrayList<DoubleChar>();
		List<Character> seqList=new ArrayList<Character>();
		List<Character> ssList=new ArrayList<Character>();
		for (int i=0; i<secSequence.length(); i++) {
			seqList.add(sequence.charAt(i));
			ssList.add(secSequence.charAt(i));
		}
		
		int openBrackets=0;
		int closeBrackets=0;
		
		for (int i=0; i<ssList.size(); i++) {
			char c=ssList.get(i);
			if (c=='(') openBrackets++;
			else if (c==')') closeBrackets++;
		}
		System.out.println("Open brackets : "+openBrackets);
		System.out.println("Close brackets : "+closeBrackets);
		
		
		
		// Matches an open bracket, one or more dots and a close bracket, that is, a pair with
		// nothing nested inside.
		Pattern p=Pattern.compile("\\(\\.+\\)");
		Matcher m=p.matcher(this.toString(ssList));
		
		while (m.find()) {
			int start=m.start();
			
			int end=m.end()-1;
			
			ssList.set(start, '.');
			ssList.set(end, '.');
			
			
			DoubleChar t=new DoubleChar(sequence.charAt(start), sequence.charAt(end)) ; 
			
			testList.add(t);
			// The matcher is rebuilt from the changed list because the old one still reads the
			// string as it was before the replacement.
			m=p.matcher(this.toString(ssList));
		}
		openBrackets=0;
		closeBrackets=0;
		
		for (int i=0; i<ssList.size(); i++) {
			char c=ssList.get(i);
			if (c=='(') openBrackets++;
			else if (c==')') closeBrackets++;
		}
		
		
		for (int i=0; i<testList.size(); i++) {
			DoubleChar dc=testList.get(i);
			char c1=dc.a;
			char c2=dc.b;
			
			doesMatch(c1,c2);
			
		} 
		
	}
	
	private String toString(List<Character> chars) {
		StringBuffer res=new StringBuffer();
		for (int i=0; i<chars.size(); i++) {
		  res.append(chars.get(i));	
		}
		return res.toString();
	}
	/**
	 * Without an argument it converts a built-in sequence and checks the result; otherwise it
	 * reads the named file and writes one structure per line to the same path with '.ss' appended.
	 */
	public static void main(String[] args) {
		if (args.length==0||args[0]==null) {
			DNA_SS_Conversion conv=new DNA_SS_Conversion();
			String sequence1="AGAAAAAGCCAGCUCCUGCUAAGUCCAAGGCUGUCUCUGAGACUAGCGAUGAGCUCGCCAAGUGGUAUGGUAUGUGUCUUCUAAAUCCCUUUUAUAAUCAUUUCUUGCUCUGUUUCUUUGUGAAUGUGUUUGUAAUUGUGACUCUUAUGCAGGUCCUGACAGGAGAAUUUUCUUGCCUGAUGGUCUUUUGGAUAGAUCAGAGAUCCCAGAGUACUUAAACGGUGAAGUUGCUGGAGAGUAAGACACUUUUUCAUGUCUCUCUUUGUAUGUAUGCCUACUUUUGGAUUCUGUGCUUAAGGUUU";
			String ss_seq=conv.makeConversion(sequence1);
			
			System.out.println(sequence1);
			System.out.println(ss_seq);
			conv.testStructure(sequence1, ss_seq);
			return; 
		}
		try {
			DNA_SS_Conversion conv=new DNA_SS_Conversion();
			File file=new File(args[0]);
			File outFile=new File(args[0]+".ss");
			BufferedReader reader=new BufferedReader(new FileReader(file));
			BufferedWriter writer=new BufferedWriter(new FileWriter(outFile));
			
			String s=reader.readLine();
			while (s!=null) {
				// Keeps only the first tab- or space-separated token of each line.
				s=s.split("\t+")[0];
				s=s.split(" +")[0];
				
				s=s.trim();
				// Header lines starting with '>' and sequences containing N are skipped, so the
				// output has no line for them.
				if (s.startsWith(">")) {
					s=reader.readLine();
					continue;
				} else if (s.contains("N")) {
					s=reader.readLine();
					continue;
				}
				
				String temp=conv.makeConversion(s);
				writer.write(temp+"\n");
				s=reader.readLine();
			}
			
			reader.close();
			writer.close();
			
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	public String getName() {
		return "DNA_SS_CONVERSION";
	}
	
	public String getParamName() {
		// with its options, as setOptions reads them
		return "DNA_SS "+minimum_length+" "+(WITH_PSEUDO_KNOTS ? "WITH_PN" : "NO_PN")+" "+(WITH_WOBBLE_GT ? "WITH_WOBBLE" : "NO_WOBBLE")+" "+(WITH_SNRNA ? "WITH_SNRNP" : "NO_SNRNP");
	}

	/**
	 * Accepts a 12-letter window whose edit distance to the motif is at most 7 substitutions,
	 * insertions or deletions.
	 */
	private boolean try_snrna1_binding(String s) {
		if (s.length()!=12) return false;
		String snRNA1="CCAGGTAAGTAT"; // 5'-CCAGG TAAGT AT-3' (snRNA1)
		
		int distance=LD(snRNA1, s);
		if (distance>7) return false;
		else return true;
	}
	
	private int minimum(int a, int b, int c) {
		int min=a;
		if (b<min) min=b;
		if (c<min) min=c;
		return min;
	}
	
	/**
	 * Levenshtein distance by dynamic programming: d[i][j] is the distance between the first i
	 * letters of s and the first j of t, built from deletion, insertion and substitution, each
	 * costing 1; an empty string gives the other's length.
	 */
	private int LD(String s, String t) {
		int d[][]; // matrix
		int n; // length of s
		int m; // length of t
		int i; // iterates through s
		int j; // iterates through t
		char s_i; // ith character of s
		char t_j; // jth character of t
		int cost; // cost
		// Step 1
		
		n = s.length ();
		m = t.length ();
		
		if (n == 0) return m;
		if (m == 0) return n;
		d = new int[n+1][m+1];
		
		// Step 2
		for (i = 0; i <= n; i++) d[i][0] = i;
		for (j = 0; j <= m; j++) d[0][j] = j;
		
		// Step 3
		for (i = 1; i <= n; i++) {
			s_i = s.charAt (i - 1); 
		
			// Step 4
			for (j = 1; j <= m; j++) {
				t_j = t.charAt (j - 1);
				// Step 5
				if (s_i == t_j) { cost = 0; }
				else { cost = 1; }
				// Step 6
				d[i][j] = minimum ((d[i-1][j])+1, (d[i][j-1])+1,(d[i-1][j-1]) + cost);
			}
		}
		// Step 7
		return d[n][m];
	}
	
	
	/**
	 * Slides a 12-letter window; a matching window is recorded and skipped whole, and any other
	 * start position copies one letter. The loop stops 12 short of the end, so the tail is copied
	 * afterwards: by default the last 12 letters, or, after a window reaching into the tail,
	 * everything after that window. Strings of 12 or fewer letters come back unchanged.
	 */
	private String remove_snrna_bindingsites(String s) {
		StringBuffer result=new StringBuffer();
		int leftover=13;
		for (int i=0; i<s.length()-12; i++) {
			String sub=s.substring(i, i+12);
			boolean res=try_snrna1_binding(sub);
			
			if (res) {
				LocationStretch stretch=new LocationStretch(i, 12);
				this.snrna_list.add(stretch);
				// Together with the loop increment, this continues at the first letter after the
				// window.
				i=i+11;
				// leftover is chosen so that the tail loop below starts at i+1; for length 30 and
				// a window at 15, i becomes 26, leftover 4, and the tail runs from 27.
				if ((i)>=s.length()-12) {
					leftover=s.length()-i;
				} else leftover=13;
			} else {
				result.append(s.charAt(i));
			}
		}
		for (int i=Math.max(0, s.length()-leftover+1); i<s.length(); i++) {
			result.append(s.charAt(i));
		}
		return result.toString();
	}
	
	
	/**
	 * Puts back 12 dots at each recorded location. Insertions go in ascending order, so the
	 * earlier ones have already restored the letters before the next location.
	 */
	private String mergeFinal(String s) {
		String temp=new String(s);
		for (int i=0; i<snrna_list.size(); i++) {
			LocationStretch str=snrna_list.get(i);
			
			String a=temp.substring(0, str.location);
			String b=temp.substring(str.location, temp.length());
			String c="............";
						
			temp=a+c+b;
		}
		
		// Emptied so the next makeConversion call starts without old windows.
		snrna_list.clear();
		return temp;
	}
	
	
	/**
	 * Each position either joins the unpaired list or starts a stem. The stem is first checked at
	 * minimum_length, then grown one letter at a time until try_binding fails, and the last
	 * working length is searched again for its list index, since a longer stem starts its search
	 * lower. Stem bases are never put on the list.
	 */
	public String makeConversion(String s) {
		if (s==null) return null;
		if (s.length()<minimum_length) return s;
		
		if (this.WITH_SNRNA) {
			s=this.remove_snrna_bindingsites(s);
		}
		
		List<LocalNucleotide> stack=new ArrayList<LocalNucleotide>();
		Map<Integer,Character> map=new HashMap<Integer,Character>();
		
		s=s.toUpperCase();
		s=s.trim();
		
		for (int i=0; i<s.length(); i++) {
			char c=s.charAt(i);
			// The first base, and any base after the list has been emptied, is pushed without a
			// pairing attempt.
			if (stack.size()==0) {
				LocalNucleotide ln=new LocalNucleotide(c, i);
				stack.add(ln);
				printList2(stack);
			} else {
				
				int test=try_binding(stack, s, i, minimum_length);
				
				
				if (test!=-1) { // success
					int current_length=minimum_length+1;
					
					test=try_binding(stack, s, i, current_length);
					while (test!=-1) {
						current_length++;
						test=try_binding(stack, s, i, current_length);
					}
					// The loop ends on the first failing length, so one step back is the longest
					// that bound; if minimum_length+1 already fails, this gives minimum_length.
					current_length--;
					// test is -1 after the failure, so the index is looked up again for the final
					// length.
					test=try_binding(stack, s, i, current_length);
					// Entries are removed from the highest list index down, so the indices still
					// to be used stay valid.
					for (int j=current_length; j>0; j--) {
						LocalNucleotide ln=stack.get(test+j-1);
						
						map.put(ln.loc, '(');
						map.put((i+j-1), ')');
						
						stack.remove((test+j-1));
						printList2(stack);
					} // for all elements in test-stick. 
						
					// After the stem is removed, the entries from test upward are the loop bases;
					// removing size-test entries from the top leaves only those below the stem.
					if (!WITH_PSEUDO_KNOTS) {
					// then remove all loop. 
						int size=stack.size();
						for (int j=test; j<size; j++) {
							stack.remove(stack.size()-1);
							printList2(stack);
						}
					}
					// with the loop increment, the next position read is the first after the stem
					i=i+current_length-1;
				} else {
					LocalNucleotide ln=new LocalNucleotide(c, i);
					stack.add(ln);
					printList2(stack);
				}
			}
		}
		
		// Every position not written by a pair stays '.'; map keys index the trimmed, upper-cased
		// and, with WITH_SNRNA, shortened string.
		char[] array=new char[s.length()];
		for (int i=0; i<array.length; i++) {
			array[i]='.';
		}
		Iterator<Integer> it=map.keySet().iterator();
		while (it.hasNext()) {
			int key=it.next();
			array[key]=map.get(key).charValue();
		}
		
		String temp=new String(array);
		// Restores the cut windows as dots.
		if (WITH_SNRNA) {
			temp=this.mergeFinal(temp);
		}
		
		
		return temp;
	}
	
	public void printList2(List<LocalNucleotide> l) {
		if (!DEBUG) return;
		for (int i=0; i<l.size(); i++) {
			LocalNucleotide ln=l.get(i);
			System.out.print(ln.c);
		}
		System.out.println();
	}

	public void printList(List<LocalNucleotide> l) {
		for (int i=0; i<l.size(); i++) {
			LocalNucleotide ln=l.get(i);
			System.out.println(ln.loc+" "+ln.c);
		}
	}
	
	/*
	 * tries to bind the stretch of the given length starting at index in str
	 * to a continuous stretch of the list; returns the list index of the
	 * matching stretch or -1.
	 */
	private int try_binding(List<LocalNucleotide> stack, String str, int index, int length) {
		
		// The scan starts minimum_loop_length entries below the highest possible stretch and walks
		// down; with 10 entries, length 3 and loop 3, the first candidate holds entries 4 to 6,
		// leaving 7 to 9 as the loop. A substring past the end of str throws and yields -1, which
		// ends stem growth at the sequence end.
		Stack<LocalNucleotide> copy=new Stack<LocalNucleotide>();
		copy.addAll(stack);
		
		try {
			String string_1=str.substring(index, index+length);
			string_1=inverseString(string_1);
			for (int i=stack.size()-length-minimum_loop_length; i>=0; i--) {
				String string_2=getTopStackString(copy, length, i);
				// A gap in the candidate's positions ends the whole search, not just this
				// candidate.
				if (string_2==null) return -1;
				
				// string_1 is reversed, so the first letter of the candidate is compared with the
				// last letter of the new stretch.
				if (doesMatch(string_1, string_2)) 
					return i;
			}
			return -1;
		} catch (Exception exc) {
			copy.clear();
			return -1;
		}
	}
	
	private String inverseString(String s) {
		if (s==null) return null;
		StringBuffer buff=new StringBuffer();
		  for (int i=s.length()-1; i>=0; i--) {
			  buff.append(s.charAt(i));
		  }
		  return buff.toString();
	}
	
	/**
	 * Gives the complement as RNA letters, mapping both T and U to A and anything else to N.
	 */
	public String toOppositeStrandString(String s) {
		if (s==null) return null;
		StringBuffer buff=new StringBuffer();
		
		for (int i=0; i<s.length(); i++) {
			char c=s.charAt(i);
			
			switch (c) {
			case 'A': buff.append('U'); break;
			case 'G': buff.append('C'); break;
			case 'C': buff.append('G'); break;
			case 'T': buff.append('A'); break;
			case 'U': buff.append('A'); break;
			default: buff.append('N');
			}
		}
		
		return buff.toString();
	}
	
	
	/**
	 * Reads length entries from startIndex and returns null unless their sequence positions are
	 * consecutive, so a stem never spans a base already removed from the list.
	 */
	private String getTopStackString(List<LocalNucleotide> stack, int length, int startIndex) throws Exception {
		StringBuffer buf=new StringBuffer();
		int lastIndex=-1;
		
		// only continuous stretches of the sequence are valid
		for (int i=0; i<length; i++) {
			LocalNucleotide ln=stack.get(startIndex+i);
			if (lastIndex==-1) {
				lastIndex=ln.loc;
				buf.append(ln.c);
			} else {
				if ((lastIndex+1)!=ln.loc) return null;
				lastIndex=ln.loc;
				buf.append(ln.c);
			}
		}
		return buf.toString();
	}
	
	/*
	 * tests for the alternative G-T pairing as well, 
	 * WITH_WOBBLE_GT - checks also for G-T pairs (wobble pairs)
	 */
	private boolean doesMatch(char a_c, char b_c) {
		// Watson-Crick pairs in both modes, plus G with T or U and the reverse when WITH_WOBBLE_GT
		// is set; a first character other than A, C, G, T or U matches no case and returns true.
		if (WITH_WOBBLE_GT) {
			switch (a_c) {
				case 'A' : 
					if (b_c=='T'||b_c=='U') ;
						else return false;
						break;
				case 'C' : 
					if (b_c=='G') ;
						else return false; break;
				case 'G' : 
					if (b_c=='C'||b_c=='T'||b_c=='U');
						else return false; break;	
				case 'T' : 
				case 'U' : 
							if (b_c=='A'||b_c=='G');
							else return false; break;
								
					
			} //switch
		}
		else {
			switch (a_c) {
			case 'A' : 
				if (b_c=='T'||b_c=='U') ;
					else return false; break;
			case 'C' : 
				if (b_c=='G') ;
					else return false; break;
			case 'G' : 
				if (b_c=='C');
					else return false; break;	
			case 'T' :
			case 'U' : 
				if (b_c=='A');
				else return false; break;
			}
		}
		return true;
	}
	
	
	/**
	 * Pairs the strings position by position; null or unequal lengths give false, and after the
	 * first mismatch the && skips further calls.
	 */
	private boolean doesMatch(String a, String b) {
		if (a==null||b==null) return false;
		if (a.length()!=b.length()) return false;
		
		boolean test=true;
		
		for (int i=0; i<a.length(); i++) {
			char a_c=a.charAt(i);
			char b_c=b.charAt(i);
			test=test&&doesMatch(a_c, b_c);
		}
		return test;
	}
	
	/**
	 * Expects exactly five tokens: DNA_SS, the minimum stem length, WITH_PN or NO_PN, WITH_WOBBLE
	 * or NO_WOBBLE, and WITH_SNRNP or NO_SNRNP, with option words case-insensitive. Fields set
	 * before a later rejection keep their new values.
	 */
	public boolean setOptions(String[] args) {
		if (args==null) return false;
		if (args.length!=5) return false;
		
		if (!args[0].equals("DNA_SS")) 
			return false;
		
		try {
			minimum_length=Integer.parseInt(args[1]);
		} catch (NumberFormatException exc) {
			return false;
		}
		
		if (args[2].toUpperCase().equals("WITH_PN")) {
			WITH_PSEUDO_KNOTS=true; 
		} else if (args[2].toUpperCase().equals("NO_PN")) {
			WITH_PSEUDO_KNOTS=false;
		} else return false;
		
		if (args[3].toUpperCase().equals("WITH_WOBBLE")) {
			WITH_WOBBLE_GT=true;
		} else if (args[3].toUpperCase().equals("NO_WOBBLE")) {
			WITH_WOBBLE_GT=false;
		} else return false;
		
		// Any other value leaves WITH_SNRNA unchanged and still returns true.
		if (args[4].toUpperCase().equals("WITH_SNRNP")) {
			WITH_SNRNA=true;
		} else if (args[4].toUpperCase().equals("NO_SNRNP")) {
			WITH_SNRNA=false;
		}
		
		return true;
	}

	public int getNumberOfDifferentCharacters() {
		return 3;
	}

	public char[] getDifferentCharacters() {
		char[] d=new char[]{'(',')','.'};
		return d;
	}

	/**
	 * An unpaired base kept on the list, with its index in the scanned string.
	 */
	private class LocalNucleotide {
		public char c='A';
		public int loc=0;

		public LocalNucleotide(char c, int loc) {
			this.c=c;
			this.loc=loc;

		}
		
		public String toString() {
			return c+" "+loc;
		}
	
	}
	
	/**
	 * A removed window: its start in the string before removal and its length.
	 */
	private class LocationStretch {
		public int location=0;
		public int stretch=0;
		
		public LocationStretch(int loc, int str) {
			this.location=loc;
			this.stretch=str;
		}
		
		public String toString() {
			return "["+this.location+","+this.stretch+"]";
		}
	}
}

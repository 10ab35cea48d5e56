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

/** Implements a very simple algorithm for creating a secondary structure for dna sequences.
 * The expected input format is FASTA format (no header). The output uses '.' for unpaired
 * and '|' for paired positions. No other characters than AGCT|UGC should be in the input sequence.
 */
public class DNA_SS2_Conversion implements Conversion
	{
	
	/** Minimum length of a binding stretch - the minimum length is 2 - shortest possible sequence. */
	private int minimum_length = 2;
	
	/**
	 * Least number of stack entries that must lie above a stem's opening window before it can
	 * close; see try_binding.
	 */
	private int minimum_loop_length = 4;
	
	/** Will create extra structure whenever we encounter a stem loop structure in the
	 * the extra space. This process could be time intensive (O(n^2)).  */
	private boolean WITH_PSEUDO_KNOTS = true;
	
	/** Allows G-T and G-U wobble pairs.  */
	private boolean WITH_WOBBLE_GT = true;
	
	/** Allows the use of snRNA binding sites */
	private boolean WITH_SNRNA = false;
	
	/** Internal list for the removed snrna binding sides. */
	private List<LocationStretch> snrna_list = new ArrayList<LocationStretch>();
	
	/** Flag to control debugging output. */
	private boolean DEBUG = false;
	
	/**
	 * Holds the two bases of one pair found by testStructure.
	 */
	private class DoubleChar
		{
		public char first = ' ', second = ' ';
		
		public DoubleChar(char first, char second)
			{
			this.first = first;
			this.second = second;
			}
		
		}
	
	/** Internal debugging function. Reads the sequence and the secondary sequence and checks
	 * for how manny times the algorithm added missing structure.
	 */
	public void testStructure(String sequence, String secSequence)
		{
		
		if(sequence == null || secSequence == null || (sequence.length() != secSequence.length()))
			{
			System.out.println("Sequences are null or length is not equal ");
			return;
			}
		
		System.out.println(sequence.length());
		
		List<DoubleChar> testList = new ArrayList<DoubleChar>();
		
		List<Character> seqList = new ArrayList<Character>();
		List<Character> ssList = new ArrayList<Character>();
		
		for(int i = 0; i < secSequence.length(); i++)
			{
			seqList.add(sequence.charAt(i));
			ssList.add(secSequence.charAt(i));
			}
		
		int openBrackets = 0;
		int closeBrackets = 0;
		
		for(int i = 0; i < ssList.size(); i++)
			{
			char c = ssList.get(i);
			
			if(c == '(')
				openBrackets++;
			else if(c == ')')
				closeBrackets++;
			
			}
		
		System.out.println("Open brackets : " + openBrackets);
		System.out.println("Close brackets : " + closeBrackets);
		
		Pattern p = Pattern.compile("\\(\\.+\\)");
		
		Matcher m = p.matcher(toString(ssList));
		
		// Each match is an innermost '(' and ')' with dots between. Blanking it can expose the
		// next enclosing pair, so the matcher is rebuilt from the changed list. A pair with
		// nothing between it is never matched.
		while(m.find())
			{
			int start = m.start();
			int end = m.end() - 1;
			
			ssList.set(start, '.');
			ssList.set(end, '.');
			
			DoubleChar t = new DoubleChar(sequence.charAt(start), sequence.charAt(end));
			
			testList.add(t);
			
			m = p.matcher(toString(ssList));
			}
			
			openBrackets = 0;
			closeBrackets = 0;
		
			for(int i = 0; i < ssList.size(); i++)
				{
				char c = ssList.get(i);
				
				if(c == '(')
					openBrackets++;
				else if(c == ')')
					closeBrackets++;
				}
		
		for(int i = 0; i < testList.size(); i++)
			{
			DoubleChar dc = testList.get(i);
			
			char c1 = dc.first;
			char c2 = dc.second;
			
			doesMatch(c1, c2);
			}
		
		}
	
	private String toString(List<Character> chars)
		{
		StringBuffer res = new StringBuffer();
		
		for(int i = 0; i < chars.size(); i++)
			res.append(chars.get(i));
		
		return res.toString();
		
		}
	
	public static void main(String[] args)
		{
		
		if(args.length == 0 || args[0] == null)
			{
			DNA_SS2_Conversion conv = new DNA_SS2_Conversion();
			
			String sequence = "AGAAAAAGCCAGCUCCUGCUAAGUCCAAGGCUGUCUCUGAGACUAGCGAUGAGCUC" +
								"GCCAAGUGGUAUGGUAUGUGUCUUCUAAAUCCCUUUUAUAAUCAUUUCUUGCUC" +
								"UGUUUCUUUGUGAAUGUGUUUGUAAUUGUGACUCUUAUGCAGGUCCUGACAGGA" +
								"GAAUUUUCUUGCCUGAUGGUCUUUUGGAUAGAUCAGAGAUCCCAGAGUACUUAA" +
								"ACGGUGAAGUUGCUGGAGAGUAAGACACUUUUUCAUGUCUCUCUUUGUAUGUAU" +
								"GCCUACUUUUGGAUUCUGUGCUUAAGGUUU";
			
			String ss_seq = conv.makeConversion(sequence);
			
			System.out.println(sequence);
			System.out.println(ss_seq);
			
			conv.testStructure(sequence, ss_seq);
			
			return;
			}
		
		try
			{
			DNA_SS2_Conversion conv = new DNA_SS2_Conversion();
			
			File file = new File(args[0]);
			
			File outFile = new File(args[0] + ".ss");
			
			BufferedReader reader = new BufferedReader(new FileReader(file));
			
			BufferedWriter writer = new BufferedWriter(new FileWriter(outFile));
			
			String s = reader.readLine();
			
			while(s != null)
				{
				// Keeps only the text before the first run of tabs, then before the first run of
				// spaces. Lines starting with '>' or containing 'N' produce no output line.
				s = s.split("\t+")[0];
				s = s.split(" +")[0];
				
				s = s.trim();
				
				if(!s.startsWith(">") && !s.contains("N"))
					{
					String temp = conv.makeConversion(s);
					
					writer.write(temp + "\n");
					}
				
				s = reader.readLine();
				}
			
			reader.close();
			writer.close();
			
			}
		catch(Exception exc)
			{
			exc.printStackTrace();
			}
		
		}

	public String getName()
		{
		return "DNA_SS2_CONVERSION";
		}

	public String getParamName()
		{
		// with its options, as setOptions reads them
		return "DNA_SS2 "+minimum_length+" "+(WITH_PSEUDO_KNOTS ? "WITH_PN" : "NO_PN")+" "+(WITH_WOBBLE_GT ? "WITH_WOBBLE" : "NO_WOBBLE")+" "+(WITH_SNRNA ? "WITH_SNRNP" : "NO_SNRNP");
		}
	
	/** Will check if we can find snRNA1 binding site in sequence s.
	 *
	 * @return true if snRNA1 binding site is found, else false.
	 */
	private boolean try_snrna1_binding(String s)
		{
		
		if(s.length() != 12)
			return false;
		
		String snRNA1 = "CCAGGTAAGTAT";
		
		int distance = LD(snRNA1, s);
		
		// Both strings are 12 long, so a window up to 7 edits away from the fixed string counts as
		// a site.
		if(distance > 7)
			return false;
		
		return true;
		
		}
	
	private int minimum(int a, int b, int c)
		{
		int min = a;
		
		if(b < min)
			min = b;
		if(c < min)
			min = c;
		
		return min;
		}
	
	/** Will give the Levenstein distance between two strings.
	 */
	private int LD(String s, String t)
		{
		int[][] d; // matrix
		int n; // length of s
		int m; // length of t
		int i; // iterates through s
		int j; // iterates through t
		char s_i; // ith character of s
		char t_j; // jth character of t
		int cost; // cost
		
		// Step 1
		
		n = s.length();
		m = t.length();
		
		if(n == 0)
			{
			return m;
			}
		
		if(m == 0)
			{
			return n;
			}
		
		d = new int[n + 1][m + 1];
		
		// Step 2
		for(i = 0; i <= n; i++)
			{
			d[i][0] = i;
			}
		
		for(j = 0; j <= m; j++)
			{
			d[0][j] = j;
			}
		
		// Step 3
		for(i = 1; i <= n; i++)
			{
			
			s_i = s.charAt(i - 1);
			
			// Step 4
			
			for(j = 1; j <= m; j++)
				{
				t_j = t.charAt(j - 1);
				
				// Step 5
				
				if(s_i == t_j)
					{
					cost = 0;
					}
				else
					{
					cost = 1;
					}
				
				// Step 6
				
				d[i][j] = minimum(d[i - 1][j] + 1, d[i][j - 1] + 1, d[i - 1][j - 1] + cost);
				
				}
			
			}
		
		// Step 7
		
		return d[n][m];
		
		}
	
	/** Will take a DNA sequence as s input. Depending on try_snrna1_binding it will remove snRNA binding site which could be found
	 * in this secuence. The current rule is based on Levenstein distance
	 */
	private String remove_snrna_bindingsites(String s)
		{
		StringBuffer result = new StringBuffer();
		
		int leftover = 13;
		
		// Windows are 12 long. The loop stops before the last 12 positions, which the tail loop
		// adds.
		for(int i = 0; i < (s.length() - 12); i++)
			{
			String sub = s.substring(i, i + 12);
			
			boolean res = try_snrna1_binding(sub);
			
			if(res == true)
				{
				// location is in the coordinates of the input before removal.
				LocationStretch stretch = new LocationStretch(i, 12);
				snrna_list.add(stretch);
				
				// Skips the whole 12-character site: 11 here plus the loop increment.
				i += 12;
				i -= 1;
				
				// leftover tells the tail loop how many characters to copy; the default of 13
				// copies the last 12. For example, a length of 20 with no site appends 8
				// characters in the loop and 12 afterwards.
				if(i >= (s.length() - 12))
					leftover = s.length() - i;
				else
					leftover = 13;
				
				}
			else
				{
				result.append(s.charAt(i));
				}
			
			}
		
		for(int i = s.length() - leftover + 1; i < s.length(); i++)
			{
			result.append(s.charAt(i));
			}
		
		return result.toString();
		}
	
	private String mergeFinal(String s)
		{
		String temp = new String(s);
		
		// Sites were stored in rising order of their original location. Inserting twelve dots at
		// each in turn therefore puts every later site back at its original index.
		for(int i = 0; i < snrna_list.size(); i++)
			{
			LocationStretch str = snrna_list.get(i);
			
			String a = temp.substring(0, str.location);
			String b = temp.substring(str.location, temp.length());
			
			String c = "............";
			
			temp = a + c + b;
			}
		
		// Cleared so the next call starts empty. The list is instance state, so one instance must
		// not run makeConversion on two threads at once.
		snrna_list.clear();
		
		return temp;
		}
	
	/**
	 * Builds the structure greedily: bases are pushed on a stack, and at each position the longest
	 * stretch starting there that pairs with a contiguous stack window is closed. A null input
	 * gives null.
	 */
	public String makeConversion(String s)
		{
		
		if(s == null)
			return null;
		
		// Input shorter than minimum_length comes back unchanged, not in the '.'/'|' alphabet.
		if(s.length() < minimum_length)
			return s;
		
		// The site search runs before upper-casing, so it compares the input in its raw case.
		if(WITH_SNRNA == true)
			s = remove_snrna_bindingsites(s);
		
		List<LocalNucleotide> stack = new ArrayList<LocalNucleotide>();
		Map<Integer, Character> map = new HashMap<Integer, Character>();
		
		// Clean the input
		s = s.toUpperCase();
		s = s.trim();
		
		for(int i = 0; i < s.length(); i++)
			{
			char c = s.charAt(i);
			
			if(stack.size() == 0)
				{
				LocalNucleotide ln = new LocalNucleotide(c, i);
				stack.add(ln);
				printList2(stack);
				}
			else
				{
				// Check if we can resolve
				
				int test, current_length;
				
				// The first try at minimum_length only decides whether a stem starts at i. The
				// length then grows one step at a time until try_binding fails; e.g. if lengths 2
				// and 3 match and 4 fails, the stem is 3 long.
				test = try_binding(stack, s, i, minimum_length);
				
				if(test != -1)
					{
					// We found a lower bound
					
					current_length = minimum_length + 1;
					
					test = try_binding(stack, s, i, current_length);
					
					while(test != -1)
						{
						current_length++;
						
						test = try_binding(stack, s, i, current_length);
						}
					
					// Last test was bad
					
					current_length--;
					
					// A longer try can match at a different stack index, so the index is fetched
					// again for the final length before any entry is marked.
					test = try_binding(stack, s, i, current_length);
					
					// Update the secondary structure code list
					
					for(int j = current_length; j > 0; j--)
						{
						// The '(' side is the stack entry's position in s; the ')' side counts
						// forward from i.
						LocalNucleotide ln = stack.get(test + j - 1);
						
						map.put(ln.loc, '(');
						map.put(i + j - 1, ')');
						
						stack.remove(test + j - 1);
						
						printList2(stack);
						}
					
					// Clear the stack from test+max_length to stack length
					
					int size = stack.size();
					
					// Drops every remaining entry from test upwards, including those between the
					// stem and i. Those positions can never pair later and stay '.'.
					for(int j = test; j < size; j++)
						{
						stack.remove(stack.size() - 1);
						
						printList2(stack);
						}
					
					// Together with the loop increment, the next position read is the first
					// one after the stem, i + current_length.
					i = i + current_length - 1;
					}
				else
					{
					LocalNucleotide ln = new LocalNucleotide(c, i);
					stack.add(ln);
					
					printList2(stack);
					}
				}
			}
		
		// Make secondary structure
		
		char[] array = new char[s.length()];
		
		for(int i = 0; i < array.length; i++)
			array[i] = '.';
		
		Iterator<Integer> it = map.keySet().iterator();
		
		while(it.hasNext())
			{
			int key = it.next();
			array[key] = map.get(key);
			}
		
		String temp = new String(array);
		
		// Check extra space for more possible secondary structure
		
		if(WITH_PSEUDO_KNOTS == true)
			temp = find_extra_knots(s, temp);
		
		StringBuffer f = new StringBuffer();
		
		for(int i = 0; i < temp.length(); i++)
			{
			char c = temp.charAt(i);
			
			// All four bracket kinds become '|', so the output no longer shows which positions
			// pair with each other.
			switch(c)
				{
				case '.':
					f.append('.');
					break;
					
				case '(':
					f.append('|');
					break;
				
				case ')':
					f.append('|');
					break;
					
				case '[':
					f.append('|');
					break;
					
				case ']':
					f.append('|');
					break;

					} // switch
			}
		
		temp = f.toString();
		
		if(WITH_SNRNA == true)
			temp = mergeFinal(temp);
		
		return temp;
		
		}
	
	/** Will run on the secondary sequence, if the secondary sequence is equal to . characters,
	 * If the number of . charaters is equal to ( or ) then the algorithm is able to make a match.
	 * It will only match the outer bigger pins of the secondary sequence. There migth still be more
	 * secondary structre to find, not beased on .() but on complex extra cut out pieces.
	 */
	public String find_extra_knots(String sequence, String secSequence)
		{
		StringBuffer result = new StringBuffer();
		
		// Extract the extra sequences
		
		List<ExtraSequence> temp = extractEmptySpaces(sequence, secSequence);
		
		// Try to bind the two extra sequences together
		
		for(int i = 0; i < temp.size(); i++)
			for(int j = i + 1; j < temp.size(); j++)
				{
				tryBinding(temp.get(i), temp.get(j));
				
				// Check if we have a binding
				
				if(temp.get(i).bounded == true && temp.get(j).bounded == true)
					{
					// We need to bound all the spaces in between
					
					for(int t = i + 1; t < j; t++)
						temp.get(t).bounded = true;
					}
				}
		
		// Each block's secSequence keeps its own length, so the joined result is as long as the
		// input secSequence.
		for(int i = 0; i < temp.size(); i++)
			{
			ExtraSequence es = temp.get(i);
			
			String sec = es.secSequence;
			
			result.append(sec);
			}
		
		return result.toString();
		}
	
	public void tryBinding(ExtraSequence s1, ExtraSequence s2)
		{
		// Blocks that are bracketed, or already bound to another block, are left alone. Each '.'
		// block therefore takes part in at most one binding.
		if(s1.bounded == true || s2.bounded == true)
			return;
		
		String nom_s1 = s1.sequence;
		String inv_s2 = inverseString(s2.sequence);
		
		int max_length = 0;
		
		if(nom_s1.length() < inv_s2.length())
			max_length = nom_s1.length();
		else
			max_length = inv_s2.length();
		
		// Lengths run from the shorter block's length down to minimum_length, and the first
		// matching window, the longest, is kept.
		for(int i = max_length; i >= minimum_length; i--)
			{
			for(int j = 0; j <= (nom_s1.length() - i); j++)
				for(int k = 0; k <= (inv_s2.length() - i); k++)
					{
					String sub1 = nom_s1.substring(j, j + i);
					String sub2 = inv_s2.substring(k, k + i);
					
					boolean test = doesMatch(sub1, sub2);
					
					// We have a possible match
					
					if(test == true)
						{
						// Set the bounded flag
						
						s1.bounded = true;
						s2.bounded = true;
						
						// Generate a new secondary sequence for the extra spcial in between
						
						String secSeq1 = getNewSecSeq(j, j + i, nom_s1.length(), '[');
						String secSeq2 = getNewSecSeq(k, k + i, inv_s2.length(), ']');
						
						// Invert the second secondary sequence
						
						secSeq2 = inverseString(secSeq2);
						
						// Update the secondary sequence
						
						s1.secSequence = secSeq1;
						s2.secSequence = secSeq2;
						
						return;
						}
					
					}
			
			}
		
		}
	
	/** Will create a new ss sequence. The ss sequence will start with . on the left side
	 * then it will have the character c inside the range of start and end, then it will
	 * end with . up to total.
	 */
	public String getNewSecSeq(int start, int end, int total, char c)
		{
		StringBuffer buff = new StringBuffer();
		
		for(int i = 0; i < start; i++)
			buff.append('.');

		for(int i = start; i < end; i++)
			buff.append(c);
		
		for(int i = end; i < total; i++)
			buff.append('.');
		
		return buff.toString();
		}
	
	/** Will search a sequence and return a list of ExtraSequence object.
	 */
	public List<ExtraSequence> extractEmptySpaces(String sequence, String secSequence)
		{
		List<ExtraSequence> result = new ArrayList<ExtraSequence>();
		
		StringBuffer buffer = new StringBuffer();
		StringBuffer secBuffer = new StringBuffer();
		
		// An empty secSequence throws here. Runs of one character become blocks; e.g. "..((.."
		// gives "..", "((" and "..", starting at 0, 2 and 4.
		char currentChar = secSequence.charAt(0);
		
		for(int i = 0; i < secSequence.length(); i++)
			{
			char c = secSequence.charAt(i);
			
			// Compare with char at letter index
			
			if(currentChar != c)
				{
				String s1 = buffer.toString();
				String s2 = secBuffer.toString();
				
				buffer = new StringBuffer();
				secBuffer = new StringBuffer();
				
				// We have a new string block
				
				ExtraSequence es = new ExtraSequence(s1, s2, i - s1.length(), s1.length());
				
				// Only '.' runs are open for binding; bracket runs start out bound.
				if(s2.charAt(0) == '.')
					es.bounded = false;
				else
					es.bounded = true;
				
				result.add(es);
				
				buffer.append(sequence.charAt(i));
				secBuffer.append(c);
				
				currentChar = c;
				}
			else
				{
				buffer.append(sequence.charAt(i));
				secBuffer.append(c);
				}
			
			}
		
		String s1 = buffer.toString();
		String s2 = secBuffer.toString();
		
		// Add the last object in stack
		
		ExtraSequence es = new ExtraSequence(s1, s2, secSequence.length() - s1.length(), s1.length());
		
		if(s2.charAt(0) == '.')
			es.bounded = false;
		else
			es.bounded = true;
		
		result.add(es);
		
		return result;
		}
	
	public void printList2(List<LocalNucleotide> l)
		{
		
		if(DEBUG == true)
			{
			for(int i = 0; i < l.size(); i++)
				{
				LocalNucleotide ln = l.get(i);
				System.out.print(ln.c);
				}
			
			System.out.println();
			}
		
		}
	
	public void printList(List<LocalNucleotide> l)
		{
		
		for(int i = 0; i < l.size(); i++)
			{
			LocalNucleotide ln = l.get(i);
			
			System.out.println(ln.loc + " " + ln.c);
			}
		
		}
	
	/** Used to test the sublist generated from the str's substring index with length.
	 */
	private int try_binding(List<LocalNucleotide> stack, String str, int index, int length)
		{
		Stack<LocalNucleotide> copy = new Stack<LocalNucleotide>();
		
		copy.addAll(stack);
		
		try
			{
			// The substring is reversed before comparing it against the stack. Near the end of str
			// this substring throws, and the catch turns that into -1.
			String string_1 = str.substring(index, index + length);
			
			// Reverse the string to compare it against the stack
			
			string_1 = inverseString(string_1);
			
			// Move through the stack
			
			for(int i = stack.size() - length - minimum_loop_length; i >= 0; i--)
				{
				String string_2 = getTopStackString(copy, length, i);
				
				// A window whose loc values are not consecutive ends the search here; lower
				// indices are not tried.
				if(string_2 == null)
					return -1;
				
				if(doesMatch(string_1, string_2) == true)
					{
					return i;
					}
				
				}
			
			return -1;
			}
		catch(Exception exc)
			{
			copy.clear();
			}
		
		return -1;
		}
	
	private String inverseString(String s)
		{
		if(s == null)
			return null;
		
		StringBuffer buff = new StringBuffer();
		
		for(int i = s.length() - 1; i >= 0; i--)
			{
			buff.append(s.charAt(i));
			}
		
		return buff.toString();
		}
	
	public String toOppositeStrandString(String s)
		{
		
		if(s == null)
			return null;
		
		StringBuffer buff = new StringBuffer();
		
		for(int i = 0; i < s.length(); i++)
			{
			switch(s.charAt(i))
				{
				case 'A':
					buff.append('U');
					break;
					
				case 'U':
					buff.append('A');
					break;
				case 'T':
					buff.append('A');
					break;
					
				case 'C':
					buff.append('G');
					break;
					
				case 'G':
					buff.append('C');
					break;
				default:
					buff.append('N');
					break;
				}
			}
		
		return buff.toString();
		}
	
	/**
	 * Returns null unless the window's entries were adjacent in the sequence, so a stem never
	 * spans a gap left by removed entries.
	 */
	private String getTopStackString(List<LocalNucleotide> stack, int length, int startIndex) throws Exception
		{
		// Check continuity
		
		StringBuffer buf = new StringBuffer();
		
		int lastIndex = -1;
		
		for(int i = 0; i < length; i++)
			{
			LocalNucleotide ln = stack.get(startIndex + i);
			
			if(lastIndex == -1)
				{
				lastIndex = ln.loc;
				
				buf.append(ln.c);
				}
			else
				{
				if(lastIndex + 1 != ln.loc)
					return null;
				
				lastIndex = ln.loc;
				
				buf.append(ln.c);
				}
			
			}
		
		return buf.toString();
		
		}
	
	/**
	 * A first character outside A, U, T, C and G falls through the switch and matches any second
	 * character.
	 */
	private boolean doesMatch(char a_c, char b_c)
		{
		
		if(WITH_WOBBLE_GT == true)
			{
			switch(a_c)
				{
				case 'A':
					if(b_c != 'T' && b_c != 'U')
						return false;
					break;
					
				case 'U':
					if(b_c != 'A' && b_c != 'G')
						return false;
					break;
				case 'T':
					if(b_c != 'A' && b_c != 'G')
						return false;
					break;
					
				case 'C':
					if(b_c != 'G')
						return false;
					break;
				case 'G':
					if(!(b_c == 'C' || b_c == 'T' || b_c == 'U' ))
						return false;
					break;
				} // switch
			
			} // if WITH_WOBBLE
		else
			{
			// We have no wobble match
			
			switch(a_c)
				{
				case 'A':
					if(b_c != 'T' && b_c != 'U')
						return false;
					break;
					
				case 'U':
					if(b_c != 'A')
						return false;
					break;
				case 'T':
					if(b_c != 'A')
						return false;
					break;
					
				case 'C':
					if(b_c != 'G')
						return false;
					break;
				case 'G':
					if(b_c != 'C')
						return false;
					break;
				} // switch
			}
		
		return true;
		}
	
	private boolean doesMatch(String a, String b)
		{
		if(a == null || b == null || a.length() != b.length())
			return false;
		
		boolean test = true;
		
		for(int i = 0; i < a.length(); i++)
			{
			char a_c = a.charAt(i);
			char b_c = b.charAt(i);

			// Every pair is checked even after a mismatch; the result is false if any pair fails.
			test = (test && doesMatch(a_c, b_c));
			}
		
		return test;
		}
	
	public boolean setOptions(String[] args)
		{
		
		if(args == null)
			return false;
		
		if(args.length != 5)
			return false;
		
		if(!args[0].equals("DNA_SS2"))
			return false;
		
		try
			{
			// A value parsed here stays set even if a later argument is rejected and false is
			// returned.
			minimum_length = Integer.parseInt(args[1]);
			}
		catch(NumberFormatException exc)
			{
			return false;
			}
		
		if(args[2].toUpperCase().equals("WITH_PN"))
			{
			WITH_PSEUDO_KNOTS = true;
			}
		else if(args[2].toUpperCase().equals("NO_PN"))
			{
			WITH_PSEUDO_KNOTS = false;
			}
		else
			return false;
		
		if(args[3].toUpperCase().equals("WITH_WOBBLE"))
			{
			WITH_WOBBLE_GT = true;
			} // if Wobble is true
		else if(args[3].toUpperCase().equals("NO_WOBBLE"))
			{
			WITH_WOBBLE_GT = false;
			} // else if Wobble is false
		else
			return false;
		
		// SnRNA option
		
		if(args[4].toUpperCase().equals("WITH_SNRNP"))
			{
			WITH_SNRNA = true;
			}
		else if(args[4].toUpperCase().equals("NO_SNRNP"))
			{
			WITH_SNRNA = false;
			}

		return true;
		}

	public int getNumberOfDifferentCharacters()
		{
		return 2;
		}

	public char[] getDifferentCharacters()
		{
		
		char[] d = new char[2];
		
		d[0] = '.';
		d[1] = '|';
		
		return d;
		}
	
	/**
	 * One unpaired base still on the stack, with its index in the cleaned sequence.
	 */
	private class LocalNucleotide
		{
		
		public char c = 'A';
		public int loc = 0;
		
		public LocalNucleotide(char c, int loc)
			{
			this.c = c;
			this.loc = loc;
			}
		
		public String toString()
			{
			return c + " " + loc;
			}
		
		}
	
	/**
	 * A run of equal secondary-structure characters and its bases; bounded marks runs no longer
	 * open for binding.
	 */
	private class ExtraSequence
		{
		public String sequence, secSequence;
		public boolean bounded = false;
		public int start = 0, length;
		
		public ExtraSequence(String sequence, String secSequence, int start, int length)
			{
			this.secSequence = secSequence;
			this.sequence = sequence;
			this.start = start;
			this.length = length;
			}
		
		}
	
	/** Used to keep track of the removed snRNA site */
	private class LocationStretch
		{
		public int location = 0;
		public int stretch = 0;
		
		public LocationStretch(int loc, int str)
			{
			location = loc;
			stretch = str;
			}
		
		public String toString()
			{
			return "[" + location + "," + stretch + "]";
			}

		}

	}

/*
 * Reads every line of a file of space-separated records: a site, a type and a third field. For
 * each record it writes one tab-separated line to fileName_GV. The line holds a 1-based index, two
 * coordinates and a strand sign taken from the type, then the tab-padded type, the label FunSiP
 * and the third field.
 */
package test;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class OutputConverter {

	public static final int MIN_TABS = 4;
	
	public static void main(String[] args) {
		new OutputConverter(args[0]);
	}
	
	public OutputConverter (String fileName) {
		
		File file = new File(fileName);
		File fileOut = new File(fileName+"_GV");
		
		List<String> originalStrings = new ArrayList<String>();
		List<String> newStrings = new ArrayList<String>();
		
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			
			String s;
			for ( s = reader.readLine(); s!=null; s=reader.readLine()) {
				originalStrings.add(s);
			}
			
			reader.close();
			
			for (int i=0; i<originalStrings.size(); i++) {
				String seq = originalStrings.get(i);
				
				String[] split = seq.split(" ");
				
				StringBuffer b = new StringBuffer();
				
				// i+1 is added as an integer before the tab is appended, so the first record gets
				// 1.
				b.append(i+1+"\t");
				
				int site = Integer.parseInt(split[0]);
				
				// For example, site 100 gives 100,101,1 for donor; 100,99,-1 for donor_rev;
				// 98,99,1 for acceptor; and 101,100,-1 for acceptor_rev. Any other type adds no
				// coordinates or strand, so later columns shift left.
				if (split[1].equals("donor")) {
					b.append(site+"\t");
					b.append(site+1+"\t");
					b.append("1\t");
				} else if (split[1].equals("donor_rev")) {
					b.append(site+"\t");
					b.append(site-1+"\t");
					b.append("-1\t");
				} else if (split[1].equals("acceptor")) {
					b.append(site-2+"\t");
					b.append(site-1+"\t");
					b.append("1\t");
				} else if (split[1].equals("acceptor_rev")) {
					b.append(site+1+"\t");
					b.append(site+"\t");
					b.append("-1\t");
				}
				b.append(getLine(split[1]));
				b.append("FunSiP\t");
				
				// A record with fewer than three fields throws ArrayIndexOutOfBoundsException,
				// caught below. Because the writer is only opened after this loop, no output file
				// is created then.
				b.append(split[2]);
				
				newStrings.add(b.toString());
			}
			
			BufferedWriter writer = new BufferedWriter (new FileWriter(fileOut));
			
			for (int i=0; i<newStrings.size(); i++) {
				writer.write(newStrings.get(i)+"\n");
			}
			
			writer.close();
			
		}catch (Exception exc) {
			exc.printStackTrace();
		}
	}
	
	/**
	 * Returns a tab, the type, then MIN_TABS - len/6 + 1 tabs: "donor" (length 5) gets 5 tabs and
	 * "acceptor_rev" (length 12) gets 3.
	 */
	private String getLine (String command) {
		if (command == null) return null;
		
		int len = command.length();
		
		int curT = len/6;
		
		StringBuffer buf = new StringBuffer();
		
		buf.append("\t"+command);
		
		for (int i=0; i<=MIN_TABS-curT; i++) {
			buf.append ("\t");
		}
		return buf.toString();
	}
}

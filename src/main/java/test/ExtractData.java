/*
 * Reads a coordinates file in which each non-blank line holds a sequence file name followed by
 * integer coordinates. Each line is parsed and handed to extractData. The four shared lists are
 * then written, one entry per line, to donors.pos, donors.neg, acceptors.pos and acceptors.neg in
 * the working directory. getSequence turns a single-header sequence file into one continuous
 * string.
 */
package test;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class ExtractData {

	/**
	 * These lists are shared by all coordinate lines and are written only once, after the last
	 * line has been handled.
	 */
	private List<String> positiveDonors = new ArrayList<String>();
	private List<String> negativeDonors = new ArrayList<String>();
	private List<String> positiveAcceptors = new ArrayList<String>();
	private List<String> negativeAcceptors = new ArrayList<String>();
	
	public static final int RANGE = 200;
	
	public static void  main (String[] args) {
		new ExtractData (args);
	}
	
	public ExtractData (String[] args) {
		
		String coordFileName = args[0];
		List<String> data = getCoords(coordFileName);
			
		for (int i=0; i<data.size(); i++) {
			String t = data.get(i);
			// Splitting on " +" absorbs runs of spaces, but a line that starts with a space yields
			// an empty first token, so fileName becomes "".
			String[] split = t.split(" +");
			
			String fileName = split[0];
			
			List<Integer> exonCoords = new ArrayList<Integer>();
			
			for (int j=1; j<split.length; j++) {
				// A non-integer token throws NumberFormatException, which is not caught here, so
				// the constructor stops before any output file is written.
				int coord = Integer.parseInt(split[j]);
				exonCoords.add(coord);
			}
			
			extractData(fileName,exonCoords);
		}
		
		writeTrainingData(positiveDonors, "donors.pos");
		writeTrainingData(negativeDonors, "donors.neg");
		writeTrainingData(positiveAcceptors, "acceptors.pos");
		writeTrainingData(negativeAcceptors, "acceptors.neg");
		
	}
	
	public String getSequence (String fileName) {
		StringBuffer buffer = new StringBuffer();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(new File(fileName)));
			
			// the first line is a header and is skipped
			String s = reader.readLine();
			
			// Lines are appended without separators, so the result is one unbroken sequence; a
			// file with only the header line gives an empty string.
			for (s=reader.readLine(); s!=null; s=reader.readLine()) {
				buffer.append(s);
			}
			
			reader.close();
		}catch (Exception exc) {
			exc.printStackTrace();
			// Any read failure ends the whole JVM with status 1 rather than returning a partial
			// sequence.
			System.exit(1);
		}
		
		return buffer.toString();
	}
	
	public void extractData(String fileName, List<Integer> exonCoords) {
	}
	
	public void writeTrainingData (List<String> data, String name) {
		try {
			// FileWriter replaces any existing file of that name, and an empty list still produces
			// an empty file.
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File(name)));
			
			for (int i=0; i<data.size(); i++) {
				String t = data.get(i);
				writer.write (t+"\n");
			}
			
			writer.close();
		}catch (Exception e) {
			
		}
	}
	
	
	public List<String> getCoords (String name) {
		List<String> res = new ArrayList<String>();
		
		try {
			BufferedReader reader = new BufferedReader(new FileReader(new File(name)));
			
			
			String s = reader.readLine();
			
			while (s!=null) {
				// Only lines that are empty or exactly one space are skipped; lines holding other
				// whitespace are kept and reach the parser.
				if (!s.equals("") && !s.equals(" ")) {
					res.add(s);
				}
				s = reader.readLine();
			}
			reader.close();
		}catch (Exception exc){
			exc.printStackTrace();
			System.exit(1);
		}
		
		return res;
	}
	
}

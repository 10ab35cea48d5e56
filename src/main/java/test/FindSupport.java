/*
 * With one argument, main rewrites a file of two-line records and drops records whose first line
 * holds an N. With two or three arguments it builds FindSupport objects. Each one reads positive
 * and negative sequences through FileParser and measures, over a 20-position window around the
 * splice site, the share of sequences that are not '.'. It writes the positive row and then the
 * negative row, tab-separated, to a .txt file in the base directory.
 */
package test;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import util.io.FileParser;

public class FindSupport {

	public FindSupport(String baseDirectory, String posfile, String negfile, int splicesite) {
		FileParser parser = new FileParser();
		try {
			// The name runs from the last '/' inclusive to the last '.', so "/data/donors.pos.ss"
			// yields "/donors.pos" and the output becomes "/data//donors.pos.txt". Without a '/'
			// before the last '.', substring throws.
			String outFileName = posfile.substring(posfile.lastIndexOf("/"),posfile.lastIndexOf("."));
			if (!baseDirectory.endsWith("/")) baseDirectory += "/";
			
			File outFile = new File(baseDirectory+outFileName+".txt");
			BufferedWriter writer = new BufferedWriter(new FileWriter(outFile));
			
			List<String> posdata = parser.extractSequencesFromFile(posfile);
			List<String> negdata = parser.extractSequencesFromFile(negfile);
			
			double[] posSupport = null;
			double[] negSupport = null;
			
			// The window covers positions splicesite-10 through splicesite+9, so splicesite must
			// be at least 10 and every sequence at least splicesite+10 characters long.
			posSupport = findSupport(posdata,splicesite-10, 20);
			negSupport = findSupport(negdata,splicesite-10, 20);
			
			// The French locale uses a comma as decimal separator, so 0.75 is written as "0,75".
			NumberFormat format = NumberFormat.getInstance(Locale.FRENCH);
			format.setMaximumFractionDigits(2);
			
			for (int i=0; i<posSupport.length; i++) {
				// Every value is followed by a tab, so each row ends with a tab before its
				// newline.
				writer.write(format.format(posSupport[i])+"\t");
			}
			writer.write ("\n");
			for (int i=0; i<negSupport.length; i++) {
				writer.write(format.format(negSupport[i])+"\t");
			}
			writer.write ("\n");
			
			writer.close();
		}catch (Exception exc) {
			exc.printStackTrace();
			System.exit(1);
		}
	}
	
	/**
	 * Entry i is the share of sequences with a character other than '.' at start+i; 3 of 4
	 * sequences gives 0.75. An empty list divides 0.0 by 0 and yields NaN.
	 */
	public double[] findSupport(List<String> data, int start, int length) {
		double[] result = new double[length];
		
		for (int i=0; i<length; i++) {
			double temp = 0.0d;
			
			for (int j=0; j<data.size(); j++) {
				String seq = data.get(j);
				char c = seq.charAt(start + i);
				if (c!='.') temp+=1;
			}
			temp/=data.size();
			result[i]=temp;
		}
		return result;
	}
	
	public static void main (String[] args) {
		if (args.length == 1) {
			try {
				BufferedReader reader = new BufferedReader (new FileReader(new File(args[0])));
				BufferedWriter writer = new BufferedWriter (new FileWriter (new File(args[0]+"2")));
				
				String line1;
				String line2;
				
				// records are pairs of lines; keep the second line unless the first contains an N
				for (line1 = reader.readLine(); line1!=null; line1=reader.readLine()) {
					if (line1.contains("N")) {
						// Reading here consumes the record's second line, and the loop header then
						// reads the next record's first line.
						line1 = reader.readLine();
						continue;
					}
					// If the file ends right after a first line, line2 is null and the text "null"
					// is written.
					line2 = reader.readLine();
					writer.write(line2+"\n");
				}
				
				reader.close();
				writer.close();
			}catch (Exception exc) {
				exc.printStackTrace();
			}
			return;
		}
		
		
		if (args.length==2) {
			if (!args[0].endsWith("/")) args[0] = args[0]+"/";
			// In the two-argument form the first argument is a directory, and both its donor and
			// acceptor .ss pairs are processed with the same splice position.
			new FindSupport(args[0],args[0]+"donors.pos.ss",args[0]+"donors.neg.ss",Integer.parseInt(args[1]));
			new FindSupport(args[0],args[0]+"acceptors.pos.ss",args[0]+"acceptors.neg.ss",Integer.parseInt(args[1]));
		} else if (args.length==3) {
			// This takes the directory of the positive file without its trailing slash; the
			// constructor adds the slash back. A path without '/' makes substring throw.
			String base = args[0].substring(0, args[0].lastIndexOf("/"));
			new FindSupport(base,args[0],args[1],Integer.parseInt(args[2]));
		} else {
			System.err.println("Incorrect parameters");
		}
	}
}

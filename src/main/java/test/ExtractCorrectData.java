/*
 * Copies a text file line by line into a new file named after the input with the digit 1 appended,
 * dropping every line that starts with '>'.
 */
package test;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class ExtractCorrectData {

	public static void main (String[] args) {
		new ExtractCorrectData(args[0]);
	}
	
	public ExtractCorrectData(String fileName) {
		if (fileName==null) return;
		
		try {
			File in = new File(fileName);
			// String + int appends the digit, so seqs.txt becomes seqs.txt1; an existing file of
			// that name is overwritten.
			File out = new File(fileName+1);
			BufferedReader reader = new BufferedReader(new FileReader(in));
			BufferedWriter writer = new BufferedWriter (new FileWriter(out));
			
			String s;
			
			for (s=reader.readLine(); s!=null; s=reader.readLine()) {
				if (!s.startsWith(">")) {
					// Kept lines are rewritten with "\n" endings whatever line endings the input
					// used.
					writer.write(s+"\n");
					
				}
			}
			
			
			reader.close();
			writer.close();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
}

package util.parsers.fasta;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes windows around AG (acceptor) and GT (donor) dinucleotides. Annotated sites go to the .pos
 * files and all other occurrences to the .neg files.
 */
public class ExtractTrainingData {

	public static final String DATADIRECTORY = "./origdata/";

	private class Filter implements FileFilter {

		public boolean accept(File file) {
			if (file.getName().endsWith(".embl")) {
				return true;
			}
			return false;
		}
	}

	/**
	 * When true, windows containing 'N' are skipped, whether it comes from the sequence or from
	 * padding.
	 */
	public static boolean PURE_DNA = false;

	private class AnnotationData {
		public String sequence;
		public boolean complement;
		public boolean hasFault;
		public List<Integer> donorsites;
		public List<Integer> acceptorsites;

		public AnnotationData() {
			donorsites = new ArrayList<Integer>();
			acceptorsites = new ArrayList<Integer>();
			sequence = null;
			complement = false;
			hasFault = false;
		}
	}

	/**
	 * Half-width of a window; every written line has 300 characters.
	 */
	public static final int MAX_EXTRACT = 150;

	public static void main(String[] args) {

		if (args.length == 0) {
			new ExtractTrainingData(DATADIRECTORY);
		} else {
			new ExtractTrainingData(args);
		}
	}

	/**
	 * Only ".embl" files are used. If dir is not a directory, listFiles returns null and the
	 * exception is printed.
	 */
	public ExtractTrainingData(String dir) {
		try {
			File file = new File(dir);
			FileFilter filter = new Filter();
			File[] files = file.listFiles(filter);
			String s[] = new String[files.length];
			for (int i = 0; i < files.length; i++) {
				s[i] = files[i].getAbsolutePath();
			}
			new ExtractTrainingData(s);

		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	public ExtractTrainingData(String[] args) {
		// Outputs always go to DATADIRECTORY whatever the inputs, and are overwritten before
		// any input is read. They are closed whatever happens, so what was written is kept.
		try (BufferedWriter posDataAcc = new BufferedWriter(new FileWriter(
					DATADIRECTORY + "acceptors.pos"));
			BufferedWriter posDataDon = new BufferedWriter(new FileWriter(
					DATADIRECTORY + "donors.pos"));
			BufferedWriter negDataAcc = new BufferedWriter(new FileWriter(
					DATADIRECTORY + "acceptors.neg"));
			BufferedWriter negDataDon = new BufferedWriter(new FileWriter(
					DATADIRECTORY + "donors.neg"))) {

			for (int i = 0; i < args.length; i++) {
				System.out.println("--> " + args[i]);
				AnnotationData data = readData(args[i]);
				if (!data.hasFault) {
					if (data.complement) {
						// the reverse complement, on which the gene reads as a forward one
						reverse(data);
					}
					writeAcceptors(posDataAcc, negDataAcc, data);
					writeDonors(posDataDon, negDataDon, data);
				}
			}
			posDataAcc.close();
			posDataDon.close();
			negDataAcc.close();
			negDataDon.close();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	public void reverse(AnnotationData data) {
		String sequence = data.sequence;
		StringBuffer newSequence = new StringBuffer();
		for (int i = 0; i < sequence.length(); i++) {
			if (sequence.charAt(i) == 'A') {
				newSequence.append('T');
			} else if (sequence.charAt(i) == 'T') {
				newSequence.append('A');
			} else if (sequence.charAt(i) == 'G') {
				newSequence.append('C');
			} else if (sequence.charAt(i) == 'C') {
				newSequence.append('G');
			} else {
				newSequence.append(sequence.charAt(i));
			}
		}
		data.sequence = new String(newSequence.reverse());
		// A dinucleotide at p lies at length-2-p on the reverse complement, where the forward
		// strand's acceptor sites (AC) read as donors (GT) and its donor sites (CT) as acceptors.
		List<Integer> donors = new ArrayList<Integer>();
		List<Integer> acceptors = new ArrayList<Integer>();
		for (int i = data.acceptorsites.size() - 1; i >= 0; i--) {
			donors.add(sequence.length() - 2 - data.acceptorsites.get(i));
		}
		for (int i = data.donorsites.size() - 1; i >= 0; i--) {
			acceptors.add(sequence.length() - 2 - data.donorsites.get(i));
		}
		data.donorsites = donors;
		data.acceptorsites = acceptors;
	}

	public void writeAcceptors(BufferedWriter posData,
			BufferedWriter negData, AnnotationData data) throws IOException {
		for (int i = 0; i < data.sequence.length() - 2; i++) {
			if (data.sequence.substring(i, i + 2).equals("AG")) {
				String s = extractFromSequence(i, data.sequence);
				// Site indices are 0-based positions of the dinucleotide's first base, matched
				// against i.
				if (!data.acceptorsites.contains(new Integer(i))) {
					if (PURE_DNA) {
						if(!s.contains("N")) {
							negData.write(s + "\n");
						}
					} else {
						negData.write(s + "\n");
					}
				}
			}
		}
		for (int i = 0; i < data.acceptorsites.size(); i++) {
			String s = extractFromSequence(data.acceptorsites.get(i),
					data.sequence);
			if (PURE_DNA) {
				if(!s.contains("N")) {
					posData.write(s + "\n");
				}
			} else {
				posData.write(s + "\n");
			}
		}
	}

	public void writeDonors(BufferedWriter posData, BufferedWriter negData,
			AnnotationData data) throws IOException {
		for (int i = 0; i < data.sequence.length() - 2; i++) {
			if (data.sequence.substring(i, i + 2).equals("GT")) {
				String s = extractFromSequence(i, data.sequence);
				if (!data.donorsites.contains(new Integer(i))) {
					if (PURE_DNA) {
						if(!s.contains("N")) {
							negData.write(s + "\n");
						}
					} else {
						negData.write(s + "\n");
					}
				}
			}
		}
		for (int i = 0; i < data.donorsites.size(); i++) {
			String s = extractFromSequence(data.donorsites.get(i),
					data.sequence);
			if (PURE_DNA) {
				if(!s.contains("N")) {
					posData.write(s + "\n");
				}
			} else {
				posData.write(s + "\n");
			}
		}
	}

	// window of MAX_EXTRACT bases on each side of i, padded with 'N' beyond the sequence ends
	public String extractFromSequence(int i, String seq) {
		if ((i >= MAX_EXTRACT) && (i + MAX_EXTRACT < seq.length())) {
			return (seq.substring(i - MAX_EXTRACT, i + MAX_EXTRACT));
		} else if ((i >= MAX_EXTRACT)
				&& (i + MAX_EXTRACT >= seq.length())) {
			String temp = seq.substring(i - MAX_EXTRACT, seq.length());
			for (int j = 0; j < (i + MAX_EXTRACT - seq.length()); j++) {
				temp += 'N';
			}
			return temp;
		} else if ((i < MAX_EXTRACT) && (i + MAX_EXTRACT < seq.length())) {
			String temp = seq.substring(0, i + MAX_EXTRACT);
			String temp2 = "";
			for (int j = 0; j < MAX_EXTRACT - i; j++) {
				temp2 += 'N';
			}
			temp = temp2 + temp;
			return temp;
		} else {
			String temp = seq.substring(0, seq.length());
			String temp2 = "";
			for (int j = 0; j < MAX_EXTRACT - i; j++) {
				temp2 += 'N';
			}
			temp = temp2 + temp;
			for (int j = 0; j < i + MAX_EXTRACT - seq.length(); j++) {
				temp += 'N';
			}
			return temp;
		}
	}

	public AnnotationData readData(String fileName) {
		AnnotationData data = new AnnotationData();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(new File(
					fileName)));
			String s = reader.readLine();
			// Only the first line carries the location.
			parseFirstLine(data, s);
			boolean startSeq = false;
			String sequence = "";
			while (s != null) {
				if (startSeq) {
					StringBuffer buffer = new StringBuffer();
					for (int i = 0; i < s.length(); i++) {
						// Letters are kept, upper-cased (an ambiguity letter such as n holds a
						// position); all other characters are dropped.
						if (s.charAt(i) == 'a') {
							buffer.append('A');
						} else if (s.charAt(i) == 'c') {
							buffer.append('C');
						} else if (s.charAt(i) == 't') {
							buffer.append('T');
						} else if (s.charAt(i) == 'g') {
							buffer.append('G');
						} else if (Character.isLetter(s.charAt(i))) {
							buffer.append(Character.toUpperCase(s.charAt(i)));
						}
					}
					sequence += new String(buffer);
				}
				// Set after the append, so the SQ or '>' line itself is not added.
				if (s.startsWith("SQ") || s.startsWith(">")) {
					startSeq = true;
				}
				s = reader.readLine();
			}
			data.sequence = sequence;
			reader.close();
			return data;
		} catch (Exception exc) {
			exc.printStackTrace();
			data.hasFault = true;
		}
		return data;
	}

	// reads the splice sites from the "join(...)" location of the first line
	public void parseFirstLine(AnnotationData data, String s) {
		if (s.indexOf("complement") != -1) {
			data.complement = true;
		} else {
			data.complement = false;
		}
		int t = s.indexOf("join");
		// Locations without join, or containing '>', mark the file as faulty and it is skipped.
		if (t != -1 && !(s.contains(">"))) {
			String p = s.substring(t + 5, s.length());
			StringBuffer temp = new StringBuffer();
			for (int i = 0; i < p.length(); i++) {
				if (p.charAt(i) == '.') {
					Integer loc = Integer.parseInt(new String(temp));
					// A 1-based exon start x puts the intron's AG at 0-based x-3. For example,
					// start 100 gives 97. The CDS start is removed at the end.
					loc -= 3;
					data.acceptorsites.add(loc);
					temp = new StringBuffer();
					i++;
				} else if (p.charAt(i) == ',' || p.charAt(i) == ')') {
					Integer loc = Integer.parseInt(new String(temp));
					// A 1-based exon end y puts GT at 0-based y.
					data.donorsites.add(loc);
					temp = new StringBuffer();
					if (p.charAt(i) == ')') {
						// the CDS start and end are no splice sites
						data.acceptorsites.remove(0);
						data.donorsites.remove(data.donorsites.size() - 1);
						return;
					}
				} else {
					temp.append(p.charAt(i));
				}
			}
		} else {
			data.hasFault = true;
		}
	}

}

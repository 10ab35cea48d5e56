/*
 * Reads EMBL-style flat files into EmblFileData records and checks each coding sequence against
 * the file's own bases. parseFile first runs parseHeader, which stores the CDS locations, the SQ
 * base-pair count and the sequence. It then runs extractData, which uses those to derive exon
 * counts, lengths, codons and splice-site dinucleotides. main prints each file's read sequence
 * length beside its declared count.
 */
package util.parsers.embl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EmblUtils {

	public static void main(String[] args) throws IOException {

		List<EmblFileData> list = EmblUtils.parseDirectory(args[0]);
		for (int i = 0; i < list.size(); i++) {
			testData(list.get(i));
		}
	}

	/**
	 * A missing path or a path that is not a directory gives an empty list.
	 */
	public static List<EmblFileData> parseDirectory(String dirName) {
		List<EmblFileData> list = new ArrayList<EmblFileData>();
		File dir = new File(dirName);
		if (dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				EmblFileData data = parseFile(files[i]);
				list.add(data);
			}
			return list;
		} else {
			return list;
		}
	}

	/**
	 * Returns null only for a missing file; if parsing throws, the error is printed and the partly
	 * filled record is still returned.
	 */
	public static EmblFileData parseFile(File file) {
		EmblFileData data = null;
		try {
			if (!file.exists()) {
				return data;
			}
			data = new EmblFileData();
			parseHeader(data, file);
			extractData(data);

		} catch (Exception exc) {
			System.err.println("Error while parsing " + file.getName());
			System.err.println(exc);
			exc.printStackTrace();
		}
		return data;
	}

	public static void testData(EmblFileData data) throws IOException {
		int testLength = data.getSequence().length();
		int bpLength = data.getDefinedBasePairs();
		System.out.println("Lengths of file " + data.getFileName() + " : "
				+ testLength + " <-> " + bpLength);
	}

	/**
	 * Positions are 1-based as in the file, so each read subtracts one to index the Java string.
	 */
	private static void extractData(EmblFileData data)
			throws IOException {
		List<Embl_CDS_Data> list = data.getCds_data_list();
		String sequence = data.getSequence();
		for (int i = 0; i < list.size(); i++) {
			Embl_CDS_Data cds_data = list.get(i);
			List<Integer> ss = cds_data.getSplicesites();
			// Sites come in start/end pairs, so the exon count is half the site count, rounded
			// down.
			cds_data.setNumExons(ss.size() / 2);
			int cds_length = 0;
			// Sums the inclusive length of each pair. For example, pairs (10,20) and (30,45) give
			// 11 + 16 = 27.
			for (int j = 1; j < ss.size(); j += 2) {
				int temp = ss.get(j) - ss.get(j - 1) + 1;
				cds_length += temp;
			}
			cds_data.setCds_length(cds_length);
			if (cds_length % 3 == 0) {
				cds_data.setCorrectCDSLength(true);
			} else {
				cds_data.setCorrectCDSLength(false);
			}
			boolean reverse = cds_data.isReverse();
			String startc = "";
			String stopc = "";
			boolean start_c = true;
			boolean stop_c = true;
			// On the complement strand, the three bases ending at the last site must read CAT, the
			// reverse complement of ATG. The three bases from the first site must be a
			// reverse-complemented stop codon.
			if (reverse) {
				int loc = ss.get(ss.size() - 1);
				startc = sequence.substring(loc - 3, loc).toUpperCase();
				start_c = startc.equals("CAT");
				loc = ss.get(0);
				stopc = sequence.substring(loc - 1, loc + 2).toUpperCase();
				stop_c = stopc.equals("CTA") || stopc.equals("TCA")
						|| stopc.equals("TTA");
			} else {
				// With sites running from 10 to 45, substring(9, 12) takes bases 10-12 and
				// substring(42, 45) takes bases 43-45.
				int loc = ss.get(0);
				startc = sequence.substring(loc - 1, loc + 2).toUpperCase();
				start_c = startc.equals("ATG");
				loc = ss.get(ss.size() - 1);
				stopc = sequence.substring(loc - 3, loc).toUpperCase();
				stop_c = stopc.equals("TGA") || stopc.equals("TAG")
						|| stopc.equals("TAA");
			}
			cds_data.setStartCodon(startc);
			cds_data.setCorrectStartCodon(start_c);
			cds_data.setStopCodon(stopc);
			cds_data.setCorrectStopCodon(stop_c);

			// write Boundaries
			List<String> boundaries = new ArrayList<String>();
			if (reverse) {
				// Only interior sites are read. An even j is an exon start and takes the two bases
				// before it; an odd j takes the two bases after. For (10,20),(30,45), j=1 gives
				// bases 21-22 and j=2 gives bases 28-29. Both strands read the same forward
				// positions.
				for (int j = 1; j < ss.size() - 1; j++) {
					String dinuc = "";
					int splice = ss.get(j);
					if (j % 2 == 0) {
						dinuc = sequence.substring(splice - 3, splice - 1);
					} else {
						dinuc = sequence.substring(splice, splice + 2);
					}
					boundaries.add(dinuc);
				}
			} else {
				for (int j = 1; j < ss.size() - 1; j++) {
					String dinuc = "";
					int splice = ss.get(j);
					if (j % 2 == 0) {
						dinuc = sequence.substring(splice - 3, splice - 1);
					} else {
						dinuc = sequence.substring(splice, splice + 2);
					}
					boundaries.add(dinuc);
				}
			}
			cds_data.setBoundaries(boundaries);
		}
	}

	/**
	 * Each FT line containing CDS gives one entry. The SQ line gives the base-pair count, and
	 * every line after it is read as sequence.
	 */
	private static void parseHeader(EmblFileData data, File file)
			throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(file));
		String s = reader.readLine();
		List<Embl_CDS_Data> cds_data_list = new ArrayList<Embl_CDS_Data>();
		int basePairs = 0;
		String sequence = "";
		while (s != null) {
			if (s.startsWith("FT")) {
				if (s.indexOf("CDS") != -1) {
					Embl_CDS_Data cds_data = new Embl_CDS_Data();
					List<Integer> res = new ArrayList<Integer>();
					if (s.indexOf("complement") == -1) {
						cds_data.setReverse(false);
					} else {
						cds_data.setReverse(true);
					}
					// Skips past "join(" to the first digit; a complement without join starts
					// after "(" instead.
					int firstIndex = s.indexOf("join") + 5;
					if (s.indexOf("join") == -1
							&& s.indexOf("complement") != -1) {
						firstIndex = s.indexOf("(") + 1;
					}
					// plain "start..end" location: read both ends directly
					if (s.indexOf("join") == -1
							&& s.indexOf("complement") == -1) {
						// Setting firstIndex to the line length makes the character loop below run
						// zero times.
						firstIndex = s.length();
						String[] split = s.split(" ");
						String fin = split[split.length - 1];
						int temp = tryIntegerParse(fin.substring(0, fin.indexOf(".")));
						res.add(temp);
						temp = tryIntegerParse(fin.substring(fin.lastIndexOf(".") + 1, fin.length()));
						res.add(temp);
					}
					int temp = 0;
					String t = "";
					// A dot ends a number and skips the second dot, a comma ends one, and the
					// first ')' ends the last and stops, so join(10..20,30..45) gives 10, 20, 30,
					// 45.
					for (int i = firstIndex; i < s.length(); i++) {
						char c = s.charAt(i);
						if (c == ')') {
							temp = tryIntegerParse(t);
							res.add(temp);
							break;
						} else if (c == ',') {
							temp = tryIntegerParse(t);
							res.add(temp);
							t = "";
						} else if (c == '.') {
							temp = tryIntegerParse(t);
							res.add(temp);
							t = "";
							i++;
						} else {
							t += c;
						}
					}
					cds_data.setSplicesites(res);
					// The next line becomes the name and is consumed, so it is never examined as
					// FT, SQ or sequence.
					cds_data.setName(reader.readLine());
					cds_data_list.add(cds_data);
				}
			} else if (!s.startsWith("SQ")) {
				// only the lines after the SQ line hold the sequence
				if (basePairs == 0) {
					s = reader.readLine();
					continue;
				}
				// A 10-character token is taken whole; any other token is filtered to bases, which
				// drops the position number.
				s = s.trim();
				String[] split = s.split(" ");
				for (int i = 0; i < split.length; i++) {
					if (split[i].length() == 10) {
						sequence += split[i];
					} else {
						String temp = evalSeqString(split[i]);
						sequence += temp;
					}
				}
			} else {
				// From "SQ   Sequence 1859 BP;" this takes 1859.
				String sub = s.substring(s.indexOf("Sequence") + 9,
						s.indexOf("BP") - 1);
				basePairs = Integer.parseInt(sub);
			}
			s = reader.readLine();

		}
		data.setDefinedBasePairs(basePairs);
		data.setSequence(sequence);
		data.setCds_data_list(cds_data_list);
		data.setFileName(file.getName());
	}

	/**
	 * Drops one leading '<' or '>', so "<1" gives 1; other non-digits throw, and parseFile catches
	 * that.
	 */
	private static int tryIntegerParse(String s) {
		int start = 0;
		int stop = s.length();
		if (s.startsWith(">")) {
			start = 1;
		}
		if (s.startsWith("<")) {
			start = 1;
		}
		return Integer.parseInt(s.substring(start, stop));
	}

	/**
	 * Keeps A, C, G, T and U in either case, in their original case; null or empty input gives "".
	 */
	private static String evalSeqString(String s) {
		if (s != null && !s.equals("")) {
			String result = "";
			String temp = s.toUpperCase();
			StringBuffer res = new StringBuffer();
			for (int i = 0; i < temp.length(); i++) {
				char c = temp.charAt(i);
				if (c == 'A' || c == 'C' || c == 'G' || c == 'T' || c == 'U') {
					res.append(s.charAt(i));
				}
			}
			if (res.length() != 0) {
				result = new String(res);
			}
			return result;
		}
		return "";
	}

}

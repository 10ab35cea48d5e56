package util.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import util.FastaFileData;
import util.secondaryStructure.SecondaryStructureData;

/**
 * Reads sequence, secondary-structure and fasta text files. Each method opens its input through
 * getReader, so a classpath resource is tried before the file system.
 */
public class FileParser {

	/** Both random extractions of one parser draw the same lines for the same counts. */
	private final long seed = new Random().nextLong();

	/**
	 * Returns null for a null name. Otherwise it tries the name as a classpath resource, then the
	 * name without its first character when it starts with ".", and finally the plain file path.
	 */
	public BufferedReader getReader(String fileName) throws IOException {
		if (fileName == null) {
			return null;
		}
		String fileName1 = fileName;
		String fileName2 = fileName.substring(1, fileName.length());
		BufferedReader reader	= null;
		InputStream  stream		= null;
		
		stream = getClass().getResourceAsStream(fileName1);
		// "./data/x.txt" is retried as "/data/x.txt", which getResourceAsStream resolves from the
		// classpath root.
		if (stream == null && fileName.startsWith(".")) {
			stream = getClass().getResourceAsStream(fileName2);
		}
		if (stream != null) {
			reader = new BufferedReader(new InputStreamReader(stream));
		} else {
			// FileReader throws FileNotFoundException when no file exists at this path.
			reader = new BufferedReader(new FileReader(new File(fileName1)));
		}		
		return reader;
	}
	
	
	/**
	 * Extracts both the simpel (first line) and extended secondary structure (if available) from the given file.
	 * Also the energies of the secondary structures are extracted
	 * @param fileName
	 * @return
	 * @throws IOException 
	 */
	public SecondaryStructureData extractSecondaryStructuresFromFile (String fileName) throws IOException {
		
		List<String> simple_structures = new ArrayList<String>();
		List<String> extra_structures  = new ArrayList<String>();
		List<String> sequences		   = new ArrayList<String>();
		List<Double> simple_energies   = new ArrayList<Double>();
		List<Double> extra_energies    = new ArrayList<Double>();
		
		boolean extended_sec_struct = false;
		
		File file = new File(fileName);
		// Existence is checked on the file system only, so a name that exists only as a classpath
		// resource returns null here.
		if (!file.exists()) {
			return null;
		}
		BufferedReader reader = getReader(fileName);
		// The layout is decided from the third line. If that line contains "." it is taken as an
		// extended structure line; otherwise it is taken as the next record's sequence, and a
		// single simple record has no third line.
		String s = reader.readLine();
		s = reader.readLine();		
		s = reader.readLine();
		if (s != null && s.contains(".")) {
			extended_sec_struct = true;
		} else {
			extended_sec_struct = false;
		}
		reader.close();
		// Reopened so the record loop starts again at the first line.
		reader = getReader(fileName);
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			String sequence = line;
			// The sequence length splits the structure line. For "GGAAACC" (7) and "((...))
			// (-1.20)", the structure is "((...))" and the energy is "-1.20".
			int length      = line.length();
			String secstruct = reader.readLine();
			String true_simpel_sec_struct = secstruct.substring(0,length);
			String energy = secstruct.substring(length, secstruct.length());
			energy = energy.substring(energy.indexOf("(") + 1, energy.indexOf(")"));
			Double energ = Double.parseDouble(energy);
			sequences.add(sequence);
			simple_structures.add(true_simpel_sec_struct);
			simple_energies.add(energ);
			// Every record is read with the layout chosen once above. The extended line carries
			// its energy in square brackets, e.g. "((...)) [-1.50]".
			if (extended_sec_struct) {
				secstruct = reader.readLine();
				String true_extra_sec_struct = secstruct.substring(0,length);
				energy = secstruct.substring(length, secstruct.length());
				energy = energy.substring(energy.indexOf("[") + 1, energy.indexOf("]"));
				Double extra_energ = Double.parseDouble(energy);
				extra_structures.add(true_extra_sec_struct);
				extra_energies.add(extra_energ);
			}
		}
		
		SecondaryStructureData res = new SecondaryStructureData();
		res.setEnergies(simple_energies);
		// The extra lists stay empty when the file has no extended structures.
		res.setExtra_energies(extra_energies);
		res.setExtended_structure(extended_sec_struct);
		res.setStructures(simple_structures);
		res.setExtra_structures(extra_structures);
		res.setSequences(sequences);
		
		return res;
	}
	

	
	/**
	 * Extracts a given nr. of simple secondary structures and their energies from a given fileName, but on a random basis.
	 * A negative number returns all data of the file.
	 * @param fileName
	 * @param number
	 * @return
	 * @throws IOException 
	 * @throws Exception 
	 */
	public SecondaryStructureData extractRandomSecondaryStructuresFromFile (String fileName, int number) throws IOException, Exception {
		
		List<String> structures	= new ArrayList<String>();
		List<Double> energies	= new ArrayList<Double>();
		/**
		 * Allocate a new SecondaryStructureData and extract ALL structures from the given file
		 */
		SecondaryStructureData temp = extractSecondaryStructuresFromFile(fileName);
		if (temp == null) {
			return null;
		}
		int nrOfLines = temp.getStructures().size();
		// The limit check runs before the negative check. A negative number therefore always
		// returns all data, and 0 returns an empty result.
		if (number > nrOfLines) {
			throw new Exception ("Requested #of lines exceeds limit of file");
		}
		if (number < 0) {
			return temp;
		}
		/**
		 * Extract the actual structures from the create SecondaryStructureData
		 */
		List<String> temp_structures	= temp.getStructures();
		List<Double> temp_energies		= temp.getEnergies();
		/**
		 *	Rand the *number*(passed argument) of structures and return these from the list
		 */
		boolean[] chosenLines = new boolean[nrOfLines];
		for (int i = 0; i < nrOfLines; i++) {
			chosenLines[i] = false;
		}
		
		Random generator = new Random(seed);
		int counter = 0;
		while (counter < number) {
			int index = generator.nextInt(nrOfLines);
			if (!chosenLines[index]) {
				structures.add(temp_structures.get(index));
				energies.add(temp_energies.get(index));
				chosenLines[index] = true;
				counter++;
			}
		}
		
		// Only the simple structures and energies are carried over. Sequences and extended data
		// are not set.
		SecondaryStructureData result = new SecondaryStructureData();
		result.setEnergies(energies);
		result.setStructures(structures);
		
		temp_structures.clear();
		temp_energies.clear();
		temp_structures = null;
		temp_energies = null;
		temp = null;
		
		return result;
	}

	
	
	/**
	 * Extracts the sequences (first tab separated field of each line, skipping lines containing "N" and header lines) from the given fileName
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	public List<String> extractSequencesFromFile (String fileName) throws IOException {
		List<String> data 			= new ArrayList<String>();
		BufferedReader reader		= getReader(fileName);
		String s					= reader.readLine();
		while (s != null) {
			// Skips any line containing an uppercase N anywhere, plus ">" header lines. A line
			// without a tab is kept whole.
			if (!s.contains("N") && (!s.startsWith(">"))) {
				String[] split = s.split("\t");
				data.add(split[0]);
			}
			s = reader.readLine();
		}
		return data;
	}
	
	
	
	/**
	 * Extracts randomly, a given number of sequences from a file
	 * @param fileName
	 * @param number
	 * @return
	 * @throws IOException
	 * @throws Exception
	 */
	public List<String> extractRandomSequencesFromFile (String fileName, int number) throws IOException, Exception {
		
		List<String> data = new ArrayList<String>();
		
		List<String> temp = extractSequencesFromFile(fileName);
		int linesInFile = temp.size();
		if (number > linesInFile) {
			throw new Exception ("File <" + fileName + "> contains less data than the indicated than the indicated extraction number : " + number);
		}
		/**
		 * Pick randomly a number of lines (the given number) from the given file and extract these in a random order
		 */
		if (number <= 0) {
			return temp;
		}
		boolean[] chosenLines = new boolean[linesInFile];
		for (int i = 0; i < linesInFile; i++) {
			chosenLines[i] = false;
		}
		int counter = 0;
		Random generator = new Random(seed);
		while (counter < number) {
			int index = generator.nextInt(linesInFile);
			if (!chosenLines[index]) {
				data.add(temp.get(index));
				chosenLines[index] = true;
				counter++;
			}
		}
		
		temp.clear();
		temp = null;
		
		return data;
	}
	

	/**
	 * Extracts all data from a given fasta data file.
	 * Fasta format: ">*Name*|XXXX\n"
	 * @param file
	 * @return a structure containing both name and sequence for the fasta input file
	 * @throws IOException 
	 */
	public FastaFileData extractDataFromFastaFile(File file) throws IOException {
		FastaFileData data = new FastaFileData();
		if (file == null) {
			return null;
		}
		BufferedReader reader = getReader(file.getAbsolutePath());		
		String sequence = "";
		String name		= null;
		String s = reader.readLine();
		/**
		 * Read first line = START OF FASTA FILE
		 */
		if (!s.startsWith(">")) {
			System.err.println("File " + file + " is not in fasta format");
			reader.close();
			return null;
		}
		/**
		 * extract name
		 */
		if (s.indexOf('|') == -1) {
			name = s.substring(1, s.length());
		} else {
			name = s.substring(1, s.indexOf('|'));
		}
		s = reader.readLine();
		// All following lines are joined without separators, including any later ">" header lines.
		while (s != null) {
			sequence += s;
			s = reader.readLine();
		}
		data.setName(name);
		data.setSequence(sequence);
		reader.close();
		return data;
	}
	
	
	
	
	
	/**
	 * Extracts the data from a Fasta-Embl file format
	 * @param file
	 * @return
	 * @throws IOException 
	 */
	public FastaFileData extractDataFromFastaEmblFile (File file) throws IOException {
		
		FastaFileData data = new FastaFileData();
		if (file == null) {
			return null;
		}
		BufferedReader reader	= getReader(file.getAbsolutePath());
		String sequence			= "";
		String name				= null;
		// The first two lines are skipped and the name comes from the file name. The sequence
		// starts at the third line.
		String s = reader.readLine();
		s = reader.readLine();
		name = file.getName();
		s = reader.readLine();
		while (s != null) {
			sequence += s;
			s = reader.readLine();
		}
		data.setName(name);
		data.setSequence(sequence);
		reader.close();
		return data;
	}
	
	
	
	
	
	
	
	
	
}

package util.parsers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import util.Util;

/**
 * Builds splice-site training files. For each annotated file, windows around known donors (GT) and
 * acceptors (AG) go to the .pos files. Windows around every other GT or AG on the forward strand
 * go to the .neg files.
 */
public class ExtractTrainingData{

	/**
	 * Output folder for the four result files. It is not final, so it can be changed before the
	 * constructor runs. Each file is truncated when opened.
	 */
	public static String DIRECTORY = "./origdata/";
	/**
	 * Half-width of the window cut by extractUpDown. Every written line is 2 * 150 - 2 = 298
	 * characters.
	 */
	public static final int SPLICESITE = 150;
	
	public enum DATATYPES {ECTOCARPUS, MICROMONAS, OSTREOCOCCUS};
	
	
	/**
	 * @param args The first argument (args[0]) must be a path to a directory 
	 * that contains all the files that are to be used to build the training data.
	 * The second argument (args[1]) must be the enum constant corresponding
	 * to the type of fasta data files that are used as input. Currently the
	 * following inputs are supported:
	 * ECTOCARPUS, OSTREOCOCCUS or MICROMONAS
	 */

	public static void main(String[] args) {

		new ExtractTrainingData(args);
	
	}

	/**
	 * Does no work. It gives an instance for calling the parsing methods directly.
	 */
	public ExtractTrainingData(boolean temp){
		
	}
	
	
	/**
	 * Debug driver: parses one fixed file, prints each gene's strand and sites, then the whole
	 * sequence. A sequence shorter than 10 characters makes the substring calls throw.
	 */
	public ExtractTrainingData() {
		
		
		File f = new File("./fasta2/pierre_Ch2_60K.artemis");
		GeneTrainingData dat = extractFromFileMicromonas(f);
		
		System.out.println(dat.getFileName());
		
		String seq = dat.getSequence();
		System.out.println(seq.substring(0, 10) + "...");
		System.out.println("..." + seq.substring(seq.length() - 10, seq.length()));
		
		List<GeneData> list = dat.getGeneData();
		
		for(int i = 0; i < list.size(); i++){
			GeneData we = list.get(i);
			List<Integer> ss = we.getSplicesites();
			
			System.out.print(we.isForwardStrand() + "\t");
			for(int j: ss)
				System.out.print(j + "\t");
			System.out.println();
		}
		
		System.out.println(seq);
		
	}
	
	/**
	 * Expects args[0] as the input folder and args[1] as a DATATYPES name. Any exception is
	 * printed and ends the loop. The completion message prints unless a folder check returned
	 * early.
	 */
	public ExtractTrainingData(String[] args) {

		System.out.println("Extracting data from training files");

		try {

			File file = new File(args[0]); // args[0] is path to folder containing data files.

			if(!file.exists()){
				System.out.println("Dir does not exist");
				return;
			}

			if(!file.isDirectory()){
				System.out.println("file is not directory");
				return;
			}

			//Writers to write the result of the data extraction.
			BufferedWriter pd_w = new BufferedWriter(new FileWriter(new File(DIRECTORY + "donors.pos")));
			BufferedWriter nd_w = new BufferedWriter(new FileWriter(new File(DIRECTORY + "donors.neg")));

			BufferedWriter pa_w = new BufferedWriter(new FileWriter(new File(DIRECTORY + "acceptors.pos")));
			BufferedWriter na_w = new BufferedWriter(new FileWriter(new File(DIRECTORY + "acceptors.neg")));

			DATATYPES type = parseType(args[1]);
			
			// listFiles gives no fixed order, so the line order in the output files can differ
			// between runs.
			File[] files = file.listFiles();

			for(int i = 0; i < files.length; i++){
				File temp = files[i];
				//Extract the data from the temp file.
				GeneTrainingData data = extractFromFile(temp, type);

				//Check that the data extracted from temp is consistent.
				GeneTestResult res = testData(data);

				if(res.isCorrectTest()){
					//The data extracted from temp is consistent ... extract correct sites
					//and write them to files.
					extractFromData(data, pd_w, nd_w, pa_w, na_w);
				}
				else {
					res.printTestResult();
				}
			}


			//Flush and close writers.
			pd_w.flush();
			nd_w.flush();
			pa_w.flush();
			na_w.flush();

			pd_w.close();
			nd_w.close();
			pa_w.close();
			na_w.close();

		} catch(Exception exc) {
			System.err.println(exc);
			exc.printStackTrace();
		}

		System.out.println("Data extraction completed.");

	}
	
	/**
	 * Method to help parse user input, which specifies to kind
	 * of input data that the program will use.
	 * @param s A string, obtained from the user input.
	 * @return The enumerated type represented by the string input.
	 */
	public DATATYPES parseType(String s){
		// Matching is exact and case-sensitive. Any other string returns null.
		DATATYPES type = null;
		
        if(s.equals("ECTOCARPUS")){
        	type = DATATYPES.ECTOCARPUS;
        }
        else if (s.equals("MICROMONAS")){
        	type = DATATYPES.MICROMONAS;
        }
        else if(s.equals("OSTREOCOCCUS")){
        	type = DATATYPES.OSTREOCOCCUS;
        }
       
        return type;
	}

	/**
	 * This method is used to extract the gene boundaries directly from the nucleotide sequence.
	 * That is, the method uses the dinucleotides that indicate exon-intron boundaries. Upload the
	 * dinucleotides that are considered to be boundaries to the correct positive files and the dinucleotides
	 * that are not considered to be boundaries to the correct file. A consecutive sequence of
	 * characters before and after a dinucleotide boundary (see extractUpDown)
	 * is included in the input files.
	 * This method should only be called if the data given by GeneTrainingData is determined to be
	 * consistent!
	 * @param data The nucleotide data that has passed the test method.
	 * @param posDon The BufferedWriter to the file containing positive donors.
	 * @param negDon The BufferedWriter to the file containing negative donors.
	 * @param posAcc The BufferedWriter to the file containing positive acceptors.
	 * @param negAcc The BufferedWriter to the file containing negative acceptors.
	 * @throws IOException Thrown when there is an I/O problem.
	 */
	public void extractFromData(GeneTrainingData data, BufferedWriter posDon, BufferedWriter negDon, 
			BufferedWriter posAcc, BufferedWriter negAcc) throws IOException {

		System.out.println(data.getFileName());
		
		List<GeneData> geneDataList = data.getGeneData();
		String sequence = data.getSequence();
		List<Integer> fullAcc = new ArrayList<Integer>();
		List<Integer> fullDon = new ArrayList<Integer>();
		
		for (int i = 0; i < geneDataList.size(); i++) {

			GeneData geneData = geneDataList.get(i);

			boolean forwardStrand = geneData.isForwardStrand();
			
			List<Integer> donors = geneData.getDonorSites();
			List<Integer> acceptors = geneData.getAcceptorSites();
			
			//Collect the known forward strand sites so that they are left out
			//of the "negative" files.
			if(forwardStrand){
				for(int d : donors)
					fullDon.add(d);
				
				for(int a : acceptors)
					fullAcc.add(a);		
			}
			
			extractPositiveAcceptors(acceptors, sequence, posAcc, forwardStrand);	
			extractPositiveDonors(donors, sequence, posDon, forwardStrand);
						
		}
		
		// Negatives are written only after every gene's sites are collected, so all known forward
		// sites are excluded. Reverse-strand sites need no exclusion: on the forward strand they
		// read AC and CT, which the GT/AG scan never picks.
		extractNegativeAcceptors(fullAcc, sequence, negAcc);
		extractNegativeDonors(fullDon, sequence, negDon);
		
	}
	
	/**
	 * Writes the surroundings of every "GT" dinucleotide in the sequence
	 * that is not one of the given donor sites.
	 * @param donors A list of the known donor sites.
	 * @param sequence
	 * @param negDon
	 * @throws IOException
	 */
	public void extractNegativeDonors(List<Integer> donors, 
			String sequence, BufferedWriter negDon) throws IOException{
		
		// Stops one short of the end so substring(i, i + 2) stays inside the sequence. contains is
		// a linear search, so cost grows with sites times length.
		for(int i = 0; i < sequence.length() - 1; i++){
			String temp = sequence.substring(i, i + 2);
			temp = temp.toUpperCase();
			// A known donor d has its GT at index d, so the boxed i matches it directly.
			if(temp.equals("GT") && (!donors.contains(i))){
				String le = extractUpDown(i, sequence, true);
				negDon.write(le + "\n");
			}
		}
		
	}
	
	public void extractNegativeAcceptors(List<Integer> acceptors, 
			String sequence, BufferedWriter negAcc) throws IOException{
		for(int i = 0; i < sequence.length() - 1; i++){
			String temp = sequence.substring(i, i + 2);
			temp = temp.toUpperCase();
			// A known acceptor a has its AG at indices a-3 and a-2, so the AG at i matches
			// acceptor i + 3. The centre i + 2 equals a - 1, as in extractPositiveAcceptors.
			if(temp.equals("AG") && (!acceptors.contains(i + 3))){
				String le = extractUpDown(i + 2, sequence, true);
				negAcc.write(le + "\n");
			}
		}
	}
	
	/**
	 * Writes a window for each donor whose dinucleotide matches. Sites that do not match are
	 * skipped without notice.
	 */
	public void extractPositiveDonors(List<Integer> donors, String sequence,
			BufferedWriter posDon, boolean forward) throws IOException{
		
		if(forward){
			for(int d : donors){
				// Site d is the 1-based last base of an exon, so 0-based indices d and d+1 are the
				// two following intron bases, expected to read GT. They land at window offsets 149
				// and 150.
				String temp = sequence.substring(d, d + 2);
				temp = temp.toUpperCase();
				
				if(temp.equals("GT")){
					String le = extractUpDown(d, sequence, forward);
					posDon.write(le + "\n");
				}
				
			}
			
		}
		else {
			for(int d : donors){
				// Here d is the 1-based first base of the higher exon. The two bases before it,
				// indices d-3 and d-2, read AC, the reverse complement of GT.
				String temp = sequence.substring(d - 3, d - 1);
				temp = temp.toUpperCase();
				
				if(temp.equals("AC")){
					// Centred at d-1 so AC sits at window offsets 147 and 148. Those are the
					// mirror of 149 and 150 in a 298-character window.
					String le = extractUpDown(d - 1, sequence, forward);
					posDon.write(le + "\n");
				}
				
			}
		}
	}
	
	public void extractPositiveAcceptors(List<Integer> acceptors, String sequence,
			BufferedWriter posAcc, boolean forward) throws IOException{
		
		if(forward){
			for(int a : acceptors){
				// Site a is the 1-based first base of an exon, so indices a-3 and a-2 are the last
				// two intron bases, expected to read AG.
				String temp = sequence.substring(a - 3, a - 1);
				temp = temp.toUpperCase();
				
				if(temp.equals("AG")){
					// Centre a-1 puts AG at window offsets 147 and 148, the same place as in the
					// negative acceptor windows.
					String le = extractUpDown(a - 1, sequence, forward);
					posAcc.write(le + "\n");
				}
				
			}
		}
		else {
			for(int a : acceptors){
				// Site a is an exon end in forward coordinates. The next two bases read CT, the
				// reverse complement of AG.
				String temp = sequence.substring(a, a + 2);
				temp = temp.toUpperCase();
				
				if(temp.equals("CT")){
					// CT lands at offsets 149 and 150, the mirror of the 147 and 148 used by
					// forward acceptors.
					String le = extractUpDown(a, sequence, forward);
					posAcc.write(le + "\n");
				}
			}
		}
	}
	
	/**
	 * Used to extract a nucleotide subsequence of length 2 * SPLICESITE - 2 around 
	 * a specified position (place), padded with "N" beyond the ends of the sequence.
	 * @param place The nucleotide position around which a subsequence is to be extracted.
	 * @param sequence The nucleotide sequence from which the subsequence is to be extracted.
	 * @param forward A boolean which specifies if the subsequence is to be created from the
	 * 		  forward (true) or reverse (false) strand.
	 * @return The extracted subsequence.
	 */
	public String extractUpDown(int place, String sequence, boolean forward) {

		int start = 0;
		int stop = 0;
		String res = "";
		boolean addLast = false;

		// The window covers indices place-149 through place+148. Example, place = 10: 139 N's,
		// then characters 0 to 158, giving 298. Both paddings can apply to a short sequence; the
		// length stays 298.
		if(SPLICESITE > place){

			start = 0;
			for(int i = 0; i < SPLICESITE - place - 1; i++){
				res = res + "N";
			}
		}
		else
			start = place - SPLICESITE + 1;


		// Example, length 1000 and place 999: characters 850 to 999 (150 of them), then 148 N's.
		if(place + SPLICESITE > sequence.length()){
			stop = sequence.length();
			addLast = true;
		}
		else
			stop = place + SPLICESITE - 1;


		res = res + sequence.substring(start, stop);
		

		if(addLast){
			for(int i = sequence.length(); i < place + SPLICESITE - 1; i++)
				res = res + "N";
		}
		
		//Change strand to other direction (compliment) if neccessary.
		if(!forward)
			res = Util.toForwardStrand(res);
		
		//Translate to upper case.
		res = res.toUpperCase();

		
		return res;
	}


	/**
	 * Used to test whether the data extracted from a given training file is consistent.
	 * Also assigns the donor sites, acceptor sites and boundaries of each gene.
	 * @param data The data to be tested.
	 * @return GeneTestResult res A GeneTestResult object which tells if the data is consistent.
	 */
	public GeneTestResult testData(GeneTrainingData data) {
		
		GeneTestResult res = new GeneTestResult();
		
		List<GeneData> list = data.getGeneData();
		String sequence = data.getSequence();
		for(int i = 0; i < list.size(); i++){
			
			GeneData geneData = list.get(i);
			List<Integer> ss = geneData.getSplicesites();
			
			List<Integer> donorSS = new ArrayList<Integer>();
			List<Integer> acceptorSS = new ArrayList<Integer>();
			
			// Sites run start, exon end, exon start, ..., end, and each pair from j = 1 is one
			// intron; the outer two are skipped. Example: join(1..100,201..300) gives donor 100
			// and acceptor 201 on the forward strand. On the reverse strand the lower end is the
			// acceptor, so the roles swap.
			for(int j = 1; j < ss.size() - 1; j += 2){

				if(geneData.isForwardStrand()){
					donorSS.add(ss.get(j));
					acceptorSS.add(ss.get(j + 1));
				}
				else {
					acceptorSS.add(ss.get(j));
					donorSS.add(ss.get(j + 1));
				}
			
			}
			
			geneData.setAcceptorSites(acceptorSS);
			geneData.setDonorSites(donorSS);
			
			List<String> bounds = new ArrayList<String>();
			
			// Odd indices are exon ends and even ones exon starts. The same forward-strand offsets
			// are used on both strands.
			for(int j = 1; j < ss.size() - 1;j++){

				String dinuc = "";

				int splice = ss.get(j);

				if(j%2 == 0){
					//Acceptor
					dinuc = sequence.substring(splice -3, splice - 1);
				}
				else {
					//Donor
					dinuc = sequence.substring(splice, splice + 2);
				}

				bounds.add(dinuc);
			}
			
			geneData.setBoundaries(bounds);
		
		}
		
		//TODO: Add 'real' test, but, for now, just assume that everything is ok.
		res.setCorrectTest(true);
		
		return res;
	}

	/**
	 * This method is used to extract data from files. The file is parsed according
	 * to the given data type.
	 * @param f The file from which the data is to be extracted.
	 * @param type The type of the data that is to be extracted from the file.
	 * @return GeneTrainingData data A GeneTrainingData objects which contains the extracted data.
	 */
	public GeneTrainingData extractFromFile(File f, DATATYPES type) {
		
		GeneTrainingData data = null;

		try{

			// A null type makes the switch throw NullPointerException, which is caught below, so
			// the method returns null.
			switch(type){

			case ECTOCARPUS:
				data = extractFromFileEctocarpus(f);
				break;
			case MICROMONAS:
				data = extractFromFileMicromonas(f);
				break;
			case OSTREOCOCCUS:
				data = extractFromFileOstreococcus(f);
				break;
			default:
				//Do nothing.

			}
		}
		catch(Exception exc) {
			System.err.println("Problems when extracting data from file " + f.getName());
			exc.printStackTrace();
		}
		return data;
	}

	
	
	/**
	 * Method used to extract data from a MICROMONAS type of input file.
	 * @param f The file from which data is to be extracted.
	 * @return GeneTrainingData object containing the data extracted from f.
	 */
	public GeneTrainingData extractFromFileMicromonas(File f){
		
		// Every line before the first "SQ" line that contains "CDS" is one gene, and its location
		// must fit on that line. Later lines are sequence. On any exception the partly filled
		// object is still returned, never null.
		GeneTrainingData data = new GeneTrainingData();

		try{

			data.setFileName(f.getName());
			BufferedReader reader = new BufferedReader(new FileReader(f));
			String s = reader.readLine();
			
			List<GeneData> geneDataList = new ArrayList<GeneData>();
			String sequence = "";

			while(s != null && !s.startsWith("SQ")){
					
				
				
				if(s.contains("CDS")){
					GeneData gd = new GeneData();
					 
					HeaderClass hc = parseLocationLine(s);
					gd.setSplicesites(hc.splicesites);
					gd.setForwardStrand(hc.forwardStrand);
				
					geneDataList.add(gd);
					
				}
				
				s = reader.readLine();
			}
			
			while(s != null){
				//Parse the sequence.
				
				if(s.startsWith("SQ")){
					// The declared length is stored; the sequence is not checked against it here.
					int bp = parseSQ(s);
					data.setDefinedBP(bp);
				}
				else{
					
					String temp = filterEMBLSeq(s);
					sequence += temp;
				}
				
				s = reader.readLine();
			}
			
			data.setGeneData(geneDataList);
			data.setSequence(sequence);

		}
		catch (Exception exc) {
			System.err.println("Error while parsing file " + f.getName());
			exc.printStackTrace();
		}
		
		return data;
	}

	
	/**
	 * Used to extract a GeneTrainingData object from a file f of type OSTREOCOCCUS.
	 * @param f The file from which the data is to be extracted.
	 * @return data The extracted data.
	 */
	public GeneTrainingData extractFromFileOstreococcus(File f){
		
		GeneTrainingData data = new GeneTrainingData();

		try {
			data.setFileName(f.getName());
			
			List<GeneData> geneDataList = new ArrayList<GeneData>();
			String sequence = "";
		
			BufferedReader reader = new BufferedReader(new FileReader(f));
			
			String s = reader.readLine();
			
			//Read info about all the genes.
			while(s != null && s.startsWith(">")){
				GeneData gd = new GeneData();
				List<String> numList = new ArrayList<String>();
				numList.add(s);
				
				// A location not closed by ")" continues on the next line, and both lines go to
				// parseLocationLines. Only one continuation line is read.
				if((s.indexOf("complement") != -1 || s.indexOf("join") != -1) && (!s.endsWith(")"))){
					//Parse splice sites on the next line to the current line.
					s = reader.readLine();
					numList.add(s);
				}
				
				HeaderClass hc = null;
				
				if(numList.size() == 1)
					hc = parseLocationLine(s);
				else
					hc = parseLocationLines(numList);
				
				gd.setSplicesites(hc.splicesites);
				gd.setForwardStrand(hc.forwardStrand);
				
				geneDataList.add(gd);

				//Read the next line.
				s = reader.readLine(); 

			}

			System.out.println("Header parsed");
			
			System.out.println("Number of genes : " + geneDataList.size());
			
			//Extract the nucleotide sequence from the file.

			//Skip the line that ended the header.
			s = reader.readLine();

			// Lines are trimmed but not filtered, so every non-whitespace character is kept.
			String temp = "";
			StringBuffer buffer = new StringBuffer();
			while(s != null){
				temp = s;
				temp = temp.trim();

				buffer.append(temp);

				s = reader.readLine();
			}
			sequence = new String(buffer);
			
			data.setGeneData(geneDataList);
			data.setSequence(sequence);
			// -1 stands for no declared length, since these files have no SQ line.
			data.setDefinedBP(-1);

		}
		catch (Exception exc) {
			System.err.println("Error while parsing file " + f.getName());
			exc.printStackTrace();
		}
		
		return data;
	}
	
	
	/**
	 * Used to extract a GeneTrainingData object from a file f of type ECTOCARPUS.
	 * @param f The file from which the data is to be extracted.
	 * @return data The extracted data.
	 */
	public GeneTrainingData extractFromFileEctocarpus(File f){
		
		// One gene per file: line 1 holds its location, line 2 is skipped, and the rest is
		// sequence.
		GeneTrainingData data = new GeneTrainingData();
		

		try {
			BufferedReader reader = new BufferedReader(new FileReader(f));

			//Read the header line.
			String s = reader.readLine();

			// parseEctocarpusHeader uses Integer.parseInt directly, so a "<" or ">" marker throws and
			// the returned object stays empty.
			HeaderClass header = parseEctocarpusHeader(s); 

			//Skip the second line.
			s = reader.readLine(); 

			s = reader.readLine();

			//Extract the nucleotide sequence from the file.

			//s should now contain the first nucleotide bp.

			String temp = "";
			String sequence = "";

			while(s != null){
				temp = s;
				temp = temp.trim();

				sequence += temp;

				s = reader.readLine();
			}

			GeneData geneData = new GeneData();
			geneData.setForwardStrand(header.forwardStrand);
			geneData.setSplicesites(header.splicesites);
			
			//Add result to GeneData list.
			List<GeneData> list = new ArrayList<GeneData>();
			list.add(geneData);
			
			data.setFileName(f.getName());
			data.setDefinedBP(-1);
			data.setSequence(sequence);
			data.setGeneData(list);

			

		}
		catch(Exception exc) {
			System.err.println("Error while extracting data from file :" + f.getName());
			exc.printStackTrace();
		}
		
		return data;
	}

	
	/**
	 * Concatenates every digit before "BP"; for example "SQ   Sequence 60000 BP;" gives 60000.
	 * Without "BP" or digits, parseInt throws NumberFormatException.
	 */
	public int parseSQ(String s){
		int bp = 0;
		
		StringBuffer sb = new StringBuffer();
		
		for(int i = 0; i < s.indexOf("BP"); i++){
			Character c = s.charAt(i);
			
			if(Character.isDigit(c)){
				sb.append(c);
			}
		}
		
		String p = new String(sb);
		bp = Integer.parseInt(p);
		
		return bp;
	}
	
	
	/**
	 * Keeps the letters (A, C, G, T and ambiguity letters such as N, which hold a position) in
	 * either case and returns them upper case. Digits, spaces and "//" are dropped.
	 */
	public String filterEMBLSeq(String s){
		StringBuffer buffer = new StringBuffer();
		
		String result = null;
		
		for(int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			
			if(Character.isLetter(c))
				buffer.append(c);

		}
		
		result = new String(buffer);
		result = result.toUpperCase();
		
		return result;
	}
	
	/**
	 * Used to parse a GFF file line.
	 * @param s The line to be parsed. 
	 * @return header A HeaderClass object containing information about the content of
	 * the GFF file line.
	 */
	public HeaderClass parseLocationLine(String s) {

		HeaderClass header = new HeaderClass();
		List<Integer> res = new ArrayList<Integer>();
		boolean reverse = false;

		if(s.indexOf("complement") == -1)
			reverse = false;
		else reverse = true;

		// +5 skips "join(". Example: complement(join(10..20,30..40)) gives 10, 20, 30, 40 on the
		// reverse strand.
		int firstIndex = s.indexOf("join") + 5;
		
		
		
		
		if(s.indexOf("join") == -1 && s.indexOf("complement") != -1)
			firstIndex = s.indexOf("(") + 1;
		
		// Example: a last word of 100..500 gives 100 and 500. Setting firstIndex to the length
		// skips the loop below.
		if(s.indexOf("join") == -1 && s.indexOf("complement") == -1){
			//Plain "start..stop" range as the last word of the line.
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

		// Any character other than '.', ',' and ')' is added to the number, so a space inside the
		// location makes parsing throw. Without a closing ")" the last number is never added.
		for(int i = firstIndex; i < s.length(); i++){
			char c = s.charAt(i);
			if(c == ')'){
				temp = tryIntegerParse(t);
				res.add(temp);
				break;
			}

			else if(c == ','){
				temp = tryIntegerParse(t);
				res.add(temp);
				t = "";
			}
			else if(c == '.'){
				temp = tryIntegerParse(t);
				res.add(temp);
				t = "";
				// Skips the second dot of "..".
				i++;
			}
			else{
				t = t + c;
			}
		}


		header.forwardStrand= !reverse;
		header.splicesites = res;

		return header;
	}

	
	/**
	 * Used to parse a list of gff3 file rows, obtains the splicesites that are to be included in resulting data.
	 * @param list List containing lines from the gff3 file corresponding to a certain entry.
	 * @return header A HeaderClass object containing all the information from an entry.
	 */
	public HeaderClass parseLocationLines(List<String> list){
		
		HeaderClass header = new HeaderClass();
		List<Integer> res = new ArrayList<Integer>();
		boolean reverse = false;

		String s = list.get(0);

		if(s.indexOf("complement") == -1)
			reverse = false;
		else reverse = true;

		int firstIndex = s.indexOf("join") + 5;
		if(s.indexOf("join") == -1 && s.indexOf("complement") != -1)
			firstIndex = s.indexOf("(") + 1;
		
		if(s.indexOf("join") == -1 && s.indexOf("complement") == -1){
			//Plain "start..stop" range as the last word of the line.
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

		for(int i = firstIndex; i < s.length(); i++){
			char c = s.charAt(i);
			if(c == ')'){
				temp = tryIntegerParse(t);
				res.add(temp);
				break;
			}

			else if(c == ','){
				temp = tryIntegerParse(t);
				res.add(temp);
				t = "";
			}
			else if(c == '.'){
				temp = tryIntegerParse(t);
				res.add(temp);
				t = "";
				i++;
			}
			else{
				t = t + c;
			}
		}
		
		
		//Parse second part of splice sites.
		
		s = list.get(1);
		
		// Digits still pending from the first line are discarded, so the first line must end on a
		// separator.
		t = "";
		
		// Only the last space-separated word of the continuation line is parsed.
		String[] splitDu = s.split(" ");
		s = splitDu[splitDu.length - 1];
		
		for(int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			if(c == ')'){
				temp = tryIntegerParse(t);
				res.add(temp);
				break;
			}
			else if(c == '.'){
				temp = tryIntegerParse(t);
				res.add(temp);
				t = "";
				i++;
			}
			else if(c == ','){
				temp = tryIntegerParse(t);
				res.add(temp);
				t = "";
			}
			else{
				t = t + c;
			}
		}
		
		header.forwardStrand= !reverse;
		header.splicesites = res;

		return header;
		
	}
	
	/**
	 * Help method used to remove troublesome ">" and "<" from
	 * splice site positions given in a GFF3 fil.
	 * @param s String that is to be parsed as an integer. 
	 * @return value The value of the integer held by s.
	 */
	private static int tryIntegerParse(String s){
		// Strips one leading "<" or ">"; for example "<1" gives 1. An empty string throws
		// NumberFormatException.
		int start = 0;
		int stop = s.length();
		
		if(s.startsWith(">"))
			start = 1;
		if(s.startsWith("<"))
			start = 1;
		
		return Integer.parseInt(s.substring(start, stop));
	}

	/**
	 * Method used to parse header information from files of type ECTOCARPUS.
	 * @param s The header line to be parsed.
	 * @return header The header result from parsing the HEADER line.
	 */
	public HeaderClass parseEctocarpusHeader(String s){
		HeaderClass header = new HeaderClass();
		List<Integer> res = new ArrayList<Integer>();
		boolean reverse = false;

		if(s.indexOf("complement") != -1)
			reverse = true;
		else 
			reverse = false;

		int firstIndex = s.indexOf("join") + 5;


		if(s.indexOf("join") == -1)
			firstIndex = s.indexOf("(") + 1;

		int temp = 0;
		String t = "";

		for(int i = firstIndex; i < s.length(); i++){
			char c = s.charAt(i);
			if(c == ')'){
				temp = Integer.parseInt(t);
				res.add(temp);
				break;
			}

			else if(c == ','){
				temp = Integer.parseInt(t);
				res.add(temp);
				t = "";
			}
			else if(c == '.'){
				temp = Integer.parseInt(t);
				res.add(temp);
				t = "";
				i++;
			}
			else{
				t = t + c;
			}
		}

		header.forwardStrand= !reverse;
		header.splicesites = res;

		return header;
	}


	/**
	 * Class used to help in the extraction of data of different types in methods 
	 * such as extractFromFileOstreococcus and extractFromFileMicromonas.
	 */
	private class HeaderClass {
		public boolean forwardStrand = true;
		public List<Integer> splicesites = new ArrayList<Integer>();
	}

}

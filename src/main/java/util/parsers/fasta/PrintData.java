/*
 * Reads each file in a directory as an annotated FASTA gene record and checks its coding sequence
 * for a start codon, a length divisible by three, a stop codon and splice-site dinucleotides. It
 * writes a per-file report and then summary statistics to one text file. The constructor drives
 * the run: it opens the report writer, calls extractDataFasta once per file, and finally totals
 * the GeneData records gathered in dataList. extractDataFasta must call parseHeaderFasta first,
 * because that call returns the 1-based exon coordinates and sets the shared reverse flag. The
 * check helpers turn those coordinates into substrings of the joined sequence, and
 * extractDataEnsembl parses a different layout made of FT and SQ prefixed lines.
 */
package util.parsers.fasta;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class PrintData {

	/**
	 * Holds one GeneData per file that got through its checks. The statistics read only this list,
	 * so a file that throws before its record is added adds nothing to them.
	 */
	protected List<GeneData> dataList = new ArrayList<GeneData>();

	/**
	 * Set by parseHeaderFasta from whether the header contains "complement", and read by
	 * extractDataFasta right after that call. The value carries over to the next file until the
	 * next header is parsed.
	 */
	private boolean reverse = false;


	/**
	 * Main method, processes the FASTA files of the directory given as first argument
	 */
	public static void main(String[] args){

		// The directory path must be given as the first argument.
		new PrintData(args[0]);
	}


	public PrintData(String directory){

		// directory of files
		File dir = new File(directory);

		// When the path is missing or is a plain file, nothing is written, not even an empty
		// report.
		if(dir.exists() && dir.isDirectory()){		
			File[] files = dir.listFiles();

			// The report goes in the working directory, not in the scanned one: a directory
			// "genes" gives "Results_genes.txt".
			File result = new File("Results_"+dir.getName()+".txt");

			try{
				BufferedWriter writer = new BufferedWriter(new FileWriter(result));

				// counts for end of document
				int correctParsed = 0;
				int incorrectParsed = 0;
				List<String> incorrectList = new ArrayList<String>();


				// Every entry returned by listFiles is tried, subdirectories included. Any entry
				// whose processing throws is counted as incorrect and listed by name.
				for(int i=0; i< files.length; i++){
					// extract the data for the given file

					boolean b = extractDataFasta(files[i], writer);
					if(b){
						correctParsed++;
					}else{
						incorrectParsed++;
						incorrectList.add(files[i].getName());
					}

				}

				// write statistics
				int num_mul3 = 0;
				int num_mul3_1 = 0;
				int num_mul3_2 = 0;

				int correct_start = 0;
				int false_start = 0;

				int correct_stop = 0;
				int false_stop = 0;

				for(int i=0; i< dataList.size(); i++){
					GeneData dat = dataList.get(i);

					// Sorts by remainder: exons 10..50 and 100..200 give 41+101=142, remainder 1,
					// counted as frameshift 1. A negative length gives a negative remainder and
					// falls in no bucket.
					int mul3 = dat.cdsLength;

					// see frameshift
					if(mul3%3 == 0){
						num_mul3++;
					}else if(mul3%3 == 1){
						num_mul3_1++;
					}else if(mul3%3 == 2){
						num_mul3_2++;
					}

					// number of start codons
					if(dat.correctStartCodon){
						correct_start++;
					}else{
						false_start++;
					}

					// number of stop codons
					if(dat.correctStopCodon){
						correct_stop++;
					}else{
						false_stop++;
					}

				}

				// print stats
				writer.write("\n\n\n\n\n");
				writer.write("STATISTICS \n");
				writer.write("======================================== \n");
				writer.write("======================================== \n");
				writer.write("\n");
				writer.write("Stats for directory :"+dir.getName());
				writer.write("\n");
				// This counts the records in dataList, not files.length.
				writer.write("Total number of files : "+dataList.size());				
				writer.write("\n");
				writer.write("# of correct parsed files : "+correctParsed);
				writer.write("\n");
				writer.write("# of incorrect parsed files : "+incorrectParsed);
				writer.write("\n");
				for(int h=0; h< incorrectList.size(); h++){
					writer.write("\t\t -> " + incorrectList.get(h));
					writer.write("\n");
				}
				writer.write("");
				writer.write("\n");
				writer.write("# of correct cds-length (divisible by 3): "+num_mul3);
				writer.write("\n");

				writer.write("# of incorrect cds-length (non divisible by 3) : "+(num_mul3_1+num_mul3_2));
				writer.write("\n");
				writer.write("---> frameshift 1 : "+num_mul3_1);
				writer.write("\n");
				writer.write("---> frameshift 2 : "+num_mul3_2);
				writer.write("\n");
				writer.write("");
				writer.write("\n");
				writer.write("# of correct start codons : "+correct_start);
				writer.write("\n");
				writer.write("# of incorrect start codons : "+false_start);
				writer.write("\n");
				writer.write("");
				writer.write("\n");
				writer.write("# of correct stop codons : "+correct_stop);
				writer.write("\n");
				writer.write("# of incorrect stop codons : "+false_stop);
				writer.write("\n");
				writer.write("\n");

				writer.flush();
				writer.close();


			}catch(Exception exc){
				exc.printStackTrace();
			}

		}

	}



	/**
	 * Reads a file line by line. FT lines that mention CDS become GeneData entries with their
	 * strand and coordinates, and the SQ line gives the base-pair count. Every other line is
	 * treated as sequence text. Returns true once the whole file is read, or false after printing
	 * the trace of any exception.
	 */
	public boolean extractDataEnsembl(File file, BufferedWriter writer){
		try{
			BufferedReader reader = new BufferedReader(new FileReader(file)); 
			List<GeneData> list_data = new ArrayList<GeneData>();

			int basePairs = 0;

			String s = reader.readLine();


			String sequence = "";

			while(s != null){
				if(s.startsWith("FT")){
					// check if CDS is present in line
					if(s.indexOf("CDS")!=-1){
						GeneData data = new GeneData();	

						List<Integer> res = new ArrayList<Integer>();

						// check for reverse
						if(s.indexOf("complement") == -1){
							data.reverse = false;
						}else{
							data.reverse = true;
						}

						// parse it
						int firstIndex = s.indexOf("join") + 5;
						if(s.indexOf("join")==-1){
							firstIndex = s.indexOf("(") + 1;
						}


						int temp = 0;
						String t = "";

						for(int i=firstIndex; i< s.length(); i++){
							char c = s.charAt(i);

							if( c == ')'){
								// ready, save
								temp = Integer.parseInt(t);
								res.add(temp);
								break;
							}

							if( c == ','){
								// temp save
								temp = Integer.parseInt(t);
								res.add(temp);
								t = "";
							}else if(c == '.') {
								temp = Integer.parseInt(t);
								res.add(temp);
								t = "";
								i++;
							}else{
								t += c;
							}
						}

						data.gd_splicesites = res;
						list_data.add(data);
					}
				}else if(!s.startsWith("SQ")){
					// read the nucleic acids and add to sequence
					s = s.trim();

					// split string
					String[] split = s.split(" ");

					for(int i=0; i< split.length; i++){
						// Ten-character groups are taken as sequence blocks. Single characters and
						// any token holding a digit are position numbers and are skipped, while
						// other tokens, such as a shorter last block, are kept.
						if(split[i].length() == 10){
							sequence += split[i];
						}else if(split[i].length() ==1 || split[i].contains("0") || split[i].contains("1") || split[i].contains("2") || split[i].contains("3") || split[i].contains("4") || split[i].contains("5") || split[i].contains("6") || split[i].contains("7") || split[i].contains("8") || split[i].contains("9")){
							// skip position numbers
						}else{
							sequence +=split[i];
						}
					}
				}else{
					// From "SQ   Sequence 1859 BP;" the text between "Sequence " and the space
					// before "BP" is "1859", which gives basePairs 1860.
					String sub = s.substring(s.indexOf("Sequence")+9, s.indexOf("BP")-1);

					basePairs = Integer.parseInt(sub);

					// start-base at 1
					basePairs +=1;
				}
				s = reader.readLine();
			}

			return true;

		}catch(Exception exc){
			exc.printStackTrace();
		}

		return false;
	}



	/**
	 * The header must be on the first line. Returns false after a message on stderr if anything
	 * throws, and any lines already written for this file stay in the report.
	 */
	public boolean extractDataFasta(File file, BufferedWriter writer){
		try{

			GeneData data = new GeneData();	

			BufferedReader reader = new BufferedReader(new FileReader(file)); 

			String s = reader.readLine();

			List<Integer> list = parseHeaderFasta(s);

			writer.write( "DATA FOR "+file.getName()+"\n");
			writer.write( "--------------------------------\n");
			writer.write( "-->Number of indicated exons :"+(list.size()/2)+"\n");

			// skip 1 line
			s = reader.readLine();

			// go to next
			s = reader.readLine();

			String sequence = "";

			while(s != null){

				// read the nucleic acids and add to sequence
				s = s.trim();
				// Lines are trimmed and joined, so the header coordinates index this string as
				// 1-based positions.
				sequence += s;

				// go to next
				s = reader.readLine();
			}

			// print some information
			if(reverse) writer.write( "-->reverse strand \n");
			else writer.write( "-->forward strand \n");

			// fill in data
			data.reverse = reverse;
			// There are two coordinates per exon, so [10,50,100,200] gives 2 exons.
			data.numExons = (list.size()/2);
			data.name = file.getName();
			data.gd_splicesites = list;

			// check for reverse (CAT -> 5' and TCA/CTA/TTA)
			if(!reverse){
				// check if start codon is ATG
				String startWithATG = checkATG(sequence, list.get(0));

				// check if 3*n
				int mul3 = checkMul3(list);


				// end with stopcodon?
				String endWithStop = checkStop(sequence, list.get( list.size()-1 ) );				

				// On the forward strand the start codon is the three bases from the first
				// coordinate. The stop codon is the three bases ending at the last coordinate, so
				// the coordinates must include the stop codon.
				boolean c_startWithATG = startWithATG.equals("ATG");
				boolean c_mul3 = (mul3%3==0);
				boolean c_endWithStop = endWithStop.equals("TAG")||endWithStop.equals("TGA")||endWithStop.equals("TAA");

				writer.write( "Correct startcodon (ATG) : "+c_startWithATG + " | startcodon : "+startWithATG+"\n");
				writer.write( "CDS length multiple of 3 : "+c_mul3 + " | cds-length : "+mul3+" \n");
				writer.write( "Stopcodon present? (TAG|TGA|TAA) : "+c_endWithStop+ " | stopcodon : "+endWithStop+" \n");
				writer.write( " \n");
				writer.write( "intron/exon-boundaries :: \n");
				data.correctStartCodon = c_startWithATG;
				data.correctStopCodon = c_endWithStop;
				data.correctCdsLength = c_mul3;
				data.startCodon = startWithATG;
				data.stopCodon = endWithStop;
				data.cdsLength = mul3;
				List<String> bounds = new ArrayList<String>();

				// print out bounds
				for(int i=1; i< (list.size()-1); i++){

					String dinuc = "";

					int splice = list.get(i);

					// Inner coordinates alternate between exon end (odd i) and exon start (even
					// i), and the outer two are skipped. For an exon start of 100, indices 97..98
					// are taken, which are 1-based 98 and 99, the two bases just before the exon.
					if( (i%2)==0){
						dinuc = sequence.substring(splice-3,  splice-1);
						writer.write( splice+" : acceptor (should be AG) : "+dinuc+"\n");
					}else{
						// For an exon end of 50, indices 50..51 are taken, which are 1-based 51
						// and 52, the two bases just after the exon.
						dinuc = sequence.substring(splice, splice+2);
						writer.write( splice+" : donor (should be GT/GC)  : "+dinuc +"\n");
					}
					bounds.add(dinuc);
				}

				data.boundaries = bounds;
				dataList.add(data);

			}else{
				// check if start codon is CAT
				String startWithCAT = checkCAT(sequence, list.get(list.size()-1));

				// check if 3*n
				int mul3 = checkMul3(list);

				// end with stopcodon?
				String endWithStop = checkStopReverse(sequence, list.get(0));				

				// For reverse-strand genes the start codon is checked as CAT in the last three
				// bases up to the last coordinate. The stop codon is checked at the first
				// coordinate as CTA, TCA or TTA, the reverse complements of ATG and TAG/TGA/TAA.
				boolean c_startWithCAT = startWithCAT.equals("CAT");
				boolean c_mul3 = (mul3%3==0);
				boolean c_endWithStop = endWithStop.equals("CTA")||endWithStop.equals("TCA")||endWithStop.equals("TTA");

				writer.write( "Correct startcodon (CAT) : "+c_startWithCAT + " | startcodon : "+startWithCAT+"\n");
				writer.write( "CDS length multiple of 3 : "+c_mul3 + " | cds-length : "+mul3+" \n");
				writer.write( "Stopcodon present? (CTA|TCA|TTA) : "+c_endWithStop+ " | stopcodon : "+endWithStop+" \n");
				writer.write( " \n");
				writer.write( "intron/exon-boundaries :: \n");

				data.correctStartCodon = c_startWithCAT;
				data.correctStopCodon = c_endWithStop;
				data.correctCdsLength = c_mul3;
				data.startCodon = startWithCAT;
				data.stopCodon = endWithStop;
				data.cdsLength = mul3;
				List<String> bounds = new ArrayList<String>();

				// print out bounds
				for(int i=1; i< (list.size()-1); i++){

					String dinuc = "";

					int splice = list.get(i);

					// These are the same substrings as in the forward loop, with labels and
					// expected pairs swapped to reverse complements: CT for AG, and AC for GT.
					if( (i%2)==0){
						dinuc = sequence.substring(splice-3,  splice-1);
						writer.write( splice+" : donor (should be AC/GC)   : "+dinuc+"\n");
					}else{
						dinuc = sequence.substring(splice, splice+2);
						writer.write( splice+" : acceptor (should be CT)  : "+dinuc +"\n");
					}
					bounds.add(dinuc);
				}

				data.boundaries = bounds;
				dataList.add(data);

			}

			writer.write("\n\n\n\n");
			writer.flush();

			reader.close();

			return true;

		}catch(Exception exc){
			System.err.println( "Error occured while processing file : "+file.getName());
		}

		return false;
	}

	/**
	 * checkMul3
	 * 
	 * method to check whether cds-length is multiple of 3 (3n)
	 * 
	 * @param list of ints
	 * @return sum
	 */
	public int checkMul3(List<Integer> list){
		// Adds inclusive exon lengths pair by pair and returns the total, which callers test with
		// %3. With an odd count, get(i+1) throws, and extractDataFasta then marks the file failed.
		int length = 0;
		for(int i=0; i< list.size(); i+=2){
			int temp = (list.get(i+1) - list.get(i)) + 1;
			length +=temp;
		}
		return length;
	}

	/**
	 * checkStop
	 * 
	 * method to check if the stop codon equals TAG|TGA|TAA
	 * position of last exon is needed
	 */
	public String checkStop(String sequence, int last){
		// last is a 1-based inclusive end, so 200 takes 1-based 198..200. Throws if last is below
		// 3 or past the end of the sequence.
		String temp = sequence.substring(last-3, last).toUpperCase();
		return temp;
	}

	/**
	 * checkATG
	 * 
	 * method to check if start codon equals ATG
	 * position of first exon is needed
	 */
	public String checkATG(String sequence, int start){
		// The 1-based start 10 takes indices 9..11, which are 1-based 10..12.
		String temp = sequence.substring(start-1, start+2).toUpperCase();
		return temp;
	}

	/**
	 * checkStopReverse
	 * 
	 * method to check if the stop codon equals CTA|TCA|TTA
	 * position of first exon is needed
	 */
	public String checkStopReverse(String sequence, int last){
		// Uses the same window as checkATG, applied to the first coordinate.
		String temp = sequence.substring(last-1, last+2).toUpperCase();
		return temp;
	}


	/**
	 * checkCAT
	 * 
	 * method to check if start codon equals CAT
	 * position of last exon is needed
	 */
	public String checkCAT(String sequence, int start){
		// Uses the same window as checkStop, applied to the last coordinate.
		String temp = sequence.substring(start-3, start).toUpperCase();
		return temp;
	}


	/**
	 * parseHeaderFasta
	 * 
	 * method to parse fasta header line
	 * @param s fasta header line
	 * @return list of ints with gene feature bounds
	 */

	public List<Integer> parseHeaderFasta(String s){
		// Characters gather in t until a separator. A comma or the first dot of ".." ends a
		// number, and the dot branch also skips the second dot. ')' stores the last number and
		// stops. Any other character gathered before a separator makes parseInt throw, and without
		// a ')' the last number is never stored. "join(10..50,100..200)" gives [10,50,100,200].
		List<Integer> res = new ArrayList<Integer>();

		// check for reverse
		if(s.indexOf("complement") == -1){
			reverse = false;
		}else{
			reverse = true;
		}

		// parse it
		int firstIndex = s.indexOf("join") + 5;
		if(s.indexOf("join")==-1){
			firstIndex = s.indexOf("(") + 1;
		}

		int temp = 0;
		String t = "";

		for(int i=firstIndex; i< s.length(); i++){
			char c = s.charAt(i);

			if( c == ')'){
				// ready, save
				temp = Integer.parseInt(t);
				res.add(temp);
				break;
			}

			if( c == ','){
				// temp save
				temp = Integer.parseInt(t);
				res.add(temp);
				t = "";
			}else if(c == '.') {
				temp = Integer.parseInt(t);
				res.add(temp);
				t = "";
				i++;
			}else{
				t += c;
			}
		}

		return res;
	}


	/**
	 * Class GeneData used to store all data
	 */
	private class GeneData{

		public String name;

		public int numExons;
		public boolean reverse;

		public String startCodon;
		public boolean correctStartCodon;

		public String stopCodon;
		public boolean correctStopCodon;

		public int cdsLength;
		public boolean correctCdsLength;

		public List<Integer> gd_splicesites;
		public List<String> boundaries;

		/**
		 * All fields start empty or false, so a record that is only partly filled still reads
		 * safely.
		 */
		public GeneData(){
			this.name = "";
			this.numExons = 0;
			this.reverse = false;
			this.startCodon = "";
			this.correctStartCodon = false;
			this.stopCodon = "";
			this.correctStopCodon = false;
			this.cdsLength = 0;
			this.correctCdsLength = false;
			this.gd_splicesites = new ArrayList<Integer>();
			this.boundaries = new ArrayList<String>();
		}
	}

}

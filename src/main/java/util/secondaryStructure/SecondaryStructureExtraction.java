package util.secondaryStructure;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;

import util.io.FileParser;

/**
 * Tries to extract secondary structures of sequences using the RNAfold
 * tool, part of the Vienna RNA package.
 *
 *
 */
public class SecondaryStructureExtraction {

	private Logger logger = null;
	
	/**
	 * default constructor, just passes the logger to use
	 * @param logger
	 */
	public SecondaryStructureExtraction(Logger logger){
		this.logger = logger;
	}
	
	
	
	/* 
	 * locations:			a list containing all possible alternative TSS
	 * maxUp:				amount of nucleotides upstream to take into account
	 * maxDown:				amount of nucleotides downstream to take into account
	 */
	public SecondaryStructureData extractStructures(String sequence, List<Integer> locations, String outputDirectory, int maxUp, int maxDown){
		SecondaryStructureData dat = null;
		try{
			
			// input and output of the stream
			File tempInFile = new File( outputDirectory + "sec_struct_in.txt" );
			File tempOutFile =					new File( outputDirectory + "sec_struct_out.txt" );
			
			BufferedWriter writer = new BufferedWriter( new FileWriter( tempInFile) );
			
			// for each transcript, extract its proper sequence and write it to the file
			List<String> sequences = new ArrayList<String>(); 
			for(int i = 0; i < locations.size(); i++){
				
				int location = locations.get(i);
				String seq = extractSequenceString(sequence,location,maxUp,maxDown);
				writer.write( seq + "\n");
				
				sequences.add(seq);
			}
			
			writer.close();
			
			FileOutputStream fos = new FileOutputStream( tempOutFile ); // filled by the reader thread
			
			// Execute the RNA fold command on the current data
			
			
			logger.info("Extracting the secondary structures for current sequence");
			String[] command = {"RNAfold"};
			
			Runtime rt = Runtime.getRuntime();
			Process proc = rt.exec(command);
			
			InputStream out = proc.getInputStream();
			OutputStream in  = proc.getOutputStream();
			
			ProcessReader procReader = new ProcessReader(logger, out, fos);
			ProcessWriter procWriter = new ProcessWriter(logger, in, sequences);
			
			procReader.start();
			procWriter.start();
			
			
			proc.waitFor();
			
			Thread.sleep(1000); // wait for all items to finish ...
			
			fos.flush();
			fos.close();
			
			// extract the secondary structures (note the RNAfold output format!!
			// (sequence on one line, structure on second line, energy-info on the third
			FileParser parser = new FileParser();
			dat = parser.extractSecondaryStructuresFromFile(tempOutFile.getPath());
			dat.setSequences(sequences);
			
			tempInFile.delete();
			tempOutFile.delete();
			
		}catch(Exception exc){
			logger.error(exc);
			exc.printStackTrace();
		}
		
		return dat;
	}
	
	
	/**
	 * extracts a sequence string surrounding the location, based
	 * on maxUp and maxDown parameters. Missing positions at the edges
	 * are padded with 'N', so only up to maxUp and maxDown nucleotides
	 * up and downstream are taken.
	 * @param sequence
	 * @param location
	 * @param maxUp
	 * @param maxDown
	 * @return the substring, a part of sequence
	 */
	public String extractSequenceString(String sequence,int location,int maxUp,int maxDown){
		String result = null;
		
		if((maxUp <= location) && ((location + maxDown) <= sequence.length())){
			result = sequence.substring( location -maxUp,location + maxDown);
		}else{
			
			if( (maxUp < location) && (location + maxDown) > sequence.length()){
			
				result = sequence.substring(location - maxUp,sequence.length());
				
				StringBuffer buffer = new StringBuffer();
				for(int i = 0; i < (location + maxDown) - sequence.length();i++){
					buffer.append('N');
				}
				result += buffer.toString();
			
			}else if(( maxUp > location) && (location + maxDown < sequence.length())){
			
				StringBuffer buffer = new StringBuffer();
				for(int i = 0; i < maxUp - location; i++){
					buffer.append('N');
				}
				result = buffer.toString() + sequence.substring(0, location + maxDown);
			
			}else{
			
				StringBuffer buffer = new StringBuffer();
				for(int i = 0; i < maxUp - location; i++){
					buffer.append('N');
				}
				result = buffer.toString() + sequence.substring(0, sequence.length());
			
				buffer = new StringBuffer();
				for(int i = 0; i < (location + maxDown) - sequence.length();i++){
					buffer.append('N');
				}
				result += buffer.toString();
			}
		}
		
		return result;
	}
	
	
	
	public static void main(String[] args){
		// test for parsing sec. structs
		Logger logger = Logger.getLogger("TEST");
		ConsoleAppender appender = new ConsoleAppender(new SimpleLayout());
		logger.addAppender(appender);
		
		String sequence = "AACGAGAGAGAGCGAGGAGGCGGAGCGCGCGCGCGAGCGGATATCGATCTCTCTCTAGC" +
							"ATGC";
		SecondaryStructureExtraction ex = new SecondaryStructureExtraction( logger );
		
		List<Integer> locations = new ArrayList<Integer>();
		locations.add(1);
		locations.add(5);
		locations.add(20);
		locations.add(34);
		locations.add(60);
		
		SecondaryStructureData dat = ex.extractStructures(sequence, locations, "./output/", 30, 10);
		
		// temp debug
		List<String> seqs = dat.getSequences();
		List<String> structs = dat.getStructures();
		List<Double> energies = dat.getEnergies();
		
		if( ! ((seqs.size() == structs.size()) && (structs.size() == energies.size())))
			System.out.println("incompatible sizes : " + seqs.size() + "\t"+ structs.size() + "\t"+ energies.size());
		else{
			for(int i = 0; i < seqs.size(); i++){
				System.out.println( seqs.get( i) + "\n" 
						+ structs.get( i) + "\n" + energies.get( i));
				System.out.println("++++++++++++++++++++++++++++++++");
			}
		}
	}
	
	///////////////////////////////////////////////////////////////////
	//							INNER CLASSES						//
	///////////////////////////////////////////////////////////////////
	
	
	/* Private class to be run as a thread. Will read and output the
	 * output of the given inputstream into outputDirectory/sec_struct_out.txt.
	 * Note that the file will be filled with lines from RNAfold, so
	 * for every inputstring given to RNAfold, three or four lines will
	 * be written (sequence, structure, energy, maybe emptyline). This
	 * will occur in the same order as the sequences are given.
	 */
	private class ProcessReader extends Thread{

		private Logger logger = null;
		private InputStream in = null;
		private OutputStream os = null;
		
		public ProcessReader(Logger logger, InputStream in, OutputStream toFile){
			this.logger = logger;
			this.in = in;
			os = toFile;
		}
		
		@Override
		public void run() {
			
			try{
				PrintWriter pw = new PrintWriter( os );
				
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				String line = null;
				while( (line = reader.readLine()) != null){
					pw.println(line);
				}
				pw.flush();
				pw.close();
			}catch(Exception exc){
				logger.error(exc);
			}
		}
	}
	
	
	private class ProcessWriter extends Thread{
		
		private Logger logger = null;
		private OutputStream out = null;
		private List<String> data = null;
		
		public ProcessWriter(Logger logger, OutputStream out, List<String> list){
			this.logger = logger;
			this.out = out;
			data = list;
		}
		
		@Override
		public void run() {
			
			try{
				PrintWriter writer = new PrintWriter( out );
				
				for(int i = 0; i < data.size(); i++){
					Thread.sleep(1);
					writer.println(data.get( i));
				}
				writer.println("@");
				writer.flush();
			}catch(Exception exc){
				logger.error(exc);
				exc.printStackTrace();
			}
		}
	}
	
}

package util.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

import util.Options;

/**
 * Contains methods to merge feature files for donor and acceptor sites.
 * Files can be large, so contents are streamed line by line.
 */
public class ArffFileSupport {
	
	private Options options								= null;
	private Logger logger								= null;

	
	public ArffFileSupport(Options options, Logger logger){
		this.options = options;
		this.logger = logger;
	}
	
	
	/**
	 * Merges the featurefiles for the current donor and aceptor feature files.
	 * @param isDonor			Is this method invoked for the donor classification.
	 * @param positiveFile		File containing the features of all positive examples for donor or acceptor locations.
	 * @param negativeFile 		File containing the features of all negative examples for donor or acceptor locations.
	 */
	public void mergeFeatureFiles(boolean isDonor, File positiveFile, File negativeFile ){
		String fileName = null;
		String zipEntryName = null;
		if(isDonor){
			// The archive is the output directory plus the base name plus .zip; the entry inside
			// it uses the bare base name.
			fileName = this.options.OUTPUTDIRECTORY+this.options.outputFileFeaturesDonor+".zip";
			zipEntryName = this.options.outputFileFeaturesDonor;
		}
		else{
			fileName = this.options.OUTPUTDIRECTORY+this.options.outputFileFeaturesAcceptor+".zip";
			zipEntryName = this.options.outputFileFeaturesAcceptor;
		}
		
		//make new file, if already exists skip step
		File outputFile = new File(fileName);
		// An existing output is never overwritten or appended to, and on this path the temp input
		// files are not deleted.
		if(outputFile.exists()){
			logger.error("File for feature output allready exists. Skipping...");
			return;
		}
		
		//write header from first file
		try{
			//read temp-positive data file
			ZipInputStream zis = new ZipInputStream(new FileInputStream(positiveFile));
			// Only the first entry of each input zip is read.
			zis.getNextEntry();
			BufferedReader reader = new BufferedReader(new InputStreamReader(zis));
			
			//setup handles to output file
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(outputFile,true));
			ZipEntry entry = new ZipEntry(zipEntryName);
			zos.putNextEntry(entry);
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(zos));
			
			//read first line, check number of features
			String line = reader.readLine();
			// The feature count is taken from the first data line, which is still held in line and
			// is the first one copied below.
			int numFeat = getNumFeaturesArffFile(line);
			
			//write header
			String header = generateArffHeader(isDonor,true,numFeat);
			writer.write(header);
			logger.info("STEP2 \t\t: header written");
			
			//write positive data
			logger.info("STEP2 \t\t: Writing positive data");
			// No separator is added before the label, so each input line must already end in a
			// comma for its values to line up with numFeat attributes plus Class.
			while(line!=null){
				//the class label is appended as last value of the line
				writer.write(line+"1\n");
				line = reader.readLine();
			}
			//close pos resources
			reader.close();
			zis.close();
			
			//read negBuffer
			zis = new ZipInputStream(new FileInputStream(negativeFile));
			zis.getNextEntry();
			reader = new BufferedReader(new InputStreamReader(zis));
			
			logger.info("STEP2 \t\t: Writing negative data");
			line = reader.readLine();
			while(line!=null){
				//the class label is appended as last value of the line
				writer.write(line+"0\n");
				line = reader.readLine();
			}
			//close resources
			reader.close();
			zis.close();
			// The writer is closed first so its buffered text reaches the zip stream before the
			// entry and archive are finished.
			writer.close();
			zos.close();
			
			//remove temp files
			positiveFile.delete();
			negativeFile.delete();		
		}
		catch(Exception exc){
			 // Any failure is only logged and not rethrown, and the temp inputs are then not
			 // deleted.
			 logger.error(exc);
		}
	}
	
	
	/**
	 * Returns the number of features in the given arrf file.
	 * @param line		String containing the first data-line of the arrf file.
	 * @return			Number of features in the first line (UNSAFE !)
	 */
	public int getNumFeaturesArffFile(String line){
		int result = 0;
		//count number of commas on the first line. (no checks performed)
		for(int i=0; i<line.length(); i++){
			// Counts separators only: "a,b," gives 2, an empty line gives 0, and a null line
			// throws.
			if(line.charAt(i) == ','){result++;}
		}
		return result;
	}
	
	
	/**
	 * Generates an arffHeader using the given donor information to construct 
	 * @param isDonor		Is this header procesed for a donor or acceptro file ?
	 * @param addClassIndex	Should we add the class index to the header ?
	 * @param numFeat		The number of features contained in the set.
	 * @return				String containing the complete header for the Arff file.
	 */
	public String generateArffHeader(boolean isDonor, boolean addClassIndex, int numFeat){
		StringBuffer result = new StringBuffer();
		if(isDonor){result.append("@relation donorData\n");}
		else{result.append("@relation acceptorData\n");}
		int sum = 0;
		//one numeric attribute per feature
		for(int i=0; i<numFeat; i++){
			// Attributes are numbered from 1, so numFeat 3 gives attrib_seq_1 to attrib_seq_3.
			result.append("@attribute attrib_seq_"+(++sum)+" numeric\n");
		}
		//if applicable last line of header, the class index
		if(addClassIndex){
			// Class is declared last to match the label appended at the end of each data line.
			result.append("@attribute Class {0,1}\n");
		}
		result.append("@data\n");
		String res = new String(result);
		return res;
	}
	
	
	
	/**
	 * Converts the given .arff file, to the .ntr format.
	 * @param isDonor	Is this invoked for the donor feature file ?
	 * @return			The location of the .ntr file
	 */
	public String convertArffFileToNtrFile(boolean isDonor){
		// The path is set before any I/O, so it is returned even if the conversion fails and is
		// only logged.
		String returnVal = null;
		try{
			//determine location and name of input and output file
			File arffFile = null;
			File ntrFile = null;
			if(isDonor){
				arffFile = new File(this.options.OUTPUTDIRECTORY+this.options.outputFileFeaturesDonor+".zip");
				ntrFile = new File(this.options.OUTPUTDIRECTORY+this.options.outputFileFeaturesDonor+".ntr");
				returnVal = this.options.OUTPUTDIRECTORY+this.options.outputFileFeaturesDonor+".ntr";
			}
			else{
				arffFile = new File(this.options.OUTPUTDIRECTORY+this.options.outputFileFeaturesAcceptor+".zip");
				ntrFile = new File(this.options.OUTPUTDIRECTORY+this.options.outputFileFeaturesAcceptor+".ntr");
				returnVal = this.options.OUTPUTDIRECTORY+this.options.outputFileFeaturesAcceptor+".ntr";
			}
			
			//setup I/O
			ZipInputStream zis = new ZipInputStream(new FileInputStream(arffFile));
			zis.getNextEntry();
			InputStreamReader isReader = new InputStreamReader(zis);
			BufferedReader reader = new BufferedReader(isReader);
			BufferedWriter writer = new BufferedWriter(new FileWriter(ntrFile));
				
			//skip the header (up to and including the @data line)
			String s = reader.readLine();
			while(s!= null && !s.equals("@data")){s = reader.readLine();};
			// If no @data line exists, s is already null here and the ntr file ends up empty.
			s = reader.readLine();
			
			//read all arff data lines
			while(s!= null){
				//convert to ntr format
				s = convertArffToNtr(s);
				//write to ntr
				writer.write(s+"\n");
				//read next line
				s = reader.readLine();
			}
			//close I/O
			writer.close();
			reader.close();
		}
		catch(Exception exc){
			 logger.error(exc);
		}
		return returnVal;
	}
	
	/**
	 * Converts an arff data line to a line in ntr format.
	 * Extracts the class index form the arff-file.
	 * @param s		String containing the arff line.
	 * @return		String containing a line in ntr format
	 */
	public String convertArffToNtr(String s){
		StringBuffer sb = new StringBuffer();
		//add the correct class index
		char temp = s.charAt(s.length()-1);
		if(temp=='1'){
			sb.append(temp+" ");
		}else{sb.append("-1 ");}
		
		//add the other columns
		int counter = 0;
		StringBuffer field = new StringBuffer();
		// The loop stops before the last two characters, which drops the label and the comma
		// before it.
		for(int i=0; i<s.length()-2; i++){
			char c = s.charAt(i);
			if(c!=','){
				field.append(c);
			}
			else{
				counter++;
				//Only write non-zero values (SPARSE representation) &
				//only write values as integer if no loss of precision is added
				String value = new String(field);
				// Zero fields are skipped but still counted, so indices keep their column
				// position: "3,0,2.0,5,1" gives "1 1:3 3:2 4:5 ".
				if(!value.equals("0") && !value.equals("0.0")){
					if(!value.endsWith(".0")){
						sb.append(counter+":"+value+" ");
					}
					else{
						sb.append(counter+":"+value.substring(0, value.length()-2)+" ");
					}
				}//end of if-
				field = new StringBuffer();
			}
		}
		//add last field
		counter++;
		sb.append(counter+":"+field+" ");
		field = new StringBuffer();
		
		String result = new String(sb);
		return result;
	}
	
	
	/**
	 * Dense variant that writes every field, zeros included, with the same label and index rules
	 * as convertArffToNtr.
	 */
	public String convertArffToNtrOld(String s){
		StringBuffer sb = new StringBuffer();
		//add the correct class index
		char temp = s.charAt(s.length()-1);
		if(temp=='1'){
			sb.append(temp+" ");
		}else{sb.append("-1 ");}
		
		//add the other columns
		int counter = 0;
		StringBuffer field = new StringBuffer();
		for(int i=0; i<s.length()-2; i++){
			char c = s.charAt(i);
			if(c!=','){
				field.append(c);
			}
			else{
				counter++;
				sb.append(counter+":"+field+" ");
				field = new StringBuffer();
			}
		}
		//add last field
		counter++;
		sb.append(counter+":"+field+" ");
		field = new StringBuffer();
		
		String result = new String(sb);
		return result;
	}
}

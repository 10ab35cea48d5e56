/*
 * Converts a sparse text file, where each row is a label followed by index:value tokens, into a
 * Weka ARFF file and loads it as Instances. ntrToInstancesConversion derives the .arff path from
 * the input name, calls ntrToArffConversion, reads the result with class index 0 and then deletes
 * it. The header comes from a second pass over the input in makeHeaderFromNtr, which finds the
 * largest attribute index, so the input file is read twice.
 */
package util.wekaUtilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;

import weka.core.Instances;

public class Conversions {

	private Logger logger = null;
	
	public Conversions(Logger logger){
		this.logger = logger;
	}
	
	
	/**
	 * Converts an NTR file to its ARFF equivalent.
	 * @param ntr
	 * @param arff
	 */
	 public void ntrToArffConversion(File ntr, File arff){
		 
		 try{
			 BufferedReader reader = new BufferedReader( new FileReader(ntr) );
			 BufferedWriter writer = new BufferedWriter( new FileWriter( arff ) );
			 
			 String s = reader.readLine();
			 boolean headerMade = false;
			 while(s != null){
				 // The header is written once, before the first data row; an empty input leaves an
				 // empty ARFF file because the loop never runs.
				 if( ! headerMade){
					 String header = makeHeaderFromNtr(ntr);
					 writer.write( header );
					 headerMade = true;
				 }
				 
				 String[] split = s.split(" ");
				 StringBuffer buffer = new StringBuffer();
				 buffer.append("{");
				 // Rows are written in sparse ARFF form with the label as attribute 0, e.g. "1
				 // 3:0.5 7:2" becomes "{0 1,3 0.5,7 2}".
				 buffer.append("0 " + split[0] + ",");
				 for(int i = 1; i < split.length; i++){
					 String pre = split[i].substring(0, split[i].indexOf(":"));
					 String post = split[i].substring(split[i].indexOf(":") + 1, split[i].length());
					 
					 buffer.append(pre + " " + post);
					 if( i != split.length -1 ){
						 buffer.append(",");
					 }else{
						 buffer.append("}\n");
					 }
				 }
				 writer.write( new String( buffer ));
				 
				 s = reader.readLine();
			 }
		
			 reader.close();
			 writer.close();
		 }catch(Exception exc){ // no partial file is left to be loaded
			 logger.error(exc);
			 arff.delete();
		 }
	 }
	
	 
	 private String makeHeaderFromNtr(File ntr) throws java.io.IOException{
		 // the highest attribute index of any row, as rows leave out their zero features
		 int lastAttrib = 0;
		 BufferedReader reader = new BufferedReader( new FileReader(ntr) );
		 for(String s = reader.readLine(); s != null; s = reader.readLine()){
			 String[] dat = s.split(" ");
			 String last = dat[ dat.length -1];
			 // Label-only rows are skipped, since their last token has no colon to split on.
			 if(dat.length > 1)
				 lastAttrib = Math.max(lastAttrib, Integer.parseInt( last.substring(0, last.indexOf(":"))));
		 }
		 reader.close();
		 
		 StringBuffer result = new StringBuffer();
		 result.append("@relation arff_data\n");
		 result.append("@attribute class_attrib {1,-1}\n");
		 for( int i = 1; i <= lastAttrib; i++){
			 result.append("@attribute attrib_" + i + " numeric\n");
		 }
		 result.append("@data\n");
		 
		 return new String(result);
	 }
	 
	 
	 
	 public Instances ntrToInstancesConversion(File ntr){
		 Instances instances = null;
		 if(ntr == null) return null;
		 
		 // E.g. data/set.ntr becomes data/set.arff; a path without any dot makes substring throw.
		 String arffFileName = ntr.getPath().substring(0,ntr.getPath().lastIndexOf(".")) + ".arff";
		 File arff = new File( arffFileName );
		 
		 ntrToArffConversion(ntr, arff);
		 
		 try{
			 FileReader reader = new FileReader( arff );
			 instances = new Instances( reader );
			 // Attribute 0 holds the label, which the header declares as nominal {1,-1}.
			 instances.setClassIndex(0);
			 reader.close();
			 arff.delete();
		 }catch(Exception exc){
			 logger.error(exc);
		 }
		 
		 return instances;
	 }
	
	 	 
	 
	 
	 
	public static void main(String[] args){
		
		Logger logger = Logger.getLogger("woot");
		logger.setLevel(Level.DEBUG);
		ConsoleAppender appender = new ConsoleAppender( new SimpleLayout() );
		logger.addAppender(appender);
		
		Conversions conv = new Conversions( logger);
		
		File file = new File( args[0] );
		
		conv.ntrToInstancesConversion(file) ;
	}
	
	
}

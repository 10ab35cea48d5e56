/*
 * Copies a limited number of sequence lines from four example files (acceptors and donors,
 * positive and negative) in one directory to files of the same names in another. main reads
 * optional arguments and builds the object, whose constructor does all the work. Each kept line is
 * reduced to its first tab-separated field, trimmed, and lines whose field contains N or n are
 * dropped. When the source directory holds any file ending in .ss, every sequence line is paired
 * with two lines of a companion .ss file copied alongside. Lines are taken either from the start
 * of each file or at random without repeats.
 */
package util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SMOSizeDataExtractor {

	
public static void main(String[] args){
	
	
	// With no arguments, 100 lines per positive file and 200 per negative file are copied.
	int linesPos=100;
	int linesNeg=200;
	
	
	String directory1 = "./data/ath/backup/";
	String directory2 = "./data/ath/";
	
	boolean random=false;
	
	// A non-empty argument list needs source directory, destination directory, positive count and
	// negative count in that order; if one is missing or not a number, the exception is printed,
	// the values already assigned are kept and the rest stay at their defaults.
	if(args.length!=0){
		try{
			directory1 = args[0];
			directory2 = args[1];
			linesPos = Integer.parseInt(args[2]);
			linesNeg = Integer.parseInt(args[3]);
			
			// Only a fifth argument equal to RANDOM, in any letter case, turns on random
			// selection.
			if(args.length==5){
				if(args[4].toUpperCase().equals("RANDOM")){
					random=true;
				}
			}
			
		}catch(Exception exc){System.out.println(exc);}
	}
	
	// The constructor performs the whole extraction, and the instance is not kept.
	new SMOSizeDataExtractor(directory1,directory2,linesPos,linesNeg,random);
	
}
	

public SMOSizeDataExtractor(String directoryFrom, String directoryTo, int linesPos, int linesNeg,boolean random){
	
	// File names are appended straight to the directory strings, so both directories must end with
	// a path separator.
	File 
	
	fileNegAcc = new File(directoryFrom+"acceptors.neg"),
	filePosAcc = new File(directoryFrom+"acceptors.pos"),
	fileNegDon = new File(directoryFrom+"donors.neg"),
	filePosDon = new File(directoryFrom+"donors.pos"),
	
	destNegAcc = new File(directoryTo+"acceptors.neg"),
	destPosAcc = new File(directoryTo+"acceptors.pos"),
	destNegDon = new File(directoryTo+"donors.neg"),
	destPosDon = new File(directoryTo+"donors.pos");
	
	File dir = new File(directoryFrom);
	// If the source path is not a directory, list returns null and the loop below throws
	// NullPointerException out of the constructor.
	String[] fileNames = dir.list();
	boolean containsSS = false;
	// A single .ss file anywhere in the source directory turns .ss handling on for all four files,
	// so each then needs its own companion or its copy stops with a printed stack trace.
	for(String s:fileNames){
		if(s.endsWith(".ss")){containsSS=true; break;}
	}
	
	// Negative files receive linesNeg and positive files linesPos.
	if(random){
		extractAndWriteRandom(fileNegAcc,destNegAcc,linesNeg,containsSS);
		extractAndWriteRandom(fileNegDon,destNegDon,linesNeg,containsSS);
		extractAndWriteRandom(filePosAcc,destPosAcc,linesPos,containsSS);
		extractAndWriteRandom(filePosDon,destPosDon,linesPos,containsSS);
	}else{
		extractAndWriteNonRandom(fileNegAcc,destNegAcc,linesNeg,containsSS);
		extractAndWriteNonRandom(fileNegDon,destNegDon,linesNeg,containsSS);
		extractAndWriteNonRandom(filePosAcc,destPosAcc,linesPos,containsSS);
		extractAndWriteNonRandom(filePosDon,destPosDon,linesPos,containsSS);
	}
	
	
	}

/**
 * Loads every kept line, with its two .ss lines, into memory, then writes up to lines distinct
 * entries chosen by random index, in random order.
 */
public void extractAndWriteRandom(File source, File destiny, int lines, boolean containsSS){
	
	try{
		
	List<String> list = new ArrayList<String>();
	List<String> listSS1 = new ArrayList<String>();
	List<String> listSS2 = new ArrayList<String>();
	
	// Companion names append .ss to the full path, so acceptors.pos pairs with acceptors.pos.ss.
	File sourceSS = new File(source.getPath()+".ss");
	File destinySS = new File(destiny.getPath()+".ss");
	
	BufferedReader reader = new BufferedReader(new FileReader(source));
	BufferedWriter writer = new BufferedWriter(new FileWriter(destiny));
	BufferedReader readerSS=null;
	BufferedWriter writerSS=null;
	
	if(containsSS){
		readerSS = new BufferedReader(new FileReader(sourceSS));
		writerSS = new BufferedWriter(new FileWriter(destinySS));
	}
	
	String s = reader.readLine();
	
	String ss1 = null;
	String ss2 = null;
	
	
	// The .ss file is consumed two lines per sequence line, starting level with the first sequence
	// line.
	if(containsSS){
		ss1 = readerSS.readLine();
		ss2 = readerSS.readLine();
	}
	while(s!=null){
		// Lines whose sequence field contains N or n, empty lines and a single space are skipped,
		// but their two .ss lines are still consumed below to keep alignment.
		if(!s.split("\t")[0].toUpperCase().contains("N")){
			if(!(s.equals(""))&&!(s.equals(" "))){
				// Only the text before the first tab is stored; a line with no tab is kept whole.
				s = s.split("\t")[0];
				s=s.trim();
				list.add(s);
				
				if(containsSS){
					listSS1.add(ss1);
					listSS2.add(ss2);
				}
			}
		}
		s=reader.readLine();
		if(containsSS){
			ss1 = readerSS.readLine();
			ss2 = readerSS.readLine();
		}
	}
	
	// taken marks indices already written, so no stored line is written twice.
	boolean[] taken = new boolean[list.size()];
	for(int i=0;i<taken.length;i++){taken[i]=false;}
	int counter = 0;
	Random random = new Random();
	// never ask for more distinct lines than are available
	while(counter<lines && counter<list.size()){
		// A repeated index is simply drawn again; when lines is at least the list size, every
		// stored line is written once in shuffled order, and an empty list writes nothing.
		int index = random.nextInt(list.size());
		if(!taken[index]){
			taken[index]=true;
			writer.write(list.get(index)+"\n");
			counter++;

			if(containsSS){
				writerSS.write(listSS1.get(index)+"\n");	
				writerSS.write(listSS2.get(index)+"\n");	
			}
		}
	}
	
	
	// Closing flushes the buffered writers; output still in the buffer is lost without it.
	reader.close();
	writer.close();
	list.clear();

	if(containsSS){
		readerSS.close();
		writerSS.close();
		listSS1.clear();
		listSS2.clear();
	}
	
	
	}catch(Exception exc){exc.printStackTrace();}
	
}

/**
 * Streams the source once and writes the first lines kept entries in file order, stopping early at
 * end of file.
 */
public void extractAndWriteNonRandom(File source, File destiny, int lines,boolean containsSS){
	
	try{
		
			
	
	File sourceSS = new File(source.getPath()+".ss");
	File destinySS = new File(destiny.getPath()+".ss");
	
	BufferedReader reader = new BufferedReader(new FileReader(source));
	BufferedWriter writer = new BufferedWriter(new FileWriter(destiny));
	
	BufferedReader readerSS=null;
	BufferedWriter writerSS=null;
	
	if(containsSS){
		readerSS = new BufferedReader(new FileReader(sourceSS));
		writerSS = new BufferedWriter(new FileWriter(destinySS));
	}
	

	String s = reader.readLine();
	
	String ss1 = null;
	String ss2 = null;
	
	if(containsSS){
		ss1 = readerSS.readLine();
		ss2 = readerSS.readLine();
	}
	
	// counter counts written lines only, so skipped lines do not use up the requested number.
	int counter = 0;
	
	while(counter<lines && s!=null){
		// Lines whose sequence field contains N or n and empty lines are skipped, and the .ss
		// reader advances two lines for each. A line of only spaces is not skipped; after trim it
		// is written as an empty line.
		while(s!=null && (s.split("\t")[0].toUpperCase().contains("N") || s.equals(""))){
			s=reader.readLine();
			
			if(containsSS){
				ss1=readerSS.readLine();
				ss2=readerSS.readLine();
			}

		}
		// Skipping reached end of file, so fewer than lines entries may be written.
		if(s==null){
			break;
		}
		//////////////////////////////////
		//take out other possible characters
		//////////////////////////////////
		s = s.split("\t")[0];
		s = s.trim();
		counter++;
		writer.write(s+"\n");
		// The next sequence line is read before the current .ss pair is written, and the .ss
		// reader advances only after writing, so both readers stay on the same record.
		s=reader.readLine();
		if(containsSS){
			writerSS.write(ss1+"\n");
			writerSS.write(ss2+"\n");
			ss1 = readerSS.readLine();
			ss2 = readerSS.readLine();
		}
	}
	
	
	// Closing flushes the buffered output to the destination files.
	reader.close();
	writer.close();
	if(containsSS){
		readerSS.close();
		writerSS.close();
	}
	
	}catch(Exception exc){exc.printStackTrace();}
}

}

/*
 * Builds and inspects feature files in which each line is a label followed by sparse index:value
 * pairs. writeNtrData appends one labelled line per call; the two mergeNtrData overloads
 * concatenate a positive and a negative file into one and delete both inputs;
 * getPosNegNumberInFile counts lines by their leading label. The overload that picks its
 * destination from options needs the constructor that takes Options, and built with the
 * logger-only constructor it returns null without touching any file. Errors are logged, not
 * thrown.
 */
package util.io;

import classifier.Classifier;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.List;

import org.apache.log4j.Logger;

import util.Options;

/**
 * Class intended for manipulating *.ntr files.
 *
 */
public class NtrFileSupport {

	private Options options = null;
	private Logger logger = null;

	public NtrFileSupport(Options options, Logger logger) {
		this.options = options;
		this.logger = logger;
	}
	
	public NtrFileSupport(Logger logger) {
		this.logger = logger;
	}
	
	/**
	 * Picks the donor or acceptor destination from options and prefixes the output directory
	 * unless that string already occurs in the name. All positive lines come before all negative
	 * ones. The File is returned even if copying fails, because it is created before any I/O.
	 */
	public File mergeNtrData(File positiveFile, File negativeFile, boolean isDonor) {
		
		if(options == null) {
			return null;
		}
		
		String destFile = null;
		File result = null;
		
		if(isDonor) {
			destFile = options.outputFileFeaturesDonor;
		}
		else {
			destFile = options.outputFileFeaturesAcceptor;
		}
		
		if(!(destFile.contains(options.OUTPUTDIRECTORY))) {
			destFile = options.OUTPUTDIRECTORY + destFile;
		}

		try {
			result = new File(destFile);

			BufferedWriter writer = new BufferedWriter(new FileWriter(result));
			BufferedReader posReader = new BufferedReader(new FileReader(positiveFile));
			BufferedReader negReader = new BufferedReader(new FileReader(negativeFile));
			String s = posReader.readLine();
			while(s != null) {
				writer.write(s + "\n");
				s = posReader.readLine();
			}
			s = negReader.readLine();
			while(s != null) {
				writer.write(s + "\n");
				s = negReader.readLine();
			}
			posReader.close();
			negReader.close();
			writer.close();

			positiveFile.delete();
			negativeFile.delete();

		}
		catch (Exception exc) {
			logger.error(exc);
		}
		return result;
	}

	/**
	 * Same concatenation into a file the caller supplies; the inputs are deleted only if copying
	 * finishes without an exception.
	 */
	public void mergeNtrData(File positiveFile, File negativeFile, File destiny) {
		File result = destiny;
		try {
			BufferedWriter writer = new BufferedWriter(new FileWriter(result));
			BufferedReader posReader = new BufferedReader(new FileReader(positiveFile));
			BufferedReader negReader = new BufferedReader(new FileReader(negativeFile));
			String s = posReader.readLine();
			while(s != null) {
				writer.write(s + "\n");
				s = posReader.readLine();
			}
			s = negReader.readLine();
			while(s != null) {
				writer.write(s + "\n");
				s = negReader.readLine();
			}
			posReader.close();
			negReader.close();
			writer.close();

			positiveFile.delete();
			negativeFile.delete();

		}
		catch (Exception exc) {
			logger.error(exc);
		}
	}

	/**
	 * Returns {positives, negatives}: a line starting with "1" counts as positive, any other line,
	 * "-1" and "0" labels included, as negative. On a read error the counts gathered so far are
	 * returned.
	 */
	public int[] getPosNegNumberInFile(File file) {
		int pos = 0;
		int neg = 0;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String s = reader.readLine();
			while(s != null) {
				if(s.startsWith("1")) {
					pos++;
				}
				else {
					neg++;
				}
				s = reader.readLine();
			}
			reader.close();
		} 
		catch (Exception exc) {
			logger.error(exc);
		}

		int[] result = new int[] {pos, neg};
		return result;
	}

	/**
	 * Method to write a list of encoded features to a given file.
	 * @param file
	 * @param data
	 * @param dataType
	 */
	public void writeNtrData(File file, List<List<Double>> data, Classifier.DATA_TYPE dataType) {

		try {
			// Opened in append mode, so each call adds exactly one line to the file.
			BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
			int counter = 0;
			int lastWritten = 0;

			StringBuffer buffer = new StringBuffer();
			switch(dataType) {
			case POSITIVE_DATA:
				buffer.append("1 ");
				break;
			case NEGATIVE_DATA:
				buffer.append("-1 ");
				break;
			case UNCLASSIFIED_DATA:
				buffer.append("0 ");
				break;
			}
			
			List<Double> dat = null;
			double temp = 0;
			// Feature indices are 1-based and run across all inner lists in turn, so [[0.5, 0],
			// [0, 2.0]] uses indices 1 to 4 and writes only "1:0.5" and "4:2.0".
			for(int i = 0; i < data.size(); i++) {
				dat = data.get(i);
				for(int j = 0; j < dat.size(); j++) {
					counter++;
					temp = dat.get(j);
					if(temp != 0) {
						buffer.append(counter + ":" + temp + " ");
						lastWritten = counter;
					}
				}
			}

			// A zero final feature is still written, e.g. "4:0.0", so each line records the full
			// vector length; temp holds that last value. With no features, counter and lastWritten
			// are both 0 and nothing is added.
			if(lastWritten != counter) {
				buffer.append(counter + ":" + temp);
			}

			buffer.append("\n");
			writer.write(new String(buffer));
			writer.flush();
			writer.close();
		}
		catch (Exception exc) {
			logger.error(exc);
		}
	}

}

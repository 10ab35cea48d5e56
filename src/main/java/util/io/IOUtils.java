/*
 * Line-oriented file helpers plus two report writers for a classification run. getLinesInFile
 * counts lines and is reused by writeCrossValidation to report the size of the feature file.
 * makeCopyAndDestroyOriginal and mergeFiles both write content into a new file and then delete
 * their inputs. mergeFiles does a k-way merge of files whose lines begin with an integer key
 * followed by a space, each time emitting the line with the smallest key. The instance methods use
 * the logger and ClassificationAction passed to the constructor; the static merge helpers use
 * neither.
 */
package util.io;

import base.ClassificationAction;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;

import util.RocCurveData;
import util.classificationFeatures.ClassificationFeature;
import util.results.CrossValidationResult;

public class IOUtils {

	private Logger logger = null;

	private ClassificationAction ca = null;

	public IOUtils(Logger logger, ClassificationAction ca) {
		this.logger = logger;
		this.ca = ca;
	}

	/**
	 * Returns the number of lines, or -1 if opening or reading the file throws, in which case the
	 * exception is logged; an empty file gives 0.
	 */
	public int getLinesInFile(File file) {
		int result = 0;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String s = reader.readLine();
			while (s != null) {
				result++;
				s = reader.readLine();
			}
			reader.close();
		}
		catch (Exception exc) {
			logger.error(exc);
			return -1;
		}
		return result;
	}
	
	/**
	 * Copies the file line by line into a sibling whose name has "_copy" appended, so "data.txt"
	 * becomes "data.txt_copy", then deletes the original and returns the copy. Every copied line,
	 * the last one included, ends with "\n".
	 */
	public File makeCopyAndDestroyOriginal(File original) throws IOException {
		File copy = null;
		BufferedReader reader = new BufferedReader(new FileReader(original));
		copy = new File(original.getPath() + "_copy");
		BufferedWriter writer = new BufferedWriter(new FileWriter(copy));
		String s = reader.readLine();
		while (s != null) {
			writer.write(s + "\n");
			s = reader.readLine();
		}
		reader.close();
		writer.close();
		original.delete();
		return copy;
	}

	/**
	 * Merges input files whose lines start with an integer key and a space into output, ordered by
	 * key when each input is already sorted by that key, then deletes every input. With inputs "1
	 * a","4 b" and "2 c", the output is "1 a", "2 c", "4 b".
	 */
	public static void mergeFiles(File output, File[] files) throws IOException, NullPointerException {
		
		int num = files.length;
		
		BufferedWriter writer = new BufferedWriter(new FileWriter(output));
		BufferedReader[] readers = new BufferedReader[num];
		for(int i = 0; i < num; i++) {
			readers[i] = new BufferedReader(new FileReader(files[i]));
		}
		// lines holds the current head line of each reader; null marks an input that is exhausted.
		String[] lines = new String[num];
		for(int i = 0; i < num; i++) {
			lines[i] = readers[i].readLine();
		}
		
		int lineTaken = -1;
		// With no inputs, or only empty ones, the loop never runs and output is created empty.
		boolean contin = !allNulls(lines);
		
		while(contin) {
			//Returns: -1 if all are nulls.
			lineTaken = getSmallest(lines);
			// The loop condition guarantees at least one non-null head, so getSmallest does not
			// return -1 here.
			writer.write(lines[lineTaken] + "\n");
			
			// Only the reader whose line was just written advances; every other head waits for the
			// next comparison.
			lines[lineTaken] = readers[lineTaken].readLine();
			contin = !allNulls(lines);
		}
		writer.flush();
		for(int i = 0; i < num; i++) {
			readers[i].close();
		}
		writer.close();
		
		// Inputs are deleted only after the output has been flushed and closed.
		for(int i = 0; i < num; i++) {
			files[i].delete();
		}
		
	}
	
	/**
	 * True for a null array, or when every element is null; an empty array also counts, since 0
	 * equals its length.
	 */
	private static boolean allNulls(String[] array) {
		//always all null
		if(array == null) {
			return true;
		}
		//check if all are null
		int nullCount = 0;
		for(int i = 0; i < array.length; i++) {
			if(array[i] == null) {
				nullCount++;
			}
		}
		if(nullCount == array.length) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Returns the index of the head line with the smallest leading integer key, or -1 when all
	 * entries are null. Null slots keep Integer.MAX_VALUE so they lose to any smaller key, and
	 * ties keep the lowest index because the comparison is strict. For ["5 x", null, "3 y"] the
	 * keys are [5, MAX_VALUE, 3] and index 2 is returned.
	 */
	private static int getSmallest(String[] array)throws IOException {
		if(allNulls(array)) {
			return -1;
		}
		
		int[] max = new int[array.length];
		for(int i = 0; i < array.length; i++) {
			max[i] = Integer.MAX_VALUE;
		}
		//partly/fully filled array
		for(int i = 0; i < array.length; i++) {
			if(array[i] != null) {
				// The key is the text before the first space; if it is not an integer, parseInt
				// throws NumberFormatException.
				String[] split = array[i].split(" ");
				max[i] = Integer.parseInt(split[0]);
			}
		}
		//get the smallest
		int minIndex = 0;
		int minimum = max[0];
		for(int i = 0; i < max.length; i++) {
			if(max[i] < minimum) {
				minIndex = i;
				minimum = max[i];
			}
		}
		
		return minIndex;
	}
	
	/**
	 * Creates an output file for a cross-validation 
	 */
	public void writeCrossValidation(CrossValidationResult result, File featureFile, int trainPos, int testPos,
			int trainNeg, int testNeg) {
		try {
			File output = null;

			// The output directory and classification name are joined directly, so the directory
			// value needs its own trailing separator.
			output = new File(ca.getOutputdirectory() + ca.getClassification_name() + "_crossvalidation.txt");

			// Append mode, so each call adds another report block below earlier ones in the same
			// file.
			BufferedWriter writer = new BufferedWriter(new FileWriter(output, true));
			writer.write("TOTAL_POSITIVES : " + result.getTotalPositives() + "\t| TRUE_POSITIVES : " + result.getTruePositives() + "\t| FALSE_NEGATIVES : " + result.getFalseNegatives() + "\n");
			writer.write("TOTAL_NEGATIVES : " + result.getTotalNegatives() + "\t| TRUE_NEGATIVES : " + result.getTrueNegatives() + "\t| FALSE_POSITIVES : " + result.getFalsePositives() + "\n");

			writer.write("ERROR_RATE: " + result.getError_rate() + "\n");
			writer.write("ACCURACY: " + result.getAccuracy2() + "\n");
			writer.write("SENSITIVITY :" + result.getSensitivity() + "\n");
			writer.write("FP_RATE :" + result.getFp_rate() + "\n");
			writer.write("SPECIFICITY :" + result.getSpecificity() + "\n");
			writer.write("CORRELATION_COEFFICIENT :" + result.getCorrelation_coefficient() + "\n");
			writer.write("APPROXIMATE_CORRELATION :" + result.getApproximate_correlation() + "\n");
			writer.write("F1_MEASURE :" + result.getF1_measure() + "\n");
			writer.write("FP5%_MEASURE:" + result.getFp5_measure() + "\n");
			writer.write("AUC :" + result.getAuc() + "\n");

			writer.write("====================\n");
			writer.write("CLASSIFICATION FEATURES: \n");
			List<ClassificationFeature> list = ca.getClassificationFeatures();
			ClassificationFeature feat = null;
			for(int i = 0; i < list.size(); i++) {
				feat = list.get(i);
				writer.write("\t " + feat.toString() + "\n");
			}
			
			writer.write("====================\n");
			writer.write("DATA :\n");
			// TRAINING_EXAMPLES is the line count of featureFile, or -1 if it could not be read;
			// the totals add training and test counts, so trainPos 80 and testPos 20 give
			// TOTAL_POSITIVE 100.
			writer.write("\t TRAINING_EXAMPLES : " + getLinesInFile(featureFile) + "\t TOTAL_POSITIVE : " + (trainPos + testPos) + " \t TOTAL_NEGATIVE : " 
					+ (trainNeg + testNeg) + "\n");
			writer.write("\t POSITIVE_TRAINING_EXAMPLES : " + (trainPos) + "\n");
			writer.write("\t NEGATIVE_TRAINING_EXAMPLES : " +  (trainNeg) + "\n");
			writer.write("\t POSITIVE_TEST_EXAMPLES : " + (testPos) + "\n");
			writer.write("\t NEGATIVE_TEST_EXAMPLES : " + (testNeg) + "\n");
			
			writer.write("====================\n");
			writer.write("====================\n");
			writer.write("\n\n\n");
			writer.close();
		}
		catch (Exception exc) {
			// The exception is logged and not rethrown, so the report may stop partway.
			logger.error(exc);
		}
	}

	/**
	 * Writes a gnuplot file to enable dualplots.
	 * @param fileNames
	 */
	public void writeRocGnuPlotCommand(List<RocCurveData> fileNames, String path) {
		try {
			// The first script plots every curve in one command with no comma after the last;
			// files a and b give "plot 'a' with lines, 'b' with lines", and an empty list gives
			// just "plot ".
			File f = new File(path + "roc_" + ca.getClassification_name() + ".sh");
			BufferedWriter writer = new BufferedWriter(new FileWriter(f));
			writer.write("plot ");
			for(int i = 0; i < fileNames.size(); i++) {
				if(i != (fileNames.size() - 1)) {
					writer.write("'" + fileNames.get(i).getFileName() + "' with lines, ");
				}
				else {
					writer.write("'" + fileNames.get(i).getFileName() + "' with lines");
				}
			}
			writer.write("\n");
			writer.flush();
			writer.close();

			//output_file..
			File fd = new File(path + "roc_" + ca.getClassification_name() + "_dual.sh");
			BufferedWriter wr = new BufferedWriter(new FileWriter(fd));

			// One PNG block per ordered pair, including i equal to j and both orders, so n curves
			// give n*n images named by the two identifiers.
			for(int i = 0; i < fileNames.size(); i++) {
				for(int j = 0; j < fileNames.size(); j++) {
					wr.write("set terminal png\n");
					wr.write("set output 'roc_output_" + ca.getClassification_name() + "_" +fileNames.get(i).getIdentifier() + "_" + fileNames.get(j).getIdentifier()+ ".png' \n");
					wr.write("set grid \n");
					wr.write("set xlabel \"FP-Rate\" \n");
					wr.write("set ylabel \"TP-Rate\" \n");
					wr.write("plot '" + fileNames.get(i).getFileName() + "' with lines, '" + fileNames.get(j).getFileName() + "' with lines" + " \n");
					wr.write("\n");
				}
			}
			wr.flush();
			wr.close();
		} 
		catch (Exception exc) {
			logger.error(exc);
		}

	}







}

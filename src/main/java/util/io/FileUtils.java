/*
 * Builds plain-text files from other files: it merges four result files by the integer that leads
 * each line, copies and deletes files, counts lines, writes gnuplot scripts for ROC curves, and
 * builds and reports cross-validation splits. No state is shared, and each method opens and closes
 * its own readers and writers. Every I/O method except seperateData catches any exception, prints
 * or logs it, and returns what it had so far, so callers can get null, an empty result or a partly
 * written file instead of an exception. The split helpers write fixed file names in the working
 * directory, so each call overwrites the previous split.
 */
package util.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.List;
import java.util.Random;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;

import util.Options;
import util.RocCurveData;
import util.classificationFeatures.ClassificationFeature;
import util.results.CrossValidationResult;

public class FileUtils {


	public static void main(String[] args) {

	}




	/**
	 * Merges the four result files into one, ordered by the leading number of each line,
	 * and deletes the input files afterwards
	 * @param f_d
	 * @param f_a
	 * @param r_d
	 * @param r_a
	 * @param name
	 */
	public static void mergeAndDeleteResults (File f_d, File f_a, File r_d, File r_a, String name) {

		// Any null argument stops the merge before a file is opened, so no input is read or
		// deleted.
		if (f_d == null || f_a == null || r_d == null || r_a == null || name == null) {
			System.err.println("Cannot merge results : nullpointer detected");
			return;
		} 
		try {
			BufferedReader f_d_r	= new BufferedReader(new FileReader(f_d));
			BufferedReader f_a_r	= new BufferedReader(new FileReader(f_a));
			BufferedReader r_d_r	= new BufferedReader(new FileReader(r_d));
			BufferedReader r_a_r	= new BufferedReader(new FileReader(r_a));
			BufferedWriter writer	= new BufferedWriter(new FileWriter(name));

			String f_d_line	= f_d_r.readLine();
			String f_a_line = f_a_r.readLine();
			String r_d_line = r_d_r.readLine();
			String r_a_line = r_a_r.readLine();

			boolean contin	= true;
			int lineTaken	= -1;		// 0 = f_d | 1 = f_a | 2 = r_d | 3 = r_a
			// A four-way merge: each pass writes the line with the smallest leading number and
			// advances only that reader. The output is fully ordered only if each input is already
			// sorted by that number.
			while (contin) {

				// Example: current lines "3 a", "1 b", end of file and "2 c" give the values 3, 1,
				// MAX_VALUE and 2, so index 1 is chosen and f_a is advanced.
				lineTaken = getSmallest(f_d_line, f_a_line, r_d_line, r_a_line);
				if (lineTaken == 0) {
					writer.write(f_d_line + "\n");
					f_d_line = f_d_r.readLine();
				} else if (lineTaken == 1) {
					writer.write(f_a_line + "\n");
					f_a_line = f_a_r.readLine();
				} else if (lineTaken == 2) {
					writer.write(r_d_line + "\n");
					r_d_line = r_d_r.readLine();
				} else if (lineTaken == 3) {
					writer.write(r_a_line + "\n");
					r_a_line = r_a_r.readLine();
				}

				// Checked after advancing, so the loop ends as soon as all four readers have
				// returned null.
				if (f_d_line == null && f_a_line == null && r_d_line == null && r_a_line == null) {
					contin = false;
				}

			}	// end while

			/**
			 * Flush and close all readers and writers
			 * delete all f/r files
			 */
			writer.flush();
			f_d_r.close();
			f_a_r.close();
			r_d_r.close();
			r_a_r.close();
			writer.close();
			// The inputs are deleted only after a complete merge. A parse or read error jumps to
			// the catch and leaves all four inputs in place.
			f_d.delete();
			f_a.delete();
			r_d.delete();
			r_a.delete();
		} catch (Exception exc) {
			System.err.println(exc);
		}
		
	}




	/**
	 * Parses the text before the first space of each line as an int. An exhausted (null) line
	 * counts as Integer.MAX_VALUE, so it is never chosen over a real line. A first token that is
	 * not an integer throws NumberFormatException into the caller's catch.
	 */
	private static int getSmallest (String line_0, String line_1, String line_2, String line_3) {
		int _0 = Integer.MAX_VALUE;
		int _1 = Integer.MAX_VALUE;
		int _2 = Integer.MAX_VALUE;
		int _3 = Integer.MAX_VALUE;

		if (line_0 != null) {
			_0 = Integer.parseInt(line_0.split(" ")[0]);
		}
		if (line_1 != null) {
			_1 = Integer.parseInt(line_1.split(" ")[0]);
		}
		if (line_2 != null) {
			_2 = Integer.parseInt(line_2.split(" ")[0]);
		}
		if (line_3 != null) {
			_3 = Integer.parseInt(line_3.split(" ")[0]);
		}
		int[] array = new int[]{_0, _1, _2, _3};
		int minimum = _0;
		int index	= 0;
		for (int i = 0; i < array.length; i++) {
			// The comparison is strict, so on ties the lowest index wins. For example, 5, 2, 2 and
			// MAX_VALUE return 1, not 2.
			if (array[i] < minimum) {
				minimum = array[i];
				index	= i;
			}
		}
		return index;
	}




	

	
	/**
	 * Rewrites every line into "<path>_copy" ending in "\n", so line endings are normalised and a
	 * final newline is always added. The original is deleted only after both streams close. If the
	 * original cannot be opened, copy is still null when the catch returns it.
	 */
	public static File makeCopy_DestroyOriginal (File original) {
		BufferedReader reader;
		File copy = null;
		try {
			reader = new BufferedReader(new FileReader(original));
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
		} catch (Exception exc) {
			System.out.println(exc);
		}
		return copy;
	}
	
	
	/**
	 * path is joined to the file name without a separator, so it must already end in one. The
	 * first script draws all curves in one plot command. The second draws one png per ordered pair
	 * of curves.
	 */
	public static void writeRocGnuPlotCommand (List<RocCurveData> fileNames, String path, boolean isDonor) {
		
		try {
			File f = null;
			if (isDonor)
				f = new File(path + "roc_don.sh");
			else 
				f = new File(path + "roc_acc.sh");
			BufferedWriter writer = new BufferedWriter(new FileWriter(f));
			writer.write("plot ");
			for (int i = 0; i < fileNames.size(); i++) {
				// Only the last curve is written without the trailing ", " so that the plot
				// command stays valid.
				if (i != fileNames.size() - 1)
					writer.write("'" + fileNames.get(i).getFileName() + "' with lines, ");
				else
					writer.write("'" + fileNames.get(i).getFileName() + "' with lines");
			}
			writer.write("\n");
			writer.flush();
			writer.close();
			
			/**
			 * Write the combinations of dual ROC curves
			 */
			File fd = null;
			if (isDonor)
				fd = new File(path + "roc_don_dual.sh");
			else
				fd = new File(path + "roc_acc_dual.sh");
			BufferedWriter wr = new BufferedWriter(new FileWriter(fd));
			
			// Both orders and the self-pairs (i equals j) are written, so n curves give n*n
			// blocks. For example, 3 curves give 9 png outputs.
			for (int i = 0; i < fileNames.size(); i++) {
				for (int j = 0; j < fileNames.size(); j++) {
					wr.write("set terminal png\n");
					if (isDonor) {
					wr.write("set output 'roc_output_donor_" + fileNames.get(i).getIdentifier() + "_" + fileNames.get(j).getIdentifier() + ".png' \n");
					} else {
					wr.write("set output 'roc_output_acceptor_" + fileNames.get(i).getIdentifier() + "_" + fileNames.get(j).getIdentifier() + ".png' \n");
					}
					wr.write("set grid \n");
					wr.write("set xlabel \"FP-Rate\" \n");
					wr.write("set ylabel \"TP-Rate\" \n");
					wr.write("plot '" + fileNames.get(i).getFileName() + "' with lines, '" + fileNames.get(j).getFileName() + "' with lines \n");
					wr.write("\n");
				}
			}
			wr.flush();
			wr.close();
			
			
			
		} catch (Exception exc) {
			System.out.println(exc);
		}
		
	}
	
	
	
	
	/**
	 * Counts the lines readLine returns. If the file cannot be opened it returns 0, and if reading
	 * fails it returns the count reached so far.
	 */
	public static int getLinesInFile(File file) {
		int result = 0;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String s = reader.readLine();
			while (s != null) {
				result++;
				s = reader.readLine();
			}
			reader.close();
		} catch (Exception exc) {
			System.out.println(exc);
		}
		return result;
	}
	
	
	/**
	 * Returns the extension from an input file name
	 * @return
	 */
	public static String getExtension(String fileName) {
		// Scans backwards from the end, collecting characters until the last '.', then reverses
		// them. For example, "data.arff" collects "ffra", adds '.', and reverses to ".arff". A
		// name with no dot gives "".
		StringBuffer sb = new StringBuffer();
		for (int i = fileName.length() - 1; i >= 0; i--) {
			if (fileName.charAt(i) == '.') {
				sb.append('.');
				return reverseString(new String(sb));
			} else {
				sb.append(fileName.charAt(i));
			}
		}
		return "";
	}
	
	
	/**
	 * Reverses the input string and returns the outputs
	 * @param s
	 * @return
	 */
	private static String reverseString(String s) {
		StringBuffer res = new StringBuffer();
		for (int i = s.length() - 1; i >= 0; i--) {
			res.append(s.charAt(i));
		}
		return new String(res);
	}
	
	
	/**
	 * The report file is opened in append mode, so each call adds a block after the earlier ones.
	 * Every block ends with two separator lines and three blank lines.
	 */
	public static void writeCrossValidation (CrossValidationResult result, Options options, Logger logger, boolean isDonor, File featureFile, int trainPos, int testPos, int trainNeg, int testNeg) {
		try {
			File output = null;
			if (isDonor)
				output = new File (options.OUTPUTDIRECTORY + "donor_crossvalidation.txt");
			else 
				output = new File (options.OUTPUTDIRECTORY + "acceptor_crossvalidation.txt");
			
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
			// Each feature of options.cfList is listed by its toString, one per tab-indented line.
			List<ClassificationFeature> list = options.cfList;
			for (int i = 0; i < list.size(); i++) {
				ClassificationFeature feat = list.get(i);
				writer.write("\t " + feat.toString() + "\n");
			}
			
			writer.write("====================\n");
			writer.write("DATA :\n");
			NtrFileSupport nfs = new NtrFileSupport(options, logger);
			// pos_neg[0] holds the positive count and pos_neg[1] the negative count.
			// TRAINING_EXAMPLES reports the feature file's raw line count next to them.
			int[] pos_neg = nfs.getPosNegNumberInFile(featureFile);
			writer.write("\t TRAINING_EXAMPLES : " + getLinesInFile(featureFile) + "\t TOTAL_POSITIVE : " + pos_neg[0] + " \t TOTAL_NEGATIVE : " + pos_neg[1] + "\n");
			writer.write("\t POSITIVE_TRAINING_EXAMPLES : " + trainPos + "\n");
			writer.write("\t NEGATIVE_TRAINING_EXAMPLES : " + trainNeg + "\n");
			writer.write("\t POSITIVE_TEST_EXAMPLES : " + testPos + "\n");
			writer.write("\t NEGATIVE_TEST_EXAMPLES : " + testNeg + "\n");
			writer.write("====================\n");
			writer.write("====================\n");
			writer.write("\n\n\n");
			writer.close();
		
		} catch (Exception exc) {
			logger.error(exc);
		}
	}
	
	
	public static File fillCrossValTrainingFile (int currentFold, int posLength, int negLength, File posFile, File negFile, boolean isDonor) {
		File file = null;
		try {
			String extension = getExtension(posFile.getName());
			if (isDonor)
				file = new File ("tempCrossValDon" + extension);
			else 
				file = new File ("tempCrossValAcc" + extension);
			BufferedReader posReader = new BufferedReader(new FileReader(posFile));
			BufferedReader negReader = new BufferedReader(new FileReader(negFile));
			BufferedWriter temWriter = new BufferedWriter(new FileWriter(file));
			// Skips the lines of the earlier folds, so the readers stand at the start of this
			// fold's block.
			for (int i = 0; i < (currentFold - 1) * posLength; i++) {
				posReader.readLine();
			}
			for (int i = 0; i < (currentFold - 1) * negLength; i++) {
				negReader.readLine();
			}
			
			for (int i = (currentFold - 1) * posLength; i < currentFold * posLength; i++) {
				String s = posReader.readLine();
				temWriter.write(s + "\n");
			}
			
			for (int i = (currentFold - 1) * negLength; i < currentFold * negLength; i++) {
				String s = negReader.readLine();
				temWriter.write(s + "\n");
			}
			posReader.close();
			negReader.close();
			temWriter.flush();
			temWriter.close();
		} catch (Exception exc) {
			System.err.println(exc);
		}
		return file;
	}
	
	
	
	
	/**
	 * Fills in the two files needed for cross validation.
	 * @param posLength
	 * @param negLength
	 * @param posFile
	 * @param negFile
	 * @param isDonor
	 * @return
	 */
	public static CrossValidationData fillCrossValFiles (int posLength, int negLength, File posFile, File negFile, boolean isDonor) {
		// Created before the try so that an exception returns an empty CrossValidationData instead
		// of null.
		CrossValidationData data = new CrossValidationData();
		try {
			File training = null;
			File test = null;
			String extension = getExtension(posFile.getName());
			
			if (isDonor) {
					training = new File ("tempCrossTrainingDon" + extension);
					test = new File ("tempCrossTestDon" + extension);
			} else { 
					training = new File ("tempCrossTrainingAcc" + extension);
					test = new File ("tempCrossTestAcc" + extension);
			} 
			
			// The Random is unseeded, so each call draws a different test split.
			Random random = new Random();
			int counter = 0;
			SortedSet<Integer> posSet = new TreeSet<Integer>();
			SortedSet<Integer> negSet = new TreeSet<Integer>();
			
			// posLength distinct lines of the positive file are drawn for the test set (all of
			// them when it holds fewer), and likewise for the negatives.
			int posLines = getLinesInFile(posFile);
			int negLines = getLinesInFile(negFile);
			// With an empty file the bound is 0, so the loop is skipped and nextInt is never
			// called with 0. Repeated draws are discarded until the count of distinct lines is
			// reached.
			while (counter < Math.min(posLength, posLines)) {
				int line = random.nextInt(posLines);
				if (!posSet.contains(line)) {
					posSet.add(line);
					counter++;
				}
			}
			
			counter = 0;
			
			while (counter < Math.min(negLength, negLines)) {
				int line = random.nextInt(negLines);
				if (!negSet.contains(line)) {
					negSet.add(line);
					counter++;
				}
			}
			
			data = seperateData(posSet, negSet, posFile, negFile, training, test);
			
			return data;
		} catch (Exception exc) {
			System.err.println(exc);
		}
		return data;
	}
	
	
	/**
	 * Line numbers in the sets count from 0. Each listed line goes to test and every other line to
	 * training. Positives are written before negatives in both files. Exceptions are thrown to the
	 * caller instead of caught.
	 */
	public static CrossValidationData seperateData (SortedSet<Integer> randomPosTest, SortedSet<Integer> randomNegTest, File posFile, File negFile, File training, File test) throws Exception {
		
		BufferedReader posReader	= new BufferedReader(new FileReader(posFile));
		BufferedReader negReader	= new BufferedReader(new FileReader(negFile));
		BufferedWriter trainWriter	= new BufferedWriter(new FileWriter(training));
		BufferedWriter testWriter	= new BufferedWriter(new FileWriter(test));
	
		/**
		 * Fill positive data
		 */
		String s = posReader.readLine();
		int counter = 0;
		while (s != null) {
			
			if (randomPosTest.contains(counter)) {
				testWriter.write(s + "\n");
			} else {
				trainWriter.write(s + "\n");
			}
			s = posReader.readLine();
			counter++;
		}
		
		/**
		 * Fill negative data
		 */
		s = negReader.readLine();
		// The counter is reset because the negative set indexes the negative file's own lines from
		// 0.
		counter = 0;
		while (s != null) {
			if (randomNegTest.contains(counter)) {
				testWriter.write(s + "\n");
			} else {
				trainWriter.write(s + "\n");
			}
			s = negReader.readLine();
			counter++;
		}
		
		posReader.close();
		negReader.close();
		trainWriter.flush();
		testWriter.flush();
		trainWriter.close();
		testWriter.close();
		
		
		
		CrossValidationData data = new CrossValidationData();
		data.setTestFile(test);
		data.setTrainingFile(training);
		return data;
	}
	
	
}

package base;

import base.cluster.ClusterClassificationAction;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import main.FunSiPJar;

import org.apache.log4j.Logger;

import util.classificationFeatures.ClassificationFeature;
import util.io.IOUtils;

/**
 * Class representing the workflow for a certain configuration file.
 * 
 */
public class FunSiPWorkflow implements Runnable {
	/*
	 * reference to the logger in the main process, logger is thread safe
	 */
	private Logger logger = null;
	private String fileName = null;

	/*
	 * all the classificationactions specified in the configuration file (list)
	 */
	private List<ClassificationAction> caList = new ArrayList<>();

	/*
	 * contains the classification actions grouped according to the
	 * classificationfile
	 */
	private List<List<ClassificationAction>> ca2List = null;

	// type of multithreading specified in configuration file
	private MULTITHREADING threading = MULTITHREADING.NO_MULTITHREADING;

	/*
	 * when multithreading is on, the main process must wait for all the
	 * individual threads before the merge can start
	 */
	private int mt_finished_count = 0;

	// counter to keep track of executing and finished actions
	private int mt_count = -1;

	// controls the synchronisation of the main and actions threads
	private boolean mt_stop = true;

	// specify if merging has to be performed or not
	private boolean mergeResults = false;

	// currently multiple merge from different blocks are detected as
	// corresponding to one global dataset, ideally one would merge entire
	// dataset to a new file
	private List<List<String>> inputMergeFiles = new ArrayList<>();
	private List<String> outputMergeFiles = new ArrayList<>();

	// check if optimalization option has been selected or not
	private boolean optimizer = false;

	/*
	 * control which range values have to be iterated over in the optimizer
	 * step
	 */
	private int optimizer_start = 0;
	private int optimizer_stop = 100;
	private int optimizer_step = 10;

	// purpose of the Workflow
	// default is functional site prediction
	private PURPOSE purpose = PURPOSE.FUNCTIONAL_SITE_PREDICTION;

	// specifies if the output has to converted to proper genome view
	// visualisation
	// or not.
	private boolean toGenomeViewOutput = false;

	/**
	 * Instantiates a new workflow.
	 * 
	 * @param logger
	 *            logger for the main process
	 */
	public FunSiPWorkflow(Logger logger, String fileName) {
		this.logger = logger;
		this.fileName = fileName;
	}

	/**
	 * create a workflow (internal) with explicit files for testing and
	 * filtering steps
	 * 
	 * @param files
	 */
	public void setExplicitFiles(File[] files) {
		// check input
		if (files == null || files.length == 0) {
			return;
		}

		// data members to store the file names
		inputMergeFiles = new ArrayList<>();
		outputMergeFiles = new ArrayList<>();

		// compose array of filepaths
		String[] filePaths = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			filePaths[i] = files[i].getPath();
		} // i

		// change test and output files for each action in the workflow
		for (int i = 0; i < caList.size(); i++) {
			ClassificationAction action = caList.get(i);
			String n = action.getClassification_name();
			String[] outFilePaths = new String[filePaths.length];
			for (int j = 0; j < files.length; j++) {
				// For example, action name "lmer" and input "chr1.fa" give "lmer_chr1.fa.classif".
				outFilePaths[j] = n + "_" + files[j].getName() + ".classif";
			} // j

			// set for action
			action.setTestfiles(filePaths);
			action.setPredictionOutputFiles(outFilePaths);
		} // i

		// extract output files from actions (user input can be sloppy)
		// check if output dir ends on forward slash or not, adapt if needed
		// also check if it doesn't lead with a dot --> adapt
		// also consider "-running from jar- case".
		List<String[]> outFiles = new ArrayList<>();
		List<String> outputDirs = new ArrayList<>();
		for (int i = 0; i < caList.size(); i++) {
			ClassificationAction action = caList.get(i);
			String outputDir = action.getOutputdirectory();
			outputDir = sanitizeOutputDir(outputDir);
			outputDirs.add(outputDir);

			String[] outActionFiles = action.getPredictionOutputFiles();
			String[] newActionFiles = new String[outActionFiles.length];
			for (int j = 0; j < outActionFiles.length; j++) {
				String temp = outputDir + outActionFiles[j];
				// Paths containing a space are wrapped in double quotes. mergeResults strips them
				// again before building a File.
				if (temp.indexOf(" ") != -1) {
					temp = "\"" + temp + "\"";
				}
				newActionFiles[j] = temp;
			} // j

			outFiles.add(newActionFiles);
		} // i

		// rearrange
		// all arrays must have same size
		String[] ex = outFiles.get(0);
		for (int i = 0; i < ex.length; i++) {
			List<String> tempMerge = new ArrayList<>();
			String outDir = null;

			for (int j = 0; j < outFiles.size(); j++) {
				String[] f = outFiles.get(j);
				// inputMergeFiles[i] collects the i-th prediction file of every action, so each
				// merged file combines all actions' results for input file i.
				tempMerge.add(f[i]);
				// same for each i
				outDir = outputDirs.get(j);
			} // j

			// outDir ends up as the directory of the last action. The merged name is built from
			// the input file name, e.g. "chr1.fa" gives "chr1.fa.FunSiP_AD".
			String mergefile = outDir + files[i].getName() + ".FunSiP_AD";
			if (mergefile.indexOf(" ") != -1) {
				mergefile = "\"" + mergefile + "\"";
			}
			outputMergeFiles.add(mergefile);
			inputMergeFiles.add(tempMerge);
		} // i
	}

	/**
	 * check and adapt whenever needed
	 * 
	 * @param s
	 * @return
	 */
	private String sanitizeOutputDir(String s) {
		String temp = s;
		// One leading dot and then one leading slash or backslash are removed: "./out/" becomes
		// "out/".
		if (temp.startsWith(".")) {
			temp = temp.substring(1, temp.length());
		}
		if (temp.startsWith("/") || temp.startsWith("\\")) {
			temp = temp.substring(1, temp.length());
		}

		// When running from the jar, the stripped path is anchored at USER_DIR and made absolute.
		// A trailing separator is added: a backslash if the absolute path has no forward slash,
		// otherwise a forward slash.
		if (FunSiPJar.RUN_FROM_JAR) {
			// so use user dir as anchor
			File f = new File(FunSiPJar.USER_DIR + temp);
			String ret = f.getAbsolutePath();
			if (ret.indexOf("/") == -1) {
				ret += "\\";
			} else {
				ret += "/";
			}

			return ret;
		} // run from jar

		// default case
		return s;
	}

	/**
	 * executes the workflow
	 */
	public void run() {

		logger.debug("Starting workflow for configuration file " + fileName);
		if (optimizer) {
			// first duplicate the action such that each classification type
			// will be tested
			logger.debug("Optimization detected : converting all classificationfiles");
			optimizeClassifications();
		} else {
			// Without optimization there is a single group holding all actions, so each threading
			// mode runs exactly one step.
			ca2List = new ArrayList<List<ClassificationAction>>();
			ca2List.add(caList);
		} // else

		// check what threading style was selected
		switch (threading) {
		case NO_MULTITHREADING:
			no_multithreading();
			break;
		case SINGLE_PC_MULTITHREADING:
			single_pc_multithreading();
			break;
		case CLUSTER_MULTITHREADING:
			cluster_multithreading();
			break;
		default:
			logger.fatal("Unknown/unimplemented type of selected threading : "
					+ threading);
			// An unknown threading type returns before merging.
			return;
		} // switch threading

		// Merge the results if merging is selected
		if (mergeResults) {
			logger.debug("Merging classification files.");
			mergeResults();
		} // if mergeResults
		else {
			logger.debug("Skipping merge of classification files");
		}
		logger.debug("Ending workflow for configuration file " + fileName);
	}

	// ****************************************************
	// Optimization stuff
	// ****************************************************

	/**
	 * set up list of ClassificationActions which have to be performed, one for
	 * every feature range value ([start,stop, step]) and [up, down]
	 */
	private void optimizeClassifications() {
		// for each ClassificationActions generate ClassificationFeatures from
		// start to stop, with step between each up/down combination.
		ca2List = new ArrayList<List<ClassificationAction>>();
		int numActions = 0; // the number of classification sets/actions to test
							// in total

		for (int i = 0; i < caList.size(); i++) {
			// get classification file
			ClassificationAction action = caList.get(i);
			List<ClassificationAction> newActions = new ArrayList<>();

			// ensure crossvalidation
			if (action.getCrossvalidation_fold() == -1) {
				action.setCrossvalidation_fold(10);
				action.setComplexityCrossvalidation(true);
			} // if

			// for every optimalisation range generate feature
			List<ClassificationFeature> cfList = action
					.getClassificationFeatures();
			for (int j = 0; j < cfList.size(); j++) {
				// get feature
				ClassificationFeature cf = cfList.get(j);
				// generate actions for ClassificationFeatures ranges for up
				// down
				List<ClassificationAction> generatedActions = generate_actions(
						cf, action);
				newActions.addAll(generatedActions);
			}
			// Each feature gets its own full grid of actions. With the defaults 0..100 step 10
			// there are 11 values per side, so 121 actions per feature.
			numActions += newActions.size();
			ca2List.add(newActions);
		}
		logger.info("# of actions after optimization expansion : "
				+ numActions);
	}

	/**
	 * make new actions for the given feature, based on the given action using
	 * the optimization ranges specified in the configuration file
	 * 
	 * @param cf
	 *            ClassificationFeature on which the optimization are based
	 * @param action
	 *            ClassificationAction to use as template for the action copy
	 *            made in this method
	 * @return List of newly generated ClassificationActions to perform
	 */
	private List<ClassificationAction> generate_actions(
			ClassificationFeature cf, ClassificationAction action) {
		// first generate all new ClassificationFeatures for the given
		// optimizationRanges
		List<ClassificationAction> result = new ArrayList<ClassificationAction>();

		// Both bounds are inclusive. optimizer_step must be positive, or these loops never end.
		// Each generated action carries exactly one feature, a copy of cf with up range i and down
		// range j.
		for (int i = optimizer_start; i <= optimizer_stop; i = i
				+ optimizer_step) {
			// first generate new Classificationfeature
			for (int j = optimizer_start; j <= optimizer_stop; j = j
					+ optimizer_step) {
				// upstream first
				// downstream second
				// extract from the classificationFeature new copy wich has the
				// correct up and downstream ranges

				ClassificationFeature feat = cf.make_copy();
				feat.setUpDownRanges(i, j);
				// create new List<ClassifactionFeature>
				List<ClassificationFeature> newCfList = new ArrayList<ClassificationFeature>();
				newCfList.add(feat);

				// create new ClassificationAction to be performed
				ClassificationAction newAction = action.make_copy();
				// set new classificationFeature list
				newAction.setClassificationFeatures(newCfList);
				result.add(newAction);
			} // down range
		} // up range
		return result;
	}

	// ****************************************************
	// End of the optimization stuff
	// ****************************************************

	/**
	 * Merge results of the different threads
	 * 
	 */
	private void mergeResults() {
		logger.debug("Merging prediction files");
		for (int i = 0; i < inputMergeFiles.size(); i++) {
			// get the input merge files and make a file list
			List<String> list = inputMergeFiles.get(i);
			File[] inputFiles = new File[list.size()];

			for (int j = 0; j < list.size(); j++) {
				String te = list.get(j);
				// Remove the quotes added by setExplicitFiles; File does not interpret them.
				if (te.startsWith("\"") && te.endsWith("\"")) {
					// strip of quotes
					te = te.substring(1, te.length() - 1);
				}
				inputFiles[j] = new File(te);
			}

			// get output
			String me = outputMergeFiles.get(i);
			if (me.startsWith("\"") && me.endsWith("\"")) {
				me = me.substring(1, me.length() - 1);
			}

			File output = new File(me);
			// merge files to 1 big file
			try {
				// A failed merge is logged and the loop continues with the next output file.
				IOUtils.mergeFiles(output, inputFiles);
			} catch (Exception exc) {
				logger.error(exc);
			}

		}
		logger.debug("Merge of prediction files complete");
		if (toGenomeViewOutput) {
			logger.debug("Converting standard output to genomeview output");
			for (int i = 0; i < outputMergeFiles.size(); i++) {
				String me = outputMergeFiles.get(i);
				if (me.startsWith("\"") && me.endsWith("\"")) {
					me = me.substring(1, me.length() - 1);
				}
				File file = new File(me);
				convertToGenomeViewOutput(file);
			}
			logger.debug("Output converion complete");
		}
	}

	/**
	 * make output compatible with 'input' format for genome viewer
	 * 
	 * @param file
	 */
	public void convertToGenomeViewOutput(File file) {

		List<String> originalStrings = new ArrayList<String>();
		List<String> newStrings = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			// All lines are read before any writing, because the same file is overwritten in
			// place.
			String s = reader.readLine();
			while (s != null) {
				originalStrings.add(s);
				s = reader.readLine();
			} // while
			reader.close();

			// convert
			for (int i = 0; i < originalStrings.size(); i++) {
				String seq = originalStrings.get(i);
				// Each input line is "position type score", separated by single spaces. The output
				// is tab-separated: line number (starting at 1), start, stop, strand, type,
				// source, score. For example, line 1 "120 acceptor 0.93" becomes "1 118 119 1
				// acceptor FunSiP 0.93". An unrecognised type gets no position or strand columns.
				String[] split = seq.split(" ");
				StringBuffer b = new StringBuffer();
				// id
				b.append((i + 1) + "\t");
				// pos start and stop
				int site = Integer.parseInt(split[0]);
				if (split[1].equals("donor")) {
					b.append(site + "\t");
					b.append((site + 1) + "\t");
					b.append("1\t");
				}
				// donor reverse = donor off next intron
				else if (split[1].equals("donor_rev")) {
					b.append(site + "\t");
					// On the reverse strand the stop position lies before the start position.
					b.append((site - 1) + "\t");
					b.append("-1\t");
				} else if (split[1].equals("acceptor")) {
					b.append((site - 2) + "\t");
					b.append((site - 1) + "\t");
					b.append("1\t");
				} else if (split[1].equals("acceptor_rev")) {
					b.append((site + 1) + "\t");
					b.append(site + "\t");
					b.append("-1\t");
				}
				// type
				b.append(split[1] + "\t");
				// source
				b.append("FunSiP\t");
				// score/p_value
				b.append(split[2]);

				newStrings.add(b.toString());
			} // for each old string

			// write
			BufferedWriter writer = new BufferedWriter(new FileWriter(file,
					false));
			for (int i = 0; i < newStrings.size(); i++) {
				writer.write(newStrings.get(i) + "\n");
			}
			writer.close();
		} catch (Exception exc) {
			logger.error("Exception occured in class " + this.getClass()
					+ " in method convertToGenomeViewOutput()");
			logger.error(exc);
		}
	}

	/**
	 * Execute the classification actions NO threading is used
	 */
	private void no_multithreading() {
		// For each optimization step
		for (int up = 0; up < ca2List.size(); up++) {
			// for each action/test in one optimization step
			List<ClassificationAction> caList = ca2List.get(up);
			List<OptimizationScore> scores = new ArrayList<FunSiPWorkflow.OptimizationScore>();
			for (int i = 0; i < caList.size(); i++) {
				logger.debug("Classification action " + (i + 1));
				ClassificationAction ca = caList.get(i);

				ca.start_classification();

				if (optimizer) {
					// get best f1-measure
					double[] res = getBestOptimizationResult(ca
							.getCrossValidationTabFile());
					// clean up
					ca.getCrossValidationTabFile().delete();

					// get the name of the used classification feature and the
					// up/down range
					ClassificationFeature feature = ca.getClassificationFeatures().get(
							0);
					int[] up_down = feature.getUpDownRanges();
					String name = feature.toNoRangeString();
					// store the information
					if (res != null && res.length == 2) {
						// The f1 value is res[0] and the complexity is res[1]; they are passed in
						// the order the constructor expects (complexity, then f1). The index i
						// points into this step's list, which doFinalOptimization reads through
						// ca2List.get(up).
						OptimizationScore score = new OptimizationScore(
								up_down[0], up_down[1], res[1], res[0], name, i);
						scores.add(score);

					}

				}
			} // for one step of up down ranges

			// write results
			if (optimizer) {

				try {
					// split according to feature type
					List<List<OptimizationScore>> splitScores = splitAccordingToFeature(scores);
					logger.info("Splitin scores according to feature type. Detected # : "
							+ splitScores.size());
					// only keep the best scoring for each feature
					List<OptimizationScore> bestScores = extractBestScores(splitScores);
					logger.info("Extracting best scores for each feature. #Feature types :"
							+ bestScores.size());
					// sort scores in decreasing order
					bestScores = sortScores(bestScores);
					logger.info("Sorting the best scores");
					// Do the final optimalisation
					doFinalOptimization(bestScores, up);
					logger.info("Final optimilization done");
				} catch (Exception exc) {
					logger.error("Exception occured in class " + this.getClass()
							+ " in method no_multithreading()");
					logger.error(exc);
				}
			}
		} // for all up and down ranges
	}

	/**
	 * used after multithreaded execution to copy the prediction files of each
	 * action from its own output directory to the parent directory, so the
	 * merged results files contain all predictions
	 * 
	 * @param mt_classification_actions
	 */
	private void copy_output_files_for_merging(
			List<ClassificationAction> mt_classification_actions) {

		for (int i = 0; i < mt_classification_actions.size(); i++) {
			ClassificationAction ca = mt_classification_actions.get(i);
			// First find the parent directory of the child directory
			File outputDirectory = new File(ca.getOutputdirectory());
			File parentDirectory = outputDirectory.getParentFile();

			String[] predictionOutputFiles = ca.getPredictionOutputFiles();
			for (int j = 0; j < predictionOutputFiles.length; j++) {
				/*
				 * We are going to copy the files from the child directory to
				 * the parent directory
				 */
				File current_output_file = new File(outputDirectory.getPath()
						+ "/" + predictionOutputFiles[j]);
				File new_output_file = new File(parentDirectory.getPath() + "/"
						+ predictionOutputFiles[j]);

				try {
					BufferedReader bReader = new BufferedReader(new FileReader(
							current_output_file));
					BufferedWriter bWriter = new BufferedWriter(new FileWriter(
							new_output_file));
					// Copy content of current output file to the new output file
					String s = bReader.readLine();
					while (s != null) {
						bWriter.write(s + "\n");
						s = bReader.readLine();
					} // while
					bReader.close();
					bWriter.close();
				} // try
				catch (Exception exc) {
					logger.error("Error while copying the output prediction files");
					logger.error("Exception occured in class " + this.getClass()
							+ " in method copy_output_files_for_merging()");
					logger.error(exc);
				} // catch
			} // for j
		}

	}

	/**
	 * multithread on a single PC this is used in case of local PROCESSING
	 */
	private void single_pc_multithreading() {

		try {
			for (int up = 0; up < ca2List.size(); up++) {
				/*
				 * for each optimization step, when multithreading is selected
				 * classification is executed for each optimization a separate
				 * folder is made to write the outputfiles to. these need to be
				 * merged afterwards into a predictionfile
				 */
				List<ClassificationAction> caList = ca2List.get(up);
				/*
				 * reset counts to start position
				 */
				mt_finished_count = 0;
				// the barrier counts this step's actions, set before any of them can finish
				mt_count = caList.size();
				// for each classification task one thread
				for (int i = 0; i < caList.size(); i++) {
					ClassificationAction ca = caList.get(i);
					// make a new directory with name concatenating
					// output_i
					ca.setOutputdirectory(ca.getOutputdirectory() + "output_"
							+ i + "/");
					// execute the classification
					Thread t = new Thread(ca);
					// Starts are spaced 100 ms apart, so launching n actions takes at least n
					// tenths of a second.
					Thread.sleep(100);
					t.start();
				} // for i

				// wait till all threads have finished
				// The main thread does not wait on this object's monitor. It polls mt_stop once a
				// second and only leaves the loop after waitForSync has seen the last expected
				// call and set mt_stop to false.
				while (mt_stop) {
					Thread.sleep(1000);
				} // while
				// Restore the wait state so the next optimization step blocks again until its own
				// actions report back.
				mt_stop = true;
				mt_count = 0;
				mt_finished_count = 0;

				// copy output files for merging
				if (inputMergeFiles.size() != 0) {
					// Merging expects the prediction files in the parent directory, so they are
					// copied out of each output_i subdirectory first.
					copy_output_files_for_merging(caList);
				}

				if (optimizer) {

					/*
					 * get the overall performance of the classification
					 */
					List<OptimizationScore> scores = new ArrayList<OptimizationScore>();
					for (int i = 0; i < caList.size(); i++) {
						ClassificationAction ca = caList.get(i);

						// get best f1-measure
						double[] res = getBestOptimizationResult(ca
								.getCrossValidationTabFile());
						// clean up
						ca.getCrossValidationTabFile().delete();

						// Point the action back at the parent directory, then remove its
						// subdirectory. getParent drops the trailing separator, so it is added
						// back: "out/output_3/" gives "out", which becomes "out/".
						File outputDir = new File(ca.getOutputdirectory());
						// get name of parent dir
						String parName = outputDir.getParent();
						if (parName.endsWith("/") == false) {
							parName += "/";
						}
						ca.setOutputdirectory(parName);
						// now delete this dir and all subsequent files and
						// directories
						deleteFilesAndDirectory(outputDir);
						// get the name of the used classification feature and
						// the
						// up/down range
						ClassificationFeature feature = ca.getClassificationFeatures().get(
								0);
						int[] up_down = feature.getUpDownRanges();
						String name = feature.toNoRangeString();
						// store the information
						OptimizationScore score = new OptimizationScore(
								up_down[0], up_down[1], res[1], res[0], name, i);
						scores.add(score);
					}
					/*
					 * End of getting the overall performance of the
					 * classification
					 */
					/*
					 * Split per feature type
					 */
					List<List<OptimizationScore>> splitScores = splitAccordingToFeature(scores);
					// only keep the best scoring for each feature
					List<OptimizationScore> bestScores = extractBestScores(splitScores);
					logger.debug("Optimizer : Best scores extracted");
					bestScores = sortScores(bestScores);
					doFinalOptimization(bestScores, up);
					logger.info("Final optimilization done");
					Thread.sleep(2000);
				}
			} // up
		} // try
		catch (Exception exc) {
			logger.error("Exception occured in class " + this.getClass()
					+ " in method single_pc_multithreading()");
			logger.error(exc);
			exc.printStackTrace();
		}// catch

	}

	/**
	 * Method to delete all files belonging to a directory, including the files
	 * in its direct subdirectories
	 * 
	 * @param dir
	 *            The directory containing the files and directories
	 */
	private void deleteFilesAndDirectory(File dir) {

		// listFiles returns null when dir does not exist or is not a directory, so dir must be an
		// existing directory. Only files in dir and in its direct subdirectories are removed.
		// File.delete does not remove a non-empty directory, and deleteOnExit retries the removal
		// when the JVM exits.
		File[] files = dir.listFiles();
		for (File f : files) {
			// delete both files and directories
			if (f.isDirectory()) {
				/*
				 * first files in directory
				 */
				File[] rocFiles = f.listFiles();
				for (File rf : rocFiles) {
					rf.delete();
					rf.deleteOnExit();
				}
			}
			f.delete();
			f.deleteOnExit();
		}
		dir.delete();
		dir.deleteOnExit();
	}

	/**
	 * synchronize waiting till all parallel threads are finished
	 * 
	 * @throws InterruptedException
	 */
	public synchronized void waitForSync() throws InterruptedException {
		// Every caller increments the finished count. The call that brings it to mt_count clears
		// mt_stop, which ends the polling loop in the threading methods, and wakes the waiting
		// callers. Earlier callers block in wait() until then. If mt_count still holds its initial
		// -1, the size of caList is used as the target instead.
		mt_finished_count++;

		if (mt_count == -1) {
			mt_count = caList.size();
		}

		if (mt_finished_count == mt_count) {
			mt_stop = false;
			this.notifyAll();
		} // if
		else {
			while (mt_finished_count < mt_count) {
				wait();
			} // while
		} // else
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Multithreading on a cluster

	/**
	 * Execute the classification actions on the cluster.
	 */
	private void cluster_multithreading() {
		try {

			for (int up = 0; up < ca2List.size(); up++) {

				/*
				 * for each optimization step, when multithreading is selected
				 * classification is executed for each optimization a separate
				 * folder is made to write the outputfiles to. these need to be
				 * merged afterwards into a predictionfile
				 */
				List<ClassificationAction> caList = ca2List.get(up);
				/*
				 * reset counts to start position
				 */
				mt_finished_count = 0;

				// for each classification task one thread


				//Create a new List where the classification actions are going to be
				List<ClassificationAction> clusterCaList = new ArrayList<ClassificationAction>(); 
				// the jobs are started once all are known, so the barrier counts them first
				List<ClusterClassificationAction> jobs = new ArrayList<ClusterClassificationAction>();
				
				for (int i = 0; i < caList.size(); i++) {
					ClassificationAction ca = caList.get(i);

					//New thread for every testfile in the test set
					String[] testFiles = ca.getTestfiles();
					String[] outputFiles = ca.getPredictionOutputFiles();
					// Actions without test files run as one job in output_i/. Otherwise one copy
					// is submitted per test file, in output_i_j/. This relies on the test file and
					// prediction output arrays having equal length, since outputFiles[j] is read
					// for each test file j.
					if (testFiles == null || testFiles.length == 0) {
						//handle old way 
						// make new directory
						ca.setOutputdirectory(ca.getOutputdirectory()
								+ "output_" + i + "/");
						clusterCaList.add(ca);
						// execute the classification on the cluster
						jobs.add(new ClusterClassificationAction(ca, this, i + "", logger));
					}
					else {
						for(int j=0; j < testFiles.length; j++){
							ClassificationAction copy = ca.make_copy();
							String[] newTestFiles = {testFiles[j]};
							String[] newOutputFiles = {outputFiles[j]};
							copy.setTestfiles(newTestFiles);
							copy.setPredictionOutputFiles(newOutputFiles);

							String index = i + "_" + j;
							copy.setOutputdirectory(ca.getOutputdirectory()
									+ "output_" + index + "/");
							clusterCaList.add(copy);
							// execute the classification on the cluster
							jobs.add(new ClusterClassificationAction(copy, this, index, logger));

						}
					}
				}//for 

				// wait till all threads have finished
				mt_count = clusterCaList.size();
				for (ClusterClassificationAction cca : jobs) {
					new Thread(cca).start();
					// Submissions are spaced one second apart, so n jobs take at least n
					// seconds just to launch.
					Thread.sleep(1000);
				}
				
				while (mt_stop) {
					// Cluster jobs are polled every 10 seconds instead of every second.
					Thread.sleep(10000);
				} // while
				// reset internal waiting mechanism
				mt_finished_count = 0;
				mt_count = 0;
				mt_stop = true;
				
				// copy output files for merging
				if (inputMergeFiles.size() != 0) {
					copy_output_files_for_merging(clusterCaList);
				}
		
				if (optimizer) {

					/*
					 * get the overall performance of the classification
					 */
					List<OptimizationScore> scores = new ArrayList<OptimizationScore>();
					// Scores are kept for the actions in this step's list, one each.
					for (int i = 0; i < caList.size(); i++) {
						ClassificationAction ca = caList.get(i);
						// an action with test files ran as one copy per file in output_i_j/;
						// the copies cross-validate alike, so the first one's table is read
						String[] testFiles = ca.getTestfiles();
						int copies = testFiles == null ? 0 : testFiles.length;
						if (copies > 0) {
							ca.setOutputdirectory(ca.getOutputdirectory() + "output_" + i + "_0/");
						}
						// the job's own JVM wrote the table, where this action's output
						// directory and classification name put it
						ca.setCrossValidationTabFile(new File(ca.getOutputdirectory()
								+ ca.getClassification_name() + "_crossvalidation_tab.txt"));

						// get best f1-measure
						double[] res = getBestOptimizationResult(ca
								.getCrossValidationTabFile());
						// and clean up
						ca.getCrossValidationTabFile().delete();
						
						
						
						File outputDir = new File(ca.getOutputdirectory());
						// get name of parent dir
						String parName = outputDir.getParent();
						if (parName.endsWith("/") == false) {
							parName += "/";
						}
						ca.setOutputdirectory(parName);
						// now delete this dir and all subsequent files and
						// directories
						deleteFilesAndDirectory(outputDir);
						for (int j = 1; j < copies; j++) {
							deleteFilesAndDirectory(new File(parName + "output_" + i + "_" + j));
						}
						// get the name of the used classification feature and
						// the
						// up/down range
						ClassificationFeature feature = ca.getClassificationFeatures().get(
								0);
						int[] up_down = feature.getUpDownRanges();
						String name = feature.toNoRangeString();
						// store the information
						OptimizationScore score = new OptimizationScore(
								up_down[0], up_down[1], res[1], res[0], name, i);
						scores.add(score);
					}
					/*
					 * End of getting the overall performance of the
					 * classification
					 */
					/*
					 * Split per feature type
					 */
					List<List<OptimizationScore>> splitScores = splitAccordingToFeature(scores);
					// only keep the best scoring for each feature
					List<OptimizationScore> bestScores = extractBestScores(splitScores);
					logger.debug("Optimizer : Best scores extracted");
					bestScores = sortScores(bestScores);
					doFinalOptimization(bestScores, up);
					logger.info("Final optimilization done");
				}
			} // for all up and down ranges

		} // try
		catch (Exception exc) {
			logger.error("Exception occured in class " + this.getClass()
					+ " in method cluster_multithreading()");
			logger.error(exc);
		} // catch
	}

	/**
	 * method ot perform the final step of the optimization routine
	 * 
	 * @param scores
	 * @param index
	 */
	private void doFinalOptimization(List<OptimizationScore> scores, int index) {

		try {
			// Get the name of the file to write the results to.
			List<ClassificationAction> caList = ca2List.get(index);
			// Results for the whole step go to one file, named after the first action of the step.
			// For example, output directory "out/" with name "lmer" gives
			// "out/lmer_optimalization.txt".
			String outputFileName = caList.get(0).getOutputdirectory()
					+ caList.get(0).getClassification_name()
					+ "_optimalization.txt";
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File(
					outputFileName)));

			// write best scores according to respective svm_type to file
			writeScores(writer, scores, "All features");
			// start final optimization
			// start the best performing classification task and control
			// if it actually has the best complexity score
			// e.g. l-mer length 4 can have a better F1 measure than l-mer length
			// 8
			// but it can have higher complexity
			/*
			 * start with only the best classification feature and add the
			 * other features one by one
			 */
			List<OptimizationScore> finalList = new ArrayList<OptimizationScore>();
			String messg = "Selected features";
			if (scores != null && scores.size() >= 1) {
				OptimizationScore firstScore = scores.get(0);

				finalList.add(firstScore);
				// retrieve the corresponding classificationAction
				double bestScore = firstScore.f1_score;
				// the first feature's own complexity, until an added feature beats its F1
				double bestComplexity = firstScore.complexity;
				/*
				 * don't directly start the classification, but add new
				 * classifiers step by step.
				 */
				List<ClassificationFeature> best_features = new ArrayList<ClassificationFeature>();
				List<ClassificationFeature> test_features = new ArrayList<ClassificationFeature>();
				best_features.addAll(caList.get(firstScore.caListIndex)
						.getClassificationFeatures());
				test_features.addAll(caList.get(firstScore.caListIndex)
						.getClassificationFeatures());

				// Greedy forward selection. Features are taken in decreasing F1 order and added
				// one at a time to the current best set. A candidate is kept only if the
				// cross-validated F1 strictly improves; otherwise the test set is reset to the
				// best set.
				for (int i = 1; i < scores.size(); i++) {
					OptimizationScore score = scores.get(i);
					ClassificationAction ca = caList.get(score.caListIndex);

					List<ClassificationFeature> cfList = ca
							.getClassificationFeatures();
					test_features.addAll(cfList);
					ca.setClassificationFeatures(test_features);

					// execute classification
					ca.start_classification();

					// get the F1 measure
					double[] res = getBestOptimizationResult(ca
							.getCrossValidationTabFile());

					if (res[0] > bestScore) {
						bestScore = res[0];
						bestComplexity = res[1];
						best_features.clear();
						best_features.addAll(test_features);
						// store in score
						score.f1_score = bestScore;
						finalList.add(score);
					} else {
						// reset the test set
						test_features.clear();
						test_features.addAll(best_features);
					}

				}

				messg += " -> complexity : " + bestComplexity;
			}

			writeScores(writer, finalList, messg);
			writer.close();
		} catch (Exception exc) {
			logger.error("Exception occured in class " + this.getClass()
					+ " in method doFinalOptimization()");
			logger.error(exc);
		}
	}

	/**
	 * write best optimization values to file
	 * 
	 * @param writer
	 * @param scores
	 * @param titel
	 * @throws IOException
	 */
	private void writeScores(BufferedWriter writer,
			List<OptimizationScore> scores, String titel) throws IOException {
		writer.write(titel + "\n");
		writer.write("--------------------------------" + "\n\n");
		for (int i = 0; i < scores.size(); i++) {
			OptimizationScore score = scores.get(i);
			// Each line reads "feature up down -->f1".
			writer.write(score.classification_feat + " "
					+ score.variable_one + " " + score.variable_two + " -->"
					+ score.f1_score + "\n");
		}
		writer.write("\n\n\n\n");

	}

	/**
	 * extract the best results from the file passed as argument, return the
	 * f1-measure and complexity of the best result
	 * 
	 * @param file
	 * @return
	 */
	private double[] getBestOptimizationResult(File file) {
		double[] result = new double[2];
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			// parse header
			String s = reader.readLine();
			// The first line is a tab-separated header. The F1 and complexity columns are found by
			// exact name. If a name is missing, its index stays 0 and the first column is read
			// instead.
			String[] split = s.split("\t");
			int f1_location = 0;
			int complexity_location = 0;
			for (int i = 0; i < split.length; i++) {
				if (split[i].equals("F1_MEASURE")) {
					f1_location = i;
				}
				// matching of this value should become more robust
				if (split[i].equals("SVM_complex"))
					complexity_location = i;
			}
			double best_f1 = 0.0;
			double best_complexity = 0.0;
			// parse actual content
			s = reader.readLine();
			while (s != null) {
				String[] values = s.split("\t");

				double f1_measure = Double.parseDouble(values[f1_location]);
				double complexity = Double.parseDouble(values[complexity_location]);
				// The comparison is strict, so among rows with equal F1 the earliest one supplies
				// the complexity. If no row has an F1 above 0, the result is {0.0, 0.0}.
				if (f1_measure > best_f1) {
					best_f1 = f1_measure;
					best_complexity = complexity;
				}
				// new line
				s = reader.readLine();
			}

			result[0] = best_f1;
			result[1] = best_complexity;
			reader.close();
			return result;
		} catch (Exception exc) {
			logger.error("Exception occured in class " + this.getClass()
					+ " in method getBestOptimizationResult()");
			logger.error(exc);
			exc.printStackTrace();
		}
		// Reached only after an exception. The array then holds zeros, or whatever was assigned
		// before the failure.
		return result;
	}

	/**
	 * split the scores in classification types
	 * 
	 * @param list
	 * @return
	 */
	private List<List<OptimizationScore>> splitAccordingToFeature(
			List<OptimizationScore> list) {

		List<List<OptimizationScore>> result = new ArrayList<List<OptimizationScore>>();
		List<String> classification_types = new ArrayList<String>();
		// determine different classification feature names

		for (int i = 0; i < list.size(); i++) {
			OptimizationScore score = list.get(i);
			String name = score.classification_feat;
			// Groups keep the order in which each feature name first appears.
			if (!classification_types.contains(name)) {
				classification_types.add(name);
			}
		}
		// initialize result List of Lists
		for (int i = 0; i < classification_types.size(); i++) {
			result.add(new ArrayList<OptimizationScore>());
		}

		for (int i = 0; i < list.size(); i++) {
			OptimizationScore score = list.get(i);
			if (score != null) {
				String type = score.classification_feat;
				// get index to put new element in
				int index = classification_types.indexOf(type);
				result.get(index).add(score);

			}
		}
		return result;

	}

	/**
	 * extract all best performing parameter settings based on f1-measure
	 * returned from the subroutine
	 * 
	 * @param scores
	 * @return
	 */
	private List<OptimizationScore> extractBestScores(
			List<List<OptimizationScore>> scores) {

		List<OptimizationScore> result = new ArrayList<OptimizationScore>();
		if (scores == null || scores.size() == 0) {
			return result;
		} else {
			for (int i = 0; i < scores.size(); i++) {
				List<OptimizationScore> sublist = scores.get(i);
				if (sublist != null && sublist.size() > 0) {

					// get best score
					OptimizationScore best_score = sublist.get(0);
					double best_f1_score = best_score.f1_score;

					for (int j = 0; j < sublist.size(); j++) {
						OptimizationScore score = sublist.get(j);
						double f1_score = score.f1_score;
						// The comparison is strict, so the earliest score wins a tie within a
						// group.
						if (f1_score > best_f1_score) {
							best_f1_score = f1_score;
							best_score = score;
						}
					}

					result.add(best_score);
				}

			}
			return result;
		}

	}

	/**
	 * sort the list of scores according a decreasing f1-measure
	 * 
	 * @param list
	 * @return
	 */
	public List<OptimizationScore> sortScores(List<OptimizationScore> list) {
		List<OptimizationScore> sortedList = new ArrayList<OptimizationScore>();

		OptimizationScore score_array[] = new OptimizationScore[list.size()];
		for (int i = 0; i < list.size(); i++) {
			score_array[i] = list.get(i);
		}
		// sorted decreasingly, so the best one goes first
		for (int i = 0; i < score_array.length; i++) {
			for (int j = i + 1; j < score_array.length; j++) {
				if (score_array[i].f1_score < score_array[j].f1_score) {
					// swap
					OptimizationScore temp = score_array[i];
					score_array[i] = score_array[j];
					score_array[j] = temp;
				}
			}

		}

		// transform back to List
		for (int i = 0; i < score_array.length; i++) {
			sortedList.add(score_array[i]);
		}

		return sortedList;
	}

	/**
	 * add a classification action to the workflow
	 * 
	 * @param ca
	 */
	public void addClassificationAction(ClassificationAction ca) {
		if (ca != null && caList != null) {
			caList.add(ca);
		} // if
	}

	/**
	 * getter for classificationActions
	 * 
	 * @return
	 */
	public List<ClassificationAction> getClassificationActions() {
		return caList;
	}

	/**
	 * setter for classificationActions
	 */
	public void setClassificationActions(List<ClassificationAction> caList) {
		this.caList = caList;
	}

	/**
	 * setter for threading
	 * 
	 * @param threading_style
	 * @return
	 */
	public boolean setThreading(String threading_style) {
		boolean found = false;
		// Matching ignores case against the enum constant names. With no match, the current
		// threading is kept and false is returned.
		threading_style = threading_style.toUpperCase();
		for (MULTITHREADING mt : MULTITHREADING.values()) {
			if (threading_style.equals(mt.toString())) {
				this.threading = mt;
				found = true;
				break;
			} // found corresponding style
		} // for threading styles
		return found;
	}

	/**
	 * get purpose of Workflow
	 * 
	 * @return
	 */
	public PURPOSE getPurpose() {
		return purpose;
	}

	/**
	 * set purpose
	 * 
	 * @param p
	 */
	public void setPurpose(PURPOSE p) {
		purpose = p;
	}

	/**
	 * set purpose
	 * 
	 * @param s
	 * @return
	 */
	public boolean setPurpose(String s) {
		boolean found = false;
		// Matching ignores case. With no match, purpose is left unchanged and false is returned.
		s = s.toUpperCase();
		for (PURPOSE p : PURPOSE.values()) {
			if (s.equals(p.toString())) {
				purpose = p;
				found = true;
				break;
			} // corresponding purpose found
		} // for all purposes

		return found;
	}

	/**
	 * getter for the logging style, this is actually the log level
	 * 
	 * @return
	 */
	public String getLoggingStyle() {
		return logger.getLevel().toString();
	}

	/**
	 * getter for threading type
	 * 
	 * @return
	 */
	public MULTITHREADING getThreading() {
		return threading;
	}

	/**
	 * getter method to get the names of the files to merge
	 * 
	 * @return
	 */
	public List<List<String>> getInputMergeFiles() {
		return inputMergeFiles;
	}

	/**
	 * setter for inputMergeFiles
	 * 
	 * @param inputMergeFiles
	 */
	public void setInputMergeFiles(List<List<String>> inputMergeFiles) {
		this.inputMergeFiles = inputMergeFiles;
	}

	/**
	 * getter for merge Results
	 * 
	 * @return
	 */
	public boolean isMergeResults() {
		return mergeResults;
	}

	/**
	 * setter for mergeResults
	 * 
	 * @param mergeResults
	 */
	public void setMergeResults(boolean mergeResults) {
		this.mergeResults = mergeResults;
	}

	/**
	 * getter for outputMergeFiles
	 * 
	 * @return
	 */
	public List<String> getOutputMergeFile() {
		return outputMergeFiles;
	}

	/**
	 * setter for outputMergeFiles
	 * 
	 * @param outputMergeFile
	 */
	public void setOutputMergeFile(List<String> outputMergeFile) {
		this.outputMergeFiles = outputMergeFile;
	}

	/**
	 * add the merge classification files to the corresponding variables in the
	 * class
	 * 
	 * @param inputMerge
	 */
	public void addInputMergeFiles(List<String> inputMerge) {
		inputMergeFiles.add(inputMerge);
	}

	/**
	 * add the outputmergefiles to the corresponding list
	 * 
	 * @param outputMerge
	 */
	public void addOutputMergeFile(String outputMerge) {
		outputMergeFiles.add(outputMerge);
	}

	/**
	 * check if the optimization option is selected
	 */
	public boolean isOptimizer() {
		return optimizer;
	}

	/**
	 * set the optimalization boolean
	 * 
	 * @param optimizer
	 */
	public void setOptimizer(boolean optimizer) {
		this.optimizer = optimizer;
	}

	/**
	 * getter for optimizer step
	 * 
	 * @return
	 */
	public int getOptimizer_step() {
		return optimizer_step;
	}

	/**
	 * setter for optimizer start, stop and step
	 * 
	 * @param optimizer_start
	 * @param optimizer_stop
	 * @param optimizer_step
	 */
	public void setOptimizer_steps(int optimizer_start, int optimizer_stop,
			int optimizer_step) {
		// No checks are done here. start must not exceed stop for any action to be generated, and
		// step must be positive.
		this.optimizer_start = optimizer_start;
		this.optimizer_stop = optimizer_stop;
		this.optimizer_step = optimizer_step;
	}

	public int[] getOptimizerData() {
		int[] res = { optimizer_start, optimizer_stop, optimizer_step };
		return res;
	}

	/**
	 * possible multithreading styles no multhithreading simply loops over all
	 * ClassificationActions multithread on single pc uses java threads multhread
	 * on a cluster
	 */
	public enum MULTITHREADING {
		NO_MULTITHREADING, SINGLE_PC_MULTITHREADING, CLUSTER_MULTITHREADING
	}

	/**
	 * possible purpose types of Workflow
	 * 
	 * functional site prediction or AS-prediction.
	 */
	public enum PURPOSE {
		FUNCTIONAL_SITE_PREDICTION, AS_PREDICTION
	}

	/**
	 * set filename
	 * 
	 * @param s
	 */
	public void setFileName(String s) {
		this.fileName = s;
	}

	/**
	 * return filename
	 * 
	 * @return
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * helper class for the execution results in the optimization part
	 * 
	 */
	private class OptimizationScore implements Comparable {

		public int variable_one = 0; // upstream
		public int variable_two = 0; // downstream
		public double complexity = 0.0;
		public double f1_score = 0.0;
		public String classification_feat = "";
		public int caListIndex = -1;

		/**
		 * 
		 * @param variableOne
		 *            upstream range
		 * @param variableTwo
		 *            downstream range
		 * @param complexity
		 * @param f1Score
		 * @param classificationFeat
		 *            name of the features ussed for classification
		 * @param caListIndex
		 *            index in the action list of the classifier object
		 */
		public OptimizationScore(int variableOne, int variableTwo,
				double complexity, double f1Score, String classificationFeat,
				int caListIndex) {

			this.variable_one = variableOne;
			this.variable_two = variableTwo;
			this.complexity = complexity;
			this.f1_score = f1Score;
			this.classification_feat = classificationFeat;
			this.caListIndex = caListIndex;

		}

		/**
		 * Orders ascending by F1; sortScores does not use this and sorts descending itself.
		 */
		public int compareTo(Object os) throws ClassCastException {
			if (os instanceof OptimizationScore) {
				OptimizationScore o = (OptimizationScore) os;
				int result = 0;

				if (this.f1_score < o.f1_score) {
					result = -1;
				} else if (this.f1_score == o.f1_score) {
					result = 0;
				} else {
					result = 1;
				}

				return result;
			} else {
				throw new ClassCastException();
			}
		}
	}

}

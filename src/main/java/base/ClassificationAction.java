/*
 * Runs one configured classification task from start to finish. start_classification first makes
 * the output directory absolute and creates it, then precomputes the per-feature compositional
 * strings. It then either trains an SVM from positive and negative sequence files or loads a saved
 * model, and finally scores candidate sites in each test file. Training turns each sequence into a
 * vector by concatenating every ClassificationFeature's output at a fixed site position;
 * cross-validation, optionally over a grid of complexities, replaces the final build. Evaluation
 * finds pattern sites on one or both strands, extracts the same features around each site and
 * writes one result line per scored site.
 */
package base;

import classifier.Classifier;
import classifier.LibSVM_Weka;
import classifier.SMO_Weka;
import classifier.SVMOptions;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import main.FunSiPJar;

import org.apache.log4j.Logger;

import util.DualLocationList;
import util.FastaFileData;
import util.RocCurveData;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureUtils;
import util.classificationFeatures.FeatureExtractionException;
import util.classificationFeatures.SeconderyStructureClassificationFeature;
import util.classificationFeatures.implementations.test.SecStructEvalClassificationFeature;
import util.conversions.Conversion;
import util.featureSelection.FeatureSelectionStub;
import util.gene.DNAUtil;
import util.io.CrossValidationOutput;
import util.io.FileParser;
import util.io.IOUtils;
import util.results.CrossValidationResult;
import util.secondaryStructure.SecondaryStructureData;
import util.secondaryStructure.SecondaryStructureExtraction;

public class ClassificationAction implements Runnable, Cloneable {
	/**
	 * When true, extractAndClassify adds up the nanoseconds spent on extraction and on
	 * classification in the two fields below and logs per-site averages. This class has no setter
	 * for it.
	 */
	private boolean debug_speed = false;
	private long d_s_extractionTime = 0;
	private long d_s_evalTime = 0;
	
	/**
	 * May be null; run only synchronises with the parent when it is set.
	 */
	private FunSiPWorkflow parentWorkflow = null;
	
	/**
	 * Features in the order their outputs are concatenated into each vector. Training and
	 * evaluation both walk this list, so its order must stay the same between building a model and
	 * scoring with it.
	 */
	private List<ClassificationFeature> cfList = new ArrayList<ClassificationFeature>();
	
	/**
	 * Conversions applied to each sequence by getConversionStrings; both the converted strings and
	 * this list are handed to every feature.
	 */
	private List<Conversion> conversionList = new ArrayList<Conversion>();
	
	private Logger logger = null;
	private String name = null;
	private String classification_name = null;	
	
	private COMMAND command = COMMAND.BUILD_MODEL;
	private CLASSIFIERS classifier_type = CLASSIFIERS.LIBSVM;
	
	/**
	 * When set, these replace the classifier's sigmoid A and B after a build or a load; null keeps
	 * whatever the classifier has.
	 */
	private Double output_fixed_alpha = null;
	private Double output_fixed_beta = null;
	
	private String positive_training_file = null;
	private String negative_training_file = null;
	private String positive_training_file_secstruct = null;
	private String negative_training_file_secstruct = null;
	private String model_file = null;
	private String features_output_file = null;
	
	/**
	 * Number of sequences drawn from each training file. A value of zero or below also makes the
	 * structure draw ask for -1 instead of a count.
	 */
	private int positive_training_amount = -1;	
	private int negative_training_amount = -1;	
	
	private String[] testfiles = null;
	/**
	 * Optional output names, indexed like testfiles; a null array or a null entry falls back to
	 * names built from the test file and the classification name.
	 */
	private String[] predictionOutputFiles = null;
	private FILE_TYPE testfiles_filetype = FILE_TYPE.FASTA;
	private STRAND strand = STRAND.BOTH;
	
	/**
	 * Position of the functional site inside every training sequence, passed unchanged to each
	 * feature.
	 */
	private int training_functional_site_position = -1;
	/**
	 * Relative until start_classification makes it absolute and ends it with a separator.
	 */
	private String outputdirectory = "./";
	
	/**
	 * Below 2 means no cross-validation: the model is built and the test files are scored. Above
	 * 1, cross-validation replaces the build and no scoring happens.
	 */
	private int crossvalidation_fold = -1;
	private boolean complexityCrossvalidation = false;
	/**
	 * Count of powers of two tried by performOptimalComplexityCrossvalidation, starting at 2^-10;
	 * 13 gives 2^-10 up to 2^2.
	 */
	private int complexityCrossvalidationNum = 13;
	/**
	 * -1 sizes the negative training set by the fold count; any other value is used as the number
	 * of negatives per positive.
	 */
	private int maximum_crossvalidation = -1;
	private File crossValidationTabFile = null;
	
	
	private String pattern = null;
	/**
	 * Added to each matched site before features are extracted (the increase argument of
	 * extractAndClassify).
	 */
	private int pattern_classification_location = 0;
	/**
	 * Passed as increase_output when forward and reverse results are formatted.
	 */
	private int pattern_classification_output_f = 0;
	private int pattern_classification_output_r = 0;
	
	private FeatureSelectionStub featureSelection = null;	
	
	private String[] classifier_options = null;
	
	
	private FileParser fileParser = null;
	
	/**
	 * One row per entry of cfList, built by computeOptimalisationStrings; a row is null when its
	 * feature needs no compositional types.
	 */
	private String[][] optimalisation_strings = null;
	
	/**
	 * The feature selection stub is created with a back reference to this action, so each action
	 * starts with its own stub.
	 */
	public ClassificationAction(Logger logger, FunSiPWorkflow parent){
		this.logger = logger;
		this.parentWorkflow = parent;
		
		this.featureSelection = new FeatureSelectionStub(this, logger);
	}
	
	
	/**
	 * Returns null, after logging, if clone throws.
	 */
	public ClassificationAction make_copy(){
		ClassificationAction ac = null;
		try {
			ac = (ClassificationAction) clone();
		} catch (Exception exc) {
			this.logger.error("Exception occured in class "+this.getClass()+" in method make_copy()");
			this.logger.error(exc);
		}
		return ac;
	}
	
	/**
	 * Builds a fresh instance through the constructor and setters rather than Object.clone. The
	 * feature selection stub is cloned, but the feature list, the conversion list and arrays such
	 * as testfiles are the same objects, so adding a feature through one action adds it to the
	 * copy too. setName reads the name's characters, so with a null name this throws and make_copy
	 * returns null.
	 */
	public Object clone() throws CloneNotSupportedException{		
		ClassificationAction action = new ClassificationAction(this.logger, this.parentWorkflow);
		action.setClassification_name(this.classification_name);
		action.setClassificationFeatures(this.getClassificationFeatures());
		action.setClassifier_options(this.getClassifier_options());
		action.setClassifier_type(this.classifier_type);
		action.setCommand(this.command);
		action.setComplexityCrossvalidation(this.complexityCrossvalidation);
		action.setConversionList(this.conversionList);
		action.setCrossvalidation_fold(this.crossvalidation_fold);
		action.setCrossValidationTabFile(this.crossValidationTabFile);
		action.setFeatures_output_file(this.features_output_file);
		action.setFeatureSelection((FeatureSelectionStub) this.featureSelection.clone());
		action.setMaximum_crossvalidation(this.maximum_crossvalidation);
		action.setModel_file(this.model_file);
		action.setName(this.name);
		action.setNegative_training_amount(this.negative_training_amount);
		action.setNegative_training_file(this.negative_training_file);
		action.setNegative_training_file_secstruct(this.negative_training_file_secstruct);
		action.setOutput_fixed_alpha(this.output_fixed_alpha);
		action.setOutput_fixed_beta(this.output_fixed_beta);
		action.setOutputdirectory(this.outputdirectory);
		action.setPattern(this.pattern);
		action.setPattern_classification_location(this.pattern_classification_location);
		action.setPattern_classification_output_f(this.pattern_classification_output_f);
		action.setPattern_classification_output_r(this.pattern_classification_output_r);
		action.setPositive_training_amount(this.positive_training_amount);
		action.setPositive_training_file(this.positive_training_file);
		action.setPositive_training_file_secstruct(this.positive_training_file_secstruct);
		action.setPredictionOutputFiles(this.predictionOutputFiles);
		action.setStrand(this.strand);
		action.setTestfiles(this.testfiles);
		action.setTestfiles_filetype(this.testfiles_filetype);
		action.setTraining_functional_site_position(this.training_functional_site_position);
		
		return action;
	}
	
	/**
	 * Failures of the task are logged here and not rethrown, so waitForSync is reached whether the
	 * action succeeded or not.
	 */
	public void run(){
		try {
			this.start_classification();
		} catch (Exception exc){
			this.logger.fatal("An exception occured during the processing of this classification action : "+this.getName());
			this.logger.fatal("This is the top-level error catching mechanism of a classification action object.\nDumping exception stacktrace to output. Please contact the developpers with these errors.");
			exc.printStackTrace(System.err);
		}
		
		try {
			if(this.parentWorkflow != null){
				this.parentWorkflow.waitForSync();			
			}
		} catch (InterruptedException exc){
			this.logger.error("Could not synchronize with parent workflow object.");
			
			this.logger.error("Exception occured in class "+this.getClass()+" in method make_copy()");
			this.logger.error(exc);
		}
	}
	
	
	/**
	 * Order matters. The directory must be absolute and end in a separator before any path is
	 * built from it, and the optimisation strings must exist before any feature is extracted.
	 */
	public void start_classification(){
		boolean couldMakeDirs = true;
		if(FunSiPJar.RUN_FROM_JAR){
			// Only under the jar are paths starting with '.' or '/' put under FunSiPJar.USER_DIR,
			// e.g. "./out" becomes USER_DIR followed by "./out". Other paths are made absolute by
			// File.getAbsolutePath, as in the non-jar branch.
			if(this.outputdirectory.startsWith(".")  ||  this.outputdirectory.startsWith("/")){				
				this.outputdirectory = FunSiPJar.USER_DIR + this.outputdirectory;
				File f = new File(this.outputdirectory);
				this.outputdirectory = f.getAbsolutePath();
				
				// The separator lets later code build paths by plain concatenation: "/data/out"
				// becomes "/data/out/", so outputdirectory + "x.classif" lands inside it.
				if( (!this.outputdirectory.endsWith("/"))  &&  (!this.outputdirectory.endsWith("\\")) ){
					this.outputdirectory = this.outputdirectory + "/";
				}
				
				f = new File(this.outputdirectory);
				if(!f.exists()){
					couldMakeDirs = f.mkdirs();
				}
			} else {
				File f = new File(this.outputdirectory);
				this.outputdirectory = f.getAbsolutePath();
				
				if( (!this.outputdirectory.endsWith("/"))  &&  (!this.outputdirectory.endsWith("\\")) ){
					this.outputdirectory = this.outputdirectory + "/";
				}
				
				f = new File(this.outputdirectory);
				if(!f.exists()){
					couldMakeDirs = f.mkdirs();
				}
			}		
		} else {
			
			File f = new File(this.outputdirectory);
			this.outputdirectory = f.getAbsolutePath();
			
			if( (!this.outputdirectory.endsWith("/"))  &&  (!this.outputdirectory.endsWith("\\")) ){
				this.outputdirectory = this.outputdirectory + "/";
			}
			
			f = new File(this.outputdirectory);
			if(!f.exists()){
				couldMakeDirs = f.mkdirs();
			}
		}
		
		// couldMakeDirs stays true when the directory already existed; only a failed mkdirs stops
		// the action.
		if(!couldMakeDirs){
			this.logger.fatal("Unable to create output directories.");
			return;
		}
		
		this.fileParser = new FileParser();
		
		this.logger.info("Starting workflow for action : "+this.name);
		
		Classifier classifier = null;
		
		// Must run before building or loading, because extractFeaturesFromSequence indexes
		// optimalisation_strings by feature.
		this.computeOptimalisationStrings();
		
		
		// Removes a feature file left at this path by an earlier run; cross-validation reads the
		// same path and deleteTrainingFile removes it at the end.
		File file = new File(this.outputdirectory + this.features_output_file);
		if(file.exists()){
			file.delete();
		}
		
		switch (this.command){
			case BUILD_MODEL : 
				classifier = this.build_model(); 
				break;
			case LOAD_MODEL :
				classifier = this.load_model(); 
				break;
			default : break;
		}
		
		if(classifier == null){
			this.logger.fatal("Classifier reference is null - something went wrong when building or loading the model");
			return;
		}
		
		
		if(classifier != null){
			// With a fold above 1, build_model never calls buildClassifier, so there is no trained
			// model to score test files with.
			if(this.crossvalidation_fold < 2){
				this.evaluate_model(classifier);
			}
		}
		
		this.deleteTrainingFile();
		
		this.logger.info("Ending workflow for "+this.name);
	}
	
	
	/**
	 * A failure during extraction returns null, which start_classification treats as fatal.
	 * Feature selection runs on the training data before cross-validation or the build, so both
	 * see only the selected features.
	 */
	public Classifier build_model(){
		Classifier classifier = this.chooseClassifier(this.classifier_type);
		
		if(classifier == null){
			this.logger.fatal("chosen classifier is null??!");
			return null;
		}
		
		//TRAINING FEATURES EXTRACTION
		try {
			long t1 = System.currentTimeMillis();
			this.extractFeaturesFromTrainingData(classifier);
			long t2 = System.currentTimeMillis();
			// Integer division truncates, so 1999 ms is logged as 1 second.
			this.logger.debug("Time needed to extract training features : "+(t2-t1)/1000+" seconds");
			
			this.logger.debug("Training features for "+this.name+" extracted");
		} catch (Exception exc){
			this.logger.fatal("Error while processing training data, unable to continue");
			
			this.logger.fatal("Exception occured in class "+this.getClass()+" in method build_model()");
			this.logger.fatal(exc);
			
			
			return null;
		}
		//FEATURE SELECTION ON TRAINING FEATURES
		if(this.featureSelection.doFeatureSelection()){
			this.featureSelection.setLocalClassificationAction(this);

			long time1_fs = System.currentTimeMillis();
			this.featureSelection.applyFeatureSelectionToTraining(classifier, false);
			long time2_fs = System.currentTimeMillis();
			this.logger.debug("Time used for performing feature selection : "+(time2_fs-time1_fs)/1000 + " seconds");
		}
		// The three branches exclude each other: cross-validation at the configured complexity,
		// cross-validation over a range of complexities, or one build on all data. Only the last
		// leaves a trained model.
		if( (this.crossvalidation_fold > 1)  &&  (!this.complexityCrossvalidation)){
			this.logger.info("Performing crossvalidation");
			File file = new File(this.getOutputdirectory()+this.getFeatures_output_file());
			CrossValidationOutput output = new CrossValidationOutput(this, this.logger);
			
			List<RocCurveData> rocCurveDataNames = new ArrayList<RocCurveData>();			
			
			this.perform_crossvalidation(classifier, file, rocCurveDataNames, output);
			// with the complexity used, which the optimiser reads back
			output.setExtraInfoLabel("SVM_complex");
			output.setExtraInfo(Arrays.asList(((SVMOptions) classifier.getOptions()).complexity + ""));
			
			// The path is kept in crossValidationTabFile so it can be read back through its
			// getter.
			this.crossValidationTabFile = new File(this.getOutputdirectory()+this.classification_name+"_crossvalidation_tab.txt");
			output.writeResults(this.crossValidationTabFile, rocCurveDataNames);
			
		} else if( (this.crossvalidation_fold > 1)  &&  (this.complexityCrossvalidation)){
			this.logger.info("Performing complexity crossvalidation");
			File file = new File(this.getOutputdirectory()+this.getFeatures_output_file());
			
			this.performOptimalComplexityCrossvalidation(classifier, file);
			
		} else {
			this.logger.debug("Building classifier for "+this.name);
			long t1 = System.currentTimeMillis();
			boolean test = classifier.buildClassifier();
			long t2 = System.currentTimeMillis();
			if(!test){
				this.logger.fatal("classifier build for "+this.name+" failed");
				this.logger.fatal("Unable to continue workflow");
				return null;
			} 
			this.logger.info("classifier build for "+this.name+" complete");
			
			this.logger.debug("Time needed to build classifier : "+(t2-t1)/1000 + " seconds");
			
			// The fixed sigmoid values are set after buildClassifier, so the build cannot replace
			// them.
			if(this.output_fixed_alpha != null){
				classifier.setSigmoid_A(this.output_fixed_alpha);
			}
			if(this.output_fixed_beta != null){
				classifier.setSigmoid_B(this.output_fixed_beta);
			}
		}
		
		return classifier;
	}
	
	/**
	 * For each feature that needs compositional types, generates them from feature.getLength() and
	 * an alphabet. The alphabet is A, C, G and T when the feature has no conversion, otherwise the
	 * characters its conversion produces. Row i always matches cfList entry i.
	 */
	public void computeOptimalisationStrings(){
		if(this.cfList == null){
			return;
		}
		this.optimalisation_strings = new String[this.cfList.size()][];
		
		char[] DNA_alphabet = {'A', 'C', 'G', 'T'};
		
		for(int i=0;i<this.cfList.size();i++){
			ClassificationFeature feature = this.cfList.get(i);
			Conversion conv = feature.getConversion();
			String[] types = null;
			if( feature.needCompositionalTypes()){
				if(conv == null){
					types = ClassificationFeatureUtils.generateGeneralCompositionalTypes(feature.getLength(), DNA_alphabet);
				} else {
					char[] alphabet = conv.getDifferentCharacters();
					types = ClassificationFeatureUtils.generateGeneralCompositionalTypes(feature.getLength(), alphabet);
				}
			}
			
			this.optimalisation_strings[i] = types;
		}
	}
	
	
	/**
	 * Sizes the folds from the counts in the feature file. Example with 1003 positives, 5000
	 * negatives and fold 5: testPos = 200 (integer division drops 3), testNeg = 1000 and trainPos
	 * = 800. trainNeg is then 4000 when maximum_crossvalidation is -1, or 1600 when it is 2.
	 */
	public void perform_crossvalidation(Classifier classifier, File featureFile, List<RocCurveData> rocCurveDataNames, CrossValidationOutput output){
		int[] pos_neg = null;
		int trainPos = 0;
		int trainNeg = 0;
		int testPos = 0;
		int testNeg = 0;
		IOUtils fileUtils = new IOUtils(this.logger, this);
		
		// Callers may pass one list to several calls; it is emptied here on each call.
		rocCurveDataNames.clear();
		
		pos_neg = classifier.getPosNegExamplesInFile(featureFile);
		
		testPos = pos_neg[0] / this.crossvalidation_fold;
		testNeg = pos_neg[1] / this.crossvalidation_fold;
		
		trainPos = testPos * (this.crossvalidation_fold - 1);
		if(this.maximum_crossvalidation == -1){
			trainNeg = testNeg * (this.crossvalidation_fold - 1);
		} else {
			trainNeg = trainPos * this.maximum_crossvalidation;
		}

		
		CrossValidationResult resCross = classifier.crossValidate(this.crossvalidation_fold, trainPos, trainNeg);
		fileUtils.writeCrossValidation(resCross, featureFile, trainPos, testPos, trainNeg, testNeg);
		// Each call adds one result row to output, so a complexity search ends with one row per
		// complexity.
		output.addResult(resCross, trainPos, trainNeg, testPos, testNeg);
		
		this.logger.debug("crossvalidation for "+this.name+" done");
	}
	
	/**
	 * Runs one cross-validation per complexity, changing the options object in place. It then
	 * writes all rows to the tab file, with the complexities as extra info. The classifier keeps
	 * the last complexity tried.
	 */
	public void performOptimalComplexityCrossvalidation(Classifier classifier, File featureFile){
		long poc_time1 = System.currentTimeMillis();
		double[] complexities = new double[this.complexityCrossvalidationNum];		
		// Fills index i+10 with 2^i. With 13 entries, index 0 is 2^-10 (about 0.00098), index 10
		// is 1 and index 12 is 4.
		for(int i=-10;i<this.complexityCrossvalidationNum-10;i++){
			complexities[i+10] = Math.pow(2, i);
		}
		
		CrossValidationOutput output = new CrossValidationOutput(this, this.logger);
		
		List<RocCurveData> rocCurveDataNames = new ArrayList<RocCurveData>();
		
		for(int i=0;i<complexities.length;i++){
			this.logger.debug(" -->"+this.crossvalidation_fold+"-crossvalidation for complexity "+complexities[i]);
			
			SVMOptions options = (SVMOptions) classifier.getOptions();
			options.complexity = complexities[i];
			classifier.setOptions(options);
			
			this.perform_crossvalidation(classifier, featureFile, rocCurveDataNames, output);
		}
		
		output.setExtraInfoLabel("SVM_complex");
		List<String> extraInfo = new ArrayList<String>();
		for(int i=0;i<complexities.length;i++){
			extraInfo.add(complexities[i]+"");
		}
		output.setExtraInfo(extraInfo);
		
		String cvtbName = this.getOutputdirectory()+this.classification_name+"_crossvalidation_tab.txt";
		this.crossValidationTabFile = new File(cvtbName);
		
		output.writeResults(this.crossValidationTabFile, rocCurveDataNames);
		
		long poc_time2 = System.currentTimeMillis();
		this.logger.debug("Time used for complexity_optimalization (total) : "+(poc_time2-poc_time1)/1000+" seconds");
	}
	
	
	/**
	 * Returns null when no classifier matches the type or the model fails to load. The sigmoid
	 * overrides and any saved feature selection filter are applied after loading, so scoring uses
	 * them.
	 */
	public Classifier load_model(){	
		this.logger.debug("Loading SVM_Model and related files");
		
		Classifier classifier = this.chooseClassifier(this.classifier_type);
		if(classifier == null){
			return null;
		}
		boolean loadingCompleted = classifier.loadClassifier(this.model_file);
		if(!loadingCompleted){
			return null;
		}
		
		if(this.output_fixed_alpha != null){
			classifier.setSigmoid_A(this.output_fixed_alpha);
		}
		if(this.output_fixed_beta != null){
			classifier.setSigmoid_B(this.output_fixed_beta);
		}
		
		// Only the LOAD_FILTER purpose reads a filter file; otherwise the stub's filter is left as
		// it is.
		if(this.featureSelection.getFeature_selection_purpose() == FeatureSelectionStub.FEATURE_SELECTION_PURPOSE.LOAD_FILTER){
			List<Integer> filter = this.featureSelection.loadFSFile(this.featureSelection.getFeature_selection_input_file());
			this.featureSelection.setFilter(filter);
		}
		
		this.logger.debug("SVM_model loaded");
		
		return classifier;
	}
	
	/**
	 * Test files that are missing or are directories are skipped with an error. An exception in
	 * one file is logged, so the remaining files are still scored.
	 */
	public void evaluate_model(Classifier classifier){
		
		if( (this.testfiles == null)  ||  (this.testfiles.length == 0) ){
			this.logger.info("No files to be classified.");
			return;
		}
		
		for(int i=0;i<this.testfiles.length;i++){
			File file = new File(this.testfiles[i]);
			if(!file.exists()  ||  file.isDirectory()){
				this.logger.error("Unable to open the file "+this.testfiles[i]);
				this.logger.error("Cannot classify "+this.testfiles[i]);
				continue;
			}
			
			long time1 = System.currentTimeMillis();
			try {
				this.extractAndEvaluateData(file, classifier, i);			
			} catch (Exception exc){
				this.logger.error("Exception occured in class "+this.getClass()+" in method make_copy()");
				this.logger.error("Error occured during processing of file :"+file.getName());
				this.logger.error(exc);
			}
			
			long time2 = System.currentTimeMillis();
			
			this.logger.debug("Needed time for evaluation of file "+file+" : "+(time2-time1)/1000+ " seconds");
			
		}
		
		
	}
	
	/**
	 * Takes the parsed sequence, upper-cases it and builds the opposite strand, then finds the
	 * pattern's sites and scores them according to the strand setting. FORWARD and REVERSE write
	 * one file each. BOTH writes per-strand files and merges them, and
	 * predictionOutputFiles[index] then names the merged file. When predictionOutputFiles is set,
	 * it needs an entry for every test file index.
	 */
	public void extractAndEvaluateData(File file, Classifier classifier, int index) throws Exception{
		this.logger.debug("Evaluating "+file.getName()+" for pattern "+this.pattern);
		
		FastaFileData data = null;
		DNAUtil dnaUtil = new DNAUtil();
		switch (this.testfiles_filetype){
			case FASTA : data = this.fileParser.extractDataFromFastaFile(file); break;
			case EMBL : data = this.fileParser.extractDataFromFastaEmblFile(file); break;
			default : break;
		}
		
		String sequence = data.getSequence();
		sequence = sequence.toUpperCase();
		String reverse_sequence = dnaUtil.toOppositeStrand(sequence);
		reverse_sequence = reverse_sequence.trim();
		
		List<Integer> b_f_l = null;
		List<Integer> b_f_o = null;
		List<Integer> b_r_l = null;
		List<Integer> b_r_o = null;
		String b_f_file_path = null;
		String b_r_file_path = null;
		File f_file = null;
		File r_file = null;
		File[] files = null;
		File output = null;
		
		List<Integer> f_sites = null;
		DualLocationList dll_r = null;
		List<Integer> r_sites_l = null;
		List<Integer> r_sites_o = null;
		String f_file_path = null;
		String r_file_path = null;
		
		DualLocationList dll_b_f = null;
		DualLocationList dll_b_r = null;
		
		switch (this.strand){
			case FORWARD : 
								// On the forward strand the local and forward positions coincide,
								// so one list serves both as the extraction sites and as the
								// reported sites.
								f_sites = dnaUtil.getPossibleLocations(sequence, this.pattern, true).getLocation_in_forward();
								f_file_path = null;
								if((this.predictionOutputFiles != null)  &&  (this.predictionOutputFiles[index] != null)){
									f_file_path = this.getOutputdirectory() + this.predictionOutputFiles[index];
								} else {
									f_file_path = this.getOutputdirectory()+file.getName()+"_"+this.getClassification_name()+"_forward.classif";
								}
								
								this.extractAndClassify(sequence, classifier, f_sites, f_sites, this.classification_name, f_file_path, this.pattern_classification_location, this.pattern_classification_output_f);
								break;
			case REVERSE : 
								// Local positions index reverse_sequence for extraction, while the
								// forward positions are the ones written to the results.
								dll_r = dnaUtil.getPossibleLocations(reverse_sequence, this.pattern, false);
								r_sites_l = dll_r.getLocation_in_local(); 
								r_sites_o = dll_r.getLocation_in_forward(); 
								
								r_file_path = null;
								if((this.predictionOutputFiles != null)  &&  (this.predictionOutputFiles[index] != null)){
									r_file_path = this.getOutputdirectory()+this.predictionOutputFiles[index];
								} else {
									r_file_path = this.getOutputdirectory()+file.getName()+"_"+this.getClassification_name()+"_reverse.classif";
								}
								
								this.extractAndClassify(reverse_sequence, classifier, r_sites_l, r_sites_o, this.classification_name+"_rev", r_file_path, this.pattern_classification_location, this.pattern_classification_output_r);
								break;
			case BOTH : 
							b_f_file_path = this.getOutputdirectory()+file.getName()+"_"+this.getClassification_name()+"_forward.classif";
							b_r_file_path = this.getOutputdirectory()+file.getName()+"_"+this.getClassification_name()+"_reverse.classif";
							
							dll_b_f = dnaUtil.getPossibleLocations(sequence, this.pattern, true);
							dll_b_r = dnaUtil.getPossibleLocations(reverse_sequence, this.pattern, false);
							b_f_l = dll_b_f.getLocation_in_local(); 
							b_f_o = dll_b_f.getLocation_in_forward(); 
							b_r_l = dll_b_r.getLocation_in_local(); 
							b_r_o = dll_b_r.getLocation_in_forward(); 
							
															
							// Reverse results carry the classification name with "_rev" appended
							// and use the reverse output offset.
							f_file = this.extractAndClassify(sequence, classifier, b_f_l, b_f_o, this.classification_name, b_f_file_path, this.pattern_classification_location, this.pattern_classification_output_f);
							r_file = this.extractAndClassify(reverse_sequence, classifier, b_r_l, b_r_o, this.classification_name+"_rev", b_r_file_path, this.pattern_classification_location, this.pattern_classification_output_r);
							
							 files = new File[]{f_file, r_file};
							 output = null;
							if((this.predictionOutputFiles == null)  ||  (this.predictionOutputFiles[index] == null)){
								output = new File(this.getOutputdirectory()+file.getName()+"_"+this.getClassification_name()+".classif");
							} else {
								output = new File(this.getOutputdirectory()+this.predictionOutputFiles[index]);
								this.logger.debug("outputfile : "+output.getPath());
							}
							IOUtils.mergeFiles(output, files);
				
							break;
			default : break;
		}
	}
	
	
	/**
	 * Scores every site and writes one line per scored site to fileName, replacing earlier
	 * content. sites index into sequence; output_sites at the same index give the position written
	 * out. A site whose extraction throws FeatureExtractionException, or whose distance is null,
	 * gets no line. The file is returned even if writing failed, and is empty when no site was
	 * scored.
	 */
	public File extractAndClassify(String sequence, Classifier classifier, List<Integer> sites, List<Integer> output_sites, String clas_name, String fileName, int increase, int increase_output){
		List<String> res = new ArrayList<String>();
		File file = new File(fileName);
		
		this.logger.debug("# of sites to be evaluated for "+clas_name+" : "+sites.size());
		
		String seq = null;
		String sec_str = null;
		double energy = 0f;
		
		boolean sec_struct_extract = this.mustExtractSecondaryStructures();
		SecondaryStructureData sec_struct_data = null;
		// Structures are extracted once for all sites; entry i of each list belongs to site i.
		if(sec_struct_extract){
			SecondaryStructureExtraction extraction = new SecondaryStructureExtraction(this.logger);
			sec_struct_data = extraction.extractStructures(sequence, sites, this.getOutputdirectory(), this.getMaximumSecondaryUpRange(), this.getMaximumSecondaryDownRange());
		}
		
		// Conversions are computed once for the whole sequence, not per site.
		String[] conversion_strings = this.getConversionStrings(sequence);
		
		for(int i=0;i<sites.size();i++){
			long time1 = 0l; long time2 = 0l;
			int site = sites.get(i).intValue();
			int output_site = output_sites.get(i).intValue();

			List<List<Double>> features = null;
			
			if(this.debug_speed){
				time1 = System.nanoTime();
			}
			
			try {
				if(sec_struct_data == null){
					// Without structures, features are read from the full sequence at the site
					// plus the location offset.
					features = this.extractFeaturesFromSequence(sequence, null, null, conversion_strings, site+increase);
				} else {
					seq = sec_struct_data.getSequences().get(i);
					sec_str = sec_struct_data.getStructures().get(i);
					energy = sec_struct_data.getEnergies().get(i);
					
					// Within an extracted sequence, the position used is the up range plus the
					// offset, not the original site index.
					features = this.extractFeaturesFromSequence(seq, sec_str, energy, conversion_strings, this.getMaximumSecondaryUpRange()+increase);
				}
			} catch (FeatureExtractionException exc){
				this.logger.error("Exception occured in class "+this.getClass()+" in method extractAndClassify()");
				this.logger.error(exc);
				// the site has no features, so it gets no score
				continue;
			}
			
			if(this.debug_speed){
				time2 = System.nanoTime();
				this.d_s_extractionTime = this.d_s_extractionTime + (time2-time1);
				
				time1 = System.nanoTime();
			}
			
			// Concatenates each feature's values in cfList order, matching the vectors written
			// during training.
			List<Double> featureList = new ArrayList<Double>();
			List<Double> temp = null;
			for(int j=0;j<features.size();j++){
				temp = features.get(j);
				featureList.addAll(temp);
			}
			
			// Test vectors get the standard classifier's selection filter, so their length matches
			// the model's inputs.
			if(this.featureSelection.doFeatureSelection()){
				featureList = this.featureSelection.applyFeatureSelectionToTest(this.featureSelection.getStandardClassifierFilter(), featureList);
			}
			
			double[] feat = new double[featureList.size()];
			for(int j=0;j<featureList.size();j++){
				feat[j] = featureList.get(j);
			}
			
			Double distance = classifier.classify_single_instance_fast(feat);
			
			if(distance != null){
				String result = classifier.to_splice_machine_output(distance, output_site, increase_output, clas_name);
			
				res.add(result);
			}
			
			if(this.debug_speed){
				time2 = System.nanoTime();
				this.d_s_evalTime = this.d_s_evalTime + (time2-time1);
			}
		}
		
		// Averages are nanoseconds per site and count skipped sites too. The totals are reset so
		// the next call starts from zero.
		if( (sites.size() != 0)  &&  (this.debug_speed) ){
			this.logger.debug("SPEED DEBUG : avg extraction time : "+(this.d_s_extractionTime / sites.size()));
			this.logger.debug("SPEED DEBUG : avg evaluation time : "+(this.d_s_evalTime / sites.size()));
			this.d_s_extractionTime = 0l;
			this.d_s_evalTime = 0l;
		}	
		
		
		try {
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			for(int i=0;i<res.size();i++){
				writer.write(res.get(i)+"\n");
			}
			writer.flush();
			writer.close();
			
			return file;
		} catch (Exception exc){
			this.logger.error("Exception occured in class "+this.getClass()+" in method extractAndClassify()");
			this.logger.error("Error occured while processing features from testfile");
			this.logger.error(exc);
			exc.printStackTrace();
		}
		
		return file;
	}
	
	
	/**
	 * Positives are written first, then negatives, and the two files are merged. Structures are
	 * drawn as the sequences are (all in order, or the same random lines of the same parser), so
	 * entry i lines up with sequence i.
	 */
	public void extractFeaturesFromTrainingData(Classifier classifier) throws Exception{
		List<String> sequences = null;
		File positiveTrainingFile = null;
		File negativeTrainingFile = null;
		SecondaryStructureData ssData = null;
		String fileName = null;
		
		this.logger.debug("Extracting positive training data for "+this.name);
		
		sequences = this.fileParser.extractRandomSequencesFromFile(this.positive_training_file, this.positive_training_amount);
		
		if(this.positive_training_file_secstruct != null){
			// Asks for as many structures as sequences were drawn, or -1 when the amount is zero
			// or below.
			ssData = this.fileParser.extractRandomSecondaryStructuresFromFile(this.positive_training_file_secstruct, this.positive_training_amount <= 0 ? -1 : sequences.size());
		}
		
		// Temporary names depend on the upper-cased classification name: "don" gives
		// TEMP_DATA_POS_DON followed by the classifier's extension.
		fileName = "TEMP_DATA_POS_"+this.classification_name.toUpperCase()+classifier.getFileExtension();
		positiveTrainingFile = this.getFeaturesTrainingData(fileName, sequences, ssData, classifier, Classifier.DATA_TYPE.POSITIVE_DATA);
		
		this.logger.debug("Extracting negative training data for "+this.name);
		
		sequences= this.fileParser.extractRandomSequencesFromFile(this.negative_training_file, this.negative_training_amount);
		
		if(this.negative_training_file_secstruct != null){
			ssData = this.fileParser.extractRandomSecondaryStructuresFromFile(this.negative_training_file_secstruct, this.negative_training_amount <= 0 ? -1 : sequences.size());
		}
		
		fileName = "TEMP_DATA_NEG_"+this.classification_name.toUpperCase()+classifier.getFileExtension();
		negativeTrainingFile = this.getFeaturesTrainingData(fileName, sequences, ssData, classifier, Classifier.DATA_TYPE.NEGATIVE_DATA);
		
		classifier.mergeFeatureFiles(positiveTrainingFile, negativeTrainingFile);
	}
	
	/**
	 * Writes every sequence through the same file name and returns the file from the last write.
	 * Returns null when sequences is empty. An exception, or a write that fails, is logged and passed
	 * on, so no model is built on part of the data.
	 */
	public File getFeaturesTrainingData(String fileName, List<String> sequences, SecondaryStructureData ssData, Classifier classifier, Classifier.DATA_TYPE data_type) throws Exception{
		// Each write appends, so a file left by a build that stopped is removed first.
		new File(this.outputdirectory + fileName).delete();
		File file = null;
		List<String> secstruct = null;
		List<Double> energies = null;
		if(ssData != null){
			secstruct = ssData.getStructures();
			energies = ssData.getEnergies();
		}
		
		try {
			for(int i=0;i<sequences.size();i++){
				String sequence = sequences.get(i);
				
				String[] conversion_strings = this.getConversionStrings(sequence);
				
				String secon = null;
				Double energy = null;
				// Structures are matched to sequences by index, so ssData must hold at least as
				// many entries as there are sequences.
				if(secstruct != null){
					secon = secstruct.get(i);
					energy = energies.get(i);
				}
				// Every training sequence is read at the same fixed site position.
				List<List<Double>> list = this.extractFeaturesFromSequence(sequence, secon, energy, conversion_strings, this.training_functional_site_position);
							
				file = classifier.writeTemporaryFeatureData(fileName, list, data_type);
				if(file == null){
					throw new IOException("Could not write the features of training sequence "+(i+1)+" to "+fileName);
				}
			}
		} catch (Exception exc){
			this.logger.error("Exception occured in class "+this.getClass()+" in method getFeaturesFromTrainingData()");
			this.logger.error(exc);
			throw exc;
		}
		
		return file;
	}
	
	
	/**
	 * Returns one converted string per conversion, in conversionList order; with no conversions
	 * the array is empty.
	 */
	public String[] getConversionStrings(String sequence){
		String[] result = new String[this.conversionList.size()];
		for(int i=0;i<this.conversionList.size();i++){
			Conversion c = this.conversionList.get(i);
			result[i] = c.makeConversion(sequence);
		}
		return result;
	}
	
	/**
	 * Returns one value list per feature, in cfList order. Each feature gets three strings: the
	 * sequence, the structure (possibly null) and the energy as text. Because of the string
	 * concatenation, a missing energy arrives as the text "null" rather than as null.
	 */
	public List<List<Double>> extractFeaturesFromSequence(String sequence, String secon, Double energy, String[] conversion_strings, int splicesite) throws FeatureExtractionException{
		List<List<Double>> list = new ArrayList<List<Double>>();
		
		for(int i=0;i<this.cfList.size();i++){
			ClassificationFeature cf = this.cfList.get(i);
			String energyString = null;
			if(energy != null){
				energyString = energy+"";
			}
			String[] seq = {sequence, secon, energyString+""};
			
			List<Double> res = cf.extractFeatures(seq, splicesite, this.optimalisation_strings[i], this.conversionList, conversion_strings);
			list.add(res);
		}				
		
		
		return list;
	}
	
	
	/**
	 * Removes the feature file under the output directory and returns quietly if it is absent. It
	 * waits one second before deleting, and a failed delete is only logged at debug level.
	 */
	public void deleteTrainingFile(){
		
		try {
			
			File file = new File(this.getOutputdirectory() + this.getFeatures_output_file());
			if(!file.exists()){
				return;
			}
			
			Thread.sleep(1000);
			boolean test = file.delete();
			if(test){
				this.logger.debug("Attempting to delete training feature file ... OK");
			} else {
				this.logger.debug("Attempting to delete training feature file ... FAILED");
			}
		} catch (Exception exc){
			this.logger.error("Exception occured in class "+this.getClass()+" in method deleteTrainingFile()");
			this.logger.error("Error while deleting training file");
			this.logger.error(exc);
		}
	}
	
	/**
	 * Builds LibSVM_Weka or SMO_Weka and parses classifier_options into an SVMOptions for it.
	 * RANDOM_FOREST has no case and gives null. If the options fail to parse, the break skips
	 * setOptions and the classifier is returned without them.
	 */
	public Classifier chooseClassifier(CLASSIFIERS cl){
		Classifier classifier = null;
		SVMOptions clOptions = null;
		boolean test = false;
		
		switch (cl){
			case LIBSVM : 
				classifier = new LibSVM_Weka(this.logger, this); 
				
				clOptions = new SVMOptions();
				clOptions.classifier_type = CLASSIFIERS.LIBSVM;
				test = clOptions.setParameters(this.classifier_options);
				if(!test){
					this.logger.error("Unable to set libsvm_weka svm options");
					break;
				}
				
				classifier.setOptions(clOptions);
				break;
			case WEKASVM : 
				classifier = new SMO_Weka(this.logger, this); 
				
				clOptions = new SVMOptions();
				clOptions.classifier_type = CLASSIFIERS.WEKASVM;
				test = clOptions.setParameters(this.classifier_options);
				if(!test){
					this.logger.error("Unable to set smo_weka svm options");
					break;
				}
				
				classifier.setOptions(clOptions);
				break;
				
			default : classifier = null; break;
		}
		
		
		return classifier;
	}
	
	
	/**
	 * True as soon as any feature is a secondary structure feature or SS_EVAL, which reads the
	 * structure too. One such feature makes every site go through structure extraction.
	 */
	public boolean mustExtractSecondaryStructures(){
		boolean result = false;
		for(int i=0;i<this.cfList.size();i++){
			ClassificationFeature feat = this.cfList.get(i);
			if(feat instanceof SeconderyStructureClassificationFeature || feat instanceof SecStructEvalClassificationFeature){
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Both ranges are fixed at 100. They bound structure extraction, and the up range also gives
	 * the site position inside each extracted sequence.
	 */
	public int getMaximumSecondaryUpRange(){
		return 100;
	}
	
	public int getMaximumSecondaryDownRange(){
		return 100;
	}
	
	
	
	
	
	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public int getPattern_classification_location() {
		return pattern_classification_location;
	}

	public void setPattern_classification_location(
			int pattern_classification_location) {
		this.pattern_classification_location = pattern_classification_location;
	}

	public int getNegative_training_amount() {
		return negative_training_amount;
	}

	public void setNegative_training_amount(int negative_training_amount) {
		this.negative_training_amount = negative_training_amount;
	}

	public int getPositive_training_amount() {
		return positive_training_amount;
	}

	public void setPositive_training_amount(int positive_training_amount) {
		this.positive_training_amount = positive_training_amount;
	}


	public STRAND getStrand() {
		return strand;
	}


	public void setStrand(STRAND strand) {
		this.strand = strand;
	}
	/**
	 * Matches the upper-cased text against the constant names, so "both" selects BOTH. Unknown
	 * text returns false and leaves the strand unchanged; a null argument throws
	 * NullPointerException.
	 */
	public boolean setStrand(String s){
		s = s.toUpperCase();
		for(STRAND value : STRAND.values()){
			if(value.toString().equals(s)){
				this.setStrand(value);
				return true;
			}
		}
		return false;
	}


	public FILE_TYPE getTestfiles_filetype() {
		return testfiles_filetype;
	}


	public void setTestfiles_filetype(FILE_TYPE testfiles_filetype) {
		this.testfiles_filetype = testfiles_filetype;
	}
	/**
	 * Same matching as setStrand(String): "embl" selects EMBL.
	 */
	public boolean setTestfiles_filetype(String s){
		s = s.toUpperCase();
		for(FILE_TYPE ft : FILE_TYPE.values()){
			if(ft.toString().equals(s)){
				this.setTestfiles_filetype(ft);
				return true;
			}
		}
		return false;
	}


	public COMMAND getCommand() {
		return command;
	}


	public void setCommand(COMMAND command) {
		this.command = command;
	}
	
	/**
	 * Same matching: "load_model" selects LOAD_MODEL.
	 */
	public boolean setCommand(String s){
		s = s.toUpperCase();
		for(COMMAND c : COMMAND.values()){
			if(c.toString().equals(s)){
				this.setCommand(c);
				return true;
			}
		}
		return false;
	}


	public int getCrossvalidation_fold() {
		return crossvalidation_fold;
	}


	public void setCrossvalidation_fold(int crossvalidation_fold) {
		this.crossvalidation_fold = crossvalidation_fold;
	}
	
	

	public int getMaximum_crossvalidation() {
		return maximum_crossvalidation;
	}

	public void setMaximum_crossvalidation(int maximum_crossvalidation) {
		this.maximum_crossvalidation = maximum_crossvalidation;
	}

	public String getModel_file() {
		return model_file;
	}


	public void setModel_file(String file) {
		this.model_file = file;
	}


	public String getFeatures_output_file() {
		return features_output_file;
	}


	public void setFeatures_output_file(String features_output_file) {
		this.features_output_file = features_output_file;
	}


	public String[] getTestfiles() {
		return testfiles;
	}


	public void setTestfiles(String[] testfiles) {
		this.testfiles = testfiles;
	}


	public String getNegative_training_file() {
		return negative_training_file;
	}


	public void setNegative_training_file(String negative_training_file) {
		this.negative_training_file = negative_training_file;
	}


	public String getOutputdirectory() {
		return outputdirectory;
	}


	public void setOutputdirectory(String outputdirectory) {
		this.outputdirectory = outputdirectory;
	}


	public String getPositive_training_file() {
		return positive_training_file;
	}


	public void setPositive_training_file(String positive_training_file) {
		this.positive_training_file = positive_training_file;
	}


	public int getTraining_functional_site_position() {
		return training_functional_site_position;
	}


	public void setTraining_functional_site_position(int splicesite) {
		this.training_functional_site_position = splicesite;
	}


	/**
	 * Replaces spaces and tabs with underscores, so "acc site" followed by a tab and "2" becomes
	 * "acc_site_2". A null name throws NullPointerException.
	 */
	public void setName(String name) {
		char[] chars = name.toCharArray();
		for(int i=0;i<chars.length;i++){
			if((chars[i] == ' ')  ||  (chars[i] == '\t')){
				chars[i] = '_';
			}
		}
		this.name = new String(chars);
	}

	public String getName() {
		return name;
	}


	/**
	 * Stores the given list itself, so later changes to that list change this action's features.
	 * The optimisation strings are rebuilt only when start_classification runs.
	 */
	public void setClassificationFeatures(List<ClassificationFeature> newList) {
		this.cfList = newList;
	}
	
	/**
	 * Adds to the current list, which a copy made by clone shares.
	 */
	public void addClassificationFeature(ClassificationFeature cfi){
		this.cfList.add(cfi);
	}


	public List<ClassificationFeature> getClassificationFeatures() {
		return this.cfList;
	}


	public String getClassification_name() {
		return classification_name;
	}


	public void setClassification_name(String classification_name) {
		this.classification_name = classification_name;
	}


	public CLASSIFIERS getClassifier_type() {
		return classifier_type;
	}


	public void setClassifier_type(CLASSIFIERS classifier_type) {
		this.classifier_type = classifier_type;
	}
	/**
	 * Same matching: "wekasvm" selects WEKASVM. RANDOM_FOREST is accepted here although
	 * chooseClassifier returns null for it.
	 */
	public boolean setClassifier_type(String s){
		s = s.toUpperCase();
		for(CLASSIFIERS c : CLASSIFIERS.values()){
			if(c.toString().equals(s)){
				this.setClassifier_type(c);
				return true;
			}
		}
		return false;
	}

	public String getNegative_training_file_secstruct() {
		return negative_training_file_secstruct;
	}

	public void setNegative_training_file_secstruct(
			String negative_training_file_secstruct) {
		this.negative_training_file_secstruct = negative_training_file_secstruct;
	}

	public String getPositive_training_file_secstruct() {
		return positive_training_file_secstruct;
	}

	public void setPositive_training_file_secstruct(
			String positive_training_file_secstruct) {
		this.positive_training_file_secstruct = positive_training_file_secstruct;
	}





	public FeatureSelectionStub getFeatureSelection() {
		return featureSelection;
	}





	public void setFeatureSelection(FeatureSelectionStub featureSelection) {
		this.featureSelection = featureSelection;
	}





	public String[] getClassifier_options() {
		return classifier_options;
	}





	public void setClassifier_options(String[] classifier_options) {
		this.classifier_options = classifier_options;
	}


	public String[] getPredictionOutputFiles() {
		return predictionOutputFiles;
	}


	public void setPredictionOutputFiles(String[] predictionOutputFiles) {
		this.predictionOutputFiles = predictionOutputFiles;
	}


	public int getPattern_classification_output_f() {
		return pattern_classification_output_f;
	}


	public void setPattern_classification_output_f(
			int pattern_classification_output_f) {
		this.pattern_classification_output_f = pattern_classification_output_f;
	}


	public int getPattern_classification_output_r() {
		return pattern_classification_output_r;
	}


	public void setPattern_classification_output_r(
			int pattern_classification_output_r) {
		this.pattern_classification_output_r = pattern_classification_output_r;
	}


	public Double getOutput_fixed_alpha() {
		return output_fixed_alpha;
	}


	public void setOutput_fixed_alpha(Double output_fixed_alpha) {
		this.output_fixed_alpha = output_fixed_alpha;
	}


	public Double getOutput_fixed_beta() {
		return output_fixed_beta;
	}


	public void setOutput_fixed_beta(Double output_fixed_beta) {
		this.output_fixed_beta = output_fixed_beta;
	}


	public boolean isComplexityCrossvalidation() {
		return complexityCrossvalidation;
	}


	public void setComplexityCrossvalidation(boolean complexityCrossvalidation) {
		this.complexityCrossvalidation = complexityCrossvalidation;
	}


	public File getCrossValidationTabFile() {
		return crossValidationTabFile;
	}


	public void setCrossValidationTabFile(File crossValidationTabFile) {
		this.crossValidationTabFile = crossValidationTabFile;
	}


	public List<Conversion> getConversionList() {
		return conversionList;
	}
	public void addConversion(Conversion c){
		this.conversionList.add(c);
	}


	/**
	 * Stores the list itself; clone passes it on, so copies share it.
	 */
	public void setConversionList(List<Conversion> conversionList) {
		this.conversionList = conversionList;
	}

	
	
	public static enum COMMAND{
		BUILD_MODEL,
		LOAD_MODEL
	}
	
	public static enum FILE_TYPE{
		FASTA,
		EMBL
	}
	
	/**
	 * FORWARD scores the given sequence, REVERSE its opposite strand, and BOTH scores both and
	 * merges the output.
	 */
	public static enum STRAND{
		FORWARD,
		REVERSE,
		BOTH
	}
	
	public static enum CLASSIFIERS{
		LIBSVM,
		WEKASVM,
		RANDOM_FOREST
	}
}

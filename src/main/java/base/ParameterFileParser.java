/*
 * Converts between a workflow object and a line-based text configuration made of top-level blocks:
 * one GENERAL_OPTIONS block and any number of ACTION blocks, each closed by END and filled with
 * tab-separated key and value lines. The writing side is static: getConfigurationFileString
 * serialises a workflow and each of its classification actions, using getConfigString to pad every
 * key with tabs, and createConfigurationFile saves a single action to disk this way. The reading
 * side runs through an instance: parseFile calls tryParseFile, which walks the lines with a
 * LOAD_OPTIONS state, fills a new workflow and per-block actions, and returns null through
 * fatalErrorExit at the first bad line. The logger field is shared state, because the
 * LOGGING_STYLE and LOGGING_OUTPUT options change its level and appenders in the middle of
 * parsing. Written files use the same keys and separators the reader expects, so a written
 * workflow can be read back.
 */
package base;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;

import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureUtils;
import util.conversions.Conversion;
import util.featureSelection.FeatureSelectionStub;

public final class ParameterFileParser 
{
	/**
	 * Parser state that records which top-level block, if any, the current line belongs to.
	 * NO_LOAD is the state between blocks; each block header leaves it and END returns to it.
	 */
	private enum LOAD_OPTIONS{NO_LOAD,LOAD_GENERAL,LOAD_ACTION};
	
	/**
	 * The logger is used for parsing messages and is handed to the workflow and actions that
	 * tryParseFile creates. LOGGING_STYLE and LOGGING_OUTPUT change its level and appenders in
	 * place, so those changes take effect for the lines that follow them.
	 */
	private Logger logger=null;
	
	public static final int MIN_TABS=8; //tab column used to align values in getConfigString
	/**
	 * Block markers. Each must stand alone on its trimmed line: GENERAL_OPTIONS and ACTION open a
	 * block, and END closes whichever block is open.
	 */
	public static final String KEY_GENERAL_OPTIONS="GENERAL_OPTIONS";
	public static final String KEY_ACTION="ACTION";
	public static final String KEY_END="END";
	
	/**
	 * Keys accepted only inside a GENERAL_OPTIONS block. Any other key there ends parsing with an
	 * error.
	 */
	public static final String KEY_GO_MULTITHREADING="MULTITHREADING";
	public static final String KEY_GO_LOGGING_STYLE="LOGGING_STYLE";
	public static final String KEY_GO_LOGGING_OUTPUT="LOGGING_OUTPUT";
	public static final String KEY_GO_MERGE_PREDICTION="MERGE_PREDICTION_OUTPUT";
	public static final String KEY_GO_OPTIMIZER="OPTIMIZER";
	public static final String KEY_GO_PURPOSE="PURPOSE";
	
	/**
	 * Keys accepted only inside an ACTION block. Each is matched exactly and case-sensitively
	 * against the first tab-separated field of a line.
	 */
	public static final String KEY_AC_NAME="NAME";
	public static final String KEY_AC_CLASSIFICATION_NAME="CLASSIFICATION_NAME";
	public static final String KEY_AC_CLASSIFICATION_FEATURE="CLASSIFICATION_FEATURE";
	public static final String KEY_AC_OUTPUT="OUTPUT_DIRECTORY";
	public static final String KEY_AC_COMMAND="COMMAND";
	public static final String KEY_AC_MODEL_FILE="MODEL_FILE";
	public static final String KEY_AC_CLASSIFIER_TYPE="CLASSIFIER_TYPE";
	public static final String KEY_AC_CLASSIFIER_OPTIONS="CLASSIFIER_OPTIONS";
	public static final String KEY_AC_POSITIVE_TRAINING_FILE="POSITIVE_TRAINING_FILE";
	public static final String KEY_AC_NEGATIVE_TRAINING_FILE="NEGATIVE_TRAINING_FILE";
	public static final String KEY_AC_POSITIVE_TRAINING_FILE_SS="POSITIVE_TRAINING_FILE_SECSTRUCT";
	public static final String KEY_AC_NEGATIVE_TRAINING_FILE_SS="NEGATIVE_TRAINING_FILE_SECSTRUCT";
	public static final String KEY_AC_FUNCSITE_POSITION="SPLICESITE_POSITION";
	public static final String KEY_AC_POSITIVE_TRAINING_AMOUNT="POSITIVE_TRAINING_AMOUNT";
	public static final String KEY_AC_NEGATIVE_TRAINING_AMOUNT="NEGATIVE_TRAINING_AMOUNT";
	public static final String KEY_AC_FEATURES_OUTPUT="FEATURES_OUTPUT_FILE";
	public static final String KEY_AC_TEST_FILES="TEST_FILES";
	public static final String KEY_AC_OUTPUT_PREDICTION_FILES="OUTPUT_PREDICTION_FILES";
	public static final String KEY_AC_FILE_TYPE="FILE_TYPE";
	public static final String KEY_AC_STRAND="STRAND";
	public static final String KEY_AC_CLASSIFICATION_PATTERN="CLASSIFICATION_PATTERN";
	public static final String KEY_AC_CLASSIFICATION_PATTERN_LOC="CLASSIFICATION_PATTERN_LOCATION";
	public static final String KEY_AC_CLASSIFICATION_PATTERN_OUT="CLASSIFICATION_PATTERN_OUTPUT";
	public static final String KEY_AC_CROSSVALIDATION="CROSSVALIDATION";
	public static final String KEY_AC_COMPLEX_CROSSVALIDATION="COMPLEXITY_CROSSVALIDATION";
	public static final String KEY_AC_MAX_CROSSVALIDATION="MAXIMUM_CROSSVALIDATION";
	public static final String KEY_AC_FEATURE_SELECTION_TYPE="FEATURE_SELECTION_TYPE";
	public static final String KEY_AC_FEATURE_SELECTION_PURPOSE="FEATURE_SELECTION_PURPOSE";
	public static final String KEY_AC_FEATURE_SELECTION_INPUT="FEATURE_SELECTION_INPUT_FILE";
	public static final String KEY_AC_FEATURE_SELECTION_OUTPUT="FEATURE_SELECTION_OUTPUT_FILE";
	public static final String KEY_AC_FEATURE_SELECTION_MAX="FEATURE_SELECTION_MAX_FEATURES";
	
	/**
	 * Lists every key that tryParseFile handles.
	 */
	public static final String[] POSSIBLE_KEYS=
		new String[]{KEY_GENERAL_OPTIONS,KEY_ACTION,KEY_END,
			KEY_GO_MULTITHREADING,KEY_GO_LOGGING_STYLE,KEY_GO_LOGGING_OUTPUT,
			KEY_GO_MERGE_PREDICTION,KEY_GO_OPTIMIZER,KEY_GO_PURPOSE,
			KEY_AC_NAME,KEY_AC_CLASSIFICATION_NAME,KEY_AC_CLASSIFICATION_FEATURE,KEY_AC_OUTPUT,
			KEY_AC_COMMAND,KEY_AC_MODEL_FILE,KEY_AC_CLASSIFIER_TYPE,KEY_AC_CLASSIFIER_OPTIONS,
			KEY_AC_POSITIVE_TRAINING_FILE,KEY_AC_NEGATIVE_TRAINING_FILE,KEY_AC_POSITIVE_TRAINING_FILE_SS,
			KEY_AC_NEGATIVE_TRAINING_FILE_SS,KEY_AC_FUNCSITE_POSITION,
			KEY_AC_POSITIVE_TRAINING_AMOUNT,KEY_AC_NEGATIVE_TRAINING_AMOUNT,KEY_AC_FEATURES_OUTPUT,
			KEY_AC_TEST_FILES,KEY_AC_OUTPUT_PREDICTION_FILES,KEY_AC_FILE_TYPE,KEY_AC_STRAND,
			KEY_AC_CLASSIFICATION_PATTERN,KEY_AC_CLASSIFICATION_PATTERN_LOC,KEY_AC_CLASSIFICATION_PATTERN_OUT,
			KEY_AC_CROSSVALIDATION,KEY_AC_COMPLEX_CROSSVALIDATION,KEY_AC_MAX_CROSSVALIDATION,
			KEY_AC_FEATURE_SELECTION_TYPE,KEY_AC_FEATURE_SELECTION_PURPOSE,KEY_AC_FEATURE_SELECTION_INPUT,
			KEY_AC_FEATURE_SELECTION_OUTPUT,KEY_AC_FEATURE_SELECTION_MAX		
	};
	
	
	/**
	 * tryParseFile calls the logger before it does anything else, so parsing needs a non-null
	 * logger even though fatalErrorExit can cope without one.
	 */
	public ParameterFileParser(Logger logger)
	{
		this.logger=logger;
	}
	
	//--------------------------------------------------------------------------------------------------------------------------------------
	// Auxiliary methods to construct configuration string
	//--------------------------------------------------------------------------------------------------------------------------------------
	
	private static String getConfigString(String command)
	{
		// Unlike the two-argument forms, this one stops after the padding and adds no value and no
		// newline. Callers such as the MERGE_PREDICTION_OUTPUT, OPTIMIZER and TEST_FILES writers
		// append their own values and line end.
		if (command==null)
			return null;
		else
		{
			int len=command.length();
			// curT is the key length in units of six characters, rounded up. The loop then adds
			// MIN_TABS-curT+1 tabs. For example, NAME (4 chars) gives curT=1 and 8 tabs, and
			// CLASSIFICATION_FEATURE (22 chars) gives curT=4 and 5 tabs.
			int curT=len/6;
			if (len%6!=0)
				curT++;
			
			StringBuffer buf=new StringBuffer();
			// The leading tab does no harm on reading, because tryParseFile trims each line before
			// matching.
			buf.append("\t"+command);
			
			// At least one tab separates key and value whenever curT is at most MIN_TABS, which
			// holds for keys of up to 48 characters. The reader splits on runs of tabs, so the
			// exact number of tabs does not matter when parsing.
			for (int i=0;i<=MIN_TABS-curT;i++)
			{
				buf.append("\t");
			}
			return buf.toString();
		}
	}
	
	/**
	 * Produces one complete line: a leading tab, the key, padding tabs, the value and a newline.
	 * It returns null when either argument is null, and the writers check for null values before
	 * calling it.
	 */
	public static String getConfigString(String command, String result)
	{
		if (command==null || result==null)
			return null;
		else
		{
			int len=command.length();
			int curT=len/6;
			if (len%6!=0)
				curT++;
			
			StringBuffer buf=new StringBuffer();
			buf.append("\t"+command);
			
			// Same padding rule as the one-argument form, so values of all keys start after the
			// same count of six-character units.
			for (int i=0;i<=MIN_TABS-curT;i++)
			{
				buf.append("\t");
			}
			// The trailing newline makes the result a whole line, so callers can append several
			// results in a row.
			buf.append(result+"\n");
			return buf.toString();
		}
	}
	
	/**
	 * Array form: the values are joined by single spaces on one line, so the reader sees them as a
	 * single tab-separated field, which the key's handler then splits on spaces.
	 */
	public static String getConfigString(String command, String[] result)
	{
		if (command==null || result==null)
			return null;
		else
		{
			int len=command.length();
			int curT=len/6;
			if (len%6!=0)
				curT++;
			
			StringBuffer buf=new StringBuffer();
			buf.append("\t"+command);
			
			for (int i=0;i<=MIN_TABS-curT;i++)
			{
				buf.append("\t");
			}
			// Every value but the last gets a trailing space, and the last gets the newline
			// instead. For example, ["a","b"] becomes "a b\n".
			for (int i=0;i<result.length-1;i++)
			{
				buf.append(result[i]+" ");
			}
			buf.append(result[result.length-1]+"\n");
			return buf.toString();
		}
	}

	//--------------------------------------------------------------------------------------------------------------------------------------
	// Configuration file
	//--------------------------------------------------------------------------------------------------------------------------------------
	
	public static String getConfigurationFileString(FunSiPWorkflow workflow)
	{
		// A null workflow yields an empty string. The output order is the header comments, then
		// the GENERAL_OPTIONS block closed by END, then one ACTION block per classification
		// action, matching the structure tryParseFile accepts.
		StringBuffer result=new StringBuffer();
		if (workflow==null)
			return result.toString();
		
		// Header lines begin with "#", so tryParseFile skips them.
		result.append("# Automatically generated configurationfile "+"\n");
		result.append("# Generated by FunSiP-program version 0.8.1b "+"\n");
		result.append("# --------------------------------------------------------------------- "+"\n");
		result.append(KEY_GENERAL_OPTIONS+"\n");
		// MULTITHREADING is written unconditionally, as the threading setting's toString. On
		// reading, tryParseFile hands this text to setThreading.
		result.append(getConfigString(KEY_GO_MULTITHREADING,workflow.getThreading().toString()));
		
		//Prediction mergefiles
		if (workflow.getInputMergeFiles().size()!=0)
		{
			// Input lists and output names are paired by index, so getOutputMergeFile must hold at
			// least as many entries as getInputMergeFiles.
			List<List<String>> inputMergeFiles=workflow.getInputMergeFiles();
			List<String> outputMergeFiles=workflow.getOutputMergeFile();
			
			for (int i=0;i<inputMergeFiles.size();i++)
			{
				// Each pair becomes one line: the key, the padding, then the inputs and the output
				// separated by spaces. With inputs [a.txt, b.txt] and output m.txt the value is
				// "a.txt b.txt m.txt", and the reader takes the last space-separated token as the
				// output.
				result.append(getConfigString(KEY_GO_MERGE_PREDICTION));
				List<String> fileList=inputMergeFiles.get(i);
				String outString=outputMergeFiles.get(i);
				for (int j=0;j<fileList.size();j++)
				{
					result.append(fileList.get(j)+" ");
				}
				result.append(outString+"\n");
			}
		}
		
		//Optimizer block
		if (workflow.isOptimizer())
		{
			// optData supplies the first two of the three optimizer numbers, and getOptimizer_step
			// supplies the third.
			int[] optData=workflow.getOptimizerData();
			// Three space-separated numbers, in the order in which tryParseFile passes them to
			// setOptimizer_steps.
			result.append(getConfigString(KEY_GO_OPTIMIZER)+optData[0]+" "+optData[1]+" "+workflow.getOptimizer_step()+"\n");
		}
		
		//Classification actions
		result.append(KEY_END+"\n\n");
		// The general block is closed before any ACTION, because tryParseFile rejects a block
		// opened inside another.
		List<ClassificationAction> caList=workflow.getClassificationActions();
		// Each action is serialised by the ClassificationAction overload, which writes its own
		// ACTION header and END line, so the blocks simply follow one another.
		for (int i=0;i<caList.size();i++)
		{
			String st=getConfigurationFileString(caList.get(i));
			result.append(st);
		}
		
		return result.toString();
	}
	
	/**
	 * Writes one ACTION block. Optional values are skipped when unset: null for strings and
	 * arrays, -1 for most integer settings, and 0 for the pattern location and outputs. Classifier
	 * type, command, test file type and strand are always written. A key missing from the block
	 * leaves the action that the reader builds at whatever its constructor set.
	 */
	public static String getConfigurationFileString(ClassificationAction ca)
	{
		StringBuffer result=new StringBuffer();
		if (ca==null)
			return result.toString();
		else
		{
			// The header must stand alone on its line, because tryParseFile compares the whole
			// trimmed line with ACTION.
			result.append(KEY_ACTION+"\n");
			
			//Write name
			if (ca.getName()!=null)
				result.append(getConfigString(KEY_AC_NAME, ca.getName()));
			
			//Write classification name
			if (ca.getClassification_name()!=null)
				result.append(getConfigString(KEY_AC_CLASSIFICATION_NAME, ca.getClassification_name()));
			
			//Write classifier type
			result.append(getConfigString(KEY_AC_CLASSIFIER_TYPE, ca.getClassifier_type().toString()));
			
			//Write classifier options
			if (ca.getClassifier_options()!=null)
			{
				// Classifier options are joined with single spaces, the same separator the reader
				// splits this field on. For example, ["-C","1.0"] is written as "-C 1.0" and read
				// back as two options.
				result.append(getConfigString(KEY_AC_CLASSIFIER_OPTIONS));
				String[] opt=ca.getClassifier_options();
				for (int i=0;i<opt.length-1;i++)
				{
					result.append(opt[i]+" ");
				}
				result.append(opt[opt.length-1]+"\n");
			}
			
			//Write classification features
			List<ClassificationFeature> cfList=ca.getClassificationFeatures();
			// One CLASSIFICATION_FEATURE line is written per feature, in list order. The reader
			// adds one feature per line in the same order, passing each text to
			// ClassificationFeatureUtils.parseFeatureFromString.
			for (int i=0;i<cfList.size();i++)
			{
				result.append(getConfigString(KEY_AC_CLASSIFICATION_FEATURE, cfList.get(i).toString()));
			}
			
			//Write the positive training file
			if (ca.getPositive_training_file()!=null)
				result.append(getConfigString(KEY_AC_POSITIVE_TRAINING_FILE, ca.getPositive_training_file()));
			
			//Write the negative training file
			if (ca.getNegative_training_file()!=null)
				result.append(getConfigString(KEY_AC_NEGATIVE_TRAINING_FILE, ca.getNegative_training_file()));
			
			//Write the positive training file secstruct
			if (ca.getPositive_training_file_secstruct()!=null)
				result.append(getConfigString(KEY_AC_POSITIVE_TRAINING_FILE_SS, ca.getPositive_training_file_secstruct()));
			
			//Write the negative training file secstruct
			if (ca.getNegative_training_file_secstruct()!=null)
				result.append(getConfigString(KEY_AC_NEGATIVE_TRAINING_FILE_SS, ca.getNegative_training_file_secstruct()));
			
			//Write the output directory
			if (ca.getOutputdirectory()!=null)
				result.append(getConfigString(KEY_AC_OUTPUT, ca.getOutputdirectory()));
			
			//Write the functional site position
			if (ca.getTraining_functional_site_position()!=-1)
				result.append(getConfigString(KEY_AC_FUNCSITE_POSITION, ca.getTraining_functional_site_position()+""));
			
			//Write the command
			result.append(getConfigString(KEY_AC_COMMAND, ca.getCommand().toString()));
			
			//Write the model file
			if (ca.getModel_file()!=null)
				result.append(getConfigString(KEY_AC_MODEL_FILE, ca.getModel_file()));
			
			//Write the feature output file
			if (ca.getFeatures_output_file()!=null)
				result.append(getConfigString(KEY_AC_FEATURES_OUTPUT, ca.getFeatures_output_file()));
			
			//WRite the testfiles
			if (ca.getTestfiles()!=null)
			{
				// Test files are separated by tabs rather than spaces, because the reader takes
				// every tab-separated field after the key as one file name. This lets file names
				// contain spaces.
				result.append(getConfigString(KEY_AC_TEST_FILES));
				String[] testfiles=ca.getTestfiles();
				for (int i=0;i<testfiles.length-1;i++)
				{
					result.append(testfiles[i]+"\t");
				}
				result.append(testfiles[testfiles.length-1]+"\n");
			}
			
			//Write the prediction outputfiles
			if (ca.getPredictionOutputFiles()!=null)
			{
				// Same tab-separated layout as TEST_FILES. The reader copies these fields without
				// wildcard expansion.
				result.append(getConfigString(KEY_AC_OUTPUT_PREDICTION_FILES));
				String[] predFiles=ca.getPredictionOutputFiles();
				for (int i=0;i<predFiles.length-1;i++)
				{
					result.append(predFiles[i]+"\t");
				}
				result.append(predFiles[predFiles.length-1]+"\n");
			}
			
			//Write the testfile filetype
			result.append(getConfigString(KEY_AC_FILE_TYPE, ca.getTestfiles_filetype().toString()));
			
			//Write the strand
			result.append(getConfigString(KEY_AC_STRAND, ca.getStrand().toString()));
			
			//Write the crossvalidation
			if (ca.getCrossvalidation_fold()!=-1)
				result.append(getConfigString(KEY_AC_CROSSVALIDATION, ca.getCrossvalidation_fold()+""));
			
			//Crossvalidation options
			if (ca.isComplexityCrossvalidation())
				result.append(getConfigString(KEY_AC_COMPLEX_CROSSVALIDATION, "TRUE"));
			
			// -1 marks an unset maximum, so only explicit values are written. The two training
			// amounts below follow the same convention.
			if (ca.getMaximum_crossvalidation()!=-1)
				result.append(getConfigString(KEY_AC_MAX_CROSSVALIDATION, ca.getMaximum_crossvalidation()+""));
			
			if (ca.getPositive_training_amount()!=-1)
				result.append(getConfigString(KEY_AC_POSITIVE_TRAINING_AMOUNT, ca.getPositive_training_amount()+""));
			
			if (ca.getNegative_training_amount()!=-1)
				result.append(getConfigString(KEY_AC_NEGATIVE_TRAINING_AMOUNT, ca.getNegative_training_amount()+""));
			
			//Classification patterns
			if (ca.getPattern()!=null)
				result.append(getConfigString(KEY_AC_CLASSIFICATION_PATTERN, ca.getPattern()));
			
			// A pattern location of 0 counts as unset and is omitted.
			if (ca.getPattern_classification_location()!=0)
				result.append(getConfigString(KEY_AC_CLASSIFICATION_PATTERN_LOC, ca.getPattern_classification_location()+""));
			
			// The output pair is written only when both numbers are non-zero, as "f r" on one
			// line. The reader takes the first two space-separated tokens in that order.
			if (ca.getPattern_classification_output_f()!=0 && ca.getPattern_classification_output_r()!=0)
				result.append(getConfigString(KEY_AC_CLASSIFICATION_PATTERN_OUT, 
						ca.getPattern_classification_output_f()+" "+ca.getPattern_classification_output_r()));
			
			//Feature selection
			if (ca.getFeatureSelection().getFeature_selection_type()!=FeatureSelectionStub.FEATURE_SELECTION_TYPE.NO_FEATURE_SELECTION ||
					ca.getFeatureSelection().getFeature_selection_purpose()==FeatureSelectionStub.FEATURE_SELECTION_PURPOSE.LOAD_FILTER)
			{
				// The feature-selection lines appear when a selection type is set or the purpose
				// is LOAD_FILTER. In the LOAD_FILTER-only case the type line is left out, and only
				// the purpose and the file and limit settings are written.
				if (ca.getFeatureSelection().getFeature_selection_type()!=FeatureSelectionStub.FEATURE_SELECTION_TYPE.NO_FEATURE_SELECTION)
					result.append(getConfigString(KEY_AC_FEATURE_SELECTION_TYPE, 
							ca.getFeatureSelection().getFeature_selection_type().toString()));
				// The purpose is always written inside this branch, including when no type is set.
				result.append(getConfigString(KEY_AC_FEATURE_SELECTION_PURPOSE, 
						ca.getFeatureSelection().getFeature_selection_purpose().toString()));
				if (ca.getFeatureSelection().getFeature_selection_input_file()!=null)
					result.append(getConfigString(KEY_AC_FEATURE_SELECTION_INPUT, 
							ca.getFeatureSelection().getFeature_selection_input_file()));
				if (ca.getFeatureSelection().getFeature_selection_output_file()!=null)
					result.append(getConfigString(KEY_AC_FEATURE_SELECTION_OUTPUT, 
							ca.getFeatureSelection().getFeature_selection_output_file()));
				// -1 means no feature limit, so it is omitted.
				if (ca.getFeatureSelection().getMaxNumFeatures()!=-1)
					result.append(getConfigString(KEY_AC_FEATURE_SELECTION_MAX,
							ca.getFeatureSelection().getMaxNumFeatures()+""));
			}
			// Every block ends with END, which is the point at which the reader adds the action to
			// the workflow.
			result.append(KEY_END+"\n");
			return result.toString();
		}
	}
	
	/**
	 * Writes a complete configuration file, made of a default general block and the single given
	 * action, and returns its File. The method is synchronized on the class, so concurrent calls
	 * run one at a time. FileWriter replaces any content the file already had.
	 */
	public static synchronized File createConfigurationFile(ClassificationAction action, String fileName) throws IOException
	{
		File file=new File(fileName);
		BufferedWriter writer=new BufferedWriter(new FileWriter(file));
		
		// log4j returns the same Logger instance for this name on every call, so all temporary
		// workflows share it.
		Logger lo=Logger.getLogger("TemporaryLogger");
		
		// The workflow exists only so the workflow serialiser can be reused. Its general options
		// are whatever its constructor sets, and they are written together with the action.
		FunSiPWorkflow fsw=new FunSiPWorkflow(lo,fileName);
		fsw.addClassificationAction(action);
		
		String temp=ParameterFileParser.getConfigurationFileString(fsw);
		writer.write(temp);
		// An extra newline follows the final END. Blank lines are skipped on reading, so it has no
		// effect.
		writer.write("\n");
		writer.close();
		
		return file;
	}
	
	//------------------------------------------------------------------------------------------------------------------------------------------------------
	// Parse configuration file
	//------------------------------------------------------------------------------------------------------------------------------------------------------
	
	public FunSiPWorkflow parseFile(String fileName)
	{
		//If parsing fails, retry without a leading dot in the path
		FunSiPWorkflow work=tryParseFile(fileName);
		
		if (work!=null)
			return work;
		else 
		{
			// Any null result triggers this path, whether the file was missing or its content was
			// rejected. In the second case fatalErrorExit has already logged the error, and the
			// retry can log again.
			logger.debug("Cannot open file, trying to relocate path");
			if (fileName!=null && fileName.startsWith("."))
			{
				// Only one leading dot is dropped. For example, ./conf.txt becomes /conf.txt,
				// which getResourceAsStream resolves from the classpath root and the file system
				// treats as an absolute path. A name that does not start with a dot gets no second
				// attempt, and null is returned.
				fileName=fileName.substring(1, fileName.length());
				work=tryParseFile(fileName);
			}
			return work;
		}
	}
	
	/**
	 * Reads the file line by line, with a LOAD_OPTIONS state that tracks which block is open. It
	 * returns the filled workflow on success. At the first bad line it returns null through
	 * fatalErrorExit, discarding the settings made so far along with the workflow, although logger
	 * changes made earlier stay in effect. Number and index errors from any handler end in the
	 * dedicated catch blocks at the bottom.
	 */
	private FunSiPWorkflow tryParseFile(String fileName)
	{
		logger.debug("Parsing parameterfile...");
		FunSiPWorkflow workflow=new FunSiPWorkflow(logger,fileName);
		try
		{
			//Open the filereader
			LOAD_OPTIONS load=LOAD_OPTIONS.NO_LOAD;
			ClassificationAction action=null;
			//Try the classpath resource first, then the file system
			InputStream stream=this.getClass().getResourceAsStream(fileName);
			// getResourceAsStream resolves a relative name against this class's package, and a
			// name starting with / against the classpath root. Only when no resource is found is
			// the name opened as a file, and a missing file throws into the generic handler.
			BufferedReader reader=null;
			if (stream!=null)
			{
				reader=new BufferedReader(new InputStreamReader(stream));
			}
			else
			{
				reader=new BufferedReader(new FileReader(fileName));
			}
			//Parse the file
			for (String line=reader.readLine();line!=null;line=reader.readLine())
			{
				//Skip empty lines and comment lines starting with #
				if (!(line.equals("") || line.startsWith("#")))
				{
					// Trimming happens after the blank-line and comment test, so it removes the
					// leading tab that getConfigString writes before keys are compared.
					line=line.trim();
					// Block headers are legal only between blocks. Opening either kind of block
					// inside an open block is fatal.
					if (line.equals(KEY_GENERAL_OPTIONS))
					{
						if (load!=LOAD_OPTIONS.NO_LOAD)
							return fatalErrorExit("Starting top-level bloc inside other top-level bloc!");
						else
							load=LOAD_OPTIONS.LOAD_GENERAL;
					}
					else if (line.equals(KEY_ACTION))
					{
						if (load!=LOAD_OPTIONS.NO_LOAD)
							return fatalErrorExit("Starting top-level bloc inside other top-level bloc!");
						else
						{
							load=LOAD_OPTIONS.LOAD_ACTION;
							// A fresh action is created for each ACTION block and bound to the
							// workflow. It is added to the workflow only when the block's END is
							// read.
							action=new ClassificationAction(logger,workflow);
						}
					}
					else if (line.equals(KEY_END))
					{
						if (load==LOAD_OPTIONS.NO_LOAD)
							return fatalErrorExit("Ending non existing top-level bloc!");
						else
						{
							// Only ACTION blocks produce an object at END. General options were
							// already applied to the workflow line by line as they were read.
							if (load==LOAD_OPTIONS.LOAD_ACTION)
							{
								workflow.addClassificationAction(action);
							}
							else if (load==LOAD_OPTIONS.LOAD_GENERAL)
							{
							}
							load=LOAD_OPTIONS.NO_LOAD;
						}
					}
					else
					{
						String[] split=line.split("\t+"); //Fields are separated by one or more tabs
						// For example, after trimming, "NAME\t\t\tmyRun" splits into
						// ["NAME","myRun"]. Values may hold spaces but not tabs, and most keys
						// require exactly two fields.
						String command=split[0];
						if (load==LOAD_OPTIONS.LOAD_GENERAL)
						{
							// Options that can be loaded in general bloc
							if (command.equals(KEY_GO_MULTITHREADING))
							{
								if (split.length!=2)
									return fatalErrorExit("Wrong number of parameters for multithreading");
								else
								{
									// The setter checks the text and returns false for an unknown
									// value, which ends parsing.
									boolean test=workflow.setThreading(split[1]);
									if (!test)
										return fatalErrorExit("Unknown multithreading option");
									else
									{
										logger.debug("Multithreading set to "+split[1].toUpperCase());
									}
								}
							}
							else if (command.equals(KEY_GO_PURPOSE))
							{
								if (split.length!=2)
									return fatalErrorExit("Wrong number of parameters for PURPOSE");
								else
								{
									boolean test=workflow.setPurpose(split[1]);
									if (!test)
										return fatalErrorExit("Unknown purpose option");
									else
									{
										logger.debug("Purpose set to "+split[1].toUpperCase());
									}
								}
							}
							else if (command.equals(KEY_GO_LOGGING_STYLE))
							{
								if (split.length!=2)
									return fatalErrorExit("Wrong number of parameters for logging_style");
								else
								{
									// setLoggingStyle changes the level at once, so the debug
									// message below appears only if the new level still lets debug
									// output through.
									boolean test=setLoggingStyle(split[1]);
									if (!test)
									{
										return fatalErrorExit("Unknown logging option/problem while parsing logging_style options");
									}
									else
									{
										logger.debug("Logging style changed.");
									}
								}
							}
							else if (command.equals(KEY_GO_LOGGING_OUTPUT))
							{
								// LOGGING_OUTPUT takes one or two values, so only a lower bound is
								// checked here. setLoggingOutput checks the exact count for each
								// output kind.
								if (split.length<2)
									return fatalErrorExit("Wrong number of parameters for logging_output");
								else
								{
									boolean test=setLoggingOutput(split);
									if (!test)
									{
										return fatalErrorExit("Unknown logging option/problem while parsing logging_output options");
									}
									else
									{
										logger.debug("Logging output changed.");
									}
								}
							}
							else if (command.equals(KEY_GO_MERGE_PREDICTION))
							{
								if (split.length!=2)
									return fatalErrorExit("Wrong number of parameters for merge_prediction_output");
								else
								{
									// Each MERGE_PREDICTION_OUTPUT line adds one input list and
									// one output file, so repeated lines accumulate.
									workflow.setMergeResults(true);
									
									//Create file list
									List<String> inputMergeFiles=new ArrayList<String>();
									// The value is split on spaces and quoted paths are rejoined.
									// Every token but the last is an input, and the last is the
									// output. For example, a.txt "my dir/b.txt" m.txt gives the
									// inputs a.txt and "my dir/b.txt", with the quotes kept, and
									// the output m.txt.
									String[] split2=split[1].split(" ");
									split2=recoverSpaceDirectories(split2);
									
									for (int i=0;i<split2.length-1;i++)
									{
										inputMergeFiles.add(split2[i]);
									}
									workflow.addInputMergeFiles(inputMergeFiles);
									workflow.addOutputMergeFile(split2[split2.length-1]);
									
									logger.debug("Mergefile defined");
								}
							}
							else if (command.equals(KEY_GO_OPTIMIZER))
							{
								// OPTIMIZER has no field-count check. A missing value or fewer
								// than three numbers throws IndexOutOfBoundsException, and
								// non-numbers throw NumberFormatException, and both end in the
								// catch blocks at the bottom.
								workflow.setOptimizer(true);
								String[] split2=split[1].split(" ");
								workflow.setOptimizer_steps(Integer.parseInt(split2[0]), 
										Integer.parseInt(split2[1]), 
										Integer.parseInt(split2[2]));
								
								logger.debug("Optimization workflow selected");
							}
							else
							{
								// Any other key, including the action keys, is rejected inside the
								// general block.
								return fatalErrorExit("Illegal command inside the GENERAL_OPTIONS top-level bloc :\n--> "+line);
							}
						}
						else if (load==LOAD_OPTIONS.LOAD_ACTION)
						{
							//Options that can be loaded inside an action-bloc
							if (command.equals(KEY_AC_NAME))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION / option = NAME");
								else
								{
									action.setName(split[1]);
								}
							}
							else if (command.equals(KEY_AC_CLASSIFICATION_NAME))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = CLASSIFICATION_NAME");
								else
								{
									action.setClassification_name(split[1]);
								}
							}
							else if (command.equals(KEY_AC_CLASSIFIER_TYPE))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = CLASSIFIER_TYPE");
								else
								{
									// Values with a fixed set of choices are checked by the
									// action's setters, which return false for unknown text.
									boolean test=action.setClassifier_type(split[1]);
									if (!test)
										return fatalErrorExit("Impossible to parse classifier_type : "+split[1]);
								}
							}
							else if (command.equals(KEY_AC_CLASSIFIER_OPTIONS))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = CLASSIFIER_OPTIONS");
								else
								{
									// The options are split on single spaces, mirroring how the
									// writer joins them.
									action.setClassifier_options(split[1].split(" "));
								}
							}
							else if (command.equals(KEY_AC_CLASSIFICATION_FEATURE))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = CLASSIFICATION_FEATURE");
								else
								{
									// A feature string that cannot be parsed yields null and stops
									// parsing.
									ClassificationFeature cf=ClassificationFeatureUtils.parseFeatureFromString(split[1]);
									if (cf==null)
										return fatalErrorExit("Impossible to parse classification feature : "+split[1]);
									else
									{
										action.addClassificationFeature(cf);
										// A feature may carry a conversion. The action's
										// conversion list receives each distinct conversion once,
										// tested with contains, even when several features share
										// it.
										Conversion conversion=cf.getConversion();
										if (conversion!=null)
										{
											if (!action.getConversionList().contains(conversion))
												action.addConversion(conversion);
										}
									}
								}
							}
							else if (command.equals(KEY_AC_POSITIVE_TRAINING_FILE))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = POSITIVE_TRAINING_FILE");
								else
								{
									action.setPositive_training_file(split[1]);
								}
							}
							else if (command.equals(KEY_AC_NEGATIVE_TRAINING_FILE))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = NEGATIVE_TRAINING_FILE");
								else
								{
									action.setNegative_training_file(split[1]);
								}
							}
							else if (command.equals(KEY_AC_POSITIVE_TRAINING_FILE_SS))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = POSITIVE_TRAINING_FILE_SECSTRUCT");
								else
								{
									action.setPositive_training_file_secstruct(split[1]);
								}
							}
							else if (command.equals(KEY_AC_NEGATIVE_TRAINING_FILE_SS))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = NEGATIVE_TRAINING_FILE_SECSTRUCT");
								else
								{
									action.setNegative_training_file_secstruct(split[1]);
								}
							}
							else if (command.equals(KEY_AC_OUTPUT))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = OUTPUT_DIRECTORY");
								else
								{
									action.setOutputdirectory(split[1]);
								}
							}
							else if (command.equals(KEY_AC_FUNCSITE_POSITION))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = SPLICESITE_POSITION");
								else
									action.setTraining_functional_site_position(Integer.parseInt(split[1]));
							}
							else if (command.equals(KEY_AC_COMMAND))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = COMMAND");
								else
								{
									boolean test=action.setCommand(split[1]);
									if (!test)
										return fatalErrorExit("Unknown parameter for option COMMAND : "+split[1]);
								}
							}
							else if (command.equals(KEY_AC_MODEL_FILE))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = MODEL_FILE");
								else
								{
									action.setModel_file(split[1]);
								}
							}
							else if (command.equals(KEY_AC_FEATURES_OUTPUT))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = FEATURES_OUTPUT_FILE");
								else
								{
									action.setFeatures_output_file(split[1]);
								}
							}
							else if (command.equals(KEY_AC_TEST_FILES))
							{
								if (split.length==1)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = TEST_FILES");
								else
								{
									String[] temp=new String[split.length-1];
									System.arraycopy(split, 1, temp, 0, split.length-1);
									temp=extractFileNames(temp);
									action.setTestfiles(temp);
								}
							}
							else if (command.equals(KEY_AC_OUTPUT_PREDICTION_FILES))
							{
								if (split.length==1)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = OUTPUT_PREDICTION_FILES");
								else
								{
									String[] temp=new String[split.length-1];
									System.arraycopy(split, 1, temp, 0, split.length-1);
									// Prediction output names are stored exactly as given, with no
									// wildcard expansion.
									action.setPredictionOutputFiles(temp);
								}
							}
							else if (command.equals(KEY_AC_FILE_TYPE))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = FILE_TYPE");
								else
								{
									boolean test=action.setTestfiles_filetype(split[1]);
									if (!test)
										return fatalErrorExit("Unknown parameter for option FILE_TYPE : "+split[1]);
								}
							}
							else if (command.equals(KEY_AC_STRAND))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option= STRAND");
								else
								{
									boolean test=action.setStrand(split[1]);
									if (!test)
										return fatalErrorExit("Unknown parameter for option STRAND : "+split[1]);
								}
							}
							else if (command.equals(KEY_AC_CROSSVALIDATION))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = CROSSVALIDATION");
								else
								{
									action.setCrossvalidation_fold(Integer.parseInt(split[1]));
								}
							}
							else if (command.equals(KEY_AC_COMPLEX_CROSSVALIDATION))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = COMPLEXITY_CROSSVALIDATION");
								else
								{
									// The value is compared case-insensitively, so true, True and
									// TRUE all enable the option.
									if (split[1].toUpperCase().equals("TRUE"))
									{
										action.setComplexityCrossvalidation(true);
									}
									else if (split[1].toUpperCase().equals("FALSE"))
									{
										action.setComplexityCrossvalidation(false);
									}
									else
									{
										return fatalErrorExit("Unknown parameter for option COMPLEXITY_CROSSVALIDATION (true/false) : "+split[1]);
									}
								}
							}
							else if (command.equals(KEY_AC_MAX_CROSSVALIDATION))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = MAXIMUM_CROSSVALIDATION");
								else
								{
									action.setMaximum_crossvalidation(Integer.parseInt(split[1]));
								}
							}
							else if (command.equals(KEY_AC_POSITIVE_TRAINING_AMOUNT))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = POSITIVE_TRAINING_AMOUNT");
								else
								{
									action.setPositive_training_amount(Integer.parseInt(split[1]));
								}
							}
							else if (command.equals(KEY_AC_NEGATIVE_TRAINING_AMOUNT))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = NEGATIVE_TRAINING_AMOUNT");
								else
								{
									action.setNegative_training_amount(Integer.parseInt(split[1]));
								}
							}
							else if (command.equals(KEY_AC_CLASSIFICATION_PATTERN))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = CLASSIFICATION_PATTERN");
								else
								{
									// The pattern is stored in upper case.
									action.setPattern(split[1].toUpperCase());
								}
							}
							else if (command.equals(KEY_AC_CLASSIFICATION_PATTERN_LOC))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = CLASSIFICATION_PATTERN_LOCATION");
								else
								{
									// Only the first space-separated token is used, and anything
									// after it is ignored.
									String[] split2=split[1].split(" ");
									action.setPattern_classification_location(Integer.parseInt(split2[0]));
								}
							}
							else if (command.equals(KEY_AC_CLASSIFICATION_PATTERN_OUT))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = CLASSIFICATION_PATTERN_OUTPUT");
								else
								{
									// Two space-separated integers are expected, the forward value
									// first and then the reverse value. A single token throws
									// IndexOutOfBoundsException.
									String[] split2=split[1].split(" ");
									action.setPattern_classification_output_f(Integer.parseInt(split2[0]));
									action.setPattern_classification_output_r(Integer.parseInt(split2[1]));
								}
							}
							else if (command.equals(KEY_AC_FEATURE_SELECTION_TYPE))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = FEATURE_SELECTION_TYPE");
								else
								{
									// Feature-selection settings are stored on the object returned
									// by the action's getFeatureSelection, and its setters check
									// the text.
									boolean test=action.getFeatureSelection().setFeature_selection_type(split[1]);
									if (!test)
									{
										return fatalErrorExit("Unknown parameter for option FEATURE_SELECTION_TYPE : "+split[1]);
									}
								}
							}
							else if (command.equals(KEY_AC_FEATURE_SELECTION_PURPOSE))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = FEATURE_SELECTION_PURPOSE");
								else
								{
									boolean test=action.getFeatureSelection().setFeature_selection_purpose(split[1]);
									if (!test)
									{
										return fatalErrorExit("Unknown parameter for option FEATURE_SELECTION_PURPOSE : "+split[1]);
									}
								}
							}
							else if (command.equals(KEY_AC_FEATURE_SELECTION_INPUT))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = FEATURE_SELECTION_INPUT_FILE");
								else
								{
									action.getFeatureSelection().setFeature_selection_input_file(split[1]);
								}
							}
							else if (command.equals(KEY_AC_FEATURE_SELECTION_OUTPUT))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = FEATURE_SELECTION_OUTPUT_FILE");
								else
								{
									action.getFeatureSelection().setFeature_selection_output_file(split[1]);
								}
							}
							else if (command.equals(KEY_AC_FEATURE_SELECTION_MAX))
							{
								if (split.length!=2)
									return fatalErrorExit("Incorrect number of parameters for ACTION /option = FEATURE_SELECTION_MAX_FEATURES");
								else
								{
									action.getFeatureSelection().setMaxNumFeatures(Integer.parseInt(split[1]));
								}
							}
							else
							{
								return fatalErrorExit("Unrecognized option for action : "+split[0]);
							}
						}
						else
						{
							// A line that is not a block marker and lies outside any block lands
							// here. This includes a file whose first meaningful line is not a
							// block header.
							return fatalErrorExit("Illegal top-level indicator or indicator outside top-level block.\n--> "+line+"\n"+
													"\tPlease make sure that:\n"+
													"\t\ta)A configurationfile is supplied.\n"+
													"\t\tb)The configurationfile is properly constructed.");
						}
					}
				}
			}
			//Close reader and return
			reader.close();
			return workflow;
		}
		catch (NumberFormatException exc)
		{
			// A non-numeric value given to any numeric key lands here, whichever handler parsed
			// it.
			return fatalErrorExit("One of the options should be a number, but could not be converted from a string :\n"+exc);
		}
		catch (IndexOutOfBoundsException exc)
		{
			// Missing space-separated values, such as a one-number CLASSIFICATION_PATTERN_OUTPUT
			// or a short OPTIMIZER line, land here.
			return fatalErrorExit("One of the options contains too few arguments");
		}
		catch (Exception exc)
		{
			// Anything else, including a file that cannot be opened, is reported here and also
			// returns null.
			return fatalErrorExit("Generic Error while parsing parameter file:\n"+exc);
		}
	}
	
	/**
	 * Logs the message at error level followed by a fatal notice, or prints it to standard output
	 * when there is no logger. It always returns null, so handlers can write return
	 * fatalErrorExit(...). It does not stop the program itself; the caller decides what to do from
	 * the null result.
	 */
	public FunSiPWorkflow fatalErrorExit(String message)
	{
		if (logger!=null)
		{
			logger.error("Error occured while parsing the parameter file:");
			logger.error(message);
			logger.fatal("Unable to continue, ending program.");
		}
		else
		{
			System.out.println(message);
		}
		return null;
	}
	
	/**
	 * Rejoins quoted paths that contain whitespace and were split into several tokens.
	 */
	private String[] recoverSpaceDirectories(String[] tokens)
	{
		// Null input returns null.
		if (tokens==null)
		{
			return null;
		}
		else
		{
			List<String> result=new ArrayList<String>();
			// openAcc is true while inside a quoted name, and openedDir collects that name's
			// tokens rejoined with single spaces. For example, [a, "x, y", b] becomes [a, "x y",
			// b], with the quote characters kept.
			boolean openAcc=false;
			String openedDir="";
			
			for (int i=0;i<tokens.length;i++)
			{
				String token=tokens[i];
				if (openAcc==false)
				{
					if (!token.startsWith("\""))
						result.add(token);
					else
					{
						openAcc=true;
						openedDir+=token;
					}
				}
				else
				{
					// Inside a quote, tokens are appended until one ends with a quote character.
					// That token closes the name, which is then added as a single entry.
					if (!token.endsWith("\""))
					{
						openedDir+=(" "+token);
					}
					else
					{
						openAcc=false;
						openedDir+=(" "+token);
						String temp=openedDir;
						result.add(temp);
						openedDir="";
					}
				}
			}

			// Copies the list into an array of exactly the collected size.
			String[] ret=new String[result.size()];
			for (int i=0;i<result.size();i++)
				ret[i]=result.get(i);
			return ret;
		}
	}
	
	/**
	 * Sets the optional logging_output option parsed from a configurationfile,
	 * return true if successful, otherwise false
	 */
	private boolean setLoggingOutput(String[] logging_output)
	{
		// The array is the whole split line: index 0 is the key, index 1 the output kind, and
		// index 2 the log file for FILE. The kind is matched case-insensitively.
		String style=logging_output[1];
		style=style.toUpperCase();
		if (style.equals("CONSOLE"))
		{
			// CONSOLE takes no further value, so any extra field makes it fail.
			if (logging_output.length!=2)
				return false;
			else
			{
				ConsoleAppender appender=new ConsoleAppender(new SimpleLayout());
				// Existing appenders are removed before the new one is added, so from now on
				// output goes only to the chosen target.
				logger.removeAllAppenders();
				logger.addAppender(appender);
				return true;
			}
		}
		else if (style.equals("FILE"))
		{
			if (logging_output.length!=3)
				return false;
			else
			{
				FileAppender appender=null;
				try
				{
					// FileAppender opens the file immediately. If that fails, false is returned
					// before the current appenders are touched, so logging keeps its old targets.
					appender=new FileAppender(new SimpleLayout(),logging_output[2]);
				}
				catch (IOException exc)
				{
					return false;
				}
				logger.removeAllAppenders();
				logger.addAppender(appender);
				return true;
			}
		}
		else
			return false;
	}
	
	/**
	 * Sets the optional logging_style option parsed from a configurationfile,
	 * return true if successful, otherwise false
	 */
	private boolean setLoggingStyle(String logging_style)
	{
		// The text is matched case-insensitively against five level names. Any other text leaves
		// the level unchanged and returns false.
		String logging_styl=logging_style;
		logging_styl=logging_styl.toUpperCase();
		if (logging_styl.equals("DEBUG"))
		{
			logger.setLevel(Level.DEBUG);
			return true;
		}
		else if (logging_styl.equals("INFO"))
		{
			logger.setLevel(Level.INFO);
			return true;
		}
		else if (logging_styl.equals("ERROR"))
		{
			logger.setLevel(Level.ERROR);
			return true;
		}
		else if (logging_styl.equals("FATAL"))
		{
			logger.setLevel(Level.FATAL);
			return true;
		}
		else if (logging_styl.equals("WARN"))
		{
			logger.setLevel(Level.WARN);
			return true;
		}
		else
			return false;
	}
	
	/**
	 * A method that gives back a string[] from a string with files and file-joker(*). If only
	 * filenames are given, then they are returned unmodified. However, if a * is present, then the directory will be
	 * browsed and files with matching extension will be returned. <br>
	 * This method only works at the top-level of the directory.
	 */
	private String[] extractFileNames(String[] args)
	{
		String[] res=null;
		List<File> files=new ArrayList<File>();
		for (int i=0;i<args.length;i++)
		{
			String temp=args[i];
			File file=new File(temp);
			String name=file.getName();
			if (!name.startsWith("*"))
			{
				files.add(file);
			}
			else
			{
				// The extension runs from the last dot to the end, so *.tar.gz matches every name
				// ending in .gz.
				String extension=name.substring(name.lastIndexOf(".") , name.length());
				File dir=file.getParentFile();
				// A wildcard with no directory part, such as "*.fa", lists the working directory.
				// A directory that cannot be listed makes listFiles return null, and the failure
				// ends in the parser's generic handler.
				if (dir==null)
					dir=new File(".");
				// listFiles returns entries in no guaranteed order, so the expanded names may come
				// out in any order.
				File[] tempfiles=dir.listFiles();
				for (int j=0;j<tempfiles.length;j++)
				{
					if (tempfiles[j].getName().endsWith(extension))
						files.add(tempfiles[j]);
				}
			}
		}
		res=new String[files.size()];
		for (int i=0;i<files.size();i++)
		{
			// getPath keeps the directory prefix, so a match found through the implicit working
			// directory comes back as . plus the platform separator plus the name.
			res[i]=files.get(i).getPath();
		}
		return res;
	}
	
	

}

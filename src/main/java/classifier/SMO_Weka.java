/*
 * Wraps a Weka SMO support vector machine for two-class data whose class attribute sits at index 0
 * with values -1 and 1. Feature rows are appended as sparse ARFF lines by
 * writeTemporaryFeatureData, and mergeFeatureFiles joins the positive and negative files,
 * positives first. buildClassifier trains on that merged file, saves the model as a zipped
 * serialized object, fits sigmoid parameters A and B to the training distances and stores them in
 * a ".extra" text file. loadClassifier restores the model and both parameters. The fields smo,
 * instances and sigmoid_A/B are shared state: training or loading must run before
 * classify_single_instance_fast and the output methods turn distances into scores.
 */
package classifier;

import base.ClassificationAction;

import classifier.wekaSVM.SMO;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import main.FunSiPJar;

import org.apache.log4j.Logger;

import util.featureSelection.AbstractAttributeEvaluation;
import util.featureSelection.ValPosCombination;
import util.results.CrossValidationResult;
import util.results.SigmoidFunction;

import weka.attributeSelection.AttributeEvaluator;
import weka.classifiers.Evaluation;
import weka.core.DenseInstance;
import weka.core.Instance;
import weka.core.Instances;

/**
 * 
 * Our Classifier Wrapper class for Weka's SMO class It contains therefore
 * our related code to the specific Weka SVMs and all methods necessary to work
 * with SVM
 * 
 *
 */
public class SMO_Weka implements Classifier {

	private Logger logger = null;
	private ClassificationAction ca = null;
	/**
	 * Its complexity value is passed to SMO as the "-C" option for both training and
	 * cross-validation.
	 */
	private SVMOptions svm_options = new SVMOptions();
	/**
	 * sigmoid_A and sigmoid_B turn an SVM distance d into 1/(1+exp(A*d+B)) in every output method;
	 * both stay 0.0, giving 0.5, until trained, loaded or set.
	 */
	private double sigmoid_A = 0.0;
	private double sigmoid_B = 0.0;
	/**
	 * When null, the model path is built from the action's output directory plus its model file
	 * name.
	 */
	private String modelFile = null;
	/**
	 * The US locale keeps '.' as the decimal separator whatever the default locale, and at most
	 * six fraction digits are printed.
	 */
	private NumberFormat format = null;
	private SMO smo = null;
	/**
	 * Dataset header that test instances are attached to; its attribute count must be one more
	 * than the feature vector length.
	 */
	private Instances instances = null;

	public SMO_Weka( Logger logger, ClassificationAction ca ) {
		this.logger = logger;
		this.ca = ca;
		smo = new SMO();
		smo.turnChecksOff();
		format = NumberFormat.getInstance( Locale.US );
		format.setMaximumFractionDigits( 6 );
	}

	@Override
	public String getFileExtension() {
		return ".arff";
	}

	@Override
	public CrossValidationResult crossValidate( int folds, int maxTps, int maxTns ) {
		CrossValidationResult cvr = null;
		String arff_training_data = ca.getOutputdirectory() + ca.getFeatures_output_file();
		File training_data = new File( arff_training_data );
		if ( !training_data.exists() ) {

			return null;
		}
		try {
			FileReader fileReader = new FileReader( training_data );

			Instances dataInstances = new Instances( fileReader );
			// The class attribute is the first column, as written by createArffHeader.
			dataInstances.setClassIndex( 0 );

			String[] options = this.prepareCrossvalidationCommand( folds, null, null );
			smo.setOptions( options );

			fileReader.close();
			Evaluation eval = new Evaluation( dataInstances );
			// The fixed seed makes the fold split the same on every run.
			eval.crossValidateModel( smo, dataInstances, folds, new Random( 1 ) );
			cvr = new CrossValidationResult();

			// Index 1 of the class attribute {-1,1} is the label "1", so all counts treat "1" as
			// the positive class.
			cvr.setFalseNegatives( (int) eval.numFalseNegatives( 1 ) );
			cvr.setFalsePositives( (int) eval.numFalsePositives( 1 ) );
			cvr.setTrueNegatives( (int) eval.numTrueNegatives( 1 ) );
			cvr.setTruePositives( (int) eval.numTruePositives( 1 ) );

			// Totals are derived from the confusion counts, e.g. 90 true negatives and 10 false
			// positives give 100 negatives.
			cvr.setTotalNegatives( cvr.getTrueNegatives() + cvr.getFalsePositives() );
			cvr.setTotalPositives( cvr.getTruePositives() + cvr.getFalseNegatives() );

			cvr.computeDeductedData();

			cvr.setAuc( eval.areaUnderROC( 1 ) );

		} catch ( Exception e ) {
			this.logger.error( e );
		}

		return cvr;
	}

	public String[] prepareCrossvalidationCommand( int folds, String featureInputFile, String outFile ) {
		// E.g. 5 folds gives {"-C", <complexity>, "-V", "5"}; the file arguments do not enter the
		// options.
		String[] cmd = new String[]{ "-C", this.svm_options.complexity + "", "-V", folds + "" };
		return cmd;
	}

	public String[] prepareTrainingCommand( String inputFeatureFile, String outFile ) {
		String[] cmd = new String[]{ "-C", this.svm_options.complexity + "" };
		return cmd;
	}

	@Override
	public boolean buildClassifier() {
		String arff_training_data = ca.getOutputdirectory() + ca.getFeatures_output_file();
		String output_svm = ca.getOutputdirectory() + ca.getModel_file();

		try {

			String[] options = this.prepareTrainingCommand( arff_training_data, output_svm );

			smo.setOptions( options );

			// create Instances from arff files
			FileReader fileReader = new FileReader( new File( arff_training_data ) );
			Instances dataInstances = new Instances( fileReader );
			dataInstances.setClassIndex( 0 );
			// Kept as the header for later single-instance classification.
			this.instances = dataInstances;

			smo.buildClassifier( this.instances );
			saveModel( smo, output_svm );

			this.calculateSigmoids();
			this.writeExtraModelFile();
			fileReader.close();
		} catch ( Exception e ) {
			this.logger.error( e );
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Saving a model to a file
	 * 
	 * @param smo
	 * @param file
	 * @throws Exception
	 */
	public void saveModel( SMO smo, String file ) throws Exception {

		// The zip holds a single entry named after the path; closing the object stream also closes
		// the zip and file streams beneath it.
		ZipOutputStream zos = new ZipOutputStream( new BufferedOutputStream( new FileOutputStream( file ) ) );
		ZipEntry entry = new ZipEntry( file );
		zos.putNextEntry( entry );

		ObjectOutputStream out = new ObjectOutputStream( zos );
		out.writeObject( smo );
		out.close();

	}

	/**
	 * Loading an existing ZIP compressed model, either from the jar or from
	 * the file system
	 * 
	 * @param file
	 * @return SMO classifier instance
	 * @throws Exception
	 */
	public SMO loadModel( String file ) throws Exception {

		String loc = file;

		// A classpath resource is tried first so a model packed in the jar wins; names not
		// starting with "/" resolve relative to this class's package.
		InputStream is = this.getClass().getResourceAsStream( loc );

		BufferedInputStream bis = null;
		if ( is != null ) {
			// Read from jar
			bis = new BufferedInputStream( is );
		} else {
			// Read from location
			bis = new BufferedInputStream( new FileInputStream( loc ) );
		}

		ZipInputStream zin2 = new ZipInputStream( bis );

		// Only the first entry is read, whatever its name, matching the single entry saveModel
		// writes.
		zin2.getNextEntry();

		ObjectInputStream in = new ObjectInputStream( zin2 );

		SMO loadedSmo = (SMO) in.readObject();
		in.close();
		return loadedSmo;
	}

	private void writeExtraModelFile() {

		// sigmoid parameters of the model
		try {
			// Writes "SIGMOID_A<tab>value" then "SIGMOID_B<tab>value"; loadClassifier depends on
			// exactly this line order and takes the text after the tab. Write errors are only
			// logged.
			String extrafile = ca.getOutputdirectory() + ca.getModel_file() + ".extra";
			BufferedWriter bw = new BufferedWriter( new FileWriter( new File( extrafile ) ) );
			bw.write( "SIGMOID_A" + "\t" + sigmoid_A + '\n' );
			bw.write( "SIGMOID_B" + "\t" + sigmoid_B + '\n' );
			bw.close();
		} catch ( Exception e ) {
			this.logger.error( e );
		}
	}

	private void calculateSigmoids() {

		// Get number of data instances

		int[] pos_neg = this.getPosNegExamplesInFile( new File( ca.getOutputdirectory() + ca.getFeatures_output_file() ) );

		// Sigmoid training
		double[] values = smo.getDistances();

		// Targets assume the training rows are ordered positives first, as mergeFeatureFiles
		// writes them; e.g. 3 positives and 2 negatives give {1,1,1,-1,-1}.
		double[] tar = new double[pos_neg[0] + pos_neg[1]];
		for ( int i = 0; i < pos_neg[0]; i++ ) {
			tar[i] = 1;
		}
		for ( int i = 0; i < pos_neg[1]; i++ ) {
			tar[pos_neg[0] + i] = -1;
		}
		Double[] AB = new Double[2];
		SigmoidFunction sf = new SigmoidFunction();
		// The negative count is passed before the positive count; the fitted values come back in
		// AB[0] and AB[1].
		sf.trainSigmoid( values, tar, pos_neg[1], pos_neg[0], AB );
		this.sigmoid_A = AB[0];
		this.sigmoid_B = AB[1];
	}

	@Override
	public File mergeFeatureFiles( File fileFeatPos, File fileFeatNeg ) {
		try {

			String featureFile = ca.getOutputdirectory() + ca.getFeatures_output_file();
			File fileFeatures = new File( featureFile );
			BufferedWriter bwPos = new BufferedWriter( new FileWriter( fileFeatures ) );
			BufferedReader brPos = new BufferedReader( new FileReader( fileFeatPos ) );
			BufferedReader brNeg = new BufferedReader( new FileReader( fileFeatNeg ) );

			String line = brPos.readLine();
			while ( line != null ) {
				bwPos.write( line + "\n" );
				line = brPos.readLine();
			}

			line = brNeg.readLine();
			while ( line != null ) {
				if ( !line.startsWith( "@" ) ) {
					bwPos.write( line + "\n" );
				}
				line = brNeg.readLine();
			}
			bwPos.flush();

			brPos.close();
			brNeg.close();
			bwPos.close();
			fileFeatPos.delete();
			fileFeatNeg.delete();
			return fileFeatures;
		} catch ( Exception e ) {
			this.logger.error( e );
			return null;
		}
	}

	@Override
	public File writeTemporaryFeatureData( String featureFileName, boolean forwardStrand, List<List<Double>> listFeatures, DATA_TYPE data_type ) {
		try {
			// the file name is prefixed by the strand
			String featureFileTemp = null;
			if ( forwardStrand ) {
				featureFileTemp = this.ca.getOutputdirectory() + "forward_" + featureFileName;
			} else {
				featureFileTemp = this.ca.getOutputdirectory() + "reverse_" + featureFileName;
			}

			if ( !featureFileTemp.endsWith( ".arff" ) ) {
				featureFileTemp += ".arff";
			}

			List<Double> arffDataList = new ArrayList<Double>();

			for ( int i = 0; i < listFeatures.size(); i++ ) {
				List<Double> list = listFeatures.get( i );
				arffDataList.addAll( list );
			}

			// Map to arff data
			File output = new File( featureFileTemp );
			this.writeArffData( output, arffDataList, data_type );

			return output;

		} catch ( Exception e ) {
			this.logger.error( e );
			return null;
		}
	}

	/**
	 * Declares the class first and then one numeric attribute per value, e.g. 3 values give
	 * attribute_1 to attribute_3, matching sparse indices 1..n in the data lines.
	 */
	private void createArffHeader( BufferedWriter bw, List<Double> arffData ) throws IOException {
		bw.write( "@relation arff_data" + '\n' );

		// class attribute
		String classAttribute = "@attribute class_attribute_1 {-1,1}";
		bw.write( classAttribute + '\n' );

		// features
		for ( int i = 0; i < arffData.size(); i++ ) {
			String attribute = "@attribute attribute_" + ( i + 1 ) + " numeric";
			bw.write( attribute + '\n' );
		}

		bw.write( "@data" + '\n' );
	}

	private void createArffHeader( List<Integer> usedAttributeIndexes, BufferedWriter bw ) throws IOException {
		bw.write( "@relation arff_data" + '\n' );

		// class attribute
		String classAttribute = "@attribute class_attribute_1 {-1,1}";
		bw.write( classAttribute + '\n' );

		// features
		for ( int i = 1; i < usedAttributeIndexes.size(); i++ ) {
			String attribute = "@attribute attribute_" + ( i ) + " numeric";
			bw.write( attribute + '\n' );
		}

		bw.write( "@data " + '\n' );
	}

	/**
	 * Appends one sparse line to the file, first writing a header sized from this row if the file
	 * is new or empty. Every later row appended to the same file must therefore have the same
	 * length.
	 */
	private void writeArffData( File output, List<Double> arffData, DATA_TYPE data_type ) throws IOException {

		boolean createArffHeader = false;
		if ( output.exists() ) {
			BufferedReader br = new BufferedReader( new FileReader( output ) );
			String line = br.readLine();
			if ( line == null ) {
				createArffHeader = true;
			}
			br.close();

		} else {
			createArffHeader = true;
		}

		BufferedWriter bw = new BufferedWriter( new FileWriter( output, true ) );

		// header only for new or empty files
		if ( createArffHeader ) {
			this.createArffHeader( bw, arffData );
		}

		StringBuffer sb = new StringBuffer();
		sb.append( "{" );
		// Sparse index 0 holds the class: "1", "-1", or "?" for unlabelled rows.
		switch ( data_type ) {
		case POSITIVE_DATA:
			sb.append( "0 1" );
			break;
		case NEGATIVE_DATA:
			sb.append( "0 -1" );
			break;
		case UNCLASSIFIED_DATA:
			sb.append( "0 ?" );
			break;
		}

		// features (sparse, zero values are skipped)
		for ( int i = 0; i < arffData.size(); i++ ) {
			Double d = arffData.get( i );
			int index = i + 1;
			if ( d != 0.0 ) {
				sb.append( "," ).append( index ).append( " " ).append( d );
			}

		}
		sb.append( "}\n" );

		String lineToWrite = new String( sb );
		bw.write( lineToWrite );
		bw.flush();
		bw.close();
	}

	@Override
	public File writeTemporaryFeatureData( String featureFileName, List<List<Double>> listFeatures, DATA_TYPE data_type ) {
		try {
			String featureFileTemp = this.ca.getOutputdirectory() + featureFileName;

			if ( !featureFileTemp.endsWith( ".arff" ) ) {
				featureFileTemp += ".arff";
			}

			// Create file
			File output = new File( featureFileTemp );

			/**
			 * Step 1: Prepare feature data
			 */
			List<Double> arffDataList = new ArrayList<Double>();

			for ( int i = 0; i < listFeatures.size(); i++ ) {
				List<Double> list = listFeatures.get( i );
				arffDataList.addAll( list );
			}

			/**
			 * Step 2: Write feature data to file
			 */
			this.writeArffData( output, arffDataList, data_type );

			return output;

		} catch ( Exception e ) {
			this.logger.error( e );
			return null;
		}
	}

	/**
	 * Generate a sparse ARFF line containing the class value and all non-zero
	 * feature values
	 */
	public String generateFeatureString( List<Double> features, DATA_TYPE data_type ) {

		StringBuffer sb = new StringBuffer();
		sb.append( "{" );
		switch ( data_type ) {
		case POSITIVE_DATA:
			sb.append( "0 1" );
			break;
		case NEGATIVE_DATA:
			sb.append( "0 -1" );
			break;
		case UNCLASSIFIED_DATA:
			sb.append( "0 ?" );
			break;
		}

		// features (sparse, zero values are skipped)
		for ( int i = 0; i < features.size(); i++ ) {
			Double d = features.get( i );
			int index = i + 1;
			if ( d != 0.0 ) {
				sb.append( "," ).append( index ).append( " " ).append( d );
			}

		}
		sb.append( "}" );

		String lineToWrite = new String( sb );
		return lineToWrite;

	}

	@Override
	public boolean loadClassifier() {
		try {
			String modelExtraFile = null;

			if ( this.modelFile == null ) {
				modelExtraFile = ca.getOutputdirectory() + ca.getModel_file() + ".extra";
			} else {
				modelExtraFile = this.modelFile + ".extra";
			}
			if ( FunSiPJar.RUN_FROM_JAR && this.modelFile != null ) {
				// Inside the jar a leading "." is dropped, so "./models/m" becomes "/models/m",
				// which getResourceAsStream resolves from the classpath root.
				if ( this.modelFile.startsWith( "./" ) || this.modelFile.startsWith( ".\\" ) ) {
					this.modelFile = this.modelFile.substring( 1, this.modelFile.length() );
					modelExtraFile = this.modelFile + ".extra";
				}
			}
			this.smo = this.loadModel( this.modelFile != null ? this.modelFile : ca.getOutputdirectory() + ca.getModel_file() );
			this.instances = smo.getTrainingInstances();

			InputStream resourceAsStream = this.getClass().getResourceAsStream( modelExtraFile );
			InputStreamReader isr = null;
			if ( resourceAsStream != null ) {
				// Read from jar
				isr = new InputStreamReader( resourceAsStream );
			} else {
				// Read from location
				isr = new FileReader( new File( modelExtraFile ) );
			}
			BufferedReader br = new BufferedReader( isr );

			String line = br.readLine();

			String[] split = line.split( "\t" );
			this.sigmoid_A = Double.parseDouble( split[1] );

			line = br.readLine();
			split = line.split( "\t" );
			this.sigmoid_B = Double.parseDouble( split[1] );

			br.close();
			return true;
		} catch ( Exception e ) {
			this.logger.error( e );
			return false;
		}
	}

	@Override
	public boolean loadClassifier( String svmFile ) {
		// The path stays stored, so later argument-less loads and classifications use it too.
		this.modelFile = svmFile;
		return this.loadClassifier();
	}

	@Override
	public void classify( String testFile, String predictionFile ) {
	}

	@Override
	public String classify_single_instance( String feature_line ) {
		try {
			String output_file = null;
			if ( this.modelFile == null ) {
				output_file = ca.getOutputdirectory() + ca.getModel_file();
			} else {
				output_file = this.modelFile;
			}

			output_file.charAt( 0 );
			return null;
		} catch ( Exception e ) {
			this.logger.error( e );
			return null;
		}

	}

	@Override
	public Double classify_single_instance_fast( double[] features ) {

		Double val = null;
		try {
			// feature test data does not match training model
			if ( features.length != this.instances.numAttributes() - 1 ) {
				this.logger.error( "Incompatible number of attributes!!" );
				this.logger.error( "Features length (test sequence)        : " +
						features.length );
				this.logger.error( "Instances length (classification model): " +
						this.instances.numAttributes() );

				// load training data again
				try {
					FileReader fr = new FileReader( this.ca.getOutputdirectory() + this.ca.getFeatures_output_file() );
					this.instances = new Instances( fr );
					this.instances.setClassIndex( 0 );
				} catch ( Exception e ) {
					return null;
				}

				// the class attribute comes before the features
				if ( features.length != this.instances.numAttributes() - 1 ) {
					this.logger.error( "Replacement did not succeed : " + features.length + " " +
							this.instances.numAttributes() );
					return null;
				}
			}

			double[] newFeats = new double[features.length + 1];
			// Shifting by one leaves slot 0 for the class, so features land on attribute indices
			// 1..n as in the header; e.g. 4 features give [?, f1, f2, f3, f4] once slot 0 is
			// marked missing.
			System.arraycopy( features, 0, newFeats, 1, features.length );

			Instance i = new DenseInstance( 1.0, newFeats );
			i.setDataset( this.instances );
			i.setMissing( 0 );
			double[] vals = smo.distributionForInstance2( i );

			val = vals[0];

			return val;
		} catch ( Exception e ) {
			e.printStackTrace();
			this.logger.error( e );
			return val;
		}
	}

	@Override
	public String to_splice_machine_output( String classificationResult, int i, int increase_reverse , String model_name) {
		if ( classificationResult != null ) {
			
			if(classificationResult.indexOf( "\t" )==-1) {
				return null;
			}
			String[] split = classificationResult.split( "\t" );
			
			// Get the distance of the test instance (split[1]) to the
			// hyperplane
			double distance = Double.parseDouble( split[1] );

			double prob = 1 / ( 1 + Math.exp( this.sigmoid_A * distance + this.sigmoid_B ) );
			
			int splice_final = i + increase_reverse;    
			String res = splice_final + " " + model_name + " " + prob;
			return res;
		}
		return null;
	}

	public String to_splice_machine_output( Double distance, int i , int increase_reverse, String model_name) {
		if ( distance != null ) {
			Double prob = 1 / ( 1 + Math.exp( this.sigmoid_A * distance + this.sigmoid_B ) );
			// A cubic rescales the probability: 0 maps to -2, 0.5 to about 0.294 and 1 to 2.0. The
			// curve peaks near 2.016 at about 0.964, so the cap below keeps the score at most 2.0.
			prob = -7.369 * prob*prob*prob + 9.877 * prob*prob + 1.492 * prob - 2;
			
			if(prob > 2.0) {
				prob = 2.0;
			}
			int splice_final = i + increase_reverse;
			String res = splice_final + " " + model_name + " " + this.format.format( prob );
			return res;
		}
		return null;
	}

	@Override
	public String to_genomeview_output( int i, Double distance, int bed_start, int bed_stop, String model_name ) {
		if ( distance != null && model_name != null ) {
			Double prob = 1 / ( 1 + Math.exp( this.sigmoid_A * distance + this.sigmoid_B ) );

			StringBuffer buf = new StringBuffer();
			buf.append( i + "\t" );
			buf.append( bed_start + "\t" );
			buf.append( bed_stop + "\t" );
			if ( model_name.endsWith( "_rev" ) ) {
				buf.append( "-1" + "\t" );
			} else {
				buf.append( "1" + "\t" );
			}
			buf.append( model_name + "\t" );
			buf.append( "FunSiP" + "\t" );
			buf.append( prob );

			return buf.toString();
		}
		return null;
	}

	/**
	 * Counts the positive and negative examples in the given ARFF file
	 * 
	 * @param inputfile
	 * @return [number of pos examples, number of neg examples]
	 */
	public int[] getPosNegExamplesInFile( File inputfile ) {
		try {
			FileReader fileReader = new FileReader( inputfile );

			Instances inputInstances = new Instances( fileReader );
			inputInstances.setClassIndex( 0 );

			int positive_examples = 0;
			int negative_examples = 0;

			for ( int i = 0; i < inputInstances.numInstances(); i++ ) {
				Instance in = inputInstances.instance( i );
				if ( in.classValue() == 1 ) {
					positive_examples++;
				} else {
					negative_examples++;
				}
			}

			fileReader.close();

			int[] ret = new int[]{ positive_examples, negative_examples };

			return ret;
		} catch ( Exception e ) {
			this.logger.error( e );
			e.printStackTrace();
		}
		return null;
	}

	public String getModelFile() {
		return this.modelFile;
	}

	/**
	 * Only stores the path; nothing is loaded until loadClassifier runs.
	 */
	public void setModelFile( String svmModelFile ) {
		this.modelFile = svmModelFile;
	}

	@Override
	public void setOptions( ClassifierOptions options ) {
		// Options of any other type are ignored and the current SVM options stay in place.
		if ( options instanceof SVMOptions ) {
			this.svm_options = (SVMOptions) options;
		}
	}

	@Override
	public ClassifierOptions getOptions() {
		return this.svm_options;
	}

	@Override
	public List<ValPosCombination> performAttributeEvaluation( boolean sort, AttributeEvaluator ev ) {

		if ( ev == null ) {
			return null;
		}

		AbstractAttributeEvaluation aae = new AbstractAttributeEvaluation( logger, this.getTrainingFileInstances(), ev );
		aae.buildEvaluator();

		if ( sort ) {
			return aae.returnSortedEvaluation();
		} else {
			return aae.returnUnsortedEvaluation();
		}
	}

	@Override
	public Instances getTrainingFileInstances() {

		Instances i = null;
		try {

			String arff_training_data = ca.getOutputdirectory() + ca.getFeatures_output_file();

			// create Instances from arff file
			FileReader fileReader = new FileReader( new File( arff_training_data ) );
			i = new Instances( fileReader );
			i.setClassIndex( 0 );
		} catch ( Exception e ) {
			this.logger.error( e );
			e.printStackTrace();
		}
		return i;
	}

	@Override
	public void applyAttributeFilter( List<Integer> attributeIndexes, int max_num_features, File outputFile ) {

		try {
			this.logger.debug( this.getClass().getName() + " : Applying attribute filter" );
			// create Instances from arff file
			FileReader fileReader = new FileReader( outputFile );
			Instances inputInstances = new Instances( fileReader );
			inputInstances.setClassIndex( 0 );
			fileReader.close();

			// create output file
			outputFile.delete();
			BufferedWriter bw = new BufferedWriter( new FileWriter( outputFile ) );

			this.createArffHeader( attributeIndexes, bw );

			for ( int i = 0; i < inputInstances.numInstances(); i++ ) {
				Instance inst = inputInstances.instance( i );

				// The array includes the class at position 0, so the list entries are full-row
				// column indices, and kept columns are renumbered 1, 2, … by position j.
				double[] features = inst.toDoubleArray();
				StringBuffer sb = new StringBuffer();
				sb.append( "{" );
				int clVal = -1;
				// Any class other than "1", including missing, is written as -1.
				if ( inst.classValue() == 1 ) {
					clVal = 1;
				}
				sb.append( "0 " + clVal );

				// add features
				for ( int j = 1; j < attributeIndexes.size(); j++ ) {
					int index = attributeIndexes.get( j );
					double val = features[index];

					if ( val != 0.0 ) {
						sb.append( "," ).append( j ).append( " " ).append( val );
					}
				}

				sb.append( "}\n" );

				String lineToWrite = new String( sb );
				bw.write( lineToWrite );

			}

			bw.close();

			fileReader = new FileReader( outputFile );
			this.instances = new Instances( fileReader );
			fileReader.close();

		} catch ( Exception e ) {
			this.logger.error( e );
			e.printStackTrace();
		}
	}

	@Override
	public double getSigmoid_A() {
		return sigmoid_A;
	}

	@Override
	public void setSigmoid_A( double sigmoid_A ) {
		this.sigmoid_A = sigmoid_A;
	}

	@Override
	public double getSigmoid_B() {
		return sigmoid_B;
	}

	@Override
	public void setSigmoid_B( double sigmoid_B ) {
		this.sigmoid_B = sigmoid_B;
	}

}

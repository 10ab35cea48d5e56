package classifier;

import base.ClassificationAction;

import classifier.libSVM.LibSVM;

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

import org.apache.log4j.Logger;

import util.featureSelection.AbstractAttributeEvaluation;
import util.featureSelection.ValPosCombination;
import util.results.CrossValidationResult;

import weka.attributeSelection.AttributeEvaluator;
import weka.classifiers.Evaluation;
import weka.core.DenseInstance;
import weka.core.Instance;
import weka.core.Instances;

/**
 * Implements LibSVM classifier using Weka functionality.
 */
public class LibSVM_Weka  implements Classifier {
	/** log4j log */
	private Logger logger = null;
	
	/** own information  - classificationAction*/
	private ClassificationAction ca = null;

	/** parser for SVM specific parameters */
	private SVMOptions svm_options = new SVMOptions();

	/** reference to LibSVM implementation */
	private LibSVM libsvm = null;
	
	/** modelFile whenever a classifier is loaded, the implementation
	 *  saves the model file which has been loaded */
	private String modelFile = null;
	
	
	/** for formatting output */
	private NumberFormat format = null;
	
	private Instances instances = null;
	
	public LibSVM_Weka(Logger logger, ClassificationAction ca) {
		this.logger = logger;
		this.ca = ca;
		libsvm = new LibSVM();
		libsvm.setCacheSize(500);
		format = NumberFormat.getInstance(Locale.US);
	    format.setMaximumFractionDigits(6);
	}
	
	
	/**
	 * Returns the file extension to be used for training data.. 
	 */
	public String getFileExtension() {
		return ".arff";
	}
	
	
	/* (non-Javadoc)
	 * @see classifier.Classifier#crossValidate(int, int, int)
	 */
	public CrossValidationResult crossValidate ( int n, int maxPosTrain, int maxNegTrain ) {
		CrossValidationResult result = null;
		
		String fileIn = ca.getOutputdirectory() + ca.getFeatures_output_file();
		File file = new File(fileIn);
		if (!file.exists() ) return null;
		
		try {
			FileReader reader = new FileReader(file);
			Instances instances = new Instances(reader);
			instances.setClassIndex( 0 );
			
			String [] options = prepareCrossvalidationCommand( n, null, null );
			libsvm.setOptions(options);
			
			
			reader.close();
			
			
			Evaluation eval = new Evaluation(instances);
			eval.crossValidateModel(libsvm, instances, n, new Random(1));
				
		

			result = new CrossValidationResult();
			result.setFalseNegatives( (int)(eval.numFalseNegatives(1))); 
			result.setFalsePositives( (int)(eval.numFalsePositives(1))); 
			result.setTrueNegatives( (int)(eval.numTrueNegatives(1))); 
			result.setTruePositives( (int)(eval.numTruePositives(1))); 
			
			result.setTotalNegatives ( result.getTrueNegatives() + result.getFalsePositives() );
			result.setTotalPositives ( result.getTruePositives() + result.getFalseNegatives() );
			result.computeDeductedData();
			
			result.setAuc( eval.areaUnderROC (1) );
		}
		catch (Exception exc){
			logger.error(exc);
		}
		
		return result;
	}
	
	

	/* (non-Javadoc)
	 * @see classifier.Classifier#prepareCrossvalidationCommand(int, java.lang.String, java.lang.String)
	 */
	public String [] prepareCrossvalidationCommand ( int fold, String fileIn, String fileOut ) {
		// the linear kernel that prepareTrainingCommand trains
		String [] options = new String[4];
		
		options[0] = "-K";
		options[1] = "0";
		options[2] = "-C";
		options[3] = ""+svm_options.complexity;
		return options;
	}
	
	
	/* (non-Javadoc)
	 * @see classifier.Classifier#prepareTrainingCommand(java.lang.String, java.lang.String)
	 */
	public String [] prepareTrainingCommand ( String fileIn, String fileOut ) {
		String [] options = new String[5];
			
		options[0] = "-K"; 
		options[1] = "0"; // kernel type 
		options[2] = "-C";
		options[3] = ""+svm_options.complexity;
		options[4] = "-B";
		return options;
	}
	
	
	
	

	/* (non-Javadoc)
	 * @see classifier.Classifier#buildClassifier()
	 */
	public boolean buildClassifier(){
		String fileIn = ca.getOutputdirectory() + ca.getFeatures_output_file();
		String fileOut = ca.getOutputdirectory() + ca.getModel_file();
		try {
			String [] options = prepareTrainingCommand(fileIn, fileOut);
			libsvm.setOptions(options);
			
			FileReader reader = new FileReader( new File(fileIn) );
			Instances instances = new Instances(reader);
			instances.setClassIndex( 0 );
			this.instances = instances;
			libsvm.buildClassifier(instances);
			saveModel(libsvm, fileOut);
			
			reader.close();
			
			return true;
		}
		catch (Exception exc) {
			logger.error(exc);
			exc.printStackTrace();
			return false;
		}
		
	}	
	
	
	
	/**
	 * Saves the given classifier to a fileOut file (ZIP Archive)
	 * @param libs the SVM classifier object
	 * @param fileOut  the filename for the zip archive.
	 * @throws Exception on error
	 */
	public void saveModel ( LibSVM libs, String fileOut) throws Exception {
		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(fileOut)));
		ZipEntry entry = new ZipEntry(fileOut);
		zos.putNextEntry(entry);
		
		ObjectOutputStream out = new ObjectOutputStream(zos);
		out.writeObject(libs);
		out.close();
	}
	
	
	
	/**
	 * Loads an existing SVM classifier from a ZIP Archive (fileIn)
	 * 
	 * @param fileIn the filename for which to read a classifier
	 * @return SVM classifier
	 * @throws Exception on error
	 */
	public LibSVM loadModel ( String fileIn ) throws Exception {
		String loc = fileIn;
		InputStream stream = this.getClass().getResourceAsStream(loc);
		
		BufferedInputStream buf = null;
		
		if ( stream != null ) {
			buf = new BufferedInputStream(stream);
		}
		else {
			buf = new BufferedInputStream( new FileInputStream ( loc ) );
		}
		
		ZipInputStream zis =
			new ZipInputStream(buf);
	
		/* Here is the actual classifier in the modelFile directory */
		zis.getNextEntry();
		
		ObjectInputStream in = new ObjectInputStream(zis);
  	    LibSVM local_libsvm = (LibSVM) in.readObject();
  	    in.close();		
		return local_libsvm;
	}
	
	

	/* (non-Javadoc)
	 * @see classifier.Classifier#mergeFeatureFiles(java.io.File, java.io.File)
	 */
	public File mergeFeatureFiles( File tempFilePositive, File tempFileNegative ) {
		try {
			String out = ca.getOutputdirectory() + ca.getFeatures_output_file();
			File file = new File(out);
			
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			BufferedReader posReader = new BufferedReader(new FileReader( tempFilePositive ));
			BufferedReader negReader = new BufferedReader(new FileReader( tempFileNegative ));
			
			String s = posReader.readLine();
			while ( s != null ) {
				writer.write(s+"\n");
				s = posReader.readLine();
			}
				
			s = negReader.readLine();
			
			while ( s!=null ) {
				if ( !s.startsWith("@") )
					writer.write(s+"\n");
				s = negReader.readLine();
			}
			
			writer.flush();
			
			posReader.close();
			negReader.close();
			
			writer.close();
			

			tempFilePositive.delete();
			tempFileNegative.delete();

			return file;
		}
		catch (Exception exc){
			logger.error(exc);
			return null;
		}
	}	
	
	
	/* (non-Javadoc)
	 * @see classifier.Classifier#writeTemporaryFeatureData(java.lang.String, boolean, java.util.List, classifier.Classifier.DATA_TYPE)
	 */
	public File writeTemporaryFeatureData( String tempFileName, boolean forward_strand, 
			                               List<List<Double>> data, DATA_TYPE dataType ){
		
		try {
			String name = null;
			
			if ( forward_strand ){
				name = ca.getOutputdirectory() + "forward_" + tempFileName;
			}
			else {
				name = ca.getOutputdirectory() + "reverse_" + tempFileName;
			}
			
			if ( !name.endsWith(".arff") ) name += ".arff";
			
			List<Double> featureList = new ArrayList<Double>();
			for (int j=0;j<data.size();j++){
				List<Double> temp = data.get(j);				
				featureList.addAll(temp);
			}
			
			File tempFile = new File(name);
			writeArffData( tempFile, featureList, dataType );
			
			return tempFile;
		}
		catch (Exception exc){
			logger.error(exc);
			return null;
		}
	}

	
	
	/**
	 * Creates an ARFF header file
	 * @param writer writer, which is used for writing to
	 * @param data data which is written to temporary file
	 * @throws IOException on error
	 */
	private void createArffHeader ( BufferedWriter writer, List<Double> data ) throws IOException {
		writer.write( "@relation arff_data\n" );
		writer.write( "@attribute class_attribute_1 {-1,1}\n");
		
		// create attributes
		for (int i=0;i<data.size();i++){
			writer.write("@attribute attribute_"+(i+1)+" numeric\n" );
		}
		
		writer.write("@data\n");		
	}
	
	private void createArffHeader( List<Integer> filter, BufferedWriter writer ) throws IOException {
		writer.write( "@relation arff_data\n" );
		writer.write( "@attribute class_attribute_1 {-1,1}\n");
		
		// create attributes
		for (int i=1;i<filter.size();i++){
			writer.write("@attribute attribute_"+(i)+" numeric\n" );
		}
		
		writer.write("@data \n");		
	}
	
	
	/**
	 * Appends one data item to a temporary ARFF file
	 * @param file file to append to
	 * @param data data to be appended to file
	 * @param dataType data type (positive, negative ...)
	 * @throws IOException on any error
	 */
	private void writeArffData ( File file, List<Double> data, DATA_TYPE dataType ) throws IOException {
		boolean writeHeader = false;
		
		if (file.exists()) {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String s = reader.readLine();
			if (s==null){
				writeHeader = true;
			}
			reader.close();
		}
		else {
			writeHeader = true;
		}
		
		BufferedWriter writer = new BufferedWriter(new FileWriter(file,true));
		
		if (writeHeader) {
			createArffHeader(writer,data);
		} 
		
		StringBuffer buffer = new StringBuffer();
		buffer.append( "{" );
		
		// write class
		switch ( dataType ) {
			case POSITIVE_DATA:
				buffer.append("0 1");
				break;
			case NEGATIVE_DATA:
				buffer.append("0 -1");
				break;
			case UNCLASSIFIED_DATA:
				buffer.append("0 ?");
				break;
			default:	
		}
		
		
		for (int i=0;i<data.size();i++){
			Double d = data.get(i);
			int index = i + 1;	
			// sparse format: zero values are omitted
			if ( d != 0.0 )
				buffer.append(","+index+" "+d);
		}

		buffer.append("}\n");
		String str = new String(buffer);
		writer.write(str);
		writer.flush();
		
		writer.close();
		

	}
	
	
	
	/* (non-Javadoc)
	 * @see classifier.Classifier#writeTemporaryFeatureData(java.lang.String, java.util.List, classifier.Classifier.DATA_TYPE)
	 */
	public File writeTemporaryFeatureData( String tempFileName, List<List<Double>> data, DATA_TYPE dataType ){
		
		try {
			String name = ca.getOutputdirectory() + tempFileName;
			if ( !name.endsWith(".arff") ) name += ".arff";
			File tempFile = new File(name);
			
			List<Double> featureList = new ArrayList<Double>();
			for (int j=0;j<data.size();j++){
				List<Double> temp = data.get(j);
				featureList.addAll(temp);
			}
			
			writeArffData(tempFile, featureList, dataType);
			return tempFile;
		}
		catch (Exception exc){
			logger.error(exc);
			return null;
		}
	}
	
	
	/* (non-Javadoc)
	 * @see classifier.Classifier#generateFeatureString(java.util.List, classifier.Classifier.DATA_TYPE)
	 */
	public String generateFeatureString ( List<Double> data, DATA_TYPE dataType ) {
		StringBuffer buffer = new StringBuffer();
		buffer.append( "{" );
		
		// write class
		switch ( dataType ) {
			case POSITIVE_DATA:
				buffer.append("0 1");
				break;
			case NEGATIVE_DATA:
				buffer.append("0 -1");
				break;
			case UNCLASSIFIED_DATA:
				buffer.append("0 ?");
				break;
			default:	
		}
		
		
		for (int i=0;i<data.size();i++){
			Double d = data.get(i);
			int index = i + 1;	
			// sparse format: zero values are omitted
			if ( d != 0.0 )
				buffer.append(","+index+" "+d);
		}

		buffer.append("}");
		String str = new String(buffer);
		return str;
	}
	


	
	/* (non-Javadoc)
	 * @see classifier.Classifier#loadClassifier()
	 */
	public boolean loadClassifier () {
		try {
			libsvm = loadModel(modelFile);
			instances = libsvm.getTrainingInstances();
			return true;
		}
		catch (Exception exc) {
			logger.error(exc);
			return false;
		}
	}
	
	
	/* (non-Javadoc)
	 * @see classifier.Classifier#loadClassifier(java.lang.String)
	 */
	public boolean loadClassifier( String svmFile) {
		modelFile = svmFile;
		return loadClassifier();
	}
	
	
	
	/**
	 * Only used to comply with interface requirements. For example, in the case of 
	 * LIBSVM, we do not need to write a testfile, which can be used for application
	 * to the classification model. Instead, we classify every instance one by one
	 */
	public void classify( String testFile, String outputFile ) {
		return;
	}
	
	
	/* (non-Javadoc)
	 * @see classifier.Classifier#classify_single_instance(java.lang.String)
	 */
	public String classify_single_instance ( String instance ) {
		try {
			String outputSVMModel = null;
			
			if ( modelFile == null )
				outputSVMModel = ca.getOutputdirectory() + ca.getModel_file();
			else 
				outputSVMModel = modelFile;
			
			
			outputSVMModel.charAt(0);
			
			return null;
		}
		catch (Exception exc) {
			logger.error(exc);
			return null;
		}
	}
	
	
	public Double classify_single_instance_fast ( double [] features ) {
		Double val = null;
		
		try {
			if (features.length != instances.numAttributes()-1) {
				logger.error("Incompatible number of attributes!!");
				logger.error("Features length (test sequence)        : "+features.length );
				logger.error("Instances length (classification model): "+instances.numAttributes());
				try {
					FileReader reader = new FileReader( ca.getOutputdirectory() + ca.getFeatures_output_file() );
					instances = new Instances(reader);
					instances.setClassIndex( 0 );
				}
				catch (Exception exc) {
					return null;
				}
				// the class attribute comes before the features
				if (features.length != instances.numAttributes()-1 ){
					logger.error("Replacement did not succeed : "+features.length+" "+instances.numAttributes());
					return null;
				}
			}
			
			
			// index 0 is reserved for the (missing) class attribute
			double [] newFeats = new double [ features.length+1 ];
			System.arraycopy(features, 0, newFeats, 1, features.length);
			
			Instance instance = new DenseInstance (1.0, newFeats);
			instance.setDataset(instances);
			instance.setMissing(0);
			
			double [] vals = libsvm.distributionForInstance(instance);
			val = vals[1];
		}
		catch (Exception exc) {
			exc.printStackTrace();
			logger.error(exc);
			return val;
		}
		
		return val;
	}
	
	
	
	/* (non-Javadoc)
	 * @see classifier.Classifier#to_splice_machine_output(java.lang.String, int, int, java.lang.String)
	 */
	public String to_splice_machine_output ( String classification_result, int funsite, int increase, String classification_name) {
		if (classification_result != null && classification_result.indexOf("\t")!=-1 ) {
			String [] split = classification_result.split("\t");
			double distance = Double.parseDouble(split[1]);
			int splice_final = funsite + increase;
			String res = splice_final+" "+classification_name+" "+distance;
			
			return res;
        }
		
		return null;
	}
	
	public String to_splice_machine_output ( Double distance, int funsite, int increase, String classification_name) {
		if (distance == null ) return null;
		
		Double prob = 2.0 * distance * 2.0 - 2.0;
        int splice_final = funsite + increase;
        String res = splice_final+" "+classification_name+" "+format.format(prob);
			
		return res;
	}
	
	/* (non-Javadoc)
	 * @see classifier.Classifier#to_genomeview_output(int, java.lang.Double, int, int, java.lang.String)
	 */
	public String to_genomeview_output ( int id, Double distance, int funsite_start, int funsite_stop, String classification_name) {
		if (distance == null || classification_name == null ) return null;
		
		Double prob = distance;
		
		StringBuffer buf = new StringBuffer();
    	buf.append(id+"\t");
    	buf.append(funsite_start+"\t");
    	buf.append(funsite_stop+"\t");
    	if ( classification_name.endsWith("_rev") )
    		buf.append("-1\t");
    	else 
    		buf.append("1\t");
    	buf.append(classification_name+"\t");
    	buf.append("FunSiP\t");
    	buf.append(prob);
		
		return buf.toString();
	}

	/* (non-Javadoc)
	 * @see classifier.Classifier#getPosNegExamplesInFile(java.io.File)
	 */
	public int[] getPosNegExamplesInFile ( File file ) {
		try {
			FileReader reader = new FileReader(file);
			Instances instances = new Instances(reader);
			instances.setClassIndex( 0 );
			
			int pos=0;
			int neg=0;
			
			for (int i=0;i<instances.numInstances();i++){
				Instance in = instances.instance(i);
				if ( in.classValue() == 1 ) 
					pos++;
				else 
					neg++;
			}
			
			reader.close();
			
			int [] ret = {pos,neg}; 
			return ret;
		}
		catch (Exception exc) {
			logger.error(exc);
			exc.printStackTrace();
			return null;
		}
	}
	
	
	/* (non-Javadoc)
	 * @see classifier.Classifier#getModelFile()
	 */
	public String getModelFile() {
		return modelFile;
	}
	
	
	/* (non-Javadoc)
	 * @see classifier.Classifier#setModelFile(java.lang.String)
	 */
	public void setModelFile ( String svmModelFile ) {
		modelFile = svmModelFile;
	}
	
	
	/* (non-Javadoc)
	 * @see classifier.Classifier#setOptions(classifier.ClassifierOptions)
	 */
	public void setOptions( ClassifierOptions options ) {
		if (options instanceof SVMOptions) {
			svm_options = (SVMOptions)options;
		}
	}
	
	
	/* (non-Javadoc)
	 * @see classifier.Classifier#getOptions()
	 */
	public ClassifierOptions getOptions() {
		return svm_options;
	}
	

	/* (non-Javadoc)
	 * @see classifier.Classifier#performAttributeEvaluation(boolean, weka.attributeSelection.AttributeEvaluator)
	 */
	public List<ValPosCombination> performAttributeEvaluation( boolean sort, AttributeEvaluator evaluator ) {
		if (evaluator==null) return null;
		
		AbstractAttributeEvaluation aae = new AbstractAttributeEvaluation(logger, getTrainingFileInstances(), evaluator);
		aae.buildEvaluator();
		
		if (sort) 
			return aae.returnSortedEvaluation();	
		else
			return aae.returnUnsortedEvaluation();
		
	}

	/* (non-Javadoc)
	 * @see classifier.Classifier#getTrainingFileInstances()
	 */
	public Instances getTrainingFileInstances () {
		Instances instances = null;
		try {
			String modelFeatureFile = ca.getOutputdirectory () + ca.getFeatures_output_file();
			FileReader reader = new FileReader( new File(modelFeatureFile) );
			 instances = new Instances(reader);
			instances.setClassIndex( 0 );
		}
		catch (Exception exc) {
			logger.error(exc);
			exc.printStackTrace();
		}
		return instances;
	}
	
	
	/* (non-Javadoc)
	 * @see classifier.Classifier#applyAttributeFilter(java.util.List, int, java.io.File)
	 */
	public void applyAttributeFilter ( List<Integer> attributeFilter, int maxNumFeatures, File toBeFilteredFile ) {
		
		try {
			logger.debug(this.getClass().getName()+" : Applying attribute filter");
			
			FileReader reader = new FileReader(toBeFilteredFile);
			Instances instances = new Instances(reader);
			instances.setClassIndex( 0 );
			reader.close();		
			
			
			toBeFilteredFile.delete();
			BufferedWriter writer = new BufferedWriter( new FileWriter ( toBeFilteredFile ) );
		
			createArffHeader( attributeFilter, writer );
			
			/* write data */
			
			for (int i=0;i<instances.numInstances();i++){
				Instance inst = instances.instance( i );
				double [] features = inst.toDoubleArray();
				StringBuffer buffer = new StringBuffer();
				buffer.append( "{" );
				
				// write class
				int clVal = -1;
				if ( inst.classValue() == 1.0 )
					clVal = 1;
				buffer.append("0 "+clVal);
				 
				
				
				for (int j=1;j<attributeFilter.size();j++) {
					int index = attributeFilter.get(j);
					double val = features[ index ];
					
					// sparse format: zero values are omitted
					if ( val != 0.0 )
						buffer.append(","+j+" "+val);
				}

				buffer.append("}\n");				
				writer.write( new String(buffer ) );
			}
			
			writer.close();
			
			
			// reload training instances
			reader = new FileReader( toBeFilteredFile );
			this.instances = new Instances(reader);
			reader.close();
		}
		catch (Exception exc) {
			logger.error(exc);
			exc.printStackTrace();
		}
	}	


	/**
	 * SVM does not use sigmoid fitting, always returns 0.0
	 */
	public double getSigmoid_A() {
		return 0.0;
	}
	
	/**
	 * SVM does not use sigmoid fitting, does nothing
	 */
	public void setSigmoid_A(double sigmoid_A) {
		return;
	}
	
	/**
	 * SVM does not use sigmoid fitting, always returns 0.0
	 */
	public double getSigmoid_B() {
		return 0.0;
	}


	/**
	 * SVM does not use sigmoid fitting, does nothing
	 */
	public void setSigmoid_B(double sigmoid_B) {
		return;
	}
}

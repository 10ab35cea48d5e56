package classifier;

import java.io.File;
import java.util.List;

import util.featureSelection.ValPosCombination;
import util.results.CrossValidationResult;

import weka.attributeSelection.AttributeEvaluator;
import weka.core.Instances;

/**
 * Super interface for Classifiers
 */
public interface Classifier  {
	
	/**
	 * Data type to be used in the following classes
	 * whenever a classifier is trained or used. In order to 
	 * distinguish positive from negative data, we need to 
	 * know the type when we add examples to a file.
	 *
	 */
	public enum DATA_TYPE {POSITIVE_DATA, NEGATIVE_DATA, UNCLASSIFIED_DATA};
	
	/**
	 * Performs a n-fold cross-validation and returns the resulting performance statistics 
	 * inside CrossValidationResult object.
	 * @param n number of folds
	 * @param maxPosTrain maximum number of positive examples to use.
	 * @param maxNegTrain maximum number of negative examples to use
	 * @return Cross-Validation result object.
	 */
	public CrossValidationResult crossValidate( int n, int maxPosTrain, int maxNegTrain );
	
	public String[] prepareCrossvalidationCommand( int fold, String fileIn, String fileOut );
	public String[] prepareTrainingCommand( String fileIn, String fileOut );
	public boolean buildClassifier();
	public File mergeFeatureFiles( File tempFilePositive, File tempFileNegative );
	public File writeTemporaryFeatureData( String tempFileName, boolean forward_strand, List<List<Double>> data, DATA_TYPE dataType );
	public File writeTemporaryFeatureData( String tempFileName, List<List<Double>> data, DATA_TYPE dataType );
	public String generateFeatureString( List<Double> data, DATA_TYPE dataType );
	public boolean loadClassifier();
	public boolean loadClassifier(String svmFile);
	public void classify( String testFile, String outputFile );
	public String classify_single_instance( String instance );
	public Double classify_single_instance_fast( double[] features );
	public String to_splice_machine_output( String classification_result, int funsite, int increase, String classification_name );
	public String to_splice_machine_output( Double distance, int funsite, int increase, String classification_name );
	public String to_genomeview_output( int id, Double distance, int funsite_start, int funsite_stop, String classification_name );
	public int[] getPosNegExamplesInFile ( File file );
	
	
	public String getModelFile  ();
	public void setModelFile( String fileOut );
	
	
	public void setOptions(ClassifierOptions options);
	public ClassifierOptions getOptions();
	
	
	/**
	 * Retrieves, evaluates features and pairs them with their computed merit
	 * @see weka.attributeSelection 
	 * @param sort If true, returns sorted features
	 * @param evaluator An instantiated Evaluator (CfsSubsetEval, InfoGainAttributeEval, ...)
	 * @return An arraylist of integer pairs.
	 */
	public List<ValPosCombination> performAttributeEvaluation( boolean sort, AttributeEvaluator evaluator );
	
	public Instances getTrainingFileInstances ();
	public void applyAttributeFilter ( List<Integer> attributeFilter, int maxNumFeatures, File toBeFilteredFile );
	
	public double getSigmoid_A();
	public void setSigmoid_A(double sigmoid_A);
	
	public double getSigmoid_B();
	public void setSigmoid_B(double sigmoid_A);
	public String getFileExtension();
}

package util.featureSelection.implementations;

import weka.attributeSelection.ASEvaluation;
import weka.attributeSelection.AttributeEvaluator;
import weka.core.Instances;

/**
 * Implements a DUMMY feature selection evaluator class.
 */
public class TestAttribEval extends ASEvaluation implements AttributeEvaluator {
	
	public static final long serialVersionUID = 456876;
	
	/** contains the measure for each feature */
	public double[] evals = null;
	
	/**
	 * Constructor does nothing
	 */
	public TestAttribEval(){
		//does nothing
	}

	/**
	 * dummy implementation for building this evaluator.
	 */
	public void buildEvaluator(Instances data){
		// Sized to the attribute count and only the class index gets 1.0, so a class attribute
		// must be set on data (classIndex() not -1) before building.
		evals = new double[data.numAttributes()];
		//the class attribute gets a value of 1.0, all other attributes keep 0.0
		evals[data.classIndex()] = 1.0;
	}

	/**
	 * Returns 0 as evaluation for any given attribute.
	 */
	public double evaluateAttribute(int attribute){
		// Ignores both evals and the argument, so every attribute scores the same.
		return 0;
	}

}

/*
 * Runs a Weka single-attribute evaluator over a fixed set of instances and returns one score per
 * attribute, either as plain doubles or as value/index pairs, which may be reordered by
 * SortingAlgorithms.mergeSortDual. buildEvaluator must run on the stored instances before any
 * return method, since those call evaluateAttribute directly. Failures are logged rather than
 * thrown, so callers get whatever was gathered.
 */
package util.featureSelection;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import util.SortingAlgorithms;

import weka.attributeSelection.ASEvaluation;
import weka.attributeSelection.AttributeEvaluator;
import weka.core.Instances;

/**
 * This class can be used to run an attribute evaluation algorithm on a set of instances. The result of the algorithm can
 * be returned as a list of doubles or sorted or unsorted as a list of ValPosCombinations.
 */
public class AbstractAttributeEvaluation {
	
	private Logger logger = null;
	
	private AttributeEvaluator ae = null;
	
	private Instances instances = null;
	
	public AbstractAttributeEvaluation(Logger logger, Instances instances, AttributeEvaluator eval)
	{
		this.logger = logger;
		this.instances = instances;
		ae = eval;
	}
	
	public void buildEvaluator()
	{
		// The evaluator must also be an ASEvaluation; otherwise this cast throws, and that
		// exception is caught and logged like a build failure.
		try 
		{
			((ASEvaluation) ae).buildEvaluator(instances);
		} 
		catch (Exception exc) 
		{
			logger.error("Error while building the feature selection evaluator");
			logger.error(exc);
		}
	}
	
	public List<Double> returnAllEvaluations()
	{
		List<Double> result = new ArrayList<Double>();
		
		try
		{
			// Scores every attribute index from 0 to numAttributes-1; after an exception the list
			// holds only the scores computed before it.
			for(int i=0; i<instances.numAttributes(); i++)
			{
				Double d = ae.evaluateAttribute(i);
				result.add(d);
			}
			
			return result;
		}
		catch(Exception exc)
		{
			logger.error("Error while evaluating the attributes");
			logger.error(exc);
		}
		
		return result;
	}
	
	public List<ValPosCombination> returnSortedEvaluation()
	{
		List<ValPosCombination> result = new ArrayList<ValPosCombination>();
		
		List<Double> temp = returnAllEvaluations();
		
		// backtrack starts as the identity 0..n-1 so that after sorting it records each score's
		// original attribute index.
		int[] backtrack = new int[temp.size()];
		double[] data_copy = new double[temp.size()];
		
		for(int i=0; i<temp.size(); i++)
		{
			backtrack[i] = i;
			data_copy[i] = temp.get(i);
		}
		
		//do merge sort dual
		backtrack = SortingAlgorithms.mergeSortDual(data_copy, backtrack);
		
		for(int i=0; i<backtrack.length; i++)
		{
			// Pairs data_copy[i] with backtrack[i], so this relies on the sort leaving data_copy
			// in the same order as the returned indices.
			ValPosCombination combo = new ValPosCombination(data_copy[i], backtrack[i]);
			result.add(combo);
		}
		
		return result;
	}
	
	public List<ValPosCombination> returnUnsortedEvaluation()
	{
		List<ValPosCombination> result = new ArrayList<ValPosCombination>();
		
		List<Double> temp = returnAllEvaluations();
		
		int[] backtrack = new int[temp.size()];
		double[] data_copy = new double[temp.size()];
		
		for(int i=0; i<temp.size(); i++)
		{
			backtrack[i] = i;
			data_copy[i] = temp.get(i);
		}
		
		for(int i=0; i<backtrack.length; i++)
		{
			// Each score is paired with its own attribute index, in attribute order.
			ValPosCombination combo = new ValPosCombination(data_copy[i], backtrack[i]);
			result.add(combo);
		}
		
		return result;
	}
}

/*
 * Holds SVM classifier settings with defaults and fills them from an array of flag/value pairs,
 * read according to classifier_type. For LIBSVM the flags -K, -D, -C, -g and -r each take the next
 * element as their value. For WEKASVM only a leading -C is read. setParameters returns false on an
 * unknown flag, a bad kernel code or any thrown exception, and values set before such a failure
 * stay set.
 */
package classifier;

import base.ClassificationAction;

public class SVMOptions implements ClassifierOptions {
	
	public double complexity = 1.0;
	public KERNEL_TYPE kernel_type = KERNEL_TYPE.LINEAR;
	public double degree = 1.0;
	public double gamma = 1.0;
	public double coeff = 0.0;
	
	public ClassificationAction.CLASSIFIERS classifier_type = ClassificationAction.CLASSIFIERS.WEKASVM;
	
	public SVMOptions()
	{}
			
	/**
	 * Each recognised flag advances i past its value, so a flag given as the last element indexes
	 * past the array and the exception becomes false in setParameters.
	 */
	private boolean setLibSVMOptions(String[] params) 
	{
		for (int i=0; i<params.length; i++) 
		{
			if (params[i].equals("-K")) 
			{
				i++;
				int type = Integer.parseInt(params[i]);
				// Codes follow the enum order, so "-K 2" selects RBF and "-K 4" fails.
				if (type == 0)
					kernel_type = KERNEL_TYPE.LINEAR;
				else if (type == 1)
					kernel_type = KERNEL_TYPE.POLYNOMIAL;
				else if (type == 2)
					kernel_type = KERNEL_TYPE.RBF;
				else if (type == 3)
					kernel_type = KERNEL_TYPE.SIGMOID;
				else
					return false;
			} 
			else if (params[i].equals("-D")) 
			{
				i++;
				degree = Double.parseDouble(params[i]);
			} 
			else if (params[i].equals("-C")) 
			{
				i++;
				complexity = Double.parseDouble(params[i]);
			} 
			else if (params[i].equals("-g")) 
			{
				i++;
				gamma = Double.parseDouble(params[i]);
			} 
			else if (params[i].equals("-r")) 
			{
				i++;
				coeff = Double.parseDouble(params[i]);
			} 
			else 
				return false;
		}
		return true;
	}
	
	private boolean setWekaSVMOptions(String[] params) 
	{
		// Reads only the first flag: -C sets complexity and ends parsing with true, any other
		// first flag gives false, and an empty array gives true.
		for (int i=0; i<params.length; i++) 
		{
			if (params[i].equals("-C")) 
			{
				i++;
				complexity = Double.parseDouble(params[i]);
				return true;
			} 
			else 
				return false;
		}
		return true;
	}
	
	public boolean setParameters(String[] params) 
	{
        // A null array leaves every default untouched and counts as success.
        if (params == null)
            return true;
        
	    try
	    {
	        switch (classifier_type)
	        {
	            case LIBSVM:
                    return setLibSVMOptions(params);
                case WEKASVM:
                    return setWekaSVMOptions(params);
                default:
                    return false;
	        }
	    }
	    catch (Exception exc)
	    {
	        return false;
	    }
	}

	public enum KERNEL_TYPE
	{
		//0 -- linear: u'*v
	 	LINEAR,
		//1 -- polynomial: (gamma*u'*v + coef0)^degree
		POLYNOMIAL,
		//2 -- radial basis function: exp(-gamma*|u-v|^2)
		RBF,
		//3 -- sigmoid: tanh(gamma*u'*v + coef0)
		SIGMOID 
	}
}

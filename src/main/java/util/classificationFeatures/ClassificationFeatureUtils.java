package util.classificationFeatures;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import main.FunSiPJar;

import util.featureSelection.ValPosCombination;

/**
 * A class with operations to maintain different classifications features.
 * The goal of this class is to list all considered 'classification features' in this classification framework and to provide means to retrieve them.
 * 
 */
public class ClassificationFeatureUtils 
{
	
	
	/**
	 * The different classification feature types
	 *
	 */
	public enum CLASSIFICATIONFEATURE_TYPES{POSITIONAL, COMPOSITIONAL, NEAREST_EQUAL, READING_FRAME, BRANCH_POINT , SEC_POSITIONAL, SEC_COMPOSITIONAL, SEC_NEAR, POSITIONAL_GENERAL, COMPOSITIONAL_GENERAL, NONBINDING, GC, NUC_DISTANCE, TETRAHEDRON, WAVECONTENT};
	
	/**
	 * Only used internally to create the class file filter
	 */
	private ClassificationFeatureUtils()
	{
	}
	
	

	/**
	 * Finds the classificationFeatures directory
	 */
	private static File findCFDirectory()
	{
		// Candidates are tried in order, relative to the working directory first, then from the
		// filesystem root. The first existing directory wins, and null means none exists.
		File result = null;
		
		result = new File("./util/classificationFeatures/implementations/");
		if(result.exists() && result.isDirectory())
		{
			return result;
		}
		
		result = new File("/util/classificationFeatures/implementations/");
		if(result.exists() && result.isDirectory())
		{
			return result;
		}
		
		
		result = new File("/implementations/");
		if(result.exists() && result.isDirectory())
		{
			return result;
		}
		
	
		result = new File("./implementations/");
		if(result.exists() && result.isDirectory())
		{
			return result;
		}
		
		
		return null;
	}
	
	/**
	 * Finds the classificationFeatures test directory
	 */
	private static File findCFTestDirectory()
	{
		// Same search order as findCFDirectory, one level deeper, under test/.
		File result = null;
		

		result = new File("./util/classificationFeatures/implementations/test/");
		if(result.exists() && result.isDirectory())
		{
			return result;
		}
		
		result = new File("/util/classificationFeatures/implementations/test/");
		if(result.exists() && result.isDirectory())
		{
			return result;
		}
		
		
		result = new File("/implementations/test/");
		if(result.exists() && result.isDirectory())
		{
			return result;
		}
		
		
		result = new File("./implementations/test/");
		if(result.exists() && result.isDirectory())
		{
			return result;
		}
	
		
		return null;
	}
	
	/**
	 * Retrieves the Java package name of a file
	 */
	private static String getJavaPackageNotation(String s)
	{
		// Both separator kinds become '.'. Then only leading dots are stripped:
		// "./util/classificationFeatures/implementations/Foo" becomes
		// "util.classificationFeatures.implementations.Foo". The name is only as qualified as the
		// given path.
		StringBuffer temp = new StringBuffer();
		
		for(int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			
			if(c != '\\' && c!= '/')
			{
				temp.append(c);
			}
			else
			{
				temp.append(".");
			}
		}
		
		int inc = 0;
		for(int i = 0; i < temp.length();i++)
		{
			if(temp.charAt(i) == '.')
			{
				inc++;
			}
			else
			{
				break;
			}
		}
	
		String ret = temp.substring(inc, temp.length());
		return ret;
	} 
	
	/**
	 * Loads a ClassificationFeature from the split parameter strings
	 * @param split
	 */
	public static ClassificationFeature parseFeatureFromString(String split[])
	{	
		
		// FunSiPJar.RUN_FROM_JAR selects whether implementations are listed from jar entries or
		// from class files on disk.
		if(FunSiPJar.RUN_FROM_JAR)
		{
			return parseFeatureFromStringJar(split);
		}
		
		return parseFeatureFromStringNonJar(split);
	}
	
	/**
	 * Returns a classificationFeature based on the input string
	 * @param split
	 */
	public static ClassificationFeature parseFeatureFromStringJar(String split[])
	{
		//if no split String is given -> return null
		if(split == null)
		{
			return null;
		}
	
		
		ClassificationFeature feature = null;
	
		try
		{
			// The jar is opened by a fixed relative file name, so it must sit in the working
			// directory.
			JarFile jf = new JarFile("FunSiP.jar");
			
		    Enumeration<JarEntry> resources = jf.entries();
		    
		    List<ClassificationFeature> cfList = new ArrayList<ClassificationFeature>();
		    
		    while(resources.hasMoreElements()) 
		    {
		    	JarEntry je = resources.nextElement();
		    	
		    	
		    	if(je.getName().startsWith("util/classificationFeatures/implementations/") || je.getName().startsWith("util/classificationFeatures/implementations/test/"))
		    	{
		    		if(!je.getName().endsWith(".class"))
		    		{
		    			continue;
		    		}
		    		
		    	
		    		try
		    		{
		    			
		    			// Drops the 6 characters of ".class". Jar entry names use '/', which
		    			// getJavaPackageNotation turns into the dotted class name.
		    			String name = je.getName().substring(0, je.getName().length() - 6);
		    			name = getJavaPackageNotation(name);
		    	
		    			@SuppressWarnings("unchecked")
		    			Class c = Class.forName(name);
		    			
		    			// Needs a public no-argument constructor. Classes that fail here or do not
		    			// implement ClassificationFeature throw and are skipped by the catch
		    			// below, including nested classes such as Foo$1.
		    			ClassificationFeature feat = (ClassificationFeature) c.newInstance();
		    			
		    			cfList.add(feat);
		    		

		    		}
		    		catch (Exception exc) 
		    		{
		    			//classes that cannot be loaded as a feature are skipped
					}
		    	}
		    	
			}
		    // Candidates are tried in jar entry order, and the first whose setParameters accepts
		    // the split wins. If none accept, feature stays null.
		    int i = 0;

		    while(i < cfList.size())
		    {
		    	ClassificationFeature feat = cfList.get(i);
			
		    	try
		    	{
		    		feat.setParameters(split);
		    		feature = feat;
		    		return feature;
		    	}
		    	catch (Exception exc)
		    	{
		    		i++;
		    	}
		    }
	
			
		}
		catch (Exception exc)
		{
			// Failing to open or read the jar gives null, the same result as no match.
			return null;
		}
		
		
		

		return feature;
	}
	
	
	/**
	 * Returns a classificationFeature based on the input string
	 * @param split
	 */
	public static ClassificationFeature parseFeatureFromStringNonJar(String split[])
	{
		//if no split String is given -> return null
		if(split == null)
		{
			return null;
		}
		
		ClassificationFeature feature = null;
		
		try
		{
			//load the first directory of features
			File firstDirectory = findCFDirectory();
			
			//load the directory of the test features
			File testDirectory = findCFTestDirectory();
		
			//still nothing found? -> return;
			if(firstDirectory == null || testDirectory == null)
			{
				// Both directories are required: a missing test directory gives null even when the
				// main one exists.
				return null;
			}
		
			
			List<ClassificationFeature> cfList = new ArrayList<ClassificationFeature>();
			ClassificationFeatureUtils cfu = new ClassificationFeatureUtils();
			
			
			// ClassFileFilter is an inner class and needs an enclosing instance, which is why the
			// private constructor is called.
			FileFilter ff = cfu.new ClassFileFilter();
			
			File impFiles[] = firstDirectory.listFiles(ff);
			File testFiles[] = testDirectory.listFiles(ff);
			
		
			//check the implementation directory
			for (File file : impFiles) 
			{
				try
				{
					// getPath keeps the prefix of whichever candidate directory was found, and
					// that prefix ends up in the class name.
					String toLoad = file.getPath();
		
					//remove .class extension
					toLoad = toLoad.substring(0, toLoad.length() - 6);
		
					toLoad = getJavaPackageNotation(toLoad);
		
					@SuppressWarnings("unchecked")
					Class c = Class.forName(toLoad);
		
					ClassificationFeature feat = (ClassificationFeature) c.newInstance();
		
					cfList.add(feat);
				}
				catch (Exception exc) 
				{
					//classes that cannot be loaded as a feature are skipped
				}
			}
		
			//check the test directory
			for (File file : testFiles) 
			{
		
				try
				{
					String toLoad = file.getPath();
	
					//remove .class extension
					toLoad = toLoad.substring(0, toLoad.length() - 6);
	
					toLoad = getJavaPackageNotation(toLoad);
					
					@SuppressWarnings("unchecked")
					Class c = Class.forName(toLoad);
	
					ClassificationFeature feat = (ClassificationFeature) c.newInstance();
				
					cfList.add(feat);
				}
				catch (Exception exc) 
				{
					//classes that cannot be loaded as a feature are skipped
				}
			}
	
			// Main-directory features are listed before test ones and so take precedence. Within
			// one directory the order is whatever listFiles returns, which File does not
			// guarantee.
			int i = 0;

			while(i < cfList.size())
			{
				ClassificationFeature feat = cfList.get(i);
			
				try
				{
					feat.setParameters(split);
					feature = feat;
					return feature;
				}
				catch (Exception exc)
				{
					i++;
				}
			}
		}
		catch (Exception exc)
		{
			return null;
		}

		

		return feature;
	}

	
	
	/**
	 * Returns a classificationFeature based on the input string
	 * @param s
	 */
	public static ClassificationFeature parseFeatureFromString(String s)
	{
		if(s == null)
		{
			return null;
		}
		
		// Splits on single spaces. Consecutive spaces yield empty tokens that reach setParameters,
		// while trailing empty tokens are dropped by String.split.
		String split[] = s.split(" ");
		return parseFeatureFromString(split);
	}
	

	/**
	 * Divides an arbitrary amount of classification features into classification features directed towards a certain position.
	 * THE VALUES CFLIST AND VPCLIST ARE ASSUMED BEING SORTED
	 * 
	 * 
	 * @param cfList
	 * @param vpcList
	 * @return a list of List of 
	 *         A List of as much lists as there are classification features, 
	 *         each list containing the ValuePositionCombinations for a certain classification feature 
	 */
	public static List<List<ValPosCombination>> divide(List<ClassificationFeature> cfList, List<ValPosCombination> vpcList)
	{
		// Example: features with 3 and 2 attributes give boundaries 4 and 6. Positions 0 to 3,
		// including the class attribute at 0, go to the first feature, 4 and 5 go to the second,
		// and 6 or more to none. An empty cfList gives an empty result.
		List<List<ValPosCombination>> res = new ArrayList<List<ValPosCombination>>();
		
		//add empty lists to the result List
		
		int attributeBoundaries[] = new int[cfList.size()];
		
		//a first value is the overall attribute class
		int current = 1;
		for(int i = 0; i < cfList.size(); i++)
		{
			ClassificationFeature cf = cfList.get(i);
			
			int numFeatures = cf.getNumberOfAttributes();
			
			current += numFeatures;
			
			//the attribute boundary of the last feature
			attributeBoundaries[i] = (current);
			
			List<ValPosCombination> list = new ArrayList<ValPosCombination>();
			res.add(list);
		}
		
		//division of VPC's: enumerate over the vpc list
	
		for(int i = 0; i < vpcList.size(); i++)
		{
			ValPosCombination vpc = vpcList.get(i);
			
			int position = vpc.getPosition();
			
			//find appropriate classification feature
			
			for(int j = 0; j < cfList.size(); j++)
			{
				// The first boundary above the position wins, which assumes no feature reports a
				// negative attribute count.
				if(position < attributeBoundaries[j])
				{
					res.get(j).add(vpc);
					break;
				}
			}

		}
		
		return res;
	}


    /**
     * Returns the biggest value of the list, which is never below 0
     * @param list
     */
	public static int getMaximum(List<Integer> list)
	{
		// An empty list or an all-negative list gives 0.
		int max = Integer.MIN_VALUE;
		
		for(int i = 0; i < list.size(); i++)
		{
			int temp = list.get(i);
			
			if(temp > max)
			{
				max = temp;
			}
		}
		
		
		if(max < 0)
		{
			max = 0;
		}
		return max;
	}
	

	
	//TODO clear separation from upstream/downstream and single position IF NEEDED
	
	/**
	 * Generates all the compositional types 
	 * @param length
	 */
	public static String[] generateCompositionalTypes(int length)
	{
		// Returns 4^length strings in A<C<G<T lexicographic order, since index i*4+j appends
		// letter j to prefix i. "CG" sits at 1*4+2 = 6. Length 10 already gives 1,048,576 strings.
		if(length < 1)
		{
			String result[] = new String[0];
			return result;
		}
		else if(length == 1)
		{
			String result[] ={"A","C", "G", "T"};
			return result;
		}
			
		
		String append[] = {"A","C", "G", "T"};
		String temp[] = generateCompositionalTypes(length - 1);
		String result[] = new String[temp.length*4];
		
		for(int j = 0; j < append.length; j++)
		{
			for(int i = 0; i < temp.length; i++)
			{
				result[i*4 + j] = temp[i] + append[j];
			}
		}
	
		return result;
	}
	
	/**
	 * Generates the general compositional types of a certain length from a certain alpahabet;
	 * @param length
	 * @param alphabet
	 */
	public static String[] generateGeneralCompositionalTypes(int length, char alphabet[])
	{
		String newAlphabet[] = new String[alphabet.length];
		
		for(int i = 0; i < alphabet.length; i++)
		{
			newAlphabet[i] = alphabet[i] + "";
		}
		
		return generateGeneralCompositionalTypes(length, newAlphabet);
	}
	
	/**
	 * Generates the general compositional types of a certain length from a certain alpahabet;
	 * @param length
	 * @param alphabet
	 */
	public static String[] generateGeneralCompositionalTypes(int length, String alphabet[])
	{
		if(length < 1)
		{
			String result[] = new String[0];
			return result;
		}
		else if(length == 1)
		{
			// Length 1 returns the caller's alphabet array itself, so changing the result changes
			// the input.
			return alphabet;
		}
			
		
		String temp[] = generateGeneralCompositionalTypes(length - 1, alphabet);
		String result[] = new String[temp.length*alphabet.length];
		
		for(int j = 0; j < alphabet.length; j++)
		{
			for(int i = 0; i < temp.length; i++)
			{
				// Size is alphabet.length^length, in alphabet order. The S/W example in main with
				// length 5 gives 32 strings, from SSSSS to WWWWW.
				result[i*alphabet.length + j] = temp[i] + alphabet[j];
			}
		}
	
		return result;
	}
	
	/**
	 * Generates all the reduced (R/Y) compositional types
	 * @param length
	 */
	public static String[] generateReducedCompositionalTypes(int length)
	{
		// Returns 2^length strings, R ordered before Y.
		if(length < 1)
		{
			String result[] = new String[0];
			return result;
		}
		else if(length == 1)
		{
			String result[] ={"R","Y"};
			return result;
		}
			
		
		String append[] = {"R","Y"};
		String temp[] = generateReducedCompositionalTypes(length - 1);
		String result[] = new String[temp.length*2];
		
		for(int j = 0; j < append.length; j++)
		{
			for(int i = 0; i < temp.length; i++)
			{
				result[i*2 + j] = temp[i] + append[j];
			}
		}
	
		return result;
	}
	
	//full secondary structure representation
	
	/**
	 * Generates all the compositional types 
	 * @param length
	 */
	public static String[] generateFullSecStructCompositionalTypes(int length)
	{
		// Returns 3^length strings in the order "(", ")", ".".
		if(length < 1)
		{
			String result[] = new String[0];
			return result;
		}
		else if(length == 1)
		{
			String result[] = {"(", ")", "."};
			return result;
		}
			
		
		String append[] = {"(", ")", "."};
		String temp[] = generateFullSecStructCompositionalTypes(length - 1);
		String result[] = new String[temp.length*3];
		
		for(int j = 0; j < append.length; j++)
		{
			for(int i = 0; i < temp.length; i++)
			{
				result[i*3 + j] = temp[i] + append[j];
			}
		}
	
		return result;
	}
	
	//reduced secondary structure representation (whether or not a bond is made)
	
	/**
	 * Generates all the compositional types 
	 * @param length
	 */
	public static String[] generateReducedSecStructCompositionalTypes(int length)
	{
		// Returns 2^length strings, '|' (bond) ordered before '.'.
		if(length < 1)
		{
			String result[] = new String[0];
			return result;
		}
		else if(length == 1)
		{
			String result[] = {"|", "."};
			return result;
		}
			
		
		String append[] = {"|", "."};
		
		String temp[] = generateReducedSecStructCompositionalTypes(length - 1);
		String result[] = new String[temp.length*2];
		
		for(int j = 0; j < append.length; j++)
		{
			for(int i = 0; i < temp.length; i++)
			{
				result[i*2 + j] = temp[i] + append[j];
			}
		}
	
		return result;
	}
	
	/**
	 * Converts a full secondary structure value to a reduced secondary structure value.
	 * @param t
	 */
	public static String convertFullSecToReducedSec(String t)
	{
		// Length is preserved. Both brackets become '|', everything else '.': "((..))" gives
		// "||..||".
		StringBuffer buffer = new StringBuffer();
		
		for(int i = 0; i < t.length(); i++)
		{
			char c = t.charAt(i);
			switch (c) 
			{
			case '(':
			case ')':
				//bond
				buffer.append('|');
				break;
				
			case '.':
				//NO bond
				buffer.append('.');
				break;
			default:
				//other SHOULD not happen
				buffer.append('.');
				break;
			}
		}
		
		return buffer.toString();
	}
	
	
	


	/**
	 * Appends to the given list in vector order. On null input returns false and leaves the list
	 * untouched.
	 */
	public static boolean mergeListFeatureVector(List<Integer> list, int[] featureVec) 
	{
		
		if(list == null || featureVec == null)
		{
			return false;
		}
		
		for(int i = 0; i < featureVec.length;i++)
		{
			list.add(featureVec[i]);
		}
		return true;
	}
	
	
	/**
	 * The main method: used for testing
	 * @param args
	 */
	public static void main(String args[]) 
	{
		String alphabet[] = {"S", "W"};
		String res[] = generateGeneralCompositionalTypes(5,alphabet);
		
		for(String s : res)
		{
			System.out.println(s);
		}
		
	}
	
	
	
	/**
	 * A fileFilter for files ending with .class
	 */
	private class ClassFileFilter implements FileFilter
	{
		public ClassFileFilter()
		{
		}
		
		/*
		 Only allows files ending with .class
		 */
		public boolean accept(File file) 
		{
			// Only the name is checked, so a directory named *.class would also pass.
			if(!file.getName().endsWith(".class"))
			{
				return false;
			}
			return true;
		}
	}
	
}

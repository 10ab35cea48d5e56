/*
 * Reads a tab-separated configuration naming two feature-selection files, each with a positive and
 * a negative training sequence file, plus a splice-site offset, then loads both feature files and
 * compares them. The comparison runs only when both files declare the same set of classification
 * features; otherwise the program exits. Positions where both files hold non-zero values are
 * printed with both values, the matching feature and its location description. When that
 * description asks for it, support fractions counted over the four training files are printed too.
 * The constructor parses the configuration first, which fills the fields that explanation and
 * checkSupport read later.
 */
package var;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.classificationFeatures.AttributeDescription;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureUtils;
import util.featureSelection.ValPosCombination;

import var.featureSelection.FeatureFileContent;

/**
 * Class to compare 2 different featurefiles. The main purpose of this class is to find simular
 * sensitives positions between both featurefiles. So the program will first determine if both
 * featurefile sets contain the same classification features.
 */
public class FSCompare
{


  /**
   * Set once by parseParameterFile; the feature file names are read by the constructor and the
   * training file names by explanation for support counting.
   */
  private String feature_filename_1 = null, feature_filename_2 = null,
                 positive_training_file_1 = null, negative_training_file_1 = null,
                 positive_training_file_2 = null, negative_training_file_2 = null;
  /**
   * Offset into each training sequence around which positional substrings are cut; stays 0 when
   * the last configuration line is not SPLICESITE.
   */
  private int splicesite = 0;

  public static void main(String[] args)
  {
    new FSCompare(args);
  }


  /**
   * Needs exactly one argument, the configuration path; with any other count it prints usage and
   * returns without reading anything. Exceptions from loading or comparing are printed, not
   * rethrown.
   */
  public FSCompare(String[] args)
  {
    if(args.length != 1)
    {
      System.out.println("Unable to start the application.");
      System.out.println("Usage : java FSCompare <config-file>");
      return;
    }
    parseParameterFile(args[0]);
    try
    {
      FeatureFileContent ffc_1 = extractContent(new File(feature_filename_1));
      FeatureFileContent ffc_2 = extractContent(new File(feature_filename_2));
      compareFeatureFiles(ffc_1,ffc_2);
    }
    catch(Exception exc)
    {
      exc.printStackTrace();
    }
  }

  /**
   * Exits with status 1 when the feature sets differ, so testSimilarLocations only ever sees files
   * with matching features.
   */
  public void compareFeatureFiles(FeatureFileContent ffc_1,FeatureFileContent ffc_2)
  {
    boolean cfTest = testClassificationFeatures( ffc_1, ffc_2);
    if(!cfTest)
    {
      System.out.println("The dedicated classification features are different between both featurefiles");
      System.out.println("No comparison is possible");
      System.exit(1);
    }
    testSimilarLocations( ffc_1, ffc_2);
  }

  /**
   * Pairs the two value lists by index, not by position value, and loops over the first list's
   * size, so both files must list their positions in the same order. Example: values (0.3, 0, 0.1)
   * and (0.2, 0.5, 0) give 2 usable features in each file and one corresponding feature, at the
   * first entry's position.
   */
  public void testSimilarLocations(FeatureFileContent ffc_1,FeatureFileContent ffc_2)
  {
    List<ValPosCombination> list_1 = ffc_1.getVpcList();
    List<ValPosCombination> list_2 = ffc_2.getVpcList();
    List<Integer> same_list = new ArrayList<Integer>();
    List<Double> val_list_1 = new ArrayList<Double>();
    List<Double> val_list_2 = new ArrayList<Double>();
    int non_zero_1 = 0;
    int non_zero_2 = 0;
    for(int i=0;i < list_1.size(); i++)
    {
      ValPosCombination vpc_1 = list_1.get(i);
      ValPosCombination vpc_2 = list_2.get(i);
      double val_1 = vpc_1.getValue();
      double val_2 = vpc_2.getValue();
      if(val_1 != 0. && val_1 != 0.0) non_zero_1++;
      if(val_2 != 0. && val_2 != 0.0) non_zero_2++;
      if(val_1 != 0. && val_1 != 0.0 && val_2 != 0. && val_2 != 0.0)
      {
        same_list.add( vpc_1.getPosition());
        val_list_1.add( val_1);
        val_list_2.add( val_2);
      }
    }
    System.out.println("# Usable features " + ffc_1.getFileName() + " : " + non_zero_1);
    System.out.println("# Usable features " + ffc_2.getFileName() + " : " + non_zero_2);
    System.out.println("# corresponding features : " + same_list.size());
    System.out.println("Location\t value1 \t value2 \t feature \t ");

    // Groups the first file's entries by classification feature so explanation can map a shared
    // position back to its feature; the second file's grouping is not used.
    List<List<ValPosCombination>> attrib_list_1 = ClassificationFeatureUtils.divide(ffc_1.getCfList(), list_1);

    for(int i=0;i < same_list.size(); i++)
    {
      int loc = same_list.get(i);
      String explanation = explanation( loc, attrib_list_1, ffc_1.getCfList());
      System.out.println( loc + "\t" + val_list_1.get(i) + "\t" + val_list_2.get(i) + "\t" + explanation);
    }
  }

  /**
   * Builds a tab-separated line: the feature name, its location description and, when the
   * description sets findSupport, the support for file 1 (positive|negative) followed by file 2.
   */
  public String explanation(int loc,List<List<ValPosCombination>> attrib_list,List<ClassificationFeature> cfList)
  {
    String res = "";
    List<ValPosCombination> locatedList = null;
    int i = 0;
    // loc is an attribute index, the class at 0. Picks the first group whose last position is at
    // least loc; group i must belong to feature i of cfList.
    for(;i < attrib_list.size(); i++)
    {
      List<ValPosCombination> l_list = attrib_list.get(i);
      ValPosCombination vpc = l_list.get(l_list.size() -1);
      int pos = vpc.getPosition();
      if(loc <= pos)
      {
        locatedList = l_list;
        break;
      }
    }
    res += cfList.get(i) + "\t";
    int j=0;
    // j becomes the offset of loc within the group, which holds every attribute of the feature,
    // and so the feature's location index; if loc is not in the group, j equals the group size.
    for(;j < locatedList.size();j++)
    {
      ValPosCombination vpc = locatedList.get(j);
      int pos = vpc.getPosition();
      if(pos == loc) break;
    }
    ClassificationFeature feat = cfList.get(i);
    AttributeDescription ad = feat.getLocationDescription(j);
    String temp = ad.toString();
    res += "\t" + temp;
    // All four training files are scored with the same description and feature, so their figures
    // are directly comparable.
    if(ad.findSupport){
      String support_1_p = checkSupport(ad,positive_training_file_1,splicesite, feat);
      String support_1_n = checkSupport(ad,negative_training_file_1,splicesite, feat);
      String support_2_p = checkSupport(ad,positive_training_file_2,splicesite, feat);
      String support_2_n = checkSupport(ad,negative_training_file_2,splicesite, feat);
      res += "\t" + support_1_p + "|" + support_1_n + "\t" + support_2_p + "|" + support_2_n;
    }
    return res;
  }

  /**
   * Reads one sequence per line; for a POSITIONAL description it cuts a substring of the feature's
   * length near the splice offset and counts how often it equals the described k-mer, tallying
   * every compositional type as well. Returns that fraction followed by the two most frequent
   * types and their fractions, as in "0.25[t1:0.4,t2:0.3]". Any other description type reads every
   * line but counts none, so total stays 0.
   */
  private String checkSupport(AttributeDescription ad,String fileName,int splice, ClassificationFeature cf)
  {
    String res = "";
    double result = 0;
    // One counter per compositional type; useList exists only to find a type's index with indexOf.
    String[] types = ClassificationFeatureUtils.generateCompositionalTypes( cf.getLength());
    double[] support = new double[types.length];
    List<String> useList = new ArrayList<String>();
    for(int i=0;i < types.length; i++) useList.add( types[i]);
    int[] topvalues = null;
    try
    {
      BufferedReader readerPos = new BufferedReader(new FileReader(new File(fileName)));
      String sequence = readerPos.readLine();
      double found = 0,total = 0;
      int length = cf.getLength();
      while(sequence != null)
      {
        switch(ad.type)
        {
          case POSITIONAL :
            String t_p = "";
            if(ad.up_down.equals("up"))
            {
              // Example: splice 50, location_bp 3 and length 2 give substring(47, 49), the two
              // characters starting three before the splice offset; "down" would give
              // substring(53, 55).
              t_p = sequence.substring(splice-ad.location_bp,(splice-ad.location_bp + length));
            }
            else
            {
              t_p = sequence.substring(splice+ad.location_bp,splice+ad.location_bp + length);
            }
            // A substring that is not among the types is not tallied, yet still counts in total,
            // so the support fractions can sum to less than 1.
            int sd = useList.indexOf(t_p);
            if(sd != -1) support[sd]++;
            // the description's value is "P <k-mer>"
            if(("P " + t_p).equals(ad.value)) found++;
            total++;
            break;
          default :
            break;
        }
        sequence = readerPos.readLine();
      }
      readerPos.close();
      // With no counted lines the result and all supports stay 0 instead of dividing by zero.
      if(total != 0)
      {
        result = found/total;
        for(int i=0;i < support.length; i++)
        {
          support[i] /= total;
        }
      }
      else result = total;
    }
    catch(Exception exc)
    {
      exc.printStackTrace();
      // Any read or substring failure ends the whole program with status 1.
      System.exit(1);
    }
    res += result;
    try
    {
      // Appends the two highest supports; if this fails, the error is printed and the string keeps
      // whatever was appended before the failure.
      topvalues = getTopValueIndices(support,2);
      res += "[" + types[topvalues[0]] + ":" + support[topvalues[0]] + ",";
      res += types[topvalues[1]] + ":" + support[topvalues[1]] + "]";
    }
    catch(Exception exc)
    {
      System.out.println("Error finding top support : " + support.length + " " + topvalues[0] + " " + topvalues[1]);
    }
    return res;
  }

  /**
   * Finds the largest value in a copy, records the first index holding it and overwrites it with 0
   * so the next round finds the next largest. Ties go to the lower index. Example: {0.1, 0.5, 0.5}
   * with num 2 gives {1, 2}; an all-zero array gives {0, 0}.
   */
  private int[] getTopValueIndices(double[] array,int num)
  {
    List<Double> tempList = new ArrayList<Double>();
    for(int i=0;i < array.length;i++)
    {
      tempList.add( array[i]);
    }
    int[] res = new int[num];
    for(int i=0;i < num;i++)
    {
      double d = Collections.max( tempList);
      int index = tempList.indexOf( d);
      res[i] = index;
      tempList.set( index, new Double(0.0));
    }
    return res;
  }

  /**
   * Requires equal sizes, then compares the sets of toString names, so order does not matter and
   * duplicates collapse: [A, A, B] and [A, B, B] count as equal.
   */
  public boolean testClassificationFeatures(FeatureFileContent ffc_1,FeatureFileContent ffc_2)
  {
    List<ClassificationFeature> cfList_1 = ffc_1.getCfList();
    List<ClassificationFeature> cfList_2 = ffc_2.getCfList();
    if(cfList_1.size() != cfList_2.size()) return false;
    Set<String> cf_s_1 = new HashSet<String>();
    Set<String> cf_s_2 = new HashSet<String>();
    for(int i=0;i < cfList_1.size();i++)
    {
      String name_1 = cfList_1.get(i).toString();
      cf_s_1.add( name_1);
      String name_2 = cfList_2.get(i).toString();
      cf_s_2.add( name_2);
    }
    if(cf_s_1.equals(cf_s_2)) return true;
    else return false;
  }

  /**
   * Reads a full feature-selection file: each line is either a CLASSIFICATION_FEATURE line, parsed
   * from the text after its first tab, or "position<TAB>value".
   */
  public FeatureFileContent extractContent(File file) throws IOException
  {
    // A missing feature file ends the program with status 1 instead of throwing.
    if(!file.exists())
    {
      System.err.println("featurefile " + file.getPath() + " does not exist");
      System.exit(1);
    }
    FeatureFileContent ffc = new FeatureFileContent();
    ffc.setFileName(file.getName());
    List<ClassificationFeature> cfList = new ArrayList<ClassificationFeature>();
    List<ValPosCombination> vpcList = new ArrayList<ValPosCombination>();
    BufferedReader reader = new BufferedReader(new FileReader(file));
    String s = reader.readLine();
    while(s != null)
    {
      if(s.startsWith("CLASSIFICATION_FEATURE"))
      {
        // Keeps the text after the first tab; a line with no tab is passed on whole, since indexOf
        // returns -1.
        s = s.substring(s.indexOf("\t")+1,s.length());
        ClassificationFeature cf = ClassificationFeatureUtils.parseFeatureFromString(s);
        cfList.add( cf);
      }
      else
      {
        // Every other line must be "position<TAB>value"; a line that does not parse throws and
        // aborts the whole comparison.
        String[] split = s.split("\t");
        double value = Double.parseDouble(split[1]);
        int position = Integer.parseInt(split[0]);
        // The class entry at position 0 is dropped; every other entry is kept in file order.
        if(position != 0)
        {
          ValPosCombination vpc = new ValPosCombination(value,position);
          vpcList.add( vpc);
        }
      }
      s = reader.readLine();
    }
    reader.close();
    ffc.setCfList( cfList);
    ffc.setVpcList( vpcList);
    return ffc;
  }

  /**
   * Skips leading lines starting with "#", then expects, one per line and in this fixed order,
   * FEATURE_FILENAME_1, POSITIVE_TRAINING_FILE_1, NEGATIVE_TRAINING_FILE_1, FEATURE_FILENAME_2,
   * POSITIVE_TRAINING_FILE_2, NEGATIVE_TRAINING_FILE_2 and SPLICESITE, each key separated from its
   * value by one or more tabs. A missing or misplaced key exits through exitFailure, except
   * SPLICESITE, which then stays 0. Any read or parse error exits with "General failure".
   */
  private void parseParameterFile(String fileName)
  {
    File file = new File(fileName);
    if(!file.exists() || file.isDirectory())
    {
      System.out.println("configuration file does not exist");
      System.exit(1);
    }
    try
    {
      BufferedReader reader = new BufferedReader( new FileReader(file));
      String s = reader.readLine();
      while(s.startsWith("#")){s = reader.readLine();}
      String[] split = null;
      split = s.split("\t+");
      if(split[0].equals("FEATURE_FILENAME_1"))
      {
        feature_filename_1 = split[1];
      }
      else exitFailure(" no FEATURE_FILENAME_1 defined");
      s = reader.readLine();
      split = s.split("\t+");
      if(split[0].equals("POSITIVE_TRAINING_FILE_1"))
      {
        positive_training_file_1 = split[1];
      }
      else exitFailure(" no POSITIVE_TRAINING_FILE_1 defined");
      s = reader.readLine();
      split = s.split("\t+");
      if(split[0].equals("NEGATIVE_TRAINING_FILE_1"))
      {
        negative_training_file_1 = split[1];
      }
      else exitFailure(" no NEGATIVE_TRAINING_FILE_1 defined");

      s = reader.readLine();
      split = s.split("\t+");
      if(split[0].equals("FEATURE_FILENAME_2"))
      {
        feature_filename_2 = split[1];
      }
      else exitFailure(" no FEATURE_FILENAME_2 defined");
      s = reader.readLine();
      split = s.split("\t+");
      if(split[0].equals("POSITIVE_TRAINING_FILE_2"))
      {
        positive_training_file_2 = split[1];
      }
      else exitFailure("no POSITIVE_TRAINING_FILE_2 defined");
      s = reader.readLine();
      split = s.split("\t+");
      if(split[0].equals("NEGATIVE_TRAINING_FILE_2"))
      {
        negative_training_file_2 = split[1];
      }
      else exitFailure("no NEGATIVE_TRAINING_FILE_2 defined ");
      s = reader.readLine();
      split = s.split("\t+");
      if(split[0].equals("SPLICESITE"))
      {
        splicesite = Integer.parseInt(split[1]);

      }
    }
    catch(Exception exc)
    {
      exc.printStackTrace();
      exitFailure("General failure");
    }
  }

  /**
   * Prints to standard error and exits with status 1, so a caller never continues past a failed
   * check.
   */
  private void exitFailure(String s)
  {
    System.err.println(s);
    System.exit( 1);
  }

}

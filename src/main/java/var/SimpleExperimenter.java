/*
 * Generates classifier-option blocks for evidence integration from a template file. Lines up to
 * the first END form a general block and the lines after it form an action block. In mode 0 one
 * block per SVM complexity is appended to a single output file for every feature and up/down range
 * combination. A complexity argument of 0 makes writeFull write no blocks.
 */
package var;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * just a class to simplify the automatic generation of classifieroptions for evidence integration.
 * The standard settings are read from a text file; for every classification feature and range
 * combination a block with a range of SVM complexities is appended to the output file.
 */
public class SimpleExperimenter
{

  /**
   * Filled by retrieveStandardData; generalData heads only the first call's blocks, while
   * actionData is repeated in every block.
   */
  private List<String> generalData = null, actionData = null;
  private boolean rangeComplexity = true;

  /**
   * Arguments are the template path, the output path, the mode and the complexity flag; with fewer
   * than four arguments this throws before reading anything.
   */
  public SimpleExperimenter(String[] args) throws Exception
  {
    String standardFileName = args[0], outputFileName = args[1];
    int mode = Integer.parseInt( args[2]);
    int complexity = Integer.parseInt( args[3]);
    if(complexity == 0) rangeComplexity = false;
    else rangeComplexity = true;
    BufferedReader standardReader = new BufferedReader(new FileReader(new File(standardFileName)));
    retrieveStandardData(standardReader);
    if(mode == 0)
    {
      writeOneFile(outputFileName);
    }
    else if(mode == 1)
    {

      writeSeparateFiles(outputFileName);
    }
  }

  public void writeOneFile(String fileName) throws Exception
  {
    // 9 features times 7 up ranges times 7 down ranges give 441 combinations, each written with 15
    // complexities, so 6615 blocks in all.
    String[] features = {"P 1","P 2","P 3","C 2","C 3","C 4","C 5","C 6","RF"};
    int[] ranges = {0,20,40,60,80,100,120};
    boolean writeGeneral = true;
    String featureName = null;
    int upRange = 0, downRange = 0;
    for(int i=0;i < features.length;i++)
    {
      featureName = features[i];
      for(int j=0;j < ranges.length;j++)
      {
        upRange = ranges[j];
        for(int k=0;k < ranges.length;k++)
        {
          downRange = ranges[k];
          String res = "CLASSIFICATION_FEATURE\t\t";
          res += featureName + " " + upRange + " " + downRange;
          writeFull(writeGeneral,res,fileName);
          // Only the first writeFull call gets writeGeneral true, so the general lines appear in
          // its 15 blocks and in no later one.
          if(writeGeneral) writeGeneral = false;
        }
      }
    }
  }

  public void writeFull(boolean writeGeneral,String part,String outFile) throws Exception
  {
    // complexities 2^-10 .. 2^4
    double complexities[] = new double[15];
    // Index i+10 maps exponents -10..4 onto slots 0..14, e.g. slot 0 holds 2^-10.
    for(int i=-10;i <= 4;i++)
    {
      complexities[i+10] = Math.pow(2,i);
    }
    if(rangeComplexity)
    {
      for(int i=0;i < complexities.length;i++)
      {
        String res = "CLASSIFIER_OPTIONS\t\t-C ";
        res += complexities[i];
        List<String> temp = new ArrayList<String>();
        if(writeGeneral)
        {
          for(int j=0;j < generalData.size();j++)
          {
            temp.add( generalData.get(j));
          }
        }
        for(int j=0;j < actionData.size();j++)
        {
          temp.add( actionData.get(j));
        }
        temp.add( part);
        temp.add( res);
        // Each block ends with END followed by a blank line.
        temp.add( "END\n");
        appendToFile( temp, outFile);
      }
    }
  }

  public void appendToFile(List<String> data,String fileName) throws Exception
  {
    // Opens in append mode, so earlier content stays and rerunning the tool adds the same blocks
    // again.
    FileWriter writ = new FileWriter(new File(fileName),true);
    BufferedWriter writer = new BufferedWriter(writ);
    for(int i=0;i < data.size();i++)
    {
      writer.write(data.get(i) + "\n");
    }
    writer.flush();
    writer.close();
    writ.close();
  }

  public void writeSeparateFiles(String baseFileName) throws Exception
  {

  }

  /**
   * Reads until end of file or the first line starting with "#"; lines up to and including the
   * first END go to generalData, and after that every non-END line goes to actionData while later
   * END lines are dropped.
   */
  public void retrieveStandardData(BufferedReader reader) throws Exception
  {
    generalData = new ArrayList<String>();
    actionData = new ArrayList<String>();
    String s = reader.readLine();
    boolean firstEnd = false;
    while(s != null && !s.startsWith("#"))
    {
      if(!firstEnd && !s.equals("END")) generalData.add( s);
      else if(!firstEnd && s.equals("END"))
      {
        generalData.add( s);
        firstEnd = true;
      }
      else if(firstEnd && !s.equals("END"))
      {
        actionData.add( s);
      }
      s = reader.readLine();
    }
  }

  public static void main(String[] args)
  {
    try
    {
      new SimpleExperimenter( args);
    }
    catch(Exception exc)
    {
      exc.printStackTrace();
    }
  }

}

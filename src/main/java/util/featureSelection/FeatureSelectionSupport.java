/*
 * A command-line tool that takes a feature selection file, an output path and positive and
 * negative data files. It checks that all four are given and exist, then parses the feature file
 * into scores by position. readFeatureFile reads a header of CLASSIFICATION_FEATURE and SPLICESITE
 * lines up to an END line, then score lines. The output path and data files are only checked for
 * existence here.
 */
package util.featureSelection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureUtils;

public class FeatureSelectionSupport {
	
	public static void main(String[] args){
		// Exactly four arguments are required. Otherwise the usage is printed and the process
		// exits with status 1.
		if(args.length == 4){
			new FeatureSelectionSupport(args[0],args[1],args[2],args[3]);
		}else{
			System.err.println("Incorrect number of parameters. Usage : ");
			System.err.println("java util.featureSelection.FeatureSelectionSupport <feature_file> <outputpath> <positive_data> <negative_data>");
			System.exit(1);
		}
	}
	
	public FeatureSelectionSupport(String featureSelectionFileName, String outputPath, String positiveDataFileName, String negativeDataFileName){
		try{
			if((featureSelectionFileName==null)||(outputPath==null)||(positiveDataFileName==null)||(negativeDataFileName==null)){
				System.err.println("FeatureSelectionSupport constructor : parameters cannot be null");
				return;
			}
			File fsFile = new File(featureSelectionFileName);
			File output = new File(outputPath);
			File posData = new File(positiveDataFileName);
			File negData = new File(negativeDataFileName);
			// The check needs all four paths to exist, including the output path.
			if(!(fsFile.exists()&&output.exists()&&posData.exists()&&negData.exists())){
				System.err.println("FeatureSelectionSupport constructor : one of the parameters does not exist");
				return;
			}
			//read in the feature selection file
			List<ValPosCombination> featureValues = new ArrayList<ValPosCombination>();
			readFeatureFile(featureSelectionFileName, featureValues);
		}catch(Exception exc){
			exc.printStackTrace();
		}		
	}
	
	public int[] findClassificationSites(List<ClassificationFeature> features){
		int[] result = new int[features.size()+1];
		result[0] = 0;
		return result;
		
	}
	
	/**
	 * Fields in a line may be split by runs of tabs. Header lines with other keys are ignored. If
	 * no END line exists, the whole file counts as header and no scores are added. Any parse or
	 * read error ends the process with status 1.
	 */
	public ClassificationData readFeatureFile(String filename, List<ValPosCombination> featSelection){
		ClassificationData data = new ClassificationData();
		try{
			BufferedReader reader = new BufferedReader(new FileReader(new File(filename)));
			String s;
			//header section, terminated by an END line
			for(s = reader.readLine(); s != null; s = reader.readLine()){
				if(s.equals("END")){
					break;
				}
				String[] split = s.split("\t+");
				if(split[0].equals("CLASSIFICATION_FEATURE")){
					ClassificationFeature feature = ClassificationFeatureUtils.parseFeatureFromString(split[1]);
					data.features.add(feature);
				}else if(split[0].equals("SPLICESITE")){
					int sites = Integer.parseInt(split[1]);
					data.splicesite = sites;
				}
			}
			//skip the END line itself
			if(s != null){
				s = reader.readLine();
			}
			int counter = 0;
			for(; s != null; s = reader.readLine()){
				String[] split = s.split("\t+");
				//position, value
				if(split.length==2){
					int pos = Integer.parseInt(split[0]);
					double val = Double.parseDouble(split[1]);
					ValPosCombination com = new ValPosCombination(val, pos);
					featSelection.add(com);
				}else{
					int pos = counter;
					double val = Double.parseDouble(split[0]);
					ValPosCombination com = new ValPosCombination(val, pos);
					featSelection.add(com);
					counter++;
				}
			}
		}catch(Exception exc){
			exc.printStackTrace();
			System.exit(1);
		}
		return data;
	}
	
	/**
	 * Holds the parsed header. splicesite stays 0 unless a SPLICESITE line sets it.
	 */
	private class ClassificationData{
		public List<ClassificationFeature> features;
		public int splicesite;
		public ClassificationData(){
			features= new ArrayList<ClassificationFeature>();
			splicesite = 0;
		}
	}
	
}

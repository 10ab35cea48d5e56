/*
 * Mutable holder of public settings for SVM training and feature output, with defaults set in the
 * constructor: complexity 1, named donor and acceptor SVM output files, zip model inputs, and
 * empty strings for every example file, feature file and output directory path.
 */
package util;

import java.util.List;

import util.classificationFeatures.ClassificationFeature;

public class Options {

		public int   svm_complexity;
		public String outputFileSVMDonor;
		public String outputFileSVMAcceptor;
		public String inputFileSVMDonor;
		public String inputFileSVMAcceptor;
		public String positiveFileAcceptor;
		public String positiveFileDonor;
		public String negativeFileAcceptor;
		public String negativeFileDonor;
		
		public String outputFileFeaturesDonor;
		public String outputFileFeaturesAcceptor;
		public List<ClassificationFeature> cfList;
		
		public String OUTPUTDIRECTORY;
		
		public double cutoffConfidence;				
		
		public Options(){ 
			svm_complexity=1;
			outputFileSVMDonor="donor_svm_output";
			outputFileSVMAcceptor="acceptor_svm_output";
			inputFileSVMDonor="svm_donor.zip";
			inputFileSVMAcceptor="svm_acceptor.zip";
			positiveFileAcceptor="";
			positiveFileDonor="";
			negativeFileAcceptor="";
			negativeFileDonor="";
			outputFileFeaturesDonor="";
			outputFileFeaturesAcceptor="";
			// cfList starts as null, not an empty list, so code that iterates it needs it assigned
			// first.
			cfList=null;
			OUTPUTDIRECTORY="";
			cutoffConfidence=0.0;
		}
		
		
	}

/*
 * Writes per-site classification results to a text report, scaling each distance against the
 * extreme distance seen for its site type. A first pass finds the largest positive and the most
 * negative distance, separately for donor and acceptor results. A second pass appends one line per
 * result with that scaled percentage, the rounded distance and a marker for results classified
 * "1". The file is named after the first result's sequence name and opened in append mode.
 */
package util.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.apache.log4j.Logger;

import util.Options;
import util.results.ClassificationResult;

public class OutputClassification {

	private Logger logger = null;
	private Options options = null;
	
	public OutputClassification(Options options, Logger logger) {
		this.options = options;
		this.logger = logger;
	}
	
	public void writeClassification(List<ClassificationResult> classificationResults) {
		
		// An empty list writes nothing; otherwise element 0 supplies the file name.
		if(classificationResults.size() == 0) {
			return;
		}

		try {
			
			// The extremes start at 0, so a group with no positive, or no negative, distance keeps
			// 0 there and its percentage becomes 0.
			double maxPositiveDonor = 0;
			double maxNegativeDonor = 0;
			double maxPositiveAcceptor = 0;
			double maxNegativeAcceptor = 0;
			ClassificationResult res = null;
			double distance = 0;

			//determine positive and negative dist
			for(int i = 0; i < classificationResults.size(); i++) {
				res = classificationResults.get(i);
				distance = res.getDistance();
				
					if(res.isDonor()) {
						if(distance > maxPositiveDonor) {
							maxPositiveDonor = distance;
						}
						if(distance < maxNegativeDonor) {
							maxNegativeDonor = distance;
						}
					}
					else {
						if(distance > maxPositiveAcceptor) {
							maxPositiveAcceptor = distance;
						}
						if(distance < maxNegativeAcceptor) {
							maxNegativeAcceptor = distance;
						}
					}
			}

			File file = new File(options.OUTPUTDIRECTORY + classificationResults.get(0).getSeqName() + ".out");
			BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
			
			for(int i = 0; i < classificationResults.size(); i++) {
				res = classificationResults.get(i);
				distance = res.getDistance();
				
					double maxPositive = 0;
					double maxNegative = 0;
					if(res.isDonor()) {
						writer.write("Donor\t");
						maxPositive = maxPositiveDonor;
						maxNegative = maxNegativeDonor;
					}
					else {
						writer.write("Acceptor\t");
						maxPositive = maxPositiveAcceptor;
						maxNegative = maxNegativeAcceptor;
					}
					writer.write("splicesite : " + res.getSplicesite() + "\t");
					writer.write("classification : " +res.getClassification() + "\t");
					double confidence = 0;
					// Divides by the extreme on the same side: with maxPositive 2.0, distance 0.5
					// gives 25.0, and distance -1 over maxNegative -4 also gives 25.0. A zero
					// distance takes the negative branch and yields 0.
					if(distance > 0) {
						if(maxPositive != 0) {
							confidence = distance * 100 / maxPositive;
						}
						else {
							confidence = 0;
						}
					}
					else {
						if(maxNegative != 0) {
							confidence = distance * 100 / maxNegative;
						}
						else {
							confidence = 0;
						}
					}
					// Casting to int truncates toward zero at three decimals, e.g. 33.33379
					// becomes 33.333 and -0.12345 becomes -0.123.
					confidence = ((int) (confidence * 1000)) / 1000.0; 
					distance = ((int) (distance * 1000)) / 1000.0;
					
					
					writer.write("dist/maxDist*100 : " + confidence + "%\t\t");
					writer.write("distance : " + distance + "\t");
					
					// Only results classified "1" get a marker: "<==" when the percentage exceeds
					// options.cutoffConfidence, otherwise "<--".
					if(res.getClassification().equals("1")) {
						if(confidence > options.cutoffConfidence) {
							writer.write("<==");
						}
						else {
							writer.write("<--");
						}
					}
					writer.write("\n");
			}
			writer.close();
		}
		catch (Exception exc) {
			logger.error(exc);
		}
	}
	
}

package util.io;

import base.ClassificationAction;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import util.RocCurveData;
import util.results.CrossValidationResult;

/**
 * Contains a list of CrossValidationResults so that we can output all of them at once to file.
 * Also supports output for the ROC-curves.
 */
public class CrossValidationOutput {

	/**
	 * results and the four count lists are parallel: entry i of each belongs to the same run, so
	 * they are only added to and cleared together.
	 */
	private List<CrossValidationResult> results = new ArrayList<CrossValidationResult>();
	
	//crossvalidation data
	private List<Integer> posTrainList = new ArrayList<Integer>();
	private List<Integer> negTrainList = new ArrayList<Integer>();
	private List<Integer> posTestList  = new ArrayList<Integer>();
	private List<Integer> negTestList  = new ArrayList<Integer>();
	
	//optional extra column
	private List<String> extraInfo = null;
	/**
	 * The extra column is written only when the label and the list are both set and the list has
	 * one entry per result; otherwise it is left out of both the header and the rows.
	 */
	private String extraInfoLabel = null;
	
	private ClassificationAction classificationAction = null;
	private Logger logger = null;
	
	public CrossValidationOutput(ClassificationAction classificationAction, Logger logger){
		this.classificationAction = classificationAction;
		this.logger = logger;
	}
	
	/**
	 * Writes all the results to the given file.
	 * Results are stored in the order in which they are added to this class.
	 * @param outputFile	File pointing to the tab-delimited output file.
	 * @param nameList		List<RocCurveData>,initially empty, will contain the names of all the ROC data files.
	 */
	public void writeResults(File outputFile, List<RocCurveData> nameList){
		try{
			BufferedWriter writer = new BufferedWriter(new FileWriter(outputFile));
			
			//write extra information column if available
			if(extraInfoLabel!=null && extraInfo!=null && extraInfo.size() == results.size()){	
				writer.write(extraInfoLabel+"\t");
			}
			
			//write details / header
			writer.write("POS_TEST_EXAMP \t");
			writer.write("NEG_TEST_EXAMP \t");
			writer.write("POS_TRAIN_EXAMP"+'\t');
	    	writer.write("NEG_TRAIN_EXAMP"+'\t');
	    	
			writer.write("TOTAL_POSITIVES"+'\t');
		    writer.write("TRUE_POSITIVES"+" \t");
		    writer.write("FALSE_NEGATIVES"+'\t');
		    writer.write("TOTAL_NEGATIVES"+'\t');
	    	writer.write("TRUE_NEGATIVES"+" \t");
	    	writer.write("FALSE_POSITIVES"+'\t');
	    	
	    	writer.write("ERROR_RATE"+'\t');
	    	writer.write("ACCURACY"+'\t');		
	    	writer.write("SENSITIVITY"+'\t');			
		    writer.write("FP_RATE"+'\t');		
	    	writer.write("SPECIFICITY"+'\t');		
	    	
	    	writer.write("CORR_COEFF"+'\t');
	    	writer.write("APPROX_CORREL"+'\t');
	    	
	    	writer.write("F1_MEASURE"+'\t');
	    	writer.write("FP5%_MEASURE"+'\t');
	    	writer.write("AUC"+'\t');		
	    	writer.write("\n");
	    	
			for(int i=0; i<results.size(); i++){
				
				//write extra information column if available
				if(extraInfoLabel!=null && extraInfo != null && extraInfo.size() == results.size()){
					writer.write(extraInfo.get(i)+"\t");
				}
				
				CrossValidationResult res = results.get(i);
				
				writer.write(posTestList.get(i)+"\t");
				writer.write(negTestList.get(i)+"\t");
				
				writer.write(posTrainList.get(i)+"\t");
				writer.write(negTrainList.get(i)+"\t");
				
				writer.write(res.getTotalPositives()+"\t");
				writer.write(res.getTruePositives()+"\t");
				writer.write(res.getFalseNegatives()+"\t");
				writer.write(res.getTotalNegatives()+"\t");
				writer.write(res.getTrueNegatives()+"\t");
				writer.write(res.getFalsePositives()+"\t");
				writer.write(res.getError_rate()+"\t");
				writer.write(res.getAccuracy2()+"\t");
				writer.write(res.getSensitivity()+"\t");
				writer.write(res.getFp_rate()+"\t");
				writer.write(res.getSpecificity()+"\t");
				writer.write(res.getCorrelation_coefficient()+"\t");
				writer.write(res.getApproximate_correlation()+"\t");
				writer.write(res.getF1_measure()+"\t");
				writer.write(res.getFp5_measure()+"\t");
				writer.write(res.getAuc()+"\t");
				writer.write("\n");
				
				//create roc dir if needed
				String dir = this.classificationAction.getOutputdirectory()+"roc/";
				File dirFile = new File(dir);
				if(!dirFile.exists()){dirFile.mkdir();}
				
				//Append also the roc data
				//roc data will be added in folder roc/filename_negTrain.roc (tab delimited values: fp tp)
				String name = outputFile.getName()+"_"+negTrainList.get(i)+".roc";
				writeRocCurveData(res.getRoc_tp_rate(), res.getRoc_fp_rate(), dir+name);
				// nameList gets one entry per result, in result order; it is appended to, not
				// cleared.
				nameList.add(new RocCurveData(name, negTrainList.get(i)));
			}
			
			writer.flush();
			writer.close();
			
		}
		catch(Exception exc){
			// Errors are logged and not rethrown, so callers get no failure signal.
			logger.error(exc);exc.printStackTrace();
		}
	}
	
	
	/**
	 * Writes the ROC curve data to a tab-delimited 
	 * file (with double columns: fp rate TAB tp rate)
	 * @param tp_rate_data	double[], containing the y.axis of the ROC curve
	 * @param fp_rate_data	double[] containing the x.axis of the ROC curve
	 * @param fileName		String containing the output fileName.
	 */
	public void writeRocCurveData(double[] tp_rate_data, double[] fp_rate_data, String fileName){
		try{
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File(fileName)));
			writer.write("#fp_rate \t"+" tp_rate"+"\n");
			// fp_rate_data must be at least as long as tp_rate_data. Points are written fp first,
			// then tp, the reverse of the parameter order.
			for(int i=0; i<tp_rate_data.length; i++){
				writer.write(""+fp_rate_data[i]+"\t"+tp_rate_data[i]+"\n");
			}
			writer.flush();
			writer.close();
		}
		catch(Exception exc){
			logger.error(exc);exc.printStackTrace();
		}
	}
	
	/**
	 * Add new result to the total result list.
	 * @param cvs		Cross validation result to be aded to the list.
	 * @param posTrain	Number of positive training examples.
	 * @param negTrain	Number of negative training examples.
	 * @param posTest	Number of positive test examples.
	 * @param negTest	Number of negative test examples.
	 */
	public void addResult(CrossValidationResult cvs, int posTrain, int negTrain, int posTest, int negTest){
		results.add(cvs);
		posTrainList.add(posTrain);
		negTrainList.add(negTrain);
		posTestList.add(posTest);
		negTestList.add(negTest);
	}
	
	/**
	 * Resets this CrossValidationOutput object.
	 */
	public void clear(){
		// All parallel lists are cleared together; extraInfo and its label are kept.
		results.clear();
		posTrainList.clear();
		negTrainList.clear();
		posTestList.clear();
		negTestList.clear();
	}
	
	
	public List<String> getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(List<String> extraInfo) {
		this.extraInfo = extraInfo;
	}
	
	/**
	 * @return	String conatining the ExtraInfoLabel.
	 */
	public String getExtraInfoLabel() {
		return extraInfoLabel;
	}

	/**
	 * @param extraInfoLabel	String containing the Label for the extraInfo.
	 */
	public void setExtraInfoLabel(String extraInfoLabel) {
		this.extraInfoLabel = extraInfoLabel;
	}
	
}

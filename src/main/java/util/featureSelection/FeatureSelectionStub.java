/*
 * Runs one attribute selection method on a classifier's training instances and turns its result
 * into a filter, a list of kept attribute indices where index 0 is the class. The filter is then
 * used on the classifier, written to a file or replaced by a loaded one, as the purpose says.
 * applyFeatureSelectionToTraining fills featSelection and filter. Later,
 * getStandardClassifierFilter hands the filter out, and applyFeatureSelectionToTest uses such a
 * filter to cut the test vectors. The two writers produce the formats that loadFSFile reads back:
 * a minimal file with one index per line, or a full file with a position and a score on each line.
 */
package util.featureSelection;

import base.ClassificationAction;

import classifier.Classifier;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import main.FunSiPJar;

import org.apache.log4j.Logger;

import util.classificationFeatures.ClassificationFeature;

import weka.attributeSelection.AttributeEvaluator;
import weka.attributeSelection.BestFirst;
import weka.attributeSelection.CfsSubsetEval;
import weka.attributeSelection.ChiSquaredAttributeEval;
import weka.attributeSelection.FCBFSearch;
import weka.attributeSelection.GainRatioAttributeEval;
import weka.attributeSelection.InfoGainAttributeEval;
import weka.attributeSelection.ReliefFAttributeEval;
import weka.attributeSelection.SymmetricalUncertAttributeEval;
import weka.attributeSelection.SymmetricalUncertAttributeSetEval;
import weka.core.Instances;

/**
 * Holds one ClassificationAction's choice of selection method and of what to do with the result. A
 * ranking method fills featSelection, and a subset method or a loaded file fills filter; a subset
 * method also marks its choice in featSelection.
 */
public class FeatureSelectionStub implements Cloneable{

  /**
   * Supplies the output directory, the classification name and the features written into file
   * headers.
   */
  private ClassificationAction ca = null;
  private Logger logger = null;

  private FEATURE_SELECTION_TYPE feature_selection_type = FEATURE_SELECTION_TYPE.NO_FEATURE_SELECTION;
  private FEATURE_SELECTION_PURPOSE feature_selection_purpose = FEATURE_SELECTION_PURPOSE.USE_FILTER;
  private String feature_selection_input_file = null;
  private String feature_selection_output_file = null;
  /**
   * Passed unchanged to applyAttributeFilter and stays -1 until it is set.
   */
  private int maxNumFeatures = -1;

  /**
   * One score per attribute position; a score of 0.0 marks a discarded attribute.
   */
  private List<ValPosCombination> featSelection = null;
  /**
   * Kept attribute indices. Subset methods put the class (0) first and then list the rest in
   * ascending order.
   */
  private List<Integer> filter = null;


  /**
   * The copy shares the action and logger and copies only the type, the purpose and both file
   * names. Its filter, scores and maxNumFeatures start fresh, so maxNumFeatures is -1.
   */
  public Object clone() throws CloneNotSupportedException{
	  FeatureSelectionStub stub = new FeatureSelectionStub(ca,logger);
	  stub.setFeature_selection_input_file(feature_selection_input_file);
	  stub.setFeature_selection_output_file(feature_selection_output_file);
	  stub.setFeature_selection_purpose(feature_selection_purpose);
	  stub.setFeature_selection_type(feature_selection_type);
	  return stub;
  }
  
  public FeatureSelectionStub(ClassificationAction ca, Logger logger){
	  this.ca = ca;
	  this.logger = logger;
  }
  
  
  public void setLocalClassificationAction(ClassificationAction ca){
	  this.ca = ca;
  }
  
  public void applyFeatureSelectionToTraining(Classifier classifier, boolean sort){
	  logger.debug("Performing feature selection "+feature_selection_type+" for "+ca.getName());
	  try{
		  // This is reset because the check after the switch reads a null value as "no ranking
		  // method ran". The filter is not reset, which lets PRECOMPUTED_FILTER keep one supplied
		  // through setFilter.
		  featSelection = null;
		  boolean filterCreated = false;
		  boolean skipExtraction = false;
		  //Perform the feature selection
		  switch(feature_selection_type){
		  case NO_FEATURE_SELECTION : 
			  return;
		  case PRECOMPUTED_FILTER :
			  //feature filter already known
			  skipExtraction = true;
			  filterCreated = true;
			  break;
		  case SYMMETRICAL_UNCERTAINTY :
			  //symmetrical uncertainty
			  AttributeEvaluator su_ae = new SymmetricalUncertAttributeEval();
			  // The ranking methods all take this path: the classifier scores every attribute with
			  // the given evaluator, and sort is passed through to it.
			  featSelection = classifier.performAttributeEvaluation(sort, su_ae);
			  break;
		  case CFS :
			  //correlation based subset evaluation with best first search
			  Instances cfs_inst = classifier.getTrainingFileInstances();
			  CfsSubsetEval cfs_se = new CfsSubsetEval();
			  cfs_se.buildEvaluator(cfs_inst);
			  BestFirst cfs_search = new BestFirst();
			  // Returns the indices of the chosen attributes. Sorting them makes the filter
			  // ascending after the leading 0.
			  int[] cfs_retainted = cfs_search.search(cfs_se, cfs_inst);
			  Arrays.sort(cfs_retainted);
			  // the retained attributes never include the class, which the filter starts with
			  filter = new ArrayList<Integer>();
			  filter.add(0);
			  for(int i = 0; i < cfs_retainted.length; i++){
				  filter.add(cfs_retainted[i]);
			  }
			  filterCreated = true;
			  break;
		  case INFORMATION_GAIN :
			  //information gain
			  AttributeEvaluator ig_ae = new InfoGainAttributeEval();
			  featSelection = classifier.performAttributeEvaluation(sort, ig_ae);
			  break;
		  case CHI_SQUARED :
			  //chi squared evaluation
			  AttributeEvaluator cs_ae = new ChiSquaredAttributeEval();
			  featSelection = classifier.performAttributeEvaluation(sort, cs_ae);
			  break;
		  case GAIN_RATIO :
			  //gain ratio
			  AttributeEvaluator gr_ae = new GainRatioAttributeEval();
			  featSelection = classifier.performAttributeEvaluation(sort, gr_ae);
			  break;
		  case RELIEF :
			  //relief
			  AttributeEvaluator r_ae = new ReliefFAttributeEval();
			  featSelection = classifier.performAttributeEvaluation(sort, r_ae);
			  break;
		  case FCBF :
			  //Fast filter approach for correlation based feature selection
			  Instances fcbf_inst = classifier.getTrainingFileInstances();
			  FCBFSearch fcbf_search = new FCBFSearch();
			  SymmetricalUncertAttributeSetEval fcbf_evaluator = new SymmetricalUncertAttributeSetEval();
			  fcbf_evaluator.buildEvaluator(fcbf_inst);
			  // FCBF pairs this search with the set form of symmetrical uncertainty and builds the
			  // filter the same way as CFS.
			  int[] fcbf_retainted = fcbf_search.search(fcbf_evaluator, fcbf_inst);
			  Arrays.sort(fcbf_retainted);
			  filter = new ArrayList<Integer>();
			  filter.add(0);
			  for(int i = 0; i < fcbf_retainted.length; i++){
				  filter.add(fcbf_retainted[i]);
			  }
			  filterCreated = true;
			  break;
		  default :
			  break;
		  }
		  // Reached with both unset only for the default case, so nothing is applied or written.
		  if(featSelection == null && !filterCreated){
			  return;
		  }
		  if(!filterCreated){
			  // A ranking method leaves featSelection set and filterCreated false. Here its
			  // nonzero scores become the filter.
			  filter = createFilter(featSelection);
		  } else if(filter != null){
			  // a subset method or a precomputed filter scores the attributes it keeps 1.0 and the
			  // others 0.0, so that its full file loads as the same filter
			  featSelection = new ArrayList<ValPosCombination>();
			  // The count includes the class. For example, filter [0,2,5] over 6 attributes gives
			  // the scores 1,0,1,0,0,1 at positions 0 to 5.
			  int numAttributes = classifier.getTrainingFileInstances().numAttributes();
			  for(int i = 0; i < numAttributes; i++){
				  featSelection.add(new ValPosCombination(filter.contains(i) ? 1.0 : 0.0, i));
			  }
		  }
		  filterCreated = true;
		  if(!skipExtraction){
			  logger.debug("Feature filter size : "+filter.size());
		  }
		  // The directory and the file name are joined with no separator added.
		  File file = new File(this.ca.getOutputdirectory()+this.ca.getFeatures_output_file());
		  switch(feature_selection_purpose){
		  case USE_FILTER :
			  //set an appropriate filter setting in the local classifier
			  classifier.applyAttributeFilter(filter,maxNumFeatures,file);
			  logger.debug("Filter used");
			  break;
		  case WRITE_MINIMAL_FILTER : 
			  //barebones feature selection file
			  writeFeatureSelectionFile(this.ca.getOutputdirectory() +this.feature_selection_output_file, filter);
			  // the model is trained on all attributes, so the test vectors stay whole too
			  filter = null;
			  logger.debug("Minimal filter created");
			  break;
		  case WRITE_FULL_FILTER :
			  //full feature selection file including all metainformation
			  writeFeatureSelectionFileFull(this.ca.getOutputdirectory() +this.feature_selection_output_file, featSelection);
			  filter = null;
			  logger.debug("Full filter created");
			  break;
		  case LOAD_FILTER :
			  // The filter just computed is replaced by the one from the input file. With
			  // NO_FEATURE_SELECTION this case is not reached, because the method returned
			  // earlier.
			  filter = loadFSFile(feature_selection_input_file);
			  classifier.applyAttributeFilter(filter, maxNumFeatures,file);
			  logger.debug("Filter loaded and applied");
			  break;
		  // After writing, this case falls into default, which only breaks.
		  case USE_AND_WRITE_FULL_FILTER : 
			  classifier.applyAttributeFilter(filter, maxNumFeatures, file);
			  writeFeatureSelectionFileFull(this.ca.getOutputdirectory() +this.feature_selection_output_file, featSelection);
			  logger.debug("Filter used and written");
		  default : break;
		  }
	  }catch(Exception exc){
		  logger.error(exc);
		  exc.printStackTrace();
	  }
	  logger.debug("Feature selection for "+ca.getName()+" completed.");
  }
  
  /**
   * Prints the held action's output directory next to that of the given action and reports whether
   * the two actions are equal.
   */
  public void printOutDir(ClassificationAction ac){
	  System.out.println("FeatureSelection test1 (first copy) : "+ca.getOutputdirectory());
	  System.out.println("FeatureSelection test2 (second copy) : "+ac.getOutputdirectory());
	  System.out.println("Equality : "+ac.equals(ca));
  }
  
  /**
   * Uses the filter passed in, not the field. Entry 0 (the class) is skipped and index k maps to
   * features[k-1], since test vectors carry no class. For example, filter [0,2,5] on [a,b,c,d,e]
   * gives [b,e]. A null filter returns the same list object.
   */
  public List<Double> applyFeatureSelectionToTest(List<Integer> filter, List<Double> features){
	  if(filter == null){
		  return features;
	  }
	  List<Double> result = new ArrayList<Double>();
	  for(int i = 1; i < filter.size(); i++){
		  int filt = filter.get(i)-1;
		  //filter index beyond the available features
		  if(filt >= features.size()){
			  logger.error("filter outside range : "+features.size()+" "+filt);
		  }else{
			  result.add(features.get(filt));
		  }
	  }
	  return result;
  }
  
  /**
   * If the filter is null, it is rebuilt without being stored. USE_FILTER uses the current scores
   * (null if no ranking ran), and LOAD_FILTER reads the input file again. The other purposes give
   * null, which means no cutting.
   */
  public List<Integer> getStandardClassifierFilter(){
	  if(filter == null){
		  System.out.println("WARNING : CREATING FILTER FROM SCRATCH");
		  switch(feature_selection_purpose){
		  case USE_FILTER : 
			  return createFilter(featSelection);
		  case LOAD_FILTER :
			  return loadFSFile(feature_selection_input_file);
		  default :
			  return null;
		  }
	  }
	  return filter;
  }
  
  /**
   * A score of exactly 0.0 means the feature was discarded, and the input order is kept. For
   * example, [(0.3,5),(0.0,2),(0.1,7)] gives [5,7]. The class (position 0) is always kept, as the
   * filter starts with it. A null list gives null.
   */
  public List<Integer> createFilter(List<ValPosCombination> list){
	  if(list == null){
		  return null;
	  }
	  List<Integer> result = new ArrayList<Integer>();
	  for(int i = 0; i < list.size(); i++){
		  ValPosCombination vpc = list.get(i);
		  int position = vpc.getPosition();
		  double value = vpc.getValue();
		  if(value == 0.0 && position != 0){
			  //feature has been discarded
		  }else{
			  //feature was retained
			  result.add(position);
		  }
	  }
	  return result;
  }
  
  /**
   * Writes the upper-cased classification name, then one CLASSIFICATION_FEATURE line per feature,
   * then one index per line. Errors are logged, not thrown.
   */
  public void writeFeatureSelectionFile(String fileName, List<Integer> list){
	  try{
		  File file = new File(fileName);
		  BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		  writer.write(ca.getClassification_name().toUpperCase() + "\n");
		  List<ClassificationFeature> cfList = ca.getClassificationFeatures();
		  for(int i = 0; i < cfList.size(); i++){
			  writer.write("CLASSIFICATION_FEATURE\t"+ cfList.get(i).toString() + "\n");
		  }
		  for(int i = 0; i < list.size(); i++){
			  writer.write(list.get(i)+"\n");
		  }
		  writer.close();
	  }catch(Exception exc){
		  logger.error(exc);
	  }
  }
  
  /**
   * Unlike the minimal file, this has no name line. After the feature lines, each scored position
   * is written as position, tab, score.
   */
  public void writeFeatureSelectionFileFull(String fileName, List<ValPosCombination> list){
	  try{
		  File file = new File(fileName);
		  BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		  List<ClassificationFeature> cfList = ca.getClassificationFeatures();
		  for(int i = 0; i < cfList.size(); i++){
			  writer.write("CLASSIFICATION_FEATURE\t"+ cfList.get(i) + "\n");
		  }
		  for(int i = 0; i < list.size(); i++){
			  ValPosCombination vpc = list.get(i);
			  writer.write(vpc.getPosition() + "\t" + vpc.getValue() + "\n");
		  }
		  writer.close();
	  }catch(Exception exc){
		  logger.error(exc);
	  }
  }
  
  /**
   * A null path gives null. Otherwise the adjusted path is tried first as a class-path resource
   * and then as a plain file. On a read or parse error, the indices read so far are returned.
   */
  public  List<Integer> loadFSFile(String path){
	  List<Integer> list = new ArrayList<Integer>();
	  try{
		  if(path == null){
			  logger.error("Unable to load filter : featureselection file is null");
			  return null;
		  }
		  path = FunSiPJar.setCorrectFilePath(path);
		  InputStream stream = this.getClass().getResourceAsStream(path);
		  InputStreamReader read = null;
		  if(stream!=null){
			  read = new InputStreamReader(stream);
		  }else{
			  read = new FileReader(new File(path));
		  }
		  BufferedReader reader = new BufferedReader(read);
		  String s;
		  for(s = reader.readLine(); s != null; s = reader.readLine()){
			  // skips the feature lines and the name line of a minimal file
			  if(s.startsWith("CLASSIFICATION_FEATURE") || !s.matches("\\d.*")){
				  continue;
			  }else{
				  String[] split = s.split("\t");
				  // A single column is an index taken as it is. Two columns are position and
				  // score, and a zero score is dropped the same way createFilter drops it, but for
				  // the class.
				  if(split.length==1){
					  // The whole line is parsed, so a single-column line must hold only an
					  // integer.
					  int temp = Integer.parseInt(s);
					  list.add(temp);
				  }else{
					  double value = Double.parseDouble(split[1]);
					  int temp = Integer.parseInt(split[0]);
					  // For example, "0\t0.0" and "3\t0.4" are kept and "2\t0.0" is dropped.
					  if(value != 0.0 || temp == 0){
						  list.add(temp);
					  }
				  }
			  }
		  }
		  reader.close();
	  }catch(Exception exc){
		  logger.error(exc);
		  exc.printStackTrace();
	  }
	  return list;
  }

  /**
   * Used by PRECOMPUTED_FILTER, which takes this filter as it is.
   */
  public void setFilter(List<Integer> newFilter){
	  this.filter = newFilter;
  }
  
  public FEATURE_SELECTION_PURPOSE getFeature_selection_purpose() {
	  return feature_selection_purpose;
  }
  
  public void setFeature_selection_purpose(
		  FEATURE_SELECTION_PURPOSE feature_selection_purpose) {
	  this.feature_selection_purpose = feature_selection_purpose;
  }
  
  /**
   * Matching ignores case by upper-casing the input. When no value matches, the purpose is left
   * unchanged and false is returned. A null string throws NullPointerException.
   */
  public boolean setFeature_selection_purpose(String str){
	  for(FEATURE_SELECTION_PURPOSE fs : FEATURE_SELECTION_PURPOSE.values()){
		  if(str.toUpperCase().equals(fs.toString())){
			  setFeature_selection_purpose(fs);
			  return true;
		  }
	  }
	  return false;
  }

  public FEATURE_SELECTION_TYPE getFeature_selection_type() {
	  return feature_selection_type;
  }
  
  public void setFeature_selection_type(
		  FEATURE_SELECTION_TYPE feature_selection_type) {
	  this.feature_selection_type = feature_selection_type;
  }
  
  /**
   * This matches the same way as the purpose setter, and the same null and no-match rules apply.
   */
  public boolean setFeature_selection_type(String str){
	  for(FEATURE_SELECTION_TYPE fs : FEATURE_SELECTION_TYPE.values()){
		  if(fs.toString().equals(str.toUpperCase())){
			  setFeature_selection_type(fs);
			  return true;
		  }
	  }
	  return false;
  }
  
  public String getFeature_selection_input_file() {
	  return feature_selection_input_file;
  }
  
  public void setFeature_selection_input_file(String feature_selection_input_file) {
	  this.feature_selection_input_file = feature_selection_input_file;
  }
  
  public String getFeature_selection_output_file() {
	  return feature_selection_output_file;
  }
  
  public void setFeature_selection_output_file(
		  String feature_selection_output_file) {
	  this.feature_selection_output_file = feature_selection_output_file;
  }
  
  public int getMaxNumFeatures() {
	  return maxNumFeatures;
  }
  
  public void setMaxNumFeatures(int maxNumFeatures) {
	  this.maxNumFeatures = maxNumFeatures;
  }
  
  /**
   * True when a method is chosen, or when no method is chosen but a filter is to be loaded.
   */
  public boolean doFeatureSelection(){
	  if(feature_selection_type==FEATURE_SELECTION_TYPE.NO_FEATURE_SELECTION){
		  if(feature_selection_purpose==FEATURE_SELECTION_PURPOSE.LOAD_FILTER){
			  return true;
		  }
		  return false;
	  }
	  return true;
  }
  
  
/**
 * Each value selects one branch of the second switch in applyFeatureSelectionToTraining.
 */
public enum FEATURE_SELECTION_PURPOSE{
	  USE_FILTER, WRITE_MINIMAL_FILTER, WRITE_FULL_FILTER, LOAD_FILTER, USE_AND_WRITE_FULL_FILTER
  }
  
  /**
   * Each value selects one branch of the first switch. The ranking methods fill scores, while CFS
   * and FCBF build a subset filter directly.
   */
  public enum FEATURE_SELECTION_TYPE{
	  NO_FEATURE_SELECTION, PRECOMPUTED_FILTER, SYMMETRICAL_UNCERTAINTY, CFS, INFORMATION_GAIN, CHI_SQUARED, GAIN_RATIO, RELIEF, FCBF
  }
  
}

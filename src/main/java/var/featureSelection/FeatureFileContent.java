/*
 * Holds what is gathered for one feature file: its file name, a classification name, a list of
 * ClassificationFeature and a list of ValPosCombination, each with a getter and setter.
 */
package var.featureSelection;

import java.util.ArrayList;
import java.util.List;

import util.classificationFeatures.ClassificationFeature;
import util.featureSelection.ValPosCombination;

public class FeatureFileContent {
	
	/**
	 * Lists start empty and strings as empty text; getters return the held list itself and setters
	 * keep the given reference, so changes through either side are shared.
	 */
	private List<ClassificationFeature> cfList = new ArrayList<ClassificationFeature>();
	private List<ValPosCombination> vpcList = new ArrayList<ValPosCombination>();
	private String classification_name = "";
	private String fileName = "";
	
	public FeatureFileContent() {
		
	}
	
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public List<ClassificationFeature> getCfList() {
		return cfList;
	}
	public void setCfList(List<ClassificationFeature> cfList) {
		this.cfList = cfList;
	}
	public List<ValPosCombination> getVpcList() {
		return vpcList;
	}
	public void setVpcList(List<ValPosCombination> vpcList) {
		this.vpcList = vpcList;
	}
	public String getClassification_name() {
		return classification_name;
	}
	public void setClassification_name(String classification_name) {
		this.classification_name = classification_name;
	}
	

}

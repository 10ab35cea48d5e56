package classifier.wekaSVM;

import weka.core.Instance;
import weka.core.Instances;

/**
 * Weka's SMO that keeps the header of its training data (class index 0) inside the serialised
 * model and gives the signed SVM output of an instance, positive for class "1".
 */
public class SMO extends weka.classifiers.functions.SMO {

	private static final long serialVersionUID = 1L;

	private Instances trainingInstances = null;

	/** the signed output of every training instance, in the order of the training data */
	private transient double[] distances = null;

	public void buildClassifier(Instances instances) throws Exception {
		trainingInstances = new Instances(instances, 0);
		trainingInstances.setClassIndex(0);
		super.buildClassifier(instances);
		distances = new double[instances.numInstances()];
		for (int i = 0; i < distances.length; i++) {
			distances[i] = distributionForInstance2(instances.instance(i))[0];
		}
	}

	public Instances getTrainingInstances() {
		return trainingInstances;
	}

	public double[] getDistances() {
		return distances;
	}

	/**
	 * Element 0 is the signed SVM output of the instance, after the filters of the classifier.
	 */
	public double[] distributionForInstance2(Instance inst) throws Exception {
		if (!m_checksTurnedOff) {
			m_Missing.input(inst);
			m_Missing.batchFinished();
			inst = m_Missing.output();
		}
		if (m_NominalToBinary != null) {
			m_NominalToBinary.input(inst);
			m_NominalToBinary.batchFinished();
			inst = m_NominalToBinary.output();
		}
		if (m_Filter != null) {
			m_Filter.input(inst);
			m_Filter.batchFinished();
			inst = m_Filter.output();
		}
		return new double[] { m_classifiers[0][1].SVMOutput(-1, inst) };
	}
}

package classifier.libSVM;

import weka.core.Instances;

/**
 * Weka's LibSVM classifier that keeps the header of its training data (class index 0) inside the
 * serialised model, so that instances classified after loading a model can be attached to it.
 */
public class LibSVM extends weka.classifiers.functions.LibSVM {

	private static final long serialVersionUID = 1L;

	private Instances trainingInstances = null;

	public void buildClassifier(Instances instances) throws Exception {
		trainingInstances = new Instances(instances, 0);
		trainingInstances.setClassIndex(0);
		super.buildClassifier(instances);
	}

	public Instances getTrainingInstances() {
		return trainingInstances;
	}
}

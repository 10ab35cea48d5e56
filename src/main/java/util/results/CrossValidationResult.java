/*
 * Holds the confusion-matrix counts of one evaluation run and derives rates from them. Callers set
 * the four counts and then call computeDeductedData, which fills the error, sensitivity,
 * specificity, correlation and F1 fields. They set distances and labels and then call compute_roc,
 * which builds the ROC point arrays and adds to auc and fp5_measure. Accuracy, mean squared error
 * and squared correlation are never computed here; they keep -1 until their setters are called.
 */
package util.results;

import util.Util;

public class CrossValidationResult {

	// given
	private int truePositives = 0;
	private int trueNegatives = 0;
	private int falsePositives = 0;
	private int falseNegatives = 0;
	private int totalPositives = 0;
	private int totalNegatives = 0;
	/**
	 * -1 marks a value that no setter has supplied yet.
	 */
	private double squaredCorrelationCoefficient = -1;
	private double meanSquaredError = -1;
	private double accuracy = -1;

	// deducted
	private double error_rate = 0;
	/**
	 * Filled only by computeDeductedData or by the matching setters.
	 */
	private double accuracy2 = 0;
	private double sensitivity = 0;
	private double specificity = 0;
	private double fp_rate = 0;
	private double correlation_coefficient = 0;
	private double approximate_correlation = 0;
	private double f1_measure = 0;
	private double auc = 0;

	// data needed to compute ROC
	private double[] distances = null;
	/**
	 * Parallel to distances. A label below zero counts as a negative example and any other value
	 * as positive; compute_roc hands both arrays to Util.doubleSort before reading them.
	 */
	private double[] labels = null;
	/**
	 * Empty until compute_roc allocates one entry per distance.
	 */
	private double[] roc_tp_rate = new double[0];
	private double[] roc_fp_rate = new double[0];
	private double fp5_measure = 0;

	// ============================================================
	// Methods
	// ============================================================
	public void computeDeductedData() {
		// With all four counts zero, error_rate and accuracy2 keep whatever values they already
		// held.
		int sum = truePositives + trueNegatives + falsePositives + falseNegatives;
		if (sum != 0) {
			error_rate = (double) (falsePositives + falseNegatives) / (double) sum;
			accuracy2 = 1 - error_rate;
		}
		// Each rate is guarded by its own denominator; a zero denominator leaves the field
		// unchanged. For example TP=8 and FN=2 gives sensitivity 0.8.
		if (truePositives + falseNegatives != 0)
			sensitivity = (double) truePositives / (double) (truePositives + falseNegatives);
		if (falsePositives + trueNegatives != 0)
			fp_rate = (double) falsePositives / (double) (falsePositives + trueNegatives);
		if (trueNegatives + falsePositives != 0)
			specificity = (double) trueNegatives / (double) (trueNegatives + falsePositives);

		int t1 = trueNegatives + falseNegatives;
		int t2 = truePositives + falsePositives;
		int t3 = truePositives + falseNegatives;
		int t4 = trueNegatives + falsePositives;
		// Casting the first factor makes the whole product double, so four large counts cannot
		// overflow int. With TP=8, TN=9, FP=1, FN=2: t1=11, t2=9, t3=10, t4=10, tot=9900, and
		// (72-2)/99.5 gives about 0.704.
		double tot = (double) t1 * t2 * t3 * t4;
		if (tot != 0) {
			double sub = Math.sqrt(tot);
			correlation_coefficient = ((double) truePositives * trueNegatives - (double) falsePositives * falseNegatives) / sub;
		}

		// Floating-point division by zero yields NaN or Infinity rather than an exception, so a
		// zero denominator here produces a non-finite value. With the counts above: p1=0.8,
		// p2≈0.889, p3=0.9, p4≈0.818, giving 0.5*3.407-1 ≈ 0.703.
		try {
			double p1 = (double) truePositives / (double) (truePositives + falseNegatives);
			double p2 = (double) truePositives / (double) (truePositives + falsePositives);
			double p3 = (double) trueNegatives / (double) (trueNegatives + falsePositives);
			double p4 = (double) trueNegatives / (double) (trueNegatives + falseNegatives);
			approximate_correlation = 0.5 * (p1 + p2 + p3 + p4) - 1;
		} catch (Exception e) {
		}

		try {
			// Combines specificity and sensitivity, not precision. For example 0.9 and 0.8 give
			// 1.44/1.7 ≈ 0.847; both zero gives NaN.
			f1_measure = 2 * specificity * sensitivity / (specificity + sensitivity);
		} catch (Exception e) {
		}
	}

	public void compute_roc() {
		// sort the distances
		int i, j;
		Util.doubleSort(distances, labels);
		// computes the roc curve from the distances and the true labels
		roc_tp_rate = new double[distances.length];
		roc_fp_rate = new double[distances.length];
		// step 1 : roc points
		for (i = 0; i < distances.length; i++) {
			// Threshold i: entries before index i are predicted negative, and i onward are
			// predicted positive.
			int tp = 0, fp = 0, tn = 0, fn = 0;
			for (j = 0; j < distances.length; j++) {
				if (i > j)
					if (labels[j] < 0)
						tn++;
					else
						fn++;
				else if (labels[j] < 0)
					fp++;
				else
					tp++;
			}
			// Results are stored in reverse, so index 0 holds the strictest threshold. With no
			// positives tp+fn is 0 and the rate is NaN. Sorted labels [-1,-1,1,1] give tpr
			// [0.5,1,1,1] and fpr [0,0,0.5,1].
			roc_tp_rate[distances.length - 1 - i] = (double) tp / (double) (tp + fn);
			roc_fp_rate[distances.length - 1 - i] = (double) fp / (double) (fp + tn);
		}
		// step 2 : calculate the area of the region
		for (i = 0; i < roc_tp_rate.length - 1; i++) {
			// Trapezoid rule between neighbouring points, added to auc's current value. For the
			// example arrays: 0 + 0.5 + 0.5 = 1.0.
			double temp = (roc_tp_rate[i] + roc_tp_rate[i + 1]) / 2 * (roc_fp_rate[i + 1] - roc_fp_rate[i]);
			auc += temp;
		}
		// step 3.1 FP with 0.95 recall
		double lastStop = 0.0;
		// Keeps the fp rate at the first index reaching each new highest tpr that does not exceed
		// 0.95. For the example only 0.5 qualifies, so fp5_measure is 0. If no tpr lies in (0,
		// 0.95], the field keeps its previous value.
		for (i = 0; i < roc_tp_rate.length; i++) {
			double temp = roc_tp_rate[i];
			if (temp > lastStop) {
				if (temp <= 0.95) {
					lastStop = temp;
					fp5_measure = roc_fp_rate[i];
				}
			}
		}
		return;
	}

	public double getAccuracy() {
		return accuracy;
	}

	public double getMeanSquaredError() {
		return meanSquaredError;
	}

	public double getSquaredCorrelationCoefficient() {
		return squaredCorrelationCoefficient;
	}

	public int getFalseNegatives() {
		return falseNegatives;
	}

	public void setFalseNegatives(int falseNegatives) {
		this.falseNegatives = falseNegatives;
	}

	public int getFalsePositives() {
		return falsePositives;
	}

	public void setFalsePositives(int falsePositives) {
		this.falsePositives = falsePositives;
	}

	public int getTrueNegatives() {
		return trueNegatives;
	}

	public void setTrueNegatives(int trueNegatives) {
		this.trueNegatives = trueNegatives;
	}

	public int getTruePositives() {
		return truePositives;
	}

	public void setTruePositives(int truePositives) {
		this.truePositives = truePositives;
	}

	public int getTotalNegatives() {
		return totalNegatives;
	}

	public void setTotalNegatives(int totalNegatives) {
		this.totalNegatives = totalNegatives;
	}

	public int getTotalPositives() {
		return totalPositives;
	}

	public void setTotalPositives(int totalPositives) {
		this.totalPositives = totalPositives;
	}

	public double getAccuracy2() {
		return accuracy2;
	}

	public double getApproximate_correlation() {
		return approximate_correlation;
	}

	public double getCorrelation_coefficient() {
		return correlation_coefficient;
	}

	public double getError_rate() {
		return error_rate;
	}

	public double getSensitivity() {
		return sensitivity;
	}

	public double getSpecificity() {
		return specificity;
	}

	public double getFp_rate() {
		return fp_rate;
	}

	public double getF1_measure() {
		return f1_measure;
	}

	public void setDistances(double[] distances) {
		this.distances = distances;
	}

	public void setLabels(double[] labels) {
		this.labels = labels;
	}

	public double[] getRoc_fp_rate() {
		return roc_fp_rate;
	}

	public double[] getRoc_tp_rate() {
		return roc_tp_rate;
	}

	public double getFp5_measure() {
		return fp5_measure;
	}

	public double getAuc() {
		return auc;
	}

	public double[] getDistances() {
		return distances;
	}

	public double[] getLabels() {
		return labels;
	}

	// Setters

	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}

	public void setAccuracy2(double accuracy2) {
		this.accuracy2 = accuracy2;
	}

	public void setApproximate_correlation(double approximate_correlation) {
		this.approximate_correlation = approximate_correlation;
	}

	public void setAuc(double auc) {
		this.auc = auc;
	}

	public void setCorrelation_coefficient(double correlation_coefficient) {
		this.correlation_coefficient = correlation_coefficient;
	}

	public void setError_rate(double error_rate) {
		this.error_rate = error_rate;
	}

	public void setF1_measure(double f1_measure) {
		this.f1_measure = f1_measure;
	}

	public void setFp_rate(double fp_rate) {
		this.fp_rate = fp_rate;
	}

	public void setFp5_measure(double fp5_measure) {
		this.fp5_measure = fp5_measure;
	}

	public void setMeanSquaredError(double meanSquaredError) {
		this.meanSquaredError = meanSquaredError;
	}

	public void setRoc_fp_rate(double[] roc_fp_rate) {
		this.roc_fp_rate = roc_fp_rate;
	}

	public void setRoc_tp_rate(double[] roc_tp_rate) {
		this.roc_tp_rate = roc_tp_rate;
	}

	public void setSensitivity(double sensitivity) {
		this.sensitivity = sensitivity;
	}

	public void setSpecificity(double specificity) {
		this.specificity = specificity;
	}

	public void setSquaredCorrelationCoefficient(double squaredCorrelationCoefficient) {
		this.squaredCorrelationCoefficient = squaredCorrelationCoefficient;
	}

}

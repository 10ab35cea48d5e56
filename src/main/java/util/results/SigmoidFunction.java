/*
 * Fits the two parameters of a sigmoid, p = 1/(1+exp(A*out+B)), to scores and their signed labels.
 * It uses Newton steps with an adaptive damping term and minimizes cross-entropy against smoothed
 * targets. The fitted A and B are written into the caller's A_B array.
 */
package util.results;

public class SigmoidFunction{
	
	public static void main(String args[]){
		double []	out = {-1,-2,1,2};
		double []	y = {-1,-1,1,1};
		int numneg =2;
		int numpos=2;
		Double A_B[] = new Double[2];
		SigmoidFunction sf = new SigmoidFunction();
		sf.trainSigmoid(out, y, numneg, numpos, A_B);
		System.out.println("Sigmoid : a = " + A_B[0]+" | b = "+A_B[1]);
	}
	
	public void trainSigmoid(double[] out,double[] y,int numNeg,int numPos,Double[] A_B){
		// Smoothed targets. With two positives and two negatives, hiTarget = 0.75 and loTarget =
		// 0.25.
		double hiTarget = (1 - 1.0 / (numPos + 2));
		double loTarget = 1.0 / (numNeg + 2);
		double lambda = 1e-3;
		double olderr = 1e300;
		// out and y must hold at least numNeg+numPos entries; y above zero marks a positive.
		int l = numNeg + numPos;
		double[] pp = new double[l];
		
		int count =0;
		
		double oldA = 0;
		double oldB = 0;
		double err = 0;
		double det = 0;
		
		double p = 0;
		double diff =0;
		double scale=0;
		
		double t =0;
		
		int u =0;
		int it =0;
		int i =0;
		
		A_B[0] = 0d;
		A_B[1] = Math.log((double)(numNeg + 1) / (double)(numNeg + 2));
		
		for(u=0;u < l;u++){
			// Every starting probability is the smoothed prior, (2+1)/(4+2) = 0.5 in the demo.
			pp[u] = (double)(numPos + 1) / (double)(numNeg + numPos + 2);
		  }
		// Newton's method with backtracking
		it = 1;
		while (it <= 100){
			double a = 0;
			double b = 0;
			double c = 0;
			double d = 0;
			double e = 0;
			// Builds the Hessian terms (a, b, c) and the gradient (d, e) from the current
			// probabilities.
			for (i = 0;i< l;i++){
				double d1 = 0;
				double d2 = 0;
				if (y[ i]>0)
					t = hiTarget;
				else
					t = loTarget;
				d1 = pp[ i] - t;
				d2 = pp[ i] * (1 - pp[ i]);
				a += out[ i] * out[ i] * d2;
				b += d2;
				c += out[ i] * d2;
				d += out[ i] * d1;
				e += d1;
			}
			// Stops early with the current A_B once both gradient components are near zero.
			if (Math.abs(d) < 1e-9 && Math.abs(e) < 1e-9){
				return;	
			}
			oldA = A_B[0];
			oldB = A_B[1];
			err = 0;
			while (true){
				
				// lambda is added to the Hessian diagonal; a singular system raises lambda tenfold
				// and retries.
				det = (a + lambda) * (b + lambda) - c * c;
				if (det == 0){
					lambda = lambda * 10;
					continue;
				}
				A_B[0] = oldA + ((b + lambda) * d - c * e) / det;
				A_B[1] = oldB + ((a + lambda) * e - c * d) / det;
				err = 0;
				for (i = 0;i<l;i++){
					if (y[ i]>0)
						t = hiTarget;
					else
						t = loTarget;
					// pp is updated here so the next outer pass builds its Hessian from the
					// accepted parameters.
					p = 1 / (1 + Math.exp(out[ i] * A_B[0] + A_B[1]));
					pp[ i] = p;
					err -= t * Log(p) + (1 - t) * Log(1 - p);
				}
				// A step is accepted if the error barely exceeds the previous one, and damping
				// then drops. Otherwise lambda grows tenfold until 1e6, after which the last trial
				// step is kept.
				if (err < olderr * (1 + 1e-7)){
					lambda = lambda * 0.1d;
					break;
				}
				lambda = lambda * 10;
				if (lambda >= 1e6){
					break;
				}
			}
			diff = err - olderr;
			scale = 0.5 * (err + olderr + 1);
			// Three consecutive passes with tiny relative change end the fit; the loop is capped
			// at 100 passes.
			if (diff > -1e-3 * scale && diff < 1e-7 * scale)
				count +=1;
			else
				count = 0;
			olderr = err;
			if (count == 3){
				break;
			}
			it +=1;
		}
		return;
	}
	
	public double Log(double number){
		// Returns -200 instead of negative infinity, so a probability of exactly 0 or 1 keeps err
		// finite.
		if(number == 0) return -200;
		
		return Math.log(number);
	}
	
	public double Log2(double number){
		if(number == 0) return -200;
		
		return Math.log(number) /  Math.log(2);
	}
	
}

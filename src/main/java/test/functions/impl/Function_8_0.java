/*
 * Eight-input Function subtracting (C+D)/(G+H) from (A+B)/(E+F); for example inputs 1 to 8 give
 * 3/11 - 7/15.
 */
package test.functions.impl;

import test.functions.Function;

public class Function_8_0 implements Function {

	@Override
	public String toString(){ return "A.B.C.D.E.F.G.H => (A+B)/(E+F) - (C+D)/(G+H)";				}
	public double executeFunction(double[] input) { return (input[0]+input[1])/(input[4]+input[5]) - (input[2]+input[3])/(input[6]+input[7]);	}
	public int getNumberOfVariables(){ return 8; }
	
}

/*
 * Four-input Function returning A*D - B*C, the determinant of the 2x2 matrix [[A,B],[C,D]]; for
 * example 1, 2, 3, 4 give 4 - 6 = -2.
 */
package test.functions.impl;

import test.functions.Function;

public class Function_4_2 implements Function {

	@Override
	public String toString(){ return "A.B.C.D => A*D - B*C";						}
	public double executeFunction(double[] input) {return input[0]*input[3]-input[1]*input[2];	}
	public int getNumberOfVariables(){return 4;						}
	
}

/*
 * Four-input Function pairing first with third and second with fourth, A*C - B*D; for example 1,
 * 2, 3, 4 give 3 - 8 = -5.
 */
package test.functions.impl;

import test.functions.Function;

public class Function_4_1 implements Function {

	@Override
	public String toString(){ return "A.B.C.D => A*C - B*D";					}
	public double executeFunction(double[] input) {return input[0]*input[2]-input[1]*input[3];	}
	public int getNumberOfVariables(){return 4;						}
	
}

/*
 * Three-input Function returning A*C divided by B squared; for example 2, 4, 8 give 16/16 = 1.
 */
package test.functions.impl;

import test.functions.Function;

public class Function_3_1 implements Function{

	@Override
	public String toString(){ return "A.B.C => (A*C)/(B^2)";					}
	public double executeFunction(double[] input) {return input[0]*input[2]/(input[1]*input[1]);}
	public int getNumberOfVariables(){return 3;						}
}

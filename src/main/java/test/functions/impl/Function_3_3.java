/*
 * Three-input Function returning A*C minus B squared; for example 2, 3, 5 give 10 - 9 = 1.
 */
package test.functions.impl;

import test.functions.Function;

public class Function_3_3 implements Function{

	@Override
	public String toString(){ return "A.B.C => (A*C) - B*B";					}
	public double executeFunction(double[] input) {return input[0]*input[2]-input[1]*input[1];}
	public int getNumberOfVariables(){return 3;						}
}

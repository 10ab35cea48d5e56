/*
 * Two-input Function returning input[0] squared minus input[1] squared; for example 3 and 2 give 9
 * - 4 = 5.
 */
package test.functions.impl;

import test.functions.Function;

public class Function_2_2 implements Function {

	@Override
	public String toString(){ return "A.B => A^2 - B^2";					}
	public double executeFunction(double[] input) {return input[0]*input[0]-input[1]*input[1];}
	public int getNumberOfVariables(){return 2;								}
	
}

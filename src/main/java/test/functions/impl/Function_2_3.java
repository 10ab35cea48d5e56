/*
 * Two-input Function returning input[0] squared over input[1] squared; for example 6 and 3 give
 * 36/9 = 4.
 */
package test.functions.impl;

import test.functions.Function;

public class Function_2_3 implements Function {

	@Override
	public String toString(){ return "A.B => (A*A)/(B*B)";				}
	public double executeFunction(double[] input) {return input[0]*input[0]/(input[1]*input[1]);	}
	public int getNumberOfVariables(){return 2;					}
	
}

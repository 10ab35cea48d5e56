/*
 * Four-input Function returning A*D over B*C; for example 1, 2, 3, 4 give 4/6, and a zero B or C
 * divides by zero as a double.
 */
package test.functions.impl;

import test.functions.Function;

public class Function_4_5 implements Function {

	@Override
	public String toString(){ return "A.B.C.D => ( A*D ) / ( B*C )";   }
	public double executeFunction(double[] input) {return input[0]*input[3]/(input[1]*input[2]);	}
	public int getNumberOfVariables(){return 4;						}
	
}

/*
 * Four-input Function returning the product of the first two over the product of the last two; for
 * example 1, 2, 3, 4 give 2/12.
 */
package test.functions.impl;

import test.functions.Function;

public class Function_4_3 implements Function {

	@Override
	public String toString(){ return "A.B.C.D => ( A*B ) / ( C*D )";   }
	public double executeFunction(double[] input) {return input[0]*input[1]/(input[2]*input[3]);	}
	public int getNumberOfVariables(){return 4;						}
	
}

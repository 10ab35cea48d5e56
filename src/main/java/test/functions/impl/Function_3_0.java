/*
 * Three-input Function returning A + C - 2B over input[0..2]; for example 1, 3, 7 give 1 + 7 - 6 =
 * 2.
 */
package test.functions.impl;

import test.functions.Function;

public class Function_3_0 implements Function {

	@Override
	public String toString(){ return "A.B.C => A+C - 2*B";				}
	public double executeFunction(double[] input) {return input[0]+input[2]-2*input[1];	}
	public int getNumberOfVariables(){return 3;					}
	
}

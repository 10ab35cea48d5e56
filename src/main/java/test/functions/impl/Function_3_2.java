/*
 * Three-input Function returning (A + C) over 2B, the mean of A and C divided by B; for example 2,
 * 5, 8 give 10/10 = 1.
 */
package test.functions.impl;

import test.functions.Function;

public class Function_3_2 implements Function{

	@Override
	public String toString(){ return "A.B.C => (A+C)/(2*B)";					}
	public double executeFunction(double[] input) {return (input[0]+input[2])/(2*input[1]);}
	public int getNumberOfVariables(){return 3;						}
}

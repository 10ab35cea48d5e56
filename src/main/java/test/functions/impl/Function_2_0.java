/*
 * Two-input Function returning input[0]/input[1]; a zero divisor yields Infinity or NaN rather
 * than throwing.
 */
package test.functions.impl;

import test.functions.Function;

public class Function_2_0 implements Function {

	@Override
	public String toString(){ return "A.B => A/B";				}
	public double executeFunction(double[] input) {return input[0]/input[1];	}
	public int getNumberOfVariables(){return 2;					}
	
}

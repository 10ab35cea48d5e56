/*
 * Two-input Function returning input[0] minus input[1]; extra array entries are ignored, and fewer
 * than two throw.
 */
package test.functions.impl;

import test.functions.Function;

public class Function_2_1 implements Function {

	@Override
	public String toString(){ return "A.B => A-B";				}
	public double executeFunction(double[] input) {return input[0]-input[1];	}
	public int getNumberOfVariables(){return 2;					}
	
}

/*
 * Contract for a function mapping an input array to one double.
 */
package test.functions;

public interface Function {

	public String toString();
	
	public double executeFunction( double[] inputs );
	
	public int getNumberOfVariables();
	
}

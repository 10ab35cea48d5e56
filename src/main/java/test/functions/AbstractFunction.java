/*
 * Adapts a FunctionUtils object to Function by forwarding each call to it, so results follow
 * whichever function that object generated last.
 */
package test.functions;

public class AbstractFunction implements Function {

	private FunctionUtils fu = null;
	
	public AbstractFunction( FunctionUtils fu )
	{
		this.fu = fu;
	}
	
	public int getNumberOfVariables()
	{
		return fu.getCurrentFunctionVariables();
	}
	
	public double executeFunction( double[] inputs )
	{
		return fu.executeCurrentFunction( inputs );
	}
	
	public String toString()
	{
		return fu.currentFunction();
	}
	
}

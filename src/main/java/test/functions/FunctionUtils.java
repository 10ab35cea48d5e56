package test.functions;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FunctionUtils {

	public static final String[] possible_operators = {"-","+","/","*"};
	
	private List<Integer> variable_indices = new ArrayList<Integer>();
	private List<String> current_operators = new ArrayList<String>();
	private int num_vars = 0;
	
	private boolean DEBUG = false;
	
	public static void main(String[] args) {
		FunctionUtils fu = new FunctionUtils();
		Function f = fu.generateNextFunction( 10, 7 );
		System.out.println( f.toString() );
		int t = f.getNumberOfVariables();
		double[] temp = new double[t];
		for (int i=0; i<t; i++)
			temp[i] = i+1;
		double result = f.executeFunction( temp );
		System.out.println( result );
	}
	
	public FunctionUtils()
	{
	}
	
	/**
	 * Picks 2 to num_vars+1 distinct variables, each used 1 to mul_vars times, places them in
	 * random order with random operators between them, and stores the result as the current
	 * function. num_vars and mul_vars must be at least 1, else Random.nextInt throws
	 * IllegalArgumentException.
	 */
	public Function generateNextFunction( int num_vars, int mul_vars )
	{
		Function f = null;
		
		Random random = new Random();
		
		// how many variables
		int number_variables = random.nextInt(num_vars)+2;
		this.num_vars = number_variables;
		if (DEBUG)
			System.out.println( "NUMBER OF DIFFERENT VARIABLES : " + this.num_vars );
		
		// how many for every variable
		int[] variable_times = new int[number_variables];
		for (int i=0; i<number_variables; i++)
			variable_times[i] = random.nextInt(mul_vars)+1;
		
		// define number of total variables
		int total_num_variables = 0;
		for (int i=0; i<number_variables; i++)
			total_num_variables += variable_times[i];
		if (DEBUG)
			System.out.println( "TOTAL NUMBER OF VARIABLES : " + total_num_variables );
		
		// n terms need n-1 binary operators. For example, uses of 2 and 3 give 5 terms and 4
		// operators.
		int num_operators = total_num_variables - 1;
		
		// define the different operators
		String[] operators = new String[num_operators];
		for (int i=0; i<num_operators; i++)
			operators[i] = possible_operators[ random.nextInt(4)];
		List<String> ops = new ArrayList<String>(); // convert
		for (int i=0; i<operators.length; i++)
			ops.add( operators[i] );
		if (DEBUG)
			System.out.println( "OPERATORS : " + ops );
		
		// now create the function
		List<Integer> functionVariableIndices = new ArrayList<Integer>();
		int count = 0;
		// Draws a random variable and keeps it only while it has uses left; the loop ends once
		// every use is placed.
		while (count < total_num_variables)
		{
			int index = random.nextInt(number_variables);
			if (variable_times[index] != 0)
			{
				functionVariableIndices.add( index );
				variable_times[index] -= 1;
				count += 1;
			}
		}
		this.variable_indices = functionVariableIndices;
		this.current_operators = ops;
		
		f = new AbstractFunction( this );
		
		return f;
	}
	
	public String currentFunction()
	{
		StringBuffer buf = new StringBuffer();
		// Needs exactly one more index than operators, as generateNextFunction builds them. Before
		// any function is generated the index list is empty and get(-1) throws.
		for (int i=0; i<(current_operators.size()); i++)
			buf.append( getArrayString(this.variable_indices.get(i))+" "+current_operators.get(i)+" " );
		buf.append( getArrayString(this.variable_indices.get(this.variable_indices.size()-1)) );
		return buf.toString(); 
	}
	
	private String getArrayString( int index )
	{
		return "a[" + index + "]";
	} 
	
	public double executeCurrentFunction( double[] a )
	{
		// the evaluation removes the operators it applies, so it gets a copy of the function's own
		return executeCurrentFunction( a, this.variable_indices, new ArrayList<String>( this.current_operators ) );
	}
	
	/**
	 * Applies * and / before + and -, each left to right. With a = {1, 2, 3}, a[0] + a[1] * a[2]
	 * gives 1 + 6 = 7.
	 */
	public double executeCurrentFunction( double[] a, List<Integer> indices, List<String> operators )
	{
		// goal: eindresultaat, beginnen
		double result = 0.0;
		// converteer naar list
		List<Double> values = new ArrayList<Double>();
		for (int i=0; i<indices.size(); i++)
			values.add( a[ indices.get(i).intValue() ] );
		// doe alle operaties met eerste prioriteit
		while (operators.contains("*") || operators.contains("/"))
			doFirstOperations( values, operators );
		// doe alle overige operaties met laagste prioriteit
		while (operators.size() != 0 )
			doSecondOperations( values, operators );
		// haal resultaat uit values list
		result = values.get(0);
		
		return result;
	}
	
	/**
	 * Only called once no * or / remain, so it always folds the first two values. [1, 2, 3] with -
	 * + gives [-1, 3], then [2].
	 */
	public void doSecondOperations( List<Double> values, List<String> operators )
	{
		// for every operator till break
		for (int i=0; i<operators.size(); i++)
		{
			// load operator and values
			String op = operators.get(i);
			double val1 = values.get(i);
			double val2 = values.get(i+1);
			
			// temp res
			double res = 0.0;
			
			// add to list based on operator
			// only for addition and substraction
			if (op.equals("+"))
				res = val1 + val2;
			else if (op.equals("-"))
				res = val1 - val2;
						
			// now remove old values and add new result
			values.set(i, res);
			values.remove(i+1);
			operators.remove(i);
			
			break;
		}
		
	}
	
	/**
	 * Folds the leftmost * or / into one value. Dividing by 0.0 leaves the left operand unchanged,
	 * so x / 0 yields x.
	 */
	public void doFirstOperations( List<Double> values, List<String> operators )
	{
		// for every operator till break			
		for (int i=0; i<operators.size(); i++)
		{
			// load operator and values
			String op = operators.get(i);

			if (op.equals("*"))
			{
				// load op2
				double val1 = values.get(i);
				double val2 = values.get(i+1);
				
				// res
				double res = val1 * val2;
				
				// now remove old values and add new result
				values.set(i, res);
				values.remove(i+1);
				operators.remove(i);
				
				break;
			}
			else if (op.equals("/"))
			{
				// load op2
				double val1 = values.get(i);
				double val2 = values.get(i+1);
				
				// res
				double res = val1;				
				if (val2 != 0.0)
					res = val1 / val2;
				
				// now remove old values and add new result
				values.set(i, res);
				values.remove(i+1);
				operators.remove(i);
				
				break;
			}
		}
		
	}
	
	/**
	 * Returns the number of distinct variables, which is the required input array length, not the
	 * number of terms.
	 */
	public int getCurrentFunctionVariables()
	{
		return this.num_vars;
	}
	
}

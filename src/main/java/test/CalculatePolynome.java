/*
 * Computes four coefficients a, b, c and d from the fixed value PLACE and prints each with at most
 * three decimals in US number format. d is fixed at -2 and b depends only on PLACE. a is a ratio
 * built from PLACE, PLACE³ and the remainder 2 - d - b, and c is that remainder minus a.
 */
package test;

import java.text.NumberFormat;
import java.util.Locale;

public class CalculatePolynome {
	
	public static void main (String[] args) {
		new CalculatePolynome();
	}
	
	 public CalculatePolynome() {
	 	double PLACE = 0.45;
	 	 
	 	// d = y value
	 	// c = first derivative
	 	// b = second derivative
	 	// a = third derivative
	 	double[] vector1 = new double[]{Math.pow(PLACE, 3), Math.pow(PLACE, 2), (PLACE), -2};
	 	double d = vector1[3];
	 	// With PLACE = 0.45 the squared term is 0.2025, so b = 4 / 0.405 ≈ 9.877 and y_temp_2
	 	// below becomes 4 - b ≈ -5.877.
	 	double b = (4 / (2* vector1[1]));
	 	
	 	double a_temp_1 = 2*vector1[0];
	 	double c_temp_1 = 2*vector1[2];
	 	
	 	double y_temp_2 = 2-d-b; 
	 	
	 	double a_final_1 = a_temp_1 - c_temp_1;
	 	double y_final_1 = -c_temp_1*y_temp_2;
	 	 	
	 	// a_final_1 = 2·PLACE³ - 2·PLACE is zero when PLACE is 0, 1 or -1, which makes a infinite
	 	// or NaN; for 0.45 it is about -0.718, giving a ≈ -7.369 and then c ≈ 1.492.
	 	double a = y_final_1 / a_final_1;
	 	double c = y_temp_2 - a;
	 	
	 	NumberFormat format = NumberFormat.getInstance(Locale.US);
		format.setMaximumFractionDigits(3);
		
	 	System.out.println(format.format(a));
	 	System.out.println(format.format(b));
	 	System.out.println(format.format(c));
	 	System.out.println(format.format(d));
	 }
}

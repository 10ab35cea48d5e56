/*
 * Compares two fixed dot-bracket strings position by position. Each position of rnafold is classed
 * as a dot or a non-dot and as matching or not matching the character at the same index of ssfold.
 * The four counts are then divided by rnafold's length and printed. Every position increments
 * exactly one counter, so the four printed values always sum to 1.
 */
package test;

public class CompareSS {

	public static void main (String[] args) {
		new CompareSS();
	}

	public CompareSS() {
		String rnafold = ".....(((((.((((.(((((.(((((..(....)..)).))))))))..))))...(((((.((((.((((((((((((((...(((.................(((((((..((((((.......((((((......((((.(((.((((((((.....))).......))))).))).))))......))))))))))))...)))))))....(((......)))...))).)).))))))).....((((.(.......))))).)))))))))))))).............)))))";
		String ssfold = "((....((....)).)).((.......))..((....)).((.((....)).(((.....))).((.....)).....))..(((....))).((....)).((((....((......)).)).((....)).((.........)).....))..((....)).((....)).((.....)).((....)).(((((.....)))..((....))..(((......))).((....)).(((....)))...(((........))).)).(((.(((....)))....)))...........";
		
		double percentage_equal_dots = 0;
		double percentage_equal_brackets = 0;
		double percentage_missing_dots = 0;
		double percentage_missing_brackets = 0;
		
		// The loop runs over rnafold's length only, so ssfold must be at least that long or charAt
		// throws StringIndexOutOfBoundsException.
		for (int i=0; i<rnafold.length(); i++) {
			char c1 = rnafold.charAt(i);
			char c2 = ssfold.charAt(i);
			
			if (c1=='.') {
				if (c1==c2) {
					percentage_equal_dots+=1;
				}
				else {
					percentage_missing_dots+=1;
				}
			}
			else {
				if (c1==c2) {
					percentage_equal_brackets+=1;
				}
				else {
					percentage_missing_brackets+=1;
				}
			}
		}
		// Dividing by the length gives fractions between 0 and 1, not values out of 100; for
		// example 30 matching dots in a 100-character string gives 0.3.
		percentage_equal_dots /= rnafold.length();
		percentage_equal_brackets /= rnafold.length();
		percentage_missing_dots /= rnafold.length();
		percentage_missing_brackets /= rnafold.length();
		
		System.out.println("Percentage equal dots : "+percentage_equal_dots);
		System.out.println("Percentage equal brackets : "+percentage_equal_brackets);
		System.out.println("Percentage missing dots : "+percentage_missing_dots);
		System.out.println("Percentage missing brackets : "+percentage_missing_brackets);
	}
}

/*
 * Counts with a back-reference regex the non-overlapping spots where a character is directly
 * repeated in a fixed string, and prints that count.
 */
package test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestPatterns {

	public static void main(String[] args) {
		new TestPatterns();
	}
	
	public TestPatterns()
	{
		// Test String
		String test1 = "CGGCGGTRRTRR";
		
		// Pattern
		Pattern pattern = Pattern.compile( "(.{1})\\1" );
		Matcher matcher = pattern.matcher( test1 );
		int count = 0;
		while (matcher.find())
			count++;
		System.out.println(count);
	}
	
}

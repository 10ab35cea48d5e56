/*
 * Prints the ten characters starting at a given index of the first line in a file that does not
 * begin with '>', taking the file name and the index from the command-line arguments.
 */
package test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class Test {

	public static void main(String[] args) {
		new Test( args );
	}
	
	public Test(String[] args)
	{
		String filename = args[0];
		int site = Integer.parseInt( args[1] );
		List<String> data = getData( filename );
		String t = data.get(0);
		String seq = t.substring(site, (site+10));
		System.out.println(seq);
	}
	
	public List<String> getData( String fileName )
	{
		List<String> data = new ArrayList<String>();
		try
		{
			BufferedReader reader = new BufferedReader( new FileReader( new File( fileName ) ) );
			for (String s=reader.readLine(); s!=null; s=reader.readLine())
			{
				// Lines beginning with '>' are left out, so data.get(0) in the constructor is the
				// first other line; a read failure ends the program with status 1.
				if (!s.startsWith(">"))
					data.add( s );
			}
			return data;
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
			System.exit( 1 );
		}
		return data;
	}
	
}

/*
 * Reports how many selected feature indices from a smaller result file also appear in a full list
 * of indices. The full file holds one integer per line. The small file holds tab-separated score
 * and index lines; its first line and any line starting with "Feature" are skipped, and only
 * entries with nonzero scores are kept. Sizes and counts are printed to standard output, and any
 * error prints a stack trace.
 */
package util.featureSelection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class CompareFS {

	public static void main(String[] args)
	{
		// Expects the full-list path first, then the small-result path.
		new CompareFS(args[0], args[1]);
	}
	
	public CompareFS(String fullSet, String smallSet)
	{
		try
		{
			File fullFile = new File(fullSet);
			File smallFile = new File(smallSet);
			
			BufferedReader reader_full = new BufferedReader(new FileReader(fullFile));
			BufferedReader reader_small = new BufferedReader(new FileReader(smallFile));
			
			String sf;
			String sm;
			
			List<Integer> fullList = new ArrayList<Integer>();
			List<Integer> smallList = new ArrayList<Integer>();
			
			sf = reader_full.readLine();
			while(sf != null)
			{	
				int temp = Integer.parseInt(sf);
				fullList.add(temp);
				
				sf = reader_full.readLine();
			}
			
			reader_full.close();
			
			//skip the first line
			sm = reader_small.readLine();
			// This second read loads the first data line for the loop.
			sm = reader_small.readLine();
			
			while(sm != null)
			{	
				if(!sm.startsWith("Feature"))
				{
					String[] split = sm.split("\t");
					
					double t = Double.parseDouble(split[0]);
					int temp = Integer.parseInt(split[1]);
					
					// Zero-scored features are left out, so they count as neither in nor not in
					// the full list.
					if(t != 0.0)
						smallList.add(temp);
				}
				
				sm = reader_small.readLine();
			}
			
			reader_small.close();
			
			System.out.println("Full size : "+fullList.size());
			System.out.println("Small size : "+smallList.size());
			
			int smallInFull = 0;
			int smallNotInFull = 0;
			Integer temp;
			
			for(int i=0; i<smallList.size(); i++)
			{
				temp = smallList.get(i);
				
				// contains scans the whole full list on each call, and an index repeated in the
				// small file is counted once per occurrence.
				if(fullList.contains(temp))
					smallInFull++;
				else
					smallNotInFull++;
			}
			
			System.out.println("Small in full : "+smallInFull);
			System.out.println("Small not in full : "+smallNotInFull);
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}
	}
	
	
}

/*
 * Static, stateless helpers: a paired sort that keeps two arrays aligned, scaling counts to
 * fractions truncated to four decimals, joining two integer lists as strings,
 * reverse-complementing DNA, and listing map values in key order.
 */
package util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class Util
{
	/**
	 * Sorts toSortList ascending and applies the same swaps to followList
	 */
	public static void doubleSort(double toSortList[], double followList[])
	{
		// Null or mismatched arrays are left unchanged, and no error is reported.
		if(toSortList == null || followList == null)
		{
			
			return;
		}
		
		if(toSortList.length != followList.length)
		{
			
			return;
		}
		
		// Exchange sort: after pass i, slot i holds the smallest remaining value. Each swap is
		// mirrored in followList so pairs stay aligned; {3,1} with {a,b} becomes {1,3} with {b,a}.
		for (int i = 0; i < toSortList.length; i++)
		{
			for (int j = i+1; j < toSortList.length; j++)
			{
				double t1 = toSortList[i];
				double t2 = toSortList[j];
				
				//the values are out of order: swap them
				if( t1 > t2)
				{
					toSortList[j] = t1;
					toSortList[i] =t2; 
					
					double temp = followList[j];
					followList[j]  = followList[i]; 
					followList[i] = temp;
				}
				
				
			}
		}
	}

	public static Map<String, Double> normalize(Map<String, Integer> map, int max)
	{
		Map<String, Double> result = new HashMap<String, Double>();
		Set<String> s = map.keySet();
		Iterator<String> it = s.iterator();
		
		while(it.hasNext())
		{
			String string = it.next();
			double temp = map.get(string);
			double res = temp/max;
			
			//to 4 decimals
			res = (int) (res * 10000);
			res = res/10000;
			result.put(string, res);
		}
		return result;
	}
	
	
	
	public static List<String> mergeUpDownInt(List<Integer> upData, List<Integer> downData)
	{
		List<String> result = new ArrayList<String>();
	
		// All up values come first, then all down values.
		for(int i = 0; i < upData.size(); i++)
		{
			result.add(upData.get(i) + "");
		}
		
		for(int i = 0; i < downData.size(); i++)
		{
			result.add(downData.get(i) + "");
		}
		
		return result;
	}
	
	
	
	/**
	 * Retrieves the reverse complement of the sequence
	 */
	public static String toForwardStrand(String sequence)
	{
		String temp = sequence;
		temp = temp.toUpperCase();
		StringBuffer res = new StringBuffer();
	
		for(int i = 0; i < temp.length(); i++)
		{
			// Reads from the end; "acgx" becomes "ACGX" and yields "NCGT".
			char c = temp.charAt( temp.length()-1 - i);
			
			
			switch (c) 
			{
			case 'A':
				res.append('T');
				
				break;
			case 'C':
				res.append('G');
				
				break;
			case 'G':
				res.append('C');
				
				break;
			case 'T':
				res.append('A');
				
				break;
			default:
				res.append('N');
				break;
			}
		}
		
		String result = new String(res);
		return result;
		
	}
	
	/**
	 * Extract the values of the map, ordered by key
	 */
	public static List<String> extractFromMap(Map<String, ?> map) 
	{
		List<String> result = new ArrayList<String>();
		
		// TreeSet orders keys in natural String order.
		SortedSet<String> set = new TreeSet<String>(map.keySet());
		
		Iterator<String> it = set.iterator();
		
		while(it.hasNext())
		{
			String t = it.next();
			Object temp = map.get(t);
			result.add(temp + "");
		}
		
		return result;
	}
	
}

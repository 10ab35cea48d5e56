/*
 * Copies sequence files from ./data/ectsi/full/ into ./data/ectsi/backup/, dropping every line
 * that starts with '>'. The constructor does all the work: rule 1 copies each .pos and .neg file
 * under its own name. Any other rule writes four fixed outputs: the acceptor files are copied, and
 * the gt and gc donor files are interleaved into one donor file per class. Paths are relative to
 * the working directory, and exceptions are printed rather than thrown.
 */
package util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class SpliceFileInfo 
{
	public static void main(String[] args)
	{
		// Throws if args is empty or args[0] is not an integer; the instance is discarded because
		// the constructor already did the copying.
		new SpliceFileInfo(Integer.parseInt(args[0]));
	}


	
	
	/**
	 * Copies the .pos and .neg files of the full directory to the backup directory, leaving out the header lines starting with '>'
	 */
	public void splitFiles()
	{
		try
		{
			
			File oldDir = new File("./data/ectsi/full/");
			File newDir = new File("./data/ectsi/backup/");
			
			// Creates the backup directory and any missing parents before files are opened in it.
			newDir.mkdirs();
			
			// list returns null when the full directory is missing or is not a directory, which
			// the check below reports.
			String files[] = oldDir.list();
			
			if (files == null || files.length == 0)
			{
				System.err.println("No files in directory");
				return;
			}
			
				
			for (int i = 0; i < files.length; i++) 
			{
				if(files[i].endsWith(".pos") || files[i].endsWith(".neg"))	
				{
					File oldFile = new File(oldDir, files[i]);
					File newFile = new File(newDir, files[i]);
					String s = "";
					
					BufferedReader reader = new BufferedReader(new FileReader(oldFile));	
					// FileWriter truncates an existing backup file of the same name.
					BufferedWriter writer = new BufferedWriter(new FileWriter(newFile));
					
					s = reader.readLine();
					while(s != null)
					{
						if(!s.startsWith(">"))
						{
							// Always ends lines with '\n', whatever the platform separator.
							writer.write(s + "\n");
						}
						s = reader.readLine();
					}
					
					reader.close();
					writer.close();
				}
			}
			
		}
		catch (Exception exc)
		{
			// An exception ends the whole loop, so later files are not copied.
			System.err.println(exc);
			exc.printStackTrace();
		}
	}
	

	public void splitFiles2()
	{
		try
		{
			String oldDir = "./data/ectsi/full/";
			String newDir = "./data/ectsi/backup/";
			
			
			String oldNegAcc = "acceptors.ectsi.neg";
			String oldPosAcc = "acceptors.ectsi.pos";
			
			String oldNegDonGt = "donors.gt.ectsi.neg";
			String oldPosDonGt = "donors.gt.ectsi.pos";
			
			String oldNegDonGc = "donors.gc.ectsi.neg";
			String oldPosDonGc = "donors.gc.ectsi.pos";
			
			
			String newNegAcc = "acceptors.neg";
			String newPosAcc = "acceptors.pos";
			String newNegDon = "donors.neg";
			String newPosDon = "donors.pos";
			
			
			// Counts include the skipped '>' lines; for donors the count is the line count of the
			// longer of the two inputs.
			int number = 0;
			//newPosAcc
			number = copyNormal(oldDir + oldPosAcc, newDir + newPosAcc);
			System.out.println("Positive acceptors extracted : " + number);
			
			//newNegAcc
			number = copyNormal(oldDir + oldNegAcc, newDir + newNegAcc);
			System.out.println("Negative acceptors extracted : " + number);
			
			
			//newPosDon
			number = copyMerge(oldDir + oldPosDonGt, oldDir + oldPosDonGc, newDir + newPosDon);
			System.out.println("Positive donors extracted : " + number);
			
			//newNegDon
			number = copyMerge(oldDir + oldNegDonGt, oldDir + oldNegDonGc, newDir + newNegDon);
			System.out.println("Negative donors extracted : " + number);
			
			
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
	}
	/**
	 * Merges two files line by line into one file, leaving out the lines starting with '>'
	 * @return the number of line pairs read
	 */
	public int copyMerge(String from1, String from2, String to) throws Exception
	{
		File oldFile1 = new File(from1);
		File oldFile2 = new File(from2);
		File newFile = new File(to);
		
		BufferedReader reader1 = new BufferedReader(new FileReader(oldFile1));	
		BufferedReader reader2 = new BufferedReader(new FileReader(oldFile2));	
		BufferedWriter writer = new BufferedWriter(new FileWriter(newFile));
		
		String s1 = reader1.readLine();
		String s2 = reader2.readLine();
		
		int counter = 0;
		// Runs until both files are exhausted, so the shorter one simply stops contributing. Each
		// pass writes at most one line from from1 and then one from from2. counter counts passes:
		// with 3 lines in from1 and 5 in from2, it ends at 5.
		while(s1 != null || s2 != null)
		{
			counter++ ;
			
			if(s1 != null && !s1.startsWith(">"))
			{
				writer.write(s1 + "\n");
			}
			
			if(s2 != null && !s2.startsWith(">")  )
			{
				writer.write(s2 +"\n");
			}
			
			
			
			s1 = reader1.readLine();
			s2 = reader2.readLine();
		}
		
		reader1.close();
		reader2.close();
		writer.close();
		
		return counter;
	}
	/**
	 * Copies a file, leaving out the lines starting with '>'
	 * @return the number of lines read
	 */
	public int copyNormal(String from, String to) throws Exception
	{
		File oldFile = new File(from);
		File newFile = new File(to);
		
		BufferedReader reader = new BufferedReader(new FileReader(oldFile));	
		BufferedWriter writer = new BufferedWriter(new FileWriter(newFile));
		
		String s = reader.readLine();
		int counter = 0;
		while(s != null)
		{
			counter++ ;
			
			if(!s.startsWith(">"))
			{
				writer.write(s + "\n");
			}
			

			s = reader.readLine();
		}
		
		reader.close();
		writer.close();

		
		return counter;
			
		
	}
	
	public SpliceFileInfo(int rule)
	{
		// Any value other than 1, including 0 or negatives, selects splitFiles2.
		if(rule == 1)
		{
			splitFiles();
		}
		else
		{
			splitFiles2();
		}
	}
	

}

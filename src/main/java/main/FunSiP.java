/*
 * Command-line entry that parses the parameter file named by the first argument into a workflow
 * and runs it. Any further arguments become an explicit file list for the workflow. The workflow
 * runs on its own thread while run waits for it, and failures are logged as fatal rather than
 * thrown.
 */
package main;

import base.FunSiPWorkflow;
import base.ParameterFileParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;

/**
 * FunSiP entry point: reads a parameter file and runs the resulting workflow.
 */

public class FunSiP implements Runnable 
{
    public static final String VERSION = "0.8.1b";
    
	private Logger logger = Logger.getLogger(getClass());

	private String[] args = null;
	
	public static void main(String[] args) 
	{
		if (args.length == 0) 
		{
			System.err.println("No parameterfile detected on commandline.");
			System.err.println("Please refer to the manual");
			System.exit(1);
		}

		FunSiP spr = new FunSiP(args);
		spr.run();
	}

	public FunSiP(String[] args) 
	{
		this.args = args;
		
		// The logger comes from getClass(), so every instance shares it and each constructor call
		// adds one more console appender.
		logger.setLevel(Level.DEBUG);
		
		ConsoleAppender appender = new ConsoleAppender(new SimpleLayout());
		logger.addAppender(appender);		
	}
	
	public void run() 
	{
		logger.info("FunSiP " + VERSION + " started");
		
		try 
		{
			ParameterFileParser fileParser = new ParameterFileParser(logger);
			
			File[] fileNames = null;

			FunSiPWorkflow workflow = fileParser.parseFile(this.args[0]);
			if (workflow != null) 
			{
				if (this.args.length > 1)
				{
					fileNames = extractFileNames(this.args); 
					workflow.setExplicitFiles(fileNames);
					
					// Merging is switched on only when explicit files were given and there are at
					// least two classification actions.
					if (workflow.getClassificationActions().size() >= 2)
						workflow.setMergeResults(true);
				}
				
				Thread thread = new Thread(workflow);
				thread.start();
				// Blocks until the workflow ends, so the exit message comes after all of its
				// output.
				thread.join();
			} 
			else 
				logger.fatal("Could not construct workflow, terminating FunSiP");
		} 
		catch (Exception exc) 
		{
			logger.fatal("Exception occured in class " + getClass() + " in method run()");
			logger.fatal(exc);
		}
		
		logger.info("Exiting FunSiP...");
	}
	
	private File[] extractFileNames(String[] args)
	{
		File[] res = null;
		List<File> files = new ArrayList<File>();
		for (int i=1; i<args.length; i++)
		{
			String temp = args[i];
			
			File file = new File(temp);
			String name = file.getName();
			// a name like "*.ext" selects every file with that extension in its directory
			if (name.startsWith("*"))
			{
				String extension = name.substring(name.lastIndexOf("."), name.length());

				File dir = file.getParentFile();
				if (dir == null) 
					dir = new File(".");
				
				File[] tempfiles = dir.listFiles();
				for (int j=0; j<tempfiles.length; j++)
				{
					if (tempfiles[j].getName().endsWith(extension))
						files.add(tempfiles[j]);
				}
			}
			else
				files.add(file);
		}
		
		res = new File[files.size()];
		for (int i=0; i<files.size(); i++)
			res[i] = files.get(i);
		
		return res;
	}
	
	public Logger getLogger() 
	{
		return logger;
	}
}

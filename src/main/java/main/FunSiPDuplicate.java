/*
 * Writes numbered copies of a workflow configuration, each with its action output directories
 * renamed by that number. With -multi N it writes N copies of the same workflow. With -key and
 * -range start::stop::step it writes one copy per value, with the keyword's line set to that
 * value. Both modes parse the config through ParameterFileParser and pass the workflow to
 * writeNumberedCopy, which renames the directories and writes the serialized config. All work runs
 * inside the constructor, and errors are logged rather than thrown.
 */
package main;

import base.ClassificationAction;
import base.FunSiPWorkflow;
import base.ParameterFileParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;

/**
 * FunSiPDuplicate - writes numbered copies of a workflow configuration file.
 */

public class FunSiPDuplicate 
{
	//parameters	
	private Logger logger = null;
	private String configFileName = null;
	private String keyword = null;
	/**
	 * The Integer fields stay null until their option is given, which is how parseArguments tells
	 * which options were present.
	 */
	private Integer startRange = null;
	private Integer stopRange = null;
	private Integer stepRange = null;
	private Integer multiplicity = null;
	private WF wf = WF.MULTIPLY_FILE;
	
	public static void main(String[] args)
	{
		if (args.length == 0)
		{
			System.err.println("Usage : java main.FunSiPDuplicate [options]");
			return;
		}
		
		Logger logger = Logger.getLogger("FunSiPDuplicate");
		logger.addAppender(new ConsoleAppender(new SimpleLayout()));
		new FunSiPDuplicate(logger, args);
	}
 	
	public FunSiPDuplicate(Logger logger, String[] args)
	{
		if (logger == null)
			return;
		
		this.logger = logger;
		
		try {
			// A failed parse stops here, before any file is written.
			boolean b = parseArguments(args);
			if (!b)
			{
				logger.error("An error occured while parsing the commanline arguments.");
				return;
			}
			
			switch(wf)
			{
				case MULTIPLY_FILE : doMultiFile(); break;
				case RANGE_VARIABLE : doRangeVar(); break;
			}
		} catch (Exception exc)
		{
			logger.error(exc);
		}
		
	}
	
	/**
	 * The config is parsed again for every copy because writeNumberedCopy overwrites the output
	 * directories in place. Only the first action's output directory is used.
	 */
	private void doMultiFile()
	{
		//fetch workflow, then fetch result directory of the workflow
		//store workflow under another file name
		
		for (int j=0; j<multiplicity; j++)
		{
			// Copies are numbered from 1 to multiplicity.
			int index = j + 1;
			
			ParameterFileParser parser = new ParameterFileParser(logger);
			FunSiPWorkflow flow = parser.parseFile(configFileName);
			String outputDir = null;
			
			for (int i=0; i<flow.getClassificationActions().size(); i++)
			{
				ClassificationAction action = flow.getClassificationActions().get(i); 
				if (outputDir==null)
				{
					outputDir = action.getOutputdirectory();
					break;
				}
			}
			
			writeNumberedCopy(flow, index, outputDir);
		}
	}
	
	private void writeNumberedCopy(FunSiPWorkflow flow, int index, String outputDir)
	{
		try 
		{
			for (int i=0; i<flow.getClassificationActions().size(); i++)
			{
                ClassificationAction action = flow.getClassificationActions().get(i);
                // Drops the last character, normally a trailing slash, and appends the index, so
                // "results/" with index 3 becomes "results3/" for every action.
                action.setOutputdirectory(outputDir.substring(0, outputDir.length() - 1) + index + "/");
			}
            
			String configFileString = ParameterFileParser.getConfigurationFileString(flow);
			String normalFileName = flow.getFileName();
			// only the file name: the copy goes into the output directory, whatever folder the
			// configuration was read from
			String newFilePath = outputDir + getNewFile(new File(normalFileName).getName(), index);
			// Only the unnumbered directory the copy is written into is created here; the numbered
			// action directories are not.
			new File(outputDir).mkdirs();
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File(newFilePath)));
			writer.write(configFileString);
			writer.flush();
			writer.close();
		} catch (Exception exc) { logger.error(exc); }
	}
	
	/**
	 * Puts the index before the last dot: "run.cfg" with 2 gives "run2.cfg", and "run" with 2
	 * gives "run2".
	 */
	private String getNewFile(String fileName, int index)
	{
		int d = fileName.lastIndexOf(".");
		if (d == -1)
			d = fileName.length();
		
		String base = fileName.substring(0, d);
		String temp = base + index + fileName.substring(d, fileName.length());
		return temp;
	}
	
	/**
	 * One copy per value of the range, in which every line of the keyword takes that value, named
	 * and placed as doMultiFile names and places its copies.
	 */
	private void doRangeVar() throws IOException
	{
		List<String> lines = Files.readAllLines(new File(configFileName).toPath());
		int index = 0;
		// A range of 1::5::2 gives values 1, 3 and 5 with indexes 1, 2 and 3.
		for (int value = startRange; value <= stopRange; value += stepRange)
		{
			index++;
			StringBuffer config = new StringBuffer();
			for (String line : lines)
				config.append(line.trim().split("\t+")[0].equals(keyword) ? keyword + "\t" + value : line).append("\n");
			// The edited text goes to a temporary file because the parser reads from a path, and
			// the file is deleted once parsed.
			File temp = File.createTempFile("FunSiPDuplicate", ".cfg");
			Files.write(temp.toPath(), config.toString().getBytes());
			FunSiPWorkflow flow = new ParameterFileParser(logger).parseFile(temp.getPath());
			temp.delete();
			// Restores the real config name so the copies are named after it, not after the
			// temporary file.
			flow.setFileName(configFileName);
			writeNumberedCopy(flow, index, flow.getClassificationActions().get(0).getOutputdirectory());
			// A step of 0 would never reach stopRange, so it yields a single copy.
			if (stepRange == 0)
				break;
		}
	}
	
	/**
	 * Unknown arguments are ignored, and an option without a value throws, which gives false. The
	 * range options are ignored in multiply mode.
	 */
	public boolean parseArguments(String[] args)
	{
		try
		{
			for (int i=0; i<args.length; i++)
			{
				String s = args[i];
			
				if (s.equals("-configfile")) configFileName = args[++i];
				else if (s.equals("-key")) keyword = args[++i];
				else if (s.equals("-multi")) multiplicity=Integer.parseInt(args[++i]);
				else if (s.equals("-range"))
				{
					// "-range 0::10::2" sets start 0, stop 10 and step 2; fewer than three parts
					// throws.
					String[] split = args[++i].split("::");
					startRange=Integer.parseInt(split[0]);
					stopRange=Integer.parseInt(split[1]);
					stepRange=Integer.parseInt(split[2]);
				}
			}
			
			if (configFileName == null) { logger.error("No configFileName defined"); return false; }
			if (keyword==null && multiplicity==null) { logger.error("Both keyword and multiplicity are null. Define at least and at most 1"); return false; }
			if (keyword==null && multiplicity!=null && multiplicity.intValue() < 1) { logger.error("Multiplicity is smaller then 1"); return false; }
			
			wf = WF.MULTIPLY_FILE;
			
			if (keyword!=null && multiplicity != null) { logger.error("Both a keyword and multiplicity are defined."); return false; }
			if (keyword != null && multiplicity==null)
			{
				// A keyword needs start at least 0, stop not below start and step not negative,
				// and it must be one of ParameterFileParser.POSSIBLE_KEYS.
				if (startRange==null||stopRange==null||stepRange==null||startRange < 0 || stopRange < startRange || stepRange < 0) { logger.error("Keyword defined, but ranges are invalid or null"); return false; }
				else
				{
					String[] keys = ParameterFileParser.POSSIBLE_KEYS;
					boolean found = false;
					for (String key : keys)
						if (keyword.equals(key))
						{
							found = true;
							break;
						}
					
					if (!found) { logger.error("Keyword defined, but it is invalid"); return false; }
					wf = WF.RANGE_VARIABLE;
				}
			}
		}
		catch (Exception exc)
		{
			logger.error(exc);
			return false;
		}
		
		return true;
	}
	
	private enum WF
	{
		MULTIPLY_FILE, RANGE_VARIABLE
	}
}

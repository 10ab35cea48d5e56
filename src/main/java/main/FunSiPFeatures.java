/*
 * Command-line entry point that configures a DEBUG-level console logger, reads the first argument
 * as a command and hands the remaining arguments to that command's handler. Each handler checks
 * its argument count, exits with status 1 on a mismatch, builds a FeatureRecognition with the
 * shared logger, sets its target and runs it on a worker thread that the caller waits for.
 */
package main;

import base.features.FeatureRecognition;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;

public class FunSiPFeatures {

	public static final String VERSION = "0.0.3";
	
	private Logger logger = Logger.getLogger(getClass());
	
	public static void main( String[] args ){
		new FunSiPFeatures(args);
	}
	
	public FunSiPFeatures(String[] args) {
		logger.setLevel(Level.DEBUG);
		ConsoleAppender appender = new ConsoleAppender(new SimpleLayout());
		logger.addAppender(appender);
		logger.info("FunSiPFeatures " + VERSION + " started");
		
		// Returning here with no arguments keeps removeCommand from being asked for an array of
		// length -1.
		if (args.length == 0){
			logger.fatal("Unknown or no command found. Possible options : [-SVG,-SUPPORT,-COMPARE]");
			return;
		}
		String command = args[0];
		// Shifts the arguments so each handler finds its own parameters from index 0; for example
		// "-SVG a b 3" leaves {"a","b","3"}.
		args = removeCommand(args);
		if (command.equals("-SVG")){
			svg(args);
		}else if (command.equals("-SUPPORT")){
			support(args);
		}else if (command.equals("-COMPARE")){
			compare(args);
		}else if (command.equals("-EXPL")){
			writeExplanations(args);
		}else{
			logger.fatal("Unknown or no command found. Possible options : [-SVG,-SUPPORT,-COMPARE]");
		}
	}

	private String[] removeCommand(String[] args) {
		String[] result = new String[args.length-1];
		for (int i = 1; i < args.length; i++) {
			result[i-1] = args[i];
		}
		return result;
	}

	private void writeExplanations(String[] args) {
		if (args.length != 2){
			logger.fatal("Incomplete number of arguments passed:");
			logger.fatal("Usage: java FunSiPFeatures -EXPL <FS-file> <outputdir>");
			System.exit(1);
		}
		String fsFile = args[0];
		String outputDir = args[1];
		
		try{
			// Passes 0 in the slot where svg passes its splice-site increase.
			FeatureRecognition fr = new FeatureRecognition(logger,fsFile,outputDir,0);
			fr.setTarget(FeatureRecognition.TARGET.EXPL);
			Thread t = new Thread(fr);
			t.start();
			// Joining makes the run effectively synchronous, so the handler returns only after the
			// worker thread finishes; exceptions thrown inside the thread's run do not reach this
			// catch.
			t.join();
		}catch (Exception exc){
			exc.printStackTrace();
			logger.error(exc);
		}
	}


	private void svg(String[] args) {
		if (args.length != 3){
			logger.fatal("Incomplete number of arguments passed :");
			logger.fatal("Usage: java FunSiPFeatures -SVG <FS-File> <OutputDir> <splicesite_increase>");
			System.exit(1);
		}
		String fsFile = args[0];
		String outputDir = args[1];
		// parseInt runs outside the try block, so a non-numeric value throws NumberFormatException
		// out of the constructor.
		int increase = Integer.parseInt(args[2]);
		
		try{
			FeatureRecognition fr = new FeatureRecognition(logger,fsFile,outputDir,increase);
			fr.setTarget(FeatureRecognition.TARGET.WRITE_SVG);
			Thread t = new Thread(fr);
			t.start();
			t.join();
		}catch (Exception exc){
			exc.printStackTrace();
			logger.error(exc);
		}
	}


	private void compare(String[] args) {
		//TODO: -COMPARE Option
	}


	private void support(String[] args) {
		// Exactly five parameters are required: the FS file, the positive and negative training
		// files, the output directory and an integer splice site.
		if (args.length != 5){
			logger.fatal("Incomplete number of arguments passed : ");
			logger.fatal("Usage: java FunSiPFeatures -SUPPORT <FS-File> <PositiveTraining> <NegativeTraining> <OutputDir> <Splicesite>");
			System.exit(1);
		}
		String fsFile = args[0];
		String posFile = args[1];
		String negFile = args[2];
		String outputDir = args[3];
		int splicesite = Integer.parseInt(args[4]);
		try{
			FeatureRecognition fr = new FeatureRecognition(logger,fsFile,posFile,negFile,outputDir,splicesite);
			fr.setTarget(FeatureRecognition.TARGET.FIND_SUPPORT);
			Thread t = new Thread(fr);
			t.start();
			t.join();
		}catch (Exception exc){
			logger.error(exc);
		}
	}
	
}

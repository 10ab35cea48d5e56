/*
 * Runs one classification action as a batch job on a cluster scheduler and blocks until that job
 * has ended. It writes a shell script and a configuration file named after the index and submits
 * the script with qsub. It then takes the job number from qsub's output and polls qstat every
 * SLEEP_TIME milliseconds until the job is gone. When the job ends, it deletes the temporary
 * files. In every case it finishes by waiting on the parent workflow's sync point.
 */
package base.cluster;

import base.ClassificationAction;
import base.FunSiPWorkflow;
import base.ParameterFileParser;
import main.FunSiPJar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.apache.log4j.Logger;

/**
 * Each run fills the File fields below, so an instance is meant to carry a single job from
 * submission to cleanup.
 */
public class ClusterClassificationAction implements Runnable{


	/**
	 * Polling interval in milliseconds (20 seconds). Reported running time adds this per poll
	 * rather than measuring the clock, so after three polls it reads 60 seconds.
	 */
	public static final long SLEEP_TIME=20000;

	private ClassificationAction action=null;
	private FunSiPWorkflow parentworkflow=null;
	/**
	 * The index keeps the file names of concurrent jobs apart, e.g. index "3" gives
	 * ./cluster_job_3.sh and ./cluster_job_3_config.txt.
	 */
	private String		index="";
	private Logger logger=null;

	//file object to keep track of all files used for cluster interaction
	private File executionScriptFile=null;
	private File configurationFile=null;
	private File normalClusterOutputFile=null;
	private File errorClusterOutputFile=null;
	/**
	 * These two are set only once a job number has been parsed, so they stay null if submission
	 * fails; deleteFiles skips null fields.
	 */
	private File	normalClusterJobOutputFile=null;
	private File	errorClusterJobOutputFile=null;



	public ClusterClassificationAction(ClassificationAction ca, FunSiPWorkflow workflow,String index,Logger logger){
		this.action=ca;
		this.parentworkflow=workflow;
		this.index=index;
		this.logger=logger;
	}


	/**
	 * Tries an immediate delete first, then registers every file for deletion at JVM exit, so
	 * anything that could not be removed now is retried when the JVM shuts down. run calls this
	 * only after the job is seen to end.
	 */
	private void deleteFiles(){
		this.logger.debug("Deleting temporary files used for cluster interaction");
		try{
			//try to delete the files as soon as possible
			if(executionScriptFile!=null)
				executionScriptFile.delete();
			if(configurationFile!=null)
				configurationFile.delete();
			if(normalClusterOutputFile!=null)
				normalClusterOutputFile.delete();
			if(errorClusterOutputFile!=null)
				errorClusterOutputFile.delete();
			if(normalClusterJobOutputFile!=null)
				normalClusterJobOutputFile.delete();
			if(errorClusterJobOutputFile!=null)
				errorClusterJobOutputFile.delete();

			//Put files in the delete-queue
			if(executionScriptFile!=null)
				executionScriptFile.deleteOnExit();
			if(configurationFile!=null)
				configurationFile.deleteOnExit();
			if(normalClusterOutputFile!=null)
				normalClusterOutputFile.deleteOnExit();
			if(errorClusterOutputFile!=null)
				errorClusterOutputFile.deleteOnExit();
			if(normalClusterJobOutputFile!=null)
				normalClusterJobOutputFile.deleteOnExit();
			if(errorClusterJobOutputFile!=null)
				errorClusterJobOutputFile.deleteOnExit();

		}catch(Exception exc){
			logger.error(exc);
		}
	}

	/**
	 * The script holds a single java command line. On a write error the error is logged and the
	 * File is still returned, so the caller cannot tell from the result whether it was written.
	 */
	private File createExecutionScript(String scriptFileName,String configFileName){
		File file=new File(scriptFileName);
		try{
			BufferedWriter writer=new BufferedWriter(new FileWriter(file));
			// The job starts the program the way this one was started, with the config path
			// relative to the working directory, so script and config sit in the same directory.
			String main=FunSiPJar.RUN_FROM_JAR ? "main.FunSiPJar -c " : "main.FunSiP ";
			// The class path is copied from the running JVM, so the job loads the same entries,
			// with fixed heap bounds of 512M and 1500M.
			writer.write("java -cp \""+System.getProperty("java.class.path")+"\" -Xms512M -Xmx1500M "+main+configFileName+"\n");
			writer.close();
		}catch(Exception exc){
			logger.error(exc);
		}
		return file;
	}

	public void run() {
		String scriptFileName="./cluster_job_"+this.index+".sh";
		String configFileName="./cluster_job_"+this.index+"_config.txt";
		String clusterOutFileName="./cluster_job_"+this.index+"_cluster_out.txt";
		String clusterErrFileName="./cluster_job_"+this.index+"_cluster_err.txt";

		// qsub gets the script path relative to the working directory, the same directory the
		// config file is written to.
		String[] command={"qsub",scriptFileName};

		try{
			this.executionScriptFile=this.createExecutionScript(scriptFileName, configFileName);
			this.configurationFile=ParameterFileParser.createConfigurationFile(this.action, configFileName);
			this.normalClusterOutputFile=new File(clusterOutFileName);
			this.errorClusterOutputFile=new File(clusterErrFileName);
			logger.debug("Scriptfile and configurationfile for cca_"+index+" created.");

			//execute the script

			//obtain output stream from the exec-call to the cluster-scheduler
			FileOutputStream _outStream=new FileOutputStream(this.normalClusterOutputFile);
			FileOutputStream _errStream=new FileOutputStream(this.errorClusterOutputFile);

			Runtime rt=Runtime.getRuntime();
			Process proc =rt.exec(command);
			InputStream out=proc.getInputStream();
			InputStream err=proc.getErrorStream();

			//copy the output and error messages of the scheduler to files
			ProcessReader outReader=new ProcessReader(out,_outStream);
			ProcessReader errReader=new ProcessReader(err,_errStream);

			// Both scheduler streams are drained at once so the process cannot stall on a full
			// pipe. The joins make sure both files are complete before getSubmitNumber reads them.
			outReader.start();
			errReader.start();

			proc.waitFor(); //wait untill process is ready
			outReader.join();
			errReader.join();

			logger.debug("Job submitted for index :"+this.index);

			//determine submit-number and poll the cluster-queue
			int submit_number=this.getSubmitNumber(this.normalClusterOutputFile, this.errorClusterOutputFile);
			if(submit_number==-1)
				throw new Exception("Unable to parse job-number from data : unknown reason");
			else if(submit_number==-2)
				throw new Exception("Unable to parse job-number from data : error-file is not empty");
			else if(submit_number==-3)
				throw new Exception("Unable to parse job-number from data : out-file is not parsable");

			//create file-object to keep track of the temporary output-files from the cluster
			this.normalClusterJobOutputFile=new File(scriptFileName+".o"+submit_number);
			this.errorClusterJobOutputFile=new File(scriptFileName+".e"+submit_number);

			logger.debug("job-number extracted : "+submit_number);

			//wait untill the job is ended
			boolean job_done=false;
			long elapsed_time=0;

			// Each pass sleeps before checking, so the first qstat runs 20 seconds after
			// submission. An exception from checkJobEnded leaves the loop through the catch below.
			while(job_done==false){
				Thread.sleep(ClusterClassificationAction.SLEEP_TIME);

				job_done=this.checkJobEnded(submit_number);
				elapsed_time+=ClusterClassificationAction.SLEEP_TIME;
				if(job_done==false)
					logger.debug("Job "+submit_number+" not ended yet. Running time : "+this.elapsed_time(elapsed_time));

			}

			logger.debug("job "+submit_number+" is done.");
			this.deleteFiles();
		}catch(Exception exc){
			logger.error(exc);
			exc.printStackTrace();
		}finally{
			//wait for resources to be available again
			try{
				// This runs on both success and failure, so the workflow's waitForSync is reached
				// either way.
				if(this.parentworkflow!=null)
					this.parentworkflow.waitForSync();
			}catch(Exception exc){
				this.logger.error(exc);
			}
		}

		//end the action
		logger.debug("Ending workflow for cluster classification action "+this.index);

	}


	/**
	 * Hours and minutes are omitted when zero; seconds are always appended. For example, 3725000
	 * ms is 3725 s, which gives "1 hour, 2 minutes, 5 seconds", and 3600000 ms gives "1 hour, 0
	 * seconds".
	 */
	private String elapsed_time(long milliseconds){
		long seconds=milliseconds/1000;
		StringBuffer result=new StringBuffer();

		//determine number of hours
		if((seconds/3600)!=0){
			long hours=seconds/3600; //integer division
			seconds=seconds%3600;
			if(hours==1)
				result.append(hours+" hour, ");
			else
				result.append(hours+" hours, ");
		}

		//determine number of minutes
		if((seconds/60)!=0){
			long minutes=seconds/60;
			seconds=seconds%60;
			if(minutes==1)
				result.append(minutes+" minute, ");
			else
				result.append(minutes+" minutes, ");
		}

		if(seconds==1)
			result.append(seconds+" second");
		else
			result.append(seconds+" seconds");

		return result.toString();
	}


	/**
	 * Copies a process stream to a file line by line, rewriting line endings with println. Closing
	 * the PrintWriter also closes the file stream it was given. Exceptions are swallowed, so a
	 * failed copy just leaves a shorter file.
	 */
	private class ProcessReader extends Thread{
		private InputStream in=null;
		private OutputStream os=null;

		public ProcessReader(InputStream in,OutputStream toFile){
			this.in=in;
			this.os=toFile;
		}

		@Override
		public void run(){
			try{
				PrintWriter pw = new PrintWriter(os);

				BufferedReader reader = new BufferedReader(new InputStreamReader(this.in));
				String line=null;
				while( (line=reader.readLine())!= null){
					pw.println(line);
				}
				pw.flush();
				pw.close();
			}catch(Exception e){}
		}
	}

	/**
	 * Captures qstat -j output for the job in two files and counts their lines together.
	 * getNumLines deletes each file after counting it.
	 */
	private boolean checkJobEnded(int jobNumber)
	throws
	Exception{
		boolean result=false;

		String[] command={"qstat","-j",""+jobNumber};

		//create files to store output in
		File checkJobFileOut=new File("./check_job_"+jobNumber+"_out.txt");
		File checkJobFileErr=new File("./check_job_"+jobNumber+"err.txt");

		FileOutputStream out=new FileOutputStream(checkJobFileOut);
		FileOutputStream err=new FileOutputStream(checkJobFileErr);
		// execute the qstat command

		Runtime rt=Runtime.getRuntime();
		Process proc =rt.exec(command);

		InputStream out_stream=proc.getInputStream();
		InputStream err_stream=proc.getErrorStream();

		//copy the output and error messages of qstat to files
		ProcessReader out_reader=new ProcessReader(out_stream,out);
		ProcessReader err_reader=new ProcessReader(err_stream,err);

		// kick them off
		out_reader.start();
		err_reader.start();

		proc.waitFor();
		out_reader.join();
		err_reader.join();

		//determine number of lines in the output files
		int out_lines=this.getNumLines(checkJobFileOut);
		int err_lines=this.getNumLines(checkJobFileErr);
		int total=out_lines+err_lines;
		// A combined count of exactly one line counts as ended; zero lines or several lines both
		// count as still running.
		if(total==1) //job is ended
			result=true;
		else
			result=false;

		return result;
	}


	/**
	 * Returns 0 for a missing file. The file is deleted only after a full successful read; on a
	 * read error the count so far is returned and the file may remain.
	 */
	public int getNumLines(File f){
		int result=0;
		BufferedReader bReader=null;

		if(f.exists()==false)
			return result;
		else{
			try{
				bReader=new BufferedReader(new FileReader(f));
				String line=bReader.readLine();
				while(line!=null){
					result++;
					line=bReader.readLine();
				}
				bReader.close();
				f.delete();
			}catch(Exception exc){
				this.logger.error("Error while determining #lines in file");
				this.logger.error(exc);
			}
		}

		return result;
	}

	/**
	 * Returns the job number, or -1 when the output file has no first line, -2 when the error file
	 * has any non-empty line, and -3 when either file cannot be read or the number cannot be
	 * parsed.
	 */
	public int getSubmitNumber(File outputFile, File errorFile){
		int result=-1;
		BufferedReader outReader=null;
		BufferedReader errReader=null;

		try{
			outReader=new BufferedReader(new FileReader(outputFile));
			errReader=new BufferedReader(new FileReader(errorFile));

			boolean error_encounterd=false;
			String line=errReader.readLine();
			while(line!=null){
				// Blank lines in the error output are ignored; only a non-empty line marks an
				// error.
				if(line.equals("")==false)
					error_encounterd=true;
				line=errReader.readLine();
			}

			if(error_encounterd==true)
				result= -2;
			else{
				line=outReader.readLine();

				if(line!=null){
					// The number is taken as the third space-separated word, e.g. "Your job 4711
					// ..." yields 4711. A line with fewer words or a non-number there gives an
					// exception and -3.
					String[] split=line.split(" ");
					result=Integer.parseInt(split[2]);
				}
			}

		}catch(Exception exc){
			this.logger.error(exc);
			result=-3;
		}finally{
			try{
				if(outReader!=null)
					outReader.close();
				if(errReader!=null)
					errReader.close();
			}catch(Exception exc){
				this.logger.error(exc);
			}
		}

		return result;
	}


}

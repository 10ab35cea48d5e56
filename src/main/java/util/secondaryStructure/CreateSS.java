/*
 * Writes one sequence to data/test_<counter>.seq and starts an external fold command on it, asking
 * for a test_<counter>.ct output. The command path comes from commandLinePath, which the setter
 * can replace beforehand.
 */
package util.secondaryStructure;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class CreateSS {

	private String commandLinePath = "C:/RNAstructure/RNAstructure";
	
	public void setCommandLinePath(String commandLine){
		commandLinePath = commandLine;
	}
	
	
	public void addDataList(String s){}
	
	
	
public void produceSecStruc(String sequence,int counter){
	try{
		String name = "test_" + counter;
		
		File f = new File("data/" + name + ".seq");
		BufferedWriter writer = new BufferedWriter(new FileWriter(f));
		
		writer.write(";Sequence file, made to create secondary structure\n");
		writer.write(name + "\n");
		writer.write(sequence);
		writer.write("\n");
		writer.flush();
		writer.close();
		
		
		
		Runtime rt = Runtime.getRuntime();
		
		addDataList(name+".ct");
		
		// exec returns as soon as the process starts and nothing here waits for it, so the .ct
		// file may not exist yet when this method returns.
		rt.exec(commandLinePath + " /fold -s " + f.getPath() + " -c " + name + ".ct");
		
	}catch(Exception exc){
		exc.printStackTrace();
	}
}
	
	
}

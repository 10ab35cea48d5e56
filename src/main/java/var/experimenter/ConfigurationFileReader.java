/*
 * Turns a tab-separated configuration file into a list of RangeOption objects. readFromFile
 * collects the non-comment lines as arrays of fields, and parseOptions hands each array to
 * createOption in file order; readConfigurationFile chains the two. The integer constants are the
 * type codes read from the fifth column. Any read or parse failure prints the stack trace and ends
 * the process with status 1, so a caller either gets a full list or never gets a return.
 */
package var.experimenter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class ConfigurationFileReader {
	public final static int NO_ARGS_OPTION = 0;
	public final static int SINGLE_STRING_OPTION = 1;
	public final static int SINGLE_DOUBLE_OPTION = 2;
	public final static int SINGLE_INTEGER_OPTION = 3;
	public final static int DUAL_INTEGER_OPTION = 4;
	public final static int SINGLE_SELECT_OPTION = 5;
	public final static int DUAL_SELECT_OPTION = 6;
	
	public static List<RangeOption> readConfigurationFile (String fileName){
	
		List<String []> temp = readFromFile (fileName);
		List<RangeOption> res = parseOptions (temp);
		return res;
		
	}

	public static List<String[]> readFromFile (String fileName) {
		List<String []> result = new ArrayList<String [] > ();
		try {
			File file = new File (fileName);
			BufferedReader reader = new BufferedReader (new FileReader(file));
			String s = reader.readLine();
			while (s != null) {
				// The test runs before trimming, so only lines that are exactly empty or a single
				// space are skipped, and a line with leading spaces before '#' is kept.
				if ((!s.startsWith("#"))&&(!s.equals(""))&&(!s.equals(" "))) {
					s = s.trim();
					// Fields are split on tabs only, so spaces inside a field stay part of it.
					String[] temp = s.split("\t");
					if (temp != null) result.add(temp);
				}
				s = reader.readLine();
				
			}
		}
		catch (Exception exc) {
			exc.printStackTrace();
			System.err.println ("Configuration file not parsed. Aborting program.");
			System.exit(1);
		}
		return result;
	
	}
	
	public static RangeOption createOption (String [] data) throws Exception {
		for (int i = 0; i < data.length; i++) {
			// One pair of surrounding double quotes is stripped from each field, in place, so a
			// field of just "" becomes an empty string.
			if ((data[i].startsWith("\""))&&(data[i].endsWith("\""))) {
				data[i] = data[i].substring(1, data[i].length()-1);
			}
		}
		
		RangeOption option = null;
		// Column layout is identifier, name, key name, command name, type code, then arguments;
		// e.g. the row 7, "Speed", speed, "", 2, 0.5 gives identifier 7, no command name and a
		// SINGLE_DOUBLE option with argument 0.5.
		int identifier = Integer.parseInt(data[0]);
		String name = data[1];
		String keyName = data[2];
		String commandName = data[3];
		option = new RangeOption (name,keyName);
		option.setIdentifier(identifier);
		// An empty command column leaves the command name unset.
		if (commandName.length() != 0) option.setCommandName(commandName);
		int optionType = Integer.parseInt(data[4]);
		// Columns 5 and 6 hold the arguments; a row with fewer columns than its type needs throws
		// ArrayIndexOutOfBoundsException, which parseOptions turns into an exit.
		int datapoint1 = 5;
		int datapoint2 = 6;
		if (optionType == NO_ARGS_OPTION) {
			option.setType(RangeOption.TYPE.NO_ARGS);
		}
		else if (optionType == SINGLE_STRING_OPTION) {
			option.setType(RangeOption.TYPE.SINGLE_STRING);
			option.setString_arg_1(data[datapoint1]);
		}
		else if (optionType == SINGLE_DOUBLE_OPTION) {
			option.setType(RangeOption.TYPE.SINGLE_DOUBLE);
			option.setDouble_arg_1(Double.parseDouble(data[datapoint1]));
		}
		else if (optionType == SINGLE_INTEGER_OPTION) {
			option.setType(RangeOption.TYPE.SINGLE_INTEGER);
			option.setInteger_arg_1(Integer.parseInt(data[datapoint1]));
		}
		else if (optionType == DUAL_INTEGER_OPTION) {
			option.setType(RangeOption.TYPE.DUAL_INTEGER);
			option.setInteger_arg_1(Integer.parseInt(data[datapoint1]));
			option.setInteger_arg_2(Integer.parseInt(data[datapoint2]));
		}
		else if (optionType == SINGLE_SELECT_OPTION) {
			option.setType(RangeOption.TYPE.SINGLE_SELECT);
			///Read a bracket enclosed set, values seperated by ','
			if ((data[datapoint1].startsWith("{"))&&(data[datapoint1].endsWith("}"))) {
				// The braces are removed and the rest is split on commas without trimming, so
				// {a,b,c} gives a, b and c, {a, b} gives "a" and " b", and {} gives one empty
				// entry.
				String strings = data[datapoint1].substring(1, data[datapoint1].length()-1);
				String [] displays = strings.split(",");
				List<String> enums = new ArrayList<String> ();
				for (int i = 0; i < displays.length; i++) {
					enums.add(displays[i]);
				}
				option.setSelect_arg_1(enums);
			}
			else throw new Exception ("Incorrect definition of data");
		}
		else if (optionType == DUAL_SELECT_OPTION) {
			option.setType(RangeOption.TYPE.DUAL_SELECT);
			if ((data[datapoint1].startsWith("{"))&&(data[datapoint1].endsWith("}"))) {
				String strings = data[datapoint1].substring(1, data[datapoint1].length()-1);
				String [] displays = strings.split(",");
				List<String> enums = new ArrayList<String> ();
				for (int i = 0; i < displays.length; i++) {
					enums.add(displays[i]);
				}
				option.setSelect_arg_1(enums);
				//SAME AGAIN
				if ((data[datapoint2].startsWith("{"))&&(data[datapoint2].endsWith("}"))) {
					String strings2 = data[datapoint2].substring(1, data[datapoint2].length()-1);
					String [] displays2 = strings2.split(",");
					List<String> enums2 = new ArrayList<String> ();
					for (int i = 0; i < displays2.length; i++) {
						enums2.add(displays2[i]);
					}
					option.setSelect_arg_2(enums2);
				}
				else throw new Exception ("Incorrect definition of data");
			}
			else throw new Exception ("Incorrect definition of data");
		}
		else {
			throw new Exception ("Unknown type of option");
		}
		return option;
	}
	
	public static List<RangeOption> parseOptions (List<String[]> data) {
		List<RangeOption> list = new ArrayList<RangeOption> ();
		try {
			// Rows become options in file order; the first bad row aborts the whole program rather
			// than being skipped.
			for (int i = 0; i < data.size(); i++) {
				String [] temp = data.get(i);
				RangeOption ro = createOption(temp);
				list.add(ro);
			}
		}
		catch (Exception exc) {
			exc.printStackTrace();
			System.err.println ("Configuration file not parsed. Aborting program.");
			System.exit(1);
		}
		return list;
	
	}
}

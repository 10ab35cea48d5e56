/*
 * Builds a Conversion from parameter tokens by finding candidate implementation classes, creating
 * each through its no-argument constructor, and returning the first whose setOptions accepts the
 * tokens. parseConversionFromString chooses a scan of the FunSiP.jar entries or a scan of a class
 * directory according to FunSiPJar.RUN_FROM_JAR. Candidates that fail to load or cast are skipped.
 * Any other failure, or no candidate accepting, gives null. parseConversionFromString2 instead
 * maps the first space-separated token to one of five fixed classes.
 */
package util.conversions;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import main.FunSiPJar;

import util.conversions.implementations.DNA_AA_Conversion;
import util.conversions.implementations.DNA_MK_Conversion;
import util.conversions.implementations.DNA_RY_Conversion;
import util.conversions.implementations.DNA_SW_Conversion;
import util.conversions.implementations.TEST_Conversion;

public class ConversionUtils {

	private ConversionUtils(){

	}

	public static Conversion parseConversionFromString(String[] split){
		if (FunSiPJar.RUN_FROM_JAR) return parseConversionFromStringJar(split);
		else return parseConversionFromStringNonJar(split);
	}
	/**
	 * Turns a path into a dotted class name by mapping each slash or backslash to a dot and then
	 * dropping leading dots, e.g. "/util/conversions/X" becomes "util.conversions.X".
	 */
	private static String getJavaPackageNotation(String s){
		StringBuffer temp = new StringBuffer();
		for (int i=0; i<s.length(); i++){
			char c = s.charAt(i);
			if (c=='\\' || c=='/'){
				temp.append(".");
			} else {
				temp.append(c);
			}
		}
		int inc = 0;
		for (int i=0; i<temp.length(); i++){
			if (temp.charAt(i)=='.'){
				inc++;
			} else {
				break;
			}
		}
		String ret = temp.substring(inc, temp.length());
		return ret;
	}
	public static Conversion parseConversionFromStringJar(String[] split){
		Conversion result = null;

		try {
			// The jar is opened by a relative name, so it is looked up in the working directory.
			JarFile jf = new JarFile("FunSiP.jar");
			Enumeration resources = jf.entries();
			List<Conversion> conversions = new ArrayList<Conversion>();
			while (resources.hasMoreElements()){
				JarEntry je = (JarEntry) resources.nextElement();
				if (je.getName().startsWith("util/conversions/implementations/") || je.getName().startsWith("util/conversions/implementations/test/")){
					if (je.getName().endsWith(".class")){
						Conversion conv = null;
						try {
							// Drops the six characters of the ".class" suffix before the path is
							// turned into a class name.
							String name = je.getName().substring(0, je.getName().length()-6);
							name = getJavaPackageNotation(name);
							Class c = Class.forName(name);
							conv = (Conversion) c.newInstance();
							conversions.add(conv);
						} catch (Exception e){

						}	
					}
				}
			}
			boolean accepted = false;
			// Candidates are tried in jar entry order, and the first that accepts the options
			// wins, so two classes accepting the same tokens resolve by that order.
			for (int i=0; i<conversions.size(); i++){
				Conversion conv = conversions.get(i);
				accepted = conv.setOptions(split);
				if (accepted){
					result = conv;
					return result;
				}
			}
			if(!accepted){
				return null;
			}
		} catch (Exception exc){
			return null;
		}
		return result;
	}

	public static Conversion parseConversionFromStringNonJar(String[] split){
		Conversion result = null;

		try {
			File conversionsDir = findConversionsDir();
			if (conversionsDir == null){
				return null;
			}
			List<Conversion> conversions = new ArrayList<Conversion>();
			// ClassFileFilter is an inner, non-static class, so an enclosing ConversionUtils
			// instance is needed to create it.
			ConversionUtils cu = new ConversionUtils();
			FileFilter ff = cu.new ClassFileFilter(); 
			// If the directory does not exist, listFiles gives null; the loop then throws, and the
			// outer catch turns that into a null result.
			File[] files = conversionsDir.listFiles(ff);
			for (File file : files){
				Conversion conv = null;
				try {
					String toLoad = file.getPath().substring(0, file.getPath().length()-6);
					StringBuffer temp = new StringBuffer();
					for (int i=0; i<toLoad.length(); i++){
						char c = toLoad.charAt(i);
						if (c=='\\' || c=='/'){
							temp.append(".");
						} else {
							temp.append(c);
						}
					}
					// Removes the first two characters, meant for the "./" prefix. For example,
					// "./util/conversions/implementations/DNA_RY_Conversion" becomes
					// "..util.conversions.implementations.DNA_RY_Conversion", and then
					// "util.conversions.implementations.DNA_RY_Conversion".
					toLoad = temp.substring(2, temp.length());
					Class c = Class.forName(toLoad);
					conv = (Conversion) c.newInstance();
					conversions.add(conv);
				} catch (Exception e){

				}					
			}
			boolean accepted = false;
			for (int i=0; i<conversions.size(); i++){
				Conversion conv = conversions.get(i);
				accepted = conv.setOptions(split);
				if (accepted){
					result = conv;
					return result;
				}
			}
			if(!accepted){
				return null;
			}
		} catch (Exception exc){
			return null;
		}
		return result;
	}

	private class ClassFileFilter implements FileFilter {

		public ClassFileFilter(){

		}

		public boolean accept(File file) {
			if (!file.getName().endsWith(".class")) {
				return false;
			}
			return true;
		}
	}

	private static File findConversionsDir() throws IOException {
		File result = null;
		String t = ConversionUtils.class.getName();
		int lastPoint = t.lastIndexOf('.');
		t = t.substring(0, lastPoint);
		// The package name keeps its dots here, so the first candidate is a directory literally
		// named after the dotted package, with the slash-separated path as fallback.
		String dirName = "./" + t + "/implementations/";
		result = new File(dirName);
		if (!result.exists() || !result.isDirectory()){
			result = new File("./util/conversions/implementations/");
		}		
		return result;
	}

	public static Conversion parseConversionFromString2(String s){
		Conversion result = null;

		try {
			String[] split = s.split(" ");
			String name = split[0];
			if (name.equals("DNA_RY")){
				result = new DNA_RY_Conversion();
			} else if (name.equals("DNA_MK")){
				result = new DNA_MK_Conversion();
			} else if (name.equals("DNA_SW")){
				result = new DNA_SW_Conversion();
			} else if (name.equals("DNA_AA")){
				result = new DNA_AA_Conversion();
			} else if (name.equals("TEST_CONVERSION")){
				result = new TEST_Conversion();
			}

			if (result==null){
				return result;
			}

			// setOptions receives the whole split, with the name token still at index zero.
			boolean pos = result.setOptions(split);
			if (pos==true){
				return result;
			} else {
				return null;
			}
		} catch (Exception exc){
			return null;
		}
	}
}

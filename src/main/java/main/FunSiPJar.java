/*
 * Jar launcher: with no arguments it opens FunSiPGui, with "-c" first it passes the rest to
 * FunSiP.main, and it ignores other arguments.
 */
package main;

public class FunSiPJar {

	public static String USER_DIR = "";
	public static boolean RUN_FROM_JAR = false;
	
	public static void main(String[] args) {
		new FunSiPJar(args);
	}

	public FunSiPJar(String[] args) {
			
		RUN_FROM_JAR = true;
		if (args.length == 0){
			FunSiPGui.main(args);
		}else if (args[0].equals("-c")){
			String[] newArgs = new String[args.length - 1];
			for(int i = 1; i < args.length; i++){
				newArgs[i-1] = args[i];
			}
			FunSiP.main(newArgs);
			return;
		}
	}
	
	public static String setCorrectFilePath(String path){
		// Only when run from the jar does this drop the leading dot, so "./data" becomes "/data".
		if (RUN_FROM_JAR && (path.startsWith("./") || path.startsWith(".\\"))){
			String t = path.substring(1, path.length());
			return t;
		}
		return path;
	}
}

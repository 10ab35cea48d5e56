package base;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Writes configuration files on the example data and runs them as the command line does. Tests
 * run in target/classes.
 */
public final class Configs {

	public static final String HEADER = "GENERAL_OPTIONS\n\tMULTITHREADING\t\tNO_MULTITHREADING\nEND\n";

	public static final String EXAMPLES = new File("../../examples").getAbsolutePath() + "/";

	/** A fresh output folder target/test-out/name/. */
	public static File dir(String name) throws Exception {
		File dir = new File("../test-out/" + name).getCanonicalFile();
		if (dir.exists())
			for (File f : dir.listFiles())
				f.delete();
		dir.mkdirs();
		return dir;
	}

	/** An ACTION block of key/value pairs. */
	public static String action(String... keyValues) {
		StringBuilder b = new StringBuilder("ACTION\n");
		for (int i = 0; i < keyValues.length; i += 2)
			b.append("\t").append(keyValues[i]).append("\t\t").append(keyValues[i + 1]).append("\n");
		return b.append("END\n").toString();
	}

	/** The example donor action, classifying the example FASTA file, with extra key/value pairs. */
	public static String donor(File dir, String type, String... extra) {
		List<String> kv = new ArrayList<String>(java.util.Arrays.asList(
				"NAME", "donor", "CLASSIFICATION_NAME", "donor", "CLASSIFIER_TYPE", type,
				"CLASSIFICATION_FEATURE", "POSITIONAL 1 10 10", "CLASSIFICATION_FEATURE", "COMPOSITIONAL 2 10 10",
				"POSITIVE_TRAINING_FILE", EXAMPLES + "donor.pos", "NEGATIVE_TRAINING_FILE", EXAMPLES + "donor.neg",
				"SPLICESITE_POSITION", "20", "OUTPUT_DIRECTORY", dir.getPath() + "/", "MODEL_FILE", "donor.model",
				"FEATURES_OUTPUT_FILE", "donor.arff", "TEST_FILES", EXAMPLES + "test.fa", "OUTPUT_PREDICTION_FILES", "test.fa_donor.classif",
				"CLASSIFICATION_PATTERN", "GT"));
		kv.addAll(java.util.Arrays.asList(extra));
		return action(kv.toArray(new String[0]));
	}

	public static File write(File dir, String name, String text) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	/** Parses the configuration and runs its workflow. */
	public static FunSiPWorkflow run(File config) {
		FunSiPWorkflow flow = new ParameterFileParser(Logger.getLogger("test")).parseFile(config.getPath());
		flow.run();
		return flow;
	}

	/** A job that may throw, as the tools' starts do. */
	public interface Job {
		void run() throws Exception;
	}

	/** What the job prints on standard output. */
	public static String printed(Job job) throws Exception {
		java.io.PrintStream out = System.out;
		java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
		System.setOut(new java.io.PrintStream(buffer));
		try {
			job.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	public static List<String> lines(File dir, String name) throws Exception {
		return Files.readAllLines(new File(dir, name).toPath());
	}

	/** The score of the prediction line for this position and label, or null. */
	public static Double score(List<String> lines, int position, String label) {
		for (String l : lines) {
			String[] s = l.split(" ");
			if (s[0].equals("" + position) && s[1].equals(label))
				return Double.valueOf(s[2]);
		}
		return null;
	}
}

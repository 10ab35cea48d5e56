/*
 * Tests the feature-window optimiser, each feature-selection type while building and loading,
 * written filters loaded back with the same predictions, and logging to a file at a chosen level.
 */
package base;

import static base.Configs.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.apache.log4j.Logger;
import org.junit.Test;

/** The optimiser, feature selection while building and loading, and logging to a file. */
public class OptimizerSelectionLoggingTest {

	/** Runs the example donor action in dir with this feature selection; returns dir. */
	private static File select(File dir, String type, String purpose, String... extra) throws Exception {
		// Adds the selection type, purpose and output-file keys to the donor action, appends the
		// extra pairs and runs it in dir.
		String[] kv = { "FEATURE_SELECTION_TYPE", type, "FEATURE_SELECTION_PURPOSE", purpose,
				"FEATURE_SELECTION_OUTPUT_FILE", "filter.txt" };
		// The three pairs come first and the extra pairs follow them, as the action expects
		// key/value order.
		String[] all = java.util.Arrays.copyOf(kv, kv.length + extra.length);
		System.arraycopy(extra, 0, all, kv.length, extra.length);
		run(write(dir, "c.cfg", HEADER + donor(dir, "LIBSVM", all)));
		return dir;
	}

	@Test
	public void optimiserSearchesWindowsThenCombinesFeaturesWithPlainCrossValidation() throws Exception {
		File dir = dir("optimizer");
		// Windows 2 to 6 in steps of 4, three-fold cross-validation, complexity 1, and both
		// features at order 1.
		String config = HEADER.replace("END", "\tOPTIMIZER\t\t2 6 4\nEND")
				+ donor(dir, "LIBSVM", "CROSSVALIDATION", "3", "CLASSIFIER_OPTIONS", "-C 1").replace("COMPOSITIONAL 2", "COMPOSITIONAL 1");
		run(write(dir, "c.cfg", config));
		List<String> result = lines(dir, "donor_optimalization.txt");
		assertEquals("All features", result.get(0));
		assertTrue(result.get(3).matches("(POSITIONAL|COMPOSITIONAL) 1 (2|6) (2|6) -->0\\.\\d+"));
		// both features together score better, with the complexity that the action used
		assertTrue(result.toString(), result.contains("Selected features -> complexity : 1.0"));
	}

	@Test
	public void everySelectionTypeReducesTrainingAndTestVectorsAlike() throws Exception {
		// Each type must keep all 158 predictions, and position 303 must stay a positive donor.
		for (String type : new String[] { "SYMMETRICAL_UNCERTAINTY", "INFORMATION_GAIN", "GAIN_RATIO", "CHI_SQUARED", "RELIEF", "CFS", "FCBF" }) {
			File dir = select(dir("select_" + type), type, "USE_FILTER");
			List<String> predictions = lines(dir, "test.fa_donor.classif");
			assertEquals(type, 158, predictions.size());
			assertTrue(type, score(predictions, 303, "donor") > 0);
		}
	}

	@Test
	public void writtenFiltersAreLoadedAgainWithTheSamePredictions() throws Exception {
		File used = select(dir("filter_use"), "CFS", "USE_FILTER");
		// A minimal filter file starts with the line DONOR, and its fourth line is 0.
		File minimal = select(dir("filter_minimal"), "CFS", "WRITE_MINIMAL_FILTER");
		assertEquals(158, lines(minimal, "test.fa_donor.classif").size());
		assertEquals("DONOR", lines(minimal, "filter.txt").get(0));
		assertEquals("0", lines(minimal, "filter.txt").get(3));

		// The loaded minimal filter gives the predictions of the run that used it while building,
		// and so does a later LOAD_MODEL on that model.
		File loaded = select(dir("filter_load"), "PRECOMPUTED_FILTER", "LOAD_FILTER",
				"FEATURE_SELECTION_INPUT_FILE", minimal + "/filter.txt");
		assertEquals(lines(used, "test.fa_donor.classif"), lines(loaded, "test.fa_donor.classif"));
		select(loaded, "PRECOMPUTED_FILTER", "LOAD_FILTER", "FEATURE_SELECTION_INPUT_FILE", minimal + "/filter.txt",
				"COMMAND", "LOAD_MODEL", "MODEL_FILE", loaded + "/donor.model", "OUTPUT_PREDICTION_FILES", "again.classif");
		assertEquals(lines(used, "test.fa_donor.classif"), lines(loaded, "again.classif"));

		// Full filters, used or only written, give the same files; their third line is "0\t1.0".
		File full = select(dir("filter_full"), "CFS", "USE_AND_WRITE_FULL_FILTER");
		File fullLoaded = select(dir("filter_full_load"), "PRECOMPUTED_FILTER", "LOAD_FILTER",
				"FEATURE_SELECTION_INPUT_FILE", full + "/filter.txt");
		assertEquals(lines(used, "test.fa_donor.classif"), lines(full, "test.fa_donor.classif"));
		assertEquals(lines(used, "test.fa_donor.classif"), lines(fullLoaded, "test.fa_donor.classif"));
		File written = select(dir("filter_write_full"), "CFS", "WRITE_FULL_FILTER");
		assertEquals(lines(full, "filter.txt"), lines(written, "filter.txt"));
		assertEquals("0\t1.0", lines(written, "filter.txt").get(2));
		assertEquals(158, lines(written, "test.fa_donor.classif").size());
	}

	@Test
	public void loggingStyleAndFileChooseLevelAndTarget() throws Exception {
		File dir = dir("logging");
		File log = new File(dir, "log.txt");
		// INFO level with FILE output to log.txt; the file must hold INFO lines and no DEBUG ones.
		String header = "GENERAL_OPTIONS\n\tLOGGING_STYLE\t\tINFO\n\tLOGGING_OUTPUT\t\tFILE\t" + log + "\nEND\n";
		File config = write(dir, "c.cfg", header + donor(dir, "LIBSVM"));
		new ParameterFileParser(Logger.getLogger("logging")).parseFile(config.getPath()).run();
		String text = new String(Files.readAllBytes(log.toPath()));
		assertTrue(text.contains("INFO - classifier build for donor complete"));
		assertFalse(text.contains("DEBUG"));
	}
}

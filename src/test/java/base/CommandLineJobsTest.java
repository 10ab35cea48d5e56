/*
 * End-to-end tests of the command-line jobs. Each test writes configurations with the Configs
 * helpers into its own folder, runs them through ParameterFileParser or FunSiP, and checks the
 * files written there. Predictions are read as lines of the form position, label, score.
 */
package base;

import static base.Configs.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import main.FunSiP;

import org.junit.Test;

/** The command-line jobs: build, load, cross-validation and merging of data files. */
public class CommandLineJobsTest {

	/**
	 * Every line must read "<position> donor|donor_rev <score>" with the score between -2 and 2;
	 * "303 donor 1.27" passes, and position 303 on the forward strand must score above zero.
	 */
	private static void assertPredictions(List<String> lines) {
		assertFalse(lines.isEmpty());
		for (String l : lines) {
			// The number pattern also allows an exponent such as 1.5E-4.
			assertTrue(l, l.matches("\\d+ donor(_rev)? -?[0-9.E-]+"));
			double s = Double.parseDouble(l.split(" ")[2]);
			assertTrue(l, s >= -2 && s <= 2);
		}
		// a donor site of the example sequence
		assertTrue(score(lines, 303, "donor") > 0);
	}

	@Test
	public void buildModelWithEitherClassifierWritesModelAndPredictions() throws Exception {
		// The same action runs with each classifier; only WEKASVM may leave a donor.model.extra
		// next to the model.
		for (String type : new String[] { "LIBSVM", "WEKASVM" }) {
			File dir = dir("build_" + type);
			run(write(dir, "c.cfg", HEADER + donor(dir, type)));
			assertTrue(new File(dir, "donor.model").exists());
			assertEquals(type.equals("WEKASVM"), new File(dir, "donor.model.extra").exists());
			assertPredictions(lines(dir, "test.fa_donor.classif"));
		}
	}

	@Test
	public void loadedModelClassifiesFastaAndEmblOnEachStrand() throws Exception {
		File dir = dir("load");
		// The build run comes first so that donor.model exists for the three loading actions.
		run(write(dir, "build.cfg", HEADER + donor(dir, "WEKASVM")));
		List<String> built = lines(dir, "test.fa_donor.classif");
		run(write(dir, "load.cfg", HEADER
				+ donor(dir, "WEKASVM", "COMMAND", "LOAD_MODEL", "MODEL_FILE", dir + "/donor.model", "OUTPUT_PREDICTION_FILES", "both.classif")
				+ donor(dir, "WEKASVM", "COMMAND", "LOAD_MODEL", "MODEL_FILE", dir + "/donor.model", "STRAND", "FORWARD", "OUTPUT_PREDICTION_FILES", "forward.classif")
				+ donor(dir, "WEKASVM", "COMMAND", "LOAD_MODEL", "MODEL_FILE", dir + "/donor.model", "STRAND", "REVERSE", "FILE_TYPE", "EMBL",
						"TEST_FILES", EXAMPLES + "test.embl", "OUTPUT_PREDICTION_FILES", "embl.classif")));
		// Loading the model on the same test file must repeat the built predictions line for line.
		assertEquals(built, lines(dir, "both.classif"));
		List<String> forward = lines(dir, "forward.classif");
		assertPredictions(forward);
		List<String> reverse = lines(dir, "embl.classif");
		assertFalse(reverse.isEmpty());
		// Forward-only lines are a subset of the built lines without "_rev"; each reverse EMBL
		// line must also appear in the FASTA run's output as donor_rev.
		for (String l : forward)
			assertTrue(built.contains(l) && !l.contains("_rev"));
		for (String l : reverse)
			assertTrue(built.contains(l) && l.contains("donor_rev"));
	}

	@Test
	public void crossValidationAndComplexityCrossValidationWriteTheirTables() throws Exception {
		File dir = dir("cv");
		run(write(dir, "cv.cfg", HEADER + donor(dir, "LIBSVM", "CROSSVALIDATION", "5")));
		// With CROSSVALIDATION set, the tables are written and no prediction file appears.
		assertTrue(new File(dir, "donor_crossvalidation.txt").exists());
		List<String> plain = lines(dir, "donor_crossvalidation_tab.txt");
		// A header line and one result row.
		assertEquals(2, plain.size());
		// the complexity used, then the counts of the linear kernel that BUILD_MODEL trains (LibSVM's
		// default RBF kernel gives others)
		assertTrue(plain.get(1), plain.get(1).startsWith("1.0\t20\t20\t80\t80\t100\t90\t10\t100\t89\t11\t"));
		assertFalse(new File(dir, "test.fa_donor.classif").exists());

		run(write(dir, "ccv.cfg", HEADER + donor(dir, "LIBSVM", "CROSSVALIDATION", "5", "COMPLEXITY_CROSSVALIDATION", "TRUE")));
		List<String> table = lines(dir, "donor_crossvalidation_tab.txt");
		// Complexity cross-validation writes a header starting with SVM_complex and 13 rows.
		assertEquals(14, table.size());
		assertTrue(table.get(0).startsWith("SVM_complex"));
	}

	@Test
	public void aSiteWithoutFeaturesIsSkippedAndAFaultyTrainingLineStopsTheBuild() throws Exception {
		File dir = dir("faulty");
		// the second GT, moved 3 on, lies past the sequence end
		write(dir, "x.fa", ">x\nCCCCCCCCCCCCCCCCCCCCGTCCCCCCCCCCCCCCCCCCCCGT\n");
		File config = write(dir, "c.cfg", HEADER + donor(dir, "LIBSVM", "TEST_FILES", dir + "/x.fa", "STRAND", "FORWARD", "CLASSIFICATION_PATTERN_LOCATION", "3"));
		run(config);
		List<String> fresh = lines(dir, "test.fa_donor.classif");
		// Only the first site has features, so one prediction line.
		assertEquals(1, fresh.size());

		// The example positives plus a four-letter "ACGT" line; this build must not write its
		// model.
		File positives = write(dir, "donor.pos", new String(java.nio.file.Files.readAllBytes(new File(EXAMPLES + "donor.pos").toPath())) + "ACGT\n");
		run(write(dir, "b.cfg", HEADER + donor(dir, "LIBSVM", "POSITIVE_TRAINING_FILE", positives.getPath(), "MODEL_FILE", "faulty.model")));
		assertFalse(new File(dir, "faulty.model").exists());
		// the next build trains on its own data alone
		run(config);
		// The rerun must match the first run exactly.
		assertEquals(fresh, lines(dir, "test.fa_donor.classif"));
	}

	@Test
	public void dataFilesAfterTheConfigurationAreMergedPerFile() throws Exception {
		File dir = dir("merge");
		// The acceptor action is the donor one renamed, with its pattern switched from GT to AG.
		String acceptor = donor(dir, "LIBSVM").replace("donor", "acceptor").replace("\tGT\n", "\tAG\n");
		File config = write(dir, "c.cfg", HEADER + donor(dir, "LIBSVM") + acceptor);
		File copy = write(dir, "copy.fa", new String(java.nio.file.Files.readAllBytes(new File(EXAMPLES + "test.fa").toPath())));
		// a wildcard without a folder selects files of the working directory, here and in a configuration
		File wild = write(new File("."), "wild.fwc", new String(java.nio.file.Files.readAllBytes(copy.toPath())));
		try {
			// Arguments after the configuration are data files; "*.fwc" is expanded like a file
			// name.
			new FunSiP(new String[] { config.getPath(), EXAMPLES + "test.fa", "*.fwc", copy.getPath() }).run();
			FunSiPWorkflow flow = new ParameterFileParser(org.apache.log4j.Logger.getLogger("test")).parseFile(
					write(dir, "w.cfg", HEADER + donor(dir, "LIBSVM", "TEST_FILES", "*.fwc\t" + copy.getPath())).getPath());
			// The wildcard matches wild.fwc alone, so with copy.fa there are two test files.
			assertEquals(2, flow.getClassificationActions().get(0).getTestfiles().length);
		} finally {
			wild.delete();
		}
		for (String name : new String[] { "test.fa", "wild.fwc", "copy.fa" }) {
			// Each data file gets one merged name.FunSiP_AD file, whose positions must never
			// decrease.
			List<String> merged = lines(dir, name + ".FunSiP_AD");
			assertNotNull(score(merged, 303, "donor"));
			assertNotNull(score(merged, 382, "acceptor"));
			int last = -1;
			for (String l : merged) {
				int pos = Integer.parseInt(l.split(" ")[0]);
				assertTrue(pos >= last);
				last = pos;
			}
		}
	}
}

/*
 * Checks that threading on one PC or through the cluster scheduler gives the same files as no
 * threading, that secondary-structure features train and classify, and that random training draws
 * keep sequences and structures paired.
 */
package base;

import static base.Configs.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import main.FunSiP;

import org.junit.Test;

import util.io.FileParser;
import util.secondaryStructure.SecondaryStructureData;

/** Multithreading on this PC and through the cluster scheduler, and secondary-structure features. */
public class MultithreadingStructureTest {

	/** Runs donor and acceptor actions on a copy of the test file; returns the merged predictions. */
	private static List<String> runBoth(String name, String threading, String... extra) throws Exception {
		// Writes donor and acceptor WEKASVM actions under the given threading mode, runs them on a
		// copy of the test file and reads the merged x.fa.FunSiP_AD.
		File dir = dir(name);
		// The extra pairs go into both actions.
		String acceptor = donor(dir, "WEKASVM", extra).replace("donor", "acceptor").replace("\tGT\n", "\tAG\n");
		String header = HEADER.replace("NO_MULTITHREADING", threading);
		File config = write(dir, "c.cfg", header + donor(dir, "WEKASVM", extra) + acceptor);
		File copy = write(dir, "x.fa", new String(java.nio.file.Files.readAllBytes(new File(EXAMPLES + "test.fa").toPath())));
		new FunSiP(new String[] { config.getPath(), copy.getPath() }).run();
		return lines(dir, "x.fa.FunSiP_AD");
	}

	@Test
	public void singlePcThreadsGiveTheOutputsOfOneThread() throws Exception {
		List<String> single = runBoth("threads_none", "NO_MULTITHREADING");
		assertNotNull(score(single, 382, "acceptor"));
		// Single-PC threads must give the same lines, in the same order, as no threading.
		assertEquals(single, runBoth("threads_pc", "SINGLE_PC_MULTITHREADING"));
	}

	@Test
	public void singlePcThreadsRunTheOptimiser() throws Exception {
		File dir = dir("threads_optimizer");
		// HEADER has one END, so OPTIMIZER lands in the general options before the action block is
		// appended.
		String header = HEADER.replace("NO_MULTITHREADING", "SINGLE_PC_MULTITHREADING").replace("END", "\tOPTIMIZER\t\t5 10 5\nEND");
		run(write(dir, "c.cfg", header + donor(dir, "LIBSVM", "CROSSVALIDATION", "3")));
		List<String> result = lines(dir, "donor_optimalization.txt");
		assertEquals("All features", result.get(0));
		assertTrue(result.get(3).matches("(POSITIONAL 1|COMPOSITIONAL 2) (5|10) (5|10) -->0\\.\\d+"));
	}

	@Test
	public void clusterJobsRunTheOptimiserAsOneThreadDoes() throws Exception {
		String[] threading = { "NO_MULTITHREADING", "CLUSTER_MULTITHREADING" };
		String[] result = new String[2];
		for (int i = 0; i < 2; i++) {
			File dir = dir("optimizer_" + threading[i]);
			String header = HEADER.replace("NO_MULTITHREADING", threading[i]).replace("END", "\tOPTIMIZER\t\t0 10 10\nEND");
			// The same configuration runs under both modes; neither may leave files named output_
			// in its folder.
			run(write(dir, "c.cfg", header + donor(dir, "LIBSVM", "CROSSVALIDATION", "5", "COMPLEXITY_CROSSVALIDATION", "TRUE")));
			result[i] = String.join("\n", lines(dir, "donor_optimalization.txt"));
			assertFalse(Arrays.toString(dir.list()), Arrays.toString(dir.list()).contains("output_"));
		}
		assertTrue(result[0], result[0].startsWith("All features"));
		// the complexity of the selection, one the cross-validation tried, also when the first feature stays alone
		assertTrue(result[0], result[0].matches("(?s).*complexity : (9.765625E-4|0\\.\\d*[1-9]|[124]\\.0)\n.*"));
		// The cluster must give the same optimisation text as one thread.
		assertEquals(result[0], result[1]);
	}

	@Test
	public void clusterJobsAreSubmittedAwaitedAndMerged() throws Exception {
		List<String> merged = runBoth("threads_cluster", "CLUSTER_MULTITHREADING");
		assertTrue(score(merged, 303, "donor") > 0);
		assertNotNull(score(merged, 382, "acceptor"));
		// The merged cluster output must equal the merged output of a run without threading.
		assertEquals(runBoth("threads_none", "NO_MULTITHREADING"), merged);
	}

	@Test
	public void structureFeaturesTrainOnTheirFilesAndFoldEachSiteWindow() throws Exception {
		File dir = dir("structure");
		// The three structure features read the .ss training files; the run must still give 158
		// predictions.
		run(write(dir, "c.cfg", HEADER + donor(dir, "LIBSVM", "CLASSIFICATION_FEATURE", "CSS 1 10 10", "CLASSIFICATION_FEATURE", "PSS 1 10 10",
				"CLASSIFICATION_FEATURE", "NEARSS 1 10 10", "POSITIVE_TRAINING_FILE_SECSTRUCT", EXAMPLES + "donor.pos.ss",
				"NEGATIVE_TRAINING_FILE_SECSTRUCT", EXAMPLES + "donor.neg.ss", "POSITIVE_TRAINING_AMOUNT", "80")));
		assertEquals(158, lines(dir, "test.fa_donor.classif").size());

		// SS_EVAL alone, on a file whose one strand has a single site to fold
		char[] c = new char[50], g = new char[50];
		java.util.Arrays.fill(c, 'C');
		java.util.Arrays.fill(g, 'G');
		// "CAGGTAAG" starts at offset 50, so the only GT starts at offset 53, the position checked
		// below.
		File one = write(dir, "one.fa", ">one\n" + new String(c) + "CAGGTAAG" + new String(g) + "\n");
		run(write(dir, "eval.cfg", HEADER + donor(dir, "LIBSVM", "POSITIVE_TRAINING_FILE_SECSTRUCT", EXAMPLES + "donor.pos.ss",
				"NEGATIVE_TRAINING_FILE_SECSTRUCT", EXAMPLES + "donor.neg.ss", "STRAND", "FORWARD").replace("POSITIONAL 1 10 10", "SS_EVAL 10 10")
				.replace("\tCLASSIFICATION_FEATURE\t\tCOMPOSITIONAL 2 10 10\n", "").replace(EXAMPLES + "test.fa", one.getPath())));
		assertNotNull(score(lines(dir, "test.fa_donor.classif"), 53, "donor"));
	}

	@Test
	public void randomTrainingStructuresArePairedWithTheirSequences() throws Exception {
		FileParser parser = new FileParser();
		List<String> sequences = parser.extractRandomSequencesFromFile(EXAMPLES + "donor.pos", 30);
		SecondaryStructureData drawn = parser.extractRandomSecondaryStructuresFromFile(EXAMPLES + "donor.pos.ss", 30);
		SecondaryStructureData all = parser.extractSecondaryStructuresFromFile(EXAMPLES + "donor.pos.ss");
		List<String> expected = new ArrayList<String>();
		for (String s : sequences)
			expected.add(all.getStructures().get(all.getSequences().indexOf(s.replace('T', 'U'))));
		// The two random draws of 30 must pick the same entries in the same order.
		assertEquals(expected, drawn.getStructures());
	}
}

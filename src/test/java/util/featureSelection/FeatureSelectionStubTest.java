/*
 * Checks that a feature-selection filter keeps index 0, the class, even though it scored 0.0. The
 * same filter must come back from createFilter, from the minimal file format and from the full
 * file format.
 */
package util.featureSelection;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.junit.Test;

/** Filters keep the class first, whatever it scored, and read back from both file formats. */
public class FeatureSelectionStubTest {

	@Test
	public void filtersStartWithTheClassInMemoryAndInBothFileFormats() throws Exception {
		FeatureSelectionStub stub = new FeatureSelectionStub(null, Logger.getLogger("fs"));
		List<Integer> expected = Arrays.asList(0, 1, 3);
		// Index 2 scores 0.0 and is dropped. Index 0 scores 0.0 too but stays, because it is the
		// class.
		List<Integer> filter = stub.createFilter(Arrays.asList(new ValPosCombination(0.0, 0), new ValPosCombination(0.2, 1),
				new ValPosCombination(0.0, 2), new ValPosCombination(0.1, 3)));
		assertEquals(expected, filter);
		// Filter positions 1 and 3 select values 10.0 and 30.0, which sit at indices 0 and 2.
		// Position k reads value k − 1 because position 0 is the class.
		assertEquals(Arrays.asList(10.0, 30.0), stub.applyFeatureSelectionToTest(filter, Arrays.asList(10.0, 20.0, 30.0)));

		File minimal = File.createTempFile("minimal", ".txt");
		// The minimal format has a type line and a feature line, then one kept index per line.
		Files.write(minimal.toPath(), "DONOR\nCLASSIFICATION_FEATURE\tPOSITIONAL 1 1 1\n0\n1\n3\n".getBytes());
		assertEquals(expected, stub.loadFSFile(minimal.getPath()));
		File full = File.createTempFile("full", ".txt");
		// The full format lists every index with its score, separated by a tab. Loading it must
		// drop index 2 exactly as createFilter did.
		Files.write(full.toPath(), "CLASSIFICATION_FEATURE\tPOSITIONAL 1 1 1\n0\t0.0\n1\t0.2\n2\t0.0\n3\t0.1\n".getBytes());
		assertEquals(expected, stub.loadFSFile(full.getPath()));
	}
}

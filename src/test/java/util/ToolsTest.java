/*
 * Tests the command-line tools and the helpers they share. Each test builds a small input as a
 * string or file, runs a tool's main method or a single method, and checks what it wrote or
 * printed. dir, write, printed and EXAMPLES come from the static import of base.Configs. The test
 * that extracts training data writes into an origdata directory under the working directory and
 * deletes it again, whatever the outcome.
 */
package util;

import static base.Configs.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import test.functions.FunctionUtils;
import util.conversions.implementations.DNA_SS2_Conversion;
import util.conversions.implementations.DNA_SS_Conversion;
import util.gene.DNAUtil;
import util.parsers.embl.EmblFileData;
import util.parsers.embl.EmblUtils;
import util.parsers.embl.Embl_CDS_Data;

/** The command-line tools in util/ and test/ and the shared code they rest on. */
public class ToolsTest {

	/**
	 * The EMBL file below holds the strand opposite to the gene, so the gene is written here as
	 * its reverse complement.
	 */
	private static String reverseComplement(String s) {
		return new DNAUtil().toOppositeStrand(s);
	}

	@Test
	public void patternsAreFoundUpToTheEndOfTheSequence() {
		// In "GTAAGT", "GT" starts at 0 and at 4. Index 4 is the last possible start (6 - 2), so
		// the search has to run to the final index.
		assertEquals(Arrays.asList(0, 4), new DNAUtil().getPossibleLocations("GTAAGT", "GT", true).getLocation_in_forward());
	}

	@Test
	public void emblTrainingDataOfAReverseGeneIsTakenFromItsReverseComplement() throws Exception {
		// Read from index 0, the gene has GT at 300..301 and AG at 398..399. These bound the
		// intron between the exons 101..200 and 301..400 once the file's complement coordinates
		// are turned around. The N at index 50 lies outside both exons.
		char[] gene = new char[600];
		Arrays.fill(gene, 'C');
		"GT".getChars(0, 2, gene, 300);
		"AG".getChars(0, 2, gene, 398);
		gene[50] = 'N';
		File dir = dir("extract_fasta");
		File embl = write(dir, "gene.embl", "FT   CDS   complement(join(101..200,301..400))\nSQ   Sequence 600 BP;\n"
				+ reverseComplement(new String(gene)).toLowerCase() + "\n");
		// The tool writes donors.pos and acceptors.pos into origdata, so that directory must exist
		// before it runs.
		new File("origdata").mkdir();
		try {
			// The first path does not exist. The assertions can only pass if the tool still goes
			// on to read the second file.
			util.parsers.fasta.ExtractTrainingData.main(new String[] { new File(dir, "missing.embl").getPath(), embl.getPath() });
			// the intron's two sites alone, not the CDS start and end
			List<String> donors = Files.readAllLines(new File("origdata/donors.pos").toPath());
			List<String> acceptors = Files.readAllLines(new File("origdata/acceptors.pos").toPath());
			assertEquals(1, donors.size());
			assertEquals(1, acceptors.size());
			// Each extracted window puts its site at offset 150.
			assertEquals("GT", donors.get(0).substring(150, 152));
			assertEquals("AG", acceptors.get(0).substring(150, 152));
		} finally {
			// The directory was created above, so listFiles has something to walk.
			for (File f : new File("origdata").listFiles())
				f.delete();
			new File("origdata").delete();
		}
	}

	@Test
	public void emblFilesAreCheckedAgainstTheirSequenceLine() throws Exception {
		File dir = dir("embl");
		// join(11..19,30..41) spans 9 + 12 = 21 bases, a multiple of three. Bases 11..13 read atg
		// and bases 39..41 read taa, so both codon checks below hold.
		write(dir, "a.embl", "ID   test; 60 BP.\nXX\nFT   CDS             join(11..19,30..41)\nFT                   /gene=\"a\"\n"
				+ "SQ   Sequence 60 BP;\n     cccccccccc atgcccccgt cccccccagc ccccccccta         40\n     accccccccc cccccccccc         60\n//\n");
		EmblFileData data = EmblUtils.parseFile(new File(dir, "a.embl"));
		Embl_CDS_Data cds = data.getCds_data_list().get(0);
		assertEquals(21, cds.getCds_length());
		assertTrue(cds.isCorrectCDSLength() && cds.isCorrectStartCodon() && cds.isCorrectStopCodon());
		// main is given the directory and prints, for each file, the length declared on the SQ
		// line against the length it counted.
		assertEquals("Lengths of file a.embl : 60 <-> 60", printed(() -> EmblUtils.main(new String[] { dir.getPath() })).trim());
	}

	@Test
	public void secondaryStructureConversionOfAFileUsesItsOwnAlphabet() throws Exception {
		File dir = dir("ss2");
		String rna = "GGGGAAACCCCAUAUAUGGGAAACCC";
		File in = write(dir, "seq.txt", ">header\n" + rna + "\n");
		// main writes its result next to the input as seq.txt.ss. Its first line must equal a
		// direct conversion by a freshly made instance.
		DNA_SS2_Conversion.main(new String[] { in.getPath() });
		List<String> out = Files.readAllLines(new File(dir, "seq.txt.ss").toPath());
		assertEquals(new DNA_SS2_Conversion().makeConversion(rna), out.get(0));
	}

	@Test
	public void snRNABindingSitesLeaveTheStructureAsLongAsItsSequence() {
		DNA_SS_Conversion conversion = new DNA_SS_Conversion();
		conversion.setOptions("DNA_SS 5 WITH_PN NO_WOBBLE WITH_SNRNP".split(" "));
		for (String s : new String[] { "ACGTTGCAAGGCTTAAGCCAACGTACGTTGCAAGGCTTAAGCCAACGT", "ACGTTGCAAG" })
			assertEquals(s.length(), conversion.makeConversion(s).length());
		// a site that ends twelve bases before the end
		DNA_SS2_Conversion conversion2 = new DNA_SS2_Conversion();
		conversion2.setOptions("DNA_SS2 3 NO_PN NO_WOBBLE WITH_SNRNP".split(" "));
		assertEquals("CCAGGTAAGTATCCCCCCCCCCC".length(), conversion2.makeConversion("CCAGGTAAGTATCCCCCCCCCCC").length());
	}

	@Test
	public void theBaseAfterAStemCanPairAndKnotsPairAntiparallel() {
		DNA_SS_Conversion conversion = new DNA_SS_Conversion();
		conversion.setOptions("DNA_SS 3 NO_PN NO_WOBBLE NO_SNRNP".split(" "));
		// Two hairpins of four pairs with three-base loops. The second begins at the base right
		// after the first stem closes.
		assertEquals("((((...))))((((...))))", conversion.makeConversion("GGGGAAACCCCGGGGAAACCCC"));
		DNA_SS2_Conversion conversion2 = new DNA_SS2_Conversion();
		conversion2.setOptions("DNA_SS2 3 NO_PN NO_WOBBLE NO_SNRNP".split(" "));
		assertEquals("||||....|||||||.....|||.", conversion2.makeConversion("GCGCAAAAGCGCAUAUAAAAUAUA"));
		// GGG pairs with the CCC that the greedy stems left unpaired
		conversion2.setOptions("DNA_SS2 3 WITH_PN NO_WOBBLE NO_SNRNP".split(" "));
		assertEquals("|||||||||.|||....", conversion2.makeConversion("GGGAAACCCUUUUAAAA"));
	}

	@Test
	public void helpersReachTheEndsOfTheirInputAndLargeCounts() {
		// Empty input arrays must give an empty result rather than fail.
		assertEquals(0, SortingAlgorithms.mergeSortDual(new double[0], new int[0]).length);
		// "TAG" in "AAGTAG" starts at 3, the last possible start (6 - 3).
		assertEquals(Arrays.asList(3), new DNAUtil().getPossibleLocations2("AAGTAG", "TAG", true));
		util.results.CrossValidationResult result = new util.results.CrossValidationResult();
		result.setTruePositives(100000);
		result.setTrueNegatives(100000);
		result.setFalsePositives(50000);
		result.setFalseNegatives(50000);
		result.computeDeductedData();
		// The correlation is (TP·TN − FP·FN) / sqrt((TP+FP)(TP+FN)(TN+FP)(TN+FN)) = (1e10 − 2.5e9)
		// / (150000²) = 7.5e9 / 2.25e10 = 1/3. The products exceed the int range, so these counts
		// check that the arithmetic does not overflow.
		assertEquals(1 / 3.0, result.getCorrelation_coefficient(), 1e-9);
	}

	@Test
	public void partitionFunctionsCompareThePatternsAroundTheSites() throws Exception {
		// the 5000 sequences of each set that it reads
		File dir = dir("partition");
		String[] files = new String[2];
		for (int i = 0; i < 2; i++) {
			String examples = new String(Files.readAllBytes(new File(EXAMPLES + (i == 0 ? "donor.pos" : "donor.neg")).toPath()));
			// Each set file is the example file repeated 50 times.
			files[i] = write(dir, "set" + i, String.join("", java.util.Collections.nCopies(50, examples))).getPath();
		}
		String text = printed(() -> test.PartitionFunctions.main(new String[] { files[0], files[1], "20", "donor" }));
		assertTrue(text, text.contains("GOOD_POS"));
	}

	@Test
	public void aFunctionGivesTheSameValueEveryTimeItIsEvaluated() {
		FunctionUtils functions = new FunctionUtils();
		functions.generateNextFunction(3, 2);
		String function = functions.currentFunction();
		double[] values = { 1.5, 2.0, 3.0, 5.0 };
		double first = functions.executeCurrentFunction(values);
		// A delta of 0.0 demands exactly the same value. The next line checks that evaluating the
		// function left its text unchanged.
		assertEquals(first, functions.executeCurrentFunction(values), 0.0);
		assertEquals(function, functions.currentFunction());
	}
}

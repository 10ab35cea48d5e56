/*
 * Runs the command-line utilities on small inputs written here and checks what they write. It
 * covers training-data extraction from genes in three formats, SMO size extraction, PrintData, ntr
 * to Weka conversion, cross-validation files, the line converters in the test package,
 * secondary-structure windows and SpliceFileInfo. GENE is a 60-base gene whose exon coordinates
 * the inputs repeat. Tools that write to fixed relative folders are run inside origdata or a
 * try/finally that deletes what they wrote.
 */
package util;

import static base.Configs.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.junit.Test;

import util.gene.DNAUtil;
import util.secondaryStructure.SecondaryStructureData;
import util.secondaryStructure.SecondaryStructureExtraction;
import weka.core.Instances;

/** The command-line tools that write files, each on input made here. */
public class FileToolsTest {

	/** A gene of two exons, 11..19 and 30..41, with its start and stop codon and intron GT..AG. */
	private static final String GENE = "CCCCCCCCCC" + "ATGCCCCCC" + "GTAAGTCCAG" + "CCCCCCCCCTAA" + "CCCCCCCCCCCCCCCCCCC";

	private static List<String> read(File file) throws Exception {
		return Files.readAllLines(file.toPath());
	}

	/** Runs a tool that writes into ./origdata/ (a folder it expects) and removes that folder. */
	private static List<List<String>> origdata(Runnable tool, String... names) throws Exception {
		// The files are read before finally deletes the folder's files and then the folder itself,
		// even when the tool or a read fails.
		File dir = new File("origdata");
		dir.mkdir();
		try {
			tool.run();
			List<List<String>> result = new java.util.ArrayList<List<String>>();
			for (String name : names)
				result.add(read(new File(dir, name)));
			return result;
		} finally {
			for (File f : dir.listFiles())
				f.delete();
			dir.delete();
		}
	}

	@Test
	public void trainingDataIsExtractedFromGenesOnBothStrands() throws Exception {
		File dir = dir("extract_genes");
		write(dir, "forward.txt", "join(11..19,30..41)\nheader\n" + GENE + "\n");
		// On the opposite strand of the 60-base gene, position p becomes 61 - p, so exons 11..19
		// and 30..41 become 42..50 and 20..31.
		write(dir, "reverse.txt", "complement(join(20..31,42..50))\nheader\n" + new DNAUtil().toOppositeStrand(GENE) + "\n");
		List<List<String>> out = origdata(() -> util.parsers.ExtractTrainingData.main(new String[] { dir.getPath(), "ECTOCARPUS" }),
				"donors.pos", "acceptors.pos", "donors.neg");
		// The single intron gives one donor and one acceptor on each strand, hence two of each.
		for (List<String> positives : out.subList(0, 2))
			assertEquals(2, positives.size());
		// Each window has GT at offsets 149..150 or AC at 147..148; the acceptor check below
		// likewise accepts AG at 147..148 or CT at 149..150.
		for (String donor : out.get(0))
			assertTrue(donor, donor.substring(149, 151).equals("GT") || donor.substring(147, 149).equals("AC"));
		for (String acceptor : out.get(1))
			assertTrue(acceptor, acceptor.substring(147, 149).equals("AG") || acceptor.substring(149, 151).equals("CT"));
		assertTrue(out.get(2).size() > 0);

		File micromonas = dir("extract_micromonas");
		// The sequence line starts with n in place of the first base and then holds the other 59
		// in lower case, so the coordinates still fit the same 60 positions.
		write(micromonas, "gene.embl", "ID   x\nFT   CDS             join(11..19,30..41)\nSQ   Sequence 60 BP;\n     n" + GENE.substring(1).toLowerCase() + "\n//\n");
		File ostreococcus = dir("extract_ostreococcus");
		write(ostreococcus, "gene.txt", ">gene join(11..19,30..41)\nheader\n" + GENE + "\n");
		for (String[] format : new String[][] { { micromonas.getPath(), "MICROMONAS" }, { ostreococcus.getPath(), "OSTREOCOCCUS" } })
			assertEquals("GT", origdata(() -> util.parsers.ExtractTrainingData.main(format), "donors.pos").get(0).get(0).substring(149, 151));
	}

	@Test
	public void smoSizeDataExtractorTakesTheRequestedNumbersOfLines() throws Exception {
		File from = dir("smo_from");
		File to = dir("smo_to");
		for (String name : new String[] { "donors", "acceptors" })
			for (String kind : new String[] { "pos", "neg" })
				Files.copy(new File(EXAMPLES + (name.equals("donors") ? "donor." : "acceptor.") + kind).toPath(), new File(from, name + "." + kind).toPath());
		// a comment after the sequence, whose n does not make the line unusable
		write(from, "donors.pos", String.join("\tgene\n", read(new File(EXAMPLES + "donor.pos"))) + "\tgene\n");
		// Both the default mode and RANDOM must take 10 donor positives and 20 acceptor negatives.
		// Every line taken must be an original example line, which shows the tab and comment were
		// stripped.
		for (String mode : new String[] { "", "RANDOM" }) {
			SMOSizeDataExtractor.main(new String[] { from + "/", to + "/", "10", "20", mode });
			assertEquals(10, read(new File(to, "donors.pos")).size());
			assertEquals(20, read(new File(to, "acceptors.neg")).size());
			assertTrue(read(new File(EXAMPLES + "donor.pos")).containsAll(read(new File(to, "donors.pos"))));
		}
	}

	@Test
	public void printDataReportsTheGenesOfAFolder() throws Exception {
		File dir = dir("printdata");
		write(dir, "gene.fa", "> join(11..19,30..41)\nheader\n" + GENE.toLowerCase() + "\n");
		// PrintData writes its report into the working directory, so the report is deleted in
		// finally.
		File result = new File("Results_printdata.txt");
		try {
			util.parsers.fasta.PrintData.main(new String[] { dir.getPath() });
			String text = new String(Files.readAllBytes(result.toPath()));
			assertTrue(text, text.contains("Correct startcodon (ATG) : true") && text.contains("CDS length multiple of 3 : true"));
			assertTrue(text, text.contains("19 : donor (should be GT/GC)  : gt") && text.contains("30 : acceptor (should be AG) : ag"));
		} finally {
			result.delete();
		}
	}

	@Test
	public void ntrFilesBecomeWekaInstances() throws Exception {
		// The highest index used is 4 and the file yields 5 attributes; the second row's value
		// 0.25 is read back at attribute 2.
		File ntr = write(dir("ntr"), "data.ntr", "1 1:0.5 3:1.0\n-1 2:0.25 4:2.0\n");
		Instances instances = new util.wekaUtilities.Conversions(Logger.getLogger("test")).ntrToInstancesConversion(ntr);
		assertEquals(2, instances.numInstances());
		assertEquals(5, instances.numAttributes());
		assertEquals(0.25, instances.instance(1).value(2), 0.0);
		// a malformed row leaves no part of the file to be loaded
		assertNull(new util.wekaUtilities.Conversions(Logger.getLogger("test")).ntrToInstancesConversion(write(dir("ntr"), "bad.ntr", "1 1:0.5\n-1 2:0.25 bad\n")));
	}

	@Test
	public void crossValidationTestLinesAreDrawnAtRandom() throws Exception {
		File dir = dir("cross_files");
		// Twenty lines in each file; test files get 5 from each file, 10 in all, and training gets
		// the remaining 30.
		StringBuilder lines = new StringBuilder();
		for (int i = 0; i < 20; i++)
			lines.append("line").append(i).append("\n");
		File pos = write(dir, "p.txt", lines.toString());
		File neg = write(dir, "n.txt", lines.toString());
		boolean firstLinesOnly = true;
		for (int i = 0; i < 3; i++) {
			util.io.CrossValidationData data = util.io.FileUtils.fillCrossValFiles(5, 5, pos, neg, true);
			List<String> test = read(data.getTestFile());
			assertEquals(10, test.size());
			assertEquals(30, read(data.getTrainingFile()).size());
			// Repeating the draw three times makes it unlikely that all three tests begin with the
			// first five lines in order unless the lines are taken from the top.
			firstLinesOnly &= test.subList(0, 5).equals(Arrays.asList("line0", "line1", "line2", "line3", "line4"));
			data.getTestFile().delete();
			data.getTrainingFile().delete();
		}
		assertFalse(firstLinesOnly);
	}

	@Test
	public void sequenceFilesAreConvertedAndFilteredLineByLine() throws Exception {
		File dir = dir("line_tools");
		File sequences = write(dir, "seq.txt", ">header\nGGGGAAACCCCAUAUAUGGGAAACCC\nACGNACGT\n");
		util.conversions.implementations.DNA_SS_Conversion.main(new String[] { sequences.getPath() });
		// The .ss file holds exactly one line, the conversion of the first sequence line.
		assertEquals(Arrays.asList(new util.conversions.implementations.DNA_SS_Conversion().makeConversion("GGGGAAACCCCAUAUAUGGGAAACCC")),
				read(new File(dir, "seq.txt.ss")));

		test.ExtractCorrectData.main(new String[] { sequences.getPath() });
		// seq.txt1 keeps both sequence lines but not the header.
		assertEquals(Arrays.asList("GGGGAAACCCCAUAUAUGGGAAACCC", "ACGNACGT"), read(new File(dir, "seq.txt1")));

		File folded = write(dir, "fold.txt", "ACGNT\n.....\nGGGAAACCC\n(((...)))\n");
		test.FindSupport.main(new String[] { folded.getPath() });
		// fold.txt2 keeps only the structure line "(((...)))".
		assertEquals(Arrays.asList("(((...)))"), read(new File(dir, "fold.txt2")));

		File predictions = write(dir, "p.FunSiP_AD", "120 donor 1.5\n130 acceptor_rev -0.5\n");
		test.OutputConverter.main(new String[] { predictions.getPath() });
		List<String> converted = read(new File(dir, "p.FunSiP_AD_GV"));
		// The donor at 120 becomes row 1 running 120 to 121 with strand 1; the reverse acceptor at
		// 130 becomes row 2 running 131 to 130 with strand -1 and keeps its score -0.5.
		assertTrue(converted.get(0), converted.get(0).startsWith("1\t120\t121\t1\t"));
		assertTrue(converted.get(1), converted.get(1).startsWith("2\t131\t130\t-1\t") && converted.get(1).endsWith("FunSiP\t-0.5"));
	}

	@Test
	public void secondaryStructuresOfSiteWindowsComeFromRNAfold() throws Exception {
		File dir = dir("rnafold");
		// Each window runs from position minus 5 up to position plus 8: position 5 gives
		// characters 0..12 and position 20 gives 15..27, 13 bases each.
		SecondaryStructureData data = new SecondaryStructureExtraction(Logger.getLogger("test")).extractStructures(
				"GGGGAAACCCCAAAAAAGGGGAAACCCC", Arrays.asList(5, 20), dir + "/", 5, 8);
		assertEquals(Arrays.asList("GGGGAAACCCCAA", "AAGGGGAAACCCC"), data.getSequences());
		assertEquals(2, data.getStructures().size());
		assertEquals("((((...))))..", data.getStructures().get(0));
		assertEquals(-12.0, data.getEnergies().get(0), 0.0);
	}

	@Test
	public void spliceFilesAreCopiedWithoutTheirHeaders() throws Exception {
		// SpliceFileInfo reads data/ectsi/full and writes data/ectsi/backup in the working
		// directory.
		File full = new File("data/ectsi/full");
		full.mkdirs();
		try {
			Files.write(new File(full, "donors.pos").toPath(), ">gene\nACGTGT\n".getBytes());
			SpliceFileInfo.main(new String[] { "1" });
			assertEquals(Arrays.asList("ACGTGT"), read(new File("data/ectsi/backup/donors.pos")));
		} finally {
			// The files go before their folders, "" stands for data/ectsi itself, and data is
			// removed last, since each delete needs an empty directory.
			for (String name : new String[] { "full/donors.pos", "backup/donors.pos", "full", "backup", "" })
				new File("data/ectsi/" + name).delete();
			new File("data").delete();
		}
	}
}

package util.classificationFeatures;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;

import util.classificationFeatures.implementations.test.SecStructEvalClassificationFeature;
import util.conversions.Conversion;
import util.conversions.ConversionUtils;

/** Features and conversions as a configuration names them: written forms and vector lengths. */
public class ClassificationFeaturesTest {

	private static final String[] FEATURES = { "CSS 1 5 5", "PSS 2 5 5", "NEARSS 1 5 5", "NEAREST 2 5 5", "NONBINDING 3",
			"SS_EVAL 5 5", "HYDRO 3 9 9 DNA_AA", "INTRON_RETENTION_C", "NUC_DISTANCE 2 5 5 OVERLAPPING",
			"NUC_DISTANCE 2 5 5 NON_OVERLAPPING_ALL_RF", "NUC_DISTANCE 3 5 5 NON_OVERLAPPING_NO_RF", "AMINO_VARIANCE 9 9 DNA_AA",
			"VARIANCE 2 5 5 DNA_RY", "BRANCHPOINT 10 40 -U2RNA AG-UAGUA -pal 4", "GC 2 5 5", "PENTA", "PERCENTAGE 5 5",
			"PHYSICAL_PROPERTIES 2 5 5", "TETRAHEDRON 5 5", "WAVECONTENT 2 5 5", "PCC 3 LEFTMOST", "PCC 4 RIGHTMOST",
			"POSITIONAL_GENERAL 1 5 5 DNA_SS 3 NO_PN WITH_WOBBLE NO_SNRNP", "COMPOSITIONAL_GENERAL 2 5 5 DNA_SS2 2 WITH_PN NO_WOBBLE WITH_SNRNP",
			"POSITIONAL_GENERAL 1 5 5 DNA_SS_X 3 NO_WOBBLE", "COMPOSITIONAL_GENERAL 2 5 5 TEST2 COUNTER_CLOCK_WISE" };

	@Test
	public void everyWrittenFeatureParsesBackToItself() throws Exception {
		File manual = File.createTempFile("manual", ".txt");
		Files.write(manual.toPath(), "TYPE\tNOT_PRESENT_COMBINATIONS\nCLASSIFICATION_FEATURE\tPOSITIONAL 1 5 5\nCOMBINATION\t0 3 0 7\n".getBytes());
		List<String> features = new ArrayList<String>(java.util.Arrays.asList(FEATURES));
		features.add("MANUAL_COMBINATION " + manual.getPath());
		for (String feature : features) {
			ClassificationFeature parsed = ClassificationFeatureUtils.parseFeatureFromString(feature);
			assertEquals(feature, parsed.toString());
			assertEquals(feature, ClassificationFeatureUtils.parseFeatureFromString(parsed.toString()).toString());
		}
	}

	@Test
	public void attributeCountsAreTheLengthsOfTheVectors() throws Exception {
		Random random = new Random(5);
		StringBuilder sequence = new StringBuilder();
		StringBuilder structure = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			sequence.append("ACGT".charAt(random.nextInt(4)));
			structure.append("((((....))))".charAt(i % 12));
		}
		for (String feature : FEATURES) {
			ClassificationFeature cf = ClassificationFeatureUtils.parseFeatureFromString(feature);
			// in the middle and, but for the structure features, which read a window of their own
			// around each site, at both ends of the sequence, with finite values
			boolean structureWindow = cf instanceof SeconderyStructureClassificationFeature || cf instanceof SecStructEvalClassificationFeature;
			// a feature that describes its attributes describes each of them
			for (int j = 0; j < cf.getNumberOfAttributes(); j++)
				assertEquals(feature + " attribute " + j, cf.getLocationDescription(0) != null, cf.getLocationDescription(j) != null);
			for (int site : structureWindow ? new int[] { 150 } : new int[] { 150, 0, 2, 298 }) {
				List<Double> vector = extract(cf, sequence.toString(), structure.toString(), site);
				assertEquals(feature + " at " + site, cf.getNumberOfAttributes(), vector.size());
				for (double value : vector)
					assertTrue(feature + " at " + site, structureWindow || Double.isFinite(value));
			}
		}
	}

	/** The feature's vector at this site, with the types and conversion that an action gives it. */
	private static List<Double> extract(ClassificationFeature cf, String sequence, String structure, int site) throws Exception {
		Conversion conversion = cf.getConversion();
		String[] types = !cf.needCompositionalTypes() ? null : ClassificationFeatureUtils.generateGeneralCompositionalTypes(cf.getLength(),
				conversion == null ? new char[] { 'A', 'C', 'G', 'T' } : conversion.getDifferentCharacters());
		List<Conversion> conversions = new ArrayList<Conversion>();
		String[] converted = new String[0];
		if (conversion != null) {
			conversions.add(conversion);
			converted = new String[] { conversion.makeConversion(sequence) };
		}
		return cf.extractFeatures(new String[] { sequence, structure, "-42.0" }, site, types, conversions, converted);
	}

	private static List<Double> extract(String feature, String sequence, String structure, int site) throws Exception {
		return extract(ClassificationFeatureUtils.parseFeatureFromString(feature), sequence, structure, site);
	}

	private static double sum(List<Double> values) {
		double sum = 0;
		for (double value : values)
			sum += value;
		return sum;
	}

	@Test
	public void windowsReachTheSiteTheRangeEndsAndTheSequenceEnd() throws Exception {
		// 4 bases on each side hold 3 windows of 2, the last one ending at the site or the range end
		for (String feature : new String[] { "COMPOSITIONAL 2 4 4", "COMPOSITIONAL_GENERAL 2 4 4 DNA_RY", "CSS 2 4 4" }) {
			List<Double> vector = extract(feature, "ACGTACGTACGT", "((((....))))", 6);
			assertEquals(feature, 3.0, sum(vector.subList(0, vector.size() / 2)), 0.0);
			assertEquals(feature, 3.0, sum(vector.subList(vector.size() / 2, vector.size())), 0.0);
		}
		// a site nearer the start than the range counts what there is
		List<Double> near = extract("CSS 2 4 4", "ACGTACGTACGT", "((((....))))", 2);
		assertEquals(1.0, sum(near.subList(0, near.size() / 2)), 0.0);
		// every C pair has the highest degree, the last of the 8 bins
		assertEquals(4.0, extract("PHYSICAL_PROPERTIES 2 5 5", "CCCCCCCCCCCCCCCCCCCC", null, 10).get(7), 0.0);
		// runs of the structure, the first and the last included: one of each, 4 long
		assertEquals(java.util.Arrays.asList(1.0, 1.0, 1.0, 4.0, 4.0, 4.0), extract("SS_EVAL 6 5", "ACGTACGTACGT", "((((....))))", 6));
		assertEquals(4, new util.classificationFeatures.implementations.test.VarianceClassificationFeature().countOccurences("AA", "AAAAA"));
		// a site at the sequence end
		assertEquals(34, extract("TETRAHEDRON 5 5", "ACGTACGTACGT", null, 12).size());
		assertEquals(8, extract("RF2 9 9", "ACGTACGTACGT", null, 12).size());
		// with a branchpoint whose palindrome windows reach it
		assertEquals(6, extract("BRANCHPOINT 10 40 -U2RNA AG-UAGUA -pal 4", "CACTGAGGCGGGATTCAGACACACCATTTCCTCAAGTGAATCGACAACTTAATGACGTGG", null, 60).size());
	}

	@Test
	public void negativeAndAllZeroScoresAreDrawnInTheColourOfZero() {
		util.classificationFeatures.implementations.PositionalClassificationFeatureDrawing drawing = new util.classificationFeatures.implementations.PositionalClassificationFeatureDrawing(null);
		assertEquals(drawing.createColor(0.0), drawing.createColor(drawing.createColorValue(-0.5, 2.0)));
		assertEquals(drawing.createColor(0.0), drawing.createColor(drawing.createColorValue(0.0, 0.0)));
	}

	@Test
	public void theStructureConversionWritesOnlyTheCharactersItDeclares() {
		Conversion conversion = ConversionUtils.parseConversionFromString("DNA_SS 3 WITH_PN WITH_WOBBLE NO_SNRNP".split(" "));
		String converted = conversion.makeConversion("GGGGAAACCCCAUAUAUGGGAAACCCGCGCAAAAGCGC");
		String declared = new String(conversion.getDifferentCharacters());
		assertEquals(conversion.getNumberOfDifferentCharacters(), declared.length());
		assertTrue(converted.contains("(") && converted.contains(")"));
		for (char c : converted.toCharArray())
			assertTrue(converted, declared.indexOf(c) != -1);
	}
}

/*
 * Encodes a window of residue letters around a splice site as seven numbers per position, and
 * parses its own parameter strings. setParameters fills the length, the upstream and downstream
 * ranges and the conversion. extractFeatures then reads either the converted sequence that matches
 * that conversion or the raw first sequence. It emits exactly upstream_range+downstream_range
 * positions, padding with zeros where the window runs past either end. getNumberOfAttributes
 * depends on that fixed count, so the two must change together.
 */
package util.classificationFeatures.implementations.test;

import java.util.ArrayList;
import java.util.List;

import util.classificationFeatures.AttributeDescription;
import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureDrawing;
import util.classificationFeatures.FeatureExtractionException;
import util.classificationFeatures.IncorrectClassificationFeatureException;
import util.conversions.Conversion;
import util.conversions.ConversionUtils;

public class HydrophilicClassificationFeature implements ClassificationFeature {

	/**
	 * Set by setParameters; extractFeatures looks it up in the conversions list to choose which
	 * sequence to read.
	 */
	private Conversion conversion = null;
	
	/**
	 * Parsed, checked to be at least 1 and printed, but extraction never reads it.
	 */
	private int length = 0;
	private int upstream_range = 0;
	private int downstream_range = 0;
	
	/**
	 * Builds a new array on each call, so a caller can change it without touching the fields.
	 */
	public int[] getUpDownRanges() {int[] res = {upstream_range,downstream_range};return res;}
	public Conversion getConversion() {return conversion;}
	
	/**
	 * Overwrites both ranges without the non-negative check that setParameters applies; the intron
	 * retention wrappers call this to force their window sizes.
	 */
	public void setUpDownRanges(int up,int down) {
		this.upstream_range = up;
		this.downstream_range = down;
	}
	
	@Override
	public boolean needCompositionalTypes() {
		return false;
	}

	@Override
	public List<Double> extractFeatures(String[] sequences, int splicesite, String[] types, List<Conversion> conversions,String[] conversion_sequences) throws FeatureExtractionException {
		
		if (sequences == null || sequences.length < 1 || (sequences[0] == null))
			throw new FeatureExtractionException("Stringsequence is null or could not be retrieved.");
		
		String sequence = null;
		
		// If the conversion is found, the converted sequence at the same index is read; otherwise
		// the raw first sequence is used.
		int conversion_index = conversions.indexOf(conversion);
		if (conversion_index != -1)
			sequence = conversion_sequences[conversion_index];
		else 
			sequence = sequences[0];
		
		if (sequence == null) 
			throw new FeatureExtractionException("Stringsequence is null or could not be retrieved.");
		
		// splicesite may equal sequence.length(); the whole downstream part of the window then
		// becomes padding.
		if (splicesite < 0 || splicesite > sequence.length())
			throw new FeatureExtractionException("Splicesite is outside permitted range for positional feature -> splicesite : "+splicesite+" | sequence length : "+sequence.length());		
		

		List<Double> result = new ArrayList<Double>();
		
		int finalUpRange = 0;
		int finalDownRange = 0;
		boolean finalAddition = false;
		
		// Example: splicesite 3, upstream 5, downstream 4, sequence length 5. Upstream pads 5-3=2
		// positions (14 zeros) and reading starts at 0. The downstream end 7 exceeds 5, so reading
		// stops at 5 and 7-5=2 padded positions follow, giving 2+5+2=9 positions.
		if (splicesite-upstream_range < 0){
			finalUpRange = 0;
			for (int i=0;i<(upstream_range-splicesite);i++){
				result.add(0.0);result.add(0.0);result.add(0.0);result.add(0.0);result.add(0.0);result.add(0.0);result.add(0.0);
			}
		}
		else {
			finalUpRange = splicesite-upstream_range;
		}
		
		if (splicesite+downstream_range > sequence.length()){
			finalDownRange = sequence.length();
			finalAddition = true;
		}
		else {
			finalDownRange = splicesite+downstream_range;
		}
		
		
		// Reads from finalUpRange up to, but not including, finalDownRange, so the splice site
		// position is the first downstream one.
		for (int i=finalUpRange;i<(finalDownRange);i++){

			// seven values per residue: five class flags, then the hydrophilic and the hydrophobic part of the hydropathy value
			switch (sequence.charAt(i)){

			case 'F' : 				
				result.add(1.0);result.add(0.0);result.add(0.0);
				result.add(1.0);result.add(0.0);result.add(0.0);
				result.add(2.8);
				break;

			case 'L' : 
				result.add(1.0);result.add(0.0);result.add(0.0);
				result.add(1.0);result.add(0.0);result.add(0.0);
				result.add(3.8);
				break;

			case 'I' : 
				result.add(1.0);result.add(0.0);result.add(0.0);
				result.add(1.0);result.add(0.0);result.add(0.0);
				result.add(4.5);
				break;

			case 'M' : 
				result.add(1.0);result.add(0.0);result.add(0.0);
				result.add(1.0);result.add(0.0);result.add(0.0);
				result.add(1.9);
				break;

			case 'V' : 
				result.add(1.0);result.add(0.0);result.add(0.0);
				result.add(1.0);result.add(0.0);result.add(0.0);
				result.add(4.2);
				break;



			case 'S' : 
				result.add(0.0);result.add(1.0);result.add(0.0);
				result.add(1.0);result.add(0.0);result.add(0.8);
				result.add(0.0);
				break;

			case 'Y' : 
				result.add(1.0);result.add(0.0);result.add(0.0);
				result.add(1.0);result.add(0.0);result.add(1.3);
				result.add(0.0);
				break;

			case 'C' : 
				result.add(0.0);result.add(1.0);result.add(0.0);
				result.add(1.0);result.add(0.0);result.add(0.0);
				result.add(2.5);
				break;

			case 'W' : 
				result.add(1.0);result.add(0.0);result.add(0.0);
				result.add(1.0);result.add(0.0);result.add(0.9);
				result.add(0.0);
				break;

			case 'P' : 
				result.add(1.0);result.add(0.0);result.add(0.0);
				result.add(1.0);result.add(0.0);result.add(1.6);
				result.add(0.0);
				break;

			case 'H' : 
				result.add(0.0);result.add(1.0);result.add(0.5);
				result.add(0.0);result.add(0.0);result.add(3.2);
				result.add(0.0);
				break;

			case 'T' : 
				result.add(0.0);result.add(1.0);result.add(0.0);
				result.add(1.0);result.add(0.0);result.add(0.7);
				result.add(0.0);
				break;

			case 'A' : 
				result.add(1.0);result.add(0.0);result.add(0.0);
				result.add(1.0);result.add(0.0);result.add(0.0);
				result.add(1.8);
				break;

			case 'G' : 
				result.add(1.0);result.add(0.0);result.add(0.0);
				result.add(1.0);result.add(0.0);result.add(0.4);
				result.add(0.0);
				break;

			case 'Q' : 
				result.add(0.0);result.add(1.0);result.add(0.0);
				result.add(1.0);result.add(0.0);result.add(3.5);
				result.add(0.0);
				break;
				
			case 'N' : 
				result.add(0.0);result.add(1.0);result.add(0.0);
				result.add(1.0);result.add(0.0);result.add(3.5);
				result.add(0.0);
				break;



				//acid	
			case 'E' : 
				result.add(0.0);result.add(1.0);result.add(0.0);
				result.add(0.0);result.add(1.0);result.add(3.5);
				result.add(0.0);
				break;

			case 'D' : 
				result.add(0.0);result.add(1.0);result.add(0.0);
				result.add(0.0);result.add(1.0);result.add(3.5);
				result.add(0.0);
				break;


				//basic	
			case 'K' : 
				result.add(0.0);result.add(1.0);result.add(1.0);
				result.add(0.0);result.add(0.0);result.add(3.9);
				result.add(0.0);
				break;

			case 'R' : 
				result.add(0.0);result.add(1.0);result.add(2.0);
				result.add(0.0);result.add(0.0);result.add(4.5);
				result.add(0.0);
				break;


			// Any other character, including lower case letters, yields seven zeros, so the number
			// of positions stays fixed.
			default:
				result.add(0.0);result.add(0.0);result.add(0.0);
				result.add(0.0);result.add(0.0);result.add(0.0);
				result.add(0.0);
						
			}
		}
		
		if (finalAddition){
			// Pads the positions between the end of the sequence and splicesite+downstream_range,
			// keeping the output length equal to getNumberOfAttributes.
			for (int i=0;i<(splicesite+downstream_range-finalDownRange);i++){
				result.add(0.0);result.add(0.0);result.add(0.0);result.add(0.0);result.add(0.0);result.add(0.0);result.add(0.0);
			}
		}
		
		return result;
	}

	@Override
	public String toStringUnderscore() {
		// Appends the conversion through its own string form.
		return "HYDROPHILIC_"+length+"_"+upstream_range+"_"+downstream_range+"_"+conversion;
	}
	
	public String toString() {
		return "HYDRO "+length+" "+upstream_range+" "+downstream_range+" "+conversion.getParamName();
	}
	
	@Override
	public String toNoRangeString() {
		return "HYDROPHILIC "+length;
	}

	@Override
	public AttributeDescription getLocationDescription(int loc) {
		return null;
	}

	@Override
	public int getNumberOfAttributes() {
		// seven values a position of the window
		return 7*(upstream_range+downstream_range);
	}


	/**
	 * Expects exactly five tokens: HYDRO or H in any case, then the length, the upstream range,
	 * the downstream range and one conversion token. Each field is stored as soon as it parses, so
	 * a call that throws later can leave some fields already changed.
	 */
	public void setParameters(String[] args) throws IncorrectClassificationFeatureException {
		if (args.length != 5)
			throw new IncorrectClassificationFeatureException ("Incorrect number of parameters for hydrophilic feature");

		String name= args[0].toUpperCase();
			
		if (!(name.equals ("HYDRO")||(name.equals("H")))) {
			throw new IncorrectClassificationFeatureException ("Incorrect naming for hydrophilic feature");
		}
		try {
			length=Integer.parseInt(args[1]);

			upstream_range=Integer.parseInt(args[2]);
			
			downstream_range=Integer.parseInt(args[3]);		  
			
			// With exactly five arguments this array holds a single conversion token.
			String[] ct = new String[args.length-4]; 
			
			for (int i=4;i<args.length;i++)
				ct[i-4] = args[i];						
			conversion = ConversionUtils.parseConversionFromString(ct);
			
			if (conversion == null)
				throw new IncorrectClassificationFeatureException ("Impossible to parse conversion from string for hydrophilicl feature");

			// A conversion that parses correctly but has any other name is still rejected.
			if (!conversion.getName().equals("DNA_AMINOACID_CONVERSION"))
				throw new IncorrectClassificationFeatureException ("Can only use DNA_AA conversion for hydrophilic feature");
			
		} catch (NumberFormatException exc) {
			throw new IncorrectClassificationFeatureException ("Integer parameters for hydrophilic feature cannot be parsed correctly");
		}
		  
		// This runs only after every value has been stored, so the out-of-range values stay in the
		// fields when it throws.
		if ((length<1)||(upstream_range<0)||(downstream_range<0)) 
			throw new IncorrectClassificationFeatureException ("Indicated ranges for hydrophilic features are not permitted");
	}

	@Override
	public ClassificationFeatureDrawing getClassificationFeatureDrawing() {
		return null;
	}

	public int getDownstream_range() {
		return downstream_range;
	}

	public int getLength() {
		return length;
	}

	public int getUpstream_range() {
		return upstream_range;
	}

	public void setDownstream_range(int downstream_range) {
		this.downstream_range = downstream_range;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setUpstream_range(int upstream_range) {
		this.upstream_range = upstream_range;
	}

	/**
	 * Returns an Object.clone copy, or null if cloning throws; the copy shares the same Conversion
	 * object.
	 */
	@Override
	public ClassificationFeature make_copy() {
		ClassificationFeature res=null;
		try {
			res=(ClassificationFeature) this.clone();
		}
		catch (Exception e) {}
		return res;
	}




}

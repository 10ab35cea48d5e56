package util.gene;

import java.util.ArrayList;
import java.util.List;

import util.DualLocationList;

/**
 * Contains some utility methods (functionality outside scope of the DNA and RNA class.
 */
public class DNAUtil {

	/**
	 * Given a sequence and a pattern, returns all the locations in the sequence 
	 * where the pattern is found.
	 * i.e. where sequence matches the given pattern.
	 * @param sequence		String: string with each character on [A,C,G,T,N]
	 * @param pattern 		String: pattern of e.g. [A,C,G,T,N] to search for.
	 * @param forward 		boolean: are we looking at the positive strand ?
	 * @return				DualLocationList containing the locations in sequence and on the forward strand where pattern can be found.
	 */
	public DualLocationList getPossibleLocations(String sequence, String pattern, boolean forward){
		//the result
		DualLocationList res = new DualLocationList();
		//lists to keep track of hits
		List<Integer> location_in_sequence = new ArrayList<Integer>();
		List<Integer> location_in_forward = new ArrayList<Integer>();
		
		// Only the pattern is upper-cased; the sequence is compared as given, so a lower-case
		// sequence never matches.
		pattern = pattern.toUpperCase();		//make sure pattern is upperCase !
		int length = pattern.length();	//length of the local pattern to search for
		String nucleotides = "";		//cur nucleotides under investigation
		int i = 0; 						//current position in the sequence
		
		while(i <= sequence.length()-length){
			nucleotides = sequence.substring(i,i+length);
			if(nucleotides.equals(pattern)){
				if(forward){
					location_in_sequence.add(i);
					location_in_forward.add(i);
				}
				else{
					location_in_sequence.add(i);
					// A reverse-strand hit is mapped to its start on the forward strand: with
					// sequence length 10, pattern length 2 and a hit at i=3, this gives 10-3-2=5.
					location_in_forward.add(sequence.length()-i-length);
				}
			}//end if
			//step one nt. forward in the string
			i++;
		}//end while
		
		//if not on forward strand, reverse the order of the list 
		//(we parse the string from position 0) to the end, but in reality the sites are closer to the end
		if(!forward){
			// Both lists are reversed with the same index, so each local location stays paired
			// with its forward location, and the forward positions (which shrink as i grows) come
			// out ascending.
			List<Integer> reversedForward = new ArrayList<Integer>();
			List<Integer> reversedSequence = new ArrayList<Integer>();
			for(int k=location_in_forward.size()-1; k>=0; k--){
				reversedForward.add(location_in_forward.get(k));
				reversedSequence.add(location_in_sequence.get(k));
			}
			location_in_forward = reversedForward;
			location_in_sequence = reversedSequence;
		}
		
		res.setLocation_in_forward(location_in_forward);
		res.setLocation_in_local(location_in_sequence);
		return res;
	}
	
	
	
	/**
	 * Returns the locations where the given pattern is found in the sequence.
	 * @param sequence	String to search in.
	 * @param pattern	Pattern to search for.
	 * @param forward	Are we looking at the positive strand ?
	 * @return			List<Integer> with the locations of the hits (counted from the end and reversed if not forward).
	 */
	public List<Integer> getPossibleLocations2(String sequence, String pattern, boolean forward){
		//the result
		List<Integer> result = new ArrayList<Integer>();
		pattern = pattern.toUpperCase();		//make sure pattern is upperCase !
		int length = pattern.length();	//length of the local pattern to search for
		String dinuc = "";		//cur nucleotides under investigation
		int i = 0; 						//current position in the sequence
		
		//check if the pattern matches (substring[i,i+length]) == (pattern)
		while(i <= sequence.length()-length){
			dinuc = sequence.substring(i, i+length);
			if(dinuc.equals(pattern)){
				if(forward){
					result.add(i);
				}
				else{
					// A reverse-strand hit is stored as its distance from the end, without
					// subtracting the pattern length: with length 10 and a hit at 3, this gives 7.
					result.add(sequence.length()-i);
				}
			}//end if
			//step one nt. forward in the string
			i++;
		}//end while
		
		//if not on forward strand, reverse the order of the list 
		//(we parse the string from position 0) to the end, but in reality the sites are closer to the end
		if(!forward){
			// Reversing makes the stored values ascending, since sequence.length()-i decreases as
			// i grows.
			List<Integer> result2 = new ArrayList<Integer>();
			for(int k=result.size()-1; k>=0; k--){
				result2.add(result.get(k));
			}
			return result2;
		}
		
		return result;
	}//end method
	
	
	/**
	 * Converts the given string to a string that represents the oposite (opposite, upside down) strand.
	 * (i.e. "AAAC" becomes "GTTT").
	 * @param sequence 	the current strand.
	 * @return			The string representing is opposite (upside-down).
	 */
	public String toOppositeStrand(String sequence){
		//convert the sequence to upperCase
		String temp = sequence;
		// Reading from the last character while appending complements gives the reverse
		// complement. Anything other than A, C, G or T after upper-casing becomes N, so the output
		// length always equals the input length.
		temp = temp.toUpperCase();
		StringBuffer res = new StringBuffer();
		for(int i=0; i<temp.length(); i++){
			char c = temp.charAt(temp.length()-1-i);
			switch(c){
			case 'A': res.append('T'); break;
			case 'C': res.append('G');break;
			case 'G': res.append('C');break;
			case 'T': res.append('A'); break;
			default:  res.append('N');break;
			}
		}
		String result = new String(res);
		return result;
	}
}

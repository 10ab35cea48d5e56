package util.conversions;

/**
 * ConversionUtils creates implementations reflectively through a no-argument constructor. It keeps
 * the first one whose setOptions accepts the parsed parameter line.
 */
public interface Conversion {
	
	/**
	 * Getter for the name of the conversion.
	 * @return The name of the conversion (e.g. DNA_RY or DNA_MK).
	 */
    public String getName();
    
    /**
     * Getter for the name of the conversion as it is written in the parameter file.
     * @return The name of the conversion as it is written in the parameter file (e.g. RY or MK).
     */
    public String getParamName();
    
    /**
     * Method to transform a given part of a sequence into the respective type.
     * @param seq The sequence (in string format) that has to be transformed.
     * @return A string representation of the transformed sequence.
     */
    public String makeConversion(String seq);
    
    /**
     * Method to set the options for the given conversion.
     * @param options The string array containing all parameter options for the given conversion.
     * @return True if the options are all correctly formatted and set for this conversion, false otherwise.
     */
    public boolean setOptions(String[] options);

    /**
     * Method to return the number of different types of this conversion
     * @return The number of different character for the conversion of the DNA string
     */
    public int getNumberOfDifferentCharacters();
    
    /**
     * Method to return an array containing all different possible types of this conversion.
     * @return A character array containing all possible different characters for this conversion.
     */
    public char[] getDifferentCharacters();

}

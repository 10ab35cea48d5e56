package util.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Simple parser to read in the locations of the models. The
 * file should contain one model per line with the following format:
 * 
 * 
 * 	<specie \t classified_feature \t location_file(provided in the resource directory)
 * 
 *
 */
public class ModelDataParser {

	/**
	 * Reads in a tab-seperated file and creates a list of
	 * ModelData objects.
	 * @param fileName String
	 * @return List
	 * @throws IOException
	 */
	public List<ModelData> parseModelFile(String fileName) throws IOException {
		List<ModelData> list = new ArrayList<ModelData>();
		InputStream stream = this.getClass().getResourceAsStream(fileName);
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(stream));
		String s = reader.readLine();
		ModelData dat = null;
		while(s != null) {
			dat = getModelData(s);
			if(dat != null) {
				list.add(dat);
			}
			s = reader.readLine();
		}
		reader.close();
		return list;
	}

	/**
	 * Returns null for null input, lines starting with "#", and lines with fewer than three
	 * fields. Extra fields are ignored. Runs of tabs count as one separator, so an empty middle
	 * column cannot be expressed.
	 */
	public ModelData getModelData(String s) {
		ModelData dat = null;
		if(s == null) {
			return null;
		}
		if(s.startsWith("#")) {
			return null;
		}
		String[] split1 = s.split("\t+");
		
		if(split1.length < 3) {
			return null;
		}
		
		dat = new ModelData(split1[0], split1[1], split1[2]);
		
		return dat;
	}

	/**
	 * This inner class is not static, so each instance needs an enclosing ModelDataParser.
	 */
	public class ModelData {

		private String species = null;
		private String purpose = null;
		private String locations = null;

		public ModelData(String species, String purpose, String locations) {
			super();
			this.species = species;
			this.purpose = purpose;
			this.locations = locations;
		}
		
		public String getLocations() {
			return locations;
		}
		public void setLocations(String locations) {
			this.locations = locations;
		}
		public String getPurpose() {
			return purpose;
		}
		public void setPurpose(String purpose) {
			this.purpose = purpose;
		}
		public String getSpecies() {
			return species;
		}
		public void setSpecies(String species) {
			this.species = species;
		}
		
		
	}
	
}

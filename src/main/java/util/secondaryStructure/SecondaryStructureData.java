/*
 * Keeps parallel lists in which index i of sequences, structures and energies describes the same
 * entry. Each setter replaces a whole list, and each getter returns the stored list itself, so a
 * caller that adds to it changes this object. The extended structures, their energies and the flag
 * have setters only here.
 */
package util.secondaryStructure;

import java.util.ArrayList;
import java.util.List;

/**
 * Index-aligned lists of sequences, their simple secondary structures and energies and, when the
 * RNAfold output had them, the extended structures and their energies.
 */
public class SecondaryStructureData {

	private List<String> sequences = new ArrayList<String>();
	private List<String> structures = new ArrayList<String>();
	private List<Double> energies = new ArrayList<Double>();
	private List<String> extra_structures = new ArrayList<String>();
	private List<Double> extra_energies = new ArrayList<Double>();
	/**
	 * Stays false and the two extra lists stay empty unless their setters are called.
	 */
	private boolean extended_structure = false;

	public List<String> getSequences() {
		return sequences;
	}
	public void setSequences(List<String> sequences) {
		this.sequences = sequences;
	}
	public List<String> getStructures() {
		return structures;
	}
	public void setStructures(List<String> structures) {
		this.structures = structures;
	}
	public List<Double> getEnergies() {
		return energies;
	}
	public void setEnergies(List<Double> energies) {
		this.energies = energies;
	}
	public void setExtra_structures(List<String> extra_structures) {
		this.extra_structures = extra_structures;
	}
	public void setExtra_energies(List<Double> extra_energies) {
		this.extra_energies = extra_energies;
	}
	public void setExtended_structure(boolean extended_structure) {
		this.extended_structure = extended_structure;
	}
}

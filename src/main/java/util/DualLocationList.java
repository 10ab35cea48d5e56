/*
 * Holds two independent integer lists, each starting as an empty ArrayList; getters return the
 * field itself rather than a copy, so callers change the held list, and setters replace the
 * reference outright.
 */
package util;

import java.util.ArrayList;
import java.util.List;

public class DualLocationList {

	private List<Integer> location_in_local = new ArrayList<Integer>();
	private List<Integer> location_in_forward = new ArrayList<Integer>();

	public List<Integer> getLocation_in_forward() {
		return location_in_forward;
	}
	public void setLocation_in_forward(List<Integer> location_in_forward) {
		this.location_in_forward = location_in_forward;
	}
	public List<Integer> getLocation_in_local() {
		return location_in_local;
	}
	public void setLocation_in_local(List<Integer> location_in_local) {
		this.location_in_local = location_in_local;
	}

	
}

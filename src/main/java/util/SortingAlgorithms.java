package util;

/** Class that holds various sorting algorithms. */
public class SortingAlgorithms {
	
	/**
	 * Recursive merge-sort method (descending order) where the indirection is recorded in the integer array.
	 * @param data the data to be sorted
	 * @param backtrack the structure necessary to keep track of where the items came from
	 * @return an integer array storing the original indices from the elements
	 */
	public static int[] mergeSortDual(double[] data, int[] backtrack) {
		
		// Null arrays or unequal lengths return null instead of throwing. Otherwise data is sorted
		// descending in place and backtrack is permuted in step and returned.
		if(data == null || backtrack == null || data.length != backtrack.length){
			return null;
		}

		if(backtrack.length <= 1){
			return backtrack;
		}
		
		// The left half gets the floor, so length 7 splits into 3 and 4.
		int[] 		left_backtrack = new int[backtrack.length/2];
		int[] 		right_backtrack = new int[backtrack.length-left_backtrack.length];
		
		double[] left_data = new double[data.length/2];
		double[] right_data = new double[data.length-left_data.length];
		
		System.arraycopy(backtrack, 0, left_backtrack, 0, left_backtrack.length);
		System.arraycopy(backtrack, left_backtrack.length, right_backtrack, 0, right_backtrack.length);
		
		System.arraycopy(data, 0, left_data, 0, left_data.length);
		System.arraycopy(data, left_data.length, right_data, 0, right_data.length);
		
		// Each call sorts its copy in place. mergeDual then overwrites the caller's data and
		// backtrack.
		left_backtrack = mergeSortDual(left_data, left_backtrack);
		right_backtrack = mergeSortDual(right_data, right_backtrack);
		
		mergeDual(left_data, right_data, data, left_backtrack, right_backtrack, backtrack);
		
		return backtrack;
	}
	
	/**
	 * Method that assists in the correct recombining of the arrays.
	 */
	private static void mergeDual(double[] left_data, double[] right_data, double[] data, int[] left_bt, int[] right_bt, int[] bt) {

		int left_index = 0, right_index = 0, total_index = 0;
		
		//compares the numbers of the array in parallel and adds the largest to overall array
		while(left_index < left_data.length && right_index < right_data.length){
			// The strict > takes the right element on ties, so equal values swap their original
			// order.
			if(left_data[left_index] > right_data[right_index]){
				data[total_index] = left_data[left_index];
				bt[total_index] = left_bt[left_index];
				left_index++;
			}else{
				data[total_index] = right_data[right_index];
				bt[total_index] = right_bt[right_index];
				right_index++;
			}
			total_index++;
		}
		
		//add the items of the remaining array to the end of the overall array
		int rest_index=0;
		double[] rest_data;
		int[] rest_bt;
		// Only one side can have leftovers, and they are already descending.
		if (left_index >= left_data.length){
			rest_bt = right_bt;
			rest_data = right_data;
			rest_index = right_index;
		}else{
			rest_bt = left_bt;
			rest_data = left_data;
			rest_index = left_index;
		}
		
		for(int i=rest_index; i<rest_bt.length; i++){
			data[total_index] = rest_data[i];
			bt[total_index] = rest_bt[i];
			total_index++;
		}
	}
	
	/**
	 * Bubble-sort method (ascending order) where the indirection is recorded in the integer array.
	 * @param data the data to be sorted
	 * @param indices the structure necessary to keep track of where the items came from
	 * @return an integer array storing the original indices from the elements
	 */
	public static int[] bubbleSortDual(double[] data, int[] indices) {
		
		if(data == null || indices == null || data.length != indices.length){
			return null;
		}

		if(indices.length == 1){
			return indices;
		}

		// Passes repeat until one makes no swap, so a sorted array costs one pass. The strict >
		// keeps equal values in their original order.
		boolean swapped = true;
		while(swapped){
			
			swapped = false;
			
		    for(int i=0; i<data.length-1; i++){
		        if(data[i] > data[i+1]){
		        	double t = data[i];
		            data[i] = data[i+1];
		            data[i+1] = t;
		            
		        	int temp = indices[i];
		            indices[i] = indices[i+1];
		            indices[i+1] = temp;
		            
		            swapped = true;
		        }
		    }
		}
		
		return indices;		
	}
	
	/**
	 * Main method for testing.
	 */
	public static void main(String[] args){
		
		double[] data = {0.5, 0.3, 0.9, 0.1, 0.7, 0.6, 0.2};
		// mergeSortDual reorders data in place, so copy keeps the original values for lookup by
		// index.
		double[] copy = new double[data.length];
		for(int i=0; i<data.length; i++){ copy[i] = data[i]; }
		
		int[] indices = {0,1,2,3,4,5,6};
		int[] res;
		
		res = mergeSortDual(data, indices);
		// res is 2,4,5,0,1,6,3, so this prints 0.9, 0.7, 0.6, 0.5, 0.3, 0.2, 0.1.
		for(int i=0; i<res.length; i++){ System.out.println(copy[res[i]]); }
		
		System.out.println();
	}
}

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Stand-in for the Vienna RNA package's RNAfold (FunSiP runs it with no options). Reads one
 * sequence a line until a line "@" or the end of input, and prints for each the sequence (upper
 * case, T as U) and on the next line its structure in dot-bracket notation, a space and its free
 * energy in parentheses, as "((...)) ( -1.20)". The structure maximises the pairing weight (GC 3,
 * AU 2, GU 1) with hairpin loops of at least three bases; the energy is minus that weight.
 */
public class RNAfold {

	static final int MIN_LOOP = 3;

	static int weight(char a, char b) {
		String p = "" + a + b;
		if (p.equals("GC") || p.equals("CG"))
			return 3;
		if (p.equals("AU") || p.equals("UA"))
			return 2;
		if (p.equals("GU") || p.equals("UG"))
			return 1;
		return 0;
	}

	public static void main(String[] args) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("@"); line = in.readLine()) {
			String s = line.trim().toUpperCase().replace('T', 'U');
			int n = s.length();
			int[][] best = new int[n + 1][n + 1];
			for (int len = MIN_LOOP + 2; len <= n; len++)
				for (int i = 0; i + len <= n; i++) {
					int j = i + len - 1, b = best[i][j - 1];
					for (int k = i; k < j - MIN_LOOP; k++) {
						int w = weight(s.charAt(k), s.charAt(j));
						if (w > 0)
							b = Math.max(b, (k > i ? best[i][k - 1] : 0) + w + best[k + 1][j - 1]);
					}
					best[i][j] = b;
				}
			char[] structure = new char[n];
			java.util.Arrays.fill(structure, '.');
			trace(s, best, 0, n - 1, structure);
			System.out.println(s);
			System.out.println(new String(structure) + String.format(Locale.US, " (%6.2f)", n == 0 ? 0.0 : -(double) best[0][n - 1]));
		}
	}

	static void trace(String s, int[][] best, int i, int j, char[] structure) {
		while (j - i > MIN_LOOP) {
			if (best[i][j] == best[i][j - 1]) {
				j--;
				continue;
			}
			for (int k = i; k < j - MIN_LOOP; k++) {
				int w = weight(s.charAt(k), s.charAt(j));
				if (w > 0 && best[i][j] == (k > i ? best[i][k - 1] : 0) + w + best[k + 1][j - 1]) {
					structure[k] = '(';
					structure[j] = ')';
					if (k > i)
						trace(s, best, i, k - 1, structure);
					i = k + 1;
					j = j - 1;
					break;
				}
			}
		}
	}
}

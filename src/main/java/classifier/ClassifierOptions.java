package classifier;

/**
 * Super interface for all classifier option classes.<br>
 * All the additional parameters, which are classifier specific, and are set 
 * in the configuration file can be retrieved via this option class. It implements
 * a single method to set the options.
 */
public interface ClassifierOptions {

	public boolean setParameters(String [] options);
}

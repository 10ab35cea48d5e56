package base.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Answers the modal dialogs that a window opens, one step a dialog, on a thread of its own, and
 * keeps the messages they showed.
 */
public class Dialogs extends Thread {

	/** Acts on one dialog. */
	public interface Step {
		void on(JDialog dialog) throws Exception;
	}

	public final List<String> messages = new ArrayList<String>();
	private final Step[] steps;
	private final Set<Window> done = new HashSet<Window>();

	private Dialogs(Step[] steps) {
		this.steps = steps;
		setDaemon(true);
	}

	public static Dialogs answer(Step... steps) {
		Dialogs d = new Dialogs(steps);
		d.start();
		return d;
	}

	public void run() {
		try {
			for (Step step : steps) {
				JDialog dialog = null;
				while (dialog == null) {
					Thread.sleep(50);
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing() && !done.contains(w))
							dialog = (JDialog) w;
				}
				done.add(dialog);
				Thread.sleep(100);
				JOptionPane pane = find(dialog, JOptionPane.class);
				if (pane != null)
					messages.add(String.valueOf(pane.getMessage()));
				final Step current = step;
				final JDialog shown = dialog;
				javax.swing.SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							current.on(shown);
						} catch (Exception exc) {
							exc.printStackTrace();
						}
					}
				});
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/** Waits until every step has run. */
	public Dialogs finish() throws Exception {
		join(20000);
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		return this;
	}

	/** Runs the step on the event thread and waits for it; dialogs it opens are answered meanwhile. */
	public static void edt(final Step step) throws Exception {
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					step.on(null);
				} catch (Exception exc) {
					throw new RuntimeException(exc);
				}
			}
		});
	}

	/** Adds the feature, typed as a configuration names it, in the classification features dialog. */
	public static final Step ADD_FEATURE = features -> {
		button(features, "Add classification feature").doClick();
		button(features, "OK").doClick();
	};

	/** Types the feature in the dialog that ADD_FEATURE opens. */
	public static Step feature(String text) {
		return feature -> {
			all(feature, javax.swing.JTextField.class).get(1).setText(text);
			all(feature, javax.swing.JRadioButton.class).get(1).doClick();
			button(feature, "OK").doClick();
		};
	}

	/** Clicks the button with this text. */
	public static Step click(final String text) {
		return new Step() {
			public void on(JDialog dialog) {
				button(dialog, text).doClick();
			}
		};
	}

	/** Selects these files in the file chooser and approves them. */
	public static Step choose(final File... files) {
		return new Step() {
			public void on(JDialog dialog) {
				JFileChooser chooser = find(dialog, JFileChooser.class);
				if (files.length == 1)
					chooser.setSelectedFile(files[0]);
				chooser.setSelectedFiles(files);
				chooser.approveSelection();
			}
		};
	}

	public static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		return null;
	}

	public static <T> T find(Container c, Class<T> type) {
		List<T> list = all(c, type);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Every component of this class inside the container, in the order of the tree. */
	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				result.add(type.cast(child));
			if (child instanceof Container)
				result.addAll(all((Container) child, type));
		}
		return result;
	}
}

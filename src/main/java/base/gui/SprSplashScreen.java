package base.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Borderless window that shows the splash image with a progress bar and a message line. run()
 * builds and shows it, updateMessage() advances it, remove() closes it.
 */
public class SprSplashScreen extends JWindow implements Runnable
{
	//--------------------------------------------------------
	/**
	 * A default UID for the serializable JWindow
	 */
	public static final long serialVersionUID = 4484868874896L;

	/**
	 * Defines the image string that should be used as splash screen
	 * Warning : Do not use path information like ./. , //, or stuff here.<br>
	 * A precondition of this field is that it starts with /. Thus, it is
	 * possible to access the image using
	 * this.getClass().getResource(imageString)
	 */
	public static final String SPLASH_SCREEN_IMAGE = "/fig/splash.jpg";

	/**
	 * JProgressBar for the loading percentages
	 */
	private JProgressBar progressBar = new JProgressBar(0, 100);
	private int progress = 0;

	/**
	 * Holds the message that the panel paints over the image. Its text is changed by
	 * updateMessage().
	 */
	private SplashPanel masterPanel = new SplashPanel();

	//---------------------------------------------------------
	// THREAD AND INIT METHODS - GUI
	//---------------------------------------------------------

	/**
	 * The main thread for the GUI initialization.
	 */
	public void run()
	{
		// Any failure here, such as a missing image resource, ends the method. The window was
		// hidden first, so it then stays hidden.
		try
		{
			this.setVisible(false);

			masterPanel.setLayout(new BorderLayout());

			// getResource needs the leading slash so the path is looked up from the classpath root
			// rather than relative to the package base/gui.
			Icon ic = new ImageIcon(this.getClass().getResource(
					SPLASH_SCREEN_IMAGE));

			JLabel paintLabel = new JLabel(ic);

			JPanel statusPanel = new JPanel();
			statusPanel.setLayout(new FlowLayout());
			statusPanel.setBackground(Color.BLACK);

			progressBar.setValue(0);
			progressBar.setStringPainted(true);

			statusPanel.add(progressBar, null);

			masterPanel.add(paintLabel, BorderLayout.CENTER);
			masterPanel.add(statusPanel, BorderLayout.SOUTH);

			this.setContentPane(masterPanel);
			this.pack();
			this.setVisible(true);
			// Called after pack() so the final size is known. A null argument centres the window
			// on the screen.
			this.setLocationRelativeTo(null); // centers the splashscreen
			this.repaint();
		}
		catch (Exception e)
		{
		}
	}

	//------------------------------------------------------------------------------------
	// REMOVAL OF THIS WINDOW FROM THE SCREEN
	//------------------------------------------------------------------------------------

	/**
	 * Removes this splash screen from the monitor
	 */
	public void remove()
	{
		// Hiding and disposing run on the event dispatch thread, so any thread may call this
		// method.
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				setVisible(false);
				dispose();
			}
		});
	}

	//------------------------------------------------------------------------------------
	// PROACTIVE UPDATE
	//-----------------------------------------------------------------------------------

	/**
	 * Updates the shown message, and increases the
	 * screen progress..
	 * @param message String the message that should be displayed on the
	 * screen
	 */
	public void updateMessage(final String message)
	{
		// Each call adds 20, so five calls fill the 0 to 100 bar. The field is read later, on the
		// event thread, so the bar shows whatever value it holds when that task runs.
		progress += 20;

		// The bar and the panel are only touched on the event dispatch thread, so loader threads
		// can call this method directly.
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				progressBar.setValue(progress);
				masterPanel.message = message;
				masterPanel.repaint();
			}
		});
	}

	//--------------------------------------------------------------------------------------
	// INNERCLASS FOR SHOWING THE MESSAGE
	//--------------------------------------------------------------------------------------
	/**
	 * Class used for actually painting the text ...
	 */
	private class SplashPanel extends JPanel
	{
		/**
		 * A default UID for the serializable JPanel
		 */
		public static final long serialVersionUID = 44848654896L;

		/**
		 * Starts empty so paintChildren can measure and draw it before the first update.
		 */
		String message = "";

		//--------------------------------------------------------------------------------
		// CONSTRUCTOR
		//--------------------------------------------------------------------------------

		public SplashPanel()
		{
		}

		// ------------------------------------------------------------------------------------------------------------
		// PAINTING
		// ------------------------------------------------------------------------------------------------------------

		// drawn after the children, so the image label does not cover the message
		@Override
		protected void paintChildren(Graphics g)
		{
			super.paintChildren(g);
			// The x position moves left by 6 pixels per character. For example, a 10-character
			// message starts at 420 - 60 = 360, at baseline 250.
			g.drawString(message, 420 - message.length() * 6, 250);
		}
	}
}

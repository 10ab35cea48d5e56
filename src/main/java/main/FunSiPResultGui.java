/*
 * Shows splice-site predictions from a FunSiP-AD output file against annotated gene coordinates,
 * as a zoomable bar plot and a window of per-gene counts. Predictions come from getContent as one
 * position, type and score per line. The coordinate lists for the gene named by the predictions
 * file come from getCoords. Both feed a VisualContentPanel and, when a file is opened from the
 * menu, one stats panel per gene built by createStatPanel. The coordinates file name must be set
 * before the File menu opens a predictions file, either from the command line or from the dialog
 * the no-argument constructor shows. The outer field currentZoom is shared with the panel, which
 * reads it for drawing, sizing and mouse handling.
 */
package main;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * Class that represents the GUI for the visualization of the results of 
 * the FunSiP-AD algorithm.
 * 
 */
public class FunSiPResultGui implements ActionListener {

    private JFrame frame = null;
    /**
     * Statistics window for the last opened file; it is disposed before a new one is shown.
     */
    private JFrame extraFrame = null;
    /**
     * Scale factor for the drawing: 1 is unscaled, and after two zoom-outs it is 0.25. The panel
     * multiplies its size by it and divides mouse coordinates by it.
     */
    private double currentZoom = 1; 	
    private JMenuItem openMenuItem = null;
    private JMenuItem zoomOutMenuItem = null;
    private JMenuItem zoomInMenuItem = null;
    /**
     * Current drawing panel, replaced each time a predictions file is opened; the no-argument
     * constructor leaves it null until then.
     */
    private JPanel pan = null;
    private JTextField correctFileText = null;
    private JButton findCorrectFileButton = null;
    /**
     * Path of the annotated-coordinates file, read again each time a predictions file is opened
     * from the menu.
     */
    private String correctFileName = null;
    
	/**
	 * Main function of the GUI
	 * @param args either nothing, or the predictions file, the annotated file and a name
	 */
	public static void main(String[] args) {
	    // No arguments starts with an empty window that asks for the coordinates file; exactly
	    // three open the given files at once; any other count only prints the usage.
	    if ( args.length == 0 )
	        new FunSiPResultGui();
		else if ( args.length != 3 )
			System.out.println("Usage: java main.FunSiPResultGui <PredictionsFile> <AnnotedFile> <name>");
		else
			new FunSiPResultGui(args[0], args[1], args[2]);
			
	}

	/**
	 * Constructs the GUI
	 * @param fileName the filename with the predictions
	 * @param coordsFileName the filename with the annotated coordinates
	 * @param name the name shown in the window title
	 */
	public FunSiPResultGui(String fileName, String coordsFileName, String name) {
		// Both files are read before any window is built, and a read or parse failure in either
		// ends the process.
		File file = new File(fileName);
		List<ResultContent> content = getContent(file);
		correctFileName = coordsFileName;
		File coordsFile = new File(coordsFileName);
		List<List<Integer>> sites = getCoords(coordsFile, file);
		// This counts matching coordinate lines, not distinct genes: every line whose first token
		// equals the gene name adds one list.
		System.out.println("# of genes : " + sites.size());
		frame = new JFrame("Visualization of results : " + name);
		pan = new VisualContentPanel(content, sites);
		Dimension d = new Dimension(800, 450);
		frame.setPreferredSize(d);
        JMenuBar menuBar = createMenuBar();
        frame.setJMenuBar(menuBar);
	    frame.setContentPane(new JScrollPane(pan));
	    JFrame.setDefaultLookAndFeelDecorated(true);
	    frame.pack();
	    // Closing this window disposes only it, while the no-argument form exits the process.
	    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	    frame.setLocationRelativeTo(null);
	    frame.setVisible(true);
	}
	
	/**
	 * Constructs the GUI and asks for the file with the correct predictions
	 */
	public FunSiPResultGui() {
		frame = new JFrame("Visualization of results ");
		Dimension d = new Dimension(800, 450);
		frame.setMinimumSize(d);
		frame.setPreferredSize(d);
        JMenuBar menuBar = createMenuBar();
        frame.setJMenuBar(menuBar);
        // The content starts as an empty panel, and pan stays null until a predictions file is
        // opened from the menu.
        frame.setContentPane(new JPanel());
	    JFrame.setDefaultLookAndFeelDecorated(true);
	    frame.pack();
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    frame.setLocationRelativeTo(null);
	    frame.setVisible(true);
	    
	    // The message dialog is modal, so the text field is read only after it is dismissed.
	    // Whatever the field holds then, typed or filled by the Find file button, becomes the
	    // coordinates file name.
	    JOptionPane.showMessageDialog(frame, provideCorrectPredictionsFilePanel());
	    correctFileName = correctFileText.getText();
	}
	
	/**
	 * Shows a panel so the user can provide the file with the correct
	 * predictions
	 * @return the panel
	 */
	private JPanel provideCorrectPredictionsFilePanel() {
	    // Two stacked rows: instructions on top, and below them a text field with a Find file
	    // button whose clicks this object handles in actionPerformed.
	    JPanel panel = new JPanel();
	    panel.setMinimumSize(new Dimension(400, 200));
	    panel.setPreferredSize(new Dimension(400, 200));
	    panel.setLayout(new GridLayout(2,1));
	    JPanel upPanel = new JPanel(new GridLayout(2,1));
	    upPanel.add(new JLabel("<html>Please provide the file with the correct predictions.</html>"));
	    upPanel.add(new JLabel("The most common file-extension is *.egn"));
	    JPanel downPanel = new JPanel();
	    correctFileText = new JTextField(20);
	    findCorrectFileButton = new JButton("Find file");
	    findCorrectFileButton.addActionListener(this);
	    downPanel.add(correctFileText);
	    downPanel.add(findCorrectFileButton);
	    panel.add(upPanel);
	    panel.add(downPanel);
	    return panel;
	}
	
	/**
	 * Creates the menu bar for the GUI
	 * @return the menubar
	 */
    private JMenuBar createMenuBar() {
        // Each item is kept in a field so actionPerformed can tell event sources apart by
        // identity.
        JMenuBar menubar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        JMenu optionsMenu = new JMenu("Options");

        openMenuItem = new JMenuItem("Open predictions file");
        zoomInMenuItem = new JMenuItem("Zoom in");
        zoomOutMenuItem = new JMenuItem("Zoom out");
        openMenuItem.addActionListener(this);
        zoomInMenuItem.addActionListener(this);
        zoomOutMenuItem.addActionListener(this);
        optionsMenu.add(zoomInMenuItem);
        optionsMenu.add(zoomOutMenuItem);
        fileMenu.add(openMenuItem);
        menubar.add(fileMenu);
        menubar.add(optionsMenu);

        return menubar;
    }
    
	public void actionPerformed(ActionEvent e) {
	    // Zoom halves or doubles on each step and takes effect on the next layout and repaint.
	    if ( e.getSource().equals(zoomOutMenuItem) ) {
	        currentZoom = currentZoom/2;
	        pan.revalidate();
	        pan.repaint();
	    } else if ( e.getSource().equals(zoomInMenuItem) ) {
	        currentZoom = currentZoom*2;
	        pan.revalidate();
	        pan.repaint();
	    } else if ( e.getSource().equals(findCorrectFileButton) ) {
			// The chooser only fills the text field; the name is taken from the field when the
			// dialog closes.
			JFileChooser fc = new JFileChooser("./");
			int res = fc.showOpenDialog(frame);
			if (res == JFileChooser.APPROVE_OPTION) {
				correctFileText.setText(fc.getSelectedFile().getPath());
			}
	    } else if ( e.getSource().equals(openMenuItem) ) {
			// Opening a file rebuilds everything: predictions and coordinates are read again, the
			// old stats window is replaced, and a fresh panel becomes the scroll pane's view.
			// correctFileName must already hold a readable coordinates path.
			JFileChooser fc = new JFileChooser("./");
			fc.setFileFilter(new FunSiPFilter());
			int res = fc.showOpenDialog(frame);
			if (res == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				frame.setTitle("Visualization of results " + file);
				List<ResultContent> content = getContent(file);
                File coordsFile = new File(correctFileName);
			    List<List<Integer>> sites = getCoords(coordsFile, file);
			    if ( extraFrame != null )
			    	extraFrame.dispose();
			    showExtraFrame(content, sites, file.getName());
				pan = new VisualContentPanel(content, sites);
	            frame.setContentPane(new JScrollPane(pan));
	            // validate lays out the new content pane so the scroll pane picks up the new
	            // panel's size before repainting.
	            frame.validate();
		        pan.repaint();
		        frame.repaint();
			}
	    }
	}
	
	private void showExtraFrame(List<ResultContent> content, List<List<Integer>> sites, String fileName) {
		extraFrame = new JFrame("Statistics for the evaluation of " + fileName);
		Dimension d = new Dimension(450,600);
		extraFrame.setPreferredSize(d);
		extraFrame.setMinimumSize(d);
		extraFrame.setMaximumSize(d);
		// The grid gets one row per coordinate list, but only lists with more than two entries get
		// a stat panel.
		JPanel contentPane = new JPanel(new GridLayout(sites.size(), 1));
		int done = 0;
		for (int i = 0; i < sites.size(); i++) {
			List<Integer> sites2 = sites.get(i);
			if ( sites2.size() > 2) {
				JPanel panelLocal = createStatPanel(content, sites2);
				contentPane.add(panelLocal);
				done = done + 1;
			}
		}
		JFrame.setDefaultLookAndFeelDecorated(true);
		extraFrame.setContentPane(new JScrollPane(contentPane));
		extraFrame.pack();
		// The close button is ignored; the window goes away only when another predictions file is
		// opened and it is disposed there.
		extraFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		extraFrame.setVisible(true);
		extraFrame.validate();
	}
	
	/**
	 * Expects a coordinate list of gene start, then donor/acceptor pairs, then gene stop. For
	 * example, 100 150 200 300 350 400 gives donors 150 and 300 and acceptors 200 and 350.
	 * Predictions are assumed sorted by ascending position, since the scans stop early.
	 */
	private JPanel createStatPanel(List<ResultContent> content, List<Integer> sites) {
		JPanel panel = new JPanel();
		Dimension d = new Dimension(340,250);
		panel.setPreferredSize(d);
		panel.setMinimumSize(d);
		panel.setMaximumSize(d);
		panel.setBorder(BorderFactory.createEtchedBorder());
		panel.setLayout(new GridLayout(9,1));

		//compute how many donors and acceptors we have and how many detected
		double numDonors = 0;
		double numAcceptors = 0;
		double numFoundDonors = 0;
		double numFoundAcceptors = 0;
		double numNoSiteDonors = 0;
		double numNoSiteAcceptors = 0;
		double numFalseDonors=0;
		double numFalseAcceptors=0;

		// The sign of the first entry picks the strand: positive is forward, anything else means
		// all values are negated and pairs are read from the end.
		int test = sites.get(0);
		if ( test > 0 ) {
			// Each pass reads a donor, then an acceptor, stepping i twice, so pairs come from
			// indices 1–2, 3–4 and so on, stopping before the last entry.
			for (int i = 1; i < sites.size()-1; i++) {
				int don = sites.get(i++);
				int acc = sites.get(i);
				numDonors = numDonors + 1;
				numAcceptors = numAcceptors + 1;
				boolean foundDon = false;
				boolean foundAcc = false;
				for (int j = 0; j < content.size(); j++) {
					ResultContent rc = content.get(j);
					String s = rc.type;
					int pos = rc.position;
					double val = rc.score;
					// A forward donor matches one base after its annotation and an acceptor one
					// base before, so donor 150 and acceptor 200 match positions 151 and 199. Only
					// a positive score counts as found, but any match keeps the site out of the
					// no-site count.
					if ( (pos == don+1)&&(s.equals("donor")) ) {
						foundDon = true;
						if ( val > 0 )
							numFoundDonors = numFoundDonors + 1;
					}
					if ( (pos == acc-1)&&(s.equals("acceptor")) ) {
						foundAcc = true;
						if ( val > 0 )
							numFoundAcceptors = numFoundAcceptors + 1;
					}
					// Once both sites are passed, later predictions lie further right in an
					// ascending list, so the scan stops.
					if ( (pos > don)&&(pos > acc) )
						break;
				}
				if ( ! foundDon )
					numNoSiteDonors = numNoSiteDonors + 1;
				if ( ! foundAcc )
					numNoSiteAcceptors = numNoSiteAcceptors + 1;
			}
		} else {
			// For -500 -450 -400 -300 -250 -100 the first pair read is donor 250 and acceptor 300,
			// then donor 400 and acceptor 450.
			for ( int i = sites.size()-2; i >= 1; i-- ) {
				int don = sites.get(i--);	
				don = don*(-1);
				int acc = sites.get(i);
				acc = acc*(-1);
				numDonors = numDonors + 1;
				numAcceptors = numAcceptors + 1;
				boolean foundDon = false;
				boolean foundAcc = false;
				for (int j = content.size()-1; j > 0; j--) {
					ResultContent rc = content.get(j);
					String s = rc.type;
					int pos = rc.position;
					double val = rc.score;
					// Mirror of the forward offsets: a reverse donor matches one base before and a
					// reverse acceptor one base after the negated annotation, so positions 249 and
					// 301 in the example above.
					if ( (pos == don-1)&&(s.equals("donor_rev")) ) {
						foundDon = true;
						if ( val > 0 )
							numFoundDonors = numFoundDonors + 1;
					}
					if ( (pos == acc+1)&&(s.equals("acceptor_rev")) ) {
						foundAcc = true;
						if ( val > 0 )
							numFoundAcceptors = numFoundAcceptors + 1;
					}
					// Scanning from the end, positions fall, so the loop ends once both sites are
					// passed.
					if ( (pos < don)&&(pos < acc) )
						break;
				}
				if ( ! foundDon )
					numNoSiteDonors = numNoSiteDonors + 1;
				if ( ! foundAcc )
					numNoSiteAcceptors = numNoSiteAcceptors + 1;
			}
		}
		if ( numNoSiteDonors != 0 )
			System.out.println("Wrong site donors : " + numNoSiteDonors);
		if ( numNoSiteAcceptors != 0 )
			System.out.println("Wrong site acceptors : " + numNoSiteAcceptors);
		
		// Every positive-score prediction of the strand's types strictly inside the gene range is
		// counted; subtracting the found sites leaves the positives that match no annotation.
		if ( test > 0) {
			int start = sites.get(0);
			int stop = sites.get(sites.size()-1);
			for (int i = 0; i < content.size(); i++) {
				ResultContent rc = content.get(i);
				double val = rc.score;
				String s = rc.type;
				int pos = rc.position;
				if ( (pos > start)&&(pos < stop) ) {
					if ( (s.equals("donor")&&(val > 0)) )
						numFalseDonors = numFalseDonors + 1;
					if ( (s.equals("acceptor")&&(val > 0)) )
						numFalseAcceptors = numFalseAcceptors + 1;
				}
			}
			numFalseDonors = numFalseDonors - numFoundDonors;
			numFalseAcceptors = numFalseAcceptors - numFoundAcceptors;
		} else {
			int start = sites.get(0);
			start = start*(-1);
			int stop = sites.get(sites.size()-1);
			stop = stop*(-1);
			System.out.println(start + " :: " + stop);
			// The negated ends are swapped when needed so the range reads low to high; -500 and
			// -100 become 100 and 500.
			if ( start > stop ) {
				int temp = start;
				start = stop;
				stop = temp;
			}
			System.out.println(start + " :: " + stop);
			for (int i = 0; i < content.size(); i++) {
				ResultContent rc = content.get(i);
				double val = rc.score;
				String s = rc.type;
				int pos = rc.position;
				if ( (pos > start)&&(pos < stop) ) {
					if ( (s.equals("donor_rev")&&(val > 0)) )
						numFalseDonors = numFalseDonors + 1;
					if ( (s.equals("acceptor_rev")&&(val > 0)) )
						numFalseAcceptors = numFalseAcceptors + 1;
				}
			}
			numFalseDonors = numFalseDonors - numFoundDonors;
			numFalseAcceptors = numFalseAcceptors - numFoundAcceptors;
		}
		// The label shows the raw coordinates, so reverse genes appear with negative values.
		panel.add(new JLabel("Gene from : " + sites.get(0) + " to " + sites.get(sites.size()-1)));
		JLabel tempDon = new JLabel();
		JLabel tempAcc = new JLabel();
		String td = "Donors : ";
		String ta = "Acceptors : ";
		if ( test > 0 ) {
			// Donors and acceptors are listed in the same pairing as the counts above, forward by
			// incrementing and reverse by decrementing, without negating reverse values.
			for (int i = 1; i < sites.size()-1; i++) {
				td = td + sites.get(i) + " ... ";
				ta = ta + sites.get(++i) + " ... ";
			}
		} else {
			for ( int i = sites.size()-2; i >= 1; i-- ) {
				td = td + sites.get(i) + " ... ";
				ta = ta + sites.get(--i) + " ... ";
			}
		}
		tempDon.setText(td);
		tempAcc.setText(ta);
		panel.add(tempDon);
		panel.add(tempAcc);
		// The rate is the found fraction divided by one more than the false count. With 2 true
		// acceptors, 1 found and 1 false, it is (1/2)/(1+1) = 0.25; the +1 keeps the divisor
		// nonzero when there are no false sites.
		double accRate = (numFoundAcceptors/numAcceptors)/(numFalseAcceptors+1);
		double donRate = (numFoundDonors/numDonors)/(numFalseDonors+1);
		panel.add(new JLabel("#true acceptors = " + (int)numAcceptors + " ||| #found acceptors = " + (int)numFoundAcceptors + " ||| #missed acceptors = " + (int)(numAcceptors-numFoundAcceptors)));
		panel.add(new JLabel("#true donors = "+(int)numDonors + " ||| #found donors = " + (int)numFoundDonors + " ||| #missed donors = " + (int)(numDonors-numFoundDonors)));
		panel.add(new JLabel("#false acceptors within gene range = " + (int)numFalseAcceptors));
		panel.add(new JLabel("#false donors within gene range = " + (int)numFalseDonors));
		panel.add(new JLabel("=>Acceptor rate = " + accRate));
		panel.add(new JLabel("=>Donor rate = " + donRate));
		
		
		
		return panel;
	}
	
	/**
	 * Lets the chooser show directories and files whose names end in FunSiP_AD.
	 */
	private class FunSiPFilter extends FileFilter {

		public FunSiPFilter() {
		}

		public boolean accept(File file) {
			if ( file.getName().endsWith("FunSiP_AD") || 
					file.isDirectory() )
				return true;
			else
				return false;
		}

		public String getDescription() {
			return "Funsip output files";
		}
	}

	/**
	 * Returns the annotated coordinates for the gene of a predictions file
	 * @param coordsFile the file that contains the annotated coordinates
	 * @param predictionsFile the predictions file, whose name gives the gene name
	 * @return the coordinate lists of the lines for that gene
	 */
	private List<List<Integer>> getCoords(File coordsFile, File predictionsFile) {
		// get the name of the gene
		String name = predictionsFile.getName();
		// The gene name is the part before .FunSiP_AD, so geneA.FunSiP_AD gives geneA. A name
		// without that text makes indexOf return -1 and substring throw, outside the try.
		name = name.substring(0, name.indexOf(".FunSiP_AD"));
		List<List<Integer>> list = new ArrayList<List<Integer>>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(coordsFile));
			String s = reader.readLine();
			while ( s != null ) {
				// Tokens are split on runs of spaces, and each token after the first must be an
				// integer. Lines for other genes are skipped, so the result may be empty.
				String[] split = s.split(" +");
				if ( split[0].equals(name) ) {					
					List<Integer> coords = new ArrayList<Integer>();
					for (int i = 1; i < split.length; i++) {
						int t = Integer.parseInt(split[i]);
						coords.add(t);
					}
					list.add(coords);
				}
				s = reader.readLine();
			}
			return list;
		} catch (Exception exc) {
			// Any read or parse error prints the trace and ends the process with status 1.
			exc.printStackTrace();
			System.exit(1);
		}
		
		return list;
	}
	
	/**
	 * Function that gets the content of a file,
	 * returns a list with ResultContents
	 * @param file
	 * @return a list with ResultContents
	 */
	private List<ResultContent> getContent(File file) {
		List<ResultContent> res = new ArrayList<ResultContent>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String s = reader.readLine();
			while ( s != null ) {
				// Each line must hold position, type and score separated by single spaces; a
				// shorter line or a bad number ends the process through the catch below.
				String[] split = s.split(" ");
				ResultContent rc = new ResultContent();
				rc.position = Integer.parseInt(split[0]);
				rc.type = split[1];
				rc.score = Double.parseDouble(split[2]);
				res.add(rc);
				s = reader.readLine();
			}
			reader.close();
			return res;
		} catch (Exception exc) {
			exc.printStackTrace();
			System.exit(1);
		}
		return res;
	}
	
	/**
	 * One prediction line: a position, a site type such as donor or acceptor_rev, and a score.
	 */
	private class ResultContent {
		public int position;
		public String type;
		public double score;
	}
	
	/**
	 * Draws predictions as bars and annotated sites as marked columns in unscaled coordinates,
	 * scaled by currentZoom at paint time. It listens to its own mouse events for a position
	 * tooltip and a two-click distance measure, shown in a small separate window.
	 */
	private class VisualContentPanel extends JPanel implements MouseMotionListener, MouseListener {
		public static final long serialVersionUID = 14445654;

		private List<ResultContent> list = null;
		private List<List<Integer>> coords = null;
		
		public void mouseMoved(MouseEvent e) {
			// The tooltip gives the unscaled position: at zoom 2, pixel 300 shows 150.
			setToolTipText(String.valueOf((int)(e.getX()/currentZoom)));			
		}		
		
		public void mouseDragged(MouseEvent e) {}
		
		private int firstClickedX = 0;
		/**
		 * True while waiting for the first feature of a measurement; it flips after a selection
		 * and again after a successful second click.
		 */
		private boolean firstClicked = true;
		private String selectedFeature = null;
		public void mouseClicked(MouseEvent e) {
			// clicks are taken back to the unscaled positions the drawing uses; zoomed out, a
			// feature also matches the pixel it is drawn on
			int x = (int)(e.getX()/currentZoom);
			int y = (int)(e.getY()/currentZoom);
			boolean accepted = false;
			String sel = null;
			// the last matching feature wins, and x takes its position
			for (int i = 0; i < list.size(); i++) {
				ResultContent rc = list.get(i);
				int loc = rc.position;
				String type = rc.type;
				boolean onClick = x == loc || (int)(loc*currentZoom) == e.getX();
				if ( type.endsWith("_rev") ) {
					// The strip boundary is unscaled y 210: reverse features take clicks below it
					// and forward ones above, so a click at exactly 210 matches nothing.
					if ( ((y > 210)&&onClick) ) {
						accepted = true;
						sel = type;
						x = loc;
					}
				} else {
					if ( ((y < 210)&&onClick) ) {
						sel = type;
						accepted = true;
						x = loc;
					}
				}
			}
			if ( accepted ) {
				if( firstClicked ) {
					selectedFeature = sel;
					firstClickedX = x;
					dispLabel.setText("Selected : " + selectedFeature + " on location " + x);
					dispLabel.repaint();
					firstClicked = !firstClicked;
				} else  {
					// A second click on a different type is ignored and the first selection is
					// kept. On a match, the distance is the absolute gap in unscaled positions,
					// and the next click starts a new selection.
					if ( selectedFeature.equals(sel) ) {
						int distance = Math.abs(x - firstClickedX);
						dispLabel.setText("Distance between 2 " + sel + "'s : " + distance);
						dispLabel.repaint();
						firstClicked = !firstClicked;
					}
				}
			}
			
		}
		
		public void mouseEntered(MouseEvent e) {}
		public void mousePressed(MouseEvent e) {}
		public void mouseReleased(MouseEvent e) {}
		public void mouseExited(MouseEvent e) {}
		
		private JLabel dispLabel = null;
		/**
		 * Each panel opens its own small window holding the label that mouseClicked writes to; the
		 * constructor creates it so dispLabel exists before any click.
		 */
		private void createDisplayFrame() {
			JFrame frame = new JFrame("Options");
			frame.setVisible(true);
			JPanel dispPanel = new JPanel();
			Dimension d = new Dimension(250,150);
			frame.setPreferredSize(d);
			frame.setMaximumSize(d);
			frame.setMinimumSize(d);
			dispLabel = new JLabel();
			dispPanel.add(dispLabel);				
			frame.setContentPane(dispPanel);		
			frame.pack();
		}
		
		public VisualContentPanel(List<ResultContent> list, List<List<Integer>> coords) {
			this.list = list;
			this.coords = coords;
			// The width is the last prediction's position, so the list must be non-empty and
			// ascending for the drawing to fit; an empty list throws here.
			int max = list.get(list.size()-1).position;
			Dimension d = new Dimension(max, 400);
			setMinimumSize(d);
			setMaximumSize(d);
			setPreferredSize(d);
			addMouseMotionListener(this);
			addMouseListener(this);
			createDisplayFrame();
		}
		
		@Override
		public Dimension getPreferredSize() {
			// the drawing's size at the current zoom, so the scroll pane reaches all of it
			Dimension d = super.getPreferredSize();
			// With a last position of 1200 and zoom 0.5, this gives 600 by 200.
			return new Dimension((int)(d.width*currentZoom), (int)(d.height*currentZoom));
		}
		
		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D g2d = (Graphics2D)g;
			// Scaling first lets all drawing below use unscaled values: positions on x and a fixed
			// layout about 400 units tall on y.
			g2d.scale(currentZoom, currentZoom);
			int max = list.get(list.size()-1).position;
			Color acc_pos = Color.GREEN;
			Color don_pos = Color.BLUE;
			// y 100 is the forward zero line and 310 the reverse one; 200 and 210 bound the axis
			// band between the strands, which carries ticks and labels every 50 positions.
			g2d.drawLine(0, 100, max, 100);
			g2d.drawLine(0, 200, max, 200);
			g2d.drawLine(0, 210, max, 210);
			g2d.drawLine(0, 310, max, 310);
			for (int i = 0; i < max; i = i+50) {
				g2d.drawLine(i, 200, i, 190);
				g2d.drawLine(i, 210, i, 220);
				g2d.drawString(""+i, i - 10, 210);
			}
			g2d.setColor(Color.black);
			g2d.setFont(new Font(null, Font.BOLD, 16));
			g2d.drawString("0", 0, 107);
			g2d.drawString("0", 0, 317);
			g2d.drawString("-->", 0 , 196);
			g2d.drawString("<--", 0, 220);
			g2d.setColor(acc_pos);
			g2d.drawString("Acceptor : green + red", 0, 30);
			g2d.setColor(don_pos);
			g2d.drawString("Donor : blue + black", 0, 50);
			g2d.setColor(Color.black);
			for (int i = 0; i < list.size(); i++) {
				ResultContent rc = list.get(i);
				int xpos = rc.position;
				String s = rc.type;
				double d = rc.score;
				String temp = null;
				int increase = 0;
				boolean rev = false;
				// Reverse types draw in the lower strip around base 310, and the type is cut at
				// the first underscore, so donor_rev becomes donor.
				if ( s.endsWith("_rev") ) {
					temp = s.substring(0, s.indexOf("_"));
					increase = 310;
					rev = true;
				} else {
					temp = s;
					increase = 100;
				}
				// Bar tops sit 50 units per score point above the base, and each bar runs down to
				// 200 (forward) or 410 (reverse). A forward score of 1 gives top 50 and height
				// 150; a score of -1 gives top 150 and height 50. Types other than donor and
				// acceptor draw nothing.
				int ypos = increase - (int)(50*d);
				if ( temp.equals("donor") ) {
					g2d.setColor(don_pos);		
					if ( rev )
						g2d.fillRect(xpos, ypos, 4, 410-ypos);
					else
						g2d.fillRect(xpos, ypos, 4, 200-ypos);
				} else if ( temp.equals("acceptor") ) {
					g2d.setColor(acc_pos);		
					if ( rev )
						g2d.fillRect(xpos, ypos, 4, 410-ypos);
					else
						g2d.fillRect(xpos, ypos, 4, 200-ypos);
				} 
			}
		
			
			// Annotated sites are drawn as outlined columns with a filled 20-unit cap, magenta for
			// donors and red for acceptors, only for lists with more than two entries.
			for (int i = 0; i < coords.size(); i++) {
				List<Integer> gene_coords = coords.get(i);
				if ( gene_coords.size() > 2 ) {
					// draw area where the valid predictions are
					int test = gene_coords.get(0);
					if ( test > 0 ) {
						for (int j = 1; j < gene_coords.size()-1; j++) {
							// Forward pairs are read as in createStatPanel; the acceptor column is
							// shifted 2 left so its 4-unit width centers on the site.
							int dp = gene_coords.get(j++);						
							int ap = gene_coords.get(j);
							g2d.setColor(Color.MAGENTA);
							g2d.drawRect(dp, 0, 4, 200);
							g2d.fillRect(dp, 0, 4, 20);		
							g2d.setColor(Color.RED);
							g2d.drawRect(ap-2, 0, 4, 200);
							g2d.fillRect(ap-2, 0, 4, 20);		
						}
					} else {
						for ( int j = gene_coords.size()-2; j >= 1; j--) {
							int dp = gene_coords.get(j--);
							// Reverse values are negated and moved one base, the donor down and
							// the acceptor up, matching the offsets createStatPanel uses for
							// reverse predictions.
							dp = dp*(-1)-1;
							int ap = gene_coords.get(j);
							ap = ap*(-1)+1;
							g2d.setColor(Color.MAGENTA);
							g2d.drawRect(dp, 210, 4, 200);
							g2d.fillRect(dp, 210, 4, 20);
							g2d.setColor(Color.RED);
							g2d.drawRect(ap-2, 210, 4, 200);
							g2d.fillRect(ap-2, 210, 4, 20);
						}
					}
				}
			}		
		}
		
	}	
}

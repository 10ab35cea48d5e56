/*
 * Shows found combinations in a Swing window, either passed in from FunSiPFeatureExplorer or read
 * back from the file its printToFile writes. The left panel lists the combinations. Pressing
 * "show" turns the selected combination's two location descriptions into cell indices on a 41-cell
 * strip centred on the splice site. It then hands those cells, the description texts and the
 * support to the inner DrawPanel and repaints it.
 */
package main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import util.classificationFeatures.ClassificationFeature;
import util.classificationFeatures.ClassificationFeatureUtils;

/**
 * With this gui you can view the combinations found by the FeatureExplorer 
 * and check the quality of the results.
 */
public class FunSiPFeatureGui implements ActionListener
{
	/**
	 * Assigned by createLeftPanel and createRightPanel during construction, before actionPerformed
	 * can be called.
	 */
	private JList list = null ;
	private DrawPanel drawpanel = null ;
	private JButton button = null ;
	
	public static void main(String [] args)
	{
		if (args.length == 0)
		{
			System.out.println("No file with results detected.");
			return ;
		}
		 
		// Combinations loaded from a file keep the default support of -1.0, because the file holds
		// no support values.
		List<FunSiPFeatureExplorer.Combination> combinations = readCombinationsFromFile(args[0]) ;
		
		new FunSiPFeatureGui(combinations) ;
	}
	
	/**
	 * Reads the CLASSIFICATION_FEATURE and COMBINATION lines that FunSiPFeatureExplorer.printToFile
	 * writes, with the descriptions the explorer gives the combinations (findDescriptions).
	 */
	private static List<FunSiPFeatureExplorer.Combination> readCombinationsFromFile(String fileName)
	{
		// Feature indices in a COMBINATION line refer to the features read so far, in file order.
		// CLASSIFICATION_FEATURE lines must therefore come first, as printToFile writes them. On
		// any read or parse exception the trace is printed and the combinations read up to that
		// point are returned.
		List<FunSiPFeatureExplorer.Combination> result = new ArrayList<FunSiPFeatureExplorer.Combination>() ;
		List<ClassificationFeature> features = new ArrayList<ClassificationFeature>() ;
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader(fileName)) ;
			for (String s = reader.readLine(); s != null; s = reader.readLine())
			{
				String [] split = s.split("\t") ;
				if (split[0].equals("CLASSIFICATION_FEATURE"))
				{
					features.add(ClassificationFeatureUtils.parseFeatureFromString(split[1])) ;
				}
				else if (split[0].equals("COMBINATION"))
				{
					// The four space-separated values are first_feature, first_position,
					// second_feature, second_position, the order printToFile writes them in.
					String [] values = split[1].split(" ") ;
					FunSiPFeatureExplorer.Combination comb = new FunSiPFeatureExplorer.Combination() ;
					comb.first_feature = Integer.parseInt(values[0]) ;
					comb.first_position = Integer.parseInt(values[1]) ;
					comb.second_feature = Integer.parseInt(values[2]) ;
					comb.second_position = Integer.parseInt(values[3]) ;
					comb.description_1 = features.get(comb.first_feature).getLocationDescription(comb.first_position).toString() ;
					comb.description_2 = features.get(comb.second_feature).getLocationDescription(comb.second_position).toString() ;
					result.add(comb) ;
				}
			}
			reader.close() ;
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
		return result ;
	}
		   
   
	public FunSiPFeatureGui(List<FunSiPFeatureExplorer.Combination> combinations)
	{
		JFrame frame = new JFrame("Display of feature results") ;
		// Closing this window ends the whole JVM, including an explorer run that opened it.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE) ;
		JFrame.setDefaultLookAndFeelDecorated(true);

		JPanel content = createContent(combinations) ;
		frame.setContentPane(content) ;
		frame.setVisible(true) ;
		frame.pack(); 
		frame.setLocationRelativeTo(null);
	}
	
	/**
	 * Setting minimum, maximum and preferred size to the same value keeps layouts from resizing
	 * the panel.
	 */
	public void setDimensions(Container c, Dimension d)
	{
		c.setMinimumSize(d) ;
		c.setMaximumSize(d) ;
		c.setPreferredSize(d) ;
		
	}
	
	public JPanel createContent(List<FunSiPFeatureExplorer.Combination> combinations)
	{
		// Uses the JPanel default flow layout, so the 200-wide left panel and the 590-wide drawing
		// sit side by side within the 800 width.
		JPanel panel = new JPanel() ;
		setDimensions(panel, new Dimension(800, 600)) ;
		
		JPanel leftPanel = createLeftPanel(combinations) ;
		JPanel rightPanel = createRightPanel() ;
		
		panel.add(leftPanel) ;
		panel.add(rightPanel) ;

		return panel ;
	}
	
	public JPanel createRightPanel()
	{
		drawpanel = new DrawPanel() ;
		
		setDimensions(drawpanel, new Dimension(590, 600) ) ;
		
		drawpanel.setBorder(BorderFactory.createEtchedBorder());
		
        return drawpanel ;
	}
	
	public JPanel createLeftPanel(List<FunSiPFeatureExplorer.Combination> combinations)
	{
		FunSiPFeatureExplorer.Combination [] combs = getArray(combinations) ;
			
		list = new JList(combs) ;
		button = new JButton("show") ;
		JPanel leftPanel = new JPanel(new BorderLayout() ) ;
		setDimensions(leftPanel, new Dimension(200, 600)) ;
		
		leftPanel.add(new JScrollPane(list), BorderLayout.CENTER ) ;
		leftPanel.add(button, BorderLayout.SOUTH) ;
		
		button.addActionListener(this) ;
		
		return leftPanel ; 
	}
	
	/**
	 * Maps a description offset to a strip cell index, where cell 20 is the splice site. For
	 * example, offset 10 "up" gives 10, "down" gives 30, and any other side word returns the
	 * offset unchanged.
	 */
	private int getLocation(int pos, String ud)
	{
		//20 is center site
		if (ud.equals("up"))
		{
			return 20-pos ;
		}
		else if (ud.equals("down"))
		{
			return 20+pos ; 
		}
		else
		{
			return pos ;
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource().equals(button))
		{
			// list -> drawpanel
			if (list.getSelectedIndex() != -1)
			{
				
				// A description such as "P 2 10 down" splits into tokens, where token 2 is the
				// offset and token 3 is the side.
				FunSiPFeatureExplorer.Combination comb = (FunSiPFeatureExplorer.Combination) list.getSelectedValue() ;
				//description is like 'P 2 10 down'
					
				String [] des1 = comb.description_1.split(" ") ;
				String [] des2 = comb.description_2.split(" ") ;
				
				List<Integer> firsts = new ArrayList<Integer>() ;
				List<Integer> seconds = new ArrayList<Integer>() ;
				
				// A token 1 of length one marks one cell. Length two marks the offset and the next
				// one. For example, "XY 5 up" gives cells 15 and 14. Any other length adds no
				// cell, so nothing is drawn for that side.
				if (des1[1].length() == 1)
				{
					firsts.add(getLocation(Integer.parseInt(des1[2]), des1[3])) ;
				}
				else if (des1[1].length() == 2)
				{
					firsts.add(getLocation(Integer.parseInt(des1[2]), des1[3])) ;
					firsts.add(getLocation(Integer.parseInt(des1[2])+1, des1[3])) ;
				}
				
				
				if (des2[1].length() == 1)
				{
					seconds.add(getLocation(Integer.parseInt(des2[2]), des2[3])) ;
				}
				else if (des2[1].length() == 2)
				{
					seconds.add(getLocation(Integer.parseInt(des2[2]), des2[3])) ;
					seconds.add(getLocation(Integer.parseInt(des2[2])+1, des2[3])) ;
				}
				drawpanel.setLocations(firsts, seconds) ;
				drawpanel.setDescriptions(comb.description_1, comb.description_2, comb.support) ;
			}
			
			// Repaints even with no selection, leaving the previous drawing unchanged.
			drawpanel.repaint() ;
		}
	}
	
	private FunSiPFeatureExplorer.Combination [] getArray(List<FunSiPFeatureExplorer.Combination> combinations)
	{
		// JList takes an array here, so the list is copied into one of equal length.
		FunSiPFeatureExplorer.Combination [] result = new FunSiPFeatureExplorer.Combination [ combinations.size() ] ;
		
		for (int i=0; i<combinations.size(); i++)	
		{
			result[i] = combinations.get(i) ;
		}
		
		return result ;
	}
	
	private class DrawPanel extends JPanel
	{
		public static final long serialVersionUID = 132456L ;

		private List<Integer> firstLocs = new ArrayList<Integer>() ;
		private List<Integer> secondLocs = new ArrayList<Integer>() ;
		private String description_1 = "" ;
		private String description_2 = "" ;
		private double support = 0D ;
		
		/**
		 * Constructor
		 */
		public DrawPanel()
		{
		}

		/**
		 * Paints the drawing.
		 */
		public void paintComponent(Graphics g)
		{
			super.paintComponent(g) ;
			Graphics2D g2d = (Graphics2D) g ;
			g2d.setColor(Color.BLUE) ;
			for	(int i=0; i<firstLocs.size(); i++)
			{
				// Cell index c is drawn at x = 50 + 10c, so cell 20 starts at x = 250, where the
				// splice-site line is drawn.
				g2d.fillRect(50+firstLocs.get(i)*10, 300, 10, 10) ;
			}
			
			g2d.setColor(Color.GREEN) ;
			for	(int i=0; i<secondLocs.size(); i++)
			{
				g2d.fillRect(50+secondLocs.get(i)*10, 300, 10, 10) ;
			}
			if (firstLocs.size() > 0 && secondLocs.size() > 0)
			{
				// Labels hang above and below the row from the centre (+5) of the lowest cell of
				// each side. setLocations sorts the cells, so index 0 is the smallest.
				int xpos1 = 50 + firstLocs.get(0)*10 + 5 ;
				int xpos2 = 50 + secondLocs.get(0)*10 + 5 ;
				
				g2d.setColor(Color.BLACK) ;
				g2d.drawString(description_1, xpos1, 150 ) ;
				g2d.drawString(description_2, xpos2, 450 ) ;
				g2d.setColor(Color.BLUE) ;
				g2d.drawLine(xpos1, 150, xpos1, 300) ;
				g2d.setColor(Color.GREEN) ;
				g2d.drawLine(xpos2, 450, xpos2, 300) ;
			}
			
			g2d.setColor(Color.BLACK) ;
			g2d.drawString("Support : "+support, 20, 20) ;
			
			// Draws 41 outline cells, indices 0 to 40, spanning x = 50 to 460.
			for (int i=50; i<=450; i=i+10)
			{
				g2d.drawRect(i, 300, 10, 10) ;
			}
			
			g2d.drawLine(250, 250, 250, 350) ;
			g2d.drawString("splicesite", 230, 360) ;
			
			// Markers at x = 150 and 350 sit ten cells either side of the splice site.
			g2d.drawLine(150, 290, 150, 320) ;		
			g2d.drawLine(350, 290, 350, 320) ;		

			g2d.setFont(new Font("Serif", Font.PLAIN, 8));
			for (int i=0; i<20; i++)
			{
				// Offset i is labelled at the centres of cells 20+i and 19-i, so 0 appears on both
				// sides of the splice line.
				g2d.drawString(""+i, 250+10*i+5, 320) ;
				g2d.drawString(""+i, 250-10*i-5, 320) ;
			}
		}
		
		public void setLocations(List<Integer> first, List<Integer> second)
		{
			firstLocs.clear() ;
			secondLocs.clear() ;
			// Passing through a TreeSet drops duplicate cells and sorts them ascending, which
			// paintComponent relies on for its label anchor.
			firstLocs.addAll(new TreeSet<Integer>(first)) ;
			secondLocs.addAll(new TreeSet<Integer>(second)) ;
		}
		
		/**
		 * sets the description and adapts to the locations in the drawing
		 */
		public void setDescriptions(String des1, String des2, double val)
		{
			this.description_1 = des1 ;
			this.description_2 = des2 ;
			this.support = val ;
			
			//strip of the 'P' representing the feature so only the important value is shown.
			if (description_1.startsWith("P"))
			{
				// Removes the first two characters, so "P 2 10 down" is shown as "2 10 down".
				description_1 = this.description_1.substring(2, this.description_1.length()) ;
			}
			if (description_2.startsWith("P"))
			{
				description_2 = this.description_2.substring(2, this.description_2.length()) ;
			}
		}
	}
}

/*
 * Shows program output in a read-only, scrollable text pane and exposes a Writer that appends to
 * it. Text written through getWriter lands in the pane's document in a color chosen by its leading
 * log level, while run only asks the pane to repaint.
 */
package base.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import main.FunSiPGui;

public class SprOutputEditorWriter extends JPanel implements Runnable, ActionListener{

	public static final long serialVersionUID = 11254658l;
	
	private JTextPane pane = null;
	private Writer writer = null;
	/**
	 * Set through setRuntimeFunSiP; actionPerformed returns at once while it is null.
	 */
	private FunSiPGui runtimeFunSiP = null;
	
	public SprOutputEditorWriter(){
		super(new BorderLayout());
		pane = new JTextPane();
		// Non-editable only blocks typing by the user; the writer still inserts into the document.
		pane.setEditable(false);
		writer = new TextPaneWriter(pane);
		Dimension d = new Dimension(600,500);
		JScrollPane scroll = new JScrollPane(pane);
		scroll.setMinimumSize(d);
		scroll.setMaximumSize(d);
		scroll.setPreferredSize(d);
		this.add(scroll, BorderLayout.CENTER);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (this.runtimeFunSiP==null){
			return;
		}
		
	}

	@Override
	public void run() {
		try {
			// the text is already in the pane through its writer, so it is only redrawn
			this.pane.repaint();
		} catch (Exception e) {}
	}
	
	/**
	 * Hands out the single writer created with the panel, so every caller appends to the same
	 * pane.
	 */
	public Writer getWriter(){
		return this.writer;
	}
	
	public void setRuntimeFunSiP(FunSiPGui fs){
		this.runtimeFunSiP=fs;
	}
	
	/**
	 * Writer that appends text to the text pane, colored according to
	 * the log level the text starts with.
	 */
	private class TextPaneWriter extends Writer
	{
	    private final StyledDocument doc;

	    public TextPaneWriter(JTextPane textpane)
	    {
	    	this.doc = textpane.getStyledDocument();
	    	this.addStylesToDocument();
	    }

	    public void addStylesToDocument()
	    {
	    	// Each level style derives from regular, which derives from the shared default style,
	    	// so only the foreground color differs between levels.
	    	Style def = StyleContext.getDefaultStyleContext().getStyle("default");

	    	Style regular = this.doc.addStyle("regular", def);

	    	Style fatal = this.doc.addStyle("fatal", regular);
	    	StyleConstants.setForeground(fatal, Color.red);

	    	Style error = this.doc.addStyle("error", regular);
	    	StyleConstants.setForeground(error, new Color(200,0,150));

	    	Style warn = this.doc.addStyle("warn", regular);
	    	StyleConstants.setForeground(warn, new Color(20,250,50));

	    	Style info = this.doc.addStyle("info", regular);
	    	StyleConstants.setForeground(info, Color.BLUE);
	    	
	    	Style debug = this.doc.addStyle("debug", regular);
	    	StyleConstants.setForeground(debug, Color.BLACK);

	    }

	    @Override
		public void flush() {}

		@Override
		public void close() {}

		@Override
		public void write(char[] cbuf, int off, int len) throws IOException {
			String t = new String(cbuf, off, len);

		    String att = null;
		    // The style is chosen by what the text of this one write call begins with, so WARN
		    // disk low gets the warn color, while a later call whose text lacks a level prefix
		    // does not inherit it.
		    if (t.startsWith("FATAL"))
		    {
		    	att = "fatal";
		    }
		    else if (t.startsWith("ERROR"))
		    {
		    	att = "error";
		    }
		    else if (t.startsWith("WARN"))
		    {
		    	att = "warn";
		    }
		    else if (t.startsWith("INFO"))
		    {
		    	att = "info";
		    }
		    else if (t.startsWith("DEBUG"))
		    {
		    	att = "debug";
		    }

		    try
		    {
		    	// Appending at getLength keeps output in write order; insertion failures are
		    	// swallowed, so this method never throws on them.
		    	this.doc.insertString(this.doc.getLength(), t, this.doc.getStyle(att));
		    }
		    catch (Exception e) {}
			
		}
	}
}

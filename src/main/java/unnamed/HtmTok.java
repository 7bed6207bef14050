package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;

import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * Gathers an HTML document's text through the Swing parser callbacks into one string.
 */
public class HtmTok extends HTMLEditorKit.ParserCallback {
    private LineNumberReader in = null;
    private StringBuffer allText;
    
    public String returned = null;
    
    public HtmTok(LineNumberReader in, String fileName) {
        this.in = in;
	allText = new StringBuffer();

	try { 
	    // Parsing runs to completion before the constructor continues. A ChangedCharSetException
	    // is an IOException and is swallowed here, leaving the text gathered so far.
	    new ParserDelegator().parse(in, this, false);
	} catch (IOException e) {
	}
	returned = cleanNBSP(allText);
    }
    
    public String cleanNBSP(StringBuffer entry) {
	int length = entry.length();
	// U+00A0, the non-breaking space.
	char nbsp = (char)160;
        for (int i = 0; i < length; i++) {
	    if ( entry.charAt(i) == nbsp)
		entry.setCharAt(i, ' ');   
	}
	// trim() also drops the leading and trailing CRLF and tabs added by end tags.
	return new String(entry).trim();
    }

    public void handleEndTag(HTML.Tag token, int pos) {
    // Block end tags add CRLF and cells add a tab, so a table row becomes one tab-separated line.
    if(token == HTML.Tag.P) {
	allText.append("\r\n");
    }
    else if(token == HTML.Tag.TD) {
	allText.append("\t");
    }
    else if(token == HTML.Tag.BR) {
	allText.append("\r\n");
    }
    else if(token == HTML.Tag.TR) {
	allText.append("\r\n");
    }
    else if(token == HTML.Tag.H1 || token == HTML.Tag.H2 ||token == HTML.Tag.H3 ||token == HTML.Tag.H4 ||token == HTML.Tag.H5 ||token == HTML.Tag.H6) {
	allText.append("\r\n");
    }
    else if(token == HTML.Tag.HR) {
	allText.append("\r\n");
    }
    else if(token == HTML.Tag.PRE) {
	allText.append("\r\n");
    }
    }
    
    public void handleText(char[] entry, int pos) {
	StringBuffer cleanStuff = new StringBuffer(new String(entry));
	int length = cleanStuff.length();
        // Deleting a space shifts later chars left, and i is not stepped back. Three spaces shrink to
        // two, and the last char is never checked. After a CR or LF is deleted, i is stepped back so
        // the char that moved into its place is checked too.
        for (int i = 0; i < (length-1); i++) {
	    if (cleanStuff.charAt(i) == ' ') {
		if (cleanStuff.charAt(i+1) == ' ')
		    cleanStuff.deleteCharAt(i);
	    }
	    else if (cleanStuff.charAt(i) == '\r') {
		    cleanStuff.deleteCharAt(i--);
	    }
	    else if (cleanStuff.charAt(i) == '\n') {
		    cleanStuff.deleteCharAt(i--);
	    }
	    length = cleanStuff.length();
	}
	allText.append(cleanStuff);
    } 
}

/*
 * Builds the instruction header that explains the angle-bracket markers to translators, stamped
 * with the time the object is created and ended with CRLF like each extracted segment.
 */
package frame;

import java.util.Date;

/* FrameInstructions.java
 * This class holds the translation instructions header, stamped with the filter date.
 */

public class FrameInstructions
{
    String instr = null;
    public FrameInstructions(){
	instr = "<Translation instructions: The file contains markers in angle brackets. Empty markers are placeholders which you can move. But you MUST observe two rules: 1. If there is an empty marker at the end of a segment, it MUST be present in the translation, too. 2. Do not remove all text between two pairs of empty markers -- if you do, the untranslated original text will appear in the file. The other markers indicate 'Index' -- index entry; 'New Font' -- change of the font type, size or attribute such as bold or italic; 'InCondition' -- start of conditional text; 'End Condition' -- end of conditional text. 'Start Footnote' -- start of a footnote; 'Ended Footnote' -- end of a footnote. Footnotes can span over several text segments. 'XRef' -- a cross-reference or a cross-reference source. Filter version 3.04; Date filtered: " + getDate() + ">\r\n";
    }
    protected String getDate(){
	// Formats with the JVM's default locale, so the stamp's layout differs between systems.
	return new Date(System.currentTimeMillis()).toLocaleString();
    }
}

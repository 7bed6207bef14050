/*
 * Second-pass assembler that turns the tagged lines of a text flow into translatable segments.
 * FrameExtract calls processTextBit once per tagged line, in file order, with the tag name and
 * whether the line closes a block. That method keeps paragraph, marker, condition, cross-reference
 * and footnote state in fields and gathers paragraph text in outstring. Paragraph ends, hard
 * returns and tabs call addString, which moves finished segments into the shared StringStore.
 * Marker text, anchored tables and anchored frames are written straight to the store, using the
 * table, page and frame collections shared with the first pass.
 */
package frame;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Assembles the segments read by class line.
 */
public class FrameAssemble
{
    private Vector frameKwords = null;
    private Vector vSegContinue = null;
    /**
     * Break characters for sentence splitting; the constructor hands this vector to
     * breakSegmentAt, and containsSegBreak and initSegment read it while paragraph text is added.
     */
    private Vector segBreaks = new Vector();
    /**
     * Segments of the current paragraph waiting to be flushed; initSegment receives it when a
     * sentence is split off, and addString appends the remainder, copies everything to the store
     * and starts a new vector.
     */
    private Vector outVector = new Vector(1,1);
    private FrameTablesCollection fTables = null;
    private FrameReferencePages fRefPages = null;
    private FrameFrames fFrames = null;
    private StringStore normalStrings = null;
    private FrameUtils futils = new FrameUtils();

    private aTable currentTable = null;
    private aPage currentPage = null;
    private aFrame currentFrame = null;
    private aSegment currentSegment = null;

    /**
     * Type of the last accepted marker; it is kept across markers and compared to choose the Index
     * or XRef prefix for marker text.
     */
    private int currMarkerType = -1;
    private String tableID = null;
    private String frameID = null;
    private String fNoteID = null;
    private String CTag = null;
    private String CState = null;

    /**
     * Line of the first String in the pending paragraph text, or -1 when none is pending;
     * addString resets it.
     */
    private int startLineNumber = -1;

    private int IDvalue = 0;
    private String currentTextRectID = null;
    private String previousLine = null;
    /**
     * Paragraph text gathered since the last flush, including inserted markers such as <New Font>
     * or <>.
     */
    private StringBuffer outstring = new StringBuffer();
    private boolean inPara = false;

    private int paranum = 0;
    private int tablenum = 0;

    private boolean inTablesDef = false;
    private boolean aFramesDefBlock = false;
    private int framedef = 0;
    private boolean pageDefBlock = false;
    private int pagedef = 0;
    private boolean referencePage = false;
    private boolean inTextRectDef = false;

    /**
     * True while inside a conditional section judged hidden; then only Unconditional and
     * InCondition lines are handled.
     */
    private boolean inHiddenConditional = false;
    /**
     * Set by an MType outside the four kept types and cleared at the end of the Marker, so MText
     * of those markers is dropped.
     */
    private boolean ignoreMarkerText = false;

    /*Instances of marker types*/
    private MarkerTypes Markers = null;

    /*Has there just been an XRef source text?*/
    private boolean xrefon = false;

    /**
     * Keeps references to the collections it was given, so segments added here land in the same
     * StringStore that FrameExtract later reads.
     */
    public FrameAssemble(Vector vec, FrameTablesCollection tbls, FrameReferencePages refPgs, FrameFrames frms, MarkerTypes mkrs, StringStore sss, Vector vSegmentContinue)
    {
	fFrames = frms;
	fRefPages = refPgs;
	fTables = tbls;
	Markers = mkrs;
	frameKwords = vec;
	normalStrings = sss;
	vSegContinue = vSegmentContinue;

	futils.breakSegmentAt(segBreaks);
    }

    protected void finalize() throws Throwable
    {
	frameKwords = null;
	vSegContinue = null;
	segBreaks = null;
	outVector = null;
	fTables = null;
	fRefPages = null;
	fFrames = null;
	Markers = null;
	normalStrings = null;
	futils = null;

	currentTable = null;
	currentPage = null;
	currentFrame = null;
	currentSegment = null;
	tableID = null;
	frameID = null;
	fNoteID = null;
	CTag = null;
	CState = null;

	super.finalize();
    }

    /**
     * Flushes the pending paragraph: remaining buffer text joins outVector as one segment at lnum,
     * then all of outVector goes to the store only when isOnBodyTextPage accepts the current text
     * rectangle and isInAnchoredFrame rejects it; otherwise those segments are discarded. Buffer,
     * vector and start line are reset either way, so nothing is flushed twice.
     */
    public void addString(int lnum) {
	/*If the stored string consists only of tags or whitespace, clear out the stored string*/
	if (outstring.length() != 0 && (futils.eliminateTags(new String(outstring), FrameExtract.frameTags) || futils.isWhitespaceOnly(new String(outstring)))) {
	    outstring.setLength(0);
	}
	if (outstring.length() != 0) {
	    outVector.addElement(new aSegment(lnum, outstring));
	}
	if (futils.isOnBodyTextPage(currentTextRectID, fRefPages, fNoteID) && !isInAnchoredFrame(currentTextRectID, fFrames, new String(outstring), "normal")) {
	    for (Enumeration e = outVector.elements(); e.hasMoreElements();)
	    {
		aSegment s2 = (aSegment)e.nextElement();
		if (s2 != null) {
		    normalStrings.stringsstored.addElement(s2); // if we have normal (non marker) text
		}
	    }
	}
	outstring.setLength(0);
	outVector = new Vector(1,1);
	startLineNumber = -1;
    }

    /**
     * Scans every frame definition for one whose FrameID equals FrID, copies its segments into the
     * store in stored order and stops at the first match; an unknown ID adds nothing.
     */
    public void insertFrameIntoOutput(String FrID, FrameFrames fFrms, StringStore sss)
    {
	aFrame frm = null;
	for (Enumeration e = fFrms.frameDefs.keys(); e.hasMoreElements();)
	{
	    frm = (aFrame)fFrms.frameDefs.get(e.nextElement());
	    if (frm != null && frm.FrameID.equals(FrID))
	    {
		for (Enumeration ee = frm.tSegments.elements(); ee.hasMoreElements();)
		{
		    aSegment s3 = (aSegment)ee.nextElement();
		    if (s3 != null)
		    {
			sss.stringsstored.addElement(s3);
		    }
		}
		break;
	    }
	}
    }
    public void insertTableIntoOutput(String tID, StringStore sss)
    {
	// Tables are keyed by ID, so this is a direct lookup rather than the scan used for frames; an
	// unknown ID adds nothing.
	aTable tbl = (aTable)fTables.frameTables.get(tID);
	if (tbl == null)
	    return;
	for (Enumeration ee = tbl.tSegments.elements(); ee.hasMoreElements();)
	{
	    aSegment s4 = (aSegment)ee.nextElement();
	    if (s4 != null)
	    {
		sss.stringsstored.addElement(s4);
	    }
	}
    }
    /**
     * Returns true as soon as any frame's TextRectID contains TxtRctID, and false when none does
     * or there are no frames.
     */
    public boolean isInAnchoredFrame(String TxtRctID, FrameFrames fFrms, String s, String type)
    {
	aFrame frm = null;
	for (Enumeration e = fFrms.frameDefs.keys(); e.hasMoreElements();)
	{
	    frm = (aFrame)fFrms.frameDefs.get(e.nextElement());
	    if (frm != null && frm.TextRectID.contains(TxtRctID))/* Do not compare on strings here*/
	    {
		return true;
	    }
	}
	return false;
    }

    public void processTextBit(String textPart, String tagText, boolean end, int ln)
    {
	try
	{
	    // Lines inside a hidden condition are skipped, except the two tags that collect conditions
	    // and end the hidden section.
	    if (inHiddenConditional && !(tagText.equals("Unconditional >") || tagText.equals("InCondition `")) )
	    {
		previousLine = textPart;
		return;
	    }
	    else if (tagText.equals("Para") || tagText.equals("TextLine"))
	    {
		// A paragraph start only opens the buffer for String text; its end flushes the collected
		// text as segments.
		if (end) 
		{
		    inPara = false;
		    addString(ln);
		}
		else inPara = true;
	    }
	    else if ((tagText.equals("Char HardReturn>") || tagText.equals("Char Tab>")))
	    {
		addString(ln);
	    }
	    else if (tagText.equals("MType"))
	    {
		// Integer.decode also accepts hex and octal notation; a type other than the two
		// header/footer, index or cross-reference types makes the marker's text be ignored.
		int mt = Integer.decode(futils.getStatementValue(textPart, tagText, ">"));
		if (mt == Markers.HeaderFooterMarker1 || mt == Markers.HeaderFooterMarker2 || mt == Markers.IndexMarker || mt == Markers.XRefMarker)
		{
		    currMarkerType = mt;
		    ignoreMarkerText = false;
		}
		else
		{
		    ignoreMarkerText = true;
		}
	    }
	    else if (tagText.equals("Marker"))
	    {
		if (end)
		{
		    ignoreMarkerText = false;
		}
	    }
	    else if (tagText.equals("TextRectID"))
	    {
		currentTextRectID = futils.getStatementValue(textPart, tagText, ">");
	    }
	    else if (tagText.equals("String `"))
	    {
		// A String made only of tags discards the whole pending buffer, not just this piece.
		if (futils.eliminateTags(futils.getStatementValue(textPart, tagText, "'"), FrameExtract.frameTags))
		{
		    outstring.setLength(0);
		    previousLine = textPart;
		    return;
		}
		if (inPara)
		{
		    // Remembers the line of the first String of the pending text.
		    if (startLineNumber == -1)
		    {
			startLineNumber = ln;
		    }
		    // While a cross-reference is open each String gets an empty <> in front; with the
		    // closing <> from XRefEnd, buffer "See " plus String "Chapter 2" becomes "See
		    // <>Chapter 2<>".
		    if (xrefon)
		    {
			outstring.append("<>");
		    }
		    outstring = outstring.append(futils.getStatementValue(textPart, tagText, "'", true));
		    // When the buffer now holds a break character, initSegment receives it with outVector
		    // and the abbreviation list, and what it returns becomes the new buffer.
		    if (futils.containsSegBreak(new String(outstring), segBreaks, 0) != -1)
		    {
			outstring = futils.initSegment(new String(outstring), outVector, vSegContinue, segBreaks, ln);
		    }
		}
	    }
	    else if (tagText.equals("MText `") || tagText.equals("XRefSrcText `"))
	    {
		// The cross-reference is opened before any check, so the flag is set even when this text
		// is dropped.
		if (tagText.equals("XRefSrcText `"))
		{
		    xrefon = true;
		}
		if (tagText.equals("MText `") && ignoreMarkerText)
		{
		    previousLine = textPart;
		    return;
		}
		else if (futils.containsNoLetters(futils.getStatementValue(textPart, tagText, "'")))
		{
		    // Marker text without letters is not stored.
		    return;
		}
		String prepend = "";
		// An index marker gives an "<Index>" prefix; a cross-reference marker or an XRefSrcText gives
		// "<XRef>". Header and footer markers get none.
		if (currMarkerType == Markers.IndexMarker)
		{
		    prepend = "<Index>";
		}
		else if (currMarkerType == Markers.XRefMarker || tagText.equals("XRefSrcText `"))
		{
		    prepend = "<XRef>";
		}
		// Marker text is stored at once as its own segment, so it comes before the text of the
		// paragraph it sits in, which is flushed later.
		if (!isInAnchoredFrame(currentTextRectID, fFrames, futils.getStatementValue(textPart, tagText, "'"), "marker"))
		{
		    currentSegment = new aSegment(ln, prepend + futils.getStatementValue(textPart, tagText, "'"));
		    if (prepend == "<XRef>")
		    {
			futils.protectXref(currentSegment);
		    }
		    normalStrings.stringsstored.addElement(currentSegment);
		}
	    }
	    else if (tagText.equals("ATbl")) // An Anchored Table element starts
	    {
		// Tables off body text pages are skipped; otherwise pending text is flushed first so the
		// table's segments follow it in order.
		if (!futils.isOnBodyTextPage(currentTextRectID, fRefPages, fNoteID))
		{
		    return;
		}
		addString(ln);
		insertTableIntoOutput(futils.getStatementValue(textPart, tagText, ">"), normalStrings);
	    }
	    else if (tagText.equals("AFrame"))   // An Anchored Frame element starts
	    {
		// Anchored frames follow the same rule as tables.
		if (!futils.isOnBodyTextPage(currentTextRectID, fRefPages, fNoteID))
		{
		    return;
		}
		addString(ln);
		insertFrameIntoOutput(futils.getStatementValue(textPart, tagText, ">"), fFrames, normalStrings);
	    }
	    else if (tagText.equals("XRefEnd"))
	    {
		// The closing placeholder is only added when there is text before it.
		if (outstring.length() != 0)
		{
		    outstring.append("<>");
		}
		xrefon = false;
	    }
	    else if (tagText.equals("Unconditional >"))
	    {
		// Leaving the hidden section; the end marker is only added after some text.
		inHiddenConditional = false;
		if (outstring.length() > 0)
		{
		    outstring.append("<End Conditional>");
		}
	    }
	    else if (tagText.equals("InCondition `"))
	    {
		Markers.currentConditions.addElement(futils.getStatementValue(textPart, tagText, "'"));
	    }
	    else if (tagText.equals("Conditional"))
	    {
		if (end)
		{
		    // Hiddenness is decided from all InCondition values gathered for this block, then the
		    // list is cleared for the next Conditional and start tags are inserted into the
		    // buffer.
		    inHiddenConditional = futils.inHiddenConditionalPart(Markers);
		    Markers.currentConditions.removeAllElements();
		    futils.insertConditionStartTags(outstring);
		}
	    }
	    else if (tagText.equals("Char HardHyphen>") || tagText.equals("Char SoftHyphen>") || tagText.equals("Char EnDash>"))
	    {
		outstring.append('-');
	    }
	    else if (tagText.equals("Font"))
	    {
		// A font change before any text adds nothing; only a change after text is marked.
		if (!end && outstring.length() > 0)
		{
		    outstring.append("<New Font>");
		}
	    }
	    else if (tagText.equals("Variable"))
	    {
		// Only a closing Variable line with non-blank text before it adds the <Variable> marker.
		if (end && outstring.length() > 0 && textPart.endsWith("# end of Variable") && !futils.isWhitespaceOnly(new String(outstring)))
		{
		    outstring.append("<Variable>");
		}
	    }
	    else if (tagText.equals("Char HardSpace>"))
	    {
		outstring.append(' ');
	    }
	    else if (tagText.equals("Char EmDash>"))
	    {
		outstring.append((char)151);
	    }
	    else if (tagText.equals("FNote") && !textPart.endsWith(">"))
	    {
		// FNote lines ending in > never reach here; the block form brackets footnote text with
		// start and end markers.
		if (end)
		{
		    fNoteID = null;
		    if (outstring.length() > 0)
		    {
			outstring.append("<Ended Footnote>");
		    }
		}
		else
		{
		    outstring.append("<Start Footnote>");
		}
	    }
	    previousLine = textPart;
	}
	catch (NullPointerException npe)
	{
	    // A NullPointerException abandons the rest of this line's handling, including the
	    // previousLine update, and the caller moves on to the next line.
	    System.out.println("Null in FrameAssembly" + textPart);
	}
    }
}

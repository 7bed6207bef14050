/*
 * Turns a stream of keyword statements from a parsed document into text segments, and sends them
 * to tables, frames, pages and a shared cross-reference store. The caller passes each statement to
 * processTextBit with its keyword, a flag saying whether it ends a block, and its line number.
 * That method switches on the keyword, sets state flags and the current table, page or frame, and
 * builds paragraph text in outstring. At each paragraph, text-line, hard-return or tab boundary,
 * addString flushes the text into outVector and the open table, and isInAnchoredFrame attaches
 * those segments to the frame that owns the current text-rectangle ID. Statements must arrive in
 * file order, because an ID statement is assigned according to the statement just before it, kept
 * in previousLine.
 */
package frame;

import java.util.Enumeration;
import java.util.Vector;

public class FrameLine {
	private Vector frameKwords = null;
	private Vector vSegContinue = null;
	
	/**
	 * Filled once by futils.breakSegmentAt in the constructor, then handed to containsSegBreak and
	 * initSegment whenever a string is appended.
	 */
	private Vector segBreaks=new Vector();
	private FrameTablesCollection fTables = null;
	private FrameReferencePages fRefPages = null;
	private FrameFrames fFrames = null;
	private MarkerTypes Markers = null;
	private FrameUtils futil = new FrameUtils();                        // utilities defined in this package.
	private FootnoteDefs fnotedefs = new FootnoteDefs();
	private StringStore mstrings = null;
	/**
	 * Segments of the current piece of text; a new vector replaces it after every flush, so
	 * segments are not carried over to the next paragraph.
	 */
	private Vector outVector = new Vector(1,1);
	private aTable currentTable = null;
	private aPage currentPage = null;
	private aFrame currentFrame = null;
	private aFootNote currentFootnote = null;
	private FrameUtils futils = new FrameUtils();
	private InConditional condCollect = null;
	private String tableID=null;
	private String frameID = null;
	private String fNoteID = null;
	private String fontChange = null;
	private aSegment currentSegment = null;
	private String CTag=null;
	private String CState=null;
	/**
	 * Holds -1 while the current paragraph has no string yet; the first String statement sets it
	 * to that statement's line number.
	 */
	private int startLineNumber=-1;
	private int pageCount=0;
	
	private int IDvalue=0;
	/**
	 * Stays -1 until an MType of a kept kind appears, and keeps the last kept type even while a
	 * later ignored marker is open.
	 */
	private int currMarkerType = -1;
	private String currentTextRectID = null;
	/**
	 * Raw text of the last statement processed; the ID branch reads it to tell whether a TextRect,
	 * Frame or FNote statement came just before.
	 */
	private String previousLine = null;
	private StringBuffer outstring = new StringBuffer();
	private boolean inPara = false;
	private int paranum =0;
	private int tablenum = 0;
	private boolean inTablesDef = false;
	private boolean aFramesDefBlock = false;
	private int framedef = 0;
	private boolean pageDefBlock = false;
	private int pagedef = 0;
	private boolean referencePage = false;
	private boolean inTextRectDef = false;
	private boolean xrefon = false;
	/**
	 * While true, every keyword except Unconditional and InCondition is dropped.
	 */
	private boolean inHiddenConditional = false;
	/**
	 * Set when an MType is not one of the kept marker kinds, so that marker's MText is skipped.
	 */
	private boolean ignoreMarkerText = false;
	private boolean debugv = false;


	/**
	 * FrameLine
	 *  a class to hold each line of the extracted convert file
	 *  
	 * */
	public FrameLine(Vector vFrameKwords,FrameTablesCollection cFrameTables,
			FrameReferencePages cFrameReferencePages,FrameFrames cFrameFrames,
			MarkerTypes cMarkerTypes,StringStore xrefstrings,Vector vSegCont) {
		
		fFrames = cFrameFrames;
		fRefPages = cFrameReferencePages;
		fTables = cFrameTables;
		Markers = cMarkerTypes;
		frameKwords = vFrameKwords;
		mstrings = xrefstrings;
		vSegContinue = vSegCont;
		futils.breakSegmentAt(segBreaks);  //put vectors into class member.
	}
	
	/**
	 * Discards the buffer if it matches a frame tag or is only whitespace, adds what is left to
	 * outVector as a segment, and then copies every non-null segment in outVector into the open
	 * table. outVector can already hold segments that initSegment split off earlier, so those
	 * reach the table as well.
	 */
	public void addString(int lineno){
		if (outstring.length() != 0){
			boolean tagsFound = futils.eliminateTags(new String(outstring), FrameExtract.frameTags);
			if (tagsFound || futils.isWhitespaceOnly(new String(outstring))){
				outstring.setLength(0);
			}
		
		}
			
		
		if (outstring.length() != 0){
			outVector.addElement(new aSegment(lineno,outstring));
			
		}
		if (currentTable != null){
			Enumeration segmentEnum = outVector.elements();
			
			while(segmentEnum.hasMoreElements()){
				aSegment tblsegment = (aSegment)segmentEnum.nextElement();
				if (tblsegment != null){
	
					currentTable.tSegments.addElement(tblsegment);
				}
			}
		}
	}

	protected void finalize() throws Throwable {
		frameKwords = null;
		
		vSegContinue = null;
		
		segBreaks=new Vector();
		fTables = null;
		fRefPages = null;
		fFrames = null;
		Markers = null;
		futil = null;
		fnotedefs = null;
		mstrings = null;
		outVector = null;
		currentTable = null;
		currentPage = null;
		currentFrame = null;
		currentFootnote = null;
		futils = null;
		condCollect = null;
		tableID=null;
		frameID = null;
		fNoteID = null;
		fontChange = null;
		currentSegment = null;
		CTag=null;
		CState=null;
		currentTextRectID = null;
		previousLine = null;
		outstring = null;
		super.finalize();
	}

	/**
	 * Finds the first frame whose TextRectID vector contains contextString and appends every
	 * non-null body segment to it. Hashtable key order is not fixed, so if two frames share an ID,
	 * the frame that receives the segments can change. A NullPointerException is printed rather
	 * than thrown, and the method returns what it had found up to that point.
	 */
	public boolean isInAnchoredFrame(String contextString,FrameFrames frameDefs, Vector bodySegments){
		boolean foundFrame = false;
		Object currentFrameObject = null;
		try {
			Enumeration frameKeys = frameDefs.frameDefs.keys();
			while (frameKeys.hasMoreElements()){
				
				currentFrameObject = frameDefs.frameDefs.get(frameKeys.nextElement());
				aFrame currFrame = null;
				if (currentFrameObject != null){
					currFrame = (aFrame)currentFrameObject;
				}
				else{
					continue;
				}
				if (currFrame.TextRectID.contains(contextString)){
					Enumeration segel = bodySegments.elements();
					while(segel.hasMoreElements()){
						aSegment bodysegment = (aSegment)segel.nextElement();
						if (bodysegment != null){
							currFrame.tSegments.addElement(bodysegment);
						}
					}
					foundFrame = true;
					break;
				}
			}
			
		} catch (NullPointerException e) {
			System.out.println("Null is anchored FrameLine");
		}
		return foundFrame;
	}
	
	public void processTextBit(String parmString,String kword,boolean endkword, int lineno){
		try {
			
			// In a hidden conditional, only previousLine is updated, so text under hidden
			// conditions never reaches the buffer.
			if (inHiddenConditional && !(kword.equals("Unconditional >") || kword.equals("InCondition `"))){
				previousLine = parmString;
				return;
			}
			else if (kword.equals("Para") || kword.equals("TextLine")){
				// Closing a Para or TextLine flushes the buffer, attaches the segments to the
				// matching frame, and resets the buffer, the segment vector and the start line.
				if (endkword){
					addString(lineno);
					isInAnchoredFrame(currentTextRectID, fFrames, outVector);
					outstring.setLength(0);
					outVector = new Vector(1,1);
					startLineNumber = -1;
					inPara = false;
					// Clearing the ID after a TextLine inside a frame stops later text from
					// attaching to that frame.
					if (kword.equals("TextLine") && currentFrame !=null){
						currentTextRectID = null;  // do not resume any previous context
					}
				}
				else{
					inPara = true;
					// A TextLine opened inside a frame takes the frame's most recently added
					// text-rectangle ID.
					if (kword.equals("TextLine") && currentFrame !=null){
						currentFrame.TextRectID.trimToSize();
						if (currentFrame.TextRectID.size() > 0){
							currentTextRectID = (String)currentFrame.TextRectID.lastElement();
						}
					} 
				}
			
			}
		
			else if (kword.equals("Char HardReturn>") || kword.equals("Char Tab>")){
			
				// Hard returns and tabs also end a segment, but inPara stays true, so the
				// following strings keep collecting into the same paragraph.
				addString(lineno);
				isInAnchoredFrame(currentTextRectID, fFrames, outVector);
				outstring.setLength(0);
				startLineNumber = -1;
				outVector = new Vector(1,1);
					
			}
			
			else if (kword.equals("Tbl")){
				if (endkword){
					// The table is stored under the last TblID seen; a later table with the same
					// ID replaces the earlier one.
					fTables.frameTables.put(tableID,currentTable);
					currentTable = null;
					}
				else
					currentTable = new aTable();
			}
			
			else if (kword.equals("MType")){
				// Integer.decode accepts decimal, 0x hex or leading-zero octal; a
				// NumberFormatException is not caught by this method's handler, so it reaches the
				// caller.
				int markerType = Integer.decode(futils.getStatementValue(parmString, kword, ">")).intValue();
				if (markerType == Markers.HeaderFooterMarker1 || markerType == Markers.HeaderFooterMarker2 || markerType == Markers.IndexMarker || markerType == Markers.XRefMarker){
					currMarkerType = markerType;
					ignoreMarkerText = false;
				}
				else{
					ignoreMarkerText = true;
				}
			}
			
			else if (kword.equals("Marker")){
				if (endkword)
					ignoreMarkerText = false;
			}

		
			else if (kword.equals("Page")){
				if (endkword){
					pageDefBlock = false;
					// Pages are keyed by their running order as strings, so the first page is "0",
					// the next "1", and so on.
					fRefPages.framePages.put(Integer.toString(pageCount),currentPage);
					pageCount++;
				}
				else{
					pageDefBlock = true;
					currentPage = new aPage();
				}
			}
			
			else if (kword.equals("ParaLine")){
				// nothing to do for a paragraph line
			}
			
			else if (kword.equals("PageType ReferencePage>")){
				// PageType statements need an open page; if there is none, the
				// NullPointerException is caught and only printed.
				currentPage.PageType = "ReferencePage";
			}
	
			else if (kword.equals("PageType BodyPage>")){
				currentPage.PageType = "BodyPage";
			}
	
			else if (kword.equals("PageType LeftMasterPage>")){
				currentPage.PageType = "LeftMasterPage";
			}
	
			else if (kword.equals("PageType RightMasterPage>")){
				currentPage.PageType = "RightMasterPage";
			}
			
			else if (kword.equals("PageType OtherMasterPage>")){
				currentPage.PageType = "OtherMasterPage";
			}
			else if (kword.equals("PageType HiddenPage>")){
				currentPage.PageType = "HiddenPage";
			}
	
	
			else if (kword.equals("ID")) {
				// A TextRect ID goes to the page only outside a frame; inside a frame it goes to
				// the frame. If previousLine is still null, the catch below handles it.
				if ( previousLine.indexOf("<TextRect ") != -1 && currentPage != null && currentFrame == null){
				
					currentPage.TextRectID.addElement(futils.getStatementValue(parmString,kword,">"));

				
				}
				else if (previousLine.indexOf("<TextRect ") != -1 && currentFrame != null){

					currentFrame.TextRectID.addElement(futils.getStatementValue(parmString,kword,">"));
				
				}
				else if (previousLine.indexOf("<Frame ") != -1 && currentFrame != null){
					frameID = futils.getStatementValue(parmString,kword,">");
					currentFrame.FrameID = frameID;
					// The frame is registered at its ID statement, before its contents arrive, so
					// later segments reach it through the same object.
					fFrames.frameDefs.put(frameID,currentFrame);
				}
				else if (previousLine.indexOf("<FNote ") != -1){
					fNoteID = futils.getStatementValue(parmString,kword,">");
				}
			}
	
			else if (kword.equals("FNote")  && !parmString.endsWith(">")){
				if (endkword){
					fNoteID = null;
					outstring.append("<Ended Footnote>");
				}
				else{
					outstring.append("<Start Footnote>");
				}
			}
			else if (kword.equals("TextRect")){
				if (endkword)
					inTextRectDef = false;
			}
	
			else if(kword.equals("Font")){
					if (!endkword){
						// The marker is added only when text already precedes the font change.
						if (outstring.length() > 0)
							outstring.append("<New Font>");
					}
				}
			
			else if(kword.equals("Variable")){
				if (endkword){
					// The variable marker is added only after non-whitespace text, and only when
					// the statement ends with the end-of-Variable remark.
					if (outstring.length() > 0 && parmString.endsWith("# end of Variable")){
						if (!futils.isWhitespaceOnly(new String(outstring))){
							outstring.append("<Variable>");
						}
					}
				}
			}
			
	
		
			else if(kword.equals("Frame")){
				if (endkword){
					frameID = null;
					currentFrame = null;
				}
				else
					currentFrame = new aFrame();
			}
			else if(kword.equals("TblID")){
				// Needs an open table. It returns early but still records previousLine.
				tableID = futils.getStatementValue(parmString,kword,">");
				currentTable.TblTag = tableID;
				previousLine = parmString;
				return;
			}
			else if(kword.equals("TextRectID")){
				currentTextRectID = futils.getStatementValue(parmString,kword,">");
			}
			else if (kword.equals("Unconditional >")){
				inHiddenConditional = false;
				if (outstring.length() > 0){
					outstring.append("<End Conditional>");
				}
			}
			else if(kword.equals("InCondition `")){
				// Condition names build up here until the Conditional block ends.
				Markers.currentConditions.addElement(futils.getStatementValue(parmString,kword,"'"));
				
			}
			
			else if(kword.equals("Conditional")){
				if (endkword){
					// The collected conditions decide whether the following text is hidden; the
					// list is then cleared, and start tags are inserted into the buffer.
					inHiddenConditional = futils.inHiddenConditionalPart(Markers);
					Markers.currentConditions.removeAllElements();
					futils.insertConditionStartTags(outstring);
				}
			}
			else if(kword.equals("String `")){
				// A string that matches a frame tag discards the whole buffer, not only this
				// string.
				if (futils.eliminateTags(futils.getStatementValue(parmString,kword,"'"),FrameExtract.frameTags)){
					outstring.setLength(0);
					previousLine = parmString;
					return;
				}
				else if (inPara){	
	
					if (startLineNumber == -1){
						startLineNumber = lineno;
					}
					
					// Inside a cross-reference, each string is preceded by "<>"; XRefEnd closes it
					// with another "<>".
					if (xrefon){
						outstring.append("<>");
					}
					outstring = outstring.append(futils.getStatementValue(parmString,kword,"'",true));
					if (futils.containsSegBreak(new String(outstring),segBreaks,0) != -1){
						// initSegment gets the buffer, the segment vector, the continuation list
						// and the line number, and its result becomes the new buffer.
						outstring = futils.initSegment(new String(outstring),outVector,vSegContinue,segBreaks,lineno);
					}
				}
			
			
			
			}
			else if (kword.equals("MText `") || kword.equals("XRefSrcText `")){
				if (kword.equals("XRefSrcText `")){
					// xrefon stays true until XRefEnd, so the paragraph strings in between are
					// marked.
					xrefon = true;
				}
				
			if (kword.equals("MText `") && ignoreMarkerText){
				previousLine = parmString;
				return;
			}
	
			else if (futils.containsNoLetters(futils.getStatementValue(parmString,kword,"'"))){
				// marker text without any letters is skipped
				return;
			}
			else{
				
				
				String markerStuff = "";
				// An index marker gets the <Index> prefix. A cross-reference marker and XRefSrcText get
				// <XRef>. Header and footer markers get none.
				if (currMarkerType == Markers.IndexMarker){
					markerStuff = "<Index>";
				}
				else if (currMarkerType == Markers.XRefMarker || kword.equals("XRefSrcText `")){
					markerStuff = "<XRef>";
				}
				// For example, index marker text Printing becomes the segment "<Index>Printing".
				currentSegment = new aSegment(lineno,markerStuff+futils.getStatementValue(parmString,kword,"'"));
				
				// The reference comparison holds because markerStuff was assigned this same string
				// literal.
				if (markerStuff == "<XRef>"){
					futils.protectXref(currentSegment);
				}
			
	
				// Marker segments go to the open table first, otherwise to the open frame; outside
				// both they are dropped.
				if (currentTable != null){
					currentTable.tSegments.addElement(currentSegment);
				}
				else if (currentFrame != null){
					currentFrame.tSegments.addElement(currentSegment);
				}
	
			}
			
		}
			else if (kword.equals("XRefEnd")){
				if (outstring.length() != 0){
					outstring.append("<>");
				}
				xrefon = false;
			}
			else if (kword.equals("XRefDef `")){
				// Cross-reference definitions go straight to the shared string store with a prefix
				// and never enter the paragraph buffer.
				mstrings.stringsstored.addElement(new aSegment(lineno,"<XRefDef>"+futils.getStatementValue(parmString,kword,"'",true)));
				previousLine = parmString;
				return;
			}
			else if (kword.equals("CTag `")){
				CTag = futils.getStatementValue(parmString,kword,"'");
			}
			else if (kword.equals("CState")){
				CState = futils.getStatementValue(parmString,kword,">");
				// Pairs each CTag with the CState after it. A CState with no CTag before it gives
				// a null key, which Hashtable rejects with a NullPointerException that the handler
				// below catches.
				Markers.conditionDefs.put(CTag,CState);
			}
			else if (kword.equals("Char HardHyphen>") || kword.equals("Char SoftHyphen>") || kword.equals("Char EnDash>")){
				// Hard hyphens, soft hyphens and en dashes all become a plain '-'.
				outstring.append('-');
			}
			else if (kword.equals("Char HardSpace>")){
				outstring.append(' ');
			}
			else if (kword.equals("Char EmDash>")){
				outstring.append('\u0097');
			}
			// Branches that return early set previousLine themselves, except the marker text with
			// no letters, which leaves it unchanged.
			previousLine = parmString;
		} catch (NullPointerException e) { 
			// A NullPointerException stops handling of this statement and leaves previousLine
			// unchanged; the buffer contents are printed.
			System.out.println("Null in FrameLine"+outstring);
		}
	}

}

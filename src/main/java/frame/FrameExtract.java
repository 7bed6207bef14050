/*
 * Extracts translatable text from one tagged document file in two passes and joins it into one
 * string. The constructor runs everything, and tags are collected into the static frameTags first
 * because FrameAssemble reads it. The first pass feeds every tagged line to FrameLine; the second
 * starts after the first TextFlow line and feeds FrameAssemble, both sharing the same table, page,
 * frame, marker and string collections. Each stored segment is then converted with CharTranslation
 * and the results are joined with CRLF into returnString.
 */
package frame;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Enumeration;
import java.util.Vector;

public class FrameExtract
{
	private String sFile = null;
	private FrameUtils futils = new FrameUtils();
	public String returnString = null;
	/**
	 * Static so FrameAssemble can reach it; each new FrameExtract replaces it.
	 */
	public static Vector frameTags = null;

	public FrameExtract(String f)
	{
	    sFile = f;
	    run();
	}
	protected void finalize() throws Throwable
	{
	    sFile = null;
	    super.finalize();
	}
	public Vector run()
	{
	    String eof = "\r\n";

	    FrameTablesCollection fTables = new FrameTablesCollection();
	    FrameReferencePages fRefPages = new FrameReferencePages();
	    FrameFrames fFrames = new FrameFrames();
	    MarkerTypes Markers = new MarkerTypes();

	    StringStore normalStrings = new StringStore();
	    FrameLine line = null;
	    String tagText = null;
	    FrameConstants fcons = new FrameConstants();
		Vector frameConstants = fcons.frameConstants;

	    boolean end = false;

	    InputStreamReader fr = null;
	    LineNumberReader inText = null;
	    String textPart = null;

	    frameTags = new CollectTags(sFile).getTags();

		try
		{
			fr = new FileReader(sFile);
			inText = new LineNumberReader(fr, 60000);
		    line = new FrameLine(frameConstants, fTables, fRefPages, fFrames, Markers, normalStrings, fcons.vSegmentContinue);
		    while ((textPart = inText.readLine()) != null)
		    {
				// Each constant is tried in order and the last one found in the line wins.
				for (int i = 0; i < frameConstants.size(); i++)
		    	{
			    if (textPart.indexOf(frameConstants.elementAt(i).toString()) != -1)
				{
				    tagText = frameConstants.elementAt(i).toString();
				}
		    	}
				if (tagText != null)
				{
					// Dropping the leading < and trimming gives names such as Para or String `,
					// which is what processTextBit compares against.
					tagText = tagText.substring(1);
				    if (tagText.equals(" # end of "))
				    {
						tagText = futils.getStatementValue(textPart, tagText).trim();
						end = true;
				    }
				    line.processTextBit(textPart, tagText.trim(), end, inText.getLineNumber());
				    end = false;
				    // Reset so a following line with no known tag is not handled as this one.
				    tagText = null;
				}
		    }
		    fr.close();
		    inText.close();

	//	The second reading and assembly block

		    FrameAssemble as = new FrameAssemble(frameConstants, fTables, fRefPages, fFrames, Markers, normalStrings, fcons.vSegmentContinue);
		    fr = new FileReader(sFile);
		    inText = new LineNumberReader(fr, 60000);
		    // skip everything up to the first TextFlow
		    while ((textPart = inText.readLine()) != null && textPart.indexOf("<TextFlow") == -1);
		    // Processing resumes after the TextFlow line, which is not itself handled; a file
		    // without one leaves nothing to assemble, so returnString becomes empty.
		    while ((textPart = inText.readLine()) != null)
		    {
		    	for (int i = 0; i < frameConstants.size(); i++)
		    	{
					if (textPart.indexOf(frameConstants.elementAt(i).toString()) != -1)
					{
					    tagText = frameConstants.elementAt(i).toString();
					}
				}
				if (tagText != null)
				{
					tagText = tagText.substring(1);
				    if (tagText.equals(" # end of "))
					{
						tagText = futils.getStatementValue(textPart, tagText).trim();
						end = true;
					}
						as.processTextBit(textPart, tagText.trim(), end, inText.getLineNumber());
					end = false;
					tagText = null;
				}
			}
			normalStrings.stringsstored.trimToSize();
			CharTranslation charT = new CharTranslation();
			String allText = "";
			aSegment segment = null;

			for (Enumeration e = normalStrings.stringsstored.elements(); e.hasMoreElements(); )
			{
		    	segment = (aSegment)e.nextElement();

		    	segment.textContents = charT.frameToWinChars(segment.textContents);

		    	// Every segment ends with CRLF, the last one included.
		    	allText = allText + segment.textContents + eof;

			}
			// returnString is set only once the whole text is there.
			returnString = allText;
	    }
	    catch (FileNotFoundException fnfe)
	    {
			System.out.println("FileNotFoundException in extract.java");
	    }
	    catch (IOException ioe)
	    {
			System.out.println("IOException in extract.java");
	    }
	    catch (NullPointerException npe)
	    {
		 	System.out.println("NullPointerException in extract.java");
	    }
	    catch (StringIndexOutOfBoundsException npe)
	    {
		 	System.out.println("NullPointerException in extract.java");
	    }
	    finally
	    {
			try
			{
				// Only the FileReader is closed here; an error while closing is ignored.
				if (fr != null) fr.close();
			}
			catch (IOException ioe)
			{
			}
	    }
	    // After a caught exception, whatever was stored so far is returned and returnString stays
	    // null, which tells the caller the extraction failed.
	    return normalStrings.stringsstored;
	}
}

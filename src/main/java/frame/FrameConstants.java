/*
 * Builds three vectors of constants for FrameExtract: tag openings matched against each input
 * line, abbreviations whose period does not end a sentence, and sentence-ending characters. The
 * tag vector is also passed to FrameLine and FrameAssemble, and the abbreviation list reaches
 * initSegment when a segment is split.
 */
package frame;

import java.util.Vector;

/*
 * This class generates collections with constants used by the filter:
 * the tags to look for, abbreviations that do not end a segment,
 * and the characters that break segments.
*/

public class FrameConstants
{
    public Vector vSegBreak = null;
    public Vector frameConstants = null;
    public Vector vSegmentContinue = null;

    public FrameConstants()
    {
	frameConstants = new Vector();
	vSegmentContinue = new Vector();
	vSegBreak = new Vector();

	/*
	 * The order of these elements matters: when a line matches
	 * several of them, the last match is used.
	 */

	frameConstants.add("<Tbl ");
	frameConstants.add("<TblID ");
	frameConstants.add("<CellContent ");
	frameConstants.add("<Para ");
	frameConstants.add("<ParaLine ");
	frameConstants.add("<String `");
	frameConstants.add("<Marker ");
	frameConstants.add("<MText `");
	frameConstants.add("<Notes ");
	frameConstants.add("<PgfTag `");
	frameConstants.add("<XRefName `");
	frameConstants.add("<XRefDef `");
	frameConstants.add("<TextFlow ");
	frameConstants.add("<ATbl ");
	// Under the last-match rule a line holding <MType 2> is reported as MType, because the plain
	// <MType entry comes later.
	frameConstants.add("<MType 2>");
	frameConstants.add("<PgfTag `");
	frameConstants.add("<FTag `");
	frameConstants.add("<Tbls ");
	frameConstants.add("<AFrames ");
	frameConstants.add("<Page ");
	frameConstants.add("<PageType ReferencePage>");
	frameConstants.add("<PageType BodyPage>");
	frameConstants.add("<PageType LeftMasterPage>");
	frameConstants.add("<PageType RightMasterPage>");
	frameConstants.add("<PageType OtherMasterPage>");
	frameConstants.add("<PageType HiddenPage>");
	frameConstants.add("<TextRect ");
	frameConstants.add("<ID ");
	frameConstants.add("<TextRectID ");
	frameConstants.add("<Frame ");
	frameConstants.add("<AFrame ");
	frameConstants.add("<Marker ");
	frameConstants.add("<MType ");
	frameConstants.add("<Condition ");
	frameConstants.add("<CTag `");
	frameConstants.add("<CState ");
	frameConstants.add("<Conditional ");
	frameConstants.add("<InCondition `");
	frameConstants.add("<Unconditional >");
	frameConstants.add("<Char HardReturn>");
	frameConstants.add("<Char HardHyphen>");
	frameConstants.add("<Char SoftHyphen>");
	frameConstants.add("<Char Tab>");
	frameConstants.add("<Char EnDash>");
	frameConstants.add("<FNote ");
	frameConstants.add("<Char EmDash>");
	frameConstants.add("<Char HardSpace>");
	frameConstants.add("<MType ");
	frameConstants.add("<Font ");
	frameConstants.add("<XRefSrcText `");
	frameConstants.add("<XRefEnd ");
	frameConstants.add("<Variable ");
	// Kept last so an end-of-block comment wins over any tag on the same line; FrameExtract then
	// replaces it with a tag name taken from the line and flags the call as an end.
	frameConstants.add("> # end of ");
	frameConstants.trimToSize();

	// Abbreviations whose final period is not a segment break.
	vSegmentContinue.add("etc.");
	vSegmentContinue.add("e.g.");
	vSegmentContinue.add("i.e.");
	vSegmentContinue.add("usw.");
	vSegmentContinue.add("usf.");
	vSegmentContinue.add("z.B.");
	vSegmentContinue.add("ex.");
	vSegmentContinue.add("par ex.");
	vSegmentContinue.trimToSize();

	// Characters that end a sentence.
	vSegBreak.add(".");
	vSegBreak.add("?");
	vSegBreak.add("!");
	vSegBreak.trimToSize();
    }
}

/*
 * Tests the MIF text filter end to end on the sample.mif resource, and its helpers on small
 * inputs. The helpers covered are character translation, segment break expansion, statement
 * lookup, reading blocks and writing them back, and cross-reference protection. Files go into a
 * JUnit temporary directory. One test swaps System.out to capture a message from FrameText and
 * restores it afterwards.
 */
package frame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.FrameText;

/**
 * The MIF text filter and its helpers.
 */
class FrameExtractTest {

  /**
   * JUnit fills this with a fresh temporary directory for each test and deletes it afterwards.
   */
  @TempDir
  File dir;

  @Test
  void extractsBodyTextOneSegmentALine() throws Exception {
    // FrameExtract takes a path string, so the resource URL is turned into a file path first.
    String mif=new File(getClass().getResource("/sample.mif").toURI()).getPath();
    // Reference page text, hidden conditional text and a string equal to a paragraph tag are
    // left out; the table's cell comes at its anchor.
    assertEquals("<XRefDef>See <$paratext>\r\n"
      +"Chapter footer\r\n"
      +"Check the cable.\r\n"
      +"Then switch it on.\r\n"
      +"<Index>apples\r\n"
      +"Caf\u00e9 menu<End Conditional>\r\n"
      +"Table footer\r\n"
      +"Cell text here.\r\n",new FrameExtract(mif).returnString);
  }

  @Test
  void frameTextReportsAFileItCannotRead() {
    PrintStream out=System.out;
    ByteArrayOutputStream log=new ByteArrayOutputStream();
    System.setOut(new PrintStream(log));
    try {
      new FrameText().loadFile(new File(dir,"missing.mif").getPath());
    }
    finally {
      // Restored in finally, so that a failure in loadFile cannot leave later output going into
      // the buffer.
      System.setOut(out);
    }
    assertTrue(log.toString().contains("missing.mif NOT loaded"));
  }

  @Test
  void charTranslationRoundTrips() {
    CharTranslation ct=new CharTranslation();
    String frameText=ct.winToFrameChars("Caf\u00e9 \u00fcber");
    // Each accented character becomes a backslash escape followed by a space, and frameToWinChars
    // turns the result back into the original exactly.
    assertEquals("Caf\\x8e  \\x9f ber",frameText);
    assertEquals("Caf\u00e9 \u00fcber",ct.frameToWinChars(frameText));
  }

  @Test
  void expandSegBreakSpacesABreakOnlyBeforeATag() {
    Vector breaks=new Vector();
    FrameUtils fu=new FrameUtils();
    fu.breakSegmentAt(breaks);
    // breakSegmentAt fills the break list. A space goes in after "End." only because a tag follows
    // it; text that already has the space, or has no break, comes back unchanged.
    assertEquals("End. <b>Next",fu.expandSegBreak("End.<b>Next",breaks).toString());
    assertEquals("End. Next",fu.expandSegBreak("End. Next",breaks).toString());
    assertEquals("No break",fu.expandSegBreak("No break",breaks).toString());
  }

  @Test
  void segmentHelpersLeaveTextWithoutABreakOrTag() {
    Vector breaks=new Vector();
    FrameUtils fu=new FrameUtils();
    fu.breakSegmentAt(breaks);
    Vector segs=new Vector();
    // Text with no break or tag comes back as it was, and no segment is added.
    assertEquals("No break",fu.initSegment("No break",segs,new Vector(),breaks,1).toString());
    assertEquals(0,segs.size());
    assertEquals("",StringUtils.removeInitialWhiteSpace("  ",true));
    // null comes back when the line does not hold the statement asked for.
    assertNull(fu.getStatementValue("<TextRectID 8>","<MType ",">"));
  }

  @Test
  void writeBackHelpers() throws Exception {
    FrameUtils fu=new FrameUtils();
    LineNumberReader book=new LineNumberReader(new StringReader(
      "<ParaLine \n <String `One'>\n <Char HardSpace>\n> # end of ParaLine\n<Para \n <String `after'>\n"));
    File empty=new File(dir,"empty.mif");
    empty.createNewFile();
    // An empty file loads as an empty string.
    assertEquals("",FileUtils.loadWholeFile(empty.getPath(),true));
    Vector block=new Vector();
    // The block runs up to and including the Para line. The Char HardSpace line is left out, which
    // gives four lines, and false is returned. The next call, with only one line left, returns
    // true.
    assertFalse(fu.readBlock(book,"Para",block));
    assertEquals(4,block.size());
    assertTrue(fu.readBlock(book,"Para",new Vector()));

    File all=new File(dir,"all.mif");
    BufferedOutputStream out=new BufferedOutputStream(new FileOutputStream(all));
    fu.saveVector(block,out);
    out.close();
    assertEquals("<ParaLine  <String `One'>> # end of ParaLine<Para ",FileUtils.loadWholeFile(all.getPath(),true));
    File some=new File(dir,"some.mif");
    out=new BufferedOutputStream(new FileOutputStream(some));
    Vector purge=new Vector();
    purge.add(new Integer(2));
    purge.add(new Integer(1));
    purge.add(new Integer(5));
    // With the index list 2, 1, 5, only the block's second and third lines are written, and the
    // index 5, beyond the block, raises no error.
    fu.saveVector(block,out,purge);
    out.close();
    assertEquals(" <String `One'>> # end of ParaLine",FileUtils.loadWholeFile(some.getPath(),true));

    aSegment xref=new aSegment(1,"<XRef>Heading:See:Intro");
    fu.protectXref(xref);
    // protectXref wraps the text up to the last colon in a tag, and unprotectXref takes that
    // wrapping off again.
    assertEquals("<XRef><Heading:See:>Intro",xref.textContents);
    assertEquals("<XRef>Heading:See:Intro",fu.unprotectXref(xref.textContents));
    // getBlock counts the nested tag, so the block ends at the '>' after z, not at the first '>'.
    assertEquals("x <y> z>",fu.getBlock("x <y> z> w",0));
  }
}

/*
 * Splits MIF paragraph text into sentence segments and writes MIF lines back out, with helpers for
 * tags, conditions, XRef text and character tests. breakSegmentAt builds the break list that
 * containsSegBreak, expandSegBreak and initSegment search. initSegment moves one segment into the
 * caller's vector and returns the rest. The activeConditions vector is shared state:
 * inHiddenConditionalPart adds to it, and insertConditionStartTags reads it and then empties it,
 * so they run in that order. readBlock collects lines up to one ending in "<Para ", and the
 * saveVector overloads write lines with CRLF endings.
 */
package frame;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

public class FrameUtils {

  public Vector activeConditions = new Vector(3);
  
  /**
   * Fills the breaks vector with the sentence endings that mark the end of a segment.
   */
  public void breakSegmentAt(Vector breaks) {
    String qmark = "? ";
    String exclamationmark = "! ";
    String period = ". ";
    // Entry order matters: the searches here take the first entry that occurs, not the one at the
    // earliest position.
    breaks.addElement(qmark);
    breaks.addElement(exclamationmark);
    breaks.addElement(period);
   breaks.trimToSize();
  }
  
  /**
   * returns true if the String is null or contains no letter.
   * @param checkIt  String to check
   */
  boolean containsNoLetters(String checkIt) {
    if(checkIt == null || checkIt.length() == 0) return true;
    for(int tt = 0; tt < checkIt.length(); tt++){
      if(Character.isLetter(checkIt.charAt(tt))) return false;      
    }
    return true;
  }
  
  /**
   * Returns the index of the first segbreaks entry, in vector order, found in cWithOut, so "A. B?
   * C" gives 4 for "? ", not 1. The breakat argument comes back unchanged only when segbreaks is
   * empty.
   */
  public int containsSegBreak(String cWithOut, Vector segbreaks, int breakat) {
    for(int q = 0; q < segbreaks.size(); q++){
      breakat = cWithOut.indexOf((String)segbreaks.elementAt(q));
      if (breakat != -1) return breakat;
    }
    return breakat;
  }  
  
  /**
   * Strips one "X:", "P:" or "C:" prefix, then needs an exact match with an element's string form:
   * "P:Heading" matches "Heading", and a bare "P:" never matches.
   */
  public boolean eliminateTags(String stringToProcess, Vector elimTags) {
    String theTag = null;
    if ( stringToProcess.startsWith("X:") ||
    		stringToProcess.startsWith("P:") ||
	      stringToProcess.startsWith("C:"))
      theTag = stringToProcess.substring(2);
    else
      theTag = stringToProcess;
    if (theTag.length() == 0)
      return false;
    
    for (int i = 0; i < elimTags.size(); i++) {
      if (elimTags.elementAt(i).toString().equals(theTag))
        return true;
    }
    return false;
  }
  
  /**
   * Inserts a space after the first break character found in s when a tag
   * directly follows it.
   * @param s the String to insert a space into
   * @param breaks The Vector of breaking characters
   * @return the original string unchanged if no character from breaks is
   *  present or no tag follows it, otherwise the string with the inserted space
   */
  public StringBuffer expandSegBreak(String s,
          Vector breaks) {
    StringBuffer backbuff = null;
    int space = 0;

    for (int q = 0; q < breaks.size(); q++) {
      space = s.indexOf(((String)breaks.elementAt(q)).trim());
      if (space != -1) {
        backbuff = new StringBuffer(s);
        // Entries are trimmed before searching. A space goes in only when a tag directly follows
        // the first mark found, so "Done.<Font" becomes "Done. <Font".
        if(space < s.length() - 1 && s.charAt(space + 1) == '<') {
          backbuff.insert(space + 1, ' ');
        } 
        return backbuff;
      }
    }
    backbuff = new StringBuffer(s);
    return backbuff;
  }
  
  protected void finalize() throws Throwable {
    activeConditions = null;
    super.finalize();
  }
  
  /**
   * Copies characters until the count of '>' reaches the count of '<' plus one. It so returns text
   * through the '>' that closes a tag opened before the string starts: "a<b>c>d" gives "a<b>c>".
   */
  public String getBlock(String chkIt, int startAt) {
    int next = 0;
    int firstGT = 1;
    int firstLT = 0;
    try {
      StringReader strRdr2 = new StringReader(chkIt);
      StringWriter strWrt2 = new StringWriter();
      while ( (next = strRdr2.read()) != -1) {
        if (firstGT==firstLT)
          break;
        strWrt2.write(next);
        if (next=='<') firstGT++;
        if (next=='>') firstLT++;
      }
      strWrt2.flush();
      return new String(strWrt2.getBuffer());
    }
    catch(IOException ioe) {
      System.out.println("IO error in FrameUtils.getBlock");
      return "";
    }
  }
  
  /**
   * Returns the trimmed text after the first theTag. For example "<PgfTag Body>" with "<PgfTag"
   * gives "Body>". It returns null when theTag is absent.
   */
  public String getStatementValue(String source, String theTag) {
    int startAt   = source.indexOf(theTag);
    int statBeg   = startAt + theTag.length();
    if (startAt != -1)
      return source.substring(statBeg).trim();
    else
      return null;
  }
  
  /**
   * Returns the trimmed text between theTag and the next endTag after it. It returns null when
   * theTag is absent or endTag does not follow.
   */
  public String getStatementValue(String source, String theTag, String endTag) {
    int startAt   = source.indexOf(theTag);
    int statBeg   = startAt + theTag.length();
    int statEnd   = source.indexOf(endTag,statBeg);
    if (statEnd != -1 && startAt != -1)
      return source.substring(statBeg,statEnd).trim();
    else
      return null;
  }
  
  /**
   * Works like the three-argument form but does not trim: "<Tag  x >" with "<Tag" and ">" gives "
   * x ".
   */
  public String getStatementValue(
          String source, String theTag, String endTag, boolean noTrim) {
    int startAt   = source.indexOf(theTag);
    int statBeg   = startAt + theTag.length();
    int statEnd   = source.indexOf(endTag,statBeg);
    if (statEnd != -1 && startAt != -1)
      return source.substring(statBeg,statEnd);
    else
      return null;
  }
  
  /**
   * Adds each current condition whose definition is not "CHidden" to activeConditions, and returns
   * false if any was added. No current conditions, or only hidden or undefined ones, give true.
   * Definitions are cast to String.
   */
  public boolean inHiddenConditionalPart(MarkerTypes m) {
    String hiddenTag = "CHidden";
    boolean iHaveActive = false;
    Object chkIt = null;
    try {
      Enumeration currCond = m.currentConditions.elements();
      while(currCond.hasMoreElements()) {
        chkIt = currCond.nextElement();
        if(m.conditionDefs.containsKey(chkIt)
         && !((String)m.conditionDefs.get(chkIt)).equals(hiddenTag)){
          activeConditions.addElement(chkIt);
          iHaveActive = true;
        }
      }
    } catch(NullPointerException npe){
      System.out.println("Null in inHiddenCond");
    }
    if(iHaveActive) return false;
    return true;
  }
    
  /**
   * Moves the text up to the first sentence break into segsToBuild and returns the rest. It
   * returns "" when the whole input became one segment, and the input unchanged when it has no
   * break or the text before the break ends with a notBreakAt entry.
   */
  public StringBuffer initSegment(
          String addAsSeg,
          Vector segsToBuild,
          Vector notBreakAt,
          Vector segBreaks,
          int mifFrameLineNumber) {
    int breakat = -1;
    int testBreak = 0;
    boolean gotAbreak = true;
    breakat = containsSegBreak(addAsSeg,segBreaks,0);
    if (breakat == -1)
      return new StringBuffer(addAsSeg);
    try {
      if(breakat == addAsSeg.length()-1) {
        segsToBuild.addElement(
                new aSegment(mifFrameLineNumber,addAsSeg));
        return new StringBuffer("");
      } else {
        // For "Hi. There", breakat is 2, so postTest "Hi." becomes a segment and "There" is
        // returned.
        String preTest = addAsSeg.substring(breakat + 1);
        String postTest =
                addAsSeg.substring(0, breakat + 1);
        // An empty "<>" tag after the mark stays with the segment: "Go. <>Next" gives testBreak 6,
        // segment "Go. <>", breakat 4 and remainder "Next". A "<>" that ends near the end of the
        // input makes the whole input one segment.
        if (preTest.trim().startsWith("<>")) {
          testBreak = addAsSeg.indexOf("<>", breakat + 1) + 2;
          if (testBreak >= addAsSeg.length() - 1) {
            segsToBuild.addElement(new aSegment(mifFrameLineNumber, addAsSeg));
            return new StringBuffer("");
          }
          else {
            postTest = addAsSeg.substring(0, testBreak);
            breakat = testBreak - 2;
            gotAbreak = true;
          }
        }
      
        // If the text through the break ends with a notBreakAt entry, such as "Mr." if that is
        // listed, nothing is cut.
        for (int i = 0; i<notBreakAt.size(); i++) {
          if(postTest.endsWith((String)notBreakAt.elementAt(i)))
            return new StringBuffer(addAsSeg);
        }
        if ( breakat < addAsSeg.length() - 2
                && Character.isSpaceChar(addAsSeg.charAt(
                breakat + 1))
                && Character.isUpperCase(addAsSeg.charAt(
                breakat + 2))){
          gotAbreak = true;
        }
        else if (breakat <
                addAsSeg.length() - 1
                && Character.isSpaceChar(addAsSeg.charAt(
                breakat + 1))) {
          gotAbreak = true;
        }
        if(gotAbreak){
          segsToBuild.addElement(
                  new aSegment(mifFrameLineNumber,
                  postTest));
          if((breakat) == (addAsSeg.length() - 1))
            addAsSeg = null;
          else
            addAsSeg = addAsSeg.substring(breakat + 2);
        }
        // Leading spaces are removed only if the remainder contains a letter, so " 12 " keeps its
        // spacing.
        if (!isNumAndWhitespaceOnly(addAsSeg))
          addAsSeg = StringUtils.removeInitialWhiteSpace(addAsSeg, true);
        return new StringBuffer(addAsSeg);
      }
    } catch (NullPointerException dive) {
      // A null segsToBuild or a null notBreakAt entry makes this return a single space.
      return new StringBuffer(" ");
    }
  }

  /**
   * Appends one "<InConditional>" per non-null active condition, but only when startTags already
   * holds text, and then empties activeConditions. Two conditions turn "<Para" into
   * "<Para<InConditional><InConditional>".
   */
  void insertConditionStartTags(StringBuffer startTags) {
    Object readIt = null;
    try {
      Enumeration currCond = activeConditions.elements();
      while(currCond.hasMoreElements()) {
        readIt = currCond.nextElement();
        if(readIt != null && startTags.length() > 0){
          startTags.append("<InConditional>");
        }
      }
      activeConditions.removeAllElements();
    } catch(NullPointerException npe){
      System.out.println("Null in inHiddenCond");
    }
  }
  
  /**
   * Returns false only on a letter. Digits, whitespace and punctuation all pass, so "3.5 %", ""
   * and null (caught) give true.
   */
  public boolean isNumAndWhitespaceOnly(String isNum) {
    try {
      if (isNum.length() > 0) {
        for (int i = 0; i < isNum.length(); i++) {
          if (Character.isDigit(isNum.charAt(i)))
            continue;
          else if (Character.isWhitespace(isNum.charAt(i)))
            continue;
          else if (Character.isLetter(isNum.charAt(i)))
            return false;
        }
        return true;
      }
      else {
        return true;
      }
    }
    catch(NullPointerException e) {
      System.out.println("In is num");
      return true;
    }
  }
  
  /**
   * Returns false when a page that lists frameRectID in its TextRectID has a PageType other than
   * BodyPage, HiddenPage or OtherMasterPage. Pages that are null or lack TextRectID are skipped,
   * and a null hit mid-scan gives true.
   */
  public boolean isOnBodyTextPage (String frameRectID ,FrameReferencePages fp, String frameTag){
    aPage p = null;
    Object k = null;
    try {
      Enumeration pg = fp.framePages.keys();
      while (pg.hasMoreElements()) {
        k = pg.nextElement();
        p = (aPage) fp.framePages.get(k);
        if(p == null)
          continue;
        else if(p.TextRectID == null)
          continue;
        else if(p.TextRectID.contains(frameRectID)
        && !(
                p.PageType.equals("BodyPage") 
                || p.PageType.equals("HiddenPage")
                || p.PageType.equals("OtherMasterPage")
        ))
          return false;
      }
      return true;
    } catch(NullPointerException npe) {
      System.out.println("Null in isOnBodyTextPage Assy");
      return true;
    }
  }
  
  /**
   * Only letters and digits make this false. Punctuation passes, so "-- ." gives true, as do ""
   * and null.
   */
  public boolean isWhitespaceOnly(String w) {
    try {
      if (w.length() > 0) {
        for (int i = 0; i < w.length(); i++) {
          if(!Character.isDigit(w.charAt(i)) && !Character.isLetter(w.charAt(i)))
            continue;
          else if(Character.isDigit(w.charAt(i)) || Character.isLetter(w.charAt(i)))
            return false;
        }
        return true;
      }
      else
        return true;
    }
    catch(NullPointerException e) {
      System.out.println("In is num");
      return true;
    }
  }
  
  /**
   * Wraps the text from index 6, the length of "<XRef>", through the second colon in angle
   * brackets: "<XRef>x:y:z" becomes "<XRef><x:y:>z". Inserting '>' first keeps its index from
   * shifting. Text with fewer than two colons is left alone.
   */
  public void protectXref(aSegment s) {
    String xRef = "<XRef>";
    int col = s.textContents.indexOf(':');
    int col2 = s.textContents.indexOf(':',col + 1);
    if (col2 != -1) {
      StringBuffer sx = new StringBuffer(s.textContents).insert(col2+1,'>');
      sx.insert(xRef.length(),'<');
      s.textContents = new String(sx);
    }
  }
  
  /**
   * Reads lines up to and including one ending with "&lt;Para ", skipping lines
   * with special character statements. Returns true when the end of input is reached.
   */
  public boolean readBlock(
          LineNumberReader book,
          String tag,
          Vector addBlocksTo) {
    String read = null;
    try {
      while( (read = book.readLine()) != null){
        // Lines with these five Char statements are dropped and never end the block, even if they
        // end with "<Para ".
        if(read.indexOf("<Char HardHyphen>") != -1 
          || read.indexOf("<Char HardSpace>") != -1
          || read.indexOf("<Char SoftHyphen>") != -1
          || read.indexOf("<Char EnDash>") != -1
          || read.indexOf("<Char EmDash>") != -1) continue;
        addBlocksTo.addElement(read);
        if(read.endsWith("<Para "))
          break;
      }
      // Reaching end of input returns true. A block ended by "<Para " falls through to false, as
      // does a FileNotFoundException.
      if(read == null)
        return true;
    }
    catch(FileNotFoundException fnf) {
    }
    catch(IOException ioe) {
			System.out.println("IOException in readBlock");
      return false;
    }
    catch(NullPointerException npe) {
      System.out.println("NullPointerException in readBlock");
    }
    catch(StringIndexOutOfBoundsException sioob) {
			System.out.println("StringIndexOutOfBoundsException in readBlock");
    }
    addBlocksTo.trimToSize();
    return false;
  }
  
  /**
   * Writes only the indices listed in purge that are also below purge.size(), each followed by
   * CRLF through FileUtils.saveit. purge holds Integer indices.
   */
  public void saveVector(Vector save, BufferedOutputStream mif,
          Vector purge) {
    String endl = "\r\n";
    FileUtils saveit = new FileUtils(mif);
    purge.trimToSize();
    save.trimToSize();
    String s = null;
    try {
      for(int q = 0; q < save.size(); q++){
        s = (String)save.elementAt(q);
        if(purge == null)
          return;
        if(purge.size() > 0 && q < purge.size() && purge.contains(new Integer(q))) {
          // A listed "<ParaLine" line whose "<String" line is not listed is skipped together with
          // its two following lines. q += 2 plus the loop step passes all three, and the size test
          // keeps both look-ahead reads in range.
          if ( q < save.size() - 2) {
            String next = (String)save.elementAt(q + 1);
            String nextNext = (String)save.elementAt(q + 2);
            if(s.indexOf("<ParaLine") != -1
                    && next.indexOf("<String") != -1
                    && nextNext.indexOf("> # end of ParaLine") != -1
                    && !purge.contains(new Integer(q+1))){
              q += 2;
              continue;
            }
          }
          saveit.saveit(new StringBuffer(s));
          saveit.saveit(new StringBuffer(endl));                          
        }
      }
    }
    catch(NullPointerException npe) {
			System.out.println("NullPointerException in saveVector");
    }
    catch(StringIndexOutOfBoundsException sioob) {
			System.out.println("StringIndexOutOfBoundsException in saveVector");
    }
  }
    
  
  public void saveVector(Vector save, BufferedOutputStream mif) {
    String endl = "\r\n";
    FileUtils saveit = new FileUtils(mif);
    save.trimToSize();
    String s = null;
    try {
      for(int q = 0; q < save.size(); q++){
        s = (String)save.elementAt(q);
        saveit.saveit(new StringBuffer(s));
        saveit.saveit(new StringBuffer(endl));                          
      }
    }
    catch(NullPointerException npe) {
			System.out.println("NullPointerException in saveVector");
    }
    catch(StringIndexOutOfBoundsException sioob) {
			System.out.println("StringIndexOutOfBoundsException in saveVector");
    }
  }
  
  /**
   * Returns true for null, for strings under two characters, and for two-character strings whose
   * second character is not a letter or digit: "a." is too short, "ab" is not.
   */
  public boolean stringTooShort(String s) {
    if(s == null || s.length() < 2) return true;
    else if(s.length() == 2)
      if(!Character.isLetterOrDigit(s.charAt(1)))
        return true;
    return false;
  }
  
  /**
   * Reverses protectXref, so "<XRef><x:y:>z" becomes "<XRef>x:y:z". The local string only supplies
   * the prefix length 6. Input without two colons is returned as is.
   */
  public String unprotectXref(String s) {
    String xRef = "<Xref>";
    int col = s.indexOf(':');
    int col2 = s.indexOf(':',col + 1);
    StringBuffer sx = null;
    if (col2 != -1) {
      sx = new StringBuffer("<XRef>");
      sx.append(s.substring(xRef.length()+1, col2+1));
      sx.append(s.substring(col2+2));
      s = new String(sx);
    }
    return s;
  }

}

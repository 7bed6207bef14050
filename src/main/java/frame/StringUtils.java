/*
 * Text helpers for segments. compactSegment first deletes "\q" escapes, then reduces the text to
 * the letters and digits outside backslash escapes. removeInitialWhiteSpace strips leading blanks.
 */
package frame;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

public class StringUtils {
  public StringUtils() {
  }
  
  /**
   * keeps only the letters and digits that are not part of a backslash escape.
   */
  public String compactSegment (String s) {
    return new String (compactSegment (new StringBuffer (s)));
  }

  /**
   * Code 92 is a backslash and 32 a space, so an escape runs from a backslash to the next space:
   * "a\xb c" gives "ac". An empty result comes back as a new empty buffer, not the argument.
   */
  public static StringBuffer compactSegment(StringBuffer s) {
    try {
      StringWriter sw = new StringWriter();
      int nxt = 0;
      boolean in_escape = false;
      s = removeQ(s);
      StringReader lit = new StringReader(new String(s));
      while((nxt = lit.read()) != -1) {
      	if (nxt == 92) in_escape = true; 
      	if (nxt == 32) in_escape = false;
        if(Character.isLetterOrDigit((char)nxt) && !in_escape)
          sw.write((char)nxt);
      }
      if(sw.getBuffer().length() > 0)
        return sw.getBuffer();
      else if(sw.getBuffer().length() == 0)      
        s = new StringBuffer("");
      return s;
    } catch(IOException ioe) {
      System.out.println("I/O Error compactSegment");
      return s;
    }
  }
  
 
  public static String removeInitialWhiteSpace(
          String word, boolean wordIsSegment) {
    try {
      if(word == null)
        return word;
      else if(word.length() == 0)
        return word;
      else {
        // Segments lose only space characters, keeping tabs. Other words lose all whitespace. A
        // word of whitespace alone becomes "".
        if(wordIsSegment) {
          while(word.length() > 0 && Character.isSpaceChar(word.charAt(0)))
            word = word.substring(1);
        }
        else {
          while(word.length() > 0 && Character.isWhitespace(word.charAt(0)))
            word = word.substring(1);
        }
      }
    }
    catch (NullPointerException npe) {
      return word;
    }
    return word;
  }

  // removes every "\q" escape from the buffer.
  private static StringBuffer removeQ(StringBuffer s) {
    // Deletes the first "\q" and recurses while one remains, so "a\qb\qc" becomes "abc". The
    // buffer passed in is changed in place.
    int test = new String(s).indexOf("\\q");
    if( test== -1)
       return s;
    s.delete(test, test+2);
    if(new String(s).indexOf("\\q") != -1 )
       s=removeQ(s);
    return s;
 }
  
}

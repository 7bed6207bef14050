/*
 * Pairs segment text with a line number and an optional translation. Sorter orders segments by
 * that number.
 */
package frame;

public class aSegment {

  Integer mifLine = null;
  String textContents = null;
  String translation = null;

  public aSegment(int l, String s) {
    mifLine = new Integer(l);
    textContents = s;
  }
  
  /**
   * The buffer's current text is copied into a String, so later edits to the buffer do not reach
   * the segment.
   */
  public aSegment(int l, StringBuffer s) {
    mifLine = new Integer(l);
    textContents = new String(s);
  }
  
  public aSegment(Integer l, String s) {
    mifLine = l;
    textContents = s;
  }
  
  public aSegment(Integer l, String s, String translation) {
    mifLine = l;
    textContents = s;
    this.translation = translation;
  }
  
  public aSegment(Integer l, StringBuffer s) {
    mifLine = l;
    textContents = new String(s);
  }

  protected void finalize() throws Throwable {
    mifLine = null;
    textContents = null;
    translation = null;
    super.finalize();
  }

}

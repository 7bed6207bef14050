package frame;

import java.util.Vector;

/**
 * <p>Title: addOn/br/mifFrame</p>
 * <p>Description: map of each footnote contained in a frame.</p>
 * <p/>

 */

public class aFootNote  {

public aFootNote() { 
}

/**
 * Footnote identifier and the segments found inside that footnote.
 */
String fNoteID  = null;        
Vector tSegments = new Vector(); //contains segments in footnote

  protected void finalize() throws Throwable {
    tSegments = null;
    fNoteID = null;
    super.finalize();
  }
}

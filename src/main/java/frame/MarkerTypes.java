package frame;

import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>Title: addOn/br/mifFrame</p>
 *
 * <p>Description: framemaker marker type codes and the condition definitions and
 * conditions currently in effect.</p>
 *
 * <p/>
 */

public class MarkerTypes {

  /**
   * Marker type codes 0 to 10, held per instance as bytes.
   */
  public byte HeaderFooterMarker1 = 0;
  public byte HeaderFooterMarker2 = 1;
  public byte IndexMarker = 2;
  public byte CommentMarker = 3;
  public byte SubjectMarker = 4;
  public byte AuthorMarker = 5;
  public byte GlossaryMarker = 6;
  public byte EquationMarker = 7;
  public byte HypertextMarker = 8;
  public byte XRefMarker = 9;
  public byte ConditionalMarker = 10;

  /**
   * Maps a condition key to its definition. A definition of "CHidden" marks it hidden in
   * inHiddenConditionalPart.
   */
  public Hashtable conditionDefs = new Hashtable(3);
  public Vector currentConditions = new Vector(5);
  
  public MarkerTypes() {
    
  }
  
  protected void finalize() throws Throwable {
    conditionDefs = null;
    currentConditions = null;
    super.finalize();
  }
}

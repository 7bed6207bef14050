package frame;

import java.util.Vector;

/**
 * <p>Title: addOn/br/mifFrame</p>
 *
 * <p>Description: a frame with its text rect ids and text segments.</p>
 *
 * <p/>
 */

public class aFrame {

  public aFrame() {
  }

  /**
   * Frame identifier, its text rect ids and segments. tSegments grows one at a time.
   */
  String FrameID      = null;
  Vector TextRectID = new Vector();
  Vector tSegments = new Vector(1,1);

protected void finalize() throws Throwable {
  FrameID = null;
  TextRectID = null;
  tSegments = null;
  super.finalize();
}

}

package frame;

import java.util.Vector;

/**
 * <p>Title: addOn/br/mifFrame</p>
 * <p>Description: paged objects in the MIF file.</p>
 * <p/>

 */

public class aPage {

  public aPage() {
  }

  /**
   * PageType is matched against BodyPage, HiddenPage and OtherMasterPage in isOnBodyTextPage.
   */
  String PageType            = null;
  Vector TextRectID = new Vector();

  protected void finalize() throws Throwable {
    PageType = null;
    TextRectID = null;
    super.finalize();
  }
}

package frame;

/**
 * <p>Title: addOn/br/mifFrame</p>
 * <p>Description: a conditional text tag and its state.</p>
 * <p/>

 */


public class aCondition {

  /**
   * A conditional text tag name and its state text.
   */
  String CTag = null;
  String CState = null;

  public aCondition() {
  }
}

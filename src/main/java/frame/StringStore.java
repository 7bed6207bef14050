/*
 * Holds a vector of strings, set to null when the object is finalized.
 */
package frame;

import java.util.Vector;

public class StringStore {

  Vector stringsstored = new Vector();
  
  public StringStore() {
  
  }
  
  protected void finalize() throws Throwable {
    stringsstored = null;
    super.finalize();
  }
}

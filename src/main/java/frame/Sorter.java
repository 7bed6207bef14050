/*
 * Sorts a vector of aSegment objects in place by ascending mifLine when constructed, then keeps a
 * reference to it. compare orders two segments by the difference of their line numbers.
 */
package frame;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

//PURPOSE: sorts a vector of segments by their mif line number.
public class Sorter implements Comparator {
  
  Vector strings = null;
  
  public Sorter(Vector s) {
    Collections.sort(s,this);
    strings = s;
  }
  
private void cleanup() {
  while( ((aSegment)strings.elementAt(0)).mifLine.intValue() == -1)
    strings.remove(0);
}  
    
public int compare(Object objA, Object objB) {
  aSegment strA = (aSegment) objA;
  aSegment strB = (aSegment) objB;
  return strA.mifLine.intValue() - strB.mifLine.intValue();
}

protected void finalize() throws Throwable {
  strings = null;
  super.finalize();
}
}

package frame;

import java.util.Vector;

/**
 * <p>Title: addOn/br/mifFrame</p>
 * <p>Description: contains the text segments within a table in the mif document.</p>
 * <p/>

 */

public class aTable {
public aTable() {
}
/**
 * Table tag and the text segments found within that table.
 */
String TblTag = null;
Vector tSegments = new Vector();

protected void finalize() throws Throwable {
  TblTag = null;
  tSegments = null;
  super.finalize();
}


}

/*
 * Maps four RTF quote control words, each with its trailing space, to plain quote characters;
 * toText returns null for any other string.
 */
package unnamed;

import java.util.Hashtable;

public class RTFConstants {

  private Hashtable ct=new Hashtable();
//---------------------------
public RTFConstants() {

  ct.put("\\rquote ","'");
  ct.put("\\lquote ","'");
  ct.put("\\rdblquote ","\"");
  ct.put("\\ldblquote ","\"");

}
//---------------------------
  public String toText(String con) {

    if (ct.containsKey(con)) return (String)ct.get(con);
    else return null;
  }
}//EOF

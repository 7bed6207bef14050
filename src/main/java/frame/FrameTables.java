/*
 * Holds a table's ID, tag, content strings and marker texts, plus a vector of tables.
 */
package frame;

import java.util.Vector;

public class FrameTables {
	class aTable{
		String TblID = null;
		String TblTag = null;
		Vector contentStrings=new Vector();
		Vector markertxt=new Vector();
	}
	
	Vector docTables = new Vector();
	aTable newtbl = null;
	public FrameTables(){
		
		
	}
}

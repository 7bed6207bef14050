/*
 * Holds finished tables, keyed by the TblID value and stored as each Tbl block closes.
 */
package frame;

import java.util.Hashtable;

public class FrameTablesCollection {

	public Hashtable frameTables = new Hashtable(2);
	
	public FrameTablesCollection() {
	}

	@Override
	protected void finalize() throws Throwable {
		frameTables = null;
		super.finalize();
	}
	

}

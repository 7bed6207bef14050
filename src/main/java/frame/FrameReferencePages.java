/*
 * Holds finished pages, keyed by their order and filled as each Page block closes.
 */
package frame;

import java.util.Hashtable;

public class FrameReferencePages {

	public Hashtable framePages = new Hashtable(2);
	
	public FrameReferencePages(){

	}
	
	protected void finalize() throws Throwable {
		framePages = null;
		super.finalize();
	}

}

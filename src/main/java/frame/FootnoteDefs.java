/*
 * Holds one public Hashtable, created empty with initial capacity two.
 */
package frame;

import java.util.Hashtable;

public class FootnoteDefs
{
	
	public Hashtable footDefs = null; 
	
	public FootnoteDefs()
	{
	footDefs = new Hashtable(2);
	}


}

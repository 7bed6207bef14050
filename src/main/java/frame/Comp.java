/*
 * Orders aSegment objects by ascending mifLine value, subtracting the two ints.
 */
package frame;

import java.util.Comparator;

public class Comp implements Comparator
{
	public int compare(Object first, Object second)
	{
		aSegment one = (aSegment) first;
		aSegment two = (aSegment) second;
		return one.mifLine.intValue() - two.mifLine.intValue();		
	}
}

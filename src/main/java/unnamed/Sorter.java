/*
 * Sorts a Vector of Strings in place with the default locale's Collator, so order follows language
 * rules rather than raw char codes; doSort returns the same Vector.
 */
package unnamed;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class Sorter implements Comparator {

    Collator myCol = Collator.getInstance();

    public Sorter() {
    }

    public int compare(final Object o1, final Object o2) {
        return myCol.compare((String) o1, (String) o2);
    }

    public Vector doSort(Vector v) {
        Collections.sort(v, this);
        return v;
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }
}

package frame;

import java.util.Vector;

/**
 * <p>Title: addOn/br/mifFrame</p>
 * <p>Description: holds the condition statements currently in effect.</p>
 * <p/>

 */

public class InConditional {

  /**
   * Condition statements currently in effect, starting with room for five.
   */
  public Vector currentCondStatements = new Vector(5);
  
}

package unnamed;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ScrollPane;

/**
 * Draws its items one under another, the first at the offsets given, for the scroll pane it is
 * shown in. The preferred size fits all items, so pack() shows them.
 */
public class Can extends Canvas {

  private String [] items=null;
  private ScrollPane pane=null;
  private int x=0;
  private int y=0;
//===========================================================================
public Can(String [] items, ScrollPane pane, int x, int y) {

  this.items=items;
  this.pane=pane;
  this.x=x;
  this.y=y;
}
//===========================================================================
public Dimension getPreferredSize() {

  FontMetrics fm=getFontMetrics(getFont());
  int width=0;
  for (int i=0;i<items.length;i++) width=Math.max(width,fm.stringWidth(items[i]));
  // The offsets are kept as a margin on the far sides too.
  return new Dimension(width+2*x,items.length*fm.getHeight()+2*y);
}
//===========================================================================
public void paint(Graphics g) {

  FontMetrics fm=g.getFontMetrics();
  for (int i=0;i<items.length;i++)
    g.drawString(items[i],x,y+fm.getAscent()+i*fm.getHeight());
}
}//EOF

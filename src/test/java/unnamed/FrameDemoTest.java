/*
 * Starts FrameDemo, finds its visible window by title and checks that the Can in its scroll pane
 * fits the viewport and draws each of its three items. Painting goes into an offscreen image of
 * the Can's preferred size. Each item's band of rows is then scanned for any pixel that isn't
 * white. The window is disposed in finally.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.ScrollPane;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class FrameDemoTest {

  @Test
  void windowShowsTheThreeItems() throws Exception {
    FrameDemo.main(new String[0]);
    JFrame frame=null;
    Frame [] frames=Frame.getFrames();
    for (int i=0;i<frames.length;i++)
      if (frames[i].isVisible() && "A Basic Frame".equals(frames[i].getTitle())) frame=(JFrame)frames[i];
    try {
      ScrollPane pane=(ScrollPane)frame.getContentPane().getComponent(0);
      Can can=(Can)pane.getComponent(0);
      Dimension size=can.getPreferredSize();
      Dimension view=pane.getViewportSize();
      assertTrue(size.width<=view.width && size.height<=view.height,size+" in "+view);

      BufferedImage image=new BufferedImage(size.width,size.height,BufferedImage.TYPE_INT_RGB);
      Graphics g=image.getGraphics();
      g.setColor(Color.white);
      g.fillRect(0,0,size.width,size.height);
      g.setColor(Color.black);
      g.setFont(can.getFont());
      can.paint(g);
      FontMetrics fm=can.getFontMetrics(can.getFont());
      for (int item=0;item<3;item++) {
        boolean drawn=false;
        // The bands assume a vertical offset of 10. Can puts item i's baseline at
        // 10+ascent+i·height, so its glyphs fall between 10+i·height and 10+(i+1)·height.
        for (int y=10+item*fm.getHeight();y<10+(item+1)*fm.getHeight();y++)
          for (int x=0;x<size.width;x++) drawn|=image.getRGB(x,y)!=Color.white.getRGB();
        assertTrue(drawn,"item "+item);
      }
    }
    finally {
      frame.dispose();
    }
  }
}

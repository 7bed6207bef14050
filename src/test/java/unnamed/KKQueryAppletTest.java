/*
 * Drives KKQueryApplet inside AppletHost against the shared test server. It sets the applet's
 * controls and calls its listener methods directly with events it builds. It picks the test area,
 * searches one sub-area and goes back up. It then checks that a search with the placeholder chosen
 * leaves the result empty and that the server is still at the area list. Stopping the applet and
 * disposing its frame happen in finally.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Choice;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import org.junit.jupiter.api.Test;

/**
 * The client screen in its host, against the test server, through its own handlers.
 */
class KKQueryAppletTest {

  /**
   * Lists a Choice's items one to a line, the form of the server's replies, so they can be
   * compared with SUB_AREAS.
   */
  private static String items(Choice c) {
    StringBuffer sb=new StringBuffer();
    for (int i=0;i<c.getItemCount();i++) sb.append(c.getItem(i)).append("\n");
    return sb.toString();
  }

  private static void choose(KKQueryApplet applet, String item) {
    applet.arealist.select(item);
    // A call to select fires no ItemEvent, so the handler is called with one built here.
    applet.itemStateChanged(new ItemEvent(applet.arealist,ItemEvent.ITEM_STATE_CHANGED,item,ItemEvent.SELECTED));
  }

  private static void send(KKQueryApplet applet, String text) {
    applet.searchField.setText(text);
    // setText fires no ActionEvent either, so actionPerformed is called directly.
    applet.actionPerformed(new ActionEvent(applet.searchField,ActionEvent.ACTION_PERFORMED,text));
  }

  @Test
  void choosesAnAreaSearchesAndGoesBackUp() throws Exception {
    KKTestServer.start();
    KKQueryApplet applet=AppletHost.show("localhost");
    try {
      String areas=items(applet.arealist);
      assertTrue(areas.startsWith("...select an area\n"));
      assertTrue(areas.contains("\n"+KKTestServer.AREA+"\n"));

      choose(applet,KKTestServer.AREA);
      assertEquals(KKServerTest.SUB_AREAS,items(applet.arealist));
      applet.arealist.select("notes");
      send(applet,"cable");
      // The matching line and the count, with the blank lines the applet adds after the reply.
      assertEquals("Check the cable\n\nItems returned: 1\n\n\n",applet.result.getText());

      choose(applet,"...up one level");
      assertEquals(areas,items(applet.arealist));
      applet.arealist.select("...select an area");
      applet.result.setText("");
      send(applet,"cable");
      // With the placeholder chosen, the search leaves the result area as it was set, empty.
      assertEquals("",applet.result.getText());
      // The server is still at the area list: an area choice answers with its sub-areas.
      choose(applet,KKTestServer.AREA);
      assertEquals(KKServerTest.SUB_AREAS,items(applet.arealist));
    }
    finally {
      applet.stop();
      ((Frame)applet.getParent()).dispose();
    }
  }
}

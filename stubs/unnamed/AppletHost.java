package unnamed;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stand-in for an applet viewer, which no current Java has: it plays the viewer's part for
 * KKQueryApplet and no more. The code base is http://HOST/, HOST from the first argument or
 * localhost, so the applet connects to the server on that host.
 */
public class AppletHost implements AppletStub {

  private URL codeBase=null;
//===========================================================================
public AppletHost(String host) throws MalformedURLException {

  codeBase=new URL("http://"+host+"/");
}
//===========================================================================
public static KKQueryApplet show(String host) throws MalformedURLException {

  final KKQueryApplet applet=new KKQueryApplet();
  applet.setStub(new AppletHost(host));
  Frame frame=new Frame("KKQueryApplet");
  frame.add(applet);
  frame.setSize(500,350);
  frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        applet.stop();
        applet.destroy();
        System.exit(0);
      }
    });
  applet.init();
  applet.start();
  frame.setVisible(true);
  return applet;
}
//===========================================================================
public static void main(String[] args) throws MalformedURLException {

  show(args.length>0 ? args[0] : "localhost");
}
//===========================================================================
public boolean isActive() { return true; }
public URL getDocumentBase() { return codeBase; }
public URL getCodeBase() { return codeBase; }
public String getParameter(String name) { return null; }
public AppletContext getAppletContext() { return null; }
public void appletResize(int width, int height) {}
}//EOF

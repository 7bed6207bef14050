/*
 * A client applet that talks to the knowledge server over one socket: requests go out as lines of
 * text, and each reply comes back as a compressed block that is inflated to text. start connects
 * and fills the Choice with the top-level areas. Picking an area, or ...up one level, sends "d",
 * the choice and "b", and refills the Choice from the reply. Send or Enter sends the search text,
 * the selected sub-area and the checkbox state, and shows the reply in the text area. The socket,
 * its streams and the last inflater are shared fields that stop and destroy close.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.zip.InflaterInputStream;

public class KKQueryApplet extends Applet
                       implements ActionListener,ItemListener {

  InetAddress address;
  TextField searchField;
  Label display;
  Socket kkSocket;
  PrintWriter out =null;
  BufferedInputStream in=null;
  Choice arealist;
  Checkbox searchAll=null;
  String fromServer;
  TextArea result=null;
  String host=null;
  /**
   * Inflater over the socket stream from the latest extract call; closeConn closes it along with
   * the other two streams.
   */
  InflaterInputStream inf=null;
//======================================================================================================
public void actionPerformed (ActionEvent anEvnt) {

  // A search is sent only when a sub-area is selected, not one of the two navigation entries the
  // server puts in its lists.
  if (!arealist.getSelectedItem().equals("...select an area") && !arealist.getSelectedItem().equals("...up one level"))
    doIt(searchField.getText());
}
//=====================================================================================================
private String addNewlines(String s) {

  // Spaces are searched for in s and replaced in the copy f at the same index: the first space at
  // or after index 95, then the first at or after 190, and so on. Example: a 250-character line
  // with spaces only at 100 and 210 gets breaks at both, and the search from 285 ends the loop.
  StringBuffer f=new StringBuffer(s);
  int spacePos=95;
  int trimmer=0;
  int gathererOfSpaces=0;
  int spaceIndex;

   gathererOfSpaces=s.indexOf('\t');
   // indexOf and lastIndexOf differ only when the line holds two or more tabs, and such a line
   // comes back unchanged. With no tab both are -1.
   if (gathererOfSpaces!=s.lastIndexOf('\t'))
     return new String(f);

  gathererOfSpaces=0;

//Place a line break at a space roughly every spacePos characters of the source text
  while ( (spaceIndex=s.indexOf(' ',trimmer+spacePos))!=-1) {
    f.setCharAt(spaceIndex,'\n');
    gathererOfSpaces++;
    // The next start depends on the number of breaks, not on where the last one fell. A space
    // found far past its mark can be found and set again on the next pass, which leaves f the
    // same.
    trimmer=gathererOfSpaces*spacePos;
  }

  return new String (f);
}
//------------------------------------------------------------------------------
  public void closeConn() {

    // An IOException from any of these closes ends the whole JVM with status 1.
    try {
      out.close();
      in.close();
      inf.close();
    }
    catch (IOException e) {
      System.err.println("Couldn't get I/O for the connection to server.");
      System.exit(1);
    }
  }
//========================================================================================================
public void destroy() {

  // closeConn handles its own IOException, so only the socket close can reach this catch.
  try {
  closeConn();
  kkSocket.close();
  }
  catch (IOException ioe) {
  }
}
//=======================================================================================================
  void doIt(String searchText) {

  StringBuffer strBuff=new StringBuffer();

  try {
    if (searchText!=null) {
      result.setText("SEARCHING......");
      // The server reads these three lines as one request: the search text, the sub-area name, and
      // true or false for searching every memo of the area.
      out.println(searchText); // this is what you search for
      out.println(arealist.getSelectedItem()); // the selected sub-area
      out.println(searchAll.getState());
    }
    // The reply is read and inflated whole first. Each of its lines is then wrapped by addNewlines
    // before display.
    LineNumberReader pk=new LineNumberReader(new StringReader(extract(in)));
    String line;
    while ((line=pk.readLine())!=null) {
    strBuff.append(addNewlines(line));
    strBuff.append("\n");
    }
  } catch (IOException e) {
    System.err.println("Couldn't get I/O for the connection to server.");
  }
  // Whatever text was gathered replaces the SEARCHING message.
  result.setText(new String(strBuff));
  result.append("\n\n");
 }
//---------------------------------------------------------------------
private String extract(FilterInputStream in) {

  // The bytes are decoded once at the end, so a character split between two reads stays whole.
  ByteArrayOutputStream textBytes=new ByteArrayOutputStream();
  byte [] buff=new byte [60000];
  int nBytes=0;
  try {
    // A new inflater wraps the socket stream for each reply and is kept in inf. The loop ends when
    // read returns -1, and an IOException returns the text inflated so far.
    inf= new InflaterInputStream(in);
    while ((nBytes=inf.read(buff,0,60000))!=-1) {
      textBytes.write(buff,0,nBytes);
    }
  } catch (IOException ioe) {
  }
  return textBytes.toString();
  }
//=========================================================================================================
public void init() {

  // The server is reached on the host the applet was loaded from, at the port used in start.
  host = getCodeBase().getHost();
  // With no layout manager, each component is placed only by the setBounds calls below.
  setLayout(null);

  display = new Label(" ");
  display.setText("!!!-----------Welcome to the Knowledge Server-----------!!!");
  add(display);

  Label label3 = new Label("Selected area is:");
  add(label3);
  arealist = new Choice();
  add(arealist);
  Label label1 = new Label("Search this text on the server:");
  add(label1);
  searchField = new TextField(60);
  add(searchField);
  searchAll = new Checkbox ("Search all items in this sub-area",false);
  add(searchAll);
  Button button1 = new Button ("Send");
  add(button1);

  //bounds for format, location, length of item components, etc
  display.setBounds(120,5,250,20);
  label3.setBounds(20,30,200,20);
  arealist.setBounds(20,50,400,20);
  label1.setBounds(20,70,200,20);
  searchField.setBounds(20,90,400,20);
  searchAll.setBounds(20,111,200,20);
  button1.setBounds(420,113,50,20);

  //--------------------------------------
  //Make a text area to accept text
  result=new TextArea();
  result.setEditable(true);
  add(result);
  result.setBounds(5,140,490,205);

  // listeners
  searchField.addActionListener(this);
  button1.addActionListener(this);
  // Choosing an item in the area list sends navigation requests, while Enter in the text field and
  // the Send button both start a search.
  arealist.addItemListener(this);
}
//==========================================================================================================
//A listener for the areas
//============================================
public void itemStateChanged (ItemEvent e) {
//the Choices menu listener
//loads the client choice with the sub-areas of memos from the server

  if ((arealist.getSelectedItem().equals("...up one level") 
    || arealist.getItem(0).equals("...select an area")) 
      && !arealist.getSelectedItem().equals("...select an area")) {
      // A request is sent when the list shows the top-level areas (its first item is ...select an
      // area) and a real area is picked, or when ...up one level is picked. The server takes "d"
      // as its first line, the choice as the second and "b" as the third.
      out.println("d");
      if (arealist.getSelectedItem().equals("...up one level"))
        out.println("...up one level");
      //tell server send back another choice based on responses
      else out.println(arealist.getSelectedItem());
      out.println("b");
      // The reply replaces every item of the Choice.
      updateAreaList(extract(in));
  }
}
//==========================================================================================================
public void paint(Graphics g) {

  Dimension d = this.getSize();
  g.setColor(Color.lightGray);
  // Two 3D rectangles, the outer one raised and the inner one sunken three pixels in, frame the
  // applet.
  g.draw3DRect(0,0,d.width-1,d.height-1,true);
  g.draw3DRect(3,3,d.width-7,d.height-7,false);
}
//==========================================================================================================
 public void start() {

  try {
    address=InetAddress.getByName(host);
    // The first reply the server sends on a new connection is the top-level area list, so it is
    // read here before any request.
    kkSocket = new Socket(address, 4444);
    // Autoflush makes each println reach the server at once.
    out = new PrintWriter(kkSocket.getOutputStream(), true);
    in =  new BufferedInputStream(kkSocket.getInputStream());
    updateAreaList(extract(in));
  } catch (UnknownHostException e) {
    System.err.println("Don't know about host: " + host);
    // Any failure to connect ends the JVM.
    System.exit(1);
  } catch (Exception e) {
    System.err.println("Couldn't get I/O for the connection to server.");
    System.exit(1);
  }
}
//==========================================================================================================
public void stop() {

  try {
  closeConn();
  kkSocket.close();
  }
  catch (IOException ioe) {
  }
}
//=======================================================================================================
private void updateAreaList(String areaList) {

  try {
    String s=null;
    LineNumberReader q= new LineNumberReader(new StringReader(areaList));
    // Old items are removed first, so the Choice shows exactly the lines of this reply, in order.
    arealist.removeAll();
    while ((s=q.readLine())!=null) {
      arealist.add(s);
    }
  } catch (IOException ioe) {
    System.err.println("Couldn't get I/O for the connection to server.");
  }
}
//=====================================================================================================
}// eof

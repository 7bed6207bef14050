/*
 * Serves one client connection on its own thread. It first sends the top-level area list, then
 * reads requests of three lines each and writes back the byte array that KKProtocol builds for
 * each one. The loop ends when the client closes its side, and the finally block closes the socket
 * however the thread ends.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

public class KKS1 extends Thread {

   private Socket socket = null;
   private KKDB db=null;
   KKProtocol kkp=null;
   private ODBCQuery dbQuery=null;
//===========================================================================
public KKS1(Socket socket,KKDB con) {

   super("KKS1");
   this.socket = socket;
   this.db=con;
}
//===========================================================================
public void run() {

try {
  FilterOutputStream out = new FilterOutputStream(socket.getOutputStream());
  BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
  String inputLine=null;
  String parametor=null;
  String areaChoice=null;
//--------------------------------------------
  KKProtocol kkp=new KKProtocol(db);
  // In the WAITING state the arguments are ignored. This call only builds the area list and moves
  // the protocol to TOPLEVEL.
  kkp.processInput(" "," "," ");
//always send the list of areas to the client first
  byte [] o=kkp.outputArray;
  out.write(o,0,o.length);
  out.flush();
//---------------------------------------------------------
  dbQuery=new ODBCQuery();
  kkp.queryODBCbase=dbQuery;

  while ((inputLine=in.readLine())!=null) {          //from client
      // The second line is the area or sub-area and the third is the search-all flag. A client
      // that closes mid-request leaves them null.
      parametor=in.readLine();
      areaChoice=in.readLine();
      kkp.processInput(inputLine,parametor,areaChoice);
      o=kkp.outputArray;
      out.write(o,0,o.length);
      out.flush();
  }
   in.close();
   socket.close();
   kkp.state=KKProtocol.WAITING;
   System.out.println("Socket closed");
  }//outer try
  catch (NullPointerException npe) {npe.printStackTrace();
  }
  catch (IOException e) {e.printStackTrace();}
  finally {
    // A connection that fails mid-request is closed too; closing the socket closes its streams.
    try {socket.close();} catch (IOException e) {}
  }

  }
}//EOF

package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.zip.InflaterInputStream;

/**
 * Writes a knowledge base into java.home/kk, starts one KKServer on port 4444 for the whole test
 * run and talks to it as the client does. The area is removed once the server has loaded it; the
 * files of the slow-find list stay until the run ends.
 */
class KKTestServer {

  static final String AREA="kktest";
  static final String DB_URL="jdbc:h2:mem:kkparts;DB_CLOSE_DELAY=-1";
  static final String OPEN_URL="jdbc:h2:mem:kkopen;DB_CLOSE_DELAY=-1";
  static final String RTF="{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\pard\\plain The router needs a cable\\par It\\rquote s {\\pict\\pngblip 89504e47}caf\\'E9 blue\\par }";
  static final String TM="<RTF Preamble>\n<FontTable>\n{\\rtf1 \\ansi {\\fonttbl{\\f1 Arial;}}}\n</RTF Preamble>\n"
    +"<TrU>\n<CrD>01012001, 12:00:00\n<CrU>USER\n<Seg L=EN-US>Click {\\fldinst HYPERLINK}the cable\n<Seg L=DE-DE>Klick das Kabel\n</TrU>\n"
    +"<TrU>\n<Seg L=EN-US>Hello world\n<Seg L=DE-DE>Hallo Welt\n</TrU>\n";
  static final String DOC="\u0001\u0000\nThe manual covers the cable.\nbad\u0001line\nSecond manual line\n";
  static final String HTML="<html><body><p>First para about the cable</p><table><tr><td>a</td><td>b</td></tr></table><p>Last</p></body></html>";
  static String slowA=null;
  static String slowB=null;
  private static boolean started=false;

  static synchronized void start() throws Exception {

    if (started) return;
    started=true;
    File kk=new File(System.getProperty("java.home"),"kk");
    boolean kkExisted=kk.exists();
    File area=new File(kk,AREA);
    area.mkdirs();
    File slow=Files.createTempDirectory("kkslow").toFile();
    slow.deleteOnExit();
    slowA=write(slow,"a.txt","cable one\nno match\nCable two\n");
    slowB=write(slow,"b.txt","third cable\n");
    write(area,"notes.txt","Toner is stored in room 4.\nCheck the cable\n");
    write(area,"releasenotes","The release notes name the cable\n");
    write(area,"router.rtf",RTF);
    write(area,"manual.doc",DOC);
    write(area,"page.html",HTML);
    write(area,"memory.tm",TM);
    Files.copy(Paths.get(KKTestServer.class.getResource("/sample.mif").toURI()),new File(area,"guide.mif").toPath());
    write(area,"files.slo",slowA+"\n"+slowB+"\n");
    write(area,"stock.mdb",DB_URL+"\tSELECT name, stock FROM parts WHERE name LIKE '%SEARCHFOR%'\tsa\t\n"
      +DB_URL+"\tSELECT count(*) FROM parts\tsa\t\n");
    write(area,"rooms.mdb",OPEN_URL+"\tSELECT name FROM rooms WHERE name LIKE '%SEARCHFOR%'\n");
    Connection c=DriverManager.getConnection(DB_URL,"sa","");
    c.createStatement().execute("CREATE TABLE parts(name VARCHAR(20), stock INT);"
      +"INSERT INTO parts VALUES ('toner',4),('paper',10),('o''ring',3)");
    c.close();
    c=DriverManager.getConnection(OPEN_URL,"","");
    c.createStatement().execute("CREATE TABLE rooms(name VARCHAR(20));INSERT INTO rooms VALUES ('room 4')");
    c.close();

    Thread server=new Thread() {
        public void run() {
          try {
            KKServer.main(new String[0]);
          }
          catch (IOException e) {e.printStackTrace();}
        }
      };
    server.setDaemon(true);
    server.start();
    // The area list comes once loading is done, and the server keeps what it loaded in memory.
    new Client().close();
    delete(kkExisted ? area : kk);
  }
//---------------------------------------------------------------------
  /**
   * The sessions open on the parts database, this one included.
   */
  static int sessions() throws Exception {

    Connection c=DriverManager.getConnection(DB_URL,"sa","");
    ResultSet rs=c.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
    rs.next();
    int n=rs.getInt(1);
    c.close();
    return n;
  }
//---------------------------------------------------------------------
  private static String write(File dir, String name, String text) throws IOException {

    File f=new File(dir,name);
    FileOutputStream out=new FileOutputStream(f);
    out.write(text.getBytes("ISO-8859-1"));
    out.close();
    f.deleteOnExit();
    return f.getPath();
  }
//---------------------------------------------------------------------
  private static void delete(File f) {

    File [] list=f.listFiles();
    for (int i=0;list!=null && i<list.length;i++) delete(list[i]);
    f.delete();
  }
//=====================================================================
  /**
   * One connection as KKQueryApplet makes it: three lines a request, one zlib stream a reply.
   */
  static class Client {

    private Socket socket=null;
    private PrintWriter out=null;
    private InputStream in=null;
    String areas=null;

    Client() throws Exception {
      for (int i=0;socket==null;i++) {
        try {
          socket=new Socket("localhost",4444);
        }
        catch (ConnectException ce) {
          if (i>300) throw ce;
          Thread.sleep(100);
        }
      }
      socket.setSoTimeout(60000);
      out=new PrintWriter(socket.getOutputStream(),true);
      in=socket.getInputStream();
      areas=reply();
    }

    String ask(String text, String area, String searchAll) throws IOException {
      out.println(text);
      out.println(area);
      out.println(searchAll);
      return reply();
    }

    private String reply() throws IOException {
      ByteArrayOutputStream bytes=new ByteArrayOutputStream();
      InflaterInputStream inf=new InflaterInputStream(in);
      byte [] buff=new byte[4096];
      int n=0;
      while ((n=inf.read(buff))!=-1) bytes.write(buff,0,n);
      return bytes.toString();
    }

    void close() throws IOException {
      socket.close();
    }
  }
}

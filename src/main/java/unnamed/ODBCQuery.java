/*
 * Runs one query line against a JDBC data source and appends each result row as text to the reply
 * stream, counting rows in items.
 */
package unnamed;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

public class ODBCQuery {
  String url=null;
  String userName=null;
  String password=null;
  String query=null;
  public int items=0;
//==========================================================
public ODBCQuery () {
  try {
     // Loading the JDBC-ODBC bridge class registers it with DriverManager; if the class cannot be
     // loaded, only the trace is printed.
     Class.forName("sun.jdbc.odbc.JdbcOdbcDriver").newInstance();
  }
  catch (Exception e) {
    e.printStackTrace();
  }
}
//=========================================================
public KKOutStream executeQuery(String [] params,KKOutStream output,boolean flag, String queryFilesEntry) {

  // params holds the url, query, user name and password, plus, when the query file's SQL held
  // SEARCHFOR, the value for its single placeholder.
  url = params[0];
  query = params[1];
  userName = params[2];
  password = params[3];

  Connection connection=null;
  try {
       connection=DriverManager.getConnection(url,userName,password);
       ResultSet rs;
       // With a bound value the client's text is passed as a statement parameter rather than as
       // part of the SQL string.
       if (params.length>4 && params[4]!=null) {
         PreparedStatement ps=connection.prepareStatement(query);
         ps.setString(1,params[4]);
         rs = ps.executeQuery();
       }
       else {
         Statement st=connection.createStatement();
         rs = st.executeQuery(query);
       }
          ResultSetMetaData rsmt=rs.getMetaData();
          String restOfLine="";
          while (rs.next()) {
           for (int i=1;i<=rsmt.getColumnCount();i++) {
//----------------------------RATHER SLOW SINCE OF getcolumncount for each iteration
               restOfLine=restOfLine+rs.getString(i)+" | ";
           }
           // Each row becomes its columns joined by " | ", and a null column prints as null. For
           // example, columns a and null give "a | null | ".
           if (flag) restOfLine=restOfLine+"<--Database";
           output.add(restOfLine+"\n\n");
           restOfLine="";
           // items is not reset here, because the caller reads and clears it after each call. The
           // loop stops once items passes 120000.
           items+=1;
           if (items>120000) break;
         }
      rs.close();
      // The notice depends on items having been cleared by the caller before this call.
      if (items==0) output.add("Nothing found -- there is no match or you did not enter text to search for"+"<--Database"+"\n\n");
  }
  catch (Exception e) {
    e.printStackTrace();
    output.add("The query failed -- see the server log"+"<--Database"+"\n\n");
  }
  finally {
    // Closing the connection closes its statement and result set too.
    try {
      if (connection!=null) connection.close();
    }
    catch (Exception e) {}
  }

return output;
}
}//eof

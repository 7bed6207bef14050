package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

/**
 * Per-connection state machine. WAITING sends the area list, TOPLEVEL sends the sub-areas of the
 * chosen area, and SECONDLEVEL searches them. Each request rebuilds the reply in outputArray.
 */
public class KKProtocol {
  static final int WAITING=0;
  private static final int TOPLEVEL=1;
  private static final int SECONDLEVEL=2;
  private static final int ANOTHER=3;
  /**
   * Searches stop adding lines once itemCount exceeds this. The check runs before each line, so
   * one database query can overshoot it.
   */
  private static final int TOO_MUCH = 120000; //items
  public String theOutput=null;
  public int state=WAITING;
  private KKDB db=null;
  private slowReader fileIn=null;
  /**
   * Full paths of the memos in the area opened last. search only looks at these.
   */
  private Vector workFiles=new Vector(0); //Strings
  public ODBCQuery queryODBCbase=null;
  private String pathSep = System.getProperty("file.separator");
  private KKOutStream outReply=null;
  public byte [] outputArray=null;
  public int itemCount=0;
  Sorter strSort = new Sorter();
//-------------------------------------------------------------------------------------------
  public KKProtocol(KKDB db) {

    this.db=db;
    fileIn=new slowReader();
  }
//--------------------------------------------------
private String extract(byte [] oneGroup) {

  // Inflates one compressed chunk of a memo into text, decoding with the platform charset as
  // RtfToText used when encoding. The bytes are decoded once at the end, so a character split
  // between two reads stays whole. An IOException ends decoding and returns what was read so far.
  ByteArrayOutputStream textBytes=new ByteArrayOutputStream();
  byte [] buff=new byte [60000];
  int nBytes=0;
  try {
    ByteArrayInputStream bIn= new ByteArrayInputStream(oneGroup);
    InflaterInputStream deflatS= new InflaterInputStream(bIn);
    while ((nBytes=deflatS.read(buff,0,60000))!=-1) {
      // A short read leaves stale bytes past nBytes in buff, so only the filled part is copied.
      textBytes.write(buff,0,nBytes);
    }
    deflatS.close();
  }
  catch (IOException ioe) {
  }

  return textBytes.toString();
}
//--------------------------------------------------------------------------------
private String [] getQueryParams(String file, String searchStr) {

    // Splits one query-file line into url, query, user and password. params[4] stays null unless
    // the query holds SEARCHFOR, and then ODBCQuery runs a plain Statement.
    String [] params=new String[5]; // url, query, name, password, search value

    int [] tabPos=new int [5];
//---------------------
//Each line of the query file holds tab-separated strings:
// url         query       user name     password
//----------------------
    try {
      // If a line has no tab, substring throws below. The exception is printed and any entries not
      // yet set stay null. A line of url and query alone is complete.
      tabPos[1]=file.indexOf('\t');
      tabPos[2]=file.indexOf('\t',tabPos[1]+1);
      tabPos[3]=file.indexOf('\t',tabPos[2]+1);
      tabPos[4]=file.indexOf('\t',tabPos[3]+1);
      params[0]=file.substring(0,tabPos[1]);
      params[1]=(tabPos[2]==-1) ? file.substring(tabPos[1]) : file.substring(tabPos[1],tabPos[2]);
      if (params[1].indexOf("SEARCHFOR")!=-1) {
        String [] bound=bindSearchText(params[1],searchStr); //pass thru the text sent by client as a query parameter
        params[1]=bound[0];
        params[4]=bound[1];
      }
      // A missing user name or password field becomes an empty string.
      if (tabPos[2]==-1) params[2]="";
      else if (tabPos[2]!=-1 && tabPos[3]!=-1) params[2]=file.substring(tabPos[2]+1,tabPos[3]);
      else if (tabPos[2]!=-1 && tabPos[3]==-1) params[2]=file.substring(tabPos[2]+1);
      // Without a user name field the search for the next tab starts at 0 and finds tabPos[1].
      if (tabPos[2]==-1 || tabPos[3]==-1) params[3]="";
      else  params[3]=file.substring(tabPos[3]+1);
    }
    catch (Exception e) {e.printStackTrace();}

    return params;
  }
//--------------------------------------------------------------------------------
private static String [] bindSearchText(String query, String searchStr) {

    // Replaces the first SEARCHFOR in query with a ? placeholder and returns the rewritten query
    // and the value to bind. When the word sits inside a quoted literal, the whole literal becomes
    // the ?. For example, LIKE '%SEARCHFOR%' with abc gives LIKE ? and the value %abc%.
    int replaceStart=query.indexOf("SEARCHFOR");
    int literalStart=-1;
    // Tracks whether SEARCHFOR falls inside a single-quoted literal. A doubled quote inside a
    // literal is an escaped quote and is skipped as a pair.
    for (int i=0;i<replaceStart;i++) {
      if (query.charAt(i)!='\'') continue;
      if (literalStart==-1) literalStart=i;
      else if (i+1<query.length() && query.charAt(i+1)=='\'') i++;
      else literalStart=-1;
    }
    // 9 is the length of SEARCHFOR. Scanning resumes after it to find the literal's closing quote.
    int literalEnd=replaceStart+9;
    if (literalStart!=-1) {
      while (literalEnd<query.length()) {
        if (query.charAt(literalEnd)=='\'') {
          if (literalEnd+1<query.length() && query.charAt(literalEnd+1)=='\'') literalEnd+=2;
          else break;
        }
        else literalEnd++;
      }
    }
    // If the word is not inside a literal, or the literal never closes, only the word itself is
    // replaced and the search text is bound as is.
    if (literalStart==-1 || literalEnd>=query.length()) {
      return new String [] {query.substring(0,replaceStart)+"?"+query.substring(replaceStart+9), searchStr};
    }
    // Doubled quotes are unescaped because the value is bound, not embedded in the SQL.
    StringBuffer value=new StringBuffer(query.substring(literalStart+1,literalEnd).replace("''","'"));
    int valueStart=value.toString().indexOf("SEARCHFOR");
    value.delete(valueStart,valueStart+9);
    value.insert(valueStart,searchStr);
    return new String [] {query.substring(0,literalStart)+"?"+query.substring(literalEnd+1), value.toString()};
  }
//====================================================================================================
private void initializeSubAreas(String area) {

  // Lists the memos lying directly in a directory named area, without extension, sorted, and
  // followed by ...up one level. workFiles gets their full paths in key order, not sorted order,
  // replacing the previous area's list. A memo without an extension has the extension "".
  Vector subAreaNames=new Vector();

  workFiles.removeAllElements();

  String memoName=null;
  Enumeration memoKeys=db.allContents.keys();

  while (memoKeys.hasMoreElements()) {
    memoName=(String)memoKeys.nextElement();
    String ext=KKDB.extension(memoName);
    if (memoName.endsWith(area+pathSep+memoName.substring(memoName.lastIndexOf(pathSep)+1))) {
      subAreaNames.add(memoName.substring(memoName.lastIndexOf(pathSep)+1,memoName.length()-ext.length())+"\n");
      workFiles.add(memoName);
    }
  }
  subAreaNames.trimToSize();
  subAreaNames=strSort.doSort(subAreaNames);
//--------------------------------
  Enumeration nameEnum=subAreaNames.elements();
  while (nameEnum.hasMoreElements()) {
    outReply.add((String)nameEnum.nextElement());
  }
  // The applet matches this exact text to go back to the area list.
  outReply.add("...up one level\n");
//--------------------------------
  workFiles.trimToSize();
  outputArray=outReply.finish();
}
//===================================================================================================
private void makeAreaList() {

  // The first entry must be ...select an area, because the applet uses it to tell the top level
  // from the sub-area level.
  outReply.add("...select an area\n");
  Enumeration dirEnum=db.directoryList.elements();
  String dirStr=null;
  while (dirEnum.hasMoreElements()) {
    dirStr=(String)dirEnum.nextElement();
    outReply.add(dirStr.substring(dirStr.lastIndexOf(pathSep)+1)+"\n");
  }
  outputArray=outReply.finish();
}
//===================================================================================================
private String parseLines(String contents, Memo mj, boolean flag, String txt,String memoName) {

  // Runs the search over each line of one decompressed chunk. The memo flags pick the mode: slow
  // find through slowReader, a fast case-insensitive substring match, or one ODBC query per line
  // for database memos.
  String tempStr=null;
  String previousLine=null;

try {
  LineNumberReader pj=new LineNumberReader(new StringReader(contents));
  while ((tempStr=pj.readLine())!=null) {
    previousLine=tempStr;
    if (itemCount>TOO_MUCH) break;
    if (mj.isDatabase==false && mj.slowFind==true) {
        outReply=fileIn.read(tempStr,outReply,flag,txt,memoName);
        // The reader's count is added and its counter cleared for the next line.
        itemCount+=fileIn.items;
        fileIn.items=0;
    }
    //=======================================
    else if (mj.isDatabase==false && mj.slowFind==false) { // fast find a line of memo text
      // Empty lines never match, and an empty search text matches every other line.
      if (!tempStr.equals("") && (tempStr.toLowerCase().indexOf(txt.toLowerCase())!=-1)) {
        // When all sub-areas are searched, each hit is tagged with its memo name.
        if (flag)tempStr=tempStr+"<--"+memoName;
        outReply.add(tempStr+"\n\n");
        itemCount+=1;
      }
    } //==========================================
    else if (mj.isDatabase==true) {
      // The search text is lowercased before binding, so the database receives it in lower case.
      String [] params=getQueryParams(tempStr,txt.toLowerCase());
      // A query that needs the search text is skipped, with a notice, when none was given.
      if (txt.length()==0 && (tempStr.indexOf("SEARCHFOR"))!=-1) {
        outReply.add(memoName+"---This query requires a search string"+"\n\n");
        continue;
      }
      outReply=queryODBCbase.executeQuery(params,outReply,flag,tempStr);
      itemCount+=queryODBCbase.items;
      queryODBCbase.items=0;
    }
  //=====================================
  }
}
catch (IOException iee) {
}
return previousLine; //last line read, prepended to the next chunk by the caller
}
//===================================================================================================
public void processInput(String inputLine,String subAreaChoice,String toSearchAll) {
  
  // Each request starts a fresh reply and item count.
  outReply=new KKOutStream();
itemCount=0;
  System.out.println("input is: "+inputLine+" :area is : "+subAreaChoice);

  switch (state) {
//--------------------------
    case WAITING: {
      makeAreaList();
      state=TOPLEVEL;
      break;
    }
//--------------------------
    case TOPLEVEL: {
      initializeSubAreas(subAreaChoice);
      state=SECONDLEVEL;
      break;
    }
//--------------------------
    case SECONDLEVEL: {
     // At sub-area level only ...up one level changes state. Any other request is a search and the
     // state stays.
     if (subAreaChoice.equals("...up one level")) {
       makeAreaList();
       state=TOPLEVEL;
       break;
     }
     else if (inputLine!="") {
        search(inputLine,subAreaChoice, toSearchAll);
     }
    }
//------------------------------
  }
}
//===================================================================================================
private void search (String searchStrng,String wheretoSearch,String toSearchAll) {

  Memo memoObj=null;
  String tempStr=null;
  String previousLine=null;
  // Any string other than true, such as the b sent on area changes, parses as false.
  boolean searchAllSubAreas = Boolean.valueOf(toSearchAll).booleanValue();
  if (searchStrng!=null && wheretoSearch!=null) {
    for (int i=0;i<workFiles.size();i++) {
      String fileName=(String)workFiles.elementAt(i);
      String ext=KKDB.extension(fileName);
      // This tests that the base name is wheretoSearch, separator included, so a/Notes.txt matches
      // Notes and a/MyNotes.txt does not. It is bypassed when searching all.
      if (fileName.endsWith(pathSep+wheretoSearch+ext) || searchAllSubAreas==true) {
        memoObj=(Memo)db.allContents.get(workFiles.elementAt(i));
        previousLine=null; //each memo starts with no carried-over line
        for (int j=0;j<memoObj.data.size();j++) {//one compressed chunk at a time
          tempStr=extract((byte [])memoObj.data.elementAt(j));
          // A chunk boundary can split a line, so the last line of the previous chunk is joined
          // onto this one.
          if (previousLine!=null) tempStr=previousLine+tempStr;
          previousLine=parseLines(tempStr,memoObj,searchAllSubAreas,searchStrng,fileName.substring(fileName.lastIndexOf(pathSep)+1,fileName.length()-ext.length()));
        }
      }
    }
  }
  else System.out.println("nix");

  // The count line always closes the reply, even when nothing was searched.
  outReply.add("Items returned: "+itemCount);
  outputArray=outReply.finish();
}
}//class

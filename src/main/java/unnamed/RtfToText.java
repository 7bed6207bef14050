/*
 * Loads one file into a Memo as compressed text. RtfTok yields the file as strings, which are
 * encoded with the platform charset and deflated into the memo's chunks.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipException;

public class RtfToText {
  //=========
long totalin=0;
  private static final int MAXARRAY_SIZE = 2147183647;
  //========
  public Memo loadFile(String filePath) {

    // totalin is reset for each load and then set to the file's size on disk.
    totalin=0;

    int iterBuffLen=0;

    Memo memObj=new Memo(); // for returning stuff;
    FileInputStream fin=null;
    try {
    //=======
      byte [] readbuff=null;
      File f=new File(filePath);
      fin = new FileInputStream(f);
      totalin=f.length();
      ByteArrayOutputStream bout= new ByteArrayOutputStream();
      DeflaterOutputStream deflaterOut = new DeflaterOutputStream ( bout );
      PushbackInputStream pin= new PushbackInputStream(fin,1024);
      RtfTok rt=new RtfTok(pin);
      String someContent=null;
      while ((someContent=rt.readArray())!=null) {
        readbuff=someContent.getBytes(); //convert to bytes before compressing
        deflaterOut.write(readbuff);
        iterBuffLen+=readbuff.length;
        // Once more than MAXARRAY_SIZE uncompressed bytes have gone into the current chunk, that
        // chunk is finished and stored and a fresh deflater starts. Each chunk therefore inflates
        // on its own, which is how KKProtocol.extract reads them.
        if (iterBuffLen>MAXARRAY_SIZE) {
          deflaterOut.finish();
          memObj.addArray(bout.toByteArray());
          deflaterOut.close();
          bout.close();
          bout= new ByteArrayOutputStream();
          deflaterOut = new  DeflaterOutputStream (bout);
          iterBuffLen=0; //set start point for beginning of next string
        }
      }
          // After the loop the last chunk is stored, even when the file gave no strings.
          deflaterOut.finish();
          memObj.addArray(bout.toByteArray());
          deflaterOut.close();
          bout.close();
          System.out.println("LOADED "+filePath);
          return memObj;
        }
        catch (ZipException zee) { }
        catch (IOException ie) {ie.printStackTrace();
        System.out.println(filePath+" NOT loaded");
        }
        finally {
          try {
            if (fin!=null) fin.close();
          }
          catch (IOException ie) {}
        }
    return memObj;
  }
}//eof

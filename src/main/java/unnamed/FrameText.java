/*
 * Extracts a file's text with FrameExtract, deflates the text's default-charset bytes into one
 * in-memory block and stores that block in a Memo. totalin is reset on each call and set to the
 * file's length on disk, so a caller can add it to its own total after each load.
 */
package unnamed;

import frame.FrameExtract;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipException;

public class FrameText  {
  long totalin = 0;
  private static final int MAXARRAY_SIZE = 2147183647;

  public Memo loadFile(String fileName) {
    totalin = 0;
    int runningTot = 0;
    Memo dataObj = new Memo();
    ByteArrayOutputStream out  = null;
    DeflaterOutputStream compress = null;
    FrameExtract fe = null;
    String contentString = null;
    byte rawline[] = null;

    try {
      File chFile = new File(fileName);
      totalin = totalin+chFile.length();
      out = new ByteArrayOutputStream();
      compress = new DeflaterOutputStream(out);
      fe = new FrameExtract(fileName);
      if ((contentString = fe.returnString) != null) {
        rawline = contentString.getBytes();
        compress.write(rawline);
        if (runningTot + rawline.length > MAXARRAY_SIZE) {
          compress.finish();
          dataObj.addArray(out.toByteArray());
          compress.close();
          out.close();
          out = new ByteArrayOutputStream();
          compress = new DeflaterOutputStream(out);
          runningTot = 0;
        }
      }
      // finish writes the deflater's remaining output and trailer into out; toByteArray before it
      // would give an incomplete stream.
      compress.finish();
      dataObj.addArray(out.toByteArray());
      compress.close();
      out.close();
      // FrameExtract leaves returnString null when the extraction failed.
      if (contentString == null) System.out.println(fileName+" NOT loaded");
      else System.out.println("LOADED "+fileName);
    } catch (ZipException ze) {

    } catch (IOException e) {
      e.printStackTrace();
      System.out.println(fileName+" NOT loaded");
    }
    // Also reached after an exception, returning the Memo with whatever arrays were added before
    // it; a ZipException prints nothing.
    return dataObj;
  }
}

/*
 * Parses an HTML file into plain text with HtmTok, deflates the text's default-charset bytes into
 * one in-memory block and stores it in a Memo. totalin is reset on each call to the file's length,
 * which the caller adds to its own total.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipException;

public class HtmlText  {
  long totalin = 0;
  private static final int MAXARRAY_SIZE = 2147183647;

  public Memo loadFile(String fileName) {
    totalin = 0;
    int runningTot = 0;
    Memo dataObj = new Memo();
    ByteArrayOutputStream out  = null;
    DeflaterOutputStream compress = null;
    HtmTok et = null;
    String contentString = null;
    byte rawline[] = null;
    InputStreamReader fr = null;

    try {
      File chFile = new File(fileName);
      totalin = totalin+chFile.length();
      fr = new FileReader(chFile);
      out = new ByteArrayOutputStream();
      compress = new DeflaterOutputStream(out);
      LineNumberReader din = new LineNumberReader(fr);
      // HtmTok does all its parsing in its constructor, so et.returned is ready as soon as the
      // constructor returns.
      et = new HtmTok(din, fileName);

      if ((contentString = et.returned) != null) {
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

      // finish flushes the deflater's last output and trailer before the bytes are copied out.
      compress.finish();
      dataObj.addArray(out.toByteArray());
      compress.close();
      out.close();
      System.out.println("LOADED "+fileName);
    } catch (ZipException ze) {
    } catch (IOException e) {
      e.printStackTrace();
      System.out.println(fileName+" NOT loaded");
    } finally {
      try {
        // The finally block closes the reader whether or not parsing or compression failed, and
        // errors on close are ignored.
        if (fr != null) fr.close();
      } catch (IOException e) {
      }
    }
    return dataObj;
  }
}

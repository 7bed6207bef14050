/*
 * Loads a file and stores its extracted text compressed in a Memo. A TradosTok reads the file
 * through a pushback stream, and each string it returns is encoded and written into a
 * DeflaterOutputStream backed by a byte array. When the uncompressed byte count passes
 * MAXARRAY_SIZE, the array is finished, added to the Memo and replaced by a new one. An
 * IOException is printed and a ZipException ignored; either way the Memo is returned with the
 * arrays added so far.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipException;

public class TradosText {

    /**
     * Set to the file's length in bytes at each load.
     */
    long totalin = 0;

    public TradosText() {
    }

    public Memo loadFile(String fileName) {

        Memo stream = new Memo();
        totalin = 0;
        int arsize = 0;
        FileInputStream fi = null;
        try {
            File fin = new File(fileName);
            fi = new FileInputStream(fin);
            totalin = fin.length();

            //deflater out for one array
            ByteArrayOutputStream baOut = new ByteArrayOutputStream();
            DeflaterOutputStream dOut = new DeflaterOutputStream(baOut);
            // The 1024-byte pushback buffer covers the two bytes the tokenizer unreads at once.
            PushbackInputStream pin = new PushbackInputStream(fi, 1024);

            TradosTok in = new TradosTok(pin);
            String sb = null;
            while ((sb = in.readArray()) != null) {
                // Encoded with the platform default charset; arsize counts these bytes, not chars.
                byte[] rd = sb.getBytes();
                dOut.write(rd);
                arsize = arsize + rd.length;

                // if the size of the uncompressed byte array threatens to overflow
                // close and attach a new one to the output stream
                if (arsize > MAXARRAY_SIZE) {
                    // finish writes the remaining compressed data and trailer before the array is
                    // copied out.
                    dOut.finish();
                    stream.addArray(baOut.toByteArray());
                    dOut.close();
                    baOut.close();
                    baOut = new ByteArrayOutputStream();
                    dOut = new DeflaterOutputStream(baOut);
                    arsize = 0;

                }
            }
            // The last array is added even when no text was written, so a successful load always
            // adds at least one array.
            dOut.finish();
            stream.addArray(baOut.toByteArray());
            dOut.close();
            baOut.close();

            System.out.println("LOADED " + fileName);
        }
        catch (ZipException ex) {
        } catch (IOException ie) {


            ie.printStackTrace();
            System.out.println(fileName + " NOT loaded");
        } finally {
            try {
                if (fi != null) fi.close();
            } catch (IOException e) {
            }
        }
        return stream;
    } // loadFile()
    private static final int MAXARRAY_SIZE = 2147183647;
} // TradosText

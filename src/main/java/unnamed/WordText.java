/*
 * Loads a text file and stores the strings produced from it compressed in a Memo. The file is read
 * as chars through a LineNumberReader handed to a DocTok2. Each string that DocTok2 returns is
 * encoded and written into a DeflaterOutputStream backed by a byte array. Past MAXARRAY_SIZE
 * uncompressed bytes, the array is finished, added to the Memo and a new one is begun.
 * IOExceptions are printed, ZipExceptions ignored, and the Memo built so far is returned.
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

public class WordText {

    long totalin = 0;

    public WordText() {
    }

    public Memo loadFile(String fileName) {

        Memo stream = new Memo();
        totalin = 0;
        int arsize = 0;
        InputStreamReader fr = null;
        try {
            File fin = new File(fileName);
            // FileReader decodes with the platform default charset, and getBytes below encodes
            // with it again.
            fr = new FileReader(fin);
            totalin = fin.length();

            //deflater out for one array
            ByteArrayOutputStream baOut = new ByteArrayOutputStream();
            DeflaterOutputStream dOut = new DeflaterOutputStream(baOut);
            LineNumberReader in = new LineNumberReader(fr);

            DocTok2 tok = new DocTok2(in);

            String sb = null;
            while ((sb = tok.readArray()) != null) {
                byte[] rd = sb.getBytes();
                dOut.write(rd);
                arsize = arsize + rd.length;

                // if the size of the uncompressed byte array threatens to overflow
                // close and attach a new one to the output stream
                if (arsize > MAXARRAY_SIZE) {
                    // finish must come before toByteArray, or the copied array would lack the last
                    // compressed data and trailer.
                    dOut.finish();
                    stream.addArray(baOut.toByteArray());
                    dOut.close();
                    baOut.close();
                    baOut = new ByteArrayOutputStream();
                    dOut = new DeflaterOutputStream(baOut);
                    arsize = 0;

                }
            }
            // The final array is added even if empty, so a successful load always gives the Memo
            // at least one array.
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
                // Closing the FileReader releases the file that the LineNumberReader and tokenizer
                // read through.
                if (fr != null) fr.close();
            } catch (IOException e) {
            }
        }
        return stream;
    } // loadFile()
    private static final int MAXARRAY_SIZE = 2147183647;
} // WordText

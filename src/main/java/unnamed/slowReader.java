/*
 * Scans a text file line by line for a case-insensitive substring. Each matching line is added to
 * fileData, tagged with searchFDn and the file's base name. items is never reset, so it counts
 * matches over all calls on one instance. Both the 120000 cap and the "Nothing found" message
 * depend on that running total. Missing files and read errors return fileData unchanged.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

public class slowReader {

    public int items = 0; // number of matching lines found

    public KKOutStream read(String fileName, KKOutStream fileData, boolean cPushBack, String searchStr, String searchFDn) {

        String str;
        str = null;

        // An empty file name returns fileData untouched without opening anything.
        if (fileName.equals("")) {
            return fileData;
        }
        LineNumberReader in = null;
        try {
            in = new
                    LineNumberReader(new FileReader(fileName), 8192);



            while ((str = in.readLine()) != null) {   // readLine() excludes CR

                if (str.toLowerCase().indexOf(searchStr.toLowerCase()) == -1) {
                    continue;
                }
                // The base name is the text after the last backslash, e.g. "C:\tm\a.txt" gives
                // "a.txt"; with no backslash lastIndexOf gives -1 and the whole name is kept.
                str = str + "<--" + searchFDn + "  filename: " + fileName.substring(fileName.lastIndexOf("\\") + 1);

                fileData.add(str + "\n" + "\n");
                items++;
                // The check follows the increment, so the 120001st match is still added before the
                // scan stops.
                if (items > 120000) {
                    break;
                }
            }
            in.close();


            if (items == 0) {
                fileData.add("Nothing found in:  " +
                        searchFDn + "  filename: " + fileName.substring(fileName.lastIndexOf("\\") + 1) + "\n" + "\n");
            }

            return fileData;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
            }
        }

        return fileData;

    }
}

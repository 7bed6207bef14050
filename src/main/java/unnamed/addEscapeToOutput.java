package unnamed;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class addEscapeToOutput {

    char ant;
    BufferedInputStream inBuf;

    public addEscapeToOutput() {
    }

    public char isOutput(BufferedInputStream inBuf) {
        this.inBuf = inBuf;
        int cTemp = -1;
        int cTemp1 = 0;
        StringBuffer hex = new StringBuffer();

        try {
            // Throws an IOException, caught below, if no mark is set or the mark is no longer
            // valid.
            inBuf.reset();
            // The byte at the mark is dropped; the next two bytes are the digits.
            cTemp = inBuf.read();
            cTemp = inBuf.read();  // first hex digit
            hex.append((char) cTemp);
            cTemp1 = inBuf.read();  // second hex digit
            hex.append((char) cTemp1);
            ant = this.translateHexToString(hex);
        } catch (FileNotFoundException e) {
            System.out.println("FileNotFoundException in addEscapeToOutput");
        } catch (IOException e) {
            System.out.println("I/O Error in addEscapeToOutput");
        }

        return ant;
    }

    public char translateHexToString(StringBuffer hex) {
        String str = "0123456789abcdef";
        // Also stores the result in ant; "3f" or "3F" gives 3 * 16 + 15 = 63.
        ant = (char) ((str.indexOf(Character.toLowerCase(hex.charAt(0)))) * 16 + str.indexOf(Character.toLowerCase(hex.charAt(1))));
        return ant;
    }
}
// addEscapeToOutput

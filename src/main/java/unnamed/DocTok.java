package unnamed;

import java.io.IOException;
import java.io.PushbackReader;

/**
 * Splits a character stream into tokens. A token ends after a CR or NL, or just before a null char
 * that is not its first char.
 */
public class DocTok {
    private PushbackReader in = null;
    private long textstart;
    private static final int BACKSLASH = 92;
    private static final int OPENBRACE = 123;
    private static final int NULL = 0;
    private static final int CR = 13;
    private static final int NL = 10;
    private static final int SPACE = 32;
    
    private boolean firstGoodReached = false;
    
    private boolean trashy = true;
    
    public DocTok(PushbackReader in) {
        this.in = in;
        
        // The line returned here is discarded, so the first line of the stream is already consumed
        // when the constructor returns.
        readArray();
    }
    
    /*************************************************************************************************************************************************
     * Returns the string from its last null char on, or the whole string if it has no null char
     *
     *************************************************************************************************************************************************/
    String cleanLast(String toClean) {
        int index = 0;
        // lastIndexOf(int) searches for char 0. "ab\0cd" gives "\0cd", and the null char is kept.
        index = toClean.lastIndexOf(NULL);
        if((index != -1) && (toClean.substring(index)!=null)) {
            toClean = toClean.substring(index);
        }
        return toClean;
    };
    
    
    /*************************************************************************************************************************************************
     * Examine a String for trash: control chars other than CR and NL
     *
     *************************************************************************************************************************************************/
    boolean containsTrash(String token) {
        for(int i = 0; i < token.length(); i ++) {
            char current = token.charAt(i);
            // Any char below SPACE other than NL and CR counts as trash, including tab. So "a\tb"
            // is trash.
            if((current < SPACE) && ((current != NL) && (current != CR))) {
                return true;
            }
            
        }
        return false;
    }
    
    
    /*************************************************************************************************************************************************
     * Reads the next token, up to and including a CR or NL, stopping before a null char.
     * Returns null at the end of the stream.
     *
     *************************************************************************************************************************************************/
    public StringBuffer getToken() {
        int tchar;
        StringBuffer tempBuff = new StringBuffer();
        try {
            while ((tchar = in.read()) != -1) {
                // Counts every read. A null char that is pushed back and read again is counted
                // twice.
                textstart++;
                // The first char is always kept, even a null char. This is why the null char
                // unread below does not stall the next call.
                if (tempBuff.length() == 0) {
                    if ((tchar != CR) && (tchar != NL)) {
                        tempBuff.append((char) tchar);
                    } else {
                        tempBuff.append((char) tchar);
                        return tempBuff;
                    }
                } else {
                    if ((tchar != CR) && (tchar != NL)) {
                        if (tchar == NULL) {
                            // Only one char is unread per call, which fits the one-char pushback
                            // buffer PushbackReader has by default.
                            in.unread(tchar); //unread so it can be caught elsewhere
                            return tempBuff;
                        } else {
                            tempBuff.append((char) tchar);
                        }
                    } else {
                        tempBuff.append((char) tchar);
                        return tempBuff;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(" tokenizer failed");
            return null;
        }
        // The loop only ends at end of stream. Chars gathered since the last line end are returned
        // as the last token.
        if (tchar == -1 && tempBuff.length() == 0) {
            return null;
        }
        return tempBuff;
    }

    
    /*************************************************************************************************************************************************
     * Collects the tokens without trash up to the end of a line and returns them followed by CRLF.
     * Returns null when there is nothing left to read.
     *
     *************************************************************************************************************************************************/
	
    public String readArray() {
        StringBuffer buff = null;
        StringBuffer temp = null;
        String currentToken = null;
        temp = getToken();
        
        /* Check for the first valid record in the file **/
        if (temp == null) {
            if (buff != null) {
                return new String(buff);
            } else {
                return null;
            }
        } else {
            if (buff == null) {
                buff = new StringBuffer();
            }
        }
        currentToken = new String(temp);
        System.out.println("first >"+temp+"<");
        while (currentToken != null) {
            System.out.println(">"+temp+"<");
            // A token with trash is dropped whole, and reading goes on with the next token.
            if (!containsTrash(currentToken)) {
                buff = buff.append(temp);
                // Only a token that ends in CR or NL closes the line. Pieces cut before a null
                // char are joined until one does.
                if (( currentToken.endsWith("\r")) || (currentToken.endsWith("\n"))) {
                    break;
                }
            } else {
                trashy = true;
            }
            temp = getToken();
            if (temp != null) {
                currentToken = new String(temp);
            } else {
                // At end of stream, the clean tokens collected so far are still returned with
                // CRLF.
                break;
            }
        }
        
        // The token's own CR or NL stays, so "ab\n" comes out as "ab\n\r\n".
        buff = buff.append("\r\n");
        return new String(buff);
    }

    
    /*************************************************************************************************************************************************
     * Skip to the first line defined (\par for rtf).
     *
     *************************************************************************************************************************************************/
    public void skipToPar() {
        StringBuffer temp = null;
        String currentToken = null;
        // Tokens are whole lines that keep their CR or NL, so the marker is looked for anywhere in
        // the token; "\par" also finds "\pard". At end of stream this returns without a match.
        do {
            temp = getToken();
            if (temp == null) {
                return;
            }
            currentToken = new String(temp);
            System.out.println(">"+temp+"<");
        } while (currentToken.indexOf("\\par") == -1);
    }
}

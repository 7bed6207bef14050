package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;

public class DocTok2 {
    
    private LineNumberReader in = null;
    private boolean trashy = true;
    
    String lastToken = null;
    
    public DocTok2(LineNumberReader in) {
        this.in = in;
    }
    
    /*************************************************************************************************************************************************
     * Returns the part of the string after its last null char, or the whole string if it has no null char
     *
     *************************************************************************************************************************************************/
    String cleanLast(String toClean) {
        String temp = null;
        int index = 0;
        index = toClean.lastIndexOf(0);
        if((index != -1) && (toClean.substring(index+1)!=null)) {
            temp = toClean.substring(index+1);
        }
        if (temp != null) return temp;
        else return toClean;
    };
    
    
    /*************************************************************************************************************************************************
     * Examine a String for a null char
     *
     *************************************************************************************************************************************************/
    boolean containsNull(String token) {
	int index = 0;
        index = token.lastIndexOf(0);
	if (index != -1) return true;
	else return false;
    }
    
    
    /*************************************************************************************************************************************************
     * Examine a String for trash
     *
     *************************************************************************************************************************************************/
    boolean containsTrash(String token) {

//	allowed: FormFeed, Carriage return, Bell, tab

        for(int i = 0; i < token.length(); i ++) {
            char current = token.charAt(i);
            if((current < 32) && (	(current != '\f') && 
		(current != '\r') && 
		(current != '\u0007') &&
		(current != '\t'))) {
                return true;
            }
            
        }
        return false;
    }
    
     
    /*************************************************************************************************************************************************
     * Return a line out of the Reader as a StringBuffer
     *
     *************************************************************************************************************************************************/
    public StringBuffer getToken() {
      String sbt = null;
      StringBuffer sb = null;
      try {
        if ((sbt = in.readLine()) != null) {
          sb = new StringBuffer(sbt);
          return sb;
        } else {
          return null;
        }
      } catch (IOException e) {
        e.printStackTrace();
        System.out.println(" tokenizer failed");
        return null;
      }
    }
    /**
     * Skips lines with trash and returns the next clean line followed by CRLF, preceded by the
     * cleaned last token if trash with a null char came before it.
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
        while (currentToken != null) {
            //Search through the token that could contain trash
            if (!containsTrash(currentToken)) {
                //it was trashy last time so clean the lastToken
                if (trashy && (lastToken!=null)) {
                    lastToken = cleanLast(lastToken);
                    buff = buff.append(lastToken);
                    trashy = false;
                }
                
                if (currentToken.length() > 0) {
                    buff = buff.append(temp);
                }

                break;
            } 
	    if (containsNull(currentToken)) trashy = true;
	    //Keep empty strings out
	    if (!currentToken.equals("")) lastToken = currentToken;
            temp = getToken();
            if (temp != null) {
                currentToken = new String(temp);
            } else {
                break;
            }
        }
	//Keep empty strings out
	if (!currentToken.equals("")) lastToken = currentToken ;
        buff = buff.append("\r\n");
        return new String(buff);
    }
}

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class  addEscapeToOutput
{

 char ant;
 BufferedInputStream inBuf;
 public  addEscapeToOutput()
 {

 }
 public char isOutput(BufferedInputStream inBuf)
 {
   this.inBuf = inBuf;
   
  int current = -1;
  StringBuffer hex=new StringBuffer();

 try {
       // Rewinds to the caller's mark, skips one char, then decodes the next two as hex.
       inBuf.reset();                //back to the marked position
       current = inBuf.read();       //read off x
	    
	   ant = translateHexToString(hex.append((char) inBuf.read()).append((char) inBuf.read()));
	   return ant;

    }
    catch (FileNotFoundException e)
      {
        System.out.println("FileNotFoundException in addEscapeToOutput");
      }
    catch (IOException e)
      {
          System.out.println("I/O Error in addEscapeToOutput");
      }
	return ant;
 }



  public char  translateHexToString(StringBuffer hexVal)
  {
 	String hex = "0123456789abcdef";
    // Example: "d5" or "D5" gives 13*16+5 = 213. The digits are lowercased first; any other char
    // counts as -1.
    ant = (char)
     ((hex.indexOf(Character.toLowerCase(hexVal.charAt(0)))*16) + hex.indexOf(Character.toLowerCase(hexVal.charAt(1))));
	return ant;
  }


} //end  addEscapeToOutput;

/*
 * Reads a whole file into memory with its CR and LF bytes dropped, replaces every occurrence of a
 * token in a string, and writes a buffer to a stream as single bytes. The write methods need the
 * stream passed to the second constructor, while loadWholeFile is static and needs none.
 */
package frame;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringWriter;

public class FileUtils
{

	BufferedOutputStream oBuf;
	StringBuffer toFile;
	public FileUtils()
	{
	}

	/***************************************************************************
	 * Create a FileUtils that writes to the given output stream.
	 ***************************************************************************/
	public  FileUtils(BufferedOutputStream oBuf)
	{
		this.oBuf = oBuf;
	}

   public static Object loadWholeFile(String sFile, boolean toString)
   {
	int cCur =0;
	StringWriter sw = null;
    try
     {
		 File file = new File(sFile);
		 // The file size plus a third is checked against 3,500,000, so a 3,000,000-byte file gives
		 // 4,000,000 and is refused with a null result.
		 if ((int) (file.length()+file.length()/3) > 3500000) //allow an extra third for special chars
     	{
     	 String error = "Sorry, original file is too long! Remove some images and try again -- maximum size is 14 MB";
     	 System.out.println(error);
     	 return null;
     	}

  
          int fileSize = (int) (file.length()+ file.length()/3);
	  sw = new StringWriter ( );
	    //read it in and remove line break elements
	    // An empty file still needs a buffer of at least one byte.
	    BufferedInputStream fInput = new BufferedInputStream(new FileInputStream(file), Math.max(fileSize, 1));

		// Bytes 10 and 13 are skipped, so all lines of the file end up joined in one buffer.
		while (  (cCur = fInput.read()) != -1)
	         {
	    	      //skip line breaks, copy everything else
	    		    switch((char)cCur)
	    		    {
						case 10: case 13 : break;
					    default: sw.write(cCur);
					}
  		    }

			//while
	       fInput.close();
	  }

	 catch (FileNotFoundException e)
    	{
      		System.out.println("FileNotFoundException in top level EPutBack.java");
				return null;
      	    }

	    catch (IOException e)
	    {
		      System.out.println("IOException in read orig file Eputback.java");
				return null;
	   }


// The flag picks the return type: a String copy, or the writer's own StringBuffer.
if (toString == true)
    return new String(sw.getBuffer());
else
   return sw.getBuffer();
  }

/**
 * Each pass deletes the first match, inserts the replacement there and rescans from the start. A
 * null replacement just deletes, so removeSubstring("a--b--c", "--", null) gives "abc".
 */
public String removeSubstring(String source, String token, String replacement)
  {
   StringBuffer remthis = new StringBuffer(source);
   int q = source.indexOf(token);
   while(q !=-1)
   {
     remthis.delete(q, q+token.length());
     if (replacement != null)
          remthis.insert(q, replacement);
     source = new String(remthis);
     q = source.indexOf(token);
   }
   return source;
}


public void saveit(String toFile)
{
  saveit(new StringBuffer(toFile));
}

	/***************************************************************************
	 * Write the buffer, one byte per char, to the output stream.
	 **************************************************************************/
	public String saveit(StringBuffer toFile)
	{
		this.toFile = toFile;

		// Each char is cast to a byte, keeping only its low eight bits, so char 0x2019 is written
		// as 0x19.
		byte[] ba=new byte[this.toFile.length()];

		try {

			   for (int i=0;i < this.toFile.length(); i++)
			      ba[i] = (byte) this.toFile.charAt(i);

                oBuf.write(ba);
				oBuf.flush();
        }
        catch (FileNotFoundException e)
        {
          System.out.println("FileNotFoundException in save.java");
        }
        catch (IOException e)
        {
          System.out.println("IOException in save.java");

        }
 // The result is "ok" even after an exception was caught and printed.
 return "ok";
} // end saveIt
}// end FileUtils

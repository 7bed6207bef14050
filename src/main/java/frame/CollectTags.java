package frame;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

/**
 * This class is used to collect all structure tags and other tags and labels from a MIF file.
 */

public class CollectTags
{

	private FrameUtils futils = new FrameUtils();

	private String keyword = null;

	private FileReader fInput;
	private LineNumberReader  inBuf;
	
	private String sFile;

	/**
	 * Constructor for CollectTags -- 
	 * Pass the MIF file to be analyzed.
	 */
	public CollectTags(String sFile)
	{
		// The file is opened only when getTags runs.
		this.sFile=sFile;
	}

protected void finalize() throws Throwable 
   {
	   futils = null;
	   keyword = null;
	   fInput = null;
	   inBuf = null;
	
      super.finalize();
  }

	
	/***************************************************************************
	 *  Collect PgfTag, FTag and XRefName values from the MIF file.
	 **************************************************************************/
	public Vector getTags()
	{
		// Each line yields at most one value, tried in the order PgfTag, FTag, XRefName, and
		// duplicates are kept. The value is the text between the opener and the next quote,
		// trimmed.
		Vector vTags = new Vector();

		// On any caught exception, the tags read so far are returned.
		try
		{
			fInput = new FileReader(sFile);
			inBuf = new LineNumberReader(fInput, 6000);

			String line;
			while( ( line = inBuf.readLine() ) != null)
			{
				//This finds the PgfTags
				if (line.indexOf("<PgfTag `") !=  -1)
					vTags.addElement(futils.getStatementValue(line,"<PgfTag `", "'").trim());

					//This finds the Ftags
				else if ( line.indexOf("<FTag `") !=  -1)
					vTags.addElement(futils.getStatementValue(line,"<FTag `", "'").trim());

					//This gets Xrefnames
				else  if ( line.indexOf("<XRefName `") !=  -1)
					vTags.addElement(futils.getStatementValue(line,"<XRefName `", "'").trim());

			}//end while


		}//end try
		catch (FileNotFoundException e)
		{
			System.out.println("FileNotFoundException in extract.java");
		}
		catch (IOException e)
		{
			System.out.println("IOException in extract.java");

		}
		catch (NullPointerException  e)
		{
			System.out.println("NullPointerException in extract.java");
		}
		catch (StringIndexOutOfBoundsException e)
		{
			System.out.println("NullPointerException in extract.java");
		}
		finally
		{
			try
			{
				if (fInput != null) fInput.close();
			}
			catch (IOException e)
			{
			}
		}
   return vTags;
	}//end getTags();

}//end of CollectTags class

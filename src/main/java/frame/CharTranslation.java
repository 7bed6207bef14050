package frame;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Hashtable;

import unnamed.addEscapeToOutput;

/*******************************************************************************
 * One-to-one translation of characters between Windows and Frame platforms.
 ******************************************************************************/

public class CharTranslation
{

	// HashTable for translating Frame characters to Windows chars.
	// We need to have a frameToWin and WinToFrame hashtables, because we cannot
	// use the same hashtable for source and dest - chars will translate more than
	// just once if we do that.
	private Hashtable frameToWinCharMap = new Hashtable();
	private Hashtable winToFrameCharMap = new Hashtable();

	/***
	 * Constructor for CharTranslation. Here we simply initialize the hashtables
	 ***/
	public CharTranslation()
	{
		initializehashtables();
	}// end CharTranslation

protected void finalize() throws Throwable 
   {
	   frameToWinCharMap = null;
	   winToFrameCharMap = null;
      super.finalize();
  }

	/***************************************************************************
	 * Convert the input string to MSWin chars.
	 **************************************************************************/
	public String frameToWinChars(String origSource)
	{
		StringReader fInput = new StringReader(origSource);
		StringWriter oBuf = new StringWriter();

		addEscapeToOutput getFrameNum = new addEscapeToOutput();

		char c = '?';
		int current = -1;
		int ant = -1;
		boolean isSteven = false;
		boolean isEsc;
		boolean isMath = false;

		try
		{
			isEsc = false;

			StringBuffer newSw = new StringBuffer();

			// Cross-reference definitions pass through untouched.
			if (origSource.startsWith("<XRefDef>"))
				return origSource;

			if (origSource.indexOf("3\\x15") != -1)
				c = 97;

			while ((current = fInput.read()) != -1)
			{
				if (current == '\\')
				{
					current = fInput.read();
					if (current == -1)
					{
						oBuf.write('\\');
						break;
					}
					else
						if (current == 'x') // hex escape: translate the char it stands for
						{
							StringBuffer hexVal = new StringBuffer();
							// Three chars are read so a two-digit escape can be told by its
							// trailing space; end of input counts as a space. Example: "\xd5 "
							// gives 213, which toWin then maps.
							for (int a = 0; a < 3; a++)
							{
								current = fInput.read();
								ant = current;
								if (current != -1)
									hexVal.append((char) current);
								else
									hexVal.append(' ');
							}
							if (hexVal.charAt(2) == ' ') // treat as single 2 digit escape
							{
								hexVal.setLength(2); // its now 2 chars long

								char specialChar = getFrameNum.translateHexToString(hexVal);

								// Codes from 32 up go through toWin; codes below 32 are written back
								// as the original escape.
								if (specialChar >= 32)
									oBuf.write((char) toWin(specialChar));
								else
									// restore to source
									if (specialChar < 32)
										oBuf.write("\\x" + hexVal + " ");
							}
							else
								// not a 2 digit escape: write the escape back unchanged
								oBuf.write("\\x" + hexVal);
						}
						else
							if (current == '\\') // write escape
							{
								// A doubled backslash comes out as four backslashes.
								oBuf.write('\\');
								oBuf.write('\\');
								oBuf.write('\\');
								oBuf.write(current);
							}
							else
							{
								// Any other escape, such as "\q", is kept for oddBallConversion.
								oBuf.write('\\');
								oBuf.write(current);
							}
				}
				else
					oBuf.write(current);
			}
		}
		catch (IOException e)
		{
		}

		// Turns each "\q" into a single quote before returning.
		return oddBallConversion(oBuf.getBuffer());
	}// end frameToWinChars

	/***************************************************************************
	 * Initialize our array of chars to be translated between 128-255.
	 **************************************************************************/
	private void initializehashtables()
	{
		// Pairs of Frame code then Windows code, read two at a time below.
		int conversionMap[] =
		{ 0x80, 0xc4, 0x81, 0xc5, 0x82, 0xc7, 0x83, 0xc9, 0x84, 0xd1, 0x85, 0xd6, 0x86, 0xdc, 0x87, 0xe1, 0x88, 0xe0,
				0x89, 0xe2, 0x8a, 0xe4, 0x8b, 0xe3, 0x8c, 0xe5, // ---
				0x8d, 0xe7, 0x8e, 0xe9, 0x8f, 0xe8, 0x90, 0xea, 0x91, 0xeb, 0x92, 0xed, 0x93, 0xec, 0x94, 0xee, 0x95, 0xef,
				0x96, 0xf1, 0x97, 0xf3, 0x98, 0xf2, 0x99, 0xf4, 0x9a, 0xf6, 0x9b, 0xf5, 0x9c, 0xfa, 0x9d, 0xf9, 0x9e, 0xfb,
				0x9f, 0xfc, 0xa0, 0x86, // ---
				0xa1, 0xe2, 0xa2, 0xa2, 0xa3, 0xa3, 0xa4, 0xa7, 0xa5, 0x95, 0xa6, 0xb6, 0xa7, 0xdf, 0xa8, 0xae, 0xa9,
				0xa9, 0xaa, 0x99, 0xab, 0xb4, 0xac, 0xa8, 0xad, 0xa6, 0xae, 0xc6, 0xaf, 0xd8, // ---
				0xb0, 0xd7, 0xb1, 0xb1, 0xb2, 0xf0, 0xb3, 0x8a, 0xb4, 0xa5, 0xb5, 0xb5, 0xb6, 0xb9, 0xb7, 0xb2, 0xb8, 0xb3,
				0xb9, 0xbc, 0xba, 0xbd, 0xbb, 0xaa, 0xbc, 0xba, 0xbd, 0xbe, 0xbe, 0xe6, 0xbf, 0xf8, // ---
				0xc0, 0xbf, 0xc1, 0xa1, 0xc2, 0xac, 0xc3, 0xd0, 0xc4, 0x83, 0xc5, 0xdd, 0xc6, 0xfd, 0xc7, 0xab, 0xc8, 0xbb,
				0xc9, 0x85, 0xca, 0xfe, 0xcb, 0xc0, 0xcc, 0xc3, 0xcd, 0xd5, 0xce, 0x8c, 0xcf, 0x9c, // ---
				0xd0, 0x96, 0xd1, 0x97, 0xd2, 0x93, 0xd3, 0x94, 0xd4, 0x91, 0xd5, 0x92, 0xd6, 0xf7, 0xd7, 0xde, 0xd8, 0xff,
				0xd9, 0x9f, 0xda, 0x18, 0xdb, 0xa4, 0xdc, 0x8b, 0xdd, 0x9b, 0xde, 0x19, 0xdf, 0x1a, // ---
				0xe0, 0x87, 0xe1, 0xe2, 0xe2, 0x82, 0xe3, 0x84, 0xe4, 0x89, 0xe5, 0xc2, 0xe6, 0xca, 0xe7, 0xc1, 0xe8, 0xcb,
				0xe9, 0xc8, 0xea, 0xcd, 0xeb, 0xce, 0xec, 0xcf, 0xed, 0xcc, 0xee, 0xd3, 0xef, 0xd4, // ---
				0xf0, 0x9a, 0xf1, 0xd2, 0xf2, 0xda, 0xf3, 0xdb, 0xf4, 0xd9, 0xf5, 0x1b, 0xf6, 0x88, 0xf7, 0x98, 0xf8, 0xaf,
				0xf9, 0x1c, 0xfa, 0x8e, 0xfb, 0xb0, 0xfc, 0xb8, 0xfd, 0x1f, 0xfe, 0x1e, 0xff, 0xb7 };

		for (int i = 0; i < conversionMap.length - 1; i += 2)
			frameToWinCharMap.put(new Integer(conversionMap[i]), new Integer(conversionMap[i + 1]));

		// Reverse map: when a Windows code appears in more than one pair, the last pair wins.
		for (int i = 0; i < conversionMap.length - 1; i += 2)
			winToFrameCharMap.put(new Integer(conversionMap[i + 1]), new Integer(conversionMap[i]));

		// Special cases here
		winToFrameCharMap.put(new Integer('\''), new Integer(0xd5));
		// 226 is the Windows code of several pairs above, so its reverse is pinned to 137.
		winToFrameCharMap.remove(new Integer(226));
		winToFrameCharMap.put(new Integer(226), new Integer(137));

	}// end initializehashtables

/**
 * Only "\q" changes. Other backslash pairs are copied as two chars, so the second is never read as
 * a new escape. A final lone backslash is kept.
 */
private String oddBallConversion(StringBuffer noLang)
	{
		String  backToStr = new String(noLang);
		StringReader inBuf = new StringReader(backToStr);
		StringWriter oBuf = new StringWriter();
		
		char ant;
		int current=-1;
		
		try
		{
			ant = 0;
			current = -1;
			
			if (backToStr.startsWith("<XRefDef>"))
				return backToStr;

			while ((current = inBuf.read()) != -1)
			{
				ant = (char)current;
				if (current == '\\')
				{
					int firstTwo = inBuf.read();  // char after the backslash
					if (firstTwo == -1)
					{
						oBuf.write((char) current);
						break;
					}
					else
						if (firstTwo == 'q') // "\q" stands for a single quote
						{
							oBuf.write('\'');
						}
						else
						{
							oBuf.write(current);
							oBuf.write(firstTwo);
						}
				}
				else
					oBuf.write(current);
			}
		}
		catch (IOException e)
		{
		}

		return new String(oBuf.getBuffer());

	}

/**
 * Writes each single quote as the escape "\xd5 ", matching the reverse map entry for the quote.
 */
private String oddBallConversionToFrame(StringBuffer noLang)
	{
		String  backToStr = new String(noLang);
		StringReader inBuf = new StringReader(backToStr);
		StringWriter oBuf = new StringWriter();
		addEscapeToOutput getFrameNum = new addEscapeToOutput();
		int current=-1;
		
		try
		{

			if (backToStr.startsWith("<XRefDef>"))
				return backToStr;

			while ((current = inBuf.read()) != -1)
			{
				if (current =='\'')
					{oBuf.write("\\x");
					oBuf.write("d5 ");
					}
					
				else
						oBuf.write(current);
			}
		}
		catch (IOException e)
		{
		}

		return new String(oBuf.getBuffer());

	}

	/***************************************************************************
	 * Convert the char specified from MSWin to Frame. Just a wrapper for
	 * Hashtable.get().,
	 **************************************************************************/
	private int toFrame(int winChar)
	{
		// Chars with no entry come back unchanged.
		int translatedChar = winChar;
		if (winToFrameCharMap.containsKey(new Integer(winChar)))
			translatedChar = ((Integer) (winToFrameCharMap.get(new Integer(winChar)))).intValue();

		return translatedChar;
	}// end toFrame

	/***************************************************************************
	 * Convert the char specified from Frame to MSWin. Just a wrapper for
	 * Hashtable.get().,
	 **************************************************************************/
	private int toWin(int frameChar)
	{
		// Chars with no entry come back unchanged.
		int translatedChar = frameChar;
		if (frameToWinCharMap.containsKey(new Integer(frameChar)))
			translatedChar = ((Integer) (frameToWinCharMap.get(new Integer(frameChar)))).intValue();

		return translatedChar;
	}// end toWin

	/***************************************************************************
	 * Convert the input string to Frame chars.
	 **************************************************************************/
	public String winToFrameChars(String origSource)
	{
		// "\>" stays, "\\" becomes one backslash, and any other "\c" becomes "\\c"; a trailing
		// backslash is kept. Chars that toFrame changes become "\x", lowercase hex and a space,
		// the form frameToWinChars reads back.
		StringReader fInput = new StringReader(origSource);
		StringWriter oBuf = new StringWriter();

		addEscapeToOutput getFrameNum = new addEscapeToOutput();

		char c = '?';
		int current = -1;
		int ant = -1;
		boolean isSteven = false;
		boolean isEsc;
		boolean isMath = false;

		try
		{
			isEsc = false;

			StringBuffer newSw = new StringBuffer();

			if (origSource.startsWith("<XRefDef>"))
				return origSource;

			while ((current = fInput.read()) != -1)
			{
				if ((char) current == '\\')
				{
					oBuf.write('\\');
					current = fInput.read();
					if (current == -1)
						break;
					
					if(current =='>')
						oBuf.write('>');
					
						else
						if(current =='\\')
						;//ignore
					else
					{oBuf.write('\\');
					oBuf.write(current);
				}
				}
				else
				// if high val char; write escaped hex version of the Frame char
				{
					int intFrameChar = -1;

					// here translate high level to low level chars
					if ((intFrameChar = toFrame(current)) != current)
					{
						oBuf.write('\\');
						oBuf.write('x');

						oBuf.write(Integer.toHexString(intFrameChar));
						oBuf.write(' ');
					}
					else
						oBuf.write(current);
				}
			}// end while
		}
		catch (IOException e)
		{
		}

		return new String(oBuf.getBuffer());
	}// end winToFrameChars
}// end CharTranslation

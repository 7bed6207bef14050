import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

public class StringhaPulita
{
	String toClean;          //copy of source
	StringBuffer outStr = new StringBuffer();
	public Vector  vKwords = new Vector();
	Error allErrors;
    public StringhaPulita()
	{
		
	}
	public StringhaPulita(Error allErrors)
	{
		this.allErrors = allErrors;
	}



    /**
     * Scans backwards from the last char and stops at the first non-blank char outside a tag. With
     * eliminaTags, every visited tag char and blank becomes a space, so "abc <b>" gives "abc". The
     * argument is changed in place, then a new trimmed buffer is returned.
     */
    public StringBuffer chopEnd(StringBuffer fixChop, boolean eliminaTags)
    {
		boolean t = false;
		boolean   breakit = false;

		// Index 0 is never visited, so the first char is always kept. An empty buffer is not scanned.
		for ( int j=fixChop.length()-1; (j > 0) && (breakit==false);  j--)
		{
		     switch(fixChop.charAt(j))   
		    	{
	                // Reaching '<' leaves the tag, so the next text char ends the scan.
	                case '<' :
						t = false;
						if ( eliminaTags == true)
						  fixChop.setCharAt(j,' ');
						break;
				    case '>' :
						t = true;//scanning backwards, so this is the end of a tag: do not stop inside it
						if ( eliminaTags == true)
						  fixChop.setCharAt(j,' ');
						break;
				   default:
						if  ( (t == false) && (fixChop.charAt(j) != ' '))
						   breakit = true;
						else
            			   if ( eliminaTags == true)
						      fixChop.setCharAt(j,' ');
				}//end switch
		}//end loop
		fixChop = new StringBuffer(new String(fixChop).trim());
			
	//clean up erroneous breaking--trim it
	fixChop = new StringBuffer(new String(fixChop).trim());


		return fixChop;

    }//end method  --

	public void contBraces(String fixChop, String braceSymbol, Vector vBraces)
   {//collects every position of the symbol; nesting is not taken into account
   	int pos = 0,  inc = 0;
	while ((pos = fixChop.indexOf(braceSymbol, inc)) != -1)
	   {
		vBraces.addElement(new Integer(pos));
		// Restarting one past the hit finds overlapping matches: "}}}" with "}}" gives 0 and 1.
		inc = pos + 1;
	   }
	vBraces.trimToSize();
   }
   
 /**
  * Splits the text after the first '>' at semicolons and appends every piece longer than one char
  * to vKwords. vKwords is never cleared here, so keywords build up across calls. Pieces are not
  * trimmed: "a>ab; cd" stores "ab" and " cd".
  */
 public String extractKWords(StringBuffer clean)
 {
  int semi=0;
  String stem = new String(clean).trim();
  String word = null;
  Vector vSemi = new Vector(0);
   //text after the first '>'
   	String  modifiedKwords = new String(clean).substring((new String(clean).indexOf(">")+1));
	
	//get the positions of all possible semicolons
		semi=0;
		
		// The search starts at index 1, so a semicolon at index 0 is not recorded. With no '>' the
		// whole text is searched.
		while ((semi = modifiedKwords.indexOf(";", semi+1)) != -1)
		 vSemi.addElement(new Integer(semi));

		// Inputs under 3 chars return the tail unsplit and store nothing.
		if (clean.length() < 3)  //sanity check
		  {
		   stem = modifiedKwords;
		   return stem;
		  }
 	 try 
   	 {		   
		   //extract kwords
		    
			if( ((clean.charAt(0)== 'K') && (clean.charAt(1)== '<')) || (clean.charAt(2)== '<'))
				modifiedKwords = new String(clean).substring((new String(clean).indexOf(">")+1));
			

			if (vSemi.size() == 0) //if no semicolons
			  {  if (modifiedKwords.length() > 1)
			        vKwords.addElement(modifiedKwords);
			        // Runs whether or not the word was stored; only addElement depends on the
			        // length test.
			        vKwords.trimToSize();
			          return modifiedKwords;
			  }

			//do first word----

			word=(modifiedKwords.substring(0,((Integer)vSemi.firstElement()).intValue()));

			if (word.length() > 1)
			   vKwords.addElement(word);
				//shorter words are skipped, most likely "\x ;"

		   //gather and store between semicolons

		   int a;
		   // Example: tail "ab;cd;e" has semicolons at 2 and 5, so "ab" and "cd" are stored and
		   // "e" is too short.
		   for (a = 1; a < vSemi.size(); a++)
		     {
		        word = modifiedKwords.substring(((Integer)vSemi.elementAt(a-1)).intValue()+1,
				                               ((Integer)vSemi.elementAt(a)).intValue());
		     if (word.length() > 1)
		        vKwords.addElement(word);
		     }
	      //store last word
	        word = modifiedKwords.substring(((Integer)vSemi.elementAt(a-1)).intValue()+1);
	        if (word.length() > 1)
	           vKwords.addElement(word);
		  

	  }//end try
	  catch (NullPointerException  e) 
    	{
          System.out.println("NullPointerException in extractKeywords");
		}
		catch (java.lang.StringIndexOutOfBoundsException e)
	    {
	      System.out.println("NullPointerException in extractKeywords");
	    }  

	  vKwords.trimToSize();
   // Returns the last piece cut, not the list; null if an exception came before any cut.
   return word;
 }
 
 
 /**
  * Consumes match.length() chars from lookIn and answers whether they equal match. Unless comment
  * is true, one more char is consumed, and a digit there makes the answer false. The reader is
  * left advanced either way, so callers mark and reset around it. An IOException still yields
  * true.
  */
 private boolean lookAhead(String match, StringReader lookIn, boolean comment)
  {
    char lookAt[] = new char[match.length()];
    int out,a=0;

    try
    {
     for( a=0; a < match.length(); a++)
     {
	  out = lookIn.read();
	  if( (out == -1) || (match.charAt(a) != (char) out)  )
	      return false;
	    }


	    //check next char-- if it is part of numerical value string
    if (((out = lookIn.read()) != -1) && (comment == false))   //for closing block, the digit check need not be done
	    if ((out >= 48) && (out <= 57))//next char is a digit
	       return false;  //not is "0x3e"
	     }
	     catch (IOException e)
	                    {
	                      System.out.println("I/O Error in lookAhead");
	                    }

	return true;
 }


  /**
   * Drops every "><" pair, then swaps the first remaining '>' with a following space. Example:
   * "a><b" becomes "ab", and "x> y" becomes "x >y".
   */
  private StringBuffer makeBlock(StringBuffer removeSpace)
  {
  		StringWriter pulita = new StringWriter();
  		int current;
	  	  String noLang;
		  StringReader inBuf = new StringReader(new String(removeSpace));
	      char cCur;
	      int last;
	      
	      try
	      {
	      while( (current = inBuf.read()) != -1)
	           {
	      	         switch ((char) current)
	      	         {
	      	         		 case '>':{cCur = (char) current;
                    					   // The char after '>' is written without being examined,
                    					   // so in ">><" the second '>' is never paired with the
                    					   // '<'.
                    					   if ((last = inBuf.read()) != '<') //a "><" pair is dropped
	      	         	 	               {
	      	         	 	                    pulita.write(cCur);
    	         		                        if( last != -1)
		                                	      pulita.write((char) last);
	      	         		               }
       	         	                  } //end case
	                                  break;
	      	         	    default:  pulita.write((char) current);
	      	         	 }//end switch

	       }//while
	      }
	      catch (IOException e)
	      {
	          System.out.println("I/O Error in makeBlock");
	      }

       int gtPos=0;

       	noLang = new String(pulita.getBuffer());
      	// The bound check keeps gtPos+1 inside the string; noLang is a copy, so its indexes match
      	// the buffer being changed.
      	if ( ((gtPos = noLang.indexOf(">")) != -1) && (gtPos < noLang.length()-1) )
        	   if( noLang.charAt(gtPos+1) == ' ')
        //if the first '>' is followed by a space
        //convert "> " sequence into " >"
        	     {
                    (pulita.getBuffer()).setCharAt(gtPos,' ');
                    (pulita.getBuffer()).setCharAt(gtPos+1,'>');
   	             }
    
   return pulita.getBuffer();
  }


  private void matchBraces(Vector v1, Vector v2)
{
   int i = 0;
   boolean match = false;

   while (match == false)
   {
   	   if (v1.size() == 0)
   	   {
   	   	  v1.addElement(new Integer(-1));
   	   }   	     //if there is no second brace
   }


}


  /**
   * Copies removeSpace and keeps each span after a backslash-plus-hidden marker open up to the
   * next '<', where a '>' is written first to close it. Inside a span, '>' chars are dropped. A
   * "<0x3e" or "<0x3c" escape is copied as its four code chars, without the '<' or the char after
   * them. If input ends inside a span, a '>' is appended. A marker followed by a digit does not
   * count.
   */
  private StringBuffer protectHidden(StringBuffer removeSpace, String hidden)
  {
  		StringWriter pulita = new StringWriter();
   	  	boolean h = false;
  		int current;
	  	  boolean tag = false;
		  String ss = new String(removeSpace);
		  StringReader inBuf = new StringReader(ss);
	      int pos=0;
	      int inc = 0;

	      // When hidden is absent the same buffer object is returned; otherwise a new one is
	      // built.
	      if (ss.indexOf("\\"+hidden, inc) == -1) //roundabout way to pass this char
	          return removeSpace;
	     

	   try 
	   {
	     while ((pos = ss.indexOf("\\"+hidden, pos)) != -1)
	     {
	    	   pos++;
    	   	   h = false;
    		   while ((current = inBuf.read()) != -1  && (h == false))
		       {
	      	         switch ((char) current)
	      	         {
                   		 // StringReader ignores the mark limit; reset returns to just after the
                   		 // backslash, undoing whatever lookAhead read.
                   		 case '\\':   inBuf.mark(10);  //get ready for lookahead
                                      if (lookAhead(hidden, inBuf, false)) //if hidden is immediately ahead of current
                                         {
                                          //write "\" before token unmolested
		                                  inBuf.reset();
		                                  if  (current != -1)
          	                                pulita.write(current);
                                          // Only the first char of hidden is written here; the
                                          // rest is copied as text by the loops below.
                                          pulita.write(inBuf.read());//write the hidden token character
                                          h = true;

                                       }
                                      else
	      	         	              {
	      	         		              inBuf.reset();
             		                      if (current != -1)
                 	                      pulita.write(current);
                                      }// end else
                                      break;	      
                           default:	  //write undigested as a text segment
                        	           if  (current != -1)
          	                            pulita.write(current);

	         	   }//end switch
		 }//end while --reading up to  backslash

		      if (current != -1)
		          pulita.write(current);

		  	  // what we have now is to the end of hidden
		      h=false;
              while (((current = inBuf.read()) != -1) && (h == false))
    	      {
	      	         switch ((char) current)
    	      	         {
                      		 case '<'	 :{
                                      inBuf.mark(10);  //get ready for lookahead
	                                  if ((lookAhead("0x3e", inBuf, false)) || (lookAhead("0x3c", inBuf, false)))  //escaped bracket: copy it and keep going
	                                     {
                                               inBuf.reset();
		                                       for (int f = 0; f < 4; f++)
    	                                        pulita.write(inBuf.read());
	                                             // Skips the char after the four code chars;
	                                             // lookAhead has already checked that it is not a
	                                             // digit.
	                                             inBuf.skip(1);
	                                          continue;//jump to next value of current and keep going
	                                     }
                                      else //insert this tag to be safe
	      	         	              {
	                                      pulita.write('>');
	      	         		              pulita.write(current);
	      	         		              inBuf.reset();
	                                      h=true;
				                      }// end else
	                                }
                                   break;
                                case '>':    //if current starts new block, we an this is hidden so we're done
    	      	         	                  if (h == true)   //to avoid inserting end of this guy
    	      	         	                      pulita.write(current);
                                               break;
                                default:	 //write undigested as a text segment
		                                      pulita.write(current);

		         	   }//end switch

              }//while

	     	   if (current == -1) //end of input: leave the outer loop
	     	   {
	     	   	    break;
	     	   }
	     	   
	     	   pulita.write(current);       //insert end of str that is protected
          }

          //the next chunk of code will insert an ending ">" at the end it hidden is unclosed, but since we re-use
          //the tail for the part of the string out side of hidden, nothing will be closed--so fix this, add ">"
          
          if (h == false)   //non matching brackets problem
             pulita.write('>');
             
        //write what is left
          while ((current = inBuf.read()) != -1)
             pulita.write(current);

		 inBuf.close();
     }
    
	    catch (IOException e)
      		{
          		System.out.println("I/O Error in protectHidden");
    		}//catch


   return pulita.getBuffer();
  }





/**
 * Removes every "\lang" statement with its value. 10 chars are cut when the char after them is a
 * space, else 9, so "x\lang 1033 y" and "x\lang1033 y" both give "x y". Each \lang needs at least
 * 10 chars after its start, or charAt throws. With none, the same buffer is returned.
 */
public StringBuffer remLang(StringBuffer clean)
{
    StringBuffer fixChop = new StringBuffer(0);
   
   String source = new String(clean);//copy of source

	int pos=0, inc=0, end=0;

     if ((pos = source.indexOf("\\lang", inc)) == -1)   //no \lang statements
        return clean;

     fixChop.append(source.substring(0, pos));

     //skip the \lang statement and its value
     end = pos + 10;
     if (source.charAt(end) != ' ')
        end--;

     while ((pos = source.indexOf("\\lang", pos + 1)) != -1)
     {
        fixChop.append(source.substring(end, pos));
        end = pos + 10;
        if (source.charAt(end) != ' ')
           end--;
     }//while

     fixChop.append(source.substring(end));
 return fixChop;

 }//end method remLang

/**
 * Wraps the first char in "<" and ">" so it counts as a tag, then scans forward to the first
 * non-blank char outside a tag. Visited chars are blanked when toclean is set. The insertions stay
 * in eraseit even when toclean is false. Example: "xab" becomes "<x>ab" and 4 is returned. eraseit
 * must not be empty.
 */
public int trimString(StringBuffer eraseit, boolean toclean)
  {
    boolean t = false;
    boolean   breakit = false;
     int  i = 0;

    //make tag out of segment->temporarily
    eraseit.insert(1,">");
    eraseit.insert(0,"<");


	 for ( i=0; i < eraseit.length() && breakit!=true;  i++)
	 {
	  switch( eraseit.charAt(i))
	  {
	    case '<' :
	      t = true;//inside a tag: do not stop here
	      if ( toclean == true)
	          eraseit.setCharAt(i,' ');
	      break;

	   case '>' :
	      t = false;//end of a tag: stop at the next text character
	      if ( toclean == true)
	          eraseit.setCharAt(i,' ');
	      break;

	    default:
	    if  ((t == false) && (eraseit.charAt(i) != ' '))
	       breakit = true;
	    else
	      if ( toclean == true)
	          eraseit.setCharAt(i,' ');
	    }//end switch
	  } //end loop

	// Post-decrement returns i unchanged: one past the stopping char, or the length if none was
	// found.
	return i--;
  }//end method

}//end class StringhaPulita

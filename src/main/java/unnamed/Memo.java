package unnamed;

import java.util.Vector;

public class Memo {   //Contains one or more compressed byte arrays

  public String areaName=null;
  public boolean isDatabase=false;
  public boolean slowFind=false;
  public Vector data=new Vector(); //Vector of byte []-- elements are limited in size
  public long compSize; //total compressed bytes
//========
public Memo() {}
//-------------------------------------------------------------------
  public void addArray(Object obj) {

  // Chunks are inflated separately and in order during a search. compSize sums their compressed
  // lengths.
  byte [] temp=(byte [])obj;
  data.add(obj);
  data.trimToSize();
  compSize+=temp.length;
  }
}//EOF

/*
 * Loads every file under the "kk" directory inside java.home into memory at construction, keyed by
 * path in allContents. run picks a text loader by extension, or uses loadFile for raw bytes, and
 * each returns a Memo of deflated data. totalin and totalout sum the sizes before and after
 * compression, and loading stops once totalout passes the MAXLOAD limit.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipException;

public class KKDB {

    public Hashtable allContents = new Hashtable();
    public Vector directoryList = null;
    private long MAXLOAD;
    private String pathSep = System.getProperty("file.separator");
    private static final int MAXARRAY_SIZE = 2147183647;
    long totalin = 0;
    long totalout = 0;

    public KKDB(long maxload) {
	MAXLOAD = maxload;
	run();
    }

    /**
     * The extension of a path, dot included, or "" when its base name has no dot.
     */
    static String extension(String path) {
	int dot = path.lastIndexOf(".");
	// Comparing with the last separator ignores dots in directory names: "/d/a.rtf" gives ".rtf",
	// while "/d.x/file" and "/d/file" give "".
	return dot > path.lastIndexOf(File.separator) ? path.substring(dot) : "";
    }

    public Memo loadFile(String fileName) {
	    ByteArrayOutputStream out = null;
	    DeflaterOutputStream compress = null;
	    int runningTot = 0;
	    Memo dataObj = new Memo();
	    FileInputStream fs = null;
	    try {

		File chFile = new File(fileName);
		totalin = totalin + chFile.length();

		fs = new FileInputStream(chFile);
		// The file is read and deflated 60000 bytes at a time, so it is never held uncompressed in
		// memory all at once.
		byte[] readBuff = new byte[60000];
		//flag database and slow-find files by their extension
		if (fileName.endsWith(".mdb".toUpperCase()) || fileName.endsWith(".mdb"))
		    dataObj.isDatabase=true;
		else if (fileName.endsWith(".slo".toUpperCase()) || fileName.endsWith(".slo"))
		    dataObj.slowFind=true;

		String extension = extension(fileName);
		// From here fileName holds only the base name without extension, e.g. "/d/a.txt" becomes
		// "a", and it is used only in the log lines.
		fileName = fileName.substring(fileName.lastIndexOf(pathSep)+1,fileName.length()-extension.length());

		out = new ByteArrayOutputStream();
		compress = new DeflaterOutputStream(out);
		int bytesRead = 0;
		while((bytesRead = fs.read(readBuff, 0, 60000))!=-1) {
		    if (bytesRead < 60000) {
			// A short read is copied into an exact-size array so only the bytes actually read
			// reach the deflater.
			byte[] buffRead = new byte[bytesRead];
			System.arraycopy(readBuff,0,buffRead,0, bytesRead);
			compress.write(buffRead);
			runningTot+=(buffRead.length);
		    } else {
			compress.write(readBuff);
			runningTot+=(60000);
		    }
		    if (runningTot > MAXARRAY_SIZE) {
			compress.finish();
			dataObj.addArray(out.toByteArray());
			compress.close();
			out.close();
			out = new ByteArrayOutputStream();
			compress = new DeflaterOutputStream(out);
			runningTot = 0;
		    }
		}
		compress.finish();
		dataObj.addArray(out.toByteArray());
		compress.close();
		out.close();

		System.out.println("LOADED "+fileName);
		totalout += dataObj.compSize;
		// totalout counts only loads that get this far; after an exception the Memo is returned
		// from the end without adding to it.
		return dataObj;
	    } catch (ZipException ze) {
	    } catch (IOException e) {
		e.printStackTrace();
		System.out.println(fileName+" NOT loaded");
	    } finally {
		try {
		    if (fs != null) fs.close();
		} catch (IOException e) {
		}
	    }
	return dataObj;
    }

    public void run() {
	Memo mt = null;
	String dirPath = System.getProperty("java.home")+pathSep+"kk";
	Vector files = null;
	FileList fl = new FileList(dirPath, null, true);
	files = fl.vFileList;
	directoryList = fl.vDirList;
	String fileName = null;
	RtfToText rt = new RtfToText();
	WordText wt = new WordText();
	HtmlText ht = new HtmlText();
	TradosText tr = new TradosText();
	FrameText fm = new FrameText();

	Sorter sorter = new Sorter();

	directoryList = sorter.doSort(directoryList);
	files = sorter.doSort(files);
	int i = 0;
	for(i = 0; i < files.size(); i++) {
	    fileName = (String)files.elementAt(i);

	    if (fileName.endsWith(".rtf".toUpperCase()) || fileName.endsWith(".rtf"))
		{mt = rt.loadFile(fileName);
		// Each loader resets its totalin at the start of loadFile, so this adds only the current
		// file's length; the fallback loadFile below adds to totalin and totalout itself.
		totalin += rt.totalin;
		totalout += mt.compSize;}

	    else if (fileName.endsWith(".doc".toUpperCase()) || fileName.endsWith(".doc"))
		{mt = wt.loadFile(fileName);
		totalin += wt.totalin;
		totalout += mt.compSize;}

	    else if (fileName.endsWith(".html".toUpperCase()) || fileName.endsWith(".html"))
		{mt = ht.loadFile(fileName);
		totalin += ht.totalin;
		totalout += mt.compSize;}

	    else if (fileName.endsWith(".htm".toUpperCase()) || fileName.endsWith(".htm"))
		{mt = ht.loadFile(fileName);
		totalin += ht.totalin;
		totalout += mt.compSize;}

	    else if (fileName.endsWith(".tm".toUpperCase()) || fileName.endsWith(".tm"))
		{mt = tr.loadFile(fileName);
		totalin += tr.totalin;
		totalout += mt.compSize;}

	    else if (fileName.endsWith(".mif".toUpperCase()) || fileName.endsWith(".mif"))
		{mt = fm.loadFile(fileName);
		totalin += fm.totalin;
		totalout += mt.compSize;}

	    else {mt = loadFile(fileName);}

	    // The key is the full path from the list, not the shortened name loadFile logs.
	    allContents.put(fileName, mt);
	    // The check runs after the put, so the file that crosses the limit is kept; with MAXLOAD 5
	    // the limit is 5 × 1024000 = 5,120,000.
	    if (totalout > (MAXLOAD * 1024000)) {
		System.out.println("Stopped loading at preset MAXLOAD");
		break;
	    }
	}
	System.out.println("FINISHED LOADING ---- HAVE FUN");
	NumberFormat nf = NumberFormat.getInstance();
	System.out.println ("Loaded "+nf.format(allContents.size())+" files of "+nf.format(files.size()));
	System.out.println ("Total in: "+nf.format(totalin)+" ------ compressed: "+nf.format(totalout));

    }
}

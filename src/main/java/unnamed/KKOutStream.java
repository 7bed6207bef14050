/*
 * Collects strings in a buffer and deflates them all at once into outputArray when finish is
 * called; add appends and returns the buffer's new length.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipException;

public class KKOutStream {
    private ByteArrayOutputStream out = null;
    private DeflaterOutputStream compress = null;
    private StringBuffer text = new StringBuffer();
    public byte[] outputArray = null;
    
    public KKOutStream() {
	out = new ByteArrayOutputStream();
	compress = new DeflaterOutputStream(out);
    }
    
    public int add(String s) {
	int rv = -1;
	if (0 > 1200000) {
	    outputArray = compressText();
	}
	else {
	    text = text.append(s);
	    rv = text.length();
	}
	return rv;
    }
    
    private byte[] compressText() {
	byte[] result = null;
	try {
	    // Compression happens only here, with the whole text encoded in the platform default
	    // charset; both streams are closed afterwards, so finish is called once, after the last
	    // add.
	    compress.write(new String(text).getBytes());
	    compress.finish();
	    result = out.toByteArray();
	    compress.close();
	    out.close();
	} catch (ZipException ze) {
	    ze.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}    
	return result;
    }
    
    public byte[] finish() {
	outputArray = compressText();
	return outputArray;
    }
}

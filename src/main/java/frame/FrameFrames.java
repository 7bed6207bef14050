package frame;

import java.util.Hashtable;

/**
 * The storage strutcture for all the frame definitions in an instance of a MIF file.
 */
public class FrameFrames
{
    public Hashtable frameDefs = null;
    public FrameFrames(){
	// The initial capacity is 2; the Hashtable grows as frames are added.
	frameDefs = new Hashtable(2);
    }
    protected void finalize() throws Throwable {
	frameDefs = null;
	super.finalize();
    }
}

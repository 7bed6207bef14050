package unnamed;

import java.awt.BorderLayout;
import java.awt.ScrollPane;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Super simple frames example.
 */
public class FrameDemo {
 
 public static void main(String[] args) {
 	ScrollPane pane = new ScrollPane();
    //Create and set up a frame window.
    JFrame frame = new JFrame("A Basic Frame");
    frame.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		// Closing the frame ends the whole JVM.
		System.exit(0);
	    }
	});
    String[] items = {"first", "second", "third"};
    // The scroll pane fills the frame's center. pack() below sizes the frame to its preferred
    // size.
    frame.getContentPane().add(pane, BorderLayout.CENTER);
    pane.add(new Can(items, pane, 10, 10));

    //Display the window.
    frame.pack();
    frame.setVisible(true);
 }
}

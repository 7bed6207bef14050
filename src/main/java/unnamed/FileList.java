/*
 * Walks a directory tree and records full paths: plain files go into vFileList and subdirectories
 * into vDirList, each printed with "++" or "--". The three-argument constructor fills both vectors
 * with one getfiles call and then trims them.
 */
package unnamed;

import java.io.File;
import java.util.Vector;

public class FileList {
  String extension = null;
  String anExtension = null;
  boolean recurse = false;
  public Vector vFileList = new Vector(0);
  public Vector vDirList = new Vector(0);

  private String pathSep = System.getProperty("file.separator");

  public FileList() {
  }

  public FileList(String inputDir, String extension, boolean recurse) {
    getfiles((new File(inputDir)), inputDir, recurse);
    vFileList.trimToSize();
    vDirList.trimToSize();
  }

  // Returns the last entry listed, or dir itself if it has no entries
  public File getfiles(File dir, String baseDir, boolean recurse) {
    String[] list;
    File fileObject = dir;

      list = dir.list();
      for (int jj = 0; jj < list.length; jj++) {
        fileObject = new File(baseDir+pathSep+list[jj]);
        if (fileObject.isDirectory()) {
          System.out.println(baseDir+pathSep+list[jj]+ "--");
          vDirList.addElement(baseDir+pathSep+list[jj]);
          // The subdirectory's path becomes the new base, so nested entries get full paths, and
          // each directory is listed before its contents.
          if (recurse) getfiles(fileObject, baseDir+pathSep+list[jj], recurse);
        }
        else {
          System.out.println(baseDir+pathSep+list[jj]+ "++");
          vFileList.addElement(baseDir+pathSep+list[jj]);
        }
      }
    return fileObject;
  }

}

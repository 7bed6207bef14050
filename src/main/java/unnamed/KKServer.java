/*
 * Starts the server. It reads an optional size limit from the first argument, opens port 4444 and
 * hands the limit to KKDB. It then accepts connections, each served by a new KKS1 thread, and all
 * of them share the one KKDB.
 */
package unnamed;

import java.io.IOException;
import java.net.ServerSocket;

public class KKServer {
    private static long MAXNUM = 50;

    public static void main(String[] args) throws IOException {
        ServerSocket serverSocket = null;
        boolean listening = true;
        String pathSep = System.getProperty("file.separator");
        try {
          if (args.length>0) {
            // A limit of 0 becomes 10. Text that is not a number goes to the catch below, which
            // sets 50.
            MAXNUM = Long.parseLong(args[0]);
            if (MAXNUM==0) MAXNUM=10;
            System.out.println("Load limit (MB after compression): "+MAXNUM);
          }
            serverSocket = new ServerSocket(4444);
        } catch (IOException e) {
            System.err.println("Could not listen on port: 4444.");
            System.exit(-1);
       }
       catch (NumberFormatException nfe) {
            MAXNUM=50;
            System.err.println("The argument is not a valid number -- using 50 MB");
}
        // When parsing fails the socket is never opened inside the try, so it is opened here, and
        // a failure at this point throws out of main.
        if (serverSocket==null) serverSocket = new ServerSocket(4444);
        System.out.println("Place all files with into: "+System.getProperty("java.home")+pathSep+"kk"+"\\<subdirectories>\\<files>");
        System.out.println("Subdirectories will be the main areas");
        System.out.println("Files will be the subareas searched for text");
        System.out.println("Files files with the extension txt must be plain text");
        System.out.println("Files files with the extension mdb point to an ODBC database on the server");

        KKDB kkdata=new KKDB(MAXNUM);

        Thread kkmain_thread = Thread.currentThread();

        ThreadGroup kkthread_group= kkmain_thread.getThreadGroup();

        int total_thread_count=0;

           int current_active_thread_count=0;
              while (listening) {
                 //get current thread count
                 current_active_thread_count=kkthread_group.activeCount();
                 System.out.println("Current number of threads: "+ current_active_thread_count);
                 // The count covers the active threads in the main thread's group, main included.
                 // At 50 or more no connection is accepted, and the loop checks the count again at
                 // once; accept itself blocks until a client connects.
                 if (current_active_thread_count < 50){
                      new KKS1(serverSocket.accept(),kkdata).start();
                 }
              }
            serverSocket.close();
            System.out.println("To change the load limit start server like this: java KKServer xxx  where you type the number of MB instead of xxx");
        }
}

// Stand-in for ftp4j's FTPAbortedException (it.sauronsoftware.ftp4j, not served by any registry): a transfer was aborted by abortCurrentDataTransfer.
package it.sauronsoftware.ftp4j;

public class FTPAbortedException extends Exception {

    public FTPAbortedException(String message) {
        super(message);
    }

    public FTPAbortedException(String message, Throwable cause) {
        super(message, cause);
    }
}

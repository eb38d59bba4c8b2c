// Stand-in for ftp4j's FTPIllegalReplyException (it.sauronsoftware.ftp4j, not served by any registry): the server sent a reply that is not FTP.
package it.sauronsoftware.ftp4j;

public class FTPIllegalReplyException extends Exception {

    public FTPIllegalReplyException(String message) {
        super(message);
    }

    public FTPIllegalReplyException(String message, Throwable cause) {
        super(message, cause);
    }
}

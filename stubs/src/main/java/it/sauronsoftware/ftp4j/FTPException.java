// Stand-in for ftp4j's FTPException (it.sauronsoftware.ftp4j, not served by any registry): the
// server answered a command with a failure code.
package it.sauronsoftware.ftp4j;

public class FTPException extends Exception {

    private final int code;

    public FTPException(int code, String message) {
        super(code + " " + message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

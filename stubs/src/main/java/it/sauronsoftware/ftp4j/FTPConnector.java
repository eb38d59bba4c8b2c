// Stand-in for ftp4j's FTPConnector (it.sauronsoftware.ftp4j, not served by any registry): the
// timeouts, in seconds, of the connections an FTPClient opens.
package it.sauronsoftware.ftp4j;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class FTPConnector {

    private int connectionTimeout = 10;
    private int readTimeout = 10;
    private int closeTimeout = 10;

    public void setConnectionTimeout(int seconds) {
        connectionTimeout = seconds;
    }

    public void setReadTimeout(int seconds) {
        readTimeout = seconds;
    }

    public void setCloseTimeout(int seconds) {
        closeTimeout = seconds;
    }

    Socket connect(String host, int port) throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), connectionTimeout * 1000);
        socket.setSoTimeout(readTimeout * 1000);
        socket.setSoLinger(true, closeTimeout);
        return socket;
    }
}

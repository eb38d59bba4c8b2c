// Stand-in for ftp4j's FTPClient (it.sauronsoftware.ftp4j, not served by any registry): a small
// FTP client (RFC 959) with the commands the app uses: login, binary type, CWD, SIZE, DELE and
// STOR with REST for resuming, over passive data connections.
package it.sauronsoftware.ftp4j;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FTPClient {

    public static final int TYPE_AUTO = 0;
    public static final int TYPE_TEXTUAL = 1;
    public static final int TYPE_BINARY = 2;

    private static final Pattern PASV = Pattern.compile("(\\d+),(\\d+),(\\d+),(\\d+),(\\d+),(\\d+)");

    private final FTPConnector connector = new FTPConnector();
    private Socket control;
    private InputStream in;
    private OutputStream out;
    private String charset = "UTF-8";
    private int type = TYPE_AUTO;
    private volatile Socket dataSocket;
    private volatile boolean aborted;

    public FTPConnector getConnector() {
        return connector;
    }

    public synchronized boolean isConnected() {
        return control != null && control.isConnected() && !control.isClosed();
    }

    public synchronized void connect(String host, int port) throws IOException, FTPIllegalReplyException, FTPException {
        if (isConnected()) {
            throw new IllegalStateException("already connected");
        }
        control = connector.connect(host, port);
        in = control.getInputStream();
        out = control.getOutputStream();
        Reply reply = read();
        if (reply.code / 100 != 2) {
            disconnect(false);
            throw new FTPException(reply.code, reply.text);
        }
    }

    public synchronized void login(String user, String password) throws IOException, FTPIllegalReplyException, FTPException {
        Reply reply = command("USER " + user);
        if (reply.code == 331 || reply.code == 332) {
            reply = command("PASS " + password);
        }
        check(reply);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    /** Data connections are always passive here; active mode is not offered. */
    public void setPassive(boolean passive) {
    }

    public synchronized void disconnect(boolean sendQuitCommand) throws IOException, FTPIllegalReplyException, FTPException {
        try {
            if (sendQuitCommand && isConnected()) {
                check(command("QUIT"));
            }
        } finally {
            if (control != null) {
                control.close();
            }
            control = null;
        }
    }

    public synchronized void changeDirectory(String path) throws IOException, FTPIllegalReplyException, FTPException {
        check(command("CWD " + path));
    }

    public synchronized long fileSize(String path) throws IOException, FTPIllegalReplyException, FTPException {
        check(command("TYPE I"));
        Reply reply = check(command("SIZE " + path));
        try {
            return Long.parseLong(reply.text.trim());
        } catch (NumberFormatException e) {
            throw new FTPIllegalReplyException(reply.text);
        }
    }

    public synchronized void deleteFile(String path) throws IOException, FTPIllegalReplyException, FTPException {
        check(command("DELE " + path));
    }

    public void upload(File file, FTPDataTransferListener listener) throws IOException, FTPIllegalReplyException,
            FTPException, FTPDataTransferException, FTPAbortedException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getAbsolutePath());
        }
        try (InputStream stream = new FileInputStream(file)) {
            upload(file.getName(), stream, 0, 0, listener);
        }
    }

    /** Stores the stream as fileName, the server writing from restartAt, the stream read from streamOffset. */
    public synchronized void upload(String fileName, InputStream stream, long restartAt, long streamOffset,
                                    FTPDataTransferListener listener) throws IOException, FTPIllegalReplyException,
            FTPException, FTPDataTransferException, FTPAbortedException {
        aborted = false;
        check(command(type == TYPE_TEXTUAL ? "TYPE A" : "TYPE I"));
        Reply pasv = check(command("PASV"));
        Matcher m = PASV.matcher(pasv.text);
        if (!m.find()) {
            throw new FTPIllegalReplyException(pasv.text);
        }
        String host = m.group(1) + "." + m.group(2) + "." + m.group(3) + "." + m.group(4);
        if ("0.0.0.0".equals(host)) {
            host = control.getInetAddress().getHostAddress();
        }
        int port = Integer.parseInt(m.group(5)) * 256 + Integer.parseInt(m.group(6));
        dataSocket = connector.connect(host, port);
        try {
            if (restartAt > 0) {
                Reply rest = command("REST " + restartAt);
                if (rest.code != 350) {
                    throw new FTPException(rest.code, rest.text);
                }
            }
            check(command("STOR " + fileName));
            if (listener != null) {
                listener.started();
            }
            long skip = streamOffset;
            while (skip > 0) {
                long skipped = stream.skip(skip);
                if (skipped <= 0) {
                    break;
                }
                skip -= skipped;
            }
            try (OutputStream data = dataSocket.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = stream.read(buffer)) > 0) {
                    data.write(buffer, 0, n);
                    if (listener != null) {
                        listener.transferred(n);
                    }
                }
            }
        } catch (IOException e) {
            closeData();
            if (aborted) {
                if (listener != null) {
                    listener.aborted();
                }
                throw new FTPAbortedException("transfer aborted", e);
            }
            if (listener != null) {
                listener.failed();
            }
            throw new FTPDataTransferException("transfer failed", e);
        }
        closeData();
        Reply done = read();
        if (done.code / 100 != 2) {
            if (listener != null) {
                listener.failed();
            }
            throw new FTPException(done.code, done.text);
        }
        if (listener != null) {
            listener.completed();
        }
    }

    public void abortCurrentDataTransfer(boolean sendAborCommand) throws IOException, FTPIllegalReplyException {
        aborted = true;
        if (sendAborCommand && out != null) {
            out.write(("ABOR\r\n").getBytes(charset));
            out.flush();
        }
        closeData();
    }

    private void closeData() throws IOException {
        Socket socket = dataSocket;
        dataSocket = null;
        if (socket != null) {
            socket.close();
        }
    }

    private Reply command(String line) throws IOException, FTPIllegalReplyException {
        if (!isConnected()) {
            throw new IllegalStateException("not connected");
        }
        out.write((line + "\r\n").getBytes(charset));
        out.flush();
        return read();
    }

    private static Reply check(Reply reply) throws FTPException {
        if (reply.code / 100 != 2 && reply.code / 100 != 1 && reply.code / 100 != 3) {
            throw new FTPException(reply.code, reply.text);
        }
        return reply;
    }

    /** Reads one reply, following "123-" continuation lines to the closing "123 " line. */
    private Reply read() throws IOException, FTPIllegalReplyException {
        String first = readLine();
        if (first.length() < 3) {
            throw new FTPIllegalReplyException(first);
        }
        int code;
        try {
            code = Integer.parseInt(first.substring(0, 3));
        } catch (NumberFormatException e) {
            throw new FTPIllegalReplyException(first);
        }
        StringBuilder text = new StringBuilder(first.length() > 4 ? first.substring(4) : "");
        if (first.length() > 3 && first.charAt(3) == '-') {
            String end = first.substring(0, 3) + " ";
            String line;
            do {
                line = readLine();
                text.append('\n').append(line.startsWith(end) ? line.substring(4) : line);
            } while (!line.startsWith(end));
        }
        return new Reply(code, text.toString());
    }

    private String readLine() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            throw new IOException("connection closed");
        }
        return line.toString(charset);
    }

    private static class Reply {
        final int code;
        final String text;

        Reply(int code, String text) {
            this.code = code;
            this.text = text;
        }
    }
}

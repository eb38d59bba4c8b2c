/*
 * Uploads one local file to a server directory through the ftp4j client, and resumes the upload
 * when the server holds a shorter copy. connect saves the host, port and credentials, and
 * uploadFile reuses them to reconnect after a dropped link. For that reason connect must run once
 * before the first upload. MyTransferListener sums the chunks ftp4j reports and forwards the
 * totals to the caller's FTPDataTransferProxyListener.
 */
package com.zalrerex.cloudlivepublish.vod.loader;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import it.sauronsoftware.ftp4j.FTPAbortedException;
import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPConnector;
import it.sauronsoftware.ftp4j.FTPDataTransferException;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class FTP4JUploader {
    private static String className = FTP4JUploader.class.getName();

    private FTPClient ftpClient;
    private String host, username, password;
    private int port;

    public FTP4JUploader() {
         ftpClient = new FTPClient();
        FTPConnector connector = ftpClient.getConnector();
        // ftp4j counts these timeouts in seconds: 20 to connect or close, and 30 for a read.
        connector.setCloseTimeout(20);
        connector.setConnectionTimeout(20);
        connector.setReadTimeout(30);

    }

    public void abort(){
        if (ftpClient != null) {
            try {
                // true sends ABOR to the server before closing the data link. Any failure is only
                // printed, so the caller gets no signal.
                ftpClient.abortCurrentDataTransfer(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**连接FTP服务器
     *
     * @param ip
     * @param port
     * @param account
     * @param password
     * @return
     * @throws FTPException
     * @throws IOException
     * @throws FTPIllegalReplyException
     */
    public boolean connect(String ip, int port, String account, String password) throws FTPException, IOException, FTPIllegalReplyException{
        // These are saved before connecting, so uploadFile can reconnect with them even if this
        // attempt fails.
        host = ip;
        this.port = port;
        username = account;
        this.password = password;

        if (ftpClient.isConnected()) {
            disConnect();
        }
        ftpClient.connect(ip, port);
        try {
            ftpClient.login(account, password);
        } catch (Exception e) {
            // A failed login leaves the socket open, so the connection is closed before the
            // exception goes back to the caller.
            disConnect();
            throw e;
        }
        // Binary mode keeps file bytes unchanged, gbk sets how names and paths are encoded, and
        // passive mode makes the client open data connections.
        ftpClient.setType(FTPClient.TYPE_BINARY);
        ftpClient.setCharset("gbk");
        ftpClient.setPassive(true);
        return true;
    }

    /**断开服务连接
     *
     * @return
     */
    public boolean disConnect(){
        if (ftpClient != null) {
            if (ftpClient.isConnected()) {
                try {
                    // true sends QUIT and waits for the reply; if that fails, false just closes
                    // the socket. The method returns true either way.
                    ftpClient.disconnect(true);
                } catch (Exception e) {
                    try {
                        ftpClient.disconnect(false);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return true;
    }

    public boolean isConnected(){
        return ftpClient.isConnected();
    }

    /**上传文件到ftp指定目录
     *
     * @param localFile 本地文件
     * @param remotePath 远程路径
     * @throws FTPException
     * @throws FTPIllegalReplyException
     */
    public void uploadFile(String localFile, String remotePath, FTPDataTransferProxyListener listener) throws IOException, FTPException, FTPIllegalReplyException, FTPDataTransferException, FTPAbortedException {
        File file = new File(localFile);
        if (!file.exists()) {
            throw new FileNotFoundException(file.getAbsolutePath());
        }

        // A dropped link is reopened with the saved credentials. An empty host means connect was
        // never called.
        if (!isConnected()) {
            if (TextUtils.isEmpty(host)) {
                throw new IllegalStateException("FTPClient not connected");
            }

            //重连
            connect(host, port, username, password);
        }

        String fileName = file.getName();
        long size = file.length();

        try {
            ftpClient.changeDirectory(remotePath);
            long offset = 0;
            try {
                // If this call throws, for example because no remote copy exists, offset stays 0
                // and the whole file is sent.
                offset = ftpClient.fileSize(fileName);
                new StringBuilder("serverSize:").append(offset);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A remote copy at least as large as the local file is replaced. With 1000 bytes
            // locally and 1000 remotely, the remote copy is deleted and sending starts again from
            // byte 0.
            if (offset > 0 && size <= offset) {
                //服务器文件不小于本地文件，删除后重新上传
                ftpClient.deleteFile(fileName);
                offset = 0;
            }

            MyTransferListener transferListener = new MyTransferListener(size, offset, listener);

            if (offset > 0) {
                // 断点续传
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    // offset does two jobs: it is the restart point sent to the server and the
                    // number of bytes skipped in the local stream. With 400 of 1000 bytes already
                    // remote, both sides resume at byte 400.
                    ftpClient.upload(fileName, inputStream, offset, offset, transferListener);
                }
            } else {
                ftpClient.upload(file, transferListener);
            }
        } catch (FTPDataTransferException e) {
            throw e;
        }catch (FTPAbortedException e) {
            throw e;
        } catch (Exception e1) {
            throw e1;
        }
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public static interface FTPDataTransferProxyListener{
        void started();
        void progress(long totalSize, long finishSize);
        void completed();
        void aborted();
        void failed();
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    static class MyTransferListener implements FTPDataTransferListener {
        private long totalSize = 0;
        private long finishSize = 0;

        private FTPDataTransferProxyListener listener;

        public MyTransferListener(long totalSize, long finishSize, FTPDataTransferProxyListener listener) {
            this.totalSize = totalSize;
            this.finishSize = finishSize;
            this.listener = listener;
        }

        @Override
        public void started() {
            if (listener != null) {
                listener.started();
            }
        }

        @Override
        public void transferred(int i) {
            // ftp4j reports each chunk's size, so the sizes are summed from the starting offset.
            // With total 1000, a start of 400 and a 100-byte chunk, this reports progress(1000,
            // 500).
            finishSize += i;
            if (listener != null) {
                listener.progress(totalSize, finishSize);
            }
        }

        @Override
        public void completed() {
            if (listener != null) {
                listener.completed();
            }
        }

        @Override
        public void aborted() {
            if (listener != null) {
                listener.aborted();
            }
        }

        @Override
        public void failed() {
            if (listener != null) {
                listener.failed();
            }
        }
    }
}

package com.zalrerex.cloudlivepublish.vod.interfaces;

import com.zalrerex.cloudlivepublish.vod.exceptions.CancelledException;
import com.alberio.muf.plugin.ModuleAnnotation;

import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.IOException;

/**
 * The method names match FTP4JUploader. Here, though, uploadFile returns a boolean and may also
 * throw CancelledException.
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IFTP {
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
    boolean connect(String ip, int port, String account, String password) throws FTPException, IOException, FTPIllegalReplyException;

    /**断开服务连接
     *
     * @return
     */
    boolean disConnect();

    boolean isConnected();

    /**上传文件到ftp指定目录
     *
     * @param localFile 本地文件
     * @param remotePath 远程路径
     * @return
     * @throws FTPException
     * @throws FTPIllegalReplyException
     */
    boolean uploadFile(String localFile, String remotePath) throws FTPException, FTPIllegalReplyException, CancelledException, IOException;
}

/*
 * Computes a file's MD5 as lowercase hex: the whole file is memory-mapped read-only, the mapped
 * buffer is fed to a MessageDigest, and the digest is formatted; any failure is printed and the
 * method returns null.
 */
package cn.sylarel.merchants.app.main.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/***********************************************************
 * Description: 计算md5值
 ***********************************************************/
public class FileMD5 {
    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            // 将文件内容映射到内存中
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            // 计算md5值
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(byteBuffer);
            // Signum 1 keeps the 16 digest bytes non-negative, and %032x restores leading zeros
            // that BigInteger drops, so a digest starting 0x0a still prints 32 characters
            // beginning "0a".
            BigInteger bi = new BigInteger(1, digest.digest());
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return value;
    }
}

/*
 * Collects fixed publishing parameters such as the push channel, the seed and the push version. It
 * also holds two mutable statics: isDeleteAuto, which starts false, and reconnectNum, the
 * reconnect count, which starts at 15.
 */
package com.zalrerex.cloudlivepublish.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 常量
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class Constants {
    //推流渠道
    public static final int CHANNEL = 102;
    //种子
    public static final String SEED = "s";
    //推流版本号
    public static final String VERSION = "2.5.3";
    public static boolean isDeleteAuto = false;
    //重连次数
    public static int reconnectNum = 15;
    //ftp上传文件用户名
    public static final String FTP_USERNAME = "CDBECFB940A89CCE63063EECE26E3932";
    //ftp上传文件密码
    public static final String FTP_PASSWORD = "31ED65232AB045A0152E546BCA4E3DC32317193FBCFCB2C2BB2305C535F50502";
}

/*
 * Defines negative error codes from -10001 to -10005, one per failure kind, plus two Chinese
 * messages for lost course data and lost user data.
 */
package com.zalrerex.cloudlivepublish.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ErrorConstants {
    //其他错误
    public static final int OTHER_ERROR_CODE = -10001;
    //异常错误
    public static final int EXCEPTION_CODE = -10002;
    //socket未连接
    public static final int SOCKET_NO_CONNECT = -10003;
    //取用户信息失败
    public static final int NO_USER_IFNO = -10004;
    //文件不存在
    public static final int FILE_IS_NULL = -10005;

    /**
     * 错误信息常量
     */
    public static final String COURSE_DATA_LOST = "课程数据丢失";
    public static final String USER_DATA_LOST = "用户数据丢失";
}

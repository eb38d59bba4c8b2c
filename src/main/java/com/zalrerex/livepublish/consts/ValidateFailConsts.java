/*
 * Chinese user-facing texts for validation failures, kept in static non-final fields, with names
 * paralleling the numeric codes in ValidateFailListener.
 */
package com.zalrerex.livepublish.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ValidateFailConsts {
    public static String DATASOURCE_VALUE_IS_NULL = "播放地址为空或格式不正确";
    public static String FAIL = "验证失败";
    public static String NETWORK_NOT_AVAIlABLE = "网络异常";
    public static String IO_EXCEPTION = "发送验证异常";
}

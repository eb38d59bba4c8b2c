package com.zalrerex.cloudlivepublish.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 文件扫描状态
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ScanFileState {
    /**
     * 进行中
     */
    public final static int SCAN_PROGRESS_CODE = 0;
    /**
     * 成功
     */
    public final static int SCAN_SUCCESS_CODE = 1;
    /**
     * 失败
     */
    public final static int SCAN_FAIL_CODE = 2;

}

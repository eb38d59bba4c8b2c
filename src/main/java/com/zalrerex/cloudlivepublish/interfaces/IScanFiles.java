/*
 * Declares scanning of local courseware files. The presenter starts and stops a scan and exposes
 * the documents found so far. It reports through a listener that gets partial results while
 * scanning, the final list on completion, or an error code and message.
 */
package com.zalrerex.cloudlivepublish.interfaces;

import com.zalrerex.cloudlivepublish.model.bean.LocalDocInfoBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 扫描本地课件文件
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IScanFiles{

    /**
     * 课件扫描回调
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface OnScanFileCallback {
        /**
         * 出错信息
         */
        void onScanFail(int error, String msg);

        /**
         * 扫描中
         *
         * @param list 返回当前的扫描结果
         */
        void onScanning(List<LocalDocInfoBean> list);

        /**
         * 扫描完成
         *
         * @param list 返回最后的结果
         */
        void onScanComplete(List<LocalDocInfoBean> list);
    }

    /**
     * The listener is stored through setOnScanDocListener instead of being passed to
     * doScanLocalDoc; getScanDocList gives a pull alternative to the lists pushed to the callback.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface ScanFilesPresenter {
        /**
         * 停止扫描本地课件
         */
        void stopScanLocalDoc();

        /**
         * 启动扫描本地课件
         */
        void doScanLocalDoc();


        /**
         * 获取目前已扫描到的课件列表
         *
         * @return
         */
        List<LocalDocInfoBean> getScanDocList();

        /**
         * 设置扫描课件的监听器
         *
         * @param listener
         */
        void setOnScanDocListener(OnScanFileCallback listener);

        void destroy();
    }
}

/*
 * Static access to the publisher's settings and cache. Each setter stores its flag both in a
 * DataRepository field and through SPUtils under a key in the sp_huantuo preferences, while each
 * getter reads only the DataRepository field. init hands the application context to
 * DataRepository; the cache helpers work on the per-user cache directory from VODConfig.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zalrerex.cloudlivepublish.configs.VODConfig;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.common.utils.FileUtils;
import com.zalrerex.common.utils.SPUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class SettingManager {
    /**
     * 初始化设置
     *
     * @param context Application的context
     */
    public static void init(@NonNull Context context) {
        // The application context is taken even when an Activity is passed, so whatever
        // DataRepository keeps is not tied to an Activity.
        DataRepository.init(context.getApplicationContext());
    }

    /**
     * 查询是否已开启磨皮功能
     *
     * @return true开启
     */
    public static boolean isOpenSkinBlurFunction() {
        return DataRepository.isSkinBlur;
    }

    /**
     * 设置是否开启磨皮
     *
     * @param context
     * @param value   true开启
     */
    public static void setIsOpenSkinBlurFunction(Context context, final boolean value) {
        // The in-memory field is set first, so getters see the new value at once; the preference
        // write keeps it across restarts.
        DataRepository.isSkinBlur = value;
        SPUtils.put(context, "sp_huantuo", "sp_isOpenSkinBlur", value);
    }

    /**
     * 查询是否已开启自动上传文档
     *
     * @return true开启
     */
    public static boolean isOpenUploadAutoFunction() {
        return DataRepository.isUploadAuto;
    }

    /**
     * 设置是否开启自动上传文档
     *
     * @param context
     * @param value   true开启
     */
    public static void setIsOpenUploadAutoFunction(Context context, final boolean value) {
        DataRepository.isUploadAuto = value;
        SPUtils.put(context, "sp_huantuo", "sp_isUploadAuto", value);
    }

    /**
     * 查询是否开启画笔功能
     *
     * @return true开启  false关闭
     */
    public static boolean isOpenDrawFunction() {
        return DataRepository.isOpenDraw;
    }

    /**
     * 设置是否开启画笔功能
     *
     * @param context
     * @param value   true开启  false关闭
     */
    public static void setIsOpenDrawFunction(Context context, final boolean value) {
        DataRepository.isOpenDraw = value;
        SPUtils.put(context, "sp_huantuo", "sp_isOpenDraw", value);
    }

    /**
     * 清除本地缓存
     */
    public static void clearCache() {
        // Deletes the whole user cache directory returned by VODConfig, not single files.
        FileUtils.deleteDirectory(VODConfig.getUserCachePath());
    }

    /**
     * 获取缓存大小
     */
    public static String getCacheSize() {
        File file = new File(VODConfig.getUserCachePath());
        if (file.exists()) {
            return FileUtils.getFormatFileSize(file);
        }
        // A missing directory reports 0MB instead of asking FileUtils to size a nonexistent path.
        return "0MB";
    }
}

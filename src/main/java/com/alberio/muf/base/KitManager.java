/*
 * Keeps a process-wide registry of kit instances keyed by their class and delivers authorisation
 * outcomes to them. Class lookups hit the table directly, while lookups by simple name or full
 * class name scan its keys. A result code other than 0 or 1 fails the affected kits with -11.
 * Otherwise each kit's entry in the result's config list, matched by class simple name, decides
 * success or its own failure code, and a missing entry fails with -10. Each callback carries a
 * timestamp and an MD5 signature over the time, the code and a fixed salt, and kit versions go to
 * a start log file that is queued for upload.
 */
package com.alberio.muf.base;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alberio.muf.MUFCrashKit;
import com.alberio.muf.MUFKit;
import com.alberio.muf.config.AuthResult2;
import com.alberio.muf.config.Config2;
import com.alberio.muf.config.KitConfig;
import com.alberio.muf.log2.MufLog;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
final class KitManager {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile KitManager instance;

    // 用于生成鉴权结果签名
    private final String salt = "f85deecfc6543d28dd85132354887c59";

    // 所有的kit集合
    private final Hashtable<Class<? extends MUFKit>, MUFKit> kits;

    private KitManager() {
        kits = new Hashtable<>();
    }

    static KitManager getInstance() {
        if (instance == null) {
            synchronized (KitManager.class) {
                if (instance == null) {
                    instance = new KitManager();
                }
            }
        }
        return instance;
    }

    /**
     * 得到kit
     *
     * @param kitClass kit类
     * @param <T> kit类型
     * @return kit对象
     */
    @SuppressWarnings("unchecked")
    <T extends MUFKit> T getKit(Class<T> kitClass) {
        if (kits.containsKey(kitClass))
            return (T) kits.get(kitClass);
        return null;
    }

    /**
     * 通过kitClassName得到kit
     *
     * @param kitName kitClassName
     * @param <T> kit类型
     * @return kit对象
     */
    @SuppressWarnings("unchecked")
    <T extends MUFKit> T getKit(String kitName) {
        // Only simple names match, so with two same-named kits in different packages the result is
        // whichever the key iteration meets first.
        Class kitClass = findKitClass(kitName);
        if (kitClass != null)
            return (T) getKit(kitClass);

        return null;
    }

    /**
     * 添加kit
     *
     * @param kitClass kit类
     * @param kit kit
     */
    void addKit(Class<? extends MUFKit> kitClass, MUFKit kit) {
        if (kitClass == null || kit == null)
            return;
        // The first registration wins: a kit is skipped when its class, or any registered class
        // with the same simple name, is already present.
        if (!isContainsKit(kitClass))
            kits.put(kitClass, kit);
    }

    /**
     * 是否包含kit
     *
     * @param kitClass kit类
     * @return 是否包含
     */
    boolean isContainsKit(@NonNull Class<? extends MUFKit> kitClass) {
        if (kits.containsKey(kitClass))
            return true;
        // Falls back to a simple-name scan, so a different class that shares the simple name
        // counts as contained.
        return isContainsKit(kitClass.getSimpleName());
    }

    /**
     * 是否包含带包名Kit类
     * @param kitName kit类全名
     * @return true/false
     */
    boolean containsKitName(String kitName) {
        if (TextUtils.isEmpty(kitName))
            return false;

        Set<Class<? extends MUFKit>> keys = kits.keySet();
        for (Class<? extends MUFKit> clazz : keys) {
            // Compares the package-qualified name, unlike the simple-name checks used elsewhere.
            if (clazz.getName().equals(kitName))
                return true;
        }
        return false;
    }

    /**
     * 是否包含某kit
     *
     * @param kitSimpleName kit类简单名
     * @return 是否包含
     */
    private boolean isContainsKit(String kitSimpleName) {
        if (TextUtils.isEmpty(kitSimpleName))
            return false;

        Set<Class<? extends MUFKit>> keys = kits.keySet();
        for (Class<? extends MUFKit> clazz : keys) {
            if (clazz.getSimpleName().equals(kitSimpleName))
                return true;
        }

        return false;
    }

    /**
     * 根据名字得到kit类
     * @param kitName kit类名
     * @return kit类
     */
    private Class findKitClass(String kitName){
        Set<Class<? extends MUFKit>> keys = kits.keySet();
        for (Class<? extends MUFKit> clazz : keys) {
            if (clazz.getSimpleName().equals(kitName))
                return clazz;
        }

        return null;
    }

    boolean hasKits() {
        return kits.size() > 0;
    }

    /**
     * 对单个kit进行验证结果回调
     * @param authResult 验证结果
     * @param kitClass kitClass
     * @param kit kit对象
     */
    void authKit(AuthResult2 authResult, Class<? extends MUFKit> kitClass, MUFKit kit) {
        if (kit == null || authResult == null)
            return;

        // Writes this kit's version to its own start log file before the callback, on every call.
        logKitVersion(kit);

        // Only codes 0 and 1 go on to the per-kit config. Any other code fails this kit with -11
        // and the result's error message, with an empty config URL and empty extra data.
        if (authResult.code != 0 &&
                authResult.code != 1) {
            long time = System.currentTimeMillis();
            String salt = DigestUtils.getMd5(time + "-11" + this.salt);
            sendAuthResult(kit, false, -11,"", "", authResult.errorMsg, time, salt);
            return;
        }

        // Entries are keyed by name, so a later entry with a duplicate name overwrites an earlier
        // one.
        Map<String, KitConfig> configMap = new HashMap<>();
        if (authResult.config != null && authResult.config.kits != null) {
            for (KitConfig config : authResult.config.kits) {
                configMap.put(config.name, config);
            }
        }

        KitConfig config = configMap.get(kitClass.getSimpleName());
        authKitWithConfig(kit, authResult, config);
    }

    /**
     * 批量进行各个kit验证结果回调
     * @param authResult 验证结果
     */
    @SuppressWarnings("unchecked")
    void sendAuthResponses(AuthResult2 authResult) {
        if (authResult == null) {
            return;
        }

        if (authResult.code != 0 &&
                authResult.code != 1) {
            long time = System.currentTimeMillis();
            String salt = DigestUtils.getMd5(time + "-11" + this.salt);
            Set<Class<? extends MUFKit>> keys = kits.keySet();
            for (Class<? extends MUFKit> clazz : keys) {
                MUFKit kit = kits.get(clazz);
                if (kit == null) {
                    continue;
                }
                sendAuthResult(kit, false, -11, "", "", authResult.errorMsg, time, salt);
            }

            return;
        }

        // With no config in the result, one is built from Config2.fromJson(null). If that throws,
        // config stays null and every kit then fails with -10.
        if (authResult.config == null) {
            try {
                authResult.config = Config2.fromJson(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Map<String, KitConfig> configMap = new HashMap<>();
        if (authResult.config != null && authResult.config.kits != null) {
            for (KitConfig config : authResult.config.kits) {
                configMap.put(config.name, config);
            }
        }

        // The start log has a header line with the framework name and version, followed by one
        // tab-separated name and version line per kit.
        StringBuilder sb = new StringBuilder("MUF");
        sb.append("\t").append("2.0.0").append("\n");

        Set<Class<? extends MUFKit>> keys = kits.keySet();
        for (Class<? extends MUFKit> clazz : keys) {
            MUFKit kit = kits.get(clazz);
            if (kit == null) {
                continue;
            }
            KitConfig config = configMap.get(clazz.getSimpleName());

            authKitWithConfig(kit, authResult, config);

            // The crash kit is still authorised but is left out of the version list.
            if (kit.getClass().equals(MUFCrashKit.class))
                continue;

            sb.append(kit.getClass().getSimpleName())
                    .append("\t")
                    .append(TextUtils.isEmpty(kit.getVersion()) ? "unknown" : kit.getVersion()).append("\n");
        }

        if (sb.length() > 1) {
            // Drops the trailing newline after the last kit line before writing.
            sb.deleteCharAt(sb.length() - 1);
            writeStartLog(sb);
        }
    }

    /**
     * kit使用AuthConfig进行onAuthResponse回调
     * @param kit kit
     * @param authResult 验证结果
     * @param config 配置
     */
    private void authKitWithConfig(@NonNull MUFKit kit, @NonNull AuthResult2 authResult, KitConfig config) {
        long time = System.currentTimeMillis();
        if (config == null) {
            // 未配置 -> auth fail
            String salt = DigestUtils.getMd5(time + "-10" + this.salt);
            sendAuthResult(kit, false, -10, "", "", MufConstants.AUTH_ERROR_MESSAGES.get(-21), time, salt);
        } else {
            // 已配置 -> 按配置的code回调
            String key = "";
            // Signed over an empty key, the time and the configured code, so time 1000 with code 0
            // hashes "10000" followed by the salt.
            String salt = DigestUtils.getMd5(key + time + config.code + this.salt);
            // Only code 0 counts as success and passes on the config URL and extra data. Any other
            // configured code is delivered as a failure carrying that code.
            if (config.code == 0)
                sendAuthResult(kit, true, config.code, config.configUrl, config.extData, "", time, salt);
            else
                sendAuthResult(kit, false, config.code, "", "", MufConstants.AUTH_ERROR_MESSAGES.get(-20), time, salt);
        }
    }

    /**
     * 调用kit的onAuthResponse
     * @param kit kit
     * @param isSuccess 是否鉴权成功
     * @param code 错误码
     * @param configUrl 远程配置地址
     * @param extData 扩展字段
     * @param errorMsg 错误信息
     * @param timeStamp 配置鉴权时间戳
     * @param sign 配置鉴权结果签名
     */
    private void sendAuthResult(@NonNull MUFKit kit, Boolean isSuccess, int code, String configUrl, String extData, String errorMsg, long timeStamp, String sign){
        // The kit's callback runs on the calling thread before the outcome is logged.
        kit.onAuthResponse(isSuccess, code, configUrl, extData, errorMsg, timeStamp, sign);
        MufLog.logError(kit.getClass().getSimpleName() + " onAuthResponse isSuccess : " + isSuccess + " ,code " + code + "  -> " + errorMsg);
    }

    /**
     * 获取所有的kit类
     * @return 所有的kit类
     */
    Set<Class<? extends MUFKit>> getKitClasses(){
        return kits.keySet();
    }


    // start log
    //====================================================================================================================

    private void writeStartLog(StringBuilder sb) {
        if (sb == null)
            return;

        long time = System.currentTimeMillis();
        // Creates one file per call, named by its millisecond time under start. The replaceAll
        // collapses the double slash produced when the base path already ends with a separator.
        String path = LogPaths.getFilesDirWithSeparator() + "/start/" + time + "_start.log";
        path = path.replaceAll("//", "/");

        File file = Utils.createFile(path);
        if (file != null) {
            FileWriter fileWriter = null;
            try {
                fileWriter = new FileWriter(file);
                fileWriter.write(sb.toString());
                fileWriter.flush();
                fileWriter.close();

                // The file is queued for upload only after the write and close succeed; an
                // IOException skips the upload.
                EventController.getInstance().addToReport(MufConstants.UPLOAD_URL, path, "muf-start", null, false, true, false, null);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /**
     * 输出单个kit版本信息
     * @param kit Kit
     */
    private void logKitVersion(MUFKit kit) {
        if (kit == null)
            return;

        // ignore MUFCrashKit
        if (kit.getClass().equals(MUFCrashKit.class))
            return;

        // Unlike the batch log, this single-kit entry has no header line and no trailing newline.
        StringBuilder sb = new StringBuilder();
        sb.append(kit.getClass().getSimpleName())
                .append("\t")
                .append(TextUtils.isEmpty(kit.getVersion()) ? "unknown" : kit.getVersion());

        writeStartLog(sb);
    }
}

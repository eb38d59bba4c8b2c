/*
 * Central engine of the kit framework, reached through the static field engine, which every static
 * accessor except getStartTime checks before use; without an engine or its context they log
 * "please register kit first" and return null or false. init runs once per main process: it
 * prepares paths, user data, log levels, activity callbacks and a one-second scheduler that drives
 * EventController.update. registerKit creates kits through KitFactory and records them in
 * KitManager, RouterManager and kitDataMap, while registeringKit lets lookups see a kit whose
 * creation is still in progress. applyConfig stores the first auth result and copies its switches
 * into MufConstants. The report methods then forward requests to EventController, except tags
 * muf-debug and muf-access, which are refused while reportBlocked is set.
 */
package com.alberio.muf.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alberio.muf.MUFKit;
import com.alberio.muf.MUFKitConfig;
import com.alberio.muf.MUFLogLevel;
import com.alberio.muf.config.AuthResult2;
import com.alberio.muf.log2.MufLog;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.plugin.PluginHelper;
import com.alberio.muf.thread.NamedThreadFactory;
import com.alberio.muf.thread.ThreadPoolManager;
import com.alberio.muf.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class MufCore {

    @SuppressLint("StaticFieldLeak")
    protected static volatile MufCore engine;

    /**
     * Guards against a second full init in the main process.
     */
    private volatile boolean initialized = false;

    private volatile UserDataStore userData;

    /**
     * Stored by the first applyConfig call, then handed to authKit for kits registered after
     * configuration.
     */
    private volatile AuthResult2 reportConfig;
    volatile String appKey;
    volatile String appSecret;
    volatile boolean appKeySet = false;
    /**
     * Set by addCrashDataToReport and never cleared here.
     */
    static volatile boolean crashReported;

    /**
     * Keyed by the kit's simple class name, so two kits with the same simple name share one entry.
     */
    private volatile Map<String, VersionInfo> kitDataMap = new ConcurrentHashMap<>();

    private volatile boolean configured = false;
    private volatile boolean limitedReport = false;
    /**
     * While true, muf-debug and muf-access reports are refused and applyConfig leaves enableUpload
     * and logLevel unchanged.
     */
    protected volatile boolean reportBlocked = false;
    protected volatile MUFLogLevel logLevel = MUFLogLevel.DEBUG;

    private volatile Context appContext;
    /**
     * Taken when the class loads, which can come before init.
     */
    private static final long startTime = System.currentTimeMillis();
    /**
     * Holds the class whose KitFactory.createKit call is running, so isContainsKit and
     * getKitClsList count it during its own creation.
     */
    private volatile Class<? extends MUFKit> registeringKit;

    public MufCore(Context appContext) {
        // Keeps only the application context, so no activity is held; a null argument throws here.
        this.appContext = appContext.getApplicationContext();
    }

    protected void init(final Context context) {
        //Initialize log file path.
        MufLog.logError("MUF Engine init");
        LogPaths.init(context);

        userData = new UserDataStore(context);

        // The level comes from AuthResult2 before any server config exists, and the console level
        // mirrors it until applyConfig.
        MufConstants.logLevel = AuthResult2.currentLogLevel();
        MufConstants.consoleLogLevel = MufConstants.logLevel;
        MufLog.logError("log CUR_LOG_LEVEL " + MufConstants.logLevel);
        MufLog.logError("MUF GIT_SHA 6ce47b2");
        MufLog.logError("MUF BUILD_TIME 190917-1420");
        MufLog.logError("MUF BUILD_TYPE release");
        MufLog.logError("MUF VERSION_NAME 2.0.0");
        MufLog.logError("MUF VERSION_CODE 1");

        // Other processes still get paths, user data and log levels, but no thread pools,
        // callbacks or scheduler.
        if (!Utils.isMainProcess(context)) {
            MufLog.logError("MUFEngine only running main process.");
            return;
        }

        if (initialized) {
            return;
        }
        initialized = true;
        ThreadPoolManager.getInstance();
        RouterManager.getInstance().clear();
        EventController.getInstance();
        // The cast requires the application context to be an Application instance.
        ActivityCallbacks activityCallbacks = new ActivityCallbacks();
        ((Application)context.getApplicationContext()).registerActivityLifecycleCallbacks(activityCallbacks);
        startScheduler();
        logDeviceInfo();

        //这里是权限检测.只做提示
        for (String permission : MufConstants.REQUIRED_PERMISSIONS) {
            if (!Utils.checkPermission(context, permission)) {
                MufLog.logError("缺少权限：" + permission);
            }
        }

        MufLog.logError("Engine init successful");
    }

    //需要调整定时任务.当前每秒都需要轮询
    private void startScheduler() {
        ScheduledThreadPoolExecutor scheduler;

        // One named thread. scheduleAtFixedRate first runs the task after one second and then
        // every second, never overlapping runs; an exception thrown by update suppresses all later
        // runs.
        scheduler = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("Schedule"));
        //约定每秒尝试拿一次
        scheduler.scheduleAtFixedRate(new UpdateTask(), 1, 1, TimeUnit.SECONDS);
    }

    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    private static class UpdateTask implements Runnable {
        @Override
        public void run() {
            EventController.getInstance().update();
        }
    }

    protected void setAppKey(String key, String secret) {
        // Write-once: a new pair is accepted only while both stored values are empty, so a stored
        // secret alone is enough to reject it.
        if (TextUtils.isEmpty(appKey) && TextUtils.isEmpty(appSecret)) {
            appKey = key;
            appSecret = secret;
            appKeySet = true;
        } else {
            MufLog.logError("setAppKey error, the key is already set.");
        }
    }

    private void logDeviceInfo() {
        // SUPPORTED_ABIS exists from API 21 and lists the preferred ABI first; older devices
        // report CPU_ABI.
        if (Build.VERSION.SDK_INT >= 21) {
            MufLog.logError("CPU " + Build.SUPPORTED_ABIS[0]);
        } else {
            MufLog.logError("CPU " + Build.CPU_ABI);
        }
        MufLog.logError("BOARD " + Build.BOARD);
        MufLog.logError("DEVICE " + Build.DEVICE);
        MufLog.logError("MANUFACTURER " + Build.MANUFACTURER);
        MufLog.logError("MODEL " + Build.MODEL);
        MufLog.logError("BRAND " + Build.BRAND);
        MufLog.logError("VERSION " + Build.VERSION.RELEASE);
    }

    static boolean isConfigured() {
        if (engine == null) return false;
        return engine.configured;
    }

    /**
     * Returns 0 on success, -1 for a null class or when KitFactory returns no kit, and -2 when
     * KitManager already holds the class.
     */
    protected int registerKit(Context appContext, Class<? extends MUFKit> kitClass, MUFKitConfig config) {
        if (kitClass == null) {
            return -1;
        }

        if (KitManager.getInstance().isContainsKit(kitClass)) {
            registeringKit = null;
            return -2;
        } else {
            registeringKit = kitClass;
        }

        VersionInfo versionInfo = new VersionInfo();
        // The entry goes in before creation, so a kit whose creation returns null still leaves an
        // entry whose version is not set here.
        kitDataMap.put(kitClass.getSimpleName(), versionInfo);
        MUFKit mufKit = KitFactory.createKit(appContext, kitClass, config);
        // Cleared once createKit returns, ending the in-progress view whether or not a kit came
        // back.
        registeringKit = null;

        if (mufKit == null) {
            return -1;
        }

        try {
            // An empty version or an exception from getVersion both record "unknown".
            versionInfo.version = TextUtils.isEmpty(mufKit.getVersion()) ? "unknown" : mufKit.getVersion();
        } catch (Exception e) {
            versionInfo.version = "unknown";
        }
        kitDataMap.put(kitClass.getSimpleName(), versionInfo);

        KitManager.getInstance().addKit(kitClass, mufKit);

        RouterManager.getInstance().addRouter(mufKit);

        MufLog.logWarning("register " + kitClass.getSimpleName() + " success");

        // Kits registered after configuration are authorized right away with the stored result;
        // before that, applyConfig passes the result to KitManager.sendAuthResponses.
        if (configured) {
            KitManager.getInstance().authKit(reportConfig, kitClass, mufKit);
        }
        // Scans the recorded crash values of the native libraries for one equal to this kit's
        // annotation value. If that library's kit name is still "unknown", it is relabelled with
        // this kit's simple name. The loop stops at the first equal value even when no relabel
        // happens.
        ModuleAnnotation annotation = kitClass.getAnnotation(ModuleAnnotation.class);
        if (annotation != null) {
            // The scan and the remove/put on the shared static maps run under the PluginHelper
            // class lock.
            synchronized (PluginHelper.class) {
                for (String soName : PluginHelper.kitSoCrashValue.keySet()) {
                    String crashValue = PluginHelper.kitSoCrashValue.get(soName);
                    if (crashValue != null && annotation.value().contentEquals(crashValue)) {
                        String soKitName = PluginHelper.kitSoMap.get(soName);
                        if (soKitName != null && soKitName.contentEquals("unknown")) {
                            PluginHelper.kitSoMap.remove(soName);
                            PluginHelper.kitSoMap.put(soName, kitClass.getSimpleName());
                            MufLog.logWarning("PluginHelper add " + soName + " to " + kitClass.getSimpleName());
                        }
                        break;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Null until applyConfig has run.
     */
    static AuthResult2 getReportConfig() {
        if (engine == null || engine.appContext == null) {
            Log.e("MUF", "please register kit first");
            return null;
        }
        return engine.reportConfig;
    }

    @SuppressWarnings("unchecked")
    public static <T extends MUFKit> T getKit(Class<T> kit) {
        if (kit == null) {
            return null;
        }

        if (engine == null || engine.appContext == null) {
            Log.e("MUF", "please register kit first");
            return null;
        }

        // A secondary process gets null even when an engine exists.
        if (!Utils.isMainProcess(engine.appContext)) {
            Log.e("MUF", "not in main process");
            return null;
        }

        return KitManager.getInstance().getKit(kit);
    }

    public static <T extends MUFKit> T getKit(String kitName) {
        if (TextUtils.isEmpty(kitName)) {
            return null;
        }

        if (engine == null || engine.appContext == null) {
            Log.e("MUF", "please register kit first");
            return null;
        }

        if (!Utils.isMainProcess(engine.appContext)) {
            Log.e("MUF", "not in main process");
            return null;
        }

        return KitManager.getInstance().getKit(kitName);
    }

    public static Context getContext() {
        if (engine == null || engine.appContext == null) {
            Log.e("MUF", "please register kit first");
            return null;
        }

        return engine.appContext;
    }

    public static UserDataStore getUserData() {
        if (engine == null || engine.appContext == null) {
            Log.e("MUF", "please register kit first");
            return null;
        }

        return engine.userData;
    }

    public static boolean isEnable() {
        return (engine != null && engine.appContext != null);
    }

    public static boolean isContainsKit(Class<? extends MUFKit> kitClass) {
        // Also true for the class currently being created, compared by identity.
        return (kitClass != null && engine != null && engine.appContext != null) && (KitManager.getInstance().isContainsKit(kitClass) || engine.registeringKit == kitClass);
    }

    public static boolean isContainsKit(String kitName) {
        // The in-progress check compares kitName with the fully qualified getName, not the simple
        // name used in kitDataMap.
        return (engine != null && engine.appContext != null) && (KitManager.getInstance().containsKitName(kitName) || (engine.registeringKit != null && engine.registeringKit.getName().contentEquals(kitName)));
    }

    /**
     * Only the first call has effect, and later results are ignored. The flag is set before the
     * settings are read.
     */
    static void applyConfig(@NonNull AuthResult2 result) {
        if (engine == null) {
            Log.e("MUF", "please register kit first");
            return;
        }

        if (engine.configured) {
            return;
        }

        engine.configured = true;
        engine.reportConfig = result;
        // limitedReport is true only for result codes 0 and 1.
        engine.limitedReport = result.code == 0 || result.code == 1;
        if (result.config != null && result.config.settings != null) {
            MufConstants.enableReport = result.config.reportEnabled;
            MufConstants.consoleLogLevel = MUFLogLevel.valueOf(result.config.settings.logLevel);
            if (MufConstants.consoleLogLevel == null) {
                MufConstants.consoleLogLevel = AuthResult2.currentLogLevel();
            }
            //engine.reportBlocked这个变量确保在上报时的开关判定可根据engine.reportBlocked的值决定使用哪个开关
            if (!engine.reportBlocked) {
                // With reportBlocked set, only enableReport and consoleLogLevel take the server
                // values, while enableUpload and logLevel keep their earlier values.
                MufConstants.enableUpload = MufConstants.enableReport;
                MufConstants.logLevel = MufConstants.consoleLogLevel;
            }

            MufLog.logWarning("log limit " + MufConstants.logLevel);
            MufConstants.reportMode = result.config.settings.reportMode;
            // The upload URL is overwritten with whatever the settings hold.
            MufConstants.UPLOAD_URL = result.config.settings.uploadUrl;
        }

        // Runs even when the result carries no config or settings.
        KitManager.getInstance().sendAuthResponses(result);
    }

    /**
     * The public entry point; it always passes mufFirst as false.
     */
    public static boolean addDataToReport(String url, String filePath, String tag, String imei, boolean saveLog, boolean deleteFile) {
        if (engine != null && engine.reportBlocked && ("muf-debug".equals(tag) || "muf-access".equals(tag))) {
            return false;
        }
        return reportData(url, filePath, tag, imei, saveLog, deleteFile, false);
    }

    static boolean reportData(String url, String filePath, String tag, String imei, boolean saveLog, boolean deleteFile, boolean mufFirst) {
        if (engine == null) {
            Log.e("MUF", "please register kit first");
            return false;
        }

        if (engine.reportBlocked && ("muf-debug".equals(tag) || "muf-access".equals(tag))) {
            return false;
        }
        return EventController.getInstance().addToReport(url, filePath, tag, imei, saveLog, deleteFile, mufFirst, null);
    }

    static boolean addMapToReport(HashMap<String, Object> map) {
        // Null or empty maps are refused before any parsing.
        if (map == null || map.size() <= 0) {
            return false;
        }

        try {
            JSONObject data = new JSONObject();
            String url = "", filePath = "", type = "", imei = "";
            boolean saveLog = false, deleteFile = true;
            boolean mufFirst = false;
            // Known keys fill the call's arguments, and every other key goes into the JSON
            // payload. For example, {type: "muf-debug", delete: null, extra: 5} gives type
            // "muf-debug", deleteFile true and data {"extra":5}.
            for (String key : map.keySet()) {
                switch (key) {
                    case "url":
                        // String.valueOf turns a null value into the text "null", not an empty
                        // string.
                        url = String.valueOf(map.get(key));
                        break;
                    case "filePath":
                        filePath = String.valueOf(map.get(key));
                        break;
                    case "type":
                        type = String.valueOf(map.get(key));
                        break;
                    case "kitName":
                        // The "kitName" value fills the argument that reportData passes as imei.
                        imei = String.valueOf(map.get(key));
                        break;
                    case "isNdk":
                        // A value that is not a Boolean throws ClassCastException, which the catch
                        // turns into false.
                        saveLog = (boolean) firstNonNull(map.get(key), false);
                        break;
                    case "delete":
                        deleteFile = (boolean) firstNonNull(map.get(key), true);
                        break;
                    case "isHighLevel":
                        mufFirst = (boolean) firstNonNull(map.get(key), false);
                        break;
                    default:
                        data.put(key, map.get(key));
                        break;
                }
            }
            // With no engine this line throws inside the try, so the method returns false.
            if (engine.reportBlocked && ("muf-debug".equals(type) || "muf-access".equals(type))) {
                MufLog.logDebugShort("report " + url + filePath + type + imei + saveLog + deleteFile + mufFirst);
                return false;
            }
            return EventController.getInstance().addToReport(url, filePath, type, imei, saveLog, deleteFile, mufFirst, data);
        } catch (Exception e) {
            return false;
        }
    }

    private static Object firstNonNull(Object first, Object second) {
        if (first == null) {
            return second;
        }
        return first;
    }

    public static boolean addCrashDataToReport(String url, String filePath, String md5, String imei, String crashPath, boolean mufFirst, boolean deleteFile, long detectTime) {
        if (engine == null) {
            Log.e("MUF", "please register kit first");
            return false;
        }
        // Set before forwarding, so it stays true even if EventController refuses the crash.
        crashReported = true;
        return EventController.getInstance().addCrashDataToReport(url, filePath, md5, imei, crashPath, mufFirst, deleteFile, detectTime);
    }

    public static void addToDelete(String filePath) {
        if (engine == null) {
            Log.e("MUF", "please register kit first");
            return;
        }
        EventController.getInstance().addToDelete(filePath);
    }

    public static Map<String, VersionInfo> getKitData() {
        if (engine == null) {
            Log.e("MUF", "please register kit first");
            return null;
        }
        // Returns the live map, so callers see later registrations.
        return engine.kitDataMap;
    }

    public static List<Class<? extends MUFKit>> getKitClsList() {
        if (engine == null) {
            Log.e("MUF", "please register kit first");
            return null;
        }
        // A copy of KitManager's classes with the in-progress kit added, e.g. two registered kits
        // plus one being created give three entries.
        List<Class<? extends MUFKit>> list = new ArrayList<>(KitManager.getInstance().getKitClasses());
        if(engine.registeringKit != null){
            list.add(engine.registeringKit);
        }
        return list;
    }

    public static long getStartTime() {
        return startTime;
    }

    @Override
    protected void finalize() {
        System.out.println("in finalize");
    }
}

/*
 * Holds the shared state and helpers behind the kit loggers and the library's internal logger: an
 * optional logcat print plus an appended line in a per-name log file. Each logger name maps to one
 * current file in a static map, guarded by the class lock; a name can be registered only once per
 * process. Writes run on a single-thread executor, and each is formatted with the time it was
 * called. A file is rotated to a new numbered one when it would pass 5 MB or has been deleted.
 * Each new file's path is recorded in user data, and once the record exceeds the report limit the
 * oldest paths are queued for upload.
 */
package com.alberio.muf.log2;

import android.text.TextUtils;
import android.util.Log;

import com.alberio.muf.MUFKit;
import com.alberio.muf.MUFLogLevel;
import com.alberio.muf.base.LogPaths;
import com.alberio.muf.base.MufConstants;
import com.alberio.muf.base.MufCore;
import com.alberio.muf.base.UserDataStore;
import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.exception.RepeatCallException;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.thread.ThreadPoolManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 将日志缓存写入文件
 */

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public abstract class FileLogWriter {
    /**
     * The key is a logger name and the value its current file; a null value means the name is
     * registered but has no file yet.
     */
    private static volatile Map<String, File> curWriteLogFileMap = new HashMap<>();
    /**
     * The next file number per logger name, counted from 0 within a process.
     */
    public static volatile Map<String, Integer> curLogCountMap = new ConcurrentHashMap<>();
    /**
     * Set only after registration succeeds; KitLogger checks it before every log call.
     */
    private volatile boolean initSuccess = false;
    volatile String logRootDirectory;
    protected boolean isWriteLog = false;
    protected boolean isPrintLog = true;


    /**
     * 构造函数
     *
     * @param mufKit 当前自定义Kit
     * @param level  日志等级
     * @throws KitNotRegisterException 如果未启用或Kit未注册则抛出
     * @throws RepeatCallException 如果该Kit已创建过logger则抛出
     */
    public FileLogWriter(Class<? extends MUFKit> mufKit, MUFLogLevel level) throws KitNotRegisterException, RepeatCallException{
        if (!MufCore.isEnable()) {
            throw new KitNotRegisterException();
        }
        if ( mufKit == null ) {
            MufLog.logError(("Kit class is null."));
            throw new KitNotRegisterException("Kit class is null.");
        }
        if ( !MufCore.isContainsKit(mufKit)) {
            throw new KitNotRegisterException("Kit unregister, please register first.");
        }
        // The class lock also guards createNextFile and the writers' lookups, so the duplicate
        // check and registration are atomic.
        synchronized (FileLogWriter.class) {
            if (curWriteLogFileMap.containsKey(mufKit.getSimpleName())){
                initSuccess = false;
                MufLog.logError("Kit class has been create logger.Please do not create repeatedly.");
                throw new RepeatCallException("Kit class has been create logger.Please do not create repeatedly.");
            }

            // Field initializers run before this body, so isWriteLog still has its declared value
            // here, whatever a subclass might set later.
            if (isWriteLog) {
                createNextFile(LogPaths.getKitDir(), mufKit.getSimpleName());
            }else {
                // Reserves the name with no file yet; addToWrite makes the file on its first
                // write.
                curWriteLogFileMap.put(mufKit.getSimpleName(),null);
            }
        }
        initSuccess = true;
    }

    protected final boolean isInitSuccess(){
        return initSuccess;
    }

    /**
     * Any level outside the five known ones is shown as "?".
     */
    protected static String levelToString(MUFLogLevel logLevel) {
        switch (logLevel) {
            case VERBOSE:
                return "V";
            case DEBUG:
                return "D";
            case INFO:
                return "I";
            case WARN:
                return "W";
            case ERROR:
                return "E";
        }
        return "?";
    }

    /**
     * Printing and file writing are switched on and off separately, so a line can go to logcat, to
     * a file, to both or to neither.
     */
    protected static void log(String stag, String text, MUFLogLevel level, KitLogger kitLogger, boolean isPrintLog, boolean isWriteLog) {
        if (isPrintLog) {
            realLog(stag, text, level);
        }
        if (isWriteLog) {
            addToWrite(stag, text, level, kitLogger);
        }
    }

    /**
     * A root shorter than 2 characters after trimming gives no file, and callers then skip the
     * write.
     */
    private static File createNextFile(String logRoot, String kitName) {
        synchronized (FileLogWriter.class) {
            String root = logRoot.trim();
            if (root.length() < 2) {
                return null;
            }
            if (!root.endsWith("/")) {
                root = logRoot + "/";
            }

            // Double slashes are collapsed, so a root of "/logs/" with a name "A.log" gives
            // "/logs/A.log".
            String path = (root + getNextFileName(kitName)).replaceAll("//", "/");
            File newLogFile = new File(path);

            File pf = newLogFile.getParentFile();
            if (!pf.exists()) {
                pf.mkdirs();
            }
            if (!newLogFile.exists()) {
                try {
                    newLogFile.createNewFile();
                    // Only a newly created file is added to the stored list, so reopening an
                    // existing path does not count twice.
                    checkFileCount(newLogFile.getAbsolutePath(), kitName, kitName + "_LOG_List");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (curWriteLogFileMap.containsKey(kitName)) {
                curWriteLogFileMap.remove(kitName);
            }
            // The new file replaces the old one as this name's current file; the old file stays on
            // disk.
            curWriteLogFileMap.put(kitName, newLogFile);

            System.out.println("createLogFile " + newLogFile.getAbsolutePath());
            MufLog.logDebug("createLogFile " + newLogFile.getAbsolutePath());
            return newLogFile;
        }
    }


    /**
     * Every file gets the same timestamp prefix, taken from the start time, and they differ only
     * by the counter: the first file for "KitA" ends "_KitA_0.log" and the next "_KitA_1.log".
     */
    private static String getNextFileName(String kitName) {
        if ( TextUtils.isEmpty(kitName) ){
            return null;
        }
        int count = 0;
        Map<String, Integer> countMap = FileLogWriter.curLogCountMap;
        if ( countMap != null ){
            if (countMap.containsKey(kitName)) {
                count = countMap.get(kitName);
            }
            countMap.put(kitName, count+1);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HHmmss.SSS");
            String date = dateFormat.format(new Date(MufCore.getStartTime()));
            String logName = date + "_" + kitName + "_" + (count) + ".log";
            return logName;
        }else {
            return null;
        }
    }

    /**
     * Keeps a list of log paths in user data, oldest first, under a key made from the kit name.
     */
    private static void checkFileCount(String path, String kitName, String key) {
        UserDataStore sp = MufCore.getUserData();
        List<String> list = sp.getList(key);
        if (!list.contains(path)) {
            list.add(path);
        }
        // If the limit were 3 and the list held 5 paths, the 2 oldest would be removed and each
        // queued for upload with the "muf-debug" type.
        if (list.size() > MufConstants.reportMode) {
            int report = list.size() - MufConstants.reportMode;
            for (int i = 0; i < report; i++) {
                MufCore.addDataToReport(MufConstants.UPLOAD_URL, list.remove(0), "muf-debug", kitName, false, true);
            }
        }
        sp.setList(key, list);
    }

    /**
     * Gives the prefix for each line, such as "24-01-31 08:05:09.042", in the device's default
     * time zone.
     */
    private static String getData(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS");
        String date = dateFormat.format(new Date(time));
        return date;
    }

    static void realLog(String stag, String text, MUFLogLevel level) {
        switch (level) {
            case VERBOSE:
                Log.v(stag, text);
                break;
            case INFO:
                Log.i(stag, text);
                break;
            case DEBUG:
                Log.d(stag, text);
                break;
            case WARN:
                Log.w(stag, text);
                break;
            case ERROR:
                Log.e(stag, text);
                break;
            default:
                Log.wtf(stag, text);
        }
    }

    /**
     * Rotates every registered name to a fresh file; the "MUF" entry goes under the main log
     * directory and all others under the kit directory.
     */
    public static void createNewFileForAllLog() {
        synchronized (FileLogWriter.class) {
            Object[] keys = FileLogWriter.curWriteLogFileMap.keySet().toArray();
            if (keys == null) {
                return;
            }
            for (Object key : keys) {
                createNextFile(key == "MUF" ? LogPaths.getLogDir() : LogPaths.getKitDir(), key.toString());
            }
        }
    }

    static void addToWrite(final String stag, final String text, final MUFLogLevel level, final KitLogger kitLogger) {
        if (!MufCore.isEnable()) {
            return;
        }
        final String logRoot = kitLogger == null ? LogPaths.getLogDir() : kitLogger.logRootDirectory;
        // The time is taken on the caller thread, so each line shows when it was logged, not when
        // the queued write ran.
        final long time = System.currentTimeMillis();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder(getData(time));
                sb.append(" ").append(levelToString(level)).append(" ").append(stag).append(" ").append(text).append("\n");
                // 单条日志及单个日志文件上限 5MB
                if ( sb.length() > 5242880 ) {
                    return ;
                }
                File curFile;
                synchronized (FileLogWriter.class) {
                    if (FileLogWriter.curWriteLogFileMap.containsKey(stag)) {
                        curFile = curWriteLogFileMap.get(stag);
                    }else {
                        curFile = createNextFile(logRoot, stag);
                    }
                }
                // A reserved name with a null file gets its first file here.
                if (curFile == null) {
                    curFile = createNextFile(logRoot,stag);
                }
                if (curFile == null) {
                    return;
                } else {
                    // Locking the file object serializes writers that share it; the size check and
                    // any rotation happen inside that lock.
                    synchronized (curFile) {
                        // If a file of 5,242,000 bytes is given a line of 1,000 characters, the
                        // total passes 5,242,880, so the line goes into a new file.
                        if ( curFile.length() + sb.length() > 5242880L ) {
                            curFile = createNextFile(logRoot, stag);
                        }
                        // A file removed from disk is replaced by a new numbered file, not
                        // recreated under its old name.
                        if (!curFile.exists()) {
                            curFile = createNextFile(logRoot, stag);
                        }
                        try {
                            // The writer opens in append mode and is closed after each line; write
                            // errors are only printed.
                            try (FileWriter fileWriter = new FileWriter(curFile, true)) {
                                fileWriter.write(sb.toString());
                                fileWriter.flush();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        };
        // Lines from the internal logger share one executor from ThreadPoolManager, while each kit
        // uses its own single-thread executor, so each source keeps its lines in order.
        if (kitLogger == null) {
            ThreadPoolManager.getInstance().executeSingle(runnable);
        } else {
            kitLogger.thread.execute(runnable);
        }
    }
}

/*
 * Finds the name of the current process. It first matches the pid in ActivityManager's list of
 * running processes, then falls back to /proc/<pid>/cmdline. It retries every 100 ms until one of
 * the two sources gives a non-empty name.
 */
package cn.sylarel.lib.nim.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SystemUtil {
    /**
     * retrieve current process name
     */
    public static final String getProcessName(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // The loop ends only with a name or an interrupt, and the calling thread blocks in
        // between.
        do {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = am.getRunningAppProcesses();
            String processName = null;
            if (runningAppProcessInfos != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfos) {
                    if (processInfo.pid == android.os.Process.myPid()) {
                        processName = processInfo.processName;
                        break;
                    }
                }
            }
            // A missing list or an empty name from it falls through to the /proc file.
            if (TextUtils.isEmpty(processName)) {
                processName = readProcessNameFromProc();
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag before returning null, so callers can still see the
                // interruption.
                Thread.currentThread().interrupt();
                return null;
            }
        } while (true);
    }

    private static String readProcessNameFromProc() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/cmdline"));
            String line = reader.readLine();
            // Trim also drops trailing NUL characters, because it strips every character at or
            // below a space. Any IOException, such as a missing file, gives null, and the caller
            // then retries.
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

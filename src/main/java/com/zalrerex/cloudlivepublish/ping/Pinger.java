/*
 * Runs the system ping binary through a shell helper and turns its text output into a PingResult.
 * ping times the command, checks that the output contains a first echo reply, and only then hands
 * it to parseOutput. parseOutput reads the min/avg/max/mdev summary and calls the two extract
 * helpers to get loss and host. Any parse failure gives a result that carries only a status code
 * and the elapsed time.
 */
package com.zalrerex.cloudlivepublish.ping;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.ZalreRexHelper;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.regex.Pattern;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public final class Pinger {

    private int count = 4;
    private int timeout = 10;

    public Pinger(int count, int timeout) {
        this.count = count;
        // 超时固定为10，忽略传入的参数
        this.timeout = 10;
    }

    /**
     * Returns null on empty output or any exception, which ping turns into a status-2 result.
     */
    private PingResult parseOutput(String output) {
        if (TextUtils.isEmpty(output)) {
            return null;
        }
        PingResult result = null;
        try {
            // The offset 19 skips the 16-character label plus " = ". For example,
            // "min/avg/max/mdev = 1.2/3.4/5.6/0.7 ms" becomes "1.2/3.4/5.6/0.7".
            String stats = output.substring(output.indexOf("min/avg/max/mdev") + 19).replace(" ms", "").replace("\n", "");
            // Anything after a comma in the same tail is cut off, so only the four slash-separated
            // numbers remain.
            if (stats.contains(",")) {
                stats = stats.substring(0, stats.indexOf(","));
            }
            String[] values = stats.split("/");
            // Times are rounded to whole milliseconds, so 3.4 becomes 3 and 5.6 becomes 6.
            int min = Math.round(Float.valueOf(values[0]).floatValue());
            int avg = Math.round(Float.valueOf(values[1]).floatValue());
            int max = Math.round(Float.valueOf(values[2]).floatValue());
            int mdev = Math.round(Float.valueOf(values[3]).floatValue());
            float parseLossRate = parseLossRate(output);
            String host = extractHost(output);
            result = new PingResult();
            result.setAll(host, parseLossRate, min, avg, max, mdev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String extractHost(String output) {
        if (output == null) {
            return null;
        }
        try {
            output = output.substring(output.indexOf("from") + 5);
            return output.substring(0, output.indexOf("icmp_seq") - 2);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns -1 when the loss text is missing or does not parse, so callers can tell "unknown"
     * apart from 0% loss.
     */
    private float parseLossRate(String output) {
        String extractLossText = extractLossText(output);
        if (extractLossText == null) {
            return -1.0f;
        }
        float floatValue;
        try {
            // Float.valueOf trims the surrounding spaces, so " 25% " becomes 25.0.
            floatValue = Float.valueOf(extractLossText.replace("%", ""));
        } catch (Exception e) {
            e.printStackTrace();
            floatValue = -1.0f;
        }
        return floatValue;
    }

    private static String extractLossText(String output) {
        if (output == null) {
            return null;
        }
        try {
            output = output.substring(output.indexOf("received,"));
            // Skips the 9 characters of "received," and stops at "packet". For example, "4
            // received, 0% packet loss" gives " 0% ".
            return output.substring(9, output.indexOf("packet"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final PingResult ping(String host) {
        PingResult pingResult = null;

        // Uses uptime, a monotonic clock, so wall-clock changes do not distort the elapsed time.
        long uptimeMillis = SystemClock.uptimeMillis();
        // The timeout is passed as -w, the overall deadline in seconds for the whole run.
        String output = ZalreRexHelper.execCommand("/system/bin/ping -c " + this.count + " -w " + this.timeout + " " + host);
        int elapsed = (int) (SystemClock.uptimeMillis() - uptimeMillis);
        // Parsing is attempted only if a reply with icmp_seq=1 is present, so runs where the first
        // packet got no reply are reported as failures.
        if (Pattern.compile("(?<=from ).*(?=: icmp_seq=1 ttl=)").matcher(output).find()) {
            pingResult = parseOutput(output);
        }
        if (pingResult == null) {
            pingResult = new PingResult();
            // Status 1 means the command printed nothing, and status 2 means it printed something
            // that could not be parsed.
            pingResult.setStatus(output.length() == 0 ? 1 : 2);
        }
        pingResult.setElapsed(elapsed);
        return pingResult;
    }
}

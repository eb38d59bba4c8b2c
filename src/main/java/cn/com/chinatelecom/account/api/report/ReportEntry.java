/*
 * Holds the fields of one request's report and serializes them as a JSON object with short keys.
 * The constructor fills in device, OS, SDK, app id and a wall-clock timestamp, and records an
 * uptime start. The fluent setters return the entry so calls can chain. finish fixes the total
 * time from the uptime clock, and toString produces the text that ReportCache uploads.
 */
package cn.com.chinatelecom.account.api.report;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.ClientUtils;
import cn.com.chinatelecom.account.api.CtAuth;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public class ReportEntry {
    private String tag;
    private String requestId;
    private String api;
    private String deviceId;
    private String page;
    private String version;
    private String timestamp;
    private String appId;
    private String networkStatus;
    private String brand;
    private String model;
    private String osName;
    private String osVersion;
    private String sdkVersion;
    private int resultType;
    private String message;
    private long startTime;
    private long totalTime;
    private String operatorType;
    private int receiveCount;
    /**
     * StringBuffer is synchronized, so appends from different threads do not interleave inside one
     * event.
     */
    private StringBuffer events;
    private long startUptime;
    private long endUptime;

    public ReportEntry(String requestId) {
        this.tag = "";
        this.deviceId = "";
        this.page = "";
        this.api = "";
        this.message = "";
        this.events = new StringBuffer();
        // The value -1 marks the total time as not yet measured; finish computes it only while it
        // still holds -1.
        this.totalTime = -1L;
        this.version = "1.2";
        // uptimeMillis is monotonic, so unlike the formatted timestamp, the measured duration is
        // unaffected by changes to the wall clock.
        this.startUptime = SystemClock.uptimeMillis();
        this.timestamp = formatTime(System.currentTimeMillis());
        this.appId = CtAuth.mAppId;
        this.networkStatus = "";
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.osName = "Android";
        this.osVersion = Build.VERSION.RELEASE;
        this.sdkVersion = ClientUtils.getSdkVersion();
        this.requestId = requestId;
        this.operatorType = "0";
    }

    public static String formatTime(long timestamp) {
        try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe;
            // the pattern gives millisecond precision in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
            Date date = new Date(timestamp);
            return sdf.format(date);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public ReportEntry setResultType(int resultType) {
        this.resultType = resultType;
        return this;
    }

    public ReportEntry setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public ReportEntry setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
        return this;
    }

    public ReportEntry setStartTime(long startTime) {
        // Zero or negative values are ignored, which leaves the previous start time, 0 by default.
        if (startTime > 0L) {
            this.startTime = startTime;
        }

        return this;
    }

    public ReportEntry setNetworkStatus(String networkStatus) {
        this.networkStatus = networkStatus;
        return this;
    }

    public void finish() {
        this.endUptime = SystemClock.uptimeMillis();
        // Only the first call sets totalTime: started at uptime 1000 and finished at 1450 gives
        // 450 ms, and a later finish moves endUptime but not the total.
        if (this.totalTime == -1L) {
            this.totalTime = this.endUptime - this.startUptime;
        }

    }

    public ReportEntry setApiName(String apiName) {
        this.api = apiName;
        return this;
    }

    public ReportEntry setPage(String page) {
        this.page = page;
        return this;
    }

    public ReportEntry setMessage(String message) {
        this.message = message;
        return this;
    }

    public ReportEntry setOperatorType(String operatorType) {
        // Null or empty input keeps the current type, which starts as "0".
        if (!TextUtils.isEmpty(operatorType)) {
            this.operatorType = operatorType;
        }

        return this;
    }

    public ReportEntry appendEvent(String eventName) {
        if (!TextUtils.isEmpty(eventName)) {
            // Each event ends with a semicolon, so appending a then b gives "a;b;".
            this.events.append(eventName).append(";");
        }

        return this;
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonLog = new JSONObject();
            // If anything fails while building the object, the method returns an empty string
            // rather than partial JSON.
            jsonLog.put("v", this.version);
            jsonLog.put("t", this.timestamp);
            jsonLog.put("tag", this.tag);
            jsonLog.put("ai", this.appId);
            jsonLog.put("di", this.deviceId);
            jsonLog.put("ns", this.networkStatus);
            jsonLog.put("br", this.brand);
            jsonLog.put("ml", this.model);
            jsonLog.put("os", this.osName);
            jsonLog.put("ov", this.osVersion);
            jsonLog.put("sv", this.sdkVersion);
            jsonLog.put("ri", this.requestId);
            jsonLog.put("api", this.api);
            jsonLog.put("p", this.page);
            jsonLog.put("rt", this.resultType);
            jsonLog.put("msg", this.message);
            jsonLog.put("st", this.startTime);
            jsonLog.put("tt", this.totalTime);
            jsonLog.put("ot", this.operatorType);
            jsonLog.put("rec", this.receiveCount);
            jsonLog.put("ep", this.events.toString());
            return jsonLog.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}

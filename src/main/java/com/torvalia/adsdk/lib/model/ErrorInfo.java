/*
 * Holds one error report. Builder.build fills it from a Throwable's stack and message plus a tag,
 * custom message, slot and code ids and a formatted time; toJSON turns it into a JSONObject with
 * null strings written as empty ones, and the JSONObject constructor reads those keys back. So a
 * null errMsg becomes "" after a toJSON and parse round trip.
 */
package com.torvalia.adsdk.lib.model;

import android.annotation.SuppressLint;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Error record built from a Throwable through Builder, or parsed back from JSON. toJSON writes the
 * keys the JSON constructor reads; isLegal is not written, the JSON constructor sets it itself.
 */
@ModuleAnnotation("ptgcore")
public class ErrorInfo {

    /**
     * Public and writable, so isLegal() reports whatever was last assigned, not a fresh check.
     */
    public boolean isLegal;
    /**
     * Default to empty strings; a null JSON object or a Builder never given ids keeps these.
     */
    public String ptgSlotId = "";
    public String codeId = "";
    /**
     * Null after build without a Throwable; the JSON constructor always sets an array, possibly
     * empty.
     */
    public String[] errorStacks;
    public String errMsg;
    public String customMsg;
    public String tag;
    public String eventTime;

    /**
     * Only Builder.build uses this constructor, and it then assigns the fields itself.
     */
    private ErrorInfo() {

    }

    /**
     * optString returns an empty string for a missing key, so parsing {} gives empty strings, a
     * zero-length errorStacks and isLegal true; a null obj, or an exception midway, leaves isLegal
     * false with any fields read so far kept.
     */
    public ErrorInfo(JSONObject obj) {
        if (obj != null) {
            try {
                ptgSlotId = obj.optString("ptgSlotId");
                codeId = obj.optString("codeId");
                JSONArray arr = obj.optJSONArray("errorStacks");
                List<String> stringList = new ArrayList<>();
                if (arr != null) {
                    // Non-string entries are converted through optString, so a numeric stack entry
                    // becomes its text.
                    for (int i = 0; i < arr.length(); i++) {
                        stringList.add(arr.optString(i));
                    }
                }
                errorStacks = new String[stringList.size()];
                stringList.toArray(errorStacks);
                errMsg = obj.optString("errMsg");
                customMsg = obj.optString("customMsg");
                tag = obj.optString("tag");
                eventTime = obj.optString("eventTime");

                //只有当上面的都执行并且没有异常，才能确定是合法的。
                isLegal = true;
            } catch (Exception e) {
            }
        }
    }

    public boolean isLegal() {
        return isLegal;
    }

    public String getPtgSlotId() {
        return ptgSlotId;
    }

    public String getCodeId() {
        return codeId;
    }

    public String[] getErrorStacks() {
        return errorStacks;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getCustomMsg() {
        return customMsg;
    }

    public String getTag() {
        return tag;
    }

    public String getEventTime() {
        return eventTime;
    }

    /**
     * Returns null if any put throws, so callers must check the result before use.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ptgSlotId", ptgSlotId == null ? "" : ptgSlotId);
            jsonObject.put("codeId", codeId == null ? "" : codeId);
            JSONArray stackArr = new JSONArray();
            if (errorStacks != null) {
                for (String errorStack : errorStacks) {
                    // Null stack entries become empty strings so the array keeps its length.
                    stackArr.put(errorStack == null ? "" : errorStack);
                }
            }
            jsonObject.put("errorStacks", stackArr);
            jsonObject.put("errMsg", errMsg == null ? "" : errMsg);
            jsonObject.put("customMsg", customMsg == null ? "" : customMsg);
            jsonObject.put("tag", tag == null ? "" : tag);
            jsonObject.put("eventTime", eventTime == null ? "" : eventTime);
            return jsonObject;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" +
                "ptgSlotId='" + ptgSlotId + '\'' +
                ", codeId='" + codeId + '\'' +
                ", errorStacks=" + Arrays.toString(errorStacks) +
                ", errMsg='" + errMsg + '\'' +
                ", customMsg='" + customMsg + '\'' +
                ", tag='" + tag + '\'' +
                ", eventTime='" + eventTime + '\'' +
                ", isLegal=" + isLegal +
                '}';
    }

    /**
     * Setters return this for chaining; build may be called again, giving a new record each time.
     */
    @ModuleAnnotation("ptgcore")
    public static class Builder {

        public String ptgSlotId = "";
        public String codeId = "";
        private String message;
        private String tag;
        private Throwable err;
        /**
         * Zero, the default, makes build stamp the current time instead.
         */
        private long eventTime;

        /**
         * The pattern includes the zone offset and uses the default time zone; one instance is
         * shared by all builders, hence the lock below.
         */
        @SuppressLint("SimpleDateFormat")
        private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss Z");

        public Builder() {

        }

        public Builder setPtgSlotId(String ptgSlotId) {
            this.ptgSlotId = ptgSlotId;
            return this;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setThrowable(Throwable e) {
            err = e;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setEventTime(long eventTime) {
            this.eventTime = eventTime;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public ErrorInfo build() {
            ErrorInfo info = new ErrorInfo();
            // Without a Throwable, errorStacks and errMsg stay null.
            if (err != null) {
                try {
                    StackTraceElement[] el = err.getStackTrace();
                    List<String> stringList = new ArrayList<>();
                    if (el != null) {
                        for (StackTraceElement stackTraceElement : el) {
                            // Each entry is StackTraceElement.toString, a class and method name
                            // followed by file and line in parentheses.
                            stringList.add(stackTraceElement.toString());
                        }
                    }
                    String[] elStrArr = new String[stringList.size()];
                    stringList.toArray(elStrArr);
                    info.errorStacks = elStrArr;

                    //错误消息
                    info.errMsg = err.getMessage();
                } catch (Exception e) {
                }
            }
            // A formatting failure leaves eventTime null while the rest of the record is still
            // filled.
            try {
                //设置时间
                Date date = new Date(eventTime == 0L ? System.currentTimeMillis() : eventTime);
                // SimpleDateFormat keeps mutable state, so concurrent builds must not format
                // through it at the same time.
                synchronized (TIME_FORMAT) {
                    info.eventTime = TIME_FORMAT.format(date);
                }
            } catch (Exception e) {
            }
            //设置自定义的消息
            info.customMsg = message;
            //设置Tag
            info.tag = tag;
            //设置soltID
            info.ptgSlotId = ptgSlotId;
            //设置CodeId
            info.codeId = codeId;
            //合法
            info.isLegal = true;
            return info;
        }


    }

}

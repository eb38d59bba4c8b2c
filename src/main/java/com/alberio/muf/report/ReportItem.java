/*
 * Holds one queued upload: target URL, gzipped chunk path, report type, kit data and retry count.
 * Items are kept in the uploader queues as the JSON string that toJson produces. The uploaders
 * serialize an item when adding or requeuing it and rebuild it with fromJson before each upload
 * attempt.
 */
package com.alberio.muf.report;

import android.text.TextUtils;

import com.alberio.muf.base.MufCore;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class ReportItem {


    public String url;
    public String filePath;
    public String type;
    public String timestamp;
    public boolean isNdk;
    public String kit;
    public String libName;
    public String kitVersion;
    /**
     * Number of failed attempts, raised by requeueHead and compared with the uploader's retry
     * limit.
     */
    int count;
    public JSONObject extData;
    
    ReportItem(String url, String filePath, String type,String kit,String libName, String kitVersion, boolean isNdk){
        this.url = url;
        this.filePath = filePath;
        this.type = type;
        this.kit = kit;
        this.libName = libName;
        this.kitVersion = kitVersion;
        this.isNdk = isNdk;
        this.count = 0;
        // A muf-debug item defaults to the core start time, and crash and empty types default to
        // the current time; any other type leaves timestamp null until the uploader sets it.
        if (TextUtils.isEmpty(type)) {
            this.timestamp = String.valueOf(System.currentTimeMillis());
        } else if (type.contentEquals("muf-debug")) {
            this.timestamp = String.valueOf(MufCore.getStartTime());
        } else if(type.contentEquals("muf-crash")) {
            this.timestamp = String.valueOf(System.currentTimeMillis());
        }
    }

    public void setExtData(JSONObject extData) {
        this.extData = extData;
    }

    JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url",url);
        jsonObject.put("filePath",filePath);
        jsonObject.put("type",type);
        jsonObject.put("timestamp",timestamp);
        jsonObject.put("isNdk",isNdk);
        jsonObject.put("kit",kit);
        jsonObject.put("count",count);
        jsonObject.put("libName",libName);
        jsonObject.put("kitVersion",kitVersion);
        // A null extData leaves the key out, so fromJson reads it back as null.
        jsonObject.put("extData",extData);
        return jsonObject;
    }
    
    static ReportItem fromJson(String str) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        jsonObject.optString("url");
        // Missing kit, libName and kitVersion become "unknown"; the timestamp the constructor
        // picks is overwritten below by the stored one.
        ReportItem res = new ReportItem(jsonObject.optString("url"), jsonObject.optString("filePath")
                , jsonObject.optString("type"), jsonObject.optString("kit","unknown"), jsonObject.optString("libName","unknown")
                , jsonObject.optString("kitVersion","unknown"), jsonObject.optBoolean("isNdk"));
        res.extData = jsonObject.optJSONObject("extData");
        res.count = jsonObject.optInt("count");
        res.timestamp = jsonObject.optString("timestamp");
        return res;
    }
}

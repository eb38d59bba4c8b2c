/*
 * Parses one drawing record from JSON with Gson.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class DrawBean {

    public double st;
    public int t;
    public String c;
    public int    n;
    public int    p;
    public List<String> d;
    public long receiveTime;
    public String x;

    /**
     * Any parse failure is caught and its stack trace printed, and null is returned instead of an
     * exception, so callers must check for null before reading fields.
     */
    public static DrawBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, DrawBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

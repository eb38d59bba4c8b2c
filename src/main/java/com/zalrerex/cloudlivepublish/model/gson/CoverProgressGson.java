/*
 * Parses a progress reply holding a code, an integer timestamp and a data object with a float
 * percent. The outer objectFromData reads the whole reply. DataBean.objectFromData reads just the
 * inner object. Both use a fresh default Gson.
 */
package com.zalrerex.cloudlivepublish.model.gson;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class CoverProgressGson {

    /**
     * An int, so a JSON number outside the int range makes Gson throw instead of truncating it.
     */
    private int timestamp;
    private DataBean data;
    private int code;

    public static CoverProgressGson objectFromData(String str) {
        return new Gson().fromJson(str, CoverProgressGson.class);
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public static class DataBean {

        /**
         * Read as given from data.percent; nothing here clamps it or checks its range.
         */
        private float percent;

        /**
         * Use for JSON that is only the inner object, without the outer code and timestamp.
         */
        public static DataBean objectFromData(String str) {
            return new Gson().fromJson(str, DataBean.class);
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }
    }
}

/*
 * Parses a like reply into code, msg and a nested data object that carries one int, times, all
 * matched by field name. Missing keys leave code and times at 0 and msg and data null, so
 * getData() must be checked before calling getTimes().
 */
package com.zalrerex.sdk.model.gson;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class LikeResultGson {

    private int code;
    private String msg;
    private DataBean data;

    public static LikeResultGson objectFromData(String str) {
        return new Gson().fromJson(str, LikeResultGson.class);
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static class DataBean {
        private int times;

        /**
         * Parses JSON that holds only the times field, without the outer code and msg wrapper.
         */
        public static DataBean objectFromData(String str) {
            return new Gson().fromJson(str, DataBean.class);
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }
}

/*
 * Reads only code and msg from a reply; Gson skips any other keys, so this fits any reply whose
 * payload is not needed, and a missing code reads as 0.
 */
package com.zalrerex.sdk.model.gson;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class NormalRespondGson {

    private int code;
    private String msg;

    public static NormalRespondGson objectFromData(String str) {

        return new Gson().fromJson(str, NormalRespondGson.class);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

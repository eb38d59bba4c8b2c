/*
 * Wraps one UserBean with code and msg; objectFromData builds a default Gson per call, so missing
 * keys leave code 0 and the others null.
 */
package com.zalrerex.cloudlivepublish.model.gson;

import com.google.gson.Gson;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class UserGson {
    public int code;
    public String msg;

    public UserBean data;

    public static UserGson objectFromData(String str) {
        return new Gson().fromJson(str, UserGson.class);
    }

}

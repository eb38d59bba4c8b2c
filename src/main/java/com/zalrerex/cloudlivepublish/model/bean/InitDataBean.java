package com.zalrerex.cloudlivepublish.model.bean;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * The state a live room starts from: its action ("start" while living) and the last whiteboard
 * steps, one command string per field named "step...".
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class InitDataBean implements Serializable {
    private String action;
    private String step;
    private String stepPage;

    public static InitDataBean objectFromData(String str) {
        return new Gson().fromJson(str, InitDataBean.class);
    }

    public String getAction() {
        return action;
    }

    public String getStep() {
        return step;
    }

    public String getStepPage() {
        return stepPage;
    }
}

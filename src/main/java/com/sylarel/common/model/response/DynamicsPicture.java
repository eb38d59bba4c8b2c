package com.sylarel.common.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A picture (p) or video (v) of a shop dynamic, with its size.
 */
@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class DynamicsPicture {
    private String p;
    private String v;
    private int w;
    private int h;

    public String getP() {
        return p;
    }

    public String getV() {
        return v;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}

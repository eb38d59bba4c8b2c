// Stand-in for the NIM UIKit (project fork, in-house http helpers): the "meta" part of a backend answer.
package com.netease.nim.uikit.http.model;

public class MetaResult {
    private String v;
    private String api;
    private String ttid;
    private String mat;

    public String getV() {
        return v;
    }

    public String getApi() {
        return api;
    }

    public String getTtid() {
        return ttid;
    }

    public String getMat() {
        return mat;
    }
}

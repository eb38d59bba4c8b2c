/*
 * Parses a document's detail JSON with Gson into its id, url, thumbnail, name and a list of pages;
 * each element of the pictures array becomes a PicturesBean.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class DocDetailBean {

    public String id;
    public String url;
    public String thumbnail;
    public String name;
    public List<PicturesBean> pictures;

    public static DocDetailBean objectFromData(String str) {

        return new Gson().fromJson(str, DocDetailBean.class);
    }
}

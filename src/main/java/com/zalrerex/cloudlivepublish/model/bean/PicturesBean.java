/*
 * Parses one document page from JSON with Gson: its page and title strings plus lists of image
 * urls and thumbnail urls; DocDetailBean holds these as its pictures list.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class PicturesBean {

    public String page;
    public String title;
    public List<String> urls;
    public List<String> thumbnailUrls;


    public static PicturesBean objectFromData(String str) {

        return new Gson().fromJson(str, PicturesBean.class);
    }

}

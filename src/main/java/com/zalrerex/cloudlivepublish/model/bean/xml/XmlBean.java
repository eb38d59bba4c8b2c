/*
 * Holds a shared root bean and lists of video beans and camera strings in static fields, so every
 * caller reads and changes the same instances.
 */
package com.zalrerex.cloudlivepublish.model.bean.xml;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class XmlBean {
    public static XmlRootBean root = new XmlRootBean();
    public static ArrayList<XmlVideoBean> videos = new ArrayList<>();
    public static ArrayList<String> cameras = new ArrayList<>();
}

/*
 * Plain holder for one uploaded document's id, name, remote url, md5, origin, colour, thumbnail
 * and local path, with public fields and no behaviour.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class UploadDocDataBean {
    public String id;
    public String name;
    public String url;
    public String md5;
    public String origin;
    public int color;
    public String thumb;
    public String localPath;
}

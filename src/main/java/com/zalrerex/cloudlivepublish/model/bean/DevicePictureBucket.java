/*
 * Plain holder grouping a list of picture strings under a bucket id and name.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class DevicePictureBucket {
    public int id;
    public String bucketName;
    public List<String> picList;
}

/*
 * Plain Serializable holder of three strings keyed admin, spadmin and user, with no logic.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class DefaultAvatarBean implements Serializable {
    public String admin;
    public String spadmin;
    public String user;
}

/*
 * Plain holder pairing a description string with an int select value.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class DefinitionBean {
    public String desc;
    public int select;
}

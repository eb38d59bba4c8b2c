/*
 * Plain holder for one selectable line: id, name, int type, selected flag and index.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class SpeedLine {

    public String id;
    public String name;
    public int type;
    public boolean select;
    public int index;
}

/*
 * Plain data holder for three integer identifiers, each defaulting to zero.
 */
package com.zalrerex.liblog;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("5bf86093a2f57de47bf4448c751978bf-liblog")
public class CourseInfo {
    public int pid;
    public int courseid;
    public int roomid;
}

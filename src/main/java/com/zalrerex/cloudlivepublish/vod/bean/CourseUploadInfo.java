/*
 * Declares an empty class with no fields or methods, tagged with the module annotation.
 */
package com.zalrerex.cloudlivepublish.vod.bean;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class CourseUploadInfo {
}

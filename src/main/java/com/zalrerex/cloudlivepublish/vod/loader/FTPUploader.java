package com.zalrerex.cloudlivepublish.vod.loader;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * This class is empty; FTP4JUploader does the FTP uploads.
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class FTPUploader {
}

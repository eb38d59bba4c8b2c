/*
 * Maps a resource URL to the absolute path of its cached copy when VODConfig reports a file that
 * exists on disk; otherwise it returns the URL unchanged.
 */
package com.zalrerex.cloudlivepublish;

import com.zalrerex.cloudlivepublish.configs.VODConfig;
import com.zalrerex.whiteboard.UrlTransformation;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class LocalUrlTransformationImpl implements UrlTransformation{
    @Override
    public String transform(String url) {
        File file = VODConfig.getLocalCacheFile(url);

        return file != null && file.exists() ? file.getAbsolutePath() : url;
    }
}

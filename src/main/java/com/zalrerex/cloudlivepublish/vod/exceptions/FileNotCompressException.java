/*
 * Checked exception for a file that has not been compressed. Every constructor forwards its
 * message, cause and flags unchanged to Exception.
 */
package com.zalrerex.cloudlivepublish.vod.exceptions;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class FileNotCompressException extends Exception {

    /**
     * A fixed serial id keeps serialized instances readable after recompiling; change it only when
     * the serialized form is meant to break.
     */
    private static final long serialVersionUID = 7710604451829182284L;

    public FileNotCompressException() {
        super();
    }

    public FileNotCompressException(String detailMessage) {
        super(detailMessage);
    }

    public FileNotCompressException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public FileNotCompressException(String detailMessage, Throwable throwable,
                                boolean enableSuppression, boolean writableStackTrace) {
        super(detailMessage, throwable, enableSuppression, writableStackTrace);
    }

    public FileNotCompressException(Throwable throwable) {
        super(throwable);
    }

}

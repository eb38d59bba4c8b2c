/*
 * Checked exception for work stopped by cancellation. Each constructor passes its message, cause
 * and suppression or stack-trace flags straight to Exception.
 */
package com.zalrerex.cloudlivepublish.vod.exceptions;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class CancelledException extends Exception {

    /**
     * A fixed serial id keeps serialized instances readable across builds, as long as the class
     * shape stays compatible.
     */
    private static final long serialVersionUID = -7744664647326436970L;

    public CancelledException() {
        super();
    }

    public CancelledException(String detailMessage) {
        super(detailMessage);
    }

    public CancelledException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CancelledException(String detailMessage, Throwable throwable,
                              boolean enableSuppression, boolean writableStackTrace) {
        super(detailMessage, throwable, enableSuppression, writableStackTrace);
    }

    public CancelledException(Throwable throwable) {
        super(throwable);
    }

}

/*
 * Receives a validation failure as a numeric code, with codes declared here as constants, together
 * with a message text.
 */
package com.zalrerex.livepublish.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface ValidateFailListener {
    int DATASOURCE_VALUE_IS_NULL = 1004;
    int VALIDATA_FAIL = 10003;
    int NETWORK_NOT_AVAILABLE = 10002;
    int IO_EXCEPTION = 10001;

    void onValidataFail(int type, String text);
}

/*
 * AdTrackTimer calls onVerify before each delayed report, and a false result skips only that
 * step's URLs.
 */
package com.torvalia.ptgapi.tracking;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ptgapi")
public interface AdActionVerifier {
    boolean onVerify(AdTrackTimer timer);
}

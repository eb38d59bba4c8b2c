/*
 * Declares one no-argument task method, doOnIOThread, with no result.
 */
package com.zalrerex.common.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b317f3bb3b4031b6ceb8b5a24f1cbadb-libcommon")
public interface IOTask<T> {
    void doOnIOThread();
}

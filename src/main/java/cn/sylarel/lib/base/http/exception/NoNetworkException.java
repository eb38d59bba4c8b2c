/*
 * Marks a missing network as an IOException, so IOException handlers also catch it.
 */
package cn.sylarel.lib.base.http.exception;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NoNetworkException extends IOException {
}

/*
 * An IOException that signals no network, with no message or fields of its own.
 */
package cn.sylarel.merchants.lib.base.http.exception;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

@ModuleAnnotation("lib.base")
public class NoNetworkException extends IOException {
}

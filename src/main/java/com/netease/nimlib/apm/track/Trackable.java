/*
 * Declares an empty marker interface; implementing it adds no methods.
 */
package com.netease.nimlib.apm.track;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public interface Trackable {

}

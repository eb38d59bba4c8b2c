package com.torvalia.adsdk.lib.model;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Identifies which source consumed a code slot, as the item comments state.
 */
@ModuleAnnotation("ptgcore")
public enum Consumer {
    GDT,        //代码位被广点通消耗
    TT,      //代码位被头条消耗
    PTG,  //代码位被PTG资源消耗
    IFLY
}

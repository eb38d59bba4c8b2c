/*
 * Keyword filter whose onFilter returns false for any keyword array, including null.
 */
package com.torvalia.adsdk.lib.security;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ptgcore")
public class KeyWordBlackFilter implements AdFilter<String[]> {

    @Override
    public boolean onFilter(String[] keyWords) {
        return false;
    }
}

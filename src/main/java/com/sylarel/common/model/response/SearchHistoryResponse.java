/*
 * Wraps the list of past search keywords. The getter returns the held list itself, or null if none
 * was set.
 */
package com.sylarel.common.model.response;

import java.util.List;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class SearchHistoryResponse {
    private List<String> searchKeywords;

    public List<String> getSearchKeywords() {
        return searchKeywords;
    }
}

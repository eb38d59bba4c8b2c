/*
 * Id and name pair, set only by the constructor and read back through getters. No member changes
 * them afterwards.
 */
package com.sylarel.common.model.entity;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class FreightFilter {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public FreightFilter(String id, String name) {
        this.id = id;
        this.name = name;
    }
}

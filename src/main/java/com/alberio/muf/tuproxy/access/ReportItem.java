/*
 * A plain holder that groups a key, a type, a numeric id and a value, all set once by the
 * constructor.
 */
package com.alberio.muf.tuproxy.access;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class ReportItem {
    public String key;
    public String type;
    public int id;
    public String value;

    public ReportItem(String key, String type, int id, String value) {
        this.key = key;
        this.type = type;
        this.id = id;
        this.value = value;
    }
}

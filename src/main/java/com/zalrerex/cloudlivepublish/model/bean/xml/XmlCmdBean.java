/*
 * Plain holder of seven public fields with no logic; the int fields stay 0 and the strings null
 * until something assigns them.
 */
package com.zalrerex.cloudlivepublish.model.bean.xml;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class XmlCmdBean {
    public String c;
    public String hd;
    public int n;
    public int p;
    public String st;
    public int t;
    public String x;
}

/*
 * Holds a type string and two string lists, sug and bak; with no parse helper, callers supply the
 * Gson.
 */
package com.zalrerex.cloudlivepublish.model.gson;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class DNNGBGson {
    public String type;
    public List<String> sug;
    public List<String> bak;
}

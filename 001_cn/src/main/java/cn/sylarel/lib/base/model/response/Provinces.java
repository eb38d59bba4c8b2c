package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * The region tree: provinces, their cities and districts.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class Provinces {
    public List<Province> result;
}

package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Answer type of an ApiService method that no caller reads.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BillThirdthMgrResponse {
}

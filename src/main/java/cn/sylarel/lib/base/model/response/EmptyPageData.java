package cn.sylarel.lib.base.model.response;

import java.util.List;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A list answer without a paging block.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class EmptyPageData<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}

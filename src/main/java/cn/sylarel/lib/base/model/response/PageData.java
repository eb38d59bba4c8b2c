package cn.sylarel.lib.base.model.response;

import java.util.List;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A page of a list: its items and the paging block.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PageData<T> {
    private List<T> list;
    private Page page;

    public List<T> getList() {
        return list;
    }

    public Page getPage() {
        return page;
    }
}

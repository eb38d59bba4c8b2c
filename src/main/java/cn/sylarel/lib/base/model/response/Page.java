package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Paging block: more pages exist while currentPage < totalPage; todayAdd counts the day's new entries of fans lists.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class Page {
    private int currentPage;
    private int totalPage;
    private int totalCount;
    private int pageSize;
    private int todayAdd;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTodayAdd() {
        return todayAdd;
    }
}

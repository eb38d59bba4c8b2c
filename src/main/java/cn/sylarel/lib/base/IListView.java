/*
 * List-screen view contract: the presenter appends or replaces data, flags whether more exist, and
 * switches between loading, empty and error states.
 */
package cn.sylarel.lib.base;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface IListView extends IView {
    void addData(List data);

    void replaceData(List data);

    void setHasMoreItems(boolean hasMoreItems);

    void showEmptyView();

    void showErrorView();

    void showLoadingView();

    void onRefreshComplete();
}

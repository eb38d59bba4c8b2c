package cn.sylarel.merchants.lib.base;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * IListView
 */
@ModuleAnnotation("lib.base")
public interface IListView extends IView {
    /**
     * 显示加载中
     */
    void showLoadingView();

    /**
     * 显示错误提示
     */
    void showErrorView();

    /**
     * 显示空状态
     */
    void showEmptyView();

    /**
     * 刷新完成
     */
    void onRefreshComplete();

    /**
     * 设置是否还有更多
     */
    void setHasMoreItems(boolean hasMore);

    /**
     * 首次加载或刷新
     */
    void replaceData(List data);

    /**
     * 加载更多
     */
    void addData(List data);
}

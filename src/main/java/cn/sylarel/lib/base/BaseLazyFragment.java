/*
 * Delays the list's loading until the view exists and the fragment is visible. Visibility is
 * reported either by setUserVisibleHint (pager style) or by onHiddenChanged (show/hide style).
 * Each time the fragment becomes visible a reload is forced, so initData runs on every return to
 * view, not only the first.
 */
package cn.sylarel.lib.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 懒加载Fragment抽象类
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class BaseLazyFragment<E, T extends BasePresenter> extends BaseListFragment<E, T> {
    /**
     * 是否加载完成
     * 当执行完oncreateview,view初始化完毕就为true
     */
    private boolean isPrepared;
    /**
     * 是否第一次加载
     */
    private boolean isFirstLoad = true;
    /**
     * 是否强制刷新
     */
    private boolean forceLoad = false;
    /**
     * fragment当前状态是否可见
     */
    private boolean isFragmentVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reset for each new view, so a recreated view loads again.
        isFirstLoad = true;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        isPrepared = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is emptied before the lazy load runs.
        if (mAdapter != null) {
            mAdapter.clear();
        }
        // Covers a fragment that became visible before its view existed: onVisible set the flags,
        // but lazyLoad returned early. Example: a pager calls setUserVisibleHint(true), then
        // onCreateView sets isPrepared to true, and this call runs initData.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        isFragmentVisible = true;
        setForceLoad(true);// 每次可见时设置强制刷新
        lazyLoad();
    }

    protected void onInvisible() {
        isFragmentVisible = false;
    }

    /**
     * 懒加载
     */
    protected void lazyLoad() {
        //必须是可见并且准备完毕的情况下才能加载数据
        if (isPrepared() && isFragmentVisible()) {
            // Both flags are cleared before initData, so calling lazyLoad again with no change in
            // visibility does nothing.
            if (forceLoad || isFirstLoad()) {
                forceLoad = false;
                isFirstLoad = false;
                initData();
            }
        }
    }

    protected abstract void initData();

    /**
     * 视图销毁时重置准备状态
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }
}

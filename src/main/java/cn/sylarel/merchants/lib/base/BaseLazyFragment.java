/*
 * Defers a list fragment's data load until its view exists and it is shown to the user, then calls
 * initData. Visibility comes from two sources, setUserVisibleHint for pager pages and
 * onHiddenChanged for show/hide transactions, and both feed onVisible, which forces a reload. The
 * flags reset with the view: onCreateView marks a fresh first load and onDestroyView clears
 * readiness, so a recreated view loads again once it is visible.
 */
package cn.sylarel.merchants.lib.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 延时加载Fragment
 */
@ModuleAnnotation("lib.base")
public abstract class BaseLazyFragment<E, T extends BasePresenter> extends BaseListFragment<E, T> {
    /**
     * True only between onCreateView and onDestroyView; lazyLoad does nothing while it is false.
     */
    private boolean isPrepared;
    private boolean isFirstLoad = true;
    private boolean isFragmentVisible;
    private boolean forceLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isFirstLoad = true;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Set only after the view is built, so a visibility hint that arrives earlier cannot start
        // initData; onViewCreated then calls lazyLoad to catch that case.
        isPrepared = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mAdapter != null) {
            mAdapter.clear();
        }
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

    /**
     * 可见
     */
    protected void onVisible() {
        isFragmentVisible = true;
        // Every change to visible reloads, not just the first, so a visible, hidden, visible cycle
        // runs initData twice.
        setForceLoad(true);
        lazyLoad();
    }

    /**
     * 不可见
     */
    protected void onInvisible() {
        isFragmentVisible = false;
    }

    /**
     * 延时加载
     */
    protected void lazyLoad() {
        if (!isPrepared() || !isFragmentVisible()) {
            return;
        }
        // Either flag alone is enough to load; both are cleared first, so the next load needs
        // another onVisible or a new view.
        if (forceLoad || isFirstLoad()) {
            forceLoad = false;
            isFirstLoad = false;
            initData();
        }
    }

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

    /**
     * 加载数据
     */
    protected abstract void initData();
}

/*
 * Fragment version of BaseActivity. onCreateView inflates the layout, and onViewCreated builds the
 * progress dialog and calls the subclass hooks in the same order as the activity, taking extras
 * from getArguments. onDestroyView undoes the per-view work. onAttach and onDetach set and clear
 * the cached Activity and Context.
 */
package cn.sylarel.lib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylarel.lib.base.views.ProgressDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment基类
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements IView {
    protected Activity mActivity;
    protected Context mContext;
    protected ProgressDialog mProgressDialog;
    protected T mPresenter;
    final int SHOWTEXT = 1101;
    final int DISMISSTEXT = 1102;

    /**
     * 设置布局id
     */
    protected abstract int getLayoutResId();

    /**
     * 初始化控件
     */
    protected abstract void assignViews(View view);

    /**
     * 设置监听事件
     */
    protected abstract void registerListeners();

    /**
     * 执行请求操作
     */
    protected abstract void doAction();

    /***
     * 初始化P层对象
     */
    protected abstract T initPresenter();

    /**
     * 是否注册事件
     */
    protected abstract boolean isRegisterEventBus();

    /**
     * 获取Bundle携带的数据
     */
    protected abstract void getExtras(Bundle extras);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a layout id of 0 the Fragment default runs and returns no view. onViewCreated is
        // then not called, so none of the hooks run.
        if ( getLayoutResId()!= 0)
            return inflater.inflate(getLayoutResId(), container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This needs an attached activity, because the dialog is built from getActivity(). Each
        // new view gets a new dialog that replaces the previous one.
        initProgressDialog();
        assignViews(view);
        registerListeners();
        Bundle extras = this.getArguments();
        // mPresenter is never cleared in onDestroyView. A fragment whose view is recreated
        // therefore reattaches the same presenter instead of building another.
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        if (extras != null) {
            this.getExtras(extras);
        }
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        doAction();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host context is cast to Activity, so attaching to a context that is not an Activity
        // throws ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both are cleared so a detached fragment keeps no reference to its old activity. Code
        // that runs after onDetach sees null.
        mContext = null;
        mActivity = null;
    }

    @Override
    public void onDestroyView() {
        // EventBus registration and presenter attachment are tied to the view, not to the
        // fragment. They are undone here and done again in the next onViewCreated.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        dismissProgressDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }


    @Override
    public void showProgressDialog() {
        showProgressDialog(null);
    }

    @Override
    public void showProgressDialog(String message) {
        showProgressDialog(message, false);
    }

    @Override
    public void showProgressDialog(String message, boolean isCancel) {
        showProgressDialog(null, message, isCancel);
    }

    @Override
    public void showProgressDialog(String title, String message, boolean isCancel) {
        mProgressDialog.setTitle(title);
        mProgressDialog.setCancelable(isCancel);
        message = TextUtils.isEmpty(message) ? "加载中" : message;
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    protected void initProgressDialog() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle(null);
    }
}

/*
 * Base class for screens. onCreate applies the orientation and status-bar style, hands the
 * activity to the shared ActivityManager and inflates the layout. It then calls the subclass hooks
 * in a fixed order: views, listeners, presenter, extras, EventBus, then doAction. onDestroy undoes
 * that work: EventBus, dialog, presenter view, then ActivityManager. Every progress-dialog
 * overload ends in the four-argument one, which uses the dialog built in onCreate.
 */
package cn.sylarel.lib.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import cn.sylarel.lib.base.manager.ActivityManager;
import cn.sylarel.lib.base.utils.statusbar.StatusBarCompat;
import cn.sylarel.lib.base.views.ProgressDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements IView {
    /**
     * Values returned by setStatusBarType. DEFAULT leaves the status bar alone, TRANSPARENT makes
     * it translucent, and DIY paints it with setStatusBarColor().
     */
    public final static int STATUS_BAR_DEFAULT = 1;
    public final static int STATUS_BAR_TRANSPARENT = 2;
    public final static int STATUS_BAR_DIY = 3;

    protected ProgressDialog mProgressDialog;
    protected Activity mActivity;
    protected Context mContext;
    protected T mPresenter;

    /**
     * 设置布局id
     */
    protected abstract int getLayoutResId();

    /**
     * 初始化控件
     */
    protected abstract void assignViews();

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
     * 获取Bundle携带的数据; a screen that takes no extras need not override it.
     */
    protected void getExtras(Bundle extras) {
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is requested before the content view is set. Subclasses change it by
        // overriding setDefaultOrientation, which gives portrait.
        setRequestedOrientation(setDefaultOrientation());
        mContext = this;
        mActivity = this;
        if (setStatusBarType() == STATUS_BAR_TRANSPARENT) {
            StatusBarCompat.translucentStatusBar(this, true);
        } else if (setStatusBarType() == STATUS_BAR_DIY) {
            StatusBarCompat.setStatusBarColor(this, setStatusBarColor());
        }
        ActivityManager.getInstance().addActivity(this);
        // A layout id of 0 skips setContentView, so the subclass must set its own content.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        // The dialog must exist before any hook runs, because showProgressDialog uses
        // mProgressDialog without a null check.
        initProgressDialog();
        assignViews();
        registerListeners();
        Bundle extras = getIntent().getExtras();
        // A presenter assigned before onCreate, for example by a subclass field initializer, is
        // kept. initPresenter may return null; then no view is attached, and onDestroy skips
        // detaching.
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // Extras arrive after the presenter is attached, so getExtras can pass them on to it.
        // getExtras is not called when the intent carries no extras.
        if (extras != null) {
            getExtras(extras);
        }
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        doAction();
    }

    protected int setStatusBarColor() {
        return -1;
    }

    protected int setDefaultOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    protected int setStatusBarType() {
        return STATUS_BAR_DEFAULT;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The keyboard is hidden on both pause and stop. hideSoftInputMethod does nothing when no
        // view has focus.
        hideSoftInputMethod();
    }

    @Override
    protected void onDestroy() {
        // This must give the same answer as the check in onCreate, so isRegisterEventBus should
        // not change during the activity's life.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        dismissProgressDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        ActivityManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    public void hideSoftInputMethod() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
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
        // The shorter overloads fill in defaults: no title and a dialog that can't be cancelled. A
        // null or empty message is replaced by 加载中.
        message = TextUtils.isEmpty(message) ? "加载中" : message;
        mProgressDialog.setMessage(message);
        // A dialog that is already showing only has its title, message and cancel flag updated, so
        // repeated calls do not open more dialogs.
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
        mProgressDialog = new ProgressDialog(BaseActivity.this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftInputMethod();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Calling onStateNotSaved right after saving marks the state as not saved again for the
        // fragment manager.
        onStateNotSaved();
    }
}

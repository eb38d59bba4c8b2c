/*
 * Asks the server for the latest app version. When that version is newer than the installed build,
 * it shows a non-cancelable dialog on the top activity that offers the update. Otherwise it can
 * show a toast saying the app is current. Instances come only from Builder, which copies in the
 * tip flag and the listener. checkVersion then sends the request on the io schedulers and handles
 * the answer in its subscriber. The dialog is a non-static inner class that reads the checker's
 * listener, and for a forced version its only choices are to update or to exit the process.
 */
package cn.sylarel.merchants.lib.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylarel.android.utils.ActivityUtils;
import cn.sylarel.android.utils.PackageUtils;
import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.merchants.lib.base.R;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.lib.base.model.response.Version;

import java.util.HashMap;
import java.util.Map;

import net.wequick.small.Small;

import rx.Observable;

public class UpdateChecker {

    private boolean mShowTips;
    private OnVersionCheckListener mListener;
    /**
     * Static, so every checker shares it. It becomes true as soon as a request is sent, before any
     * reply or error arrives.
     */
    private static boolean isChecked = false;

    /**
     * Private, so Builder.create is the only way to get a checker.
     */
    private UpdateChecker() {
    }

    public void checkVersion() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        // The request names the method mtop.app.getLastVersion, with type 1 and the current
        // account type's code as roleType. composeParams returns the map that is actually sent.
        params = ParamsManager.composeParams("mtop.app.getLastVersion", params);
        Observable<HttpResult<Version>> observable = HttpClientManager.getInstance().getApiService().checkVersion(params);
        observable.compose(SchedulersCompat.<HttpResult<Version>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Version>())
                .subscribe(new BaseSubscriber<Version>(){
                    @Override
                    public void onNext(Version version) {
                        int currentVersionCode = PackageUtils.getVersionCode(Small.getContext());
                        // A newer build needs a version name and a version code larger than the
                        // installed one. With 120 installed, a reply of 121 shows the dialog,
                        // while 120 or 119 counts as no new version.
                        if (version.getVersion() == null || version.getVersionCode() <= currentVersionCode) {
                            if (mListener != null) mListener.onVersionNotFound();
                            processNoVersion();
                        } else {
                            processHasNewVersion(version);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request reaches the listener the same way as "no new version",
                        // but it never shows the up-to-date toast.
                        if (mListener != null) mListener.onVersionNotFound();
                    }
                });
        isChecked = true;
    }

    public static boolean isChecked() {
        return isChecked;
    }

    private void processHasNewVersion(Version version) {
        showDownloadDialog(version);
    }

    private void processNoVersion() {
        if (mShowTips)
            Toast.makeText(Small.getContext(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
    }

    private void showDownloadDialog(Version version) {
        Activity topActivity = ActivityUtils.getTopActivity();
        // When there is no top activity, or it is finishing, nothing is shown and the listener is
        // not called.
        if (topActivity != null && !topActivity.isFinishing()) new UpdateDialog(topActivity, version).show();
    }

    public static class Builder {
        private boolean mShowTips;
        private OnVersionCheckListener mListener;

        /**
         * 当未检查到最新版本时是否提示"最新版本"
         * @param showTips
         */
        public Builder setShowTips(boolean showTips) {
            mShowTips = showTips;
            return this;
        }

        public Builder setOnVersionCheckListener(OnVersionCheckListener listener) {
            mListener = listener;
            return this;
        }

        public UpdateChecker create() {
            UpdateChecker updateChecker = new UpdateChecker();
            updateChecker.mShowTips = mShowTips;
            updateChecker.mListener = mListener;
            return updateChecker;
        }
    }

    private class UpdateDialog extends Dialog {
        TextView mTextView;
        ImageButton mBtnUpdate;
        ImageButton mBtnClose;
        Version mVersion;
        TextView mTvVersionName;

        public UpdateDialog(Context context, Version version) {
            super(context, 2131427543);
            this.mVersion = version;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Window features must be requested before any content is set, so this call comes
            // before super.onCreate and setContentView.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fragment_update);
            mTextView = (TextView)findViewById(android.R.id.text1);
            mBtnUpdate = (ImageButton) findViewById(R.id.btn_update);
            mBtnClose = (ImageButton) findViewById(R.id.btn_close);
            mTvVersionName = findViewById(R.id.tv_version_name);

            mTextView.setText(mVersion.getDesc());
            mTvVersionName.setText(mVersion.getVersion());

            Window dialogWindow = getWindow();
            // This full-screen size is replaced below by a wrapped size once the content height is
            // known.
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialogWindow.setGravity(Gravity.CENTER);

            WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            m.getDefaultDisplay().getMetrics(metrics);
            // The cap is 80 percent of the screen height, so a 2000 px screen allows up to 1600
            // px.
            int maxHeight = (int) (ScreenUtils.getScreenHeight(Small.getContext()) * 0.8f);
            View decorView = getWindow().getDecorView();
            // Measuring with the display width as the limit and an unspecified height gives the
            // dialog's natural height, which is then compared with the cap.
            decorView.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (decorView.getMeasuredHeight() < maxHeight) {
                getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, maxHeight);
            }
            // Neither the back key nor a touch outside closes the dialog, so it ends only through
            // its two buttons.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            mBtnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a forced version, closing ends the whole process instead of dismissing
                    // the dialog.
                    if (!mVersion.isForce()) {
                        dismiss();
                        if (mListener != null) mListener.onCancelUpdate();
                    } else {
                        System.exit(0);
                    }
                }
            });
            mBtnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first. The download then starts on whichever
                    // activity is on top at that moment, and does not start if there is none.
                    dismiss();
                    Activity activity = ActivityUtils.getTopActivity();
                    if (activity != null && !activity.isFinishing()) new DownloadTask(activity, mVersion).execute();
                }
            });
        }
    }

    /**
     * onVersionNotFound covers both a reply with no newer build and a failed request.
     * onCancelUpdate fires only when a non-forced dialog is closed.
     */
    public interface OnVersionCheckListener {
        void onVersionNotFound();
        void onCancelUpdate();
    }
}

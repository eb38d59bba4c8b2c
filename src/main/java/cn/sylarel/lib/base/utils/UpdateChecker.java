/*
 * Asks the server for the latest app version for the current account's role and compares its
 * version code with the installed app's. If the server's code is higher, an update dialog opens on
 * the current foreground activity. Otherwise the listener is told no version was found, and a
 * toast may be shown. Instances come only from the nested Builder, which copies the tip flag and
 * the listener onto a new checker. The dialog sizes itself to at most 80% of the screen height and
 * can only be left through its buttons. Before a download task starts, it secures storage access:
 * all-files access on Android 11+, or the write-storage permission on earlier versions.
 */
package cn.sylarel.lib.base.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ActivityManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.response.Version;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * 类说明：检测更新
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class UpdateChecker {

    /**
     * Optional: every use checks it for null, so a checker built without a listener still works.
     */
    private OnVersionCheckListener mListener;
    /**
     * Static, so it is shared by every instance. It is set as soon as the request is subscribed,
     * not when a response arrives, so it means a check was started, even if that check later
     * fails.
     */
    private static boolean isChecked;
    /**
     * Only controls the "already latest" toast; the error path and the new-version dialog ignore
     * it.
     */
    private boolean mShowTips;

    /**
     * Private so that instances are made only through Builder.create().
     */
    private UpdateChecker() {
    }

    /**
     * Asynchronous: the request runs on IO schedulers and results arrive in the subscriber below.
     * The current account type is read before the request is sent, so an account must already be
     * available.
     */
    public void checkVersion() {
        Map data = new HashMap();
        data.put("type", 1);
        data.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        Map params = ParamsManager.composeParams("mtop.app.getLastVersion", data);
        // HttpResultFunc unwraps the server response into a Version; failures from the request or
        // the unwrapping reach onError.
        HttpClientManager.getInstance().getApiService().checkVersion(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Version>())
                .subscribe(new BaseSubscriber<Version>() {
                    @Override
                    public void onNext(Version version) {
                        int versionCode = PackageUtils.getVersionCode(BaseApplication.getContext());
                        // An update counts only when the server sends a non-null version name and
                        // a strictly greater code. For example, installed 12 and server 12 gives
                        // "not found", while server 13 opens the dialog. The listener is told
                        // before any toast is shown.
                        if (version.getVersion() == null || version.getVersionCode() <= versionCode) {
                            if (mListener != null) {
                                mListener.onVersionNotFound();
                            }
                            processNoVersion();
                        } else {
                            processHasNewVersion(version);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures notify the listener the same way as "no newer
                        // version", but never show the toast, whatever mShowTips is.
                        if (mListener != null) {
                            mListener.onVersionNotFound();
                        }
                    }
                });
        isChecked = true;
    }

    public static boolean isChecked() {
        return isChecked;
    }

    private void processHasNewVersion(final Version version) {
        showDownloadDialog(version);
    }

    private void processNoVersion() {
        if (mShowTips) {
            Toast.makeText(BaseApplication.getContext(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    private void showDownloadDialog(Version version) {
        // The dialog attaches to whichever activity is in front when the response arrives. If
        // there is none, or it is finishing, the update is dropped without notifying the listener.
        Activity activity = ActivityManager.getInstance().currentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new UpdateDialog(activity, version).show();
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class Builder {
        private boolean mShowTips;
        private OnVersionCheckListener mListener;

        public Builder() {
        }

        public Builder setShowTips(boolean isShowTips) {
            this.mShowTips = isShowTips;
            return this;
        }

        public Builder setOnVersionCheckListener(OnVersionCheckListener listener) {
            this.mListener = listener;
            return this;
        }

        public UpdateChecker create() {
            UpdateChecker checker = new UpdateChecker();
            checker.mShowTips = mShowTips;
            checker.mListener = mListener;
            return checker;
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnVersionCheckListener {
        void onCancelUpdate();
        void onVersionNotFound();
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    private class UpdateDialog extends Dialog {
        TextView mTextView;
        TextView mTvVersionName;
        TextView mBtnClose;
        TextView mBtnUpdate;
        Version mVersion;

        public UpdateDialog(Context context, Version verison) {
            super(context, R.style.BottomDialog);
            mVersion = verison;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // requestFeature has to run before setContentView adds content to the window, so it
            // comes first here.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fragment_update);
            mTextView = findViewById(android.R.id.text1);
            mBtnClose = findViewById(R.id.btn_close);
            mBtnUpdate = findViewById(R.id.btn_update);
            mTvVersionName = findViewById(R.id.tv_version_name);

            mTextView.setText(mVersion.getDesc());
            // Long release notes scroll inside the text view, which matters once the dialog height
            // is capped.
            mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
            mTvVersionName.setText(mVersion.getVersion());

            Window dialogWindow = getWindow();
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager dm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            dm.getDefaultDisplay().getMetrics(outMetrics);
            // Example: a screen height of 2000 gives a cap of 1600. If the content height is below
            // the cap, the dialog wraps its content both ways. Otherwise it wraps its width and
            // gets the capped height. This replaces the full-size layout set above.
            int height = (int) (ScreenUtils.getScreenHeight(BaseApplication.getContext()) * 0.8f);
            View decorView = getWindow().getDecorView();
            // Measures the decor at most as wide as the screen, with unbounded height, to find the
            // content's natural height.
            decorView.measure(View.MeasureSpec.makeMeasureSpec(outMetrics.widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (decorView.getMeasuredHeight() < height) {
                getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, height);
            }

            // Neither the back key nor a tap outside dismisses the dialog, so the two buttons are
            // the only way out.
            setCanceledOnTouchOutside(false);
            setCancelable(false);

            mBtnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a forced update, closing the dialog ends the whole process instead of
                    // letting the user continue.
                    if (mVersion.isForce()) {
                        System.exit(0);
                    } else {
                        dismiss();
                        if (mListener != null) {
                            mListener.onCancelUpdate();
                        }
                    }
                }
            });
            mBtnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Activity activity = ActivityManager.getInstance().currentActivity();
                    // On Android 11 and later, without all-files access the settings screen opens
                    // and the dialog stays up, so the user can tap again after returning.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {
                            goManagerFileAccess(activity);
                        } else {
                            // The download starts only if the activity is still alive, but the
                            // dialog is dismissed either way.
                            if (activity != null && !activity.isFinishing()) {
                                new DownloadTask(activity, mVersion).execute();
                            }
                            dismiss();
                        }
                    } else {
                        // Before Android 11, the runtime write permission is requested. On refusal
                        // nothing happens, and the dialog stays open.
                        PermissionsManager.getInstance().requestPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                new PermissionsManager.RequestPermissionsCallback() {
                                    @Override
                                    public void onGrant() {
                                        if (activity != null && !activity.isFinishing()) {
                                            new DownloadTask(activity, mVersion).execute();
                                        }
                                        dismiss();
                                    }

                                    @Override
                                    public void onRefuse() {
                                    }
                                });
                    }
                }
            });

        }
    }
    /**
     * Opens the all-files-access settings page for the named package; if that page is unavailable,
     * it opens the general all-files list. Does nothing below Android 11.
     */
    private void goManagerFileAccess(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            Uri uri = Uri.parse("package:"+"cn.sylarel.merchants");
            intent.setData(uri);
            try {
                activity.startActivity(intent);
            } catch(ActivityNotFoundException e) {
                e.printStackTrace();
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
            }
        }
    }

}

/*
 * Shows the privacy agreement page in an X5 JSWebView and keeps the user on it until they agree.
 * The page URL comes from a map stored in preferences, looked up by the privacy-agreement key.
 * Agreeing asks the presenter to record the choice, and its success callback closes the screen;
 * disagreeing only shows a toast, and back moves the task to the background. No network at setup
 * or a failed main-frame load switches the LoadingLayout to its error view, whose retry reloads
 * the page. Callbacks from the page's file chooser are held until onActivityResult answers them
 * with a compressed picked image or null; account changes reload the page with fresh cookies.
 */
package cn.sylarel.merchants.app.main.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sylarel.android.jsbridge.BridgeHandler;
import cn.sylarel.android.jsbridge.BridgeWebViewClient;
import cn.sylarel.android.jsbridge.CallBackFunction;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.http.NetworkMonitor;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.CookieUtils;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageCompress;
import cn.sylarel.lib.base.widgets.JSWebView;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.MenuModel;
import cn.sylarel.merchants.app.main.presenter.WebPrivacyPolicyContract;
import cn.sylarel.merchants.app.main.presenter.WebPrivacyPolicyPresenter;
import cn.sylarel.merchants.lib.share.ShareBridgeHandler;
import cn.sylarel.merchants.lib.takephoto.DefaultCallback;
import cn.sylarel.merchants.lib.takephoto.EasyImage;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import rx.Observable;
import rx.functions.Func1;

/**
 * 隐私政策页面，同意后才能继续使用
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class WebPrivacyPolicyActivity extends BaseActivity<WebPrivacyPolicyPresenter> implements WebPrivacyPolicyContract.View, Observer {

    private ProgressBar webPrivacyPolicyProgressWeb;
    private LoadingLayout webPrivacyPolicyLayoutLoading;
    private FrameLayout webPrivacyPolicyWebLayout;
    private TextView webPrivacyPolicyDisagree;
    private TextView webPrivacyPolicyAgree;

    //请求的url
    private String mUrl;
    /**
     * Pending file-chooser callbacks: mCallback comes from the single-Uri openFileChooser forms,
     * mValueCallback from onShowFileChooser. Each is answered at most once and then cleared,
     * either by cancelFileRequest or by the upload subscriber.
     */
    private ValueCallback<Uri> mCallback;
    private ValueCallback<Uri[]> mValueCallback;
    private JSWebView mWebView;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected WebPrivacyPolicyPresenter initPresenter() {
        return new WebPrivacyPolicyPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_privacy_policy;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void assignViews() {
        // The window gets a translucent format and the hardware-acceleration flag before the web
        // view is created and added.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        webPrivacyPolicyProgressWeb = findViewById(R.id.web_privacy_policy_progress_web);
        webPrivacyPolicyLayoutLoading = findViewById(R.id.web_privacy_policy_layout_loading);
        webPrivacyPolicyWebLayout = findViewById(R.id.web_privacy_policy_web_layout);
        webPrivacyPolicyDisagree = findViewById(R.id.web_privacy_policy_disagree);
        webPrivacyPolicyAgree = findViewById(R.id.web_privacy_policy_agree);
        //x5
        mWebView = new JSWebView(this, null);
        // The web view is built in code rather than taken from the layout, and fills the frame
        // layout; onDestroy destroys it.
        webPrivacyPolicyWebLayout.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = mWebView.getSettings();
        // Long.MAX_VALUE removes any practical limit on the app cache size.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        // Video parameters are passed through the X5 extension only when getX5WebViewExtension
        // returns one. Any exception is swallowed so the rest of setup still runs.
        try {
            //视频全屏播放参数
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putInt("DefaultVideoScreen", 1);
            data.putBoolean("supportLiteWnd", false);
            if (mWebView.getX5WebViewExtension() != null) {
                mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        } catch (Exception ignored) {
            //忽略错误
        }

        // Connectivity is checked once, here; a later failure reaches the error view through
        // onReceivedError instead.
        if (NetworkMonitor.isConnected(this)) {
            //显示内容
            webPrivacyPolicyLayoutLoading.showContent();
        } else {
            //显示错误 没有网络连接
            webPrivacyPolicyLayoutLoading.showError();
        }
    }

    /**
     * 事件监听
     */
    @SuppressLint("CheckResult")
    @Override
    protected void registerListeners() {
        webPrivacyPolicyDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShortToast(WebPrivacyPolicyActivity.this,"同意后才能继续使用");
            }
        });
        webPrivacyPolicyAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only records agreement through the presenter; the screen closes when the
                // presenter calls showUcPrivacyAgreementAgreeSuccess.
                mPresenter.getUcPrivacyAgreementAgree();
            }
        });
        webPrivacyPolicyLayoutLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the content view right after starting the reload; if the reload fails,
                // onReceivedError switches back to the error view.
                mWebView.reload();
                webPrivacyPolicyLayoutLoading.showContent();
            }
        });


        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation is first offered to PayTask.payInterceptorWithUrl. If it takes
                // the URL, it returns true and later reports the outcome through the callback,
                // whose non-empty return URL is loaded via runOnUiThread. The callback is
                // therefore not assumed to run on the UI thread. URLs it does not take go to the
                // bridge client's default handling.
                PayTask task = new PayTask(WebPrivacyPolicyActivity.this);
                Logger.e("拦截之前的地址：" + url);
                if (task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        // 支付结果返回
                        final String returnUrl = result.getReturnUrl();
                        Logger.e("returnUrl:" + returnUrl);
                        if (!TextUtils.isEmpty(returnUrl))
                            WebPrivacyPolicyActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mWebView.loadUrl(returnUrl);
                                }
                            });
                    }
                })) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                WebBackForwardList webBackForwardList = null;
                try {
                    webBackForwardList = webView.copyBackForwardList();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (webBackForwardList != null && webBackForwardList.getSize() > 0 && webBackForwardList.getCurrentIndex() >= 0) {
                    if (webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex()) != null)
                        webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex()).getTitle();
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        Uri uri = Uri.parse(s);
                        String authority = uri.getAuthority();
                        if (!TextUtils.isEmpty(authority)) {
                            if (TextUtils.equals("www.duiba.com.cn", authority) || TextUtils.equals("home.m.duiba.com.cn", authority)) {
                            } else if (authority.contains("duiba.com.cn")) {
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Logger.d("当前url:" + s + "  " + mUrl);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed main-frame load shows the error view; failures of sub-resources
                // such as images are ignored.
                if (request.isForMainFrame()) {
                    Logger.e("执行onReceiveError方法");
                    webPrivacyPolicyLayoutLoading.showError();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From API level M onward, the request-based overload above handles errors, so
                // this older overload returns early and the error view is not triggered twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                Logger.e("执行onReceiveError方法2");
                webPrivacyPolicyLayoutLoading.showError();
            }

        });


        mWebView.setWebChromeClient(new WebChromeClient() {


            // These openFileChooser methods carry no @Override and only store the callback; it
            // waits for onActivityResult or cancelFileRequest to answer it.
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
                mCallback = callback;
            }


            // Returning true tells the web view that the app will answer filePathCallback, which
            // stays pending in mValueCallback until then.
            public boolean onShowFileChooser(WebView mWebView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mValueCallback = filePathCallback;
                return true;
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
                mCallback = callback;
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides. Any lower value updates the bar and shows it again if it
                // is hidden, so a later load brings it back.
                if (newProgress == 100) {
                    webPrivacyPolicyProgressWeb.setVisibility(View.GONE);
                } else {
                    webPrivacyPolicyProgressWeb.setProgress(newProgress);
                    if (!webPrivacyPolicyProgressWeb.isShown()) {
                        webPrivacyPolicyProgressWeb.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Registered here and removed in onDestroy; account changes then arrive in update.
        AccountManager.getInstance().addObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.executeJavascript("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dispatches a DOM event named 'resume' on document, so the page can react when the screen
        // comes back to the foreground.
        String js = "(function(){" +
                "var event=new Event('resume');" + "document.dispatchEvent(event);})()";
        mWebView.executeJavascript(js);
    }

    @Override
    protected void doAction() {
    }

    @Override
    protected void getExtras(Bundle savedInstanceState) {
        // getSpUrl returns an empty string when no map is stored; in that case no page is loaded
        // below.
        mUrl = getSpUrl(LocalUrlType.privacyAgreement.getKey());
        // Handlers registered on the JS bridge let the page call into the app, including the share
        // handler.
        mWebView.registerHandler(new ShareBridgeHandler(getSupportFragmentManager()));
        mWebView.registerHandler("setTitle", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });
        mWebView.registerHandler("setRight", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d("按钮：" + data);
                final MenuModel menuModel = GsonUtils.string2obj(data, MenuModel.class);
                if (menuModel == null || menuModel.getItems() == null || menuModel.getItems().isEmpty()) {

                } else {
                    for (MaterialToolBar.MenuItemEntity item : menuModel.getItems()) {
                    }
                }
            }
        });
        // A missing URL leaves the web view blank while the agree and disagree buttons remain
        // usable.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * 生命周期
     */
    @Override
    protected void onDestroy() {
        // The observer is removed before the web view is destroyed, so update cannot reload a
        // destroyed view.
        AccountManager.getInstance().removeObserver(this);
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so backing out does
        // not dismiss the agreement.
        moveTaskToBack(true);
    }

    /**
     * Answers the page's pending file request with null and forgets it.
     */
    private void cancelFileRequest() {
        // Answering null lets the page's file input finish instead of waiting; nulling the fields
        // ensures each callback is answered at most once.
        if (mCallback != null) {
            mCallback.onReceiveValue(null);
        }
        mCallback = null;
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(null);
        }
        mValueCallback = null;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-OK result cancels any pending request first; EasyImage still receives the result
        // afterwards.
        if (resultCode != Activity.RESULT_OK) {
            cancelFileRequest();
        }
        EasyImage.handleActivityResult(requestCode, resultCode, data, WebPrivacyPolicyActivity.this, new DefaultCallback() {
            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                if (imageFiles == null || imageFiles.isEmpty()) {
                    return;
                }

                // Only the first picked file is used. It passes through a wait for content, a
                // non-empty filter and compression before the callbacks receive it.
                Observable.just(imageFiles.get(0))
                        .map(new Func1<File, File>() {
                            @Override
                            public File call(File file) {
                                long currentTimeMillis = System.currentTimeMillis();
                                if (file.exists()) {
                                    // Polls every 100 ms for up to 10 seconds while an existing
                                    // file is still empty. For example, a file that gets data
                                    // after 350 ms ends the loop after about four polls, and a
                                    // file that does not exist skips the wait.
                                    while (file.length() == 0 && System.currentTimeMillis() - currentTimeMillis < 10 * 1000) {
                                        SystemClock.sleep(100);
                                    }
                                }
                                Logger.e("处理图片总耗时：" + "" + (System.currentTimeMillis() - currentTimeMillis) + "  图片大小：" + Formatter.formatFileSize(getApplicationContext(), file.length()));
                                return file;
                            }
                        })
                        .filter(new Func1<File, Boolean>() {
                            @Override
                            public Boolean call(File file) {
                                // A file still empty after the wait is dropped, and the pending
                                // callbacks receive null.
                                boolean hasContent = file.length() > 0;
                                if (!hasContent) {
                                    runOnUiThread(() -> cancelFileRequest());
                                }
                                return hasContent;
                            }
                        })
                        .flatMap(new Func1<File, Observable<File>>() {
                            @Override
                            public Observable<File> call(File file) {
                                // Compresses the file with ImageCompress at gear 3 and emits the
                                // resulting file into the chain.
                                return ImageCompress.getInstance(getApplicationContext())
                                        .load(file)
                                        .putGear(3)
                                        .asObservable();
                            }
                        })
                        .compose(SchedulersCompat.<File>applyIoSchedulers())
                        .subscribe(new BaseSubscriber<File>() {
                            @Override
                            public void onNext(File file) {
                                // The single-Uri callback gets the one Uri and the array callback
                                // gets the whole array; both are cleared so that neither is
                                // answered twice.
                                Uri[] results = new Uri[]{Uri.fromFile(file)};
                                Logger.e("压缩后图片路径：" + file.getAbsolutePath() + "  图片大小：" + Formatter.formatFileSize(getApplicationContext(), file.length()));
                                if (mCallback != null) {
                                    mCallback.onReceiveValue(results[0]);
                                }
                                mCallback = null;
                                if (mValueCallback != null) {
                                    mValueCallback.onReceiveValue(results);
                                    mValueCallback = null;
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void update(java.util.Observable o, Object arg) {
        // Copies the cookies into the web view before reloading its current URL, so the page
        // reflects the account change.
        CookieUtils.setCookie(this, mWebView);
        mWebView.loadUrl(mWebView.getUrl());
    }

    /**
     * 获取本地存储的webview 地址
     */
    @SuppressWarnings("unchecked")
    private String getSpUrl(String key) {
        // The stored object is cast unchecked to a map from URL keys to URLs; a null or empty map
        // yields an empty string.
        Map<String, String> map = (Map<String, String>) PreferencesUtils.getObject(BaseApplication.getContext(), "SP_KEY_LOCAL_URL_OBJECT");
        if (map != null && !map.isEmpty()) {
            return map.get(key);
        }
        return "";
    }

    @Override
    public void showUcPrivacyAgreementAgreeSuccess() {
       // Finishing here, after the presenter confirms agreement, is the only way this screen
       // closes itself.
       finish();
    }


}

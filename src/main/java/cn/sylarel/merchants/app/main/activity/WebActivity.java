package cn.sylarel.merchants.app.main.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.sylarel.android.jsbridge.BridgeHandler;
import cn.sylarel.android.jsbridge.BridgeWebViewClient;
import cn.sylarel.android.jsbridge.CallBackFunction;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.http.NetworkMonitor;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ActivityManager;
import cn.sylarel.lib.base.manager.WXManager;
import cn.sylarel.lib.base.model.event.GoBackEvent;
import cn.sylarel.lib.base.model.event.IntegralBrowsePageTaskEvent;
import cn.sylarel.lib.base.model.response.IntegralCenterTask;
import cn.sylarel.lib.base.model.response.OpenMini;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.CookieUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageCompress;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.lib.base.views.BrowseTaskPopupWindow;
import cn.sylarel.lib.base.widgets.JSWebView;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.MenuModel;
import cn.sylarel.merchants.app.main.presenter.WebContract;
import cn.sylarel.merchants.app.main.presenter.WebPresenter;
import cn.sylarel.merchants.lib.share.ShareBridgeHandler;
import cn.sylarel.merchants.lib.takephoto.DefaultCallback;
import cn.sylarel.merchants.lib.takephoto.EasyImage;
import cn.sylarel.merchants.lib.takephoto.PickPhotoVideoFragment;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class WebActivity extends BaseActivity<WebPresenter> implements WebContract.View, Observer, TbsReaderView.ReaderCallback {
    /**
     * Extra key read in getExtras with a default of true; false hides both the toolbar and the
     * divider under it.
     */
    public static final String KEY_SHOW_TITLE = "show_title";

    private LoadingLayout mLoadingLayout;
    private MaterialToolBar mToolBar;
    private JSWebView mWebView;
    private String mTitle;
    private String mUrl;
    private boolean mShowTitle;
    private ImageView mIvBack;
    private ImageView mIvClose;
    private FrameLayout mWebLayout;
    private ProgressBar mProgressWeb;
    private View mVLine;
    private View mDividerView;
    /**
     * Created on the first file request and reused for every later one, so its cancel listener is
     * attached only once.
     */
    private PickPhotoVideoFragment pickPhotoVideoFragment;
    /**
     * Callback from onShowFileChooser, which expects an array of Uris; it is answered in
     * onActivityResult, by the dialog's cancel listener or by cancelFileRequest.
     */
    private ValueCallback<Uri[]> mValueCallback;
    /**
     * Single-Uri callback from the openFileChooser overloads; it is answered by the same paths as
     * mValueCallback.
     */
    private ValueCallback<Uri> mCallback;
    /**
     * Replaced by each accepted browse-task event and hidden in onDestroy.
     */
    private BrowseTaskPopupWindow popupWindow = null; // 浏览任务弹窗

    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";

    @Override
    protected WebPresenter initPresenter() {
        return new WebPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void assignViews() {
        ActivityManager.getInstance().addActivity(this);
        // Sets a translucent window format and hardware acceleration before the X5 view is added.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        mWebLayout = (FrameLayout) findViewById(R.id.webLayout);
        // The WebView is built in code, not inflated from the layout, and is added to webLayout so
        // that it fills it.
        mWebView = new JSWebView(this, null);
        mWebLayout.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mToolBar = (MaterialToolBar) findViewById(R.id.tool_bar);
        mProgressWeb = (ProgressBar) findViewById(R.id.progress_web);
        mDividerView = findViewById(R.id.view_divider);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mVLine = findViewById(R.id.v_line);
        // Long.MAX_VALUE removes any practical limit on the application cache size.
        mWebView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);

        try {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏；不设置默认false，
            data.putBoolean("supportLiteWnd", false);
            // false：关闭小窗；true：开启小窗；不设置默认true，
            data.putInt("DefaultVideoScreen", 1);
            // 1：以页面内开始播放，2：以全屏开始播放；不设置默认：1
            if (mWebView.getX5WebViewExtension() != null) {
                mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        } catch (Exception e) {
        }
        // The close button and its separator start hidden; onPageFinished shows them only once the
        // page has back history.
        pageNavigator(View.GONE);
        // Chooses the first screen from the network state: content when connected, otherwise the
        // error view, whose retry button reloads the page.
        if (NetworkMonitor.isConnected(this)) {
            mLoadingLayout.showContent();
        } else {
            mLoadingLayout.showError();
        }
    }

    @Override
    protected void registerListeners() {
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
                mLoadingLayout.showContent();
            }
        });

        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar navigation steps back through the web history and closes the activity
                // only when there is no history left.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                // Every navigation is first offered to PayTask.payInterceptorWithUrl; when the SDK
                // takes the URL, it may later report a return URL, which is loaded through
                // runOnUiThread because WebView calls must run on the UI thread.
                PayTask task = new PayTask(WebActivity.this);
                Logger.e("拦截之前的地址：" + url);
                boolean intercepted = task.payInterceptorWithUrl(url, true,
                        new H5PayCallback() {
                            @Override
                            public void onPayResult(final H5PayResultModel result) {
                                final String returnUrl = result.getReturnUrl();
                                Logger.e("returnUrl:" + returnUrl);
                                if (!TextUtils.isEmpty(returnUrl)) {
                                    WebActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWebView.loadUrl(returnUrl);
                                        }
                                    });
                                }
                            }
                        });
                if (intercepted) {
                    return true;
                }
                if (url.startsWith("weixin://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        WebActivity.this.startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Requests whose URL contains one of these bucket names or the CDN host get a
                // Referer header from RefererUtils, set in the request's header map before the
                // superclass handles it, and only when that value is not empty.
                if (url.contains("public-read-bkt-oss") || url.contains("private-read-bkt-oss") || url.contains("cdn.merchant-app.example")) {
                    if (StringUtils.isNotEmpty(RefererUtils.getReferer())) {
                        request.getRequestHeaders().put("Referer", RefererUtils.getReferer());
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Stops the loading animation that getExtras started.
                mPresenter.startOrStopAnimation(false);

                WebBackForwardList webBackForwardList = null;
                // The history copy is fetched inside a try block because a NullPointerException is
                // caught here; the title is read only when the list has entries, a valid current
                // index and a non-null item at that index.
                try {
                    webBackForwardList = webView.copyBackForwardList();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                if (webBackForwardList != null && webBackForwardList.getSize() > 0 &&
                        webBackForwardList.getCurrentIndex() >= 0 &&
                        webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex()) != null) {
                    String title = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex()).getTitle();
                    mPresenter.changeTitle(title);
                }

                // Shows the close button only when there is a page to go back to, because the back
                // icon already closes the activity otherwise.
                if (webView.canGoBack()) {
                    pageNavigator(View.VISIBLE);
                } else {
                    pageNavigator(View.GONE);
                }
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Removes the toolbar menus when the authority of a starting page matches one of
                // these hosts; the contains check also matches any subdomain, and a parse failure
                // is only logged.
                if (!TextUtils.isEmpty(url)) {
                    try {
                        Uri uri = Uri.parse(url);
                        String host = uri.getAuthority();
                        if (!TextUtils.isEmpty(host)) {
                            if (TextUtils.equals("www.duiba.com.cn", host) || TextUtils.equals("home.m.duiba.com.cn", host) || host.contains("duiba.com.cn")) {
                                mToolBar.removeMenus();
                            }

                            if (TextUtils.equals("mall.randou-tech.com", host)) {
                                mToolBar.removeMenus();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Logger.d("当前url:" + url + "  " + mUrl);

            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    Logger.e("执行onReceiveError方法");
                    mLoadingLayout.showError();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Returns early on API 23 and later so that the error view is shown by one
                // overload only; on API 21, for example, only this path runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    return;
                Logger.e("执行onReceiveError方法2");
                mLoadingLayout.showError();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Both openFileChooser overloads store the single-Uri callback and show the picker;
            // onShowFileChooser stores the array callback and returns true, meaning the app will
            // answer it.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mCallback = uploadMsg;
                showPickPhotoVideoDialog();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mCallback = uploadMsg;
                showPickPhotoVideoDialog();
            }
            @Override
            public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mValueCallback = filePathCallback;
                showPickPhotoVideoDialog();
                return true;
            }
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // At 100 the bar is hidden; any other value, for example 40, sets the progress and
                // makes the bar visible again if it was hidden.
                if (i == 100) {
                    mProgressWeb.setVisibility(View.GONE);
                } else {
                    mProgressWeb.setProgress(i);
                    if (!mProgressWeb.isShown()) {
                        mProgressWeb.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
        // Registers for account changes, which arrive in update; the observer is removed again in
        // onDestroy.
        AccountManager.getInstance().addObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.startOrStopAnimation(false);
        mWebView.executeJavascript("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 向页面派发 resume 事件
        mWebView.executeJavascript("(function(){var event=new Event('resume');document.dispatchEvent(event);})()");
    }

    @Override
    protected void doAction() {

    }

    @Override
    public void onCallBackAction(Integer type, Object obj1, Object obj2) {

    }

    @Override
    protected void getExtras(Bundle extra) {
        // Starts the loading animation, which onPageFinished or onPause stops.
        mPresenter.startOrStopAnimation(true);
        mTitle = extra.getString(KEY_TITLE);
        mUrl = extra.getString(KEY_URL);
        mShowTitle = extra.getBoolean(KEY_SHOW_TITLE, true);
        mPresenter.initTitle(mTitle, mShowTitle);
        if (mShowTitle) {
            mToolBar.setVisibility(View.VISIBLE);
            mDividerView.setVisibility(View.VISIBLE);
        } else {
            mToolBar.setVisibility(View.GONE);
            mDividerView.setVisibility(View.GONE);
        }
        // When the URL's authority contains this domain, a fixed title replaces the extra and no
        // share menu is added; any other URL, or one that fails to parse, gets the share menu.
        try {
            Uri uri = Uri.parse(mUrl);
            String authority = uri.getAuthority();
            if (!TextUtils.isEmpty(authority) && authority.contains("pingan.com")) {
                mTitle = "平安财富宝理财专区";
                mPresenter.initTitle(mTitle, mShowTitle);
            } else {
                mToolBar.addMenu("分享");
            }
        } catch (Exception e) {
            mToolBar.addMenu("分享");
        }
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position) {
                // The menu click calls the page-side handler testJavascriptHandler with a fixed
                // JSON payload and shows the reply in a toast.
                mWebView.callHandler("testJavascriptHandler", "{\"foo\":\"before ready\" }",
                        new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                Toast.makeText(WebActivity.this, "ObjC call testJavascriptHandler got response! :" + data, Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });
        mWebView.registerHandler(new ShareBridgeHandler(getSupportFragmentManager()));
        // Passes the raw bridge data to the presenter as the new title, without parsing it.
        mWebView.registerHandler("setTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mPresenter.setTitle(data);
            }
        });
        mWebView.registerHandler("openMini", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Expects JSON that maps to OpenMini; a parse failure or a null result ends in
                    // the catch block and is only logged.
                    OpenMini openMini = GsonUtils.getGson().fromJson(data, OpenMini.class);
                    WXManager.openMiniProgram(mContext, openMini.getAppid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView.registerHandler("setRight", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d("按钮：" + data);
                final MenuModel model = GsonUtils.string2obj(data, MenuModel.class);
                // Existing menus are always cleared, even when the model is null or has no items;
                // in that case no menu is added and the earlier click listener stays.
                mToolBar.removeMenus();
                if (model != null && model.getItems() != null && !model.getItems().isEmpty()) {
                    List<MaterialToolBar.MenuItemEntity> items = model.getItems();
                    for (MaterialToolBar.MenuItemEntity item : items) {
                        mToolBar.addMenu(item);
                    }
                    mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int index) {
                            // Runs the page's onSuccess source as a function with the tapped
                            // index; for example, onSuccess "function(i){go(i)}" and index 1 give
                            // "(function(i){go(i)})(1)".
                            mWebView.executeJavascript("(" + model.getOnSuccess() + ")(" + index + ")");
                        }
                    });

                }
            }
        });
        mUrl = mPresenter.formatUrl(mUrl);
        if (mUrl.contains(".PDF") || mUrl.contains(".pdf")) {
            mUrl = "file:///android_asset/pdfhtml.html?" + mUrl;
            mWebView.loadUrl(mUrl);
        } else {
            mWebView.loadUrl(mUrl);
        }
    }

    public void showPickPhotoVideoDialog() {
        if (pickPhotoVideoFragment == null) {
            pickPhotoVideoFragment = PickPhotoVideoFragment.newInstance();
            // Cancelling the dialog answers whichever callbacks are set with null, so the page's
            // file input is not left waiting.
            pickPhotoVideoFragment.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mCallback != null) {
                        mCallback.onReceiveValue(null);
                    }
                    if (mValueCallback != null) {
                        mValueCallback.onReceiveValue(null);
                    }
                }
            });
        }
        pickPhotoVideoFragment.show(getSupportFragmentManager(), "pickPhoto");
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Enables EventBus registration, which the two @Subscribe methods below depend on.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops observing the account before the WebView is destroyed, so an update cannot reload
        // a destroyed view.
        AccountManager.getInstance().removeObserver(this);
        if (mWebView != null) {
            mWebView.destroy();
        }
        if (popupWindow != null) {
            popupWindow.hide();
            popupWindow = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        // Titles longer than 10 characters are cut to their first 10 plus "..."; a 12-character
        // title becomes 10 characters followed by "...", and null or shorter titles pass
        // unchanged.
        if (!TextUtils.isEmpty(title) && title.length() > 10) {
            title = title.substring(0, 10) + "...";
        }
        mToolBar.setTitle(title);
    }

    /**
     * Answers the page's pending file request with null and forgets it.
     */
    private void cancelFileRequest() {
        if (mCallback != null) {
            mCallback.onReceiveValue(null);
        }
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(null);
        }
        // Both fields are cleared after answering so that a later result cannot answer the same
        // request a second time.
        mCallback = null;
        mValueCallback = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Umeng gets every result first, so share flows started from the page complete no matter
        // what happens below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        // Any result other than OK cancels the pending file request; EasyImage is still called
        // afterwards with the same result.
        if (resultCode != RESULT_OK) {
            cancelFileRequest();
        }
        EasyImage.handleActivityResult(requestCode, resultCode, intent, this,
                new DefaultCallback() {
            @Override
            public void onImagesPicked(@NonNull List<File> imagesFiles,
                                       EasyImage.ImageSource source, int type) {
                // Only the first picked file is used, and an empty list leaves the pending
                // callbacks unanswered.
                if (imagesFiles == null || imagesFiles.isEmpty()) {
                    return;
                }
                // 等待文件写入完成，最多 10 秒
                Observable.just(imagesFiles.get(0)).map(new Func1<File, File>() {
                    @Override
                    public File call(File file) {
                        long startTime = System.currentTimeMillis();
                        // Polls every 100 ms while the file exists but is still empty, for at most
                        // 10 seconds; a file that does not exist skips the wait and then fails the
                        // filter below.
                        if (file.exists()) {
                            while (file.length() == 0 && System.currentTimeMillis() - startTime < 10 * 1000) {
                                SystemClock.sleep(100);
                            }
                        }
                        Logger.e("处理图片总耗时：" + (System.currentTimeMillis() - startTime) +
                                "  图片大小：" +
                                Formatter.formatFileSize(getApplicationContext(),
                                        file.length()));
                        return file;
                    }
                }).filter(new Func1<File, Boolean>() {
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
                }).flatMap(new Func1<File, Observable<File>>() {
                    @Override
                    public Observable<File> call(File file) {
                        // Compresses the image with gear 3; the compressed file, not the picked
                        // original, is what reaches the page.
                        return ImageCompress.getInstance(getApplicationContext())
                                .load(file).putGear(3)
                                .asObservable();
                    }
                })
                        .compose(SchedulersCompat.<File>applyIoSchedulers())
                        .subscribe(new BaseSubscriber<File>() {
                            @Override
                            public void onNext(File file) {
                                // mCallback gets the single Uri and mValueCallback gets the
                                // one-element array; both fields are cleared so that each request
                                // is answered once.
                                Uri[] resultsSDK19 = new Uri[]{Uri.fromFile(file)};
                                Logger.e("压缩后图片路径：" + file.getAbsolutePath() +
                                        "  图片大小：" +
                                        Formatter.formatFileSize(getApplicationContext(),
                                                file.length()));
                                if (mCallback != null) {
                                    mCallback.onReceiveValue(resultsSDK19[0]);
                                }
                                mCallback = null;
                                if (mValueCallback != null) {
                                    mValueCallback.onReceiveValue(resultsSDK19);
                                    mValueCallback = null;
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void pageNavigator(int visibility) {
        // Shows or hides the close button together with its separator line.
        mVLine.setVisibility(visibility);
        mIvClose.setVisibility(visibility);
    }

    @Override
    public void update(java.util.Observable o, Object arg) {
        // After an account change, the cookies are written into the WebView first, so that
        // reloading the current URL sends the new session.
        CookieUtils.setCookie(this, mWebView);
        mWebView.loadUrl(mWebView.getUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goBackEvent(GoBackEvent event) {
        // EventBus delivers this on the main thread, which the WebView calls in goBackInWebView
        // need.
        goBackInWebView();
    }

    public void goBackInWebView() {
        // Finds the oldest history entry: with three pages behind the current one, steps -1 to -3
        // succeed and -4 fails, so index ends at -4 and goBackOrForward(-3) reaches the first
        // page. With no history, the step is 0 and the page stays.
        int index = -1;
        while (mWebView.canGoBackOrForward(index)) {
            index--;
        }

        // Disables the cache before the jump, so the first page loads from the network; the
        // setting also stays in force for every later load.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.goBackOrForward(index + 1);
    }

    /**
     * EventBus 处理具体的事件
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBrowseTaskPopupWindow(@NonNull IntegralBrowsePageTaskEvent event) {
        Log.d("popupWindow", "showBrowseTaskPopupWindow: 执行");
        // Only tasks whose link starts with "http", in any case, open a popup; any earlier popup
        // is hidden and replaced, and the new one is placed at 10 dp and 600 dp from the window
        // origin.
        IntegralCenterTask task = event.getTask();
        if (task != null && task.getLink() != null) {
            if (task.getLink().toLowerCase(Locale.ROOT).startsWith("http")) {
                if (popupWindow != null) {
                    popupWindow.hide();
                }
                popupWindow = new BrowseTaskPopupWindow(
                        mContext, task);
                if (!popupWindow.isShow()) {
                    popupWindow.showAtLocation(mLoadingLayout, Gravity.NO_GRAVITY,
                            CommonUtil.dip2px(mContext, 10),
                            CommonUtil.dip2px(mContext, 600));
                }
            }
        }
    }
}

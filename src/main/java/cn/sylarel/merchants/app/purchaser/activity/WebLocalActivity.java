/*
 * Shows a web page inside the app with a title bar and a back icon. startActivity rejects an empty
 * url and passes the url and title as extras. getExtras reads them back, assignViews finds the
 * views and configures the WebView's settings and clients, and doAction loads the page. Links the
 * page opens stay in the same WebView. The back icon and the back key both step back through the
 * page history before the screen closes.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.purchaser.R;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class WebLocalActivity extends BaseActivity<BasePresenter> implements IView {

    /**
     * Intent extra keys, shared by startActivity and getExtras; changing one on only one side
     * loses that value.
     */
    private static final String URL_KEY = "URL_KEY";
    private static final String TITLE_KEY = "TITLE_KEY";
    private WebView webView;
    private WebSettings webSettings;
    private ImageView ivBack;
    private String url;
    private String title;
    private TextView tvTitle;

    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebLocalActivity.class);
        // A null or empty url only shows a toast, and the screen is never started.
        if (url == null || url.isEmpty()) {
            ToastUtils.showShortToast(context, "参数url为空");
            return;
        }
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter initPresenter() {
        // A plain BasePresenter, because this screen makes no requests of its own.
        return new BasePresenter<>();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This screen does not register with the event bus.
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_local;
    }

    @Override
    protected void assignViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.web_view);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        // Settings and clients are applied right after the WebView is found and before doAction
        // loads any page.
        initWebSetting();
        initWebClient();
    }

    private void initWebClient() {
        webView.setWebViewClient(new WebViewClient() {
            // The page start and finish callbacks only call super and add no behaviour.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在WebView里面打开网页
                view.loadUrl(url);
                // Returning true after loadUrl keeps the link in this WebView and adds it to its
                // history, which is why canGoBack works for links the user follows.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // Progress is not shown; this callback only calls super.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title replaces any title passed to startActivity.
                tvTitle.setText(title);
            }
        });
    }

    private void initWebSetting() {
        // LOAD_NO_CACHE below means every page is fetched from the network on each visit.
        webSettings = webView.getSettings();
        //JavaScript能否打开，默认是关闭的
        webSettings.setJavaScriptEnabled(true);
        //支持viewport标签
        webSettings.setUseWideViewPort(true);
        //把图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置能否访问文件
        webSettings.setAllowFileAccess(true);
        //允许JS自动打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置图片加载
        webSettings.setLoadsImagesAutomatically(true);
        //默认文字编码
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    protected void registerListeners() {
        // throttleFirst drops taps within 1 second of the last one. Without it, rapid taps could
        // pop several history entries or close the screen.
        RxView.clicks(ivBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Steps back one page while history remains, and closes the screen only on the
                // first page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // url and title are read from the extras; doAction relies on url being set here first.
        url = bundle.getString(URL_KEY);
        title = bundle.getString(TITLE_KEY);
    }

    @Override
    protected void doAction() {
        // Through startActivity, url is always non-empty. An Intent built any other way without
        // URL_KEY would leave it null.
        webView.loadUrl(url);
        // A null or empty title keeps the layout text until the page reports one.
        if (title != null && !title.isEmpty())
            tvTitle.setText(title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the toolbar back icon, without the throttle.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Other keys, and back with no history left, fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}

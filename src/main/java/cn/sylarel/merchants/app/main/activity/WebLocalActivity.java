/*
 * Shows a given URL in a WebView, with a back icon and a title view above it. startActivity
 * rejects a null or empty URL and otherwise passes the URL and title as intent extras. getExtras
 * reads them back, assignViews configures the WebView and attaches its clients, and doAction loads
 * the URL and shows the title. The back icon and the back key both step through the WebView's
 * history first. A title the page reports for itself replaces the text in the title view.
 */
package cn.sylarel.merchants.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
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
import cn.sylarel.merchants.app.main.R;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class WebLocalActivity extends BaseActivity<BasePresenter> implements IView {

    /**
     * Extra keys shared by startActivity, which writes them, and getExtras, which reads them;
     * renaming one side alone breaks the hand-off.
     */
    private static final String URL_KEY = "URL_KEY";
    private static final String TITLE_KEY = "TITLE_KEY";

    private ImageView ivBack;
    private TextView tvTitle;

    private WebView webView;
    private WebSettings webSettings;

    private String url;
    private String title;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Starts the screen only for a non-null, non-empty url; otherwise it shows a short toast and
     * starts nothing. title may be null, and doAction then leaves the title view as the layout set
     * it.
     */
    public static void startActivity(Context context, String url, String title){
        Intent intent = new Intent(context, WebLocalActivity.class);
        if (url != null && !url.isEmpty()){
            intent.putExtra(URL_KEY, url);
            intent.putExtra(TITLE_KEY, title);
            context.startActivity(intent);
        }else {
            ToastUtils.showShortToast(context, "参数url为空");
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_local;
    }

    @Override
    protected void assignViews() {

        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);
        ivBack = findViewById(R.id.iv_back);

        // Settings are applied before the clients are attached; both use webView, so the
        // findViewById calls above must run first.
        initWebSetting();
        initWebClient();
    }

    private void initWebClient() {
        //设置webViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("WebLocal", "开始加载");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("WebLocal", "加载结束");
            }

            // Loads every clicked link in this same WebView and returns true, so navigation stays
            // inside the app; each hop adds a history entry that the back handling walks.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("WebLocal", "Url：" + url);
                view.loadUrl(url);
                return true;
            }
        });
        //设置webChromeClient
        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.d("WebLocal", "newProgress：" + newProgress);
            }

            // Overwrites tvTitle whenever the page reports a title, including a title passed in
            // through the extras.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("WebLocal", "标题：" + title);
                tvTitle.setText(title);
            }
        });
    }

    private void initWebSetting() {

        webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // LOAD_NO_CACHE makes every load fetch from the network rather than from cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    protected void registerListeners() {

        // throttleFirst passes the first click in each one-second window and drops the rest, so a
        // quick double tap steps back only once.
        RxView.clicks(ivBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (webView.canGoBack()){
                            webView.goBack();
                        }else {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void getExtras(Bundle bundle) {

        // url stays null if the activity was started without the URL_KEY extra, for example not
        // through startActivity.
        url = bundle.getString(URL_KEY);
        title = bundle.getString(TITLE_KEY);
    }

    @Override
    protected void doAction() {

        // Loading starts before the title is set; the passed title shows until onReceivedTitle
        // replaces it with the page's own.
        webView.loadUrl(url);
        if (title != null && !title.isEmpty()){
            Log.d("WebLocal", "Url：" + url + "\ntitle = " + title);
            tvTitle.setText(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the back key only while WebView history remains; otherwise the key goes to the
        // superclass's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

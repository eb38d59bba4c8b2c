/*
 * Hosts a JSWebView inside a LoadingLayout that switches between content and error views. It picks
 * the starting view from connectivity and switches to the error view on load errors. URLs passed
 * to loadUrl are first rewritten by the presenter. From registerListeners until onDestroy the
 * fragment observes AccountManager, and an account status change refreshes cookies and reloads the
 * current page. Each resume dispatches a 'resume' DOM event, and showing the fragment again after
 * it was hidden reloads the page. onDestroyView tears down and nulls the web view, which update
 * checks because observation lasts longer than the view.
 */
package cn.sylarel.lib.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.sylarel.android.jsbridge.BridgeWebViewClient;
import cn.sylarel.lib.R;
import cn.sylarel.lib.base.http.NetworkMonitor;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.presenter.BaseWebContract;
import cn.sylarel.lib.base.presenter.BaseWebPresenter;
import cn.sylarel.lib.base.utils.CookieUtils;
import cn.sylarel.lib.base.widgets.JSWebView;
import cn.sylarel.lib.base.widgets.LoadingLayout;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Observable;
import java.util.Observer;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BaseWebFragment extends BaseFragment<BaseWebPresenter> implements BaseWebContract.View, Observer {

    /**
     * Run in the page on every onResume, so page scripts can listen for a 'resume' event on
     * document.
     */
    public static final String ONRESUME_EVENT_JS = "(function(){var event=new Event('resume');document.dispatchEvent(event);})()";

    protected JSWebView mWebView;
    protected LoadingLayout mLoadingLayout;
    /**
     * Stays true until the first onResume, so onHiddenChanged does not reload a page that has
     * never been resumed.
     */
    private boolean mFirstShow = true;

    @Override
    protected BaseWebPresenter initPresenter() {
        return new BaseWebPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void assignViews(View rootView) {
        mWebView = (JSWebView) rootView.findViewById(R.id.webView);
        // The starting state is chosen once, when the views are assigned: a fragment created
        // offline shows the error view until the user taps retry.
        mLoadingLayout = (LoadingLayout) rootView.findViewWithTag("loading");
        if (NetworkMonitor.isConnected(getActivity())) {
            mLoadingLayout.showContent();
        } else {
            mLoadingLayout.showError();
        }
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void registerListeners() {
        // Shows content right away; if the reload fails, one of the error callbacks below switches
        // back to the error view.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
                mLoadingLayout.showContent();
            }
        });

        // shouldOverrideUrlLoading and onPageFinished only delegate to the bridge client; the two
        // error overloads also update the loading layout.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, WebResourceRequest
                    webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Both error overloads show the error view for main-frame errors, covering old and
                // new WebView callback styles.
                if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    mLoadingLayout.showError();
                }
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // This older overload carries no main-frame flag, so any error it reports shows
                // the error view.
                mLoadingLayout.showError();
            }
        });
        // Removed in onDestroy, not onDestroyView, so update can arrive after the web view is
        // destroyed.
        AccountManager.getInstance().addObserver(this);
    }

    @Override
    protected void doAction() {

    }

    @Override
    public void onDestroy() {
        AccountManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on the first resume; clearing mFirstShow afterwards lets later hide/show
        // cycles reload.
        mWebView.executeJavascript(ONRESUME_EVENT_JS);
        mFirstShow = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.executeJavascript("");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Example: resumed once, hidden, then shown again → reload; shown before any resume → no
        // reload.
        if (!hidden && !mFirstShow) {
            mWebView.reload();
        }
    }

    @Override
    public void loadUrl(String url) {
        url = mPresenter.formatUrl(url);
        mWebView.loadUrl(url);
    }

    @Override
    public void update(Observable observable, Object object) {
        // the view may already be destroyed while the fragment still observes the account
        if (mWebView == null) {
            return;
        }
        if (observable instanceof AccountManager.AccountStatusObservable) {
            // Cookies are set before loading, so the request for the current URL carries the new
            // account's cookies.
            CookieUtils.setCookie(getActivity(), mWebView);
            mWebView.loadUrl(mWebView.getUrl());
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Teardown order: detach from the parent, blank the page and stop loading, clear both
        // clients so no callbacks reach this fragment, then destroy and null the field.
        if (mWebView != null) {
            ViewGroup mViewGroup = (ViewGroup) mWebView.getParent();
            if (mViewGroup != null) {
                mViewGroup.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}

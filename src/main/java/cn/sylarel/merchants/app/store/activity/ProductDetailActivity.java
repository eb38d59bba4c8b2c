/*
 * Shows one product's detail page in a WebView and lets the merchant switch the product between
 * two listing states, open its editor, or share it. `start` packs the product and a status code
 * into the Intent. `getExtras` reads them back and sets the toggle label, and `doAction` fills the
 * product's link pattern and loads it, or closes the screen when no product arrived. A toggle tap
 * opens a confirmation dialog whose OK button calls the presenter. The presenter's success
 * callbacks then rewrite `mStatus` and the label. `mStatus` is the state shared by `onClick`,
 * `updateStatus` and those callbacks.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.Product;
import cn.sylarel.merchants.app.store.presenter.ProductListContract;
import cn.sylarel.merchants.app.store.presenter.ProductListPresenter;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.manager.ShareManager;
import cn.sylarel.merchants.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;
import cn.sylarel.merchants.lib.utils.ToastUtils;

import java.text.MessageFormat;
import java.util.List;

public class ProductDetailActivity extends BaseActivity<ProductListPresenter> implements ProductListContract.View, View.OnClickListener {
    private static final String KEY_PRODUCT = "PRODUCT";
    private static final String KEY_STATUS = "STATUS";
    private Product mProduct;
    private MaterialToolBar mToolBar;
    private View mFlProductSoldOut;
    private View mFlProductEdit;
    private WebView mWebView;
    private TextView mTvProductPutAway;
    /**
     * Status code from the caller: 1 is the state `soldOut` leaves, 2 the state `putAway` leaves.
     * Other values disable the toggle.
     */
    private int mStatus;

    /**
     * Product and status travel as Intent extras under the two keys above, and `getExtras` reads
     * them back with the same keys.
     */
    public static void start(Context context, Product product, int status) {
        Intent starter = new Intent(context, ProductDetailActivity.class);
        starter.putExtra(KEY_PRODUCT, product);
        starter.putExtra(KEY_STATUS, status);
        context.startActivity(starter);
    }


    @Override
    public void soldOutSuccess() {
        // Marks the product as being in state 2, so the next toggle tap offers `putAway`.
        mStatus = 2;
        updateStatus();
        ToastUtils.showShortToast(this, "成功转为私密产品");
    }

    @Override
    public void putAwaySuccess() {
        // Back to state 1, so the next toggle tap offers `soldOut` again.
        mStatus = 1;
        updateStatus();
        ToastUtils.showShortToast(this, "成功转为公开上架");
    }

    @Override
    public void showSoldOutDialog(String id) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.tips_product_to_private)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button reaches the presenter, and "取消" just dismisses
                        // the dialog.
                        mPresenter.soldOut(id);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    @Override
    public void showPutAwayDialog(String id) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.tips_product_to_public)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.putAway(id);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    @Override
    protected ProductListPresenter initPresenter() {
        return new ProductListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void assignViews() {
        mToolBar = (MaterialToolBar) findViewById(R.id.tool_bar);
        mFlProductSoldOut = findViewById(R.id.fl_product_sold_out);
        mFlProductEdit = findViewById(R.id.fl_product_edit);
        mWebView = (WebView) findViewById(R.id.web_view);
        mTvProductPutAway = (TextView) findViewById(R.id.tv_product_putaway);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = mWebView.getSettings();
        // Everything from here configures how the product page renders. Scripts, DOM storage, the
        // database and the app cache are switched on for the page's own code.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//缓存默认
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from Lollipop on, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);//不支持缩放
        settings.setDomStorageEnabled(true);//开启DOM
        settings.setDatabaseEnabled(true);//开启数据库
        settings.setAppCacheEnabled(true);//开启缓存
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    @Override
    protected void registerListeners() {
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int resId) {
                // Any toolbar menu item triggers sharing, since the resource id is not checked.
                getShareInfo();
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // These three schemes go to whatever system app handles them. Returning true stops
                // the WebView from trying to load them itself.
                if (url.startsWith("tel:") || url.startsWith("geo:") || url.startsWith("mailto:")) {
                    // 交给系统应用处理
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        // If no app handles the scheme, the exception is swallowed, the link
                        // simply does nothing, and the page stays put.
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app on this device handles the scheme.
                    }
                    return true;
                }
                // All other URLs take the default path, so the WebView navigates to them in place.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mFlProductEdit.setOnClickListener(this);
        mFlProductSoldOut.setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // `updateStatus` below writes to `mTvProductPutAway`, so this relies on `assignViews`
        // having already run.
        mProduct = bundle.getParcelable(KEY_PRODUCT);
        mStatus = bundle.getInt(KEY_STATUS);
        updateStatus();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        if (mProduct != null) {
            // `MessageFormat` fills `{0}` with the product id, `{1}` with the account token and
            // `{2}` with the fixed client tag. For example, `detail?id={0}&token={1}&ua={2}` with
            // id 42 and token abc becomes `detail?id=42&token=abc&ua=1.0.0_ysb@android`. Single
            // quotes in the pattern are treated as `MessageFormat` escapes.
            String link = MessageFormat.format(mProduct.getLink(), mProduct.getId(),
                    AccountManager.getInstance().getToken(), "1.0.0_ysb@android");
            mWebView.loadUrl(link);

        } else {
            // Without a product there is nothing to show, so the screen closes.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (mProduct != null) {
            switch (v.getId()) {
                case R.id.fl_product_sold_out:
                    // Status picks the direction: 1 asks to run `soldOut`, 2 asks to run
                    // `putAway`. Any other code ignores the tap.
                    if (mStatus == 1) {
                        showSoldOutDialog(mProduct.getId());
                    } else if (mStatus == 2) {
                        showPutAwayDialog(mProduct.getId());
                    }
                    break;
                case R.id.fl_product_edit:
                    AddProductActivity.start(this, mProduct.getId());
                    break;
            }
        }
    }

    private void getShareInfo() {
        // Fetches share template 23 on the IO scheduler and builds the share sheet once it
        // arrives.
        ShareManager.getInstance().getShareInfo(23)
                .compose(SchedulersCompat.<ShareInfoResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult shareInfoResult) {
                        if (shareInfoResult != null) {
                            ShareInfo shareInfo = new ShareInfo();
                            // Placeholders in the template are replaced literally. A title "Try
                            // {productName}" for a product titled "Tea" becomes "Try Tea", and the
                            // link's `{id}` becomes the product id.
                            shareInfo.setTitle(shareInfoResult.getTitle().replace("{productName}", mProduct.getTitle()));
                            shareInfo.setTitleUrl(shareInfoResult.getLink().replace("{id}", mProduct.getId()));
                            shareInfo.setText(shareInfoResult.getContent());
                            shareInfo.setImageUrl(mProduct.getPic().getP());
                            ShareBottomDialog.newInstance(shareInfo).show(getSupportFragmentManager());
                        }
                    }
                });
    }

    private void updateStatus() {
        // Label shows the action the next tap will perform. Codes other than 1 or 2 leave the
        // label as the layout set it.
        if (mStatus == 2) {
            mTvProductPutAway.setText("转为公开");
        } else if (mStatus == 1) {
            mTvProductPutAway.setText("转为私密");
        }
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void replaceData(List data) {

    }

    @Override
    public void addData(List data) {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void setHasMoreItems(boolean isHasMoreItems) {

    }
}

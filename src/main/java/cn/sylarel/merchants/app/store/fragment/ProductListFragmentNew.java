/*
 * Shows one tab of a merchant's product list, filtered by a status code passed in its arguments,
 * and turns the adapter's row clicks into preview, edit, promote and put-away actions. getExtras
 * reads the status, hands it to the presenter and picks the empty-state image and text. doAction
 * gives the adapter the same status and starts a refresh. Loading, promoting and putting away go
 * through ProductListPresenter, which reports back through showShareDialog and putAwaySuccess. The
 * list reloads when the fragment is shown again, or when a product-changed or refresh event
 * arrives while it is visible.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.AddProductActivity;
import cn.sylarel.merchants.app.store.adapter.ProductListAdapterNew;
import cn.sylarel.merchants.app.store.model.event.ProductChangedEvent;
import cn.sylarel.merchants.app.store.model.response.Product;
import cn.sylarel.merchants.app.store.presenter.ProductListContract;
import cn.sylarel.merchants.app.store.presenter.ProductListPresenter;
import cn.sylarel.merchants.lib.base.BaseListFragment;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.model.event.RefreshProductEvent;
import cn.sylarel.merchants.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import java.text.MessageFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductListFragmentNew extends BaseListFragment<Product, ProductListPresenter>
        implements ProductListContract.View {

    /**
     * Bundle key that newInstance writes the status under and getExtras reads it back from.
     */
    private static final String KEY_STATUS = "STATUS";

    /**
     * Tab status codes shared with the presenter and adapter; out and public tabs use the same
     * empty image but different text.
     */
    public static final int STATUS_OUT = 0;
    public static final int STATUS_PUBLIC = 1;
    public static final int STATUS_PRIVATE = 2;

    private int mStatus;

    /**
     * A status outside the three constants still reaches the presenter, but getExtras then leaves
     * the empty view's image and text as they were.
     */
    public static ProductListFragmentNew newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt(KEY_STATUS, status);
        ProductListFragmentNew fragment = new ProductListFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected QuickRecyclerAdapter<Product> createAdapter() {
        return new ProductListAdapterNew(getContext());

    }

    @Override
    protected void requestData(boolean isRefresh) {
        mPresenter.requestData(isRefresh);
    }

    @Override
    protected ProductListPresenter initPresenter() {
        return new ProductListPresenter();
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        ((ProductListAdapterNew) mAdapter).setProductClickListener(new ProductListAdapterNew.OnProductClickListener() {
            @Override
            public void onPreview(Product product) {
                // The product link is a MessageFormat pattern: {0} becomes the product id, {1} the
                // account token and {2} the TTID.
                String url = MessageFormat.format(product.getLink(), product.getId(),
                        AccountManager.getInstance().getToken(), ParamsManager.getTTID());
                Routers.open(url, ProductListFragmentNew.this.getActivity());
            }

            @Override
            public void onEdit(Product product) {
                AddProductActivity.start(getActivity(), product.getId());
            }

            @Override
            public void onPromote(Product product) {
                mPresenter.promoteProduct(product);
            }

            @Override
            public void onUpClick(Product product) {
                mPresenter.putAway(product.getId());
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // getInt returns 0 when the key is absent, which matches STATUS_OUT.
        mStatus = bundle.getInt(KEY_STATUS);
        mPresenter.setStatus(mStatus);
        if (mStatus == STATUS_PUBLIC) {
            mLoadingLayout.setEmptyImage(R.drawable.ic_product_empty).setEmptyText(getString(R.string.empty_product));
        } else if (mStatus == STATUS_PRIVATE) {
            mLoadingLayout.setEmptyImage(R.drawable.ic_product_private_empty)
                    .setEmptyText(getString(R.string.empty_product_private));
        } else if (mStatus == STATUS_OUT) {
            mLoadingLayout.setEmptyImage(R.drawable.ic_product_empty)
                    .setEmptyText(getString(R.string.empty_product_out));
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void doAction() {
        showLoadingView();
        ((ProductListAdapterNew) mAdapter).setStatus(mStatus);
        requestData(true);
    }

    @Override
    public void showShareDialog(ShareInfoResult result, Product product) {
        ShareInfo shareInfo = new ShareInfo();
        // The title is set only when the template contains the {productName} placeholder;
        // otherwise it stays unset rather than copying the template text. The link below follows
        // the same rule with {id}.
        if (!TextUtils.isEmpty(result.getTitle()) && result.getTitle().contains("{productName}")) {
            shareInfo.setTitle(result.getTitle().replace("{productName}", product.getTitle()));
        }
        if (!TextUtils.isEmpty(result.getLink()) && result.getLink().contains("{id}")) {
            shareInfo.setTitleUrl(result.getLink().replace("{id}", product.getId()));
        }
        shareInfo.setText(result.getContent());
        // Requires the product to carry a picture object, since getP is called on it without a
        // check.
        shareInfo.setImageUrl(product.getPic().getP());
        ShareBottomDialog.newInstance(shareInfo).show(getFragmentManager());
    }

    @Override
    public void putAwaySuccess() {
        ToastUtils.showShortToast(getActivity(), "上架成功！");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check skips the reload if the fragment is shown before its presenter exists.
        if (!hidden && mPresenter != null) {
            requestData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductChangedEvent(ProductChangedEvent event) {
        // Hidden tabs skip the reload; they refresh through onHiddenChanged once they are shown
        // again.
        if (!isHidden()) {
            requestData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductRefreshEvent(RefreshProductEvent event) {
        if (!isHidden()) {
            requestData(true);
        }
    }
}

/*
 * Shows a product's SKU specification list in a RecyclerView and forwards row actions to other
 * screens through the default EventBus. newInstance packs the SKU list, price type, batch
 * quantity, image flag and position into the arguments. assignViews builds the list and its
 * adapter, and getExtras then pushes those arguments into that adapter. Quantity changes and image
 * taps reported by the adapter are posted as events, and the fragment itself never subscribes to
 * any.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.ProductDetailSpecificationsAdapter;
import cn.sylarel.merchants.app.main.model.BuyedProductSkuInfo;
import cn.sylarel.merchants.app.main.model.event.ProductDetailSpecificationsImageEvent;
import cn.sylarel.merchants.app.main.model.response.ProdSkuVosResponse;
import cn.sylarel.merchants.app.purchaser.presenter.FactoryDirectSupplyProductListPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe： 规格信息
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ProductDetailSpecificationsFragment extends BaseFragment<FactoryDirectSupplyProductListPresenter>
        implements ProductDetailSpecificationsAdapter.ChoseOrderAdapterListener {

    /**
     * Argument keys shared by newInstance and getExtras; a value only round-trips when both sides
     * use the same constant.
     */
    private static final String KEY_PRODUCT_SKU_VOS = "KEY_PRODUCT_SKU_VOS";
    private static final String KEY_CURRENT_PRICE_TYPE = "KEY_CURRENT_PRICE_TYPE";
    private static final String KEY_BATCH_QUANTITY_TYPE = "KEY_BATCH_QUANTITY_TYPE";
    private static final String KEY_POSITION = "KEY_POSITION";
    private static final String KEY_IMAGE_SHOW = "KEY_IMAGE_SHOW";

    /**
     * Batch quantity handed to the adapter together with the price type; it starts at 1, but
     * getExtras overwrites it, and Bundle.getInt yields 0 when the key is absent.
     */
    private int mBatchQuantity = 1;
    private ProductDetailSpecificationsAdapter productDetailSpecificationsAdapter;
    private LoadingLayout productDetailSpecificationsLoading;

    /**
     * The only place that fills the arguments getExtras reads; a fragment built with the plain
     * constructor carries no SKU list.
     */
    public static ProductDetailSpecificationsFragment newInstance(ArrayList<ProdSkuVosResponse> list,
                                                                  int priceType,
                                                                  int batchQuantity,
                                                                  int imageShow,
                                                                  int index) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_PRODUCT_SKU_VOS, list);
        args.putInt(KEY_CURRENT_PRICE_TYPE, priceType);
        args.putInt(KEY_BATCH_QUANTITY_TYPE, batchQuantity);
        args.putInt(KEY_POSITION, index);
        args.putInt(KEY_IMAGE_SHOW, imageShow);
        ProductDetailSpecificationsFragment fragment = new ProductDetailSpecificationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FactoryDirectSupplyProductListPresenter initPresenter() {
        return new FactoryDirectSupplyProductListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_product_detail_specifications;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        ArrayList<ProdSkuVosResponse> list = (ArrayList<ProdSkuVosResponse>) bundle.getSerializable(KEY_PRODUCT_SKU_VOS);
        int currentType = bundle.getInt(KEY_CURRENT_PRICE_TYPE);
        mBatchQuantity = bundle.getInt(KEY_BATCH_QUANTITY_TYPE);
        int index = bundle.getInt(KEY_POSITION);
        int imageShow = bundle.getInt(KEY_IMAGE_SHOW);
        // Uses the loading layout and adapter created in assignViews, so it relies on assignViews
        // having run first; before that, both fields are still null.
        productDetailSpecificationsLoading.showContent();
        // Index, price type and image flag are given to the adapter before addAll hands it the
        // rows.
        productDetailSpecificationsAdapter.setIndex(index);
        productDetailSpecificationsAdapter.setPriceType(currentType, mBatchQuantity);
        productDetailSpecificationsAdapter.setShowImage(imageShow);
        productDetailSpecificationsAdapter.addAll(list);

    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void assignViews(View view) {
        productDetailSpecificationsLoading = (LoadingLayout) view.findViewById(R.id.product_detail_specifications_loading);
        RecyclerView mRecycler = (RecyclerView) view.findViewById(R.id.product_detail_specifications_recycler);
        // The fragment keeps the only reference to this adapter and registers itself as its
        // listener at the end of this method.
        productDetailSpecificationsAdapter = new ProductDetailSpecificationsAdapter(getActivity());
        mRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mRecycler.setLayoutManager(mLayoutManager);
        // Draws a divider line between rows in the color resource; the 0.5dp thickness is
        // converted to pixels for the current screen.
        mRecycler.addItemDecoration(new DividerItemDecoration(mActivity,
                ResourcesCompat.getColor(getResources(), R.color.color_ECECEC, null), (int) ScreenUtils.dpToPx(0.5f), 40, 40, true));
        mRecycler.setFocusableInTouchMode(false);
        mRecycler.requestFocus();
        mRecycler.setAdapter(productDetailSpecificationsAdapter);
        productDetailSpecificationsAdapter.setChoseOrderAdapterListener(this);
    }

    @Override
    protected void registerListeners() {

    }

    /**
     * Returns false because this fragment only posts events and has no subscriber methods of its
     * own.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Called by the adapter when a SKU quantity changes; the values are wrapped in a
     * BuyedProductSkuInfo and posted to the default EventBus, and nothing is returned to the
     * adapter.
     */
    @Override
    public void onModifyQuantity(String skuId, String skuName, String price, int quantity, int index) {
        EventBus.getDefault().post(new BuyedProductSkuInfo(skuId, skuName, price, quantity, index));
    }

    @Override
    public void showImageUrl(String imageUrl) {
        // Forwards the image URL picked in the adapter as an event instead of displaying it in
        // this fragment.
        EventBus.getDefault().post(new ProductDetailSpecificationsImageEvent(imageUrl));
    }
}

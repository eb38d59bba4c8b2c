/*
 * A drop-down popup that lists a live room's products for a viewer, with one button to go to the
 * store and one to reload the list. The constructor inflates the views and requests the buyer
 * product list for its live id. A non-empty response replaces the adapter's rows, updates the
 * count label and reports the count to the listener. An empty or null response shows the empty
 * state and reports 0. Reloads come from the refresh button, which uses the stored id, or from
 * setShopMarket(), which fetches for the id passed in. The store action is left entirely to the
 * listener.
 */
package cn.sylarel.merchants.app.store.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.NativeLiveProductListPopupWindowAdapter;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.BuyerProdListData;
import cn.sylarel.merchants.app.store.model.response.ProdsPageData;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe：原生直播间宝贝列表弹框
 */
public class NativeLiveProductListPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private TextView nativeLiveProductGoStore;
    private TextView nativeLiveProductProductNum;
    private ImageView nativeLiveProductRefresh;
    private LoadingLayout nativeLiveProductLoading;
    private RecyclerView nativeLiveProductRecycler;
    private NativeLiveProductListPopupWindowAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * Set at construction. setShopMarket() does not change it, so the refresh button always
     * reloads this id.
     */
    private int liveId;

    /**
     * productSize only seeds the count label until the first response arrives.
     */
    public NativeLiveProductListPopupWindow(Context context, int liveId, int productSize) {

        super(context);
        this.context = context;
        this.liveId = liveId;
        initView(context, productSize);
        getShopMarket(liveId, true);
    }

    /**
     * Fetches for the given id with isRefresh true, so the rows are replaced. The stored liveId
     * stays unchanged.
     */
    public void setShopMarket(int liveIds) {
        getShopMarket(liveIds, true);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemGoStoreClick();

        /**
         * Called after each response: with the number of products received, or with 0 when the
         * list is empty or missing.
         */
        void OnItemRefreshProductSizeClick(int productSize);
    }

    private void initView(Context context, int productSize) {

        View view = LayoutInflater.from(context).inflate(R.layout.native_live_product_list_popup_window, null);
        setContentView(view);
        // With the background set below, an outside-touchable popup dismisses itself on a touch
        // outside it.
        setOutsideTouchable(true);
        setFocusable(true);
        // 0x000000 has a zero alpha byte, so this background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x000000));
        nativeLiveProductGoStore = view.findViewById(R.id.native_live_product_go_store);
        nativeLiveProductProductNum = view.findViewById(R.id.native_live_product_product_num);
        nativeLiveProductRefresh = view.findViewById(R.id.native_live_product_refresh);
        nativeLiveProductLoading = view.findViewById(R.id.native_live_product_loading);
        nativeLiveProductRecycler = view.findViewById(R.id.native_live_product_recycler);

        nativeLiveProductRecycler.setEnabled(false);
        nativeLiveProductRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        nativeLiveProductRecycler.addItemDecoration(new DividerItemDecoration(context, context.getResources().getColor(R.color.color_ECECEC), (int) ScreenUtils.dpToPx(1), 40, 40));
        adapter = new NativeLiveProductListPopupWindowAdapter(context);
        nativeLiveProductLoading.setEmptyImage(R.drawable.ic_live_empty)
                .setEmptyText(context.getString(R.string.course_empty_text));
        nativeLiveProductRecycler.setAdapter(adapter);
        nativeLiveProductProductNum.setText(context.getString(R.string.course_all_product_num, productSize));
        nativeLiveProductGoStore.setOnClickListener(this);
        nativeLiveProductRefresh.setOnClickListener(this);

    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // On API 24 and later the height fills the space below the anchor, e.g. 2340 - 800 =
            // 1540 pixels. Below API 24 the height is left as it was.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.native_live_product_go_store) {
            if (onItemClickListener != null) {
                // The popup is not dismissed here; the listener decides what happens next.
                onItemClickListener.OnItemGoStoreClick();

            }
        } else if (id == R.id.native_live_product_refresh) {
            // Reloads the stored liveId with isRefresh true, so the current rows are replaced, not
            // appended.
            getShopMarket(liveId, true);
        }
    }

    /**
     * isRefresh chooses between replacing the adapter's rows and appending the fetched ones.
     */
    private void getShopMarket(int liveId, boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        Map<String, Object> paramsManager = ParamsManager.composeParams("mtop.live.app.buyer.prod.list", params);
        HttpClientManager.getInstance().getApiService(ApiService.class)
                .getBuyerProdList(paramsManager)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProdsPageData<BuyerProdListData>>())
                .subscribe(new BaseSubscriber<ProdsPageData<BuyerProdListData>>() {
                    @Override
                    public void onNext(ProdsPageData<BuyerProdListData> data) {
                        // A null response or an empty list takes the else branch.
                        if (data != null && data.getProds().size() > 0) {
                            nativeLiveProductLoading.showContent();
                            if (isRefresh) {
                                adapter.replaceAll(data.getProds());

                            } else {
                                adapter.addAll(data.getProds());
                            }
                            // The listener and the label get the same count, taken from the
                            // response.
                            if (onItemClickListener != null) {
                                onItemClickListener.OnItemRefreshProductSizeClick(data.getProds().size());
                            }
                            nativeLiveProductProductNum.setText(context.getString(R.string.course_all_product_num, data.getProds().size()));
                        } else {
                            nativeLiveProductLoading.showEmpty();
                            if (onItemClickListener != null) {
                                onItemClickListener.OnItemRefreshProductSizeClick(0);
                            }
                            nativeLiveProductProductNum.setText(context.getString(R.string.course_all_product_num, 0));
                        }

                    }
                });

    }
}

/*
 * A drop-down popup for a live room that lists the products already added to it and lets the
 * seller start or end explaining one of them. The constructor inflates the views and at once
 * requests the seller product list for the given live id. The response fills the adapter and the
 * count label, or shows the empty state. Explain taps come back from the adapter through
 * OnItemExplainClick and send an intro request. On success that request changes the adapter's
 * explained product and closes the popup. The add-product button hands the adapter's list to the
 * caller's listener and closes the popup.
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
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.LivingProductListAddedPopupWindowAdapter;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.ProdsPageData;
import cn.sylarel.merchants.app.store.model.response.SellerProdListData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe： 新的直播间上添加宝贝弹框
 */
public class LivingProductListPopupWindow extends PopupWindow implements View.OnClickListener, LivingProductListAddedPopupWindowAdapter.OnItemExplainClickListener {
    private Context context;
    private TextView livingProductListAddProduct;
    private TextView livingProductListProductNum;
    private ImageView livingProductListClose;
    private LoadingLayout livingProductLoading;
    private RecyclerView livingProductRecycler;
    private LivingProductListAddedPopupWindowAdapter adapter;
    /**
     * Kept for the explain requests. The constructor always overwrites the empty default.
     */
    private String liveId = "";
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void OnItemAddProductClick(List<SellerProdListData> dataList);
    }
    /**
     * productNum only fills the count label until the list request answers and replaces it with
     * the fetched size.
     */
    public LivingProductListPopupWindow(Context context,String liveId,int productNum) {

        super(context);
        this.context =context;
        this.liveId = liveId;
        initView(context,productNum);
        getShopMarket(liveId);
    }

    private void initView(Context context,int productNum) {

        View view = LayoutInflater.from(context).inflate(R.layout.living_product_list_popup_window, null);
        setContentView(view);
        // 0x000000 has a zero alpha byte, so this background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x000000));
        livingProductListAddProduct = view.findViewById(R.id.living_product_list_add_product);
        livingProductListProductNum = view.findViewById(R.id.living_product_list_product_num);
        livingProductListClose = view.findViewById(R.id.living_product_list_close);
        livingProductLoading = view.findViewById(R.id.living_product_loading);
        livingProductRecycler = view.findViewById(R.id.living_product_recycler);

        livingProductRecycler.setEnabled(false);
        livingProductRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Draws a 1 dp divider, converted to pixels, in color_ECECEC between rows.
        livingProductRecycler.addItemDecoration(new DividerItemDecoration(context, context.getResources().getColor(R.color.color_ECECEC), (int) ScreenUtils.dpToPx(1), 40, 40));
        adapter = new LivingProductListAddedPopupWindowAdapter(context);
        livingProductLoading.setEmptyImage(R.drawable.ic_live_empty)
                .setEmptyText(context.getString(R.string.course_empty_text));
        livingProductRecycler.setAdapter(adapter);
        livingProductListProductNum.setText(context.getString(R.string.course_all_product_num,productNum));
        livingProductListAddProduct.setOnClickListener(this);
        livingProductListClose.setOnClickListener(this);
        adapter.setOnItemExplainClickListener(this);

    }
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // On API 24 and later the height becomes the space below the anchor. On a
            // 1920-pixel-tall display with the anchor's visible bottom at 600, h is 1320. Below
            // API 24 the height is left as it was.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.living_product_list_add_product) {
            if (onItemClickListener != null) {
                // Reverses the list that getDataList() returns in place, then passes that same
                // reference to the listener. Without a listener the button does nothing and the
                // popup stays open.
                Collections.reverse(adapter.getDataList());
                onItemClickListener.OnItemAddProductClick(adapter.getDataList());
                dismiss();
            }
        } else if (id == R.id.living_product_list_close) {
            dismiss();
        }
    }

    @Override
    public void OnItemExplainClick(String prodId, int prodNo, int action) {
        // Uses the stored liveId, so the adapter only supplies the product id, its number and the
        // action.
        getProductIntro(liveId, prodId, prodNo, action);
    }
    /**
     * Lets the owner set which product is marked as explained and redraws every row. The
     * constructor creates the adapter, so after construction the null check always passes.
     */
    public  void setAdapterState(String explainProductId){
        if (adapter!=null){
            adapter.setExplainProductId(explainProductId);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取已添加的宝贝列表
     *
     * @param liveId
     */
    private void getShopMarket(String liveId) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        // composeParams wraps the liveId parameter together with the operation name the server is
        // asked to run.
        Map<String, Object> paramsManager = ParamsManager.composeParams("mtop.live.app.seller.prod.list", params);
        HttpClientManager.getInstance().getApiService(ApiService.class)
                .getSellerProdList(paramsManager)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProdsPageData<SellerProdListData>>())
                .subscribe(new BaseSubscriber<ProdsPageData<SellerProdListData>>() {
                    @Override
                    public void onNext(ProdsPageData<SellerProdListData> data) {
                        // Null data and an empty product list both show the empty state with a
                        // count of 0.
                        if (data != null && data.getProds().size() > 0) {
                            livingProductLoading.showContent();
                            // The list is reversed in place before it is added, so a response of
                            // A, B, C shows as C, B, A.
                            Collections.reverse(data.getProds());
                            adapter.addAll(data.getProds());
                            // The label shows the fetched count and replaces the productNum
                            // placeholder set in initView.
                            livingProductListProductNum.setText(context.getString(R.string.course_all_product_num, data.getProds().size()));

                        } else {
                            livingProductLoading.showEmpty();
                            livingProductListProductNum.setText(context.getString(R.string.course_all_product_num, 0));
                        }

                    }
                });

    }

    private void getProductIntro(String liveId, String prodId, int prodNo, int action) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("prodId", prodId);
        params.put("prodNo", prodNo);
        // action is sent as given. The success handler treats 1 as start and any other value as
        // end.
        params.put("action", action);
        Map<String, Object> paramsManager = ParamsManager.composeParams("mtop.live.app.seller.prod.intro", params);
        HttpClientManager.getInstance().getApiService(ApiService.class)
                .getProductIntro(paramsManager)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object ob) {
                        if (action == 1) {
                            adapter.setExplainProductId(prodId);
                            ToastUtils.showShortToast(context, "已开启讲解~");

                        } else {
                            // For any action other than 1, the adapter stores "-1" in place of a
                            // product id.
                            adapter.setExplainProductId("-1");
                            ToastUtils.showShortToast(context, "已结束讲解~");
                        }
                        // After either successful outcome the rows are redrawn and the popup
                        // closes. On failure only the base subscriber's error handling runs, and
                        // the popup stays open.
                        adapter.notifyDataSetChanged();
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });

    }
}

/*
 * Popup for choosing products to attach to a live session, showing a paged, searchable list from
 * the server. The caller's list of already-added products is kept by reference and changed in
 * place as items are added or deleted, so the caller sees the same changes. getShopMarket loads
 * pages: a refresh replaces the adapter's contents and a load-more appends to them, and each
 * server row whose id is in the added list is marked selected. Confirming sends the full set of
 * ids through sellerProdEdit and, when that succeeds, reports the new count to the listener and
 * closes the popup.
 */
package cn.sylarel.merchants.app.store.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.sylarel.lib.base.model.response.Page;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.ClearEditText;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.LivingChoiceProductAdapter;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.LiveChoiceProduct;
import cn.sylarel.merchants.app.store.model.response.SellerProdListData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ChoiceProductListPopupWindow extends PopupWindow {
    private ImageView choiceProductListBack;
    private ImageView choiceProductListClose;
    private ClearEditText choiceProductListFilter;
    private TextView choiceProductListFilterSearch;
    private LoadingLayout choiceProductListLoading;
    private PullToRefreshRecyclerView choiceProductListRecycler;
    private TextView choiceProductListConfirmAdd;
    private Context context;

    /**
     * Page size sent with every list request.
     */
    private int mPageSize = 10;
    /**
     * Last page number reported by the server; load-more asks for this plus one.
     */
    private int mPageNo = 1;
    /**
     * Last submitted search text, reused by load-more so that extra pages keep the same filter.
     */
    private String productName = "";
    private LivingChoiceProductAdapter livingChoiceProductAdapter;

    private String liveId;
    private OnItemClickListener onItemClickListener;  //监听

    /**
     * Same list object the caller passed in; additions and removals here change the caller's list.
     */
    private List<SellerProdListData> addedList;

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemClickListener {
        void OnItemBackLivingProductClick();

        void OnItemRefreshProductSizeClick(int productSize);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Builds the views and starts loading the first unfiltered page straight away, so results may
     * arrive before the popup is shown.
     */
    public ChoiceProductListPopupWindow(Context context, List<SellerProdListData> addedList, String liveId) {
        super(context);
        this.context = context;
        this.addedList = addedList;
        this.liveId = liveId;
        initView();
        getShopMarket("", true);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.choice_product_list_popup_window, null);
        //设置View
        setContentView(view);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable so that the search field can take keyboard input.
        setFocusable(true);
        //初始化控件
        this.choiceProductListBack = (ImageView) view.findViewById(R.id.choice_product_list_back);
        this.choiceProductListClose = (ImageView) view.findViewById(R.id.choice_product_list_close);
        this.choiceProductListFilter = (ClearEditText) view.findViewById(R.id.choice_product_list_filter);
        this.choiceProductListFilterSearch = (TextView) view.findViewById(R.id.choice_product_list_filter_search);
        this.choiceProductListLoading = (LoadingLayout) view.findViewById(R.id.choice_product_list_loading);
        this.choiceProductListRecycler = (PullToRefreshRecyclerView) view.findViewById(R.id.choice_product_list_recycler);
        this.choiceProductListConfirmAdd = (TextView) view.findViewById(R.id.choice_product_list_confirm_add);

        this.choiceProductListRecycler.setEnabled(false);
        this.choiceProductListRecycler.getRefreshView().setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        this.choiceProductListRecycler.getRefreshView().addItemDecoration(new DividerItemDecoration(context,
                context.getResources().getColor(R.color.color_ECECEC), (int) ScreenUtils.dpToPx(1), 40, 40));

        livingChoiceProductAdapter = new LivingChoiceProductAdapter(context, new LivingChoiceProductAdapter.OnItemSelectedListener() {

            @Override
            public void onDeleteProductListener(String prodId) {
                // Removes only the first entry with a matching id and then stops.
                for (int i = 0; i < addedList.size(); i++) {
                    if (addedList.get(i).getId().equals(prodId)) {
                        addedList.remove(i);
                        break;
                    }
                }
                // The adapter receives only the current count, not the list itself.
                livingChoiceProductAdapter.setSelectedList(addedList.size());
                choiceProductListConfirmAdd.setText(context.getString(R.string.course_live_choice_product_confirm_add, addedList.size(), 100));
            }

            @Override
            public void onAddProductListener(LiveChoiceProduct product) {
                SellerProdListData sellerProdListData = new SellerProdListData();
                sellerProdListData.setId(product.getId());
                // Appends with no duplicate check, so selecting the same id twice stores two
                // entries.
                addedList.add(addedList.size(), sellerProdListData);
                livingChoiceProductAdapter.setSelectedList(addedList.size());
                choiceProductListConfirmAdd.setText(context.getString(R.string.course_live_choice_product_confirm_add, addedList.size(), 100));
            }
        });
        // Seeds the adapter and the confirm label with the count of products already added before
        // anything is loaded.
        livingChoiceProductAdapter.setSelectedList(addedList.size());
        choiceProductListLoading.setEmptyImage(R.drawable.ic_live_empty).setEmptyText(context.getString(R.string.course_empty_text));
        choiceProductListRecycler.setEnabled(false);
        choiceProductListRecycler.getRefreshView().setAdapter(livingChoiceProductAdapter);
        choiceProductListConfirmAdd.setText(context.getString(R.string.course_live_choice_product_confirm_add, addedList.size(), 100));

        // Back closes the popup only when a listener is set; without one the click does nothing.
        choiceProductListBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemBackLivingProductClick();
                    dismiss();
                }
            }
        });

        choiceProductListClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Pull-to-refresh is a no-op; only load-more fetches, continuing the current search.
        choiceProductListRecycler.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                getShopMarket(productName, false);
            }
        });

        choiceProductListFilterSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new search trims the input and reloads from page 1.
                productName = choiceProductListFilter.getText().toString().trim();
                getShopMarket(productName, true);
            }
        });

        choiceProductListConfirmAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins ids with a comma after each one, e.g. ids a and b give "a,b,"; an empty
                // list sends an empty string.
                StringBuilder stringBuilder = new StringBuilder();
                for (SellerProdListData sellerProdListData : addedList) {
                    stringBuilder.append(sellerProdListData.getId());
                    stringBuilder.append(",");
                }
                sellerProdEdit(liveId, stringBuilder.toString());
            }
        });

    }

    /**
     * From Android N on, the height is set to the space between the anchor's bottom and the
     * screen's bottom, e.g. 1920 minus 300 gives 1620 pixels; on earlier versions the height is
     * left as it was.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * A refresh asks for page 1; otherwise it asks for mPageNo plus one, e.g. page 3 after page 2
     * has loaded.
     */
    private void getShopMarket(String productName, final boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", productName);
        params.put("shopCategoryId", "");
        int pageNo = 1;
        if (!isRefresh) {
            pageNo = mPageNo + 1;
        }
        params.put("pageNum", pageNo);
        params.put("pageSize", mPageSize);
        Map<String, Object> objectMap = ParamsManager.composeParams("mtop.spread.chooseProduct", params);
        HttpClientManager.getInstance().getApiService(ApiService.class)
                .getChoiceProductSelect(objectMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<PageData<LiveChoiceProduct>>() {
                    @Override
                    public void onNext(PageData<LiveChoiceProduct> liveUpdateProductsList) {
                        // Clears the refresh or load-more indicator before the result is handled.
                        choiceProductListRecycler.setRefreshing(false);
                        List<LiveChoiceProduct> list = liveUpdateProductsList.getList();
                        if (list != null) {
                            if (isRefresh) {
                                if (list.size() > 0) {
                                    choiceProductListLoading.showContent();
                                    // Replacing all items keeps the adapter in step with a new
                                    // search.
                                    livingChoiceProductAdapter.replaceAll(updateAddedProductState(addedList, list));
                                } else {
                                    choiceProductListLoading.showEmpty();
                                }
                            } else {
                                // An empty load-more page keeps the current items rather than
                                // showing the empty state.
                                if (list.size() > 0) {
                                    choiceProductListLoading.showContent();
                                    livingChoiceProductAdapter.addAll(updateAddedProductState(addedList, list));
                                }
                            }
                        } else {
                            // A null list shows the empty state, even on load-more.
                            choiceProductListLoading.showEmpty();
                        }
                        Page page = liveUpdateProductsList.getPage();
                        // The page number stored is the one the server reports, not the one
                        // requested.
                        mPageNo = page.getCurrentPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to the base subscriber, and the loading state is left
                        // unchanged.
                        super.onError(e);
                    }
                });
    }

    /**
     * Sends the complete id string for the live session, so the server receives the whole current
     * selection.
     */
    private void sellerProdEdit(String liveId, String prodIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("prodIds", prodIds);
        Map<String, Object> objectMap = ParamsManager.composeParams("mtop.live.app.seller.prod.edit", params);
        HttpClientManager.getInstance().getApiService(ApiService.class)
                .getSellerProdEdit(objectMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // On success the popup closes only if a listener is set, and the listener
                        // gets the added list's current size.
                        if (onItemClickListener != null) {
                            onItemClickListener.OnItemRefreshProductSizeClick(addedList.size());
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Marks each server product whose id is in the added list, checking every pair of entries; it
     * changes the server list's items in place, never clears a flag, and returns the same list.
     */
    private List<LiveChoiceProduct> updateAddedProductState(List<SellerProdListData> addedList, List<LiveChoiceProduct> serverList) {
        for (LiveChoiceProduct innerSellerProd : serverList) {
            for (int i = 0; i < addedList.size(); i++) {
                if (innerSellerProd.getId().equals(addedList.get(i).getId())) {
                    innerSellerProd.setSelected(true);
                }
            }
        }

        return serverList;
    }

}

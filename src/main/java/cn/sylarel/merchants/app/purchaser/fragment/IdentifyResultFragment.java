/*
 * Shows the products matched by an identification request, identified by the url passed through
 * newInstance, as a two-column grid with pull-to-refresh and load-more. The three sort labels set
 * sortType, restyle themselves through sortViewSet and then ask the presenter for a fresh first
 * page. The presenter answers through the contract callbacks: replaceData or addData fill the
 * adapter, showKeywords inserts one full-width keyword row, and onRefreshComplete settles the
 * loading layout. finalAddIndex is shared between showKeywords, requestData and the grid's span
 * lookup, so it must be cleared whenever the list is replaced.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.IdentifyResultAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.IdentificationResultsResponse;
import cn.sylarel.merchants.app.purchaser.presenter.IdentifyResultContract;
import cn.sylarel.merchants.app.purchaser.presenter.IdentifyResultPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation(value = "cb2db9448b453609586749a9f3b4ee3d-classes")
public class IdentifyResultFragment extends BaseFragment<IdentifyResultPresenter> implements IdentifyResultContract.View {


    /**
     * Argument key written by newInstance and read back by getExtras; both must use the same
     * constant.
     */
    private static final String KEY_RUL = "url";

    private TextView tvComposite;
    private TextView tvPrice;
    private TextView tvSalesIndex;
    private LoadingLayout layoutLoading;
    private PullToRefreshRecyclerView rcGoods;

    /**
     * Current sort order sent to the presenter: 0 composite, 1 price with the down icon, 2 price
     * with the up icon, 3 sales index.
     */
    private int sortType = 0;

    private String url;

    private IdentifyResultAdapter mAdapter;

    /**
     * The url travels in the fragment arguments rather than a constructor, so it is restored from
     * the Bundle if the fragment is recreated.
     */
    public static IdentifyResultFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_RUL, url);
        IdentifyResultFragment fragment = new IdentifyResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected int getLayoutResId() {
        return R.layout.fragment_identify_result;
    }

    protected IdentifyResultPresenter initPresenter() {
        return new IdentifyResultPresenter();
    }

    protected void getExtras(Bundle bundle) {
        url = bundle.getString(KEY_RUL);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * initView must run first because the listeners and layout setup below use rcGoods.
     */
    protected void assignViews(View view) {
        initView(view);
        tv_focus_tip = view.findViewById(R.id.tv_focus_tip);
        mAdapter = new IdentifyResultAdapter(getActivity());
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only the inserted keyword row takes both columns. Every other row takes one, and
                // -1 matches no position.
                return position == finalAddIndex ? 2 : 1;
            }
        });
        rcGoods.getRefreshView().setLayoutManager(manager);
        // Each item gets 2.5dp on the left and right, so two neighbouring cells end up 5dp apart.
        // Each item also gets 5dp on top and nothing at the bottom.
        final int divisionline = (int) ScreenUtils.dpToPx(2.5f);
        rcGoods.getRefreshView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect rect, @NonNull View child, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(rect, child, parent, state);
                rect.set(divisionline, (int) ScreenUtils.dpToPx(5), divisionline, 0);
            }
        });
        rcGoods.getRefreshView().setAdapter(mAdapter);
    }

    /**
     * Every path here ends in requestData. Pull and retry refresh the list, load-more appends to
     * it, and each sort tap restarts from the first page.
     */
    protected void registerListeners() {
        rcGoods.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
        layoutLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry switches the layout back to its loading state before the new request
                // starts, so the error view does not stay on screen while the request runs.
                showLoadingView();
                requestData(true);
            }
        });
        // throttleFirst keeps the first tap and drops the other taps that come within one second.
        // This stops a burst of taps from sending several identical refresh requests.
        RxView.clicks(tvComposite)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        sortType = 0;
                        sortViewSet();
                        requestData(true);
                    }
                });

        RxView.clicks(tvPrice)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The price label toggles direction. From any other sort the first tap
                        // gives 2 (up icon), the next gives 1 (down icon), and a third goes back
                        // to 2.
                        if (sortType == 2) {
                            sortType = 1;
                        } else {
                            sortType = 2;
                        }

                        sortViewSet();
                        requestData(true);
                    }
                });
        RxView.clicks(tvSalesIndex)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        sortType = 3;
                        sortViewSet();
                        requestData(true);
                    }
                });
    }

    /**
     * Colours the active label with the highlight colour and the other two with grey, and swaps
     * the price label's right-hand icon. setBounds is needed because setCompoundDrawables does not
     * size the drawable itself.
     */
    public void sortViewSet() {
        if (sortType == 0) {
            tvComposite.setTextColor(getResources().getColor(R.color.color_FA6400));
            tvPrice.setTextColor(getResources().getColor(R.color.color_666666));
            tvSalesIndex.setTextColor(getResources().getColor(R.color.color_666666));

            Drawable topDrawable = getResources().getDrawable(R.drawable.icon_arrow);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            // In composite mode the price icon goes back to the plain arrow, so an earlier price
            // direction stops showing.
            tvPrice.setCompoundDrawables(null, null, topDrawable, null);
        } else if (sortType == 1) {
            tvComposite.setTextColor(getResources().getColor(R.color.color_666666));
            tvPrice.setTextColor(getResources().getColor(R.color.color_FA6400));
            tvSalesIndex.setTextColor(getResources().getColor(R.color.color_666666));

            Drawable topDrawable = getResources().getDrawable(R.drawable.ic_shop_detail_product_price_down);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            tvPrice.setCompoundDrawables(null, null, topDrawable, null);
        } else if (sortType == 2) {
            tvComposite.setTextColor(getResources().getColor(R.color.color_666666));
            tvPrice.setTextColor(getResources().getColor(R.color.color_FA6400));
            tvSalesIndex.setTextColor(getResources().getColor(R.color.color_666666));

            Drawable topDrawable = getResources().getDrawable(R.drawable.ic_shop_detail_product_price_up);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            tvPrice.setCompoundDrawables(null, null, topDrawable, null);
        } else if (sortType == 3) {
            Drawable topDrawable = getResources().getDrawable(R.drawable.ic_shop_detail_product_price_normal);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            tvPrice.setCompoundDrawables(null, null, topDrawable, null);

            tvComposite.setTextColor(getResources().getColor(R.color.color_666666));
            tvPrice.setTextColor(getResources().getColor(R.color.color_666666));
            tvSalesIndex.setTextColor(getResources().getColor(R.color.color_FA6400));
        }
    }

    @Override
    public void showLoadingView() {
        layoutLoading.showLoading();
    }

    @Override
    public void showErrorView() {
        layoutLoading.showError();
    }

    /**
     * Despite its name, this shows the empty view only when the adapter holds no items. Otherwise
     * it switches to the content, which lets onRefreshComplete call it after every request.
     */
    @Override
    public void showEmptyView() {
        if (mAdapter.isEmpty()) {
            layoutLoading.showEmpty();
        } else {
            layoutLoading.showContent();
        }
    }

    @Override
    public void replaceData(List list) {
        mAdapter.replaceAll(list);
        // A page of exactly 10 items is taken to mean more may follow. For example 10 enables
        // load-more and 7 disables it, and a final page of exactly 10 still allows one more empty
        // request.
        if (list.size() == 10) {
            rcGoods.setHasMoreItems(true);
        } else {
            rcGoods.setHasMoreItems(false);
        }
    }

    @Override
    public void addData(List list) {
        mAdapter.addAll(list);
        if (list.size() == 10) {
            rcGoods.setHasMoreItems(true);
        } else {
            rcGoods.setHasMoreItems(false);
        }
    }

    protected void doAction() {
        requestData(true);
        mAdapter.setOnContentClickListener(new IdentifyResultAdapter.OnContentClickListener() {

            @Override
            public void onContactClick(String contact, String productId, String roomId) {
                // Only productId goes into the detail route. isDraft is fixed to false.
                String url = "sylarel://productDetail?id=" + productId + "&isDraft=false";
                Routers.open(url, getActivity());

            }
        });
    }

    /**
     * A refresh clears finalAddIndex before the request, so the span lookup does not keep widening
     * a position that belonged to the old list.
     */
    public void requestData(boolean isRefresh) {
        if (isRefresh) {
            finalAddIndex = -1;
        }
        mPresenter.getProductList(isRefresh, url, sortType);
    }

    /**
     * Position of the keyword row in the adapter, or -1 when none has been inserted since the last
     * refresh.
     */
    int finalAddIndex = -1;

    @Override
    public void showKeywords(List<String> longTailKeywords) {
        try {
            // The keyword row goes at position 6, or at the end when there are fewer items. With
            // 10 items it lands at 6, and with 4 items it lands at 4, after the last product.
            int itemCount = mAdapter.getItemCount();
            if (itemCount > 6) {
                finalAddIndex = 6;
            } else {
                finalAddIndex = itemCount;
            }
            mAdapter.addIndex(finalAddIndex, new IdentificationResultsResponse.ListDTO.ProductsDTO(longTailKeywords));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    TextView tv_focus_tip;

    @Override
    public void onRefreshComplete() {
        rcGoods.setRefreshing(false);
        showEmptyView();
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        rcGoods.setHasMoreItems(hasMoreItems);
    }

    private void initView(View view) {
        TextView tv_finding_goods = view.findViewById(R.id.tv_finding_goods);
        tvComposite = view.findViewById(R.id.tv_composite);
        tvPrice = view.findViewById(R.id.tv_price);
        tvSalesIndex = view.findViewById(R.id.tv_sales_index);
        layoutLoading = view.findViewById(R.id.layout_loading);
        rcGoods = view.findViewById(R.id.rc_goods);
    }
}

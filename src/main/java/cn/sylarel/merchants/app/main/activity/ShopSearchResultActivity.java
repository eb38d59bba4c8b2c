/*
 * Shows one shop's product search results in a two-column grid, with sort tabs for newest, hottest
 * and price. startActivity puts the shop id and search word into the intent, getExtras reads them
 * back, and doAction shows the word, colours the tabs and asks the presenter for the first page.
 * Tab clicks, retry, refresh and load-more all go through requestShopInProduct, which passes the
 * shared mSortType to the presenter. The presenter answers through the View callbacks at the
 * bottom, which switch the loading layout and fill the adapter. doAction uses views set up in
 * assignViews, so the views must exist before it runs.
 */
package cn.sylarel.merchants.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.SpaceItemGridDecoration;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.ShopInProductAdapter;
import cn.sylarel.merchants.app.main.presenter.ShopSearchResultContract;
import cn.sylarel.merchants.app.main.presenter.ShopSearchResultPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopSearchResultActivity extends BaseActivity<ShopSearchResultPresenter> implements ShopSearchResultContract.View {
  /**
   * These keys are shared by startActivity and getExtras and must stay identical, or the extras
   * read back as the empty default.
   */
  private static final String KEY_SHOP_ID = "shopId";
  private static final String KEY_SEARCH_WORD = "searchWord";
  protected LoadingLayout mLoadingLayout;
  protected PullToRefreshRecyclerView mPullToRefreshRecyclerView;
  protected RecyclerView mRecyclerView;
  private ImageView ivBack;
  private TextView tvSearchBar;
  private FloatingUpButton btnFloatUp;
  private TextView mTvNew;
  private TextView mTvHot;
  private TextView mTvPrice;
  private LinearLayout mLlNew;
  private LinearLayout mLlHot;
  private LinearLayout mLlPrice;

  /**
   * Both fields are set only in getExtras and default to "" when an extra is missing, so the
   * presenter never receives null from them.
   */
  private String mShopId;
  private String mSearchWord;
  // 0: newest, 3: hottest, 1: price with "down" icon, 2: price with "up" icon
  private int mSortType = 0;
  /**
   * Holds the whole result list: replaceData swaps its contents and addData appends to them.
   */
  private ShopInProductAdapter mProductAdapter;

  /**
   * Builds the intent from the caller's context, so any Context works, e.g. startActivity(ctx,
   * "12", "shoes") opens results for shop 12 and word "shoes".
   */
  public static void startActivity(Context context, String shopId, String searchWord) {
    Intent intent = new Intent(context, ShopSearchResultActivity.class);
    intent.putExtra(KEY_SHOP_ID, shopId);
    intent.putExtra(KEY_SEARCH_WORD, searchWord);
    context.startActivity(intent);
  }

  @Override
  protected ShopSearchResultPresenter initPresenter() {
    return new ShopSearchResultPresenter();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_shop_search_result;
  }

  @Override
  protected void assignViews() {
    StatusBarUtil.setStatusBarFontIconDark(mActivity, true);

    ivBack = findViewById(R.id.iv_back);
    tvSearchBar = findViewById(R.id.tv_search_bar);
    mLoadingLayout = findViewById(R.id.layout_loading);
    mPullToRefreshRecyclerView = findViewById(R.id.pull_to_refresh);
    // The pull gesture is switched off here. Fresh loads come from doAction, the tabs and the
    // retry button instead.
    mPullToRefreshRecyclerView.setEnabled(false);
    mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
    mProductAdapter = new ShopInProductAdapter(mContext);
    // Two items per row, scrolling vertically and not reversed.
    mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
    mRecyclerView.setAdapter(mProductAdapter);
    // 5dp is converted to pixels and cast to int, which drops the fraction, e.g. 13.125px becomes
    // 13.
    mRecyclerView.addItemDecoration(new SpaceItemGridDecoration((int) ScreenUtils.dpToPx(5)));

    mTvNew = findViewById(R.id.tv_shop_detail_product_new);
    mTvHot = findViewById(R.id.tv_shop_detail_product_hot);
    mTvPrice = findViewById(R.id.tv_shop_detail_product_price);
    mLlNew = findViewById(R.id.ll_shop_detail_product_new);
    mLlHot = findViewById(R.id.ll_shop_detail_product_hot);
    mLlPrice = findViewById(R.id.ll_shop_detail_product_price);

    btnFloatUp = findViewById(R.id.btn_float_up);
    // The button follows the list's scrolling and starts hidden. Its click handler scrolls back to
    // position 0.
    btnFloatUp.attachToRecyclerView(mRecyclerView);
    btnFloatUp.hide(true);
  }

  @Override
  protected void registerListeners() {
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // throttleFirst lets only the first tap in each one-second window through, so a double tap
    // opens the search screen once. This screen then finishes.
    RxView.clicks(tvSearchBar)
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(new Action1<Void>() {
          @Override
          public void call(Void aVoid) {
            ShopSearchActivity.startActivity(mContext, mShopId);
            finish();
          }
        });
    // A refresh asks with isRefresh true and a load-more with false, so the presenter can tell a
    // reload from a next page.
    mPullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
      @Override
      public void onRefresh() {
        requestShopInProduct(true);
      }

      @Override
      public void onLoadMore() {
        requestShopInProduct(false);
      }
    });
    mLoadingLayout.setRetryListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        requestShopInProduct(true);
      }
    });
    mLlNew.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each tab sets the sort type before resetFilter and the request, so both read the new
        // value.
        mSortType = 0;
        resetFilter();
        requestShopInProduct(true);
      }
    });
    mLlHot.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mSortType = 3;
        resetFilter();
        requestShopInProduct(true);
      }
    });
    mLlPrice.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Repeated price taps alternate between 2 and 1. From newest (0) or hottest (3) the first
        // tap always gives 2, e.g. 0 → 2 → 1 → 2.
        if(mSortType == 2) {
          mSortType = 1;
        } else if (mSortType==1) {
          mSortType = 2;
        } else {
          mSortType = 2;
        }
        resetFilter();
        requestShopInProduct(true);
      }
    });
    btnFloatUp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mRecyclerView.smoothScrollToPosition(0);
      }
    });
  }

  @Override
  protected void getExtras(Bundle extras) {
    // Reads the extras with "" as the fallback, matching the keys written in startActivity.
    mShopId = extras.getString(KEY_SHOP_ID, "");
    mSearchWord = extras.getString(KEY_SEARCH_WORD, "");
  }

  @Override
  protected void doAction() {
    tvSearchBar.setText(mSearchWord);
    // Colours the tabs for the starting sort type 0 before the first request.
    resetFilter();
    requestShopInProduct(true);
  }

  /**
   * Colours the active tab orange and the others grey. The price icon shows normal, down (1) or up
   * (2). A sort type outside 0–3 leaves the views unchanged.
   */
  private void resetFilter() {
    if (mSortType == 0) {
      mTvNew.setTextColor(Color.parseColor("#FF6B00"));
      mTvHot.setTextColor(Color.parseColor("#666666"));
      mTvPrice.setTextColor(Color.parseColor("#666666"));
      mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_shop_detail_product_price_normal), null);
    } else if (mSortType == 3) {
      mTvNew.setTextColor(Color.parseColor("#666666"));
      mTvHot.setTextColor(Color.parseColor("#FF6B00"));
      mTvPrice.setTextColor(Color.parseColor("#666666"));
      mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_shop_detail_product_price_normal), null);
    } else if (mSortType == 1) {
      mTvNew.setTextColor(Color.parseColor("#666666"));
      mTvHot.setTextColor(Color.parseColor("#666666"));
      mTvPrice.setTextColor(Color.parseColor("#FF6B00"));
      mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_shop_detail_product_price_down), null);
    } else if (mSortType == 2) {
      mTvNew.setTextColor(Color.parseColor("#666666"));
      mTvHot.setTextColor(Color.parseColor("#666666"));
      mTvPrice.setTextColor(Color.parseColor("#FF6B00"));
      mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_shop_detail_product_price_up), null);
    }
  }

  /**
   * Every request reads the current shop id, word and sort type, so a refresh after a tab click
   * uses the new order.
   */
  private void requestShopInProduct(boolean isRefresh) {
    mPresenter.getShopInProductList(mShopId, mSearchWord, mSortType, isRefresh);
  }

  @Override
  protected int setStatusBarType() {
    return 2;
  }

  @Override
  protected boolean isRegisterEventBus() {
    return false;
  }


  @Override
  public void showLoadingView() {
    mLoadingLayout.showLoading();
  }

  @Override
  public void showErrorView() {
    // Also stops the refresh indicator, so it does not keep running behind the error view.
    mPullToRefreshRecyclerView.setRefreshing(false);
    mLoadingLayout.showError();
  }

  @Override
  public void showEmptyView() {
    mLoadingLayout.showEmpty();
  }

  @Override
  public void replaceData(List list) {
    // Switches away from any loading, error or empty state before the new list replaces the old
    // one.
    mLoadingLayout.showContent();
    mProductAdapter.replaceAll(list);
  }

  @Override
  public void addData(List list) {
    // Appends a further page after the items already shown.
    mLoadingLayout.showContent();
    mProductAdapter.addAll(list);
  }

  @Override
  public void onRefreshComplete() {
    mPullToRefreshRecyclerView.setRefreshing(false);
  }

  @Override
  public void setHasMoreItems(boolean hasMore) {
    // Tells the list whether to offer another load-more, which leads back into onLoadMore.
    mPullToRefreshRecyclerView.setHasMoreItems(hasMore);
  }
}

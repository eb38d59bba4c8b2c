/*
 * Shows a list of stores matching a search, with sort, business-mode and filter-popup controls
 * that each rebuild one shared request and ask the presenter to reload it. Search word, type,
 * category and paid flag come from the arguments built by newInstance, and later from a search
 * event. Sort, business mode and popup filters live in fields. Every request path calls
 * bundleRequestParams first, so the fields hold the real state and the request object only mirrors
 * them. The presenter answers through the View callbacks, which fill the adapter and footer, store
 * the customer-service account and handle the login prompt.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.SearchResultStoreAdapter;
import cn.sylarel.merchants.app.purchaser.interfaces.OnMenuClick;
import cn.sylarel.merchants.app.purchaser.model.event.PurchaserDoProductSearchEvent;
import cn.sylarel.merchants.app.purchaser.model.request.FilterConditionsRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchStoreRequest;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchStoreResponse;
import cn.sylarel.merchants.app.purchaser.presenter.SearchResultStoreContract;
import cn.sylarel.merchants.app.purchaser.presenter.SearchResultStorePresenter;
import cn.sylarel.merchants.app.purchaser.widget.PurchaserMenuHelper;
import cn.sylarel.merchants.app.purchaser.widget.PurchaserSearchConditionPopHelper;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.manager.ShanYanManager;
import com.sylarel.common.model.event.PurchaserSearchConditionEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserSearchResultStoresFragment extends BaseListFragment<SearchStoreResponse.Shops, SearchResultStorePresenter> implements SearchResultStoreContract.View {
    private static final String KEY_SEARCH_WORD = "KEY_SEARCH_WORD";
    private static final String KEY_SEARCH_TYPE = "KEY_SEARCH_TYPE";
    private static final String KEY_CATE_ID = "KEY_CATE_ID";
    private static final String KEY_IS_PAID = "KEY_IS_PAID";
    private LinearLayout mLlStoreSortDefault;
    private TextView mTvStoreSortDefault;
    private LinearLayout mLlStoreSellBest;
    private TextView mTvStoreSellBest;
    private LinearLayout mLlStoreSellChannel;
    private LinearLayout mLlStoreSelect;
    private TextView mTvStoreSellChannel;
    /**
     * One request object is reused for every load and mutated in place by bundleRequestParams
     * rather than rebuilt, so a field not rewritten there would keep its last value.
     */
    private SearchStoreRequest mSearchStoreRequest = new SearchStoreRequest();
    private PurchaserMenuHelper mSellChannelMenu;
    /**
     * Search context fields are set from the fragment arguments and replaced whenever a search
     * event arrives.
     */
    private String mCurrentSearchWord = "";
    private int mCurrentSearchType = 0;
    private int mCurrentCateId = 0;
    private PurchaserSearchConditionPopHelper mPurchaserSearchConditionPopHelper;
    /**
     * -1 is the default when the argument is absent, and it is sent to the request unchanged.
     */
    private int mIsPaid = -1;
    private int mIndustryJoin = 0;

    /**
     * Labels for the business-mode dropdown. The chosen index doubles as the mBusinessMode value,
     * so reordering this list changes which mode each label sends.
     */
    private List<String> mSellChannelList = new ArrayList<>(Arrays.asList("经营模式", "自有工厂", "经销批发"));
    private String mSubmarketIdFilter;
    /**
     * 0 is the combined default sort and 1 is the most-traded sort, as the click handlers below
     * use them.
     */
    private int mSortType = 0;
    private int mSellChannel = 0;
    private int mBusinessMode = 0;
    /**
     * These fields are set from the filter popup, and research puts mIdenfyType back to -1.
     */
    private int mIdenfyType = -1;
    private int mDepositPaid = -1;
    /**
     * Holds the customer-service account id. "-1" means none has arrived yet, and the empty-page
     * button ignores clicks until showSpecializedCustomService replaces it.
     */
    private String accid = "-1";

    /**
     * Packs the search context into arguments so getExtras can restore it when the fragment is
     * created, including when Android recreates it.
     */
    public static PurchaserSearchResultStoresFragment newInstance(String word, int searchType, int cateId, int isPaid) {
        Bundle args = new Bundle();
        args.putString(KEY_SEARCH_WORD, word);
        args.putInt(KEY_SEARCH_TYPE, searchType);
        args.putInt(KEY_CATE_ID, cateId);
        args.putInt(KEY_IS_PAID, isPaid);
        PurchaserSearchResultStoresFragment fragment = new PurchaserSearchResultStoresFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected QuickRecyclerAdapter<SearchStoreResponse.Shops> createAdapter() {
        return new SearchResultStoreAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean refresh) {
        requestBizData(refresh);
    }

    /**
     * Every load goes through here, so the request reflects the current fields before the
     * presenter sees it. The refresh flag is passed on unchanged.
     */
    private void requestBizData(boolean refresh) {
        bundleRequestParams();
        mPresenter.getResultStoreList(refresh, mSearchStoreRequest);
    }

    @Override
    protected SearchResultStorePresenter initPresenter() {
        return new SearchResultStorePresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {
        // getString returns null if the key is missing, and the int keys fall back to 0. The
        // exception is isPaid, which falls back to -1 to match its field default.
        mCurrentSearchWord = extras.getString(KEY_SEARCH_WORD);
        mCurrentSearchType = extras.getInt(KEY_SEARCH_TYPE);
        mCurrentCateId = extras.getInt(KEY_CATE_ID);
        mIsPaid = extras.getInt(KEY_IS_PAID, -1);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_searchresult_store;
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        // Pull-to-refresh is turned off, so this screen reloads through its own sort, menu, filter
        // and search-event paths instead of the pull gesture.
        mPullToRefreshRecyclerView.setEnabled(false);
        mLoadingLayout.setEmpty(R.layout.loading_purchaser_search_empty);
        // Runs with the inflated empty view to set its title and icon and to wire its two buttons.
        mLoadingLayout.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View inflated) {
                TextView mTvEmptyTitle = inflated.findViewById(R.id.purchaser_search_result_empty_title);
                ImageView mIcon = inflated.findViewById(R.id.empty);
                ImageView mEmptyToCustomer = inflated.findViewById(R.id.purchaser_search_result_empty_to_customer);
                // The customer-service button is shown only to logged-in users, and only then is
                // the account requested. The answer arrives later through
                // showSpecializedCustomService.
                if (AccountManager.getInstance().isLogin()) {
                    mEmptyToCustomer.setVisibility(View.VISIBLE);
                    mPresenter.getSpecializedCustomService();
                } else {
                    mEmptyToCustomer.setVisibility(View.GONE);
                }
                mTvEmptyTitle.setText("没有找到相关店铺，");
                mIcon.setImageResource(R.drawable.pic_empty_shop);
                RxView.clicks(inflated.findViewById(R.id.purchaser_search_result_empty_to_qiugou)).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Routers.open("sylarel://buyerRFQ", mContext);
                    }
                });
                RxView.clicks(mEmptyToCustomer).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Ignores a click made before the account id has arrived.
                        if (!"-1".equals(accid)) {
                            Routers.openAutomaticMessageSession(mContext,
                                    accid, "AUTOMATIC_MESSAGE_TYPE_SEEK_PRODUCTS");
                        }
                    }
                });
            }
        });
        mLlStoreSortDefault = view.findViewById(R.id.ll_search_result_store_sortDefault);
        mTvStoreSortDefault = view.findViewById(R.id.tv_search_result_product_store_sortDefault_title);
        mLlStoreSellBest = view.findViewById(R.id.ll_search_result_store_sellBest);
        mTvStoreSellBest = view.findViewById(R.id.tv_search_result_store_sellBest_title);
        mLlStoreSellChannel = view.findViewById(R.id.ll_search_result_store_channel);
        mTvStoreSellChannel = view.findViewById(R.id.tv_search_result_store_sell_channel_title);
        // Sets the down arrow before the menu exists, so the title starts in its closed state.
        handleStoreSellChannelIconDown();
        mSellChannelMenu = new PurchaserMenuHelper(mContext, mLlStoreSellChannel,
                new OnMenuClick() {
                    @Override
                    public void onPopupMenuClick(int position, int menuType) {
                        // Only menuType 1 is handled, matching the type passed when this menu was
                        // built. The position maps straight to mBusinessMode, so picking index 2
                        // sets mode 2, shows that label and reloads with refresh.
                        switch (menuType) {
                            case 1:
                                mTvStoreSellChannel.setText(mSellChannelList.get(position));
                                if (position == 0) {// 全部
                                    mBusinessMode = 0;
                                } else if (position == 1) {// 自有工厂
                                    mBusinessMode = 1;
                                } else if (position == 2) {// 经销批发
                                    mBusinessMode = 2;
                                }
                                bundleRequestParams();
                                mPresenter.getResultStoreList(true, mSearchStoreRequest);
                                break;
                        }
                    }
                }, mSellChannelList, 1);
        // Flips the arrow up while the menu is open and back down when it closes.
        mSellChannelMenu.setCallBack(new PurchaserMenuHelper.PurchaserMenuHelperCallback() {
            @Override
            public void onShow() {
                handleStoreSellChannelIconUp();
            }

            @Override
            public void onDismiss() {
                handleStoreSellChannelIconDown();
            }
        });
        mLlStoreSelect = view.findViewById(R.id.ll_search_result_store_select);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mLlStoreSortDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0为综合排序，1为成交最多
                if (mSortType == 0) {//已经是同等排序
                    return;
                }
                // Switching to the combined sort highlights its title, greys the other one and
                // reloads with refresh. Clicking the active sort returned early above, so it never
                // triggers a duplicate reload.
                mSortType = 0;
                mTvStoreSortDefault.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
                resetSellBest();
                bundleRequestParams();
                mPresenter.getResultStoreList(true, mSearchStoreRequest);
            }
        });
        mLlStoreSellBest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the default-sort handler for sort type 1, including the early return
                // when this sort is already active.
                if (mSortType == 1) {
                    return;
                }
                mSortType = 1;
                mTvStoreSellBest.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
                resetSortDefault();
                bundleRequestParams();
                mPresenter.getResultStoreList(true, mSearchStoreRequest);
            }
        });
        mLlStoreSellChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSellChannelMenu.showMenu();
            }
        });
        mLlStoreSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the presenter for the filter options of the current search, sending type 0
                // as it is. The popup opens only when showFilterConditionsResponse receives the
                // answer.
                FilterConditionsRequest request = new FilterConditionsRequest();
                request.setSearchKeyword(mCurrentSearchWord);
                request.setKeywordType(mCurrentSearchType);
                request.setType(0);
                request.setCatId(mCurrentCateId);
                mPresenter.getFilterConditions(request);
            }
        });
    }

    @Override
    public void showFilterConditionsResponse(FilterConditionsResponse response) {
        // The popup helper is created on the first response and reused afterward, so its
        // remembered selections carry over between openings until clearLastSelect clears them.
        if (mPurchaserSearchConditionPopHelper == null) {
            mPurchaserSearchConditionPopHelper = new PurchaserSearchConditionPopHelper(true, true,
                    getActivity().getWindow().getDecorView(), mContext,
                    new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Restores full window opacity when the popup closes, undoing the 0.5
                            // dim applied when it is shown.
                            setPageBackgroundAlpha(1F);
                        }
                    }, new PurchaserSearchConditionPopHelper.SearchSelectCallback() {
                @Override
                public void onDoSearch(PurchaserSearchConditionEvent event) {
                    // Copies the chosen filters into the fields and reloads. Sort and business
                    // mode are left as they are.
                    mSubmarketIdFilter = event.getSubmarketIdFilter();
                    mSellChannel = event.getTradeType();
                    mIdenfyType = event.getIdenfyType();
                    mDepositPaid = event.getDepositPaid();
                    mIndustryJoin = event.getIndustryJoin();
                    bundleRequestParams();
                    mPresenter.getResultStoreList(true, mSearchStoreRequest);
                }
            });
        }
        mPurchaserSearchConditionPopHelper.showPopWindow(response);
        setPageBackgroundAlpha(0.5f);
    }

    @Override
    protected void doAction() {
        requestData(true);
    }

    /**
     * Writes every search, sort and filter field into the shared request. Callers run it before
     * each presenter call so the request never carries values older than the fields.
     */
    private void bundleRequestParams() {
        // 填充请求参数
        mSearchStoreRequest.setSearchKeyword(mCurrentSearchWord);
        mSearchStoreRequest.setKeywordType(mCurrentSearchType);
        mSearchStoreRequest.setCatId(mCurrentCateId);
        mSearchStoreRequest.setBeltFilter(mSubmarketIdFilter);
        mSearchStoreRequest.setSellChannel(mSellChannel);
        mSearchStoreRequest.setSortType(mSortType);
        mSearchStoreRequest.setAuthStatus(mIdenfyType);
        mSearchStoreRequest.setDepositPaid(mDepositPaid);
        mSearchStoreRequest.setBusinessMode(mBusinessMode);
        mSearchStoreRequest.setIsPaid(mIsPaid);
        mSearchStoreRequest.setIndustryJoin(mIndustryJoin);
    }

    /**
     * Empties the region filter and, if the popup has been created, its remembered choices. The
     * other popup-driven fields are not changed here.
     */
    private void clearLastSelect() {
        mSubmarketIdFilter = "";
        if (mPurchaserSearchConditionPopHelper != null) {
            mPurchaserSearchConditionPopHelper.clearLastSelectFilters();
        }
    }

    private void resetSellBest() {
        mTvStoreSellBest.setTextColor(mContext.getResources().getColor(R.color.color_666666));
    }

    private void resetSortDefault() {
        mTvStoreSortDefault.setTextColor(mContext.getResources().getColor(R.color.color_666666));
    }

    /**
     * Puts the business-mode dropdown back to its first label and mode 0, clears the menu's
     * remembered position and restores the closed arrow.
     */
    private void resetSellChannel() {
        mBusinessMode = 0;
        mTvStoreSellChannel.setText("经营模式");
        mSellChannelMenu.resetLastSelectPosition();
        handleStoreSellChannelIconDown();
    }

    private void handleStoreSellChannelIconDown() {
        mTvStoreSellChannel.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_select_down), null);
    }

    private void handleStoreSellChannelIconUp() {
        mTvStoreSellChannel.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.pic_select_up), null);
    }

    /**
     * Changes the alpha of the whole activity window, which dims the page behind the filter popup.
     */
    private void setPageBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    /**
     * Receives search events on the main thread, which these view updates require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void research(PurchaserDoProductSearchEvent event) {
        if (event != null) {
            // 填充请求参数
            mCurrentSearchWord = event.getmCurrentSearchWord();
            mCurrentSearchType = event.getmCurrentSearchType();
            mCurrentCateId = event.getmCurrentCateId();
            // resetSortDefault greys the default title, and the title is then highlighted again
            // after mSortType returns to 0. The result is that the default sort ends up selected
            // and the sell-best title greyed.
            clearLastSelect();
            resetSellChannel();
            resetSortDefault();
            resetSellBest();
            mSellChannelMenu.initSelectPosition();
            mSortType = 0;
            mTvStoreSortDefault.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
            // Only the authentication filter goes back to -1 here. The deposit, channel and
            // industry values from the popup stay in their fields.
            mIdenfyType = -1;
            bundleRequestParams();
            mPresenter.getResultStoreList(true, mSearchStoreRequest);
        }
    }

    @Override
    public void showLoadingView() {
        // Clearing the adapter while loading keeps old results from showing under the loading
        // view.
        mLoadingLayout.showLoading();
        mAdapter.clear();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void replaceData(List list) {
        // Scrolls back to the top so a new result set starts at its first store.
        mAdapter.replaceAll(list);
        mRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * The cast holds because createAdapter returns a SearchResultStoreAdapter.
     */
    @Override
    public void showRecyclerViewFoot() {
        ((SearchResultStoreAdapter) mAdapter).showFootView(true);
    }

    @Override
    public void showSpecializedCustomService(String accid) {
        // Stores the account for the empty-page button. Until this runs, that button's click does
        // nothing.
        this.accid = accid;
    }

    @Override
    public void showOneKeyLoginDialog(boolean openHalfScreen) {
        // Logged-in users are never prompted. For everyone else, the half-screen login page opens
        // only when openHalfScreen is true, and nothing happens otherwise.
        if (AccountManager.getInstance().isLogin()) {
            return;
        }
        if (openHalfScreen) {
            ShanYanManager.getInstance().openHalfScreenActivity(mActivity);
        }
    }
}

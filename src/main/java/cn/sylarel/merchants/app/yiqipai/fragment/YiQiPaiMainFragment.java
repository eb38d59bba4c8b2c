/*
 * Builds the auction home screen as one RecyclerView whose vlayout DelegateAdapter stacks banner,
 * slogan, service, urgent-item, notice, middle-banner, recommend, goods and footer sections. The
 * presenter is asked for three responses: index config, urgent items and the first recommend page.
 * Each response sets one bit of loadNum, and loadadapters assembles the list only once all three
 * bits are set. Later recommend pages come from the scroll listener and are appended to the goods
 * adapter, while refresh events or showing the fragment again refetch urgent items and update that
 * section in place. Pull-to-refresh discards the section adapters and cached responses and
 * restarts the three requests.
 */
package cn.sylarel.merchants.app.yiqipai.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.SharedPreferencesManagerKey;
import cn.sylarel.lib.base.model.event.IntegralBrowsePageTaskEvent;
import cn.sylarel.lib.base.model.response.IntegralCenterTask;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.lib.base.views.BrowseTaskPopupWindow;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiSearchActivity;
import cn.sylarel.merchants.app.yiqipai.adapter.AdapterFooter;
import cn.sylarel.merchants.app.yiqipai.adapter.AuctionGoodsAdapter;
import cn.sylarel.merchants.app.yiqipai.adapter.RecommendAdapter;
import cn.sylarel.merchants.app.yiqipai.adapter.ServiceAdapterLinear;
import cn.sylarel.merchants.app.yiqipai.adapter.SloganAdapter;
import cn.sylarel.merchants.app.yiqipai.adapter.SubAdapter;
import cn.sylarel.merchants.app.yiqipai.adapter.SubjectMatterAdapterList;
import cn.sylarel.merchants.app.yiqipai.adapter.YiQiPaiAuctionAnnouncementAdapter;
import cn.sylarel.merchants.app.yiqipai.adapter.YiQiPaiBannerAdapter;
import cn.sylarel.merchants.app.yiqipai.adapter.YiQiPaiMiddleBannerAdapter;
import cn.sylarel.merchants.app.yiqipai.adapter.YiQiPaiSubleaseTransferAdapter;
import cn.sylarel.merchants.app.yiqipai.model.event.YiQiPaiRefreshMainEvent;
import cn.sylarel.merchants.app.yiqipai.model.response.AuctionIndexConfigResponse;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiRecommendList;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiUrgentAuctionItemsResponse;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiMainContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiMainPresenter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiMainFragment extends BaseFragment<YiQiPaiMainPresenter> implements YiQiPaiMainContract.View {

    private static final String KEY_STATUS = "KEY_STATUS";
    private static final String TAG = "YiQiPaiMainFragment";

    private ImageView ivYqpTitle;
    private RelativeLayout rlTitle;
    private RelativeLayout rlItem;
    private RelativeLayout rlSearch;
    private ImageView ivBackTop, ivClose;
    protected RecyclerView mRecyclerView;
    RecyclerView recyclerView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Set from the page number that each recommend response reports; onRefresh puts it back to 1,
     * and the scroll listener only asks for another page once it is 2 or more.
     */
    private int pageNo = 0;  //当前的页码
    /**
     * Cleared as soon as a next-page request is scheduled, so later scroll callbacks don't queue
     * duplicates; setGoodsData sets it again when the page arrives.
     */
    private volatile boolean hasmore = true;  //上拉加载是否继续监听
    private Handler handler = new Handler();
    /**
     * Turned off by setGoodsData when a page is shorter than the presenter's page size or the list
     * is null, which stops scroll-triggered loading until a full page comes back.
     */
    private volatile boolean isRequest = true;//是否可以继续请求数据
    private ArrayList<Integer> list = new ArrayList<>();
    private SubAdapter mAuctionGoodsAdapter, mAdapterFooter, mAdapterRecommend;
    List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Bit mask of responses received since the last assembly: 1 for index config, 2 for urgent
     * items, 4 for recommend goods. loadadapters assembles only at 1|2|4 = 7.
     */
    private int loadNum = 0;
    private AuctionIndexConfigResponse mAuctionIndexConfigResponse;
    private YiQiPaiUrgentAuctionItemsResponse mYiQiPaiUrgentAuctionItemsResponse;
    private SubAdapter mSloganAdapter, mYiQiPaiAuctionAnnouncementAdapter,mYiQiPaiSubleaseTransferAdapter;//口号和通告、鲜货
    private SubAdapter mYiQiPaiBannerAdapter, mYiQiPaiMiddleBannerAdapter, mServiceAdapterLinear;
    private SubAdapter mSubjectMatterAdapterList, mEmptyAdapter;
    /**
     * Set by the refresh event and by onHiddenChanged so the next urgent-items response updates
     * the subject matter section instead of assembling the page; uPSubjectMatter clears it after
     * updating, and onRefresh resets it.
     */
    private boolean isUpSubjectMatter = false;
    //视差效果
    private long scrollCount = 0;
    /**
     * Pixel bounds for the search bar height in setSearchMargin: it starts at 88dp and shrinks
     * toward 44dp as the list scrolls.
     */
    float minSearchHeight = ScreenUtils.dpToPx(44);
    float maxSearchHeight = ScreenUtils.dpToPx(88);

    VirtualLayoutManager layoutManager;

    /**
     * 浏览任务弹窗
     */
    private BrowseTaskPopupWindow popupWindow = null;

    /**
     * The string is stored in the arguments under KEY_STATUS; getExtras leaves it unread.
     */
    public static YiQiPaiMainFragment newInstance(String s) {
        Bundle arguments = new Bundle();
        arguments.putString(YiQiPaiMainFragment.KEY_STATUS, s);
        YiQiPaiMainFragment fragment = new YiQiPaiMainFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * 主页商品展示
     */
    public void initGoods() {
        // Two-column staggered grid for the goods. The gap given here is overridden to 0 just
        // below, and the grid gets 10dp top and 4dp side margins.
        StaggeredGridLayoutHelper linearLayoutHelper = new StaggeredGridLayoutHelper(2, 1);
        linearLayoutHelper.setMarginTop((int) ScreenUtils.dpToPx(10));
        linearLayoutHelper.setGap(0);
        linearLayoutHelper.setMarginLeft((int) ScreenUtils.dpToPx(4));
        linearLayoutHelper.setMarginRight((int) ScreenUtils.dpToPx(4));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are off and take no time, so in-place item updates such as showAd's
        // insertion redraw without a cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);

        mAuctionGoodsAdapter = new AuctionGoodsAdapter(getActivity(), linearLayoutHelper, 1);

        // The footer and the recommend header are single-item sections created with the same
        // SingleLayoutHelper instance.
        SingleLayoutHelper gridHelper = new SingleLayoutHelper();
        mAdapterFooter = new AdapterFooter(getActivity(), gridHelper, 1);
        mAdapterRecommend = new RecommendAdapter(getActivity(), gridHelper, 1);

        recyclerView.setItemViewCacheSize(-1);
    }

    public void loadadapters() {
        // Assembly runs only when config (1), urgent items (2) and recommend (4) have all arrived,
        // in any order. An earlier call returns without doing anything.
        if (loadNum == 7) {
            // 7 & 8 is 0, so this resets the mask, and later recommend pages (bit 4 alone) don't
            // rebuild the page.
            loadNum = loadNum & 8;

            // Each assembly installs a new layout manager and DelegateAdapter. The false flag
            // makes each sub-adapter keep its own view types.
            layoutManager = new VirtualLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
            recyclerView.setAdapter(delegateAdapter);
            SingleLayoutHelper singleLayoutHelper2 = new SingleLayoutHelper();
            singleLayoutHelper2.setMarginBottom((int) ScreenUtils.dpToPx(8));
            mYiQiPaiSubleaseTransferAdapter = new YiQiPaiSubleaseTransferAdapter(this.getActivity(), singleLayoutHelper2, 1);
            //轮播图与取回图
            if (mAuctionIndexConfigResponse != null) {
                // The top banner needs both bannerAdvs and a non-empty fucUrls list; if fucUrls is
                // empty the banner is left out even when banners exist.
                if (mAuctionIndexConfigResponse != null && mAuctionIndexConfigResponse.bannerAdvs != null
                        && mAuctionIndexConfigResponse.fucUrls != null && mAuctionIndexConfigResponse.fucUrls.size() > 0
                ) {
                    SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
                    singleLayoutHelper.setMarginBottom((int) ScreenUtils.dpToPx(8));
                    // Section adapters are created only when null. onRefresh calls clearAdapter to
                    // null them, so a refreshed page gets fresh instances.
                    if (mYiQiPaiBannerAdapter == null)
                        mYiQiPaiBannerAdapter = new YiQiPaiBannerAdapter(this.getActivity(), singleLayoutHelper, 1);
                    adapters.add(mYiQiPaiBannerAdapter);
                    ((YiQiPaiBannerAdapter) mYiQiPaiBannerAdapter).setData(mAuctionIndexConfigResponse.bannerAdvs);
                }

                //口号
                if (mAuctionIndexConfigResponse.sloganAdv != null) {
                    SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
                    singleLayoutHelper.setMarginBottom((int) ScreenUtils.dpToPx(8));
                    if (mSloganAdapter == null)
                        mSloganAdapter = new SloganAdapter(this.getActivity(), singleLayoutHelper, 1);
                    adapters.add(mSloganAdapter);
                    ((SloganAdapter) mSloganAdapter).setData(mAuctionIndexConfigResponse.sloganAdv);
                }

                //服务与保障标识
                if (mAuctionIndexConfigResponse.serviceIcons != null && mAuctionIndexConfigResponse.serviceIcons.size() > 0) {
                    SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
                    singleLayoutHelper.setMarginBottom((int) ScreenUtils.dpToPx(8));
                    if (mServiceAdapterLinear == null)
                        mServiceAdapterLinear = new ServiceAdapterLinear(this.getActivity(), singleLayoutHelper, 1);
                    adapters.add(mServiceAdapterLinear);
                    ((ServiceAdapterLinear) mServiceAdapterLinear).setData(mAuctionIndexConfigResponse.serviceIcons);
                }
            }

            //即时竞拍提示
            if (mYiQiPaiUrgentAuctionItemsResponse != null) {
                // uPSubjectMatter runs before the notices are added. On first assembly the footer
                // isn't in the list yet, so the subject matter section is appended here, after the
                // service icons and above the notices.
                uPSubjectMatter();
                //公告
                if (mYiQiPaiUrgentAuctionItemsResponse.notices != null && mYiQiPaiUrgentAuctionItemsResponse.notices.size() > 0) {
                    SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
                    singleLayoutHelper.setMarginBottom((int) ScreenUtils.dpToPx(8));
                    if (mYiQiPaiAuctionAnnouncementAdapter == null)
                        mYiQiPaiAuctionAnnouncementAdapter = new YiQiPaiAuctionAnnouncementAdapter(this.getActivity(), singleLayoutHelper, 1);
                    adapters.add(mYiQiPaiAuctionAnnouncementAdapter);

                    ((YiQiPaiAuctionAnnouncementAdapter) mYiQiPaiAuctionAnnouncementAdapter).setData(
                            mYiQiPaiUrgentAuctionItemsResponse.notices
                    );

                }
            }

            //中部广告
            if (mAuctionIndexConfigResponse != null && mAuctionIndexConfigResponse.middleAdvs != null && mAuctionIndexConfigResponse.middleAdvs.size() > 0) {
                SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
                singleLayoutHelper.setMarginBottom((int) ScreenUtils.dpToPx(8));
                if (mYiQiPaiMiddleBannerAdapter == null)
                    mYiQiPaiMiddleBannerAdapter = new YiQiPaiMiddleBannerAdapter(this.getActivity(), singleLayoutHelper, 1);
                adapters.add(mYiQiPaiMiddleBannerAdapter);
                ((YiQiPaiMiddleBannerAdapter) mYiQiPaiMiddleBannerAdapter).setData(mAuctionIndexConfigResponse.middleAdvs);
            }

            // Recommend header, goods grid and footer always close the list in this order.
            // uPSubjectMatter later uses the footer's presence to tell an assembled page from one
            // being built.
            adapters.add(mAdapterRecommend);
            adapters.add(mAuctionGoodsAdapter);
            adapters.add(mAdapterFooter);

            //动态添加通告适配器的links
            if (null != mYiQiPaiAuctionAnnouncementAdapter && null != mAuctionIndexConfigResponse && null != mYiQiPaiUrgentAuctionItemsResponse
                    && mAuctionIndexConfigResponse.fucUrls != null
                    && !mAuctionIndexConfigResponse.fucUrls.isEmpty()
                    && mAuctionIndexConfigResponse.fucUrls.size() > 0
                    ) {
                ((YiQiPaiAuctionAnnouncementAdapter) mYiQiPaiAuctionAnnouncementAdapter).addLink(mAuctionIndexConfigResponse.fucUrls);
            }
            // The announcement adapter receives the fucUrls links just above, only when it exists,
            // both responses are present and fucUrls is non-empty. The ordered list then replaces
            // the delegate's sections in one pass.
            delegateAdapter.setAdapters(adapters);
            delegateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_yiqipai_home;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void assignViews(View view) {
        // Logs an analytics event each time the view is bound.
        AnalyticsManager.onEvent(mContext, "YQP_enter");
        ivYqpTitle = view.findViewById(R.id.iv_yqp_title);
        rlTitle = view.findViewById(R.id.rl_title);
        ivClose = view.findViewById(R.id.iv_close);
        recyclerView = view.findViewById(R.id.main_view);
        ivBackTop = view.findViewById(R.id.iv_back_top);
        rlSearch = view.findViewById(R.id.rl_search);
        rlItem = view.findViewById(R.id.rl_item);
        pullToRefreshLayout = view.findViewById(R.id.yiqipai_home_page_pull_to_refresh);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void registerListeners() {
        // Back-to-top button smooth-scrolls to the first item.
        ivBackTop.setOnClickListener(v -> {
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        // Close button finishes the hosting activity, not just this fragment.
        ivClose.setOnClickListener(v -> {
            getActivity().finish();
        });
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search field opens the search screen.
                YiQiPaiSearchActivity.start(mContext);
            }
        });

        // Creates the goods, footer and recommend adapters before the refresh and scroll listeners
        // can use them.
        initGoods();

        // The layout's own load-more stays off, and onLoadMore below is empty; paging is driven by
        // the scroll listener instead.
        pullToRefreshLayout.setHasMoreItems(false);
        pullToRefreshLayout.setEnabled(true);
        pullToRefreshLayout.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Order matters here. Adapters are cleared and nulled and cached responses dropped
                // so that loadadapters builds the page from new data only. The goods adapters are
                // then recreated before the requests go out.
                clearAdapter();
                mAuctionIndexConfigResponse = null;
                mYiQiPaiUrgentAuctionItemsResponse = null;
                adapters.clear();
                initGoods();
                // With the mask at 0, the page is rebuilt only after all three new responses
                // arrive.
                loadNum = 0;
                // At 1, load-more stays blocked until a recommend response reports page 2 or more.
                pageNo = 1;
                hasmore = true;
                isUpSubjectMatter = false;
                // Same three requests as requestData, in a different order. Completion order
                // doesn't matter because of the loadNum mask.
                mPresenter.getRecommend(true);
                mPresenter.getAuctionIndexConfig();
                mPresenter.urgentAuctionItems();
            }

            @Override
            public void onLoadMore() {
            }
        });

        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // While the refresh spinner shows, the count stays at 0 and the search bar is left
                // alone. After that, setSearchMargin ignores the first callback, which sees a
                // count of 1.
                if (pullToRefreshLayout.isRefreshing()) {
                    //刷新时重置滑动计数
                    scrollCount = 0;
                } else {
                    scrollCount++;
                    // Total vertical scroll distance in pixels; it drives the search bar height
                    // and the title margin.
                    int offset = recyclerView.computeVerticalScrollOffset();
                    setSearchMargin(offset);
                }
                // The back-to-top button shows only while scrolling down. An upward scroll or a
                // callback with dy 0 hides it.
                if (dy > 0)
                    ivBackTop.setVisibility(View.VISIBLE);
                else
                    ivBackTop.setVisibility(View.GONE);

                // A next page is requested when the last visible position has reached the final
                // item (the footer), the reported page is at least 2, and the last page was full.
                if (hasmore) {
                    VirtualLayoutManager layoutManager = (VirtualLayoutManager) (recyclerView.getLayoutManager());
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Item count minus one is the index of the last item across all sections;
                    // lastVisibleItem > 0 below skips the case of an empty or single-item list.
                    int itemCount = recyclerView.getAdapter().getItemCount() - 1;
                    if (lastVisibleItem > 0 && lastVisibleItem >= itemCount) {
                        if (pageNo >= 2 && isRequest) {
                            // Cleared before posting, so further scroll events can't queue another
                            // request until setGoodsData sets it again.
                            hasmore = false;
                            // Posting moves the presenter call out of the scroll callback; it runs
                            // on the main thread after the current frame's callbacks.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.getRecommend(false);
                                }
                            }, 1);
                        }
                    }
                }
            }
        };

        recyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * Empties and nulls the section adapters that loadadapters rebuilds. The footer reference is
     * only nulled, and the recommend adapter is kept; initGoods recreates goods, footer and
     * recommend afterwards.
     */
    public void clearAdapter() {
        if (mAuctionGoodsAdapter != null) {
            ((AuctionGoodsAdapter) mAuctionGoodsAdapter).clearData();
            mAuctionGoodsAdapter = null;
        }
        if (mSloganAdapter != null) {
            ((SloganAdapter) mSloganAdapter).clearData();
            mSloganAdapter = null;
        }
        if (mYiQiPaiAuctionAnnouncementAdapter != null) {
            ((YiQiPaiAuctionAnnouncementAdapter) mYiQiPaiAuctionAnnouncementAdapter).clearData();
            mYiQiPaiAuctionAnnouncementAdapter = null;
        }
        if (mSubjectMatterAdapterList != null) {
            ((SubjectMatterAdapterList) mSubjectMatterAdapterList).clearData();
            mSubjectMatterAdapterList = null;
        }
        if (mYiQiPaiMiddleBannerAdapter != null) {
            ((YiQiPaiMiddleBannerAdapter) mYiQiPaiMiddleBannerAdapter).clearData();
            mYiQiPaiMiddleBannerAdapter = null;
        }
        if (mYiQiPaiBannerAdapter != null) {
            ((YiQiPaiBannerAdapter) mYiQiPaiBannerAdapter).clearData();
            mYiQiPaiBannerAdapter = null;
        }
        if (mServiceAdapterLinear != null) {
            ((ServiceAdapterLinear) mServiceAdapterLinear).clearData();
            mServiceAdapterLinear = null;
        }
        if (mAdapterFooter != null) {
            mAdapterFooter = null;
        }
    }

    @Override
    protected YiQiPaiMainPresenter initPresenter() {
        return new YiQiPaiMainPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void doAction() {
        // First load of the page; the responses arrive in responseSuccess,
        // urgentAuctionItemsResponse and recommendResponse.
        requestData();
    }

    private void requestData() {
        mPresenter.getAuctionIndexConfig();
        mPresenter.urgentAuctionItems();
        mPresenter.getRecommend(true);
    }

    @Override
    public void responseSuccess(AuctionIndexConfigResponse auctionIndexConfigResponse) {
        // The config response also ends the pull-to-refresh spinner, whether or not the other two
        // responses have arrived.
        this.mAuctionIndexConfigResponse = auctionIndexConfigResponse;
        //取消刷新
        onRefreshComplete();
        // Marks the config as received; assembly happens only if urgent items and recommend are
        // already in.
        loadNum = loadNum | 1;
        loadadapters();
    }

    @Override
    public void urgentAuctionItemsResponse(YiQiPaiUrgentAuctionItemsResponse urgentAuctionItemsResponse) {
        this.mYiQiPaiUrgentAuctionItemsResponse = urgentAuctionItemsResponse;
        // Bit 2 is set even on the in-place update path. loadadapters still assembles only when
        // the mask reaches 7.
        loadNum = loadNum | 2;
        // After a refresh event or when the fragment is shown again, once the page is assembled
        // (the footer is in the list), only the subject matter list is updated in place; otherwise
        // this response counts toward assembling the page.
        if (isUpSubjectMatter && adapters.contains(mAdapterFooter)) {
            uPSubjectMatter();
        } else {
            loadadapters();
        }

    }

    @Override
    public void recommendResponse(List<YiQiPaiRecommendList> productsBeanList, boolean isRefresh, int pageNo) {
        // Recommend pages go straight to setGoodsData with the presenter's refresh flag and page
        // number.
        setGoodsData(productsBeanList, isRefresh, pageNo);
    }

    @Override
    public void showAd(int position) {
        // No item is inserted for supplier accounts whose stored IS_VIP string is anything but
        // "0". In every other case one item of type 4 is placed in the goods grid.
        if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER &&
                !SharedPreferencesManager.getString(SharedPreferencesManagerKey.IS_VIP).equals("0")) {//认证过的分销商不显示广告
        } else {
            YiQiPaiRecommendList productsBean = new YiQiPaiRecommendList();
            // Target index is 11 × position − 6. For example, position 1 gives index 5 and
            // position 2 gives index 16.
            productsBean.type = 4;
            ((AuctionGoodsAdapter) mAuctionGoodsAdapter).setProductData(11 * position - 6, productsBean);
        }
    }

    public void setGoodsData(List<YiQiPaiRecommendList> productsBeanList, boolean isRefresh, int pageNo) {
        // Each recommend response sets bit 4 and re-enables scroll paging. The call to
        // loadadapters assembles the page if this completes the mask.
        loadNum = loadNum | 4;
        hasmore = true;
        // Assembly runs before the data is written. The goods adapter already exists from
        // initGoods, so the data goes into the adapter that was just placed in the list.
        loadadapters();
        this.pageNo = pageNo;
        if (productsBeanList != null) {
            try {
                // A refresh page replaces the goods and shows the recommend header only if the
                // page is non-empty. A later page is appended.
                if (isRefresh) {
                    ((AuctionGoodsAdapter) mAuctionGoodsAdapter).replaceData(productsBeanList);
                    if (mAdapterRecommend != null) {
                        if (productsBeanList.size() > 0) {
                            ((RecommendAdapter) mAdapterRecommend).setView(true);
                        }
                    }
                } else {
                    ((AuctionGoodsAdapter) mAuctionGoodsAdapter).addData(productsBeanList);
                }
                // A page shorter than the presenter's page size is taken as the last one: the
                // footer is hidden and paging stops. A full page keeps both on.
                if (productsBeanList.size() < YiQiPaiMainPresenter.pageSize) {
                    isRequest = false;
                    ((AdapterFooter) mAdapterFooter).setVisible(false);
                } else {
                    isRequest = true;
                    ((AdapterFooter) mAdapterFooter).setVisible(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A null list hides the recommend header and stops paging; the goods already shown are
            // left as they are.
            if (mAdapterRecommend != null) {
                ((RecommendAdapter) mAdapterRecommend).setView(false);
            }
            isRequest = false;
        }
    }


    /**
     * 取消刷新
     */
    public void onRefreshComplete() {
        // Stops the spinner and turns the layout's own has-more state off; each call is guarded by
        // the current state.
        if (pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.setRefreshing(false);
        }
        if (pullToRefreshLayout.isHasMoreItems()) {
            pullToRefreshLayout.setHasMoreItems(false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedLoginEvent(YiQiPaiRefreshMainEvent event) {
        // Asks for urgent items again with the update flag set, so the response refreshes the
        // subject matter section rather than reassembling the page.
        isUpSubjectMatter = true;
        mPresenter.urgentAuctionItems();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The presenter check skips calls made before initPresenter has run. Each time the
        // fragment becomes visible, urgent items are refetched for an in-place update.
        if (mPresenter != null && !hidden) {
            isUpSubjectMatter = true;
            mPresenter.urgentAuctionItems();
        }

    }

    public void uPSubjectMatter() {
        // Only a non-empty items list does anything here. With a null or empty list, no section is
        // added or updated, and isUpSubjectMatter stays set.
        if (mYiQiPaiUrgentAuctionItemsResponse != null && mYiQiPaiUrgentAuctionItemsResponse.items != null && mYiQiPaiUrgentAuctionItemsResponse.items.size() > 0) {
            // With an existing adapter and an update pending, the items are replaced and the flag
            // cleared. Otherwise the adapter is appended to the assembly list and the items added;
            // on an assembled page it is inserted above the notices and the list is set again.
            if (isUpSubjectMatter && mSubjectMatterAdapterList != null) {
                ((SubjectMatterAdapterList) mSubjectMatterAdapterList).setData(mYiQiPaiUrgentAuctionItemsResponse.items);
                isUpSubjectMatter = false;
            } else {

                SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
                singleLayoutHelper.setMarginBottom((int) ScreenUtils.dpToPx(8));
                if (mSubjectMatterAdapterList == null)
                    mSubjectMatterAdapterList = new SubjectMatterAdapterList(this.getActivity(), singleLayoutHelper, 1);
                if (adapters.contains(mAdapterFooter)) {
                    // The insertion point falls back in order: the notices if present, else the
                    // middle banner, else the recommend header. With [banner, slogan, notices,
                    // middle, recommend, goods, footer] it goes in at index 2.
                    int index = adapters.indexOf(mAdapterRecommend);
                    if (adapters.contains(mYiQiPaiMiddleBannerAdapter))
                        index = adapters.indexOf(mYiQiPaiMiddleBannerAdapter);
                    if (adapters.contains(mYiQiPaiAuctionAnnouncementAdapter))
                        index = adapters.indexOf(mYiQiPaiAuctionAnnouncementAdapter);
                    adapters.add(index, mSubjectMatterAdapterList);
                    // A new DelegateAdapter, as in loadadapters: the insertion shifts the view
                    // types of the adapters below, so views made for the old types can't be reused.
                    DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
                    recyclerView.setAdapter(delegateAdapter);
                    delegateAdapter.setAdapters(adapters);
                    delegateAdapter.notifyDataSetChanged();
                    isUpSubjectMatter = false;
                } else {
                    // During first assembly the adapter is simply appended; loadadapters adds the
                    // remaining sections after it.
                    adapters.add(mSubjectMatterAdapterList);
                }

                ((SubjectMatterAdapterList) mSubjectMatterAdapterList).addData(mYiQiPaiUrgentAuctionItemsResponse.items);
            }
        }

    }

    /**
     * 设置搜索栏样式
     *
     * @param offset recyclerview上方滑动的距离
     */
    public void setSearchMargin(int offset) {
        // Ignores the first scroll callback after a reset, which sees a count of 1, so the bar
        // isn't resized by the initial layout pass.
        if (scrollCount == 0 || scrollCount == 1) {
            return;
        }
        // The title can be pushed in by up to half the screen width.
        float rlTitleWidth = ScreenUtils.getScreenWidth(getActivity()) / 2f;
        // Both ratios are clamped to 1. For example, an offset of 22dp in pixels gives dy 0.5 and
        // heightDy 0.25.
        float dy = (float) (offset) / minSearchHeight;
        float heightDy = (float) (offset) / maxSearchHeight;
        dy = dy > 1 ? 1 : dy;
        heightDy = heightDy > 1 ? 1 : heightDy;

        // The height goes from 88dp at offset 0 to 44dp once the offset reaches 88dp. At heightDy
        // 0.25 it is 88 − 11 = 77dp.
        int searchHeight = (int) (maxSearchHeight - minSearchHeight * heightDy);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlSearch.getLayoutParams();
        layoutParams.height = searchHeight;
        rlSearch.setLayoutParams(layoutParams);

        // The right margin grows with dy up to half the screen. At dy 0.5 on a screen W pixels
        // wide, it is W/4.
        int rightMargin = (int) (rlTitleWidth * dy);
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) rlTitle.getLayoutParams();
        titleLayoutParams.setMargins(0, 0, rightMargin, 0);
        rlTitle.setLayoutParams(titleLayoutParams);

        RelativeLayout.LayoutParams itemLayoutParams = (RelativeLayout.LayoutParams) rlItem.getLayoutParams();
        // The search item's left margin follows the title's right margin once that exceeds 10dp.
        // Below that it stays at 10dp, with a 5dp top and 10dp right and bottom.
        if (rightMargin > (int) ScreenUtils.dpToPx(10)) {
            itemLayoutParams.setMargins(rightMargin, (int) ScreenUtils.dpToPx(5), (int) ScreenUtils.dpToPx(10), (int) ScreenUtils.dpToPx(10));
        } else {
            itemLayoutParams.setMargins((int) ScreenUtils.dpToPx(10), (int) ScreenUtils.dpToPx(5), (int) ScreenUtils.dpToPx(10), (int) ScreenUtils.dpToPx(10));
        }
        rlItem.setLayoutParams(itemLayoutParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBrowseTaskPopupWindow(@NonNull IntegralBrowsePageTaskEvent event) {
        IntegralCenterTask task = event.getTask();
        if (task == null ||
                task.getLink() == null ||
                !task.getLink().contains("sylarel://yiqipai")) {
            return;
        }
        // Each matching event hides the previous popup before replacing it with a new one.
        if (popupWindow != null) {
            popupWindow.hide();
        }
        // The new popup is placed relative to the refresh layout, at 10dp across and 600dp down.
        popupWindow = new BrowseTaskPopupWindow(mContext, task);
        if (!popupWindow.isShow()) {
            popupWindow.showAtLocation(pullToRefreshLayout, Gravity.NO_GRAVITY,
                    CommonUtil.dip2px(mContext, 10),
                    CommonUtil.dip2px(mContext, 600));
        }
    }

    @Override
    public void onDestroy() {
        // The popup is hidden and released before the fragment is torn down.
        if (popupWindow != null) {
            popupWindow.hide();
            popupWindow = null;
        }
        super.onDestroy();
    }

}

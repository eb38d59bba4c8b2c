/*
 * Shows search results in two tabs, products and stores, each a fragment placed in R.id.frame,
 * under a search box, dropdown menus, a layout toggle, a merge toggle and a filter panel that
 * slides in from the right. The query and every filter are written to SearchPreferencesUtil keys.
 * Each control stores its value there, then posts a DoProductSearchEvent,
 * DoMergeProductSearchEvent or DoStoreSearchEvent on the default EventBus, built from the stored
 * values. SearchPresenter answers two requests. getSearchProductAdditional fills a shop banner or
 * a tips line above the product tab, and getFilterConditions fills the panel's tag lists.
 * getExtras and doAction style the tab bar and send the first requests, so they need the views
 * that assignViews binds.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.android.utils.StringUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.CatesAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.LocationsAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.ProductSourcesAdapter;
import cn.sylarel.merchants.app.purchaser.fragment.SearchResultProductFragment;
import cn.sylarel.merchants.app.purchaser.fragment.SearchResultStoresFragment;
import cn.sylarel.merchants.app.purchaser.model.event.ChangeLayoutEvent;
import cn.sylarel.merchants.app.purchaser.model.event.DoMergeProductSearchEvent;
import cn.sylarel.merchants.app.purchaser.model.event.DoProductSearchEvent;
import cn.sylarel.merchants.app.purchaser.model.event.DoStoreSearchEvent;
import cn.sylarel.merchants.app.purchaser.model.request.FilterConditionsRequest;
import cn.sylarel.merchants.app.purchaser.model.request.ProductAdditionalRequest;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchHistoryResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchLikeResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductAdditional;
import cn.sylarel.merchants.app.purchaser.presenter.SearchContract;
import cn.sylarel.merchants.app.purchaser.presenter.SearchPresenter;
import cn.sylarel.merchants.app.purchaser.utils.SearchPreferencesUtil;
import cn.sylarel.merchants.app.purchaser.utils.Utils;
import cn.sylarel.merchants.app.purchaser.widget.BannerLayout;
import cn.sylarel.merchants.app.purchaser.widget.FlowTagLayout;
import cn.sylarel.merchants.app.purchaser.widget.MenuHelper;
import cn.sylarel.merchants.app.purchaser.widget.OnMenuClick;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.enums.LocalUrlType;
import cn.sylarel.merchants.lib.base.manager.LocalUrlManager;
import cn.sylarel.merchants.lib.base.utils.ClickUtil;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.BezelImageView;
import cn.sylarel.merchants.lib.base.widgets.FlowIconLayout;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the SearchContract view for SearchPresenter. It is also the click listener for both
 * tab buttons and the OnMenuClick callback that all three dropdown menus report back to.
 */
public class SearchResultActivity extends BaseActivity<SearchPresenter> implements SearchContract.View, View.OnClickListener, OnMenuClick {
    private LinearLayout mLlResultbarProduct;
    private TextView mTvResultbarProduct;
    private View mVResultbarProduct;
    private LinearLayout mLlResultbarStore;
    private TextView mTvResultbarStore;
    private View mVResultbarStore;
    private View mVResultbar;
    private FrameLayout container;
    private LinearLayout mLlToolProduct;
    private LinearLayout mLlToolStore;
    /**
     * Set to this activity in assignViews. It is passed to every MenuHelper and to showMenu, so
     * menu picks arrive in onPopupMenuClick.
     */
    OnMenuClick mOnMenuClick;
    private FrameLayout mFrame;
    private LinearLayout mLlToolProductstatus;
    private TextView mTvToolProductstatus;
    private LinearLayout mLlToolStoremold;
    private TextView mTvToolStoremold;
    private LinearLayout mLlToolStorestatus;
    private TextView mTvToolStorestatus;
    /**
     * Each helper owns one dropdown. They are built with ids 0, 1 and 2, which come back as statue
     * in onPopupMenuClick to tell product status, store trade type and store status apart.
     */
    private MenuHelper mMenuProductHelper;
    private MenuHelper mMenuStoreHelper;
    private MenuHelper mMenuStoreStatusHelper;
    private ImageView mCbToolProductmerge;
    private LinearLayout mLlToolProductarray;
    private ImageView mIvToolProductarray;
    private LinearLayout mLlToolProductmerge;
    private TextView mTvToolProductmerge;
    private LinearLayout mLlToolProductscreen;
    private TextView mTvToolProductscreen;
    private LinearLayout mLlToolStoremarket;
    private TextView mTvToolStoremarket;
    private LinearLayout mLlSearchresultRelease;
    ClickUtil clickutil;
    /**
     * Intent extra keys written by both start overloads and read back in getExtras.
     */
    private static final String KEY_SEARCH = "search";
    private static final String SEARCHTYPE = "searchType";
    private static final String SEARCHCATE = "cate";
    private static final String KEY_ID = "CompanyId";
    private LinearLayout mLlSearchResult;
    private ImageView mIvPurchaserBack;
    private ImageView mIvSafeBack;
    private EditText mTvBar;
    private EditText mEtSearch;
    private TextView mDoSearch;
    private List<String> menuProductData;
    private List<String> menuStoreData;
    private List<String> menuStoreStatusData;
    /**
     * Reused for every filter panel request; initPopupWindow overwrites each of its fields before
     * each call to getFilterConditions.
     */
    private FilterConditionsRequest mFilterConditionsRequest;
    private LocationsAdapter mLocationsAdapter;
    LinearLayout mLlAddress;
    TextView mTvAddress;
    FlowTagLayout mFtlAddress;
    SparseBooleanArray addressCheck;
    SparseBooleanArray cateCheck;
    SparseBooleanArray sourceCheck;
    LinearLayout mLlCate;
    TextView mTvCate;
    FlowTagLayout mFtlCate;
    private CatesAdapter mCatesAdapter;
    LinearLayout mLlProSource;
    TextView mTvProSource;
    FlowTagLayout mFtlProSource;
    private ProductSourcesAdapter mProductSourcesAdapter;
    Button mCancel;
    Button mCommit;
    /**
     * Last filter conditions reply. The commit handler maps selected tag positions back to ids
     * through its lists, so those lists must be in the same order as the adapters built from them.
     */
    FilterConditionsResponse mFilterConditionsResponse;
    InputMethodManager imm;
    /**
     * Arrow icons on the dropdown labels: up while a menu is open, down otherwise.
     */
    Drawable nav_up;
    Drawable nav_down;
    /**
     * Static, so the selected tab (0 products, 1 stores) is shared by every instance of this
     * activity and outlives it; the back arrow, the back key and getExtras set it back to 0.
     */
    public static int mCurrentIndex = 0;
    /**
     * Product list layout mode sent with each DoProductSearchEvent: 1 goes with the ic_big icon
     * and 2 with the ic_small icon; every new search sets it back to 1.
     */
    private int productArray = 1;
    /**
     * Whether merged product results are on. It decides between DoMergeProductSearchEvent and
     * DoProductSearchEvent and is cleared by initSearchSet and by the layout toggle.
     */
    private boolean merge = false;
    /**
     * Tag positions chosen at the last commit in the address, category and source lists.
     * showFilterConditionsResponse reselects them when the panel is rebuilt, and a new search or
     * leaving the screen empties them.
     */
    List<Integer> mAddressSelect = new ArrayList<>();
    List<Integer> mCateSelect = new ArrayList<>();
    List<Integer> mProSourceSelect = new ArrayList<>();
    /**
     * Values read from the launch intent in getExtras; keywords stays null until then.
     */
    String keywords = null;
    int searchType = 0;
    int cate = 0;

    private BannerLayout mBannerLayout;
    private TextView mTvProductAdditionalTips;
    //标识是否有banner或文字的广告
    private boolean mHasTipsView = false;
    private boolean mHasBannerView = false;
    /**
     * Shops from the last banner reply, kept so a banner click at a position can look up that
     * shop's link and id.
     */
    private List<SearchProductAdditional.Shop> additionalShopList = new ArrayList<>();


    private List<LinearLayout> mRadioButtons;
    /**
     * Index 0 is the product results fragment and index 1 the store results fragment, matching
     * mCurrentIndex and the order of mRadioButtons.
     */
    private final Fragment[] mFragments = new Fragment[2];

    /**
     * Launches the screen with the keyword, keyword type and category id as extras; getExtras
     * stores them as the starting search state.
     */
    public static void start(Context context, String search, int searchType, int cate) {
        Intent starter = new Intent(context, SearchResultActivity.class);
        starter.putExtra(KEY_SEARCH, search);
        starter.putExtra(SEARCHTYPE, searchType);
        starter.putExtra(SEARCHCATE, cate);
        context.startActivity(starter);
    }

    /**
     * Same extras as the Context overload, but started for a result so the caller receives
     * requestCode when this screen finishes.
     */
    public static void start(Activity activity, String search, int searchType, int cate, int requestCode) {
        Intent starter = new Intent(activity, SearchResultActivity.class);
        starter.putExtra(KEY_SEARCH, search);
        starter.putExtra(SEARCHTYPE, searchType);
        starter.putExtra(SEARCHCATE, cate);
        activity.startActivityForResult(starter, requestCode);
    }

    /**
     * Filter panel currently in use; initPopupWindow replaces it on each open, and the commit and
     * cancel handlers dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Location has only RIGHT, so from always equals RIGHT's ordinal, 0, and both RIGHT checks in
     * initPopupWindow pass.
     */
    private int from = Location.RIGHT.ordinal();

    public enum Location {
        RIGHT
    }

    @Override
    protected SearchPresenter initPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_searchresult;
    }


    @Override
    protected void assignViews() {
        // Both fragments are created up front. Only the product one is added in doAction; the
        // store one is added the first time its tab is tapped.
        mFragments[0] = new SearchResultProductFragment();
        mFragments[1] = new SearchResultStoresFragment();
        mRadioButtons = new ArrayList<>(2);
        mRadioButtons.add((LinearLayout) findViewById(R.id.ll_resultbar_product));
        mRadioButtons.add((LinearLayout) findViewById(R.id.ll_resultbar_store));

        mRadioButtons.get(0).setSelected(true);
        mRadioButtons.get(1).setSelected(true);
        mOnMenuClick = this;
        // Used to hide the soft keyboard after a search or after an empty submit.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mLlSearchResult = (LinearLayout) findViewById(R.id.search_result);
        mIvPurchaserBack = (ImageView) findViewById(R.id.iv_purchaser_back);
        mTvBar = (EditText) findViewById(R.id.tv_bar);
        mFrame = (FrameLayout) findViewById(R.id.frame);
        mLlSearchresultRelease = (LinearLayout) findViewById(R.id.ll_searchresult_release);
        mBannerLayout = findViewById(R.id.banner_layout_search_result);
        mTvProductAdditionalTips = findViewById(R.id.tv_search_result_product_additional_tips);

        mLlResultbarProduct = (LinearLayout) findViewById(R.id.ll_resultbar_product);
        mTvResultbarProduct = (TextView) findViewById(R.id.tv_resultbar_product);
        mVResultbarProduct = findViewById(R.id.v_resultbar_product);
        mLlResultbarStore = (LinearLayout) findViewById(R.id.ll_resultbar_store);
        mTvResultbarStore = (TextView) findViewById(R.id.tv_resultbar_store);
        mVResultbarStore = findViewById(R.id.v_resultbar_store);
        mVResultbar = findViewById(R.id.v_resultbar);

        mLlToolProduct = (LinearLayout) findViewById(R.id.ll_tool_product);
        mLlToolProductstatus = (LinearLayout) findViewById(R.id.ll_tool_productstatus);
        mTvToolProductstatus = (TextView) findViewById(R.id.tv_tool_productstatus);
        mLlToolStorestatus = (LinearLayout) findViewById(R.id.ll_tool_storestatus);
        mTvToolStorestatus = (TextView) findViewById(R.id.tv_tool_storestatus);
        mLlToolProductmerge = (LinearLayout) findViewById(R.id.ll_tool_productmerge);
        mCbToolProductmerge = (ImageView) findViewById(R.id.cb_tool_productmerge);
        mTvToolProductmerge = (TextView) findViewById(R.id.tv_tool_productmerge);
        mLlToolProductarray = (LinearLayout) findViewById(R.id.ll_tool_productarray);
        mIvToolProductarray = (ImageView) findViewById(R.id.iv_tool_productarray);
        mLlToolProductscreen = (LinearLayout) findViewById(R.id.ll_tool_productscreen);
        mTvToolProductscreen = (TextView) findViewById(R.id.tv_tool_productscreen);
        mLlToolStore = (LinearLayout) findViewById(R.id.ll_tool_store);
        mLlToolStoremold = (LinearLayout) findViewById(R.id.ll_tool_storemold);
        mTvToolStoremold = (TextView) findViewById(R.id.tv_tool_storemold);
        mLlToolStoremarket = (LinearLayout) findViewById(R.id.ll_tool_storemarket);
        mTvToolStoremarket = (TextView) findViewById(R.id.tv_tool_storemarket);

        if (!TextUtils.isEmpty(keywords)) {
            mEtSearch.setText(keywords);
            mEtSearch.setSelection(keywords.length());
        }

        clickutil = new ClickUtil();
        mFilterConditionsRequest = new FilterConditionsRequest();

        // The frame's foreground starts fully transparent (alpha 0 of 255); the same frame is
        // handed to each MenuHelper.
        mFrame.getForeground().setAlpha(0);
        // Bounds must be set here because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws each drawable at the bounds it already carries.
        nav_up = getResources().getDrawable(R.drawable.ic_up);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        nav_down = getResources().getDrawable(R.drawable.ic_down);
        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());

        // Styles the tab bar for the selected tab: the active label takes color_F58F23 and shows
        // its underline, and only that tab's tool row is visible. The same block appears in
        // getExtras and onClick.
        if (mCurrentIndex == 0) {
            mTvResultbarProduct.setTextColor(getResources().getColor(R.color.color_F58F23));
            mVResultbarProduct.setVisibility(View.VISIBLE);
            mTvResultbarStore.setTextColor(getResources().getColor(R.color.color_535353));
            mVResultbarStore.setVisibility(View.INVISIBLE);
            mLlToolProduct.setVisibility(View.VISIBLE);
            mVResultbar.setVisibility(View.VISIBLE);
            mLlToolStore.setVisibility(View.GONE);
        } else {
            mTvResultbarProduct.setTextColor(getResources().getColor(R.color.color_535353));
            mVResultbarProduct.setVisibility(View.INVISIBLE);
            mTvResultbarStore.setTextColor(getResources().getColor(R.color.color_F58F23));
            mVResultbarStore.setVisibility(View.VISIBLE);
            mLlToolProduct.setVisibility(View.GONE);
            mVResultbar.setVisibility(View.GONE);
            mLlToolStore.setVisibility(View.VISIBLE);
        }

        // These lookups reuse R.id.iv_purchaser_back and R.id.tv_bar, so mIvSafeBack is the same
        // view as mIvPurchaserBack and mEtSearch the same view as mTvBar.
        mIvSafeBack = (ImageView) findViewById(R.id.iv_purchaser_back);
        mEtSearch = (EditText) findViewById(R.id.tv_bar);
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Prefills the box from the stored keyword and puts the cursor at its end. The keyword is
        // read again for the length, since the first read is not kept.
        mEtSearch.setText(SearchPreferencesUtil.getSearchStringMessage(this, SearchPreferencesUtil.SEARCH_KEYWORD));
        if (!TextUtils.isEmpty(SearchPreferencesUtil.getSearchStringMessage(this, SearchPreferencesUtil.SEARCH_KEYWORD))) {
            mEtSearch.setSelection(SearchPreferencesUtil.getSearchStringMessage(this, SearchPreferencesUtil.SEARCH_KEYWORD).length());
        }
        mDoSearch = (TextView) findViewById(R.id.tv_purchaser_doserch);
        // Runs a search when the keyboard's search key is pressed; input that is empty after
        // trimming only hides the keyboard.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = StringUtils.trimString(mEtSearch.getText());
                    if (TextUtils.isEmpty(search)) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } else {
                        AnalyticsManager.onEvent(SearchResultActivity.this, "search");
                        // initSearchSet runs first: it stores the new keyword and resets every
                        // stored filter. Local state and menus are reset next, and only then are
                        // the events built, so both lists start from default filters.
                        initSearchSet();
                        productArray = 1;
                        mAddressSelect = new ArrayList<>();
                        mCateSelect = new ArrayList<>();
                        mProSourceSelect = new ArrayList<>();
                        initHelper();
                        mCbToolProductmerge.setImageResource(R.drawable.ic_unselected);
                        // The zeros and empty strings match what initSearchSet just stored. The
                        // literal 1 in the status position matches the stored SEARCH_STATUSP and
                        // SEARCH_STATUSS of 1, and merge is false because initSearchSet cleared
                        // it.
                        EventBus.getDefault().post(new DoProductSearchEvent(mEtSearch.getText().toString(), 0, 0, 0, "", "", 1, merge, productArray));
                        EventBus.getDefault().post(new DoStoreSearchEvent(mEtSearch.getText().toString(), 0, 0, 0, "", "", 1));
                        // Asks for the banner or tips above the product list. initSearchSet has
                        // just reset key type and category id to 0, so the request carries the
                        // keyword with zeros.
                        mPresenter.getSearchProductAdditional(new ProductAdditionalRequest(mEtSearch.getText().toString(), SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYTYPE),
                                SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEID)));
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                // Returning false leaves the editor action unconsumed, so the framework's default
                // handling for it still runs.
                return false;
            }
        });
        initHelper();


    }


    /**
     * Rebuilds all three dropdown menus and resets their labels to the first entry with a down
     * arrow. After a search this matches the stored state, because initSearchSet stores trade type
     * 0 (the first position) and status 1, which onPopupMenuClick maps to position 0.
     */
    private void initHelper() {
        menuProductData = new ArrayList<>();
        menuProductData.add("已认证");
        menuProductData.add("未认证");
        mMenuProductHelper = new MenuHelper(this, mLlToolProductstatus, mOnMenuClick, menuProductData, mFrame, 0);
        menuStoreData = new ArrayList<>();
        menuStoreData.add("贸易类型");
        menuStoreData.add("内贸为主");
        menuStoreData.add("外贸为主");
        mMenuStoreHelper = new MenuHelper(this, mLlToolStoremold, mOnMenuClick, menuStoreData, mFrame, 1);
        menuStoreStatusData = new ArrayList<>();
        menuStoreStatusData.add("已认证");
        menuStoreStatusData.add("未认证");
        mMenuStoreStatusHelper = new MenuHelper(this, mLlToolStorestatus, mOnMenuClick, menuStoreStatusData, mFrame, 2);
        mTvToolProductstatus.setText(menuProductData.get(0));
        mTvToolProductstatus.setCompoundDrawables(null, null, nav_down, null);
        mTvToolStoremold.setText(menuStoreData.get(0));
        mTvToolStoremold.setCompoundDrawables(null, null, nav_down, null);
        mTvToolStorestatus.setText(menuStoreStatusData.get(0));
        mTvToolStorestatus.setCompoundDrawables(null, null, nav_down, null);
    }

    @Override
    protected void registerListeners() {
        // Both tab buttons share onClick, which tells them apart by view id.
        for (LinearLayout r : mRadioButtons) {
            r.setOnClickListener(this);
        }
        // Toggles productArray between 1 and 2, turns merge off and resets its icon, then posts
        // ChangeLayoutEvent; no search event is posted here.
        mLlToolProductarray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productArray == 2){
                    mIvToolProductarray.setImageResource(R.drawable.ic_big);
                    productArray = 1;
                }else {
                    mIvToolProductarray.setImageResource(R.drawable.ic_small);
                    productArray = 2;
                }
                merge = false;
                mCbToolProductmerge.setImageResource(R.drawable.ic_unselected);
                EventBus.getDefault().post(new ChangeLayoutEvent());
            }
        });
        // Search button; it runs the same steps as the keyboard search action in assignViews, so a
        // change to one belongs in both.
        mDoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String search = StringUtils.trimString(mEtSearch.getText());
                if (TextUtils.isEmpty(search)) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } else {
                    AnalyticsManager.onEvent(SearchResultActivity.this, "search");
                    initSearchSet();
                    productArray = 1;
                    mAddressSelect = new ArrayList<>();
                    mCateSelect = new ArrayList<>();
                    mProSourceSelect = new ArrayList<>();
                    initHelper();
                    mCbToolProductmerge.setImageResource(R.drawable.ic_unselected);
                    EventBus.getDefault().post(new DoProductSearchEvent(mEtSearch.getText().toString(), 0, 0, 0, "", "", 1, merge, productArray));
                    EventBus.getDefault().post(new DoStoreSearchEvent(mEtSearch.getText().toString(), 0, 0, 0, "", "", 1));
                    mPresenter.getSearchProductAdditional(new ProductAdditionalRequest(mEtSearch.getText().toString(), SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYTYPE),
                            SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEID)));
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        // Back arrow: before closing, it clears the static tab index, the stored search state and
        // the saved tag selections. These are the same steps as the hardware back key in
        // onKeyDown.
        mIvSafeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentIndex = 0;
                initSearchSet();
                mAddressSelect = new ArrayList<>();
                mCateSelect = new ArrayList<>();
                mProSourceSelect = new ArrayList<>();
                finish();
            }
        });
        // Each dropdown label flips its arrow up and opens its menu; onPopupMenuClick or
        // onPopupMenuDismiss sets the arrow back down.
        mLlToolProductstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvToolProductstatus.setCompoundDrawables(null, null, nav_up, null);
                mMenuProductHelper.showMenu(mOnMenuClick);
            }
        });
        mLlToolStoremold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvToolStoremold.setCompoundDrawables(null, null, nav_up, null);
                mMenuStoreHelper.showMenu(mOnMenuClick);
            }
        });
        mLlToolStorestatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvToolStorestatus.setCompoundDrawables(null, null, nav_up, null);
                mMenuStoreStatusHelper.showMenu(mOnMenuClick);
            }
        });
        // Opens the local page registered under LocalUrlType.ycbPurchaseForm through
        // LocalUrlManager.
        mLlSearchresultRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.ycbPurchaseForm.getKey());
            }
        });
        // Opens the filter panel for products (type 0); the store market button below opens it
        // with type 1.
        mLlToolProductscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupWindow(0);
            }
        });
        mLlToolStoremarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupWindow(1);
            }
        });
        // Merge toggle; ClickUtil.isFastClick drops taps that follow the last one too quickly. The
        // event carries the flag being switched to, and merge changes only after posting, so the
        // event, the icon and the field all end on the new state.
        mLlToolProductmerge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    if (!merge) {
                        mCbToolProductmerge.setImageResource(R.drawable.ic_selected);
                        // Every value comes from the stored search state, so the merged search
                        // keeps any status, category, address and source filter already applied.
                        EventBus.getDefault().post(new DoMergeProductSearchEvent(SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYWORD),
                                SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYTYPE),
                                SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSP),
                                SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEID),
                                SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEFILTER),
                                SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_ADDRESSFILTER),
                                SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_PRODUCT), true));
                        merge = true;
                    } else {
                        mCbToolProductmerge.setImageResource(R.drawable.ic_unselected);
                        EventBus.getDefault().post(new DoMergeProductSearchEvent(SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYWORD),
                                SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYTYPE),
                                SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSP),
                                SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEID),
                                SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEFILTER),
                                SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_ADDRESSFILTER),
                                SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_PRODUCT), false));
                        merge = false;
                    }

                }
            }
        });
        // Tapping the tips line switches to the store tab by clicking its tab button, which runs
        // onClick with index 1.
        mTvProductAdditionalTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRadioButtons.get(1).performClick();
            }
        });
        // Opens a banner shop only when its link contains a {shopId} placeholder, which is filled
        // with that shop's id before routing. For example, a link ending in shop/{shopId} for a
        // shop with id 42 becomes shop/42. Links without the placeholder do nothing.
        mBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String url = additionalShopList.get(position).getLink();
                if (!TextUtils.isEmpty(url) && url.contains("{shopId}")) {
                    url = url.replace("{shopId}", additionalShopList.get(position).getId());
                    Routers.open(url, mContext);
                }
            }
        });
    }

    /**
     * Reads the launch extras (keyword defaults to empty, type and category to 0), switches the
     * view to the product tab and writes the starting search state, clearing the three filter
     * strings. It styles tab views, so assignViews must have bound them first.
     */
    @Override
    protected void getExtras(Bundle bundle) {
        keywords = bundle.getString(KEY_SEARCH, "");
        searchType = bundle.getInt(SEARCHTYPE, 0);
        cate = bundle.getInt(SEARCHCATE, 0);
        if (!TextUtils.isEmpty(keywords) && mEtSearch != null) {
            mEtSearch.setText(keywords);
            mEtSearch.setSelection(keywords.length());
        }
        mCurrentIndex = 0;
        if (mCurrentIndex == 0) {
            mTvResultbarProduct.setTextColor(getResources().getColor(R.color.color_F58F23));
            mVResultbarProduct.setVisibility(View.VISIBLE);
            mTvResultbarStore.setTextColor(getResources().getColor(R.color.color_535353));
            mVResultbarStore.setVisibility(View.INVISIBLE);
            mLlToolProduct.setVisibility(View.VISIBLE);
            mVResultbar.setVisibility(View.VISIBLE);
            mLlToolStore.setVisibility(View.GONE);
        } else {
            mTvResultbarProduct.setTextColor(getResources().getColor(R.color.color_535353));
            mVResultbarProduct.setVisibility(View.INVISIBLE);
            mTvResultbarStore.setTextColor(getResources().getColor(R.color.color_F58F23));
            mVResultbarStore.setVisibility(View.VISIBLE);
            mLlToolProduct.setVisibility(View.GONE);
            mVResultbar.setVisibility(View.GONE);
            mLlToolStore.setVisibility(View.VISIBLE);
        }
        // These writes are the baseline that the menus, the filter panel and the merge toggle
        // later read back.
        SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYWORD, keywords);
        SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYTYPE, searchType);
        SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEID, cate);
        SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_ADDRESSFILTER, "");
        SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEFILTER, "");
        SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_SOURCEFILTER, "");
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Sets both statuses to 1, which matches the first menu entry, then asks for the banner or
     * tips for the current keyword. Only the product fragment is added. commitAllowingStateLoss
     * lets the commit go through even after the activity state has been saved.
     */
    @Override
    protected void doAction() {
        SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSP, 1);
        SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSS, 1);
        mPresenter.getSearchProductAdditional(new ProductAdditionalRequest(mEtSearch.getText().toString(), SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYTYPE),
                SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEID)));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = fm.beginTransaction();
        mFragmentTransaction.add(R.id.frame, mFragments[0]).commitAllowingStateLoss();

    }

    /**
     * Switches tabs. The product tab restores the banner or tips saved by showProductAdditional,
     * and the store tab hides both. Example: on products with a banner, tapping stores gives index
     * 1. The banner and fragment 0 are hidden, fragment 1 is added on first use and shown, and the
     * store tool row appears.
     */
    @Override
    public void onClick(View v) {
        int index = mCurrentIndex;
        int id = v.getId();
        if (id == R.id.ll_resultbar_product) {
            index = 0;
            resetViewVisible(mHasTipsView, mHasBannerView);
        } else if (id == R.id.ll_resultbar_store) {
            index = 1;
            resetViewVisible(false, false);
        }
        // Tapping the tab that is already selected changes only the banner and tips visibility
        // above.
        if (index != mCurrentIndex) {
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.hide(mFragments[mCurrentIndex]);

            if (!mFragments[index].isAdded()) {
                ft.add(R.id.frame, mFragments[index]);
            }
            ft.show(mFragments[index]);
            ft.commitAllowingStateLoss();

            mRadioButtons.get(mCurrentIndex).setSelected(false);
            mRadioButtons.get(index).setSelected(true);

            mCurrentIndex = index;
            if (mCurrentIndex == 0) {
                mTvResultbarProduct.setTextColor(getResources().getColor(R.color.color_F58F23));
                mVResultbarProduct.setVisibility(View.VISIBLE);
                mTvResultbarStore.setTextColor(getResources().getColor(R.color.color_535353));
                mVResultbarStore.setVisibility(View.INVISIBLE);
                mLlToolProduct.setVisibility(View.VISIBLE);
                mVResultbar.setVisibility(View.VISIBLE);
                mLlToolStore.setVisibility(View.GONE);
            } else {
                mTvResultbarProduct.setTextColor(getResources().getColor(R.color.color_535353));
                mVResultbarProduct.setVisibility(View.INVISIBLE);
                mTvResultbarStore.setTextColor(getResources().getColor(R.color.color_F58F23));
                mVResultbarStore.setVisibility(View.VISIBLE);
                mLlToolProduct.setVisibility(View.GONE);
                mVResultbar.setVisibility(View.GONE);
                mLlToolStore.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * On back key down, resets the same state as the back arrow and finishes, returning true so
     * the key goes no further. Every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            mCurrentIndex = 0;
            initSearchSet();
            mAddressSelect = new ArrayList<>();
            mCateSelect = new ArrayList<>();
            mProSourceSelect = new ArrayList<>();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Logs any String posted on EventBus; it runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        Log.e("tag", "message:" + event);
    }

    /**
     * The history, suggestion and delete callbacks of SearchContract.View are left empty on this
     * screen.
     */
    @Override
    public void getHistorySuccess(SearchHistoryResponse response) {

    }

    @Override
    public void getHistoryFailed(String msg) {

    }

    @Override
    public void getLikeSuccess(SearchLikeResponse response) {

    }

    @Override
    public void getLikeFailed(String msg) {

    }

    @Override
    public void deleteSuccess() {

    }

    /**
     * Picks what sits above the product list: a banner when the reply has shops, else a tips line
     * when it gives a shop count, else nothing. The choice is saved in mHasBannerView and
     * mHasTipsView so onClick can restore it. Either view shows now only if the product tab is
     * current.
     */
    @Override
    public void showProductAdditional(SearchProductAdditional productAdditional) {
        if (productAdditional.getShops() != null && productAdditional.getShops().size() > 0) {
            // The list is replaced, not appended to, so banner positions index the newest shops.
            if (!additionalShopList.isEmpty()) {
                additionalShopList.clear();
            }
            additionalShopList.addAll(productAdditional.getShops());
            mTvProductAdditionalTips.setVisibility(View.GONE);
            mBannerLayout.setVisibility(mCurrentIndex == 0 ? View.VISIBLE : View.GONE);
            List<View> viewList = new ArrayList<>();
            int realItemCount = productAdditional.getShops().size();
            final ViewGroup.LayoutParams params = mBannerLayout.getLayoutParams();
            // The height is set in a posted Runnable that runs after the current main-thread work:
            // 118dp for a single shop, 125dp for more.
            mBannerLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (realItemCount == 1) {
                        params.height = (int) ScreenUtils.dpToPx(SearchResultActivity.this, 118);
                    } else {
                        params.height = (int) ScreenUtils.dpToPx(SearchResultActivity.this, 125);
                    }
                    mBannerLayout.setLayoutParams(params);
                }
            });
            //当条目数量只有两个的时候，将集合的内容简单的填充一份
            if (realItemCount == 2) {
                for (int i = 0; i < 2; i++) {
                    viewList.addAll(createBannerViews(productAdditional.getShops()));
                }
            } else {
                viewList.addAll(createBannerViews(productAdditional.getShops()));
            }
            // The count passed is the real shop count, not the view count: with two shops, four
            // views go in with a count of 2.
            mBannerLayout.setViews(viewList, realItemCount, true);

            mHasTipsView = false;
            mHasBannerView = true;
        } else if (!TextUtils.isEmpty(productAdditional.getShopCnt())) {
            mTvProductAdditionalTips.setVisibility(mCurrentIndex == 0 ? View.VISIBLE : View.GONE);
            // The shop count fills the string resource's format slot and the result is parsed as
            // HTML. The flags variant of Html.fromHtml is used on API 24 and up, where the
            // one-argument form is deprecated.
            String realTips = String.format(getString(R.string.search_product_additional_tips), productAdditional.getShopCnt());
            Spanned spanned;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(realTips, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(realTips);
            }
            mTvProductAdditionalTips.setText(spanned);

            mBannerLayout.setVisibility(View.GONE);
            mHasTipsView = true;
            mHasBannerView = false;
        } else {
            // No shops and no count: both views are hidden and both flags cleared, so a later tab
            // switch keeps them hidden.
            mTvProductAdditionalTips.setVisibility(View.GONE);
            mBannerLayout.setVisibility(View.GONE);
            mHasTipsView = false;
            mHasBannerView = false;
        }
    }

    /**
     * Fills the panel's three tag lists from the reply. Address is always shown, while the
     * category and source sections are hidden when their lists are empty. The adapters are new
     * each time the panel opens, so a saved selection is reapplied, but only when its stored
     * filter string is not empty.
     */
    @Override
    public void showFilterConditionsResponse(FilterConditionsResponse response) {
        mFilterConditionsResponse = response;
        mTvAddress.setText("所在地");
        mLocationsAdapter.replaceAll(response.getLocations());
        if (response.getCates().size() > 0) {
            mLlCate.setVisibility(View.VISIBLE);
            mTvCate.setVisibility(View.VISIBLE);
            mFtlCate.setVisibility(View.VISIBLE);
            mCatesAdapter.replaceAll(response.getCates());
            mTvCate.setText("类目");
        } else {
            mLlCate.setVisibility(View.GONE);
            mTvCate.setVisibility(View.GONE);
            mFtlCate.setVisibility(View.GONE);
        }

        if (response.getProductSources().size() > 0) {
            mLlProSource.setVisibility(View.VISIBLE);
            mTvProSource.setVisibility(View.VISIBLE);
            mFtlProSource.setVisibility(View.VISIBLE);
            mProductSourcesAdapter.replaceAll(response.getProductSources());
            mTvProSource.setText("货源");
        } else {
            mLlProSource.setVisibility(View.GONE);
            mTvProSource.setVisibility(View.GONE);
            mFtlProSource.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(SearchPreferencesUtil.getSearchStringMessage(this, SearchPreferencesUtil.SEARCH_ADDRESSFILTER))) {
            mFtlAddress.setSelected(mAddressSelect);
        }

        if (!TextUtils.isEmpty(SearchPreferencesUtil.getSearchStringMessage(this, SearchPreferencesUtil.SEARCH_CATEFILTER))) {
            mFtlCate.setSelected(mCateSelect);
        }

        if (!TextUtils.isEmpty(SearchPreferencesUtil.getSearchStringMessage(this, SearchPreferencesUtil.SEARCH_SOURCEFILTER))) {
            mFtlProSource.setSelected(mProSourceSelect);
        }
    }

    /**
     * Inflates one banner item per shop, in list order, and fills its avatar, name, business age
     * and mode, address, main products and badge icons. The avatar shows ic_empty_person while
     * loading and if loading fails.
     */
    private List<View> createBannerViews(List<SearchProductAdditional.Shop> shopList) {
        List<View> viewList = new ArrayList<>();
        for (SearchProductAdditional.Shop shop : shopList) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_search_result_banner, null);

            BezelImageView avatarIv = itemView.findViewById(R.id.biv_banner_avatar);
            TextView storeNameTv = itemView.findViewById(R.id.tv_banner_shop_name);
            FlowIconLayout iconLayout = itemView.findViewById(R.id.flow_icon_badges);
            TextView sellModeTv = itemView.findViewById(R.id.tv_banner_mode_business_age);
            TextView addressTv = itemView.findViewById(R.id.tv_banner_address);
            TextView mainSellTv = itemView.findViewById(R.id.tv_banner_main_sell);
            TextView arrowTipsTv = itemView.findViewById(R.id.tv_banner_tag);

            ImageHelper.loadImage(this, shop.getHeadPicUrl()).apply(new RequestOptions()
                    .placeholder(R.drawable.ic_empty_person)
                    .error(R.drawable.ic_empty_person)).into(avatarIv);
            storeNameTv.setText(shop.getName());
            sellModeTv.setText(shop.getBusinessAgeAndMode());
            addressTv.setText(shop.getAddress());
            mainSellTv.setText(shop.getMainSell());
            iconLayout.setImages(shop.getBadgesIconList());
            // The pay mark tag is made visible only when the shop has one; otherwise it keeps the
            // layout's own visibility.
            if (!TextUtils.isEmpty(shop.getPayMark())) {
                arrowTipsTv.setVisibility(View.VISIBLE);
                arrowTipsTv.setText(shop.getPayMark());
            }

            viewList.add(itemView);
        }
        return viewList;
    }

    /**
     * Applies the two flags directly; onClick passes the saved flags for the product tab and false
     * for the store tab.
     */
    private void resetViewVisible(boolean hasTipsView, boolean hasBannerView) {
        mBannerLayout.setVisibility(hasBannerView ? View.VISIBLE : View.GONE);
        mTvProductAdditionalTips.setVisibility(hasTipsView ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto play starts only when there is more than one item; onPause stops it again.
        if (mBannerLayout.getItemCount() > 1) {
            mBannerLayout.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mBannerLayout.stopAutoPlay();
    }

    /**
     * Resets the stored search state to a fresh search on the current text: merge off and all
     * three filter strings empty. Key type, trade type, product source and category are set to 0,
     * and product and store status to 1. Each new search and each exit from the screen calls this.
     */
    private void initSearchSet() {
        merge = false;
        SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYWORD, mEtSearch.getText().toString());
        SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYTYPE, 0);
        SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSP, 1);
        SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSS, 1);
        SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_SHOP, 0);
        SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_PRODUCT, 0);
        SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEID, 0);
        SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_ADDRESSFILTER, "");
        SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEFILTER, "");
        SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_SOURCEFILTER, "");
    }


    /**
     * Handles a pick from one of the three menus, told apart by statue (0 product status, 1 store
     * trade type, 2 store status). It sets the label, turns the arrow down, stores the choice and
     * posts a search for the tab that owns that menu.
     */
    @Override
    public void onPopupMenuClick(int position, List<String> data, int statue) {
        if (statue == 0) {
            mTvToolProductstatus.setText(data.get(position));
            mTvToolProductstatus.setCompoundDrawables(null, null, nav_down, null);
            // Picking a product status also clears the stored category filter, so the product
            // search below runs without it.
            SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEFILTER, "");
            // Position 0, the first entry, stores status 1; position 1 stores 0.
            if (position == 0) {
                SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSP, 1);
            } else if (position == 1) {
                SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSP, 0);
            }
            if (merge) {
                EventBus.getDefault().post(new DoMergeProductSearchEvent(SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYWORD),
                        SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYTYPE),
                        SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSP),
                        SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEID),
                        SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEFILTER),
                        SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_ADDRESSFILTER),
                        SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_PRODUCT), true));
            } else {
                // Unlike the merge event, this constructor takes the product source third and the
                // product status seventh, followed by merge and productArray.
                EventBus.getDefault().post(new DoProductSearchEvent(SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYWORD),
                        SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYTYPE),
                        SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_PRODUCT),
                        SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEID),
                        SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEFILTER),
                        SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_ADDRESSFILTER),
                        SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSP), merge, productArray));
            }
        } else if (statue == 1) {
            mTvToolStoremold.setText(data.get(position));
            mTvToolStoremold.setCompoundDrawables(null, null, nav_down, null);
            // The trade type is stored as the menu position, so the first entry gives 0, the same
            // value initSearchSet stores.
            SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_SHOP, position);
            EventBus.getDefault().post(new DoStoreSearchEvent(SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYWORD),
                    SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYTYPE),
                    SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_SHOP),
                    SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEID),
                    SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEFILTER),
                    SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_ADDRESSFILTER),
                    SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSS)));
        } else if (statue == 2) {
            mTvToolStorestatus.setText(data.get(position));
            mTvToolStorestatus.setCompoundDrawables(null, null, nav_down, null);
            if (position == 0) {
                SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSS, 1);
            } else if (position == 1) {
                SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSS, 0);
            }
            EventBus.getDefault().post(new DoStoreSearchEvent(SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYWORD),
                    SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYTYPE),
                    SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_SHOP),
                    SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEID),
                    SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEFILTER),
                    SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_ADDRESSFILTER),
                    SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSS)));
        }
    }

    /**
     * The callback does not say which menu closed, so all three arrows are set back down.
     */
    @Override
    public void onPopupMenuDismiss() {
        mTvToolProductstatus.setCompoundDrawables(null, null, nav_down, null);
        mTvToolStoremold.setCompoundDrawables(null, null, nav_down, null);
        mTvToolStorestatus.setCompoundDrawables(null, null, nav_down, null);
    }

    /**
     * Builds and shows a new filter panel for products (type 0) or stores (type 1), dims the
     * window and requests filter conditions from the stored search state. It then binds the
     * panel's views and fresh adapters. showFilterConditionsResponse writes to the views and
     * adapters bound below, so it relies on the reply arriving after this method returns.
     */
    protected void initPopupWindow(int type) {


        LayoutInflater inflater = getLayoutInflater();
        View popupWindowView = inflater.inflate(R.layout.popup_address_category, null);
        // Content width and full height; the last argument makes the popup focusable so it takes
        // key and touch focus.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        if (Location.RIGHT.ordinal() == from) {
            popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        }
        // Opaque white background (ARGB 0xFFFFFFFF) for the panel.
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        popupWindow.setBackgroundDrawable(dw);
        if (Location.RIGHT.ordinal() == from) {
            // The panel is placed at the right edge with a y offset of 500 pixels.
            popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.app_purchaser_activity_main, null), Gravity.RIGHT, 0, 500);
        }
        // Dims the activity window to half opacity; popupDismissListener restores it when the
        // panel closes by any path.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new popupDismissListener());
        // Touches that reach the panel's root view are consumed there.
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mFilterConditionsRequest.setType(type);
        mFilterConditionsRequest.setSearchKeyword(mEtSearch.getText().toString());
        mFilterConditionsRequest.setKeywordType(SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYTYPE));
        // The auth status comes from the product status for type 0 and from the store status
        // otherwise.
        mFilterConditionsRequest.setAuthStatus(type == 0 ? SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSP) : SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSS));
        mFilterConditionsRequest.setCatId(SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEID));
        mPresenter.getFilterConditions(mFilterConditionsRequest);
        mLlAddress = popupWindowView.findViewById(R.id.ll_address);
        mTvAddress = popupWindowView.findViewById(R.id.tv_address);
        mFtlAddress = popupWindowView.findViewById(R.id.ftl_address);
        mLlCate = popupWindowView.findViewById(R.id.ll_cate);
        mTvCate = popupWindowView.findViewById(R.id.tv_cate);
        mFtlCate = popupWindowView.findViewById(R.id.ftl_cate);
        mLlProSource = popupWindowView.findViewById(R.id.ll_productsource);
        mTvProSource = popupWindowView.findViewById(R.id.tv_productsource);
        mFtlProSource = popupWindowView.findViewById(R.id.ftl_productsource);
        mCancel = popupWindowView.findViewById(R.id.cancel_btn);
        mCommit = popupWindowView.findViewById(R.id.commit_btn);

        mLocationsAdapter = new LocationsAdapter(this);
        mFtlAddress.setAdapter(mLocationsAdapter);
        // Address and category lists use checked mode 2 with up to 10 picks each; the source list
        // uses mode 1.
        mFtlAddress.setTagCheckedMode(2);
        mFtlAddress.setMaxSelected(10);
        mCatesAdapter = new CatesAdapter(this);
        mFtlCate.setAdapter(mCatesAdapter);
        mFtlCate.setTagCheckedMode(2);
        mFtlCate.setMaxSelected(10);
        mProductSourcesAdapter = new ProductSourcesAdapter(this);
        mFtlProSource.setAdapter(mProductSourcesAdapter);
        mFtlProSource.setTagCheckedMode(1);

        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected positions index into mFilterConditionsResponse's lists. For example,
                // address positions [0, 2] store the ids of locations 0 and 2 joined by
                // Utils.listToString. An empty selection stores an empty string, which removes
                // that filter.
                List<Integer> addressSelect = mFtlAddress.getSelected();
                mAddressSelect = addressSelect;
                if (addressSelect.size() > 0) {
                    List<String> arrayList = new ArrayList<>();
                    for (int i = 0; i < addressSelect.size(); i++) {
                        arrayList.add(mFilterConditionsResponse.getLocations().get(addressSelect.get(i)).getId());

                    }
                    addressCheck = mFtlAddress.getCheckedTagArray().clone();
                    sourceCheck = mFtlProSource.getCheckedTagArray().clone();
                    SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_ADDRESSFILTER, Utils.listToString(arrayList));
                } else {
                    SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_ADDRESSFILTER, "");

                }
                List<Integer> cateSelect = mFtlCate.getSelected();
                mCateSelect = cateSelect;
                if (cateSelect.size() > 0) {
                    List<String> arrayList = new ArrayList<>();
                    for (int i = 0; i < cateSelect.size(); i++) {
                        arrayList.add(mFilterConditionsResponse.getCates().get(cateSelect.get(i)).getId());

                    }
                    SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEFILTER, Utils.listToString(arrayList));
                    popupWindow.dismiss();
                } else {
                    SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEFILTER, "");
                }
                List<Integer> productSelect = mFtlProSource.getSelected();
                mProSourceSelect = productSelect;
                if (productSelect.size() > 0) {
                    List<String> arrayList = new ArrayList<>();
                    for (int i = 0; i < productSelect.size(); i++) {
                        arrayList.add(mFilterConditionsResponse.getProductSources().get(productSelect.get(i)).getId());

                    }
                    sourceCheck = mFtlProSource.getCheckedTagArray().clone();
                    SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_SOURCEFILTER, Utils.listToString(arrayList));
                    popupWindow.dismiss();
                } else {
                    SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_SOURCEFILTER, "");
                }
                // SEARCH_PRODUCT is derived by parsing the stored source filter, so a single id
                // such as 3 stores 3 and an empty filter stores 0. Integer.parseInt throws
                // NumberFormatException if the string is not one integer.
                if (!TextUtils.isEmpty(SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_SOURCEFILTER))) {
                    SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_PRODUCT, Integer.parseInt(SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_SOURCEFILTER)));
                } else {
                    SearchPreferencesUtil.setSearchKeyWord(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_PRODUCT, 0);
                }
                // Type 0 refreshes the product list, merged or not, and type 1 refreshes the store
                // list. The store search takes the keyword from the box rather than the stored
                // one.
                if (type == 0) {
                    if (merge) {
                        EventBus.getDefault().post(new DoMergeProductSearchEvent(SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYWORD),
                                SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYTYPE),
                                SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSP),
                                SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEID),
                                SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEFILTER),
                                SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_ADDRESSFILTER),
                                SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_PRODUCT), true));
                    } else {

                        EventBus.getDefault().post(new DoProductSearchEvent(SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYWORD),
                                SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYTYPE),
                                SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_PRODUCT),
                                SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEID),
                                SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEFILTER),
                                SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_ADDRESSFILTER),
                                SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSP), merge, productArray));
                    }
                } else if (type == 1) {

                    EventBus.getDefault().post(new DoStoreSearchEvent(mEtSearch.getText().toString(), SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_KEYTYPE),
                            SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_SHOP),
                            SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEID),
                            SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_CATEFILTER),
                            SearchPreferencesUtil.getSearchStringMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_ADDRESSFILTER),
                            SearchPreferencesUtil.getSearchIntMessage(SearchResultActivity.this, SearchPreferencesUtil.SEARCH_STATUSS)));
                }
                // Closing the panel runs popupDismissListener, which restores full window opacity.
                popupWindow.dismiss();
            }
        });
        // Cancel keeps the stored filters and saved selections from the last commit.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the activity's own window, so 0.5 dims everything behind the panel.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Restores the window alpha that initPopupWindow lowered to 0.5 when the panel opened.
     */
    class popupDismissListener implements
            PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}

/*
 * Runs the purchaser search entry screen: a search box with debounced keyword suggestions, history
 * and "want to find" tag panels for logged-in users, a market rank list, and a camera button that
 * scans a code and resolves it through the presenter. The presenter reports back through the
 * contract callbacks (showSearchSuggestKeyword, getHistorySuccess, getLikeSuccess,
 * getMarketRankIndexSuccess, deleteSuccess, showAppScanQr), and those callbacks fill adapters and
 * toggle panel visibility. The launch extras set selected, isPaid and type in getExtras. Every
 * path that picks a keyword forwards these three values to PurchaserSearchResultActivity and then
 * finishes this screen. getExtras writes into mEtSearch, so it relies on assignViews having
 * already looked up the views.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.searchtab.SearchFlowLayout;
import cn.sylarel.lib.base.widgets.searchtab.SearchHistoryAdapter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.PurchaserMarketRankIndexAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.PurchaserSearchWordAssociationAdapter;
import cn.sylarel.merchants.app.purchaser.model.request.HistoryRequest;
import cn.sylarel.merchants.app.purchaser.model.request.ScanQrRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchHistoryRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchLikeRequest;
import cn.sylarel.merchants.app.purchaser.model.response.ScanQrResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchLikeResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchMarketRankIndexResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchSuggestKeywordResponse;
import cn.sylarel.merchants.app.purchaser.presenter.PurchaserSearchContract;
import cn.sylarel.merchants.app.purchaser.presenter.PurchaserSearchPresenter;
import cn.sylarel.merchants.app.purchaser.widget.simplezxing.CaptureRoIdentifyActivity;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.sylarel.common.model.response.SearchHistoryResponse;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as the contract view and as the click listener for both list adapters, so taps on rank rows
 * and on suggestion rows arrive at onItemClick and onSearchWordClick.
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserSearchActivity extends BaseActivity<PurchaserSearchPresenter> implements PurchaserSearchContract.View, View.OnClickListener, PurchaserMarketRankIndexAdapter.OnItemClickListener, PurchaserSearchWordAssociationAdapter.OnSearchWordClickListener {
    /**
     * Intent extra keys shared by the start overloads and read back in getExtras.
     */
    private static final String KEY_SEARCH_WORD = "KEY_SEARCH_WORD";
    private static final String KEY_DEFAULT_SELECTED = "KEY_DEFAULT_SELECTED";
    private static final String KEY_IS_PAID = "KEY_IS_PAID";
    private ImageView mIvSafeBack;
    private TextView mToSearch;
    private TextView mTvLike;
    private EditText mEtSearch;
    private LinearLayout mLlHistory, mLlLike;
    private SearchFlowLayout mHistoryTaglist;
    private SearchFlowLayout mLikeTaglist;
    private LinearLayout mLllogin;
    private ImageView mIvDelete;

    /**
     * History and like tag lists are kept as fields and cleared before each refill, so repeated
     * callbacks replace the tags rather than append to them.
     */
    private final List<String> mHistoryTags = new ArrayList<>();
    private final List<String> mLikeTags = new ArrayList<>();


    //市场上升排行
    private LinearLayout llMarketRankIndex;
    private TextView ivMarketRankIndex;
    private RecyclerView rvMarketRankIndex;
    private RecyclerView rvPurchaserSearchList;
    private PurchaserMarketRankIndexAdapter purchaserMarketRankIndexAdapter;
    private PurchaserSearchWordAssociationAdapter purchaserSearchWordAssociationAdapter;
    /**
     * Read from KEY_DEFAULT_SELECTED; Bundle.getInt returns 0 when the extra is absent. A value of
     * -101 makes getExtras put the word into the field instead of the hint.
     */
    private int selected = 0;
    /**
     * Defaults to -1 both here and in getExtras when KEY_IS_PAID is not supplied. It is forwarded
     * unchanged to the result screen.
     */
    private int isPaid = -1;
    private ImageView ivIdentifyCamera;
    /**
     * Becomes -1001 only when the passed search word is the literal "-1001". Every result launch
     * then passes -3 instead of 0 as its fourth argument.
     */
    private int type = 0;
    /**
     * Kept so onDestroy can stop the debounced suggestion stream.
     */
    private Subscription mSearchSubscription;

    public static void start(Context context) {
        Intent intent = new Intent(context, PurchaserSearchActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-Activity Context such as
        // an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Each overload adds one more extra. Extras it leaves out fall back to the defaults applied in
     * getExtras.
     */
    public static void start(Context context, String searchWord) {
        Intent intent = new Intent(context, PurchaserSearchActivity.class);
        intent.putExtra(KEY_SEARCH_WORD, searchWord);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context, String searchWord, int selected) {
        Intent intent = new Intent(context, PurchaserSearchActivity.class);
        intent.putExtra(KEY_SEARCH_WORD, searchWord);
        intent.putExtra(KEY_DEFAULT_SELECTED, selected);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context, String searchWord, int selected, int isPaid) {
        Intent intent = new Intent(context, PurchaserSearchActivity.class);
        intent.putExtra(KEY_SEARCH_WORD, searchWord);
        intent.putExtra(KEY_DEFAULT_SELECTED, selected);
        intent.putExtra(KEY_IS_PAID, isPaid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected PurchaserSearchPresenter initPresenter() {
        return new PurchaserSearchPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_purchaser_search;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void assignViews() {
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        // Must run before the camera click binding further down, because initView is what assigns
        // ivIdentifyCamera.
        initView();
        mIvSafeBack = (ImageView) findViewById(R.id.iv_purchaser_back);
        mEtSearch = (EditText) findViewById(R.id.et_purchaser_search);
        // Shows a search key on the soft keyboard. The editor action listener below checks for
        // that action id.
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mToSearch = (TextView) findViewById(R.id.tv_purchaser_to_search);
        mLlHistory = (LinearLayout) findViewById(R.id.ll_history);
        mLlLike = (LinearLayout) findViewById(R.id.ll_like);
        mHistoryTaglist = (SearchFlowLayout) findViewById(R.id.tagview_history);
        mLikeTaglist = (SearchFlowLayout) findViewById(R.id.tagview_like);
        mLllogin = (LinearLayout) findViewById(R.id.ll_nologin);
        mIvDelete = (ImageView) findViewById(R.id.iv_historydelete);
        mTvLike = (TextView) findViewById(R.id.tv_purchaser_liketitle);

        //市场上升排行榜
        llMarketRankIndex = (LinearLayout) findViewById(R.id.ll_market_rank_index);
        ivMarketRankIndex = (TextView) findViewById(R.id.iv_market_rank_index);
        rvMarketRankIndex = (RecyclerView) findViewById(R.id.rv_market_rank_index);
        rvMarketRankIndex.setLayoutManager(new LinearLayoutManager(this));

        //搜索联想词列表
        rvPurchaserSearchList = (RecyclerView) findViewById(R.id.rv_purchaser_search_list);
        rvPurchaserSearchList.setLayoutManager(new LinearLayoutManager(this));
        // The divider is 0.5 dp, converted to pixels for the item decoration. The remaining
        // arguments are passed to DividerItemDecoration as they stand.
        rvPurchaserSearchList.addItemDecoration(new DividerItemDecoration(this, getResources().getColor(R.color.color_ECECEC),
                (int) ScreenUtils.dpToPx(0.5f), 20, 20, false));
        purchaserMarketRankIndexAdapter = new PurchaserMarketRankIndexAdapter(this);
        purchaserMarketRankIndexAdapter.setOnItemClickListener(this);
        purchaserSearchWordAssociationAdapter = new PurchaserSearchWordAssociationAdapter(this);
        purchaserSearchWordAssociationAdapter.setOnItemClickListener(this);

        imgLeft = mContext.getResources().getDrawable(R.drawable.ic_purchaser_search);
        // imgClear becomes the right-hand compound drawable in setDrawable. The touch listener
        // then uses its intrinsic width to detect taps on it.
        imgClear = mContext.getResources().getDrawable(R.drawable.icon_delete);
        // Focuses the field and asks for the keyboard right away. The null check covers a missing
        // input service.
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEtSearch, 0);
        }
        //设置搜索监听
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Searches only on the search action with non-blank trimmed text, but it passes
                // the untrimmed text. Returning false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(StringUtils.trimString(mEtSearch.getText()))) {
                        PurchaserSearchResultActivity.start(mContext, mEtSearch.getText().toString(), selected, type == -1001 ? -3 : 0, 0, isPaid);
                        finish();
                    }
                }
                return false;
            }
        });
        // Runs on every text change to show or hide the clear icon.
        RxTextView.afterTextChangeEvents(mEtSearch).subscribe(event -> setDrawable());
        //监听删除按钮
        mEtSearch.setOnTouchListener((view, motionEvent) -> {
            // Index 2 of getCompoundDrawables is the right drawable. It is null whenever
            // setDrawable has removed it for empty text.
            Drawable drawable = mEtSearch.getCompoundDrawables()[2];
            //如果右边没有图片，不再处理
            if (drawable == null) {
                return false;
            }
            //如果不是抬起事件，不再处理
            if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            // Clears the text when the tap lands on the icon area at the right edge. Example:
            // width 600, right padding 20 and icon width 48 give 600-20-48 = 532, so only taps
            // with x > 532 clear the text. Returning false lets the EditText still handle the
            // touch itself.
            if (motionEvent.getX() > mEtSearch.getWidth()
                    - mEtSearch.getPaddingRight()
                    - drawable.getIntrinsicWidth()) {
                mEtSearch.setText("");
            }
            return false;
        });

        //搜索输入监听
        mSearchSubscription = RxTextView.textChangeEvents(mEtSearch).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TextViewTextChangeEvent>() {
            @Override
            public void call(TextViewTextChangeEvent textViewTextChangeEvent) {
                //搜索联想词接口
                if (TextUtils.isEmpty(StringUtils.trimString(mEtSearch.getText()))) {
                    purchaserSearchWordAssociationAdapter.replaceAll(new ArrayList<>());
                    rvPurchaserSearchList.setAdapter(purchaserSearchWordAssociationAdapter);
                } else {
                    mPresenter.getSearchSuggestKeyword(StringUtils.trimString(mEtSearch.getText()));
                }
            }
        });

        // 绑定相机识别
        RxView.clicks(ivIdentifyCamera).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.CAMERA,
                        new PermissionsManager.RequestPermissionsCallback() {
                            @Override
                            public void onGrant() {
                                PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        new PermissionsManager.RequestPermissionsCallback() {
                                            @Override
                                            public void onGrant() {
                                                AnalyticsManager.onEvent(mActivity, "imageSearch_search");
                                                Intent intent = new Intent(mActivity, CaptureRoIdentifyActivity.class);
                                                // Request code 61680 must match the case in
                                                // onActivityResult that reads SCAN_RESULT.
                                                intent.putExtra("type_page", 2);
                                                startActivityForResult(intent, 61680);
                                            }

                                            @Override
                                            public void onRefuse() {

                                            }
                                        });
                            }

                            @Override
                            public void onRefuse() {

                            }
                        });
            }
        });

        mLllogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Routers.open("sylarel://userLogin", getBaseContext());
            }
        });
        // Both branches hide history and like. Those panels appear only from the success
        // callbacks, so here only the login prompt depends on the login state.
        if (AccountManager.getInstance().isLogin()) {
            mLlHistory.setVisibility(View.GONE);
            mLlLike.setVisibility(View.GONE);
            mLllogin.setVisibility(View.GONE);
        } else {
            mLlHistory.setVisibility(View.GONE);
            mLlLike.setVisibility(View.GONE);
            mLllogin.setVisibility(View.VISIBLE);
        }
    }

    private Drawable imgClear = null;
    private Drawable imgLeft = null;

    /**
     * With empty text it restores the default hint and removes all compound drawables, so the
     * touch listener exits early. Any text shows the clear icon on the right.
     */
    private void setDrawable() {
        if (mEtSearch.getText().toString().length() < 1) {
            mEtSearch.setHint("搜索产品、商铺");
            mEtSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            mEtSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, imgClear, null);

        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void registerListeners() {
        // All four views share onClick, which branches on the view id.
        mIvSafeBack.setOnClickListener(this);
        mToSearch.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
        ivMarketRankIndex.setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // A missing or empty word is normalised to "", so the later equals calls never see null.
        String searchWord = TextUtils.isEmpty(bundle.getString(KEY_SEARCH_WORD)) ? "" : bundle.getString(KEY_SEARCH_WORD);
        selected = bundle.getInt(KEY_DEFAULT_SELECTED);
        isPaid = bundle.getInt(KEY_IS_PAID, -1);
        // There are four cases. An empty word keeps the default hint. "-1001" sets type and keeps
        // the default hint. With selected == -101 the word becomes editable text with the cursor
        // moved to its end. Otherwise the word becomes the hint, which the to-search button uses
        // when the field is blank.
        if (TextUtils.isEmpty(searchWord)) {
            mEtSearch.setHint("搜索产品、商铺");
        } else if (searchWord.equals("-1001")) {
            type = -1001;
            mEtSearch.setHint("搜索产品、商铺");
        } else {
            if (selected == -101) {
                mEtSearch.setText(searchWord);
                Selection.setSelection(mEtSearch.getText(), mEtSearch.getText().toString().length());
            } else {
                mEtSearch.setHint(searchWord);
            }
        }
    }

    /**
     * Both request objects are reused across loads. bizType is set to "0" before each history
     * request.
     */
    SearchHistoryRequest mSearchHistoryRequest = new SearchHistoryRequest();
    SearchLikeRequest mSearchLikeRequest = new SearchLikeRequest();

    @Override
    protected void doAction() {
        // Login-dependent panels start hidden. For a logged-in user, history and like lists are
        // requested and shown by their success callbacks. The market rank is requested in every
        // case.
        if (AccountManager.getInstance().isLogin()) {
            mLlHistory.setVisibility(View.GONE);
            mLlLike.setVisibility(View.GONE);
            mLllogin.setVisibility(View.GONE);
            mSearchHistoryRequest.setBizType("0");
            mPresenter.getSearchHistoryList(mSearchHistoryRequest);
            mPresenter.getSearchLikeList(mSearchLikeRequest);
        } else {
            mLlHistory.setVisibility(View.GONE);
            mLlLike.setVisibility(View.GONE);
            mLllogin.setVisibility(View.VISIBLE);
        }
        //获取市场上升排行榜
        mPresenter.getMarketRankIndex();
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_purchaser_to_search) {
            // Falls back to the hint when the trimmed text is empty. Example: field "  " with hint
            // "shoes" searches "shoes". Field "bags" searches "bags". If the hint is still the
            // default placeholder, nothing is searched and the keyboard is only hidden.
            String search = StringUtils.trimString(mEtSearch.getText());
            String hint = StringUtils.trimString(mEtSearch.getHint());
            String text = TextUtils.isEmpty(search) ? hint : search;
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (!text.equals("搜索产品、商铺")) {
                AnalyticsManager.onEvent(this, "search");
                PurchaserSearchResultActivity.start(mContext, text, selected, type == -1001 ? -3 : 0, 0, isPaid);
                finish();
            } else {
                // listView is a reusable scratch list, cleared first so the same field is not
                // added twice.
                listView.clear();
                if (mEtSearch != null) {
                    listView.add(mEtSearch);
                    hideSoftKeyboard(mContext, listView);
                }
            }
        } else if (id == R.id.iv_purchaser_back) {
            finish();
        } else if (id == R.id.iv_historydelete) {
            // Deletion happens only on confirm. A successful delete reloads the panels through
            // deleteSuccess.
            new AlertDialog.Builder(this).setMessage("确定清空历史搜索吗？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HistoryRequest request = new HistoryRequest();
                    mPresenter.deleteHistory(request);
                }
            }).show();
        } else if (id == R.id.iv_market_rank_index) {
            jumpToMarketRankIndex();
        }
    }

    @Override
    public void showSearchSuggestKeyword(SearchSuggestKeywordResponse response) {
        // Rebinding the adapter after replaceAll attaches it to the RecyclerView the first time a
        // result arrives.
        purchaserSearchWordAssociationAdapter.replaceAll(response.getData());
        rvPurchaserSearchList.setAdapter(purchaserSearchWordAssociationAdapter);
    }

    @Override
    public void getHistorySuccess(SearchHistoryResponse response) {
        // The panel shows only for a non-null response with at least one keyword. An empty list
        // hides it, as a failure does.
        if (response != null && response.getSearchKeywords().size() != 0) {
            mLlHistory.setVisibility(View.VISIBLE);
            List<String> historyList = response.getSearchKeywords();
            mHistoryTags.clear();
            for (int i = 0; i < historyList.size(); i++) {
                mHistoryTags.add(historyList.get(i).toString());
            }
            // A new adapter is built on each success. Tapping a tag starts a result search with
            // the current selected, type and isPaid, then closes this screen.
            SearchHistoryAdapter searchHistoryAdapter = new SearchHistoryAdapter((child, position) -> {
                PurchaserSearchResultActivity.start(mContext, child, selected, type == -1001 ? -3 : 0, 0, isPaid);
                finish();
            });
            searchHistoryAdapter.setNewData(mHistoryTags);
            mHistoryTaglist.setAdapter(searchHistoryAdapter);


        } else {
            mLlHistory.setVisibility(View.GONE);
        }
    }

    /**
     * @param message 不需要改成文字提示
     */
    @Override
    public void getHistoryFailed(String message) {
        // Failures only hide the panel. No message is shown.
        mLlHistory.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("ShowToast")
    public void getLikeSuccess(SearchLikeResponse response) {
        // Same flow as history, except the panel title comes from the response and the tags go to
        // the like list.
        if (response != null && response.getWantToFindKeywords().size() != 0) {
            mLlLike.setVisibility(View.VISIBLE);
            mTvLike.setText(response.getTitle());
            List<String> historyList = response.getWantToFindKeywords();
            mLikeTags.clear();
            for (int i = 0; i < historyList.size(); i++) {
                mLikeTags.add(historyList.get(i).toString());
            }
            SearchHistoryAdapter searchHistoryAdapter = new SearchHistoryAdapter((child, position) -> {
                PurchaserSearchResultActivity.start(mContext, child, selected, type == -1001 ? -3 : 0, 0, isPaid);
                finish();
            });
            searchHistoryAdapter.setNewData(mLikeTags);
            mLikeTaglist.setAdapter(searchHistoryAdapter);
        } else {
            mLlLike.setVisibility(View.GONE);
        }
    }

    /**
     * 获取市场上升排行榜搜集接口
     *
     * @param searchMarketRankIndexResponse
     */
    @Override
    public void getMarketRankIndexSuccess(SearchMarketRankIndexResponse searchMarketRankIndexResponse) {
        // The rank container becomes visible only after a successful load. Rows are replaced
        // wholesale, not merged.
        llMarketRankIndex.setVisibility(View.VISIBLE);
        purchaserMarketRankIndexAdapter.replaceAll(searchMarketRankIndexResponse.getRanks());
        rvMarketRankIndex.setAdapter(purchaserMarketRankIndexAdapter);
    }

    @Override
    public void onItemClick(String keyword) {
        // Called by the rank adapter. It forwards the tapped keyword with the same extras as the
        // other search paths.
        PurchaserSearchResultActivity.start(mContext, keyword, selected, type == -1001 ? -3 : 0, 0, isPaid);
        finish();
    }


    @Override
    public void onSearchWordClick(String keyword) {
        // Called by the suggestion adapter. It behaves the same as a rank row tap.
        PurchaserSearchResultActivity.start(mContext, keyword, selected, type == -1001 ? -3 : 0, 0, isPaid);
        finish();
    }

    @SuppressLint("ShowToast")
    @Override
    public void getLikeFailed(String message) {
        // Hides the like panel without showing any message.
        mLlLike.setVisibility(View.GONE);
    }

    @SuppressLint("ShowToast")
    @Override
    public void deleteSuccess() {
        // Reloads both history and like, since either panel may change after history is cleared.
        mSearchHistoryRequest.setBizType("0");
        mPresenter.getSearchHistoryList(mSearchHistoryRequest);
        mPresenter.getSearchLikeList(mSearchLikeRequest);
    }

    @Override
    public void showAppScanQr(ScanQrResponse response) {
        // A null response or an empty jump URL opens QRErrorActivity with the tip, or "" when
        // there is no response. Otherwise the jump URL is opened through Routers.
        if (response == null || TextUtils.isEmpty(response.getJumpUrl())) {
            Intent intent = new Intent(mActivity, QRErrorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("tip", response != null ? response.getTip() : "");
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Routers.open(response.getJumpUrl(), mActivity);
        }

    }

    /**
     * Scratch list used by the to-search button to pass the search field to hideSoftKeyboard.
     */
    private ArrayList<EditText> listView = new ArrayList<>();

    /**
     * Hides the keyboard for each field's window. HIDE_NOT_ALWAYS leaves it open if the user
     * opened it explicitly.
     */
    public void hideSoftKeyboard(Context context, ArrayList<EditText> listView) {
        if (listView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View v : listView) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats doAction's loading when the screen comes back from being stopped, for example
        // after the login row's screen. This way a change in login state updates the panels.
        if (AccountManager.getInstance().isLogin()) {
            mLlHistory.setVisibility(View.GONE);
            mLlLike.setVisibility(View.GONE);
            mLllogin.setVisibility(View.GONE);
            mSearchHistoryRequest.setBizType("0");
            mPresenter.getSearchHistoryList(mSearchHistoryRequest);
            mPresenter.getSearchLikeList(mSearchLikeRequest);
        } else {
            mLlHistory.setVisibility(View.GONE);
            mLlLike.setVisibility(View.GONE);
            mLllogin.setVisibility(View.VISIBLE);
        }
        //获取市场上升排行榜
        mPresenter.getMarketRankIndex();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //摄像头识别
        ivIdentifyCamera = (ImageView) findViewById(R.id.iv_identify_camera);
    }

    /**
     * 跳转市场上升榜单
     */
    private void jumpToMarketRankIndex() {
        // A missing stored URL makes the tap do nothing.
        String marketRankIndexUrl = LocalUrlManager.getInstance().getSpUrl(LocalUrlType.marketRankIndexUrl.getKey());
        if (TextUtils.isEmpty(marketRankIndexUrl)) {
            return;
        }
        // Fills the "{ttid}" placeholder before opening the URL. The screen then finishes.
        marketRankIndexUrl = marketRankIndexUrl.replace("{ttid}", ParamsManager.getTTID());
        Routers.open(marketRankIndexUrl, this);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 61680 is handled. On OK, the scanned string goes to the presenter and the
        // result comes back in showAppScanQr. On cancel with data, SCAN_RESULT is shown as a
        // toast. Other result codes are ignored.
        switch (requestCode) {
            case 61680:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        ScanQrRequest scanQrRequest = new ScanQrRequest();
                        scanQrRequest.setQrOriginStr(data.getStringExtra("SCAN_RESULT"));
                        mPresenter.getAppScanQr(scanQrRequest);
                        break;
                    case Activity.RESULT_CANCELED:
                        if (data != null) {
                            ToastUtils.showShortToast(mContext, data.getStringExtra("SCAN_RESULT"));
                        }
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the debounced text stream so no suggestion request is issued after
        // the screen is destroyed.
        if (mSearchSubscription != null) {
            mSearchSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }
}

/*
 * Search screen for shops the user can follow, with results paged through BaseListActivity into a
 * DataCenterFollowAdapter. The keyword is the trimmed text of the search field, or its hint when
 * the field is empty. A search can start from requestData, the search button or the Enter key, and
 * each calls the presenter's getSearchKeyword. Follow and unfollow taps go to the presenter, which
 * calls back showTips. showTips shows a toast, posts RefreshDataCenterFollowEvent and updates that
 * row's attention flag. The list callbacks choose between content, empty and error views according
 * to whether the adapter holds rows.
 */
package cn.sylarel.merchants.app.main.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.model.Tag;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.merchants.app.main.adapter.DataCenterFollowAdapter;
import cn.sylarel.merchants.app.main.model.event.RefreshDataCenterFollowEvent;
import cn.sylarel.merchants.app.main.model.response.DataCenterFollowPageData;
import cn.sylarel.merchants.app.main.presenter.RankingSearchContract;
import cn.sylarel.merchants.app.main.presenter.RankingSearchPresenter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.request.HistoryRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchHistoryRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchLikeRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class RankingrSearchActivity extends BaseListActivity<Object, RankingSearchPresenter> implements RankingSearchContract.View, View.OnClickListener {

    /**
     * 历史搜索的数据
     */
    private final List<Tag> mHistoryTags = new ArrayList<>();
    /**
     * Bundle keys read in getExtras.
     */
    private static final String KEY_SEARCH_WORD = "KEY_SEARCH_WORD";
    //从哪个tab跳入
    private static final String KEY_DEFAULT_SELECTED = "KEY_DEFAULT_SELECTED";
    //是否为会员
    private static final String KEY_IS_PAID = "KEY_IS_PAID";
    /**
     * 猜你喜欢的数据
     */
    private final List<Tag> mLikeTags = new ArrayList<>();

    private int selected = 0;//从哪个tab跳入
    /**
     * Stays -1 when the launching Intent carries no KEY_IS_PAID extra.
     */
    private int isPaid = -1;//是否为会员


    SearchHistoryRequest mSearchHistoryRequest = new SearchHistoryRequest();
    SearchLikeRequest mSearchLikeRequest = new SearchLikeRequest();
    private ImageView ivSearchBack;

    private EditText mEtSearch;
    private TextView mToSearch;
    private ImageView mIvSafeBack;
    private TextView mTvLike;

    public static void start(Context context) {
        Intent intent = new Intent(context, RankingrSearchActivity.class);
        // NEW_TASK lets a Context that is not an Activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected RankingSearchPresenter initPresenter() {
        return new RankingSearchPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ranking_search;
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        mIvSafeBack = findViewById(R.id.iv_purchaser_back);

        mEtSearch = findViewById(R.id.et_purchaser_search);
        // Makes the soft keyboard show a search action key in place of Enter.
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        mToSearch = findViewById(R.id.tv_purchaser_to_search);
        //设置edittext获取焦点，并弹出键盘
        mEtSearch.setFocusableInTouchMode(true);
        // Focuses the field and asks for the keyboard right away, so the user can type at once.
        mEtSearch.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mEtSearch.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(mEtSearch, 0);
        }


        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String userInputKey = StringUtils.trimString(mEtSearch.getText());
                    TextUtils.isEmpty(userInputKey);
                }
                // Returning false reports the editor action as unhandled, so the framework's
                // default handling goes on.
                return false;
            }
        });
        ((DataCenterFollowAdapter) mAdapter).setFollowOptionLister(new DataCenterFollowAdapter.FollowOptionLister() {
            @Override
            public void resItem(String bizUid, int postion, int isFollow) {
                // The presenter later calls showTips with the same position, which updates that
                // row.
                mPresenter.dofollow(bizUid, postion, isFollow);
            }
        });
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mLoadingLayout
                .setErrorImage(R.drawable.error)
                .setEmptyImage(R.drawable.ic_empty_default)
                .setEmptyText("暂无商铺");
        // Shows the empty list rather than a loading or empty view, because no search runs until
        // the user starts one.
        mLoadingLayout.showContent();
        mIvSafeBack.setOnClickListener(this);
        mToSearch.setOnClickListener(this);
    }

    @Override
    protected QuickRecyclerAdapter<Object> createAdapter() {
        return new DataCenterFollowAdapter(mContext, 1);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // Trimmed input wins over the hint. For example, input "  abc " gives "abc", while empty
        // input with hint "xyz" gives "xyz". If the launch had no search word, the hint is the
        // prompt set in getExtras, so that text becomes the keyword. Nothing is requested only
        // when both input and hint are empty.
        String userHint = StringUtils.trimString(mEtSearch.getHint());
        String userInputKey = StringUtils.trimString(mEtSearch.getText());
        String companyName = !TextUtils.isEmpty(userInputKey) ? userInputKey : userHint;
        if (!TextUtils.isEmpty(companyName)) {
            mPresenter.getSearchKeyword(companyName, isRefresh);
        }
    }

    @Override
    protected void getExtras(Bundle extras) {
        // A missing or empty KEY_SEARCH_WORD becomes "", and the field then gets the default
        // prompt as its hint.
        String mSearchWord = TextUtils.isEmpty(extras.getString(KEY_SEARCH_WORD)) ? "" : extras.getString(KEY_SEARCH_WORD);
        selected = extras.getInt(KEY_DEFAULT_SELECTED);
        isPaid = extras.getInt(KEY_IS_PAID, -1);
        if (TextUtils.isEmpty(mSearchWord)) {
            mEtSearch.setHint("输入想要关注对比的商铺关键词或名称");
        } else {
            mEtSearch.setHint(mSearchWord);
        }
    }


    /**
     * Starts no request, so the list stays empty until a search is triggered.
     */
    @Override
    protected void doAction() {

    }

    /**
     * Dispatches on the clicked view's id. Only the back button and the search button get this
     * listener in registerListeners.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_purchaser_to_search) {
            String userInputKey = StringUtils.trimString(mEtSearch.getText());
            String userHint = StringUtils.trimString(mEtSearch.getHint());
            String companyName = TextUtils.isEmpty(userInputKey) ? userHint : userInputKey;
            if (!TextUtils.isEmpty(companyName)) {
                // true makes this a refresh, so the results replace whatever the list holds.
                mPresenter.getSearchKeyword(companyName, true);
            }
        } else if (id == R.id.iv_purchaser_back) {
            finish();
        } else if (id == R.id.iv_historydelete) {
            new AlertDialog.Builder(this).setMessage("确定清空历史搜索吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            HistoryRequest request = new HistoryRequest();
                        }
                    }).show();
        } else if (id == R.id.iv_market_rank_index) {
            String tztRankCode = LocalUrlManager.getInstance().getSpUrl(LocalUrlType.marketRankIndexUrl.getKey());
            // With no configured URL, the click does nothing and the screen stays open.
            if (TextUtils.isEmpty(tztRankCode)) {
                return;
            }
            // Replaces the "{ttid}" placeholder with ParamsManager.getTTID() before routing, then
            // closes this search screen.
            Routers.open(tztRankCode.replace("{ttid}", ParamsManager.getTTID()), this);
            finish();
        }
    }

    @Override
    public void showTips(int position, int isFollow) {
        // isFollow 0 means the user unfollowed; any other value is reported as a follow.
        if (isFollow == 0) {
            ToastUtils.showShortToast(mContext, "取消关注成功！");
        } else {
            ToastUtils.showShortToast(mContext, "关注成功！");
        }
        // Posted for other subscribers. This activity does not register with EventBus, because
        // isRegisterEventBus returns false.
        EventBus.getDefault().post(new RefreshDataCenterFollowEvent());
        ((DataCenterFollowPageData.DataListDTO) ((DataCenterFollowAdapter) mAdapter).getData().get(position)).attention = isFollow;
        ((DataCenterFollowAdapter)mAdapter).notifyDataSetChanged();
    }

    @Override
    public void showErrorView() {
        mLoadingLayout.showError();
        // Stops the refresh spinner. The error view stays only when there are no rows; otherwise
        // earlier results stay visible.
        mPullToRefreshRecyclerView.setRefreshing(false);
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void showEmptyView() {
        // The empty view appears only when the adapter has no rows, so a final empty page after
        // loaded pages keeps the list shown.
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefreshRecyclerView.setRefreshing(false);
        showEmptyView();
    }

    @Override
    public void setHasMoreItems(boolean hasMore) {
        mPullToRefreshRecyclerView.setHasMoreItems(hasMore);
    }

    @Override
    public void replaceData(List data) {
        mAdapter.replaceAll(data);
    }

    @Override
    public void addData(List data) {
        mAdapter.addAll(data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the Enter key-down event starts a search; key-up and other keys go to the
        // superclass.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            String userInputKey = StringUtils.trimString(mEtSearch.getText());
            String userHint = StringUtils.trimString(mEtSearch.getHint());
            String companyName = TextUtils.isEmpty(userInputKey) ? userHint : userInputKey;
            if (!TextUtils.isEmpty(companyName)) {
                mPresenter.getSearchKeyword(companyName, true);
            }
            // Returning true consumes Enter key-down even when no keyword could be built, so the
            // focused view never receives it.
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}

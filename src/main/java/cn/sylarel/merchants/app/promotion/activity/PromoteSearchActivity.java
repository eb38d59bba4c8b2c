/*
 * Search entry screen for promotions of one type. It shows the type's header art, opens the
 * keyboard on the search box and lists past queries as tags, and a typed query or a tapped tag
 * opens PromoteSearchResultActivity and closes this screen. The type comes in as an int extra set
 * by start. History is fetched through the presenter only for logged-in users and drawn in
 * showSearchHistory. Clearing calls deleteHistory, and deleteHistorySuccess fetches the history
 * again so the view follows. The share button builds fixed share content chosen by type.
 */
package cn.sylarel.merchants.app.promotion.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.searchtab.SearchFlowLayout;
import cn.sylarel.lib.base.widgets.searchtab.SearchHistoryAdapter;
import cn.sylarel.merchants.app.promotion.R;
import cn.sylarel.merchants.app.promotion.presenter.PromoteSearchContract;
import cn.sylarel.merchants.app.promotion.presenter.PromoteSearchPresenter;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.model.response.SearchHistoryResponse;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 功能描述：产品推广、库存推广搜索界面
 */
@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public class PromoteSearchActivity extends BaseActivity<PromoteSearchPresenter> implements PromoteSearchContract.View {

    /**
     * Extra key; start stores an int under it, and getExtras reads it with getInt.
     */
    private static final String KEY_TYPE = "type";

    private AppCompatImageView ivHeaderBg;
    private AppCompatImageView ivBack;
    private AppCompatImageView ivTitle;
    private AppCompatImageView ivShare;
    private EditText searchBar;
    private TextView tvCancel;
    private AppCompatImageView ivClearHistory;
    private SearchFlowLayout flowTag;
    private int type = -1;

    /**
     * One list reused for every history response; it is cleared and refilled each time, so the
     * tags only ever show the latest response.
     */
    private final List<String> mHistoryTags = new ArrayList<>();

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Callers pass the type here; getExtras reads it back, and only 1 and 2 get their own header
     * images.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PromoteSearchActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected PromoteSearchPresenter initPresenter() {
        return new PromoteSearchPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_promote_search;
    }

    @Override
    protected void assignViews() {
        StatusBarUtil.setStatusBarFontIconDark(mActivity, false);
        ivHeaderBg = findViewById(R.id.iv_header_bg);
        ivBack = findViewById(R.id.iv_back);
        ivTitle = findViewById(R.id.iv_title);
        ivShare = findViewById(R.id.iv_share);
        searchBar = findViewById(R.id.search_bar);
        tvCancel = findViewById(R.id.tv_cancel);
        ivClearHistory = findViewById(R.id.iv_clear_history);
        flowTag = findViewById(R.id.flow_tag);
        // Touch-mode focus lets requestFocus take hold so the soft keyboard can be shown on the
        // box right away; a null input service simply skips the keyboard.
        searchBar.setFocusableInTouchMode(true);
        searchBar.requestFocus();
        InputMethodManager imm = (InputMethodManager) searchBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchBar, 0);
        }
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled, and returning true consumes it; any other editor
                // action returns false and is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed first, so "  cup " searches "cup", and input of only
                    // spaces shows the toast and keeps the screen open.
                    String query = StringUtils.trimString(searchBar.getText());
                    if (StringUtils.isNotEmpty(query)) {
                        PromoteSearchResultActivity.start(mContext, type, query);
                        // Finishing here means going back from the results does not return to this
                        // search screen.
                        finish();
                    } else {
                        ToastUtils.showShortToast(mContext, "请输入搜索关键词");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void registerListeners() {
        RxView.clicks(ivBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
        RxView.clicks(tvCancel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
        RxView.clicks(ivShare)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ShareInfo info = new ShareInfo();
                        // Type 1 gets the hot-product share; any other value, -1 included, gets
                        // the stock content.
                        if (type == 1) {
                            info.setTitle("商机！！义乌热销产品，爆款流行别错过！");
                            info.setText("示例商城-汇聚义乌商机信息，让生意更好做，让采购更轻松。");
                            info.setImageUrl("https://cdn.example/app/icon/logo_sc.jpg");
                            info.setUrl("https://share.example/promote/recommend.html");
                        } else {
                            info.setTitle("你想要的现货库存都在这里！最新库存，价格美丽！");
                            info.setText("示例商城-汇聚义乌商机信息，让生意更好做，让采购更轻松。");
                            info.setImageUrl("https://cdn.example/app/icon/logo_sc.jpg");
                            info.setUrl("https://share.example/promote/stock.html");
                        }
                        ShareBottomDialog.newInstance(info).show(getSupportFragmentManager());
                    }
                });
        RxView.clicks(ivClearHistory)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Deletion result comes back in deleteHistorySuccess, which reloads the
                        // history.
                        mPresenter.deleteHistory(type);
                    }
                });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        try {
            // Missing extra gives -1. Types 1 and 2 set their own title and header images, and any
            // other value keeps whatever the layout shows.
            type = bundle.getInt(KEY_TYPE, -1);
            if (type == 1) {
                ivTitle.setImageResource(R.drawable.title_hot_sale);
                ivHeaderBg.setImageResource(R.drawable.bmp_hot_sale_search_header_bg);
            } else if (type == 2) {
                ivTitle.setImageResource(R.drawable.title_stock);
                ivHeaderBg.setImageResource(R.drawable.bmp_stock_search_header_bg);
            }
        } catch (Exception e) {
            type = -1;
        }
    }

    @Override
    protected void doAction() {
        // Logged-out users get no history request, so the tag area stays as the layout defines it.
        if (AccountManager.getInstance().isLogin()) {
            mPresenter.getSearchHistory(type);
        }
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    public void showSearchHistory(SearchHistoryResponse response) {
        // The keyword list is read without a null check; an empty list hides both the tags and the
        // clear button.
        if (response.getSearchKeywords().size() == 0) {
            flowTag.setVisibility(View.GONE);
            ivClearHistory.setVisibility(View.GONE);
        } else {
            flowTag.setVisibility(View.VISIBLE);
            ivClearHistory.setVisibility(View.VISIBLE);
            List<String> mDatas = response.getSearchKeywords();
            mHistoryTags.clear();
            for (int i = 0; i < mDatas.size(); i++) {
                // Each keyword is copied into mHistoryTags as its string form.
                mHistoryTags.add(mDatas.get(i).toString());
            }
            // A new adapter is built per response; tapping a tag searches that keyword directly,
            // just like the search key, and closes this screen.
            SearchHistoryAdapter mAdapter = new SearchHistoryAdapter((key, position) -> {
                PromoteSearchResultActivity.start(mContext, type, key);
                finish();
            });
            mAdapter.setNewData(mHistoryTags);
            flowTag.setAdapter(mAdapter);
        }
    }

    @Override
    public void deleteHistorySuccess() {
        // After a successful clear the history is fetched again, and an empty answer then hides
        // the tags and the clear button in showSearchHistory.
        mPresenter.getSearchHistory(type);
    }
}

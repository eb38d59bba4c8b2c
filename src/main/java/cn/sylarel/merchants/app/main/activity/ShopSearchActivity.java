/*
 * Search entry screen for one shop: typing a keyword or tapping a history tag opens
 * ShopSearchResultActivity with the shop id and keyword, then closes this screen. Logged-in users
 * see recent-search tags, which the presenter loads and delivers to showShopSearchRecent. Clearing
 * them asks for confirmation, calls the presenter's delete, and reloads the list through
 * deleteRecentSuccess. Logged-out users never see the history block.
 */
package cn.sylarel.merchants.app.main.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.searchtab.SearchFlowLayout;
import cn.sylarel.lib.base.widgets.searchtab.SearchHistoryAdapter;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.presenter.ShopSearchContract;
import cn.sylarel.merchants.app.main.presenter.ShopSearchPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopSearchActivity extends BaseActivity<ShopSearchPresenter> implements ShopSearchContract.View {
    /**
     * Extra key shared by startActivity and getExtras.
     */
    private static final String KEY_SHOP_ID = "shopId";

    private ImageView ivBack;
    private EditText etShopSearch;
    private TextView tvShopSearch;
    private LinearLayout llHistory;
    private ImageView ivHistoryDelete;
    private SearchFlowLayout sflHistory;

    /**
     * Reused across reloads; cleared before each refill so old tags do not pile up.
     */
    private final List<String> mHistoryTags = new ArrayList<>();

    private String mShopId;

    public static void startActivity(Context context, String shopId) {
        Intent intent = new Intent(context, ShopSearchActivity.class);
        intent.putExtra(KEY_SHOP_ID, shopId);
        context.startActivity(intent);
    }

    @Override
    protected ShopSearchPresenter initPresenter() {
        return new ShopSearchPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_search;
    }

    @Override
    protected void assignViews() {
        // Switches the status bar icons and text to the dark variant.
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        ivBack = findViewById(R.id.iv_back);
        etShopSearch = findViewById(R.id.et_shop_search);
        tvShopSearch = findViewById(R.id.tv_shop_search);
        llHistory = findViewById(R.id.ll_history);
        ivHistoryDelete = findViewById(R.id.iv_history_delete);
        sflHistory = findViewById(R.id.sfl_history);

        // Makes the keyboard's action key a search key, handled by the editor action listener
        // below.
        etShopSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etShopSearch.setFocusableInTouchMode(true);
        // Focuses the field and opens the keyboard right away; the null check covers a device with
        // no input method service.
        etShopSearch.requestFocus();
        InputMethodManager inputMethod = (InputMethodManager) etShopSearch.getContext().getSystemService(Context.
                INPUT_METHOD_SERVICE);
        if (inputMethod != null) {
            inputMethod.showSoftInput(etShopSearch, 0);
        }
    }

    @Override
    protected void registerListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etShopSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of the compound drawables is the right-hand one, used here as a clear
                // button; without it the touch is ignored.
                Drawable drawable = etShopSearch.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Clears when the finger lifts inside the drawable's area at the right edge; for
                // example width 600, right padding 20 and a drawable 40 wide mean any x above 540
                // clears.
                if (event.getX() > etShopSearch.getWidth()
                        - etShopSearch.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    etShopSearch.setText("");
                }
                // Returns false so the field still handles the touch itself, for focus and cursor
                // placement.
                return false;
            }
        });
        etShopSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text is passed on even when empty.
                    String content = StringUtils.trimString(etShopSearch.getText());
                    ShopSearchResultActivity.startActivity(mActivity, mShopId, content);
                    ShopSearchActivity.this.finish();
                }
                return false;
            }
        });
        // throttleFirst drops repeat taps within one second, so the result screen is not opened
        // twice.
        RxView.clicks(tvShopSearch).throttleFirst(1,TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String content = StringUtils.trimString(etShopSearch.getText());
                ShopSearchResultActivity.startActivity(mActivity, mShopId, content);
                ShopSearchActivity.this.finish();
            }
        });
        // The same one-second throttle keeps repeat taps from opening stacked dialogs.
        RxView.clicks(ivHistoryDelete).throttleFirst(1,TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                new AlertDialog.Builder(mContext)
                        .setMessage("确定清空历史搜索吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the confirm button deletes; the cancel button just closes
                                // the dialog.
                                mPresenter.deleteShopSearchRecent(mShopId);
                            }
                        }).show();
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        mShopId = extras.getString(KEY_SHOP_ID, "");
    }

    @Override
    protected void doAction() {
        // History is per user, so it is only requested when logged in.
        if (AccountManager.getInstance().isLogin()) {
            llHistory.setVisibility(View.VISIBLE);
            mPresenter.getShopSearchRecent(mShopId);
        } else {
            llHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void showShopSearchRecent(List<String> shopSearchRecentList) {
        // A null or empty reply hides the history block.
        if (shopSearchRecentList == null || shopSearchRecentList.size() == 0) {
            llHistory.setVisibility(View.GONE);
        } else {
            llHistory.setVisibility(View.VISIBLE);
            mHistoryTags.clear();
            for (int i = 0; i < shopSearchRecentList.size(); i++) {
                mHistoryTags.add(shopSearchRecentList.get(i).toString());
            }
            // Tapping a tag searches for it directly, the same way as submitting the field.
            SearchHistoryAdapter adapter = new SearchHistoryAdapter((name,position) -> {
                ShopSearchResultActivity.startActivity(mActivity, mShopId, name);
                ShopSearchActivity.this.finish();
            });
            adapter.setNewData(mHistoryTags);
            sflHistory.setAdapter(adapter);
        }
    }

    @Override
    public void deleteRecentSuccess() {
        // Reloading after the delete lets showShopSearchRecent hide the block once the list comes
        // back empty.
        mPresenter.getShopSearchRecent(mShopId);
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}

/*
 * Search screen that shows the saved keyword history to logged-in users and a login prompt to
 * everyone else. It sends either a typed keyword or a tapped history tag to the result activity.
 * History is fetched, cleared and reported through the presenter, which answers via the getHistory
 * and clearHistory callbacks below. The search field shows a clear icon on its right only while it
 * holds text, and a touch listener treats taps on that icon as a request to empty the field. Each
 * time the screen resumes, it focuses the field and opens the keyboard after a short delay.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.searchtab.SearchFlowLayout;
import cn.sylarel.lib.base.widgets.searchtab.SearchHistoryAdapter;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.adapter.YiQiPaiSearchWordAssociationAdapter;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiSearchContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiSearchPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiSearchActivity extends BaseActivity<YiQiPaiSearchPresenter> implements YiQiPaiSearchContract.View {
    /**
     * Extra key shared by start(Context, String), getExtras and onNewIntent; a non-empty value
     * under it prefills the search field.
     */
    public static final String KEY_SEARCH_KEY = "KEY_SEARCH_KEY";
    /**
     * Last keyword read from launch or new-intent extras, defaulting to an empty string when the
     * extra is absent.
     */
    private String searchKeyword;
    private Drawable imgLeft = null;
    private Drawable imgClear = null;
    private YiQiPaiSearchWordAssociationAdapter searchWordAssociationAdapter;
    private ImageView ivBack;
    private EditText etSearch;
    private TextView tvToSearch;
    private LinearLayout llHistory;
    private ImageView ivHistoryDelete;
    private SearchFlowLayout sflHistory;
    private LinearLayout llNotLogin;
    private RecyclerView rvSearchList;
    private FrameLayout flContainer;

    /**
     * Backing list for the history tag adapter, cleared and refilled on every successful fetch so
     * repeated fetches do not pile up duplicates.
     */
    private final List<String> mHistoryTags = new ArrayList<>();  //搜索历史标签

    /**
     * Opens the screen with an empty search field.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, YiQiPaiSearchActivity.class);
        context.startActivity(starter);
    }

    public static void start(Context context, String key) {
        Intent starter = new Intent(context, YiQiPaiSearchActivity.class);
        starter.putExtra(KEY_SEARCH_KEY, key);
        context.startActivity(starter);
    }

    @Override
    protected YiQiPaiSearchPresenter initPresenter() {
        return new YiQiPaiSearchPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipai_search;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        etSearch = findViewById(R.id.et_search);
        tvToSearch = findViewById(R.id.tv_to_search);
        llHistory = findViewById(R.id.ll_history);
        ivHistoryDelete = findViewById(R.id.iv_history_delete);
        sflHistory = findViewById(R.id.sfl_history);
        llNotLogin = findViewById(R.id.ll_not_login);
        flContainer = findViewById(R.id.fl_container);

        // Loaded once here and reused by setDrawable, so they must exist before the text watcher
        // or onResume first calls it.
        imgLeft = mContext.getResources().getDrawable(R.drawable.ic_purchaser_search);
        imgClear = mContext.getResources().getDrawable(R.drawable.icon_delete);
    }

    //初始化Banner广告图
    private void loadBannerAd() {

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void registerListeners() {
        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap cannot finish twice, open two result screens or stack two dialogs.
        RxView.clicks(ivBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        RxView.clicks(tvToSearch).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The trimmed text is passed on as it is, including when it is empty.
                String searchKey = etSearch.getText().toString().trim();
                YiQiPaiSearchResultActivity.start(mActivity, searchKey);
                closeInputMethod(mContext, etSearch);
            }
        });
        RxView.clicks(llNotLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // After the login screen returns, onRestart re-checks the login state and
                // refreshes the panels.
                Routers.open("sylarel://userLogin", getBaseContext());
            }
        });
        RxView.clicks(ivHistoryDelete).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // With setCancelable(false), the dialog closes only through one of its two
                // buttons, and only the negative-button callback clears the history.
                AlertDialog dialog = new AlertDialog.Builder(mActivity).setCancelable(false)
                        .setMessage("确定要清空历史记录？")
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The view learns the outcome through clearHistorySuccess, which
                                // hides the panel and fetches the history again.
                                mPresenter.clearSearchKeywordHistory();
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            }
        });
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, which setDrawable
                // sets to the clear icon only while the field has text.
                Drawable drawable = etSearch.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // The tap counts as hitting the icon when it lands inside the rightmost strip of
                // the field, e.g. width 600, right padding 20 and icon width 40 give x > 540.
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                if (event.getX() > etSearch.getWidth()
                        - etSearch.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    etSearch.setText("");
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called after every edit so the clear icon appears and disappears as the text
                // becomes non-empty or empty.
                setDrawable();
            }
        });
    }

    /**
     * 调用系统输入法
     *
     * @param editText
     */
    public void openInputMethod(final EditText editText) {
        // Each call creates a new Timer whose task runs on the timer's own thread 500 ms later,
        // after the focus request made in onResume.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 500);
    }

    /**
     * 隐藏系统输入法
     *
     * @param context 上下文
     * @param editext
     */
    public void closeInputMethod(Context context, View editext) {
        try {
            // Any exception while hiding the keyboard is caught and only printed, so a failure
            // here does not stop the search launch that came before it.
            InputMethodManager controller = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (controller.isActive()) {
                controller.hideSoftInputFromWindow(editext.getWindowToken(), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setDrawable() {
        // An empty field restores the hint and shows only the left search icon; any text adds the
        // clear icon that the touch listener looks for.
        if (etSearch.getText().toString().length() < 1) {
            etSearch.setHint("搜索标的");
            etSearch.setCompoundDrawablesWithIntrinsicBounds(imgLeft, null, null, null);
        } else {
            etSearch.setCompoundDrawablesWithIntrinsicBounds(imgLeft, null, imgClear, null);
        }
    }

    @Override
    protected void getExtras(Bundle bundle) {
        if (bundle != null) {
            // setSelection puts the cursor after the prefilled keyword rather than at its start.
            searchKeyword = bundle.getString(KEY_SEARCH_KEY, "");
            if (searchKeyword != null && !"".equals(searchKeyword)) {
                etSearch.setText(searchKeyword);
                etSearch.setSelection(etSearch.getText().length());
            }
        }
    }

    @Override
    protected void doAction() {
        // Both panels start hidden; the history panel only reappears if getHistorySuccess receives
        // a non-empty list.
        if (AccountManager.getInstance().isLogin()) {
            llHistory.setVisibility(View.GONE);
            llNotLogin.setVisibility(View.GONE);
            mPresenter.getSearchKeywordHistory();
        } else {
            //未登录状态
            llHistory.setVisibility(View.GONE);
            llNotLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getHistorySuccess(List<String> history) {
        // A null or empty list leaves the history panel hidden.
        if (history != null && history.size() != 0) {
            llHistory.setVisibility(View.VISIBLE);
            mHistoryTags.clear();
            for (int i = 0; i < history.size(); i++) {
                mHistoryTags.add(history.get(i));
            }
            // Tapping a tag opens results for that keyword directly, without copying it into the
            // search field.
            SearchHistoryAdapter adapter = new SearchHistoryAdapter((keyword, position) -> {
                YiQiPaiSearchResultActivity.start(mActivity, keyword);
            });
            adapter.setNewData(mHistoryTags);
            sflHistory.setFold(false);
            sflHistory.setAdapter(adapter);
        } else {
            llHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void getHistoryFailed(String msg) {
        // A fixed message stands in when the presenter supplies none.
        ToastUtils.showLongToast(this, msg == null ? "获取搜索历史记录失败" : msg);
        llHistory.setVisibility(View.GONE);
    }

    @Override
    public void clearHistorySuccess() {
        // The panel is hidden right away; a refetch that returns an empty list keeps it hidden.
        llHistory.setVisibility(View.GONE);
        // 重新获取历史记录
        mPresenter.getSearchKeywordHistory();

    }

    @Override
    public void showSearchSuggestKeyword(List<String> keys) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same handling as getExtras, for an intent delivered to an instance that already exists;
        // extras without the key leave the current text untouched.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            searchKeyword = bundle.getString(KEY_SEARCH_KEY, "");
            if (searchKeyword != null && !"".equals(searchKeyword)) {
                etSearch.setText(searchKeyword);
                etSearch.setSelection(etSearch.getText().length());
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the doAction branch so that coming back, for example from the login screen,
        // shows the panels for the current login state.
        if (AccountManager.getInstance().isLogin()) {
            llHistory.setVisibility(View.GONE);
            llNotLogin.setVisibility(View.GONE);
            mPresenter.getSearchKeywordHistory();
        } else {
            //未登录状态
            llHistory.setVisibility(View.GONE);
            llNotLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //并且获取焦点，打开输入法
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        openInputMethod(etSearch);
        loadBannerAd();
        setDrawable();
    }
}

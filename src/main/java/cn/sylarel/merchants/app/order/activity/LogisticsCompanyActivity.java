/*
 * Lets the user pick a logistics company and returns the choice to the caller through the activity
 * result. The main list is paged with pull-to-refresh, and its header view holds two smaller
 * lists: commonly used companies and custom ones the user added, which can be deleted from a swipe
 * menu. Every load goes through getLogisticsCompanyList(isSearch, isRefresh, search), and the
 * presenter answers with showLogisticsCompanyList. Adding a company first asks the presenter for
 * the custom count, which caps custom entries at ten, and only then opens the name dialog.
 * Deleting records the removed id, so leaving the screen can clear a caller choice that pointed at
 * it.
 */
package cn.sylarel.merchants.app.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.SlideRecyclerView;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.ChoiceLogisticsCompanyAddAdapter;
import cn.sylarel.merchants.app.order.adapter.ChoiceLogisticsCompanyCommonAdapter;
import cn.sylarel.merchants.app.order.adapter.LogisticsCompanyBasicAdapter;
import cn.sylarel.merchants.app.order.model.response.LogisticsCompanyList;
import cn.sylarel.merchants.app.order.presenter.LogisticsCompanyContract;
import cn.sylarel.merchants.app.order.presenter.LogisticsCompanyPresenter;
import cn.sylarel.merchants.app.order.widgets.EditLogisticsCompanyDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class LogisticsCompanyActivity extends BaseActivity<LogisticsCompanyPresenter> implements LogisticsCompanyContract.View {

    /**
     * Intent extra keys. The ID value preselects a row in the common list and the main list; the
     * RID value preselects a row in the custom list.
     */
    private static final String KEY_LOGISTICS_COMPANY_ID = "LOGISTICS_COMPANY_ID";
    private static final String KEY_LOGISTICS_COMPANY_RID = "LOGISTICS_COMPANY_RID";

    private MaterialToolBar logisticsCompanyBack;
    private EditText logisticsCompanySearch;
    private TextView choiceLogisticsCompanyButton;
    private LoadingLayout logisticsCompanyLayoutLoading;
    private PullToRefreshRecyclerView logisticsCompanyBasic;

    private ChoiceLogisticsCompanyCommonAdapter choiceLogisticsCompanyCommonAdapter;
    private ChoiceLogisticsCompanyAddAdapter choiceLogisticsCompanyAddAdapter;
    private LogisticsCompanyBasicAdapter logisticsCompanyBasicAdapter;

    private TextView choiceLogisticsCompanyCommonlyUsedTitle;
    private RecyclerView choiceLogisticsCompanyCommonlyUsed;
    private View choiceLogisticsCompanyLine;
    private TextView choiceLogisticsCompanyMyAdd;
    private SlideRecyclerView choiceLogisticsCompanyAdd;
    private TextView choiceLogisticsCompanyAll;

    private EditLogisticsCompanyDialog editLogisticsCompanyDialog;

    private String searchString = "";
    /**
     * Filled from the extras. Bundle.getInt returns 0 when a key is missing, so an absent value
     * reads as 0.
     */
    private int checkedLogisticsCompanyId, checkedLogisticsCompanyRid;
    /**
     * deletedLogisticsCompanyId starts at 0 and is compared with checkedLogisticsCompanyRid when
     * the screen closes. customSize mirrors the size of the custom list so the divider can be
     * updated right after a delete.
     */
    private int deletedLogisticsCompanyId, customSize = 0;

    /**
     * Starts the picker for a result. The caller receives the extras choiceCompanyId and
     * choiceLogisticsCompany back under requestCode.
     */
    public static void start(Activity activity, int requestCode, int choiceLogisticsCompanyId, int choiceLogisticsCompanyRid) {
        Intent intent = new Intent(activity, LogisticsCompanyActivity.class);
        intent.putExtra(KEY_LOGISTICS_COMPANY_ID, choiceLogisticsCompanyId);
        intent.putExtra(KEY_LOGISTICS_COMPANY_RID, choiceLogisticsCompanyRid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected LogisticsCompanyPresenter initPresenter() {
        return new LogisticsCompanyPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_logistics_company;
    }

    @Override
    protected void getExtras(Bundle extras) {
        checkedLogisticsCompanyId = extras.getInt(KEY_LOGISTICS_COMPANY_ID);
        checkedLogisticsCompanyRid = extras.getInt(KEY_LOGISTICS_COMPANY_RID);
        // These calls use the adapters created in assignViews, so assignViews must run before
        // getExtras or they hit null adapters.
        choiceLogisticsCompanyCommonAdapter.initLogisticsCompanyData(checkedLogisticsCompanyId);
        choiceLogisticsCompanyAddAdapter.initLogisticsCompanyData(checkedLogisticsCompanyRid);
        logisticsCompanyBasicAdapter.initLogisticsCompanyData(checkedLogisticsCompanyId);
    }

    @Override
    protected void assignViews() {
        logisticsCompanyBack = findViewById(R.id.logistics_company_back);
        logisticsCompanySearch = findViewById(R.id.logistics_company_search);
        choiceLogisticsCompanyButton = findViewById(R.id.choice_logistics_company_button);
        logisticsCompanyLayoutLoading = findViewById(R.id.logistics_company_layout_loading);
        logisticsCompanyBasic = findViewById(R.id.logistics_company_basic);
        choiceLogisticsCompanyCommonAdapter = new ChoiceLogisticsCompanyCommonAdapter(this);
        choiceLogisticsCompanyAddAdapter = new ChoiceLogisticsCompanyAddAdapter(this);
        logisticsCompanyBasicAdapter = new LogisticsCompanyBasicAdapter(this);
        // The inner RecyclerView of the pull-to-refresh wrapper gets a vertical layout, no
        // overscroll glow and a 0.5 dp divider with 40 px insets.
        logisticsCompanyBasic.getRefreshView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        logisticsCompanyBasic.getRefreshView().setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        logisticsCompanyBasic.getRefreshView().addItemDecoration(new DividerItemDecoration(this, ResourcesCompat.getColor(getResources(), R.color.color_E5E5E5, null), (int) ScreenUtils.dpToPx(0.5f), 40, 40));
        logisticsCompanyBasic.getRefreshView().setAdapter(logisticsCompanyBasicAdapter);
        // Registers the layout shown when every list is empty; its add button is wired in
        // registerListeners.
        logisticsCompanyLayoutLoading.setEmpty(R.layout.choice_logistics_company_empty);
        // The header must be built after the main adapter exists, because initHeaderView attaches
        // it to that adapter.
        initHeaderView(logisticsCompanyBasic);
    }

    @Override
    protected void registerListeners() {
        logisticsCompanyBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the preselected custom company was deleted on this screen, the result carries
                // empty strings for both keys so the caller can drop its choice. Otherwise no
                // result is set before finishing.
                if (checkedLogisticsCompanyRid == deletedLogisticsCompanyId) {
                    Intent intent = new Intent();
                    intent.putExtra("choiceCompanyId", "");
                    intent.putExtra("choiceLogisticsCompany", "");
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        choiceLogisticsCompanyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims the query and stores it so later pull-to-refresh, load-more and post-add
                // reloads keep the same filter. The search reloads from the first page.
                searchString = StringUtils.trimString(logisticsCompanySearch.getText());
                mPresenter.getLogisticsCompanyList(true, true, searchString);
                hideSoftInput();
            }
        });
        // The empty view is inflated only when it is first shown, so its button listener is
        // attached in this inflate callback. Like the header button, it checks the custom count
        // before opening the dialog.
        logisticsCompanyLayoutLoading.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View inflated) {
                TextView choiceLogisticsCompanyEmptyAdd = inflated.findViewById(R.id.choice_logistics_company_empty_add);
                choiceLogisticsCompanyEmptyAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.getLogisticsCompanySize();
                    }
                });
            }
        });
        // Turns on pulling and load-more from the start, before any data is known.
        logisticsCompanyBasic.setEnabled(true);
        logisticsCompanyBasic.setHasMoreItems(true);
        logisticsCompanyBasic.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getLogisticsCompanyList(true, true, searchString);
            }

            @Override
            public void onLoadMore() {
                // isRefresh false appends only the main list's next page; the common and custom
                // lists stay as they are.
                mPresenter.getLogisticsCompanyList(true, false, searchString);
            }
        });
        logisticsCompanyBasicAdapter.setOnClickListener(new LogisticsCompanyBasicAdapter.ItemOnClickListener() {
            @Override
            public void onClickListener(int choiceCompanyId, String choiceLogisticsCompany) {
                // Returns the tapped company's id as an int and its name, then closes the picker.
                Intent intent = new Intent();
                intent.putExtra("choiceCompanyId", choiceCompanyId);
                intent.putExtra("choiceLogisticsCompany", choiceLogisticsCompany);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        choiceLogisticsCompanyAddAdapter.setOnItemDeleteListener(new ChoiceLogisticsCompanyAddAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int pos, int companyId) {
                // Closes the open swipe menu before deleting, so no row is left open when the list
                // reloads.
                choiceLogisticsCompanyAdd.closeMenu();
                mPresenter.deleteLogisticsCompany(pos, companyId);
            }
        });
    }

    @Override
    protected void doAction() {
        // The first load is not a search and uses an empty query, so the commonly used section
        // stays visible.
        mPresenter.getLogisticsCompanyList(false, true, "");
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Same result rule as the toolbar back button, so the system back key clears a deleted
        // selection the same way.
        if (checkedLogisticsCompanyRid == deletedLogisticsCompanyId) {
            Intent intent = new Intent();
            intent.putExtra("choiceCompanyId", "");
            intent.putExtra("choiceLogisticsCompany", "");
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Inflates the header holding the commonly used list, the custom list and their titles, and
     * attaches it to the main adapter. Both inner lists turn off nested scrolling, so the outer
     * list does all the scrolling.
     */
    private void initHeaderView(PullToRefreshRecyclerView parent) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_choice_logistics_company_add, parent, false);
        logisticsCompanyBasicAdapter.setHeaderView(view);
        choiceLogisticsCompanyCommonlyUsedTitle = view.findViewById(R.id.choice_logistics_company_commonly_used_title);
        choiceLogisticsCompanyCommonlyUsed = view.findViewById(R.id.choice_logistics_company_commonly_used);
        choiceLogisticsCompanyLine = view.findViewById(R.id.choice_logistics_company_line);
        choiceLogisticsCompanyMyAdd = view.findViewById(R.id.choice_logistics_company_my_add);
        choiceLogisticsCompanyAdd = view.findViewById(R.id.choice_logistics_company_add);
        choiceLogisticsCompanyAll = view.findViewById(R.id.choice_logistics_company_all);
        choiceLogisticsCompanyCommonlyUsed.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        choiceLogisticsCompanyCommonlyUsed.setHasFixedSize(true);
        choiceLogisticsCompanyCommonlyUsed.addItemDecoration(new DividerItemDecoration(this, ResourcesCompat.getColor(getResources(), R.color.color_E5E5E5, null), (int) ScreenUtils.dpToPx(0.5f), 40, 40));
        choiceLogisticsCompanyCommonlyUsed.setNestedScrollingEnabled(false);
        choiceLogisticsCompanyCommonlyUsed.setAdapter(choiceLogisticsCompanyCommonAdapter);
        choiceLogisticsCompanyAdd.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        choiceLogisticsCompanyAdd.setHasFixedSize(true);
        choiceLogisticsCompanyAdd.addItemDecoration(new DividerItemDecoration(this, ResourcesCompat.getColor(getResources(), R.color.color_E5E5E5, null), (int) ScreenUtils.dpToPx(0.5f), 40, 40));
        choiceLogisticsCompanyAdd.setNestedScrollingEnabled(false);
        choiceLogisticsCompanyAdd.setAdapter(choiceLogisticsCompanyAddAdapter);
        // The add entry first asks the presenter for the custom count; showLogisticsCompanySize
        // decides whether the dialog opens.
        choiceLogisticsCompanyMyAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getLogisticsCompanySize();
            }
        });
    }

    @Override
    public void showLogisticsCompanyList(boolean isSearch, boolean isRefresh, String searchString, LogisticsCompanyList data) {
        // Stops the refresh spinner on every response, including one whose lists are all empty.
        logisticsCompanyBasic.setRefreshing(false);
        // The empty layout is shown only when all three lists in the response are empty; if any
        // list has items, the content is shown.
        if (data.getCommonUseList().size() <= 0 && data.getCustomComList().size() <= 0 && data.getComList().size() <= 0) {
            logisticsCompanyLayoutLoading.showEmpty();
        } else {
            logisticsCompanyLayoutLoading.showContent();
            // Resets customSize from the server list, replacing any local decrement made in
            // showDeleteLogisticsCompany.
            customSize = data.getCustomComList().size();
            // The commonly used section is hidden only for a search with a non-empty query.
            // Examples: the first load ("", not a search) shows it, a search for "sf" hides it,
            // and a search for "" shows it again.
            if (isSearch) {
                if (TextUtils.isEmpty(searchString)) {
                    choiceLogisticsCompanyCommonlyUsedTitle.setVisibility(View.VISIBLE);
                    choiceLogisticsCompanyCommonlyUsed.setVisibility(View.VISIBLE);
                } else {
                    choiceLogisticsCompanyCommonlyUsedTitle.setVisibility(View.GONE);
                    choiceLogisticsCompanyCommonlyUsed.setVisibility(View.GONE);
                }
            } else {
                choiceLogisticsCompanyCommonlyUsedTitle.setVisibility(View.VISIBLE);
                choiceLogisticsCompanyCommonlyUsed.setVisibility(View.VISIBLE);
            }
            // A refresh replaces all three lists; a load-more only appends to the main list.
            if (isRefresh) {
                choiceLogisticsCompanyCommonAdapter.replaceAll(data.getCommonUseList());
                choiceLogisticsCompanyAddAdapter.replaceAll(data.getCustomComList());
                logisticsCompanyBasicAdapter.replaceAll(data.getComList());
            } else {
                logisticsCompanyBasicAdapter.addAll(data.getComList());
            }
            if (data.getCustomComList().size() > 0) {
                choiceLogisticsCompanyLine.setVisibility(View.VISIBLE);
            } else {
                choiceLogisticsCompanyLine.setVisibility(View.GONE);
            }
            // The item count includes the header row, so the -1 leaves only real rows. Header plus
            // 0 rows gives 1 - 1 = 0, which hides the title; header plus 3 rows gives 2, which
            // shows it.
            if (logisticsCompanyBasicAdapter.getItemCount() - 1 > 0) {
                choiceLogisticsCompanyAll.setVisibility(View.VISIBLE);
            } else {
                choiceLogisticsCompanyAll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLogisticsCompanySize(int size) {
        // Nine or fewer custom companies opens the add dialog. At 10 or more a toast says the
        // maximum of 10 is reached and one must be deleted first.
        if (size < 10) {
            showDialog();
        } else {
            ToastUtils.showShortToast(this, "自定义物流公司最多可保存10个，请删除后新增");
        }
    }

    @Override
    public void showAddLogisticsCompany() {
        // Reloads all lists from the first page with the current query, so the new custom company
        // appears.
        mPresenter.getLogisticsCompanyList(true, true, searchString);
        hideSoftInput();
        ToastUtils.showShortToast(this, "添加成功");
    }

    @Override
    public void showDeleteLogisticsCompany(int pos, int companyId) {
        // Stores the removed id for the check on exit. customSize is lowered and the divider
        // updated at once, and the reload below sets both again from the server data.
        deletedLogisticsCompanyId = companyId;
        customSize--;
        if (customSize > 0) {
            choiceLogisticsCompanyLine.setVisibility(View.VISIBLE);
        } else {
            choiceLogisticsCompanyLine.setVisibility(View.GONE);
        }
        mPresenter.getLogisticsCompanyList(true, true, searchString);
        ToastUtils.showShortToast(this, "删除成功");
    }

    @Override
    public void showError() {
        logisticsCompanyLayoutLoading.showError();
    }

    /* 初始化弹窗 */
    private void showDialog() {
        // The dialog is created once and reused. On later opens initInput resets its input before
        // it is shown.
        if (editLogisticsCompanyDialog == null) {
            editLogisticsCompanyDialog = new EditLogisticsCompanyDialog(this);
        } else {
            editLogisticsCompanyDialog.initInput();
        }
        // The listener is set again on every open and replaces the previous one. On confirm it
        // dismisses the dialog, closes any open swipe row and asks the presenter to add the name;
        // success then arrives in showAddLogisticsCompany.
        editLogisticsCompanyDialog.setListener(new EditLogisticsCompanyDialog.ItemOnClickListener() {
            @Override
            public void addLogisticsCompany(EditLogisticsCompanyDialog dialog, String companyName) {
                dialog.dismiss();
                choiceLogisticsCompanyAdd.closeMenu();
                mPresenter.addLogisticsCompany(companyName);
            }
        });
        editLogisticsCompanyDialog.show();
    }

    private void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The keyboard is tied to the focused view's window, so with no focused view nothing
            // is hidden. Any exception is printed and ignored, so the calling flow goes on.
            View v = getCurrentFocus();
            if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

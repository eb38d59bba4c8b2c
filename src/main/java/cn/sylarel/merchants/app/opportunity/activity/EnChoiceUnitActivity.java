/*
 * Lets the user pick a unit for a caller that started it for a result, with custom units that
 * carry two names, read back as name and nameEn. The presenter's list fills a main list of presets
 * plus an add entry, and a footer swipe list of custom units. A preset tap returns choiceId and
 * choiceUnit and finishes. The add dialog yields two names, and a delete sends the id together
 * with both names of the swiped row. Reloads use an empty key, and leaving without a pick returns
 * empty values only when the preselected unit was deleted.
 */
package cn.sylarel.merchants.app.opportunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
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
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.adapter.ChoiceUnitAddAdapter;
import cn.sylarel.merchants.app.opportunity.adapter.ChoiceUnitBasicAdapter;
import cn.sylarel.merchants.app.opportunity.model.response.UserUnitList;
import cn.sylarel.merchants.app.opportunity.presenter.EnChoiceUnitContract;
import cn.sylarel.merchants.app.opportunity.presenter.EnChoiceUnitPresenter;
import cn.sylarel.merchants.app.opportunity.widgets.dialog.EnEditUnitDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class EnChoiceUnitActivity extends BaseActivity<EnChoiceUnitPresenter> implements EnChoiceUnitContract.View{

    /**
     * Extra key shared by start and getExtras, so the two must stay in step.
     */
    private final static String KEY_UNIT_ID = "UNIT_ID";

    private MaterialToolBar choiceUnitBack;

    private EditText choiceUnitSearch;
    private TextView choiceUnitSearchButton;

    private LoadingLayout layoutLoading;

    private RecyclerView choiceUnitBasic;
    private ChoiceUnitBasicAdapter choiceUnitBasicAdapter;

    private TextView choiceUnitMyAdd;
    private ChoiceUnitAddAdapter choiceUnitAddAdapter;
    private SlideRecyclerView choiceUnitAdd;

    private EnEditUnitDialog editUnitDialog;

    /**
     * Buffer that showUnitList clears and refills before passing it to the basic adapter, so the
     * add entry appears once, at the end.
     */
    private List<UserUnitList.Config> configList = new ArrayList<>();

    /**
     * Both start empty. showDeleteUserUnit sets deletedUnitId when the preselected unit is deleted,
     * so leaving the screen can tell whether it was removed.
     */
    private String checkedUnitId = "";
    private String deletedUnitId = "";

    /**
     * Starts the screen for a result under requestCode; unitId becomes the preselected unit marked
     * in both lists.
     */
    public static void start(Activity activity, int requestCode, String unitId){
        Intent intent = new Intent(activity, EnChoiceUnitActivity.class);
        intent.putExtra(KEY_UNIT_ID, unitId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected EnChoiceUnitPresenter initPresenter() {
        return new EnChoiceUnitPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_en_choice_unit;
    }

    /**
     * Unlike ChoiceUnitActivity, both adapters take an extra argument of 1 here. They must exist
     * before registerListeners and getExtras use them, and the footer views are set only by
     * initFootView at the end.
     */
    @Override
    protected void assignViews() {
        choiceUnitBack = findViewById(R.id.choice_unit_back);
        choiceUnitSearch = findViewById(R.id.choice_unit_search);
        choiceUnitSearchButton = findViewById(R.id.choice_unit_search_button);

        layoutLoading = findViewById(R.id.choice_unit_layout_loading);

        choiceUnitBasic = findViewById(R.id.choice_unit_basic);
        choiceUnitBasicAdapter = new ChoiceUnitBasicAdapter(this, 1);
        choiceUnitAddAdapter = new ChoiceUnitAddAdapter(this, 1);

        choiceUnitBasic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        choiceUnitBasic.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 0.5 dp is converted to pixels and cast to int, so fractions are dropped and values under
        // 1 give 0.
        choiceUnitBasic.addItemDecoration(new DividerItemDecoration(this,
                ResourcesCompat.getColor(getResources(), R.color.color_E5E5E5, null), (int) ScreenUtils.dpToPx(0.5f), 40, 40));
        choiceUnitBasic.setAdapter(choiceUnitBasicAdapter);

        // The empty layout's add button is hooked up later, when the inflate listener fires.
        layoutLoading.setEmpty(R.layout.choice_unit_empty);

        initHeaderView(choiceUnitBasic);
        initFootView(choiceUnitBasic);
    }

    @Override
    protected void registerListeners() {
        choiceUnitBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns empty values only when the preselected unit was deleted; otherwise no
                // result is set and the caller gets RESULT_CANCELED. An empty unit id passed to
                // start already equals the empty deletedUnitId, so that case also returns empty
                // values.
                if(checkedUnitId.equals(deletedUnitId)){
                    Intent intent = new Intent();
                    intent.putExtra("choiceId", "");
                    intent.putExtra("choiceUnit", "");
                    setResult(Activity.RESULT_OK, intent);
                }

                finish();
            }
        });

        choiceUnitSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button passes the typed, trimmed key; retry and the reloads after an
                // add or delete pass an empty key.
                String userKey = StringUtils.trimString(choiceUnitSearch.getText());
                mPresenter.getUnitList(userKey);
            }
        });

        layoutLoading.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View inflatedView) {
                // The button is looked up in the freshly inflated empty view each time the layout
                // reports an inflation.
                TextView addButton = inflatedView.findViewById(R.id.choice_unit_empty_add);
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                    }
                });
            }
        });

        layoutLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getUnitList("");
            }
        });

        choiceUnitBasicAdapter.setOnClickListener(new ChoiceUnitBasicAdapter.ItemOnClickListener() {
            @Override
            public void onClickListener(String unitId, String unitName) {

                // A row counts as the add entry only when both its id and its label equal those
                // given in showUnitList; all other rows are returned to the caller.
                if(unitId.equals("-1") && unitName.equals("添加自定义单位")){
                    showDialog();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("choiceId", unitId);
                    intent.putExtra("choiceUnit", unitName);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        choiceUnitAddAdapter.setOnItemDeleteListener(new ChoiceUnitAddAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(String unitId, int position) {
                // The row is read by position so its name and nameEn can travel with the id. The
                // position must still match the adapter's data when this callback runs.
                UserUnitList.Config config = choiceUnitAddAdapter.getItem(position);

                mPresenter.deleteUserUnit(unitId, config.getName(), config.getNameEn());
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Marks the preselected unit in both adapters, and the value stays for the exit check
        // against deletedUnitId.
        checkedUnitId = extras.getString(KEY_UNIT_ID);
        choiceUnitBasicAdapter.initUnitData(checkedUnitId);
        choiceUnitAddAdapter.initUnitData(checkedUnitId);
    }

    @Override
    protected void doAction() {
        // Initial load with an empty key.
        mPresenter.getUnitList("");
    }


    @Override
    public void onBackPressed(){
        if(checkedUnitId.equals(deletedUnitId)){
            Intent intent = new Intent();
            intent.putExtra("choiceId", "");
            intent.putExtra("choiceUnit", "");
            setResult(Activity.RESULT_OK, intent);
        }

        finish();
    }

    private void initHeaderView(RecyclerView recyclerView){
        // attachToRoot is false, so the header is handed to the adapter rather than added to the
        // list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_choice_unit_head, recyclerView, false);
        choiceUnitBasicAdapter.setHeaderView(headerView);
    }

    private void initFootView(RecyclerView recyclerView){
        // The footer holds the custom-unit label and the swipe list. Both are kept from it here
        // for showUnitList and the add and delete callbacks.
        View footView = LayoutInflater.from(this).inflate(R.layout.activity_choice_unit_add, choiceUnitBasic, false);
        choiceUnitBasicAdapter.setFooterView(footView);
        choiceUnitMyAdd = footView.findViewById(R.id.choice_unit_my_add);
        choiceUnitAdd = footView.findViewById(R.id.choice_unit_add);

        choiceUnitAdd.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        choiceUnitAdd.setHasFixedSize(true);
        choiceUnitAdd.addItemDecoration(new DividerItemDecoration(this,
                ResourcesCompat.getColor(getResources(), R.color.color_E5E5E5, null), (int) ScreenUtils.dpToPx(0.5f), 40, 40));
        // Scrolling is left to the outer list, which shows this one as its footer.
        choiceUnitAdd.setNestedScrollingEnabled(false);
        choiceUnitAdd.setAdapter(choiceUnitAddAdapter);
    }

    @Override
    public void showUnitList(UserUnitList userUnitList) {
        // Hides the custom-units label when there are no custom units.
        if(userUnitList.getCustomizeList().size() > 0){
            choiceUnitMyAdd.setVisibility(View.VISIBLE);
        }else {
            choiceUnitMyAdd.setVisibility(View.GONE);
        }

        // Example: 0 presets and 2 custom units still show content, with the main list holding
        // just the add entry and the swipe list holding 2 rows. With both lists empty, the empty
        // layout shows and the adapters keep their old rows.
        if(userUnitList.getConfigList().size() > 0 || userUnitList.getCustomizeList().size() > 0){
            layoutLoading.showContent();

            if(configList.size() > 0){
                // Without this clear, the presets and the add entry would repeat on each reload.
                configList.clear();
            }

            configList.addAll(userUnitList.getConfigList());
            // trailing entry that opens the dialog for adding a custom unit
            configList.add(new UserUnitList.Config("-1", "添加自定义单位", ""));

            choiceUnitBasicAdapter.replaceAll(configList);
            choiceUnitAddAdapter.replaceAll(userUnitList.getCustomizeList());
        }else{
            layoutLoading.showEmpty();
        }
    }

    @Override
    public void showAddUserUnit() {
        // Closes an open swipe menu so no row stays slid open across the reload.
        choiceUnitAdd.closeMenu();
        mPresenter.getUnitList("");
        ToastUtils.showShortToast(this, "添加成功");
    }

    @Override
    public void showDeleteUserUnit(String unitId) {
        // Only a deletion of the preselected unit is remembered for the back check. Later
        // deletions of other units do not overwrite it.
        if(unitId.equals(checkedUnitId)){
            deletedUnitId = unitId;
        }

        // Closes the swipe menu, then reloads with an empty key rather than the typed one.
        choiceUnitAdd.closeMenu();
        mPresenter.getUnitList("");
        ToastUtils.showShortToast(this, "删除成功");
    }

    @Override
    public void showError() {
        layoutLoading.showError();
    }

    private void showDialog(){
        // A single dialog is created on first use and reused afterwards; initInput is called only
        // when it is reused.
        if(editUnitDialog == null){
            editUnitDialog = new EnEditUnitDialog(this);
        }else {
            editUnitDialog.initInput();
        }

        // Set again on every call, replacing the last listener. It dismisses the dialog and sends
        // both names, and showAddUserUnit reloads the list afterwards.
        editUnitDialog.setListener(new EnEditUnitDialog.ItemOnClickListener() {
            @Override
            public void addUnit(EnEditUnitDialog editUnitDialog, String unit, String unitEn) {
                editUnitDialog.dismiss();
                mPresenter.addUserUnit(unit, unitEn);
            }
        });

        editUnitDialog.show();
    }
}

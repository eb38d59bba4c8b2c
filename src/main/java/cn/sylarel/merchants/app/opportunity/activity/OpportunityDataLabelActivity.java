/*
 * Lets the user pick categories from a two-level list and returns their names and ids to the
 * caller. start() passes the ids chosen earlier and a maximum count, and doAction asks the
 * presenter for the category tree. showCatBackList marks the earlier ids as selected, fills the
 * left (parent) list and selects its first row; the left adapter's selection listener then loads
 * that parent's children into the right list. The add and remove callbacks from the right adapter,
 * and the delete callbacks from the popup, keep selectedDataList, the select flags in the tree,
 * the count badge and both adapters in step. Save joins the selection into result extras with
 * result code 101.
 */
package cn.sylarel.merchants.app.opportunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.adapter.OpportunityDataLabelLeftAdapter;
import cn.sylarel.merchants.app.opportunity.adapter.OpportunityDataLabelRightAdapter;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDataLabelListResponse;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDataLabelResponse;
import cn.sylarel.merchants.app.opportunity.presenter.OpportunityDataLabelContract;
import cn.sylarel.merchants.app.opportunity.presenter.OpportunityDataLabelPresenter;
import cn.sylarel.merchants.app.opportunity.utils.Utils;
import cn.sylarel.merchants.app.opportunity.widgets.OpportunitySettingPopupWindow;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityDataLabelActivity extends BaseActivity<OpportunityDataLabelPresenter> implements OpportunityDataLabelContract.View, OpportunitySettingPopupWindow.OnItemClickListener {
    private MaterialToolBar opportunityDataLabelToolBar;
    private TextView opportunityDataLabelSave;
    private TextView opportunityDataNum;
    private RecyclerView opportunityDataLabelLeft;
    private LoadingLayout opportunityDataLabelLoading;
    private RecyclerView opportunityDataLabelRight;
    private ImageView opportunityDataLabelNumber;
    private TextView opportunityDataLabelNumberNum;
    private OpportunityDataLabelLeftAdapter opportunityDataLabelLeftAdapter;    //左侧数据
    private OpportunityDataLabelRightAdapter opportunityDataLabelRightAdapter;    //右侧数据
    /**
     * Category tree from the last successful load, set in showCatBackList. The left-selection
     * listener and the deselect helpers read it and assume it is already set.
     */
    private OpportunityDataLabelListResponse<OpportunityDataLabelResponse> opportunityDataLabelResponse;

    //选中的标签
    private ArrayList<OpportunityDataLabelResponse> selectedDataList = new ArrayList<>();
    /**
     * Comma-separated ids chosen earlier, from the "categoryV" extra; used only to preselect
     * entries after loading.
     */
    private String sysLabelV = "";

    /**
     * Created on the first tap of the count icon and reused on later taps.
     */
    private OpportunitySettingPopupWindow opportunitySettingPopupWindow;
    /**
     * Read from the "maxCategoryNum" extra and handed to the right adapter, together with the
     * current count, each time the selection changes.
     */
    private  int maxCategoryNum=0; //能选品类的最大数量

    /**
     * Must be launched for a result; the chosen labels come back with result code 101 whatever
     * requestCode is.
     */
    public static void start(Activity activity, String categoryV, int maxCategoryNum, int requestCode) {
        Intent intent = new Intent(activity, OpportunityDataLabelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("categoryV", categoryV);
        bundle.putInt("maxCategoryNum", maxCategoryNum);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected OpportunityDataLabelPresenter initPresenter() {
        return new OpportunityDataLabelPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_opportunity_data_label;
    }

    @Override
    protected void assignViews() {
        opportunityDataLabelToolBar = findViewById(R.id.opportunity_data_label_tool_bar);
        opportunityDataLabelSave = findViewById(R.id.opportunity_data_label_save);
        opportunityDataNum=findViewById(R.id.opportunity_data_num);
        opportunityDataLabelLeft = findViewById(R.id.opportunity_data_label_left);
        opportunityDataLabelLoading = findViewById(R.id.opportunity_data_label_loading);
        opportunityDataLabelRight = findViewById(R.id.opportunity_data_label_right);
        opportunityDataLabelNumber = findViewById(R.id.opportunity_data_label_number);
        opportunityDataLabelNumberNum = findViewById(R.id.opportunity_data_label_number_num);
        // Layout shown by showEmpty when the first parent has no children.
        opportunityDataLabelLoading.setEmpty(R.layout.opportunity_setting_empty);

        opportunityDataLabelLeft.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        opportunityDataLabelLeft.addItemDecoration(new DividerItemDecoration(this, getResources().getColor(R.color.color_E0E0E0), (int) ScreenUtils.dpToPx(0.5f)));
        opportunityDataLabelLeftAdapter = new OpportunityDataLabelLeftAdapter(this);
        opportunityDataLabelLeft.setAdapter(opportunityDataLabelLeftAdapter);

        opportunityDataLabelRight.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        opportunityDataLabelRight.addItemDecoration(new DividerItemDecoration(this, getResources().getColor(R.color.color_E0E0E0), (int) ScreenUtils.dpToPx(0.5f)));
        opportunityDataLabelRightAdapter = new OpportunityDataLabelRightAdapter(this);
        opportunityDataLabelRight.setAdapter(opportunityDataLabelRightAdapter);
    }



    @Override
    protected void registerListeners() {
            opportunityDataLabelSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves only when at least one entry is chosen; otherwise a toast asks for a
                    // category and the screen stays open.
                    if(selectedDataList.size()>0){
                        String labelList = "";
                        String labelValue = "";
                        // Each entry adds its name or id followed by a comma, so picking ids 12
                        // then 7 gives labelvalue "12,7,". Names are joined the same way and in
                        // the same order.
                        for (int i = 0; i < selectedDataList.size(); i++) {
                                labelList += selectedDataList.get(i).getName() + ",";
                                labelValue += selectedDataList.get(i).getId() + ",";
                        }
                        //finish, give back data
                        Intent data = new Intent();
                        data.putExtra("labellist", labelList);
                        data.putExtra("labelvalue", labelValue);
                        // The caller reads result code 101 and the extras "labellist" and
                        // "labelvalue".
                        setResult(101, data);
                        finish();
                    }else {
                        ToastUtils.showShortToast(mContext,"请选择匹配类目");
                    }

                }
            });

        opportunityDataLabelLeft.addOnItemTouchListener(new RecyclerItemClickListener(this, opportunityDataLabelLeft, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only moves the left selection; the right list is refilled by the selection
                // listener registered below.
                opportunityDataLabelLeftAdapter.setSelected(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        opportunityDataLabelNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initNativeLiveProductListPopupWindow();
            }
        });

        opportunityDataLabelLeftAdapter.setOnItemSelectedChangedListener(new OpportunityDataLabelLeftAdapter.OnItemSelectedChangedListener() {
            @Override
            public void onItemSelected(int index) {
                // Shows the children of the parent at index. These are the same child objects
                // scanned in showCatBackList, so their select flags carry over.
                opportunityDataLabelRightAdapter.replaceAll(opportunityDataLabelResponse.getCats().get(index).getCats());
            }
        });

        opportunityDataLabelRightAdapter.setOnItemSelectedChangedListener(new OpportunityDataLabelRightAdapter.OnItemSelectedChangedListener() {
            @Override
            public void onAddLabelListener(OpportunityDataLabelResponse addResponse) {
                // Appends at the end, keeping selection order for the result strings.
                selectedDataList.add(selectedDataList.size(), addResponse);

                // Gives the right adapter the cap and the new count, then redraws both lists so
                // the new state shows.
                opportunityDataLabelRightAdapter.setSelectedList(maxCategoryNum,selectedDataList.size());
                opportunityDataLabelNumberNum.setText(String.valueOf(selectedDataList.size()));
                opportunityDataLabelLeftAdapter.notifyDataSetChanged();
                opportunityDataLabelRightAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDeleteLabelListener(int deleteId) {
                // Removes only the first entry with the matching id. This listener leaves the
                // tree's select flags alone, while OnItemDeleteClick clears them through
                // deleteSingleRightOpportunity.
                for (int i = 0; i < selectedDataList.size(); i++) {
                    if (selectedDataList.get(i).getId() == deleteId) {
                        selectedDataList.remove(i);
                        break;
                    }
                }
                opportunityDataLabelRightAdapter.setSelectedList(maxCategoryNum,selectedDataList.size());
                opportunityDataLabelNumberNum.setText(String.valueOf(selectedDataList.size()));
                opportunityDataLabelLeftAdapter.notifyDataSetChanged();
                opportunityDataLabelRightAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Kept for showCatBackList; the maximum is also formatted into the header text.
        sysLabelV = bundle.getString("categoryV");
        maxCategoryNum=bundle.getInt("maxCategoryNum");
        opportunityDataNum.setText(getString(R.string.opportunity_select_up_to_15_categories,maxCategoryNum));
    }

    @Override
    protected void doAction() {
        // The presenter answers with showCatBackList or showCatBackListFail.
        mPresenter.getCatBackList();
    }


    @Override
    public void showCatBackList(OpportunityDataLabelListResponse<OpportunityDataLabelResponse> opportunityDataLabelResponse) {
        // Each earlier id string is compared with every child's id as a string. For example, with
        // categoryV "3,8", a child with id 8 gets select=true and is appended to selectedDataList.
        List<String> oldSelectedList = Utils.stringToList(sysLabelV);
        for (int i = 0; i < opportunityDataLabelResponse.getCats().size(); i++) {
            for (OpportunityDataLabelResponse response : opportunityDataLabelResponse.getCats().get(i).getCats()) {
                for (int j = 0; j < oldSelectedList.size(); j++) {
                    if (oldSelectedList.get(j).equals(String.valueOf(response.getId()))) {
                        response.setSelect(true);
                        selectedDataList.add(response);
                    }
                }
            }
        }
        opportunityDataLabelNumberNum.setText(String.valueOf(selectedDataList.size()));
        opportunityDataLabelRightAdapter.setSelectedList(maxCategoryNum,selectedDataList.size());
        // Stored before setSelected(0) runs, because that call fires the left listener, which
        // reads this field to load the children.
        this.opportunityDataLabelResponse = opportunityDataLabelResponse;
        opportunityDataLabelLeftAdapter.replaceAll(opportunityDataLabelResponse.getCats());
        // Content versus empty depends only on the first parent's children. For example, if parent
        // 0 has no children but parent 1 does, the empty layout is shown.
        if (!opportunityDataLabelResponse.getCats().isEmpty() && opportunityDataLabelResponse.getCats().get(0).getCats() != null && opportunityDataLabelResponse.getCats().get(0).getCats().size() > 0) {
            opportunityDataLabelLoading.showContent();
        } else {
            opportunityDataLabelLoading.showEmpty();
        }
        // Selecting the first parent fills the right list through the selection listener.
        if (!opportunityDataLabelResponse.getCats().isEmpty())
            opportunityDataLabelLeftAdapter.setSelected(0);
    }

    @Override
    public void showCatBackListFail() {
        opportunityDataLabelLoading.showError();
    }

    @Override
    public void OnItemDeleteAllClick() {
        selectedDataList.clear();
        deleteAllRightOpportunity();
        opportunityDataLabelNumberNum.setText(String.valueOf(selectedDataList.size()));
        opportunityDataLabelRightAdapter.setSelectedList(maxCategoryNum,selectedDataList.size());
        opportunityDataLabelRightAdapter.notifyDataSetChanged();
        opportunityDataLabelLeftAdapter.notifyDataSetChanged();
        if (opportunitySettingPopupWindow != null)
            opportunitySettingPopupWindow.dismiss();
    }

    @Override
    public void OnItemDeleteClick(int categoryId) {
        // Removes the first matching entry, clears that id's flag in the tree and updates the
        // badge and both lists. The popup is closed once nothing is left.
        for (int i = 0; i < selectedDataList.size(); i++) {
            if (selectedDataList.get(i).getId() == categoryId) {
                selectedDataList.remove(i);
                break;
            }
        }
        deleteSingleRightOpportunity(categoryId);
        opportunityDataLabelRightAdapter.setSelectedList(maxCategoryNum,selectedDataList.size());
        opportunityDataLabelNumberNum.setText(String.valueOf(selectedDataList.size()));
        opportunityDataLabelLeftAdapter.notifyDataSetChanged();
        opportunityDataLabelRightAdapter.notifyDataSetChanged();
        if (opportunitySettingPopupWindow != null) {
            if (selectedDataList.size() <= 0)
                opportunitySettingPopupWindow.dismiss();
        }
        // The popup is refreshed with the current list even after it was dismissed because the
        // selection became empty.
        if (opportunitySettingPopupWindow != null)
            opportunitySettingPopupWindow.refreshOpportunitySettingPopup(selectedDataList);
    }

    /**
     * Walks every child of every parent, so the tree must already be loaded.
     */
    private void deleteAllRightOpportunity() {
        for (int i = 0; i < opportunityDataLabelResponse.getCats().size(); i++) {
            for (OpportunityDataLabelResponse response : opportunityDataLabelResponse.getCats().get(i).getCats()) {
                    response.setSelect(false);
            }
        }
    }

    private void deleteSingleRightOpportunity(int deleteId) {
        for (int i = 0; i < opportunityDataLabelResponse.getCats().size(); i++) {
            for (OpportunityDataLabelResponse response : opportunityDataLabelResponse.getCats().get(i).getCats()) {
                // Clears the flag on every child with this id, under any parent.
                if (response.getId() == deleteId)
                    response.setSelect(false);
            }
        }
    }

    /**
     * 弹出已选类目列表窗口
     */
    private void initNativeLiveProductListPopupWindow() {
        // With nothing chosen, the tap is ignored.
        if(selectedDataList.size()<=0)
            return;
        if (opportunitySettingPopupWindow == null)
            opportunitySettingPopupWindow = new OpportunitySettingPopupWindow(this);
        // Each time the popup opens, the current selection is passed in again. The width is reset
        // to full, the height to two-fifths of the screen (a 2000px screen gives 800px), and this
        // activity becomes the delete listener.
        opportunitySettingPopupWindow.setOpportunitySettingPopupWindow(selectedDataList);
        opportunitySettingPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        opportunitySettingPopupWindow.setHeight(ScreenUtils.getScreenHeight(this) * 2 / 5);
        opportunitySettingPopupWindow.setOnItemClickListener(this);
        // Anchored to the content root at bottom centre.
        opportunitySettingPopupWindow.showAtLocation((View) findViewById(android.R.id.content),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}

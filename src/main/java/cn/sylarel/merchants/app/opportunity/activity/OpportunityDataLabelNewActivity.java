/*
 * Shows second-level system labels as a tag flow and returns the chosen ones to the caller.
 * doAction requests level-2 labels from the presenter. getSuccess loads them into a QuickAdapter
 * bound to the FlowTagLabelLayout, caps selection at six and pre-checks tags whose value appears
 * in the comma-separated "categoryV" extra. The toolbar menu action reads the selected positions,
 * joins names and values with commas and finishes with result code 101.
 */
package cn.sylarel.merchants.app.opportunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.request.GetSysLabelRequest;
import cn.sylarel.merchants.app.opportunity.model.response.GetSysLabelResponse;
import cn.sylarel.merchants.app.opportunity.presenter.StoreDataLabelContract;
import cn.sylarel.merchants.app.opportunity.presenter.StoreDataLabelPresenter;
import cn.sylarel.merchants.app.opportunity.utils.Utils;
import cn.sylarel.merchants.app.opportunity.widgets.FlowTagLabelLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityDataLabelNewActivity extends BaseActivity<StoreDataLabelPresenter> implements StoreDataLabelContract.View {
    private FlowTagLabelLayout mFtlLabelsRecommend;
    private MaterialToolBar mToolBar;
    private QuickAdapter<GetSysLabelResponse> mAdapter;
    /**
     * One request object is reused; doAction sets level 2 before sending it.
     */
    private GetSysLabelRequest mGetSysLabelRequest = new GetSysLabelRequest();
    private String sysLabelV = "";

    public static void start(Activity activity, String categoryV, int requestCode) {
        Intent intent = new Intent(activity, OpportunityDataLabelNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("categoryV", categoryV);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected StoreDataLabelPresenter initPresenter() {
        return new StoreDataLabelPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_oppor_data_category_new;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mFtlLabelsRecommend = findViewById(R.id.ftl_labels_recommend);
        // Each tag shows getN() in the text1 view of the item layout.
        mAdapter = new QuickAdapter<GetSysLabelResponse>(this, R.layout.item_label3) {
            @Override
            protected void convert(BaseAdapterHelper helper, GetSysLabelResponse item) {
                helper.setText(android.R.id.text1, item.getN());
            }
        };
        mFtlLabelsRecommend.setAdapter(mAdapter);
        mFtlLabelsRecommend.setTagCheckedMode(2);
        mFtlLabelsRecommend.setOnItemClickListener(new FlowTagLabelLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GetSysLabelResponse response = mAdapter.getItem(position);
                // When six or more are already selected, a toast says at most six second-level
                // categories can be chosen; the handler does nothing else.
                if (mFtlLabelsRecommend.getSelectedCount() >= 6) {
                    ToastUtils.showShortToast(OpportunityDataLabelNewActivity.this, "最多选择6个二级类目哦");
                    return;
                }

            }
        });
    }

    @Override
    protected void registerListeners() {
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int resId) {
                Intent data = new Intent();
                String labelList = "";
                String labelValue = "";
                // With nothing selected, both extras are empty strings and result 101 is still
                // set, so the caller gets an empty selection rather than a cancel.
                if (mFtlLabelsRecommend.getSelected().size() == 0) {
                    data.putExtra("labellist", labelList);
                    data.putExtra("labelvalue", labelValue);
                    setResult(101, data);
                    finish();
                } else {
                    // Joins every item but the last with a trailing comma, then appends the last
                    // one without a comma. For example, selected values 4 and 9 give labelvalue
                    // "4,9". Items follow the order getSelected returns.
                    for (int i = 0; i < mFtlLabelsRecommend.getSelected().size() - 1; i++) {
                        labelList += mAdapter.getItem(mFtlLabelsRecommend.getSelected().get(i)).getN().toString() + ",";
                        labelValue += mAdapter.getItem(mFtlLabelsRecommend.getSelected().get(i)).getV() + ",";
                    }
                    labelList += mAdapter.getItem(mFtlLabelsRecommend.getSelected().get(mFtlLabelsRecommend.getSelected().size() - 1)).getN().toString();
                    labelValue += mAdapter.getItem(mFtlLabelsRecommend.getSelected().get(mFtlLabelsRecommend.getSelected().size() - 1)).getV();
                    data.putExtra("labellist", labelList);
                    data.putExtra("labelvalue", labelValue);
                    setResult(101, data);
                    finish();
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Comma-separated values chosen earlier; read in getSuccess.
        sysLabelV = bundle.getString("categoryV");
    }

    @Override
    protected void doAction() {
        mGetSysLabelRequest.setLevel(2);
        mPresenter.getSysLabel(mGetSysLabelRequest);
    }


    @Override
    public void getSuccess(List<GetSysLabelResponse> list) {
        // A null list leaves the adapter unchanged.
        if (list != null) {
            mAdapter.replaceAll(list);
            mFtlLabelsRecommend.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // The cap of six is applied after the adapter is reloaded.
            mFtlLabelsRecommend.setMaxSelected(6);
            // Preselection runs only when earlier values were passed in.
            if (!sysLabelV.isEmpty()) {
                SparseBooleanArray sba = new SparseBooleanArray();
                List<String> oldSelectedList = Utils.stringToList(sysLabelV);
                // For each tag, the inner loop writes false for each old value that does not match
                // and stops at the first match, writing true. For example, with old values "5,7"
                // and a tag value of 7, the tag first gets false, then true, then the loop breaks.
                for (int pos = 0; pos < list.size(); pos++) {
                    for (int v = 0; v < oldSelectedList.size(); v++) {
                        if (oldSelectedList.get(v).equals(String.valueOf(list.get(pos).getV()))) {
                            sba.put(pos, true);
                            break;
                        } else {
                            sba.put(pos, false);
                        }
                    }
                }
                mFtlLabelsRecommend.setSelected(sba);
            }
        }
    }

    @Override
    public void getChildSuccess(List<GetSysLabelResponse> list) {
        // Copies the list and loads it the same way as getSuccess, but without preselection.
        List<GetSysLabelResponse> getSysLabelResponseList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            getSysLabelResponseList.add(list.get(i));
        }
        mAdapter.replaceAll(getSysLabelResponseList);
        mFtlLabelsRecommend.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mFtlLabelsRecommend.setMaxSelected(6);
    }
}

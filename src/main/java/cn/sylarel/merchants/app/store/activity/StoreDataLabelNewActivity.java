/*
 * Shows level-2 system labels from the presenter as a multi-select tag layout, capped at six
 * selections. It preselects labels whose values appear in the incoming "categoryV" string. It
 * returns the chosen names and values as two comma-joined strings under "labellist" and
 * "labelvalue" with result code 101. doAction requests the labels, and getSuccess fills the
 * adapter and restores the selection. getChildSuccess refills the adapter without restoring any
 * selection. The toolbar click builds the result and finishes.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.request.GetSysLabelRequest;
import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;
import cn.sylarel.merchants.app.store.presenter.StoreDataLabelContract;
import cn.sylarel.merchants.app.store.presenter.StoreDataLabelPresenter;
import cn.sylarel.merchants.app.store.uitls.Utils;
import cn.sylarel.merchants.app.store.widgets.FlowTagLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataLabelNewActivity extends BaseActivity<StoreDataLabelPresenter> implements StoreDataLabelContract.View {

    public final static String KEY_LABEL = "LABEL";

    /**
     * One request object is kept for the screen; doAction sets its level just before sending it.
     */
    GetSysLabelRequest mGetSysLabelRequest = new GetSysLabelRequest();

    /**
     * Both start as "" and are overwritten in getExtras. getSuccess calls sysLabelV.isEmpty(), so
     * it must hold a non-null string by then.
     */
    String sysLabelN = "";
    String sysLabelV = "";


    private FlowTagLayout mFtlLabelsRecommend;
    private QuickAdapter<GetSysLabelResponse> mAdapter;

    private MaterialToolBar mToolBar;

    /**
     * colums1 is the string of selected names and columsv1 the string of selected values. Only the
     * values string is used to restore the selection.
     */
    public static void start(Activity activity, String colums1, String columsv1, int requestCode) {
        Intent intent = new Intent(activity, StoreDataLabelNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("categoryN", colums1);
        bundle.putString("categoryV", columsv1);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected StoreDataLabelPresenter initPresenter() {
        return new StoreDataLabelPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_storedata_category_new;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mFtlLabelsRecommend = findViewById(R.id.ftl_labels_recommend);
        mAdapter = new QuickAdapter<GetSysLabelResponse>(this, R.layout.item_label3) {
            @Override
            protected void convert(BaseAdapterHelper helper, GetSysLabelResponse getSysLabelResponse) {
                // Each tag shows the label's name (getN); its value (getV) is only used when the
                // result is built.
                helper.setText(android.R.id.text1, getSysLabelResponse.getN());
            }
        };
        mFtlLabelsRecommend.setAdapter(mAdapter);
        // 多选模式
        mFtlLabelsRecommend.setTagCheckedMode(2);
        mFtlLabelsRecommend.setOnItemClickListener(new FlowTagLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GetSysLabelResponse item = mAdapter.getItem(position);
                // This only warns once six or more tags are selected. The cap itself comes from
                // setMaxSelected(6) in getSuccess and getChildSuccess.
                if (mFtlLabelsRecommend.getSelectedCount() >= 6) {
                    ToastUtils.showShortToast(StoreDataLabelNewActivity.this, "最多选择6个二级类目哦");
                }

            }
        });
    }

    @Override
    protected void registerListeners() {
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int id) {
                Intent intent = new Intent();
                String str = "";
                String StrV = "";
                // With nothing selected, both extras are "" and the result code is still 101.
                if (mFtlLabelsRecommend.getSelected().size()==0){
                    intent.putExtra("labellist", "");
                    intent.putExtra("labelvalue", "");
                    setResult(101, intent);
                    finish();
                }else {
                    // Every selected item except the last is appended with a trailing comma, and
                    // the last is appended without one, so names and values stay in the same
                    // order. For example, selected positions [2,5] with names "A","B" and values
                    // 7,9 give "A,B" and "7,9".
                    for (int i = 0; i < mFtlLabelsRecommend.getSelected().size() - 1; i++) {
                        str = str + mAdapter.getItem((Integer) mFtlLabelsRecommend.getSelected().get(i)).getN().toString() + ",";
                        StrV = StrV + mAdapter.getItem((Integer) mFtlLabelsRecommend.getSelected().get(i)).getV() + ",";
                    }
                    str = str + mAdapter.getItem((Integer) mFtlLabelsRecommend.getSelected().get(mFtlLabelsRecommend.getSelected().size() - 1)).getN().toString();
                    StrV = StrV + mAdapter.getItem((Integer) mFtlLabelsRecommend.getSelected().get(mFtlLabelsRecommend.getSelected().size() - 1)).getV();
                    intent.putExtra("labellist", str);
                    intent.putExtra("labelvalue", StrV);
                    setResult(101, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {

        sysLabelN = bundle.getString("categoryN");
        sysLabelV = bundle.getString("categoryV");
    }

    @Override
    protected void doAction() {
        mGetSysLabelRequest.setLevel(2);
        mPresenter.getSysLabel(mGetSysLabelRequest);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void setStoreInfoSuccess() {

    }

    @Override
    public void getSuccess(List<GetSysLabelResponse> data) {
        if (data != null) {
            // The adapter is set on the layout again after its data is replaced, so the tag views
            // are rebuilt from the new list.
            mAdapter.replaceAll(data);
            mFtlLabelsRecommend.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            mFtlLabelsRecommend.setMaxSelected(6);
            // For each label i, the incoming values are scanned. A match stores true and stops the
            // scan, and each mismatch before it stores false. For example, label values [3,7,9]
            // with incoming ["7"] give {0:false,1:true,2:false}. getV is compared through
            // String.valueOf, so the check is a string comparison.
            if (!sysLabelV.isEmpty()) {
                List<GetSysLabelResponse> ff = new ArrayList<>();
                SparseBooleanArray array = new SparseBooleanArray();
                List<String> sysLabelVlist = Utils.stringToList(sysLabelV);
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < sysLabelVlist.size(); j++) {
                        if (sysLabelVlist.get(j).toString().equals(String.valueOf(data.get(i).getV()))) {
                            array.put(i, true);
                            break;
                        } else {
                            array.put(i, false);
                        }
                    }
                }

                mFtlLabelsRecommend.setSelected(array);

            }
        }
    }

    @Override
    public void getChildSuccess(List<GetSysLabelResponse> data) {
        // The data is copied into a fresh list and shown with the same six-item cap as getSuccess,
        // but no earlier selection is restored.
        List<GetSysLabelResponse> ff = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ff.add(data.get(i));
        }

        mAdapter.replaceAll(ff);
        mFtlLabelsRecommend.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mFtlLabelsRecommend.setMaxSelected(6);

    }

    public void setNavigationClickListener() {

    }

}

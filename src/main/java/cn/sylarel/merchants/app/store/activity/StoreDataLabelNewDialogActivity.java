/*
 * Lets the merchant pick up to six level-2 system categories in a dialog-style screen, then save
 * them for the store. doAction asks the presenter for the labels, and getSuccess fills the flow
 * layout's adapter and ticks the ones whose values came in through the launch extras. The
 * next-step button joins the ticked values into one comma string and posts it through the
 * presenter. Either setStoreInfoSuccess or the skip button opens StoreDataProductDialogActivity
 * and closes this screen.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.request.GetSysLabelRequest;
import cn.sylarel.merchants.app.store.model.request.PostStoreMessageRequest;
import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;
import cn.sylarel.merchants.app.store.presenter.StoreDataLabelContract;
import cn.sylarel.merchants.app.store.presenter.StoreDataLabelPresenter;
import cn.sylarel.merchants.app.store.uitls.Utils;
import cn.sylarel.merchants.app.store.widgets.FlowTagLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataLabelNewDialogActivity extends BaseActivity<StoreDataLabelPresenter> implements StoreDataLabelContract.View {
    public static final String KEY_LABEL = "LABEL";


    /**
     * Both request objects live as long as the activity and are reused on each load or save.
     */
    GetSysLabelRequest mGetSysLabelRequest = new GetSysLabelRequest();
    PostStoreMessageRequest mPostStoreMessageRequest = new PostStoreMessageRequest();
    private FlowTagLayout mFtlLabelsRecommend;
    private QuickAdapter<GetSysLabelResponse> mAdapter;
    /**
     * Previous choice passed in by start; only the values are used, to preselect tags once the
     * list arrives.
     */
    String sysLabelN = "";
    String sysLabelV = "";
    private TextView tvNextStep;
    private TextView tvSkip;


    /**
     * Puts the names and values under "categoryN" and "categoryV", the same keys getExtras reads
     * back, and launches for a result with the caller's requestCode.
     */
    public static void start(Activity activity, String sysLabelN, String sysLabelV,int requestCode) {
        Intent starter = new Intent(activity, StoreDataLabelNewDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("categoryN", sysLabelN);
        bundle.putString("categoryV", sysLabelV);
        starter.putExtras(bundle);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected StoreDataLabelPresenter initPresenter() {
        return new StoreDataLabelPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_activity_storedata_category_new;
    }

    @Override
    protected void assignViews() {
        mFtlLabelsRecommend = findViewById(R.id.ftl_labels_recommend);
        tvNextStep = findViewById(R.id.tv_next_step);
        tvSkip = findViewById(R.id.tv_skip);


        // Each tag shows only the item's N in text1; the V is read back later by position.
        mAdapter = new QuickAdapter<GetSysLabelResponse>(this, R.layout.item_label3) {
            @Override
            protected void convert(BaseAdapterHelper baseAdapterHelper, GetSysLabelResponse item) {
                baseAdapterHelper.setText(android.R.id.text1, item.getN());
            }
        };
        mFtlLabelsRecommend.setAdapter(mAdapter);

        // 多选模式
        mFtlLabelsRecommend.setTagCheckedMode(2);
        mFtlLabelsRecommend.setOnItemClickListener(new FlowTagLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GetSysLabelResponse sysLabelResponse = mAdapter.getItem(position);
                // Shows the six-item toast once the count has reached six; the same limit is also
                // passed to setMaxSelected when the data loads.
                if (mFtlLabelsRecommend.getSelectedCount() >= 6) {
                    ToastUtils.showShortToast(StoreDataLabelNewDialogActivity.this, "最多选择6个二级类目哦");
                    return;
                }

            }
        });

    }

    @Override
    protected void registerListeners() {

        // throttleFirst drops further taps for one second after the first, so a double tap does
        // not post the store info twice.
        RxView.clicks(tvNextStep).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {

            String categoryLabelN = "";
            String categoryLabelV = "";
            if (mFtlLabelsRecommend.getSelected().size()>0) {
                // Appends every selected item but the last with a trailing comma, then adds the
                // last bare; e.g. selected values 10 and 20 give "10,20". The names are built the
                // same way but are only logged.
                for (int i = 0; i < mFtlLabelsRecommend.getSelected().size()-1; i++) {
                    categoryLabelN = categoryLabelN+mAdapter.getItem(mFtlLabelsRecommend.getSelected().get(i)).getN().toString()+",";
                    categoryLabelV = categoryLabelV+ mAdapter.getItem(mFtlLabelsRecommend.getSelected().get(i)).getV()+",";
                }
                categoryLabelN=categoryLabelN+mAdapter.getItem(mFtlLabelsRecommend.getSelected().get(mFtlLabelsRecommend.getSelected().size()-1)).getN().toString();
                categoryLabelV=categoryLabelV+ mAdapter.getItem(mFtlLabelsRecommend.getSelected().get(mFtlLabelsRecommend.getSelected().size()-1)).getV();
            }
            Log.d("TAG_v6.7.6", "registerListeners: 主营类目名称 = "+categoryLabelN);
            Log.d("TAG_v6.7.6", "registerListeners: 主营类目值 = "+categoryLabelV);
            mPostStoreMessageRequest.setSysCates(categoryLabelV);
            // With nothing selected the value string stays empty, so the toast shows and no
            // request is sent.
            if (StringUtils.isEmpty(mPostStoreMessageRequest.getSysCates())) {
                ToastUtils.showShortToast(mContext, "请选择主营类目");
                return;
            }
            mPresenter.setStoreInfo(mPostStoreMessageRequest);

        });

        // Skipping moves on to the product dialog without saving any categories.
        RxView.clicks(tvSkip).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            StoreDataProductDialogActivity.start(this);
            finish();
            overridePendingTransition(R.anim.dialog_bottom_in, R.anim.dialog_bottom_out);

        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {
        sysLabelN = extras.getString("categoryN");
        sysLabelV = extras.getString("categoryV");

    }

    @Override
    protected void doAction() {
        // Asks for level-2 labels; the result comes back through getSuccess.
        mGetSysLabelRequest.setLevel(2);
        mPresenter.getSysLabel(mGetSysLabelRequest);
    }


    /**
     * Not calling super keeps the screen open, so it can only be left through next step or skip.
     */
    @Override
    public void onBackPressed() {
        //禁止返回键
    }

    @Override
    public void getSuccess(List<GetSysLabelResponse> response) {
        if (response != null) {
            // The list is replaced and the adapter set again before the cap is applied, so earlier
            // tags do not remain.
            mAdapter.replaceAll(response);
            mFtlLabelsRecommend.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            mFtlLabelsRecommend.setMaxSelected(6);

            // For each loaded item, the inner loop writes false on each mismatch and stops at the
            // first match with true, so an item ends true if any preselected value equals its V as
            // text. E.g. with values "3" and "7", an item whose V is 7 is ticked. An empty value
            // list leaves the item unset.
            if (!sysLabelV.isEmpty()){
                List<Integer> finalPosition = new ArrayList<>();
                SparseBooleanArray preselected = new SparseBooleanArray();
                List<String> finalSysLabelV = new ArrayList<>();
                finalSysLabelV = Utils.stringToList(sysLabelV);
                for (int i=0;i<response.size();i++){
                    for (int j=0;j<finalSysLabelV.size();j++){
                        if (finalSysLabelV.get(j).toString().equals(String.valueOf(response.get(i).getV()))){
                            preselected.put(i,true);
                            break;
                        }else {
                            preselected.put(i,false);
                        }
                    }
                }
                mFtlLabelsRecommend.setSelected(preselected);
            }


        }

    }

    @Override
    public void getChildSuccess(List<GetSysLabelResponse> response) {
        // Copies the child labels into a new list and shows them with the same six cap, but
        // without applying any preselection.
        List<GetSysLabelResponse> mStoreDataLabel = new ArrayList<>();

        for (int i = 0; i < response.size(); i++) {
            mStoreDataLabel.add(response.get(i));
        }
        mAdapter.replaceAll(mStoreDataLabel);
        mFtlLabelsRecommend.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mFtlLabelsRecommend.setMaxSelected(6);

    }

    @Override
    public void setStoreInfoSuccess() {
            // Same hand-off as skip, reached only after the presenter reports the save succeeded.
            StoreDataProductDialogActivity.start(this);
            finish();
            overridePendingTransition(R.anim.dialog_bottom_in, R.anim.dialog_bottom_out);

    }

    @Override
    public void finish() {
        // Applies no enter animation and the bottom slide-out as this screen closes.
        super.finish();
        overridePendingTransition(0,R.anim.dialog_bottom_out);

    }

    public void setNavigationClickListener() {
    }
}

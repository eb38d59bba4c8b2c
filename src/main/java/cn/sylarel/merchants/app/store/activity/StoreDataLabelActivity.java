/*
 * Lets the user pick up to six system labels for store data and returns them to the caller.
 * start() passes any earlier selection under "category", which getExtras() loads into the
 * selected-labels adapter. doAction() requests the level-2 categories, and getSuccess() lists them
 * and auto-loads the first one's children. Clicking a category reloads the child tags, tapping a
 * child tag adds it to the selection, and the toolbar menu returns the selection. All loads reuse
 * the single mGetSysLabelRequest, whose level and id are overwritten before each presenter call.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.CategorySYSAdapter;
import cn.sylarel.merchants.app.store.adapter.SYSLabelsAdapter;
import cn.sylarel.merchants.app.store.model.request.GetSysLabelRequest;
import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;
import cn.sylarel.merchants.app.store.presenter.StoreDataLabelContract;
import cn.sylarel.merchants.app.store.presenter.StoreDataLabelPresenter;
import cn.sylarel.lib.base.widgets.FlowTagLayout;
import cn.sylarel.lib.base.widgets.LabelsLayout;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.merchants.lib.base.adapter.QuickAdapter;
import cn.sylarel.merchants.lib.base.widgets.MaterialToolBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺数据设置标签页面
 */
public class StoreDataLabelActivity extends BaseActivity<StoreDataLabelPresenter> implements
        StoreDataLabelContract.View {
    private MaterialToolBar mToolBar;
    private FlowTagLayout mFtlLabelsRecommend;
    private LabelsLayout mLlProductLabels;
    private RecyclerView mRvCategory;
    private CategorySYSAdapter mCategoryAdapter;
    public static final String KEY_LABEL = "LABEL";
    private QuickAdapter<GetSysLabelResponse> mAdapter;
    private SYSLabelsAdapter mLabelsAdapter;
    /**
     * Shared by every label request; each caller sets level (and id for child loads) just before
     * calling the presenter, so values from an earlier request stay in place unless overwritten.
     */
    GetSysLabelRequest mGetSysLabelRequest = new GetSysLabelRequest();
    /**
     * The list is cast to Serializable, so it must be a serializable implementation such as
     * ArrayList. The result always comes back with result code 101, whatever request code the
     * caller passes.
     */
    public static void start(Activity activity, List<GetSysLabelResponse> labels,int Requestfor) {
        Intent starter = new Intent(activity, StoreDataLabelActivity.class);
        Bundle bundle =new Bundle();
        bundle.putSerializable("category", (Serializable) labels);
        starter.putExtras(bundle);
        activity.startActivityForResult(starter, Requestfor);
    }

    @Override
    protected StoreDataLabelPresenter initPresenter() {
        return new StoreDataLabelPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_storedata_category;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mFtlLabelsRecommend = (FlowTagLayout)findViewById(R.id.ftl_labels_recommend);
        mLlProductLabels = (LabelsLayout)findViewById(R.id.ll_product_labels);
        mRvCategory = findViewById(R.id.rv_category);
        mCategoryAdapter = new CategorySYSAdapter(this);
        mRvCategory.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Adapter for the candidate child tags shown in the flow layout; each tag displays its
        // getN() text.
        mAdapter = new QuickAdapter<GetSysLabelResponse>(this, R.layout.item_label3) {
            @Override
            protected void convert(BaseAdapterHelper helper, GetSysLabelResponse s) {
                helper.setText(android.R.id.text1, s.getN());
            }
        };
        mLabelsAdapter= new SYSLabelsAdapter(this);
        mLlProductLabels.setAdapter(mLabelsAdapter);
        // The selected adapter is still empty here, so the selected row starts hidden until
        // getExtras() or a tap adds a label.
        mLabelsAdapter.notifyDataSetChanged();
        if (mLabelsAdapter.getCount()==0) {
            mLlProductLabels.setVisibility(View.GONE);
        }
        mFtlLabelsRecommend.setAdapter(mAdapter);
        mFtlLabelsRecommend.setTagCheckedMode(0);
        mFtlLabelsRecommend.setOnItemClickListener(new FlowTagLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GetSysLabelResponse tag = mAdapter.getItem(position);
                // The limit is checked before the duplicate check, so with six labels selected
                // every tap shows the limit toast, even for a tag already chosen.
                if (mLabelsAdapter.getData().size()>=6){
                    ToastUtils.showShortToast(StoreDataLabelActivity.this, "最多选择6个二级类目哦");
                }else {
                    if (ChechTag(tag)) {
                        mLlProductLabels.setVisibility(View.VISIBLE);
                        mLabelsAdapter.add(tag);
                    }else {
                        ToastUtils.showShortToast(StoreDataLabelActivity.this, "已选择相同类目，请更换");
                    }
                }
            }
        });
    }

    @Override
    protected void registerListeners() {
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int index) {
                Intent category = new Intent();
                String labellist="";
                String labelvalue="";
                // With nothing selected, empty strings are returned and no "category" extra is
                // added.
                if (mLabelsAdapter.getData().size()==0){
                    category.putExtra("labellist",labellist);
                    category.putExtra("labelvalue",labelvalue);
                    setResult(101,category);
                    finish();
                }else {
                    // Joins every label except the last with a trailing comma, then appends the
                    // last without one. For example, names A, B, C give "A,B,C"; with a single
                    // label the loop does not run and the result is just "A". Values are joined
                    // the same way.
                    for (int j=0;j<mLabelsAdapter.getData().size()-1;j++){
                        labellist= labellist + mLabelsAdapter.getData().get(j).getN()+",";
                        labelvalue= labelvalue + mLabelsAdapter.getData().get(j).getV()+",";
                    }
                    labellist=labellist + mLabelsAdapter.getData().get(mLabelsAdapter.getData().size()-1).getN().toString();
                    labelvalue=labelvalue + mLabelsAdapter.getData().get(mLabelsAdapter.getData().size()-1).getV();
                    category.putExtra("labellist",labellist);
                    category.putExtra("labelvalue",labelvalue);
                    // Passes the adapter's own data list back, cast to Serializable, so the caller
                    // can reopen this page with the same selection.
                    category.putExtra("category", (Serializable) mLabelsAdapter.getData());

                    setResult(101,category);
                    finish();
                }
            }
        });
        mLlProductLabels.setOnLabelChangedListener(new LabelsLayout.OnLabelChangedListener() {
            @Override
            public void onLabelChanged() {
                // Hides the selected row again once the last label is removed.
                if (mLabelsAdapter.getCount() == 0) {
                    mLlProductLabels.setVisibility(View.GONE);
                }
            }
        });
        mCategoryAdapter.setOnItemClickListener(new CategorySYSAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GetSysLabelResponse list) {
                // A child request goes one level below the clicked category and uses its value as
                // the id. For example, L=2 and V=15 give level 3 and id "15".
                mGetSysLabelRequest.setLevel(list.getL() + 1);
                mGetSysLabelRequest.setId(String.valueOf(list.getV()));
                mPresenter.getSysChildLabel(mGetSysLabelRequest);
            }
        });
    }
    @Override
    protected void getExtras(Bundle bundle) {
        // Relies on assignViews() having run first, because mLabelsAdapter is only created there.
        // A null or empty list leaves the adapter unchanged, and visibility then follows its
        // current count.
        List<GetSysLabelResponse> labels =(List<GetSysLabelResponse>) bundle.getSerializable("category");
        if (labels != null && labels.size()!=0) {
            mLabelsAdapter.replaceAll(labels);
        }
        if (mLabelsAdapter.getCount()==0) {
            mLlProductLabels.setVisibility(View.GONE);
        }else {
            mLlProductLabels.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // Top-level categories are requested at level 2, and the id keeps whatever the request
        // object already holds.
        mGetSysLabelRequest.setLevel(2);
        mPresenter.getSysLabel(mGetSysLabelRequest);
    }

    @Override
    public void setNavigationClickListener() {

    }

    @Override
    public void setStoreInfoSuccess() {

    }
    @Override
    public void getSuccess(List<GetSysLabelResponse> result) {
        // A null result is ignored. The adapter is attached to the RecyclerView only here, so the
        // category list stays empty until the first successful load.
        if (result!=null){
            mCategoryAdapter.replaceAll(result);
            mRvCategory.setAdapter(mCategoryAdapter);
            // load the child labels of the first category
            if (!result.isEmpty()) {
                mGetSysLabelRequest.setLevel(result.get(0).getL() + 1);
                mGetSysLabelRequest.setId(String.valueOf(result.get(0).getV()));
                mPresenter.getSysChildLabel(mGetSysLabelRequest);
            }
        }
    }

    @Override
    public void getChildSuccess(List<GetSysLabelResponse> result) {
        // Copies the result into a fresh list before replacing the candidate tags shown in the
        // flow layout.
        List<GetSysLabelResponse> childitem =new ArrayList<>();
        for (int j=0;j<result.size();j++){
            childitem.add(result.get(j));
        }
        mAdapter.replaceAll(childitem);
        mFtlLabelsRecommend.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Matches the six-label limit enforced in the tag click handler.
        mFtlLabelsRecommend.setMaxSelected(6);
    }
    /**
     * Returns true when no already-selected label has the same getV() value as the tag. Duplicates
     * are detected by value only, so two tags with different names but equal values count as the
     * same.
     */
    public boolean ChechTag(GetSysLabelResponse tag){
        boolean checktag=true;
        for (int i=0;i<mLabelsAdapter.getData().size();i++){
            if (mLabelsAdapter.getData().get(i).getV()==tag.getV()){
                checktag =false;
                break;
            }
        }
        return checktag;
    }
}

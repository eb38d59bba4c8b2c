/*
 * Lets the user build a product's label list and return it to the calling activity as one string.
 * The caller's current labels arrive under KEY_LABEL, are split by Utils.stringToList and become
 * the selected list in mLabelsAdapter. The presenter supplies recommended labels through
 * showLabels, and tapping one adds it to the selected list. The confirm menu item joins the
 * selected list back into a string under the same key and finishes with RESULT_OK.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.LabelsAdapter;
import cn.sylarel.merchants.app.store.presenter.AddLabelContract;
import cn.sylarel.merchants.app.store.presenter.AddLabelPresenter;
import cn.sylarel.merchants.app.store.uitls.Utils;
import cn.sylarel.lib.base.widgets.FlowTagLayout;
import cn.sylarel.lib.base.widgets.LabelsLayout;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.merchants.lib.base.adapter.QuickAdapter;
import cn.sylarel.merchants.lib.base.widgets.MaterialToolBar;

import java.util.List;

public class AddLabelActivity extends BaseActivity<AddLabelPresenter> implements AddLabelContract.View {

    /**
     * The same key carries the label string in the launch intent and in the result intent.
     */
    public static final String KEY_LABEL = "LABEL";

    private MaterialToolBar mToolBar;
    private FlowTagLayout mFtlLabelsRecommend;
    private LabelsLayout mLlProductLabels;
    private View mLlProductLabelsUsed;
    private TextView mTvProductLabelExample;

    /**
     * Holds the recommended labels shown in the flow layout; its contents are replaced in
     * showLabels.
     */
    private QuickAdapter<String> mAdapter;

    /**
     * Holds the labels the user has selected; its data is what gets returned on confirm.
     */
    private LabelsAdapter mLabelsAdapter;

    /**
     * The result reaches the caller's onActivityResult with the given requestCode and the joined
     * labels under KEY_LABEL.
     */
    public static void start(Activity activity, String labels, int requestCode) {
        Intent starter = new Intent(activity, AddLabelActivity.class);
        starter.putExtra(KEY_LABEL, labels);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected AddLabelPresenter initPresenter() {
        return new AddLabelPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_label;
    }

    @Override
    protected void assignViews() {
        mToolBar = (MaterialToolBar) findViewById(R.id.tool_bar);
        mFtlLabelsRecommend = (FlowTagLayout) findViewById(R.id.ftl_labels_recommend);
        mLlProductLabels = (LabelsLayout) findViewById(R.id.ll_product_labels);

        mFtlLabelsRecommend.setTagCheckedMode(2);
        mFtlLabelsRecommend.setMaxSelected(5);
        mLlProductLabelsUsed = findViewById(R.id.ll_product_labels_used);
        mTvProductLabelExample = (TextView) findViewById(R.id.tv_product_label_example);

        mAdapter = new QuickAdapter<String>(this, R.layout.item_label) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        mFtlLabelsRecommend.setAdapter(mAdapter);

        mFtlLabelsRecommend.setTagCheckedMode(0);
        // The listener reads mLabelsAdapter, which is only created further down in this method, so
        // it must exist before any tap is handled.
        mFtlLabelsRecommend.setOnItemClickListener(new FlowTagLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String label = mAdapter.getItem(position);
                // A tapped label is added only if it is not already selected and fewer than 10 are
                // selected. For example, with 10 labels already chosen, an eleventh new label is
                // rejected with a toast. A duplicate is rejected with a different toast whatever
                // the count.
                if (!mLabelsAdapter.contains(label)) {
                    if (mLabelsAdapter.getData().size() >= 10) {
                        ToastUtils.showShortToast(AddLabelActivity.this, "标签达到上限");
                    } else {
                        mLabelsAdapter.add(label);
                    }
                } else {
                    ToastUtils.showShortToast(AddLabelActivity.this, R.string.tips_label_contains);
                }
            }
        });

        mLabelsAdapter = new LabelsAdapter(this);
        mLlProductLabels.setAdapter(mLabelsAdapter);
        // Refreshes the selected-labels layout once, while the adapter is still empty; getExtras
        // fills it afterwards.
        mLabelsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void registerListeners() {
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int index) {
                // Menu index 0 confirms. An empty selection shows a toast and keeps the screen
                // open.
                if (index == 0) {
                    if (mLabelsAdapter.isEmpty()) {
                        ToastUtils.showShortToast(AddLabelActivity.this, R.string.tips_label_empty);
                    } else {
                        Intent data = new Intent();
                        // Joins the selected labels into one string, the reverse of the split done
                        // in getExtras.
                        data.putExtra(KEY_LABEL, Utils.listToString(mLabelsAdapter.getData()));
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
            }
        });
        mLlProductLabels.setOnLabelChangedListener(new LabelsLayout.OnLabelChangedListener() {
            @Override
            public void onLabelChanged() {

            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        String labels = bundle.getString(KEY_LABEL);
        mLabelsAdapter.replaceAll(Utils.stringToList(labels));
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // Requests the recommended labels; the presenter answers by calling showLabels.
        mPresenter.getLabels();
    }

    @Override
    public void showLabels(List<String> labels) {
        if (labels != null && !labels.isEmpty()) {
            mTvProductLabelExample.setVisibility(View.GONE);
            mLlProductLabelsUsed.setVisibility(View.VISIBLE);
        } else {
            mLlProductLabelsUsed.setVisibility(View.GONE);
            mTvProductLabelExample.setVisibility(View.VISIBLE);
        }
        mAdapter.replaceAll(labels);
    }

}

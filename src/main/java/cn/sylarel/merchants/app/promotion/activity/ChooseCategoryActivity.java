/*
 * Screen for picking promotion categories, opened with start() for a result. getExtras reads the
 * PromotionSetting and any preselected categories, and switches the tag layout to multi-select
 * with a cap when more than one category is allowed. doAction requests categories at the setting's
 * level, and getSuccess shows them and re-checks the preselected ones. Toolbar item 0 returns the
 * checked categories as a Parcelable list under KEY_CATEGORY.
 */
package cn.sylarel.merchants.app.promotion.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.lib.base.model.response.Category;
import cn.sylarel.lib.base.model.response.PromotionSetting;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.promotion.R;
import cn.sylarel.merchants.app.promotion.model.request.CategoryRequest;
import cn.sylarel.merchants.app.promotion.presenter.ChooseCategoryContract;
import cn.sylarel.merchants.app.promotion.presenter.ChooseCategoryPresenter;
import cn.sylarel.merchants.app.promotion.widgets.FlowTagLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public class ChooseCategoryActivity extends BaseActivity<ChooseCategoryPresenter> implements
        ChooseCategoryContract.View {

    /**
     * Key for both the preselected list passed in and the chosen list returned.
     */
    public static final String KEY_CATEGORY = "category";
    private static final String KEY_SETTING = "setting";
    private MaterialToolBar mToolBar;
    private FlowTagLayout mFlowTagLayout;
    private QuickAdapter<Category> mAdapter;
    private PromotionSetting mSetting;
    private ArrayList<Category> mSelectedCategoryList;

    /**
     * setting is read back with getSerializable, and selectList can be null, in which case nothing
     * is pre-checked.
     */
    public static void start(Activity activity, PromotionSetting setting, ArrayList<Category> selectList,
                             int requestCode) {
        Intent intent = new Intent(activity, ChooseCategoryActivity.class);
        intent.putExtra(KEY_SETTING, setting);
        intent.putParcelableArrayListExtra(KEY_CATEGORY, selectList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_category;
    }

    @Override
    protected void assignViews() {
        mToolBar = (MaterialToolBar) findViewById(R.id.toolbar);
        mFlowTagLayout = (FlowTagLayout) findViewById(R.id.flow_tag_layout_category);
        mAdapter = new QuickAdapter<Category>(this, R.layout.promotion_item_category) {
            @Override
            protected void convert(BaseAdapterHelper helper, Category item) {
                helper.setText(android.R.id.text1, item.getN());
            }
        };
        mFlowTagLayout.setAdapter(mAdapter);
        // single selection
        mFlowTagLayout.setTagCheckedMode(1);
    }

    @Override
    protected void registerListeners() {
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int id) {
                if (id == 0) {
                    ArrayList<Category> list = new ArrayList<>();
                    // getSelected() holds adapter positions, so each one is mapped back to its
                    // Category in checked order.
                    for (int i = 0; i < mFlowTagLayout.getSelected().size(); i++) {
                        list.add(mAdapter.getItem(mFlowTagLayout.getSelected().get(i).intValue()));
                    }
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra(KEY_CATEGORY, list);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        mFlowTagLayout.setOnItemClickListener(new FlowTagLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A warning only: it appears once the checked count reaches cateNum, for example
                // on the third pick when cateNum is 3. In multi-select mode setMaxSelected
                // enforces the cap.
                if (mSetting != null && mFlowTagLayout.getSelectedCount() >= mSetting.getCateNum()) {
                    ToastUtils.showShortToast(ChooseCategoryActivity.this, "最多选择" +
                            mSetting.getCateNum() + "个类目哦");
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle intent) {
        mSetting = (PromotionSetting) intent.getSerializable(KEY_SETTING);
        // mFlowTagLayout must already exist here. With cateNum 3 the layout turns multi-select and
        // allows 3 checked tags; a null setting or cateNum of 1 or less keeps single selection.
        if (mSetting != null && mSetting.getCateNum() > 1) {
            // multiple selection
            mFlowTagLayout.setTagCheckedMode(2);
            mFlowTagLayout.setMaxSelected(mSetting.getCateNum());
        }
        mSelectedCategoryList = intent.getParcelableArrayList(KEY_CATEGORY);
    }

    @Override
    protected void doAction() {
        CategoryRequest request = new CategoryRequest();
        // Without a setting, level 2 is requested.
        request.setLevel(mSetting != null ? mSetting.getCateLevel() : 2);
        mPresenter.getSysSubLabels(request);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected ChooseCategoryPresenter initPresenter() {
        return new ChooseCategoryPresenter();
    }

    @Override
    public void getSuccess(List<Category> list) {
        if (list != null) {
            // A null list leaves the current tags and checks unchanged.
            mAdapter.replaceAll(list);
            mFlowTagLayout.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            if (mSelectedCategoryList != null) {
                // Maps each position of the new list to whether it is checked. Categories match by
                // getV(): for [A(v=5), B(v=7)] with B preselected, it gives {0: false, 1: true}.
                SparseBooleanArray selectList = new SparseBooleanArray();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Category category = list.get(i);
                    selectList.put(i, false);
                    for (Category current : mSelectedCategoryList) {
                        if (category.getV() == current.getV()) {
                            selectList.put(i, true);
                            break;
                        }
                    }
                }
                mFlowTagLayout.setSelected(selectList);
            }
        }
    }
}

/*
 * Hosts a CategoryFragment in its frame, passing true and the category id taken from the launch
 * extras; it has no presenter, views or listeners of its own.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.os.Bundle;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.fragment.CategoryFragment;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class CategorySearchActivity extends BaseActivity {
    String mCategoryId = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_category_search;
    }

    @Override
    protected void getExtras(Bundle extras) {
        // The id is read under the key "categoryId"; when that key is absent, getString returns
        // null and the fragment gets a null id.
        mCategoryId = extras.getString("categoryId");
    }

    @Override
    protected void doAction() {
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved; in that case the add is not kept in the saved state.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.category_search_frame, CategoryFragment.newInstance(true, mCategoryId))
                .commitAllowingStateLoss();
    }

    @Override
    protected void assignViews() {
    }

    @Override
    protected BasePresenter initPresenter() {
        // A null presenter, since this screen makes no requests itself.
        return null;
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}

/*
 * Hosts the search result fragment for one query, which arrives as an intent extra under
 * KEY_SEARCH. The activity has no presenter, views or listeners of its own. Its only work is
 * adding YiqichaSearchResultFragment into R.id.frame.
 */
package cn.sylarel.merchants.app.safe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.fragment.YiqichaSearchResultFragment;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 描述：首页——搜索——搜索结果
 */
@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class YiqichaSearchResultActivity extends BaseActivity {

    private String mSearch;
    private static final String KEY_SEARCH = "search";

    /**
     * Starts for a result, so the caller's onActivityResult receives requestCode when this screen
     * closes; YiqichaSearchActivity uses this to reload its history.
     */
    public static void start(Activity context,String search,int requestCode){
        Intent intent=new Intent(context,YiqichaSearchResultActivity.class);
        intent.putExtra(KEY_SEARCH,search);
        context.startActivityForResult(intent,requestCode);
    }
    /**
     * Variant for any Context; it uses startActivity, so no result is delivered back.
     */
    public static void start(Context context,String search){
        Intent intent=new Intent(context,YiqichaSearchResultActivity.class);
        intent.putExtra(KEY_SEARCH,search);
        context.startActivity(intent);
    }
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_safe_searchresult;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Bundle.getString gives null when the extra was not put, and that null is then passed on
        // to the fragment.
        mSearch=bundle.getString(KEY_SEARCH);
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void doAction() {
        // Uses commitAllowingStateLoss so the commit goes through even after state is saved. A
        // fragment is added only when none was restored.
        if (getSupportFragmentManager().findFragmentById(R.id.frame) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame, YiqichaSearchResultFragment.newInstance(mSearch)).commitAllowingStateLoss();
        }
    }
}

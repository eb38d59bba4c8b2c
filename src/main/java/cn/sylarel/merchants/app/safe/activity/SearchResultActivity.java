/*
 * Hosts SearchResultFragment for one query, which it reads from the "search" extra. The first
 * start method launches with plain startActivity; the second launches for a result, so the
 * caller's onActivityResult runs when this screen closes. There is no presenter, and the views and
 * listeners are left empty. doAction builds the fragment from the query that getExtras stored.
 */
package cn.sylarel.merchants.app.safe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.fragment.SearchResultFragment;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.BasePresenter;

public class SearchResultActivity extends BaseActivity {
    private static final String KEY_SEARCH = "search";
    private String mSearch;

    public SearchResultActivity() {
    }

    public static void start(Context context, String search) {
        Intent starter = new Intent(context, SearchResultActivity.class);
        starter.putExtra(KEY_SEARCH, search);
        context.startActivity(starter);
    }

    public static void start(Activity activity, String search, int requestCode) {
        Intent starter = new Intent(activity, SearchResultActivity.class);
        starter.putExtra(KEY_SEARCH, search);
        // SearchActivity uses this overload with code 101 so it can reload its history on return.
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is created; the fragment does the loading.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_safe_searchresult;
    }

    @Override
    protected void assignViews() {
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // The query is stored here and passed to the fragment in doAction.
        mSearch = bundle.getString(KEY_SEARCH);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // Adds the fragment into R.id.frame; commitAllowingStateLoss lets the commit go ahead even
        // if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame, SearchResultFragment.newInstance(mSearch))
                .commitAllowingStateLoss();

    }


}

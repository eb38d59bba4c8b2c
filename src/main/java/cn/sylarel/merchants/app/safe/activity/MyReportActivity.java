/*
 * Shows the user's report list as a vertical RecyclerView whose adapter binds nothing, so every
 * row is the plain item layout. doAction fills the adapter with placeholder rows, and a toolbar
 * menu item opens FillActivity to start a new report. registerListeners and doAction both use
 * views and the adapter created in assignViews, so assignViews must run before them or those
 * fields are still null.
 */
package cn.sylarel.merchants.app.safe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.presenter.MyReportContract;
import cn.sylarel.merchants.app.safe.presenter.MyReportPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class MyReportActivity extends BaseActivity<MyReportPresenter>
        implements MyReportContract.View, View.OnClickListener {

    private MaterialToolBar mToolBar;
    private RecyclerView mRcSafeMyreport;
    /**
     * The raw type accepts the Object placeholders passed in doAction; it stays null until
     * assignViews runs.
     */
    private QuickRecyclerAdapter mAdapter;

    /**
     * No extras are put on the intent, which is why getExtras has nothing to read.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyReportActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle extra) {

    }

    @Override
    protected MyReportPresenter initPresenter() {
        return new MyReportPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_safe_myreport;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        mToolBar = (MaterialToolBar) findViewById(R.id.toolbar);
        mRcSafeMyreport = (RecyclerView) findViewById(R.id.rc_safe_myreport);
        // The rows are stacked top to bottom, and the false argument keeps the list from being
        // reversed.
        mRcSafeMyreport.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The item type is Object; rows carry no data of their own.
        mAdapter = new QuickRecyclerAdapter<Object>(this, R.layout.item_safe_myreport) {
            @Override
            protected void convert(BaseViewHolder holder, Object bean, int position) {

            }

            // This empty override replaces the superclass binding, so rows are shown as the layout
            // inflates them.
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {

            }
        };
        mRcSafeMyreport.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        // The callback receives a position in the toolbar menu rather than a resource id, so
        // reordering the menu changes which item opens the form.
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int index) {
                // Only the first menu item (index 0) does anything; it opens the report form.
                if (index == 0) {
                    FillActivity.start(MyReportActivity.this);
                }
            }
        });
    }

    @Override
    protected void doAction() {
        // Six blank placeholders, so the list shows six unfilled rows.
        List<Object> objects = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            objects.add(new Object());
        }
        // The row count comes only from the size of this list, because the item binding ignores
        // the objects themselves.
        mAdapter.replaceAll(objects);
    }

    @Override
    public void onClick(View v) {
    }
}

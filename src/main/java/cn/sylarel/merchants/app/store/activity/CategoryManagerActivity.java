/*
 * Shows a vertical list of categories: doAction asks CategoryManagerPresenter for them, and the
 * presenter hands the result back through showCategory, which replaces the adapter's contents.
 * start opens the screen and passes no extras.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.CategorySYSAdapter;
import cn.sylarel.merchants.app.store.presenter.CategoryManagerContract;
import cn.sylarel.merchants.app.store.presenter.CategoryManagerPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CategoryManagerActivity extends BaseActivity<CategoryManagerPresenter> implements CategoryManagerContract.View {


    public static void start(Context context) {
        Intent intent = new Intent(context, CategoryManagerActivity.class);
        context.startActivity(intent);
    }

    private RecyclerView mRecyclerView;
    private CategorySYSAdapter mAdapter;

    @Override
    protected CategoryManagerPresenter initPresenter() {
        return new CategoryManagerPresenter();
    }

    @Override
    protected void getExtras(Bundle bd) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_category_manager;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        mRecyclerView = findViewById(R.id.rv_category);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        // showCategory writes into this adapter, so it must be assigned before the presenter's
        // result arrives.
        mAdapter =  new CategorySYSAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void doAction() {
        mPresenter.getCategoryList();
    }

    @Override
    public void showCategory(List list) {
        // Replaces rather than appends, so a repeated getCategoryList call shows only the latest
        // list; the raw List goes straight to the adapter.
        mAdapter.replaceAll(list);
    }
}

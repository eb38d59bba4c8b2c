/*
 * Shows a plain list of country calling codes and returns the tapped one to the caller. doAction
 * asks InternationalPresenter for the data, and the presenter reports back through getSuccess or
 * getFailed. getSuccess refills mData, sorts it with PinyinComparator and turns each entry into
 * one text row. The row at a position therefore matches mData at that position, which the click
 * listener relies on to read the code.
 */
package cn.sylarel.merchants.app.account.international;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.model.request.MyRequest;
import cn.sylarel.merchants.app.account.presenter.InternationalContract;
import cn.sylarel.merchants.app.account.presenter.InternationalPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Country calling code picker: lists the codes from mtop.cat.countryCodes ordered by their
 * index letter and hands the picked code back as the "code" extra.
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class CountryCodeActivity extends BaseActivity<InternationalPresenter> implements InternationalContract.View {

    private ListView mListView;
    /**
     * Backing list kept in the same order as the adapter's rows; the click handler indexes into it
     * by list position.
     */
    private final List<SortModel> mData = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_country_code;
    }

    @Override
    protected void assignViews() {
        mListView = findViewById(R.id.lv_country_code);
        // The adapter starts with an empty mutable ArrayList, so its rows can be cleared and added
        // to when data arrives.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("code", mData.get(position).getCode());
                // setResult comes before finish so the caller receives RESULT_OK with the code;
                // leaving without a tap returns RESULT_CANCELED and no code.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void doAction() {
        mPresenter.getNationalData(new MyRequest());
    }

    @Override
    protected InternationalPresenter initPresenter() {
        return new InternationalPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {
    }

    @Override
    public void getSuccess(List<SortModel> data) {
        mData.clear();
        // A null list is treated as empty and leaves the screen with no rows.
        if (data != null) {
            mData.addAll(data);
        }
        Collections.sort(mData, new PinyinComparator());
        List<String> rows = new ArrayList<>();
        for (SortModel model : mData) {
            // Each row joins alpha, name and code with two spaces between them, e.g. alpha "B",
            // name "Brazil" and code "55" give "B  Brazil  55".
            rows.add(model.getAlpha() + "  " + model.getName() + "  " + model.getCode());
        }
        // ArrayAdapter notifies the ListView on clear and addAll by default, so no separate notify
        // call is needed.
        mAdapter.clear();
        mAdapter.addAll(rows);
    }

    @Override
    public void getFailed(String msg) {
        // The failure message is shown as a toast and the list keeps its earlier rows.
        ToastUtils.showShortToast(this, msg);
    }
}

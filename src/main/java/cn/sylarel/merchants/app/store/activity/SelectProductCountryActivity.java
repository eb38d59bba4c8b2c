/*
 * Edits a set of country labels and returns them to the caller as one string. start launches it
 * for a result with the current string. getExtras splits that string into labels and drops blank
 * entries. The toolbar menu action adds any pending typed text if it is valid, then returns the
 * labels joined back into one string under KEY_COUNTRY, or an empty string when none remain.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.adapter.BrandLabelsAdapter;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.LabelsLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.uitls.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelectProductCountryActivity extends BaseActivity {

    public static final String KEY_COUNTRY = "COUNTRY";

    private MaterialToolBar mToolBar;

    private LabelsLayout mLlStoreLabels;

    private BrandLabelsAdapter mLabelsAdapter;

    /**
     * Puts the current value under country_bundle, the key getExtras reads, and starts the screen
     * for a result so the caller receives KEY_COUNTRY.
     */
    public static void start(Activity activity, String country, int requestCode) {
        Intent intent = new Intent(activity, SelectProductCountryActivity.class);
        intent.putExtra("country_bundle", country);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_select_country;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mLlStoreLabels = findViewById(R.id.ll_store_country_labels);
        mLabelsAdapter = new BrandLabelsAdapter(SelectProductCountryActivity.this, "添加适销国家");
        mLabelsAdapter.setMaxCount(50, 10);
        mLlStoreLabels.setAdapter(mLabelsAdapter);
        mLabelsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void registerListeners() {
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int menuId) {
                //判断是否有编辑
                String notAddContent = mLabelsAdapter.getNotAddContent();
                // Typed text not yet turned into a label is added only if it is not a duplicate
                // and contains neither an ASCII nor a full-width comma. Otherwise a toast names
                // the problem, the text is dropped, and the screen still returns.
                if (!TextUtils.isEmpty(notAddContent)) {
                    if (mLabelsAdapter.getData().contains(notAddContent)) {
                        ToastUtils.showShortToast(mContext, "标签不能重复");
                    } else if (notAddContent.contains(",")) {
                        ToastUtils.showShortToast(mContext, "标签不能含有,");
                    } else if (notAddContent.contains("，")) {
                        ToastUtils.showShortToast(mContext, "标签不能含有，");
                    } else {
                        mLabelsAdapter.add(notAddContent);
                    }
                }

                Intent intent = new Intent();
                // An empty label list returns an empty string rather than joining nothing.
                if (mLabelsAdapter.getData().size() == 0) {
                    intent.putExtra(KEY_COUNTRY, "");
                    SelectProductCountryActivity.this.setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    intent.putExtra(KEY_COUNTRY, Utils.listToString(mLabelsAdapter.getData()));
                    SelectProductCountryActivity.this.setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        String country = bundle.getString("country_bundle");
        // The copy is an ArrayList, so remove(i) below works whatever list type stringToList
        // returns.
        List<String> countryList = new ArrayList<>(Utils.stringToList(country));
        if (countryList.size() > 0) {
            for (int i = 0; i < countryList.size(); i++) {
                if (TextUtils.isEmpty(countryList.get(i))) {
                    countryList.remove(i);
                    // 删除后下一项前移，需重新检查当前位置
                    i--;
                }
            }
        }
        mLabelsAdapter.replaceAll(countryList);
    }

    @Override
    protected void doAction() {
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used: this screen loads nothing, and doAction is empty.
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}

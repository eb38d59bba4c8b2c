/*
 * Lets the user edit a list of product measure labels and hands the edited list back to the
 * caller. The caller passes the current labels as one string under "measure_bundle". getExtras
 * splits it with Utils.stringToList, drops empty entries and loads the rest into the
 * BrandLabelsAdapter that assignViews created. A tap on a toolbar menu item first tries to add any
 * text the adapter reports as not yet added. The whole list is then joined with Utils.listToString
 * and returned under KEY_MEASURE with RESULT_OK.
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
public class SelectProductMeasureActivity extends BaseActivity {

    /**
     * Key of the result extra only; the incoming value uses "measure_bundle" instead, so callers
     * must read the result under this name.
     */
    public final static String KEY_MEASURE = "MEASURE";

    private MaterialToolBar mToolBar;
    private LabelsLayout mLlStoreLabels;
    private BrandLabelsAdapter mLabelsAdapter;

    public static void start(Activity activity, String measure, int requestCode) {
        Intent intent = new Intent(activity, SelectProductMeasureActivity.class);
        intent.putExtra("measure_bundle", measure);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_select_measure;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mLlStoreLabels = findViewById(R.id.ll_store_measure_labels);

        // The adapter gets the prompt text "add spec size" and backs the LabelsLayout.
        mLabelsAdapter = new BrandLabelsAdapter(this, "添加规格尺寸");
        mLabelsAdapter.setMaxCount(50, 20);
        mLlStoreLabels.setAdapter(mLabelsAdapter);

        mLabelsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void registerListeners() {
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int viewId) {
                // Pending text that is not yet in the adapter's list. It is added only if it is
                // new and has neither an ASCII nor a full-width comma. When rejected, a toast is
                // shown but the activity still finishes below, so that text is not in the result.
                String notAddList = mLabelsAdapter.getNotAddContent();
                if(!TextUtils.isEmpty(notAddList)){
                    if(mLabelsAdapter.getData().contains(notAddList)){
                        ToastUtils.showShortToast(mContext,"标签不能重复");
                    }else{
                        if(notAddList.contains(",")){
                            ToastUtils.showShortToast(mContext,"标签不能含有,");
                        }else if(notAddList.contains("，")){
                            ToastUtils.showShortToast(mContext,"标签不能含有，");
                        }else{
                            mLabelsAdapter.add(notAddList);
                        }
                    }

                }
                Intent data = new Intent();

                // An empty list is returned as an explicit "" rather than being passed through
                // listToString.
                if(mLabelsAdapter.getData().size()==0){
                    data.putExtra(KEY_MEASURE,"");
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }else{
                    data.putExtra(KEY_MEASURE, Utils.listToString(mLabelsAdapter.getData()));
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        });

    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Needs mLabelsAdapter to already exist, since the cleaned list is loaded into it at the
        // end.
        String measure = bundle.getString("measure_bundle");
        List<String> newlist = new ArrayList();
        newlist.addAll(Utils.stringToList(measure));
        // Example: ["", "S", "", "M"] loses index 0 and becomes ["S", "", "M"]. "S" is kept, the
        // "" now at index 1 is removed, and the result is ["S", "M"].
        if (newlist.size() > 0) {
            for (int i = 0; i < newlist.size(); i++) {
                if(TextUtils.isEmpty(newlist.get(i))){
                    newlist.remove(i);
                    // stay on the same index, the next element has shifted into it
                    i--;
                }
            }
        }
        mLabelsAdapter.replaceAll(newlist);
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter; this screen only edits local state.
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

}

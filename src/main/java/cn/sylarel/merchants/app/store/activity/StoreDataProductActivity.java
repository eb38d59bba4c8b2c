/*
 * Edits a list of main-product labels for a caller that started it for a result. The caller passes
 * the current labels as one string. getExtras splits that string with Utils.stringToList, strips
 * empty entries and loads the rest into the label adapter created in assignViews. The dialog adds
 * more labels, and the confirm button returns all of them joined into one string under "product"
 * with result code 102.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.AddLabelsLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.uitls.Utils;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.adapter.CommonLabelListAdapter;
import com.sylarel.common.dialog.AddMultipleLabelDialog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataProductActivity extends BaseActivity {

    private TextView tvAddLabel;
    private TextView tvOk;
    private AddMultipleLabelDialog mAddMultipleLabelDialog;
    private AddLabelsLayout mLlStoreLabels;
    CommonLabelListAdapter mLabelListAdapter;

    /**
     * The result reaches the caller's onActivityResult under requestCode, and productBundle is
     * read back in getExtras under the "product_bundle" key.
     */
    public static void start(Activity activity, String productBundle, int requestCode) {
        Intent intent = new Intent(activity, StoreDataProductActivity.class);
        intent.putExtra("product_bundle", productBundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // mLabelListAdapter is created in assignViews, so this method relies on assignViews having
        // run before it.
        String productBundle = bundle.getString("product_bundle");

        List<String> list = new ArrayList<>(Utils.stringToList(productBundle));
        if (list.size() > 0) {
            // After a removal, the next element shifts into index i, so i is stepped back to check
            // that slot again. For example, ["a", "", "", "b"] becomes ["a", "b"].
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.isEmpty(list.get(i)))
                {
                    list.remove(i);
                    i--;
                }
            }
        }
        mLabelListAdapter.replaceAll(list);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_storedata_product;
    }

    @Override
    protected void assignViews() {
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);

        tvAddLabel = (TextView) findViewById(R.id.tv_add_label);
        mLlStoreLabels = (AddLabelsLayout) findViewById(R.id.ll_store_product_labels);
        tvOk = (TextView) findViewById(R.id.tv_ok);

        mLabelListAdapter = new CommonLabelListAdapter(this);
        mLabelListAdapter.setMaxCount(30);
        mLlStoreLabels.setAdapter(mLabelListAdapter);
        mLabelListAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Both buttons drop any taps within one second of the first, which keeps a double tap from
     * finishing twice or opening the dialog twice.
     */
    @Override
    protected void registerListeners() {
        //完成
        RxView.clicks(tvOk).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            Intent intent = new Intent();
            // Both branches return result code 102 and finish. An empty label list is returned as
            // an empty string under "product" instead of a joined value.
            if (mLabelListAdapter.getData().size() == 0) {
                intent.putExtra("product", "");
                StoreDataProductActivity.this.setResult(102, intent);
                StoreDataProductActivity.this.finish();
            } else {
                intent.putExtra("product", Utils.listToString(mLabelListAdapter.getData()));
                StoreDataProductActivity.this.setResult(102, intent);
                StoreDataProductActivity.this.finish();
            }
        });

        //添加标签
        RxView.clicks(tvAddLabel).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // The dialog is built on first use and reused afterwards. Its texts and confirm
            // listener are set again on every tap, replacing the previous listener.
            if (mAddMultipleLabelDialog == null)
                mAddMultipleLabelDialog = new AddMultipleLabelDialog(StoreDataProductActivity.this.mContext);
            mAddMultipleLabelDialog.setTitle("添加主营产品");
            mAddMultipleLabelDialog.setHintText("请输入主营产品名称～");
            mAddMultipleLabelDialog.setTips("多个主营产品可同时输入，请用符号，或、分隔");
            mAddMultipleLabelDialog.show();
            mAddMultipleLabelDialog.setOnConfirmListener(new AddMultipleLabelDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String labelMultiple) {
                    // Full-width commas and 、 are turned into ASCII commas so that one split
                    // handles all three separators; for example, "a，b、c" yields ["a", "b", "c"].
                    String labelMultipleL = labelMultiple.trim().replaceAll("，", ",");
                    labelMultipleL = labelMultipleL.replaceAll("、", ",");
                    // split drops trailing empty strings but keeps inner ones, so "a,,b" gives
                    // ["a", "", "b"]. Spaces around each item are kept, since only the whole input
                    // was trimmed.
                    String[] labelContents = labelMultipleL.split(",");
                    mLabelListAdapter.addAllLabel(new ArrayList<>(Arrays.asList(labelContents)));
                }
            });
        });
    }
}

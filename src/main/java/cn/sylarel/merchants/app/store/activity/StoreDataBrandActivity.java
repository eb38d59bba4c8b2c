/*
 * Lets the user edit a list of brand labels that arrive as one string, then returns the edited
 * list as one string under "brand" with result code 103. The start helper passes the incoming
 * string as "brand_bundle". getExtras splits that string, drops blank entries and loads them into
 * the labels adapter. Tapping the add-label entry opens an input dialog that appends labels. The
 * toolbar menu click adds any pending typed text, then joins the list and finishes.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.views.InputDialog;
import cn.sylarel.lib.base.widgets.AddLabelsLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.uitls.Utils;

import com.sylarel.common.adapter.MainProductsLabelsAdapter;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺经营品牌界面
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataBrandActivity extends BaseActivity implements View.OnClickListener {

    private MaterialToolBar mToolBar;
    private MainProductsLabelsAdapter mLabelsAdapter;
    private AddLabelsLayout mLlStorebrandLabels;
    private InputDialog mInputDialog;

    /**
     * Callers must read the edited brands in onActivityResult for this requestCode; the screen
     * always answers with result code 103 and a "brand" extra.
     */
    public static void start(Activity activity, String brandBundle, int requestCode) {
        Intent intent = new Intent(activity, StoreDataBrandActivity.class);
        intent.putExtra("brand_bundle", brandBundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_storedata_brand;
    }

    @Override
    protected void assignViews() {

        mToolBar = findViewById(R.id.tool_bar);
        mLlStorebrandLabels = findViewById(R.id.ll_storebrand_labels);

        // The adapter is created and attached here, so getExtras and the listeners registered
        // below need this step to have run first.
        mLabelsAdapter = new MainProductsLabelsAdapter(this, "添加经营品牌");
        mLabelsAdapter.setMaxCount(5, 20);
        mLlStorebrandLabels.setAdapter(mLabelsAdapter);
        mLabelsAdapter.notifyDataSetChanged();

    }

    @Override
    protected void registerListeners() {

        // 顶部栏 保存
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int id) {

                // Text still typed in the adapter's input, but not yet turned into a label, is
                // folded in before the result is built. A duplicate or text with an ASCII or
                // full-width comma only shows a toast, and the screen still finishes with the
                // labels already in the list.
                String notAddLabel = mLabelsAdapter.getNotAddContent();
                if (!TextUtils.isEmpty(notAddLabel)) {
                    List<String> alllabels = mLabelsAdapter.getData();
                    if (alllabels.contains(notAddLabel)) {
                        ToastUtils.showShortToast(mContext, "标签不能重复");
                    } else if (notAddLabel.contains(",")) {
                        ToastUtils.showShortToast(mContext, "标签不能含有,");
                    } else if (notAddLabel.contains("，")) {
                        ToastUtils.showShortToast(mContext, "标签不能含有，");
                    } else {
                        mLabelsAdapter.add(notAddLabel);
                    }
                }

                Intent brandIntent = new Intent();
                // Both branches return result code 103; an empty list is sent as "" rather than
                // passed to Utils.listToString.
                if (mLabelsAdapter.getData().size() == 0) {
                    brandIntent.putExtra("brand", "");
                    setResult(103, brandIntent);
                    finish();
                } else {
                    brandIntent.putExtra("brand", Utils.listToString(mLabelsAdapter.getData()));
                    setResult(103, brandIntent);
                    finish();
                }
            }
        });

        // 点击添加标签时
        mLabelsAdapter.setmOnClikLable(new MainProductsLabelsAdapter.OnClikLable() {
            @Override
            public void backItemLable(int position) {
                // The dialog is built once and reused. Its confirm listener is set again on each
                // click, replacing the one from the previous click.
                if (mInputDialog == null) {
                    mInputDialog = new InputDialog(mContext, 16, "添加经营品牌");
                }
                mInputDialog.setHintText("请输入主营产品名称");
                mInputDialog.show();
                mInputDialog.setOnConfirmListener(new InputDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String content) {
                        mLabelsAdapter.addLabel(content);
                    }
                });
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        String labels = bundle.getString("brand_bundle");
        // The result is copied into a new ArrayList, so entries can be removed in place whatever
        // list type stringToList returns.
        List<String> Mylabel = new ArrayList<>(Utils.stringToList(labels));

        if (Mylabel.size() > 0) {
            // After a removal, i-- makes the same index be checked again, because the next element
            // has shifted into it. For example, ["A","","","B"] removes index 1 twice and ends as
            // ["A","B"].
            for (int i = 0; i < Mylabel.size(); i++) {
                if (TextUtils.isEmpty(Mylabel.get(i))) {
                    Mylabel.remove(i);
                    i--;
                }
            }
        }
        // The adapter is always replaced, even with an empty list, so no earlier labels survive.
        mLabelsAdapter.replaceAll(Mylabel);

    }

    @Override
    protected void doAction() {

    }

    @Override
    protected BasePresenter initPresenter() {
        // This screen has no presenter; it only edits labels locally and hands them back.
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Lets the user pick one category and apply it to a batch of products identified by a product SN
 * string. The first start method packs the SN, the product count and the status into the intent.
 * getExtras reads them back and writes the title, so it needs assignViews to have run first.
 * Tapping the category row opens SelectCategoryActivity, and the choice arrives as a CategoryEvent
 * on the main thread through EventBus, which is why isRegisterEventBus returns true. Submit passes
 * the chosen value to the presenter with a draft flag, and SuccessCategoryResults closes the
 * screen.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.event.CategoryEvent;
import cn.sylarel.merchants.app.store.model.response.CategoryResponse;
import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;
import cn.sylarel.merchants.app.store.presenter.BatchEditCategoryContract;
import cn.sylarel.merchants.app.store.presenter.BatchEditCategoryPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BatchEditCategoryActivity extends BaseActivity<BatchEditCategoryPresenter> implements BatchEditCategoryContract.View {
    public static final String KEY_SEARCH_CATEGORY = "key_search_category";
    private static final String KEY_LATEST_USE_CATEGORY = "key_latest_use_category";
    private ImageView ivBack;
    private TextView tvTitleName;
    private TextView tvTitleNum;
    private RelativeLayout rlCategory;

    private static final String KEY_STATUS = "STATUS";
    /**
     * Status value that marks a draft; any other status, including the default 0 when the extra is
     * absent, counts as non-draft.
     */
    public static final int STATUS_DRAFT = -1;
    private int mStatus;
    private String mOrderSN;

    private static final String PRODUCT_NUM = "num";
    private static final String PRODUCT_SN = "id";
    private int num;
    private TextView tvCategoryName;
    private ArrayList<CategoryResponse> mLatestUseCategory = new ArrayList<>();

    private TextView submit;
    /**
     * Deepest level set by the last CategoryEvent; it stays null until one arrives, and submit
     * refuses to send while it is null.
     */
    private GetSysLabelResponse category;
    private static final int SELECT_CATEGORY_REQUEST_CODE = 10011;

    public static void start(Context context, String productSn, int num, int status) {
        Intent intent = new Intent(context, BatchEditCategoryActivity.class);
        intent.putExtra(PRODUCT_SN, productSn);
        intent.putExtra(PRODUCT_NUM, num);
        intent.putExtra(KEY_STATUS, status);
        context.startActivity(intent);
    }

    /**
     * Opens SearchCategoryActivity, not this screen, for a result, handing it the recently used
     * categories under the key that getExtras reads.
     */
    public static void start(Activity activity, ArrayList<CategoryResponse> latestUse, int requestCode) {
        Intent intent = new Intent(activity, SearchCategoryActivity.class);
        intent.putExtra(KEY_LATEST_USE_CATEGORY, latestUse);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected BatchEditCategoryPresenter initPresenter() {
        return new BatchEditCategoryPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // When the screen is launched through the first start method this extra is absent, so
        // getSerializable returns null and mLatestUseCategory becomes null instead of keeping its
        // empty list.
        mLatestUseCategory = (ArrayList<CategoryResponse>) bundle.getSerializable(KEY_LATEST_USE_CATEGORY);
        mStatus = bundle.getInt(KEY_STATUS);
        mOrderSN = bundle.getString(PRODUCT_SN);
        num = bundle.getInt(PRODUCT_NUM);

        tvTitleName.setText("批量设置所属类目");
        // For example, num 3 gives the title （已选择3个产品）.
        tvTitleNum.setText(String.format("（已选择%s个产品）", num));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_batch_edit_category;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        tvTitleName = findViewById(R.id.tv_title_name);
        tvTitleNum = findViewById(R.id.tv_title_num);
        rlCategory = findViewById(R.id.rl_category);
        tvCategoryName = findViewById(R.id.tv_category_name);
        submit = findViewById(R.id.submit);

    }

    @Override
    protected void registerListeners() {
        ivBack.setOnClickListener(view -> showCancelDialog());
        rlCategory.setOnClickListener(view -> SelectCategoryActivity.start(mActivity, SELECT_CATEGORY_REQUEST_CODE));
        submit.setOnClickListener(v -> {
            if (category != null) {
                // The category value is sent as a string through concatenation, and the last
                // argument is true only for drafts (status -1).
                if (mStatus == STATUS_DRAFT) {
                    mPresenter.batchUpdateProdCate(mOrderSN, category.getV() + "", true);
                } else {
                    mPresenter.batchUpdateProdCate(mOrderSN, category.getV() + "", false);
                }
            } else {
                ToastUtils.showShortToast(mContext,"请选择所属类目！");
            }
        });
    }

    @Override
    protected void doAction() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void showCancelDialog() {
        String msg = mStatus == STATUS_DRAFT ? "确认放弃编辑草稿?" : "确认放弃编辑？";
        // The negative 放弃 button finishes the screen, while 继续 only dismisses the dialog and keeps
        // the user editing.
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("继续", null)
                .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategorySelected(CategoryEvent event) {
        if (event == null) {
            return;
        }
        // Picks the deepest level present: level3, else level2, else level1. An event carrying
        // only level1 and level2 selects level2, and if all three are null, category ends up null
        // and submit prompts again.
        category = event.getLevel3();
        if (category == null) {
            category = event.getLevel2();
        }
        if (category == null) {
            category = event.getLevel1();
        }
        // The label shows the event's own string form, not just the picked level, and switches to
        // the dark text color to mark a selection.
        tvCategoryName.setText(event.toString());
        tvCategoryName.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void SuccessCategoryResults() {
        finish();
    }
}

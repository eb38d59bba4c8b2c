/*
 * Lets the user rename many selected products at once by adding text before or after each title,
 * deleting a keyword, or replacing one keyword with another. The radio group sets the shared mode
 * value, index (1, 2 or 3), and swaps the field labels and hints to match. On submit, check
 * validates the two fields for that mode, and only then does the presenter get the text, the mode
 * and a flag taken from mStatus. The presenter's answer comes back through SuccessfullyModified,
 * which compares the success count with the selected count num to either close the screen or open
 * the result screen.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.event.RefreshProductEvent;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.BatchEditProductNameResponse;
import cn.sylarel.merchants.app.store.presenter.BatchEditProductNameContract;
import cn.sylarel.merchants.app.store.presenter.BatchEditProductNamePresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BatchEditProductNameActivity extends BaseActivity<BatchEditProductNamePresenter> implements BatchEditProductNameContract.View {
    private RelativeLayout titleLayout;
    private TextView tvTitleName;
    private TextView tvTitleNum;
    private RadioGroup rgLayout;
    private RadioButton rbAdd;
    private RadioButton rbDelete;
    private RadioButton rbReplace;
    private EditText edTitleFront;
    private EditText edTitleAfter;
    private TextView tvEditTitleName;
    private TextView tvEditTitleInfo;
    private TextView tvEditTitleName1;
    private TextView tvEditTitleInfo1;
    private ConstraintLayout clTitle2;
    private TextView submit;
    private ImageView ivBack;
    private String mOrderSN;
    /**
     * Number of selected products passed in by the caller; it is shown in the header and is the
     * target that succeedCount must reach for a full success.
     */
    private int num;
    /**
     * Edit mode shared by the radio listener, check and submit: 1 adds text before or after, 2
     * deletes, 3 replaces. It starts at 1 to match rbAdd being checked in assignViews.
     */
    private int index = 1;
    private TextView tvLable;
    public static final int STATUS_DRAFT = -1;
    /**
     * Compared with STATUS_DRAFT to choose the last argument of batchEditPrefixOrSuffix and the
     * wording of the cancel dialog.
     */
    private int mStatus;
    private static final String PRODUCT_NUM = "num";
    private static final String KEY_STATUS = "STATUS";
    private static final String PRODUCT_SN = "id";

    /**
     * Packs the order id, the selected count and the status into the intent under the same keys
     * that getExtras later reads back.
     */
    public static void start(Context context, String mOrderSN, int num, int mStatus) {
        Intent intent = new Intent(context, BatchEditProductNameActivity.class);
        intent.putExtra(PRODUCT_SN, mOrderSN);
        intent.putExtra(PRODUCT_NUM, num);
        intent.putExtra(KEY_STATUS, mStatus);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    @Override
    protected BatchEditProductNamePresenter initPresenter() {
        return new BatchEditProductNamePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_batch_edit_product_name;
    }

    @Override
    protected void assignViews() {
        titleLayout = findViewById(R.id.title_layout);
        tvTitleName = findViewById(R.id.tv_title_name);
        tvTitleNum = findViewById(R.id.tv_title_num);
        tvLable = findViewById(R.id.tv_lable);
        rgLayout = findViewById(R.id.rg_layout);
        rbAdd = findViewById(R.id.rb_add);
        rbDelete = findViewById(R.id.rb_delete);
        rbReplace = findViewById(R.id.rb_replace);
        edTitleFront = findViewById(R.id.ed_title_front);
        edTitleAfter = findViewById(R.id.ed_title_after);
        tvEditTitleName = findViewById(R.id.tv_edit_title_name);
        tvEditTitleInfo = findViewById(R.id.tv_edit_title_info);
        tvEditTitleName1 = findViewById(R.id.tv_edit_title_name_1);
        tvEditTitleInfo1 = findViewById(R.id.tv_edit_title_info_1);
        clTitle2 = findViewById(R.id.cl_title_2);
        submit = findViewById(R.id.submit);
        ivBack = findViewById(R.id.iv_back);
        // Starts in add mode so the checked button agrees with the default index of 1.
        rbAdd.setChecked(true);
        rbDelete.setChecked(false);
        rbReplace.setChecked(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void registerListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Each mode sets index and relabels the two inputs. The second block is made visible first
        // so that leaving delete mode, which hides it, shows it again. Delete mode leaves the
        // second field's text untouched, and submit still sends that text.
        rgLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                clTitle2.setVisibility(View.VISIBLE);
                if (i == R.id.rb_add) {
                    index = 1;
                    edTitleFront.setHint("请输入在标题前增加的内容");
                    edTitleAfter.setHint("请输入在标题后增加的内容");
                    tvEditTitleName.setText("标题前：");
                    tvEditTitleInfo1.setText("标题前与标题后内容不能同时为空");
                    tvEditTitleName1.setText("标题后：");
                } else if (i == R.id.rb_delete) {
                    clTitle2.setVisibility(View.GONE);
                    index = 2;
                    edTitleFront.setHint("请输入删除内容");
                    tvEditTitleName.setText("关键词：");
                } else if (i == R.id.rb_replace) {
                    index = 3;
                    edTitleFront.setHint("请输入原内容关键词");
                    edTitleAfter.setHint("请输入替换后内容");
                    tvEditTitleName.setText("原内容：");
                    tvEditTitleInfo1.setText("请输入替换后的内容");
                    tvEditTitleName1.setText("替换为：");
                }
            }
        });
        // throttleFirst drops any further taps within one second of the first, so a quick double
        // tap sends one request, not two.
        RxView.clicks(submit).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (check()) {
                    // Both branches send the same trimmed text and mode; only the final flag
                    // differs, true when mStatus is STATUS_DRAFT.
                    if (mStatus == STATUS_DRAFT) {
                        mPresenter.batchEditPrefixOrSuffix(mOrderSN, edTitleFront.getText().toString().trim(), edTitleAfter.getText().toString().trim(), index, true);
                    } else {
                        mPresenter.batchEditPrefixOrSuffix(mOrderSN, edTitleFront.getText().toString().trim(), edTitleAfter.getText().toString().trim(), index, false);
                    }
                }
            }
        });
    }

    /**
     * Checks the trimmed inputs against the current mode, shows a toast for the first rule broken
     * and returns false. Add mode passes if either field has text. Replace mode needs both fields,
     * and the original text is checked first. An index outside 1 to 3 always passes.
     */
    public boolean check() {
        String frontText = edTitleFront.getText().toString().trim();
        String afterText = edTitleAfter.getText().toString().trim();
        if (index == 1) {
            if (TextUtils.isEmpty(frontText) && TextUtils.isEmpty(afterText)) {
                ToastUtils.showShortToast(mContext, "标题前或标题后不能都为空！");
                return false;
            }
        } else if (index == 2) {
            if (TextUtils.isEmpty(frontText) && TextUtils.isEmpty(frontText)) {
                ToastUtils.showShortToast(mContext, "删除关键词不能为空！");
                return false;
            }
        } else if (index == 3) {
            if (TextUtils.isEmpty(frontText)) {
                ToastUtils.showShortToast(mContext, "原内容不能空！");
                return false;
            } else if (TextUtils.isEmpty(afterText)) {
                ToastUtils.showShortToast(mContext, "替换内容不能空！");
                return false;
            }
        }
        return true;
    }

    @Override
    protected void doAction() {

    }

    /**
     * The positive button has no listener, so it only closes the dialog. The negative button
     * finishes the activity.
     */
    @Override
    public void showCancelDialog() {
        String message = mStatus == STATUS_DRAFT ? "确认放弃编辑草稿?" : "确认放弃编辑？";
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("继续", null)
                .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void getExtras(Bundle data) {
        // Reads the keys written by start. tvTitleNum must already be assigned by assignViews when
        // this runs, because the header count is set here.
        mOrderSN = data.getString(PRODUCT_SN);
        num = data.getInt(PRODUCT_NUM);
        mStatus = data.getInt(KEY_STATUS);
        tvTitleNum.setText(String.format("（已选择%s个产品）", num));
    }

    @Override
    public void SuccessfullyModified(BatchEditProductNameResponse batchEditProductNameResponse) {
        // The product list is told to refresh as soon as any rename succeeded, even if others
        // failed.
        if (batchEditProductNameResponse.succeedCount > 0) {
            EventBus.getDefault().post(new RefreshProductEvent());
        }
        // With num = 5 and succeedCount = 5, a toast is shown and the screen closes. With
        // succeedCount = 3, or 0, the result screen opens with the full response instead, and this
        // screen stays open under it.
        if (batchEditProductNameResponse.succeedCount == num) {
            ToastUtils.showShortToast(mActivity, "全部修改成功！");
            finish();
        } else {
            BatchEditProductNameResponseActivity.start(mActivity, batchEditProductNameResponse, num);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}

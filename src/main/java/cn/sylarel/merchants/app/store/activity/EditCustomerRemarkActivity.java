/*
 * Form for a customer's remark name, phone, description and groups, run in one of two modes chosen
 * by KEY_IS_EDIT_STATUS. In edit mode (editCustomerRemark) doAction asks the presenter to load the
 * customer for the bizId, and confirm fills an AddOnlineCustomerRequest and hands it to the
 * presenter; editCustomerSuccess then toasts and closes. In add mode
 * (addCustomerRemarkWithRequestCode) the form is prefilled from the passed CustomerInfo, and
 * confirm returns a new CustomerInfo to the caller without any presenter call. mChoosedIds holds
 * the selected group ids and is shared by the group-picker launch, the picker result, the prefill
 * and confirm.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.response.MyCustomerGroupInfo;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.request.AddOnlineCustomerRequest;
import cn.sylarel.merchants.app.store.model.response.CustomerInfo;
import cn.sylarel.merchants.app.store.presenter.EditRemarkContract;
import cn.sylarel.merchants.app.store.presenter.EditRemarkPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class EditCustomerRemarkActivity extends BaseActivity<EditRemarkPresenter> implements EditRemarkContract.View {

    private static final String KEY_CUSTOMER_ID = "KEY_CUSTOMER_ID";
    private static final String KEY_OLD_REMARK_CONTENT = "KEY_OLD_REMARK_CONTENT";
    private static final String KEY_IS_EDIT_STATUS = "KEY_IS_EDIT_STATUS";
    /**
     * Public key under which add mode returns its CustomerInfo in the result intent.
     */
    public static final String KEY_RESULT_EDIT_CONTENT = "KEY_RESULT_EDIT_CONTENT";

    /**
     * Used only as the total shown in the description counter text.
     */
    private static final int MAX_WORDS_NUM = 100;

    private MaterialToolBar mToolBar;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtIntroduce;
    private TextView mTvChoosedGroups;
    private View mRLChooseGroupEntrance;
    private TextView mTvCharTips;
    private TextView mTvConfirm;

    private String mBizId;
    /**
     * Defaults to false, so a launch without the flag behaves as add mode.
     */
    private boolean mIsEditStatus = false;
    /**
     * Selected group ids, replaced wholesale by the prefill (split on commas) or by the picker
     * result, and joined with commas on confirm.
     */
    private List<String> mChoosedIds = new ArrayList<>();
    /**
     * One request object reused across confirm taps; each edit-mode tap overwrites all five fields
     * before sending.
     */
    private AddOnlineCustomerRequest mRequest = new AddOnlineCustomerRequest();

    /**
     * Lets onActivityResult tell the group picker's reply apart from other results.
     */
    private static final int REQUEST_CODE_CHOOSE_GROUP = 1001;

    /**
     * Edit-mode entry: started without a request code, so the outcome is reported by the toast in
     * editCustomerSuccess rather than a result.
     */
    public static void editCustomerRemark(Context context, String bizId) {
        Intent intent = new Intent(context, EditCustomerRemarkActivity.class);
        intent.putExtra(KEY_CUSTOMER_ID, bizId);
        intent.putExtra(KEY_IS_EDIT_STATUS, true);
        context.startActivity(intent);
    }

    /**
     * Add-mode entry: no bizId is passed, and the given CustomerInfo (under
     * KEY_OLD_REMARK_CONTENT) prefills the form.
     */
    public static void addCustomerRemarkWithRequestCode(Activity activity, int requestCode, CustomerInfo info) {
        Intent intent = new Intent(activity, EditCustomerRemarkActivity.class);
        intent.putExtra(KEY_IS_EDIT_STATUS, false);
        intent.putExtra(KEY_OLD_REMARK_CONTENT, info);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected EditRemarkPresenter initPresenter() {
        return new EditRemarkPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_customer;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mEtIntroduce = findViewById(R.id.et_introduce);
        mTvChoosedGroups = findViewById(R.id.choosed_groups);
        mTvCharTips = findViewById(R.id.et_introduce_char_tips);
        mRLChooseGroupEntrance = findViewById(R.id.choose_group_entrance);
        mTvConfirm = findViewById(R.id.edit_customer_confirm);
    }

    @Override
    protected void registerListeners() {
        mRLChooseGroupEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current selection to the picker as a String array.
                String[] array = new String[mChoosedIds.size()];
                mChoosedIds.toArray(array);
                ChooseMyCustomerGroupActivity.startWithRequestCode(EditCustomerRemarkActivity.this, array, REQUEST_CODE_CHOOSE_GROUP);
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Convert collection to string
                StringBuilder stringBuilder = new StringBuilder();
                // Every id gets a trailing comma, e.g. ids 7 and 9 give "7,9,", and no ids give
                // "".
                for (String id : mChoosedIds) { // id1,id2,
                    stringBuilder.append(id).append(",");
                }
                // Only edit mode goes to the presenter; add mode hands the data back locally and
                // closes.
                if (mIsEditStatus) {
                    mRequest.setBuyerBizId(mBizId);
                    mRequest.setRemark(StringUtils.trimString(
                            mEtName.getText()
                    ));
                    mRequest.setMobile(StringUtils.trimString(
                            mEtPhone.getText()
                    ));

                    mRequest.setDescribe(StringUtils.trimString(
                            mEtIntroduce.getText()
                    ));

                    mRequest.setGroupIds(stringBuilder.toString());

                    // Upload to backend
                    mPresenter.editOnlineCustomer(mRequest);
                } else {
                    Intent intent = new Intent();
                    CustomerInfo customerInfo = new CustomerInfo();
                    customerInfo.setRemark(StringUtils.trimString(
                            mEtName.getText()
                    ));
                    customerInfo.setMobile(StringUtils.trimString(
                            mEtPhone.getText()
                    ));

                    customerInfo.setDescribe(StringUtils.trimString(
                            mEtIntroduce.getText()
                    ));
                    // Same trailing-comma id string as in edit mode; showOnlineCustomerInfo's
                    // split drops the empty tail again.
                    customerInfo.setGroupIds(stringBuilder.toString());
                    // Group names come from the label text, which holds '/'-joined names once set
                    // by the prefill or the picker.
                    customerInfo.setGroupNames(StringUtils.trimString(
                            mTvChoosedGroups.getText())
                    );
                    intent.putExtra(KEY_RESULT_EDIT_CONTENT, customerInfo);
                    // RESULT_OK plus KEY_RESULT_EDIT_CONTENT is what the caller of
                    // addCustomerRemarkWithRequestCode receives.
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 100, e.g. 12 typed characters give the format
                // filled with 12 and 100.
                mTvCharTips.setText(
                        getString(
                                R.string.char_count_format,
                                s.length(), MAX_WORDS_NUM
                        )
                );
            }
        };
        mEtIntroduce.addTextChangedListener(watcher);

        // Toolbar back and the system back both go through the same exit confirmation.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });

    }

    @Override
    protected void getExtras(Bundle extras) {
        // Only the edit-mode launch puts a bizId; in add mode mBizId stays null.
        if (extras.containsKey(KEY_CUSTOMER_ID)) {
            mBizId = extras.getString(KEY_CUSTOMER_ID);
        }

        if (extras.containsKey(KEY_IS_EDIT_STATUS)) {
            mIsEditStatus = extras.getBoolean(KEY_IS_EDIT_STATUS);
        }

        // The button label depends on the mode, so this must run after assignViews has found
        // mTvConfirm.
        if (mIsEditStatus) {
            mTvConfirm.setText("保存");
        } else {
            mTvConfirm.setText("确定");
        }

        // Prefill happens only in add mode; edit mode gets its data through the load started in
        // doAction.
        if (extras.containsKey(KEY_OLD_REMARK_CONTENT) && !mIsEditStatus) {
            CustomerInfo info = (CustomerInfo) extras.getSerializable(KEY_OLD_REMARK_CONTENT);
            if (info != null) {
                showOnlineCustomerInfo(info);
            }
        }
    }

    @Override
    protected void doAction() {
        // Add mode has nothing to load; its data came with the intent.
        if (mIsEditStatus) {
            // Load the customer's current info
            mPresenter.getCustomerOnlineInfo(mBizId);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }


    @Override
    public void editCustomerSuccess() {
        ToastUtils.showShortToast(mContext, "保存成功");
        finish();
    }

    @Override
    public void showOnlineCustomerInfo(CustomerInfo info) {
        mEtName.setText(info.getRemark());
        mEtPhone.setText(info.getMobile());
        mEtIntroduce.setText(info.getDescribe());
        String groupNames = info.getGroupNames();
        if (!TextUtils.isEmpty(groupNames)) {
            if (groupNames.contains(",")) {
                mTvChoosedGroups.setText(
                        info.getGroupNames()
                                .replace(',', '/')
                );
            } else {
                mTvChoosedGroups.setText(
                        info.getGroupNames()
                );
            }

        }

        // Clearing first keeps a second fill from duplicating ids.
        if (!mChoosedIds.isEmpty()) {
            mChoosedIds.clear();
        }

        String groupIds = info.getGroupIds();
        if (!TextUtils.isEmpty(groupIds)) {
            String[] split = groupIds.split(",");
            // The fixed-size list from Arrays.asList is copied into the mutable mChoosedIds by
            // addAll.
            List<String> strings = Arrays.asList(split);
            mChoosedIds.addAll(strings);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves the current selection as it was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_GROUP) {
            List<MyCustomerGroupInfo.Group> choosedIds = (List<MyCustomerGroupInfo.Group>) data.getSerializableExtra(
                    "KEY_RESULT_CHOOSED_IDS");
            // Must come before getChoosedContent, which refills mChoosedIds as a side effect;
            // clearing afterwards would lose the new picks.
            mChoosedIds.clear();

            mTvChoosedGroups.setText(
                    getChoosedContent(choosedIds)
            );
        }

    }

    /**
     * 拼成字符串
     */
    private String getChoosedContent(List<MyCustomerGroupInfo.Group> data) {
        // With no picks, the label becomes empty and mChoosedIds stays empty after the earlier
        // clear.
        if (data == null || data.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        // eg : 1/2/3/
        for (MyCustomerGroupInfo.Group each : data) {
            // Builds names and ids together, e.g. groups A (id 1) and B (id 2) give "A/B/" here
            // and ids 1, 2.
            builder.append(each.getName()).append("/");
            mChoosedIds.add(each.getId());
        }

        // The last / was removed
        builder.deleteCharAt(builder.length() - 1);

        return builder.toString();
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    /**
     * The positive button has a null listener and just dismisses the dialog; the negative one
     * finishes with no result set, which Android reports to a waiting caller as RESULT_CANCELED.
     */
    private void showCancelDialog() {
        new AlertDialog.Builder(this)
                .setMessage("是否退出本次编辑？")
                .setPositiveButton("取消", null)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();

    }
}

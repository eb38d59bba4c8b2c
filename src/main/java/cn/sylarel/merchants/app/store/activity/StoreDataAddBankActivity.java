/*
 * Form for adding a bank card or editing an existing one. A start without a BankInfo opens add
 * mode. A start with a BankInfo switches to edit mode: it sets the title, shows the delete menu
 * item and fills the fields and the request ids. The bank itself is picked from
 * StoreDataBankListActivity for a result, and the returned extras are written into the shared
 * mAddBankRequest. On submit, name, card number and bank are checked, then the presenter's
 * updateBank or addBank runs, and each success callback shows a toast and finishes.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.request.AddBankRequest;
import cn.sylarel.merchants.app.store.model.response.BankInfo;
import cn.sylarel.merchants.app.store.presenter.StoreDataAddBankContract;
import cn.sylarel.merchants.app.store.presenter.StoreDataAddBankPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataAddBankActivity extends BaseActivity<StoreDataAddBankPresenter> implements StoreDataAddBankContract.View, View.OnClickListener {

    private static final String CHANNEL = "CHANNEL";
    private static final String KEY_BANKINFO = "BANKINFO";
    /**
     * Request code passed to StoreDataBankListActivity; onActivityResult accepts bank data only
     * when it carries this code.
     */
    private static final int REQUEST_CODE_BANK_LIST = 1001;
    private EditText mEtAddbankName;
    private TextView mTvAddbankBank;
    private EditText mEtAddbankOpenbank;
    private EditText mEtAddbankCardId;
    private Button mBtnSubmit;
    private BankInfo mBankInfo;
    private MaterialToolBar mToolBar;
    /**
     * One request object built up in steps. showBank sets the id and bank fields, a bank picked
     * from the list overwrites the bank fields, and addOrModify sets the channel, name, branch and
     * card number just before sending.
     */
    AddBankRequest mAddBankRequest = new AddBankRequest();
    /**
     * These hold the last bank picked from the list; the same values are also copied into
     * mAddBankRequest.
     */
    private String bankid;
    private String bankcode;
    private String bankvalue;
    /**
     * -1 means no channel was given, and addOrModify then sends 0.
     */
    private int mChannel = -1;

    public static void start(Context context) {
        Intent starter = new Intent(context, StoreDataAddBankActivity.class);
        context.startActivity(starter);
    }

    public static void start(Context context, int channel) {
        Intent starter = new Intent(context, StoreDataAddBankActivity.class);
        starter.putExtra(CHANNEL, channel);
        context.startActivity(starter);

    }

    /**
     * Passing an existing card opens the form in edit mode.
     */
    public static void start(Context context, BankInfo info) {
        Intent starter = new Intent(context, StoreDataAddBankActivity.class);
        starter.putExtra(KEY_BANKINFO, info);
        context.startActivity(starter);
    }

    @Override
    protected StoreDataAddBankPresenter initPresenter() {
        return new StoreDataAddBankPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_storedata_addbank;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mEtAddbankName = findViewById(R.id.cet_addbank_name);
        mTvAddbankBank = findViewById(R.id.tv_addbank_bank);
        mEtAddbankOpenbank = findViewById(R.id.et_addbank_openbank);
        mEtAddbankCardId = findViewById(R.id.cet_addbank_cardId);
        mBtnSubmit = findViewById(R.id.btn_submit);
        // The delete item starts hidden until getExtras knows whether an existing card is being
        // edited.
        mToolBar.getMenu(0).setVisible(false);
    }

    @Override
    protected void registerListeners() {
        mTvAddbankBank.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int itemId) {
                // The menu item is visible only when mBankInfo is set (see getExtras and
                // onCreateOptionsMenu), so mBankInfo is expected to be non-null here. This deletes
                // through the presenter directly.
                mPresenter.deleteBank(mBankInfo.getId());
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Bundle.getInt returns 0 when CHANNEL is absent, so a start without a channel leaves
        // mChannel at 0 instead of -1; in both cases 0 is sent.
        mBankInfo = bundle.getParcelable(KEY_BANKINFO);
        mChannel = bundle.getInt(CHANNEL);
        // Uses mToolBar, so assignViews must have run before this method.
        if (mBankInfo != null) {
            mToolBar.setTitle("编辑");
            mToolBar.getMenu(0).setVisible(true);
            showBank(mBankInfo);
        } else {
            mToolBar.getMenu(0).setVisible(false);
        }

    }

    @Override
    protected void doAction() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mBankInfo != null) {
            mToolBar.getMenu(0).setVisible(true);
        } else {
            mToolBar.getMenu(0).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_submit) {
            addOrModify();
        } else if (id == R.id.tv_addbank_bank) {
            StoreDataBankListActivity.start(this, REQUEST_CODE_BANK_LIST);
        }
    }

    private void addOrModify() {
        // Checks run in order: name, then card number, then bank text. The first empty value shows
        // its toast and stops the submit.
        String name = StringUtils.trimString(mEtAddbankName.getText());
        String id = StringUtils.trimString(mEtAddbankCardId.getText());
        String bank = StringUtils.trimString(mTvAddbankBank.getText());
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(this, "开户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShortToast(this, "银行卡号不能为空");
            return;
        }
        if (TextUtils.isEmpty(bank)) {
            ToastUtils.showShortToast(this, "请选择银行");
            return;
        }
        if (mChannel != -1) {
            mAddBankRequest.setChannel(mChannel);
        } else {
            mAddBankRequest.setChannel(0);
        }
        mAddBankRequest.setAcctName(name);
        // The opening branch is optional and is sent without trimming.
        mAddBankRequest.setBankPlace(mEtAddbankOpenbank.getText().toString());
        mAddBankRequest.setBankNo(id);
        // Whether this adds or updates depends on whether a BankInfo was passed at start; an
        // update relies on the id that showBank put into the request.
        if (mBankInfo != null) {
            mPresenter.updateBank(mAddBankRequest);
        } else {
            mPresenter.addBank(mAddBankRequest);
        }
    }

    private void showBank(BankInfo info) {
        // The existing ids are copied into the request so that an edit keeps the current bank
        // unless a different one is picked.
        mAddBankRequest.setId(info.getId());
        mAddBankRequest.setBankId(info.getBankId());
        mAddBankRequest.setBankCode(info.getBankCode());
        mAddBankRequest.setBankValue(info.getBankValue());
        mEtAddbankName.setText(info.getAcctName());
        mTvAddbankBank.setText(info.getBankValue());
        mEtAddbankOpenbank.setText(info.getBankPlace());
        mEtAddbankCardId.setText(info.getBankNo());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra keys match the ones StoreDataBankListActivity puts into its result intent, and
        // that intent comes back as data together with RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_BANK_LIST) {
            bankid = data.getStringExtra("bankid");
            bankcode = data.getStringExtra("bankcode");
            bankvalue = data.getStringExtra("bankvalue");
            mTvAddbankBank.setText(data.getStringExtra("bankvalue"));
            mAddBankRequest.setBankId(bankid);
            mAddBankRequest.setBankCode(bankcode);
            mAddBankRequest.setBankValue(bankvalue);
        }
    }

    /**
     * Each success callback shows a toast and finishes the activity, returning to the previous
     * screen.
     */
    @Override
    public void addSuccess() {
        ToastUtils.showShortToast(this, "添加成功");
        finish();
    }

    @Override
    public void modifySuccess() {
        ToastUtils.showShortToast(this, "编辑成功");
        finish();
    }

    @Override
    public void deleteSuccess() {
        ToastUtils.showShortToast(this, "删除成功");
        finish();
    }

    @Override
    public void showDeleteDialog(String id) {
        // Asks for confirmation, then deletes the given id; the cancel button has no listener and
        // only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("确认删除该银行卡信息？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mPresenter.deleteBank(id);
                    }
                })
                .show();
    }

}

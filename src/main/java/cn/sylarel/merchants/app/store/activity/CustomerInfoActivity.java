/*
 * Shows one customer, whose id comes in as an intent extra, and lets the user delete that customer
 * or start a chat with them. getExtras stores the id in bid and asks CustomerInfoPresenter for the
 * customer's details. The delete menu item and the chat button send that same bid to the
 * presenter. The presenter reports back through the CustomerInfoContract.View methods implemented
 * here: deleteCustomerSuccess closes the screen, gotoChat opens a session, and showNotOpenedDialog
 * shows a message.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.BezelImageView;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.store.model.response.CustomerInfo;
import cn.sylarel.merchants.app.store.presenter.CustomerInfoContract;
import cn.sylarel.merchants.app.store.presenter.CustomerInfoPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CustomerInfoActivity extends BaseActivity<CustomerInfoPresenter> implements CustomerInfoContract.View, View.OnClickListener {

    private MaterialToolBar mToolBar;
    private LinearLayout mRlCustomer;
    private BezelImageView mIvStoreAvatar;
    private TextView mTvShopName;
    private TextView mTvShopCompany;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mTvIntroduce;
    private TextView mTvDetail;
    private TextView mTvPurchaserInfo;
    private Button mBtChat;
    /**
     * Customer id read from the launching intent; both deleteCustomer and getChatUserInfo are sent
     * whatever getExtras stored here.
     */
    private String bid;

    /**
     * Extra key written by start and read back by getExtras, so the two must keep using this same
     * field.
     */
    private static String KEY_CUSTOMER = "customrinfo";

    /**
     * Launches this screen for the given customer id, carried as a string extra under
     * KEY_CUSTOMER.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, CustomerInfoActivity.class);
        starter.putExtra(KEY_CUSTOMER, id);
        context.startActivity(starter);
    }

    @Override
    protected CustomerInfoPresenter initPresenter() {
        return new CustomerInfoPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_detail;
    }

    @Override
    protected void assignViews() {
        mToolBar = (MaterialToolBar) findViewById(R.id.tool_bar);
        mRlCustomer = (LinearLayout) findViewById(R.id.rl_customer);
        mIvStoreAvatar = (BezelImageView) findViewById(R.id.iv_store_avatar);
        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        mTvShopCompany = (TextView) findViewById(R.id.tv_shop_company);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        mTvDetail = (TextView) findViewById(R.id.tv_detail);
        mTvPurchaserInfo = (TextView) findViewById(R.id.tv_purchaser_info);
        mBtChat = (Button) findViewById(R.id.btn_chat);
    }

    @Override
    protected void registerListeners() {
        // Adds a single text item for deleting the customer. The listener ignores the menu value
        // it receives, so tapping any toolbar menu item opens the delete confirmation.
        mToolBar.addMenu("删除客户");
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int menu) {
                showDeleteDialog();
            }
        });
        mTvPurchaserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mBtChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the chat details of the current customer; a session is opened only
                // later, in gotoChat, once a ChatUser is handed back.
                mPresenter.getChatUserInfo(bid);
            }
        });
        // All five detail fields share this activity's onClick, which tells them apart by view id.
        mTvName.setOnClickListener(this);
        mTvPhone.setOnClickListener(this);
        mTvAddress.setOnClickListener(this);
        mTvIntroduce.setOnClickListener(this);
        mTvDetail.setOnClickListener(this);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {
        bid = extras.getString(KEY_CUSTOMER);
        // Loading starts as soon as the id is read, so every request made from this screen uses
        // this id.
        mPresenter.getCustomerInfo(bid);
    }

    @Override
    protected void doAction() {

    }

    @Override
    public void showCustomerDetail(CustomerInfo customerInfo) {
    }

    @Override
    public void deleteCustomerSuccess() {
        // Finishing right after the toast takes the user off a screen that shows a customer who no
        // longer exists.
        ToastUtils.showShortToast(mContext, "已成功删除客户");
        finish();
    }

    @Override
    public void gotoChat(ChatUser chatUser) {
        // Opens the messaging session using the chat user's accid, so chatUser must not be null
        // here.
        Routers.openSession(this,chatUser.getAccid());
    }

    @Override
    public void showNotOpenedDialog(String ext) {
        // Shows the presenter-supplied text with a single acknowledge button; its null listener
        // just dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setMessage(ext)
                .setPositiveButton("知道了", null)
                .create();
        alertDialog.show();

    }

    /**
     * Deletion runs only from the positive button. The negative button has a null listener, so it
     * dismisses the dialog without contacting the presenter.
     */
    private void showDeleteDialog(){
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setMessage("是否确定删除该客户？")
                .setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.deleteCustomer(bid);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 combined with RESULT_OK closes this screen; any other result is
        // passed to super and otherwise ignored.
        if (resultCode==RESULT_OK && requestCode==0){
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Each of the five listed ids leads to skipToEdit; clicks from any other view fall through
        // and do nothing.
        int id = view.getId();
        if (id == R.id.tv_name) {
            skipToEdit();
        } else if (id == R.id.tv_phone) {
            skipToEdit();
        } else if (id == R.id.tv_address) {
            skipToEdit();
        } else if (id == R.id.tv_introduce) {
            skipToEdit();
        } else if (id == R.id.tv_detail) {
            skipToEdit();
        }
    }

    private void skipToEdit() {
    }
}

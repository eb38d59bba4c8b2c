/*
 * Picks the recipients of a shared item and sends it to them in one batch. Recipients can be
 * selected rows of the contact list whose item type is "2", customers from the chooseMyCustomers
 * route and groups from the chooseMyCustomerGroups route. The two pickers return their choices
 * through onActivityResult, which replaces the stored customers and group ids. The finish button
 * turns every recipient into a SelectContact whose bizUid carries a ":1" or ":2" suffix and shows
 * a SendToContactPopwindows. Confirming joins the bizUids with commas and calls the presenter's
 * sendBatchMsg with the share info and the popup's note. Success shows a toast and closes the
 * screen.
 */
package cn.sylarel.merchants.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.MyCustomerBean;
import cn.sylarel.lib.base.model.response.MyCustomerGroupInfo;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.SelectContactAdapter;
import cn.sylarel.merchants.app.main.model.SelectContact;
import cn.sylarel.merchants.app.main.presenter.SelectContactContract;
import cn.sylarel.merchants.app.main.presenter.SelectContactPresenter;
import cn.sylarel.merchants.app.main.widgets.SendToContactPopwindows;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.lzh.nonview.router.Router;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class SelectContactListActivity extends BaseListActivity<SelectContact, SelectContactPresenter>
        implements SelectContactContract.View {
    /**
     * Request codes that onActivityResult uses to tell the customer picker's result from the group
     * picker's.
     */
    private static final int REQUEST_CHOOSE_CUSTOMERS_FROM_SHARE = 10001;
    private static final int REQUEST_CHOOSE_GROUPS_FROM_SHARE = 10002;
    /**
     * Suffixes appended to customer ids (TYPE_CUSTOMER) and group ids (TYPE_GROUP) to build the
     * bizUids sent in the batch.
     */
    private static final String TYPE_CUSTOMER = ":1";
    private ShareInfo mShareInfo;
    private TextView mTvChooseCustomer;
    private TextView mTvChooseGroup;
    private TextView mTvFinish;
    private static final String TYPE_GROUP = ":2";
    private SendToContactPopwindows mPopupWindow;
    /**
     * 保存选择的客户
     */
    private List<MyCustomerBean.Customer> mChoosedCustomers = new ArrayList<>();
    /**
     * 选择客户分组用的
     */
    private List<String> mChoosedGroupIds = new ArrayList<>();
    /**
     * Group names joined with "/", used as a label in the popup. It is null when no group is
     * chosen.
     */
    private String mChoosedGroupName;

    public static void start(Context context) {
        Intent intent = new Intent(context, SelectContactListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_contact_list;
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        mTvChooseCustomer = findViewById(R.id.choose_my_customer_entrance);
        mTvChooseGroup = findViewById(R.id.choose_my_group_entrance);
        // Runs after both entry views are found, because it changes their visibility.
        checkAccountType();
        mTvFinish = findViewById(R.id.tv_finish);
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<SelectContact> data = new ArrayList<>();
                for (SelectContact item : ((SelectContactAdapter) mAdapter).getListData()) {
                    // Only selected rows whose item type is "2" are included. List rows keep their
                    // own bizUid, with no suffix added.
                    if (item.isItemSelect() && "2".equals(item.getItemType())) {
                        data.add(item);
                    }
                }
                if (!mChoosedCustomers.isEmpty()) {
                    // 头像 与 bizUid传入popwindow
                    for (MyCustomerBean.Customer customer : mChoosedCustomers) {
                        SelectContact selectContact = new SelectContact();
                        String accountId = customer.getId();
                        selectContact.setIcon(customer.getHeadIcon());
                        // A customer with id "123" gets the bizUid "123:1".
                        selectContact.setBizUid(accountId + TYPE_CUSTOMER);
                        data.add(selectContact);
                    }
                }
                // The title is null when the screen was opened without shareInfo. The group ids
                // below are added after the popup is built, to the same data list passed to it.
                mPopupWindow = new SendToContactPopwindows(mActivity, data,
                        mShareInfo == null ? null : mShareInfo.getTitle(), mChoosedGroupName);

                if (!mChoosedGroupIds.isEmpty()) {
                    for (String id : mChoosedGroupIds) {
                        SelectContact selectContact = new SelectContact();
                        // A group with id "7" gets the bizUid "7:2".
                        selectContact.setBizUid(id + TYPE_GROUP);
                        data.add(selectContact);
                    }
                }
                // The check covers list rows, customers and groups together, so send always
                // receives at least one entry.
                if (CollectionUtils.isNullOrEmpty(data)) {
                    ToastUtils.showShortToast(mContext, "您还没有选择联系人噢～");
                    return;
                }
                mPopupWindow.setOnConfirmClickListener(new SendToContactPopwindows.OnConfirmClickListener() {
                    @Override
                    public void onClick() {
                        send(data);
                    }
                });
                mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mTvChooseCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                // The cast works because the field starts as an ArrayList and is only cleared and
                // refilled afterwards.
                extras.putSerializable("KEY_OLD_CUSTOMERS", (Serializable) mChoosedCustomers);
                extras.putBoolean("KEY_OLD_CUSTOMERS_CAN_CHECK", true);
                Router.create("sylarel://chooseMyCustomers")
                        .getActivityRoute()
                        .addExtras(extras)
                        .requestCode(REQUEST_CHOOSE_CUSTOMERS_FROM_SHARE)
                        .open(mContext);
            }
        });
        mTvChooseGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current group ids go to the picker as an array, so they show as already
                // chosen.
                String[] ids = new String[mChoosedGroupIds.size()];
                mChoosedGroupIds.toArray(ids);
                Bundle extras = new Bundle();
                extras.putStringArray("KEY_OLD_IDS", ids);
                Router.create("sylarel://chooseMyCustomerGroups")
                        .getActivityRoute()
                        .addExtras(extras)
                        .requestCode(REQUEST_CHOOSE_GROUPS_FROM_SHARE)
                        .open(mContext);
            }
        });
    }

    private void checkAccountType() {
        // Purchasing accounts cannot pick from customers or groups, so both entries are hidden;
        // other account types see both.
        if (AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING) {
            mTvChooseCustomer.setVisibility(View.GONE);
            mTvChooseGroup.setVisibility(View.GONE);
        } else {
            mTvChooseCustomer.setVisibility(View.VISIBLE);
            mTvChooseGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected QuickRecyclerAdapter createAdapter() {
        return new SelectContactAdapter(mContext);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // Only a refresh loads data. A load-more request does nothing, so the list comes from one
        // getListData call.
        if (isRefresh) {
            mPresenter.getListData();
        }
    }

    @Override
    public void replaceData(List data) {
        // Delegates to BaseListActivity unchanged.
        super.replaceData(data);
    }

    @Override
    protected SelectContactPresenter initPresenter() {
        return new SelectContactPresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {
        // May be null when the launching Intent has no "shareInfo" extra. It is passed to
        // sendBatchMsg as it is.
        mShareInfo = (ShareInfo) extras.getSerializable("shareInfo");
    }

    @Override
    protected void doAction() {
        // Shows the loading view, then does the first load as a refresh, because requestData
        // ignores non-refresh calls.
        showLoadingView();
        requestData(true);
    }

    /**
     * 传入 拼接bizUid
     */
    private void send(List<SelectContact> data) {
        // For example, bizUids "5:1" and "7:2" build "5:1,7:2,", and the substring below trims it
        // to "5:1,7:2". data is never empty here, so the substring end stays at 0 or more.
        StringBuilder bizId = new StringBuilder();
        for (SelectContact info : data) {
            bizId.append(info.getBizUid());
            bizId.append(",");
        }
        // 拼接式 去掉最后一个逗号
        mPresenter.sendBatchMsg(String.valueOf(bizId.substring(0, bizId.length() - 1)),
                mShareInfo, mPopupWindow.getNote());
    }

    /**
     * 获取客户分组名拼成的字符串
     *
     * @param groups 客户分组列表
     */
    private void getChoosedGroupInfo(List<MyCustomerGroupInfo.Group> groups) {
        // A null or empty list leaves the group ids as the caller cleared them and clears the
        // group name.
        if (groups != null && !groups.isEmpty()) {
            // Groups named "A" and "B" build "A/B/", and deleteCharAt trims the trailing slash,
            // leaving "A/B".
            StringBuilder stringBuilder = new StringBuilder();
            for (MyCustomerGroupInfo.Group group : groups) {
                stringBuilder.append(group.getName());
                stringBuilder.append("/");
                // Ids are appended, not replaced. onActivityResult clears the list before calling,
                // so the result holds only the new choice.
                mChoosedGroupIds.add(group.getId());
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            mChoosedGroupName = stringBuilder.toString();
        } else {
            mChoosedGroupName = null;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void sendBatchMsgSuccess() {
        // The popup is dismissed after finish() has been requested, and only if one was created.
        ToastUtils.showShortToast(mContext, "发送成功");
        finish();
        if (mPopupWindow != null) {
            mPopupWindow.popwindowsDismiss();
        }
    }

    /**
     * A cancelled picker, or any result other than RESULT_OK, leaves the earlier choices
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CHOOSE_CUSTOMERS_FROM_SHARE) {
                if (data != null) {
                    ArrayList<MyCustomerBean.Customer> customers = (ArrayList) data
                            .getSerializableExtra("KEY_RESULT_CHECKED");
                    // The old customers are cleared before the new ones are added, so an empty or
                    // null result from the picker removes every chosen customer.
                    if (!mChoosedCustomers.isEmpty()) {
                        mChoosedCustomers.clear();
                    }
                    if (customers != null && !customers.isEmpty()) {
                        mChoosedCustomers.addAll(customers);
                    }
                }
            } else if (requestCode == REQUEST_CHOOSE_GROUPS_FROM_SHARE) {
                if (data != null) {
                    // Under KEY_RESULT_CHOOSED_IDS the picker returns Group objects, not plain
                    // ids. getChoosedGroupInfo takes the ids and names from them.
                    List<MyCustomerGroupInfo.Group> list = (List<MyCustomerGroupInfo.Group>) data
                            .getSerializableExtra("KEY_RESULT_CHOOSED_IDS");
                    if (!mChoosedGroupIds.isEmpty()) {
                        mChoosedGroupIds.clear();
                    }
                    //根据选择的分组列表获得分组id与拼接名字的字符串
                    getChoosedGroupInfo(list);
                }
            }
        }
    }
}

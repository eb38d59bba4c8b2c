/*
 * Lets the user pick several device contacts and import them as customers. doAction asks for
 * READ_CONTACTS and, once it is granted, has the presenter load contacts, which come back through
 * showContacts. The side bar jumps to a letter's first row. Selection callbacks switch the
 * select-all label between 全选 and 取消. The import button passes the selected contacts to the
 * presenter, whose importSuccess posts RefreshCustomerEvent and closes the screen.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.MultiContactPickerAdapter;
import cn.sylarel.merchants.app.store.model.event.RefreshCustomerEvent;
import cn.sylarel.merchants.app.store.presenter.MultiContactContract;
import cn.sylarel.merchants.app.store.presenter.MultiContactPresenter;
import cn.sylarel.merchants.app.store.uitls.Contact;
import cn.sylarel.merchants.app.store.widgets.WaveSideBarView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class MultiContactPickerActivity extends BaseActivity<MultiContactPresenter> implements MultiContactContract.View {

    /**
     * This list object is handed to the adapter in assignViews; showContacts refills the same
     * object in place and then notifies the adapter.
     */
    private List<Contact> contactList = new ArrayList<>();
    private TextView mTvSelectAll;
    private Button mBtnImport;
    private RecyclerView mRecyclerContacts;
    private MultiContactPickerAdapter mContactAdapter;
    private WaveSideBarView mSideBar;

    public static void start(Context context) {
        Intent intent = new Intent(context, MultiContactPickerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MultiContactPresenter initPresenter() {
        return new MultiContactPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_multi_contact_picker;
    }

    @Override
    protected void assignViews() {
        mRecyclerContacts = (RecyclerView) findViewById(R.id.recycler_contacts);
        mSideBar = (WaveSideBarView) findViewById(R.id.sidebar);
        mTvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        mBtnImport = (Button) findViewById(R.id.btn_import);
        // The label reads 取消 only when every row is selected: with 10 rows, 10 selected shows 取消
        // and 9 selected shows 全选.
        mContactAdapter = new MultiContactPickerAdapter(contactList,
                new MultiContactPickerAdapter.ContactSelectListener() {
                    @Override
                    public void onContactSelected(Contact contact, int selectCount) {
                        if (selectCount == mContactAdapter.getItemCount()) {
                            mTvSelectAll.setText("取消");
                        } else {
                            mTvSelectAll.setText("全选");
                        }
                    }
                });
        mRecyclerContacts.setAdapter(mContactAdapter);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // onRefuse does nothing, so a denied permission leaves the list empty; select-all then
        // returns early and import shows the "请选择联系人" toast.
        PermissionsManager.getInstance().requestPermissions(mActivity,
                android.Manifest.permission.READ_CONTACTS, new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        mPresenter.loadAllContacts();
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
    }

    @Override
    protected void registerListeners() {
        mSideBar.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // -1 means no row starts with that letter, and the list is left where it is.
                int pos = mContactAdapter.getLetterPosition(letter);
                if (pos != -1) {
                    mRecyclerContacts.scrollToPosition(pos);
                    // The cast needs the RecyclerView to have a LinearLayoutManager attached,
                    // since this activity never sets one itself.
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) mRecyclerContacts.getLayoutManager();
                    // The offset of 0 puts the letter's first row at the top edge instead of just
                    // scrolling it into view.
                    mLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }
        });
        mTvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no contacts there is nothing to select, and the label is left unchanged.
                if (mContactAdapter.getItemCount() == 0) {
                    return;
                }
                // Toggles on the adapter's current state; the adapter's select callback then
                // updates the label text.
                if (mContactAdapter.isSelectAll()) {
                    mContactAdapter.unSelectAll();
                } else {
                    mContactAdapter.selectAll();
                }
            }
        });
        mBtnImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Import needs at least one selected contact; otherwise only a toast is shown and
                // the presenter is not called.
                if (mContactAdapter.getSelectedContactsCount() <= 0) {
                    ToastUtils.showShortToast(mContext, "请选择联系人");
                } else {
                    mPresenter.addCustomers(mContactAdapter.getSelectedContacts());
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    public void showContacts(List<Contact> list) {
        contactList.clear();
        contactList.addAll(list);
        // The list is refilled even if the adapter does not exist yet; the adapter is only
        // notified when it exists.
        if (mContactAdapter != null) {
            mContactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void importSuccess() {
        // This screen itself does not register on the bus (isRegisterEventBus is false); the event
        // is only posted for other subscribers before the screen closes.
        EventBus.getDefault().post(new RefreshCustomerEvent());
        finish();
    }
}

/*
 * Shows the user's saved addresses as a list and lets them pick one, make one the default, delete
 * one, add one or edit one. The isRefund extra is compared with the string "true", and that result
 * switches every action between the delivery-address calls and the return-address calls on the
 * presenter. Callers launch the screen for a result through start. getExtras sets up the adapter's
 * selection and the empty-state text. onResume refetches the list each time the screen comes back.
 * The presenter answers through the show* callbacks, and each successful set-default or delete
 * triggers another full fetch instead of changing the list locally.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.ShippingAddressListAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.AddressResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ShippingAddressResponseData;
import cn.sylarel.merchants.app.purchaser.presenter.ShippingAddressContract;
import cn.sylarel.merchants.app.purchaser.presenter.ShippingAddressPresenter;
import cn.sylarel.merchants.app.purchaser.views.DrawableLeftTextView;
import cn.sylarel.merchants.app.purchaser.widget.DividerItemDecoration;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShippingAddressListActivity extends BaseActivity<ShippingAddressPresenter> implements ShippingAddressContract.View, ShippingAddressListAdapter.OnItemSelectedChangedListener {
    /**
     * Request code handed to startActivityForResult, which a caller matches in onActivityResult to
     * recognise the address sent back by this screen.
     */
    public static final int REQUEST_CODE = 1002;
    private static final String KEY_ADDRESS_ID = "addressId";
    private static final String KEY_REFUND_ID = "refundId";
    private static final String KEY_IS_REFUND = "isRefund";

    private MaterialToolBar toolBar;
    private LoadingLayout shippingAddressListLoading;
    private RecyclerView shippingAddressListRecycler;
    private DrawableLeftTextView shippingAddressListAdd;
    private ShippingAddressListAdapter shippingAddressListAdapter;

    /**
     * getExtras replaces mAddressId, using "-1" when no id was passed. refundId and isRefund stay
     * null until getExtras runs. onResume and the item callbacks call isRefund.equals, so
     * getExtras has to run before them.
     */
    private String mAddressId = "", refundId, isRefund;

    /**
     * The overloads fill in defaults for the missing extras, so start(a, id) becomes start(a, id,
     * "false", ""): delivery mode with an empty refund id.
     */
    public static void start(Activity activity, String addressId) {
        start(activity, addressId, "false");
    }

    public static void start(Activity activity, String addressId, String isRefund) {
        start(activity, addressId, isRefund, "");
    }

    public static void start(Activity activity, String addressId, String isRefund, String refundId) {
        Intent intent = new Intent(activity, ShippingAddressListActivity.class);
        intent.putExtra(KEY_ADDRESS_ID, addressId);
        intent.putExtra(KEY_IS_REFUND, isRefund);
        intent.putExtra(KEY_REFUND_ID, refundId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected ShippingAddressPresenter initPresenter() {
        return new ShippingAddressPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shipping_address_list;
    }

    @Override
    protected void assignViews() {
        toolBar = findViewById(R.id.material_toolbar);
        shippingAddressListLoading = findViewById(R.id.shipping_address_list_loading);
        shippingAddressListRecycler = findViewById(R.id.shipping_address_list_recycler);
        shippingAddressListAdd = findViewById(R.id.shipping_address_list_add);

        shippingAddressListAdapter = new ShippingAddressListAdapter(this);
        shippingAddressListRecycler.setAdapter(shippingAddressListAdapter);
        shippingAddressListRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_rect_submit_order, 0, 3, 4));
        shippingAddressListRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void registerListeners() {
        shippingAddressListAdapter.setOnItemSelectedChangedListener(this);
        shippingAddressListAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor with null address data, the same call onItemEdit makes with a
                // chosen address; a new entry shows up through the reload in onResume.
                EditAddressActivity.start(mContext, null, isRefund);
            }
        });
    }

    @Override
    protected void doAction() {
    }

    @Override
    protected void getExtras(Bundle extras) {
        // A missing addressId becomes "-1". In delivery mode onItemSelected then never returns a
        // result, so a list opened without an id only manages addresses and doesn't pick one.
        mAddressId = extras.getString(KEY_ADDRESS_ID);
        if (mAddressId == null) {
            mAddressId = "-1";
        }
        shippingAddressListAdapter.setSelectPosition(mAddressId);
        // The defaults apply only when a key is absent from the bundle. Any isRefund value other
        // than exactly "true" is treated as delivery mode, including "True".
        refundId = extras.getString(KEY_REFUND_ID, "");
        isRefund = extras.getString(KEY_IS_REFUND, "false");
        if (!isRefund.equals("true")) {
            toolBar.setTitle("收货地址");
            shippingAddressListLoading.setEmptyImage(R.drawable.ic_shipping_address_list_empty);
            shippingAddressListLoading.setEmptyText("暂未设置收货地址");
        } else {
            toolBar.setTitle("退货地址");
            shippingAddressListLoading.setEmptyImage(R.drawable.ic_shipping_address_list_empty);
            shippingAddressListLoading.setEmptyText("暂未设置退货地址");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the list is fetched again after returning
        // from the editor.
        if (!isRefund.equals("true")) {
            mPresenter.getDeliveryAddress();
        } else {
            mPresenter.getRefundAddress();
        }
    }

    @Override
    public void showDeliveryAddress(ShippingAddressResponseData<AddressResponse> data) {
        // A null response or an empty address list shows the empty state. The check calls
        // getAddrs().size() directly, so getAddrs must return a list whenever data is non-null.
        if (data != null && data.getAddrs().size() > 0) {
            shippingAddressListLoading.showContent();
            shippingAddressListAdapter.replaceAll(data.getAddrs());
        } else {
            shippingAddressListLoading.showEmpty();
        }

    }

    @Override
    public void showRefundAddress(List<AddressResponse> data) {
        if (data != null && data.size() > 0) {
            shippingAddressListLoading.showContent();
            shippingAddressListAdapter.replaceAll(data);
        } else {
            shippingAddressListLoading.showEmpty();
        }

    }

    @Override
    public void showSetDefaultDeliveryAddress(String addressId) {
        // Ignores the returned id and fetches the whole list again, so the default marker reflects
        // the server's state.
        mPresenter.getDeliveryAddress();
    }

    @Override
    public void showSetDefaultRefundAddress(String addressId) {
        mPresenter.getRefundAddress();
    }

    @Override
    public void showDeleteDeliveryAddress() {
        mPresenter.getDeliveryAddress();
        ToastUtils.showShortToast(mActivity, "删除成功");
    }

    @Override
    public void showDeleteRefundAddress() {
        mPresenter.getRefundAddress();
        ToastUtils.showShortToast(mActivity, "删除成功");
    }

    @Override
    public void onItemSelected(final String addressId) {
        if (!isRefund.equals("true")) {
            if (!mAddressId.equals("-1")) {
                Intent intent = new Intent();
                intent.putExtra("KEY_ADDRESS_ID", addressId);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            if (StringUtils.isNotEmpty(refundId)) {
                new AlertDialog.Builder(this).setMessage("同意退货并选择该退货地址？").setNegativeButton("取消", null).setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!addressId.equals("-1")) {
                            Intent intent = new Intent();
                            intent.putExtra("KEY_ADDRESS_ID", addressId);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }).create().show();
            }
        }
    }

    @Override
    public void onItemChecked(String addressId) {
        // Sends the new default to the presenter call for the current mode; the list refreshes
        // later through the matching showSetDefault* callback.
        if (!isRefund.equals("true")) {
            mPresenter.getSetDefaultDeliveryAddress(addressId);
        } else {
            mPresenter.getSetDefaultRefundAddress(addressId);
        }
    }

    @Override
    public void onItemDelete(String addressId) {
        // Deletes through the presenter call for the current mode; the matching showDelete*
        // callback refetches the list and shows a toast.
        if (!isRefund.equals("true")) {
            mPresenter.getDeleteDeliveryAddress(addressId);
        } else {
            mPresenter.getDeleteRefundAddress(addressId);
        }
    }

    @Override
    public void onItemEdit(AddressResponse addressData) {
        EditAddressActivity.start(mContext, addressData, isRefund);
    }
}

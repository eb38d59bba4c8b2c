/*
 * Binds each saved delivery address: a label marking the selected address, name, phone, the
 * address joined from province, city, town and street, and a default-address toggle. Taps on the
 * row, the default toggle, delete and edit are throttled and passed to an optional
 * OnItemSelectedChangedListener. The first three send the address id, and edit sends the whole
 * item. The selection is kept as an address id set through setSelectPosition.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.widget.CheckedTextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.AddressResponse;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 配送地址编辑界面适配器
 */

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShippingAddressListAdapter extends QuickRecyclerAdapter<AddressResponse> {

    /**
     * Holds an address id, not a list index, and is compared against getAddressId in convert. The
     * initial "-1" selects nothing unless an address has that id.
     */
    private String mSelectPosition = "-1";
    private OnItemSelectedChangedListener mOnItemSelectedChangedListener;

    public ShippingAddressListAdapter(Context context) {
        super(context, new int[]{R.layout.item_shipping_address_list});
    }

    public void setOnItemSelectedChangedListener(OnItemSelectedChangedListener mOnItemSelectedChangedListener) {
        this.mOnItemSelectedChangedListener = mOnItemSelectedChangedListener;
    }

    /**
     * Only stores the id; the label moves once rows are bound again.
     */
    public void setSelectPosition(String position) {
        mSelectPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressResponse item, final int position) {
        //判断选择
        if (mSelectPosition.equals(item.getAddressId())) {
            // The label shows only on the row whose address id equals the stored id. Because
            // equals is called on the stored value, a null item id simply hides the label.
            helper.setVisible(R.id.shipping_address_list_label, true);
        } else {
            helper.setVisible(R.id.shipping_address_list_label, false);
        }
        //数据显示
        helper.setText(R.id.shipping_address_list_name, item.getDeliveryName());
        helper.setText(R.id.shipping_address_list_phone, item.getDeliveryPhone());
        helper.setText(R.id.shipping_address_list_address, item.getProv() + " " + item.getCity() + " " + item.getTown() + " " + item.getAddress());
        CheckedTextView mCheckedTextView = helper.getView(R.id.shipping_address_list_checked);   //默认状态
        // A getIsDefault value of "1" marks the default address: checked, "already default" text
        // and its colour. Any other value shows the unchecked "set as default" state.
        if (item.getIsDefault().equals("1")) {
            mCheckedTextView.setChecked(true);
            mCheckedTextView.setText(mContext.getResources().getString(R.string.already_set_as_default_address));
            mCheckedTextView.setTextColor(mContext.getResources().getColor(R.color.color_F0560F));
        } else {
            mCheckedTextView.setChecked(false);
            mCheckedTextView.setText(mContext.getResources().getString(R.string.set_as_default_address));
            mCheckedTextView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }

        //点击事件
        RxView.clicks(helper.getView(R.id.shipping_address_list_all))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Row taps report the selection by address id, and do nothing while no
                        // listener is set.
                        if (mOnItemSelectedChangedListener != null) {
                            mOnItemSelectedChangedListener.onItemSelected(item.getAddressId());
                        }
                    }
                });

        // Every click stream here uses throttleFirst with one second: the first tap passes and
        // later taps within that second are dropped, so a quick double tap on delete sends a
        // single onItemDelete.
        RxView.clicks(helper.getView(R.id.shipping_address_list_checked))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mOnItemSelectedChangedListener != null) {
                            mOnItemSelectedChangedListener.onItemChecked(item.getAddressId());
                        }
                    }
                });

        // Delete only reports the id; the adapter does not remove the item itself here.
        RxView.clicks(helper.getView(R.id.shipping_address_list_delete))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mOnItemSelectedChangedListener != null) {
                            mOnItemSelectedChangedListener.onItemDelete(item.getAddressId());
                        }
                    }
                });

        RxView.clicks(helper.getView(R.id.shipping_address_list_edit))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mOnItemSelectedChangedListener != null) {
                            // Edit passes the whole AddressResponse rather than its id.
                            mOnItemSelectedChangedListener.onItemEdit(item);
                        }
                    }
                });
    }

    /**
     * Callbacks for row actions: selection, the default toggle and delete receive the address id,
     * and edit receives the item.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnItemSelectedChangedListener {
        //选择状态改变回调
        void onItemSelected(String pos);

        //设为默认状态改变回调
        void onItemChecked(String pos);

        //删除
        void onItemDelete(String addressId);

        //编辑
        void onItemEdit(AddressResponse address);
    }
}

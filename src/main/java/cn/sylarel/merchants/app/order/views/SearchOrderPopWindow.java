/*
 * A small popup menu that lets the user pick which field an order search should match. It inflates
 * popwindow_search_order at a fixed 128 dp width over a transparent background. It then shows
 * either the purchaser-nickname entry or the store-name entry, depending on the account type. Each
 * of the seven entries reports a code from "1" to "7" to the registered listener and then closes
 * the popup. The listener is read only when a tap happens, so it can be set after construction,
 * and without a listener a tap still closes the popup.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.order.R;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SearchOrderPopWindow extends PopupWindow {
    public void setOnChooseTypeListener(OnChooseTypeListener onChooseTypeListener) {
        this.mListener = onChooseTypeListener;
    }

    /**
     * Stays null until setOnChooseTypeListener is called; every entry handler skips the callback
     * while it is null.
     */
    private OnChooseTypeListener mListener;

    public SearchOrderPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_search_order, null);
        setWidth((int) ScreenUtils.dpToPx(128));
        // The popup is neither focusable nor outside-touchable, so it takes no focus and does not
        // close on outside touches. It closes through an entry tap or through the caller calling
        // dismiss.
        setFocusable(false);
        setOutsideTouchable(false);
        // 0x0000 has zero alpha, so the drawable is fully transparent and only the inflated
        // layout's own background shows.
        setBackgroundDrawable(new ColorDrawable(0x0000));
        setContentView(view);
        TextView tvProductName = view.findViewById(R.id.search_order_product_name);
        TextView tvOrderId = view.findViewById(R.id.search_order_order_number);
        TextView tvConsigneeName = view.findViewById(R.id.search_order_consignee_name);
        TextView tvConsigneePhoneNumber = view.findViewById(R.id.search_order_consignee_phone_number);
        TextView tvLogisticsOrderNumber = view.findViewById(R.id.search_order_logistics_order_number);
        TextView tvPurchaserNickName = view.findViewById(R.id.search_order_purchaser_nickname);
        TextView tvStoreName = view.findViewById(R.id.search_order_store_name);
        // Exactly one of entries 6 and 7 is visible: supplier accounts get the purchaser nickname
        // entry, and every other account type gets the store name entry.
        if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
            tvPurchaserNickName.setVisibility(View.VISIBLE);
            tvStoreName.setVisibility(View.GONE);
        } else {
            tvPurchaserNickName.setVisibility(View.GONE);
            tvStoreName.setVisibility(View.VISIBLE);
        }
        // Every entry follows the same pattern. throttleFirst lets one tap per second through, and
        // observeOn moves the handling to the main thread. The listener then receives the entry's
        // code, and finally the popup is dismissed. Product name sends "1".
        RxView.clicks(tvProductName).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mListener != null) {
                    mListener.onChooseType("1");
                }
                dismiss();
            }
        });
        // Order number sends "2".
        RxView.clicks(tvOrderId).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mListener != null) {
                    mListener.onChooseType("2");
                }
                dismiss();
            }
        });
        // Consignee name sends "3".
        RxView.clicks(tvConsigneeName).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mListener != null) {
                    mListener.onChooseType("3");
                }
                dismiss();
            }
        });
        // Consignee phone number sends "4".
        RxView.clicks(tvConsigneePhoneNumber).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mListener != null) {
                    mListener.onChooseType("4");
                }
                dismiss();
            }
        });
        // Logistics order number sends "5".
        RxView.clicks(tvLogisticsOrderNumber).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mListener != null) {
                    mListener.onChooseType("5");
                }
                dismiss();
            }
        });
        // Purchaser nickname sends "6"; this entry is visible only for supplier accounts.
        RxView.clicks(tvPurchaserNickName).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mListener != null) {
                    mListener.onChooseType("6");
                }
                dismiss();
            }
        });
        // Store name sends "7"; this entry is visible only for accounts that are not suppliers.
        RxView.clicks(tvStoreName).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mListener != null) {
                    mListener.onChooseType("7");
                }
                dismiss();
            }
        });


    }
    /**
     * Receives the chosen field as a string code from "1" to "7". What each code means is fixed by
     * which entry sent it in the constructor.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnChooseTypeListener {
        void onChooseType(String searchType);
    }
}

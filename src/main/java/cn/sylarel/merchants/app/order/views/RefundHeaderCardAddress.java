/*
 * Fills a card with the return address of a refund: one line with contact name and phone, one with
 * the full address, and a copy action. The constructor inflates header_card_address into this view
 * and looks up its three text views once. setRefundInfo then writes the texts and binds the copy
 * click, so the texts are only filled and copying is only wired after it has been called with an
 * address.
 */
package cn.sylarel.merchants.app.order.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.RefundAddress;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundHeaderCardAddress extends LinearLayout {
    private TextView tvCopy;
    private TextView tvContact;
    private TextView tvAddress;

    private Context mContext;

    public RefundHeaderCardAddress(Context context) {
        this(context, null);
    }

    public RefundHeaderCardAddress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefundHeaderCardAddress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.header_card_address, this);
        initViews();
    }

    private void initViews() {
        tvCopy = findViewById(R.id.tv_copy_address);
        tvContact = findViewById(R.id.tv_card_contact);
        tvAddress = findViewById(R.id.tv_card_address);
    }

    @SuppressLint("SetTextI18n")
    public void setRefundInfo(RefundInfo refundInfo) {
        if (refundInfo == null) {
            return;
        }
        if (refundInfo.getRefundAddress() == null) {
            return;
        }
        RefundAddress refundAddress = refundInfo.getRefundAddress();
        final String contact = refundAddress.getDeliveryName();
        final String phone = refundAddress.getDeliveryPhone();
        StringBuilder sbContact = new StringBuilder();
        // Contact and phone are separated by a tab on screen, but by a single space in the copied
        // text.
        sbContact.append(contact).append("\t").append(phone);
        tvContact.setText(sbContact.toString());
        StringBuilder sbAddress = new StringBuilder();
        // Province, city, town and street address are appended directly after one another, with no
        // separator in between.
        sbAddress.append(refundAddress.getProv()).append(refundAddress.getCity()).append(refundAddress.getTown())
                .append(refundAddress.getAddress());
        final String address = sbAddress.toString();
        tvAddress.setText(address);
        // The listener captures the values from this call. A later successful call replaces it, so
        // copying uses the most recently displayed contact and address.
        tvCopy.setOnClickListener(v -> {
            StringBuilder sb = new StringBuilder();
            sb.append(contact).append(" ").append(phone).append(" ").append(address);
            // copyStr reports its result as a boolean, and that result chooses between the success
            // toast and the failure toast.
            if (StringUtils.copyStr(mContext, sb.toString())) {
                ToastUtils.showShortToast(mContext, "地址复制成功");
            } else {
                ToastUtils.showShortToast(mContext, "地址复制失败");
            }
        });
    }
}

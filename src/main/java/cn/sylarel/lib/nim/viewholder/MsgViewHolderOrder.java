/*
 * Renders an order chat message as a full-width card with the order number, product picture,
 * product name, product count and total price, and decides on a tap whether the current user may
 * open that order. bindContentView fills the views from the SendOrderAttachment and keeps the
 * attachment in a field. onItemClick later reads that field and compares the order's role type
 * with the current account type and the message direction. It then routes to the buyer or seller
 * order detail, or shows a toast telling the user to switch roles.
 */
package cn.sylarel.lib.nim.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.enums.LanguageVersion;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.NimOrderSend;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.lib.nim.attach.SendOrderAttachment;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MsgViewHolderOrder extends MsgViewHolderBase {

    private TextView nimTvOrderNumb;
    private RoundCornerImageView nimIvPic;
    private TextView nimTvName;
    private TextView nimTvProdCount;
    private MediumBoldTextView nimTvTotalPrice;
    private SendOrderAttachment sendOrderAttachment;

    public MsgViewHolderOrder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_nim_message_order;
    }

    @Override
    protected void inflateContentView() {
        nimTvOrderNumb = (TextView) findViewById(R.id.nim_tv_order_numb);
        nimIvPic = (RoundCornerImageView) findViewById(R.id.nim_iv_pic);
        nimTvName = (TextView) findViewById(R.id.nim_tv_name);
        nimTvProdCount = (TextView) findViewById(R.id.nim_tv_prod_numb);
        nimTvTotalPrice = (MediumBoldTextView) findViewById(R.id.nim_tv_total_price);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindContentView() {
        // Background and width are set before the attachment check, so even a message with no
        // attachment keeps the full-width left-style card.
        contentContainer.setBackgroundResource(leftBackground());
        setLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, contentContainer);

        if (message.getAttachment() == null) {
            return;
        }

        sendOrderAttachment = (SendOrderAttachment) message.getAttachment();
        NimOrderSend value = sendOrderAttachment.getValue();
        if (value != null) {
            // A null picture hides the image view. It is made visible again explicitly because an
            // earlier bind of this view may have hidden it.
            if (value.getPic() != null) {
                nimIvPic.setVisibility(View.VISIBLE);
                ImageHelper.loadImage(context, value.getPic(), nimIvPic);
            } else {
                nimIvPic.setVisibility(View.GONE);
            }
            nimTvOrderNumb.setText("订单号：" + StringUtils.noNullString(value.getBizOrderId()));
            nimTvName.setText(StringUtils.noNullString(value.getProdName()));
            // Shows the count followed by a Chinese unit meaning kinds of products, so a count of
            // 3 gives "3种产品".
            nimTvProdCount.setText(StringUtils.noNullString(value.getProdCount()) + "种产品");
            nimTvTotalPrice.setText(StringUtils.noNullString(value.getPriceDisp()));
        }
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        // The English language version rejects the tap with a toast before any other check.
        if (AccountManager.getInstance().getCurrentLanguageVersion() == LanguageVersion.ENGLISH) {
            ToastUtils.showShortToast(context, "Unsupported message types");
            return;
        }
        // Does nothing when no attachment has been bound or the attachment has no value.
        if (sendOrderAttachment == null || sendOrderAttachment.getValue() == null) {
            return;
        }
        String messageType = sendOrderAttachment.getValue().getRoleType();
        String accountType = AccountManager.getInstance().getCurrentAccountType().getCode();
        // An empty role type or an empty account code also ends the tap without a message.
        if (StringUtils.isEmpty(messageType) || StringUtils.isEmpty(accountType)) {
            return;
        }
        // Opens the detail when a received order's role type differs from the current account
        // code, or when a sent order's role type matches it. A received message whose roleType
        // equals the current code gets the switch-role toast instead.
        if ((isReceivedMessage() && !messageType.equals(accountType)) ||
                (!isReceivedMessage() && messageType.equals(accountType))) {
            gotoOrderDetail(accountType);
        } else {
            showToast(accountType);
        }
    }

    /**
     * Chooses the buyer or seller detail route from the current account type and passes the order
     * id; any other account type opens nothing.
     */
    private void gotoOrderDetail(String accountType) {
        if (accountType.equals(AccountType.PURCHASING.getCode())) {
            Routers.open("sylarel://buyerorderDetail?id="
                    + sendOrderAttachment.getValue().getBizOrderId(), context);
        } else if (accountType.equals(AccountType.SUPPLIER.getCode())) {
            Routers.open("sylarel://sellersorderDetail?id="
                    + sendOrderAttachment.getValue().getBizOrderId(), context);
        }
    }

    /**
     * Tells a purchasing user that the order belongs to their seller identity, and a supplier that
     * it belongs to their buyer identity, asking both to switch. Other account types get no toast.
     */
    private void showToast(String accountType) {
        if (accountType.equals(AccountType.PURCHASING.getCode())) {
            ToastUtils.showShortToast(context, "该订单为您卖家身份的订单，请切换后查看");
        } else if (accountType.equals(AccountType.SUPPLIER.getCode())) {
            ToastUtils.showShortToast(context, "该订单为您买家身份的订单，请切换后查看");
        }
    }
}

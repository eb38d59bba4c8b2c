/*
 * Renders an inquiry chat message as a card showing the product picture, name and price, the
 * inquiry text and the inquiry number, with no bubble but with the head image. The base holder
 * builds the card through getContentResId and inflateContentView. It then calls bindContentView
 * for each message, which reads the InquiryMsgAttachment and wires a throttled click handler. A
 * tap opens the inquiry detail only for a received message while the current account is a
 * supplier; other cases show a toast or do nothing.
 */
package cn.sylarel.lib.nim.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.InquiryMsg;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.lib.nim.attach.InquiryMsgAttachment;

import com.jakewharton.rxbinding.view.RxView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MsgViewHolderInquiryMsg extends MsgViewHolderBase {

    private LinearLayout containerView;
    private RoundCornerImageView ivProductPic;
    private TextView tvProductName;
    private MediumBoldTextView tvProductPrice;
    private TextView tvInquiryContent;
    private TextView tvInquiryNo;
    /**
     * Attachment of the message bound most recently; it is overwritten on each bind that has an
     * attachment.
     */
    private InquiryMsgAttachment inquiryMsgAttachment;

    public MsgViewHolderInquiryMsg(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_nim_message_inquiry_msg;
    }

    @Override
    protected void inflateContentView() {
        containerView = (LinearLayout) findViewById(R.id.view_container);
        ivProductPic = (RoundCornerImageView) findViewById(R.id.iv_product_pic);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvProductPrice = (MediumBoldTextView) findViewById(R.id.tv_product_price);
        tvInquiryContent = (TextView) findViewById(R.id.tv_inquiry_content);
        tvInquiryNo = (TextView) findViewById(R.id.tv_inquiry_no);
    }

    @Override
    protected void bindContentView() {
        // A message without an attachment keeps whatever the views showed before and gets no new
        // click handler.
        if (message.getAttachment() == null) {
            return;
        }
        //覆写进度条样式,与相应的文本样式
        progressBar.setVisibility(View.GONE);
        // The progress bar and the alert button are hidden for this card whatever the send state.
        alertButton.setVisibility(View.GONE);
        inquiryMsgAttachment = (InquiryMsgAttachment) message.getAttachment();
        // A null value skips filling the fields, but the click handler is still attached. Its
        // clicks then only toast or do nothing.
        final InquiryMsg inquiryMsg = inquiryMsgAttachment.getValue();
        if (inquiryMsg != null) {
            ImageHelper.loadImage(context, inquiryMsg.getProdPic(), ivProductPic);
            tvProductName.setText(StringUtils.noNullString(inquiryMsg.getProdName()));
            tvProductPrice.setText(StringUtils.noNullString(inquiryMsg.getProdPrice()));
            tvInquiryContent.setText(StringUtils.noNullString(inquiryMsg.getInquiryContent()));
            // noNullString keeps null fields away from setText. The number follows a fixed Chinese
            // label meaning inquiry details.
            tvInquiryNo.setText(String.format("询盘详情: %s", StringUtils.noNullString(inquiryMsg.getInquiryNo())));
        }

        // throttleFirst lets the first click through and drops any others within the next second,
        // so a double tap opens the detail once. A new subscription is made on every bind.
        RxView.clicks(containerView).throttleFirst(1, TimeUnit.SECONDS).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Only the receiving side can open the detail. A supplier receiving an
                        // inquiry is routed to inquiryDetail with reqNo set to the inquiry number.
                        // A received message under any other account type shows a toast asking to
                        // switch to the seller side, and a sent message shows a cannot-view toast.
                        if (isReceivedMessage()) {
                            if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
                                if (inquiryMsg != null) {
                                    Routers.open("sylarel://inquiryDetail?reqNo=" + inquiryMsg.getInquiryNo(), context);
                                }
                            } else {
                                ToastUtils.showShortToast(context, "请切换至卖家端查看");
                            }
                        } else {
                            ToastUtils.showShortToast(context, "无法查看");
                        }

                    }
                });
    }

    /**
     * With these three flags the base holder lays the card out as an ordinary side item, draws no
     * bubble background and shows the sender's avatar.
     */
    @Override
    protected boolean isMiddleItem() {
        return false;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return true;
    }
}

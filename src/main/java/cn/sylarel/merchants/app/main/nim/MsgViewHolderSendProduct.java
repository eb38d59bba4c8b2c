/*
 * Full-width chat row that previews a product and offers a send button. Tapping send does four
 * things: logs an analytics event, wraps the same ProductSend in a ReceiveProductAttachment, sends
 * it as a custom NIM message in the current session, and appends that message to the list. The
 * overrides at the end make the row a middle item with no avatar and no bubble. Binding sets up
 * the views and replaces the click listener each time, so the listener holds the product of the
 * message currently shown.
 */
package cn.sylarel.merchants.app.main.nim;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.lib.base.model.response.ProductSend;
import cn.sylarel.merchants.lib.base.nim.ReceiveProductAttachment;
import cn.sylarel.merchants.lib.base.nim.SendProductAttachment;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("app.main")
public class MsgViewHolderSendProduct extends MsgViewHolderBase {

    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvSend;

    private SendProductAttachment sendProductAttachment;

    public MsgViewHolderSendProduct(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_nim_message_product_send;
    }

    @Override
    protected void inflateContentView() {
        ivImage = view.findViewById(R.id.iv_image);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvSend = view.findViewById(R.id.tv_send);
        // Removes the base row padding so the card can span the full width set in bindContentView.
        view.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void bindContentView() {
        // The whole screen width is used here, unlike the bubble rows, which subtract room for
        // avatars.
        int width = ScreenUtils.getScreenWidth(context);
        setLayoutParams(width, -2, contentContainer);
        if (message.getAttachment() == null) {
            return;
        }
        // This row never shows the base class's sending spinner or failure button.
        progressBar.setVisibility(View.GONE);
        alertButton.setVisibility(View.GONE);
        sendProductAttachment = (SendProductAttachment) message.getAttachment();
        final ProductSend product = sendProductAttachment.getValue();
        if (product != null) {
            // Visibility is set both ways because a reused row may have hidden the image for a
            // previous product.
            if (product.getPic() != null) {
                ivImage.setVisibility(View.VISIBLE);
                ImageHelper.loadImage(context, product.getPic(), ivImage);
            } else {
                ivImage.setVisibility(View.GONE);
            }
            tvTitle.setText(product.getName());
            tvContent.setText(product.getPrice());
        }

        // Set on every bind, even when there is no product. The listener then ignores taps after
        // logging the event.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event fires before the null check, so it is recorded even when
                // nothing is sent.
                AnalyticsManager.onEvent(context,"c_im_productsend");
                if (product == null) {
                    return;
                }
                // The product is resent as a ReceiveProductAttachment. The other side then renders
                // it with the receive-product row, which opens the product URL.
                ReceiveProductAttachment receiveProductAttachment = new ReceiveProductAttachment();
                receiveProductAttachment.setValue(product);
                // The text argument is "[链接]" followed by the product name. It reads the name back
                // through the attachment, which holds the same product object.
                IMMessage customMessage = MessageBuilder.createCustomMessage(message.getSessionId(), message.getSessionType(), "[链接]" + receiveProductAttachment.getValue().getName(), receiveProductAttachment);
                NIMClient.getService(MsgService.class).sendMessage(customMessage, false);
                List<IMMessage> items = new ArrayList<>(1);
                items.add(customMessage);
                // Computes whether a time label is needed before appending, then scrolls to the
                // newest position.
                getMsgAdapter().updateShowTimeItem(items, false, true);
                getMsgAdapter().appendData(customMessage);
                getMsgAdapter().scrollToPosition(getMsgAdapter().getBottomDataPosition());
            }
        });
    }

    /**
     * Returning true marks this as a middle item, which is how the base class treats it.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    /**
     * No avatar is shown, so the full-width card is not offset.
     */
    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    /**
     * No bubble is drawn around the card.
     */
    @Override
    protected boolean isShowBubble() {
        return false;
    }
}

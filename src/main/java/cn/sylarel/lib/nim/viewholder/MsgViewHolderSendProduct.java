/*
 * Shows a product card inside a chat session and lets the user send that product into the same
 * conversation. bindContentView reads the ProductSend carried by the message's
 * SendProductAttachment, fills in the image, name and price, and wires up the send button. Tapping
 * send wraps the same ProductSend in a ReceiveProductAttachment and sends it as a custom message
 * through the NIM MsgService. The new message is then appended to the message adapter locally and
 * the list scrolls to it. The card is laid out as a middle item with no bubble and no avatar.
 */
package cn.sylarel.lib.nim.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.ProductSend;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.nim.attach.ReceiveProductAttachment;
import cn.sylarel.lib.nim.attach.SendProductAttachment;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MsgViewHolderSendProduct extends MsgViewHolderBase {

    /**
     * Views of layout_nim_message_product_send are looked up once in inflateContentView and reused
     * on every bind.
     */
    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvSend;
    /**
     * Attachment of the message currently bound, replaced on each bindContentView call.
     */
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
        // Zeroes the padding of view so the full-width card set in bindContentView is not inset.
        view.setPadding(0,0,0,0);
    }

    @Override
    protected void bindContentView() {
        // The content container gets the full screen width; -2 is
        // ViewGroup.LayoutParams.WRAP_CONTENT for the height.
        setLayoutParams(ScreenUtils.getScreenWidth(context), -2, contentContainer);

        // On a null attachment the method returns before it hides the progress bar and alert
        // button, and before it touches the card views or the send listener.
        if (message.getAttachment() == null){
            return;
        }
        progressBar.setVisibility(View.GONE);
        alertButton.setVisibility(View.GONE);
        // The cast throws ClassCastException if a message with any other attachment type is bound
        // to this holder.
        sendProductAttachment = (SendProductAttachment) message.getAttachment();
        final ProductSend productSend = sendProductAttachment.getValue();
        if (productSend != null) {
            // Only a null pic hides the image; an empty string is still passed to ImageHelper.
            if (productSend.getPic() != null) {
                ivImage.setVisibility(View.VISIBLE);
                ImageHelper.loadImage(context, productSend.getPic(), ivImage);
            } else {
                ivImage.setVisibility(View.GONE);
            }
            tvTitle.setText(productSend.getName());
            tvContent.setText(productSend.getPrice());
        }

        // A new listener is set on each bind, replacing the previous message's listener, and it
        // captures this bind's productSend.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no product there is nothing to forward, so the tap does nothing.
                if (productSend == null) {
                    return;
                }
                AnalyticsManager.onEvent(context, "c_im_productsend");
                ReceiveProductAttachment customAttachment = new ReceiveProductAttachment();
                customAttachment.setValue(productSend);
                // The message goes to the bound message's session id and type, and its text is
                // "[链接]" plus the product name, e.g. "[链接]Tea" for a product named Tea.
                IMMessage customMessage = MessageBuilder.createCustomMessage(
                        message.getSessionId(),
                        message.getSessionType(), "[链接]" + customAttachment.getValue().getName(), customAttachment);
                NIMClient.getService(MsgService.class).sendMessage(customMessage, false);
                // The outgoing message is shown at once: its time label is worked out first, then
                // it is appended, and then the list scrolls to the last data row.
                List<IMMessage> messageList = new ArrayList<IMMessage>(1);
                messageList.add(customMessage);
                getMsgAdapter().updateShowTimeItem(messageList, false, true);
                getMsgAdapter().appendData(customMessage);
                getMsgAdapter().scrollToPosition(getMsgAdapter().getBottomDataPosition());
            }
        });

    }

    /**
     * Together with isShowBubble and isShowHeadImage returning false, the card is drawn without a
     * bubble or avatar.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowBubble() {
        return false;//不显示聊天气泡
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

}

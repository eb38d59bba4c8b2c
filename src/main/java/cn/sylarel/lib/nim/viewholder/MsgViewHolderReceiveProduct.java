/*
 * Shows a chat message carrying a ReceiveProductAttachment as a full-width card with the product
 * picture, name and price, and handles taps on it. On a tap, English-language accounts post a
 * NimRouterOpenEvent with the product url over EventBus for the chat screen to open. Other
 * language versions open the url directly through Routers. bindContentView keeps the attachment in
 * a field that onItemClick reads, so a tap relies on a prior bind.
 */
package cn.sylarel.lib.nim.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.enums.LanguageVersion;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.ProductSend;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.lib.nim.attach.ReceiveProductAttachment;
import cn.sylarel.lib.nim.event.NimRouterOpenEvent;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MsgViewHolderReceiveProduct extends MsgViewHolderBase {

    private ImageView ivImage;
    private TextView tvTitle;
    private MediumBoldTextView tvContent;
    private ReceiveProductAttachment receiveProductAttachment;

    public MsgViewHolderReceiveProduct(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_nim_message_receive_product;
    }

    @Override
    protected void inflateContentView() {
        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (MediumBoldTextView) view.findViewById(R.id.tv_content);
    }

    @Override
    protected void bindContentView() {
        // Background and width are applied before the null check, so a message without an
        // attachment still gets the full-width card frame.
        contentContainer.setBackgroundResource(leftBackground());
        setLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, contentContainer);
        if (message.getAttachment() == null) {
            return;
        }
        // Any other attachment type makes this cast throw ClassCastException.
        receiveProductAttachment = (ReceiveProductAttachment) message.getAttachment();
        ProductSend value = receiveProductAttachment.getValue();
        if (value != null) {
            // A null picture hides the image view, so a reused holder does not keep an earlier
            // product's picture.
            if (value.getPic() != null) {
                ivImage.setVisibility(View.VISIBLE);
                ImageHelper.loadImage(context, value.getPic(), ivImage);
            } else {
                ivImage.setVisibility(View.GONE);
            }
            tvTitle.setText(value.getName());
            // The price string fills the bold text view where a description might otherwise go.
            tvContent.setText(value.getPrice());
        }
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        // The message check stands in for a null check on the field, because bind sets the field
        // whenever the message has an attachment.
        if (message.getAttachment() == null || receiveProductAttachment.getValue() == null) {
            return;
        }
        // The language version is read at tap time, so a change of language takes effect on the
        // next tap without rebinding.
        if (AccountManager.getInstance().getCurrentLanguageVersion() == LanguageVersion.ENGLISH) {
            EventBus.getDefault().post(new NimRouterOpenEvent(receiveProductAttachment.getValue().getUrl()));
        } else {
            Routers.open(receiveProductAttachment.getValue().getUrl(), context);
        }
    }
}

/*
 * Shows a chat message whose attachment is a ProductAttachment as a full-width card with picture,
 * title and recommendation text, and opens the card's link on tap. bindContentView stores the
 * attachment in a field that onItemClick reads later, so a tap acts on the product last bound to
 * this holder. inflateContentView looks the views up once and must run before binding.
 */
package cn.sylarel.lib.nim.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.model.ProductShare;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.nim.attach.ProductAttachment;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MsgViewHolderProduct extends MsgViewHolderBase {

    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvContent;
    private ProductAttachment productAttachment;

    public MsgViewHolderProduct(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_nim_message_product;
    }

    @Override
    protected void inflateContentView() {
        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
    }

    @Override
    protected void bindContentView() {
        // Background and width are set before the null check, so a message without an attachment
        // still shows an empty full-width card.
        contentContainer.setBackgroundResource(leftBackground());
        setLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, contentContainer);
        if (message.getAttachment() == null) {
            return;
        }
        // Any other attachment type makes this cast throw ClassCastException.
        productAttachment = (ProductAttachment) message.getAttachment();
        ProductShare value = productAttachment.getValue();
        if (value != null) {
            // Without a picture url the image view is hidden, so a reused holder does not keep
            // showing an earlier product's picture.
            if (value.getPicUrl() != null) {
                ivImage.setVisibility(View.VISIBLE);
                ImageHelper.loadImage(context, value.getPicUrl(), ivImage);
            } else {
                ivImage.setVisibility(View.GONE);
            }
            tvTitle.setText(value.getTitle());
            tvContent.setText(value.getRecommendation());
        }
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        // A tap before any product was bound, or on a share with no value, gets only the base
        // handling.
        if (productAttachment == null || productAttachment.getValue() == null) {
            return;
        }
        // For cards sent by TakeProductAction this is the product's url.
        Routers.open(productAttachment.getValue().getLinkUrl(), context);
    }
}

/*
 * Chat list row for a message whose attachment is a ProductAttachment. It shows the product
 * picture, title and recommendation text, and opens the product link on tap. The base class calls
 * inflateContentView once to find the views and bindContentView for each message shown. Binding
 * caches the attachment, and onItemClick reads that cache.
 */
package cn.sylarel.merchants.app.main.nim;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.lib.base.model.ProductShare;
import cn.sylarel.merchants.lib.base.nim.ProductAttachment;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.Routers;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.main")
public class MsgViewHolderProduct extends MsgViewHolderBase {

    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvContent;
    /**
     * Set on every bind and reset to null when the message has no attachment. Without the reset, a
     * recycled row could open the previous message's link.
     */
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
        ivImage = view.findViewById(R.id.iv_image);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
    }

    @Override
    protected void bindContentView() {
        // Incoming messages use the base class's left background, and outgoing ones a plain white
        // one.
        int res = isReceivedMessage() ? leftBackground()
                : R.drawable.nim_message_itembg_white;
        contentContainer.setBackgroundResource(res);

        // Width is the screen minus 24dp minus two avatar widths. For example, a 1080 px screen
        // with 24dp = 72 px and a 120 px avatar gives 1080 - 72 - 240 = 768. The -2 height is
        // WRAP_CONTENT.
        int width = (int) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(24) - (context.getResources().getDimension(cn.sylarel.android.im.R.dimen.avatar_size_in_session) * 2));
        setLayoutParams(width, -2, contentContainer);

        if (message.getAttachment() == null) {
            productAttachment = null;
            return;
        }
        // Throws ClassCastException if this holder is given a message carrying some other
        // attachment type.
        productAttachment = (ProductAttachment) message.getAttachment();
        ProductShare product = productAttachment.getValue();
        if (product != null) {
            // Visibility is set in both branches because rows are reused, so a hidden image must
            // be shown again for the next product.
            if (product.getPicUrl() != null) {
                ivImage.setVisibility(View.VISIBLE);
                ImageHelper.loadImage(context, product.getPicUrl(), ivImage);
            } else {
                ivImage.setVisibility(View.GONE);
            }
            tvTitle.setText(product.getTitle());
            tvContent.setText(product.getRecommendation());
        }
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        // Skips routing when binding found no attachment or the attachment holds no product.
        if (productAttachment == null || productAttachment.getValue() == null) {
            return;
        }
        Routers.open(productAttachment.getValue().getLinkUrl(), context);
    }
}

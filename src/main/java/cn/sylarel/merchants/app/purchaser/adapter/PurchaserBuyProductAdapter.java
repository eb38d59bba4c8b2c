/*
 * Feeds buyer-activity entries to a text-banner adapter. Each entry is inflated from its own
 * layout, and its view gets a head portrait and a message.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BezelImageView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.widget.textbanner.BaseAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserBuyProductAdapter extends BaseAdapter<BuyerBehavior> {

    /**
     * The data list goes straight to the banner base class, which serves the entries through
     * getItem.
     */
    public PurchaserBuyProductAdapter(Context context, List<BuyerBehavior> dataList) {
        super(context, dataList);
    }

    @Override
    public View onCreateView(@NonNull ViewGroup parent) {
        return mInflater.inflate(R.layout.item_purchaser_buy_product, parent, false);
    }

    @Override
    public void onBindViewData(@NonNull View convertView, int position) {
        BezelImageView headPortrait = (BezelImageView) convertView.findViewById(R.id.purchaser_buy_product_head_portrait);
        TextView messageContent = (TextView) convertView.findViewById(R.id.purchaser_buy_product_message);
        BuyerBehavior buyerBehavior = getItem(position);
        // Skips the portrait load when ImageHelper reports the context as not valid, so the image
        // view then keeps whatever it last showed.
        if (ImageHelper.isContextValid(mContext)) {
            ImageHelper.loadImage(mContext, buyerBehavior.getHeadPortraitUrl()).into(headPortrait);
        }
        // Prefixes the content with a fixed run of spaces. Formatting with "%s" returns that
        // string unchanged.
        messageContent.setText(String.format("%s", "           " + buyerBehavior.getContent()));
    }
}

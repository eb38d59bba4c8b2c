/*
 * Feeds buyer-behaviour entries to a text banner widget. Each banner view is inflated from a
 * layout and bound by writing the entry's content into its text view.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.widget.textbanner.BaseAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class BuyerRFQTextBannerAdapter extends BaseAdapter<BuyerBehavior> {

    public BuyerRFQTextBannerAdapter(Context context, List<BuyerBehavior> dataList) {
        super(context, dataList);
    }

    @Override
    public View onCreateView(@NonNull ViewGroup parent) {
        return mInflater.inflate(R.layout.adapter_buyer_rfq_behavior, parent, false);
    }

    @Override
    public void onBindViewData(@NonNull View itemView, int position) {
        BuyerBehavior data = getItem(position);
        // A null entry leaves the recycled view's previous text in place. Content that is null is
        // passed through noNullString before it is set.
        if (data != null) {
            ((TextView) itemView.findViewById(R.id.tv_content)).setText(StringUtils.noNullString(data.getContent()));
        }
    }

}

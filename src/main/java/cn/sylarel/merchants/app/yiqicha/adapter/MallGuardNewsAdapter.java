/*
 * Binds shop-guard message rows showing the type name with a leading icon, the time, the content
 * and an unread red dot. Warning messages also show two pictures and a similarity value. A tap
 * opens the message's jump URL through Routers, marks the item read and redraws the list so the
 * dot disappears. Type NEW_VISITORS (1) is treated as a new visitor, and any other type, not only
 * WARNING_VISITORS, is drawn as a warning.
 */
package cn.sylarel.merchants.app.yiqicha.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardMsgListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 商铺卫士消息列表
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class MallGuardNewsAdapter extends QuickRecyclerAdapter<AiGuardMsgListResponse> {
    private Context context;

    public static final int NEW_VISITORS = 1;
    public static final int WARNING_VISITORS = 2;

    public MallGuardNewsAdapter(Context context) {
        super(context, new int[]{R.layout.fragment_mall_guard_news_item});
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AiGuardMsgListResponse item, final int position) {
        helper.setText(R.id.mall_guard_news_item_title, item.getTypeName());
        TextView textView = (TextView) helper.getView(R.id.mall_guard_news_item_title);
        // The icon is set as the left compound drawable at its intrinsic size: type 1 gets the
        // new-visitor icon and every other type gets the warning icon.
        if (item.getType() == NEW_VISITORS) {
            Drawable dra = mContext.getResources().getDrawable(R.drawable.new_visitor);
            textView.setCompoundDrawablesWithIntrinsicBounds(dra, null, null, null);
        } else {
            Drawable dra = mContext.getResources().getDrawable(R.drawable.early_warning);
            textView.setCompoundDrawablesWithIntrinsicBounds(dra, null, null, null);
        }
        helper.setText(R.id.mall_guard_news_item_time, item.getTime());
        helper.setText(R.id.mall_guard_news_item_content, item.getContent());
        if (item.getType() == NEW_VISITORS) {
            // New-visitor rows hide the similarity area and skip loading the capture picture,
            // similarity value and warning picture.
            helper.setVisible(R.id.mall_guard_news_item_similarity, false);
        } else {
            helper.setVisible(R.id.mall_guard_news_item_similarity, true);
            // 抓拍缩略图
            ImageView mall_guard_news_item_capture = (ImageView) helper.getView(R.id.mall_guard_news_item_capture);
            ImageHelper.loadImage(mContext, item.getCapturePic()).into(mall_guard_news_item_capture);
            // 相似度
            helper.setText(R.id.mall_guard_news_item_similarity_parameter, item.getSimilarity());
            // 预警图
            ImageView mall_guard_news_item_warning = (ImageView) helper.getView(R.id.mall_guard_news_item_warning);
            ImageHelper.loadImage(mContext, item.getWarnPic()).into(mall_guard_news_item_warning);
        }
        // The red point is shown only while the item is unread.
        if (item.isRead()) {
            helper.setVisible(R.id.mall_guard_news_item_time_red_point, false);
        } else {
            helper.setVisible(R.id.mall_guard_news_item_time_red_point, true);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(item.getJumpUrl(), context);
                // The read flag is set on the bound item itself after the route is opened. The
                // full refresh then rebinds the row, which hides its red point.
                item.setRead(true);
                notifyDataSetChanged();
            }
        });
    }
}

/*
 * Shows a fixed set of share targets, each with an icon and a label, and reports which one was
 * tapped. The list is built once by generatePlatforms when the adapter is created and is never
 * replaced, so getItemCount always returns seven. Each target carries a platform key, a channel
 * code and a display name. The click listener receives the whole SharePlatform, so the caller can
 * read whichever of these fields it needs.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.merchants.app.main.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.PlatformViewHolder> {
    /**
     * Set in the field declaration, so the targets exist before any bind; no method replaces the
     * list.
     */
    private List<SharePlatform> mSharePlatforms = generatePlatforms();

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row itself; the parent is passed
        // only so the layout params from the XML apply.
        return new PlatformViewHolder(LayoutInflater.from(parent.getContext()).inflate
                (R.layout.share_product_details_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PlatformViewHolder holder, int position) {
        SharePlatform platform = mSharePlatforms.get(position);
        holder.itemShareProductDetailsIcon.setImageResource(platform.getIcon());
        holder.itemShareProductDetailsTitle.setText(platform.getName());

        // The position is stored on the view, so the click handler reads the position bound at tap
        // time. Because the list never changes, that index always matches the target shown.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxes the tag set during binding. For example, tapping the third row gives 2
                // and reports the third target in generatePlatforms order.
                int position = (int) v.getTag();
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(mSharePlatforms.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is set when the adapter is created, so this returns seven here.
        return mSharePlatforms == null ? 0 : mSharePlatforms.size();
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    static class PlatformViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemShareProductDetailsIcon;
        private TextView itemShareProductDetailsTitle;

        PlatformViewHolder(View itemView) {
            super(itemView);
            itemShareProductDetailsIcon = itemView.findViewById(R.id.item_share_product_details_icon);
            itemShareProductDetailsTitle = itemView.findViewById(R.id.item_share_product_details_title);
        }
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public static final class SharePlatform {
        private String name;
        private String platform;
        private String channel;
        private int icon;

        /**
         * The argument order differs from the field order: platform key, channel code, drawable
         * id, then display name.
         */
        SharePlatform(String platform, String channel, int icon, String name) {
            this.platform = platform;
            this.channel = channel;
            this.icon = icon;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getPlatform() {
            return platform;
        }

        public String getChannel() {
            return channel;
        }

        public int getIcon() {
            return icon;
        }
    }

    /**
     * The order here is the display order: seven entries, with capacity for ten. For several
     * entries the channel code differs from the platform key, e.g. "weChat" uses "wx", so callers
     * must read the field they need. The drawables come from the share library's R class.
     */
    private List<SharePlatform> generatePlatforms() {
        List<SharePlatform> sharePlatforms = new ArrayList<>(10);
        sharePlatforms.add(new SharePlatform("batchSave", "batchSave", cn.sylarel.merchants.lib.share.R.drawable.platform_batch_save, "保存海报"));
        sharePlatforms.add(new SharePlatform("customer", "customer", cn.sylarel.merchants.lib.share.R.drawable.platform_customer, "义采宝客户"));
        sharePlatforms.add(new SharePlatform("weChat", "wx", cn.sylarel.merchants.lib.share.R.drawable.platform_wechat, "微信好友"));
        sharePlatforms.add(new SharePlatform("weChatMoments", "pyq", cn.sylarel.merchants.lib.share.R.drawable.platform_circle, "朋友圈"));
        sharePlatforms.add(new SharePlatform("douYin", "douYin", cn.sylarel.merchants.lib.share.R.drawable.platform_douyin, "抖音"));
        sharePlatforms.add(new SharePlatform("qq", "qq", cn.sylarel.merchants.lib.share.R.drawable.platform_qq, "QQ好友"));
        sharePlatforms.add(new SharePlatform("qqZone", "qqkj", cn.sylarel.merchants.lib.share.R.drawable.platform_qzone, "QQ空间"));
        return sharePlatforms;
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface OnItemClickListener {
        void onItemClick(SharePlatform sharePlatform);
    }
}

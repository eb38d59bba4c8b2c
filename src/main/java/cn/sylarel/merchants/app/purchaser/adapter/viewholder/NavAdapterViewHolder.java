/*
 * Binds one service-icon cell: the description text, the icon, and a corner badge chosen by side
 * mark type. Type 0 shows no badge, 1 a red dot, 2 a count and 3 a badge image. Icons and badge
 * images whose URL ends in ".gif" in any letter case load as animated GIFs. A HomePageBuyerConfig
 * item takes the first branch; any other non-null item is cast to
 * SelfSupporBuyerConfig.ServiceItemInfo, so a third type would throw ClassCastException.
 */
package cn.sylarel.merchants.app.purchaser.adapter.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.model.response.HomePageBuyerConfig;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SelfSupporBuyerConfig;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.holder.Holder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class NavAdapterViewHolder<T> extends Holder<T> {
    private FrameLayout flServiceIcon;//服务图标
    private ImageView ivServiceIcon;
    private TextView tvServiceUnread;//未读消息记录数
    private ImageView ivServiceFlag;//服务方角标
    private TextView tvServiceName;

    /**
     * Package-private; instances come from the holder creators in HomePageServiceViewHolder.
     */
    NavAdapterViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        flServiceIcon = (FrameLayout) itemView.findViewById(R.id.fl_service_icon);
        ivServiceIcon = (ImageView) itemView.findViewById(R.id.iv_service_icon);
        tvServiceUnread = (TextView) itemView.findViewById(R.id.tv_service_unread);
        ivServiceFlag = (ImageView) itemView.findViewById(R.id.iv_service_flag);
        tvServiceName = (TextView) itemView.findViewById(R.id.tv_service_name);

    }

    @Override
    public void onBind(final Context context, @Nullable T nav, int position) {
        // A null item leaves every view as the previous bind left it.
        if (nav == null) {
            return;
        }
        if (nav instanceof HomePageBuyerConfig.ServiceItemInfo) {
            HomePageBuyerConfig.ServiceItemInfo info = (HomePageBuyerConfig.ServiceItemInfo) nav;
            tvServiceName.setText(info.getDesc());
            try {
                if (info != null && info.getIcon() != null) {
                    // Locale.ROOT keeps the upper-casing independent of device language, so
                    // "icon.gif" and "ICON.Gif" both match ".GIF".
                    if (info.getIcon().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")){
                        ImageHelper.loadImageAsGif(context, info.getIcon()).into(ivServiceIcon);
                    }else{
                        ImageHelper.loadImage(context, info.getIcon(), ivServiceIcon);
                    }
                }
            } catch (Exception e) {
                // If starting the load throws, the icon is retried as a plain image and the
                // exception is logged.
                if (info != null && info.getIcon() != null) {
                    ImageHelper.loadImage(context, info.getIcon(), ivServiceIcon);
                }
                e.printStackTrace();
            }

            // A side mark type outside 0 to 3 leaves both badge views exactly as the previous bind
            // left them.
            if (info.getSideMarkType() == 0) {//无
                tvServiceUnread.setVisibility(View.GONE);
                ivServiceFlag.setVisibility(View.GONE);
            } else if (info.getSideMarkType() == 1) {//红点
                tvServiceUnread.setVisibility(View.GONE);
                ivServiceFlag.setVisibility(View.VISIBLE);
                // Clearing the view's pending load first, setting the dot replaces any image badge
                // an earlier bind loaded or is loading into this view.
                Glide.with(context).clear(ivServiceFlag);
                ivServiceFlag.setImageResource(R.drawable.dot_red);
            } else if (info.getSideMarkType() == 2) {//数量角标
                tvServiceUnread.setVisibility(View.VISIBLE);
                ivServiceFlag.setVisibility(View.GONE);
                try {
                    // Example: "3" shows "3"; "0" or "-1" hides the count. A null or non-numeric
                    // value makes parseInt throw, and the catch hides the count. The text shown is
                    // the original string, so "007" appears as "007".
                    if (Integer.parseInt(info.getSideMarkValue()) > 0) {
                        tvServiceUnread.setVisibility(View.VISIBLE);
                        tvServiceUnread.setText(info.getSideMarkValue());
                    } else {
                        tvServiceUnread.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    tvServiceUnread.setVisibility(View.GONE);
                }
            } else if (info.getSideMarkType() == 3) {//角标图片
                tvServiceUnread.setVisibility(View.GONE);
                ivServiceFlag.setVisibility(View.VISIBLE);
                // adjustViewBounds lets the badge view take the loaded image's aspect ratio.
                ivServiceFlag.setAdjustViewBounds(true);
                try {
                    if (StringUtils.isNotEmpty(info.getSideMarkValue()) && info.getSideMarkValue().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")){
                        // ARGB_8888 keeps full colour and transparency in the badge image.
                        // placeholder(0) sets no placeholder, so nothing shows until the image
                        // arrives.
                        ImageHelper.loadImageAsGif(context, info.getSideMarkValue())
                                .apply(new com.bumptech.glide.request.RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).placeholder(0))
                                .into(ivServiceFlag);
                    }else{
                        ImageHelper.asBitmap(context, info.getSideMarkValue())
                                .apply(new com.bumptech.glide.request.RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).placeholder(0))
                                .into(ivServiceFlag);
                    }
                } catch (Exception e) {
                    // If the badge load cannot be started, the badge view is hidden.
                    ivServiceFlag.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        } else {
            // Mirrors the first branch for SelfSupporBuyerConfig items. Here the icon load has no
            // try block and no plain-image retry, and a null icon loads nothing.
            SelfSupporBuyerConfig.ServiceItemInfo info = (SelfSupporBuyerConfig.ServiceItemInfo) nav;
            tvServiceName.setText(info.getDesc());
            if (info.getIcon() != null && info.getIcon().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")){
                ImageHelper.loadImageAsGif(context, info.getIcon()).into(ivServiceIcon);
            }else if (info.getIcon() != null){
                ImageHelper.loadImage(context, info.getIcon(), ivServiceIcon);
            }
            if (info.getSideMarkType() == 0) {//无
                tvServiceUnread.setVisibility(View.GONE);
                ivServiceFlag.setVisibility(View.GONE);
            } else if (info.getSideMarkType() == 1) {//红点
                tvServiceUnread.setVisibility(View.GONE);
                ivServiceFlag.setVisibility(View.VISIBLE);
                // As in the first branch, clearing first stops an earlier badge-image load from
                // replacing the dot.
                Glide.with(context).clear(ivServiceFlag);
                ivServiceFlag.setImageResource(R.drawable.dot_red);
            } else if (info.getSideMarkType() == 2) {//数量角标
                tvServiceUnread.setVisibility(View.VISIBLE);
                ivServiceFlag.setVisibility(View.GONE);
                try {
                    // Same parsing rule as the first branch: only a value above 0 shows the count,
                    // and any parse failure hides it.
                    if (Integer.parseInt(info.getSideMarkValue()) > 0) {
                        tvServiceUnread.setVisibility(View.VISIBLE);
                        tvServiceUnread.setText(info.getSideMarkValue());
                    } else {
                        tvServiceUnread.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    tvServiceUnread.setVisibility(View.GONE);
                }
            } else if (info.getSideMarkType() == 3) {//角标图片
                tvServiceUnread.setVisibility(View.GONE);
                ivServiceFlag.setVisibility(View.VISIBLE);
                // Same badge-image handling as the first branch, including hiding the badge when
                // the load cannot be started.
                ivServiceFlag.setAdjustViewBounds(true);
                try {
                    if (StringUtils.isNotEmpty(info.getSideMarkValue()) && info.getSideMarkValue().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")){
                        ImageHelper.loadImageAsGif(context, info.getSideMarkValue())
                                .apply(new com.bumptech.glide.request.RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).placeholder(0))
                                .into(ivServiceFlag);
                    }else{
                        ImageHelper.asBitmap(context, info.getSideMarkValue())
                                .apply(new com.bumptech.glide.request.RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).placeholder(0))
                                .into(ivServiceFlag);
                    }
                } catch (Exception e) {
                    ivServiceFlag.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }
    }
}

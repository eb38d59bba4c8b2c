/*
 * Shows the newcomer advertising section of the home page list: from a list of ads it displays
 * only the first one as a clickable image with a divider line, or collapses the section when there
 * is none. HomePageListAdapter creates this holder for position 4 and calls
 * setHomeNewcomerAdvertisingSpace on each bind, passing null when the config has no newcomer ads.
 * Both views are looked up once and reused on every bind.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.model.AdvInfo;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomePageNewcomerAdvertisingViewHolder extends RecyclerView.ViewHolder {

    private ImageView homePageUnderNewcomerAdvertising;
    private View homePageUnderNewcomerViewLine;


    /**
     * The layout must contain both ids, because findViewById returns null for a missing id and the
     * later setVisibility calls would then throw.
     */
    public HomePageNewcomerAdvertisingViewHolder(View itemView) {
        super(itemView);
        homePageUnderNewcomerAdvertising = (ImageView) itemView.findViewById(R.id.home_page_under_newcomer_advertising);
        homePageUnderNewcomerViewLine = itemView.findViewById(R.id.home_page_under_newcomer_view_line);
    }

    public void setHomeNewcomerAdvertisingSpace(Context context, List<AdvInfo> list) {
        // A null or empty list hides both the image and the line with GONE, so the section
        // collapses.
        if (list != null && list.size() != 0) {
            //服务端有传数据，展示广告位
            homePageUnderNewcomerAdvertising.setVisibility(View.VISIBLE);
            homePageUnderNewcomerViewLine.setVisibility(View.VISIBLE);
            //设置点击事件
            homePageUnderNewcomerAdvertising.setOnClickListener(view -> {
                // The lambda keeps the list reference, so a click reads get(0) at click time. Each
                // bind with data replaces the previous listener.
                Routers.open(list.get(0).getUrl(), context);
            });
            //加载第一个图片
            RequestOptions options = new RequestOptions();
            // The same drawable serves as placeholder and error image, so a failed load looks like
            // one still in progress.
            options.error(R.drawable.img_banner_defaut)
                    .placeholder(R.drawable.img_banner_defaut);
            //处理圆角
            options.transform(new RoundedCorners((int) ScreenUtils.dpToPx(4)));
            //判断是否是gif
            String url = list.get(0).getPic();
            // getPic() must be non-null. GIFs load without options, so the placeholder, error
            // image and rounded corners apply only to static images.
            if (url.toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
                ImageHelper.loadImageAsGif(context, url)
                        .into(homePageUnderNewcomerAdvertising);
            } else {
                ImageHelper.loadImageNoOptions(context, url)
                        .apply(options)
                        .into(homePageUnderNewcomerAdvertising);
            }
        } else {
            //服务端没有传数据，隐藏广告位
            homePageUnderNewcomerAdvertising.setVisibility(View.GONE);
            homePageUnderNewcomerViewLine.setVisibility(View.GONE);
        }
    }
}

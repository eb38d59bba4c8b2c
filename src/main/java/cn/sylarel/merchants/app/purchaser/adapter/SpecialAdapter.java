/*
 * Each special-topic entry becomes a titled block with a horizontal strip of shop images and a
 * "more" link. Tapping an image opens that shop's URL and logs an analytics event whose name
 * carries the block position counted from 1 and the image index counted from 0. The "more" link
 * opens the topic link with "=" and the topic index appended, then logs a fixed event.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.ShopRecmdResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 首页商家馆模块
 */
@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class SpecialAdapter extends QuickRecyclerAdapter<ShopRecmdResponse.SpecialList> {

    public SpecialAdapter(Context context) {
        super(context, R.layout.new_special_item);
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, final ShopRecmdResponse.SpecialList specialList, final int position) {

        RecyclerView recyclerView = ((RecyclerView) viewHolder.getView(R.id.rv_special));
        TextView textTitle = ((TextView) viewHolder.getView(R.id.tv_special_maintitle));
        TextView textMore = ((TextView) viewHolder.getView(R.id.tv_special_more));
        textTitle.setText(specialList.getTitle());
        // The orientation is set to horizontal, so the shop images scroll sideways inside the
        // vertical outer list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        QuickRecyclerAdapter<ShopRecmdResponse.SpecialList.Shop> adapter = new QuickRecyclerAdapter<ShopRecmdResponse.SpecialList.Shop>(mContext, R.layout.item_homepage_special) {
            @Override
            protected void convert(BaseViewHolder holder, final ShopRecmdResponse.SpecialList.Shop item, final int index) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_special);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(item.getUrl(), mContext);
                        // Example: the first block (position 0) and its third image (index 2) log
                        // "c_indexshoptopics1_2".
                        AnalyticsManager.onEvent(mContext, "c_indexshoptopics" + (position + 1) + "_" + index);
                    }
                });
                // The thumbnail is requested at 150dp in pixels, with 4dp in pixels as the last
                // load argument.
                String thumbImage = ImageHelper.makeThumbImageUrl(item.getPicUrl(), (int) ScreenUtils.dpToPx(150));
                ImageHelper.loadImage(mContext, thumbImage, imageView, 0, 0, (int) ScreenUtils.dpToPx(4));
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        // Turns off the overscroll edge effect on the strip.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(adapter);
        // Fills the strip only after the adapter is attached.
        adapter.replaceAll(specialList.getShops());
        textMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: link L with index 5 opens L followed by "=5".
                Routers.open(specialList.getLink() + "=" + specialList.getIndex(), mContext);
                AnalyticsManager.onEvent(mContext, "c_shop_more");
            }
        });

    }
}

/*
 * Fills the "rush today" section: an optional banner picture that becomes the container's
 * background and opens the banner's url on click, above a horizontal list of products. The
 * constructor saves the container's original background so that a bind with no banner can put it
 * back, which matters because the holder is reused for later binds. setRcSelfSupporData resets the
 * banner state on every call, then shows the section only when the product list has items, so an
 * empty list hides the banner too.
 */
package cn.sylarel.merchants.app.purchaser.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.AdvInfo;
import cn.sylarel.lib.base.model.response.SelfSupportProdRecmdResponse;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SelfSupporPageRushTodayViewHolder  extends RecyclerView.ViewHolder {

    private RecyclerView mRcSelfSuppor;
    private LinearLayout llSelfSupporRushToday;
    private QuickRecyclerAdapter selfSupporRushTodayAdapter;
    /**
     * Background from the inflated layout, kept so a bind with no banner can undo an earlier
     * banner image.
     */
    private Drawable defaultRushTodayBackground;

    public SelfSupporPageRushTodayViewHolder(View itemView) {
        super(itemView);
        mRcSelfSuppor = (RecyclerView) itemView.findViewById(R.id.rc_self_suppor_page_rush_today);
        llSelfSupporRushToday =  itemView.findViewById(R.id.ll_self_suppor_page_rush_today);
        // Read here, before any bind has called setBackground, so it holds the layout's own
        // background and not a banner image.
        defaultRushTodayBackground = llSelfSupporRushToday.getBackground();
    }

    public void hideViewHolder(){
        llSelfSupporRushToday.setVisibility(View.GONE);
    }

    public void setRcSelfSupporData(Context context, List<SelfSupportProdRecmdResponse.ListDTO> data, AdvInfo content){
        // Shown first, but the list check below can hide the section again in the same call.
        llSelfSupporRushToday.setVisibility(View.VISIBLE);
        if(null != content){
            RequestOptions sRequestOptions = new RequestOptions().dontAnimate().centerCrop();
            // Only onResourceReady is overridden, so the background changes only when a drawable
            // arrives; until then the earlier background stays.
            ImageHelper.loadImageNoOptions(context, content.getPic()).apply(sRequestOptions).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    llSelfSupporRushToday.setBackground(resource);
                }
            });
            llSelfSupporRushToday.setOnClickListener(v -> Routers.open(content.getUrl(),context));
        }else{
            // Clearing both the listener and the clickable flag stops a reused holder from keeping
            // an earlier banner's route, and on Android setOnClickListener(null) still sets the
            // view clickable, so setClickable(false) must come after it.
            llSelfSupporRushToday.setBackground(defaultRushTodayBackground);
            llSelfSupporRushToday.setOnClickListener(null);
            llSelfSupporRushToday.setClickable(false);
        }
        // A null or empty list hides the whole section, banner included.
        if(null != data && data.size()>0){
            llSelfSupporRushToday.setVisibility(View.VISIBLE);
            // A new horizontal layout manager and a new adapter are built on each bind.
            mRcSelfSuppor.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
            selfSupporRushTodayAdapter = new QuickRecyclerAdapter<SelfSupportProdRecmdResponse.ListDTO>(context, new int[]{R.layout.item_self_suppor_rush_today}) {
                @Override
                protected void convert(BaseViewHolder holder, SelfSupportProdRecmdResponse.ListDTO itemEntity, int i) {
                    holder.setText(R.id.tv_rush_taday_title,itemEntity.prodName);
                    // Unit is put in front of price with no separator.
                    holder.setText(R.id.tv_rush_taday_content,itemEntity.unit+itemEntity.price);
                    ImageView itemIcon = (ImageView)holder.getView(R.id.iv_rush_taday);
                    ConstraintLayout clRush = (ConstraintLayout) holder.getView(R.id.cl_rush_taday);
                    // The thumbnail url is sized to the width ImageHelper gives for this context.
                    String imgUrl = ImageHelper.makeThumbImageUrl(itemEntity.pic, ImageHelper.getThumbResizeWidth(mContext));
                    // img_default is passed as both placeholder and error image.
                    ImageHelper.loadImage(mContext, imgUrl, itemIcon, R.drawable.img_default, R.drawable.img_default);
                    clRush.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // itemEntity is this row's item, so each cell opens its own jumpUrl.
                            Routers.open(itemEntity.jumpUrl, mContext);
                        }
                    });
                }
            };

            mRcSelfSuppor.setAdapter(selfSupporRushTodayAdapter);
            // Rows are filled only after the adapter is attached.
            selfSupporRushTodayAdapter.replaceAll(data);
        }else{
            llSelfSupporRushToday.setVisibility(View.GONE);
        }
    }


}

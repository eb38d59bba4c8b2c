/*
 * Shows one reply record from an opportunity detail: time, goods type, price, optional reply text,
 * optional minimum quantity and an optional four-column thumbnail grid whose taps open a full
 * preview. Construction inflates the layout, onFinishInflate binds the child views and sets the
 * grid's layout manager, and setReplyInfo fills them, so it must come after that binding. A
 * private grid adapter loads rounded thumbnails and reports taps through a private listener
 * interface. This view then builds the URL list for the preview.
 */
package cn.sylarel.merchants.app.opportunity.widgets;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class MyReplyView extends FrameLayout {
    private TextView mTvReplyTime;
    private TextView mTvReplyGoodsType;
    private TextView mTvReplyGoodsPrice;
    private TextView mTvReplyContent;
    private RecyclerView mRvReplyImages;
    private TextView mTvReplyGoodsMin;
    private View mLlReplyGoodsMin;
    private View mLlReplyContent;
    private ImageGridAdapter mAdapter;
    private int mRadius;
    /**
     * Holds the latest bean given to setReplyInfo. The tap handler reads its picture list when the
     * tap happens.
     */
    private OpportunityDetail.BvBean mBvBean;

    public void setReplyInfo(OpportunityDetail.BvBean bvBean) {
        mBvBean = bvBean;
        // A null bean hides the whole view and leaves the children as they were. A non-null bean
        // makes the view visible again, so a view hidden by an earlier null call reappears.
        if (mBvBean == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        mTvReplyTime.setText(bvBean.getTs());
        mTvReplyGoodsType.setText(bvBean.getSt());
        mTvReplyGoodsPrice.setText(bvBean.getPr());
        // Empty or null reply text hides its whole row instead of showing a blank label. The
        // minimum-quantity row below follows the same rule.
        if (TextUtils.isEmpty(bvBean.getSr())) {
            mLlReplyContent.setVisibility(GONE);
        } else {
            mLlReplyContent.setVisibility(VISIBLE);
            mTvReplyContent.setText(bvBean.getSr());
        }
        if (TextUtils.isEmpty(bvBean.getMq())) {
            mLlReplyGoodsMin.setVisibility(GONE);
        } else {
            mLlReplyGoodsMin.setVisibility(VISIBLE);
            mTvReplyGoodsMin.setText(bvBean.getMq());
        }
        // A new adapter is built on each call that has pictures, so no thumbnails from an earlier
        // bean remain. With no pictures, the grid is only hidden.
        if (bvBean.getPs() == null || bvBean.getPs().isEmpty()) {
            mRvReplyImages.setVisibility(GONE);
        } else {
            mRvReplyImages.setVisibility(VISIBLE);
            mAdapter = new ImageGridAdapter(getContext());
            mAdapter.replaceAll(bvBean.getPs());
            mRvReplyImages.setAdapter(mAdapter);
            // Adapter positions match indexes in getPs, so the preview opens on the tapped
            // picture.
            mAdapter.setOnPhotoClickListener(new OnPhotoClickListener() {
                @Override
                public void onPhotoClick(View view, int index) {
                    ArrayList<String> urls = new ArrayList<>();
                    for (Picture picture : mBvBean.getPs()) {
                        urls.add(picture.getP());
                    }
                    Routers.openImagePreview(getContext(), urls, index);
                }
            });
        }
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    private class ImageGridAdapter extends QuickRecyclerAdapter<Picture> {
        OnPhotoClickListener mListener;

        void setOnPhotoClickListener(OnPhotoClickListener listener) {
            mListener = listener;
        }

        public ImageGridAdapter(Context context) {
            super(context, new int[]{R.layout.item_picture});
            // Sets the enclosing view's mRadius to 5 dp in pixels, and convert uses it as the
            // corner radius.
            mRadius = (int) ScreenUtils.dpToPx(5);
        }

        @Override
        protected void convert(BaseViewHolder helper, Picture picture, int position) {
            ImageView iv = (ImageView) helper.getView(R.id.image);
            // setTransitionName exists only from API 21, so older devices skip it. Every cell gets
            // the same shared-element name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iv.setTransitionName(mContext.getString(R.string.detail_picture_shared_element));
            }
            String picUrl = ImageHelper.makeThumbImageUrl(picture.getP(),
                    ImageHelper.getThumbResizeWidth(MyReplyView.this.getContext()));
            ImageHelper.loadImage(MyReplyView.this.getContext(), picUrl, mRadius).into(iv);
            // The listener is read at tap time, so a listener set after binding still gets taps.
            // The position is the value captured when this cell was bound.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onPhotoClick(v, position);
                    }
                }
            });
        }
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    private interface OnPhotoClickListener {
        /**
         * Receives the tapped cell view and its adapter position.
         */
        void onPhotoClick(View v, int position);
    }

    public MyReplyView(Context context) {
        this(context, null);
    }

    public MyReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_reply_mine, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvReplyTime = findViewById(R.id.tv_reply_time);
        mTvReplyGoodsType = findViewById(R.id.tv_reply_goods_type);
        mTvReplyGoodsPrice = findViewById(R.id.tv_reply_goods_price);
        mTvReplyContent = findViewById(R.id.tv_reply_content);
        mRvReplyImages = findViewById(R.id.rv_reply_images);
        mTvReplyGoodsMin = findViewById(R.id.tv_reply_goods_min);
        mLlReplyGoodsMin = findViewById(R.id.ll_reply_goods_min);
        mLlReplyContent = findViewById(R.id.ll_reply_content);
        // The four-column layout manager is set here, so it is ready before setReplyInfo attaches
        // an adapter.
        mRvReplyImages.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }
}

/*
 * Binds a list of Opportunity records to a RecyclerView, choosing one of four row layouts per
 * record from its getAd() value, plus a footer layout. Buy and recommend rows show buyer info,
 * text and up to three thumbnails in a nested three-column grid, and are greyed out when getEt()
 * is not positive. Advertisement rows load an avatar and a banner and open a route on tap. User
 * actions go out through OppoOnItemClickListener, while picture and advertisement taps also report
 * clicks over HTTP or through AdvManager. The footer's text depends on the code stored in the
 * shared ITEM_TYPE.ITEM_TYPE_FOOT constant, which showFootView rewrites.
 */
package cn.sylarel.merchants.app.opportunity.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.SquareImageView;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.http.ApiService;
import cn.sylarel.merchants.app.opportunity.model.response.Opportunity;
import cn.sylarel.merchants.app.opportunity.widgets.BuyerView;

import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商机Adapter
 */

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityAdAdapter extends QuickRecyclerAdapter<Opportunity> {

    /**
     * Receiver for accept, ignore and chat actions; every call site null-checks it, so taps before
     * setOppoItemClickListener are silently dropped.
     */
    private OppoOnItemClickListener mListener;
    /**
     * The two footer codes are swapped into ITEM_TYPE_FOOT.code, so they must stay distinct from
     * each other and from the row codes 1 to 4.
     */
    private static final int TYPE_FOOT_LOADING_MORE = 9999;
    private static final int TYPE_FOOT_NORMAL = 9998;
    /**
     * Area id sent with every advertisement click report in the ITEM_TYPE_ADV branch of convert.
     */
    private String mAreaId = String.valueOf(1007);
    private boolean mHasShowDownloadActive;

    public OpportunityAdAdapter(Context context) {
        super(context, new int[]{R.layout.item_opportunity});
    }

    public void setOppoItemClickListener(OppoOnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Writes to the enum constant's field, so the change is seen by every instance of this
     * adapter, not only this one. Because the footer's view type switches between 9999 and 9998,
     * RecyclerView will not reuse a footer holder inflated under the other code, and
     * onCreateViewHolder runs again with the new text.
     */
    public void showFootView(boolean flag) {
        if (flag) {
            ITEM_TYPE.ITEM_TYPE_FOOT.code = TYPE_FOOT_LOADING_MORE;
        } else {
            ITEM_TYPE.ITEM_TYPE_FOOT.code = TYPE_FOOT_NORMAL;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to getItemCount() gets the footer code as it currently stands after
        // showFootView.
        if (position == getItemCount()) {
            return ITEM_TYPE.ITEM_TYPE_FOOT.getCode();
        }
        // Maps getAd() to a row type: 1 is buy, 2 is single advertisement, 4 is three-image
        // advertisement, and any other value, including 3 or 0, falls through to the recommend
        // layout.
        if (mData.get(position).getAd() == 1) {
            return ITEM_TYPE.ITEM_TYPE_BUY.getCode();
        } else if (mData.get(position).getAd() == 2) {
            return ITEM_TYPE.ITEM_TYPE_ADV.getCode();
        } else if (mData.get(position).getAd() == 4) {
            return ITEM_TYPE.ITEM_TYPE_THREE_ADV.getCode();
        } else {
            return ITEM_TYPE.ITEM_TYPE_RECOMMON.getCode();
        }
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chooses the layout purely by view type; the layout passed to the constructor is not used
        // here.
        if (viewType == ITEM_TYPE.ITEM_TYPE_BUY.getCode()) {
            return new BaseViewHolder(mInflater.inflate(R.layout.item_opportunity, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_ADV.getCode()) {
            return new BaseViewHolder(mInflater.inflate(R.layout.item_advertisement, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_THREE_ADV.getCode()) {
            return new BaseViewHolder(mInflater.inflate(R.layout.item_three_advertisement, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_FOOT.getCode()) {
            // The footer text is fixed at inflation time from the shared foot code: 9999 shows the
            // loading text, anything else shows the "no more" text.
            View recycleFootView = mInflater.inflate(R.layout.item_recycleview_footer, parent, false);
            TextView noMoreText = recycleFootView.findViewById(R.id.tv_item_recycleview_foot);
            if (ITEM_TYPE.ITEM_TYPE_FOOT.getCode() == TYPE_FOOT_LOADING_MORE) {// 正在加载中。。。
                noMoreText.setText("加载中...");
            } else {
                noMoreText.setText("哎呀，没有啦");
            }
            return new BaseViewHolder(recycleFootView);
        } else {
            return new BaseViewHolder(mInflater.inflate(R.layout.item_opportunity_recmmon, parent, false));
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, final Opportunity item, final int position) {
        // getItemViewType is called again here instead of being passed in, so the branch chosen
        // always agrees with the layout inflated for the same position.
        if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_BUY.getCode()) {
            holder.setTag(R.id.ib_opportunity_ignore, item);
            holder.setText(R.id.tv_item_opportunity_category, item.getSten())
                    .setText(R.id.tv_item_opportunity_product, item.getPn())
                    .setText(R.id.tv_item_opportunity_desc, item.getDs());
            BuyerView buyer = holder.getView(R.id.bv_opportunity_buyer);
            // A positive getEt() gives the active look (blue category, dark text, invalid badge
            // hidden); zero or negative greys every text and shows the invalid badge.
            if (item.getEt() > 0) {
                buyer.setBuyerInfo(item.getBuyerInfo(), true);
                buyer.setPubTime("发布时间：" + item.getPubdate(), true);
                holder.setVisible(R.id.iv_opportunity_invalid, false);
                holder.setTextColor(R.id.tv_item_opportunity_category, mContext.getResources().getColor(R.color.color_45A4E8));
                holder.setTextColor(R.id.tv_item_opportunity_product, mContext.getResources().getColor(R.color.color_2F2F2F));
                holder.setTextColor(R.id.tv_item_opportunity_desc, mContext.getResources().getColor(R.color.color_2F2F2F));
            } else {
                buyer.setBuyerInfo(item.getBuyerInfo(), false);
                buyer.setPubTime("发布时间：" + item.getPubdate(), false);
                holder.setVisible(R.id.iv_opportunity_invalid, true);
                holder.setTextColor(R.id.tv_item_opportunity_category, mContext.getResources().getColor(R.color.color_B1B1B1));
                holder.setTextColor(R.id.tv_item_opportunity_product, mContext.getResources().getColor(R.color.color_B1B1B1));
                holder.setTextColor(R.id.tv_item_opportunity_desc, mContext.getResources().getColor(R.color.color_B1B1B1));
            }
            final RecyclerView rvImages = holder.getView(R.id.ifl_opportunity_images);
            // A new GridLayoutManager and adapter are set on every bind, so a recycled row never
            // keeps the previous item's pictures or click handlers.
            GridLayoutManager layoutManager = new GridLayoutManager(this.mContext, 3, GridLayoutManager.VERTICAL, false);
            rvImages.setLayoutManager(layoutManager);
            rvImages.setHasFixedSize(true);
            rvImages.setNestedScrollingEnabled(false);
            rvImages.setFocusableInTouchMode(false);
            rvImages.setFocusable(false);
            rvImages.requestFocus();
            List<Picture> imageUrls;
            // Inserts a video tile only when a video URL exists and the first picture is not
            // already a video. The insert goes into the item's own list, so without this check
            // every re-bind would add another video tile. When a video is present, getPs() must be
            // non-null because size() is called on it.
            if (item.getVideo() != null
                    && item.getVideo().getV() != null
                    && (item.getPs().size() <= 0
                    || !(item.getPs().get(0)).isVideo())) {
                Picture videoPicture = new Picture();
                videoPicture.setVideo(true);
                // Builds the tile's image URL by appending a snapshot query to the video address,
                // using the thumbnail width for both w_ and h_.
                videoPicture.setP(item.getVideo().getV()
                        + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_" + ImageHelper.getThumbResizeWidth(mContext)
                        + ",h_" + ImageHelper.getThumbResizeWidth(mContext)
                        + ",m_fast");
                // The returned list is modified in place: index 0 becomes the video tile and the
                // existing pictures shift right by one.
                imageUrls = item.getPs();
                imageUrls.add(0, videoPicture);
            } else {
                imageUrls = item.getPs();
            }


            // subList returns a view of the first three entries, not a copy. For example, a video
            // plus four pictures gives five entries, and only the video and the first two pictures
            // are shown.
            if (imageUrls != null && imageUrls.size() > 3) {
                imageUrls = imageUrls.subList(0, 3);
            }
            // Preview URLs are built from the same capped list, so the index of a tapped tile
            // lines up with the matching preview URL.
            final ArrayList<String> mImageUrls = new ArrayList<>();
            if (imageUrls != null) {
                for (Picture pic : imageUrls) {
                    mImageUrls.add(pic.getP());
                }
            }
            // The inner adapter is an anonymous subclass, so it captures item and mImageUrls from
            // this bind and calls back to the outer adapter's listener.
            QuickRecyclerAdapter<Picture> picAdapter = new QuickRecyclerAdapter<Picture>(mContext, new int[]{R.layout.view_round_image}) {
                @Override
                protected void convert(BaseViewHolder holder, final Picture picture, final int index) {
                    SquareImageView imageView = (SquareImageView) holder.getView(R.id.touched_round_image_view);
                    ImageView videoView = holder.getView(R.id.iv_round_image_view_play);
                    String url;
                    // A video tile uses its snapshot URL as is and shows the play icon; other
                    // pictures get a thumbnail URL through makeThumbImageUrl and hide the icon.
                    if (picture.isVideo()) {
                        url = picture.getP();
                        videoView.setVisibility(View.VISIBLE);
                    } else {
                        url = ImageHelper.makeThumbImageUrl(picture.getP(), ImageHelper.getThumbResizeWidth(mContext));
                        videoView.setVisibility(View.GONE);
                    }
                    ImageHelper.loadImage(mContext, url, imageView, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(6));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a video tile is treated like tapping the row and calls
                            // onAcceptClick. Tapping a picture opens the preview at that tile's
                            // index and reports the click for the item's id.
                            if (picture.isVideo()) {
                                if (OpportunityAdAdapter.this.mListener != null) {
                                    OpportunityAdAdapter.this.mListener.onAcceptClick(item);
                                }
                            } else {
                                Routers.openImagePreview(mContext, mImageUrls, index);
                                postPictureClick(item.getId());//打PV
                            }

                        }
                    });
                }
            };
            rvImages.setAdapter(picAdapter);
            picAdapter.replaceAll(imageUrls);
            // The row listener is set on every bind, so a reused holder always points at the
            // current item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAcceptClick(item);
                    }

                }
            });
            // The position is captured when the row is bound, so it goes stale if rows are
            // inserted before this one without a re-bind, as setData does.
            holder.setOnClickListener(R.id.ib_opportunity_ignore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onIgnoreClick(item, position);
                    }
                }
            });

        } else if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_RECOMMON.getCode()) {
            holder.setTag(R.id.ib_opportunity_ignore, item);
            holder.setText(R.id.tv_item_oppor_recmmon_desc, item.getDs());
            BuyerView buyer = holder.getView(R.id.bv_opportunity_recmmon_buyer);
            // Only active recommend rows show the chat title and respond to a row tap with
            // onChatClick.
            if (item.getEt() > 0) {
                buyer.setBuyerInfo(item.getBuyerInfo(), true);
                buyer.setPubTime("最近浏览时间：" + item.getPubdate(), true);
                holder.setVisible(R.id.tv_title_item_oppor_chat, true);
                holder.setVisible(R.id.iv_opportunity_recmmon_invalid, false);
                holder.setTextColor(R.id.tv_item_oppor_recmmon_desc, mContext.getResources().getColor(R.color.color_2F2F2F));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onChatClick(item);
                        }
                    }
                });
            } else {
                buyer.setBuyerInfo(item.getBuyerInfo(), false);
                buyer.setPubTime("最近浏览时间：" + item.getPubdate(), false);
                holder.setVisible(R.id.tv_title_item_oppor_chat, false);
                holder.setVisible(R.id.iv_opportunity_recmmon_invalid, true);
                holder.setTextColor(R.id.tv_item_oppor_recmmon_desc, mContext.getResources().getColor(R.color.color_B1B1B1));
                // Clears the row listener because holders are reused; otherwise a greyed-out row
                // would keep the chat handler of an active item bound earlier.
                holder.itemView.setOnClickListener(null);
            }
            final RecyclerView rvImages = holder.getView(R.id.ifl_opportunity_recmmon_images);
            GridLayoutManager layoutManager = new GridLayoutManager(this.mContext, 3, GridLayoutManager.VERTICAL, false);
            rvImages.setLayoutManager(layoutManager);
            rvImages.setHasFixedSize(true);
            rvImages.setNestedScrollingEnabled(false);
            rvImages.setFocusableInTouchMode(false);
            rvImages.setFocusable(false);
            rvImages.requestFocus();
            List<Picture> imageUrls;
            // Same video-tile insertion as the buy branch, with the same in-place change to the
            // item's picture list.
            if (item.getVideo() != null
                    && item.getVideo().getV() != null
                    && (item.getPs().size() <= 0
                    || !(item.getPs().get(0)).isVideo())) {
                Picture videoPicture = new Picture();
                videoPicture.setVideo(true);
                // Unlike the buy branch, the snapshot query here sets only a width.
                videoPicture.setP(item.getVideo().getV()
                        + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_" + ImageHelper.getThumbResizeWidth(mContext) + ",m_fast");
                imageUrls = item.getPs();
                imageUrls.add(0, videoPicture);
            } else {
                imageUrls = item.getPs();
            }


            if (imageUrls != null && imageUrls.size() > 3) {
                imageUrls = imageUrls.subList(0, 3);
            }
            final ArrayList<String> mImageUrls = new ArrayList<>();
            if (imageUrls != null) {
                for (Picture pic : imageUrls) {
                    mImageUrls.add(pic.getP());
                }
            }
            QuickRecyclerAdapter<Picture> picAdapter = new QuickRecyclerAdapter<Picture>(mContext, new int[]{R.layout.view_round_image}) {
                @Override
                protected void convert(BaseViewHolder holder, final Picture picture, final int index) {
                    SquareImageView imageView = (SquareImageView) holder.getView(R.id.touched_round_image_view);
                    ImageView ivPlay = holder.getView(R.id.iv_round_image_view_play);
                    if (picture.isVideo()) {
                        ivPlay.setVisibility(View.VISIBLE);
                    } else {
                        ivPlay.setVisibility(View.GONE);
                    }
                    // Both picture and video tiles go through makeThumbImageUrl here, whereas the
                    // buy branch loads the video snapshot URL unchanged.
                    String url = ImageHelper.makeThumbImageUrl(picture.getP(), ImageHelper.getThumbResizeWidth(mContext));
                    ImageHelper.loadImage(mContext, url, imageView, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(6));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (picture.isVideo()) {
                                if (OpportunityAdAdapter.this.mListener != null) {
                                    OpportunityAdAdapter.this.mListener.onAcceptClick(item);
                                }
                            } else {
                                Routers.openImagePreview(mContext, mImageUrls, index);
                                postPictureClick(item.getId());//统计点击事件
                            }
                        }
                    });
                }
            };
            rvImages.setAdapter(picAdapter);
            picAdapter.replaceAll(imageUrls);

            holder.setOnClickListener(R.id.ib_opportunity_ignore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onIgnoreClick(item, position);
                    }
                }
            });
        } else if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_ADV.getCode()) {
            // The avatar falls back to the empty-person drawable on placeholder and on error; the
            // banner sets only a placeholder.
            final ImageView avatar = holder.getView(R.id.iv_adv_avatar);
            final ImageView pic = holder.getView(R.id.iv_adv_pic);
            holder
                    .setText(R.id.tv_adv_nick, item.getNn())
                    .setText(R.id.tv_adv_company, item.getCn())
                    .setText(R.id.tv_adv_desc, item.getDs());
            ImageHelper.loadImage(mContext, item.getTx())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_empty_person)
                            .error(R.drawable.ic_empty_person))
                    .into(avatar);
            // Reads the first picture directly, so an advertisement record needs at least one
            // entry in getPs().
            ImageHelper.loadImage(mContext, item.getPs().get(0).getP())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.img_default_big))
                    .into(pic);
            holder.itemView.setTag(item);
            // A tap opens the route from getHr(), then reports the click with mAreaId and the item
            // id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Routers.open(item.getHr(), mContext);
                    AdvManager.getInstance().uploadTrackInfo(mAreaId, item.getId());//统计点击事件
                }
            });
            // Hides the mark label when the text is empty or null; otherwise shows it and sets its
            // text in one chained call.
            if (TextUtils.isEmpty(item.getMark())) {
                holder.setVisible(R.id.tv_adv_mark, false);
            } else {
                holder.setVisible(R.id.tv_adv_mark, true).setText(R.id.tv_adv_mark, item.getMark());
            }
        } else if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_THREE_ADV.getCode()) {
            // Only makes the container visible; no item data is bound for this row type.
            RelativeLayout threeImageAdv = holder.getView(R.id.fl_three_adv_view);
            threeImageAdv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a fire-and-forget picture-click report for one item id; the request runs on the I/O
     * schedulers from SchedulersCompat, and any result body is discarded.
     */
    private void postPictureClick(String id) {
        Map<String, Object> testParamMap = new HashMap<>();
        testParamMap.put("id", id);
        // composeParams wraps the id map together with the method name into the request parameters
        // expected by postSubjectClick.
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.view.subject.by.pic", testParamMap);
        HttpClientManager.getInstance().getApiService(ApiService.class).postSubjectClick(composeParams)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    // Left empty on purpose: only sending the request matters, not its reply.
                    @Override
                    public void onNext(Object aVoid) {

                    }
                });
    }

    /**
     * Inserts at the given index and redraws the whole list instead of notifying a single
     * insertion, so positions already captured by ignore-button listeners are refreshed on
     * re-bind.
     */
    public void setData(int index, Opportunity opportunity) {
        mData.add(index, opportunity);
        notifyDataSetChanged();
    }

    /**
     * Each constant holds a mutable view-type code; the codes returned by getCode are what
     * getItemViewType, onCreateViewHolder and convert compare.
     */
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    private enum ITEM_TYPE {
        ITEM_TYPE_BUY(1),
        ITEM_TYPE_ADV(2),
        ITEM_TYPE_RECOMMON(3),
        ITEM_TYPE_THREE_ADV(4),
        /**
         * Starts at 9998, the same value as TYPE_FOOT_NORMAL, and is changed to 9999 or back by
         * showFootView.
         */
        ITEM_TYPE_FOOT(9998);

        private int code;

        ITEM_TYPE(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    public interface OppoOnItemClickListener {
        void onAcceptClick(Opportunity item);

        void onIgnoreClick(Opportunity item, int position);

        void onChatClick(Opportunity item);
    }
}

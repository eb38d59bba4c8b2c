/*
 * Binds a vertical list of purchase opportunities, in which each row is a buy request, an
 * advertisement or a category recommendation, chosen from the item's getAd value, plus an optional
 * footer row. getItemViewType turns each item into a view-type code, onCreateViewHolder inflates
 * the matching layout, and convert fills that layout. Buy and recommendation rows hold a nested
 * three-column grid of up to three thumbnails, with a video snapshot placed first when the item
 * has a video. Taps go to the OppoOnItemClickListener set by the caller, or to routing, image
 * preview and click reporting. The footer code lives in a shared enum constant that showFootView
 * changes.
 */
package cn.sylarel.merchants.app.opportunity.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityAdapter extends QuickRecyclerAdapter<Opportunity> {

    /**
     * Area id sent with every advertisement click-tracking upload in the ad branch of convert.
     */
    private String mAreaId = String.valueOf(1007);

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder and convert.
     * There is one instance of each enum constant per process, so changing ITEM_TYPE_FOOT's code
     * through showFootView affects every OpportunityAdapter instance at once.
     */
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    private enum ITEM_TYPE {
        // 普通求购类型
        ITEM_TYPE_BUY(1),
        // 广告
        ITEM_TYPE_ADV(2),
        // 品类推荐
        ITEM_TYPE_RECOMMON(3),
        // 其他layout
        ITEM_TYPE_FOOT(9998);

        private int code;

        ITEM_TYPE(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Callbacks for row taps. Accept covers a buy-row tap or a video thumbnail tap, ignore also
     * receives the adapter position, and chat is used only by live recommendation rows.
     */
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    public interface OppoOnItemClickListener {

        void onAcceptClick(Opportunity opportunity);

        void onIgnoreClick(Opportunity opportunity, int position);

        void onChatClick(Opportunity opportunity);
    }

    /**
     * The two values the footer view-type code switches between. TYPE_FOOT_NORMAL equals
     * ITEM_TYPE_FOOT's initial code of 9998.
     */
    private static final int TYPE_FOOT_LOADING_MORE = 9999;
    private static final int TYPE_FOOT_NORMAL = 9998;
    private OppoOnItemClickListener mListener;

    /**
     * Passes item_opportunity as the base adapter's default layout, but onCreateViewHolder below
     * inflates a layout for each view type itself.
     */
    public OpportunityAdapter(Context context) {
        super(context, R.layout.item_opportunity);
    }

    public void setOppoItemClickListener(OppoOnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Sets the footer's view-type code. true gives 9999, which makes onCreateViewHolder show the
     * loading text, and false gives 9998, which shows the no-more text. The text is only applied
     * when a footer holder is inflated.
     */
    public void showFootView(boolean isAllData) {
        if (isAllData) {
            ITEM_TYPE.ITEM_TYPE_FOOT.code = TYPE_FOOT_LOADING_MORE;
        } else {
            ITEM_TYPE.ITEM_TYPE_FOOT.code = TYPE_FOOT_NORMAL;
        }
    }

    /**
     * Maps a position to a view-type code. getAd 1 gives 1 (buy), getAd 2 gives 2 (advertisement),
     * and any other value, such as 0 or 3, gives 3 (recommendation). The footer code is returned
     * only when position equals getItemCount().
     */
    @Override
    public int getItemViewType(int position) {
        Log.e("getItemViewType", position + ":" + (getItemCount() - 1));
        if (position == getItemCount()) {
            return ITEM_TYPE.ITEM_TYPE_FOOT.getCode();
        } else if (mData.get(position).getAd() == 1) {
            return ITEM_TYPE.ITEM_TYPE_BUY.getCode();
        } else if (mData.get(position).getAd() == 2) {
            return ITEM_TYPE.ITEM_TYPE_ADV.getCode();
        } else {
            return ITEM_TYPE.ITEM_TYPE_RECOMMON.getCode();
        }
    }

    /**
     * Chooses the layout from the view-type code. Any code that does not match buy, advertisement
     * or the current footer code gets the recommendation layout.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_BUY.getCode()) {
            return new BaseViewHolder(mInflater.inflate(R.layout.item_opportunity, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_ADV.getCode()) {
            return new BaseViewHolder(mInflater.inflate(R.layout.item_advertisement, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_FOOT.getCode()) {
            View view = mInflater.inflate(R.layout.item_recycleview_footer, parent, false);
            TextView txtFoot = view.findViewById(R.id.tv_item_recycleview_foot);
            // The footer label is chosen from the shared footer code at the moment of inflation:
            // 9999 shows the loading text and anything else shows the no-more text.
            if (ITEM_TYPE.ITEM_TYPE_FOOT.getCode() == TYPE_FOOT_LOADING_MORE) {
                txtFoot.setText("加载中...");
            } else {
                txtFoot.setText("哎呀，没有啦");
            }
            return new BaseViewHolder(view);
        } else {
            return new BaseViewHolder(mInflater.inflate(R.layout.item_opportunity_recmmon, parent, false));
        }

    }

    /**
     * Fills a row according to getItemViewType for its position. Buy and recommendation rows set
     * text, styling and the thumbnail grid. Advertisement rows load two images and set the click
     * tracking. The footer code matches no branch here, so nothing is bound for it.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final Opportunity item, final int position) {
        if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_BUY.getCode()) {
            // Attaches the item to the ignore button as a tag, so the item can be read back from
            // the view later.
            holder.setTag(R.id.ib_opportunity_ignore, item);
            holder.setText(R.id.tv_item_opportunity_category, item.getSten())
                    .setText(R.id.tv_item_opportunity_product, item.getPn())
                    .setText(R.id.tv_item_opportunity_desc, item.getDs());
            BuyerView buyerView = holder.getView(R.id.bv_opportunity_buyer);
            // A positive getEt marks the request as still active: normal colours, and the invalid
            // badge is hidden. Zero or a negative value shows the badge and greys all three texts.
            if (item.getEt() > 0L) {
                buyerView.setBuyerInfo(item.getBuyerInfo(), true);
                buyerView.setPubTime("发布时间：" + item.getPubdate(), true);
                holder.setVisible(R.id.iv_opportunity_invalid, false);
                holder.setTextColor(R.id.tv_item_opportunity_category, mContext.getResources().getColor(R.color.color_45A4E8));
                holder.setTextColor(R.id.tv_item_opportunity_product, mContext.getResources().getColor(R.color.color_2F2F2F));
                holder.setTextColor(R.id.tv_item_opportunity_desc, mContext.getResources().getColor(R.color.color_2F2F2F));
            } else {
                buyerView.setBuyerInfo(item.getBuyerInfo(), false);
                buyerView.setPubTime("发布时间：" + item.getPubdate(), false);
                holder.setVisible(R.id.iv_opportunity_invalid, true);
                holder.setTextColor(R.id.tv_item_opportunity_category, mContext.getResources().getColor(R.color.color_B1B1B1));
                holder.setTextColor(R.id.tv_item_opportunity_product, mContext.getResources().getColor(R.color.color_B1B1B1));
                holder.setTextColor(R.id.tv_item_opportunity_desc, mContext.getResources().getColor(R.color.color_B1B1B1));
            }
            // 展示图片
            RecyclerView rcImages = holder.getView(R.id.ifl_opportunity_images);
            // Three-column grid. With nested scrolling turned off, the outer list handles
            // scrolling, and the focus calls stop the inner grid from taking focus away.
            rcImages.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false));
            rcImages.setHasFixedSize(true);
            rcImages.setNestedScrollingEnabled(false);
            rcImages.setFocusableInTouchMode(false);
            rcImages.setFocusable(false);
            rcImages.requestFocus();
            List<Picture> thumbs = item.getPs();
            // Adds a video snapshot entry at index 0 when the item has a video URL and the list
            // does not already start with a video entry. The snapshot URL requests a frame at
            // t_1000 in JPEG, with the width set to the thumbnail width. The first-entry check
            // keeps a list that already starts with a video from getting a second one when the row
            // is bound again.
            if (item.getVideo() != null && item.getVideo().getV() != null && (thumbs.size() <= 0 || !thumbs.get(0).isVideo())) {
                Picture picture = new Picture();
                picture.setVideo(true);
                picture.setP(item.getVideo().getV() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_"
                        + ImageHelper.getThumbResizeWidth(mContext) + ",m_fast");
                thumbs.add(0, picture);
            }
            // Keeps at most three entries, because subList returns a view of the first three. For
            // example, a video plus 5 pictures gives 6 entries, and the grid shows the video and
            // the first two pictures.
            if (thumbs != null && thumbs.size() > 3) {
                thumbs = thumbs.subList(0, 3);
            }
            // Builds the preview URLs from the same capped list the grid displays, so a tapped
            // cell's index points to the same picture in the preview.
            final List<String> imageUrls = new ArrayList<>();
            if (thumbs != null) {
                for (Picture picture : thumbs) {
                    imageUrls.add(picture.getP());
                }
            }
            // Adapter for the inner grid. Each cell shows a rounded thumbnail with a 6dp radius,
            // and the play icon appears only for the video entry.
            final QuickRecyclerAdapter<Picture> adapter = new QuickRecyclerAdapter<Picture>(mContext, R.layout.view_round_image) {
                @Override
                protected void convert(final BaseViewHolder viewHolder, final Picture picture, final int index) {
                    SquareImageView imageView = viewHolder.getView(R.id.touched_round_image_view);
                    ImageView ivPlay = viewHolder.getView(R.id.iv_round_image_view_play);
                    if (picture.isVideo()) {
                        ivPlay.setVisibility(View.VISIBLE);
                    } else {
                        ivPlay.setVisibility(View.GONE);
                    }
                    String url = ImageHelper.makeThumbImageUrl(picture.getP(), ImageHelper.getThumbResizeWidth(mContext));
                    ImageHelper.loadImage(mContext, url, imageView, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(6));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap on a video cell is passed on as an accept of the whole item. A
                            // tap on a picture cell opens the preview at that cell's index and
                            // reports the picture click to the server.
                            if (picture.isVideo()) {
                                if (mListener != null) {
                                    mListener.onAcceptClick(item);
                                }
                            } else {
                                Routers.openImagePreview(mContext, imageUrls, index);
                                postPictureClick(item.getId());
                            }
                        }
                    });
                }
            };
            rcImages.setAdapter(adapter);
            adapter.replaceAll(thumbs);
            // A tap anywhere else on the buy row also counts as an accept.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAcceptClick(item);
                    }
                }
            });
            // 忽略
            holder.setOnClickListener(R.id.ib_opportunity_ignore, new View.OnClickListener() {
                // The ignore callback receives the bound position, so the caller can find which
                // row to act on.
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onIgnoreClick(item, position);
                    }
                }
            });
        } else if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_RECOMMON.getCode()) {
            // Recommendation row: it shows only the description text and uses the "recent view
            // time" wording for the buyer line.
            holder.setTag(R.id.ib_opportunity_ignore, item);
            holder.setText(R.id.tv_item_oppor_recmmon_desc, item.getDs());
            // 买家信息
            BuyerView buyerView = holder.getView(R.id.bv_opportunity_recmmon_buyer);
            // When getEt is positive, the chat title appears and a tap on the row opens a chat
            // with the buyer. Otherwise the row is shown as invalid and cannot be tapped.
            if (item.getEt() > 0L) {
                buyerView.setBuyerInfo(item.getBuyerInfo(), true);
                buyerView.setPubTime("最近浏览时间：" + item.getPubdate(), true);
                holder.setVisible(R.id.tv_title_item_oppor_chat, true);
                holder.setVisible(R.id.iv_opportunity_recmmon_invalid, false);
                holder.setTextColor(R.id.tv_item_oppor_recmmon_desc, mContext.getResources().getColor(R.color.color_2F2F2F));
                // 点击聊天，询问对方
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onChatClick(item);
                        }
                    }
                });
            } else {
                buyerView.setBuyerInfo(item.getBuyerInfo(), false);
                buyerView.setPubTime("最近浏览时间：" + item.getPubdate(), false);
                holder.setVisible(R.id.tv_title_item_oppor_chat, false);
                holder.setVisible(R.id.iv_opportunity_recmmon_invalid, true);
                holder.setTextColor(R.id.tv_item_oppor_recmmon_desc, mContext.getResources().getColor(R.color.color_B1B1B1));
                // Clears any click handler left from an earlier binding, because RecyclerView
                // reuses holders for other rows.
                holder.itemView.setOnClickListener(null);
            }

            // 展示图片
            RecyclerView rcImages = holder.getView(R.id.ifl_opportunity_recmmon_images);
            // Uses the same thumbnail pipeline as the buy branch: a video snapshot placed first, a
            // limit of three entries, preview on picture taps and accept on video taps.
            rcImages.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false));
            rcImages.setHasFixedSize(true);
            rcImages.setNestedScrollingEnabled(false);
            rcImages.setFocusableInTouchMode(false);
            rcImages.setFocusable(false);
            rcImages.requestFocus();
            List<Picture> thumbs = item.getPs();
            if (item.getVideo() != null && item.getVideo().getV() != null && (thumbs.size() <= 0 || !thumbs.get(0).isVideo())) {
                Picture picture = new Picture();
                picture.setVideo(true);
                picture.setP(item.getVideo().getV() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_"
                        + ImageHelper.getThumbResizeWidth(mContext) + ",m_fast");
                thumbs.add(0, picture);
            }
            if (thumbs != null && thumbs.size() > 3) {
                thumbs = thumbs.subList(0, 3);
            }
            final List<String> imageUrls = new ArrayList<>();
            if (thumbs != null) {
                for (Picture picture : thumbs) {
                    imageUrls.add(picture.getP());
                }
            }
            final QuickRecyclerAdapter<Picture> adapter = new QuickRecyclerAdapter<Picture>(mContext, R.layout.view_round_image) {
                @Override
                protected void convert(final BaseViewHolder viewHolder, final Picture picture, final int index) {
                    SquareImageView imageView = viewHolder.getView(R.id.touched_round_image_view);
                    ImageView ivPlay = viewHolder.getView(R.id.iv_round_image_view_play);
                    if (picture.isVideo()) {
                        ivPlay.setVisibility(View.VISIBLE);
                    } else {
                        ivPlay.setVisibility(View.GONE);
                    }
                    String url = ImageHelper.makeThumbImageUrl(picture.getP(), ImageHelper.getThumbResizeWidth(mContext));
                    ImageHelper.loadImage(mContext, url, imageView, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(6));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (picture.isVideo()) {
                                if (mListener != null) {
                                    mListener.onAcceptClick(item);
                                }
                            } else {
                                Routers.openImagePreview(mContext, imageUrls, index);
                                postPictureClick(item.getId());
                            }
                        }
                    });
                }
            };
            rcImages.setAdapter(adapter);
            adapter.replaceAll(thumbs);

            // 忽略
            holder.setOnClickListener(R.id.ib_opportunity_ignore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onIgnoreClick(item, position);
                    }
                }
            });
        } else if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_ADV.getCode()) {
            //广告条
            ImageView ivAvatar = holder.getView(R.id.iv_adv_avatar);
            // Advertisement row: nickname, company and description, then the avatar and the main
            // picture.
            ImageView ivPic = holder.getView(R.id.iv_adv_pic);
            holder.setText(R.id.tv_adv_nick, item.getNn())
                    .setText(R.id.tv_adv_company, item.getCn())
                    .setText(R.id.tv_adv_desc, item.getDs());

            ImageHelper.loadImage(mContext, item.getTx())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_empty_person)
                            .error(R.drawable.ic_empty_person))
                    .into(ivAvatar);

            // The main picture comes from getPs().get(0), so an advertisement item needs at least
            // one picture.
            ImageHelper.loadImage(mContext, item.getPs().get(0).getP())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.img_default_big))
                    .into(ivPic);

            holder.itemView.setTag(item);
            // A tap on the advertisement opens the route in getHr and uploads a tracking record
            // made of mAreaId and the item id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Routers.open(item.getHr(), mContext);
                    AdvManager.getInstance().uploadTrackInfo(mAreaId, item.getId());
                }
            });

            // The mark label is hidden when getMark is null or empty, and otherwise shown with
            // that text.
            if (TextUtils.isEmpty(item.getMark())) {
                holder.setVisible(R.id.tv_adv_mark, false);
            } else {
                holder.setVisible(R.id.tv_adv_mark, true)
                        .setText(R.id.tv_adv_mark, item.getMark());
            }
        }
    }

    /**
     * Reports a picture tap for the item id through the mtop.view.subject.by.pic request. The
     * request runs on the IO schedulers, and onNext ignores the result.
     */
    private void postPictureClick(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        Map<String, Object> prm = ParamsManager.composeParams("mtop.view.subject.by.pic", map);
        HttpClientManager.getInstance().getApiService(ApiService.class)
                .postSubjectClick(prm).flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                    }
                });
    }
}

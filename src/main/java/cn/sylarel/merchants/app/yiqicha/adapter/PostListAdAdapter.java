/*
 * Binds post records into list rows. A record of item type 1 shows only the express container. A
 * type-0 record fills in the author, the labelled title, the content, the time, up to three
 * thumbnails and the share, reply, collect and view counters. Title and content text go through
 * setTextViewColor, which colours a leading label and may shorten the body according to a VIP flag
 * read from preferences. Row actions reach the host through the nested listener, which must be set
 * before rows are bound; a removed post blocks every action with a toast.
 */
package cn.sylarel.merchants.app.yiqicha.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.YiqichaCertiQueryHelper;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaPostInfoResponse;

import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class PostListAdAdapter extends QuickRecyclerHeadFootAdapter<YiqichaPostInfoResponse> {
    /**
     * Host callback for row actions; while it is null, convert attaches no click handlers at all.
     */
    private PostClickListener mPostClickListener;
    /**
     * When false, the pin marker stays hidden even for stuck posts.
     */
    private boolean mIsShowTop = true;
    private boolean mIsShowPostType = false;
    /**
     * Reassigned on every bind, so this holds only the thumbnail adapter of the row bound most
     * recently.
     */
    private QuickRecyclerAdapter<String> mAdapter;
    /**
     * Read once, when the adapter is created; a later change to the preference affects only
     * adapters built after it. It selects the branch taken in setTextViewColor.
     */
    private boolean isVipStatus = PreferencesUtils.getBoolean(mContext, "yqc_is_vip");

    public PostListAdAdapter(Context context) {
        super(context, new int[]{R.layout.item_yiqicha_post_list});
    }

    private ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#45A4E8"));
    private boolean mHasShowDownloadActive;

    /**
     * Takes effect at the next bind; rows already on screen keep their marker until they are
     * rebound.
     */
    public void isShowTop(boolean showTop) {
        mIsShowTop = showTop;
    }

    public void isShowPostType(boolean isShowPostType) {
        mIsShowPostType = isShowPostType;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final YiqichaPostInfoResponse item, final int position) {
        // A record whose item type is neither 0 nor 1 changes neither container, so its row keeps
        // the visibility left by whatever it showed before being recycled.
        RelativeLayout expressContainer = holder.getView(R.id.fl_yiqicha_express_container);
        FrameLayout postContainer = holder.getView(R.id.fl_yiqicha_all);
        // item type 1 shows the express container, type 0 shows the post itself
        if (item.getItemType() == 1) {
            postContainer.setVisibility(View.GONE);
            expressContainer.setVisibility(View.VISIBLE);
        } else if (item.getItemType() == 0) {
            expressContainer.setVisibility(View.GONE);
            postContainer.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_yiqicha_user_nick, item.getNick());
            holder.setText(R.id.tv_yiqicha_post_content, item.getContent());
            // Replaces the plain content set on the line above. The label is empty, so the span
            // covers zero characters and only the VIP-dependent shortening has any effect.
            setTextViewColor("", item.getContent(), holder, R.id.tv_yiqicha_post_content);
            holder.setText(R.id.tv_yiqicha_post_time, item.getCreateTime());
            ImageView userIcon = holder.getView(R.id.iv_yiqicha_user_icon);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_empty_person)
                    .error(R.drawable.ic_empty_person);
            ImageHelper.loadImage(mContext, item.getIcon()).apply(options).into(userIcon);
            // The badge is hidden explicitly when there is no flag image, so a recycled row does
            // not keep an earlier post's badge.
            if (!TextUtils.isEmpty(item.getFlagPic())) {
                holder.setVisible(R.id.iv_yiqicha_post_offical_tag, true);
                ImageView officialTag = holder.getView(R.id.iv_yiqicha_post_offical_tag);
                ImageHelper.loadImageNoOptions(mContext, item.getFlagPic()).into(officialTag);
            } else {
                holder.setVisible(R.id.iv_yiqicha_post_offical_tag, false);
            }
            // Type 1 gets the first label and every other type the second. The label is coloured
            // and the title follows after a "・" separator.
            setTextViewColor(item.getType() == 1 ? "问商友" : "曝光台", "・" + item.getTitle(), holder, R.id.tv_yiqicha_post_title);
            // The pin marker shows only when mIsShowTop and isStick are both true.
            if (mIsShowTop) {
                if (item.isStick()) {
                    holder.setVisible(R.id.iv_yiqicha_post_zhiding, true);
                } else {
                    holder.setVisible(R.id.iv_yiqicha_post_zhiding, false);
                }
            } else {
                holder.setVisible(R.id.iv_yiqicha_post_zhiding, false);
            }

            RecyclerView picsRecycler = holder.getView(R.id.rv_yiqicha_post_images);
            // The grid has three columns, so the at most three thumbnails fit in one row. Nested
            // scrolling and focus are turned off so the inner grid neither scrolls on its own nor
            // pulls focus from the outer list.
            picsRecycler.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
            picsRecycler.setHasFixedSize(true);
            picsRecycler.setNestedScrollingEnabled(false);
            picsRecycler.setFocusableInTouchMode(false);
            picsRecycler.setFocusable(false);
            picsRecycler.requestFocus();
            // A fresh thumbnail adapter is built on each bind and captures this row's item for the
            // preview click.
            mAdapter = new QuickRecyclerAdapter<String>(mContext, new int[]{R.layout.item_yicaibao_post_list_photo}) {
                @Override
                protected void convert(BaseViewHolder holder, String pic, final int imgPosition) {
                    ImageView img = holder.getView(R.id.iv_item_post_list);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the full picture list and the tapped index. Only the first
                            // three pictures are shown, so the index (0–2) points at the same
                            // picture in the full list.
                            Routers.openImagePreview(mContext, item.getPics(), imgPosition);
                        }
                    });
                    // The default image serves as both placeholder and error image, with corners
                    // rounded by 4dp converted to pixels.
                    ImageHelper.loadImage(mContext, pic, img, cn.sylarel.lib.R.drawable.img_default,
                            cn.sylarel.lib.R.drawable.img_default, (int) ScreenUtils.dpToPx(4));
                }
            };
            picsRecycler.setAdapter(mAdapter);

            List<String> pics = item.getPics();

            // With five pictures, the first three (indices 0–2) are shown through a subList view
            // of the item's list. A null list or one of three or fewer pictures is passed on as it
            // is.
            if (pics != null && (pics.size() > 3)) {
                mAdapter.replaceAll(pics.subList(0, 3));
            } else {
                mAdapter.replaceAll(pics);
            }
            TextView scanCountView = holder.getView(R.id.tv_item_scan_count);
            final TextView shareView = holder.getView(R.id.tv_item_share);
            final TextView replyView = holder.getView(R.id.tv_item_reply);
            final TextView likeView = holder.getView(R.id.tv_item_like);
            // A zero count shows the action label instead of a number; the reply counter below
            // follows the same rule.
            if (item.getShareCount() == 0) {
                shareView.setText("转发");
            } else {
                shareView.setText(String.valueOf(item.getShareCount()));
            }

            if (item.getCommentCount() == 0) {
                replyView.setText("回复");
            } else {
                replyView.setText(String.valueOf(item.getCommentCount()));
            }
            // The selected state and the label change together, so the button's look matches the
            // collected flag.
            if (item.isCollected()) {
                likeView.setSelected(true);
                likeView.setText("已收藏");
            } else {
                likeView.setSelected(false);
                likeView.setText("收藏");
            }
            // The view count is a string. Null, empty and "0" all show the label.
            if (TextUtils.isEmpty(item.getViewCount()) || "0".equals(item.getViewCount())) {
                scanCountView.setText("浏览");
            } else {
                scanCountView.setText(item.getViewCount());
            }
            // Handlers are attached only if a listener exists at bind time; a listener set later
            // reaches only rows bound after that.
            if (mPostClickListener != null) {
                // throttleFirst lets the first click in each one-second window through and drops
                // the rest, so rapid taps share once. The event is logged before the status check,
                // so taps on removed posts are counted too.
                RxView.clicks(shareView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext,"b_yqcshare");
                        if (item.getStatus() == YiqichaPostInfoResponse.STATUS_INVAILD) {
                            ToastUtils.showShortToast(mContext, "该帖子已经下架～");
                        } else {
                            mPostClickListener.onShare(item, position);
                        }
                    }
                });
                RxView.clicks(replyView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext,"b_yqcrequest");
                        if (item.getStatus() == YiqichaPostInfoResponse.STATUS_INVAILD) {
                            ToastUtils.showShortToast(mContext, "该帖子已经下架～");
                        } else {
                            // Reply is forwarded only when the certification check returns true;
                            // otherwise the tap ends here without reaching the listener.
                            if (YiqichaCertiQueryHelper.getInstance().certificated(mContext)) {
                                mPostClickListener.onReply(item, position);
                            }
                        }
                    }
                });
                RxView.clicks(likeView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext,"b_yqccollection");
                        if (item.getStatus() == YiqichaPostInfoResponse.STATUS_INVAILD) {
                            ToastUtils.showShortToast(mContext, "该帖子已经下架～");
                        } else {
                            if (YiqichaCertiQueryHelper.getInstance().certificated(mContext)) {
                                mPostClickListener.onLike(item, position);
                            }
                        }
                    }
                });
                // Unlike the three buttons, the whole-row tap is not throttled. It passes the
                // position captured when this row was bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getStatus() == YiqichaPostInfoResponse.STATUS_INVAILD) {
                            ToastUtils.showShortToast(mContext, "该帖子已经下架～");
                        } else {
                            mPostClickListener.onClickItem(item, position);
                        }
                    }
                });

            }
        }
    }

    /**
     * TextView添加多种颜色样式
     */
    public void setTextViewColor(String start, String text, BaseViewHolder holder, int id) {
        SpannableString ss = null;
        // For non-VIP users, text of two or more characters is cut to its first two plus six dots:
        // label "" and text "Hello" give "He......". Text of zero or one character is kept whole,
        // and VIP users see the full text. text must be non-null, because length() is called on
        // it.
        if (!isVipStatus) {//非VIP
            if (text.length() > 1) {
                ss = new SpannableString(start + text.substring(0, 2) + "......");
            } else {
                ss = new SpannableString(start + text);
            }
        } else {
            ss = new SpannableString(start + text);
        }
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#45A4E8"));
        // Colours only the label. A three-character label gives the span 0..3; an empty label
        // gives a zero-length span.
        ss.setSpan(span, 0, start.length(), 0);
        holder.setText(id, ss);
    }

    /**
     * Returns the backing list itself; changes made through it are not followed by any notify call
     * here.
     */
    public List<YiqichaPostInfoResponse> getBizDatas() {
        return mData;
    }

    /**
     * Inserts rather than replaces, shifting the item at position and all later ones down by one;
     * position must lie between 0 and the current size. The full notify rebinds every row, so the
     * positions captured by the click handlers are refreshed.
     */
    public void setBizDatas(int position, YiqichaPostInfoResponse data) {
        mData.add(position, data);
        notifyDataSetChanged();
    }

    /**
     * Must be set before rows are bound, since convert attaches handlers only when a listener is
     * present.
     */
    public void setPostClickListener(PostClickListener postClickListener) {
        mPostClickListener = postClickListener;
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    public interface PostClickListener {
        void onClickItem(YiqichaPostInfoResponse data, int position);

        void onReply(YiqichaPostInfoResponse data, int position);

        void onShare(YiqichaPostInfoResponse data, int position);

        void onLike(YiqichaPostInfoResponse data, int position);
    }
}

/*
 * Binds a list of posts, held as plain objects, into rows showing the author, the labelled title,
 * the content, the time, up to three thumbnails and the share, reply, collect and view counters.
 * Every element is cast to the post record, and there is no item-type branch, so each row is drawn
 * as a post. setTextViewColor colours a leading label and shortens the text when the VIP flag
 * stored in preferences is true. Row actions reach the host through the nested listener, which
 * must be set before binding; removed posts block actions with a toast.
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
import android.widget.ImageView;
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
public class PostListAdapter extends QuickRecyclerHeadFootAdapter<Object> {
    /**
     * While this is null, convert attaches no click handlers.
     */
    private PostClickListener mPostClickListener;
    private boolean mIsShowTop = true;
    private boolean mIsShowPostType = false;
    private QuickRecyclerAdapter<String> mAdapter;
    /**
     * Read once, when the adapter is created. When true, setTextViewColor takes the shortening
     * branch.
     */
    private boolean isVipStatus = PreferencesUtils.getBoolean(mContext, "yqc_is_vip");

    public PostListAdapter(Context context) {
        super(context, new int[]{R.layout.item_yiqicha_post_list});
    }

    private ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#45A4E8"));

    public void isShowTop(boolean showTop) {
        mIsShowTop = showTop;
    }

    public void isShowPostType(boolean isShowPostType) {
        mIsShowPostType = isShowPostType;
    }

    /**
     * Each element must be a post record; any other type in the list throws ClassCastException at
     * the cast below.
     */
    @Override
    protected void convert(final BaseViewHolder holder, Object mul, final int position) {
        final YiqichaPostInfoResponse items = (YiqichaPostInfoResponse) mul;
        holder.setText(R.id.tv_yiqicha_user_nick, items.getNick());
        setTextViewColor("", items.getContent(), holder, R.id.tv_yiqicha_post_content);
        holder.setText(R.id.tv_yiqicha_post_time, items.getCreateTime());
        ImageView userIcon = holder.getView(R.id.iv_yiqicha_user_icon);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_empty_person)
                .error(R.drawable.ic_empty_person);
        ImageHelper.loadImage(mContext, items.getIcon()).apply(options).into(userIcon);
        // The badge is hidden explicitly when there is no flag image, so a recycled row does not
        // keep an earlier badge.
        if (!TextUtils.isEmpty(items.getFlagPic())) {
            holder.setVisible(R.id.iv_yiqicha_post_offical_tag, true);
            ImageView officialTag = holder.getView(R.id.iv_yiqicha_post_offical_tag);
            ImageHelper.loadImage(mContext, items.getFlagPic(), officialTag, 0, 0);
        } else {
            holder.setVisible(R.id.iv_yiqicha_post_offical_tag, false);
        }
        // Type 1 gets the first label and every other type the second; the label is coloured and
        // the title follows after "・".
        setTextViewColor(items.getType() == 1 ? "问商友" : "曝光台", "・" + items.getTitle(), holder, R.id.tv_yiqicha_post_title);
        // The pin marker shows only when mIsShowTop and isStick are both true.
        if (mIsShowTop) {
            if (items.isStick()) {
                holder.setVisible(R.id.iv_yiqicha_post_zhiding, true);
            } else {
                holder.setVisible(R.id.iv_yiqicha_post_zhiding, false);
            }
        } else {
            holder.setVisible(R.id.iv_yiqicha_post_zhiding, false);
        }

        RecyclerView picsRecycler = holder.getView(R.id.rv_yiqicha_post_images);
        // Three columns hold the at most three thumbnails in one row. Scrolling and focus are
        // disabled so the inner grid does not compete with the outer list.
        picsRecycler.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        picsRecycler.setHasFixedSize(true);
        picsRecycler.setNestedScrollingEnabled(false);
        picsRecycler.setFocusableInTouchMode(false);
        picsRecycler.setFocusable(false);
        picsRecycler.requestFocus();
        // Rebuilt on each bind; the field ends up holding the adapter of the row bound last.
        mAdapter = new QuickRecyclerAdapter<String>(mContext, new int[]{R.layout.item_yicaibao_post_list_photo}) {
            @Override
            protected void convert(BaseViewHolder holder, String pic, final int imgPosition) {
                ImageView img = holder.getView(R.id.iv_item_post_list);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the full list and the tapped index (0–2), which match because
                        // only the first three pictures are shown.
                        Routers.openImagePreview(mContext, items.getPics(), imgPosition);
                    }
                });
                ImageHelper.loadImage(mContext, pic, img, cn.sylarel.lib.R.drawable.img_default,
                        cn.sylarel.lib.R.drawable.img_default, (int) ScreenUtils.dpToPx(4));
            }
        };
        picsRecycler.setAdapter(mAdapter);

        List<String> pics = items.getPics();

        // Seven pictures show indices 0–2 through a subList view of the item's list. Null or short
        // lists are passed on unchanged.
        if (pics != null && (pics.size() > 3)) {
            mAdapter.replaceAll(pics.subList(0, 3));
        } else {
            mAdapter.replaceAll(pics);
        }
        TextView scanCountView = holder.getView(R.id.tv_item_scan_count);
        final TextView shareView = holder.getView(R.id.tv_item_share);
        final TextView replyView = holder.getView(R.id.tv_item_reply);
        final TextView likeView = holder.getView(R.id.tv_item_like);
        // Zero counts show action labels instead of numbers.
        if (items.getShareCount() == 0) {
            shareView.setText("转发");
        } else {
            shareView.setText(String.valueOf(items.getShareCount()));
        }

        if (items.getCommentCount() == 0) {
            replyView.setText("回复");
        } else {
            replyView.setText(String.valueOf(items.getCommentCount()));
        }
        if (items.isCollected()) {
            likeView.setSelected(true);
            likeView.setText("已收藏");
        } else {
            likeView.setSelected(false);
            likeView.setText("收藏");
        }
        // The view count is a string. Null, empty and "0" all show the label.
        if (TextUtils.isEmpty(items.getViewCount()) || "0".equals(items.getViewCount())) {
            scanCountView.setText("浏览");
        } else {
            scanCountView.setText(items.getViewCount());
        }
        // Handlers exist only if a listener was set before this bind.
        if (mPostClickListener != null) {
            // Only the first click in each one-second window passes. Analytics is logged before
            // the removed-post check.
            RxView.clicks(shareView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    AnalyticsManager.onEvent(mContext,"b_yqcshare");
                    if (items.getStatus() == YiqichaPostInfoResponse.STATUS_INVAILD) {
                        ToastUtils.showShortToast(mContext, "该帖子已经下架～");
                    } else {
                        mPostClickListener.onShare(items, position);
                    }
                }
            });
            RxView.clicks(replyView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    AnalyticsManager.onEvent(mContext,"b_yqcrequest");
                    if (items.getStatus() == YiqichaPostInfoResponse.STATUS_INVAILD) {
                        ToastUtils.showShortToast(mContext, "该帖子已经下架～");
                    } else {
                        // Reply and collect need the certification check to return true; share and
                        // row taps do not.
                        if (YiqichaCertiQueryHelper.getInstance().certificated(mContext)) {
                            mPostClickListener.onReply(items, position);
                        }
                    }
                }
            });
            RxView.clicks(likeView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    AnalyticsManager.onEvent(mContext,"b_yqccollection");
                    if (items.getStatus() == YiqichaPostInfoResponse.STATUS_INVAILD) {
                        ToastUtils.showShortToast(mContext, "该帖子已经下架～");
                    } else {
                        if (YiqichaCertiQueryHelper.getInstance().certificated(mContext)) {
                            mPostClickListener.onLike(items, position);
                        }
                    }
                }
            });
            // The row tap is not throttled and uses the bind-time position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (items.getStatus() == YiqichaPostInfoResponse.STATUS_INVAILD) {
                        ToastUtils.showShortToast(mContext, "该帖子已经下架～");
                    } else {
                        mPostClickListener.onClickItem(items, position);
                    }
                }
            });

        }
    }

    public void setTextViewColor(String s, String e, BaseViewHolder holder, int id) {
        SpannableString ss = null;
        // When the flag is true, text of two or more characters keeps its first two plus six dots.
        // A three-character label with "・Title" becomes the label followed by "・T......". When the
        // flag is false, or the text is shorter than two characters, it stays whole. e must be
        // non-null.
        if (isVipStatus) {
            if (e.length() > 1) {
                ss = new SpannableString(s + e.substring(0, 2) + "......");
            } else {
                ss = new SpannableString(s + e);
            }
        } else {
            ss = new SpannableString(s + e);
        }
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#45A4E8"));
        // Colours only the label prefix; an empty label yields a zero-length span.
        ss.setSpan(span, 0, s.length(), 0);
        holder.setText(id, ss);
    }

    /**
     * Returns the backing list itself; edits through it trigger no notify here.
     */
    public List<Object> getBizDatas() {
        return mData;
    }

    /**
     * Set this before rows are bound so that convert attaches the handlers.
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

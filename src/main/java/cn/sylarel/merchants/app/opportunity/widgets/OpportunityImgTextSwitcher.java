/*
 * Runs a rolling notice banner. Each notice shows as a line of text with a red-highlighted tag,
 * plus a circular avatar. setData passes a non-empty list through setValues to startScroll.
 * startScroll shows a single notice once, or cycles through several every three seconds using an
 * Rx interval. stopScroll cancels that timer; it runs on every restart and when the view is
 * detached. mIndex is shared between startScroll and the timer callback. mCurrentDisplayNoticeInfo
 * records what is currently shown, so getCurrentItem can report it to callers.
 */
package cn.sylarel.merchants.app.opportunity.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.response.OpporNotice;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityImgTextSwitcher extends FrameLayout {
    private TextSwitcher mTextSwitcher;
    private List<OpporNotice.NoticeInfo> mList;
    private Subscription mSubscription;
    /**
     * This tag sits between the truncated info prefix and the title. handleTitle finds it again by
     * text so it can colour it.
     */
    private static final String TAG_OPPORTUNITY_ZZXP = "正在询盘";
    private ImageSwitcher mImageSwitcher;

    /**
     * Null until the first notice is displayed, so getCurrentItem returns null before then.
     */
    private OpporNotice.NoticeInfo mCurrentDisplayNoticeInfo = null;

    public OpportunityImgTextSwitcher(Context context) {
        this(context, null);
    }

    public OpportunityImgTextSwitcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpportunityImgTextSwitcher(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_img_text_notice_flipper, this);
        mTextSwitcher = (TextSwitcher) findViewById(R.id.switcher);
        // A ViewSwitcher asks this factory for the two views it alternates between, so each
        // incoming line gets the same style.
        mTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setSingleLine();
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextColor(Color.parseColor("#2F2F2F"));
                return textView;
            }
        });
        // Both switchers use the same out/in animation pair, so the text and the avatar move
        // together on each change.
        mTextSwitcher.setOutAnimation(context, R.anim.out_to_top);
        mTextSwitcher.setInAnimation(context, R.anim.in_from_down);


        mImageSwitcher = (ImageSwitcher) findViewById(R.id.iv_switcher);
        mImageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                CircleImageView circleImageView = new CircleImageView(getContext());
                circleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                circleImageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.MATCH_PARENT));
                return circleImageView;
            }
        });
        mImageSwitcher.setOutAnimation(context, R.anim.out_to_top);
        mImageSwitcher.setInAnimation(context, R.anim.in_from_down);
    }

    public OpporNotice.NoticeInfo getCurrentItem(){
        return this.mCurrentDisplayNoticeInfo;
    }

    /**
     * A null or empty list hides the view. A non-empty list becomes visible through startScroll.
     */
    public void setData(List<OpporNotice.NoticeInfo> list) {
        if (list == null || list.size() == 0) {
            setVisibility(GONE);
        } else {
            setValues(list);
        }
    }

    private void setValues(List<OpporNotice.NoticeInfo> list) {
        // The list reference is kept as given. Every later tick of the timer reads from it by
        // index.
        mList = list;
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the timer on detach stops callbacks from updating views that are no longer on
        // screen.
        stopScroll();
    }


    public void startScroll() {
        // Cancelling first means a repeated call never leaves two timers advancing the same
        // mIndex.
        stopScroll();
        if (CollectionUtils.isNullOrEmpty(mList)) {
            setVisibility(GONE);
            return;
        }else if (mList.size() == 1){
            setVisibility(VISIBLE);
            mIndex = 0;
            mCurrentDisplayNoticeInfo = mList.get(mIndex);
            handleTitle(mCurrentDisplayNoticeInfo);
            loadImage(mCurrentDisplayNoticeInfo.getHeadUrl());
        } else {
            setVisibility(VISIBLE);
            mIndex = 0;
            // interval(0, 3s) emits at once and then every three seconds, so the first notice
            // appears without delay.
            mSubscription = Observable.interval(0, 3, TimeUnit.SECONDS)
                    .compose(SchedulersCompat.<Long>applyIoSchedulers())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            mCurrentDisplayNoticeInfo = mList.get(mIndex);
                            handleTitle(mCurrentDisplayNoticeInfo);
                            loadImage(mCurrentDisplayNoticeInfo.getHeadUrl());

                            // 处理循环滚动
                            if (mIndex >= mList.size() - 1) {
                                mIndex = 0;
                            } else {
                                mIndex++;
                            }
                        }
                    });
        }
    }

    /**
     * Holds the index of the next notice to display. startScroll resets it and the timer callback
     * advances it.
     */
    private int mIndex = 0;

    public void stopScroll() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }


    /**
     * 处理title样式展示
     *
     * @param noticeInfo
     */
    private void handleTitle(OpporNotice.NoticeInfo noticeInfo) {
        // The prefix is at most six characters. Info "ABCDEFGH" becomes "ABCDEF", and null or
        // empty info gives an empty prefix.
        StringBuilder stringBuilder = new StringBuilder();
        if (noticeInfo != null && !TextUtils.isEmpty(noticeInfo.getInfo())) {
            if (noticeInfo.getInfo().length() > 6){
                stringBuilder.append(noticeInfo.getInfo().substring(0,6));
            }else{
                stringBuilder.append(noticeInfo.getInfo());
            }

        }

        SpannableString title = new SpannableString(stringBuilder.toString() + TAG_OPPORTUNITY_ZZXP + noticeInfo.getTitle()) ;

        // This is the start offset of the tag, not a length. With a six-character prefix the tag
        // starts at 6, so the span covers 6 to 10.
        int spanLength = title.toString().indexOf(TAG_OPPORTUNITY_ZZXP);

        // The end offset adds 4, the character count of the tag, so only the tag turns red.
        title.setSpan(new ForegroundColorSpan(Color.parseColor("#FA3E3D")), spanLength,
                spanLength + 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTextSwitcher.setText(title);
    }

    private void loadImage(String image) {
        // The drawable goes into a target rather than straight into a view, so
        // ImageSwitcher.setImageDrawable can play the switch animation. A failed load never
        // reaches onResourceReady, so the previous avatar stays.
        ImageHelper.loadImageNoOptions(getContext(), image).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                mImageSwitcher.setImageDrawable(resource);
            }
        });
    }

}

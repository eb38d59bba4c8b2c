/*
 * A notice banner that pairs a TextSwitcher and an ImageSwitcher from an inflated layout. Each
 * notice's info text gets a fixed suffix, and its head image is loaded with Glide. setData hides
 * the banner for a null or empty list, otherwise it stores the list and calls startScroll.
 * startScroll shows a single notice statically, or cycles through several every three seconds with
 * an Rx interval. stopScroll cancels that timer and runs on detach from the window.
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
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.sylarel.android.utils.CollectionUtils;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.response.OpporNotice;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class CustomImgTextSwitcher extends FrameLayout {
    private TextSwitcher mTextSwitcher;
    private ImageSwitcher mImageSwitcher;
    private List<OpporNotice.NoticeInfo> mList;
    /**
     * Index of the item the next tick will show. After each tick it has already moved on, wrapping
     * to 0.
     */
    private int mIndex = 0;
    /**
     * The interval subscription while cycling, and null otherwise.
     */
    private Subscription mSubscription;

    public CustomImgTextSwitcher(Context context) {
        this(context, null);
    }

    public CustomImgTextSwitcher(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomImgTextSwitcher(@NonNull final Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_img_text_notice_flipper, this);
        mTextSwitcher = (TextSwitcher) findViewById(R.id.switcher);
        mTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                TextView t = new TextView(getContext());
                // Each generated text view is 14sp, a single line, and ellipsized at the end.
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);//设置文字大小
                t.setSingleLine();
                t.setSingleLine(true);
                t.setEllipsize(TextUtils.TruncateAt.END);
                t.setTextColor(Color.parseColor("#333333"));
                return t;
            }

        });
        // 申明进入和离开动画
        mTextSwitcher.setOutAnimation(context, R.anim.out_to_top);
        mTextSwitcher.setInAnimation(context, R.anim.in_from_down);

        mImageSwitcher = (ImageSwitcher) findViewById(R.id.iv_switcher);
        mImageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                CircleImageView imageView = new CircleImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return imageView;
            }
        });
        mImageSwitcher.setOutAnimation(context, R.anim.out_to_top);
        mImageSwitcher.setInAnimation(context, R.anim.in_from_down);
    }

    public OpporNotice.NoticeInfo getCurrentItem(){
        try {
            // Returns the item at mIndex, or null when the list is not valid; any exception from
            // the lookup is swallowed and also yields null.
            if(CollectionUtils.valid(mList)){
                return mList.get(mIndex);
            }
        }catch (Exception e){

        }
        return null;

    }

    public void setData(List<OpporNotice.NoticeInfo> list) {
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
        } else {
            setValues(list);
        }
    }

    private void setValues(List<OpporNotice.NoticeInfo> list) {
        this.mList = list;
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

    public void startScroll() {
        // Stopping first means repeated calls never leave two intervals running.
        stopScroll();
        if (CollectionUtils.isNullOrEmpty(mList)) {
            setVisibility(GONE);
        } else if (mList.size() == 1) {
            setVisibility(VISIBLE);
            SpannableString ss = new SpannableString(mList.get(0).getInfo() + "，正在询盘");
            ForegroundColorSpan sp = new ForegroundColorSpan(Color.parseColor("#FA3E3D"));
            // The span covers the last four characters, the suffix, and leaves the comma
            // uncoloured. For example, info "ABC" gives length 8 and a span of 4 to 8.
            ss.setSpan(sp, ss.length() - 4, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTextSwitcher.setText(ss);
            loadImage(mList.get(0).getHeadUrl());
        } else {
            setVisibility(VISIBLE);
            // Restarts at the first item whenever cycling begins.
            mIndex = 0;
            // The first tick fires immediately, then one fires every three seconds.
            mSubscription = Observable.interval(0, 3, TimeUnit.SECONDS)
                    .compose(SchedulersCompat.<Long>applyIoSchedulers())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            SpannableString ss = new SpannableString(mList.get(mIndex).getInfo() + "，正在询盘");
                            ForegroundColorSpan sp = new ForegroundColorSpan(Color.parseColor("#FA3E3D"));
                            ss.setSpan(sp, ss.length() - 4, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            mTextSwitcher.setText(ss);
                            loadImage(mList.get(mIndex).getHeadUrl());
                            // With three items the display runs 0, 1, 2, then 0 again.
                            if(mIndex >= mList.size() - 1){
                                mIndex = 0;
                            }else{
                                ++mIndex;
                            }
                        }
                    });
        }
    }

    public void stopScroll() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            // Cleared so a later stop is a no-op and the field reflects whether cycling is active.
            mSubscription = null;
        }
    }

    private void loadImage(final String url){
        // The drawable is set only in onResourceReady, so a failed load leaves the previous image
        // showing.
        Glide.with(getContext())
                .load(url)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mImageSwitcher.setImageDrawable(resource);
                    }
                });
    }
}

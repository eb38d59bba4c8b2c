/*
 * Rotates the titles of a news list through one TextSwitcher, one title every three seconds, and
 * hides itself when there is nothing to show. setData either hides the view or stores the list and
 * calls startScroll. startScroll first stops any running timer, then shows a single title without
 * rotation or starts an Rx interval that walks mIndex around the list. The optional EmptyCallBack
 * learns when the view is hidden and when rotation starts. stopScroll ends the timer, and
 * detaching from the window calls it.
 */
package cn.sylarel.merchants.app.yiqicha.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaOfficalNewsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaTextSwitcher extends FrameLayout {
    /**
     * Position of the next title to show; reset to 0 whenever scrolling starts.
     */
    private int mIndex = 0;
    private Subscription mSubscription;
    private List<YiqichaOfficalNewsResponse.News> mList;
    private TextSwitcher mTextSwitcherTop;
    private EmptyCallBack mEmptyCallBack;

    public YiqichaTextSwitcher(Context context) {
        this(context, null);
    }

    public YiqichaTextSwitcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YiqichaTextSwitcher(@NonNull final Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_multi_text_notice_flipper, this);

        mTextSwitcherTop = findViewById(R.id.switcher_multi_text_top);
        // The factory builds the text views the switcher alternates between: single-line, white,
        // 14sp, and ellipsized at the end.
        mTextSwitcherTop.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(params);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setSingleLine(true);
                textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
                textView.setTextColor(Color.parseColor("#ffffff"));
                return textView;
            }
        });
        mTextSwitcherTop.setOutAnimation(context, R.anim.out_to_top);
        mTextSwitcherTop.setInAnimation(context, R.anim.in_from_down);
    }

    public void setEmptyCallback(EmptyCallBack callback) {
        mEmptyCallBack = callback;
    }

    public void setData(List<YiqichaOfficalNewsResponse.News> newses) {
        // A null or empty list hides the view and reports false without replacing mList.
        if (newses == null || newses.size() == 0) {
            setVisibility(GONE);
            if (mEmptyCallBack != null) {
                mEmptyCallBack.showTextSwitcher(false);
            }
        } else {
            setValues(newses);
        }
    }

    private void setValues(List<YiqichaOfficalNewsResponse.News> list) {
        mList = list;
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

    public void startScroll() {
        // Stopping first keeps at most one interval subscription alive, so repeated calls do not
        // stack timers.
        stopScroll();
        if (CollectionUtils.isNullOrEmpty(mList)) {
            setVisibility(GONE);
            if (mEmptyCallBack != null) {
                mEmptyCallBack.showTextSwitcher(false);
            }
        } else if (mList.size() == 1) {
            // One title is shown without a timer, and the callback is not told true in this
            // branch.
            setVisibility(VISIBLE);
            mIndex = 0;
            mTextSwitcherTop.setText(subContent(mList.get(mIndex).getTitle()));
        } else {
            setVisibility(VISIBLE);
            if (mEmptyCallBack != null) {
                mEmptyCallBack.showTextSwitcher(true);
            }
            mIndex = 0;
            // The interval emits at once and then every three seconds; with three titles the
            // display goes 0, 1, 2, 0 and so on, the index wrapping to 0 after the last entry.
            mSubscription = Observable.interval(0, 3, TimeUnit.SECONDS)
                    .compose(SchedulersCompat. <Long>applyIoSchedulers())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            mTextSwitcherTop.setText(subContent(mList.get(mIndex).getTitle()));
                            if (mIndex >= mList.size() - 1) {
                                mIndex = 0;
                            } else {
                                mIndex++;
                            }
                        }
                    });
        }
    }

    public void stopScroll() {
        // Nulling the field makes a second call do nothing. Nothing in this class restarts the
        // timer after the view is attached again, so callers must call startScroll again.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    private String subContent(String msg) {
        // A title of 19 characters or more is cut to its first 19 and given "...", so a
        // 25-character title becomes 22 characters. Shorter, empty or null titles are returned
        // unchanged.
        if (!TextUtils.isEmpty(msg) && msg.length() >= 19) {
            msg = msg.substring(0, 19) + "...";
        }
        return msg;
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    public interface EmptyCallBack {
        void showTextSwitcher(boolean isShow);
    }
}

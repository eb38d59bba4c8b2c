/*
 * Keeps the full text and the state the owner asked for, then has show lay out the whole text to
 * count its lines. If the text fits within maxLineCount lines it reports onLoss; otherwise it
 * builds either the full text with an optional collapse link, or the text cut at the last allowed
 * line with an ellipsis and an expand link. The links only call the Callback, and the owner
 * answers by calling setChanged, which lays the text out again. The configuration setters have no
 * effect until the next setText or setChanged.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Text folded to a number of lines with an expand link after it; expanded, it shows all the text
 * and, if collapsing is enabled, a collapse link. The owner keeps the state: the links only tell
 * the {@link Callback}, and setChanged shows the state the owner chose.
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ExpandTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "…";
    private CharSequence fullText = "";
    private boolean expanded;
    /**
     * Used both as a line count and, minus one, as the index of the last line kept when folded, so
     * it must be at least 1.
     */
    private int maxLineCount = 2;
    private String expandText = "";
    private String collapseText = "";
    private boolean collapseEnable;
    private boolean underlineEnable;
    private int marginStartPX;
    private int expandTextColor = Color.BLUE;
    private int collapseTextColor = Color.GRAY;
    private Callback mCallback;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLineCount(int maxLineCount) {
        this.maxLineCount = maxLineCount;
    }

    public void setExpandText(String expandText) {
        this.expandText = expandText;
    }

    public void setCollapseText(String collapseText) {
        this.collapseText = collapseText;
    }

    public void setCollapseEnable(boolean collapseEnable) {
        this.collapseEnable = collapseEnable;
    }

    public void setUnderlineEnable(boolean underlineEnable) {
        this.underlineEnable = underlineEnable;
    }

    /** Space in pixels kept free at the end of the last folded line. */
    public void setMarginStartPX(int marginStartPX) {
        this.marginStartPX = marginStartPX;
    }

    public void setExpandTextColor(int expandTextColor) {
        this.expandTextColor = expandTextColor;
    }

    public void setCollapseTextColor(int collapseTextColor) {
        this.collapseTextColor = collapseTextColor;
    }

    public void setMCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Null text becomes empty, and a null callback keeps whichever callback was set before.
     */
    public void setText(String text, boolean expanded, Callback callback) {
        this.fullText = text == null ? "" : text;
        if (callback != null) {
            this.mCallback = callback;
        }
        setChanged(expanded);
    }

    public void setChanged(boolean expanded) {
        this.expanded = expanded;
        // LinkMovementMethod is needed so that taps reach the ClickableSpan links.
        setMovementMethod(LinkMovementMethod.getInstance());
        // Before the first layout the width is 0 and line breaks would not match the real width,
        // so show is posted to run after the pending layout pass.
        if (getWidth() > 0) {
            show();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
        }
    }

    private void show() {
        // Resetting the line limit and the text first makes the line count measure the whole text
        // rather than the last folded version.
        setMaxLines(Integer.MAX_VALUE);
        setText(fullText);
        Layout layout = getLayout();
        // A missing layout is also reported as onLoss, the same as text that fits.
        if (layout == null || layout.getLineCount() <= maxLineCount) {
            if (mCallback != null) {
                mCallback.onLoss();
            }
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (expanded) {
            builder.append(fullText);
            if (collapseEnable) {
                appendLink(builder, collapseText, collapseTextColor, false);
            }
            setText(builder);
            if (mCallback != null) {
                mCallback.onExpand();
            }
            return;
        }
        // Offset just past the last character of the last line allowed when folded.
        int end = layout.getLineEnd(maxLineCount - 1);
        TextPaint paint = getPaint();
        // For example, if the ellipsis and expand text measure 60 px and the margin is 20, room is
        // 80, and characters are dropped from the end of that line until its width plus 80 fits
        // the layout width; the loop stops at the line start, so at worst the line holds only the
        // ellipsis and the link.
        float room = paint.measureText(ELLIPSIS + expandText) + marginStartPX;
        int lineStart = layout.getLineStart(maxLineCount - 1);
        while (end > lineStart && paint.measureText(fullText, lineStart, end) + room > layout.getWidth()) {
            end--;
        }
        builder.append(fullText.subSequence(0, end)).append(ELLIPSIS);
        appendLink(builder, expandText, expandTextColor, true);
        setText(builder);
        if (mCallback != null) {
            mCallback.onCollapse();
        }
    }

    private void appendLink(SpannableStringBuilder builder, String text, final int color, final boolean expand) {
        // Recording the start before appending makes the span cover exactly the link text, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text added at its edges out of the link.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mCallback == null) {
                    return;
                }
                if (expand) {
                    mCallback.onExpandClick();
                } else {
                    mCallback.onCollapseClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The color is fixed when the link is built, while underlineEnable is read again
                // each time the link is drawn.
                ds.setColor(color);
                ds.setUnderlineText(underlineEnable);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

/*
 * Collapses text to a line limit with a clickable expand label after "...", and expands it to the
 * full text with a clickable collapse label. setCloseText measures candidate strings with
 * StaticLayout and shortens them until text and label fit, while setExpandText shows everything.
 * Both measure against initWidth minus padding, so initWidth must be set first. The two clickable
 * spans flip between states, and mMaxLines keeps the collapsed limit while the expanded state
 * lifts it.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.merchants.app.purchaser.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
@SuppressLint("AppCompatCustomView")
public class ExpandTextView extends TextView {
    private String originText;//TextView原本的文字内容
    /**
     * Width in pixels for all working layouts; stays 0 until initWidth is called.
     */
    private int initWidth = 0;
    /**
     * Collapsed line limit; the expand click lifts only the TextView limit, so this value survives
     * for collapsing again.
     */
    private int mMaxLines = 3;//TextView设置的maxline
    private SpannableString SPAN_CLOSE = null;
    private SpannableString SPAN_EXPAND = null;
    private String TEXT_EXPAND = "  展开";
    private String TEXT_CLOSE = "  收起";
    private int buttonTextColor = R.color.color_222222;

    public ExpandTextView(Context context) {
        super(context);
        initCloseEnd();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCloseEnd();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCloseEnd();
    }

    @SuppressWarnings("unused")
    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
        initCloseEnd();
        initExpandEnd();
    }

    @Override
    public void setMaxLines(int mMaxLines) {
        this.mMaxLines = mMaxLines;
        super.setMaxLines(mMaxLines);
    }

    public void initWidth(int width) {
        initWidth = width;
    }

    private void initCloseEnd() {
        // SPAN_CLOSE, shown in the collapsed state, carries the expand label; clicking it shows
        // the full text.
        SPAN_CLOSE = new SpannableString(TEXT_EXPAND);
        ButtonSpan buttonSpan = new ButtonSpan(getContext(), new OnClickListener() {

            @Override
            public void onClick(View widget) {
                // lift the line limit without overwriting mMaxLines
                ExpandTextView.super.setMaxLines(Integer.MAX_VALUE);
                setExpandText(originText);
            }
        }, buttonTextColor);
        SPAN_CLOSE.setSpan(buttonSpan, 0, TEXT_EXPAND.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void initExpandEnd() {
        SPAN_EXPAND = new SpannableString(TEXT_CLOSE);
        ButtonSpan buttonSpan = new ButtonSpan(getContext(), new OnClickListener() {

            @Override
            public void onClick(View widget) {
                // Restores the saved limit before re-truncating, since setCloseText reads the
                // limit back through getMaxLines.
                setMaxLines(mMaxLines);
                setCloseText(originText);
            }
        }, buttonTextColor);
        SPAN_EXPAND.setSpan(buttonSpan, 0, TEXT_CLOSE.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public void setCloseText(CharSequence text) {
        if (SPAN_CLOSE == null) {
            initCloseEnd();
        }
        originText = text.toString();
        // A limit of -1 means no line limit is set, and the text is then shown whole.
        int showLine = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) ? getMaxLines() : mMaxLines;
        String showText = new StringBuilder(originText).toString();
        boolean ellipsized = false;
        if (showLine != -1) {
            Layout layout = createWorkingLayout(showText);
            if (layout.getLineCount() > showLine) {
                // Text up to the end of the last allowed line, trimmed, is the starting candidate.
                String lineEndWithButton = originText.substring(0, layout.getLineEnd(showLine - 1)).trim();
                // Joining a SpannableString to a String uses its plain text, so layouts measure
                // the label without its span.
                layout = createWorkingLayout(originText.substring(0, layout.getLineEnd(showLine - 1)).trim() + "..." + SPAN_CLOSE);
                // shorten the text until it fits together with the button
                while (layout.getLineCount() > showLine) {
                    int lastSpace = lineEndWithButton.length() - 1;
                    if (lastSpace == -1) {
                        break;
                    }
                    lineEndWithButton = lineEndWithButton.substring(0, lastSpace);
                    layout = createWorkingLayout(lineEndWithButton + "..." + SPAN_CLOSE);
                }
                showText = lineEndWithButton + "...";
                ellipsized = true;
            }
        }
        setText(showText);
        if (ellipsized) {
            // The label is appended as a span after setText so it stays clickable, and
            // LinkMovementMethod routes touches to it.
            append(SPAN_CLOSE);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setExpandText(String text) {
        if (SPAN_EXPAND == null) {
            initExpandEnd();
        }
        Layout layout = createWorkingLayout(text);
        Layout showLineCountLayout = createWorkingLayout(text + TEXT_CLOSE);
        int showLineCount = showLineCountLayout.getLineCount();
        int originLineCount = layout.getLineCount();
        // If adding the collapse label would add a line, a newline puts the label on its own line
        // instead of splitting it.
        if (showLineCount > originLineCount) {
            setText(originText + "\n");
        } else {
            setText(originText);
        }
        append(SPAN_EXPAND);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private Layout createWorkingLayout(String workingText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // API 16 and later has getters for the view's line spacing, so working layouts match
            // what the view draws; older versions fall back to the default spacing of 1.0 and 0.
            return new StaticLayout(workingText, getPaint(), initWidth - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        }
        return new StaticLayout(workingText, getPaint(), initWidth - getPaddingLeft() - getPaddingRight(),
            Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
    }
}

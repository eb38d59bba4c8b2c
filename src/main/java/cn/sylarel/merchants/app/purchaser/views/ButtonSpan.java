/*
 * Resolves the colour resource once in the constructor and applies it in updateDrawState each time
 * the span is drawn. Taps are forwarded to the listener given at construction.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A tappable label inside text (ExpandTextView's "expand" and "collapse"), in the given colour, not underlined. */
public class ButtonSpan extends ClickableSpan {
    private final View.OnClickListener mOnClickListener;
    private final int mColor;

    public ButtonSpan(Context context, View.OnClickListener onClickListener, int colorId) {
        mOnClickListener = onClickListener;
        mColor = ContextCompat.getColor(context, colorId);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(mColor);
        // Turns off the underline that ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        // With a null listener the label is still tappable but does nothing.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(widget);
        }
    }
}

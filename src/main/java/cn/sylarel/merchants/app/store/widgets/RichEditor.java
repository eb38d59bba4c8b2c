package cn.sylarel.merchants.app.store.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * The product description editor: it holds the description as HTML, shows it as styled text,
 * and inserts uploaded images as img tags. Until the text is edited, getHtml gives back exactly
 * the HTML that was set.
 */
public class RichEditor extends AppCompatEditText {
    private String mHtml = "";
    private CharSequence mShown = "";

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        mHtml = html == null ? "" : html;
        mShown = Html.fromHtml(mHtml);
        setText(mShown);
    }

    public String getHtml() {
        if (getText() == null || TextUtils.equals(getText().toString(), mShown.toString())) {
            return mHtml;
        }
        return Html.toHtml(getText());
    }

    public void insertImage(String url) {
        setHtml(getHtml() + "<img src=\"" + url + "\" alt=\"\" width=\"100%\"><br>");
    }
}

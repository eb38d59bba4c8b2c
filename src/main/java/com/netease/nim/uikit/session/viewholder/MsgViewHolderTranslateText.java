/*
 * Shows a text chat message in a bubble with a button that requests a Chinese (zh_CN) translation
 * of the message content and shows it in a foldable panel below the text. bindContentView looks up
 * the views, restores translation state from a copy of the message's local extension, fills the
 * body text and wires the button. layoutDirection sets the bubble side and restores the panel.
 * translationUntil sends the content over HTTP and writes the result under the keys "content" and
 * "visible" into the local extension, so later binds of the same message redraw it without a new
 * request. Links with http or https schemes in the body and the translation are swapped from
 * URLSpan to URLSpan2.
 */
package com.netease.nim.uikit.session.viewholder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.http.BaseSubscriber;
import com.netease.nim.uikit.http.HttpClientManager;
import com.netease.nim.uikit.http.HttpResultFunc;
import com.netease.nim.uikit.http.ParamsManager;
import com.netease.nim.uikit.http.SchedulersCompat;
import com.netease.nim.uikit.http.model.Translation;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.helper.URLSpan2;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * 文本消息展示ViewHolder
 */
@ModuleAnnotation("92981697b45d668f1e2cfa34e7c45717-classes")
public class MsgViewHolderTranslateText extends MsgViewHolderBase {

    private TextView bodyTextView;
    private LinearLayout nimMessageItemTextTranslation;
    private LinearLayout nimMessageItemTextTranslationAll;
    private ImageView nimMessageItemTextTranslationButton;
    private TextView nimMessageItemTextTranslationLanguage;
    /**
     * Set true once a translation reply arrives, even an empty one, and false on error. It decides
     * whether the button toggles the panel or sends a new request. It is reset from the message's
     * local extension on every bind.
     */
    private boolean isTranslation;
    /**
     * Working copy of the message's local extension, replaced on each bind; the button and the
     * translation reply write into it and then push it back with setLocalExtension.
     */
    private Map<String, Object> map = new HashMap<>();


    public MsgViewHolderTranslateText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text_translation;
    }

    /**
     * Left empty: the views are looked up again in bindContentView on every bind instead of being
     * cached here.
     */
    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {
        nimMessageItemTextTranslation = findViewById(R.id.nim_message_item_text_translation);
        bodyTextView = findViewById(R.id.nim_message_item_text_translation_body);
        nimMessageItemTextTranslationAll = findViewById(R.id.nim_message_item_text_translation_all);
        nimMessageItemTextTranslationLanguage = findViewById(R.id.nim_message_item_text_translation_language);
        nimMessageItemTextTranslationButton = findViewById(R.id.nim_message_item_text_translation_button);
        // Copies the extension instead of editing the message's own map, so changes reach the
        // message only through setLocalExtension; a message without an extension gets an empty
        // map.
        map = message.getLocalExtension() == null ? new HashMap<String, Object>() : new HashMap<String, Object>(message.getLocalExtension());
        // A stored "content" entry means a translation was already fetched, so the button will
        // toggle the panel instead of requesting again.
        isTranslation = map.get("content") != null;
        // Needs the views found above, so it must follow the findViewById calls.
        layoutDirection();
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        // Fills the body view from getDisplayText(); the URLSpan pass below rewrites whatever
        // spanned text this call leaves in the view.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        // Without LinkMovementMethod the link spans in the body would not react to taps.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setOnLongClickListener(longClickListener);
        nimMessageItemTextTranslationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once translated, a tap only flips the panel and stores the new "visible" flag so
                // a rebind shows the same state; otherwise it starts a request with the raw
                // content, not the display text.
                if (isTranslation) {
                    if (nimMessageItemTextTranslationAll.getVisibility() == View.GONE) {
                        nimMessageItemTextTranslationAll.setVisibility(View.VISIBLE);
                        map.put("visible",true);
                        message.setLocalExtension(map);
                    } else {
                        nimMessageItemTextTranslationAll.setVisibility(View.GONE);
                        map.put("visible",false);
                        message.setLocalExtension(map);
                    }
                } else {
                    translationUntil(message.getContent());
                }
            }
        });
        //重设URLSpan    替换为URLSpan2
        CharSequence text = bodyTextView.getText();
        // Only spanned text can carry URLSpans; a plain String is left as it was set.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            if (urlSpans.length == 0) {
                // Returning here ends the method early, but the listeners are already set, so
                // nothing is skipped.
                return;
            }
            SpannableStringBuilder style = new SpannableStringBuilder(text);

            for (URLSpan urlSpan : urlSpans) {
                String url = urlSpan.getURL();
                if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                    URLSpan2 span = new URLSpan2(url);
                    style.removeSpan(urlSpan);
                    style.setSpan(span, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            bodyTextView.setText(style);
        }
    }

    /**
     * Subclasses may override this to change the shown text; the translation request still reads
     * message.getContent() directly.
     */
    protected String getDisplayText() {
        return message.getContent();
    }

    @Override
    protected int leftBackground() {
        // Zero for both sides; the bubble drawable is applied to the inner layout in
        // layoutDirection instead.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    private void layoutDirection() {
        // Received messages get the left bubble selector, sent ones the right.
        if (isReceivedMessage()) {
            nimMessageItemTextTranslation.setBackgroundResource(R.drawable.nim_message_item_left_selector);
        } else {
            nimMessageItemTextTranslation.setBackgroundResource(R.drawable.nim_message_item_right_selector);
        }
        bodyTextView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        nimMessageItemTextTranslationLanguage.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        // No extension means no translation was ever stored, so the panel starts hidden.
        if (message.getLocalExtension() == null) {
            nimMessageItemTextTranslationAll.setVisibility(View.GONE);
        } else {
            // The panel shows the stored text only when the saved "visible" flag is true; a folded
            // translation keeps its text in the extension but stays hidden.
            boolean visible = (boolean) message.getLocalExtension().get("visible");
            if (visible) {
                nimMessageItemTextTranslationAll.setVisibility(View.VISIBLE);
                nimMessageItemTextTranslationLanguage.setText((String) message.getLocalExtension().get("content"));
                //重设URLSpan    替换为URLSpan2
                CharSequence text = nimMessageItemTextTranslationLanguage.getText();
                if (text instanceof Spannable) {
                    int end = text.length();
                    Spannable sp = (Spannable) text;
                    URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
                    if (urlSpans.length == 0) {
                        // Leaves layoutDirection only; bindContentView carries on after the call.
                        return;
                    }
                    SpannableStringBuilder style = new SpannableStringBuilder(text);

                    for (URLSpan urlSpan : urlSpans) {
                        String url = urlSpan.getURL();
                        if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                            URLSpan2 span = new URLSpan2(url);
                            style.removeSpan(urlSpan);
                            style.setSpan(span, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    nimMessageItemTextTranslationLanguage.setText(style);
                }
            } else {
                nimMessageItemTextTranslationAll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the request params through ParamsManager with zh_CN as destination and the content as
     * source, runs the call on the schedulers from SchedulersCompat, unwraps the result with
     * HttpResultFunc and handles it in a BaseSubscriber.
     */
    private void translationUntil(String source) {
        String api = "mtop.i18n.app.base.translate";
        Map<String, Object> params1 = new HashMap<>();
        params1.put("srcLang", "");
        params1.put("destLang", "zh_CN");
        params1.put("source", source);
        Map<String, Object> params = ParamsManager.composeParams(context, api, params1);
        // Holder views are reused for other messages, so the target message and its map are
        // captured now; onNext and onError compare message with requested to tell whether this
        // holder still shows it.
        final IMMessage requested = message;
        final Map<String, Object> requestMap = map;

        HttpClientManager
                .getInstance()
                .getApiService()
                .translate(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Translation>() {
                    @Override
                    public void onNext(Translation translation) {
                        // Holder was rebound: a non-empty result is saved only into the original
                        // message's extension, with "visible" true, and no view is touched, so it
                        // appears when that message is bound again.
                        if (requested != message) {
                            if (!TextUtils.isEmpty(translation.getTranslation())) {
                                requestMap.put("content", translation.getTranslation());
                                requestMap.put("visible", true);
                                requested.setLocalExtension(requestMap);
                            }
                            return;
                        }
                        isTranslation = true;
                        // An empty reply hides the panel and writes nothing, so on the next bind
                        // "content" is still absent and isTranslation goes back to false.
                        if (TextUtils.isEmpty(translation.getTranslation())) {
                            nimMessageItemTextTranslationAll.setVisibility(View.GONE);
                        } else {
                            nimMessageItemTextTranslationAll.setVisibility(View.VISIBLE);
                            // Saved before setting the text so the panel state survives rebinds;
                            // the text is then read back from the extension just written.
                            map.put("content", translation.getTranslation());
                            map.put("visible", true);
                            message.setLocalExtension(map);
                            nimMessageItemTextTranslationLanguage.setText((String) message.getLocalExtension().get("content"));
                            //重设URLSpan    替换为URLSpan2
                            CharSequence text = nimMessageItemTextTranslationLanguage.getText();
                            if (text instanceof Spannable) {
                                int end = text.length();
                                Spannable sp = (Spannable) text;
                                URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
                                if (urlSpans.length == 0) {
                                    // No links found: the plain setText above stands.
                                    return;
                                }
                                SpannableStringBuilder style = new SpannableStringBuilder(text);

                                for (URLSpan urlSpan : urlSpans) {
                                    String url = urlSpan.getURL();
                                    if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                                        URLSpan2 span = new URLSpan2(url);
                                        style.removeSpan(urlSpan);
                                        style.setSpan(span, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    }
                                }
                                nimMessageItemTextTranslationLanguage.setText(style);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure for a message this holder no longer shows is dropped.
                        if (requested != message) {
                            return;
                        }
                        // Hides the panel and leaves the extension as it is, so the next tap sends
                        // a new request.
                        isTranslation = false;
                        nimMessageItemTextTranslationAll.setVisibility(View.GONE);
                    }
                });
    }
}

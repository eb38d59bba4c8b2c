/*
 * Bottom-sheet picker that lists language codes with their display names and hands the tapped
 * Locale to OnChooseListener before it dismisses itself. onCreate fills a default list of fourteen
 * locales. onViewCreated then reads the type and source-language arguments and reshapes that list:
 * type 0 replaces it with three entries led by an "auto" code, type 1 drops the entry whose code
 * equals the source language, and any other type keeps the full list. The adapter reads the outer
 * selectedLocale on every bind to choose the highlighted row, so setChooseLanguage only stores the
 * locale and refreshes.
 */
package cn.sylarel.ai.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.Locale;
import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class ChooseLanguageDialog extends BaseBottomDialog {

    private MediumBoldTextView tvTitle;
    private RecyclerView mRecyclerView;
    private ChooseLanguageAdapter mAdapter;
    private Activity mActivity;

    private List<Locale> languages = new ArrayList<>();
    private static final String KEY_TYPE = "TYPE";
    /**
     * Stays -1 when no type argument is given, and then neither branch in onViewCreated matches,
     * so all fourteen defaults are shown.
     */
    private int mType = -1;
    private static final String KEY_SRC_LANGUAGE = "SRC_LANGUAGE";
    private String mSrcLanguage = "";
    private OnChooseListener mListener;
    /**
     * Only its language code is compared when highlighting rows; null means no row is highlighted.
     */
    private Locale selectedLocale;

    /**
     * Type and source language go into the argument Bundle, not fields, so onViewCreated can read
     * them back from getArguments().
     */
    public static ChooseLanguageDialog getInstance(int type, String srcLanguage) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_SRC_LANGUAGE, srcLanguage);
        ChooseLanguageDialog fragment = new ChooseLanguageDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_choose_language;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        languages.add(new Locale("zh", "中文"));
        languages.add(new Locale("en", "英文"));
        languages.add(new Locale("ru", "俄语"));
        languages.add(new Locale("es", "西班牙语"));
        languages.add(new Locale("fra", "法语"));
        languages.add(new Locale("de", "德语"));
        languages.add(new Locale("it", "意大利语"));
        languages.add(new Locale("nl", "荷兰语"));
        languages.add(new Locale("pt", "葡萄牙语"));
        languages.add(new Locale("tr", "土耳其语"));
        languages.add(new Locale("ms", "马来语"));
        languages.add(new Locale("pl", "波兰语"));
        languages.add(new Locale("ja", "日语"));
        languages.add(new Locale("ko", "韩语"));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Each key is checked separately, so a missing argument keeps that field's default of -1
        // or an empty string.
        if (bundle != null && bundle.containsKey(KEY_TYPE)) {
            mType = bundle.getInt(KEY_TYPE);
        }
        if (bundle != null && bundle.containsKey(KEY_SRC_LANGUAGE)) {
            mSrcLanguage = bundle.getString(KEY_SRC_LANGUAGE, "");
        }
        // clear() discards the fourteen defaults built in onCreate, which leaves exactly three
        // rows.
        if (mType == 0) {
            languages.clear();
            languages.add(new Locale("auto", "自动检测"));
            languages.add(new Locale("zh", "中文"));
            languages.add(new Locale("en", "英文"));
        }
        // For example, with source "en" the English entry is removed and thirteen rows remain; the
        // codes in the default list are unique, so at most one entry matches.
        if (mType == 1) {
            for (int i = 0; i < languages.size(); i++) {
                Locale locale = languages.get(i);
                if (StringUtils.equals(locale.getLanguage(), mSrcLanguage)) {
                    languages.remove(locale);
                }
            }
        }
        // mAdapter is created in bindView and must already exist here, otherwise this call throws
        // NullPointerException.
        mAdapter.replaceAll(languages);
    }

    @Override
    public void bindView(View views) {
        tvTitle = views.findViewById(R.id.tv_title);
        mRecyclerView = views.findViewById(R.id.rv_language);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ChooseLanguageAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setOnChooseListener(OnChooseListener listener) {
        mListener = listener;
    }

    /**
     * Can be called before bindView has run: the locale is then only stored, and convert applies
     * it on the first bind.
     */
    public void setChooseLanguage(Locale locale) {
        this.selectedLocale = locale;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    private class ChooseLanguageAdapter extends QuickRecyclerAdapter<Locale> {

        public ChooseLanguageAdapter(Context context) {
            super(context, new int[]{R.layout.adapter_choose_language});
        }

        /**
         * Both branches set color and size because a recycled holder keeps whatever an earlier row
         * set; the matching row gets the highlight color at size 15 and every other row gets the
         * default color at size 14.
         */
        @Override
        protected void convert(BaseViewHolder helper, Locale item, int position) {
            TextView tv = helper.getView(R.id.tv_language);
            tv.setText(item.getCountry());

            if (selectedLocale != null && item.getLanguage().equals(selectedLocale.getLanguage())) {
                tv.setTextColor(Color.parseColor("#00A3EE"));
                tv.setTextSize(15);
            } else {
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setTextSize(14);
            }

            // throttleFirst lets the first click through and drops any further clicks within one
            // second, so a quick double tap reports only one choice before the dismiss.
            RxView.clicks(tv)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        if (outerDialog().mListener != null) {
                            outerDialog().mListener.onChoose(item);
                        }
                        outerDialog().dismiss();
                    });
        }

        /**
         * Returns the enclosing dialog so the click lambda can reach mListener and dismiss().
         */
        private ChooseLanguageDialog outerDialog() {
            return ChooseLanguageDialog.this;
        }
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    public interface OnChooseListener {
        void onChoose(Locale locale);
    }

}

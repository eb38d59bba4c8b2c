/*
 * Compound view that inflates a layout holding a flow layout and fills it with one tappable label
 * per word. setWords rebuilds the labels on each call. A tap opens YiqichaSearchResultActivity
 * through the given activity, with that label's word and the caller's request code.
 */
package cn.sylarel.merchants.app.safe.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.views.CustomFlowLayout;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.activity.YiqichaSearchResultActivity;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class YiqichaHotSearchView extends LinearLayout {

    private CustomFlowLayout mCustomFlowLayout;
    private Context mContext;

    public YiqichaHotSearchView(Context context) {
        this(context, null);
    }

    public YiqichaHotSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YiqichaHotSearchView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_yiqicha_hot_search, this);
        mContext = context;
        // The flow layout comes from the layout inflated just above, so the lookup must follow
        // inflate.
        mCustomFlowLayout = findViewById(R.id.myFlowLayout);
    }

    public void setWords(final Activity activity, int requestCode, List<String> words) {
        // Clearing first makes each call replace the old labels rather than add to them; an empty
        // list leaves the area blank.
        mCustomFlowLayout.removeAllViews();
        for (final String word : words) {
            // Inflated without a parent, so the item's own root layout params are dropped; the
            // wrap-content params built below are applied instead.
            final View view = LayoutInflater.from(mContext).inflate(R.layout.item_yiqicha_hot_word, null);
            TextView tv = view.findViewById(R.id.item_flow_tv);
            tv.setText(word);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own word, so a tap searches exactly the label
                    // that was pressed.
                    YiqichaSearchResultActivity.start(activity, word, requestCode);
                }
            });
            ViewGroup.MarginLayoutParams params =
                    new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            mCustomFlowLayout.addView(view, params);
        }
    }
}

/*
 * Fills a flow layout with hot-search keyword chips on the home page. Two setters fill it from
 * different sources: a plain list of strings, or keyword entries that may carry a link. Both first
 * remove every existing chip and then inflate one chip per entry, so each call shows exactly the
 * given list. Tapping a chip logs the same analytics event and then starts a search for the
 * keyword, or opens the entry's link instead when it has a non-empty one.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.HomePageSearchKeyWords;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.views.CustomFlowLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.PurchaserSearchResultActivity;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomeHotSearchView extends LinearLayout {

    private Context mContext;
    private CustomFlowLayout mCustomFlowLayout;

    public HomeHotSearchView(Context context) {
        this(context, null);
    }

    public HomeHotSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHotSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_home_hot_search, this);
        mContext = context;
        mCustomFlowLayout = (CustomFlowLayout) findViewById(R.id.myFlowLayout);
    }

    /**
     * hotWords must be non-null; an empty list leaves the layout empty. Each chip starts the
     * search screen with the word and two zero arguments.
     */
    public void setHomePageConfig(List<String> hotWords) {
        mCustomFlowLayout.removeAllViews();
        for (final String hotWord : hotWords) {
            View rvPriceItem = LayoutInflater.from(mContext).inflate(R.layout.item_flow_layout, null);
            TextView tv = (TextView) rvPriceItem.findViewById(R.id.item_flow_tv);
            tv.setText(hotWord);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.onEvent(mContext, "c_hotword");
                    PurchaserSearchResultActivity.start(mContext, hotWord, 0, 0);
                }
            });
            // Each chip sizes to its text, with all margins zero.
            ViewGroup.MarginLayoutParams layoutParam = new ViewGroup.MarginLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mCustomFlowLayout.addView(rvPriceItem, layoutParam);
        }
    }


    /**
     * Same flow as the string version, but each entry supplies the keyword text and an optional
     * link.
     */
    public void setHomePageSearchKeyWords(List<HomePageSearchKeyWords.HotListInfo> hotWords) {
        mCustomFlowLayout.removeAllViews();
        for (final HomePageSearchKeyWords.HotListInfo hotWord : hotWords) {
            View rvPriceItem = LayoutInflater.from(mContext).inflate(R.layout.item_flow_layout, null);
            TextView tv = (TextView) rvPriceItem.findViewById(R.id.item_flow_tv);
            tv.setText(hotWord.getKeyword());
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.onEvent(mContext, "c_hotword");
                    // isEmpty treats both a null link and an empty one as missing, so such an
                    // entry falls back to a keyword search with the same zero arguments.
                    if (TextUtils.isEmpty(hotWord.getUrl())) {
                        PurchaserSearchResultActivity.start(mContext, hotWord.getKeyword(), 0, 0);
                    } else {
                        Routers.open(hotWord.getUrl(), mContext);
                    }
                }
            });
            // Same wrap-content, zero-margin params as the string version.
            ViewGroup.MarginLayoutParams layoutParam = new ViewGroup.MarginLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mCustomFlowLayout.addView(rvPriceItem, layoutParam);
        }
    }

}

/*
 * Builds the home-page marquee of purchase news. setHomePageConfig creates one row view per news
 * entry, showing its label and title, and hands the finished list to the marquee view. A tap on a
 * row logs an analytics event and opens that entry's link through the router. When the config, its
 * news section or the news list is empty, an empty list is passed instead, so rows from an earlier
 * call are not kept.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4;
import cn.sylarel.merchants.app.purchaser.widget.UPMarqueeView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomeBuyNewsView extends FrameLayout {

    private UPMarqueeView mUPMarqueeView;
    private LinearLayout mLlBuynews;

    public HomeBuyNewsView(Context context) {
        this(context, null);
    }

    public HomeBuyNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBuyNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_home_buynews, this);
        mLlBuynews = findViewById(R.id.ll_buynews);
        mUPMarqueeView = findViewById(R.id.upv_news);
    }

    public void setHomePageConfig(HomePageConfigV4 mHomePageConfig) {

        List<View> views = new ArrayList<>();
        if (mHomePageConfig != null && mHomePageConfig.getYcbBuyNews() != null
                && mHomePageConfig.getYcbBuyNews().getNews().size() != 0) {
            for (int i = 0; i < mHomePageConfig.getYcbBuyNews().getNews().size(); i++) {
                // Inflated without a parent; the marquee view receives the rows later through
                // setViews.
                final LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_news, null);
                TextView tv1 = (TextView) view.findViewById(R.id.tv1);
                TextView title = (TextView) view.findViewById(R.id.title_tv1);
                // Copy of the loop index that the click listener captures. The entry is looked up
                // again at tap time, so the third row reads index 2.
                final int position = i;
                view.findViewById(R.id.rl).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsManager.onEvent(getContext(), "c_headlines");
                        Routers.open(mHomePageConfig.getYcbBuyNews().getNews().get(position).getNewsUrl(), getContext());
                    }
                });

                // Label and title are read from the same entry as the loop index.
                title.setText(mHomePageConfig.getYcbBuyNews().getNews().get(i).getLabel());
                tv1.setText(mHomePageConfig.getYcbBuyNews().getNews().get(i).getTitle());
                views.add(view);
            }
        }
        mUPMarqueeView.setViews(views);
    }
}

/*
 * Shows each hot search keyword as a tappable row. A tap logs the c_hotword analytics event, then
 * either opens the keyword's URL through Routers or, when there is no URL, starts the search
 * result screen for that keyword.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.HomePageSearchKeyWords;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.PurchaserSearchResultActivity;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomePageHotSearchWordAdapter extends QuickRecyclerAdapter<HomePageSearchKeyWords.HotListInfo> {

    public HomePageHotSearchWordAdapter(Context context) {
        super(context, R.layout.item_hot_search_word);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomePageSearchKeyWords.HotListInfo item, int position) {
        holder.setText(R.id.tv_hot_search_word, item.getKeyword());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.onEvent(mContext, "c_hotword");
                // TextUtils.isEmpty treats null and "" alike, so both fall back to a keyword
                // search. The two trailing zeros are passed unchanged to
                // PurchaserSearchResultActivity.start.
                if (TextUtils.isEmpty(item.getUrl())) {
                    PurchaserSearchResultActivity.start(mContext, item.getKeyword(), 0, 0);
                } else {
                    Routers.open(item.getUrl(), mContext);
                }
            }
        });
    }

}

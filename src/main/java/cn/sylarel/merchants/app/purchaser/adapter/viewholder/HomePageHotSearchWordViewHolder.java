/*
 * Shows the hot search words as one horizontal, scrollable row when the list has entries, and
 * hides the whole container when the list is null or empty.
 */
package cn.sylarel.merchants.app.purchaser.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.model.response.HomePageSearchKeyWords;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.HomePageHotSearchWordAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomePageHotSearchWordViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView homePageHotSearchWord;

    private LinearLayout homePageHotSearchWordAll;

    public HomePageHotSearchWordViewHolder(View itemView) {
        super(itemView);

        homePageHotSearchWordAll = itemView.findViewById(R.id.home_page_hot_search_word_all);
        homePageHotSearchWord = itemView.findViewById(R.id.home_page_hot_search_word);

    }

    public void setHotSearchWord(Context context, List<HomePageSearchKeyWords.HotListInfo> list) {
        // Null and empty are treated alike. Either one hides the wrapper layout, and the
        // RecyclerView keeps whatever adapter it had before.
        if (list != null && list.size() > 0) {
            homePageHotSearchWordAll.setVisibility(View.VISIBLE);
            homePageHotSearchWord.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            homePageHotSearchWord.computeHorizontalScrollExtent();
            // Each call builds a new adapter and hands it the list through replaceAll. Binding the
            // same holder again therefore swaps the whole adapter instead of updating the old one.
            final HomePageHotSearchWordAdapter adapter = new HomePageHotSearchWordAdapter(context);
            adapter.replaceAll(list);
            homePageHotSearchWord.setAdapter(adapter);
        } else {
            homePageHotSearchWordAll.setVisibility(View.GONE);
        }
    }
}

/*
 * Flattens category groups into one list of mixed entries. Each group adds a "name:id" string,
 * which renders as a header, followed by its child categories, which render as image-and-name
 * tiles. replaceData builds that list, getItemViewType tells the two kinds apart by whether an
 * entry is a String, and binding parses the header string back with getSplit. A map from group id
 * to a number, set through setMap, turns on a hot-list link in each header whose value is 1.0.
 * Tapping that link opens the leaderboard, and tapping a child opens search results for that
 * category.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.SquareImageView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.LeaderboardDetailsActivity;
import cn.sylarel.merchants.app.purchaser.activity.PurchaserSearchResultActivity;
import cn.sylarel.merchants.app.purchaser.model.response.SearchDataLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class CategoryGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types chosen by getItemViewType: String entries are headers, and everything else is a
     * child item.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Mixed list of String headers and their child entries, in group order.
     */
    private List<Object> mList;
    private Activity context;


    public CategoryGroupAdapter(Activity activity) {
        this.mList = new ArrayList<>();
        this.context = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_parent, parent, false);
            return new PinnedHolder(rootView);
        } else if (viewType == TYPE_ITEM) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_child, parent, false);
            return new MyCustomerViewHolder(rootView);
        }
        return null;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onBindViewHolder(RecyclerView.ViewHolder theViewHolder, int position) {
        if (theViewHolder instanceof PinnedHolder) {
            // Header text has the form name:id, so "Toys:15" splits into {"Toys", "15"}, which
            // gives the title and the key into the map.
            final String[] split = getSplit((String) getItem(position));
            if (split == null || split.length <= 0) return;
            ((PinnedHolder) theViewHolder).categoryParentTitle.setText(split[0]);
            ((PinnedHolder) theViewHolder).llHotList.setVisibility(View.GONE);
            // With a null or empty map the hot-list entry stays hidden.
            if (map == null || map.size() <= 0) return;
            try {
                // Looks up by group id. An id absent from the map gives null, and unboxing it
                // throws into the catch, which leaves the link hidden. A header without an id part
                // throws into the catch the same way.
                double aDouble = map.get(split[1]);
                if (map != null && map.size() > 0) {
                    if (split != null && split.length > 1) {
                        // Comparing the text form checks for exactly 1.0, so a value of 1.0 shows
                        // the link while 0.0 or 2.0 leaves it hidden.
                        if (("" + aDouble).equals("1.0")) {
                            ((PinnedHolder) theViewHolder).llHotList.setVisibility(View.VISIBLE);
                            ((PinnedHolder) theViewHolder).llHotList.setOnClickListener(v -> {
                                // The lambda captures split, so a tap opens the leaderboard for
                                // the id of the header this row was bound to.
                                LeaderboardDetailsActivity.start(context, split[1]);
                            });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (theViewHolder instanceof MyCustomerViewHolder) {
            MyCustomerViewHolder customerViewHolder = (MyCustomerViewHolder) theViewHolder;
            final SearchDataLabelResponse item = (SearchDataLabelResponse) getItem(position);
            ImageHelper.loadImage(context, item.getIcon(), customerViewHolder.categoryChildImage, R.drawable.img_default, R.drawable.img_default);
            customerViewHolder.categoryChildText.setText(item.getName());
            theViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens search results with the child's name and id; the 1 is passed unchanged
                    // to the search screen.
                    PurchaserSearchResultActivity.start(context, item.getName(), 1, item.getId());
                }
            });
        }
    }

    /**
     * Returns the pieces around each colon, or null if splitting throws, as it does for a null
     * value.
     */
    public String[] getSplit(String value) {
        try {
            return value.split(":");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Maps group id to a numeric flag. A null or empty map leaves every hot-list link hidden.
     */
    public Map<String, Double> map = new HashMap<>();

    /**
     * Stores the reference as given without notifying the adapter, so only headers bound
     * afterwards reflect it.
     */
    public void setMap(Map<String, Double> da) {
        map = da;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof String ? TYPE_HEADER : TYPE_ITEM;
    }

    public void replaceData(List<SearchDataLabelResponse> list) {
        // The whole list is rebuilt, and a null or empty input leaves it empty.
        mList.clear();
        if (list != null && !list.isEmpty()) {
            for (SearchDataLabelResponse response : list) {
                // Each group contributes its header string followed by all its children, so a
                // group "Toys" with id 15 and two children yields "Toys:15", child, child.
                mList.add(response.getName() + ":" + response.getId());
                mList.addAll(response.getCats());
            }
        }
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mList == null || mList.isEmpty();
    }

    public int getSize() {
        return isEmpty() ? 0 : mList.size();
    }


    /**
     * Returns the adapter's own list, so changes a caller makes to it alter what is shown without
     * notifying the adapter.
     */
    public List<Object> getData() {
        return mList;
    }

    @ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
    static class PinnedHolder extends RecyclerView.ViewHolder {
        TextView categoryParentTitle;
        private LinearLayout llHotList;

        PinnedHolder(View theView) {
            super(theView);
            categoryParentTitle = theView.findViewById(R.id.category_parent_title);
            llHotList = theView.findViewById(R.id.ll_hot_list);
        }
    }

    @ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
    static class MyCustomerViewHolder extends RecyclerView.ViewHolder {
        private SquareImageView categoryChildImage;

        private TextView categoryChildText;

        MyCustomerViewHolder(View theView) {
            super(theView);
            categoryChildImage = (SquareImageView) theView.findViewById(R.id.category_child_image);
            categoryChildText = (TextView) theView.findViewById(R.id.category_child_text);
        }
    }
}

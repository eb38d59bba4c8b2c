/*
 * Feeds a plain RecyclerView with auction item cards. replaceHotList swaps in a copy of the
 * caller's items. Each bind looks up the card's views, fills in name, starting price and picture,
 * turns the numeric status into a label via getType, and makes the buy button open the item's link
 * through Routers. The row count is simply the size of the held list.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiUrgentAuctionItemsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class SloganItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter and changed only by replaceHotList, which copies the entries in. Later
     * structural changes to the caller's list therefore do not affect the rows.
     */
    private List<YiQiPaiUrgentAuctionItemsResponse.ItemsDTO> hotListInfo = new ArrayList<>();

    public SloganItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.item_subject_matter, viewGroup,
                false);
        final RecyclerView.ViewHolder holder = new RlViewHolde(itemView);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Position i indexes straight into hotListInfo, which getItemCount also sizes, so
        // positions stay in range as long as changes go through replaceHotList.
        YiQiPaiUrgentAuctionItemsResponse.ItemsDTO result = hotListInfo.get(i);

        TextView tv_status = viewHolder.itemView.findViewById(R.id.tv_status);
        tv_status.setText(getType(result.status));
        RoundCornerImageView pic_small = viewHolder.itemView.findViewById(R.id.pic_small);
        TextView tv_goods = viewHolder.itemView.findViewById(R.id.tv_goods);
        tv_goods.setText(result.itemName);
        TextView tv_price = viewHolder.itemView.findViewById(R.id.tv_price);
        tv_price.setText(result.startingPrice);
        TextView tv_buy = viewHolder.itemView.findViewById(R.id.tv_buy);
        ImageHelper.loadImageNoOptions(context, result.itemPic).into(pic_small);
        // The lambda captures this bind's result, so a recycled row's button opens the link of the
        // item it was last bound to.
        tv_buy.setOnClickListener(v -> {
            Routers.open(result.link, context);
        });


    }

    @Override
    public int getItemCount() {
        return hotListInfo.size();
    }

    public void replaceHotList(List<YiQiPaiUrgentAuctionItemsResponse.ItemsDTO> hotBrandResultS) {
        // Clearing before addAll makes this a full replace, so passing the same list twice never
        // duplicates rows. A null list makes addAll throw.
        hotListInfo.clear();
        hotListInfo.addAll(hotBrandResultS);


        notifyDataSetChanged();
    }

    /**
     * Maps status codes 0 through 9 to display labels; for example, 3 returns the fourth label.
     * Any other code matches no case and returns the initial empty string.
     */
    public String getType(int code) {
        String type = "";
        switch (code) {
            case 0:
                type = "草稿";
                break;
            case 1:
                type = "待发布";
                break;
            case 2:
                type = "已过期";
                break;
            case 3:
                type = "竞价中";
                break;
            case 4:
                type = "即将开始";
                break;
            case 5:
                type = "已中止";
                break;
            case 6:
                type = "已结束流拍";
                break;
            case 7:
                type = "已结束待确认";
                break;
            case 8:
                type = "已结束已履行";
                break;
            case 9:
                type = "已结束未履行";
                break;
        }
        return type;
    }


    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public class RlViewHolde extends RecyclerView.ViewHolder {


        public RlViewHolde(@NonNull View itemView) {
            super(itemView);

        }
    }

}

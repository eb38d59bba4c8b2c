/*
 * A SubAdapter section for the virtual layout that shows the search bar row from item_search.
 * Binding attaches a click that opens YiQiPaiSearchActivity with the adapter's context, and the
 * bar view is kept so other code can fetch it. setMaxMarginRight does no layout itself; it posts a
 * YiQiPaiUpdateUiEvent carrying the given value on the default EventBus for subscribers to handle.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiSearchActivity;
import cn.sylarel.merchants.app.yiqipai.model.event.YiQiPaiUpdateUiEvent;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class SearchAdapter extends SubAdapter{


    RelativeLayout rlItem;
    /**
     * Context from the constructor, used both to inflate rows and to start the search screen.
     */
    Context mContext;

    public SearchAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, null);
    }

    public SearchAdapter(Context context, LayoutHelper layoutHelper, int count,
                         @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        super(context, layoutHelper, count, layoutParams);
        mContext = context;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search,
                parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // rl_item is looked up in the holder being bound, so a new holder's bar opens the search
        // too; getRlItem returns the bar bound last.
        rlItem=holder.itemView.findViewById(R.id.rl_item);
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YiQiPaiSearchActivity.start(mContext);
            }
        });
    }

    /**
     * Delivery depends on subscribers registered on EventBus.getDefault(); with none registered,
     * the event has no effect.
     */
    public void setMaxMarginRight(int maxMyth) {
        EventBus.getDefault().post(new YiQiPaiUpdateUiEvent(maxMyth));
    }
    /**
     * Null until the first bind.
     */
    public RelativeLayout getRlItem(){
        return rlItem;
    }
}

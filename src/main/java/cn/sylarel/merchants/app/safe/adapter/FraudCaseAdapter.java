/*
 * Plain RecyclerView adapter that lists fraud cases, with an optional header view before the data
 * rows and an optional footer view after them. getItemCount adds one slot for each extra view that
 * is set. getItemViewType then maps position 0 to the header and the last position to the footer.
 * onBindViewHolder turns every other position back into an index into mDatas by removing the
 * header offset. Tapping a case logs an analytics event and then opens the case URL through
 * Routers. The adapter reads the list it was given directly, so changes the caller makes to that
 * list show up here.
 */
package cn.sylarel.merchants.app.safe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.model.response.FraudCaseListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class FraudCaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public static final int TYPE_HEADER=0;
    public static final int TYPE_FOOTER=1;
    public static final int TYPE_NORMAL=2;

    private View mHeaderView;
    private View mFooterView;
    private List<FraudCaseListResponse.Fraud> mDatas;
    private Context mContext;

    public FraudCaseAdapter(List<FraudCaseListResponse.Fraud> datas, Context context){
        mDatas=datas;
        mContext=context;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        // The header always sits at position 0, which is why the TYPE_HEADER constant, whose value
        // is 0, works here as a position.
        notifyItemInserted(TYPE_HEADER);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // By now getItemCount already counts the footer, so getItemCount()-1 is its position; for
        // example, three cases plus a header give a count of 5, and the footer is at 4.
        notifyItemInserted(getItemCount()-1);
    }

    @Override
    public int getItemViewType(int position) {
        // Without header or footer, every position is a data row and position equals the index
        // into mDatas.
        if(mHeaderView==null&&mFooterView==null){
            return TYPE_NORMAL;
        }
        if(mHeaderView!=null&&position==0){
            return TYPE_HEADER;
        }
        // With a header, a footer and three cases, the count is 5: position 0 is the header, 4 is
        // the footer, and 1 to 3 are cases.
        if(mFooterView!=null&&position==getItemCount()-1){
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the one stored view each, without inflating anything;
        // only data rows inflate item_safe_case.
        if(mHeaderView!=null&&viewType==TYPE_HEADER){
            return new ListHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new ListHolder(mFooterView);
        }
        View layout= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safe_case,parent,false);
        return new ListHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(getItemViewType(position)==TYPE_NORMAL){
            if(holder instanceof ListHolder){
                ListHolder listHolder=(ListHolder)holder;
                // Data rows are offset by one when there is a header: position 1 shows mDatas[0],
                // and position 3 shows mDatas[2].
                final int index=mHeaderView==null?position:position-1;
                listHolder.tvCasename.setText(mDatas.get(index).getTitle());
                listHolder.tvCasetime.setText(mDatas.get(index).getTime());
                ImageHelper.loadImage(mContext, mDatas.get(index).getPic()).into(listHolder.ivCaseAvatar);
                listHolder.llCase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "fraudcase" event is logged before the route opens.
                        AnalyticsManager.onEvent(mContext,"fraudcase");
                        // index is fixed when the row is bound, so a tap opens the URL of whatever
                        // item sits at that index in mDatas at tap time.
                        Routers.open(mDatas.get(index).getUrl(),mContext);
                    }
                });
                return;
            }
            return;
        }

        // Header and footer rows have nothing to bind.
        if(getItemViewType(position)==TYPE_HEADER){
            return;
        }
    }

    @Override
    public int getItemCount() {
        // The count is the number of cases plus one for each extra view; for example, two cases
        // with only a footer give 3.
        if(mHeaderView==null&&mFooterView==null){
            return mDatas.size();
        }else if(mHeaderView==null&&mFooterView!=null){
            return mDatas.size()+1;
        }else if(mHeaderView!=null&&mFooterView==null){
            return mDatas.size()+1;
        }else{
            return mDatas.size()+2;
        }
    }

    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    class ListHolder extends RecyclerView.ViewHolder{

        TextView tvCasename;
        TextView tvCasetime;
        ImageView ivCaseAvatar;
        LinearLayout llCase;
        public ListHolder(View itemView) {
            super(itemView);
            // Header and footer holders skip the lookups and keep null fields; this is fine
            // because onBindViewHolder only reads fields for TYPE_NORMAL rows.
            if(itemView==mHeaderView){
                return;
            }
            if(itemView==mFooterView){
                return;
            }
            tvCasename=(TextView)itemView.findViewById(R.id.tv_safecase_casename);
            tvCasetime=(TextView)itemView.findViewById(R.id.tv_safecase_casetime);
            ivCaseAvatar=(ImageView)itemView.findViewById(R.id.iv_safecase_avatar);
            llCase=(LinearLayout)itemView.findViewById(R.id.ll_safe_case);
        }
    }
}

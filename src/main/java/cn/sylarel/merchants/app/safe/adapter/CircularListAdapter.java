package cn.sylarel.merchants.app.safe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.model.response.CircularListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Binds a company name and time into each circular row and passes taps on a row to the listener
 * set through setOnItemClickListener, together with that row's item.
 */
@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class CircularListAdapter extends QuickRecyclerAdapter<CircularListResponse.CompanyList> implements View.OnClickListener {


    /**
     * The three view fields are overwritten on every convert call, so they only ever hold the
     * views of the row bound most recently.
     */
    private LinearLayout mLlSafeCircular;
    private TextView mTvSafeCompany;
    private TextView mTvSafeTime;
    private OnItemClickListener mOnItemClickListener;
    public CircularListAdapter(Context context) {
        super(context, R.layout.item_safe_circular);
    }
    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    public interface OnItemClickListener{
        void onItemClick(CircularListResponse.CompanyList companyList);
    }
    @Override
    public void onClick(View v) {

    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener=onItemClickListener;
    }
    @Override
    protected void convert(BaseViewHolder holder, final CircularListResponse.CompanyList s, int position) {
        mLlSafeCircular = (LinearLayout) holder.getView(R.id.ll_safe_circular);
        mTvSafeCompany = (TextView) holder.getView(R.id.tv_safe_company);
        mTvSafeTime = (TextView) holder.getView(R.id.tv_safe_time);
        // For a null item both texts keep whatever the recycled row showed before, and a tap still
        // reports null.
        if (s!=null){
            mTvSafeCompany.setText(s.getName());
            mTvSafeTime.setText(s.getTime());
        }
        mLlSafeCircular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must have been called before any row is tapped, since the
                // listener is used here without a check.
                mOnItemClickListener.onItemClick(s);
            }
        });
    }
}

/*
 * Shows fraud cases in item_safe_case rows: for each bound item, convert looks up the row's views
 * from the holder, writes the title and time, loads the picture, and attaches a click listener
 * that opens the item's URL through Routers. mContext is not declared here, so it comes from the
 * QuickRecyclerAdapter base class.
 */
package cn.sylarel.merchants.app.safe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.model.response.FraudCaseListResponse;
import cn.sylarel.merchants.app.safe.model.response.SearchListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 描述：欺诈案例列表适配器
 */
@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class FraudCaseListAdapter extends QuickRecyclerAdapter<FraudCaseListResponse.Fraud> implements View.OnClickListener{

    /**
     * These fields are overwritten on every bind and only refer to the most recently bound row.
     */
    private LinearLayout mLlSafeCase;
    private ImageView mIvSafecaseAvatar;
    private TextView mTvSafecaseCasename;
    private TextView mTvSafecaseCasetime;
    private TextView mTvSafecaseCaseviewer;
    /**
     * This stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener mOnItemClickListener;

    public FraudCaseListAdapter(Context context) {
        // Uses the same row layout as FraudCaseAdapter.
        super(context, R.layout.item_safe_case);
    }

    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    public interface OnItemClickListener{
        /**
         * The two methods share one name and differ only by parameter type, so an implementer must
         * supply both, and the interface cannot be written as a lambda.
         */
        void onItemClick(FraudCaseListResponse.Fraud fraud);
        void onItemClick(SearchListResponse.Detection fraud);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener=onItemClickListener;
    }
    @Override
    protected void convert(BaseViewHolder holder, final FraudCaseListResponse.Fraud fraud, int position) {
        // Each bind looks up the views from the holder again and stores them in the shared fields.
        mLlSafeCase = (LinearLayout)holder.getView(R.id.ll_safe_case);
        mIvSafecaseAvatar = (ImageView)holder.getView(R.id.iv_safecase_avatar);
        mTvSafecaseCasename = (TextView)holder.getView(R.id.tv_safecase_casename);
        mTvSafecaseCasetime = (TextView)holder.getView(R.id.tv_safecase_casetime);
        mTvSafecaseCaseviewer = (TextView)holder.getView(R.id.tv_safecase_caseviewer);
        // A null item skips text and image, so the recycled row keeps its previous content.
        if (fraud!=null){

            mTvSafecaseCasename.setText(fraud.getTitle());
            mTvSafecaseCasetime.setText(fraud.getTime());
            //TODO
            //浏览量需加载
            ImageHelper.loadImage(mContext,fraud.getPic(),mIvSafecaseAvatar);
        }
        // A tap opens the item's URL through Routers.
        mLlSafeCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's own fraud item, so each row opens its own URL
                // even though the view fields are overwritten by later binds.
                if (fraud != null) {
                    Routers.open(fraud.getUrl(),mContext);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}

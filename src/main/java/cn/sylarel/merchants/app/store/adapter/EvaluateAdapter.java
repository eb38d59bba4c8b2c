/*
 * Binds customer reviews into rows that show an avatar, a nickname, a creation time, a score text
 * and the review content. Every child view is looked up again on each bind and stored in adapter
 * fields. The content line is hidden when a review has no text.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BezelImageView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.EvaluateEntity;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EvaluateAdapter extends QuickRecyclerAdapter<EvaluateEntity> {
    /**
     * These fields refer to the views of whichever row was bound most recently and are overwritten
     * on every convert call.
     */
    private RelativeLayout mRlBuyerview;
    private BezelImageView mIvEvaluateIcon;
    private RelativeLayout mLlEvaluateName;
    private TextView mTvEvaluateName;
    private TextView mTvEvaluateTime;
    private LinearLayout mLlEvaluateLevel;
    private TextView mTvEvaluateLevel;
    private TextView mTvEvaluateContent;

    public EvaluateAdapter(Context context) {
        super(context, new int[]{R.layout.item_evaluate});
    }

    @Override
    protected void convert(BaseViewHolder holder, EvaluateEntity item, int position) {
        mRlBuyerview = holder.getView(R.id.rl_buyerview);
        mIvEvaluateIcon = holder.getView(R.id.iv_evaluate_icon);
        mLlEvaluateName = holder.getView(R.id.ll_evaluate_name);
        mTvEvaluateName = holder.getView(R.id.tv_evaluate_name);
        mTvEvaluateTime = holder.getView(R.id.tv_evaluate_time);
        mLlEvaluateLevel = holder.getView(R.id.ll_evaluate_level);
        mTvEvaluateLevel = holder.getView(R.id.tv_evaluate_level);
        mTvEvaluateContent = holder.getView(R.id.tv_evaluate_content);
        ImageHelper.loadImage(mContext, item.getIcon(), mIvEvaluateIcon);
        mTvEvaluateName.setText(item.getNickname());
        mTvEvaluateTime.setText(item.getCreateTime());
        mTvEvaluateLevel.setText(item.getScore_s());
        // Both branches set visibility because rows are reused. Without the VISIBLE branch, a
        // review with text could stay hidden after a row that had none.
        if (TextUtils.isEmpty(item.getContent()))
            mTvEvaluateContent.setVisibility(View.GONE);
        else {
            mTvEvaluateContent.setVisibility(View.VISIBLE);
            mTvEvaluateContent.setText(item.getContent());
        }

    }

}

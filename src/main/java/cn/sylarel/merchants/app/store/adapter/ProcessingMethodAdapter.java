/*
 * Lists processing methods, each a name with a checked or unchecked mark, and reports a row tap by
 * its position to the ProcessingMethodBack passed to the constructor. The adapter never changes an
 * item's flag itself, so the callback owner must update the data and refresh the list for a mark
 * to change.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.ProcessingMethodResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProcessingMethodAdapter extends QuickRecyclerAdapter<ProcessingMethodResponse> {

    /**
     * These two fields are overwritten on every bind, so they hold only the views of the row bound
     * most recently.
     */
    private TextView mTName;
    private ImageView mProcessingMethod;
    private ProcessingMethodBack processingMethodBack;

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface ProcessingMethodBack {
        void callBack(int position);
    }

    public ProcessingMethodAdapter(Context context,ProcessingMethodBack processingMethodBack) {
        super(context, new int[]{R.layout.item_processing_method});
        this.processingMethodBack = processingMethodBack;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProcessingMethodResponse processingMethod, int position) {
        mTName = (TextView) holder.getView(R.id.tv_name);
        mTName.setText(processingMethod.name);

        mProcessingMethod = (ImageView) holder.getView(R.id.iv_processing_method);
        // Only a flag of exactly 1 shows the checked mark; 0, 2 or any other value shows the
        // unchecked mark.
        if (processingMethod.falg == 1) {
            ImageHelper.loadImageRes(mContext, R.drawable.authentication_state_checked).into(mProcessingMethod);
        } else {
            ImageHelper.loadImageRes(mContext, R.drawable.authentication_state_unchecked).into(mProcessingMethod);
        }

        holder.itemView.setOnClickListener(view -> {
            // With no callback, taps are ignored.
            if (processingMethodBack!=null){
                processingMethodBack.callBack(position);
            }
        });
    }
}

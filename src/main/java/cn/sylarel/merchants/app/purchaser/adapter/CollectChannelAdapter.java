/*
 * Binds plain strings as row labels, choosing the label's color state list from a mode value that
 * the caller sets with setTextColor.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.merchants.app.purchaser.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class CollectChannelAdapter extends QuickAdapter<String> {
    /**
     * Mode 3 selects the alternate color list, and any other value, including the default 0,
     * selects the standard one. It is read only at bind time, so a change shows only on rows bound
     * after it.
     */
    int value = 0;
    public CollectChannelAdapter(Context context) {
        super(context, R.layout.item_collect_channel);
    }
    public void setTextColor(int value) {
        this.value = value;
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseAdapterHelper helper, String item) {
        helper.setText(R.id.tv_collect_channel_label, item);
        // getColorStateList needs API 23, hence the guard; below it the label keeps its layout
        // color.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (value == 3){
                TextView view = helper.getView(R.id.tv_collect_channel_label);
                view.setTextColor(context.getColorStateList(R.color.textcolor_collect_label1));
            }else {
                TextView view = helper.getView(R.id.tv_collect_channel_label);
                view.setTextColor(context.getColorStateList(R.color.textcolor_collect_label));
            }
        }
    }
}

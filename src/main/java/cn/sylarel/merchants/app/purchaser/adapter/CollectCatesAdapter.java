/*
 * Binds Category items into rows of a simple list adapter, writing each item's name into one text
 * view. The view's color state list is chosen from a mode value that the caller sets with
 * setTextColor.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.lib.base.model.response.Category;
import cn.sylarel.merchants.app.purchaser.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class CollectCatesAdapter extends QuickAdapter<Category> {
    /**
     * Color mode read at every bind: 10 selects the alternate color list, and any other value,
     * including the default 0, selects the standard one. Nothing is refreshed when it changes, so
     * only rows bound afterwards pick it up.
     */
    int value = 0;
    public CollectCatesAdapter(Context context) {
        super(context, R.layout.item_collect_cates);
    }
    public void setTextColor(int value) {
        this.value = value;
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseAdapterHelper helper, Category item) {
        helper.setText(R.id.tv_collect_cates, item.getN());
        // Context.getColorStateList exists only from API 23, so on older devices the text keeps
        // whatever color its layout gives it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (value == 10){
                TextView view = helper.getView(R.id.tv_collect_cates);
                view.setTextColor(context.getColorStateList(R.color.textcolor_collect_label1));
            }else {
                TextView view = helper.getView(R.id.tv_collect_cates);
                view.setTextColor(context.getColorStateList(R.color.textcolor_collect_label));
            }
        }
    }
}

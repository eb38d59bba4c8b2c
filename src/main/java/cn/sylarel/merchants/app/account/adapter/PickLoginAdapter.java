/*
 * Shows a list of PickLogin entries on the item_picklogin layout, each row displaying only the
 * entry's phone value in its tv_text view; no click or selection handling is kept here.
 */
package cn.sylarel.merchants.app.account.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.PickLogin;
import cn.sylarel.merchants.app.account.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class PickLoginAdapter extends QuickRecyclerAdapter<PickLogin> {

    public PickLoginAdapter(Context context) {
        super(context, R.layout.item_picklogin);
    }

    @Override
    protected void convert(BaseViewHolder holder, PickLogin item, int position) {
        holder.setText(R.id.tv_text, item.getPhone());
    }
}

/*
 * Shows plain strings as a list on the item_logout_account_four layout; convert puts each string,
 * unchanged, into that layout's reason text view, and the one-argument constructor calls the
 * two-argument one with false.
 */
package cn.sylarel.merchants.app.account.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.account.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class LogoutAccountFourAdapter extends QuickRecyclerAdapter<String> {

    public LogoutAccountFourAdapter(Context context) {
        this(context, false);
    }

    public LogoutAccountFourAdapter(Context context, boolean supportCheck) {
        super(context, R.layout.item_logout_account_four);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item, int position) {
        holder.setText(R.id.item_logout_account_four_reason, item);
    }
}

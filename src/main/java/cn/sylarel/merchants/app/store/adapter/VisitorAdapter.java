/*
 * Binds each Visitor in the list to the VisitorView in the item layout, leaving all drawing of the
 * visitor's details to that view.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.Visitor;
import cn.sylarel.merchants.app.store.widgets.VisitorView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class VisitorAdapter extends QuickRecyclerAdapter<Visitor> {

    public VisitorAdapter(Context context) {
        super(context, R.layout.item_visitor);
    }

    @Override
    protected void convert(BaseViewHolder holder, Visitor visitor, int position) {
        VisitorView visitorView = holder.getView(R.id.vv_visitor_info);
        visitorView.setVisitor(visitor);
    }
}

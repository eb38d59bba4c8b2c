/*
 * Binds search suggestions (AddressModel.TipsDTO) into single-layout rows showing a name and an
 * address, and passes the tapped suggestion to an optional listener.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.AddressModel;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AddressAdapter extends QuickRecyclerAdapter<AddressModel.TipsDTO> {
    private OnItemClickListener mOnItemClickListener;

    public AddressAdapter(Context context) {
        super(context, new int[]{R.layout.layout_spinner});
    }

    @Override
    protected void convert(BaseViewHolder holder, final AddressModel.TipsDTO item, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvAddress = (TextView) holder.getView(R.id.tv_address);
        // name and address are checked with instanceof, so null or any non-String value shows as
        // an empty string instead of being set as text.
        tvName.setText(item.name instanceof String ? (CharSequence) item.name : "");
        tvAddress.setText(item.address instanceof String ? (CharSequence) item.address : "");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read when the click happens, so a listener set after rows
                // were bound still gets the click; with none set, taps are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemClickListener {
        void onItemClick(AddressModel.TipsDTO dto);
    }

}

/*
 * Holds the four views of a customer row, found once when the holder is created so CustomerAdapter
 * can bind them directly.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CustomerViewHolder extends RecyclerView.ViewHolder {
    /**
     * These fields are package-private so CustomerAdapter, in the same package, can read them
     * without getters.
     */
    TextView company;
    TextView name;
    TextView phone;
    ImageView ivSelectState;
    public CustomerViewHolder(View itemView) {
        super(itemView);
        company = (TextView) itemView.findViewById(R.id.tv_customer_company);
        name = (TextView) itemView.findViewById(R.id.tv_customer_name);
        phone=(TextView) itemView.findViewById(R.id.tv_customer_phone);
        ivSelectState=(ImageView)itemView.findViewById(R.id.ivSelectedState);
    }
}

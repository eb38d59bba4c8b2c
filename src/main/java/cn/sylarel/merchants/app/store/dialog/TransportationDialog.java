/*
 * Shows a bottom sheet of freight options and reports the one the user taps to a listener.
 * onCreate builds a fixed list of four rows: freight negotiated, buyer pays, free shipping, and a
 * freight-template row. The adapter draws a radio button on each row, checked when the row's fid
 * equals the `select` field. A tap reports the row's fid and label to `mOnItemClickListener`. A
 * tap on the template row also opens TransportationTemplateListActivity. Every tap then stores the
 * fid as the new selection and closes the dialog.
 */
package cn.sylarel.merchants.app.store.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.TransportationTemplateListActivity;
import cn.sylarel.merchants.app.store.model.response.TransportTemplate;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class TransportationDialog extends BaseBottomDialog{

    private ImageView ivClose;
    private RecyclerView recyclerView;
    private Activity mActivity;
    private MyAdapter adapter;
    /**
     * Fid values for the fixed rows. Any positive fid marks the freight-template row, which
     * carries a real template id once one has been chosen.
     */
    public static final int BUYER_TO_PAY = -1;
    public static final int FREIGHT_NEGOTIATED = -2;//运费面议

    public static final int FREE_SHIPPING = 0;//包邮
    public static final int TRANSPORTATION_TEMPLATE = 1;//运费模板
    public static final int UN_SELECT = -3;//未选择
    public static final String KEY_SELECTED_DELIVERY_TIME = "SELECTED_DELIVERY_TIME";
    /**
     * Fid of the checked row. Its start value of -3 matches none of the four rows, so no radio
     * button is checked until a selection is set or tapped.
     */
    private int select = UN_SELECT;
    /**
     * Template name shown as the detail text of the template row. onCreate uses it only when
     * `select` is positive.
     */
    private String template = "";
    /**
     * Not used in this dialog except to be passed on to the template list screen when the template
     * row is tapped.
     */
    private String unitWeightString;

    /**
     * Row data in display order, rebuilt from scratch on each onCreate.
     */
    private List<TransportTemplate> transportTemplate = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Only takes effect if called before onCreate, because onCreate reads `select` and `template`
     * to build the rows. Example: a template with fid 7 named "A" gives a template row with fid 7
     * and detail "A", and that row is checked. A template with fid -1 checks the buyer-pays row
     * instead, and the template row falls back to the placeholder.
     */
    public void setTransportTemplate(TransportTemplate template, String unitWeightString) {
        this.template = template.getFname();
        this.select = template.getFid();
        this.unitWeightString = unitWeightString;
    }

    public static TransportationDialog newInstance() {
        Bundle args = new Bundle();
        TransportationDialog dialog = new TransportationDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Clearing first keeps the list at four rows if onCreate runs again on the same instance.
        transportTemplate.clear();
        transportTemplate.add(new TransportTemplate(FREIGHT_NEGOTIATED, mActivity.getResources().getString(R.string.freight_negotiated), false, ""));
        transportTemplate.add(new TransportTemplate(BUYER_TO_PAY, mActivity.getResources().getString(R.string.buyer_to_pay), false, ""));
        transportTemplate.add(new TransportTemplate(FREE_SHIPPING, mActivity.getResources().getString(R.string.free_shipping), false, ""));
        // A positive `select` means a real template was chosen, so the row takes that template's
        // id and name.
        if(select > 0) {
            transportTemplate.add(new TransportTemplate(select, mActivity.getResources().getString(R.string.use_transportation_template), true, template, "重量"));
        }else{
            // With no template chosen, the row gets fid 2 and the "select freight template" text.
            // Because fid 2 is positive, binding and tapping still treat it as the template row.
            transportTemplate.add(new TransportTemplate(2, mActivity.getResources().getString(R.string.use_transportation_template), false, mActivity.getResources().getString(R.string.select_freight_template)));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_transportation;
    }

    @Override
    public void bindView(View view) {
        ivClose = view.findViewById(R.id.iv_close);
        recyclerView = view.findViewById(R.id.rc_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.requestFocus();
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity,DividerItemDecoration.VERTICAL));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private static class MyViewHolder extends RecyclerView.ViewHolder{
        private RadioButton mRbSelect;
        private TextView mTvName, mTitle;
        private View line;

        private MyViewHolder(View view) {
            super(view);
            mRbSelect = view.findViewById(R.id.rb_select);
            mTvName =  view.findViewById(R.id.tv_name);
            mTitle =  view.findViewById(R.id.tv_detail);
            line = view.findViewById(R.id.line);
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener{

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getActivity()).
                    inflate(R.layout.select_transportation, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // The local variable shadows the list field of the same name, so the list is reached
            // through the outer instance.
            TransportTemplate transportTemplate = TransportationDialog.this.transportTemplate.get(position);
            if(select == transportTemplate.getFid()) {
                holder.mRbSelect.setChecked(true);
            }else{
                holder.mRbSelect.setChecked(false);
            }
            // Only the template row shows the detail line. The other three rows hide it with GONE.
            if(transportTemplate.getFid() > 0){//运费模板
                holder.mTitle.setVisibility(View.VISIBLE);
                Drawable drawable;
                // The fname is compared with the placeholder string to tell an unchosen template
                // row from one naming a real template.
                if(mActivity.getResources().getString(R.string.select_freight_template).equals(transportTemplate.getFname())){
                    drawable = getResources().getDrawable(R.drawable.logout_account_one_go_phone_number);
                    // The icon is 5dp wide and 10dp tall, from top 1dp to bottom 11dp, drawn to
                    // the right of the blue placeholder text.
                    drawable.setBounds(0, (int) ScreenUtils.dpToPx(1f), (int)ScreenUtils.dpToPx(5), (int)ScreenUtils.dpToPx(11));
                    holder.mTitle.setTextColor(mActivity.getResources().getColor(R.color.color_0091FF));
                }else {
                    drawable = getResources().getDrawable(R.drawable.more_1x);
                    // The icon is shifted 5dp left and 1dp down. Its width is its minimum width
                    // minus 3dp, and its height is its minimum height.
                    drawable.setBounds(-(int)ScreenUtils.dpToPx(5), (int) ScreenUtils.dpToPx(1f),
                            drawable.getMinimumWidth()-(int) ScreenUtils.dpToPx(8), drawable.getMinimumHeight() + (int) ScreenUtils.dpToPx(1f));
                    holder.mTitle.setTextColor(mActivity.getResources().getColor(R.color.color_222222));
                }
                // setCompoundDrawables uses the bounds set above instead of the drawable's own
                // size, which is why setBounds must run first.
                holder.mTitle.setCompoundDrawables(null, null, drawable, null);
                holder.mTitle.setText(transportTemplate.getFname());
            }else{
                holder.mTitle.setVisibility(View.GONE);
            }
            // The divider line is hidden on the last row only.
            if(position == getItemCount()- 1){
                holder.line.setVisibility(View.GONE);
            }else {
                holder.line.setVisibility(View.VISIBLE);
            }
            holder.mTvName.setText(transportTemplate.getTitle());
            // The tag carries the fid, not the position; onClick reads it back from here.
            holder.itemView.setTag(transportTemplate.getFid());
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return transportTemplate == null ? 0 : transportTemplate.size();
        }


        @Override
        public void onClick(View view) {
            // Despite its name, `position` holds the tapped row's fid, unboxed from the tag.
            int position = (int) view.getTag();
            if(mOnItemClickListener != null){
                int index = 0;
                // Finds the row with this fid. If more than one row matches, the last one wins; if
                // none match, `index` stays 0.
                for(int i = 0; i < transportTemplate.size(); i++){
                    if(transportTemplate.get(i).getFid() == position){
                        index = i;
                    }
                }
                // For the template row the listener gets the template name and unit. For the other
                // rows it gets the row title and an empty unit.
                if (transportTemplate.get(index).getFid() > 0) {
                    mOnItemClickListener.onItemClick(position, transportTemplate.get(index).getFname(), transportTemplate.get(index).getUnit());
                    TransportationTemplateListActivity.start(mActivity, transportTemplate.get(index), unitWeightString, 10, 1);
                }else{
                    mOnItemClickListener.onItemClick(position, transportTemplate.get(index).getTitle(), "");
                }
            }
            // The selection is stored and the dialog closes even when no listener is set.
            select = position;
            notifyDataSetChanged();
            dismiss();
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemClickListener{
        void onItemClick(int fid, String fname, String unit);
    }
}

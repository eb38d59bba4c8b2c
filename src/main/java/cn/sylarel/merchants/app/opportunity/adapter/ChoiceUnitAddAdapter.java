/*
 * Binds UserUnitList.Config rows into a one-layout list for picking a unit, and shows a choice
 * image on the row whose id equals the id given to initUnitData. The title shows the name alone or
 * name plus English name, depending on the constructor used. Tapping a title returns that row's id
 * and name to the host Activity as a RESULT_OK result and finishes it. Tapping delete passes the
 * id and position to an optional OnItemDeleteListener. initUnitData must be called before any row
 * is bound, because convert calls equals on the stored id.
 */
package cn.sylarel.merchants.app.opportunity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.response.UserUnitList;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class ChoiceUnitAddAdapter extends QuickRecyclerAdapter<UserUnitList.Config> {
    /**
     * The Activity that receives the result and is finished when a title is tapped.
     */
    private Activity mContext;
    /**
     * These three view fields are overwritten on each convert call, so they only hold the views of
     * the row bound most recently; the click listeners capture item instead of reading them later.
     */
    private ImageView itemChoiceUnitAddChoice;
    private TextView itemChoiceUnitAddTitle;
    private TextView itemChoiceUnitAddDelete;
    private String unitId;
    /**
     * -1 keeps name-only titles; any other value, set through the two-argument constructor, shows
     * "name/nameEn".
     */
    private int type = -1;
    private OnItemDeleteListener onItemDeleteListener;

    public ChoiceUnitAddAdapter(Activity context) {
        super(context, new int[]{R.layout.item_choice_unit_add});
        mContext = context;

    }

    public ChoiceUnitAddAdapter(Activity context, int type) {
        super(context, new int[]{R.layout.item_choice_unit_add});
        mContext = context;
        this.type = type;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final UserUnitList.Config item, final int position) {
        itemChoiceUnitAddTitle = holder.getView(R.id.item_choice_unit_add_title);
        itemChoiceUnitAddChoice = holder.getView(R.id.item_choice_unit_add_choice);
        itemChoiceUnitAddDelete = holder.getView(R.id.item_choice_unit_add_delete);
        if (unitId.equals(item.getId())) {
            itemChoiceUnitAddChoice.setVisibility(View.VISIBLE);
        } else {
            itemChoiceUnitAddChoice.setVisibility(View.GONE);
        }

        if (type == -1) {
            itemChoiceUnitAddTitle.setText(item.getName());
        } else {
            itemChoiceUnitAddTitle.setText(item.getName() + "/" + item.getNameEn());
        }

        itemChoiceUnitAddTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("choiceId", item.getId());
                intent.putExtra("choiceUnit", item.getName());
                // The result carries only choiceId and choiceUnit, so the English name is left out
                // even when the title shows it.
                mContext.setResult(Activity.RESULT_OK, intent);
                mContext.finish();
            }
        });

        itemChoiceUnitAddDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemDeleteListener != null) {
                    // position is the value captured when the row was bound, passed on unchanged.
                    onItemDeleteListener.onItemDelete(item.getId(), position);
                }
            }
        });
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    public interface OnItemDeleteListener {
        void onItemDelete(String id, int position);
    }

    public void initUnitData(String unitId) {
        this.unitId = unitId;
    }
}

/*
 * Builds a selectable contact list in which each entry's itemType string picks its row. "1" is a
 * section title with a select-all toggle, "2" is a contact with a selection mark, and "3" is an
 * empty-section hint. Entries are grouped by subType. Title clicks select or clear every entry of
 * that subType. Contact clicks toggle one entry, then set the title flag to match whether all
 * contacts of the group are selected. Every handler changes the shared mData objects and then
 * calls notifyDataSetChanged, so the marks are redrawn from those flags.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.SelectContact;

import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class SelectContactAdapter extends QuickRecyclerAdapter<SelectContact> {

    public SelectContactAdapter(Context context) {
        // The three layouts are given in the order title, contact, empty. getItemViewType returns
        // 0, 1 and 2 in that same order.
        super(context, R.layout.item_contact_title, R.layout.item_contact, R.layout.item_contact_empty);
    }

    @Override
    protected void convert(BaseViewHolder holder, final SelectContact item, int position) {
        // The type is read from mData at this position, which is the entry that item refers to. A
        // null itemType would make this String switch throw.
        switch (mData.get(position).getItemType()) {
            case "1":           //标题
                holder.setText(R.id.tv_title, getTitle(item.getSubType(), item.getDay()));
                TextView textView = holder.getView(R.id.tv_select_all);
                // When the flag is true, the toggle shows as unselected and offers select-all.
                // When it is false, the toggle shows as selected and tapping it clears the group.
                if (item.isTitleShowSelectAll()) {
                    textView.setSelected(false);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The match is on subType alone, so the title and empty-hint entries
                            // of the same group also get their selection flag set.
                            for (SelectContact temp : mData) {
                                if (TextUtils.equals(temp.getSubType(), item.getSubType())) {
                                    temp.setItemSelect(true);
                                }
                            }
                            // Flipping the flag on the title entry makes the next bind attach the
                            // opposite handler.
                            item.setTitleShowSelectAll(false);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    textView.setSelected(true);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            for (SelectContact temp : mData) {
                                if (TextUtils.equals(temp.getSubType(), item.getSubType())) {
                                    temp.setItemSelect(false);
                                }
                            }
                            item.setTitleShowSelectAll(true);
                            notifyDataSetChanged();
                        }
                    });
                }
                break;
            case "2":           //客户详情
                final ImageView ivSelect = holder.getView(R.id.iv_state);
                ivSelect.setSelected(item.isItemSelect());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The toggle happens first, so the scan below sees this contact's new
                        // state. For example, with two contacts in a group and one already
                        // selected, selecting the other leaves no unselected contact, so the
                        // group's title switches to the clear-all state.
                        item.setItemSelect(!item.isItemSelect());
                        // Only type "2" entries with the same subType count toward the check. The
                        // scan stops at the first unselected one, and getSubType must be non-null
                        // on contact entries.
                        boolean isSelectAll = true;
                        //判断当前类型item是否全选
                        for (SelectContact temp : mData) {
                            if ("1".equals(temp.getItemType())) {
                                continue;
                            }
                            if ("2".equals(temp.getItemType())) {
                                if (temp.getSubType().equals(item.getSubType())) {
                                    if (!temp.isItemSelect()) {
                                        isSelectAll = false;
                                        break;
                                    }
                                }
                            }
                        }
                        // Every title of this subType is updated, so a group whose contacts are
                        // all selected offers clear-all, and any other group offers select-all.
                        if (isSelectAll) {        //是否全选，切换标题显示
                            for (SelectContact temp : mData) {
                                if ("1".equals(temp.getItemType())) {
                                    if (temp.getSubType().equals(item.getSubType())) {
                                        temp.setTitleShowSelectAll(false);
                                    }
                                }
                            }
                        } else {
                            for (SelectContact temp : mData) {
                                if ("1".equals(temp.getItemType())) {
                                    if (temp.getSubType().equals(item.getSubType())) {
                                        temp.setTitleShowSelectAll(true);
                                    }
                                }
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
                holder.setText(R.id.tv_name, item.getNick());
                CircleImageView imageView = holder.getView(R.id.civ_image);
                ImageHelper.loadImage(mContext, item.getIcon(), imageView);
                break;
            case "3":           //空页面
                holder.setText(R.id.tv_hint, getEmptyText(item.getSubType()));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Unknown itemType values fall back to the base class view type.
        switch (mData.get(position).getItemType()) {
            case "1":   //标题 联系人/粉丝/访客
                return 0;
            case "2":   //数据
                return 1;
            case "3":   //空页面提示
                return 2;
            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * Returns the adapter's own backing list rather than a copy, so callers read the live
     * selection flags.
     */
    public List<SelectContact> getListData() {
        return mData;
    }

    /**
     * The subtype must be non-null, since a String switch on null throws. An unmatched subtype
     * leaves desc as "" and formats to "". The day value replaces the %s, so a day of "7" with
     * subtype "联系" gives "最近7天内联系过的".
     */
    private String getTitle(String str, String day) {
        String desc = "";
        switch (str) {
            case "联系":
                desc = "最近%s天内联系过的";
                break;
            case "粉丝":
                desc = "最近%s天内关注我商铺的人";
                break;
            case "访客":
                desc = "最近%s天内访问过我商铺的人";
                break;
        }
        return String.format(desc, day);
    }

    /**
     * Returns the empty-group hint for the subtype. It has the same non-null precondition and the
     * same "" fallback as getTitle.
     */
    private String getEmptyText(String str) {
        String desc = "";
        switch (str) {
            case "联系":
                desc = "您最近没有联系过任何人哦~";
                break;
            case "粉丝":
                desc = "最近都没有人关注您的商铺哦~";
                break;
            case "访客":
                desc = "最近都没有人访问过您的商铺呢~";
                break;
        }
        return desc;
    }
}

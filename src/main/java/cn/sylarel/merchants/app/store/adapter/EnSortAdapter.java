/*
 * Backs a ListView of entries grouped by initial letter. Each row shows a letter header when it
 * starts a group, a flag image, an "English/native" title and a selection icon. list holds the
 * displayed rows. mEnSortModel holds the selected entries and is the very list object the caller
 * passed in, so changes here appear in the caller's list. A row counts as selected when some
 * selected entry's trimmed English name equals the row's English name. setCode and removeCode
 * change the selection and repaint the given row at once, without a full refresh.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.sylarel.lib.base.model.EnSortModel;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EnSortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * getCount, getItem and getView all dereference this list, so it must be non-null before the
     * ListView asks for rows.
     */
    private List<EnSortModel> list = null;
    private Context mContext;
    private String currentState;
    private ArrayList<EnSortModel> mEnSortModel;

    public EnSortAdapter(Context mContext, String returnState, ArrayList<EnSortModel> lists,
            ArrayList<EnSortModel> ens) {
        this.mContext = mContext;
        this.currentState = returnState;
        this.list = lists;
        this.mEnSortModel = ens;
    }

    public ArrayList<EnSortModel> getmEnSortModel() {
        return mEnSortModel;
    }

    /**
     * Appends without checking for duplicates, so selecting an entry twice adds it twice. getView
     * then rebinds the passed row view for position before the icon is forced to the selected
     * state.
     */
    public void setCode(EnSortModel sortModel, int position, AdapterView<?> parent, View convertView) {
        mEnSortModel.add(sortModel);
        View view = getView(position, convertView, parent);
        ImageView itemSelect = view.findViewById(R.id.sort_list_selection);
        itemSelect.setImageResource(R.drawable.ic_product_specifications_image_selected);
    }

    /**
     * Clears and refills the same list object instead of replacing it, so the caller's reference
     * stays in step, then redraws every row.
     */
    public void setCodeData(List<EnSortModel> codeData) {
        mEnSortModel.clear();
        mEnSortModel.addAll(codeData);
        notifyDataSetChanged();
    }

    /**
     * index points into the selection list and position into the displayed list; the two are
     * independent. An index out of range throws from remove.
     */
    public void removeCode(int index, int position, AdapterView<?> parent, View convertView) {
        mEnSortModel.remove(index);
        View view = getView(position, convertView, parent);
        ImageView itemSelect = view.findViewById(R.id.sort_list_selection);
        itemSelect.setImageResource(R.drawable.ic_product_specifications_image_unselected);
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param lists
     */
    public void updateListView(List<EnSortModel> lists) {
        this.list = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final EnSortModel mContent = list.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_en_sort_list, null);

            holder.sortListCatalog = convertView.findViewById(R.id.sort_list_catalog);
            holder.sortListFlag = convertView.findViewById(R.id.sort_list_flag);
            holder.sortListTitle = convertView.findViewById(R.id.sort_list_title);
            holder.sortListSelection = convertView.findViewById(R.id.sort_list_selection);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The section is the character code of the first character of the row's alpha.
        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            holder.sortListCatalog.setVisibility(View.VISIBLE);
            holder.sortListCatalog.setText(mContent.getAlpha());
        } else {
            holder.sortListCatalog.setVisibility(View.GONE);
        }

        ImageHelper.asBitmap(mContext, list.get(position).getFlag())
                .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).placeholder(0))
                .into(holder.sortListFlag);

        holder.sortListTitle.setText(mContent.getNameEn() + "/" + mContent.getName());
        // The match check trims the selected entry's English name but not the row's name, and
        // selected entries with an empty English name never match.
        boolean flag = false;
        for (int i = 0; i < mEnSortModel.size(); i++) {
            if (!TextUtils.isEmpty(mEnSortModel.get(i).getNameEn()) && mEnSortModel.get(i).getNameEn().trim()
                    .equals(mContent.getNameEn())) {
                holder.sortListSelection.setImageResource(R.drawable.ic_product_specifications_image_selected);
                flag = true;
                break;
            }
        }
        // The icon is reset explicitly because a reused view may still show the selected icon from
        // an earlier row.
        if (!flag) {
            holder.sortListSelection.setImageResource(R.drawable.ic_product_specifications_image_unselected);
        }
        return convertView;

    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied; only the position and section lookups below are
        // implemented.
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // An empty alpha string throws StringIndexOutOfBoundsException here.
        return list.get(position).getAlpha().charAt(0);
    }

    /**
     * This is a linear scan that returns the first row whose upper-cased first character equals
     * section, or -1 when no row starts with it.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getAlpha();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps the first non-blank character to an upper-case letter, or "#" for anything else. For
     * example, " beta" gives "B" and "1x" gives "#". An empty or all-blank string throws from
     * substring.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    static final class ViewHolder {

        private TextView sortListCatalog;
        private ImageView sortListFlag;
        private TextView sortListTitle;
        private ImageView sortListSelection;
    }
}

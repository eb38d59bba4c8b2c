package cn.sylarel.merchants.app.safe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.model.response.CircularDetailResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Shows a fixed title row "相关人员" at position 0, followed by rows of person details. The
 * constructor passes the base class both layouts, the title layout and the person layout.
 * getItemViewType selects a layout by position, and convert fills the row to match. Each empty
 * text field of a person shows "未知" in its place.
 */
@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class SearchDetailPersonAdapter extends QuickRecyclerAdapter<CircularDetailResponse.Person> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_REPORT = 1;

    public SearchDetailPersonAdapter(Context context) {
        super(context, R.layout.item_safe_searchresult_title, R.layout.item_safe_search_result_person_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, CircularDetailResponse.Person s, int position) {
        // The title row ignores the item s it is given for position 0.
        if (getItemViewType(position) == TYPE_TITLE) {
            holder.setText(R.id.tv_safe_search_result_title, "相关人员");
        } else {
            if (s != null) {
                ImageView ivPeronImage = (ImageView) holder.getView(R.id.iv_detail_personpic);
                // TextUtils.isEmpty is true for both null and "", so either one shows "未知"; the
                // same rule is used for country, position and passport below.
                if (TextUtils.isEmpty(s.getOwername())) {
                    holder.setText(R.id.tv_detail_personname, "未知");
                } else {
                    holder.setText(R.id.tv_detail_personname, s.getOwername());
                }
                if (TextUtils.isEmpty(s.getOwercountry())) {
                    holder.setText(R.id.tv_detail_personnational, "未知");
                } else {
                    holder.setText(R.id.tv_detail_personnational, s.getOwercountry());
                }
                if (TextUtils.isEmpty(s.getPosition())) {
                    holder.setText(R.id.tv_detail_personpost, "未知");
                } else {
                    holder.setText(R.id.tv_detail_personpost, s.getPosition());
                }
                if (TextUtils.isEmpty(s.getPassport())) {
                    holder.setText(R.id.tv_detail_personid, "未知");
                } else {
                    holder.setText(R.id.tv_detail_personid, s.getPassport());
                }
                ImageHelper.loadImage(mContext, s.getPicpath()).into(ivPeronImage);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the title; every later position is a person row.
        if (position == 0) {
            return TYPE_TITLE;
        } else {
            return TYPE_REPORT;
        }
    }
}

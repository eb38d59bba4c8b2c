/*
 * Binds visitor rows showing name, company, visit count, visitor type, time and avatar, and fills
 * each missing text with a fixed fallback. A tap first reports the visitor and its position to the
 * listener given to setOnClickListener. It then opens the visitor's jump URL through Routers.
 * getVisitorData returns the adapter's own data list.
 */
package cn.sylarel.merchants.app.yiqicha.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardVisitorResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 商铺卫士返回访客列表
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class MallGuardVisitorAdapter extends QuickRecyclerHeadFootAdapter<AiGuardVisitorResponse> {
    private OnClickListener mListener;
    private Context context;

    public MallGuardVisitorAdapter(Context context) {
        super(context, new int[]{R.layout.fragment_mall_guard_visitor_item});
        this.context = context;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AiGuardVisitorResponse item, final int position) {
        String remark = item.getRemark();
        String company = item.getCompany();
        String visitCount = item.getVisitCount();
        String typeName = item.getTypeName();
        String time = item.getTime();

        // The divider line is hidden on the first row only, so separators appear between rows and
        // not above the top one.
        if (position == 0) {
            helper.setVisible(R.id.mall_guard_visitor_item_line, false);
        } else {
            helper.setVisible(R.id.mall_guard_visitor_item_line, true);
        }
        // A null or empty remark shows the "not set" label; company follows the same rule.
        if (remark == null || remark.equals("")) {
            helper.setText(R.id.mall_guard_visitor_item_name, "姓名：未设置备注名称");
        } else {
            helper.setText(R.id.mall_guard_visitor_item_name, "姓名：" + remark);
        }
        if (company == null || company.equals("")) {
            helper.setText(R.id.mall_guard_visitor_item_company, "公司：未设置");
        } else {
            helper.setText(R.id.mall_guard_visitor_item_company, "公司：" + company);
        }
        // Visit count, type and time fall back only when null. An empty string is shown as it is;
        // an empty count, for example, gives the label with nothing after it.
        helper.setText(R.id.mall_guard_visitor_item_frequency, "到访次数：" + (visitCount == null ? "0" : visitCount));
        helper.setText(R.id.mall_guard_visitor_item_type, "访客类型：" + (typeName == null ?
                "未知" : typeName));
        helper.setText(R.id.mall_guard_visitor_item_time, time == null ?
                "未知" : time);
        ImageView mall_guard_visitor_item_image = (ImageView) helper.getView(R.id.mall_guard_visitor_item_image);
        ImageHelper.loadImage(mContext, item.getIcon()).into(mall_guard_visitor_item_image);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is used with no null check, so setOnClickListener must be called
                // before any row is tapped. Otherwise the tap throws NullPointerException before
                // the route opens.
                mListener.onItemsClick(item, position);
                Routers.open(item.getJumpUrl(), context);
            }
        });
    }

    /**
     * Returns the backing list itself, so changes through it affect what the adapter binds.
     */
    public List<AiGuardVisitorResponse> getVisitorData() {
        return mData;
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    public interface OnClickListener {
        void onItemsClick(AiGuardVisitorResponse item, int position);
    }
}

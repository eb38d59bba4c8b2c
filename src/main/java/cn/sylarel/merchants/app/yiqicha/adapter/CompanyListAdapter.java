/*
 * Binds company rows, casting each item to YiQiChaCompanyResponse, and shows the company name and
 * logo. A long press is reported to the registered CompanyClickListener as a delete request,
 * carrying the item and its adapter position. getBizDatas exposes the adapter's own data list, so
 * callers can read the bound rows.
 */
package cn.sylarel.merchants.app.yiqicha.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.model.response.YiQiChaCompanyResponse;

import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class CompanyListAdapter extends QuickRecyclerHeadFootAdapter<Object> {

    private CompanyClickListener mCompanyClickListener;
    private boolean mIsShowTop = true;
    private boolean mIsShowPostType = false;
    private QuickRecyclerAdapter<String> mAdapter;
    private ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#45A4E8"));
    public CompanyListAdapter(Context context) {
        super(context, new int[]{R.layout.item_yicaibao_company_list_photo});
    }

    public void isShowTop(boolean isShowTop) {
        this.mIsShowTop = isShowTop;
    }

    public void isShowPostType(boolean isShowPostType) {
        this.mIsShowPostType = isShowPostType;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Object object, final int position) {
        // Data is typed Object, but every item must be a YiQiChaCompanyResponse; any other type
        // throws ClassCastException here.
        final YiQiChaCompanyResponse items = (YiQiChaCompanyResponse) object;
        holder.setText(R.id.tv_company_icon, items.getComName());
        ImageView companyIcon = (ImageView) holder.getView(R.id.iv_company_icon);
        // The default company icon is shown while the logo loads and again if the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_yiqicha_company)
                .error(R.drawable.ic_yiqicha_company);
        ImageHelper.loadImage(mContext, items.getLogo()).apply(options).into(companyIcon);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCompanyClickListener != null) {
                    mCompanyClickListener.onDeleteItem(items, position);
                }
                // Returning false marks the long press as not consumed, so the view's normal
                // long-click handling continues after the listener runs.
                return false;
            }
        });
    }

    /**
     * Returns the backing list itself and not a copy; changes made through it need a notify call
     * before the list redraws.
     */
    public List<Object> getBizDatas() {
        return mData;
    }

    public void setCompanyClickListener(CompanyClickListener companyClickListener) {
        this.mCompanyClickListener = companyClickListener;
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    public interface CompanyClickListener {
        void onDeleteItem(YiQiChaCompanyResponse item, int position);
    }


}

/*
 * Binds each search hit into a result row and sends row taps onward by the hit's type. The name
 * and the address fall back to "未知" when empty. The reputation marker shows only for type "C". A
 * tap on the row opens the detail screen for type "C" and the company screen for any other type.
 * The click handler keeps its own row's detection, so each row opens its own item.
 */
package cn.sylarel.merchants.app.safe.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.activity.CompanyActivity;
import cn.sylarel.merchants.app.safe.activity.DetailActivity;
import cn.sylarel.merchants.app.safe.model.response.SearchListResponse;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;

public class SearchAdapter extends QuickRecyclerAdapter<SearchListResponse.Detection> implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener;
    /**
     * These view fields are reassigned on every convert call, so they point to the views of the
     * row bound most recently.
     */
    TextView searchname,searchreputation;
    LinearLayout safe;
    TextView searchaddress;

    public SearchAdapter(Context context) {
        super(context, new int[]{R.layout.item_safe_searchresult});
    }

    public interface OnItemClickListener {
        void onItemClick(SearchListResponse searchList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchListResponse.Detection detection, int position) {
        searchname =(TextView)holder.getView(R.id.tv_safe_searchname);
        searchaddress =(TextView)holder.getView(R.id.tv_safe_searchaddress);
        searchreputation=holder.getView(R.id.tv_safe_reputation);
        safe=holder.getView(R.id.ll_safe_searchresultmore);
        if (detection != null){
        //判断公司名称是否为空
            if (TextUtils.isEmpty(detection.getCompanyname())){
                searchname.setText("未知");
            }else {
                searchname.setText(detection.getCompanyname());
            }
            //判断公司地址是否为空
            if (TextUtils.isEmpty(detection.getCompanyaddress())){
                searchaddress.setText("未知");
            }else {
                searchaddress.setText(detection.getCompanyaddress());
            }
            //type 为 C 时显示信誉标记
            if (detection.getType().equals("C")){
                searchreputation.setVisibility(View.VISIBLE);
            }else {
                searchreputation.setVisibility(View.GONE);
            }
        }
        //type 为 C 进入详情，否则进入企业页
        safe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detection == null) {
                    return;
                }
                if (detection.getType().equals("C")){
                    Intent detail=new Intent(mContext,DetailActivity.class);
                    Bundle bundle=new Bundle();
                    // The detail screen gets the id as a long extra named "CircularId".
                    bundle.putLong("CircularId",detection.getId());
                    detail.putExtras(bundle);
                    mContext.startActivity(detail);
            }else {
                    // The company screen gets the same id as a decimal string.
                    CompanyActivity.start(mContext,String.valueOf(detection.getId()));
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

    }
}

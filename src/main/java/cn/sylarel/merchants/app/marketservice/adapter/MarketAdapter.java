/*
 * Binds each TransResponse.Trans listing to one item_market_lease row: title, update time, an
 * optional badge, a picture and a row of three coloured tags. The base QuickRecyclerAdapter calls
 * convert once per row with its holder. The only state kept between those calls is the reused tag
 * list, rebuilt at every bind.
 */
package cn.sylarel.merchants.app.marketservice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.Tag;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.marketservice.R;
import cn.sylarel.merchants.app.marketservice.model.TransResponse;
import cn.sylarel.merchants.app.marketservice.widget.MarketServiceTagListView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public class MarketAdapter extends QuickRecyclerAdapter<TransResponse.Trans> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    /**
     * Tag style codes: each tag uses the same value for text colour and background, 1 for the
     * sub-industry tag, 2 for the type tag and 3 for the booth-model tag.
     */
    private static int TYPE1 = 1;
    private static int TYPE2 = 2;
    private static int TYPE3 = 3;
    private final String titles[] = {
            "行业", "类型", "结构",
    };

    /**
     * One list is shared by every convert call rather than allocated per row, so it must be
     * emptied before each row's three tags are added.
     */
    private final List<Tag> mTags = new ArrayList<>();

    private String url;
    private String baseurl;

    public MarketAdapter(Context context) {
        // Registers a single row layout with the base adapter, so every row is built from
        // item_market_lease.
        super(context, new int[]{R.layout.item_market_lease});
    }

    @Override
    protected void convert(BaseViewHolder holder, TransResponse.Trans item, int position) {
        LinearLayout llMarketLease;
        ImageView ivLeasePic;
        TextView tvLeaseName;
        TextView tvLeaseLeaseTime;
        ImageView ivLeasePath;
        MarketServiceTagListView tagListView;

        llMarketLease = holder.getView(R.id.ll_market_leaseitem);
        ivLeasePic = holder.getView(R.id.iv_lease_pic);
        tvLeaseName = holder.getView(R.id.tv_lease_leasename);
        tvLeaseLeaseTime = holder.getView(R.id.tv_lease_leasetime);
        tagListView = holder.getView(R.id.tagview);
        ivLeasePath = holder.getView(R.id.iv_lease_recommend);

        tvLeaseName.setText(item.getTitleValue());
        tvLeaseLeaseTime.setText(item.getUpdateTimeValue());

        // The badge shows only when the flag equals the string "6". The flag must not be null,
        // since equals is called on it.
        if (item.getIsRecommend().equals("6")) {
            ivLeasePath.setVisibility(View.VISIBLE);
        } else {
            ivLeasePath.setVisibility(View.GONE);
        }
        ImageHelper.loadImage(mContext, item.getPicOne(), ivLeasePic);

        if (mTags.size() != 0) {
            mTags.clear();
        }

        // All three tags carry the row position as id and start unchecked; only the title and the
        // style code differ between them.
        Tag tag = new Tag();

        tag.setId(position);
        tag.setChecked(false);
        tag.setTitle(item.getSubindustryValue());
        tag.setColor(TYPE1);
        tag.setBg(TYPE1);
        mTags.add(tag);


        Tag tag2 = new Tag();
        tag2.setId(position);
        tag2.setChecked(false);
        tag2.setTitle(item.getTypeValue());
        tag2.setColor(TYPE2);
        tag2.setBg(TYPE2);
        mTags.add(tag2);

        Tag tag3 = new Tag();
        tag3.setId(position);
        tag3.setChecked(false);
        tag3.setTitle(item.getBoothmodelValue());
        tag3.setColor(TYPE3);
        tag3.setBg(TYPE3);
        mTags.add(tag3);

        // The view gets the shared list instance, which the next bind clears and refills.
        tagListView.setTags(mTags);
    }
}

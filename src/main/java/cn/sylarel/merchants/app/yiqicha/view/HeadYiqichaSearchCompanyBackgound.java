/*
 * Shows a company's background entries as a four-column grid. The constructor inflates the layout,
 * reads the VIP flag from preferences once and sets up the grid, so it must run before showInfo.
 * showInfo binds each entry's picture and name. An entry is clickable only when its status is 1:
 * VIP users are routed to the entry's URL, and everyone else sees the promotional dialog.
 */
package cn.sylarel.merchants.app.yiqicha.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.dialog.DailyDialog;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyBackgroundResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 企业综合背景
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class HeadYiqichaSearchCompanyBackgound extends FrameLayout {

    private RecyclerView mRecyclerView;
    private Context mContext;
    /**
     * Cached once in the constructor, so a later change to the stored preference is not seen by
     * this view instance.
     */
    private boolean isVipStatus;

    public HeadYiqichaSearchCompanyBackgound(@NonNull Context context) {
        this(context, null);
    }

    public HeadYiqichaSearchCompanyBackgound(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadYiqichaSearchCompanyBackgound(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflate(context, R.layout.view_head_yiqicha_search_result_company_backgound, this);
        isVipStatus = PreferencesUtils.getBoolean(mContext, "yqc_is_vip");

        mRecyclerView = findViewById(R.id.rv_company_backgound);

        // Vertical grid with 4 columns; for example, 6 entries lay out as a row of 4 and a row of
        // 2.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));

    }

    /**
     * Each call sets a new adapter over the response's info list, replacing the previous one, so
     * the response must not be null.
     */
    public void showInfo(final YiqichaCompanyBackgroundResponse companyBackgroundResponse) {
        mRecyclerView.setAdapter(new QuickRecyclerAdapter<YiqichaCompanyBackgroundResponse.Info>(mContext, R.layout.item_yiqicha_company_background, companyBackgroundResponse.getInfo()) {
            @Override
            protected void convert(BaseViewHolder holder, final YiqichaCompanyBackgroundResponse.Info item, int position) {
                ImageView imageView = holder.getView(R.id.iv_item_company_bg_icon);
                // Uses the view's own context for loading, not the cached mContext field, though
                // both come from the same constructor argument.
                ImageHelper.loadImage(HeadYiqichaSearchCompanyBackgound.this.getContext(), item.getPic(), imageView);
                holder.setText(R.id.tv_item_company_bg_name, item.getName());
                if (item.getStatus() == 1) {
                    holder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isVipStatus) {
                                // The click reads the cached VIP flag at tap time.
                                Routers.open(item.getUrl(), HeadYiqichaSearchCompanyBackgound.this.getContext());
                            } else {
                                showDailyDialog();
                            }
                        }
                    });
                } else {
                    // Rows are recycled, so entries that are not clickable must clear the
                    // listener, or a reused row would keep an earlier entry's click.
                    holder.itemView.setOnClickListener(null);
                }
            }
        });
    }

    /**
     * The dialog opens only when an advertisement URL is stored; the picture value is passed even
     * if it is empty.
     */
    private void showDailyDialog() {
        String url = PreferencesUtils.getString(mContext, "yqc_vip_adv_url");
        String pic = PreferencesUtils.getString(mContext, "yqc_vip_adv_pic");
        if (!TextUtils.isEmpty(url)) {
            DailyDialog dailyDialog = new DailyDialog(mContext, url, pic);
            dailyDialog.show();
        }
    }

}

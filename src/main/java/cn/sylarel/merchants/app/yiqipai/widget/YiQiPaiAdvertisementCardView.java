/*
 * A LinearLayout that inflates a banner pager with a page indicator and fills it from the
 * advertisement entries of a recommend list. setAdvertisementInfo turns each entry's picture into
 * a banner item, links page changes to the indicator and opens an entry's URL through Routers on a
 * tap. If there are no entries, it hides the pager instead. Only the constructors that take an
 * AttributeSet inflate the layout and set the fields, so setAdvertisementInfo needs an instance
 * built through one of them.
 */
package cn.sylarel.merchants.app.yiqipai.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.ImageIndicator;
import cn.sylarel.lib.base.widgets.banner.BannerLayoutManager;
import cn.sylarel.lib.base.widgets.banner.BannerPager;
import cn.sylarel.lib.base.widgets.banner.DetailBannerBean;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.adapter.SubjectMatterBannerAdapter;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiRecommendList;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiAdvertisementCardView<T> extends LinearLayout {
    private Context mContext;
    private BannerPager advertisementBg;
    private ImageIndicator imageIndicator;

    public YiQiPaiAdvertisementCardView(Context context) {
        super(context);
    }

    public YiQiPaiAdvertisementCardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.mContext = context;
        this.initView(context);
    }

    public YiQiPaiAdvertisementCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.initView(context);
    }

    private void initView(Context context) {
        // Inflates with this view as the attached parent, so the found views are children of this
        // card.
        View v = LayoutInflater.from(context).inflate(R.layout.item_advertisement_goods, this, true);
        advertisementBg = (BannerPager) v.findViewById(R.id.advertisement_bg);
        imageIndicator = (ImageIndicator) v.findViewById(R.id.image_indicator);
    }

    /**
     * advertisementBean.advInfo must be non-null. An empty list hides the pager and leaves the
     * indicator unchanged.
     */
    public void setAdvertisementInfo(YiQiPaiRecommendList advertisementBean) {
        if (advertisementBean.advInfo.size() > 0) {
            List<DetailBannerBean> datas = new ArrayList<>();
            for (int i = 0; i < advertisementBean.advInfo.size(); i++) {
                DetailBannerBean detailBannerBean = new DetailBannerBean();
                detailBannerBean.setUrl(advertisementBean.advInfo.get(i).pic);
                detailBannerBean.setType(0);
                datas.add(detailBannerBean);
            }
            // The cast works only if the pager's parent in the inflated layout is a
            // ConstraintLayout.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) advertisementBg.getLayoutParams();
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            advertisementBg.setLayoutParams(params);
            advertisementBg.setLayoutManager(new BannerLayoutManager(mContext));
            advertisementBg.setItemViewCacheSize(0);
            SubjectMatterBannerAdapter adapter = new SubjectMatterBannerAdapter(mContext, 1, new HashMap<>());
            adapter.addDatas(datas);
            // One indicator slot per entry; for example, 3 entries give 3 slots.
            imageIndicator.setTotalIndex(datas.size());
            advertisementBg.addOnPageChangeListener(new BannerPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The adapter gets the position minus one and the indicator gets the position
                    // unchanged; page 2 gives 1 to the adapter and 2 to the indicator.
                    adapter.setNeedReStart(position - 1);
                    imageIndicator.setCurrentIndex(position);
                }
            });
            advertisementBg.setBannerAdapter(adapter);
            adapter.setBannerClickImpl(new SubjectMatterBannerAdapter.BannerClickImpl() {
                @Override
                public void bannerClick(int position) {
                    // position indexes advInfo directly, which works because the banner items were
                    // built in the same order as the list.
                    Routers.open(advertisementBean.advInfo.get(position).url, mContext);
                }
            });
            advertisementBg.setLayoutParams(params);
            advertisementBg.setVisibility(View.VISIBLE);
        } else {
            advertisementBg.setVisibility(View.GONE);
        }
    }

}

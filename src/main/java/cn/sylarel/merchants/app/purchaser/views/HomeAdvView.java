/*
 * Home-page ad block with one full-width banner image above a horizontal row of smaller ad items.
 * The constructor inflates the layout, sizes the banner from the screen width, and attaches a
 * HomepageAdvAdapter with a tap listener. setHomePageConfig loads the banner from the first gold
 * ad entry and fills the row from the special ad entries, and hides either one when its list is
 * null or empty. A tap on the banner or on a row item reports that entry's area id and id through
 * AdvManager, then opens its URL through Routers.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.HomepageAdvAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4;
import cn.sylarel.merchants.lib.base.manager.AdvManager;
import cn.sylarel.merchants.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.merchants.lib.base.utils.Routers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class HomeAdvView extends FrameLayout {

    Activity mActivity;
    int screenWidth;
    int screenHeight;
    private ImageView mIvHomepageAdv;
    private RecyclerView mRvHomepageAdv;
    private LinearLayout mLlHomepageAdv;
    private HomepageAdvAdapter mHomepageAdvAdapter;


    public HomeAdvView(Context context) {
        this(context, null);
    }

    public HomeAdvView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAdvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_home_adv, this);
        mIvHomepageAdv = this.findViewById(R.id.iv_homepage_adv);
        mRvHomepageAdv = this.findViewById(R.id.rv_adv_items);
        mLlHomepageAdv = this.findViewById(R.id.ll_homepageadv);

        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        screenWidth = dm2.widthPixels;
        // The banner height is 38% of the screen width, truncated, so a 1080 px screen gives a
        // 1080 x 410 banner.
        screenHeight = (int) (screenWidth * 0.38);
        // The inflated layout's params are overwritten in place and set back, so the banner keeps
        // this fixed size whatever image is loaded.
        ViewGroup.LayoutParams lp = mIvHomepageAdv.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenHeight;
        mIvHomepageAdv.setLayoutParams(lp);

        LinearLayoutManager advlinearLayoutManager = new LinearLayoutManager(getContext());
        advlinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvHomepageAdv.setLayoutManager(advlinearLayoutManager);
        mRvHomepageAdv.setFocusableInTouchMode(false);
        mRvHomepageAdv.requestFocus();
        mHomepageAdvAdapter = new HomepageAdvAdapter(getContext());
        mRvHomepageAdv.setAdapter(mHomepageAdvAdapter);
        mRvHomepageAdv.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), mRvHomepageAdv, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // i is a position in the adapter's current list, which setHomePageConfig replaces.
                AdvManager.getInstance().uploadTrackInfo(mHomepageAdvAdapter.getItem(i).getAreaId(), mHomepageAdvAdapter.getItem(i).getId());
                Routers.open(mHomepageAdvAdapter.getItem(i).getUrl(), getContext());
            }

            @Override
            public void onItemLongClick(View view, int i) {

            }
        }));
    }

    public void setHomePageConfig(HomePageConfigV4 mHomePageConfig) {
        // The config must not be null; when the gold list has at least one entry, only element 0
        // is shown and the rest are ignored.
        if (mHomePageConfig.getGoldAdvInfo() == null || mHomePageConfig.getGoldAdvInfo().size() == 0) {
            mIvHomepageAdv.setVisibility(GONE);
        } else {
            mIvHomepageAdv.setVisibility(VISIBLE);
            RequestOptions options = new RequestOptions();
            // fitCenter scales the picture to fit inside the fixed banner bounds, and dontAnimate
            // shows it without a fade.
            options.placeholder(null)
                    .fitCenter()
                    .dontAnimate();
            Glide.with(getContext())
                    .load(mHomePageConfig.getGoldAdvInfo().get(0).getPic())
                    .apply(options)
                    .into(mIvHomepageAdv);
            // Each call sets a new listener in place of the last one; the listener keeps this
            // config object and reads its first gold entry again when tapped.
            mIvHomepageAdv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdvManager.getInstance().uploadTrackInfo(mHomePageConfig.getGoldAdvInfo().get(0).getAreaId(), mHomePageConfig.getGoldAdvInfo().get(0).getId());
                    Routers.open(mHomePageConfig.getGoldAdvInfo().get(0).getUrl(), getContext());
                }
            });
        }

        // When the special list is empty the row is hidden, but the adapter keeps the items from
        // an earlier call.
        if (mHomePageConfig.getSpecialAdvInfo() == null || mHomePageConfig.getSpecialAdvInfo().size() == 0) {
            mRvHomepageAdv.setVisibility(GONE);
        } else {
            mRvHomepageAdv.setVisibility(VISIBLE);
            mHomepageAdvAdapter.replaceAll(mHomePageConfig.getSpecialAdvInfo());
        }
    }
}

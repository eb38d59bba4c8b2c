/*
 * Lists the stand-alone shops from a StandAloneRecmdResponse in a vertical list on the home page.
 * The constructor inflates the layout and attaches a ShopAdapter to the list, with a spacing
 * decoration between rows. setHomePageConfig swaps in the adapter's data for each new response.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.ShopAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.StandAloneRecmdResponse;
import cn.sylarel.merchants.app.purchaser.widget.SpaceItemVerticalDecoration;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomeStoreView extends FrameLayout {
    private RecyclerView mRvStore;
    private LinearLayout mLlHomepageStoreNew;
    private ShopAdapter mShopAdapter;

    public HomeStoreView(Context context) {
        this(context, null);
    }

    public HomeStoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeStoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_home_store, this);
        mLlHomepageStoreNew =findViewById(R.id.ll_homepage_store_new);

        mRvStore =findViewById(R.id.rv_store);
        mRvStore.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvStore.setHasFixedSize(true);
        // With nested scrolling off, the list does not dispatch its scrolling to a
        // nested-scrolling parent.
        mRvStore.setNestedScrollingEnabled(false);
        mRvStore.setFocusable(false);
        mRvStore.setFocusableInTouchMode(false);
        mRvStore.addItemDecoration(new SpaceItemVerticalDecoration(10));
        mRvStore.requestFocus();
        // The adapter is created once here and reused by every later setHomePageConfig call.
        if (mShopAdapter == null) {
            mShopAdapter = new ShopAdapter(getContext());
        }
        mRvStore.setAdapter(mShopAdapter);
    }

    /**
     * Replaces all listed shops with response.getShopAlone(), so response must be non-null.
     */
    public void setHomePageConfig(StandAloneRecmdResponse response) {
        mShopAdapter.replaceAll(response.getShopAlone());
    }
}

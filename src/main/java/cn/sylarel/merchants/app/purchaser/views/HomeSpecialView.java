/*
 * Shows the special entries of a ShopRecmdResponse as a vertical list on the home page. The
 * constructor builds the list and binds one SpecialAdapter to it. setHomePageConfig then replaces
 * the adapter's contents, so each call shows only the latest response.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.SpecialAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.ShopRecmdResponse;
import cn.sylarel.merchants.app.purchaser.widget.SpaceItemVerticalDecoration;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomeSpecialView extends FrameLayout {
    private RecyclerView mRvSpecial;
    private SpecialAdapter mSpecialAdapter;

    public HomeSpecialView(Context context) {
        this(context, null);
    }

    public HomeSpecialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSpecialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_home_special, this);
        mRvSpecial =findViewById(R.id.rv_special);
        mRvSpecial.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fixed size tells RecyclerView that changes to the adapter's contents do not change the
        // list's own size, so it can skip resizing itself.
        mRvSpecial.setHasFixedSize(true);
        mRvSpecial.setNestedScrollingEnabled(false);
        mRvSpecial.setFocusable(false);
        mRvSpecial.setFocusableInTouchMode(false);
        mRvSpecial.requestFocus();
        mRvSpecial.addItemDecoration(new SpaceItemVerticalDecoration(10));
        if (mSpecialAdapter == null) {
            mSpecialAdapter = new SpecialAdapter(getContext());
        }
        mRvSpecial.setAdapter(mSpecialAdapter);
    }

    /**
     * response must be non-null, and its special list fully replaces the previous one.
     */
    public void setHomePageConfig(ShopRecmdResponse response) {
        mSpecialAdapter.replaceAll(response.getSpecial());
    }
}

/*
 * Shows a vertical list of recommended products on the home page. The constructor builds the list
 * with a spacing decoration and a product adapter. setHomePageConfig replaces all rows with the
 * products in the given response.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.ProductAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.ProdRecmdResponse;
import cn.sylarel.merchants.app.purchaser.widget.SpaceItemVerticalDecoration;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomeProductView extends FrameLayout {

    private RecyclerView mRvProduct;
    private ProductAdapter mProductAdapter;

    public HomeProductView(Context context) {
        this(context, null);
    }

    public HomeProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_home_product, this);

        mRvProduct = (RecyclerView) findViewById(R.id.rv_product);
        mRvProduct.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvProduct.setHasFixedSize(true);
        // Nested scrolling and focus are turned off so the enclosing page does the scrolling and
        // the list does not pull focus to itself.
        mRvProduct.setNestedScrollingEnabled(false);
        mRvProduct.setFocusable(false);
        mRvProduct.setFocusableInTouchMode(false);

        // Passes 10 to the decoration as the spacing between product rows.
        mRvProduct.addItemDecoration(new SpaceItemVerticalDecoration(10));
        mRvProduct.requestFocus();
        if(null == mProductAdapter) {
            mProductAdapter = new ProductAdapter(this.getContext());
        }
        mRvProduct.setAdapter(mProductAdapter);
    }

    /**
     * data must be non-null; its product list replaces every row already shown.
     */
    public void setHomePageConfig(ProdRecmdResponse data) {
        mProductAdapter.replaceAll(data.getProdcmds());
    }
}

/*
 * Builds one second-level category block: a title with the group's name above a flow of tags, one
 * for each child category from getCats(). The group is bound once, in the constructor, and tapping
 * a tag opens the purchaser search results for that child. The constructors require an Activity
 * because the click handler starts a screen from it.
 */
package cn.sylarel.merchants.app.purchaser.widget;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.PurchaserSearchResultActivity;
import cn.sylarel.merchants.app.purchaser.model.response.SearchDataLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class CategoryGroupLayout extends FrameLayout {
    private TextView mSecondCategoryTv;
    private PurchaserFlowTagLayout mFtlCategoryThird;
    private QuickAdapter<SearchDataLabelResponse> mAdapter;
    /**
     * Must be non-null when passed in, because the constructor reads its name and children at
     * once.
     */
    private SearchDataLabelResponse mCategoryGroup;

    public CategoryGroupLayout(Activity context, SearchDataLabelResponse categoryGroup) {
        this(context, null, categoryGroup);
    }

    public CategoryGroupLayout(Activity context, AttributeSet attrs, SearchDataLabelResponse categoryGroup) {
        this(context, attrs, 0, categoryGroup);
    }

    public CategoryGroupLayout(final Activity context, AttributeSet attrs, int defStyleAttr, SearchDataLabelResponse categoryGroup) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this FrameLayout, so the findViewById calls below look inside
        // it.
        inflate(context, R.layout.view_category_second, this);
        mCategoryGroup = categoryGroup;
        mSecondCategoryTv = findViewById(R.id.tv_category_second);
        mFtlCategoryThird = findViewById(R.id.ftl_category_third);
        mFtlCategoryThird.setTagCheckedMode(0);

        mAdapter = new QuickAdapter<SearchDataLabelResponse>(getContext(), R.layout.item_category_child) {
            @Override
            protected void convert(BaseAdapterHelper adapterHelper, SearchDataLabelResponse labelResponse) {
                adapterHelper.setText(android.R.id.text1, labelResponse.getName());
            }
        };

        mSecondCategoryTv.setText(mCategoryGroup.getName());
        // The adapter is attached to the flow layout first and filled with the group's children
        // after that.
        mFtlCategoryThird.setAdapter(mAdapter);
        mAdapter.replaceAll(mCategoryGroup.getCats());
        mFtlCategoryThird.setOnItemClickListener(new PurchaserFlowTagLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Looks up the tapped child by its position in the adapter, then passes its name,
                // a fixed 1 and its id to the search results screen.
                SearchDataLabelResponse catGroup = mAdapter.getItem(position);
                PurchaserSearchResultActivity.start(context, catGroup.getName(),
                        1, catGroup.getId());
            }
        });
    }
}

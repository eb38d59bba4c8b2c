/*
 * Builds a three-level cascading category picker. One ListView shows one level at a time, and
 * three tabs above it show the chosen name for each level, with an animated indicator under the
 * active tab. Setting the provider loads level one. Picking a row records its position, clears the
 * deeper levels and asks the provider for the children of that row's v value. The three adapters,
 * the three selected positions and tabIndex are shared by every handler, and the listener fires
 * once a level-three row is picked or a chosen row turns out to have no children.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;
import cn.sylarel.merchants.app.store.uitls.CategoryProvider;
import cn.sylarel.merchants.app.store.uitls.OnCategorySelectedListener;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CategorySelector implements AdapterView.OnItemClickListener {

    private final Context context;
    // views
    private View view;
    private ProgressBar progressBar;
    private ListView listView;
    private View indicator;
    private TextView mTvCategory1;
    private TextView mTvCategory2;
    private TextView mTvCategory3;
    // adapters
    private CategoryAdapter mAdapter1;
    private CategoryAdapter mAdapter2;
    private CategoryAdapter mAdapter3;

    private CategoryProvider mCategoryProvider;
    private OnCategorySelectedListener listener;

    /**
     * Position of the chosen row in the matching adapter, or INDEX_INVALID when that level has no
     * choice. Choosing at one level resets every deeper index to INDEX_INVALID.
     */
    private int category1Index = INDEX_INVALID;
    private int category2Index = INDEX_INVALID;
    private int category3Index = INDEX_INVALID;
    /**
     * Names the level on screen. It decides which adapter the list holds, which tab is disabled
     * and where the indicator goes. It moves forward only when a child level comes back non-empty.
     */
    private int tabIndex = 0;
    private static final int INDEX_INVALID = -1;
    private static final int INDEX_TAB_CATEGORY_1 = 0;
    private static final int INDEX_TAB_CATEGORY_2 = 1;
    private static final int INDEX_TAB_CATEGORY_3 = 2;

    /**
     * The provider starts out null, so no data loads until setCategoryProvider is called.
     */
    public CategorySelector(Context context) {
        this.context = context;
        mCategoryProvider = null;
        initViews();
        initAdapters();
    }

    private void initAdapters() {
        // The level number lets each adapter look up its own selected position while drawing rows.
        mAdapter1 = new CategoryAdapter(context, 1);
        mAdapter2 = new CategoryAdapter(context, 2);
        mAdapter3 = new CategoryAdapter(context, 3);
    }

    private void initViews() {
        // Inflated with no parent, so the caller adds getView() to its own layout.
        view = LayoutInflater.from(context).inflate(R.layout.category_selector, null);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        listView = (ListView) view.findViewById(R.id.listView);
        indicator = view.findViewById(R.id.indicator);
        mTvCategory1 = view.findViewById(R.id.tv_category_1);
        mTvCategory2 = view.findViewById(R.id.tv_category_2);
        mTvCategory3 = view.findViewById(R.id.tv_category_3);

        mTvCategory1.setOnClickListener(new OnCategoryClickListener(INDEX_TAB_CATEGORY_1));
        mTvCategory2.setOnClickListener(new OnCategoryClickListener(INDEX_TAB_CATEGORY_2));
        mTvCategory3.setOnClickListener(new OnCategoryClickListener(INDEX_TAB_CATEGORY_3));

        listView.setOnItemClickListener(this);

        // Places the indicator under the first tab once the view runs its queued work.
        updateIndicator();
    }

    public View getView() {
        return view;
    }

    private void updateIndicator() {
        // Posting defers reading the tab's X and measured width until the view's queue runs. That
        // way the values follow any layout caused by the text and visibility changes made just
        // before.
        view.post(new Runnable() {
            @Override
            public void run() {
                switch (tabIndex) {
                    case INDEX_TAB_CATEGORY_1:
                        buildIndicatorAnimatorTowards(mTvCategory1).start();
                        break;
                    case INDEX_TAB_CATEGORY_2:
                        buildIndicatorAnimatorTowards(mTvCategory2).start();
                        break;
                    case INDEX_TAB_CATEGORY_3:
                        buildIndicatorAnimatorTowards(mTvCategory3).start();
                        break;
                }
            }
        });
    }

    /**
     * Returns an unstarted set that slides the indicator from its current X to the tab's X and
     * resizes it from its layout width to the tab's measured width, with one shared interpolator.
     * For example, going from a tab at X 0 with width 120 to one at X 160 with width 90 moves the
     * indicator 160 px right while it shrinks by 30 px.
     */
    private AnimatorSet buildIndicatorAnimatorTowards(TextView tab) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(indicator, "X",
                indicator.getX(),
                tab.getX());
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        ValueAnimator animatorWidth = ValueAnimator.ofInt(params.width, tab.getMeasuredWidth());
        // Width is driven through the layout params. Each frame writes the new value and sets the
        // params back so the view is laid out again.
        animatorWidth.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (int) animation.getAnimatedValue();
                params.width = width;
                indicator.setLayoutParams(params);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new FastOutSlowInInterpolator());
        set.playTogether(animatorX, animatorWidth);
        return set;
    }

    /**
     * Tabs for levels with no rows are hidden, so a fresh selector shows only the first tab once
     * level one loads.
     */
    private void updateTabsVisibility() {
        mTvCategory1.setVisibility(mAdapter1.isEmpty() ? View.GONE : View.VISIBLE);
        mTvCategory2.setVisibility(mAdapter2.isEmpty() ? View.GONE : View.VISIBLE);
        mTvCategory3.setVisibility(mAdapter3.isEmpty() ? View.GONE : View.VISIBLE);

        // The active tab is disabled, so tapping it again does not fire its click listener.
        mTvCategory1.setEnabled(tabIndex != INDEX_TAB_CATEGORY_1);
        mTvCategory2.setEnabled(tabIndex != INDEX_TAB_CATEGORY_2);
        mTvCategory3.setEnabled(tabIndex != INDEX_TAB_CATEGORY_3);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // tabIndex still names the level whose list was tapped, because it only changes once a
        // child level loads non-empty.
        switch (tabIndex) {
            case INDEX_TAB_CATEGORY_1:
                // Example: picking row 2, whose v is 11, sets tab one's text, resets both deeper
                // tabs and adapters, stores 2 in category1Index and requests the children of 11.
                GetSysLabelResponse sysLabel1 = mAdapter1.getItem(position);
                mTvCategory1.setText(sysLabel1.getN());
                mTvCategory2.setText("请选择");
                mTvCategory3.setText("请选择");

                mAdapter2.clear();
                mAdapter3.clear();
                mAdapter2.notifyDataSetChanged();
                mAdapter3.notifyDataSetChanged();

                category1Index = position;
                category2Index = INDEX_INVALID;
                category3Index = INDEX_INVALID;

                // Redraws level one so the check mark moves to the newly chosen row.
                mAdapter1.notifyDataSetChanged();

                retrieveLevel2(sysLabel1.getV());
                break;

            case INDEX_TAB_CATEGORY_2:
                GetSysLabelResponse sysLabel2 = mAdapter2.getItem(position);
                mTvCategory2.setText(sysLabel2.getN());
                mTvCategory3.setText("请选择");

                mAdapter3.clear();
                mAdapter3.notifyDataSetChanged();

                category2Index = position;
                category3Index = INDEX_INVALID;
                mAdapter2.notifyDataSetChanged();

                retrieveLevel3(sysLabel2.getV());
                break;

            // Level three is the last level, so choosing here always reports the selection.
            case INDEX_TAB_CATEGORY_3:
                GetSysLabelResponse sysLabel3 = mAdapter3.getItem(position);
                mTvCategory3.setText(sysLabel3.getN());

                category3Index = position;

                mAdapter3.notifyDataSetChanged();

                callbackInternal();
                break;
        }

        // The deeper adapters were emptied above, so their tabs hide until child data arrives.
        updateTabsVisibility();
        updateIndicator();
    }

    /**
     * Reports the chosen item at each level, or null for a level with no rows or no choice.
     * Example: a level-one pick whose children come back empty reports (item, null, null).
     */
    private void callbackInternal() {
        if (listener != null) {
            GetSysLabelResponse cat1 = null;
            // The isEmpty check keeps getItem away from an adapter that has just been cleared.
            if (!mAdapter1.isEmpty() && category1Index != INDEX_INVALID) {
                cat1 = mAdapter1.getItem(category1Index);
            }
            GetSysLabelResponse cat2 = null;
            if (!mAdapter2.isEmpty() && category2Index != INDEX_INVALID) {
                cat2 = mAdapter2.getItem(category2Index);
            }
            GetSysLabelResponse cat3 = null;
            if (!mAdapter3.isEmpty() && category3Index != INDEX_INVALID) {
                cat3 = mAdapter3.getItem(category3Index);
            }
            listener.onCategorySelected(cat1, cat2, cat3);
        }
    }

    /**
     * The spinner stays up while the shown list is empty and hides once it has rows. After an
     * empty child level, the list still holds the parent level, so the spinner hides.
     */
    private void updateProgressVisibility() {
        ListAdapter adapter = listView.getAdapter();
        int count = adapter.getCount();
        progressBar.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Called only from setCategoryProvider, so mCategoryProvider has been assigned by then.
     */
    private void retrieveLevel1() {
        progressBar.setVisibility(View.VISIBLE);
        mCategoryProvider.provideCategory1(new CategoryProvider.CategoryReceiver<GetSysLabelResponse>() {
            @Override
            public void send(List<GetSysLabelResponse> data) {
                mAdapter1.replaceAll(data);
                listView.setAdapter(mAdapter1);

                updateTabsVisibility();
                updateProgressVisibility();
                updateIndicator();
            }
        });
    }

    private void retrieveLevel2(int parentId) {
        progressBar.setVisibility(View.VISIBLE);
        mCategoryProvider.provideCategory2(parentId, new CategoryProvider.CategoryReceiver<GetSysLabelResponse>() {
            @Override
            public void send(List<GetSysLabelResponse> data) {
                // Only a non-empty level two becomes the shown list and active tab. An empty one
                // means the level-one choice is final, so the listener is told right away.
                mAdapter2.replaceAll(data);
                if (!mAdapter2.isEmpty()) {
                    listView.setAdapter(mAdapter2);
                    tabIndex = INDEX_TAB_CATEGORY_2;
                } else {
                    callbackInternal();
                }
                updateTabsVisibility();
                updateProgressVisibility();
                updateIndicator();
            }
        });
    }

    private void retrieveLevel3(int parentId) {
        progressBar.setVisibility(View.VISIBLE);
        mCategoryProvider.provideCategory3(parentId, new CategoryProvider.CategoryReceiver<GetSysLabelResponse>() {
            @Override
            public void send(List<GetSysLabelResponse> data) {
                // Same rule as level two: an empty level three ends the selection at level two.
                mAdapter3.replaceAll(data);
                if (!mAdapter3.isEmpty()) {
                    listView.setAdapter(mAdapter3);
                    tabIndex = INDEX_TAB_CATEGORY_3;
                } else {
                    callbackInternal();
                }
                updateTabsVisibility();
                updateProgressVisibility();
                updateIndicator();
            }
        });
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Each call reloads level one from the given provider. The selected positions are not reset
     * here.
     */
    public void setCategoryProvider(CategoryProvider provider) {
        this.mCategoryProvider = provider;
        retrieveLevel1();
    }

    /**
     * Row adapter for one level. A row shows its n text and gets a check mark, with its text
     * disabled, when its v equals the v of that level's selected row.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private class CategoryAdapter extends QuickAdapter<GetSysLabelResponse> {

        private int level;

        public CategoryAdapter(Context context, int level) {
            super(context, R.layout.item_area);
            this.level = level;
        }

        @Override
        protected void convert(BaseAdapterHelper helper, GetSysLabelResponse item) {
            helper.setText(R.id.textView, item.getN());
            boolean isCute = false;
            // Matching is by v rather than by position, so every row sharing the selected row's v
            // is marked.
            if (level == 1) {
                isCute = category1Index != INDEX_INVALID
                        && item.getV() == mAdapter1.getItem(category1Index).getV();
            } else if (level == 2) {
                isCute = category2Index != INDEX_INVALID
                        && item.getV() == mAdapter2.getItem(category2Index).getV();
            } else if (level == 3) {
                isCute = category3Index != INDEX_INVALID
                        && item.getV() == mAdapter3.getItem(category3Index).getV();
            }
            helper.getView(R.id.textView).setEnabled(!isCute);
            helper.setVisible(R.id.imageViewCheckMark, isCute);
        }
    }

    /**
     * Tab click handler that switches the shared list to its level without asking the provider
     * again.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private class OnCategoryClickListener implements View.OnClickListener {

        private int level;

        public OnCategoryClickListener(int level) {
            this.level = level;
        }

        @Override
        public void onClick(View v) {
            tabIndex = level;
            // When the level has a choice, setSelection brings that row into view after the
            // adapter swap.
            switch (tabIndex) {
                case INDEX_TAB_CATEGORY_1:
                    listView.setAdapter(mAdapter1);
                    if (category1Index != INDEX_INVALID) {
                        listView.setSelection(category1Index);
                    }
                    break;

                case INDEX_TAB_CATEGORY_2:
                    listView.setAdapter(mAdapter2);
                    if (category2Index != INDEX_INVALID) {
                        listView.setSelection(category2Index);
                    }
                    break;

                case INDEX_TAB_CATEGORY_3:
                    listView.setAdapter(mAdapter3);
                    if (category3Index != INDEX_INVALID) {
                        listView.setSelection(category3Index);
                    }
                    break;
            }
            updateTabsVisibility();
            updateIndicator();
        }
    }
}

/*
 * Hosts two data-center pages, a ranking fragment and a follow fragment, in one frame and swaps
 * between them with a SwitchViews toggle in the title bar. assignViews creates both fragments.
 * registerListeners first clears any fragments the system restored on recreation and then shows
 * the ranking page. switchFragment adds a page the first time it is needed and afterwards only
 * shows or hides it, so each page keeps its state while the user toggles. The search icon opens
 * RankingrSearchActivity.
 */
package cn.sylarel.merchants.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.fragment.DataCenterFollowFragment;
import cn.sylarel.merchants.app.main.fragment.DataCenterRankingFragment;
import cn.sylarel.merchants.app.opportunity.widgets.SwitchViews;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class DataCenterRankingActivity extends BaseActivity {

    /**
     * Extra key written by start; getExtras leaves it unread here.
     */
    private static final String EXTRA_SHOP_ID = "shopId";
    private ImageView mBackBut, ivSearch;
    private MaterialToolBar dataCenterToolBar;
    /**
     * Index 0 is the ranking page and index 1 the follow page; the positions passed to
     * switchFragment refer to these indexes.
     */
    private List<Fragment> mFragments = new ArrayList<>(2);
    /**
     * Non-null only when the activity is being recreated; registerListeners reads it to decide
     * whether restored fragments must be removed.
     */
    private Bundle mSavedInstanceState;

    private SwitchViews mSwitchTitle;


    public static void start(Context context, String shopId) {
        Intent intent = new Intent(context, DataCenterRankingActivity.class);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        context.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Stored before super.onCreate, so it is already set for any hook the base class calls
        // during its own onCreate.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_data_center_ranking;
    }

    @Override
    protected void assignViews() {
        mBackBut = findViewById(R.id.opportunity_back);
        mSwitchTitle = findViewById(R.id.opportunity_switch_title);
        ivSearch = findViewById(R.id.iv_search);
        dataCenterToolBar = findViewById(R.id.data_center_tool_bar);
        // These are always new instances, so after recreation they are not the fragments the
        // system restored; registerListeners removes those restored ones.
        mFragments.add(new DataCenterRankingFragment());
        mFragments.add(new DataCenterFollowFragment());
    }

    @Override
    protected void registerListeners() {
        mBackBut.setOnClickListener(v -> finish());
        // On recreation the fragment manager restores the old fragment instances into the frame.
        // Detaching and removing all of them stops them from overlapping the new ones that
        // switchFragment adds.
        if (mSavedInstanceState != null) {
            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        ft.detach(fragment);
                        ft.remove(fragment);
                    }
                }
                ft.commitAllowingStateLoss();
                // Runs the removal at once, so it completes before switchFragment(0) below queues
                // its add.
                getSupportFragmentManager().executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankingrSearchActivity.start(mContext);
            }
        });
        mSwitchTitle.setOnClickCheckedListener(new SwitchViews.onClickCheckedListener() {
            @Override
            public void onClick() {
                // Checked selects the follow page (index 1); unchecked selects the ranking page
                // (index 0).
                if (mSwitchTitle.isChecked()) {
                    switchFragment(1);
                } else {
                    switchFragment(0);
                }
            }
        });
        switchFragment(0);
    }

    /**
     * Example: the first toggle to position 1 adds the follow fragment to
     * data_center_ranking_frame and shows it, while the ranking fragment is hidden but kept. A
     * position outside 0..1 hides both pages.
     */
    private void switchFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int size = mFragments.size();
        for (int i = 0; i < size; i++) {
            if (i == position) {
                if (!mFragments.get(i).isAdded()) {
                    transaction.add(R.id.data_center_ranking_frame, mFragments.get(i));
                }
                transaction.show(mFragments.get(i));
            } else {
                transaction.hide(mFragments.get(i));
            }
        }
        // Allows the switch to commit even after state has been saved; the change is then not kept
        // if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}

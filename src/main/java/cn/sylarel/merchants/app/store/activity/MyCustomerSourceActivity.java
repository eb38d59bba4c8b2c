/*
 * Hosts two customer-source fragments in one frame and lets a SwitchView title toggle between
 * them. The saved state from onCreate lets assignViews first clear any fragments the system
 * restored, then build a fresh pair and show the first. After that, the title's click listener
 * picks index 1 when checked and 0 otherwise. The mFragments list is the shared state:
 * switchFragment adds the chosen fragment on first use and hides the others.
 */
package cn.sylarel.merchants.app.store.activity;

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
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.fragment.MyI18nCustomerSourceFragment;
import cn.sylarel.merchants.app.store.fragment.MyYicaibaoCustomerSourceFragment;
import cn.sylarel.merchants.app.store.views.SwitchView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class MyCustomerSourceActivity extends BaseActivity {
    private ImageView myCustomerSourceBack;
    private SwitchView myCustomerSourceTitle;
    /**
     * Index 0 holds the Yicaibao fragment and index 1 the I18n fragment, and switchFragment treats
     * its checkId as an index into this list.
     */
    private List<Fragment> mFragments = new ArrayList<>(2);
    private Bundle mSavedInstanceState;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCustomerSourceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Stored before super.onCreate because assignViews reads it to decide whether restored
        // fragments must be removed.
        this.mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_customer_source;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void assignViews() {
        // After recreation the fragment manager brings back the old fragment instances, and
        // removing them here keeps them from overlapping the new pair added below in the same
        // frame. Any failure is only printed, so the screen is still built.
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
                // Runs the removal at once so it is finished before switchFragment adds the new
                // fragments.
                getSupportFragmentManager().executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        myCustomerSourceBack = findViewById(R.id.my_customer_source_back);
        myCustomerSourceTitle = findViewById(R.id.my_customer_source_title);

        mFragments.add(new MyYicaibaoCustomerSourceFragment());
        mFragments.add(new MyI18nCustomerSourceFragment());

        switchFragment(0);

    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void registerListeners() {
        myCustomerSourceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        myCustomerSourceTitle.setOnClickCheckedListener(new SwitchView.onClickCheckedListener() {
            @Override
            public void onClick() {
                // isChecked is read when the click arrives, so the checked state maps to index 1
                // and the unchecked state to 0.
                if (myCustomerSourceTitle.isChecked()) {
                    switchFragment(1);
                } else {
                    switchFragment(0);
                }
            }
        });
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Example with two fragments and checkId 1: fragment 0 is hidden, and fragment 1 is added if
     * not yet added, then shown. A later call with 0 reverses this without adding anything again.
     * A checkId outside the list hides every fragment.
     */
    private void switchFragment(int checkId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0, size = mFragments.size(); i < size; i++) {
            if (i == checkId) {
                if (!mFragments.get(i).isAdded()) {
                    ft.add(R.id.my_customer_source_frame, mFragments.get(i));
                }
                ft.show(mFragments.get(i));
            } else {
                ft.hide(mFragments.get(i));
            }
        }
        // Lets the switch commit even after the activity's state has been saved, though the change
        // is then not kept in that saved state.
        ft.commitAllowingStateLoss();
    }
}

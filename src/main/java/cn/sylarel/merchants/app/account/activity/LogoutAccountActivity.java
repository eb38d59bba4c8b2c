/*
 * Runs a four-step account-cancellation flow in one activity, with one fragment per step shown in
 * a single frame. The fragments call back through the OnSelectedClickListener overloads, and each
 * overload ends in doOnTabSelected. Some overloads first store the chosen reason or the server
 * response in static fields. Back navigation, from the toolbar or the system key, goes back one
 * page from steps 1 and 2. It closes the screen from step 0 or step 3. The launching intent can
 * choose the starting step.
 */
package cn.sylarel.merchants.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.fragment.LogoutAccountFourFragment;
import cn.sylarel.merchants.app.account.fragment.LogoutAccountOneFragment;
import cn.sylarel.merchants.app.account.fragment.LogoutAccountThreeFragment;
import cn.sylarel.merchants.app.account.fragment.LogoutAccountTwoFragment;
import cn.sylarel.merchants.app.account.model.response.LogoutUserResponse;
import cn.sylarel.merchants.app.account.utils.FragmentUtils;
import cn.sylarel.merchants.app.account.utils.OnSelectedClickListener;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class LogoutAccountActivity extends BaseActivity implements OnSelectedClickListener {
    /**
     * Extra key under which startActivity stores the step index that getExtras reads back.
     */
    private static final String AUCTION_ID_KEY = "itemId";
    private Fragment mCurrentFragment;
    private MaterialToolBar logoutAccountBack;
    private FragmentManager mFragmentManager;
    /**
     * One fragment per step, indexed 0 to 3 by mCurrentIndex, recreated each time assignViews
     * runs.
     */
    private final Fragment[] mFragments = new Fragment[4];
    private int mCurrentIndex = 0;
    /**
     * These are static, so the values set by the onItemClick overloads can be read without a
     * reference to this activity. They outlive the activity and keep their last values until
     * overwritten, starting at -1 and an empty string.
     */
    public static int reasonCheckPosition = -1;
    public static String otherReasonString = "";
    public static LogoutUserResponse responseString;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_logout_account;
    }


    public static void startActivity(Context context, @NonNull int itemId) {
        Intent intent = new Intent(context, LogoutAccountActivity.class);
        intent.putExtra(AUCTION_ID_KEY, itemId);
        context.startActivity(intent);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void assignViews() {
        logoutAccountBack = findViewById(R.id.logout_account_back);
        mFragmentManager = getSupportFragmentManager();
        // Removes any fragments the manager already holds, such as ones restored with saved state,
        // before the fresh instances are created. This keeps stale copies out of the frame.
        releaseFragment();
        mFragments[0] = new LogoutAccountOneFragment();
        mFragments[1] = new LogoutAccountTwoFragment();
        mFragments[2] = new LogoutAccountThreeFragment();
        mFragments[3] = new LogoutAccountFourFragment();
        // Shows the step held in mCurrentIndex, which is 0 unless something has already changed
        // it.
        doOnTabSelected(mCurrentIndex);

    }

    @Override
    protected void registerListeners() {
        logoutAccountBack.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mActivity != null) {
                            KeyboardUtils.hideSoftInputMethod(mActivity);
                        }
                        // Steps 1 and 2 go back one page, for example 2 goes to 1. Step 0 and the
                        // last step 3 both close the screen instead.
                        if (mCurrentIndex > 0) {
                            if (mCurrentIndex == 3) {
                                finish();
                            } else {
                                doOnTabSelected(mCurrentIndex - 1);
                            }
                        } else {
                            finish();
                        }
                    }
                });
    }


    @Override
    protected void getExtras(Bundle bundle) {
        // When the extra is missing, Bundle.getInt returns 0, so the flow starts at the first
        // step.
        mCurrentIndex = bundle.getInt(AUCTION_ID_KEY);
        doOnTabSelected(mCurrentIndex);


    }

    public void doOnTabSelected(@IntRange(from = 0, to = 4) int position) {
        // FragmentUtils.switchContent receives the outgoing fragment, the incoming fragment, the
        // container and the position. Whatever it returns becomes the outgoing fragment for the
        // next switch.
        mCurrentFragment = FragmentUtils.switchContent(mFragmentManager, mCurrentFragment, mFragments[position], R.id.logout_account_frame, position, false);
        mCurrentIndex = position;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    private void releaseFragment() {
        try {
            FragmentTransaction lastFTransaction = getSupportFragmentManager().beginTransaction();
            List<Fragment> lastFragments = getSupportFragmentManager().getFragments();
            if (lastFragments != null) {
                for (Fragment lastFragment : lastFragments) {
                    if (lastFragment != null) {
                        lastFTransaction.detach(lastFragment);
                        lastFTransaction.remove(lastFragment);
                    }
                }
            }
            // commitNow finishes the removal synchronously, before the first step is switched in.
            // Any exception is printed and ignored.
            lastFTransaction.commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int index) {
        doOnTabSelected(index);
    }

    @Override
    public void onItemClick(int index, LogoutUserResponse responseString) {
        // Stored statically before switching, so it is already set when the next step appears.
        LogoutAccountActivity.responseString = responseString;
        doOnTabSelected(index);

    }

    @Override
    public void onItemClick(int index, int posi, String otherReasonString) {
        // The selected reason index and the free-text reason are both saved before the switch.
        reasonCheckPosition = posi;
        LogoutAccountActivity.otherReasonString = otherReasonString;
        doOnTabSelected(index);
    }


    @Override
    public void onBackPressed() {
        // Same step rules as the toolbar back button, but the keyboard is not hidden here.
        if (mCurrentIndex > 0) {
            if (mCurrentIndex == 3) {
                finish();
            } else {
                doOnTabSelected(mCurrentIndex - 1);
            }
        } else {
            finish();
        }
    }


}

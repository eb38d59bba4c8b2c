/*
 * Shows one company's pages, feedback and information, as two tabs: two radio buttons switch two
 * fragments inside a single frame container. The company id arrives as an intent extra and is
 * copied into the static companyId, which both fragments read when they build their requests.
 * assignViews creates the fragments and buttons, and registerListeners needs that list to exist
 * already. doAction adds the first page, and onClick hides the current page and shows the chosen
 * one, adding it first if needed.
 */
package cn.sylarel.merchants.app.safe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.model.response.ReportedDetailResponse;
import cn.sylarel.merchants.app.safe.presenter.CompanyContract;
import cn.sylarel.merchants.app.safe.presenter.CompanyPresenter;
import cn.sylarel.merchants.lib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyActivity extends BaseActivity<CompanyPresenter> implements CompanyContract.View, View.OnClickListener {

    /**
     * Key for the company id extra; start() writes it and getExtras() reads it, so both must keep
     * the same string.
     */
    private static final String KEY_ID = "CompanyId";

    /**
     * Index 0 is the feedback button and index 1 the information button, the same order as
     * mFragments.
     */
    private List<RadioButton> mRadioButtons;

    // Read by FeedbackFragment and InformationFragment to build their requests
    public static String companyId;
    /**
     * Index of the page on screen; it starts at 0 because doAction adds the feedback fragment
     * first.
     */
    private int mCurrentIndex = 0;
    /**
     * Slot 0 holds the feedback page and slot 1 the information page; both are created once in
     * assignViews and reused on every switch.
     */
    private final Fragment[] mFragments = new Fragment[2];

    public static void start(Context context, String companyId) {
        Intent starter = new Intent(context, CompanyActivity.class);
        starter.putExtra(KEY_ID, companyId);
        context.startActivity(starter);
    }

    @Override
    protected CompanyPresenter initPresenter() {
        return new CompanyPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_safe_company;
    }

    @Override
    protected void assignViews() {
        mFragments[0] = new FeedbackFragment();
        mFragments[1] = new InformationFragment();
        mRadioButtons = new ArrayList<>(2);
        mRadioButtons.add((RadioButton) findViewById(R.id.rb_company_feedback));
        mRadioButtons.add((RadioButton) findViewById(R.id.rb_company_information));
        // Marks the feedback button both selected and checked so the tabs match mCurrentIndex 0
        // before any click.
        mRadioButtons.get(0).setSelected(true);
        mRadioButtons.get(0).setChecked(true);
    }

    @Override
    protected void registerListeners() {
        for (RadioButton mRadioButton : mRadioButtons) {
            mRadioButton.setOnClickListener(this);
        }
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Kept in a static so both fragments can read it; each new CompanyActivity overwrites the
        // value.
        companyId = extras.getString(KEY_ID);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void doAction() {
        // Only slot 0 is added here; slot 1 is added the first time onClick switches to it.
        getSupportFragmentManager().beginTransaction().add(R.id.frame, mFragments[0]).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Starting from the current index means a click on any other view leaves index unchanged
        // and skips the transaction below.
        int index = mCurrentIndex;
        int id = v.getId();
        if (id == R.id.rb_company_feedback) {
            index = 0;
        } else if (id == R.id.rb_company_information) {
            index = 1;
        }
        // Example: on feedback (0), tapping information gives index 1, so slot 0 is hidden, slot 1
        // is added on first use and shown, the selected flag moves from button 0 to button 1, and
        // mCurrentIndex becomes 1; tapping the current tab again does nothing.
        if (index != mCurrentIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mFragments[mCurrentIndex]);
            if (!mFragments[index].isAdded()) {
                transaction.add(R.id.frame, mFragments[index]);
            }
            transaction.show(mFragments[index]);
            transaction.commitAllowingStateLoss();
            mRadioButtons.get(mCurrentIndex).setSelected(false);
            mRadioButtons.get(index).setSelected(true);
            mCurrentIndex = index;
        }
    }

    @Override
    public void getSuccess(ReportedDetailResponse response) {

    }

    @Override
    public void getFailed() {

    }
    /**
     * Takes String events from EventBus on the main thread; isRegisterEventBus returns true so
     * this activity asks to be registered for them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        Log.e("tag","message:"+message);
    }

}

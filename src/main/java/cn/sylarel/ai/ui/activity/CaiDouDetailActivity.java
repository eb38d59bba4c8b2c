/*
 * Shows bean records in three fragments, indexed 0, 1 and 2, inside a ViewPager under a sliding
 * tab strip titled all, income and expense. A header shows the bean total. There is no presenter:
 * the total arrives over EventBus as a DouRecordResult, and showDouTotal receives it on the main
 * thread. That delivery works only because isRegisterEventBus returns true.
 */
package cn.sylarel.ai.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.result.DouRecordResult;
import cn.sylarel.ai.ui.fragment.CaiDouDetailFragment;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.lib.base.widgets.tablayout.SlidingTabLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.adapter.CommonFragmentPagerAdapter;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class CaiDouDetailActivity extends BaseActivity {

    private ImageView ivBack;
    private MediumBoldTextView tvCaiDouValue;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Order must match the indices used in doAction: title i labels the fragment created with
     * getInstance(i).
     */
    private String[] tabTitles = {"全部", "收入", "支出"};
    /**
     * Filled once in doAction and handed as-is to the pager adapter.
     */
    private List<Fragment> fragmentList = new ArrayList<>();


    public static void start(Context context) {
        Intent intent = new Intent(context, CaiDouDetailActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cai_dou_detail;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        tvCaiDouValue = findViewById(R.id.tv_cai_dou_value);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected void registerListeners() {
        RxView.clicks(ivBack).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
    }

    @Override
    protected void doAction() {
        // The index given to getInstance selects each fragment's record kind and matches tabTitles
        // by position.
        fragmentList.add(CaiDouDetailFragment.getInstance(0));
        fragmentList.add(CaiDouDetailFragment.getInstance(1));
        fragmentList.add(CaiDouDetailFragment.getInstance(2));

        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);

        // The pager has its adapter before the tab strip is bound, so the strip can pair each page
        // with a title.
        tabLayout.setViewPager(viewPager, tabTitles);
    }

    /**
     * Main-thread delivery is needed because the handler writes to a view; a null event is ignored
     * and the old total stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDouTotal(DouRecordResult result) {
        if (null != result) {
            tvCaiDouValue.setText(result.getTotal());
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: the only data this screen shows comes through EventBus.
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Must stay true, or showDouTotal never receives the total.
        return true;
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }
}

/*
 * Hosts three bottom tabs, each showing a fragment inside the activity layout. assignViews builds
 * one indicator view per tab from parallel arrays of titles, normal icons and selected icons,
 * records each indicator in mViews, and registers the tab with its fragment class. updateTab then
 * restyles every indicator by matching the tab tag against the title resource IDs, swaps the back
 * icon, and logs an analytics event for the chosen tab.
 */
package cn.sylarel.merchants.app.yiqicha.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.fragment.MallGuardHomeFragment;
import cn.sylarel.merchants.app.yiqicha.fragment.MallGuardNewsFragment;
import cn.sylarel.merchants.app.yiqicha.fragment.MallGuardVisitorFragment;
import cn.sylarel.merchants.app.yiqicha.view.YiqichaFragmentTabHost;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

/**
 *  商铺防护三个fragment的显示
 * */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class MallGuardActivity extends BaseActivity {

    /**
     * Title string resources; their IDs double as tab tags and set the tab count, so the icon
     * arrays and fragmentArray need at least as many entries in the same order.
     */
    public int[] BOTTOM_ITEMS_ID = new int[]{R.string.mall_guard_home, R.string.mall_guard_visitor, R.string.mall_guard_news};
    private int[] BOTTOM_ITEMS_IMG_ID=new int[]{R.drawable.mall_guard_home_unchecked,
            R.drawable.mall_guard_visitor_unchecked,R.drawable.mall_guard_news_unchecked};
    private int []BOTTOM_ITEMS_IMG_ID_SELECT=new int[]{R.drawable.mall_guard_home_checked,
            R.drawable.mall_guard_visitor_checked,R.drawable.mall_guard_news_checked};
    /**
     * tabhost切换的view集合
     */
    private ArrayList<BottomView> mViews = new ArrayList<>();

    /**
     * Fragment for each tab, indexed like BOTTOM_ITEMS_ID.
     */
    private Class fragmentArray[] = {MallGuardHomeFragment.class, MallGuardVisitorFragment.class, MallGuardNewsFragment.class};
    /**
     * 商铺防护页面返回
     */
    private ImageView mallGuardFragmentBack;
    private YiqichaFragmentTabHost tabHost;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mall_guard;
    }

    @Override
    protected void assignViews() {
        mallGuardFragmentBack = (ImageView) findViewById(R.id.mall_guard_fragment_back);
        tabHost = (YiqichaFragmentTabHost) findViewById(android.R.id.tabhost);
        // Binds the host to this activity's fragment manager and to the container that receives
        // the selected tab's fragment, before any tab is added.
        tabHost.setup(this, getSupportFragmentManager(), R.id.mall_guard_fragment_layout);
        //初始化每一个tabhost的item
        int length = BOTTOM_ITEMS_ID.length;
        for (int i = 0; i < length; i++) {
            View bottomItemView = getBottomItemView(i);
            // The tag is the decimal text of the title resource ID, which updateTab compares
            // against; distinct resources give distinct tags.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(String.valueOf(BOTTOM_ITEMS_ID[i])).setIndicator(bottomItemView);
            tabHost.addTab(tabSpec, fragmentArray[i], null);
        }
        //监听事件
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                updateTab(tabId);
            }
        });
        // Removes the dividers drawn between the tab indicators.
        tabHost.getTabWidget().setDividerDrawable(null);
        // The change listener is attached only after the tabs exist, so the first tab's selected
        // styling and analytics event are applied directly here.
        updateTab(String.valueOf(BOTTOM_ITEMS_ID[0]));
    }

    @Override
    protected void registerListeners() {
        mallGuardFragmentBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        bundle.getInt("tab");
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

    /**
     * 初始化每一个tab 设置文字和图片
     *
     * @param index
     * @return
     */
    private View getBottomItemView(int index) {
        BottomView bottomView = new BottomView();
        // Inflated without a parent; setIndicator later hands the view to the tab host.
        View view = LayoutInflater.from(this).inflate(R.layout.mall_guard_bottom_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.mall_guard_bottom_image);
        TextView textView = (TextView) view.findViewById(R.id.mall_guard_bottom_text);
        textView.setText(BOTTOM_ITEMS_ID[index]);
        imageView.setImageResource(BOTTOM_ITEMS_IMG_ID[index]);
        bottomView.imageView = imageView;
        bottomView.textView = textView;
        // Indicators are appended in tab order, so mViews.get(i) matches tab i; updateTab relies
        // on that, and any extra call here would shift the indices.
        mViews.add(bottomView);
        return view;
    }

    /**
     * 更新tabhost的title 的状态
     *
     * @param tabId
     */
    private void updateTab(String tabId) {
        // Every tab is visited: the one whose tag matches gets the selected color and icon, and
        // the others revert to normal. Example: selecting the visitor tab marks index 1 and resets
        // 0 and 2.
        for (int i = 0; i < BOTTOM_ITEMS_ID.length; i++) {
            if (tabId.equals(String.valueOf(BOTTOM_ITEMS_ID[i]))) {
                //设置返回按钮的颜色图片
                if (i == 0) {
                    mallGuardFragmentBack.setBackgroundResource(R.drawable.ic_back_white);
                } else {
                    mallGuardFragmentBack.setBackgroundResource(R.drawable.ic_back_gray);
                }
               //选中
                mViews.get(i).textView.setTextColor(getResources().getColor(R.color.color_45A4E8));
                mViews.get(i).imageView.setImageResource(BOTTOM_ITEMS_IMG_ID_SELECT[i]);
            } else {
                mViews.get(i).textView.setTextColor(getResources().getColor(R.color.color_9F9F9F));
                mViews.get(i).imageView.setImageResource(BOTTOM_ITEMS_IMG_ID[i]);

            }
        }
        // One analytics event per tab; a tag matching none of the three logs nothing.
        if (tabId.equals(String.valueOf(BOTTOM_ITEMS_ID[0]))) {
            AnalyticsManager.onEvent(this,"scwsIndex");
        } else if (tabId.equals(String.valueOf(BOTTOM_ITEMS_ID[1]))) {
            AnalyticsManager.onEvent(this,"scwsVisitor");
        } else if (tabId.equals(String.valueOf(BOTTOM_ITEMS_ID[2]))) {
            AnalyticsManager.onEvent(this,"scwsNotice");
        }
    }

    /**
     * Holds the icon and title of one tab indicator so updateTab can restyle it without looking
     * the views up again.
     */
    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    private class BottomView {
        ImageView imageView;
        TextView textView;
    }
}

/*
 * Shows visitor statistics for a shop: a collapsing header with totals and a tips row, a calendar
 * date filter, a sort menu, and a tab strip that drives a pager of visitor lists. The presenter
 * fetches stats for currentDataString, where an empty string means the default day. Its callback
 * showAiGuardVisitStatInfo posts events on the default EventBus, and those events carry the shared
 * visitorType, visitorSortType and currentDataString to the child pages. A date or sort change
 * also rebuilds the pager adapter with the new sort and day. On first use, a three-image guide
 * overlay is added to the activity window.
 */
package cn.sylarel.merchants.app.yiqicha.fragment;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ViewUtils;
import cn.sylarel.merchants.app.purchaser.interfaces.OnMenuClick;
import cn.sylarel.merchants.app.purchaser.widget.PurchaserMenuHelper;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.adapter.VisitorFragmentAdapter;
import cn.sylarel.merchants.app.yiqicha.model.event.MallGuardVisitorEvent;
import cn.sylarel.merchants.app.yiqicha.model.event.MallGuardVisitorRefreshEvent;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardVisitorStatInfoResponse;
import cn.sylarel.merchants.app.yiqicha.presenter.MallGuardVisitorContract;
import cn.sylarel.merchants.app.yiqicha.presenter.MallGuardVisitorPresenter;
import cn.sylarel.merchants.app.yiqicha.widgets.VisitorViewPager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.videogo.util.DateTimeUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the contract's View: the presenter created in initPresenter fills the header through
 * showAiGuardVisitStatInfo, while the rest of the state lives in the fields below.
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class MallGuardVisitorFragment extends BaseFragment<MallGuardVisitorPresenter> implements MallGuardVisitorContract.View {
    /**
     * Preference key for the guide overlay. It is set to true before the overlay is added, so even
     * an unfinished guide is not shown again.
     */
    private static final String KEY_MG_VISITOR_GUIDE_SHOWED_FLAG = "KEY_MG_VISITOR_GUIDE_SHOWED_FLAG";
    private AppBarLayout mallGuardAppBar;
    private CollapsingToolbarLayout mallGuardCollapsingToolbar;
    private ImageView mallGuardVisitorCalendar;
    private TextView mallGuardVisitorTotal;
    private TextView mallGuardVisitorSingleDay;
    private TextView mallGuardVisitorSingleNumber;
    private LinearLayout mallGuardVisitorStatistics;
    private RelativeLayout mallGuardStranger;
    private TextView mallGuardStrangerTotal;
    private TextView mallGuardStrangerSetting;
    private TabLayout mallGuardVisitorTab;
    private TextView mallGuardVisitorTradeType;
    private VisitorViewPager mallGuardVisitorPager;
    /**
     * Last date picked in the time picker; it only affects the preselected wheel date at the
     * moment initTimePickerView builds the picker.
     */
    private Date currentDate;
    private TimePickerView pvTime;
    private PurchaserMenuHelper purchaserMenuHelper;
    private VisitorFragmentAdapter visitorFragmentAdapter;
    private MallGuardVisitorEvent mallGuardVisitorEvent;
    private MallGuardVisitorRefreshEvent mallGuardVisitorRefreshEvent;
    /**
     * Menu labels in index order; a chosen index maps to visitorSortType as index plus one, so
     * index 0 gives 1 and index 3 gives 4.
     */
    private List<String> visitorSortTypeList = new ArrayList<>(Arrays.asList("时间降序", "时间升序", "访问次数降序", "访问次数升序"));
    //用来请求网络获取数据
    private String currentDataString = "";
    //默认“全部访客”
    private int visitorType = 0;
    //默认按照时间降序排序
    private int visitorSortType = 1;
    //用于设置引导页的背景图片id
    private volatile int mBackgroundId = 1;
    //当前显示的引导页视图
    private View guideView;
    //用于记录当前的碎片
    private int pagerViewPosition = 0;
    //判断是否绑定设备
    private boolean isBindDevice;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mall_guard_visitor;
    }

    @Override
    protected void assignViews(View view) {
        mallGuardAppBar = (AppBarLayout) view.findViewById(R.id.mall_guard_app_bar);
        mallGuardCollapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.mall_guard_collapsing_toolbar);
        mallGuardVisitorCalendar = (ImageView) view.findViewById(R.id.mall_guard_visitor_calendar);
        mallGuardVisitorTotal = (TextView) view.findViewById(R.id.mall_guard_visitor_total);
        mallGuardVisitorSingleDay = (TextView) view.findViewById(R.id.mall_guard_visitor_single_day);
        mallGuardVisitorSingleNumber = (TextView) view.findViewById(R.id.mall_guard_visitor_single_number);
        mallGuardVisitorStatistics = (LinearLayout) view.findViewById(R.id.mall_guard_visitor_statistics);
        mallGuardStranger = (RelativeLayout) view.findViewById(R.id.mall_guard_stranger);
        mallGuardStrangerTotal = (TextView) view.findViewById(R.id.mall_guard_stranger_total);
        mallGuardStrangerSetting = (TextView) view.findViewById(R.id.mall_guard_stranger_setting);
        mallGuardVisitorTab = (TabLayout) view.findViewById(R.id.mall_guard_visitor_tab);
        mallGuardVisitorTradeType = (TextView) view.findViewById(R.id.mall_guard_visitor_trade_type);
        mallGuardVisitorPager = (VisitorViewPager) view.findViewById(R.id.mall_guard_visitor_pager);
        // The first adapter uses sort 1 and an empty day, matching the initial values of
        // visitorSortType and currentDataString.
        visitorFragmentAdapter = new VisitorFragmentAdapter(getChildFragmentManager(), 1, "");
        // Keeps up to five pages on each side alive, so switching tabs reuses existing child
        // fragments instead of recreating them.
        mallGuardVisitorPager.setOffscreenPageLimit(5);
        mallGuardVisitorPager.setAdapter(visitorFragmentAdapter);
        mallGuardVisitorTab.setupWithViewPager(mallGuardVisitorPager); //将TabLayout和ViewPagger关联起来

        // Both events are created once and reused: every post mutates and sends the same instance.
        mallGuardVisitorEvent = new MallGuardVisitorEvent();
        mallGuardVisitorRefreshEvent = new MallGuardVisitorRefreshEvent();
        mallGuardVisitorPager.setCurrentItem(0);
    }

    @Override
    protected void registerListeners() {
        // Records the selected index so onResume and onHiddenChanged can ask that same page to
        // reload through sendMessage.
        mallGuardVisitorPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                pagerViewPosition = i;
                visitorFragmentAdapter.getItem(i).sendMessage();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mallGuardVisitorCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "scwstime");
                // pvTime is assigned by initTimePickerView, which runs right after this listener
                // is set and before any click can arrive.
                pvTime.show();
            }
        });
        initTimePickerView();
        // Resets to the default day, refetches header stats and rebuilds the adapter. Only then
        // does it move to page 1, so the jump applies to the new adapter.
        mallGuardStrangerSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.onEvent(mContext, "toSetup");
                mallGuardAppBar.setExpanded(false);
                currentDataString = "";
                mPresenter.getAiGuardVisitStatInfo(currentDataString);
                notifyRefreshAdapter();
                mallGuardVisitorPager.setCurrentItem(1, true);
            }
        });
        // The helper is created with page type 2, and the callback ignores any other page type.
        // For example, choosing index 2 shows the third label, sets sort 3, posts the event and
        // rebuilds the adapter.
        purchaserMenuHelper = new PurchaserMenuHelper(mContext, mallGuardVisitorTradeType, new OnMenuClick() {
            @Override
            public void onPopupMenuClick(int position, int pageType) {
                if (pageType == 2) {
                    mallGuardVisitorTradeType.setText(visitorSortTypeList.get(position));
                    if (position == 0) {
                        visitorSortType = 1;
                        visitorEvent();
                        notifyRefreshAdapter();
                    } else if (position == 1) {
                        visitorSortType = 2;
                        visitorEvent();
                        notifyRefreshAdapter();
                    } else if (position == 2) {
                        visitorSortType = 3;
                        visitorEvent();
                        notifyRefreshAdapter();
                    } else if (position == 3) {
                        visitorSortType = 4;
                        visitorEvent();
                        notifyRefreshAdapter();
                    }
                }
            }
        }, visitorSortTypeList, 2);
        mallGuardVisitorTradeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                purchaserMenuHelper.showMenu();
            }
        });
        // Both show and dismiss put the same down-arrow drawable at the right end of the sort
        // label.
        purchaserMenuHelper.setCallBack(new PurchaserMenuHelper.PurchaserMenuHelperCallback() {
            @Override
            public void onShow() {
                mallGuardVisitorTradeType.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, mContext.getResources().getDrawable(R.drawable.visitor_trade_type_down), null);

            }

            @Override
            public void onDismiss() {
                mallGuardVisitorTradeType.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, mContext.getResources().getDrawable(R.drawable.visitor_trade_type_down), null);

            }
        });
        // TabLayout事件监听
        mallGuardVisitorTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Maps the tab title text to a type code: 0, 1, 2, 3 or 99. A title not in this list
            // leaves visitorType unchanged and posts nothing. Tab changes only post the event and
            // do not rebuild the adapter.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if ("全部访客".equals(tab.getText())) {
                    visitorType = 0;
                    visitorEvent();
                } else if ("陌生访客".equals(tab.getText())) {
                    visitorType = 1;
                    visitorEvent();
                } else if ("客户".equals(tab.getText())) {
                    visitorType = 2;
                    visitorEvent();
                } else if ("店员".equals(tab.getText())) {
                    visitorType = 3;
                    visitorEvent();
                } else if ("其他".equals(tab.getText())) {
                    visitorType = 99;
                    visitorEvent();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected MallGuardVisitorPresenter initPresenter() {
        return new MallGuardVisitorPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This fragment posts events but does not subscribe to the bus itself.
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    /**
     * Runs the first-launch guide check once the base class has set up the fragment.
     */
    @Override
    protected void doAction() {
        //设置引导页
        showGuideViewMethod();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches header stats for the current day each time the fragment resumes, then
        // refreshes the page that was last selected.
        mPresenter.getAiGuardVisitStatInfo(currentDataString);
        //设置当前的通知页面的数据
        visitorFragmentAdapter.getItem(pagerViewPosition).sendMessage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check skips work when the fragment is hidden or shown before its presenter
        // exists; a reload happens only when it becomes visible.
        if (mPresenter != null) {
            if (!hidden) {
                mPresenter.getAiGuardVisitStatInfo(currentDataString);
                //设置当前的通知页面的数据
                visitorFragmentAdapter.getItem(pagerViewPosition).sendMessage();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The overlay is attached to the activity's window, not the fragment view, so it must be
        // removed here or it would outlive the fragment. removeViewImmediate detaches it
        // synchronously before the view is torn down.
        if (guideView != null && guideView.getParent() != null && getActivity() != null) {
            getActivity().getWindowManager().removeViewImmediate(guideView);
        }
        guideView = null;
        super.onDestroyView();
    }

    //选项改变时候要进行的操作
    private void visitorEvent() {
        // Copies the three shared filter fields onto the reused event, so subscribers always
        // receive the latest type, order and day together.
        mallGuardVisitorEvent.setType(visitorType);
        mallGuardVisitorEvent.setOrderBy(visitorSortType);
        mallGuardVisitorEvent.setCurrentDay(currentDataString);
        EventBus.getDefault().post(mallGuardVisitorEvent);
    }

    //改变fragment中的数据
    private void notifyRefreshAdapter() {
        // Builds a fresh adapter from the current sort and day, so the pager recreates its pages
        // with those arguments. The visitor type is not passed here; it reaches pages only through
        // visitorEvent.
        if (visitorFragmentAdapter != null) {
            visitorFragmentAdapter = null;
        }
        visitorFragmentAdapter = new VisitorFragmentAdapter(getChildFragmentManager(), visitorSortType, currentDataString);
        mallGuardVisitorPager.setAdapter(visitorFragmentAdapter);
    }

    /**
     * First posts the device-bound flag, then the current filters, and then fills the header. Null
     * totals are shown as "0", and the tips row is hidden when the tips are null or empty.
     */
    @Override
    public void showAiGuardVisitStatInfo(AiGuardVisitorStatInfoResponse response) {
        //用于判断是否绑定过设备
        mallGuardVisitorRefreshEvent.setFlag(response.isBindDevice());
        EventBus.getDefault().post(mallGuardVisitorRefreshEvent);
        visitorEvent();
        // An empty day gets the dark calendar icon and the fixed today label; a picked day gets
        // the bright icon, and the label shows the date text.
        if (currentDataString.equals("")) {
            //当天是日历标注暗色，否则标注亮色
            mallGuardVisitorCalendar.setImageResource(R.drawable.calendar_dark);
        } else {
            mallGuardVisitorCalendar.setImageResource(R.drawable.calender_bright);
        }
        mallGuardVisitorSingleDay.setText(currentDataString == "" ? "今日到访" : currentDataString);
        mallGuardVisitorTotal.setText(response.getTotalVisit() == null ? "0" : response.getTotalVisit());
        mallGuardVisitorSingleNumber.setText(response.getTodayVisit() == null ? "0" : response.getTodayVisit());
        if (response.getTips() == null || response.getTips().equals("")) {
            mallGuardStranger.setVisibility(View.GONE);
        } else {
            mallGuardStrangerTotal.setText(response.getTips());
            mallGuardStranger.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on each response, so a click always uses the latest jump URL.
        // An empty URL makes the click do nothing.
        mallGuardVisitorStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(response.getJumpUrl())) {
                    AnalyticsManager.onEvent(mContext, "passengerFlow");
                    Routers.open(response.getJumpUrl(), getContext());
                }
            }
        });
    }

    //格式化时间方法
    private String getTime(Date date) {
        // Produces the yyyy-MM-dd string sent to the presenter and shown in the header; a new
        // formatter is built on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //引导页方法
    private void showGuideViewMethod() {
        if (!PreferencesUtils.getBoolean(mContext, KEY_MG_VISITOR_GUIDE_SHOWED_FLAG, false)) {
            PreferencesUtils.putBoolean(mContext, KEY_MG_VISITOR_GUIDE_SHOWED_FLAG, true);
            int screenWidth = ViewUtils.getScreenWidth(mContext);
            int screenHeight = ViewUtils.getScreenHeight(mContext);
            boolean isShowLongScreenPic = false;
            // The ratio is skipped when the width is 0. For example, 1080x2160 gives 2.0, which is
            // above 1.8 and selects the long images, while 1080x1920 gives about 1.78 and selects
            // the normal set.
            if (screenWidth != 0) {
                float scale = (float) screenHeight / screenWidth;
                if (scale > 1.8f) {
                    isShowLongScreenPic = true;
                }
            }
            //长屏选用长的一套图，否则选用短的那套图
            showGuideView(isShowLongScreenPic);
        }
    }

    //显示引导页
    private void showGuideView(final boolean isShowLongScreenPic) {
        // A full-screen plain view acts as the guide. Each ACTION_UP advances mBackgroundId, so
        // starting at 1, taps move it to 2, then 3, and the fourth tap (value 4) removes the view.
        // Consuming the up event stops it reaching the views below.
        final View decorView = new View(mContext);
        decorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        mBackgroundId += 1;
                        if (mBackgroundId > 3) {
                            getActivity().getWindowManager().removeView(v);
                            guideView = null;
                        } else {
                            setGuideBgResource(v, isShowLongScreenPic);
                        }
                        return true;
                }
                return false;
            }

        });
        setGuideBgResource(decorView, isShowLongScreenPic);
        // The overlay is an application-type window with a transparent pixel format, centered and
        // sized to match the parent in both directions.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE,
                PixelFormat.TRANSPARENT);
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getActivity().getWindowManager().addView(decorView, params);
        // Kept so onDestroyView can remove the overlay if the user never finishes it.
        guideView = decorView;

    }

    /**
     * Chooses image 1, 2 or 3 from the long or normal set by mBackgroundId; any other value leaves
     * the background unchanged.
     */
    private void setGuideBgResource(final View decorView, final boolean isShowLongScreenPic) {
        if (mBackgroundId == 1) {
            decorView.setBackgroundResource(isShowLongScreenPic ? R.drawable.mg_visitor_guide_long_1 : R.drawable.mg_visitor_guide_normal_1);
        } else if (mBackgroundId == 2) {
            decorView.setBackgroundResource(isShowLongScreenPic ? R.drawable.mg_visitor_guide_long_2 : R.drawable.mg_visitor_guide_normal_2);
        } else if (mBackgroundId == 3) {
            decorView.setBackgroundResource(isShowLongScreenPic ? R.drawable.mg_visitor_guide_long_3 : R.drawable.mg_visitor_guide_normal_3);
        }
    }

    //选取时间
    private void initTimePickerView() {
        //设置当前时间，并且设置最大时间
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so the 0 here is the first month of the year 2010, the
        // earliest selectable day.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2010, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The latest selectable day is the current time, so no future day can be picked.
        endDate.setTime(DateTimeUtil.getNow());
        if (currentDate != null) {
            selectedDate.setTime(currentDate);
        }
        // Runs when the finish button calls returnData. It stores the date and its formatted
        // string, refetches header stats and rebuilds the pager with the new day.
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                currentDate = date;
                currentDataString = getTime(date);
                mPresenter.getAiGuardVisitStatInfo(currentDataString);
                notifyRefreshAdapter();
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView picker_custom_time_cancel = (TextView) v.findViewById(R.id.picker_custom_time_cancel);
                final TextView picker_custom_time_all = (TextView) v.findViewById(R.id.picker_custom_time_all);
                final TextView picker_custom_time_finish = (TextView) v.findViewById(R.id.picker_custom_time_finish);
                picker_custom_time_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.dismiss();
                    }
                });
                // Clears the day back to the empty default, which the header treats as the
                // unfiltered state. It then refetches stats, rebuilds the adapter and closes the
                // picker.
                picker_custom_time_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentDataString = "";
                        mPresenter.getAiGuardVisitStatInfo(currentDataString);
                        notifyRefreshAdapter();
                        pvTime.dismiss();
                    }
                });
                picker_custom_time_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData delivers the wheel's date to onTimeSelect before the picker
                        // is closed, so the data reload starts first.
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .build();
    }
}

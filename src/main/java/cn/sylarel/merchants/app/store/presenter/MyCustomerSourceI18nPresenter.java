/*
 * Loads the three lists of the international business-card source page into a list view: recent
 * conversations from the NIM SDK, and fan and visitor pages from the store API. requestBizData
 * picks the source by its type argument. The fan and visitor lists page through their own
 * counters, which the reply handlers reset or advance. Conversations are read whole, sorted by the
 * static comparator and mapped to Visitor rows by contactsToVisitors. Rows, errors and empty
 * states all go to mView, the view held by BasePresenter.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.app.Activity;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.FansPageData;
import cn.sylarel.merchants.app.store.model.response.Visitor;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：名片来源页的数据，用于国际站
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyCustomerSourceI18nPresenter extends BasePresenter<MyCustomerSourceI18nContract.View>
        implements MyCustomerSourceI18nContract.Presenter {

    /**
     * Used only as the context for resolving conversation display names in contactsToVisitors.
     */
    private Activity mActivity;
    private ApiService mApiService;

    /**
     * Last fans page the view has received; only the fans onNext handler changes it, so a failed
     * request leaves it unchanged and a retry asks for the same page.
     */
    private int mFansPageNo = 1;
    private int mFansPageSize = 20;
    /**
     * Written before each fans request and read only to choose the page number sent.
     */
    private boolean mIsRefreshFans = false;

    /**
     * Visitor counterpart of the fans counter, kept apart so paging one list never moves the
     * other.
     */
    private int mVisitorPageNo = 1;
    private int mVisitorPageSize = 20;
    private boolean mIsRefreshVisitor = false;

    public MyCustomerSourceI18nPresenter(Activity activity) {
        mActivity = activity;
        // The ApiService proxy is fetched once from the shared HttpClientManager and reused for
        // every request.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * A type other than 3, 1 or 2 does nothing. The callbacks capture isRefresh, so each reply is
     * handled in the mode of the call that started it.
     */
    @Override
    public void requestBizData(int type, final boolean isRefresh) {
        // 3: 最近消息, 1: 粉丝, 2: 访客
        if (type == 3) {
            NIMClient.getService(MsgService.class).queryRecentContacts()
                    .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                        @Override
                        public void onResult(int code, List<RecentContact> recents, Throwable e) {
                            // A code other than 200 is shown as an empty list, the same as a null
                            // or empty result.
                            if (code != 200 || recents == null) {
                                mView.showEmptyView();
                                return;
                            }
                            if (recents == null || recents.isEmpty()) {
                                mView.showEmptyView();
                                return;
                            }
                            // The SDK list is sorted in place before mapping, so row order follows
                            // the comparator.
                            sortRecentContacts(recents);
                            mView.replaceData(contactsToVisitors(recents));
                            mView.onRefreshComplete();
                        }
                    });
        } else if (type == 1) {
            mIsRefreshFans = isRefresh;
            Map<String, Object> params = new HashMap<>();
            params.put("shopId", ShopManager.getInstance().getShopId());
            params.put("i18n", "1");
            // A refresh asks for page 1, and a load-more asks for the page after the last one
            // received. For example, with mFansPageNo at 2 it sends 3, and only a successful reply
            // moves the counter to 3.
            params.put("pageNo", !mIsRefreshFans ? mFansPageNo + 1 : 1);
            params.put("pageSize", mFansPageSize);

            // The composed map, built around the API name, replaces the raw fields and is what
            // getFansList sends.
            params = ParamsManager.composeParams("mtop.shop.store.getFansList", params);
            // addSubscribe registers the subscription with BasePresenter.
            addSubscribe(mApiService.getFansList(params).compose(SchedulersCompat.applyIoSchedulers())
                    .flatMap(new HttpResultFunc<FansPageData<Visitor>>())
                    .subscribe(new BaseSubscriber<FansPageData<Visitor>>() {

                        @Override
                        public void onNext(FansPageData<Visitor> visitorPageData) {
                            // A refresh replaces the rows and sets the counter back to 1.
                            // Otherwise the page is appended and the counter rises by one to match
                            // the page just requested.
                            if (isRefresh) {
                                mFansPageNo = 1;
                                mView.replaceData(visitorPageData.getList());
                            } else {
                                mFansPageNo ++;
                                mView.addData(visitorPageData.getList());
                            }
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // The refresh indicator is closed when the stream completes; on
                            // failure the error view is shown instead.
                            mView.onRefreshComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.showErrorView();
                        }
                    }));
        } else if (type == 2) {
            mIsRefreshVisitor = isRefresh;
            Map<String, Object> params = new HashMap<>();
            params.put("shopId", ShopManager.getInstance().getShopId());
            // The visitor request adds a type field fixed at "0" and otherwise uses the same
            // paging scheme as fans.
            params.put("type", "0");
            params.put("i18n", "1");
            params.put("pageNo", !mIsRefreshVisitor ? mVisitorPageNo + 1 : 1);
            params.put("pageSize", mVisitorPageSize);

            params = ParamsManager.composeParams("mtop.shop.store.getVisitorsList", params);
            addSubscribe(mApiService.getVisitorsList(params).compose(SchedulersCompat.applyIoSchedulers())
                    .flatMap(new HttpResultFunc<PageData<Visitor>>())
                    .subscribe(new BaseSubscriber<PageData<Visitor>>() {

                        @Override
                        public void onNext(PageData<Visitor> visitorPageData) {
                            // The same reset-or-advance rule as fans, applied to the visitor
                            // counter.
                            if (isRefresh) {
                                mVisitorPageNo = 1;
                                mView.replaceData(visitorPageData.getList());
                            } else {
                                mVisitorPageNo ++;
                                mView.addData(visitorPageData.getList());
                            }
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            mView.onRefreshComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.showErrorView();
                        }
                    }));
        }
    }

    /**
     * Puts conversations with bit 0 of the tag set ahead of those without it, then newest first by
     * time. For example, A with tag 1 and time 100 comes before B with tag 0 and time 500. With
     * equal tags, time 500 comes before time 100.
     */
    private static Comparator<RecentContact> comp = new Comparator<RecentContact>() {

        @Override
        public int compare(RecentContact o1, RecentContact o2) {
            long f1 = o1.getTag() & 1L; // 最高优先级
            long f2 = o2.getTag() & 1L;
            if (f1 != f2) {
                return f1 > f2 ? -1 : 1;
            } else {
                long time1 = o1.getTime();
                long time2 = o2.getTime();
                if (time1 == time2) {
                    return 0;
                }
                return (time1 > time2) ? -1 : 1;
            }
        }
    };

    /**
     * 排序
     * @param recents
     */
    private void sortRecentContacts(List<RecentContact> recents) {
        // Empty lists are left alone. Collections.sort is stable, so contacts the comparator ranks
        // equal keep the SDK's order.
        if (recents.size() == 0) {
            return;
        }
        Collections.sort(recents, comp);
    }

    /**
     * Builds one Visitor per contact in list order, with the contact id as unionid, and returns
     * null for a null or empty list.
     */
    private List<Visitor> contactsToVisitors(List<RecentContact> recents) {
        if (recents == null || recents.isEmpty()) {
            return null;
        }
        List<Visitor> visitors = new ArrayList<>();
        for (RecentContact contact : recents) {
            Visitor visitor = new Visitor();
            visitor.setUnionid(contact.getContactId());
            // The avatar is set only when NimUIKit has a provider that knows the contact, so a row
            // may have none. The name is always resolved with the contact's session type.
            UserInfoProvider infoProvider = NimUIKit.getUserInfoProvider();
            if (infoProvider != null) {
                UserInfo info = infoProvider.getUserInfo(contact.getContactId());
                if (info != null) {
                    visitor.setHeadIcon(info.getAvatar());
                }
            }
            String name = UserInfoHelper.getUserTitleName(contact.getContactId(), contact.getSessionType(), mActivity);
            visitor.setNickName(name);
            visitors.add(visitor);
        }
        return visitors;
    }
}

/*
 * Loads the three lists of the business-card source page into a list view: recent conversations
 * from the NIM SDK, and fan and visitor pages from the store API. requestBizData chooses the
 * source by type, and each HTTP request carries only shopId, pageNo and pageSize. Fans and
 * visitors each page with a counter that their onNext handlers reset or advance. Conversations are
 * read whole, ordered by the static comparator and turned into Visitor rows before reaching mView.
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
 * 类描述：名片来源页的数据
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyCustomerSourceYicaibaoPresenter extends BasePresenter<MyCustomerSourceYicaibaoContract.View>
        implements MyCustomerSourceYicaibaoContract.Presenter {

    /**
     * Context passed to UserInfoHelper when naming conversation rows; nothing else reads it.
     */
    private Activity mActivity;
    private ApiService mApiService;

    /**
     * Last fans page delivered to the view. A failed request leaves it unchanged, so retrying a
     * load-more asks for the same page again.
     */
    private int mFansPageNo = 1;
    private int mFansPageSize = 20;
    /**
     * Only used to pick the page number sent with the fans request.
     */
    private boolean mIsRefreshFans = false;

    /**
     * Separate counter for the visitor list, so its paging never affects the fans list.
     */
    private int mVisitorPageNo = 1;
    private int mVisitorPageSize = 20;
    private boolean mIsRefreshVisitor = false;

    public MyCustomerSourceYicaibaoPresenter(Activity activity) {
        mActivity = activity;
        // One ApiService proxy from the shared HttpClientManager serves every request made here.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Unknown types do nothing. isRefresh is final so the callbacks can read it; each reply is
     * handled in the mode of its own call.
     */
    @Override
    public void requestBizData(int type, final boolean isRefresh) {
        // 3: 最近消息, 1: 粉丝, 2: 访客
        if (type == 3) {
            NIMClient.getService(MsgService.class).queryRecentContacts()
                    .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                        @Override
                        public void onResult(int code, List<RecentContact> recents, Throwable e) {
                            // Any result code other than 200 falls back to the empty view, as does
                            // a null or empty list.
                            if (code != 200 || recents == null) {
                                mView.showEmptyView();
                                return;
                            }
                            if (recents == null || recents.isEmpty()) {
                                mView.showEmptyView();
                                return;
                            }
                            // The list is sorted in place, and the mapping keeps that order.
                            sortRecentContacts(recents);
                            mView.replaceData(contactsToVisitors(recents));
                            mView.onRefreshComplete();
                        }
                    });
        } else if (type == 1) {
            mIsRefreshFans = isRefresh;
            Map<String, Object> params = new HashMap<>();
            params.put("shopId", ShopManager.getInstance().getShopId());
            // The page number is 1 on refresh, else one past the last page received. For example,
            // after two successful pages the counter is 2, so 3 is sent.
            params.put("pageNo", !mIsRefreshFans ? mFansPageNo + 1 : 1);
            params.put("pageSize", mFansPageSize);

            // The map is replaced by the composed one for the named API, and that composed map is
            // what getFansList sends.
            params = ParamsManager.composeParams("mtop.shop.store.getFansList", params);
            addSubscribe(mApiService.getFansList(params).compose(SchedulersCompat.applyIoSchedulers())
                    .flatMap(new HttpResultFunc<FansPageData<Visitor>>())
                    .subscribe(new BaseSubscriber<FansPageData<Visitor>>() {

                        @Override
                        public void onNext(FansPageData<Visitor> visitorPageData) {
                            // A refresh resets the counter to 1 and replaces the rows. A load-more
                            // appends and bumps the counter, so it only moves when a page has
                            // actually arrived.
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
                            // Completion closes the refresh indicator; errors show the error view
                            // instead.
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
            // Visitor paging follows the same rule as fans, using its own counter.
            params.put("pageNo", !mIsRefreshVisitor ? mVisitorPageNo + 1 : 1);
            params.put("pageSize", mVisitorPageSize);

            params = ParamsManager.composeParams("mtop.shop.store.getVisitorsList", params);
            addSubscribe(mApiService.getVisitorsList(params).compose(SchedulersCompat.applyIoSchedulers())
                    .flatMap(new HttpResultFunc<PageData<Visitor>>())
                    .subscribe(new BaseSubscriber<PageData<Visitor>>() {

                        @Override
                        public void onNext(PageData<Visitor> visitorPageData) {
                            // The same reset-or-advance rule as the fans handler, applied to the
                            // visitor counter.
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
     * Ranks conversations whose tag has bit 0 set first, then by time, newest first. For example,
     * tag 0 at time 900 still follows tag 1 at time 50, while two tag-0 entries at 900 and 50 keep
     * 900 first.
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
        // An empty list returns at once. Collections.sort is stable, so ties under the comparator
        // stay in SDK order.
        if (recents.size() == 0) {
            return;
        }
        Collections.sort(recents, comp);
    }

    /**
     * Maps each contact to a Visitor keyed by its contact id, and returns null when the list is
     * null or empty.
     */
    private List<Visitor> contactsToVisitors(List<RecentContact> recents) {
        if (recents == null || recents.isEmpty()) {
            return null;
        }
        List<Visitor> visitors = new ArrayList<>();
        for (RecentContact contact : recents) {
            Visitor visitor = new Visitor();
            visitor.setUnionid(contact.getContactId());
            // The avatar is filled only if a provider exists and has info for the id. The display
            // name always comes from UserInfoHelper, using the session type and the stored
            // activity.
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

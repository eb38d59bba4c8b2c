/*
 * Loads one of three customer-source lists into the same list view, chosen by the type argument of
 * requestBizData. Type 1 pages through the shop's fans and type 2 through its visitors over HTTP.
 * Each of the two has its own page counter and refresh flag, so they paginate independently. Type
 * 3 reads recent IM contacts from the NIM SDK and sorts them, pinned contacts first and then
 * newest first. It then turns each contact into a Visitor, so the view shows it like the other
 * lists. Any other type value does nothing.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.FansPageData;
import cn.sylarel.merchants.app.store.model.response.Visitor;
import cn.sylarel.merchants.lib.base.BasePresenter;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.manager.ShopManager;
import cn.sylarel.merchants.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.lib.base.model.response.PageData;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class MyCustomerSourcePresenter extends BasePresenter<MyCustomerSourceContract.View> implements MyCustomerSourceContract.Presenter {
    private ApiService mApiService;
    /**
     * Last fans page whose data arrived. A refresh resets it to 1 and each successful load-more
     * adds 1.
     */
    private int mFansPageNo = 1;
    private int mFansPageSize = 20;
    private boolean mIsRefreshFans = false;
    /**
     * Plays the same role as mFansPageNo for the visitors list; the two counters never affect each
     * other.
     */
    private int mVisitorPageNo = 1;
    private int mVisitorPageSize = 20;
    private boolean mIsRefreshVisitor = false;

    public MyCustomerSourcePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void requestBizData(int type, final boolean isRefresh) {
        if (type == 3) {
            // 获取联系人列表
            NIMClient.getService(MsgService.class).queryRecentContacts().
                    setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                        @Override
                        public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                            // A result code other than 200, or a null list, shows the empty view
                            // and stops without calling onRefreshComplete.
                            if (code != 200 || recents == null) {
                                mView.showEmptyView();
                                return;
                            }
                            List<RecentContact> loadedRecents = recents;
                            if (loadedRecents == null || loadedRecents.isEmpty()) {
                                mView.showEmptyView();
                                return;
                            }
                            // This branch does no paging. Contacts are loaded in full and always
                            // replace the list, whatever isRefresh says.
                            sortRecentContacts(loadedRecents);
                            mView.replaceData(contactsToVisitors(loadedRecents));
                            mView.onRefreshComplete();
                        }
                    });
        } else if (type == 1) {
            // 记录本次是否为刷新
            mIsRefreshFans = isRefresh;
            // 构造参数
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("shopId", ShopManager.getInstance().getShopId());
            // Refresh requests page 1 and load-more the page after mFansPageNo. For example, after
            // a refresh and two successful load-mores, mFansPageNo is 3 and the next request asks
            // for page 4.
            params.put("pageNo", mIsRefreshFans ? 1 : mFansPageNo + 1);
            params.put("pageSize", mFansPageSize);

            params = ParamsManager.composeParams("mtop.shop.store.getFansList", params);

            // 构造网络请求Observable对象
            Observable<HttpResult<FansPageData<Visitor>>> observable = mApiService.getFansList(params);
            addSubscribe(observable.compose(SchedulersCompat.<HttpResult<FansPageData<Visitor>>>applyIoSchedulers())
                    // 统一处理服务端请求处理结果
                    .flatMap(new HttpResultFunc<FansPageData<Visitor>>())
                    // 订阅网络请求，处理成功和失败回调
                    .subscribe(new BaseSubscriber<FansPageData<Visitor>>() {
                        @Override
                        public void onNext(FansPageData<Visitor> visitorPageData) {
                            if (isRefresh) {
                                // The counter moves only here, after data has arrived, so a failed
                                // request leaves it alone and a retry asks for the same page.
                                mFansPageNo = 1;
                                // 刷新更新数据列表
                                mView.replaceData(visitorPageData.getList());
                            } else {
                                mFansPageNo++;
                                // 加载更多添加数据到列表
                                mView.addData(visitorPageData.getList());
                            }
                        }

                        // Rx delivers either onCompleted or onError, so on failure this subscriber
                        // shows the error view instead of closing the refresh indicator.
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // 整个数据请求流程完成后回调，关闭正在刷新的界面
                            mView.onRefreshComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // 数据请求失败后回调
                            mView.showErrorView();
                        }
                    }));
        } else if (type == 2) {
            // 记录本次是否为刷新
            mIsRefreshVisitor = isRefresh;
            // 构造参数
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("shopId", ShopManager.getInstance().getShopId());
            // Follows the same paging rule as the fans branch, but uses mVisitorPageNo and the
            // visitors-list method.
            params.put("pageNo", mIsRefreshVisitor ? 1 : mVisitorPageNo + 1);
            params.put("pageSize", mVisitorPageSize);

            params = ParamsManager.composeParams("mtop.shop.store.getVisitorsList", params);

            // 构造网络请求Observable对象
            Observable<HttpResult<PageData<Visitor>>> observable = mApiService.getVisitorList(params);
            addSubscribe(observable.compose(SchedulersCompat.<HttpResult<PageData<Visitor>>>applyIoSchedulers())
                    // 统一处理服务端请求处理结果
                    .flatMap(new HttpResultFunc<PageData<Visitor>>())
                    // 订阅网络请求，处理成功和失败回调
                    .subscribe(new BaseSubscriber<PageData<Visitor>>() {
                        @Override
                        public void onNext(PageData<Visitor> visitorPageData) {
                            if (isRefresh) {
                                mVisitorPageNo = 1;
                                // 刷新更新数据列表
                                mView.replaceData(visitorPageData.getList());
                            } else {
                                mVisitorPageNo++;
                                // 加载更多添加数据到列表
                                mView.addData(visitorPageData.getList());
                            }
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // 整个数据请求流程完成后回调，关闭正在刷新的界面
                            mView.onRefreshComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // 数据请求失败后回调
                            mView.showErrorView();
                        }
                    }));
        }
    }

    /**
     * Sorts in place, so the list handed over by the NIM callback is reordered before conversion.
     * An empty list returns early.
     */
    private void sortRecentContacts(List<RecentContact> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }

    /**
     * One shared, stateless comparator. It puts contacts whose tag has bit 0 set (pinned) before
     * the others, then newer times before older ones.
     */
    private static Comparator<RecentContact> comp = new Comparator<RecentContact>() {
        @Override
        public int compare(RecentContact o1, RecentContact o2) {
            // 先比较置顶tag，再按时间倒序
            long sticky = (o1.getTag() & 1L) - (o2.getTag() & 1L);
            if (sticky != 0) {
                return sticky > 0 ? -1 : 1;
            } else {
                long time = o1.getTime() - o2.getTime();
                // Returns only the sign, because casting the long difference to int could lose or
                // flip it for large gaps. Times 500 and 300 give 200, so the contact at 500 sorts
                // first.
                return time == 0 ? 0 : (time > 0 ? -1 : 1);
            }
        }
    };

    /**
     * Maps each contact to a Visitor that carries the contact id as unionid, plus an avatar and a
     * display name. Null or empty input returns null, not an empty list.
     */
    private List<Visitor> contactsToVisitors(List<RecentContact> items) {
        List<Visitor> list = null;
        if (items != null && !items.isEmpty()) {
            list = new ArrayList<>();
            for (RecentContact recentContact : items) {
                Visitor visitor = new Visitor();
                visitor.setUnionid(recentContact.getContactId());
                // The avatar is set only when UIKit has a user info provider and that provider
                // knows this contact; otherwise headIcon stays unset.
                UserInfoProvider userInfoProvider = NimUIKit.getUserInfoProvider();
                if (userInfoProvider != null) {
                    UserInfo userInfo = userInfoProvider.getUserInfo(recentContact.getContactId());
                    if (userInfo != null) {
                        visitor.setHeadIcon(userInfo.getAvatar());
                    }
                }
                // The name is looked up by contact id and session type, and it is set for every
                // contact, even when no avatar was found.
                visitor.setNickName(UserInfoHelper.getUserTitleName(recentContact.getContactId(), recentContact.getSessionType()));
                list.add(visitor);
            }
        }
        return list;
    }
}

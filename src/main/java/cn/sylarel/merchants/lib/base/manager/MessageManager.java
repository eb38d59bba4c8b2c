/*
 * Tracks unread counts and a new-order flag, using two java.util.Observable subclasses that UI
 * listeners register on. The IM count is NIM's total unread count, recomputed whenever NIM reports
 * recent-contact changes and on each refreshMessageCount. The push count comes from
 * mtop.mc.showMsgCount, with receiverType chosen from the current account type. When logged out,
 * both counts are zeroed and the new-order flag is cleared. Observers are notified only after a
 * setter has marked the observable changed, so every notifyObservers call here follows a setter.
 */
package cn.sylarel.merchants.lib.base.manager;

import cn.sylarel.merchants.lib.base.enums.AccountType;
import cn.sylarel.merchants.lib.base.http.ApiService;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.model.response.MsgCount;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("lib.base")
public class MessageManager {

    private static volatile MessageManager INSTANCE = new MessageManager();

    private MessageObservable mMessageObservable;
    private NewOrderObservable mNewOrderObservable;

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    private MessageManager() {
        mMessageObservable = new MessageObservable();
        mNewOrderObservable = new NewOrderObservable();
        // The list NIM passes in is ignored; any recent-contact change just re-reads the SDK's
        // total unread count.
        final Observer<List<RecentContact>> recentContactObserver =
                new Observer<List<RecentContact>>() {
                    @Override
                    public void onEvent(List<RecentContact> messages) {
                        refreshIMMessageCount();
                    }
                };
        // If NIM throws IllegalStateException here, the manager is still built, but the IM count
        // then changes only through refreshMessageCount.
        try {
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        } catch (IllegalStateException e) {
        }
    }

    public void addNewOrderObserver(java.util.Observer observer) {
        mNewOrderObservable.addObserver(observer);
    }

    public void removeNewOrderObserver(java.util.Observer observer) {
        mNewOrderObservable.deleteObserver(observer);
    }

    public void addObserver(java.util.Observer observer) {
        mMessageObservable.addObserver(observer);
    }

    public void removeObserver(java.util.Observer observer) {
        mMessageObservable.deleteObserver(observer);
    }

    public MessageObservable getMessageObservable() {
        return mMessageObservable;
    }

    public int getUnreadIMNum() {
        return mMessageObservable.getUnreadIMNum();
    }

    /**
     * Sum of push and IM unread counts, e.g. 3 push + 2 IM gives 5.
     */
    public int getUnReadNum() {
        return mMessageObservable.getUnReadNum();
    }

    public boolean isHasNewOrder() {
        return mNewOrderObservable.isHasNewOrder();
    }

    public void clearNewOrderMessage() {
        setHasNewOrderMessage(false);
    }

    /**
     * setHasNewOrder marks a change only when the value differs, so observers hear about real
     * flips only. Calling clearNewOrderMessage twice notifies at most once.
     */
    public void setHasNewOrderMessage(boolean hasNewOrder) {
        mNewOrderObservable.setHasNewOrder(hasNewOrder);
        mNewOrderObservable.notifyObservers();
    }

    /**
     * Logged out: on the main thread, sets both counts to 0, notifies message observers with
     * argument 0, then clears the new-order flag. Logged in: refreshes the IM and push counts
     * independently.
     */
    public void refreshMessageCount() {
        if (!AccountManager.getInstance().isLogin()) {
            Observable.just(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            mMessageObservable.setUnReadNum(integer);
                            mMessageObservable.setUnReadIMNum(integer);
                            mMessageObservable.notifyObservers(integer);
                            clearNewOrderMessage();
                        }
                    });
        } else {
            refreshIMMessageCount();
            refreshPushMessageCount();
        }
    }

    /**
     * Any SDK exception leaves count at 0, so a failure looks like no unread IM messages.
     * Observers are notified with no argument here, unlike the other paths that pass a count.
     */
    private void refreshIMMessageCount() {
        int count = 0;
        try {
            count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
            Logger.d("未读IM消息数：" + count);
        } catch (Exception e) {

        }
        Observable.just(count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        mMessageObservable.setUnReadIMNum(integer);
                        mMessageObservable.notifyObservers();
                    }
                });
    }

    /**
     * 统计推送消息的未读数
     */
    private void refreshPushMessageCount() {
        ApiService apiService = HttpClientManager.getInstance().getApiService();
        Map<String, Object> map = new HashMap<>();
        final AccountType accountType = AccountManager.getInstance().getCurrentAccountType();
        // SUPPLIER sends receiverType 1, PURCHASING sends 2, and every other account type sends 0.
        switch (accountType) {
            case SUPPLIER:
                map.put("receiverType", 1);
                break;
            case PURCHASING:
                map.put("receiverType", 2);
                break;
            default:
                map.put("receiverType", 0);
                break;
        }
        apiService.refreshMessageCount(ParamsManager.composeParams("mtop.mc.showMsgCount", map))
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<MsgCount>() {
                    @Override
                    public void onNext(MsgCount msgCount) {
                        // Supplier accounts use the supplier-only total and other accounts use
                        // totalCount. For example, totalCount 5 and supplierMsgTotalCount 3 give 3
                        // for a supplier.
                        int unReadCount = msgCount.getTotalCount();
                        if (accountType == AccountType.SUPPLIER) {
                            unReadCount = msgCount.getSupplierMsgTotalCount();
                        }
                        mMessageObservable.setUnReadNum(unReadCount);
                        Logger.e("发送消息数量更新通知");
                        // The notify argument is the push count alone; observers that want push
                        // plus IM must call getUnReadNum.
                        mMessageObservable.notifyObservers(unReadCount);
                    }
                });
    }

    /**
     * Holds only the new-order flag. Observers are added through addNewOrderObserver and notified
     * by setHasNewOrderMessage.
     */
    @ModuleAnnotation("lib.base")
    final class NewOrderObservable extends java.util.Observable {

        private boolean hasNewOrder;

        public void setHasNewOrder(boolean hasNewOrder) {
            if (this.hasNewOrder != hasNewOrder) {
                this.hasNewOrder = hasNewOrder;
                setChanged();
            }
        }

        public boolean isHasNewOrder() {
            return hasNewOrder;
        }
    }

    @ModuleAnnotation("lib.base")
    public final class MessageObservable extends java.util.Observable {
        private int unReadMessageNum = 0;
        private int unReadIMNum = 0;

        public void setUnReadNum(int unReadNum) {
            this.unReadMessageNum = unReadNum;
            setChanged();
        }

        public int getUnReadNum() {
            return unReadMessageNum + unReadIMNum;
        }

        public void setUnReadIMNum(int unReadIMNum) {
            this.unReadIMNum = unReadIMNum;
            setChanged();
        }

        public int getUnreadIMNum() {
            return unReadIMNum;
        }
    }
}

package cn.sylarel.lib.base.manager;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.MsgCount;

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

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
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
        Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> recentContacts) {
                MessageManager.this.refreshIMMessageCount();
            }
        };
        try {
            NIMClient.getService(MsgServiceObserve.class)
                    .observeRecentContact(messageObserver, true);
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

    public int getUnReadNum() {
        return mMessageObservable.getUnReadNum();
    }

    public boolean isHasNewOrder() {
        return mNewOrderObservable.isHasNewOrder();
    }

    public void clearNewOrderMessage() {
        setHasNewOrderMessage(false);
    }

    public void setHasNewOrderMessage(boolean hasNewOrder) {
        mNewOrderObservable.setHasNewOrder(hasNewOrder);
        mNewOrderObservable.notifyObservers();
    }

    public void refreshMessageCount() {
        if (!AccountManager.getInstance().isLogin()) {
            Observable.just(0).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            mMessageObservable.setUnReadNum(integer);
                            mMessageObservable.setUnReadIMNum(integer);
                            mMessageObservable.notifyObservers(integer);
                            clearNewOrderMessage();
                        }
                    });
            return;
        }
        refreshIMMessageCount();
        refreshPushMessageCount();
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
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

    private void refreshIMMessageCount() {
        int unReadIMNum;
        try {
            unReadIMNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
            Logger.d("未读IM消息数：" + unReadIMNum);
        } catch (Exception e) {
            unReadIMNum = 0;
        }
        Observable.just(unReadIMNum).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer unreadCount) {
                        mMessageObservable.setUnReadIMNum(unreadCount);
                        mMessageObservable.notifyObservers();
                    }
                });
    }

    private void refreshPushMessageCount() {
        ApiService apiService = HttpClientManager.getInstance().getApiService();
        Map<String, Object> params = new HashMap<>();
        final AccountType accountType = AccountManager.getInstance().getCurrentAccountType();
        switch (accountType) {
            case PURCHASING:
                params.put("receiverType", 2);
                break;
            case SUPPLIER:
                params.put("receiverType", 1);
                break;
            default:
                params.put("receiverType", 0);
                break;
        }
        apiService.refreshMessageCount(ParamsManager.composeParams("mtop.mc.showMsgCount", params))
                .compose(SchedulersCompat.<HttpResult<MsgCount>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<MsgCount>())
                .subscribe(new BaseSubscriber<MsgCount>() {
                    @Override
                    public void onNext(MsgCount msgCount) {
                        int unReadNum;
                        unReadNum = msgCount.getTotalCount();
                        if (accountType == AccountType.SUPPLIER) {
                            unReadNum = msgCount.getSupplierMsgTotalCount();
                        }
                        mMessageObservable.setUnReadNum(unReadNum);
                        Logger.e("发送消息数量更新通知");
                        mMessageObservable.notifyObservers(unReadNum);
                    }
                });
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public final class MessageObservable extends java.util.Observable {

        private int unReadMessageNum = 0;
        private int unReadIMNum = 0;

        public void setUnReadNum(int unReadMessageNum) {
            this.unReadMessageNum = unReadMessageNum;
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

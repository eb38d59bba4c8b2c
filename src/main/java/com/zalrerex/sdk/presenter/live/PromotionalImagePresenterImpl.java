/*
 * Tracks promotional popups pushed over the live socket and reports changes to one
 * OnPromotionalImageListener. The constructor registers six popup event handlers on the shared
 * SocketManager. Each handler reads the "args" object of every payload and updates two lists:
 * dispatchedItems holds the popups already handed to the listener, and popupBeans keeps only
 * active type-3 popups until dispatchLiveEndPopup shows them. setPopupList seeds both lists from
 * an initial list, and destroy removes the handlers and drops popupBeans. Most listener calls are
 * posted through HandlerUtil.runOnUiThread.
 */
package com.zalrerex.sdk.presenter.live;

import android.text.TextUtils;

import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.config.LifeConfig.PopUpBean;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.OnPromotionalImageListener;
import com.zalrerex.sdk.model.PromotionalImageModel;
import com.zalrerex.sdk.module.PopupClickNoticeBean;
import com.zalrerex.sdk.module.PopupItem;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.HandlerUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class PromotionalImagePresenterImpl implements IPresenter {

    /**
     * Receiver of all popup notifications. Every send site checks it for null, so events that
     * arrive before setPromotionalImageListener still update the lists but reach no listener.
     */
    OnPromotionalImageListener promotionalImageListener;

    /**
     * Holds only popups with type 3 and status 1, stored by upsertPopupBean so
     * dispatchLiveEndPopup can show them later; destroy sets it to null.
     */
    private List<PopUpBean> popupBeans = new ArrayList<>();
    /**
     * Popups currently handed to the listener. Adding through dispatchPopupItem keeps at most one
     * item per uuid. getDispatchedPromotionalImageList returns this same list.
     */
    final List<PopupItem> dispatchedItems = new ArrayList<>();

    /**
     * popup:put is routed to handlePopupMessage, which decides from type and status what to show.
     */
    final Emitter.Listener putListener = args -> handlePopupMessage(args);


    /**
     * popup:upt refreshes the stored bean. When the new status is 0, it withdraws every dispatched
     * item with that uuid and sends one update notification per removed item.
     */
    final Emitter.Listener updateListener = new Emitter.Listener() {
        @Override
        public void call(Object[] objects) {
            for (Object obj : objects) {
                JSONObject jsonObject = ((JSONObject) obj).optJSONObject("args");
                PopUpBean popUpBean = PopUpBean.objectFromData(jsonObject.toString());
                upsertPopupBean(popUpBean);
                for (int index = 0; index < dispatchedItems.size(); index++) {
                    PopupItem item = dispatchedItems.get(index);
                    // 停用
                    if (item.uuid.equals(popUpBean.uuid) && popUpBean.status == 0) {
                        dispatchedItems.remove(index);
                        // Steps back after a removal so the element shifted into this slot is
                        // still checked; without it, a second item with the same uuid would be
                        // skipped.
                        index--;
                        notifyPopupUpdate();
                    }
                }
            }
        }
    };

    /**
     * popup:del reads the uuid from args and removes that popup from both lists. An empty uuid is
     * ignored, and a missing one raises JSONException, which is only logged.
     */
    final Emitter.Listener deleteListener = new Emitter.Listener() {
        @Override
        public void call(Object[] objects) {
            for (Object obj : objects) {
                JSONObject jsonObject = ((JSONObject) obj).optJSONObject("args");
                String uuid;
                try {
                    uuid = jsonObject.getString("uuid");
                    if (!TextUtils.isEmpty(uuid)) {
                        removePopupByUuid(uuid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * popup:cancel is handled exactly like popup:del.
     */
    final Emitter.Listener cancelListener = new Emitter.Listener() {
        @Override
        public void call(Object[] objects) {
            for (Object obj : objects) {
                JSONObject jsonObject = ((JSONObject) obj).optJSONObject("args");
                String uuid;
                try {
                    uuid = jsonObject.getString("uuid");
                    if (!TextUtils.isEmpty(uuid)) {
                        removePopupByUuid(uuid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * popup:save carries the global popup switch. enable defaults to 0 when the key is absent, the
     * whole args object is also parsed as its data, and the built config is delivered on the UI
     * thread.
     */
    final Emitter.Listener saveListener = new Emitter.Listener() {
        @Override
        public void call(Object[] objects) {
            for (Object obj : objects) {
                JSONObject jsonObject = ((JSONObject) obj).optJSONObject("args");
                try {
                    // 打开关闭是在外层的enable
                    LifeConfig.GlobalBean.SwitchBean.PopUpBean popUpBean = new LifeConfig.GlobalBean.SwitchBean.PopUpBean();
                    popUpBean.enable = jsonObject.optInt("enable", 0);
                    popUpBean.data = LifeConfig.GlobalBean.SwitchBean.PopUpBean.DataBean.objectFromData(jsonObject.toString());
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (promotionalImageListener != null) {
                                promotionalImageListener.onPromotionalImageConfig(popUpBean);
                            }
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * popup:click forwards each parsed click notice. Unlike the other handlers, it calls the
     * listener directly instead of posting through HandlerUtil. Any exception while parsing or
     * delivering is logged, and that payload is skipped.
     */
    private final Emitter.Listener clickListener = new Emitter.Listener() {
        @Override
        public void call(Object[] objects) {
            for (Object obj : objects) {
                JSONObject jsonObject = ((JSONObject) obj).optJSONObject("args");
                try {
                    PopupClickNoticeBean bean = PopupClickNoticeBean.objectFromData(jsonObject.toString());
                    if (promotionalImageListener != null) {
                        promotionalImageListener.onPromotionalImageClickNotice(bean);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private final SocketManager socketManager;
    private final PromotionalImageModel model;

    /**
     * The socket handlers are registered here, so they are live from construction, before any
     * listener is set.
     */
    public PromotionalImagePresenterImpl() {
        socketManager = SocketManager.getInstance();
        model = new PromotionalImageModel();
        registerSocketListeners();
    }

    private void registerSocketListeners() {
        if (socketManager == null) {
            return;
        }
        socketManager.on("popup:put", putListener);
        socketManager.on("popup:upt", updateListener);
        socketManager.on("popup:del", deleteListener);
        socketManager.on("popup:cancel", cancelListener);
        socketManager.on("popup:save", saveListener);
        socketManager.on("popup:click", clickListener);
    }

    /**
     * Passes the same listener instances that were given to on, which is what lets off detach
     * them.
     */
    private void unregisterSocketListeners() {
        if (socketManager == null) {
            return;
        }
        socketManager.off("popup:put", putListener);
        socketManager.off("popup:upt", updateListener);
        socketManager.off("popup:del", deleteListener);
        socketManager.off("popup:cancel", cancelListener);
        socketManager.off("popup:save", saveListener);
        socketManager.off("popup:click", clickListener);
    }

    private void dispatchPopupBean(final PopUpBean popUpBean) {
        PopupItem item = createPopupItem(popUpBean);
        dispatchPopupItem(item);
    }

    /**
     * Replaces the first dispatched item with the same uuid in place, or appends when none
     * matches. The listener gets onPromotionalImagePut in both cases. For example, with items [A,
     * B] and a new B, the list stays two long with the new B at index 1.
     */
    private void dispatchPopupItem(PopupItem item) {
        boolean has = false;
        try {
            for (int i = 0; i < dispatchedItems.size(); i++) {
                if (TextUtils.equals(dispatchedItems.get(i).uuid, item.uuid)) {
                    dispatchedItems.set(i, item);
                    has = true;
                    break; // break out of the for loop once the item is found
                }
            }
        } catch (Exception ignored) {
        }

        if (!has) {
            dispatchedItems.add(item);
        }

        if (promotionalImageListener != null) {
            HandlerUtil.runOnUiThread(() -> promotionalImageListener.onPromotionalImagePut(item));
        }
    }

    private PopupItem createPopupItem(PopUpBean popUpBean) {
        return new PopupItem(popUpBean);
    }

    /**
     * 通知弹窗推送管理器的内容发生了变化
     */
    void notifyPopupUpdate() {
        if (promotionalImageListener != null) {
            HandlerUtil.runOnUiThread(() -> promotionalImageListener.onPromotionalImageUpdate());
        }
    }

    /**
     * Linear search by uuid that returns the position in popupBeans, or -1 for a null or empty
     * list or no match. Entries after the first null element are treated as absent.
     */
    private int indexOfPopupBean(String uuid) {
        int index = -1;
        if (popupBeans != null && !popupBeans.isEmpty()) {
            for (int i = 0; i < popupBeans.size(); i++) {
                final PopUpBean popUpBean = popupBeans.get(i);
                // 遇到空元素即停止查找
                if (popUpBean == null) {
                    break;
                }
                if (popupBeans.get(i).uuid.equals(uuid)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Keeps popupBeans limited to active type-3 popups. An incoming type 2 or 3 first removes
     * stored beans with its uuid, and then only type 3 with status 1 is stored, either set in
     * place if still present or appended. A type-3 status-0 update therefore just drops the stored
     * bean, while type 1 leaves the list untouched.
     */
    private void upsertPopupBean(PopUpBean popUpBean) {
        if (popUpBean == null) {
            return;
        }
        for (int i = 0; i < popupBeans.size(); i++) {
            if (popupBeans.get(i).uuid.equals(popUpBean.uuid)) {
                if (popUpBean.type == 2 || popUpBean.type == 3) {
                    popupBeans.remove(i);
                }
            }
        }

        // 停留在末期的弹窗需要保存
        if (popUpBean.type == 3 && popUpBean.status == 1) {
            int index = indexOfPopupBean(popUpBean.uuid);
            if (index != -1) {
                popupBeans.set(index, popUpBean);
            } else {
                popupBeans.add(popUpBean);
            }
        }
    }

    private void notifyPromotionalImageDelete(PopupItem item) {
        if (promotionalImageListener != null) {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    promotionalImageListener.onPromotionalImageDelete(item);
                }
            });
        }
    }

    /**
     * Removes only the first stored bean and the first dispatched item whose uuid matches. A
     * delete notification is sent only when a dispatched item was found.
     */
    private void removePopupByUuid(String uuid) {
        Iterator<PopUpBean> popUpBeanIterator = popupBeans.iterator();
        while (popUpBeanIterator.hasNext()) {
            if (TextUtils.equals(popUpBeanIterator.next().uuid, uuid)) {
                popUpBeanIterator.remove();
                break;
            }
        }

        Iterator<PopupItem> popupItemIterator = dispatchedItems.iterator();
        while (popupItemIterator.hasNext()) {
            PopupItem item = popupItemIterator.next();
            if (TextUtils.equals(item.uuid, uuid)) {
                popupItemIterator.remove();
                notifyPromotionalImageDelete(item);
                break;
            }
        }
    }

    /**
     * Handles each payload that has an args object. An active type 1 is dispatched with a put
     * notification, replacing any item with the same uuid. An active type 2 is appended without a
     * uuid check and only triggers a general update. Every parsed bean then goes through
     * upsertPopupBean, so an active type 3 is held for dispatchLiveEndPopup.
     */
    private void handlePopupMessage(Object[] args) {
        for (Object obj : args) {
            JSONObject jsonObject = ((JSONObject) obj).optJSONObject("args");
            if (jsonObject == null) {

                continue;
            }
            PopUpBean popUpBean = PopUpBean.objectFromData(jsonObject.toString());
            if (popUpBean.status == 1) {
                if (popUpBean.type == 1) {
                    dispatchPopupBean(popUpBean);
                } else if (popUpBean.type == 2) {
                    PopupItem item = createPopupItem(popUpBean);
                    dispatchedItems.add(item);
                    notifyPopupUpdate();
                }
            }
            upsertPopupBean(popUpBean);
        }
    }

    /************************************************* API methods. *************************************************/


    @Override
    public void destroy() {
        // Unregisters first so later socket events stop reaching this object. dispatchedItems is
        // left as it is.
        unregisterSocketListeners();
        if (popupBeans != null) {
            popupBeans.clear();
            popupBeans = null;
        }
    }

    /**
     * Shows every stored active type-3 popup through dispatchPopupBean, and does nothing after
     * destroy or when none are stored. Stored beans are not removed, so calling again
     * re-dispatches them and replaces the items with the same uuid.
     */
    public void dispatchLiveEndPopup() {
        if (popupBeans == null || popupBeans.isEmpty()) {
            return;
        }
        // 停留在末期的弹窗
        for (PopUpBean popUpBean : popupBeans) {
            if (popUpBean.type == 3 && popUpBean.status == 1) {
                dispatchPopupBean(popUpBean);
            }
        }
    }


    /**
     * Returns the internal list itself, so it reflects later changes made by the socket handlers.
     */
    public List<PopupItem> getDispatchedPromotionalImageList() {
        return dispatchedItems;
    }

    /**
     * Rebuilds both lists from a full list; a null or empty argument leaves the current state
     * untouched. Here an active type 2 is dispatched with a put notification, an active type 1 is
     * added with no notification, and active type-3 popups are kept via upsertPopupBean.
     */
    public void setPopupList(List<PopUpBean> popUpBeans) {
        if (popUpBeans != null && !popUpBeans.isEmpty()) {
            dispatchedItems.clear();
            this.popupBeans.clear();
            for (PopUpBean popUpBean : popUpBeans) {
                if (popUpBean.type == 2 && popUpBean.status == 1) {
                    dispatchPopupBean(popUpBean);
                } else if (popUpBean.type == 1 && popUpBean.status == 1) {
                    PopupItem item = createPopupItem(popUpBean);
                    dispatchedItems.add(item);
                }
                upsertPopupBean(popUpBean);
            }
        }
    }

    /**
     * Delegates the click report to PromotionalImageModel and passes the callback through
     * unchanged.
     */
    public void setPromotionalImageClick(String uuid, int type, int imgIndex, String link, String name, final Callback<String> callback) {
        if (model == null) {
            return;
        }
        model.setPromotionalImageClick(uuid, type, imgIndex, link, name, callback);
    }

    /**
     * A new listener takes effect for later notifications. Runnables that are already posted read
     * the field at the moment they run.
     */
    public void setPromotionalImageListener(OnPromotionalImageListener promotionalImageListener) {
        this.promotionalImageListener = promotionalImageListener;
    }
}

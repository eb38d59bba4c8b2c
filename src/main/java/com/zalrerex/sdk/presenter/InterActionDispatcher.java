/*
 * Routes pipe-separated interaction messages, where field 0 is the type and field 1 the action.
 * Types 4 and 5 go to the IMultiMediaViewDispatcher set through setMultiMediaDispatcher. Types 1,
 * 2 and 3 go through dispatchByType to dial, timer or responder listeners, which are fetched from
 * ListenerManager on first use and cached in fields. Start actions compare the field 2 timestamp
 * with the clock to flag or offset lateness. dispatchInterActionList first collapses a batch to
 * the last entry per type, and any exception while dispatching an entry is logged and dropped.
 */
package com.zalrerex.sdk.presenter;

import android.text.TextUtils;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.module.InterActionEntity;
import com.zalrerex.utils.StringUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class InterActionDispatcher {
    /**
     * These are compared as strings with field 0, while removeDuplicate compares field 0 as an
     * int.
     */
    private static final String DIAL_TYPE = "1", TIMER_TYPE = "2", RESPONDER_TYPE = "3", multiMediaType = "4", multiMediaPlayerType = "5";
    /**
     * Each listener stays null until a getter finds one. A null lookup is retried on the next
     * call, and a found listener is kept for the dispatcher's lifetime.
     */
    private IInterAction.IDialListener dialListener;
    private IInterAction.ITimerListener timerListener;
    private IInterAction.IResponderListener responderListener;
    private IMultiMediaViewDispatcher multiMediaDispatcher;
    /**
     * 向前推移的时间阈值
     */
    private static final int timeThresholdMillis = 3000;

    public void dispatchInterAction(InterActionEntity interActionEntity) {
        if (interActionEntity == null) return;
        String messageType = getMessageType(interActionEntity);
        String message = "";
        if (TextUtils.isEmpty(messageType)) return;
        message = interActionEntity.getMessage();
        // Parsing reads split fields by fixed index, so a short message throws here. The catch
        // logs the error through ZalreRexLogger and returns, which lets batch dispatch go on.
        try {
            if(TextUtils.equals(messageType, multiMediaPlayerType) || TextUtils.equals(messageType, multiMediaType)) {
                dispatchMultiMedia(message);
            }else {
                dispatchByType(messageType, message);
            }
        } catch (Exception e) {
            ZalreRexLogger.e(e.getMessage());
        }
    }

    /**
     * 批量分发事件
     * 注: 重复事件抛弃, 时间上最新的事件的保留
     * @param interactionEntities 事件集合
     */
    public void dispatchInterActionList(List<InterActionEntity> interactionEntities) {
        if (interactionEntities == null || interactionEntities.isEmpty()) return;

        // removeDuplicate keeps one entity per type field, the last in the list, in reverse
        // order; reversing restores list order. Example: types 1,2,1 keep the third and second
        // entries, which are dispatched second then third.
        List<InterActionEntity> list = removeDuplicate(interactionEntities);

        Collections.reverse(list);
        // Entries are dispatched one by one through dispatchInterAction, so a failure in one entry
        // does not stop the rest.
        for(InterActionEntity entity : list) {
            dispatchInterAction(entity);
        }
    }

    private String getMessageType(InterActionEntity entity) {
        String result = "";
        if (entity == null) return result;

        String message = entity.getMessage();
        if (TextUtils.isEmpty(message)) return result;

        // split drops trailing empty fields, so a message of only pipes such as "|||" yields a
        // zero-length array and the type stays empty.
        String[] splits = message.split("\\|");
        result = splits == null || splits.length == 0 ? result : splits[0];
        return result;
    }

    /**
     * Lazy lookup shared by the three getters: ListenerManager is asked with a fixed id and the
     * interface class, and the result is cast and cached.
     */
    private IInterAction.IDialListener getDialListener() {
        if (dialListener == null) {
            dialListener = (IInterAction.IDialListener) ListenerManager.getInstance().getListener(
                    12291, IInterAction.IDialListener.class);
        }
        return dialListener;
    }

    private IInterAction.ITimerListener getTimerListener() {
        if (timerListener == null) {
            timerListener = (IInterAction.ITimerListener) ListenerManager.getInstance().getListener(
                    12293, IInterAction.ITimerListener.class);
        }
        return timerListener;
    }

    private IInterAction.IResponderListener getResponderListener() {
        if (responderListener == null) {
            responderListener = (IInterAction.IResponderListener) ListenerManager.getInstance().getListener(
                    12295, IInterAction.IResponderListener.class);
        }
        return responderListener;
    }

    /**
     * After the type, field 1 is the action, field 2 the send time in ms, and fields from 3 on
     * depend on the action; StringUtil gets 0 as the default for both. Actions 0 to 6 map to
     * applicate, start, pause, re-ready, close, end and responder answer; other actions are
     * ignored.
     */
    private void dispatchByType(String type, String m) {
        if (TextUtils.isEmpty(m)) return;

        String[] split = m.split("\\|");

        int action = StringUtil.getInt(split[1], 0);
        long timestamp = StringUtil.getLong(split[2], 0);
        switch (action) {
            case 0:
                dispatchApplicate(type);
                break;
            case 1:
                dispatchStart(type, split, timestamp);
                break;
            case 2:
                // A pause carries the remaining seconds in field 3; with fewer than four fields it
                // throws and the caller logs it.
                int second = StringUtil.getInt(split[3], 0);
                dispatchPause(type, second);
                break;
            case 3:
                dispatchReReady(type);
                break;
            case 4:
                dispatchClose(type);
                break;
            case 5:
                dispatchEnd(type);
                break;
            case 6:
                // A responder answer needs at least six fields: 3 is the xid, 4 the nickname and 5
                // the item type, the layout BroadcastSender.sendResponder writes. For example,
                // 3|6|t|42|Nick|1 counts as self only when MtConfig.xid is "42".
                if (getResponderListener() != null && split.length > 5) {
                    String currentXid = split[3];
                    String currentNickName = split[4];
                    int itemType = StringUtil.getInt(split[5], 0);
                    getResponderListener().onResponder(TextUtils.equals(MtConfig.xid, currentXid), currentNickName, itemType);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the timer and responder have onEnd; an end message for the dial is accepted and
     * ignored.
     */
    private void dispatchEnd(String type) {
        switch (type) {
            case DIAL_TYPE:
                // nothing
                break;

            case TIMER_TYPE:
                if (getTimerListener() != null) {
                    getTimerListener().onEnd();
                }
                break;

            case RESPONDER_TYPE:
                if (getResponderListener() != null) {
                    getResponderListener().onEnd();
                }
                break;

            default:
                break;
        }
    }

    private void dispatchReReady(String type) {
        switch (type) {
            case DIAL_TYPE:
                // nothing
                break;
            case TIMER_TYPE:
                if (getTimerListener() != null) {
                    getTimerListener().onReReady();
                }
                break;

            case RESPONDER_TYPE:
                // 暂无
                break;

            default:
                break;
        }
    }

    /**
     * Field layouts: the dial uses 3 code, 4 answer and 5 stamp; the timer uses 3 code and 4
     * seconds; the responder uses only the field 2 timestamp. Missing fields throw, and
     * dispatchInterAction logs the error.
     */
    private void dispatchStart(String type, String[] split, long timestamp) {
        int shouldBeSeconds;
        switch (type) {
            case DIAL_TYPE:
                if (getDialListener() != null) {
                    int code = StringUtil.getInt(split[3], 0);
                    int answer = StringUtil.getInt(split[4], 0);
                    int stamp = StringUtil.getInt(split[5], 0);
                    // isNew is true while the message is less than 2999 ms old.
                    boolean isNew = System.currentTimeMillis() - timestamp < timeThresholdMillis - 1 ? true : false;
                    getDialListener().onStart(code, answer, stamp, isNew);
                }
                break;

            case TIMER_TYPE:
                if (getTimerListener() != null) {
                    int code = StringUtil.getInt(split[3], 0);
                    int second = StringUtil.getInt(split[4], 0);
                    shouldBeSeconds = second;

                    // Example: 60 seconds sent 5400 ms ago gives sub 5400, which rounds to 5, so
                    // 55; sent 2500 ms ago it stays 60. A countdown of 3 sent 10000 ms ago becomes
                    // -7 and is passed on as is.
                    long currentTimeMillis = System.currentTimeMillis();
                    long sub = currentTimeMillis - timestamp;
                    if (sub >= timeThresholdMillis) {
                        shouldBeSeconds = second - Math.round(sub / 1000.0f);
                    }

                    getTimerListener().onStart(code, shouldBeSeconds);
                }
                break;

            case RESPONDER_TYPE:
                if (getResponderListener() != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long sub = currentTimeMillis - timestamp;
                    long remain = 0;
                    // The full delay is reported, not the excess: sub 3000 gives 0, and sub 3001
                    // gives 3001.
                    if (sub > timeThresholdMillis) {
                        remain = sub;
                    }
                    getResponderListener().onStart(remain);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Only the timer handles pause; for any other type no listener is called.
     */
    private void dispatchPause(String type, int second) {
        switch (type) {
            case TIMER_TYPE:
                if (getTimerListener() != null) {
                    getTimerListener().onPause(second);
                }
                break;

            default:
                // 其他类型仅缓存 responder 监听
                getResponderListener();
                break;
        }
    }

    /**
     * Close and applicate reach all three listeners through the onClose and onApplicate they
     * inherit from IInterAction.
     */
    private void dispatchClose(String type) {
        switch (type) {
            case DIAL_TYPE:
                if (getDialListener() != null) {
                    getDialListener().onClose();
                }
                break;

            case TIMER_TYPE:
                if (getTimerListener() != null) {
                    getTimerListener().onClose();
                }
                break;

            case RESPONDER_TYPE:
                if (getResponderListener() != null) {
                    getResponderListener().onClose();
                }
                break;

            default:
                break;
        }
    }

    private void dispatchApplicate(String type) {
        switch (type) {
            case DIAL_TYPE:
                if (getDialListener() != null) {
                    getDialListener().onApplicate();
                }
                break;

            case TIMER_TYPE:
                if (getTimerListener() != null) {
                    getTimerListener().onApplicate();
                }
                break;

            case RESPONDER_TYPE:
                if (getResponderListener() != null) {
                    getResponderListener().onApplicate();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns true when field 0 is 4 or 5. Because || binds tighter than ?:, both comparisons sit
     * in the else branch of the conditional.
     */
    private boolean isMultiMediaMessage(InterActionEntity entity) {
        if (entity == null) return false;

        String message = entity.getMessage();
        if (TextUtils.isEmpty(message)) return false;

        String[] splits = message.split("\\|");
        return splits == null || splits.length == 0 ? false : TextUtils.equals(multiMediaType, splits[0])
                || TextUtils.equals(multiMediaPlayerType, splits[0]);
    }

    public void setMultiMediaDispatcher(IMultiMediaViewDispatcher dispatcher) {
        this.multiMediaDispatcher = dispatcher;
    }

    /**
     * Layout: field 0 is the type as an int, defaulting to 4; 1 is the action; 2 is the time in
     * seconds; 3 is the URL remainder. For action 0, an optional title sits at 5 and a page at 6.
     * A message with fewer than four fields returns before anything is read.
     */
    private void dispatchMultiMedia (String message) {
        String url;
        int type;           // 多媒体的类型
        int myTime;         // 多媒体时间(毫秒)
        int ts;             // 操作时间(毫秒)

        String title = "";  // 多媒体标题
        int page;           // 图片当前展示的页码

        if (TextUtils.isEmpty(message)) return;
        String[] splits = message.split("\\|");
        if(splits == null || splits.length < 4) {
            return;
        }
        int action = StringUtil.getInt(splits[1], 0);
        // Fractional seconds become whole milliseconds, for example 12.5 becomes 12500; the cast
        // truncates, so 12.3456 gives 12345.
        ts = (int) (StringUtil.getDouble(splits[2], 0) * 1000);
        // Field 3 is taken as is, with https: put in front of it.
        url = "https:" + splits[3];
        type = StringUtil.getInt(splits[0], 4);

        // delay stays 0, so play, pause and seek all pass ts unchanged.
        int delay = 0;
        // This check comes after parsing, so without a dispatcher the message is read and then
        // dropped.
        if (null == multiMediaDispatcher) return;
        switch (action) {
            // The title stays empty below six fields and the page stays 0 below seven; the page is
            // passed as onApplicate's second argument.
            case 0:
                if (splits.length >= 6) {
                    title = splits[5];
                }
                page = 0;
                if (splits.length >= 7) {
                    page = StringUtil.getInt(splits[6], 0);
                }
                multiMediaDispatcher.onApplicate(url, page, type, title);
                break;
            case 1:
                myTime = ts - delay;
                multiMediaDispatcher.onPlay(url, myTime);
                break;
            case 2:
                // 暂停
                myTime = ts - delay;
                multiMediaDispatcher.onPause(myTime);
                break;
            case 3:
                // seek
                myTime = ts - delay;
                multiMediaDispatcher.onSeek(myTime);
                break;
            // Stop needs no time; actions outside 0 to 4 are ignored.
            case 4:
                // stop
                multiMediaDispatcher.onStop();
                break;
        }
    }

    /**
     * 只保留list中的第一个和最后一个元素
     * @param list
     */
    private List<InterActionEntity> keepFirstAndLast(List<InterActionEntity> list) {
        if(list == null) {
            return new ArrayList<>();
        }

        if(list.size() <= 2) return list;

        List<InterActionEntity> result = new ArrayList<>();
        result.add(list.get(0));
        result.add(list.get(list.size() - 1));
        return result;
    }

    /**
     * Groups by field 0, the type; walking from the end keeps the last entity per type. Every
     * message must be non-null.
     */
    public static List removeDuplicate(List<InterActionEntity> list) {
        List finalList = new ArrayList();

        // type 分类
        List<Integer> uniqueType = new ArrayList<>();
        for (int j = list.size() - 1; j >= 0; j--) {
            String message = list.get(j).getMessage();
            String[] splits = message.split("\\|");
            // Types match as the ints StringUtil returns with default 0, not as the raw strings
            // that getMessageType compares.
            int type = StringUtil.getInt(splits[0], 0);

            if (!uniqueType.contains(type)) {
                uniqueType.add(type);
                finalList.add(list.get(j));
            }
        }
        return finalList;
    }
}

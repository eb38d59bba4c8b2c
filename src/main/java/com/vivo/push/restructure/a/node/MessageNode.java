/*
 * Base of a singly linked processing chain over one message. Running a node times its handle call
 * and records the code. On a nonzero code it reports onNodeFailed and stops; on zero it runs the
 * next node, or reports onSuccess if it is the last. Each node renders its name, code and cost as
 * JSON, and toJsonArray collects these from a node to the end of the chain.
 */
package com.vivo.push.restructure.a.node;

import com.vivo.push.restructure.message.ReceivedMessage;
import com.vivo.push.util.ExecutorUtil;
import com.vivo.push.util.LogUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleAnnotation("dd099b430a96f7d94536942e17e25bc6-pushOpenClient_v4.0.6.0_506_202c3ff_release")
abstract class MessageNode<T> {
    private long costTime = -1;
    protected T message;
    private MessageNode next;
    private String name;
    private NodeListener listener;
    private int resultCode = -1;
    // 是否开启异步运行
    private boolean runAsync = false;

    public MessageNode(String name, ReceivedMessage message, ChainListener chainListener) {
        this.name = name;
        this.message = (T) message;
        listener = chainListener;
    }

    protected abstract int handle(T message);

    public final void execute() {
        // runAsync is private and only ever false here, so the chain runs synchronously on the
        // caller's thread.
        if (runAsync) {
            ExecutorUtil.getExecutor().execute(new MessageNodeTask(this));
        } else {
            process();
        }
    }

    final void process() {
        long time = System.currentTimeMillis();
        resultCode = handle(message);
        // Cost is wall-clock milliseconds spent in handle alone; resultCode and cost stay -1 for
        // nodes that are never reached.
        costTime = System.currentTimeMillis() - time;
        if (resultCode != 0) {
            if (listener != null) {
                listener.onNodeFailed(this, message, resultCode);
            }
            return;
        }
        if (next == null) {
            if (listener != null) {
                listener.onSuccess(message);
            }
        } else {
            next.execute();
        }
    }

    public synchronized String toJsonString() {
        JSONObject node = new JSONObject();
        try {
            node.put("name", name);
            node.put("code", resultCode);
            node.put("cost", costTime);
        } catch (Exception exception) {
            LogUtil.logException("AbstractMessageNodeMoni", exception);
        }
        return node.toString();
    }

    public final void setNext(MessageNode<T> messageNode) {
        // Ignoring a self link keeps process and toJsonArray from looping forever on one node.
        if (this != messageNode) {
            next = messageNode;
        }
    }

    public final void setCost(long cost) {
        costTime = cost;
    }

    public final JSONArray toJsonArray() {
        JSONArray array = new JSONArray();
        MessageNode next = this;
        // Example: if the second of four nodes fails, the array still holds four entries, with the
        // last two showing code -1; an exception returns the entries gathered so far.
        while (next != null) {
            try {
                array.put(next.toJsonString());
                next = next.next;
            } catch (Exception exception) {
                LogUtil.logException("AbstractMessageNodeMoni", exception);
                return array;
            }
        }
        return array;
    }
}

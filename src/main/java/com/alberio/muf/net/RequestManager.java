/*
 * Keeps a process-wide list of requests in flight and runs each one on ThreadPoolManager. enqueue
 * adds a request and submits its performRequest. dequeue is called from the request's close, its
 * cancel and its early exit. cancelAllRequest empties the list and cancels every request in it.
 */
package com.alberio.muf.net;

import com.alberio.muf.log2.MufLog;
import com.alberio.muf.thread.ThreadPoolManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 管理所有request的网络请求状态
 * <p>当调用Request类的execute接口时，会添加到RequestManager中，
 * 然后执行Request类的performRequest接口，
 * <p>当请求结束后，会在RequestManager的dequeue接口中将请求对象移除requests集合，
 * <p>调用cancelAllRequest时，会清空RequestManager中所有的请求。
 * @Description 管理所有请求对象类，所有网络请求状态都在此进行管理
 */
@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class RequestManager {
    /**
     * Volatile so the double-checked locking in getSingleton publishes a fully built instance.
     */
    private static volatile RequestManager instance = null;

    /**
     * A synchronized list. Compound steps below also lock on the list itself so they act as one
     * unit.
     */
    private final List requests = Collections.synchronizedList(new ArrayList());

    public static RequestManager getSingleton() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 把传入的请求对象添加到请求对列中
     */
    void enqueue(final Request request) {
        if (request == null) {
            return;
        }
        // Adding the request and submitting its task happen under one lock. A concurrent
        // cancelAllRequest therefore sees the request either fully queued or not yet added.
        synchronized (requests) {
            requests.add(request);
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    request.performRequest();
                }
            });
        }
    }

    /**
     * 把传入的请求对象从请求队列中移除
     */
    void dequeue(Request request) {
        if (request == null) {
            return;
        }
        synchronized (requests) {
            // Removing a request that is not in the list is a no-op, so repeated dequeue calls
            // from cancel and close do no harm.
            if (requests.contains(request)) {
                requests.remove(request);
            }
        }
    }

    /**
     * 取消所有网络请求放队列中的请求
     */
    public void cancelAllRequest() {
        // The size is read outside the lock, so the logged count may already be out of date.
        MufLog.logDebug("cancelAllRequest size : " + requests.size());
        synchronized (requests) {
            for (Iterator iter = requests.iterator(); iter.hasNext(); ) {
                Request request = (Request) iter.next();
                // Removed through the iterator before cancel. cancel's own dequeue, which
                // re-enters the same lock on this thread, then finds nothing to remove.
                iter.remove();
                request.cancel();
            }
        }
    }
}

/*
 * Keeps the HTTP calls a model has started so they can be cancelled one at a time, by tag, or all
 * at once. Calls are stored in a concurrent map keyed by tag, and the tag of the most recent add
 * is remembered for cancel(). Subclasses may also set currentCall directly without registering it
 * in the map, as the heartbeat does, and cancel() handles that call as well.
 */
package com.zalrerex.cloudlivepublish.model;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class BaseModel{

    /**
     * 当前请求tag
     */
    private String currentCallTag;
    /**
     * 当前请求
     */
    protected Call<ResponseBody> currentCall;

    /**
     * 存储http请求对象
     */
    private ConcurrentMap<String, Call<ResponseBody>> activeCalls = new ConcurrentHashMap<>();


    /**
     * 添加活动请求对象
     */
    public void addActiveCall(String tag, Call<ResponseBody> call) {
        if (call == null) return;
        // Adding under a tag that is already present replaces the stored call without cancelling
        // the old one, and the latest tag becomes the one that cancel() acts on.
        currentCallTag = tag;
        activeCalls.put(tag, call);
    }

    public void addActiveCall(Call<ResponseBody> call) {
        if (call == null) return;
        // The call's hashCode, written as a decimal string, becomes the tag: a call whose hashCode
        // is 12345 is stored under "12345".
        String tag = String.valueOf(call.hashCode());
        addActiveCall(tag, call);
    }

    /**
     * 取消所有请求
     */
    public void cancalAll() {
        Iterator<Map.Entry<String, Call<ResponseBody>>> iterator = activeCalls.entrySet().iterator();
        while (iterator.hasNext()) {
            Call<ResponseBody> call = iterator.next().getValue();
            if (call != null) {
                call.cancel();
            }
            // Removing through the iterator empties the map as it goes. ConcurrentHashMap
            // iterators do not throw on concurrent change, so a call added during the loop may or
            // may not be cancelled.
            iterator.remove();
        }
    }

    /**
     * 取消当前tag对应的请求
     */
    public void cancel() {
        Call<ResponseBody> call =null;
        if(!TextUtils.isEmpty(currentCallTag)){
            call = activeCalls.remove(currentCallTag);
        }
        if (call != null) {
            call.cancel();
        }
        // currentCall is cancelled on its own unless it is the call just taken from the map or is
        // already cancelled, so a call that was set only through currentCall is still stopped.
        if(currentCall !=null && currentCall !=call && !currentCall.isCanceled()){
            currentCall.cancel();
        }
    }

    /**
     * 根据tag取消对应请求
     */
    public void cancel(String tag) {
        Call<ResponseBody> call = activeCalls.get(tag);
        if (call != null) {
            call.cancel();
            activeCalls.remove(tag);
        }
    }

    /**
     * 根据tag 移除activeCalls对应键值对
     */
    public void removeActiveCall(String tag){
        activeCalls.remove(tag);
    }

    /**
     * 根据call移除activeCalls对应键值对
     */
    public void removeActiveCall(Call<ResponseBody> call) {
        if(call == null) return;
        Iterator<Map.Entry<String, Call<ResponseBody>>> iterator = activeCalls.entrySet().iterator();
        while (iterator.hasNext()) {
            // Every entry holding an equal call is removed, so a call stored under several tags
            // leaves all of them; the call itself is not cancelled here.
            if (call.equals(iterator.next().getValue())) {
                iterator.remove();
            }
        }
    }
}

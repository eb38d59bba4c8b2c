/*
 * Receives system connectivity-change broadcasts through one shared receiver instance and passes
 * the resulting status code to every registered observer. All state is static, so the observer
 * list, the receiver instance and the last status are shared by all callers and survive across
 * calls. register attaches the receiver to the application context. Each broadcast stores a fresh
 * status from NetMonitor and then notifies the observers in the order they were added. unRegister
 * detaches the receiver.
 */
package com.zalrerex.sdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zalrerex.sdk.broadcast.interfaces.NetworkChangeObserver;
import com.zalrerex.utils.NetMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播接受者，监听网络变化
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    private static List<NetworkChangeObserver> observers = new ArrayList<>();
    private static NetworkConnectChangedReceiver instance;
    private static int networkStatus;

    private void notifyObservers(){
        // Null entries can be added through addNetworkChangeObserver, so they are skipped rather
        // than dereferenced.
        for(NetworkChangeObserver observer : observers){
            if(observer == null){
                continue;
            }
            observer.onNetworkChange(networkStatus);
        }
    }

    public static void register(Context context) {
        if (context == null) {
            return;
        }
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (instance == null) {
            instance = new NetworkConnectChangedReceiver();
        }
        // Registering on the application context ties the receiver to the process rather than to
        // the component whose context was passed in.
        context.getApplicationContext().registerReceiver(instance, mFilter);
    }

    /**
     * Because instance becomes null here, a later unRegister returns early without detaching the
     * receiver, so unRegister has to come first.
     */
    public static void release(){
        observers.clear();
        instance = null;
        networkStatus = 0;
    }

    public static void unRegister(Context context) {
        if (instance == null || context == null) {
            return ;
        }
        context.getApplicationContext().unregisterReceiver(instance);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        networkStatus = NetMonitor.getConnectivityStatus(context);
        notifyObservers();
    }

    public static void addNetworkChangeObserver(NetworkChangeObserver observer){
        observers.add(observer);
    }

    //移除网络变化监听
    public static void removeNetworkChangeObserver(NetworkChangeObserver networkChangeObserver) {
        if(observers != null ) {
            observers.remove(networkChangeObserver);
        }
    }

    public static void removeAllNetworkChangeObserver(){
        observers.clear();
    }
}

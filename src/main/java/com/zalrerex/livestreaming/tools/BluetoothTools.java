/*
 * Routes call audio to a Bluetooth headset by starting SCO when a Bluetooth device link comes up
 * and stopping it when the link drops. registerBlueToothConnectReceiver listens for ACL connect
 * and disconnect broadcasts. The nested receiver posts messages to its Handler, which calls
 * startBluetooth after a delay or stopBluetooth at once. startBluetooth keeps one SCO-state
 * receiver in static fields and keeps calling startBluetoothSco until the state reports connected.
 * All state is static, so only one registration is tracked at a time, and
 * unRegisterBlueToothConnectReceiver must only follow a register call.
 */
package com.zalrerex.livestreaming.tools;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class BluetoothTools {
    /**
     * Set by register and cleared by unregister; it also owns the Handler whose pending messages
     * are removed on unregister.
     */
    private static BlueToothConnectReceiver connectReceiver;
    private static String logTag = BluetoothTools.class.getName();
    /**
     * scoReceiver and scoContext are always set and cleared together, so the receiver is
     * unregistered from the same context it was registered with.
     */
    private static BroadcastReceiver scoReceiver;
    private static Context scoContext;

    /**
     * Does nothing when no SCO receiver is registered, so any start, stop or unregister path may
     * call it without checking first.
     */
    private static void unregisterScoReceiver() {
        if (scoReceiver != null) {
            scoContext.unregisterReceiver(scoReceiver);
            scoReceiver = null;
            scoContext = null;
        }
    }

    /**
     * True only when an adapter exists, is enabled, and at least one of A2DP, HEADSET or HEALTH
     * reports STATE_CONNECTED.
     */
    public static boolean isBluetoothConnected() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null && defaultAdapter.isEnabled()) {
            int[] profiles = new int[]{BluetoothProfile.A2DP, BluetoothProfile.HEADSET, BluetoothProfile.HEALTH};
            for (int profile : profiles) {
                if (defaultAdapter.getProfileConnectionState(profile) == BluetoothProfile.STATE_CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 注册蓝牙连接广播
     */
    public static void registerBlueToothConnectReceiver(Context context) {
        // unRegisterBlueToothConnectReceiver removes the receiver held here, so each register must
        // be matched by that call.
        connectReceiver = new BlueToothConnectReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

        context.registerReceiver(connectReceiver, filter);

        //注册时,先检查是否连接蓝牙
        if (isBluetoothConnected()) {
            startBluetooth(context);
        }
    }

    /**
     * 开启蓝牙
     */
    public static void startBluetooth(Context context) {
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Drops any earlier SCO receiver first, so repeated calls leave exactly one listener
        // active.
        unregisterScoReceiver();
        //监听SCO音频状态
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra yields -1, which counts as not connected and triggers a retry.
                int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state) {
                    audioManager.setBluetoothScoOn(true);//打开SCO
                    // A receiver that a later startBluetooth call has replaced may still get a
                    // broadcast; this check keeps it from removing the newer registration.
                    if (scoReceiver == this) {
                        unregisterScoReceiver();//不需要再监听
                    }
                } else {
                    //未连接时再次尝试启动SCO
                    audioManager.startBluetoothSco();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        // Registered before startBluetoothSco so the first state update is not missed.
        scoContext = context.getApplicationContext();
        scoReceiver = receiver;
        scoContext.registerReceiver(receiver, intentFilter);
        audioManager.startBluetoothSco();
    }

    /**
     * 关闭蓝牙
     */
    public static void stopBluetooth(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Removing the SCO receiver first keeps it from calling startBluetoothSco again once SCO
        // is being stopped.
        unregisterScoReceiver();
        // The SCO link is stopped before SCO routing is switched off.
        am.stopBluetoothSco();
        am.setBluetoothScoOn(false);
    }

    /**
     * 解注册蓝牙连接广播
     */
    public static void unRegisterBlueToothConnectReceiver(Context context) {
        context.unregisterReceiver(connectReceiver);
        // Clears any pending delayed start, so it cannot run after the receiver is gone.
        connectReceiver.handler.removeCallbacksAndMessages(null);
        connectReceiver = null;
        // Only stops listening for SCO state; SCO itself stays as it is unless stopBluetooth runs.
        unregisterScoReceiver();
    }

    /**
     * Reports whether the adapter is enabled. It is false on a device without an adapter.
     */
    public boolean getBluetoothStatus() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            return adapter.isEnabled();
        }
        return false;
    }

    /**
     * A null default adapter means the device has no Bluetooth support.
     */
    public boolean isSupportBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        return adapter != null;
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    static class BlueToothConnectReceiver extends BroadcastReceiver implements Handler.Callback {
        private WeakReference<Context> contextRef;

        private Handler handler;


        private BlueToothConnectReceiver() {
            // Handler(Callback) binds to the creating thread's Looper. The receiver must therefore
            // be built on a thread that has one, and handleMessage runs on that thread.
            handler = new Handler(this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Set in onReceive before any message is sent; if the context was collected, the
            // message is dropped.
            Context context = contextRef.get();

            if (context != null) {
                switch (msg.what) {
                    // The message codes 1 and 2 are the ones onReceive sends for connect and
                    // disconnect.
                    case 1://蓝牙已连接,开启SCO
                        startBluetooth(context);
                        break;
                    case 2://蓝牙已断开,关闭SCO
                        stopBluetooth(context);
                        break;
                }
            }

            return true;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The device is only used for its name in the log lines below.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            if (contextRef != null) {
                contextRef.clear();
            }
            // Only the latest broadcast's context is kept, and weakly, so a pending delayed
            // message does not hold it alive.
            contextRef = new WeakReference<>(context);

            switch (action) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    Log.i(BluetoothTools.logTag, "蓝牙已连接：" + device.getName());

                    //开启一个定时器延时2秒打开蓝牙的语音功能
                    handler.sendEmptyMessageDelayed(1, 2000);
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    Log.i(BluetoothTools.logTag, "蓝牙已断开：" + device.getName());

                    // A disconnect is handled without delay, so SCO is stopped as soon as the
                    // Handler's thread processes the message.
                    handler.sendEmptyMessage(2);
                    break;
                default:
                    break;
            }
        }
    }
}

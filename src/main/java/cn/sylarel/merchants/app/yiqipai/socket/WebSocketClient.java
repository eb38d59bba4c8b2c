/*
 * Keeps one shared WebSocket connection in a static field and reports its opening, and the
 * messages it can parse, through the default EventBus. connect releases any existing client,
 * builds a new one for the URL and blocks until the handshake ends. Release closes and clears it.
 * The static connected flag is set by the callbacks, and Send and Reconnect act only on whichever
 * client is held at that moment.
 */
package cn.sylarel.merchants.app.yiqipai.socket;

import android.util.Log;

import cn.sylarel.lib.base.http.GsonUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

/**
 * 单例 WebSocket 连接，连接状态和收到的消息通过 EventBus 发出。
 * <p>
 * 1 调用 Release()释放连接
 * 2 调用 connect(url)释放旧连接后重新创建并连接
 * </p>
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class WebSocketClient extends org.java_websocket.client.WebSocketClient {

    private static final String TAG = "WebSocketClient";

    private static WebSocketClient webSocketClient;

    /**
     * Static, so it reflects the last callback from any instance: true after onOpen, false after
     * onClose or onError.
     */
    private static boolean connected;

    public WebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        connected = true;
        Log.d(TAG, "onOpen成功连接到：" + getRemoteSocketAddress());
        EventBus.getDefault().post(new WebSocketOpenEvent());
    }

    @Override
    public void onMessage(String message) {
        Log.d(TAG, "onMessage:  message = " + message);
        try {
            // Only text that contains "msg" anywhere is parsed; a parse failure is printed and
            // dropped, so no event is posted for it.
            if (message.contains("msg")) {
                WebSocketMessageEvent chatInfo = GsonUtils.getGson().fromJson(message, WebSocketMessageEvent.class);
                EventBus.getDefault().post(chatInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        connected = false;
        Log.d(TAG, "onClose:  reason = " + reason);
    }

    @Override
    public void onError(Exception e) {
        connected = false;
        Log.d(TAG, "onError:  e = " + e.getMessage());
    }

    public static boolean isConnected() {
        return connected;
    }

    public static boolean connect(String url) {
        // Release closes the old connection and nulls the field, so the check below always builds
        // a fresh client for the new URL.
        if (webSocketClient != null) {
            Release();
        }
        if (webSocketClient == null) {
            URI uri = URI.create(url);
            webSocketClient = new WebSocketClient(uri);
        }

        try {
            // True here means only that the blocking wait was not interrupted; isConnected tells
            // whether the handshake actually succeeded.
            webSocketClient.connectBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static void Release() {
        Close();
        webSocketClient = null;
    }

    public static void Close() {
        if (webSocketClient == null) {
            return;
        }
        if (webSocketClient.isOpen() == false) {
            return;
        }

        try {
            webSocketClient.closeBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void Send(String message) {
        if (webSocketClient == null) {
            return;
        }
        if (webSocketClient.isOpen() == false) {
            // If the reconnect fails, send throws WebsocketNotConnectedException, which is caught,
            // so the message is silently lost.
            Reconnect();
        }

        try {
            webSocketClient.send(message);
        } catch (WebsocketNotConnectedException e) {
            e.printStackTrace();
        }
    }

    public static boolean Reconnect() {
        if (webSocketClient == null) {
            return false;
        }

        if (webSocketClient.isOpen() == true) {
            return true;
        }

        try {
            webSocketClient.reconnectBlocking();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}

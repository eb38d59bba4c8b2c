/*
 * Runs a native proxy as a plugin kit: other kits send JSON commands, and the native side's
 * replies go back to them. recvMsg only queues each message. A 10 ms timer thread takes one
 * message at a time, and only while no reply is pending and the state is 0, 2 or 4. doRecvMsg
 * stores the sender's backend list in backendConfigMap and then starts or reconfigures the native
 * layer. The reply is sent in one of three ways: at once, from the native callback onUpdateCb, or
 * after a 10 second timeout. A main-thread handler repeats DNS re-resolution every 10 minutes and,
 * once the proxy has first started, sends the captured origin requests every 10 seconds.
 */
package com.alberio.muf.tuproxy;

import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.alberio.muf.MUFEngine;
import com.alberio.muf.MUFKit;
import com.alberio.muf.MUFLog;
import com.alberio.muf.MUFLogLevel;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.plugin.PluginHelper;
import com.alberio.muf.tuproxy.access.AccessLogWriter;
import com.alberio.muf.tuproxy.access.AccessState;
import com.alberio.muf.tuproxy.access.ProbeResult;
import com.alberio.muf.tuproxy.access.ReportItem;
import com.alberio.muf.tuproxy.util.MainThreadUtil;
import com.alberio.muf.tuproxy.util.ReflectInvoker;
import com.alberio.muf.tuproxy.domain.DomainIpResolver;
import com.alberio.muf.tuproxy.net.NetChangeCallback;
import com.alberio.muf.tuproxy.net.NetChangeReceiver;
import com.alberio.muf.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class MUFTUProxyKit extends MUFKit {

    /**
     * Any message arriving on a platform SDK above this level gets a 500 reply and is not
     * processed.
     */
    private static final int MAX_SUPPORT_API = 29;
    private Context context;
    /**
     * Proxy lifecycle state. It starts at 0, startProxy sets it to 1, and onStartFinished sets
     * whatever the native side reports. Commands are dispatched only in states 0, 2 and 4.
     */
    private volatile int state = 0;
    private MUFLog log;
    /**
     * Maps each sender kit name to its backend list. It also serves as the lock that serializes
     * message handling and the bypass-data report.
     */
    private final Map<String, List<BackendConfig>> backendConfigMap = new HashMap<>();
    private final Queue<String> msgQueue = new ArrayDeque<>();
    /**
     * Set while a dispatched message still awaits its reply. Each response overload clears it, and
     * so does checkTimeout once the 10 s budget runs out.
     */
    private volatile boolean isWaitCallBack = false;
    /**
     * The command whose reply is pending. The native callback or the timeout uses it to address
     * that reply, and it stays null for domainIp, hook and rejected messages.
     */
    private volatile ReportItem curMsg = null;
    /**
     * Incremented for each dispatched message and passed to the native start/update call.
     * onUpdateCb accepts only a callback carrying the current value, so results from earlier
     * commands are dropped.
     */
    private volatile int waitId = 0;
    private final List<ProbeResult> originRequestList = Collections.synchronizedList(new ArrayList<ProbeResult>());
    AccessLogWriter accessController;
    private volatile AccessState cache;
    /**
     * Starts at -1 and is incremented before each bypass batch, so the first batch goes out with
     * msgID "0".
     */
    private volatile int passDataMid = -1;
    private volatile DomainIpResolver domainIpImpl;
    /**
     * Ensures the 10 second bypass-data loop is scheduled only on the first startProxy call.
     */
    private boolean isFirstStart = true;

    /**
     * These two are static, so each new instance's init replaces them. The timeout task and the
     * handler's reschedule calls use whichever instance was set last.
     */
    private static MsgHandler myHandler;
    private static TimeoutTask timerTask;

    protected MUFTUProxyKit(@NonNull Context context, MUFTUProxyKitConfig config) {
        super(context, config);
        Context appContext = context.getApplicationContext();
        // Calling run() directly executes the preload body on this thread. Only the posted
        // Runnable reaches the UI thread.
        new PreloadThread(appContext).run();
        this.context = appContext;
        this.config = config==null? new MUFTUProxyKitConfig(): config;
        // init reads context, so it must run after the application context has been stored.
        init();
    }

    /**
     * Sets up logging and the access-log writer, then starts the DNS loop (message 3 fires
     * immediately) and the 10 ms polling timer. It then creates the domain resolver, registers for
     * connectivity changes and listens for plugin loads.
     */
    private void init() {
        MUFLogLevel tupLevel = MUFEngine.getLogLevel();
        try {
            log = new MUFLog(MUFTUProxyKit.class, MUFEngine.getLogLevel());
            log.logError("LogLevel " + tupLevel.value());
            log.logError("BuildType release");
            log.logError("Proxy ABI : " + JniUtils.getABI());
            JniUtils.setLogLevel(tupLevel.value());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.cache = new AccessState(context);
        // Each rotated access file is uploaded by reflectively invoking "report" with a parameter
        // map. The map's delete flag is true, and its timestamp is the file's last time.
        accessController = new AccessLogWriter(cache, new AccessLogWriter.Reporter() {
            @Override
            public void reportAccessLog(String name, long lastTime) {
                MUFTUProxyKit.this.log.logError("report access file : " + name);
                HashMap map = new HashMap<>(8);
                map.put("url", "https://logs.example/sce/upload");
                map.put("filePath", name);
                map.put("type", "muf-access");
                map.put("kitName", MUFTUProxyKit.class.getSimpleName());
                map.put("isNdk", true);
                map.put("delete", true);
                map.put("timestamp", lastTime);
                ReflectInvoker.invoke(MUFTUProxyKit.this, "report", new Class[]{map.getClass()}, new Object[]{map});
            }

            @Override
            public void onLog(String msg) {
                MUFTUProxyKit.this.log.logError(msg);
            }

        }, context);
        accessController.logLevel = tupLevel;

        myHandler = new MsgHandler(context.getMainLooper(), context, this);
        myHandler.sendEmptyMessage(3);
        timerTask = new TimeoutTask(this);
        // The timer fires every 10 ms, and each tick both counts down the reply timeout and may
        // dispatch the next queued message.
        new Timer().schedule(timerTask, 10, 10);
        domainIpImpl = new DomainIpResolver(new DomainIpResolver.Callback2() {
            @Override
            public void log(String msg) {
                MUFTUProxyKit.this.log.logError(msg);
            }

            @Override
            public void onDnsUpdated(HashMap<String, String> map) {
                JniUtils.updateDomainIp(map);
            }

            @Override
            public void onDomainResult(String fromKit, String msgID, String type, int code, String desc) {
                MUFTUProxyKit.this.response(fromKit, msgID, type, code, desc);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // On every connectivity change, the current network type and name servers are pushed to
        // native code. DNS resolution restarts only when the network is available.
        NetChangeReceiver network = new NetChangeReceiver(new NetChangeCallback() {
            @Override
            protected void onNetChanged(Context context) {
                Log.e("Net", "cur net" + Utils.getCurNetworkName(MUFTUProxyKit.this.context));
                if (NetChangeReceiver.isNetworkAvailable(context)) {
                    MUFTUProxyKit.this.showToast("当前网络可用");
                    MUFTUProxyKit.this.domainIpImpl.restartResolve();
                } else {
                    MUFTUProxyKit.this.showToast("当前网络不可用");
                }

                String network = Utils.getCurNetwork(MUFTUProxyKit.this.context);
                String dns = Utils.getNameServers(MUFTUProxyKit.this.context);
                JniUtils.setNetworkType(network, dns);
            }
        });
        context.registerReceiver(network, filter);

        // A newly loaded plugin's library name is sent to native code even before it appears in
        // kitSoMap.
        PluginHelper.addListener(new PluginHelper.CallBack() {
            @Override
            public void onLoad(String name) {
                updateSoArray(name);
            }
        });

        logImportant("MUFTUProxyKit init success " + getVersion());
    }

    /**
     * Runs on the timer thread. An empty fromKit, a JSONException, or an unknown sender state
     * sends no reply, so isWaitCallBack stays set until checkTimeout clears it about 10 s later.
     * start, pause and resume record curMsg so that the native callback can answer them.
     */
    private void doRecvMsg(String msg) {
        try {
            synchronized (backendConfigMap) {
                // The counter is bumped before parsing, so a late callback for the previous
                // message no longer matches.
                waitId++;
                curMsg = null;
                JSONObject object = new JSONObject(msg);
                String from = object.optString("fromKit");
                if (TextUtils.isEmpty(from)) {
                    return;
                }
                String msgID = object.optString("msgID");

                JSONObject data = object.optJSONObject("data");
                if (!object.has("data") || data == null) {
                    response(from, msgID, "", 400, "message error.");
                    return;
                }
                if(!cache.isEnabled()){
                    response(from, msgID, "",500,"fail, tup is off.");
                    return;
                }
                String type = getRecvMsgType(data);
                if(Build.VERSION.SDK_INT > MAX_SUPPORT_API){
                    response(from, msgID, type,500, type+" fail, proxy supports the highest android version of "+MAX_SUPPORT_API+".");
                    return;
                }
                if (data.has("start")) {
                    curMsg = new ReportItem(from, "start", waitId, msgID);
                    doStart(data, from, msgID);
                } else if (data.has("pause")) {
                    curMsg = new ReportItem(from, "pause", waitId, msgID);
                    doPause(data, from, msgID);
                } else if (data.has("resume")) {
                    curMsg = new ReportItem(from, "resume", waitId, msgID);
                    doResume(data, from, msgID);
                } else if (data.has("domainIp")) {
                    domainIp(data, from, msgID);
                } else if (data.has("hook")) {
                    updateHook(data, from, msgID);
                } else {
                    response(from, msgID, "", 400, "type no found.");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same key priority as doRecvMsg. For example, data holding both "pause" and "hook"
     * yields "pause", and no known key yields "".
     */
    private String getRecvMsgType(JSONObject data){
        if (data.has("start")) {
            return "start";
        } else if (data.has("pause")) {
            return "pause";
        } else if (data.has("resume")) {
            return "resume";
        } else if (data.has("domainIp")) {
            return "domainIp";
        } else if (data.has("hook")) {
            return "hook";
        } else {
            return "";
        }
    }

    /**
     * Only queues the message. The timer thread dispatches it later, so this returns at once, and
     * messages are handled in arrival order.
     */
    @Override
    protected void recvMsg(String msg) {
        if (log != null) {
            log.logDebug("Proxy recvMsg " + msg);
        }
        synchronized (msgQueue) {
            msgQueue.add(msg);
        }
    }

    /**
     * Only specific codes flip the enabled flag: -1 turns an enabled proxy off, and 0 turns a
     * disabled one on. Any other code leaves it unchanged. After that, a disabled proxy is
     * stopped, and the log level is re-read for the Java, native and access-log loggers.
     */
    @Override
    protected void onAuthResponse(Boolean enabled, int ap_code, String msg, String app_id, String app_version, long ts, String signature) {
        if(cache.isEnabled()){
            //原来是开的
            if(ap_code==-1){//如果是-1，就关掉
                cache.setEnabled(false);
            }
        }else{//原来是关的
            if(ap_code==0){
                cache.setEnabled(true);
            }
        }

        if(!cache.isEnabled()){
            JniUtils.stop();
        }
        //设置log等级
        MUFLogLevel tupLevel = MUFEngine.getLogLevel();
        log.setLevel(tupLevel);
        JniUtils.setLogLevel(tupLevel.value());
        log.logInfo("tup log level " + tupLevel.value());
        accessController.logLevel = tupLevel;
    }

    /**
     * Appends a fixed suffix to the native version, so a native "1.3" becomes "1.3.2.0.0".
     */
    @Override
    public String getVersion() {
        return JniUtils.getTUPVersion() + ".2.0.0";
    }

    /**
     * The sender's old list is removed first, so a null or unparseable array leaves that sender
     * with no backends. An empty array likewise drops the sender's entry and restarts or updates
     * with the other kits' configs. If no kit has any config left, startProxy answers 400.
     */
    private void doStart(JSONObject data, String from, String msgID) {
        log.logDebug("doStart " + Thread.currentThread().getName());
        backendConfigMap.remove(from);
        JSONArray values = data.optJSONArray("start");
        if (values == null) {
            response(from, msgID, "start", 400, "start fail , config error.");
            return;
        }

        if (values.length() == 0) {
            backendConfigMap.remove(from);
            doNdkStartOrUpdate(from, msgID, "start");
            return;
        }

        List<BackendConfig> backendConfigs = BackendConfigImpl.fromJsonArray(values);
        if (backendConfigs == null || backendConfigs.size() <= 0) {
            response(from, msgID, "start", 400, "start fail , config error.");
            return;
        }
        backendConfigMap.put(from, backendConfigs);
        doNdkStartOrUpdate(from, msgID, "start");
    }

    /**
     * Marks every backend of the sender as disabled, then reconfigures. updateConfig forwards only
     * enabled entries, so the paused backends are dropped from the native config. A false or
     * missing value is rejected with 400.
     */
    private void doPause(JSONObject data, String from, String msgID) {
        boolean pause = data.optBoolean("pause", false);
        if (!pause) {
            response(from, msgID, "pause", 400, "pause fail , invalid values.");
            return;
        }
        List<BackendConfig> backendConfigs = backendConfigMap.get(from);
        if (backendConfigs != null) {
            for (int i = 0; i < backendConfigs.size(); i++) {
                BackendConfig backendConfig = backendConfigs.get(i);
                backendConfig.enable = false;
            }
            doNdkStartOrUpdate(from, msgID, "pause");
        } else {
            response(from, msgID, "pause", 400, "pause fail , kit is not found.");
        }
    }

    /**
     * Mirrors doPause: it re-enables all of the sender's backends before reconfiguring. An unknown
     * sender gets a 400 reply.
     */
    private void doResume(JSONObject data, String from, String msgID) {
        boolean resume = data.optBoolean("resume", false);
        if (!resume) {
            response(from, msgID, "resume", 400, "resume fail , invalid values.");
            return;
        }
        List<BackendConfig> backendConfigs = backendConfigMap.get(from);
        if (backendConfigs != null) {
            for (int i = 0; i < backendConfigs.size(); i++) {
                BackendConfig backendConfig = backendConfigs.get(i);
                backendConfig.enable = true;
            }
            doNdkStartOrUpdate(from, msgID, "resume");
        } else {
            response(from, msgID, "resume", 400, "resume fail , kit is not found.");
        }
    }

    /**
     * The value must be a JSON string, and it is passed to native code unchanged. A native return
     * of 0 is answered with 200, and any other code is reported in a 500 reply.
     */
    private void updateHook(JSONObject jsonObject, String from, String msgID) {
        Object value = jsonObject.opt("hook");
        if (!(value instanceof String)) {
            response(from, msgID, "hook", 400, "hook fail , invalid values.");
            return;
        }
        int ret = JniUtils.setHookWhiteList((String) value);
        if(ret==0){
            response(from, msgID, "hook", 200, "");
        }else{
            response(from, msgID, "hook", 500, "hook fail , code "+ret);
        }
    }

    /**
     * The resolver answers asynchronously through onDomainResult, which calls response and so ends
     * the wait. Only a missing or non-array value is answered here.
     */
    private void domainIp(JSONObject jsonObject, String from, String msgID) {
        JSONArray values = jsonObject.optJSONArray("domainIp");
        if (values == null) {
            response(from, msgID, "domainIp", 400, "update domain fail , config error.");
            return;
        }
        domainIpImpl.updateDomains(values, from, msgID);
    }

    boolean onNdkDnsRequest(String host, String ip) {
        return domainIpImpl.onNdkDnsRequest(host, ip);
    }


    /**
     * Wraps the result as {fromKit, toKit, timestamp, msgID, data{type, code, desc}} and sends it.
     * The finally block ends the wait and disables the timeout even if building the JSON fails,
     * which lets the next queued message be dispatched.
     */
    private void response(String kit, String id, String type, int result, String desc) {
        JSONObject object = new JSONObject();
        try {
            object.put("fromKit", this.getClass().getSimpleName());
            object.put("toKit", kit);
            object.put("timestamp", System.currentTimeMillis());
            object.put("msgID", id);
            JSONObject data = new JSONObject();
            data.put("type", type);
            data.put("code", result);
            data.put("desc", desc);
            object.put("data", data);
            sendMsg(object.toString());
            log.logError("response " + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            this.isWaitCallBack = false;
            timerTask.disableTimeout();
        }
    }

    /**
     * Same envelope and wait release as the string variant, but desc carries a JSON array and the
     * reply is not logged.
     */
    private void response(String kit, String id, String type, int result, JSONArray desc) {
        JSONObject object = new JSONObject();
        try {
            object.put("fromKit", this.getClass().getSimpleName());
            object.put("toKit", kit);
            object.put("timestamp", System.currentTimeMillis());
            object.put("msgID", id);
            JSONObject data = new JSONObject();
            data.put("type", type);
            data.put("code", result);
            data.put("desc", desc);
            object.put("data", data);
            sendMsg(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            isWaitCallBack = false;
            timerTask.disableTimeout();
        }
    }

    /**
     * Called with the native state code, which becomes the kit state. The current library list is
     * then resent.
     */
    void onStartFinished(int state) {
        showToast("NDK state " + state);
        this.state = state;
        updateSoArray(null);
    }

    /**
     * Builds a semicolon-separated list. libName goes first only if kitSoMap lacks it, followed by
     * every kitSoMap key. For example, libName "a" and keys {b, c} give "a;b;c", and the trailing
     * separator is removed. With nothing to list, the result is "".
     */
    private void updateSoArray(String libName){
        StringBuilder so = new StringBuilder();
        if(!TextUtils.isEmpty(libName) && !PluginHelper.kitSoMap.containsKey(libName)){
            so.append(libName);
            so.append(";");
        }
        Set<String> libs = PluginHelper.kitSoMap.keySet();
        for(String lib:libs){
            so.append(lib);
            so.append(";");
        }
        if(so.length()>0)
            so.deleteCharAt(so.length()-1);
        JniUtils.updateSoArray(so.toString());
    }

    void onProxyError(String msg) {
        showToast("Proxy Error " + msg);
    }

    /**
     * Replies only when the ID matches the current non-zero waitId, a start/pause/resume command
     * is pending, and a reply is still awaited. A result of 0 maps to 200, and any other value to
     * 500 with that code.
     */
    void onUpdateCb(int waitID, int result) {
        if (waitID == waitId && waitID != 0 && curMsg != null && isWaitCallBack) {
            if (result == 0) {
                this.response(curMsg.key, curMsg.value, curMsg.type, 200, "");
            } else {
                response(curMsg.key, curMsg.value, curMsg.type, 500, curMsg.type + " fail , code " + result);
            }
        }
    }

    /**
     * Records an origin request so the next bypass batch can report it. Entries with an empty IP
     * are ignored.
     */
    void onOriginRequest(String proto, String host, String ip, int port, int code) {
        if (TextUtils.isEmpty(ip)) {
            return;
        }
        synchronized (originRequestList) {
            ProbeResult p = new ProbeResult();
            p.desc = proto;
            p.host = host;
            p.ip = ip;
            p.port = port;
            p.code = code;
            originRequestList.add(p);
        }

    }

    /**
     * Locks the config map and then the request list, the same order startProxy and updateConfig
     * use for the config map. Nothing is sent when either is empty, so passDataMid advances only
     * for real batches. Every kit with a config gets the same batch, and then the list is cleared.
     */
    private void sendByPassData(){
        synchronized (backendConfigMap) {
            synchronized (originRequestList) {
                if (backendConfigMap.size() == 0 || originRequestList.size() == 0) {
                    return;
                }
                passDataMid++;
                JSONObject product = new JSONObject();
                JSONArray data = new JSONArray();
                try {
                    Iterator<ProbeResult> iter = originRequestList.iterator();
                    while (iter.hasNext()) {
                        ProbeResult p = iter.next();
                        data.put(p.toJson());
                    }
                    product.put("byPassData", data);

                    Set<String> toKits = backendConfigMap.keySet();
                    for (String toKit : toKits) {
                        JSONObject msg = new JSONObject();
                        msg.put("fromKit", this.getClass().getSimpleName());
                        msg.put("toKit", toKit);
                        msg.put("timestamp", System.currentTimeMillis());
                        msg.put("msgID", String.valueOf(passDataMid));
                        msg.put("data", product);
                        sendMsg(msg.toString());
                    }
                    originRequestList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps native log levels onto the kit logger. Levels other than VERBOSE, DEBUG, INFO and ERROR
     * are logged as warnings.
     */
    void onDebugLog(int level, String log) {
        if (this.log != null) {
            MUFLogLevel mufLevel = MUFLogLevel.valueOf(level);
            switch (mufLevel) {
                case VERBOSE:
                    this.log.logVerbose(log);
                    break;
                case DEBUG:
                    this.log.logDebug(log);
                    break;
                case INFO:
                    this.log.logInfo(log);
                    break;
                case ERROR:
                    this.log.logError(log);
                    break;
                default:
                    this.log.logWarning(log);
                    break;
            }
        }
    }

    /**
     * State 2 takes the update path, and states 0 and 4 take the start path. Any other state only
     * logs, so a pending start, pause or resume is answered with a timeout after about 10 s.
     */
    private void doNdkStartOrUpdate(String from, String msgID, String type) {
        log.logDebug("doNdkStartOrUpdate");
        if (state == 2) {
            updateConfig(from, msgID, type);
        } else if (state == 4 || state == 0) {
            startProxy(from, msgID, type);
        } else {
            log.logError("doNdkStartOrUpdate error : tup state " + state);
        }
    }

    /**
     * Merges the backend lists of all senders into one native config, without checking each
     * entry's enable flag. A 0 result sends no reply here, because the outcome comes later through
     * onUpdateCb with this waitId. A non-zero result is answered with 500 at once.
     */
    private void startProxy(String from, String msgID, String type) {
        synchronized (backendConfigMap) {
            if (backendConfigMap.size() == 0) {
                log.logError("startProxy fail config is null.");
                response(from, msgID, type, 400, type + " fail , no config to start.");
                return;
            }
            if (state == 0 || state == 4) {
                this.state = 1;
                updateSoArray(null);
                showToast("Starting");
                Collection<List<BackendConfig>> values = backendConfigMap.values();
                List<BackendConfig> list = new ArrayList<>();
                Iterator<List<BackendConfig>> iter = values.iterator();
                while (iter.hasNext()) {
                    List<BackendConfig> backendConfigs = iter.next();
                    list.addAll(backendConfigs);
                }
                BackendConfig[] backendConfigs = list.toArray(new BackendConfig[]{});
                log.logDebug("backendConfigs " + backendConfigs.length);
                ProxyConfig proxyConfig = new ProxyConfig(context, backendConfigs);
                log.logInfo("startProxy log level " + proxyConfig.log_level);
                int result = JniUtils.startProxy(3, proxyConfig, waitId);
                String toast;
                if (isFirstStart) {
                    isFirstStart = false;
                    // The first start arms the 10 second bypass-data loop, which then reschedules
                    // itself from MsgHandler.
                    myHandler.sendEmptyMessageDelayed(2, 10 * 1000);
                }
                if (result == 0) {
                    toast = "TUProxy start success.";
                } else {
                    toast = "TUProxy start error " + result;
                    response(from, msgID, type, 500, type + " fail , code " + result);
                }
                showToast(toast);
            }
        }
    }

    /**
     * Only backends with enable set are sent to native code. As with startProxy, success is
     * reported later by onUpdateCb, and a non-zero return is answered with 500 immediately.
     */
    private void updateConfig(String from, String msgID, String type) {
        if (state != 2) {
            log.logError("updateConfig fail , tup is not start.");
            response(from, msgID, type, 500, type + " fail , tup is not start.");
            return;
        }
        synchronized (backendConfigMap) {
            log.logDebug("updateConfig");
            Collection<List<BackendConfig>> values = backendConfigMap.values();
            List<BackendConfig> list = new ArrayList<>();
            Iterator<List<BackendConfig>> iter = values.iterator();
            while (iter.hasNext()) {
                List<BackendConfig> backendConfigs = iter.next();
                for (int i = 0; i < backendConfigs.size(); i++) {
                    BackendConfig backendConfig = backendConfigs.get(i);
                    if (backendConfig.enable)
                        list.add(backendConfig);
                }
            }
            BackendConfig[] backendConfigs = list.toArray(new BackendConfig[]{});
            log.logDebug("backendConfigs " + backendConfigs.length);
            ProxyConfig proxyConfig = new ProxyConfig(context, backendConfigs);
            log.logInfo("updateConfig log level " + proxyConfig.log_level);
            int result = JniUtils.updateConfig(3, proxyConfig, waitId);
            log.logDebug("updateConfig result " + result);
            if (result != 0) {
                response(from, msgID, type, 500, type + " fail , code " + result);
            }
        }
    }

    /**
     * The native stop is called only in states 1 and 2. Other states only log the refusal.
     */
    public void stop() {
        if (state == 1 || state == 2) {
            String toast = "TUProxy stop result : " + JniUtils.stop();
            showToast(toast);
        } else {
            showToast("TUProxy stop error : proxy state is " + state);
        }
    }

    /**
     * Despite its name, this only writes an error-level log entry, and no toast is shown.
     */
    private void showToast(String msg) {
        log.logError(msg);
    }


    private void logImportant(String msg) {
        this.log.logError("----------------------- MUF TUProxyKit -----------------------");
        this.log.logError(msg);
        this.log.logError("------------------------------------------------------------");
    }

    /**
     * Returns null when the engine has no registered instance of this kit.
     */
    public static MUFLog getLog() {
        MUFTUProxyKit kit = MUFEngine.getKit(MUFTUProxyKit.class);
        MUFLog log = null;
        if (kit != null) {
            log = kit.log;
        }

        return log;
    }

    /**
     * Main-looper handler that holds the kit weakly and ignores messages once the kit is gone. It
     * handles four message kinds: 0 shows a toast, 1 clears pending 1s, 2 sends bypass data every
     * 10 s, and 3 restarts DNS resolution every 600000 ms (10 minutes).
     */
    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    static class MsgHandler extends Handler{
        Context context;
        Toast toast;
        WeakReference<MUFTUProxyKit> kitRef;

        MsgHandler(Looper looper, Context context, MUFTUProxyKit kit){
            super(looper);
            this.context = context;
            this.kitRef = new WeakReference(kit);
        }

        @Override
        public void handleMessage(Message msg) {
            if(kitRef.get() == null){
                return;
            }
            switch (msg.what) {
                //显示吐司
                case 0:
                    if (msg.obj instanceof String) {
                        String text = (String) msg.obj;
                        // Cancels the previous toast first so that messages replace each other
                        // rather than stacking up.
                        if (toast != null) {
                            toast.cancel();
                            toast = null;
                        }
                        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    break;
                case 1:
                    myHandler.removeMessages(1);
                    break;
                case 2:
                    // Removing pending copies before rescheduling keeps only one 2 or 3 message
                    // queued at a time, even if extra ones were posted.
                    myHandler.removeMessages(2);
                    myHandler.sendEmptyMessageDelayed(2, 10 * 1000);
                    kitRef.get().sendByPassData();
                    break;
                case 3:
                    myHandler.removeMessages(3);
                    myHandler.sendEmptyMessageDelayed(3, 1000 * 60 * 10);
                    kitRef.get().domainIpImpl.restartResolve();
                    break;
            }
        }
    }

    /**
     * Timer task that both dispatches queued messages and enforces a reply timeout. time holds the
     * remaining milliseconds and drops by 10 on each 10 ms tick. disabledMarker is a sentinel
     * below zero that turns counting off.
     */
    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    private static class TimeoutTask extends TimerTask {
        private int time = 0;// 毫秒
        private final int disabledMarker = -1000;
        private final WeakReference<MUFTUProxyKit> kitRef;

        TimeoutTask(MUFTUProxyKit kit) {
            kitRef = new WeakReference(kit);
        }

        /**
         * The timeout is checked before dispatch, so an expired wait is cleared on the same tick.
         * Dispatch happens only when no reply is pending and the state is 0, 2 or 4, and it arms a
         * 10000 ms budget, about 1000 ticks.
         */
        @Override
        public void run() {
            if (kitRef.get() == null) {
                return;
            }
            checkTimeout();
            MUFTUProxyKit kit = kitRef.get();
            synchronized (kit.msgQueue) {
                if (kit.isWaitCallBack) {
                    return;
                }
                if (kit.msgQueue.size() <= 0) {
                    return;
                }
                if (kit.state == 0 || kit.state == 4 || kit.state == 2) {
                    kit.isWaitCallBack = true;
                    this.time = 10 * 1000;
                    kit.doRecvMsg(kit.msgQueue.remove());
                }
            }
        }

        /**
         * When the budget reaches zero, a pending start, pause or resume gets a 500 timeout reply.
         * Otherwise only the wait flag is cleared, and then counting is disabled.
         */
        void checkTimeout() {
            if (kitRef.get() == null) {
                return;
            }
            if (this.time == disabledMarker) {
                return;
            }
            MUFTUProxyKit kit = kitRef.get();
            if (this.time <= 0) {
                disableTimeout();
                if (kit.isWaitCallBack && kit.curMsg != null) {
                    kit.response(kit.curMsg.key, kit.curMsg.value, kit.curMsg.type, 500, kit.curMsg.type + " fail , timeout.");
                } else {
                    kit.isWaitCallBack = false;
                }
            } else {
                this.time -= 10;
            }
        }

        void disableTimeout() {
            this.time = disabledMarker;
        }

    }

    /**
     * Posts work to the UI thread that constructs a WebView and a MediaPlayer and discards them.
     */
    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    private static class PreloadThread extends Thread {
        Context context;

        PreloadThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            super.run();
            MainThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new WebView(context.getApplicationContext());
                    new MediaPlayer();
                }
            });
        }
    }

}

/*
 * Keeps a process-wide estimate of the live playback position. Time strings from setDisposeTime,
 * optionally corrected by per-course SEI offsets, set liveTime; the first accepted value starts a
 * 200 ms repeating task that adds 0.2 seconds per tick, so the value keeps moving between updates.
 * getPlayDuration turns liveTime into a play position using startTime and cmdDelay, or falls back
 * to the player's current time while no live time is set. reset stops the ticking, and release
 * also shuts down the executor and drops the singleton.
 */
package com.zalrerex.sdk.presenter.live;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.config.MtConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 直播时间处理
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class LiveTimeHandler {

    private static LiveTimeHandler instance;
    private double startTime = 0;
    /**
     * -1 marks that no live time is set yet; writes happen under lock, and the field is volatile
     * so readers outside the lock see the newest value.
     */
    private volatile double liveTime = -1;
    private ScheduledFuture<?> timingTask;
    private Object lock = new Object();
    private AtomicBoolean timingStarted = new AtomicBoolean();
    private double initDuration;
    private ScheduledExecutorService executor;
    private int cmdDelay;
    private static final String logTag;

    static {
        logTag = "com.zalrerex.sdk.presenter.live.LiveTimeHandler";
    }

    private LiveTimeHandler(){

    }

    public static LiveTimeHandler getInstance(){
        if(instance == null){
            synchronized (LiveTimeHandler.class){
                if(instance == null){
                    instance = new LiveTimeHandler();
                }
            }
        }
        return instance;
    }

    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    private class ScheduledRunnable implements Runnable {

        @Override
        public void run() {
            advanceLiveTime();
        }
    }
    private void advanceLiveTime() {
        synchronized (lock) {
            // The read and the increment share the lock that setLiveTime takes, so a value written
            // by setDisposeTime cannot be overwritten halfway through a tick.
            setLiveTime(liveTime+0.2);
        }
    }

    double lastDisposeTime = -1;
    private boolean seiMode = false;
    /**
     * Expects a prefix, a colon, then seconds: the text after the first colon is parsed, a "sei"
     * prefix switches on SEI mode, and a value equal to the previous one is ignored.
     */
    public void setDisposeTime(String disposeTimeStr) {
        if(TextUtils.isEmpty(disposeTimeStr) || !disposeTimeStr.contains(":")){
            return;
        }
        String cleaned = disposeTimeStr.replace("\r","");
        String tmp = cleaned.substring(cleaned.indexOf(":") + 1);
        if(TextUtils.isEmpty(tmp)){
            return;
        }
        double disposeTime = 0;
        try{
            disposeTime = Double.parseDouble(tmp);
            if(disposeTimeStr.startsWith("sei")){
                seiMode = true;
            }
            disposeTime = applySeiOffset(disposeTime);
        }catch (Exception e){
            ZalreRexLogger.e(e.getMessage());
        }

        if(disposeTime == lastDisposeTime){
            return;
        }
        lastDisposeTime = disposeTime;
        setLiveTime(disposeTime);

        // Only the first accepted value starts ticking; later values just overwrite liveTime until
        // reset clears the flag.
        if(!timingStarted.get()){
            timingStarted.set(true);
            startTiming();
        }
    }

    /**
     * In each offset pair, first is a play-position threshold and second is added to the time. The
     * last pair whose threshold is below the current position wins, with pair 0 as the default,
     * and the next pair is used instead if its result lands closer to the current position.
     * Example with pairs (0,10) and (100,20), position 98 and time 80: pair 0 gives 90, pair 1
     * gives 100, and 100 is closer, so 100 is returned.
     */
    private double applySeiOffset(double disposeTime){
        if(MtConfig.courseInfo == null){
            return disposeTime;
        }
        List<Pair<Double, Double>> offsetList = MtConfig.courseInfo.getSeiOffsetList();
        if(offsetList == null || offsetList.isEmpty()){
            return disposeTime;
        }
        double playDuration = getPlayDuration();
        Pair<Double, Double> offset = null, nextOffset = null;
        int findIndex = 0;
        for(int i = 0, size = offsetList.size(); i < size; i++){
            if(i == 0 || playDuration > offsetList.get(i).first){
                offset = offsetList.get(i);
                findIndex = i;
            }
        }
        if(offset == null){
            return disposeTime;
        }

        double disposeRight = disposeTime + offset.second;
        Log.i("checkTimeOffset1", "当前时间=" + playDuration + ",修正时间1=" + disposeRight + ",sei=" + disposeTime
                + ",offset.first=" + offset.first + ",offset.second=" + offset.second);

        // nextOffset only feeds the second log line.
        nextOffset = offset;
        if(findIndex < offsetList.size() - 1){
            nextOffset = offsetList.get(findIndex + 1);
            if(nextOffset != null) {
                double disposeNext = disposeTime + nextOffset.second;
                boolean nextSelected = Math.abs(playDuration - disposeNext) < Math.abs(playDuration - disposeRight);
                if (nextSelected) {
                    disposeRight = disposeNext;
                }else{
                    nextOffset = offset;
                }
            }else{
                nextOffset = offset;
            }
        }
        Log.i("checkTimeOffset2", "当前时间=" + playDuration + ",修正时间2=" + disposeRight + ",sei=" + disposeTime
                + ",offset.first=" + nextOffset.first + ",offset.second=" + nextOffset.second);

        return disposeRight;
    }

    private void cancelTiming() {
        if (timingTask != null) {
            timingTask.cancel(true);
        }
        timingTask = null;
    }

    private void applyDisposeTime(float disposeTime) {
        ZalreRexLogger.i(logTag + "disposeTime：" + disposeTime);
        syncLiveTime(disposeTime);
    }

    private void setLiveTime(double time) {
        BigDecimal bigDecimal = new BigDecimal(time);
        synchronized (lock) {
            // Rounds half up to two decimals, so 12.3456 becomes 12.35, which also trims the float
            // drift from repeated 0.2 additions.
            liveTime = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    private void syncLiveTime(float checkTime) {
        // Corrects only drift larger than one second: 10.0 against 11.5 is replaced, while 10.0
        // against 10.8 is kept.
        if (Math.abs(checkTime - liveTime) > 1) {
            ZalreRexLogger.i(logTag + "  this.liveTime:" + liveTime + ",checkTime：" + checkTime);
            setLiveTime(checkTime);
        }
    }

    public double getPlayDuration() {
        double playDuration;
        if (liveTime > 0) {
            // Example: liveTime 12.4, startTime 100 and cmdDelay 2 give 110.4; in SEI mode the
            // result is liveTime alone, 12.4.
            playDuration = liveTime + (seiMode ? 0 : (startTime - cmdDelay));
        } else {
            playDuration = HtSdk.getInstance().getVideoFloatCurrentTime() + initDuration - cmdDelay;
        }
        return playDuration;
    }
    public void release() {
        resetAll();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        // Clearing instance makes the next getInstance call build a fresh handler.
        instance = null;
    }

    public void reset() {
        timingStarted.set(false);
        liveTime = -1;
        cancelTiming();
    }
    public void resetAll(){
        reset();
        initDuration = 0;
        cmdDelay = 0;
        startTime = 0;
    }

    public void setCmdDelay(int cmdDelay) {
        this.cmdDelay = cmdDelay;
    }

    public void startTiming() {
        cancelTiming();

        if(executor == null){
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        timingTask = executor.scheduleAtFixedRate(new ScheduledRunnable(), 0, 200, TimeUnit.MILLISECONDS);
    }

    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    public void setInitDuration(float initDuration) {
        this.initDuration = initDuration;
        seiMode = false;
    }
}

/*
 * Sends logs to a server only after a remote config has loaded for a non-empty account id. The
 * constructor starts that load. The success callback applies defaults to the config, may replace
 * the shared LogConsts.URL, and builds a server format decorator. Until then, after a failure, or
 * after release, isLoggable returns false. log does nothing while no decorator has been built.
 */
package com.zalrerex.liblog.logger.adapter;

import android.text.TextUtils;

import com.zalrerex.liblog.CourseInfo;
import com.zalrerex.liblog.LogConfig;
import com.zalrerex.liblog.LogConfigLoader;
import com.zalrerex.liblog.consts.LogConsts;
import com.zalrerex.liblog.interfaces.Callback;
import com.zalrerex.liblog.interfaces.ILifeStyle;
import com.zalrerex.liblog.logger.decorator.FormatDecorator;
import com.zalrerex.liblog.logger.decorator.ServerFormatDecorator;
import com.zalrerex.liblog.logger.strategy.ServerLogStrategy;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("5bf86093a2f57de47bf4448c751978bf-liblog")
public class ServerLogAdapter implements LogAdapter, ILifeStyle {

    private LogConfig logConfig;

    private FormatDecorator formatDecorator;

    private boolean isSuccess;

    public ServerLogAdapter(String accountId) {
        // A null or empty account id skips loading, so the adapter stays disabled.
        if (TextUtils.isEmpty(accountId)) {
            isSuccess = false;
            return;
        }

        LogConfigLoader logConfigLoader = new LogConfigLoader();
        logConfigLoader.loadLogConfig(accountId, new Callback<LogConfig>() {
            @Override
            public void success(LogConfig data) {
                isSuccess = true;
                // This is null when the config's enable is not 1. isSuccess is then true but
                // logConfig is null, so isLoggable still returns false and setURLForServer returns
                // early.
                logConfig = setDefaultServerLogConfig(data);
                setURLForServer();
                formatDecorator = ServerFormatDecorator.newBuilder().logConfig(logConfig).build();
            }

            @Override
            public void failed(String error) {
                isSuccess = false;
            }
        });
    }

    private void setURLForServer() {
        if (logConfig == null || logConfig.handlerConfig == null || TextUtils.isEmpty(logConfig.handlerConfig.serverUrl)) {
            return;
        }

        // This is a static value shared by the whole library. ServerLogStrategy reads it each time
        // it posts.
        LogConsts.URL = logConfig.handlerConfig.serverUrl;
    }

    private static LogConfig setDefaultServerLogConfig(LogConfig logConfig) {
        if (logConfig.enable != 1) {
            return null;
        }

        if (logConfig.handlerConfig == null) {
            logConfig.handlerConfig = new LogConfig.HandlerConfig();
        }

        // A zero means unset. A queueSize of 0 becomes 20 and a queueTime of 0 becomes 100000,
        // while a non-zero value such as 50 is kept.
        logConfig.handlerConfig.queueSize = logConfig.handlerConfig.queueSize == 0 ? 20 : logConfig.handlerConfig.queueSize;
        logConfig.handlerConfig.queueTime = logConfig.handlerConfig.queueTime == 0 ? 100000 : logConfig.handlerConfig.queueTime;
        return logConfig;
    }

    @Override
    public boolean isLoggable(int priority, int adapaterFlag) {
        // Example: with globalLogLevel 4, priority 3 and flag 2 pass, priority 5 fails, and flag 0
        // fails at any priority.
        return isSuccess
                && logConfig != null
                && logConfig.globalLogLevel >= priority
                && logConfig.enable == 1
                && (adapaterFlag == 2 || adapaterFlag == 3);
    }

    @Override
    public void log(int priority, CourseInfo courseInfo, String message) {
        if (formatDecorator == null) {
            return;
        }

        formatDecorator.log(priority, courseInfo, message);
    }

    @Override
    public void release() {
        isSuccess = false;

        // Release is passed on only when the decorator is also a ServerLogStrategy; otherwise only
        // the flag is cleared.
        if (formatDecorator == null || !(formatDecorator instanceof ServerLogStrategy)) {
            return;
        }

        ((ServerLogStrategy) formatDecorator).release();
    }

    @Override
    public int flag() {
        return 2;
    }
}

package com.tencent.liteav.videobase.report;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 视频数据统计上报接口
 */
@ModuleAnnotation("b563cb08d8af1f05e36398b177d89b5a-liteavsdk")
public interface VideoReporter {

    /**
     * 空的 VideoReporter 实现
     */
    VideoReporter EMPTY = new VideoReporter() {
        // A shared, stateless no-op reporter for places that need a reporter but should report
        // nothing. Every method ignores its arguments, including null ones, and cannot throw.
        // getTag returns an empty string.
        @Override
        public String getTag() {
            return "";
        }

        // msg is never formatted with args here, so a mismatched format costs nothing.
        @Override
        public void reportEvent(VideoEventCode code, String tag, String msg, Object... args) {

        }

        @Override
        public void reportStatus(StatusKey key, Object value) {
        }

        @Override
        public void log(String format, Object... args) {

        }

        @Override
        public void reportError(VideoEventCode code, String tag, String msg, Object... args) {

        }
    };

    /**
     * VideoReporter TAG
     *
     * @return 日志标签
     */
    String getTag();

    /**
     * 上报事件
     *
     * @param eventCode 事件码
     * @param tag       标签
     * @param msg       提示信息
     * @param args      参数
     */
    void reportEvent(VideoEventCode eventCode, String tag, String msg, Object... args);

    /**
     * 上报状态
     *
     * @param key   状态关键字
     * @param value 状态值
     */
    void reportStatus(StatusKey key, Object value);

    /**
     * 输出日志
     *
     * @param format 日志格式
     * @param args   额外参数
     */
    void log(String format, Object... args);

    /**
     * 上报错误
     *
     * @param errorCode 错误码
     * @param tag       标签
     * @param msg       错误提示信息
     * @param args      参数
     */
    void reportError(VideoEventCode errorCode, String tag, String msg, Object... args);
}

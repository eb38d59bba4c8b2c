/*
 * Records the state of one recorded-video upload: its course and live session, an int state, the
 * total and already-uploaded sizes, and the local file path. It also holds the server host, port,
 * request path and codes. One constructor covers a local-only record, and the other also carries
 * the server address.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class VODResInfo {
    /**
     * 课程ID
     */
    private String courseId;
    /**
     * 直播ID
     */
    private String liveId;
    /**
     * A plain int with no checks; any value set is stored as given.
     */
    private int state;
    /**
     * 需要上传的文件总大小
     */
    private long totalSize;
    /**
     * 已经上传的文件总大小
     */
    private long finishSize;
    /**
     * 待上传文件存放路径
     */
    private String filePath;
    /**
     * 上传地址
     */
    private String host;
    /**
     * 端口
     */
    private int port;
    /**
     * 请求url
     */
    private String api;
    /**
     * Set only through the full constructor or setCodes; the shorter constructor leaves it null.
     */
    private String codes;


    /**
     * Leaves every string null and every number zero until the setters fill them.
     */
    public VODResInfo() {
    }

    /**
     * Leaves host, api and codes null and port zero; supply them through the setters or the
     * ten-argument constructor.
     */
    public VODResInfo(String courseId, String liveId, int state, long totalSize, long finishSize, String filePath) {
        this.courseId = courseId;
        this.liveId = liveId;
        this.state = state;
        this.totalSize = totalSize;
        this.finishSize = finishSize;
        this.filePath = filePath;
    }


    /**
     * Takes the same first six values as the shorter constructor, then the server host, port,
     * request path and codes, and stores each as given without validation.
     */
    public VODResInfo(String courseId, String liveId, int state, long totalSize, long finishSize, String filePath, String host, int port, String api, String codes) {
        this.courseId = courseId;
        this.liveId = liveId;
        this.state = state;
        this.totalSize = totalSize;
        this.finishSize = finishSize;
        this.filePath = filePath;
        this.host = host;
        this.port = port;
        this.api = api;
        this.codes = codes;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFinishSize() {
        return finishSize;
    }

    /**
     * Sizes are longs, so values above Integer.MAX_VALUE (about 2.1 billion) fit; nothing here
     * compares finishSize with totalSize.
     */
    public void setFinishSize(long finishSize) {
        this.finishSize = finishSize;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}

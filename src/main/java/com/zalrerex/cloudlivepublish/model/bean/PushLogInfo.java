/*
 * Holds one push-stream log entry: room, live and course ids, the stream mode, the entry type,
 * hosts and IPs before and after a switch, connection status and ping delay statistics, with no
 * logic.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class PushLogInfo {
    /**
     * mode takes the first three values and type takes TYPE_SWTICH or TYPE_PING; status takes the
     * two string constants, spelled exactly as written here.
     */
    public static final int COURSEWARE_MODE = 0;
    public static final int CHA_BO_MODE = 1;
    public static final int DESKTOP_SHARE_MODE = 2;
    public static final int TYPE_SWTICH = 1;
    public static final int TYPE_PING = 2;
    public static final String CONNTECTED_STATUS = "conntected";
    public static final String FAILED_STATUS = "failed";
    public int roomId;
    public int liveId;
    public int mode;//0 表示课件 1 表示插播 2 表示桌面共享
    public int type;//log 节点类型 1:切换	2:后台拨测
    public String pushHost;//切流前域名
    public String lastIp;//切流前IP
    public String ip;// 切流后IP
    public String status;//conntected 表示成功 | failed 表示失败
    public int pingTotalTime;//拨测总时长（s）
    public int minDelay;//最小延迟（ms）
    public int maxDelay;//最大延迟（ms）
    public int avgDelay;//平均延迟（ms）
    public String packetLoss;//丢包率（%）
    public String pushMode;
    public String pushUrl; // 实际推流的地址
    public int courseId;
    public String bid;
    public int pid;
}

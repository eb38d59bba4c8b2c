/*
 * Holds the string names used as request, response and log parameter keys, plus the service URLs
 * built from two private base addresses. The only work done here is static initialization, which
 * joins the URL fields together once when the class loads. Final fields with literal values are
 * compile-time constants that get copied into callers. The non-final fields are read at runtime
 * and can be reassigned by any code, and every later reader then sees the new value.
 */
package com.chuanglan.shanyan_sdk.config;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 请求参数配置类
 * 定义网络请求相关的 URL 和参数键名
 */
@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public class RequestParams {
    /**
     * These four keys are non-final, so they are looked up at runtime and a reassignment is seen
     * by all later callers. The final constants below are instead inlined by javac, so editing one
     * requires recompiling the code that uses it.
     */
    public static String userDataKey = "ud";
    public static String validateStatusKey = "vs";
    public static String typeParamKey = "tp";
    public static String networkLogTypeKey = "nlt";

    // 基本信息参数 key
    public static final String infoKey1 = "i1";
    public static final String appIdKey = "appId";
    public static final String infoKey2 = "i2";
    public static final String randomsKey = "randoms";
    public static final String infoKey3 = "i3";
    public static final String clientKey = "client";
    public static final String infoKey5 = "i5";
    public static final String versionKey = "version";
    public static final String infoKey6 = "i6";
    public static final String deviceKey = "device";
    public static final String infoKey7 = "i7";
    public static final String infoKey8 = "i8";
    public static final String packageNameKey = "packageName";
    public static final String infoKey9 = "i9";
    public static final String packageSignKey = "packageSign";

    // 参数 key
    public static final String paramKey7 = "a7";
    public static final String paramKey8 = "a8";
    public static final String paramKeyAb = "ab";
    public static final String paramKeyAc = "ac";
    public static final String paramKey5 = "a5";

    // 请求相关参数 key
    public static final String requestKey1 = "r1";
    /**
     * The only int in this group. Like the String constants, it is a compile-time constant and is
     * inlined wherever it is used.
     */
    public static final int defaultValue = 0;
    public static final String thinAccountInitPath = "/flash/thin/accountInit/v3";
    public static final String requestKeyY = "ry";
    public static final String requestKeyZ = "rz";
    public static final String scKey = "sc";
    public static final String sessionKey1 = "s1";
    public static final String sessionKey2 = "s2";
    /**
     * Both base addresses are private, so outside code sees them only inside the composed URL
     * fields further down.
     */
    private static final String productionBaseUrl = "https://auth.example";
    private static final String sdkBaseUrl = "https://report.example";
    public static final String requestKey3 = "r3";
    public static final String requestKey4 = "r4";
    public static final String requestKey5 = "r5";
    /**
     * Holds the same string "r5" as requestKey5, so a map keyed by either constant addresses the
     * same entry, and a put through one overwrites the other.
     */
    public static final String requestKey5b = "r5";
    public static final String requestKey6 = "r6";
    public static final String requestKey7 = "r7";
    public static final String requestKey8 = "r8";
    public static final String requestKey9 = "r9";
    public static final String requestKeyA = "ra";
    public static final String requestKeyB = "rb";
    public static final String requestKeyC = "rc";
    public static final String requestKeyD = "rd";
    public static final String requestKeyH = "rh";
    public static final String requestKeyI = "ri";
    public static final String requestKeyJ = "rj";
    public static final String requestKeyK = "rk";
    public static final String requestKeyM = "rm";
    public static final String requestKeyN = "rn";
    public static final String requestKeyO = "ro";
    public static final String requestKeyP = "rp";
    public static final String requestKeyQ = "rq";
    public static final String requestKeyS = "rs";
    public static final String requestKeyT = "rt";
    public static final String requestKeyU = "ru";
    public static final String requestKeyW = "rw";
    public static final String requestKeyX = "rx";

    // 账号初始化接口地址
    public static String thinAccountInitUrl = productionBaseUrl + thinAccountInitPath;
    public static final String accountInitPath = "/flash/accountInit/v4";
    public static String accountInitUrl = productionBaseUrl + accountInitPath;
    // 日志接口地址
    public static final String logUrl = sdkBaseUrl + "/log/fdr/v3";

    // token key
    public static String tokenKey = "token";
    // 结果码 key
    public static String resultCodeKey = "resultCode";
    // 描述 key
    public static String descKey = "desc";
    // 追踪 ID key
    public static String traceIdKey = "traceId";
    // 内部码 key
    public static String innerCodeKey = "innerCode";
    // 内部描述 key
    public static String innerDescKey = "innerDesc";
    // 消息 key
    public static String messageKey = "message";
    // 结果 key
    public static String resultKey = "result";
    // 消息 key
    public static String msgKey = "msg";
    // 数据 key
    public static String dataKey = "data";
    // 访问码 key
    public static String accessCodeKey = "accessCode";
    // 假手机号 key
    public static String fakeMobileKey = "fakeMobile";
    // 网关认证 key
    public static String gwAuthKey = "gwAuth";
    // "u," 前缀
    public static String uSeparator = "u,";
    // "t," 前缀
    public static String tSeparator = "t,";
    // "m," 前缀
    public static String mSeparator = "m,";
    // "A" 标识
    public static String typeA = "A";
    // AP key
    public static String apKey = "ap";
    // TK key
    public static String tkKey = "tk";
    // AU key
    public static String auKey = "au";
    // DD key
    public static String ddKey = "dd";

}

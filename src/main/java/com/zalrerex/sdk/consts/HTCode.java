package com.zalrerex.sdk.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 公共的code值自定义或者服务端定义，特别需要判断时使用，如需要使用SDK暂时未定义的code请定义到这里
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class HTCode {
    //异常code
    public static final int EXCEPTION_CODE = 1;//接口返回结果不正常时使用，例如jsonformat解析异常使用
}

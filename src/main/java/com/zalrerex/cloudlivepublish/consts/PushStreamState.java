/*
 * Codes the push stream lifecycle as ints: 0 stopped, 1 pushing, 2 connecting and 3 reconnecting.
 */
package com.zalrerex.cloudlivepublish.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class PushStreamState {

    public static final int STOP_STATE = 0; //停止推流

    public static final int STARTED_STATE = 1;       //已推流

    public static final int CONNECTING_STATE = 2;    //连接中

    public static final int RECONNECTING_STATE = 3;  //重连中
}

/*
 * Single-method listener that receives a ping result bean for delay and packet loss.
 */
package com.zalrerex.cloudlivepublish.interfaces;

import com.zalrerex.cloudlivepublish.model.bean.PingBean;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface OnDelayAndPacketLossListener {
    void onDelayAndPacketLoss(PingBean pingResult);
}

package cn.sylarel.merchants.app.yiqicha.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 企信宝刷新企业评价
 */

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class RefreshYqcCompanyEvaluaEvent {
}

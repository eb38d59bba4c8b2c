package cn.sylarel.merchants.app.yiqicha.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 刷新企业主页动态
 */

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class RefreshYqcCompanyPostEvent {

}

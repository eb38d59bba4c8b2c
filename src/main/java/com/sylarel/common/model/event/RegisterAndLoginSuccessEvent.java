package com.sylarel.common.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 注册并且登陆成功事件
 */
@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class RegisterAndLoginSuccessEvent {

}

/*
 * Base for the model sub-pages: each subclass fills and returns its own AiModelRequest, so callers
 * read every page's parameters through one abstract method.
 */
package cn.sylarel.ai.ui.fragment;

import cn.sylarel.ai.model.request.AiModelRequest;
import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.BasePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 电商模特子页面基类，提供生成请求参数
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public abstract class ModelFragment<T extends BasePresenter> extends BaseFragment<T> {

  public abstract AiModelRequest getAiModelRequest();
}

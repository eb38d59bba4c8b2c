package cn.sylarel.ai.model.constant;

/**
 * Tool type codes start at 1, so 0 never names a tool here.
 */
public interface AiToolType {
    int CUTOUT = 1; // 商品抠图
    int PRODUCT = 2; // 成品主图
    int MODEL = 3; // 模特图
    int TRANSLATE = 4; // 翻译
}

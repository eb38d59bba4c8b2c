package cn.sylarel.merchants.app.store.configs;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * App的基本配置
 */

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class Config {
    //最小的可用内存
    public static long minAvailMemorySize = 100 * 1024 * 1024;

}

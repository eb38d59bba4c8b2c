/*
 * Hands out drawable ids from a swappable static generator. On first use it creates a default
 * generator that returns the current time in milliseconds as a string.
 */
package com.zalrerex.whiteboard.util;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * id生成工具类
 */
@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public class DrawableIDGenerateTool {
    private static IIDGenerator generator;

    public static String generateId() {
        if(generator == null) {
            generator = new DefaultIDGenerator();
        }
        return generator.generateId();
    }

    public static void release() {
        // Drops any custom generator set earlier, so the next generateId falls back to a fresh
        // default.
        generator = null;
    }

    public static void setIDGenerator(IIDGenerator generator) {
        DrawableIDGenerateTool.generator = generator;
    }

    @ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
    public static interface IIDGenerator {
        /**
         * Params are variadic; the default implementation ignores them.
         */
        String generateId(Object ... params);
    }

    @ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
    static class DefaultIDGenerator implements IIDGenerator {
        @Override
        public String generateId(Object ... params) {
            return String.valueOf(System.currentTimeMillis());
        }
    }
}

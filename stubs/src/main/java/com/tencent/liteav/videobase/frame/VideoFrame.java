// Stand-in for Tencent LiteAV's VideoFrame (com.tencent.liteav, the served LiteAV builds lack it): only
// the render target a drawer draws into, a GL framebuffer (0 = the window) and its size.
package com.tencent.liteav.videobase.frame;

public class VideoFrame {

    public static class RenderTarget {

        public final int framebufferId;
        public final int width;
        public final int height;

        public RenderTarget(int framebufferId, int width, int height) {
            this.framebufferId = framebufferId;
            this.width = width;
            this.height = height;
        }
    }
}

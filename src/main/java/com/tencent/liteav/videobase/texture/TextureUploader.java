package com.tencent.liteav.videobase.texture;

import android.opengl.GLES20;

import com.tencent.liteav.videobase.base.BaseDrawer;
import com.tencent.liteav.videobase.frame.VideoFrame;
import com.tencent.liteav.videobase.utils.OpenGlUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/**
 * 外部 Buffer 数据上传，实现了数据上传和纹理绘制功能
 */
@ModuleAnnotation("b563cb08d8af1f05e36398b177d89b5a-liteavsdk")
public class TextureUploader extends BaseDrawer {
    /**
     * -1 means no upload yet, so the first upload always counts as a size change.
     */
    private int width = -1;
    private int height = -1;
    private int textureId = -1;

    /**
     * 上传 RGBA 格式的 buffer 数据为纹理
     *
     * @param buffer 待上传纹理Buffer
     * @param width  buffer 的宽度
     * @param height buffer 的高度
     */
    public void uploadBuffer(Buffer buffer, int width, int height) {
        // This must run before the load. Otherwise a texture allocated at the old size would be
        // passed in for reuse.
        resetIfSizeChanged(width, height);
        textureId = OpenGlUtils.loadTexture(GLES20.GL_RGBA, buffer, width, height, textureId);
    }

    // Buffer 的尺寸发生变化时，需要释放纹理资源
    private void resetIfSizeChanged(int width, int height) {
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;

            // The old texture is dropped and the id is reset to -1, so loadTexture is not handed a
            // texture of the previous size.
            OpenGlUtils.deleteTexture(textureId);
            textureId = -1;
        }
    }

    /**
     * 绘制已上传的纹理
     *
     * @param textureId          忽略，始终使用已上传的纹理
     * @param outputFrame        绘制目标
     * @param vertexMatrix       顶点坐标
     * @param textureCoordMatrix 纹理坐标
     */
    @Override
    public void draw(int textureId, VideoFrame.RenderTarget outputFrame, FloatBuffer vertexMatrix, FloatBuffer textureCoordMatrix) {
        // The argument is ignored. Before the first upload this draws id -1.
        super.draw(this.textureId, outputFrame, vertexMatrix, textureCoordMatrix);
    }

    /**
     * 释放资源
     */
    @Override
    protected void release() {
        super.release();
        OpenGlUtils.deleteTexture(textureId);
        textureId = -1;
    }
}

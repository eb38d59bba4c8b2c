// Stand-in for Tencent LiteAV's BaseDrawer (com.tencent.liteav, the served LiteAV builds lack it): draws a
// 2D texture into a render target with a plain GLES 2.0 program (positions and texture
// coordinates, two floats a vertex, drawn as a triangle strip).
package com.tencent.liteav.videobase.base;

import android.opengl.GLES20;

import com.tencent.liteav.videobase.frame.VideoFrame;

import java.nio.FloatBuffer;

public class BaseDrawer {

    private static final String VERTEX = "attribute vec4 position; attribute vec2 texCoord; varying vec2 vTexCoord;"
            + " void main() { gl_Position = position; vTexCoord = texCoord; }";
    private static final String FRAGMENT = "precision mediump float; varying vec2 vTexCoord; uniform sampler2D tex;"
            + " void main() { gl_FragColor = texture2D(tex, vTexCoord); }";

    private int program;

    public void draw(int textureId, VideoFrame.RenderTarget outputFrame, FloatBuffer vertexMatrix,
                     FloatBuffer textureCoordMatrix) {
        if (program == 0) {
            program = link();
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFrame.framebufferId);
        GLES20.glViewport(0, 0, outputFrame.width, outputFrame.height);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "position");
        int texCoord = GLES20.glGetAttribLocation(program, "texCoord");
        vertexMatrix.position(0);
        textureCoordMatrix.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertexMatrix);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, textureCoordMatrix);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "tex"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexMatrix.limit() / 2);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    protected void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    private static int link() {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}

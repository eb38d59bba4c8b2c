/*
 * Tracks whether undo and redo are currently available, and tells the registered listener only
 * when a flag actually flips. Both flags start false. reset and release clear them without firing
 * callbacks, and release also drops both listeners.
 */
package com.zalrerex.whiteboard.presenter.draw;

import com.zalrerex.whiteboard.listener.OnRedoableEditListener;
import com.zalrerex.whiteboard.listener.OnUndoableEditListener;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public class UndoRedoHandler {
    private OnRedoableEditListener redoableListener;
    private OnUndoableEditListener undoableListener;

    private boolean redoEnabled = false;
    private boolean undoEnabled = false;

    /**
     * 获取 Redoable 监听
     */
    public OnRedoableEditListener getOnRedoableEditListener() {
        return redoableListener;
    }

    /**
     * 获取 Undoable 监听
     */
    public OnUndoableEditListener getOnUndoableEditListener() {
        return undoableListener;
    }

    /**
     * 释放监听并重置状态
     */
    public void release() {
        undoableListener = null;
        redoableListener = null;
        redoEnabled = false;
        undoEnabled = false;
    }

    /**
     * 重置状态
     */
    public void reset() {
        redoEnabled = false;
        undoEnabled = false;
    }

    /**
     * 设置 OnRedoableEditListener
     */
    public void setOnRedoableEditListener(OnRedoableEditListener listener) {
        this.redoableListener = listener;
    }

    /**
     * 设置 OnUndoableEditListener
     */
    public void setOnUndoableEditListener(OnUndoableEditListener listener) {
        this.undoableListener = listener;
    }

    /**
     * 更新 redo 状态
     */
    public void updateRedoStatus(boolean redoEnable) {
        // Repeated calls with the same value are ignored, so calling updateRedoStatus(true) twice
        // fires onRedoableChange once. After reset the flag is false again, so the next true
        // notifies.
        if (this.redoEnabled == redoEnable) return;
        this.redoEnabled = redoEnable;
        if (redoableListener != null) {
            redoableListener.onRedoableChange(redoEnable);
        }
    }

    /**
     * 更新 undo 状态
     */
    public void updateUndoStatus(boolean undoEnable) {
        // Same change-only rule as redo. The flag is stored even when no listener is set, so a
        // listener attached later gets no callback until the value changes.
        if (this.undoEnabled == undoEnable) return;
        this.undoEnabled = undoEnable;
        if (undoableListener != null) {
            undoableListener.onUndoableChange(undoEnable);
        }
    }
}

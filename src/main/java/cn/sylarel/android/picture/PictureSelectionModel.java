/*
 * Builder that collects a media type and selection limits through chained setters. forResult then
 * turns them into a system ACTION_GET_CONTENT intent and starts it through the owning
 * PictureSelector. Only the media type, selection mode and maximum count affect the intent. The
 * other setters return this without storing anything, so existing call chains still compile. The
 * application context is stored statically each time a pick starts.
 */
package cn.sylarel.android.picture;

import android.content.Context;
import android.content.Intent;

import cn.sylarel.android.picture.config.PictureMimeType;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The options of one pick. The system picker honours the media type and single or multiple
 * choice (selectionMode 1 or 2 with maxSelectNum over 1); the display and compression options are
 * kept for the callers but the system picker has no use for them.
 */
@ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
public class PictureSelectionModel {
    /**
     * Shared by all instances, so each forResult overwrites it. It holds the application context,
     * not an activity.
     */
    static Context sAppContext;
    private final PictureSelector mSelector;
    private final int mMimeType;
    /**
     * The defaults (mode 2, up to 9) allow multiple choice unless a caller changes them.
     */
    private int mSelectionMode = 2;
    private int mMaxSelectNum = 9;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        mSelector = selector;
        mMimeType = mimeType;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    public PictureSelectionModel videoQuality(int videoQuality) {
        return this;
    }

    public PictureSelectionModel videoMinSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any value other than the image or video constant asks for both types.
        if (mMimeType == PictureMimeType.ofImage()) {
            intent.setType("image/*");
        } else if (mMimeType == PictureMimeType.ofVideo()) {
            intent.setType("video/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        // Only a flag reaches the picker, not the count. Mode 2 with max 9 allows multiple choice;
        // mode 2 with max 1, or mode 1, gives a single pick.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSelectionMode == 2 && mMaxSelectNum > 1);
        // Saved before the picker starts, from the selector's context.
        sAppContext = mSelector.context().getApplicationContext();
        mSelector.startForResult(intent, requestCode);
    }
}

/*
 * Adds a video entry to the chat panel. onClick opens the picture selector limited to one video.
 * onActivityResult reads the chosen file's dimensions through VideoUtils and its length through
 * MediaMetadataRetriever. It then sends one video message carrying the file, the length in
 * milliseconds, the two dimensions and the file name.
 */
package cn.sylarel.lib.nim.actions;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.R;
import cn.sylarel.lib.base.utils.VideoUtils;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.List;

/**
 * Picks a video from the gallery and sends it as a video message with its length and size.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class VideoAction extends BaseAction {
    private static final int PICK_VIDEO_REQUEST = 12;

    public VideoAction() {
        super(android.R.drawable.ic_media_play, R.string.nim_video);
    }

    @Override
    public void onClick() {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofVideo())
                .selectionMode(1)
                .maxSelectNum(1)
                .forResult(makeRequestCode(PICK_VIDEO_REQUEST));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_VIDEO_REQUEST || resultCode != Activity.RESULT_OK) {
            return;
        }
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        // An OK result with nothing selected returns here and sends nothing.
        if (list.isEmpty()) {
            return;
        }
        File file = new File(list.get(0).getPath());
        // size[0] and size[1] are passed on as the message's two dimension arguments, so the array
        // needs at least two entries.
        int[] size = VideoUtils.getVideoDimensionsByPath(getActivity(), file.getPath());
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            // extractMetadata returns null when the duration key is absent. parseLong then throws,
            // and the catch leaves duration at 0.
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception ignored) {
            // length unknown: sent as 0
        } finally {
            try {
                // release sits in finally so the retriever is freed whether or not reading the
                // length failed. Its own exceptions are swallowed so the message is still sent.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        sendMessage(MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, duration, size[0], size[1], file.getName()));
    }
}

/*
 * Adds a gallery entry to the chat's action panel. onClick opens the picture selector for images,
 * and onActivityResult turns each chosen file into an image message for the current session's
 * account and type. The two methods are linked only by request code 10, which onClick passes
 * through makeRequestCode.
 */
package cn.sylarel.lib.nim.actions;

import android.app.Activity;
import android.content.Intent;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.R;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

/**
 * Picks up to nine pictures from the gallery and sends each as an image message.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PickImageAction extends BaseAction {
    private static final int PICK_IMAGE_REQUEST = 10;

    public PickImageAction() {
        super(android.R.drawable.ic_menu_gallery, R.string.nim_image);
    }

    @Override
    public void onClick() {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(2)
                .maxSelectNum(9)
                .forResult(makeRequestCode(PICK_IMAGE_REQUEST));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other requests and cancelled picks return here, so nothing is sent.
        if (requestCode != PICK_IMAGE_REQUEST || resultCode != Activity.RESULT_OK) {
            return;
        }
        // One message is sent per picked file, in the order the selector returns them; an empty
        // result sends nothing.
        for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
            sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), new File(media.getPath())));
        }
    }
}

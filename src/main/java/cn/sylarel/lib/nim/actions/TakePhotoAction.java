/*
 * Adds a camera entry to the chat panel. onClick starts the system capture activity.
 * onActivityResult saves the returned bitmap into the cache image directory and sends that file as
 * an image message. No output file is given to the camera, so only the small bitmap in the "data"
 * extra reaches this code.
 */
package cn.sylarel.lib.nim.actions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.manager.FileManager;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.BitmapUtils;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

/**
 * Takes a photo with the camera and sends it as an image message.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class TakePhotoAction extends BaseAction {
    private static final int TAKE_PHOTO_REQUEST = 11;

    public TakePhotoAction() {
        super(android.R.drawable.ic_menu_camera, R.string.nim_take_photo);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no installed app handles the capture intent, a toast is shown and no activity
        // starts.
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            ToastUtils.showShortToast(getActivity(), "没有可用的相机");
            return;
        }
        getActivity().startActivityForResult(intent, makeRequestCode(TAKE_PHOTO_REQUEST));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The instanceof test also covers a missing extra, since instanceof is false for null.
        if (requestCode != TAKE_PHOTO_REQUEST || resultCode != Activity.RESULT_OK || data == null
                || !(data.getParcelableExtra("data") instanceof Bitmap)) {
            return;
        }
        // The millisecond timestamp keeps file names apart, giving names of the form
        // photo_<millis>.jpg.
        File file = new File(FileManager.getInstance().getCacheImageDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        // If saving fails, nothing is sent and the user is not told.
        if (BitmapUtils.saveBitmap((Bitmap) data.getParcelableExtra("data"), file)) {
            sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file));
        }
    }
}

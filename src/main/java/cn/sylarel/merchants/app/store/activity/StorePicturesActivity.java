/*
 * Lets the user manage a shop's pictures: one background image, plus a list of photos with an
 * optional video kept at the head of the list. The flow starts in doAction, which asks the
 * presenter for the saved pictures; showStorePictures then fills the views. Taps open a gallery
 * through pickPictureByMimeType, tagged with a request code. onActivityResult hands the chosen
 * files to the presenter for upload, and the upload callbacks update the views and call
 * savePictures. savePictures rebuilds the shared mRequest from the views, and
 * updatePicturesSuccess reports the outcome. mRequest, mHasPickVideo and the two replace positions
 * carry state between these asynchronous steps.
 */
package cn.sylarel.merchants.app.store.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.event.DeletePictureEvent;
import cn.sylarel.merchants.app.store.model.request.StorePicturesRequest;
import cn.sylarel.merchants.app.store.model.response.StorePictures;
import cn.sylarel.merchants.app.store.presenter.StorePicturesContract;
import cn.sylarel.merchants.app.store.presenter.StorePicturesPresenter;
import cn.sylarel.merchants.app.store.uitls.Utils;
import cn.sylarel.merchants.app.store.widgets.AddPictureView;

import com.sylarel.common.widgets.PickPicturePopWin;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：店铺图片管理
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StorePicturesActivity extends BaseActivity<StorePicturesPresenter>
        implements StorePicturesContract.View, View.OnClickListener {

    /**
     * Request codes go to the picker and the presenter and come back in the upload callbacks,
     * which use them to decide where the uploaded media belongs.
     */
    private static final int REQUEST_BG_IMAGE = 1001;
    private static final int REQUEST_ADD_LIST_IMAGE = 1002;
    private static final int REQUEST_REPLACE_LIST_IMAGE = 1003;

    /**
     * Save types are passed to saveStorePictures and returned in updatePicturesSuccess, where they
     * pick the toast and whether the video flag is cleared.
     */
    private static final String TYPE_SAVE = "TYPE_SAVE";
    private static final String TYPE_IMAGE_DELETE = "TYPE_IMAGE_DELETE";

    private static final String TYPE_VIDEO_DELETE = "TYPE_VIDEO_DELETE";

    private static final int REQUEST_REPLACE_LIST_VIDEO = 1004;
    private static final int REQUEST_ADD_VIDEO = 1005;
    private MaterialToolBar toolBar;

    private AddPictureView mApvStoreBgPicture;
    private ChooseImageAndVideoLayout mChooseImageLayout;
    /**
     * Set when a preview is tapped. It is copied to mUploadReplacedPosition when the picked
     * replacement is sent for upload, and that copy is read when the upload returns.
     */
    private int mReplacedPosition = 0;
    private int mUploadReplacedPosition = 0;

    /**
     * Fixed output file for compressed video; every compression reuses this one path in the public
     * Downloads directory.
     */
    private String mTempVideoPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS)
            .getAbsolutePath() + File.separator + "VID_TEMP.mp4";

    /**
     * Kept across saves because the video URL lives only here; the list items hold the URL for
     * display, but savePictures copies photo URLs from the list and never the video URL.
     */
    private StorePicturesRequest mRequest = new StorePicturesRequest();
    private PickPicturePopWin mPickPicturePopWin;
    /**
     * True while the list holds a video; the add button then skips the image-or-video popup and
     * goes straight to image picking.
     */
    private boolean mHasPickVideo = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, StorePicturesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected StorePicturesPresenter initPresenter() {
        return new StorePicturesPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_pictures;
    }

    @Override
    protected void assignViews() {
        toolBar = findViewById(R.id.tool_bar);
        mApvStoreBgPicture = findViewById(R.id.apv_store_picture);
        mChooseImageLayout = findViewById(R.id.cil_shop_detail_real_photos);
        mPickPicturePopWin = new PickPicturePopWin(this);
    }

    @Override
    protected void registerListeners() {
        mApvStoreBgPicture.setOnClickListener(this);
        mChooseImageLayout.setOnImageClickListener(new ChooseImageAndVideoLayout.OnImageClickListener() {
            @Override
            public void onPhotoAddClick() {
                // With no video yet, the popup offers image or video; dismissing it first lets it
                // be shown again anchored under the toolbar.
                if (!mHasPickVideo) {
                    if (mPickPicturePopWin != null) {
                        if (mPickPicturePopWin.isShowing()) {
                            mPickPicturePopWin.dismiss();
                        }
                        mPickPicturePopWin.showAsDropDown(toolBar);
                    }
                } else {
                    pickPictureByMimeType(PictureMimeType.ofImage(), REQUEST_ADD_LIST_IMAGE);
                }


            }

            @Override
            public void onPhotoDeleteClick(int position, Picture picture) {
                // Clears the flag as soon as a video item is removed, so the next add offers video
                // again.
                if (picture.isVideo()) {
                    mHasPickVideo = false;
                }
            }

            @Override
            public void onPhotoPreviewClick(int position, List<Picture> pictures) {
                mReplacedPosition = position;
                // A replacement keeps the media type of the tapped item, so a video slot can only
                // be replaced by a video.
                if (pictures.get(position).isVideo()) {
                    pickPictureByMimeType(PictureMimeType.ofVideo(), REQUEST_REPLACE_LIST_VIDEO);
                } else {
                    pickPictureByMimeType(PictureMimeType.ofImage(), REQUEST_REPLACE_LIST_IMAGE);
                }


            }

            @Override
            public void onLongSelectedClick() {
                savePictures(TYPE_SAVE);
            }
        });
        mPickPicturePopWin.setOnItemClickListener(new PickPicturePopWin.OnItemClickListener() {
            @Override
            public void onItemClick(int itemType) {
                // 0 添加图片
                if (itemType == 0) {
                    pickPictureByMimeType(PictureMimeType.ofImage(), REQUEST_ADD_LIST_IMAGE);
                    //1 添加视频
                } else if (itemType == 1) {
                    pickPictureByMimeType(PictureMimeType.ofVideo(), REQUEST_ADD_VIDEO);
                }
            }
        });

        mChooseImageLayout.setOnImageCustomDeleteListener(new ChooseImageAndVideoLayout.OnImageCustomDeleteListener() {
            @Override
            public void onPhotoDeleteClick(final ChooseImageAndVideoLayout.ConfirmDeleteListener listener, int position, final Picture delPicture) {
                String msg = delPicture.isVideo() ? "确认删除该视频吗" : "确认删除该图片吗";

                // The delete action sits on the negative button. listener.onDelete runs before
                // savePictures so the item is already gone from the list when the request is
                // built.
                new AlertDialog.Builder(mContext).setMessage(msg).setPositiveButton("取消", null).setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDelete();
                        if (delPicture.isVideo()) {
                            savePictures(TYPE_VIDEO_DELETE);
                        } else {
                            savePictures(TYPE_IMAGE_DELETE);
                        }


                    }
                }).show();

            }

        });

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.apv_store_picture) {
            pickPictureByMimeType(PictureMimeType.ofImage(), REQUEST_BG_IMAGE);
        }
    }

    @Override
    protected void doAction() {
        mPresenter.getStorePictures(ShopManager.getInstance().getShopId());
    }

    @Override
    public void showStorePictures(StorePictures storePictures) {
        mApvStoreBgPicture.setImageUrl(storePictures.getBack());
        // The video URL is stored in the request, since later saves read it from there and not
        // from the list.
        mRequest.setVideo(storePictures.getVideo());

        List<Picture> pictureList = new ArrayList<>();

        if (storePictures.getList() != null && storePictures.getList().size() > 0) {
            for (String picture : storePictures.getList()) {
                Picture item = new Picture();
                item.setP(picture);
                pictureList.add(item);
            }
        }

        // The video goes to index 0, e.g. photos [a, b] with video v become [v, a, b];
        // savePictures checks only the first item for a video.
        if (!TextUtils.isEmpty(storePictures.getVideo())) {
            mHasPickVideo = true;
            Picture item = new Picture();
            item.setVideo(true);
            item.setP(storePictures.getVideo());
            pictureList.add(0, item);
        }

        mChooseImageLayout.replacePictures(pictureList);
    }

    @Override
    public void uploadImageSuccess(int requestCode, List<Picture> pictures) {
        // The background picker allows one file, so only the first uploaded picture is used.
        if (requestCode == REQUEST_BG_IMAGE) {
            mApvStoreBgPicture.setImageUrl(pictures.get(0).getP());
        } else if (requestCode == REQUEST_ADD_LIST_IMAGE) {
            mChooseImageLayout.addPictures(pictures);

        } else if (requestCode == REQUEST_REPLACE_LIST_IMAGE) {
            // If the replace fails, a toast is shown and the method returns without saving.
            try {
                mChooseImageLayout.setPicture(mUploadReplacedPosition, pictures.get(0));
            } catch (Exception e) {
                ToastUtils.showShortToast(getBaseContext(), "替换失败");
                return;
            }
        }

        savePictures(TYPE_SAVE);
    }

    @Override
    public void uploadVideoSuccess(int requestCode, Picture picture, String videoUrl) {
        // Record the new URL and set the flag before the list changes, because savePictures below
        // reads both.
        mRequest.setVideo(videoUrl);
        mHasPickVideo = true;
        if (requestCode == REQUEST_ADD_VIDEO) {
            // A new video is put at the head of a copy of the current list, which then replaces
            // the layout's list.
            List<Picture> pictures = new ArrayList<>();
            pictures.addAll(mChooseImageLayout.getPictures());
            pictures.add(0, picture);
            mChooseImageLayout.replacePictures(pictures);

        } else if (requestCode == REQUEST_REPLACE_LIST_VIDEO) {
            // Uses the position captured when the picker returned, not the one from the latest
            // tap.
            mChooseImageLayout.setPicture(mUploadReplacedPosition, picture);

        }

        savePictures(TYPE_SAVE);

    }

    @Override
    public void updatePicturesSuccess(String type) {
        if (type.equals(TYPE_SAVE)) {
            ToastUtils.showShortToast(StorePicturesActivity.this, R.string.tips_shop_pictures_updated);
        } else if (type.equals(TYPE_IMAGE_DELETE)) {
            ToastUtils.showShortToast(getBaseContext(), "删除成功");
        } else if (type.equals(TYPE_VIDEO_DELETE)) {
            // For a video delete, the flag is cleared only after the server confirms.
            mHasPickVideo = false;
            ToastUtils.showShortToast(getBaseContext(), "删除成功");
        }
    }

    private void pickPictureByMimeType(final int mimeType, final int requestCode) {
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
            @Override
            public void onGrant() {
                int select;
                // Background, replace and video picks allow one item. List additions get the
                // remaining room, e.g. max 9 with 4 present gives 5.
                if (requestCode == REQUEST_BG_IMAGE || requestCode == REQUEST_REPLACE_LIST_IMAGE || requestCode == REQUEST_REPLACE_LIST_VIDEO || requestCode == REQUEST_ADD_VIDEO) {
                    select = 1;
                } else {
                    select = mChooseImageLayout.getMaxCount() - mChooseImageLayout.getPicturesCount();

                }

                // The compress flag is set only when picking video.
                boolean compress = mimeType == PictureMimeType.ofVideo();

                // The gallery opens with the camera enabled, 4 columns and a minimum compress size
                // of 100. Videos must be 1 to 61 seconds, and recordings last 60 seconds.
                PictureSelector.create(mActivity)
                        .openGallery(mimeType)
                        .maxSelectNum(select)
                        .imageSpanCount(4)
                        .selectionMode(2)
                        .minimumCompressSize(100)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .compress(compress)
                        .videoQuality(1)
                        .videoMinSecond(1)
                        .videoMaxSecond(61)
                        .recordVideoSecond(60)
                        .forResult(requestCode);
            }

            // If permission is refused, no picker opens and nothing changes.
            @Override
            public void onRefuse() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only the five request codes of this screen are handled; other results fall through.
            if (requestCode == REQUEST_BG_IMAGE || requestCode == REQUEST_ADD_LIST_IMAGE || requestCode == REQUEST_REPLACE_LIST_IMAGE || requestCode == REQUEST_REPLACE_LIST_VIDEO || requestCode == REQUEST_ADD_VIDEO) {
                List<LocalMedia> selectLists = PictureSelector.obtainMultipleResult(data);
                if (requestCode == REQUEST_REPLACE_LIST_IMAGE || requestCode == REQUEST_REPLACE_LIST_VIDEO) {
                    // Copying the position now means a preview tap while an upload is running
                    // cannot change which slot the upload fills.
                    mUploadReplacedPosition = mReplacedPosition;
                }
                List<String> paths = new ArrayList<>();
                // At the first video in the selection, compression and upload start and the method
                // returns, so image paths from that selection are not uploaded. Otherwise all
                // paths go to uploadImages together.
                for (LocalMedia selectMedia : selectLists) {
                    if (PictureMimeType.isVideo(selectMedia.getPictureType())) {
                        mPresenter.compressAndUploadVideo(mContext, requestCode, selectMedia.getPath(), mTempVideoPath);
                        return;
                    } else {
                        paths.add(selectMedia.getPath());
                    }


                }

                mPresenter.uploadImages(requestCode, paths);

            }
        }
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * The request is rebuilt from the views each time. The background URL is taken from the view.
     * Photo URLs are all non-video items, joined by Utils.listToString. The video is cleared when
     * the head item is not a video, e.g. [v, a, b] keeps v and sends a, b, while [a, b] sends an
     * empty video.
     */
    private void savePictures(String type) {
        mRequest.setBack(mApvStoreBgPicture.getImageUrl());
        if (mChooseImageLayout.getPicturesCount() > 0) {
            List<Picture> pictures = mChooseImageLayout.getPictures();
            if (!mChooseImageLayout.getPictures().get(0).isVideo()) {
                mRequest.setVideo("");
            }
            List<String> list = new ArrayList<>();

            for (Picture picture : pictures) {
                if (!picture.isVideo()) {
                    list.add(picture.getP());
                }
            }
            mRequest.setPics(Utils.listToString(list));
        } else {
            // An empty list clears the video and sends null for the photos.
            mRequest.setVideo("");
            mRequest.setPics(null);
        }

        mPresenter.saveStorePictures(mRequest, type);
    }

    /**
     * A picture-deleted event saves as an image delete on the main thread. isRegisterEventBus
     * returns true for this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicDeleted(DeletePictureEvent event) {
        savePictures(TYPE_IMAGE_DELETE);
    }

}

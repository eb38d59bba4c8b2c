/*
 * Single-picture slot for the store photo. It swaps an empty placeholder for the loaded image plus
 * a delete icon depending on whether a URL is set. Both setters funnel into setImageUrl(String);
 * the Picture overload records the model and passes its getP() value on. Confirming deletion
 * clears the slot and broadcasts a DeleteStorePictureEvent on the default EventBus, which keeps
 * store-photo removals apart from other picture slots.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.event.DeleteStorePictureEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AddStorePictureView extends FrameLayout {
    private FrameLayout flStorePictureEmpty;
    private ImageView ivStorePicture;
    private ImageView ivStoreDelete;

    /**
     * Current URL; it is empty or null whenever the placeholder is visible.
     */
    private String mImageUrl;
    /**
     * Set by the Picture overload and cleared whenever the URL becomes empty. A direct non-empty
     * string call leaves the previous value untouched.
     */
    private Picture mPicture;

    public AddStorePictureView(Context context) {
        this(context, null);
    }

    public AddStorePictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddStorePictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_add_store_picture, this);
    }

    /**
     * The three child fields are filled only in onFinishInflate, so this must not run before
     * inflation finishes.
     */
    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
        if (TextUtils.isEmpty(mImageUrl)) {
            // Emptying the URL also forgets the Picture, so getPicture and getImageUrl stay
            // consistent in the empty state.
            mPicture = null;
            flStorePictureEmpty.setVisibility(VISIBLE);
            ivStorePicture.setVisibility(INVISIBLE);
            // INVISIBLE keeps every child measured, so toggling states never resizes the frame.
            ivStoreDelete.setVisibility(INVISIBLE);
        } else {
            flStorePictureEmpty.setVisibility(INVISIBLE);
            ivStorePicture.setVisibility(VISIBLE);
            ivStoreDelete.setVisibility(VISIBLE);
            ImageHelper.loadImage(getContext(), mImageUrl, ivStorePicture, 0, 0);
        }
    }

    public void setImageUrl(Picture picture) {
        mPicture = picture;
        if (mPicture == null) {
            setImageUrl("");
        } else {
            // Example: a Picture whose getP() is null is stored here, then the string overload
            // sees an empty URL and resets mPicture to null.
            setImageUrl(mPicture.getP());
        }
    }

    public Picture getPicture() {
        return mPicture;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        flStorePictureEmpty = (FrameLayout) findViewById(R.id.fl_store_picture_empty);
        ivStorePicture = (ImageView) findViewById(R.id.iv_store_picture);
        ivStoreDelete = (ImageView) findViewById(R.id.iv_store_delete);
        ivStoreDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        // The slot begins empty, with the delete icon hidden.
        setImageUrl("");
    }

    public void showDeleteDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage("确认删除该图片吗")
                .setPositiveButton("取消", null)
                .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setImageUrl("");
                        // The event is posted after the slot is cleared, so listeners observe the
                        // emptied state.
                        EventBus.getDefault().post(new DeleteStorePictureEvent());
                    }
                }).show();
    }
}

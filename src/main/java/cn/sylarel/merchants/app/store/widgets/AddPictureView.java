/*
 * Frame that holds one picture slot. It shows an empty placeholder when there is no URL, and
 * otherwise shows the loaded image with a delete button. setImageUrl(String) drives the visibility
 * of all three children. The Picture overload stores the model first and then goes through the
 * string version, using getP() as the URL. Deleting asks for confirmation, clears the slot and
 * posts a DeletePictureEvent on the default EventBus, so other screens can drop their own copy.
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
import cn.sylarel.merchants.app.store.model.event.DeletePictureEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AddPictureView extends FrameLayout {
    private FrameLayout mFlPictureEmpty;
    private ImageView mIvPicture;
    private ImageView mIvDelete;

    /**
     * The URL currently shown; it is empty or null while the placeholder is visible.
     */
    private String mImageUrl;
    /**
     * The model behind the URL. Passing a non-empty string directly leaves this field holding
     * whatever Picture was set earlier.
     */
    private Picture mPicture;

    public AddPictureView(Context context) {
        this(context, null);
    }

    public AddPictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_add_picture, this);
    }

    /**
     * This dereferences the child views looked up in onFinishInflate, so calling it before that
     * point fails.
     */
    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
        // TextUtils.isEmpty treats null and "" alike. Clearing the URL also drops the Picture, so
        // getPicture returns null afterwards.
        if (TextUtils.isEmpty(mImageUrl)) {
            mPicture = null;
            mFlPictureEmpty.setVisibility(VISIBLE);
            // INVISIBLE rather than GONE keeps each child's layout space, so the slot does not
            // change size between states.
            mIvPicture.setVisibility(INVISIBLE);
            mIvDelete.setVisibility(INVISIBLE);
        } else {
            mFlPictureEmpty.setVisibility(INVISIBLE);
            mIvPicture.setVisibility(VISIBLE);
            mIvDelete.setVisibility(VISIBLE);
            ImageHelper.loadImage(getContext(), mImageUrl, mIvPicture, 0, 0);
        }
    }

    public void setImageUrl(Picture picture) {
        mPicture = picture;
        if (mPicture == null) {
            setImageUrl("");
        } else {
            // If a picture's getP() is empty, mPicture is set here and then nulled by the string
            // overload, leaving the slot empty with no Picture.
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
        mFlPictureEmpty = (FrameLayout) findViewById(R.id.fl_picture_empty);
        mIvPicture = (ImageView) findViewById(R.id.iv_picture);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
        mIvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        // The view starts in the empty placeholder state.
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
                        // The view is already cleared by the time the event goes out, so a
                        // subscriber that reads getImageUrl sees an empty value.
                        EventBus.getDefault().post(new DeletePictureEvent());
                    }
                }).show();
    }
}

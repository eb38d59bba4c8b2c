package cn.sylarel.merchants.app.yiqicha.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.model.event.DeleteAddPictureEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

/**
 * One picture slot of the identity check: empty it invites a tap, filled it shows the uploaded
 * picture and a delete mark that empties it again and tells the screen.
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaAddPictureView extends FrameLayout {
    private final ImageView mIvPicture;
    private final View mIvDelete;
    private String mImageUrl;

    public YiqichaAddPictureView(Context context) {
        this(context, null);
    }

    public YiqichaAddPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_yiqicha_add_picture, this, true);
        mIvPicture = (ImageView) findViewById(R.id.iv_add_picture);
        mIvDelete = findViewById(R.id.iv_add_picture_delete);
        mIvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setImageUrl(null, null);
                EventBus.getDefault().post(new DeleteAddPictureEvent());
            }
        });
        setImageUrl(null, null);
    }

    /** url is the uploaded picture's address, path the local file shown. */
    public void setImageUrl(String url, String path) {
        mImageUrl = url;
        if (url == null) {
            mIvPicture.setImageResource(R.drawable.yiqicha_add_picture);
            mIvDelete.setVisibility(GONE);
        } else {
            ImageHelper.loadImage(getContext(), path != null ? path : url, mIvPicture);
            mIvDelete.setVisibility(VISIBLE);
        }
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}

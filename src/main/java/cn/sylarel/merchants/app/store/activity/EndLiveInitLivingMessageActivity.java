/*
 * Shows a summary screen after a live stream ends. start packs the stream status object and three
 * preformatted strings (duration, viewer count, message count) into the intent and finishes the
 * calling activity. getExtras reads them back under the same keys, and doAction writes them into
 * the views and loads the cover image into both the picture and the back image. The close button
 * and the system back key both open MyLiveListActivity and finish this screen, so the list, not
 * the finished launcher, becomes the next screen.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.MyLiveStatus;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 结束直播-直播信息
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EndLiveInitLivingMessageActivity extends BaseActivity {
    /**
     * Extra keys shared by start and getExtras; changing a key on only one side leaves the
     * matching field null.
     */
    public static final String EXTER_MY_LIVE_STATUS = "exter_my_live_status";
    public static final String EXTER_DURATION = "exter_duration";
    public static final String EXTER_VIEWER = "exter_viewer";
    public static final String EXTER_MSG = "exter_msg";

    /**
     * Filled in getExtras and dereferenced in doAction, so the launching intent must carry it.
     */
    private MyLiveStatus myLiveStatus;
    private String exterDuration;
    private String exterViewer;
    private String exterMsg;


    private ImageView endLiveInitLivingMessageBack;
    private ImageView endLiveInitLivingMessageClose;
    private ImageView endLiveInitLivingMessagePic;
    private TextView endLiveInitLivingMessageTitle;
    private TextView endLiveInitLivingMessageLivingDuration;
    private TextView endLiveInitLivingMessageViewerNumber;
    private TextView endLiveInitLivingMessageMsgNumber;

    /**
     * Takes an Activity rather than a Context because it finishes the caller right after starting
     * this screen; MyLiveStatus travels as a Serializable extra.
     */
    public static void start(Activity context, MyLiveStatus myLiveStatus, String exterDuration, String exterViewer, String exterMsg) {
        Intent intent = new Intent(context, EndLiveInitLivingMessageActivity.class);

        intent.putExtra(EXTER_MY_LIVE_STATUS, myLiveStatus);
        intent.putExtra(EXTER_DURATION, exterDuration);
        intent.putExtra(EXTER_VIEWER, exterViewer);
        intent.putExtra(EXTER_MSG, exterMsg);

        context.startActivity(intent);
        context.finish();
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is needed, since every value shown comes from the intent extras.
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_end_live_init_living_message;
    }

    @Override
    protected void assignViews() {
        endLiveInitLivingMessageBack = findViewById(R.id.end_live_init_living_message_back);
        endLiveInitLivingMessageClose = findViewById(R.id.end_live_init_living_message_close);
        endLiveInitLivingMessagePic = findViewById(R.id.end_live_init_living_message_pic);
        endLiveInitLivingMessageTitle = findViewById(R.id.end_live_init_living_message_title);
        endLiveInitLivingMessageLivingDuration = findViewById(R.id.end_live_init_living_message_living_duration);
        endLiveInitLivingMessageViewerNumber = findViewById(R.id.end_live_init_living_message_viewer_number);
        endLiveInitLivingMessageMsgNumber = findViewById(R.id.end_live_init_living_message_msg_number);
    }

    @Override
    protected void registerListeners() {
        endLiveInitLivingMessageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回直播列表
                Intent intent = new Intent(EndLiveInitLivingMessageActivity.this, MyLiveListActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        // The cast matches the Serializable put in start; a missing extra yields null, and
        // doAction then throws on getCover.
        myLiveStatus = (MyLiveStatus) extras.getSerializable(EXTER_MY_LIVE_STATUS);
        exterDuration = extras.getString(EXTER_DURATION);
        exterViewer = extras.getString(EXTER_VIEWER);
        exterMsg = extras.getString(EXTER_MSG);
    }

    @Override
    protected void doAction() {
        //显示店铺头像
        showShopImage(myLiveStatus.getCover());

        endLiveInitLivingMessageTitle.setText(myLiveStatus.getName());
        // The three counts are shown exactly as passed, so any formatting has to be done by the
        // caller of start.
        endLiveInitLivingMessageLivingDuration.setText(exterDuration);
        endLiveInitLivingMessageViewerNumber.setText(exterViewer);
        endLiveInitLivingMessageMsgNumber.setText(exterMsg);
    }

    /**
     * Overrides the default back behaviour so that back does the same as the close button and
     * lands on the live list.
     */
    @Override
    public void onBackPressed() {
        //返回直播列表
        Intent intent = new Intent(EndLiveInitLivingMessageActivity.this, MyLiveListActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * With a null or empty URL both views show the default drawable, but only the picture is
     * centre-cropped and rounded. With a URL both views go through ImageHelper.loadImage with the
     * default drawable twice and the same 6dp radius.
     */
    private void showShopImage(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            // 6dp is converted to pixels and truncated, e.g. 18px at a density of 3. CenterCrop
            // runs before RoundedCorners, so the corners are cut on the cropped bitmap.
            int defaultRadian = (int) ScreenUtils.dpToPx(6);
            ImageHelper.loadImageRes(this, R.drawable.img_default).apply(new RequestOptions().transform(
                    new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(defaultRadian)))).into(endLiveInitLivingMessagePic);
            ImageHelper.loadImageRes(this, R.drawable.img_default).into(endLiveInitLivingMessageBack);
        } else {
            ImageHelper.loadImage(mContext, imageUrl, endLiveInitLivingMessagePic, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(6));
            ImageHelper.loadImage(mContext, imageUrl, endLiveInitLivingMessageBack, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(6));
        }

    }
}

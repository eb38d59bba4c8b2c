/*
 * Plays back a recorded live session through the HtSdk player and shows, around the video, the
 * host's shop, a follow button, a product count, a chat replay and a share action. assignViews
 * starts the SDK inside the video container, using the token from the intent, and registers this
 * activity for the SDK's playback, status, mode and error callbacks. doAction asks the presenter
 * for the host info and the product list, and the answers come back through the show methods.
 * initSuccess sets up the seek bar and onVideoStart copies the chat list. mIsPlaying and
 * seekBarProgress are shared by the play button, the status callbacks and the play-time ticks, so
 * the button icon and the seek bar stay in step with the player.
 */
package cn.sylarel.merchants.app.store.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BezelImageView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.BuyerProdListData;
import cn.sylarel.merchants.app.store.model.response.BuyerZhuboInfoResponse;
import cn.sylarel.merchants.app.store.model.response.ProdsPageData;
import cn.sylarel.merchants.app.store.presenter.PlaybackNativeContract;
import cn.sylarel.merchants.app.store.presenter.PlaybackNativePresenter;
import cn.sylarel.merchants.app.store.views.NativeLiveProductListPopupWindow;
import cn.sylarel.merchants.app.store.views.PlaybackNativeChatListPopupWindow;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.zalrerex.common.utils.TimeUtils;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.sdk.data.PlaybackDataManage;
import com.zalrerex.sdk.event.ErrorEvent;
import com.zalrerex.sdk.event.OnUpdatePlayTimeListener;
import com.zalrerex.sdk.event.OnVideoChangeListener;
import com.zalrerex.sdk.event.OnVideoStatusChangeListener;
import com.zalrerex.sdk.event.PlaybackListener;
import com.zalrerex.sdk.module.AlbumItemEntity;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.PlaybackInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the presenter's view contract, the SDK listeners, the product popup's click callbacks
 * and the seek bar listener, so this one object receives every callback that drives the screen.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class PlaybackNativeActivity extends BaseActivity<PlaybackNativePresenter> implements PlaybackNativeContract.View, PlaybackListener, OnVideoChangeListener, NativeLiveProductListPopupWindow.OnItemClickListener, OnVideoStatusChangeListener, SeekBar.OnSeekBarChangeListener, ErrorEvent.OnErrorListener {
    /**
     * Player handle from HtSdk.getInstance(); it is initialized in assignViews and released in
     * onDestroy, so it must not be used after destruction.
     */
    private HtSdk mHtSdk;
    /**
     * Room id read from the "liveID" extra; it is parsed with Integer.parseInt for every presenter
     * call and the product popup, and sent as text in analytics events.
     */
    private String liveId;
    private String liveCover;
    /**
     * Access token from the "accessToken" extra, passed to HtSdk.init; it stays null when the
     * intent carries no extras.
     */
    private String mToken;
    /**
     * Starts true, so the first button press pauses; play(), pause() and the status callbacks keep
     * it matching the icon shown.
     */
    private boolean mIsPlaying = true;
    /**
     * Last seek target in seek bar units; updatePlayTime ignores ticks earlier than this, and
     * completion or stop resets it to 0.
     */
    private int seekBarProgress = 0;
    private FrameLayout playbackNativeVideoContainer;
    private BezelImageView playbackNativeHeadPortrait;
    private TextView playbackNativeTitle;
    private TextView playbackNativeFollow;
    private ImageView playbackNativeClose;
    private ImageView playbackNativeProductData;
    private TextView playbackNativeProductDataNum;
    private ImageView playbackNativeChat;
    private ImageView playbackNativeShare;
    private ImageView playbackNativePlay;
    private SeekBar playbackNativeSeekBar;
    private TextView playbackNativeCurrentDuration;
    private TextView playbackNativeTotalDuration;
    /**
     * Latest host info from the presenter; it is null until the first showBuyerZhuboInfo call.
     */
    private BuyerZhuboInfoResponse buyerZhuboInfoResponse;
    private NativeLiveProductListPopupWindow nativeLiveProductListPopupWindow;
    /**
     * Chat entries copied in onVideoStart; this same list object is handed to the chat popup.
     */
    private List<ChatEntity> chatMessageEntityList = new ArrayList<>();
    private PlaybackNativeChatListPopupWindow playbackNativeChatListPopupWindow;
    /**
     * Product count from the last product list response; it is given to the product popup only
     * when that popup is first created.
     */
    private int buyerProdListSize;

    @Override
    protected PlaybackNativePresenter initPresenter() {
        return new PlaybackNativePresenter();
    }

    @Override
    protected int getLayoutResId() {
        // Keeps the display on while this window is shown, so the screen does not sleep during
        // playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_playback_native;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // No EventBus here; all updates come through the presenter and the SDK callbacks.
        return false;
    }

    @Override
    protected void assignViews() {
        playbackNativeVideoContainer = findViewById(R.id.playback_native_video_container);
        playbackNativeHeadPortrait = findViewById(R.id.playback_native_head_portrait);
        playbackNativeTitle = findViewById(R.id.playback_native_title);
        playbackNativeFollow = findViewById(R.id.playback_native_follow);
        playbackNativeClose = findViewById(R.id.playback_native_close);
        playbackNativeProductData = findViewById(R.id.playback_native_product_data);
        playbackNativeProductDataNum = findViewById(R.id.playback_native_product_data_num);
        playbackNativeChat = findViewById(R.id.playback_native_chat);
        playbackNativeShare = findViewById(R.id.playback_native_share);
        playbackNativePlay = findViewById(R.id.playback_native_play);
        playbackNativeCurrentDuration = findViewById(R.id.playback_native_current_duration);
        playbackNativeSeekBar = findViewById(R.id.playback_native_seek_bar);
        playbackNativeTotalDuration = findViewById(R.id.playback_native_total_duration);
        // The token is optional; without extras the SDK is initialized with a null token.
        if (getIntent().getExtras() != null) {
            mToken = getIntent().getExtras().getString("accessToken");
        }
        mHtSdk = HtSdk.getInstance();
        // The player renders into the video container in normal playback mode; the token has to be
        // read before this call.
        mHtSdk.init(PlaybackNativeActivity.this, null, playbackNativeVideoContainer, mToken, TFMode.PLAYBACK_NORMAL);
        mHtSdk.setVideoScaleMode(2);
        // 设置播放器回调
        mHtSdk.setPlaybackListener(PlaybackNativeActivity.this);
        // 设置播放器状态监听
        mHtSdk.setOnVideoStatusChangeListener(PlaybackNativeActivity.this);
        // 设置视频模式切换监听
        mHtSdk.setOnVideoChangeListener(PlaybackNativeActivity.this);
        // 设置错误监听回调
        mHtSdk.setOnErrorListener(PlaybackNativeActivity.this);
        // The SDK is first resumed here during view setup, and again in onResume after each pause.
        mHtSdk.onResume();
    }

    @Override
    protected void registerListeners() {
        // The shop link is opened only after host info has arrived, because the click can come
        // before the async response.
        playbackNativeHeadPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buyerZhuboInfoResponse != null) {
                    Routers.open(buyerZhuboInfoResponse.getShopUrl(), mContext);
                }
            }
        });
        playbackNativeFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follow status 1 means already followed, so "0" is sent to unfollow; any other
                // status sends "1" to follow.
                if (buyerZhuboInfoResponse.getFollowStatus() == 1) {
                    mPresenter.getFocusList(buyerZhuboInfoResponse.getShopId(), "0");
                } else {
                    mPresenter.getFocusList(buyerZhuboInfoResponse.getShopId(), "1");
                }
            }
        });
        playbackNativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        playbackNativeProductData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initNativeLiveProductListPopupWindow();
            }
        });
        playbackNativePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles playback from the current state; pause() and play() already set
                // mIsPlaying, so these assignments repeat it.
                if (mIsPlaying) {
                    pause();
                    mIsPlaying = false;
                } else {
                    play();
                    mIsPlaying = true;
                }
            }
        });
        // Each play-time tick from the SDK drives the seek bar through updatePlayTime; mHtSdk must
        // already be set by assignViews.
        mHtSdk.setUpdatePlayTimeListener(new OnUpdatePlayTimeListener() {

            @Override
            public void onUpdatePlayTime(int currentPlayTime) {
                updatePlayTime(currentPlayTime);
            }
        });
        playbackNativeShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share data is fetched on every press and shown in showShareDialog when it
                // arrives.
                mPresenter.getShareInfo(liveId);
            }
        });
        playbackNativeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over the shared chat list, which stays empty until onVideoStart has copied
                // the SDK's chat entries.
                initPlaybackNativeChatListPopupWindow(chatMessageEntityList);
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Both values come from the intent extras; liveID must be numeric text for the later
        // parseInt calls.
        liveId = extras.getString("liveID");
        liveCover = extras.getString("liveCover");
    }

    @Override
    protected void doAction() {
        // Two independent requests whose results arrive in showBuyerZhuboInfo and
        // showBuyerProdList; a null or non-numeric id makes parseInt throw NumberFormatException.
        mPresenter.getBuyerZhuboInfo(Integer.parseInt(liveId));
        mPresenter.getBuyerProdList(Integer.parseInt(liveId));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Host info is reloaded when the user returns to this screen, so a follow change made
        // elsewhere shows up.
        mPresenter.getBuyerZhuboInfo(Integer.parseInt(liveId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player together with the activity, pairing with the pause in onPause.
        mHtSdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHtSdk.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy(), while the activity is still intact.
        mHtSdk.release();
        super.onDestroy();
    }

    @Override
    public void showBuyerZhuboInfo(BuyerZhuboInfoResponse response) {
        buyerZhuboInfoResponse = response;
        ImageHelper.loadImage(mContext, response.getShopHeadPicUrl(), playbackNativeHeadPortrait);
        // Names longer than six characters are cut, e.g. "ABCDEFGH" becomes "ABCDEF..."; a name of
        // exactly six characters is shown whole.
        if (response.getShopName().length() > 6) {
            playbackNativeTitle.setText(response.getShopName().substring(0, 6) + "...");
        } else {
            playbackNativeTitle.setText(response.getShopName());
        }
        // The follow button is hidden once the shop is followed and shown with its label
        // otherwise.
        if (response.getFollowStatus() == 1) {
            playbackNativeFollow.setVisibility(View.GONE);
        } else {
            playbackNativeFollow.setText("关注");
            playbackNativeFollow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFocusList(String result) {
        // Host info is fetched again so the follow button reflects the new status.
        mPresenter.getBuyerZhuboInfo(Integer.parseInt(liveId));
        // A result of "1" shows the follow-success toast; any other value shows the cancel toast.
        if (result.equals("1")) {
            ToastUtils.showShortToast(this, "关注成功");
        } else {
            ToastUtils.showShortToast(this, "取消成功");
        }
    }

    @Override
    public void showBuyerProdList(ProdsPageData<BuyerProdListData> response) {
        buyerProdListSize = response.getProds().size();
        // The condition reduces to size greater than zero, so an empty list shows "0".
        if (buyerProdListSize != 0 && buyerProdListSize > 0) {
            playbackNativeProductDataNum.setText(String.valueOf(buyerProdListSize));
        } else {
            playbackNativeProductDataNum.setText("0");
        }
    }

    @Override
    public void showShareDialog(ShareInfoResult response) {
        // Copies the share response into ShareInfo, with the link used as the title URL and the
        // content as the text.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(response.getTitle());
        shareInfo.setTitleUrl(response.getLink());
        shareInfo.setText(response.getContent());
        shareInfo.setImageUrl(response.getPic());
        ShareBottomDialog shareBottomDialog = ShareBottomDialog.newInstance(shareInfo);
        shareBottomDialog.show(getSupportFragmentManager());
    }

    @Override
    public void initSuccess() {
        /**
         * 初始化完成回调
         */
        Log.i("TAG===", "点播初始化完成回调");
        // The seek bar is set up only after SDK init, because it reads the total duration from
        // PlaybackInfo at that point.
        setSeekBar();
        Map<String, String> mapHash = new HashMap<>();
        mapHash.put("liveid", liveId);
        AnalyticsManager.onEvent(mContext, "live_playback_enter", mapHash);
    }

    @Override
    public void onInitFail(String msg) {
        /**
         * 初始化失败回调
         */
        Log.i("TAG===", "初始化失败");
    }

    @Override
    public void onVideoStart(int duration) {
        /**
         * 视频开始播放回调
         */
        Log.i("TAG===", "视频开始播放");
        // Takes a snapshot of the SDK's chat list when playback starts; a null list leaves the
        // local list empty.
        setChatList(PlaybackDataManage.getInstance().getChatList());
        Map<String, String> mapHash = new HashMap<>();
        mapHash.put("liveid", liveId);
        AnalyticsManager.onEvent(mContext, "live_playback_success", mapHash);
    }

    @Override
    public void onVideoStop(int duration) {
        /**
         * 视频结束播放回调
         */
        Log.i("TAG===", "视频停止播放");
    }

    @Override
    public void onVideoModeChanging(int fromMode, int toMode) {
        /**
         * 视频切换中回调
         */
        Log.i("TAG===", "视频播放模式类型切换");
    }

    @Override
    public void onVideoModeChanged() {
        /**
         * 视频切换完成回调
         */
        Log.i("TAG===", "视频切换完成");
    }

    @Override
    public void onCameraShow() {
        /**
         * 摄像头视频显示回调
         */
        Log.i("TAG===", "摄像头视频显示");
    }

    @Override
    public void onCameraHide() {
        /**
         * 摄像头视频隐藏回调
         */
        Log.i("TAG===", "摄像头视隐藏");
    }

    @Override
    public void onVideoStatusChange(int status, String msg) {
        Log.i("TAG===", "视频播放状态");
        // Status codes from the SDK, with the meaning of each given by the comments in its case.
        switch (status) {
            case 1:
                /** 视频暂停 */
                setPauseStatus();
                break;
            case 2:
                /** 视频播放 */
                setPlayingStatus();
                break;
            case 3:
                /** 视频播放完成 */
                resetSeekBarProgress();
                // In album mode playback moves to the next item and wraps to the first after the
                // last; e.g. with three items, index 0 goes to 1 and index 2 goes to 0, and a
                // single item replays itself.
                if (PlaybackInfo.getInstance().isAlbum()) {
                    int currentAlbumIndex = PlaybackInfo.getInstance().getCurrentAlbumIndex();
                    List<AlbumItemEntity> albumList = PlaybackDataManage.getInstance().getAlbumList();
                    int index = 0;
                    //切播方式，至少有两个item才去切播另一个，否则默认播放第一个
                    if (albumList.size() > 1 && currentAlbumIndex < albumList.size() - 1) {
                        index = currentAlbumIndex + 1;
                    }
                    AlbumItemEntity albumItem = albumList.get(index);
                    mHtSdk.playAlbum(albumItem);
                } else {
                    /** 重播 */
                    mHtSdk.replayVideo();
                }
                break;
            case 4:
                /** 视频错误*/
                ToastUtils.showShortToast(getApplicationContext(), msg);
                break;
            case 5:
                /** 视频停止 */
                setStopStatus();
                break;
            case 6:
                /** 视频缓冲中 */
                Log.i("TAG===", "STATUS_BUFFERING");
                break;
            case 7:
                /** 视频正在跳转 */
                Log.i("TAG===", "STATUS_SEEKING");
                break;
            case 8:
                /** 视频跳转完成 */
                Log.i("TAG===", "STATUS_SEEKCOMPLETE");
                break;
            default:
                break;
        }
    }

    @Override
    public void error(int errCode, String msg) {
        Log.i("TAG===", "错误监听");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Updates the current-time label on every progress change, both from ticks and from
        // dragging.
        playbackNativeCurrentDuration.setText(TimeUtils.displayHHMMSS(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only when the drag ends, not at each step of the drag.
        seekTo(seekBar.getProgress());
    }

    @Override
    public void OnItemGoStoreClick() {
        // The popup's store action opens the same shop URL as a tap on the head portrait.
        Routers.open(buyerZhuboInfoResponse.getShopUrl(), mContext);
    }

    @Override
    public void OnItemRefreshProductSizeClick(int buyerProdListSize) {
        // Updates the badge only; buyerProdListSize keeps the count from the last product list
        // response.
        playbackNativeProductDataNum.setText(String.valueOf(buyerProdListSize));
    }

    private void setSeekBar() {
        playbackNativeSeekBar.setClickable(true);
        playbackNativeSeekBar.setOnSeekBarChangeListener(PlaybackNativeActivity.this);
        long durationLong = PlaybackInfo.getInstance().getDurationLong();
        // The duration is cast to int, so the seek bar, both time labels and seekTo all use the
        // same units.
        playbackNativeSeekBar.setMax((int) durationLong);
        playbackNativeTotalDuration.setText(TimeUtils.displayHHMMSS((int) durationLong));
    }

    /**
     * 播放视频
     */
    private void play() {
        // The icon and flag change before the SDK call, so the button reflects the request at
        // once.
        setPlayingStatus();
        mHtSdk.playbackResume();
    }

    /**
     * 暂停视频
     */
    private void pause() {
        // Same order as play(): the UI state first, then the SDK pause.
        setPauseStatus();
        mHtSdk.playbackPause();
    }

    /**
     * 停止视频播放时状态
     */
    private void setStopStatus() {
        // Stop shows the play icon and moves the seek bar back to 0.
        setPauseStatus();
        resetSeekBarProgress();
    }

    /**
     * 暂停视频播放时状态
     */
    private void setPauseStatus() {
        playbackNativePlay.setImageResource(R.drawable.playback_native_play);
        mIsPlaying = false;
    }

    /**
     * 开始播放视频播放时状态
     */
    private void setPlayingStatus() {
        playbackNativePlay.setImageResource(R.drawable.playback_native_pause);
        mIsPlaying = true;
    }

    /**
     * 视频跳转
     */
    public void seekTo(int progress) {
        seekBarProgress = progress;
        // seekBarProgress is stored before seeking so that ticks from before the target are
        // ignored; getInstance() returns the same player as mHtSdk.
        HtSdk.getInstance().playbackSeekTo(progress);
    }

    /**
     * 重置seekBar进度
     */
    public void resetSeekBarProgress() {
        seekBarProgress = 0;
        // The null check covers a stop or completion that arrives before assignViews has run.
        if (playbackNativeSeekBar != null) playbackNativeSeekBar.setProgress(seekBarProgress);
    }

    /**
     * 更新进度
     */
    public void updatePlayTime(int currentPlayTime) {
        // A tick is applied only if it is at or past the last seek target and that target is
        // within the duration; e.g. after seeking to 120, a tick of 100 is ignored and a tick of
        // 121 moves the bar.
        if (seekBarProgress >= 0 && currentPlayTime >= seekBarProgress && seekBarProgress <= Integer.valueOf(PlaybackInfo.getInstance().
                getDuration())) {
            playbackNativeSeekBar.setProgress(currentPlayTime);
        }
    }

    private void setChatList(List<ChatEntity> chatList) {
        // Clears and refills the list in place, so the object already given to the chat popup
        // stays the same.
        chatMessageEntityList.clear();
        if (chatList != null) {
            chatMessageEntityList.addAll(chatList);
        }
    }

    private void initNativeLiveProductListPopupWindow() {
        // The popup is built once; the room id and product count are fixed at creation, and later
        // presses reuse it. Its height is four fifths of the screen, e.g. 2000 px gives 1600 px.
        if (nativeLiveProductListPopupWindow == null) {
            nativeLiveProductListPopupWindow = new NativeLiveProductListPopupWindow(this, Integer.parseInt(liveId), buyerProdListSize);
            //设置弹出窗体的宽
            nativeLiveProductListPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            //设置弹出窗体的高
            nativeLiveProductListPopupWindow.setHeight(ScreenUtils.getScreenHeight(this) * 4 / 5);
            nativeLiveProductListPopupWindow.setOnItemClickListener(this);
        }
        // Anchored at the bottom center of the activity's content view.
        nativeLiveProductListPopupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initPlaybackNativeChatListPopupWindow(List<ChatEntity> chatMessageEntityList) {
        // Built once with the shared list; on later presses the list is passed again through
        // setChatEntityList before showing.
        if (playbackNativeChatListPopupWindow == null) {
            playbackNativeChatListPopupWindow = new PlaybackNativeChatListPopupWindow(this, chatMessageEntityList);
            //设置弹出窗体的宽
            playbackNativeChatListPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            //设置弹出窗体的高
            playbackNativeChatListPopupWindow.setHeight(ScreenUtils.getScreenHeight(this) * 4 / 5);
        } else {
            playbackNativeChatListPopupWindow.setChatEntityList(chatMessageEntityList);
        }
        playbackNativeChatListPopupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}

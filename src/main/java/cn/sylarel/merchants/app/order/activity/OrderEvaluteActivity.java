/*
 * Lets a buyer rate an order: it loads the order's products and rating labels, takes scores for
 * seller service and delivery speed, lets each product get its own pictures or a video, and sends
 * everything in one request. Data enters through the presenter's evaluateInit into showEvaluate,
 * which fills evaluateData. The adapter callbacks, the gallery result and the presenter's upload
 * callbacks then edit that same list in place and hand it back to the adapter with replaceAll.
 * clickLPosition is the shared cursor naming the product row an upload lands in, so it must be set
 * before the picker opens. Each product's picture list holds an "add" placeholder at its end while
 * it has room, and the submit handler drops it.
 */
package cn.sylarel.merchants.app.order.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.EvalutePicture;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.SpanUtil;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.ChooseImageAndVideoAdapter;
import cn.sylarel.merchants.app.order.adapter.OrderProductEvaluteAdapter;
import cn.sylarel.merchants.app.order.model.event.NoticeCoordinateEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderListEvent;
import cn.sylarel.merchants.app.order.model.request.BuyerEvaluteDetailResqest;
import cn.sylarel.merchants.app.order.model.request.OrderEvaluate;
import cn.sylarel.merchants.app.order.model.response.OrderEvaluateInit;
import cn.sylarel.merchants.app.order.model.response.OrderEvaluateResponse;
import cn.sylarel.merchants.app.order.presenter.EvaluateContract;
import cn.sylarel.merchants.app.order.presenter.EvaluatePresenter;
import cn.sylarel.merchants.app.order.widgets.PickPicturePopWin;
import cn.sylarel.merchants.app.order.widgets.RatingView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * # 卖家服务/发货速度评分
 */

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderEvaluteActivity extends BaseActivity<EvaluatePresenter> implements EvaluateContract.View{

    private ImageView mIvSubmit;
    private MaterialToolBar mToolBar;
    private RecyclerView mRvEvaluate;
    private RatingView mRtvService;
    private TextView mTvService;
    private RatingView mRtvSpeed;
    private TextView mTvSpeed;
    private LoadingLayout mLoadingLayout;
    private LinearLayout llEvaluateTips;
    private TextView tvEvaluateTips;
    private ImageView ivClose;

    private OrderProductEvaluteAdapter mProductAdapter;
    // 订单号
    private String mOrderSN;
    private OrderEvaluate mOrderEvalute;

    private PickPicturePopWin mPickPicturePopWin;
    /**
     * One request code serves both image and video picks; onActivityResult tells them apart by the
     * returned media type, not by this code.
     */
    private final int REQUEST_CODE_IMAGE = 7;
    //记录点击商品的position
    private int clickLPosition = 0;
    /**
     * Per-product evaluation rows from the init response; null until showEvaluate runs, which is
     * why the callbacks check it before use.
     */
    private List<OrderEvaluateInit.Evalute> evaluateData;
    /**
     * Cap on entries in one product's picture list. The placeholder counts toward it, so a full
     * list of eight real items has no placeholder.
     */
    private final int MAX_PICTURES = 8;

    /**
     * Fixed output path for the compressed video, built once when the activity is created, in the
     * public Downloads folder. Every video compression reuses the same file name.
     */
    private String mTempVideoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "VID_TEMP.mp4";
    /**
     * Rebuilt on each submit click, so an earlier, rejected attempt leaves nothing behind in the
     * next one.
     */
    private BuyerEvaluteDetailResqest buyerEvaluteDetailResqest;

    private static final String EXTRA_ORDER_SN = "orderSN";

    /**
     * Entry point for callers; the order number travels as the EXTRA_ORDER_SN extra and is read
     * back in getExtras.
     */
    public static void start(Context context, String mOrderSN) {
        Intent intent = new Intent(context, OrderEvaluteActivity.class);
        intent.putExtra(EXTRA_ORDER_SN, mOrderSN);
        context.startActivity(intent);
    }

    @Override
    protected EvaluatePresenter initPresenter() {
        return new EvaluatePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_evaluate;
    }

    /**
     * Opens the image-or-video popup for a product row. The listener is replaced on every call, so
     * parentPosition is always the row of the latest click.
     */
    public void chooseImage(int parentPosition) {
        if(mPickPicturePopWin != null){
            if (mPickPicturePopWin.isShowing()) {
                // Dismissing first means a second tap re-anchors the popup instead of showing it
                // twice.
                mPickPicturePopWin.dismiss();
            }
            mPickPicturePopWin.setOnItemClickListener(new PickPicturePopWin.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Posting the row index through EventBus moves clickLPosition onto the main
                    // thread before the gallery opens, so the result is added to this row.
                    EventBus.getDefault().post(new NoticeCoordinateEvent(parentPosition));
                    // Item 0 of the popup picks images; any other item picks a video.
                    if (position == 0){
                        pickPictureByMimeType(PictureMimeType.ofImage());
                    }else {
                        pickPictureByMimeType(PictureMimeType.ofVideo());
                    }
                }
            });
            mPickPicturePopWin.showAsDropDown(mToolBar);
        }
    }

    @Override
    protected void assignViews() {
        // The popup is built here, before any click can reach chooseImage, which skips all work
        // while it is null.
        mPickPicturePopWin = new PickPicturePopWin(mContext);
        mToolBar = (MaterialToolBar) findViewById(R.id.tool_bar);
        mRvEvaluate = (RecyclerView) findViewById(R.id.rv_evaluate);
        mRtvService = (RatingView) findViewById(R.id.rtv_service);
        mTvService = (TextView) findViewById(R.id.tv_service);
        mRtvSpeed = (RatingView) findViewById(R.id.rtv_speed);
        mTvSpeed = (TextView) findViewById(R.id.tv_speed);
        llEvaluateTips = (LinearLayout)findViewById(R.id.ll_evaluate_tips);
        tvEvaluateTips = (TextView)findViewById(R.id.tv_evaluate_tips);
        ivClose = (ImageView)findViewById(R.id.iv_close);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        mIvSubmit = (ImageView) findViewById(R.id.iv_evaluate_submit);
        mOrderEvalute = new OrderEvaluate();

        //商品评价
        //商品评价列表适配器初始化
        mProductAdapter = new OrderProductEvaluteAdapter(this, new ChooseImageAndVideoAdapter.OnImageClickListener() {
            @Override
            public void onPhotoAddClick(int position) {
                // Remember the row first; pickPictureByMimeType and the upload callbacks both read
                // clickLPosition.
                clickLPosition = position;
                if (evaluateData != null){

                    // If the row already holds a video, the popup is skipped and only images can
                    // be picked, so a row gets at most one video this way.
                    for (int i = 0; i < evaluateData.get(clickLPosition).getPicture().size(); i++) {
                        if (evaluateData.get(clickLPosition).getPicture().get(i).isVideo()) {
                            pickPictureByMimeType(PictureMimeType.ofImage());
                            return;
                        }
                    }

                    chooseImage(position);
                }
            }

            @Override
            public void onPhotoDeleteClick(int position,EvalutePicture picture) {
                if (evaluateData != null) {
                    for (OrderEvaluateInit.Evalute evalute : evaluateData) {
                        List<EvalutePicture> pictures = evalute.getPicture();
                        if (pictures != null && pictures.remove(picture)) {
                            boolean hasAdd = false;
                            for (int i = 0; i < pictures.size(); i++) {
                                if (pictures.get(i).isAddBouttom()) {
                                    hasAdd = true;
                                }
                            }
                            // A full row of eight real items has no placeholder; after a delete
                            // frees a slot, one is appended so the add button shows again.
                            if (!hasAdd) {
                                pictures.add(new EvalutePicture(true));
                            }
                            break;
                        }
                    }
                    mProductAdapter.replaceAll(evaluateData);
                }
            }

            @Override
            public void onPhotoPreviewClick(int position,List<EvalutePicture>list) {
                // Videos open in the library's external player with the request referer; images
                // open in the app's preview screen.
                if (list.get(position).isVideo()){
                    PictureSelector.create(mActivity).externalPictureVideo(list.get(position).getP(), RefererUtils.getReferer());
                }else {
                    // Only non-video paths go into the preview list, so the tapped index must be
                    // shifted to match.
                    List<String>previewList = new ArrayList<>();
                    for (EvalutePicture evalutePicture:list){
                        if (!evalutePicture.isVideo()){
                            previewList.add(evalutePicture.getP());
                        }
                    }
                    // A video is always inserted at index 0, so when the first entry is a video
                    // every image sits one place later in list than in previewList. Example: video
                    // at 0, tapped image at 2, preview opens at 1.
                    Routers.openImagePreview(OrderEvaluteActivity.this,previewList,list.get(0).isVideo()?position-1:position);
                }
            }

            @Override
            public void onLongSelectedClick() {

            }
        });

        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        mRvEvaluate.setNestedScrollingEnabled(false);
        mRvEvaluate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvEvaluate.setAdapter(mProductAdapter);
    }

    @Override
    protected void registerListeners() {

        // Builds the coupon tip text once; the second section gets style 1 from SpanUtil. Whether
        // the banner shows is decided later in showEvaluate.
        SpanUtil.create().addSection("单条真实评价达15字并上传图片，立即领取").
                addStyleSection("无门槛优惠券", 1).
                showIn(tvEvaluateTips);

        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int resId) {

            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the tip is local only and is reset the next time showEvaluate runs.
                llEvaluateTips.setVisibility(View.GONE);
            }
        });

        mIvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyerEvaluteDetailResqest = new BuyerEvaluteDetailResqest();
                buyerEvaluteDetailResqest.setOrderId(mOrderSN);//订单id
                // Service is checked before speed, so with both unrated only the service toast
                // appears. A rating of zero or less blocks the submit.
                if (mRtvService.getRating() <= 0) {
                    ToastUtils.showShortToast(mContext, "请评价卖家服务！");
                    return;
                }
                if (mRtvSpeed.getRating() <= 0) {
                    ToastUtils.showShortToast(mContext, "请评价发货速度！");
                    return;
                }
                // Ratings go out as strings by concatenation, so a float rating of 4 is sent as
                // "4.0".
                buyerEvaluteDetailResqest.setSellerService(mRtvService.getRating() + "");//评价服务
                buyerEvaluteDetailResqest.setDeliveryService(mRtvSpeed.getRating() + "");//评价发货速度
                List<BuyerEvaluteDetailResqest.EvaluteDota> list = new ArrayList<>();
                if (evaluateData!=null){
                    for (int i = 0; i < evaluateData.size(); i++) {
                        BuyerEvaluteDetailResqest.EvaluteDota evaluteDota = new BuyerEvaluteDetailResqest.EvaluteDota();
                        List<EvalutePicture> pictures = evaluateData.get(i).getPicture();
                        List<BuyerEvaluteDetailResqest.EvaluteDota.picVideoDota> urlList = new ArrayList<>();
                        // A row is added to prods only when its picture list is non-empty. After
                        // showEvaluate every row has at least the placeholder, so in practice each
                        // product is sent, possibly with an empty URL list.
                        if (pictures != null && pictures.size() > 0) {
                            for (int j = 0; j < pictures.size(); j++) {
                                if (pictures.get(j) != null && !pictures.get(j).isAddBouttom()) {
                                    // Placeholders and null entries are skipped. The type code is
                                    // 1 for a video and 2 for an image, followed by the stored
                                    // path.
                                    urlList.add(new BuyerEvaluteDetailResqest.EvaluteDota.picVideoDota(pictures.get(j).isVideo() ? 1 : 2, pictures.get(j).getP()));
                                }
                            }
                            evaluteDota.setPicVideoUrl(urlList);
                            evaluteDota.setDescription(evaluateData.get(i).getProdDesc());
                            evaluteDota.setProdStar(evaluateData.get(i).getProdStar());
                            evaluteDota.setProdId(evaluateData.get(i).getProdId());
                            evaluteDota.setSubBizOrderId(evaluateData.get(i).getSubBizOrderId());
                            list.add(evaluteDota);
                        }
                    }
                }
                buyerEvaluteDetailResqest.setProds(list);//商品评价
                // The presenter answers through evaluateSuccess or showStatusChanged.
                mPresenter.submitEvaluate(buyerEvaluteDetailResqest);
            }
        });


    }

    @Override
    protected void getExtras(Bundle extras) {
        // Reads the value that start put in the intent; it stays null if the activity was launched
        // without it.
        mOrderSN = extras.getString(EXTRA_ORDER_SN);
    }

    @Override
    protected void doAction() {
        // Requests the form data; the loading view stays up until showEvaluate switches to
        // content.
        mPresenter.evaluateInit(mOrderSN);
        mLoadingLayout.showLoading();
    }

    @Override
    public void showEvaluate(final OrderEvaluateInit info) {
        mLoadingLayout.showContent();
        // The response's own list is kept and edited in place, so later picture edits also change
        // info.getProds().
        evaluateData = info.getProds();
        if (evaluateData != null) {
            for (int i = 0; i < evaluateData.size(); i++) {
                if (evaluateData.get(i).getPicture() != null && evaluateData.get(i).getPicture().size() > 0) {
                    // Existing pictures get a trailing placeholder only when below the cap.
                    // Example: 3 pictures become 4 entries; 8 stay at 8 with no add button.
                    if (evaluateData.get(i).getPicture().size() < MAX_PICTURES) {
                        evaluateData.get(i).getPicture().add(new EvalutePicture(true));
                    }
                } else {
                    // Rows with no picture list, or an empty one, get a fresh list holding only
                    // the placeholder.
                    List<EvalutePicture> pictures = new ArrayList<>();
                    pictures.add(new EvalutePicture(true));
                    evaluateData.get(i).setPicture(pictures);
                }
            }
        }
        mProductAdapter.replaceAll(evaluateData);

        // The label list serves both rating bars and is also copied onto every product row, so the
        // adapter can label product stars the same way.
        if (info.getList() != null) {
            for (int k = 0; k < info.getProds().size(); k++) {
                info.getProds().get(k).setList(info.getList());
            }
            // The rating is cleared before the listener is attached, so this reset doesn't fire
            // it.
            mRtvService.setRating(0);
            mRtvService.setOnRatingChangedListener(new RatingView.OnRatingChangedListener() {
                @Override
                public void onRatingChange(float oldRating, float newRating) {
                    // The rating is truncated to an int, and ratings 1 to 5 show entries 0 to 4 of
                    // the label list, so the list needs at least five entries. Example: 3.5 stars
                    // becomes 3 and shows get(2); 0 or anything above 5 clears the label.
                    switch ((int) newRating) {
                        case 0:
                            mTvService.setText("");
                            break;
                        case 1:
                            mTvService.setText(info.getList().get(0));
                            break;
                        case 2:
                            mTvService.setText(info.getList().get(1));
                            break;
                        case 3:
                            mTvService.setText(info.getList().get(2));
                            break;
                        case 4:
                            mTvService.setText(info.getList().get(3));
                            break;
                        case 5:
                            mTvService.setText(info.getList().get(4));
                            break;
                        default:
                            mTvService.setText("");
                            break;
                    }
                }
            });
            mRtvSpeed.setRating(0);
            mRtvSpeed.setOnRatingChangedListener(new RatingView.OnRatingChangedListener() {
                @Override
                public void onRatingChange(float oldRating, float newRating) {

                    // Same mapping as the service bar: rating n from 1 to 5 shows label n-1,
                    // anything else clears the text.
                    switch ((int) newRating) {
                        case 0:
                            mTvSpeed.setText("");
                            break;
                        case 1:
                            mTvSpeed.setText(info.getList().get(0));
                            break;
                        case 2:
                            mTvSpeed.setText(info.getList().get(1));
                            break;
                        case 3:
                            mTvSpeed.setText(info.getList().get(2));
                            break;
                        case 4:
                            mTvSpeed.setText(info.getList().get(3));
                            break;
                        case 5:
                            mTvSpeed.setText(info.getList().get(4));
                            break;
                        default:
                            mTvSpeed.setText("");
                            break;
                    }

                }
            });

            // Both labels start with the fifth entry even though both bars were just set to zero;
            // they change on the first rating change.
            mTvService.setText(info.getList().get(4));
            mTvSpeed.setText(info.getList().get(4));
        }
        // The banner shows only when the response sends a non-empty tip; its text comes from
        // registerListeners, not from the response.
        if(!TextUtils.isEmpty(info.getShowTips())){
            llEvaluateTips.setVisibility(View.VISIBLE);
        }else {
            llEvaluateTips.setVisibility(View.GONE);
        }

    }

    @Override
    public void evaluateSuccess(OrderEvaluateResponse response) {
        mLoadingLayout.showContent();
        ToastUtils.showShortToast(this, "评价成功！");
        // The order list is told to refresh before this screen closes.
        EventBus.getDefault().post(new RefreshOrderListEvent());
        // finish only schedules the close, so the analytics event and the coupon screen below
        // still run.
        OrderEvaluteActivity.this.finish();
       AnalyticsManager.onEvent(mActivity,"fbpj_click");
        // The coupon screen opens only when the response carries coupon info with a non-empty
        // picture.
        if (response.getCouponInfo() != null && !TextUtils.isEmpty(response.getCouponInfo().getCouponPic())) {
            ShowCommentActivity.start(this,response);
        }
    }

    @Override
    public void showStatusChanged() {
        // Shown when the presenter reports that the order has changed. Acknowledging it refreshes
        // both the order list and the order detail, then closes this screen.
        new AlertDialog.Builder(this).setMessage("该订单信息已发生改变，无法进行当前操作，请在刷新订单后重新操作。").setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                EventBus.getDefault().post(new RefreshOrderListEvent());
                EventBus.getDefault().post(new RefreshOrderInfoEvent());
                finish();
            }
        }).show();
    }



    @Override
    public void uploadVideoSuccess(Picture data, String compressPath, int clickLPosition) {
        EvalutePicture evalutePicture = new EvalutePicture();
        // The stored path is replaced with the local compressed file.
        data.setP(compressPath);
        evalutePicture.setPicture(data);
        evalutePicture.setVideo(true);
        // Videos go to the front, which the preview index shift depends on.
        evaluateData.get(clickLPosition).getPicture().add(0,evalutePicture);

        // If the insert pushes the list past the cap, the ninth entry, normally the trailing
        // placeholder, is dropped. Example: 7 images plus placeholder plus a new video is 9, and
        // index 8 is removed.
        if (evaluateData.get(clickLPosition).getPicture().size() > MAX_PICTURES) {
            evaluateData.get(clickLPosition).getPicture().remove(MAX_PICTURES);
        }
        mProductAdapter.replaceAll(evaluateData);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGE) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                List<String> uploadList = new ArrayList<>();
                for (LocalMedia localMedia : selectList) {
                    // The first video found is compressed and uploaded to the current row, and the
                    // method returns, so no other selected item is uploaded. The picker allows
                    // only one video per pick anyway.
                    if(PictureMimeType.isVideo(localMedia.getPictureType())){
                        mPresenter.compressAndUploadVideo(mContext,localMedia.getPath(),mTempVideoPath,clickLPosition);
                        return;
                    }
                    uploadList.add(localMedia.getPath());
                }
                // All selected images go up in one batch; the results come back through
                // uploadImageSuccess.
                mPresenter.uploadImages(uploadList);
            }
        }
    }
    @Override
    public void uploadImageSuccess(List<Picture> img) {
        // Results land on the row named by clickLPosition when the response arrives.
        if (evaluateData.get(clickLPosition).getPicture() != null) {
            for (int i = 0; i < img.size(); i++) {
                EvalutePicture pic = new EvalutePicture();
                pic.setPicture(img.get(i));
                // Each image goes just before the last entry, assumed to be the placeholder, so
                // upload order is kept and the add button stays last.
                evaluateData.get(clickLPosition).getPicture().add(evaluateData.get(clickLPosition).getPicture().size() - 1, pic);
            }
            // Only one entry is trimmed. This holds because the picker limited the selection to
            // the free slots, so at most the placeholder overflows.
            if (evaluateData.get(clickLPosition).getPicture().size() > MAX_PICTURES) {
                evaluateData.get(clickLPosition).getPicture().remove(MAX_PICTURES);
            }
            mProductAdapter.replaceAll(evaluateData);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opting in to EventBus lets onEvaluteChanged receive NoticeCoordinateEvent.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvaluteChanged(NoticeCoordinateEvent event) {
        // Runs on the main thread, so the row index is set before the gallery result is handled
        // there.
        clickLPosition = event.parentPosition;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProductAdapter != null) {
            // Drops the adapter reference when the activity is destroyed.
            mProductAdapter = null;
        }
    }

    @Override
    public boolean getWaterMarkState() {
        return false;
    }

    /**
     * pick picture
     */
    private void pickPictureByMimeType(final int mimeType) {
        // Storage permission is required before the gallery opens; if it is refused, nothing
        // happens and no message is shown.
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        // Free slots are the cap minus the real items, where size minus one leaves
                        // out the placeholder. Example: 3 pictures plus placeholder give size 4,
                        // so 8 - 3 = 5 can be picked.
                        int maxSelectNum = MAX_PICTURES;
                        if (evaluateData != null && evaluateData.get(clickLPosition).getPicture() != null) {
                            maxSelectNum = MAX_PICTURES - (evaluateData.get(clickLPosition).getPicture().size() - 1);
                        }
                        // A video pick is always limited to one item, whatever slots are free.
                        if (mimeType == PictureMimeType.ofVideo()) {
                            maxSelectNum = 1;
                        }

                        // The picker compresses only video picks; image picks are left
                        // uncompressed here.
                        boolean isCompress = false;
                        if(mimeType == PictureMimeType.ofVideo()){
                            isCompress = true;
                        }
                        // Opens a 4-column gallery with a camera option. Videos must be 1 to 61
                        // seconds long, and camera recording stops at 60 seconds. The result
                        // returns to onActivityResult under REQUEST_CODE_IMAGE.
                        PictureSelector.create(mActivity)
                                .openGallery(mimeType)
                                .maxSelectNum(maxSelectNum)
                                .imageSpanCount(4)
                                .selectionMode(2)
                                .minimumCompressSize(100)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .compress(isCompress)
                                .isZoomAnim(true)
                                .videoQuality(1)
                                .videoMinSecond(1)
                                .videoMaxSecond(61)
                                .recordVideoSecond(60)
                                .forResult(REQUEST_CODE_IMAGE);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
    }

    /**
     * 点击空白收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, and the event is always passed on, so taps still
        // reach their views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when an EditText has focus and the touch falls outside its bounds. Any
     * other focused view, or no focus, keeps the keyboard.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // Window coordinates are compared with the event's x and y. The comparisons are
            // strict, so a touch exactly on an edge counts as outside.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token, such as from a detached view, is ignored.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}

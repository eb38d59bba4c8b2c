/*
 * Builds the screen where a seller sets up a live broadcast: cover image, title, optional
 * scheduled preview time and attached products, all gathered into one SellerLiveAddRequest that is
 * sent when the start button is tapped. Cover and product choices come back through
 * onActivityResult, while presenter callbacks fill in the default cover and the last live config
 * for reuse. After the live is created, a preview only opens the my-live route. Otherwise the code
 * asks for storage, camera and audio permissions in turn, makes sure the user is logged in to the
 * course SDK (fetching a token if needed), checks whether live is allowed and then starts
 * LiftLiveActivity. Shared state is the request object, the product list, which is kept reversed,
 * and startLiveTime, where 0 means no time chosen.
 */
package cn.sylarel.merchants.app.store.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.request.SellerLiveAddRequest;
import cn.sylarel.merchants.app.store.model.response.LatestLiveConfig;
import cn.sylarel.merchants.app.store.model.response.LiveChoiceProduct;
import cn.sylarel.merchants.app.store.model.response.MyLiveStatus;
import cn.sylarel.merchants.app.store.model.response.SellerProdListData;
import cn.sylarel.merchants.app.store.presenter.CreateLiveContract;
import cn.sylarel.merchants.app.store.presenter.CreateLivePresenter;
import cn.sylarel.merchants.app.store.views.wheelview.TimePickerPopupWindow;
import cn.sylarel.merchants.lib.takephoto.DefaultCallback;
import cn.sylarel.merchants.lib.takephoto.EasyImage;
import cn.sylarel.merchants.lib.takephoto.PickPhotoFragment;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalrerex.cloudlivepublish.interfaces.ICourse;
import com.zalrerex.cloudlivepublish.interfaces.ILogin;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.zalrerex.cloudlivepublish.presenter.CoursePresenterImpl;
import com.zalrerex.cloudlivepublish.presenter.SettingManager;
import com.zalrerex.cloudlivepublish.presenter.UserManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import crop.Crop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity itself is the callback target for the presenter view contract, the time picker, the
 * allowed-to-live check and the SDK login, so every result lands in one of its methods.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CreateLiveActivity extends BaseActivity<CreateLivePresenter> implements CreateLiveContract.View, TimePickerPopupWindow.OnTimeChangedListener, ICourse.CheckAllowToLiveCallback, ILogin.LoginCallback {

    private ImageView createReplaceCoverPic;
    private EditText createLiveTitle;
    private TextView createLiveLastSetting;
    private TextView createLiveAgreement;
    private CheckBox createLivePreviewCheckBox;
    private TextView createLiveTip;
    private TextView createLivePreviewTime;
    private TextView createLiveStart;
    private RelativeLayout createLiveAddProduct;//去添加产品
    private TextView createLiveProductNumber;
    /**
     * Created eagerly, and showPickPhotoDialog creates it again if it is ever null.
     */
    private PickPhotoFragment mPickPhotoFragment = PickPhotoFragment.newInstance();
    /**
     * Epoch milliseconds of the chosen preview time; 0 serves as the marker for no time chosen,
     * both in start-button validation and when the request gets a null start time.
     */
    private long startLiveTime = 0L;//存放毫秒
    @SuppressLint({"SimpleDateFormat", "NewApi"})
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
    private TimePickerPopupWindow timePickerPopupWindow;
    @SuppressLint({"SimpleDateFormat", "NewApi"})
    private SimpleDateFormat sdfRequest = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Filled in piece by piece by the cover, product, reuse and start-button handlers, and sent
     * only when the start button is tapped.
     */
    private SellerLiveAddRequest sellerLiveAddRequest = new SellerLiveAddRequest();
    /**
     * Intent extra key under which the product screen returns its list of LiveChoiceProduct.
     */
    public static final String REQUEST_CODE_LIST = "CREATE_LIVE_LIST";
    /**
     * Kept in the reverse of the order the product screen returns, and reversed again before it is
     * handed back there.
     */
    private ArrayList<LiveChoiceProduct> dataList = new ArrayList<>();
    public static final int REQUEST_CODE = 3001; //请求码
    private ICourse.CoursePresenter coursePresenter;
    /**
     * Saved in showCreateLiveSuccess and read later by the login and allowed-to-live callbacks,
     * which receive no live status of their own.
     */
    private MyLiveStatus liveStatus;

    /*****初始化start*************/
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_live;
    }

    @Override
    protected CreateLivePresenter initPresenter() {
        return new CreateLivePresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        // No event bus registration for this screen.
        return false;
    }
    /*****初始化end*************/

    @Override
    protected void assignViews() {
        createReplaceCoverPic = (ImageView) findViewById(R.id.create_replace_cover_pic);
        createLiveTitle = (EditText) findViewById(R.id.create_live_title);
        createLiveLastSetting = (TextView) findViewById(R.id.create_live_last_setting);
        createLiveAgreement = (TextView) findViewById(R.id.create_live_agreement);
        createLivePreviewCheckBox = (CheckBox) findViewById(R.id.create_live_preview_check_box);
        createLiveTip = (TextView) findViewById(R.id.create_live_tip);
        createLivePreviewTime = (TextView) findViewById(R.id.create_live_preview_time);
        createLiveStart = (TextView) findViewById(R.id.create_live_start);
        createLiveAddProduct = (RelativeLayout) findViewById(R.id.create_live_add_product);
        createLiveProductNumber = (TextView) findViewById(R.id.create_live_product_number);
        // The agreement text is HTML in the string resource, so links and styling render in the
        // TextView.
        createLiveAgreement.setText(Html.fromHtml(getResources().getString(R.string.course_create_live_agreement)));
        // The list is still empty here, so the label starts at a count of 0.
        createLiveProductNumber.setText(getString(R.string.course_add_product_number, dataList.size()));
        SettingManager.setIsOpenUploadAutoFunction(this, true);
        // Used only for the allowed-to-live check once the SDK login is confirmed.
        coursePresenter = new CoursePresenterImpl();

    }

    @Override
    protected void registerListeners() {
        createReplaceCoverPic.setOnClickListener(new View.OnClickListener() {
            //替换封面
            @Override
            public void onClick(View v) {
                showPickPhotoDialog();
            }
        });
        createLiveTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The edit icon shows only while the title is empty; setBounds is required because
                // setCompoundDrawables draws with whatever bounds the drawable already has.
                if (TextUtils.isEmpty(editable)) {
                    Drawable nav_up = getResources().getDrawable(R.drawable.create_live_edit_title);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    createLiveTitle.setCompoundDrawables(null, null, nav_up, null);
                } else {
                    createLiveTitle.setCompoundDrawables(null, null, null, null);
                }
            }
        });
        createLivePreviewCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            /**
             * 为true显示预告时间，开始改为预告，背景颜色改变
             * 为false隐藏时间，开始直播背景颜色改变
             * **/
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking switches the button to preview mode and opens the picker at once;
                // unchecking clears startLiveTime so the request goes out with a null start time
                // and the live starts immediately.
                if (isChecked) {
                    createLivePreviewTime.setVisibility(View.VISIBLE);
                    createLiveStart.setText(getResources().getString(R.string.course_create_preview));
                    createLiveStart.setBackground(getResources().getDrawable(R.drawable.background_create_preview));
                    showTimePickerPopupWindow(startLiveTime);
                } else {
                    createLivePreviewTime.setVisibility(View.GONE);
                    createLiveStart.setText(getResources().getString(R.string.course_start_live));
                    createLiveStart.setBackground(getResources().getDrawable(R.drawable.background_start_live));
                    startLiveTime = 0L;
                }
            }
        });
        createLiveTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip or the time label opens the picker only in preview mode.
                if (createLivePreviewCheckBox.isChecked())
                    showTimePickerPopupWindow(startLiveTime);
            }
        });
        createLivePreviewTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (createLivePreviewCheckBox.isChecked())
                    showTimePickerPopupWindow(startLiveTime);
            }
        });
        createLiveAddProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is reversed before the call so the product screen gets the order it
                // returned, then reversed back right after so the local order stays as stored.
                Collections.reverse(dataList);
                AddedProductActivity.startAddedProductActivity(CreateLiveActivity.this, dataList);
                Collections.reverse(dataList);
            }
        });
        //开始直播+预告
        createLiveStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A title is always required, and in preview mode a picked time is required as
                // well.
                if (TextUtils.isEmpty(createLiveTitle.getText())) {
                    ToastUtils.showShortToast(CreateLiveActivity.this, "请输入直播标题");
                    return;
                }
                if (createLivePreviewCheckBox.isChecked()) {
                    if (startLiveTime == 0L) {
                        ToastUtils.showShortToast(CreateLiveActivity.this, "请选择预告时间");
                        return;
                    }
                }
                sellerLiveAddRequest.setLiveName(createLiveTitle.getText().toString());
                // A zero time becomes null; a picked time is formatted with sdfRequest before the
                // presenter submits the request.
                sellerLiveAddRequest.setStartTime(startLiveTime == 0L ? null : sdfRequest.format(startLiveTime));
                mPresenter.CreateLive(sellerLiveAddRequest);
            }
        });
        createLiveAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.liveAgreement.getKey());
            }
        });
    }

    @Override
    protected void doAction() {
        // Loads the store icon as the default cover and the latest live config that drives the
        // reuse option.
        mPresenter.getStoreIcon();
        mPresenter.getLatestLiveConfig();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择产品后返回
        if (data != null && requestCode == REQUEST_CODE) {
            dataList = data.getParcelableArrayListExtra(REQUEST_CODE_LIST);
            Collections.reverse(dataList);
            StringBuilder builder = new StringBuilder();
            // Builds the id string with a comma after each id, so ids 5 and 9 give "5,9,".
            for (LiveChoiceProduct p : dataList) {

                builder.append(p.getId()).append(",");
            }
            sellerLiveAddRequest.setProdIds(builder.toString());
            createLiveProductNumber.setText(getString(R.string.course_add_product_number, dataList.size()));
        }
        /*裁剪图片后，结果处理*/
        if (resultCode == RESULT_OK && requestCode == Crop.REQUEST_CROP) {
            final Uri uri = Crop.getOutput(data);
            File f = new File(mPresenter.getRealFilePath(this, uri));
            if (f.exists()) {
                mPresenter.updateShopIcon(f);
            }
        }

        /*从图库选择图片或者拍照*/
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                if (!imageFiles.isEmpty()) {
                    mPresenter.beginCrop(CreateLiveActivity.this, Uri.fromFile(imageFiles.get(0)));
                }
            }
        });
    }

    /*****MVP相关start*************/
    @Override
    public void showStoreIcon(String storeIcon) {
        // The store icon becomes the default cover in the request until the user replaces it.
        sellerLiveAddRequest.setLiveCover(storeIcon);
        showShopImage(storeIcon);
    }

    @Override
    public void updateShopIconSuccess(String storeLogoUrl) {
        sellerLiveAddRequest.setLiveCover(storeLogoUrl);
        showShopImage(storeLogoUrl);
    }

    private void showShopImage(String storeLogoUrl) {
        // With no URL the default drawable is shown with center crop and 6dp rounded corners;
        // otherwise the URL is loaded with img_default passed twice and the same 6dp radius.
        if (TextUtils.isEmpty(storeLogoUrl)) {
            int cornerDp = (int) ScreenUtils.dpToPx(6);
            ImageHelper.loadImageRes(mContext, R.drawable.img_default).apply(new RequestOptions()
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(cornerDp))))
                    .into(createReplaceCoverPic);
        } else {
            ImageHelper.loadImage(mContext, storeLogoUrl, this.createReplaceCoverPic, R.drawable.img_default,
                    R.drawable.img_default, (int) ScreenUtils.dpToPx(6));
        }
    }

    @Override
    public void showCreateLiveSuccess(final MyLiveStatus liveStatus) {
        this.liveStatus = liveStatus;
        // A preview needs no broadcast now, so the screen opens the my-live route and closes.
        if (createLivePreviewCheckBox.isChecked()) {
            Routers.open("sylarel://zalreRexMyLive", this);
            finish();
        } else {

            // Permissions are requested one after another, each only after the previous is
            // granted; a refusal at any step ends the flow with no message.
            PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
                @Override
                public void onGrant() {

                    PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.CAMERA, new PermissionsManager.RequestPermissionsCallback() {
                        @Override
                        public void onGrant() {


                            PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.RECORD_AUDIO, new PermissionsManager.RequestPermissionsCallback() {
                                @Override
                                public void onGrant() {


                                    // Runs only after all three permissions are granted.
                                    initCourseBean(liveStatus);
                                }

                                @Override
                                public void onRefuse() {
                                }
                            });
                        }

                        @Override
                        public void onRefuse() {
                        }
                    });
                }

                @Override
                public void onRefuse() {
                }
            });
        }

    }


    @Override
    public void showLatestLiveConfig(final LatestLiveConfig latestLiveConfig) {
        // Without a previous config the reuse option is hidden.
        if (latestLiveConfig == null) {
            createLiveLastSetting.setVisibility(View.GONE);
        } else {
            createLiveLastSetting.setVisibility(View.VISIBLE);
            createLiveLastSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.onEvent(mContext, "live_create_reuse");
                    // Reuse copies the cover, title and products from the last config into both
                    // the views and the request.
                    showShopImage(latestLiveConfig.getLiveCover());
                    createLiveTitle.setText(latestLiveConfig.getLiveName());
                    // Shows 0 when the config has no product list.
                    createLiveProductNumber.setText(getString(R.string.course_add_product_number, latestLiveConfig.getProds() == null ? 0 : latestLiveConfig.getProds().size()));
                    // Clearing first makes reuse replace the current products rather than add to
                    // them.
                    if (dataList != null && dataList.size() > 0) {
                        dataList.clear();
                    }
                    if (latestLiveConfig.getProds() != null) {
                        for (SellerProdListData d : latestLiveConfig.getProds()) {
                            // Picture dimensions are set to 0 because the config gives only a URL.
                            dataList.add(new LiveChoiceProduct(d.getId(), new Picture(d.getPicUrl(), 0, 0), d.getName(), d.getPrice()));
                        }
                    }
                    StringBuilder builder = new StringBuilder();
                    for (LiveChoiceProduct p : dataList) {
                        // Same id string format as in onActivityResult, with a comma after each
                        // id.
                        builder.append(p.getId()).append(",");
                    }
                    sellerLiveAddRequest.setProdIds(builder.toString());
                    sellerLiveAddRequest.setLiveCover(latestLiveConfig.getLiveCover());
                }
            });
        }
    }

    @Override
    public void showSellerLiveLoginToken(String token) {
        Log.e("UserManager", "showSellerLiveLoginToken");
        // The token comes from the presenter when the user was not logged in; the result arrives
        // in onLoginSuccess or onLoginFail.
        UserManager.getInstance().login(this, token, this);
    }

    /*****MVP相关end*************/

    /*****方法start*************/

    /**
     * 展示选择图片对话框
     */
    public void showPickPhotoDialog() {
        // Guards against a null fragment before showing it.
        if (mPickPhotoFragment == null) {
            mPickPhotoFragment = PickPhotoFragment.newInstance();
        }
        mPickPhotoFragment.show(getSupportFragmentManager(), "pickPhoto");
    }

    private void showTimePickerPopupWindow(long startLiveTime) {
        ensureTimePickerPopupWindow();
        // The current time is set only after a time has been picked, so the first opening keeps
        // the picker's own default.
        if (startLiveTime > 0L)
            timePickerPopupWindow.setCurrentTime(startLiveTime);
        // Anchored to the content root at the bottom center; its size was set to fill the parent
        // when it was created.
        timePickerPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void ensureTimePickerPopupWindow() {
        // Created once and reused for later openings.
        if (timePickerPopupWindow == null) {
            timePickerPopupWindow = new TimePickerPopupWindow(this, this);
            timePickerPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            timePickerPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onTimeChanged(long startLiveTime) {
        // Picks that arrive while preview is unchecked are ignored, so unchecking cannot be undone
        // by a late callback.
        if (createLivePreviewCheckBox.isChecked()) {
            CreateLiveActivity.this.startLiveTime = startLiveTime;
            createLivePreviewTime.setText(sdf.format(startLiveTime));
        }
    }
/*****方法end**********/


    /*****讲师云相关*************/

    /****云课堂***********/
    @Override
    public void onAllowedToLive(CourseBean courseBean) {
        Log.e("UserManager", "onAllowedToLive");
        // The title is cleared before the broadcast screen starts with the SDK course and the
        // saved live status.
        createLiveTitle.setText("");
        LiftLiveActivity.start(this, courseBean, liveStatus);
    }

    @Override
    public void onNotAllowedToLive(int code, String error) {
        Log.e("UserManager", "onNotAllowedToLive");
        // Code 204 shows a dialog with the course_living_not_create_live message; any other code
        // shows the error text in a toast.
        if (code == 204) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.course_living_not_create_live)
                    .setNegativeButton("确定", null)
                    .show();
        } else {
            ToastUtils.showShortToast(this, error);
        }

    }

    /****登录***********/
    private void initCourseBean(final MyLiveStatus liveStatus) {
        // If the user is logged in, the check runs at once; otherwise the token request leads to
        // showSellerLiveLoginToken and onLoginSuccess, which builds the same CourseBean.
        if (UserManager.getInstance().isLogin(this)) {
            Log.e("UserManager", "isLogin");
            CourseBean courseBean = new CourseBean();
            courseBean.courseId = liveStatus.getId();
            courseBean.courseName = liveStatus.getName();
            courseBean.startTime = liveStatus.getStartTime();
            coursePresenter.checkAllowedToLive(courseBean, this);
        } else {
            mPresenter.getSellerLiveLoginToken();
        }


    }

    @Override
    public void onLoginSuccess(UserBean userBean) {
        Log.e("UserManager", "onLoginSuccess");
        // Depends on liveStatus saved earlier in showCreateLiveSuccess, since this callback only
        // runs after that step.
        CourseBean courseBean = new CourseBean();
        courseBean.courseId = liveStatus.getId();
        courseBean.courseName = liveStatus.getName();
        courseBean.startTime = liveStatus.getStartTime();

        coursePresenter.checkAllowedToLive(courseBean, this);
    }

    @Override
    public void onLoginFail(int errCode, String errMsg) {

        Log.e("UserManager", "onLoginFail");
        // Shows the SDK's message, and nothing retries the login.
        ToastUtils.showShortToast(this, errMsg);
    }

}

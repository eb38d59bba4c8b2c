/*
 * Lets a user attach a business-license image and a list of named qualification images to a
 * factory record, then submit them through the presenter. doAction asks the presenter for the
 * current factory info, and showFactoryInfo fills the license image and rebuilds `list` from the
 * parsed qualification data. An image pick goes through pickPictureByMimeType, the gallery result
 * in onActivityResult, presenter.uploadImages and then uploadImageSuccess; there selectPicture and
 * index decide whether the uploaded URL becomes the license or goes onto a qualification row. The
 * adapter and the activity share `list`, `index` and `selectPicture`. The list is kept ending with
 * a blank row that serves as the add slot, and a new blank row is appended once the last row has
 * both a name and a URL.
 */
package cn.sylarel.merchants.app.store.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.android.picture.tools.ScreenUtils;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.BaseChoiceViewAdapter;
import cn.sylarel.merchants.app.store.model.request.FactoryInfoRequest;
import cn.sylarel.merchants.app.store.model.response.FatoryInfoPageBenResponse;
import cn.sylarel.merchants.app.store.model.response.SubjectQualificationResponse;
import cn.sylarel.merchants.app.store.presenter.IndustrialSubjectQualificationContract;
import cn.sylarel.merchants.app.store.presenter.IndustrialSubjectQualificationPresenter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sylarel.common.widgets.PickPicturePopWin;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of the presenter contract, and routes taps on the license image, its
 * delete icon and the confirm button through onClick.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class IndustrialSubjectQualificationActivity extends BaseActivity<IndustrialSubjectQualificationPresenter>
        implements IndustrialSubjectQualificationContract.View, View.OnClickListener {

    private ImageView ivBusinessLicense;
    private RecyclerView rvMoreQualifications;
    private TextView tvConfirm;
    /**
     * Delete icon for the license image; it is made visible whenever a license path has been
     * loaded or uploaded.
     */
    private ImageView ivDeletePicture;


    /**
     * Request code passed to the gallery and checked again in onActivityResult, so only this
     * screen's picks get uploaded.
     */
    private static final int REQUEST_CODE_IMAGE = 1001;
    static final String KEY_FACTORY_ID = "key_factory_id";
    private PickPicturePopWin mPickPicturePopWin;
    private boolean mBusinessLicense = false;
    private SubjectQualificationAdapter mSubjectQualificationAdapter;

    private List<SubjectQualificationResponse> list = new ArrayList<>();
    /**
     * URL of the loaded or uploaded license; an empty value means no license, which setParams
     * rejects.
     */
    private String businessLicensePath = "";
    /**
     * Switches a tap on the license image between opening the picker (false) and previewing the
     * current image (true).
     */
    private boolean isBusinessLicense = false;

    /**
     * Started without an id, factoryId stays "" and setParams sends the request without one.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, IndustrialSubjectQualificationActivity.class);
        context.startActivity(intent);
    }

    public static void start(Activity activity, String factoryId) {
        Intent intent = new Intent(activity, IndustrialSubjectQualificationActivity.class);
        intent.putExtra(KEY_FACTORY_ID, factoryId);
        activity.startActivity(intent);
    }

    @Override
    protected IndustrialSubjectQualificationPresenter initPresenter() {
        return new IndustrialSubjectQualificationPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_industrial_subject_qualification;
    }

    @Override
    protected void assignViews() {
        ivBusinessLicense = findViewById(R.id.iv_business_license);
        rvMoreQualifications = findViewById(R.id.rv_more_qualifications);
        tvConfirm = findViewById(R.id.tv_confirm);
        ivDeletePicture = findViewById(R.id.iv_delete_picture);
    }

    @Override
    protected void registerListeners() {
        // The list is seeded with one blank row before the adapter is built, so the first row
        // shown is the empty add slot.
        mPickPicturePopWin = new PickPicturePopWin(this);
        ivBusinessLicense.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ivDeletePicture.setOnClickListener(this);
        list.add(new SubjectQualificationResponse("", ""));
        mSubjectQualificationAdapter = new SubjectQualificationAdapter(mContext, list);
        mSubjectQualificationAdapter.setmTextListener(new TextListener() {
            @Override
            public void onTextChanged(int position, String text) {
                if (TextUtils.isEmpty(text)) {
                    if (TextUtils.isEmpty(list.get(position).getUrl())) {

                        if (list.size() == 1) {
                            return;
                        }
                        list.remove(position);
                        index = -1;
                        mSubjectQualificationAdapter.setDataList(list);
                        return;
                    } else {
                        list.get(position).setName(text);
                    }
                } else {
                    list.get(position).setName(text);
                }
                index = position;
            }
        });
        rvMoreQualifications.setAdapter(mSubjectQualificationAdapter);
        rvMoreQualifications.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * One request object is reused for every confirm tap, so fields set on an earlier tap stay set
     * on later ones.
     */
    private FactoryInfoRequest mFactoryInfoRequest = new FactoryInfoRequest();
    /**
     * Target of the next upload: 0 sends it to the license image, 1 to the qualification row at
     * index.
     */
    private int selectPicture = 0;

    /**
     * Checks run in order: license present, then at most 20 rows, then name/image pairing. Only
     * after all three pass does it drop the trailing row and call subBeasInfo; any failure shows a
     * toast and returns.
     */
    public void setParams() {
        mFactoryInfoRequest.setType("4");
        if (TextUtils.isEmpty(businessLicensePath)) {
            ToastUtils.showShortToast(mContext, "营业执照不能为空！");
            return;
        } else {
            mFactoryInfoRequest.setBusinessLicense(businessLicensePath);
        }

        if (mSubjectQualificationAdapter != null) {
            List<SubjectQualificationResponse> dataList = mSubjectQualificationAdapter.getDataList();
            if (dataList != null && dataList.size() > 0) {
                // The trailing blank row is not counted here. For example, 20 filled rows plus
                // the blank row passes.
                if (dataList.size() - 1 > 20) {
                    ToastUtils.showShortToast(mContext, "更多资质数量不能大于20条");
                    return;
                }
                // Each row must have both a name and an image, or neither; the blank add row
                // passes because both of its fields are empty.
                for (int i = 0; i < dataList.size(); i++) {
                    if (!TextUtils.isEmpty(dataList.get(i).getName()) && TextUtils.isEmpty(dataList.get(i).getUrl())
                            || (TextUtils.isEmpty(dataList.get(i).getName())
                            && !TextUtils.isEmpty(dataList.get(i).getUrl()))) {
                        ToastUtils.showShortToast(mContext, "资质图片和资质名称必须同时存在哦~");
                        return;
                    }
                }

                // Works on a copy so that dropping the last, blank row doesn't change the rows the
                // adapter shows; qualification pics are set only if a filled row remains.
                List<SubjectQualificationResponse> pics = new ArrayList<>(dataList);
                pics.remove(pics.size() - 1);
                if (pics.size() > 0)
                    mFactoryInfoRequest.setQualificationPics(pics);
            }
        }
        // The id is set only when the screen was opened with a factory id.
        if (!TextUtils.isEmpty(factoryId))
            mFactoryInfoRequest.setId(factoryId);
        mPresenter.subBeasInfo(mFactoryInfoRequest);
    }

    @Override
    protected void getExtras(Bundle extras) {
        // If reading the extra throws, factoryId keeps its "" default.
        try {
            factoryId = extras.getString(KEY_FACTORY_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position of the row being edited or waiting for an image, or -1 when none; most list changes
     * reset it to -1.
     */
    private int index = -1;

    private String factoryId = "";

    @Override
    protected void doAction() {
        // The result comes back through showFactoryInfo.
        mPresenter.getFactoryInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_business_license) {
            selectPicture = 0;
            if (!isBusinessLicense) {
                pickPictureByMimeType(PictureMimeType.ofImage());

            } else {
                List<String> arrList = new ArrayList<>();
                arrList.add(businessLicensePath);
                Routers.openImagePreview(mActivity, arrList, 0);
            }
        } else if (id == R.id.tv_confirm) {
            setParams();
        } else if (id == R.id.iv_delete_picture) {
            // Restores the add icon and clears the path, so the next tap on the image opens the
            // picker again.
            isBusinessLicense = false;
            ImageHelper.loadImageRes(mContext, R.drawable.icon_add_price).into(ivBusinessLicense);
            businessLicensePath = "";
            ivDeletePicture.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void showFactoryInfo(FatoryInfoPageBenResponse response) {
        if (!TextUtils.isEmpty(response.getBusinessLicense())) {
            ImageHelper.loadImage(this, response.getBusinessLicense(), ivBusinessLicense,
                    R.drawable.img_default, R.drawable.img_default, ScreenUtils.dip2px(this, 5));
            businessLicensePath = response.getBusinessLicense();
            isBusinessLicense = true;
            ivDeletePicture.setVisibility(View.VISIBLE);
        }
        if (response.getQualificationPics() != null && mSubjectQualificationAdapter != null && list != null) {
            try {
                list.clear();
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<List<SubjectQualificationResponse>>() {
                }.getType();
                List<SubjectQualificationResponse> parsedPics = gson.fromJson(response.getQualificationPics(), type);
                if (parsedPics != null && parsedPics.size() > 0) {
                    list.addAll(parsedPics);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            list.add(new SubjectQualificationResponse("", ""));
            if (list != null && list.size() > 0)
                mSubjectQualificationAdapter.setDataList(list);
        }
    }

    @Override
    public void uploadImageSuccess(List<Picture> pictureList) {
        if (pictureList != null && pictureList.size() != 0) {
            if (selectPicture == 0) {
                ImageHelper.loadImage(this, pictureList.get(0).getP(), ivBusinessLicense,
                        R.drawable.img_default, R.drawable.img_default, ScreenUtils.dip2px(this, 5));
                businessLicensePath = pictureList.get(0).getP();
                ivDeletePicture.setVisibility(View.VISIBLE);
                isBusinessLicense = true;
            } else {
                // The URL goes onto the row recorded in index when that row was tapped.
                if (list != null && index >= 0 && list.size() > index)
                    list.get(index).setUrl(pictureList.get(0).getP());
                // If the last row now has both name and image, a fresh blank row is appended;
                // otherwise the rows are only redrawn. For example, picking an image for a named
                // blank last row fills it and adds a new blank row.
                if (TextUtils.isEmpty(list.get(list.size() - 1).getName()) || TextUtils.isEmpty(list.get(list.size() - 1).getUrl()))
                    mSubjectQualificationAdapter.notifyDataSetChanged();
                else
                    addItem();
            }
        }
    }

    @Override
    public void submitSuccess() {
        ToastUtils.showShortToast(mContext, "提交成功");
        finish();
    }

    /**
     * Asks for storage permission first; on refusal nothing happens. On grant it opens the gallery
     * for one item, and the choice returns in onActivityResult under REQUEST_CODE_IMAGE.
     * Compression is turned on only when the mime type is video.
     */
    private void pickPictureByMimeType(final int mimeType) {
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
            @Override
            public void onGrant() {
                boolean openVideo = mimeType == PictureMimeType.ofVideo();
                PictureSelector.create(mActivity)
                        .openGallery(mimeType)
                        .maxSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(2)
                        .minimumCompressSize(100)
                        .isCamera(true)
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .compress(openVideo)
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGE) {
                List<String> imagePathList = new ArrayList<>();
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                //检测是否选择视频
                for (LocalMedia localMedia : selectList) {
                    if (PictureMimeType.isVideo(localMedia.getPictureType())) {
                        return;
                    }
                    imagePathList.add(localMedia.getPath());
                }

                mPresenter.uploadImages(imagePathList);

            }
        }
    }

    /**
     * 点击EditText以外位置时,收起软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN and only while index marks an edited row.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (index == -1)
                return super.dispatchTouchEvent(ev);
            if (isShouldHideInput(v, ev)) {
                IBinder token = null;
                if (v != null) {
                    token = v.getWindowToken();
                }
                // isAddItem runs only when a hide was actually requested, which needs a focused
                // view with a window token.
                if (hideSoftInput(token)) isAddItem();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Settles the row in index after editing ends. A row with neither name nor image is removed.
     * Otherwise a blank row is appended if the last row is complete, or else index is simply
     * cleared.
     */
    public void isAddItem() {
        if (rvMoreQualifications == null)
            return;
        if (index == -1)
            return;
        if (list.size() < index)
            return;
        if (TextUtils.isEmpty(list.get(index).getName()) && TextUtils.isEmpty(list.get(index).getUrl())) {
            removeItem(index);
        } else {
            if (!TextUtils.isEmpty(list.get(list.size() - 1).getName()) && !TextUtils.isEmpty(list.get(list.size() - 1).getUrl())) {
                addItem();
            } else
                index = -1;
        }
    }

    /**
     * The guard checks the field this.index, not the parameter, so callers set the field before
     * calling, as the image-delete handler does.
     */
    public void removeItem(int index) {
        if (this.index == -1)
            return;
        if (list.size() <= index)
            return;
        list.remove(index);
        this.index = -1;
        mSubjectQualificationAdapter.setDataList(list);
    }

    /**
     * Appends a new blank add row and clears index before redrawing, so no row stays marked as
     * edited.
     */
    public void addItem() {
        list.add(new SubjectQualificationResponse("", ""));
        index = -1;
        mSubjectQualificationAdapter.setDataList(list);
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private boolean hideSoftInput(IBinder token) {
        // Returns false when there is no window token, which tells dispatchTouchEvent not to call
        // isAddItem.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }

    /**
     * 判断触摸点是否在当前获得焦点的EditText之外，针对EditText
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch falls outside its
        // rectangle in window coordinates, with the edges counting as outside. For example, an
        // EditText at (100,200) of size 300x50 hides the keyboard for a touch at (50,220) or at
        // (100,220).
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Reports a row position and its new name text; the adapter fires it only while that row's
     * EditText has focus.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface TextListener {
        void onTextChanged(int position, String text);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    class SubjectQualificationAdapter extends BaseChoiceViewAdapter<SubjectQualificationResponse> {

        /**
         * Ignores null or empty input, so this method can replace rows but never clear them.
         */
        public void setData(List<SubjectQualificationResponse> dataList) {
            if (dataList != null && dataList.size() > 0) {
                this.dataList.clear();
                this.dataList.addAll(dataList);
            }
        }

        InputMethodManager inputMethodManager;
        public TextListener mTextListener;

        public void setmTextListener(TextListener mTextListener) {
            this.mTextListener = mTextListener;
        }

        public SubjectQualificationAdapter(@NonNull Context context, List<SubjectQualificationResponse> dataList) {
            super(context, R.layout.item_subject_qualification, dataList, false);
            inputMethodManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
            setCancleSelect(false);
        }

        @SuppressLint({"WrongConstant", "RecyclerView"})
        @RequiresApi(api = 26)
        @Override
        public void onBindViewHolder(final BaseChoiceViewAdapter.ViewHolder holder, final int position) {
            // The row position is kept in the EditText's default tag, and its watcher under the
            // R.id.et_name key. This lets a recycled view drop the watcher from its previous row
            // before a new one is made.
            inputMethodManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
            final String url = dataList.get(position).getUrl();
            ImageView ivPrice = (ImageView) holder.getView(R.id.iv_price);
            ImageView ivDeletePicture = (ImageView) holder.getView(R.id.iv_delete_picture);
            final EditText etName = (EditText) holder.getView(R.id.et_name);
            TextView tvDelete = (TextView) holder.getView(R.id.tv_delete);
            if (!TextUtils.isEmpty(dataList.get(position).getName())) {
                etName.setText(dataList.get(position).getName());
                try {
                    etName.setSelection(dataList.get(position).getName().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        etName.setText("");
                    }
                });
            etName.setTag(position);
            // Removes the previous row's watcher, focus and keyboard when a view is reused.
            if (etName.getTag(R.id.et_name) instanceof TextWatcher) {
                etName.removeTextChangedListener((TextWatcher) etName.getTag(R.id.et_name));
                etName.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(etName.getWindowToken(), 0);
            }
            final TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The focus check keeps changes made by code while unfocused, such as the
                    // setText during binding, from being reported as edits.
                    if (etName.hasFocus() && mTextListener != null) {
                        mTextListener.onTextChanged((Integer) etName.getTag(), s.toString());
                    }
                }
            };
            etName.setTag(R.id.et_name, watcher);
            etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // The watcher is attached only while focused, and the cursor is moved to
                        // the end after a 30 ms delay.
                        etName.addTextChangedListener(watcher);
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            etName.setSelection(etName.getText().toString().length());
                        }, 30);
                    } else {
                        etName.removeTextChangedListener(watcher);
                        etName.clearFocus();
                        inputMethodManager.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                    }
                }
            });

            // Each bind clears index, so any pending edit marker is dropped when rows are redrawn.
            index = -1;
            // The last row is the add slot, so its delete text is hidden rather than removed to
            // keep the layout.
            if (position == getItemCount() - 1) {
                tvDelete.setVisibility(View.INVISIBLE);
            } else {
                tvDelete.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(url)) {
                ivDeletePicture.setVisibility(View.GONE);
                ImageHelper.loadImageRes(context, R.drawable.icon_add_price).into(ivPrice);
                // index is set to this row so uploadImageSuccess knows where to put the URL when
                // the upload finishes.
                ivPrice.setOnClickListener(v -> {
                    selectPicture = 1;
                    pickPictureByMimeType(PictureMimeType.ofImage());
                    index = position;
                });

            } else {
                ImageHelper.loadImage(context, url, ivPrice, R.drawable.img_default, R.drawable.img_default, ScreenUtils.dip2px(context, 5));
                ivDeletePicture.setVisibility(View.VISIBLE);
                ivDeletePicture.setOnClickListener(v -> {
                    if (list.size() <= position) {
                        return;
                    }
                    // Clearing the image of a row with no name removes the row through removeItem,
                    // which needs index set first. A named row keeps its name and is only redrawn.
                    list.get(position).setUrl("");
                    index = position;
                    if (TextUtils.isEmpty(list.get(position).getName()))
                        removeItem(position);
                    else {
                        index = -1;
                        mSubjectQualificationAdapter.setDataList(list);
                    }


                });
                ivPrice.setOnClickListener(v -> {
                    index = position;
                    List<String> arrList = new ArrayList<>();
                    arrList.add(url);
                    Routers.openImagePreview(mActivity, arrList, 0);
                });
            }
            // Removes at least nothing when only one row is left. The watcher comes off before the
            // text is cleared, so the clearing isn't reported as an edit.
            tvDelete.setOnClickListener(v -> {
                if (list.size() > 1) {
                    etName.removeTextChangedListener(watcher);
                    etName.setText("");
                    list.remove(position);
                    mSubjectQualificationAdapter.setDataList(list);
                }
            });
            // The keyboard's Done key runs the same add-or-remove step as touching outside the
            // field.
            etName.setImeOptions(EditorInfo.IME_ACTION_DONE);
            etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        isAddItem();
                    }
                    return false;
                }
            });
            etName.clearFocus();
        }
    }
}

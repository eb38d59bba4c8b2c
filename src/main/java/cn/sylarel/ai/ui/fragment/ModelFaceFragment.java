/*
 * Face step of the model page: the user either writes a face prompt and uploads a reference photo
 * on the custom tab, or picks a ready-made face from a tabbed grid. Grid picks write their picture
 * and prompt straight into the shared mRequest, while the custom tab keeps its values in fields
 * that getAiModelRequest copies in only when that tab is current. An upload starts with a click,
 * passes a storage permission check, the gallery picker, onActivityResult and the presenter, and
 * returns through uploadImageSuccess. The tabs are built once references reach showReferences.
 */
package cn.sylarel.ai.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.AiReference;
import cn.sylarel.ai.model.request.AiModelRequest;
import cn.sylarel.ai.presenter.ModelFaceScreenPresenter;
import cn.sylarel.ai.presenter.contract.ModelFaceScreenContract;
import cn.sylarel.ai.ui.adapter.ModelFaceScreenAdapter;
import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.text.LengthFilter;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.sylarel.common.listener.SimpleTabSelectedListener;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 电商模特-人脸
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class ModelFaceFragment extends ModelFragment<ModelFaceScreenPresenter>
    implements ModelFaceScreenContract.View {

  /**
   * Request code that tags the gallery picker's result so onActivityResult can tell it apart from
   * other results.
   */
  private static final int REQUEST_IMAGE_CODE = 1001;

  private TabLayout tabLayout;
  private LinearLayout customContainer;
  private EditText etScreenDesc;
  private TextView tvScreenDescCount;
  private LinearLayout llAddReferenceImage;
  private FrameLayout flReference;
  private ImageView ivReferenceImg;
  private ImageView ivDeleteImg;
  private RecyclerView rvModelFace;

  private ModelFaceScreenAdapter mAdapter;

  /**
   * Trimmed text of the custom description; null until the first text change.
   */
  private String facePrompt;
  /**
   * URL of the uploaded custom photo; null when none has been uploaded or after the photo is
   * deleted.
   */
  private String faceImageUrl;
  /**
   * Request returned by getAiModelRequest. It is reused across calls, so a value set by a grid
   * pick stays until something overwrites it.
   */
  private AiModelRequest mRequest = new AiModelRequest();
  /**
   * Index of the selected tab: 0 is the custom tab, 1 is the combined recommended list, and n ≥ 2
   * is the category references.get(n - 2).
   */
  private int currentPosition = 0;

  @Override
  protected void getExtras(Bundle bundle) {

  }

  @Override
  protected boolean isRegisterEventBus() {
    return false;
  }

  @Override
  protected ModelFaceScreenPresenter initPresenter() {
    return new ModelFaceScreenPresenter(mContext);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_model_face;
  }

  @SuppressLint("CheckResult")
  @Override
  protected void assignViews(View view) {
    tabLayout = view.findViewById(R.id.tab_layout);
    customContainer = view.findViewById(R.id.custom_container);
    etScreenDesc = view.findViewById(R.id.et_screen_desc);
    tvScreenDescCount = view.findViewById(R.id.tv_screen_desc_count);
    llAddReferenceImage = view.findViewById(R.id.ll_add_reference_image);
    flReference = view.findViewById(R.id.fl_reference);
    ivReferenceImg = view.findViewById(R.id.iv_reference_img);
    ivDeleteImg = view.findViewById(R.id.iv_delete_img);
    rvModelFace = view.findViewById(R.id.rv_model_face);

    // Caps the description at 100 characters, which matches the denominator shown in the counter
    // text.
    etScreenDesc.setFilters(new InputFilter[]{new LengthFilter(100)});

    rvModelFace.setLayoutManager(new GridLayoutManager(mContext, 4));
    mAdapter = new ModelFaceScreenAdapter(mContext);
    rvModelFace.setAdapter(mAdapter);
  }

  @Override
  protected void registerListeners() {
    // throttleFirst lets through only the first tap in each one-second window, so a quick double
    // tap does not open the picker twice.
    RxView.clicks(llAddReferenceImage).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        chooseAndUploadImage();
      }
    });
    RxView.clicks(ivDeleteImg).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        // With the URL cleared, a custom request carries no photo. The add button is shown again
        // so another photo can be uploaded.
        faceImageUrl = null;
        ivReferenceImg.setImageDrawable(null);
        flReference.setVisibility(View.GONE);
        llAddReferenceImage.setVisibility(View.VISIBLE);
      }
    });
    RxTextView.afterTextChangeEvents(etScreenDesc).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
      @SuppressLint("DefaultLocale")
      @Override
      public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
        // The prompt is trimmed but the counter uses the raw length. Typing "  ab " gives the
        // prompt "ab" and the counter 5/100.
        facePrompt = etScreenDesc.getText().toString().trim();
        tvScreenDescCount.setText(String.format("%d/100", etScreenDesc.getText().length()));
      }
    });
    mAdapter.setItemSelectedListener(new ModelFaceScreenAdapter.OnItemSelectedListener() {
      @Override
      public void OnItemSelected(AiReference aiReference) {
        // A pick overwrites both face fields at once. A null item leaves the previous pick in
        // place.
        if (aiReference != null) {
          mRequest.setFaceImageUrl(aiReference.getPic());
          mRequest.setFacePrompt(aiReference.getPrompt());
        }
      }
    });
  }

  @Override
  protected void doAction() {
    // Starts loading with argument 2; the scene page calls the same presenter method with 1.
    mPresenter.getModelFaceOrScreen(2);

  }

  private void chooseAndUploadImage() {
    // The picker opens only after storage permission is granted. A refusal does nothing, so the
    // page stays as it was.
    PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        new PermissionsManager.RequestPermissionsCallback() {
          @Override
          public void onGrant() {
            // Opens a single-image gallery with a camera option and no compression. The result
            // comes back to onActivityResult under REQUEST_IMAGE_CODE.
            PictureSelector.create(ModelFaceFragment.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(1)
                .minimumCompressSize(100)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(false)
                .forResult(REQUEST_IMAGE_CODE);
          }

          @Override
          public void onRefuse() {

          }
        });
  }

  @RequiresApi(api = Build.VERSION_CODES.O)
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both checks are needed: a cancelled picker or a different request code must not start an
    // upload.
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_CODE) {
      List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
      if (localMedias != null && localMedias.size() > 0) {
        // Only the first selected item is used, which matches the maximum of one set when the
        // picker was opened.
        String picturePath = localMedias.get(0).getPath();
        mPresenter.uploadImages(picturePath);
      }
    }
  }

  @Override
  public void uploadImageSuccess(String url) {
    this.faceImageUrl = url;
    ImageHelper.loadImage(mContext, url, 4).into(ivReferenceImg);
    flReference.setVisibility(View.VISIBLE);
    llAddReferenceImage.setVisibility(View.GONE);
  }

  @Override
  public void showReferences(final List<AiReference> references) {
    // The two fixed tabs come first, so category i of references sits at tab i + 2. For example,
    // three categories give five tabs.
    String[] tabNames = new String[references.size() + 2];
    tabNames[0] = "自定义";
    tabNames[1] = "推荐";
    List<AiReference> recommends = new ArrayList<>();
    for (AiReference reference : references) {
      if (reference != null) {
        recommends.addAll(reference.getChild());
      }
    }
    for (int i = 0; i < references.size(); i++) {
      AiReference reference = references.get(i);
      if (reference != null) {
        tabNames[i + 2] = reference.getName();
      }
    }
    // Tabs are added before the listener is registered, so no selection made while adding them
    // reaches it.
    for (String tabName : tabNames) {
      tabLayout.addTab(tabLayout.newTab().setText(tabName));
    }
    tabLayout.addOnTabSelectedListener(new SimpleTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        currentPosition = tab.getPosition();
        // The custom tab shows the text and photo inputs; every other tab shows the grid instead.
        if (currentPosition == 0) {
          customContainer.setVisibility(View.VISIBLE);
          rvModelFace.setVisibility(View.GONE);
        } else {
          customContainer.setVisibility(View.GONE);
          rvModelFace.setVisibility(View.VISIBLE);
          List<AiReference> aiReferences = new ArrayList<>();
          // The recommended tab merges the children of every non-null category in list order.
          if (currentPosition == 1) {
            for (AiReference reference : references) {
              if (reference != null) {
                aiReferences.addAll(reference.getChild());
              }
            }
          } else {
            // For example, tab 4 shows the children of references.get(2).
            aiReferences.addAll(references.get(currentPosition - 2).getChild());
          }
          mAdapter.replaceAll(aiReferences);
        }
      }
    });
  }

  @Override
  public AiModelRequest getAiModelRequest() {
    // Only on the custom tab are the typed prompt and the uploaded URL copied in, either of which
    // may be null. On other tabs mRequest is returned holding whatever the last grid pick or an
    // earlier custom call left in it.
    if (currentPosition == 0) {
      mRequest.setFaceImageUrl(faceImageUrl);
      mRequest.setFacePrompt(facePrompt);
    }
    return mRequest;
  }
}

/*
 * Scene step of the model page, built like the face step but carrying only a background image URL.
 * The user uploads a custom background on the custom tab or picks one from a grid, where the
 * recommended tab starts with a no-scene entry. That entry's picture value is the same marker text
 * the delete button stores. Grid picks write into the shared mRequest at once, while the uploaded
 * URL is copied in by getAiModelRequest only while the custom tab is current. Unlike the face
 * step, the page opens on the recommended tab by selecting it once the tabs exist.
 */
package cn.sylarel.ai.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.listener.SimpleTabSelectedListener;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 电商模特-场景
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class ModelScreenFragment extends ModelFragment<ModelFaceScreenPresenter>
    implements ModelFaceScreenContract.View {

  /**
   * Tags the picker result so onActivityResult can recognise it.
   */
  private static final int REQUEST_IMAGE_CODE = 1001;

  private TabLayout tabLayout;
  private LinearLayout customContainer;
  private LinearLayout llAddReferenceImage;
  private FrameLayout flReference;
  private ImageView ivReferenceImg;
  private ImageView ivDeleteImg;
  private RecyclerView rvModelScreen;

  private ModelFaceScreenAdapter mAdapter;

  /**
   * Custom background URL: null before any upload, and set to the no-scene marker text after a
   * delete.
   */
  private String backgroundImageUrl;
  private AiModelRequest mRequest = new AiModelRequest();
  /**
   * Starts at 1 so that showReferences selects the recommended tab. Index 0 is the custom tab, and
   * n ≥ 2 maps to references.get(n - 2).
   */
  private int currentPosition = 1;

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
    return R.layout.fragment_model_screen;
  }

  @Override
  protected void assignViews(View view) {
    tabLayout = view.findViewById(R.id.tab_layout);
    customContainer = view.findViewById(R.id.custom_container);
    llAddReferenceImage = view.findViewById(R.id.ll_add_reference_image);
    flReference = view.findViewById(R.id.fl_reference);
    ivReferenceImg = view.findViewById(R.id.iv_reference_img);
    ivDeleteImg = view.findViewById(R.id.iv_delete_img);
    rvModelScreen = view.findViewById(R.id.rv_model_screen);

    rvModelScreen.setLayoutManager(new GridLayoutManager(mContext, 4));
    mAdapter = new ModelFaceScreenAdapter(mContext);
    rvModelScreen.setAdapter(mAdapter);
  }

  @Override
  protected void registerListeners() {
    // Only the first tap in each one-second window opens the picker.
    RxView.clicks(llAddReferenceImage).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        chooseAndUploadImage();
      }
    });
    RxView.clicks(ivDeleteImg).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        // Instead of null, a delete stores the same marker used as the pic of the recommended
        // tab's first grid item, so a custom request then carries that marker.
        backgroundImageUrl = "不选场景";
        ivReferenceImg.setImageDrawable(null);
        flReference.setVisibility(View.GONE);
        llAddReferenceImage.setVisibility(View.VISIBLE);
      }
    });
    mAdapter.setItemSelectedListener(new ModelFaceScreenAdapter.OnItemSelectedListener() {
      @Override
      public void OnItemSelected(AiReference aiReference) {
        // Only the background URL is taken from the pick. A null item keeps the previous one.
        if (aiReference != null) {
          mRequest.setBackgroundImageUrl(aiReference.getPic());
        }
      }
    });
  }

  @Override
  protected void doAction() {
    // Starts loading with argument 1; the face page passes 2 to the same presenter method.
    mPresenter.getModelFaceOrScreen(1);
  }

  private void chooseAndUploadImage() {
    // The picker opens only after storage permission is granted; a refusal is ignored.
    PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        new PermissionsManager.RequestPermissionsCallback() {
          @Override
          public void onGrant() {
            PictureSelector.create(ModelScreenFragment.this)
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
    // Uploads only on a successful result carrying this request code, and only the first picked
    // path.
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_CODE) {
      List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
      if (localMedias != null && localMedias.size() > 0) {
        String picturePath = localMedias.get(0).getPath();
        mPresenter.uploadImages(picturePath);
      }
    }
  }

  @Override
  public void uploadImageSuccess(String url) {
    this.backgroundImageUrl = url;
    ImageHelper.loadImage(mContext, url, 4).into(ivReferenceImg);
    flReference.setVisibility(View.VISIBLE);
    llAddReferenceImage.setVisibility(View.GONE);
  }

  @Override
  public void showReferences(final List<AiReference> references) {
    // Tab i + 2 names category i. Unlike the face page, no combined list is built here, because
    // the listener builds it each time the recommended tab is chosen.
    String[] tabNames = new String[references.size() + 2];
    tabNames[0] = "自定义";
    tabNames[1] = "推荐";
    for (int i = 0; i < references.size(); i++) {
      AiReference reference = references.get(i);
      if (reference != null) {
        tabNames[i + 2] = reference.getName();
      }
    }

    for (String tabName : tabNames) {
      tabLayout.addTab(tabLayout.newTab().setText(tabName));
    }
    // Registered after the tabs are added, so only selections made later reach it.
    tabLayout.addOnTabSelectedListener(new SimpleTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        currentPosition = tab.getPosition();
        if (currentPosition == 0) {
          customContainer.setVisibility(View.VISIBLE);
          rvModelScreen.setVisibility(View.GONE);
        } else {
          customContainer.setVisibility(View.GONE);
          rvModelScreen.setVisibility(View.VISIBLE);
          List<AiReference> aiReferences = new ArrayList<>();
          if (currentPosition == 1) {
            // A synthetic first entry lets the user pick no background. Its id, name and pic all
            // hold the same marker text, and the pic is what a pick writes into mRequest.
            AiReference aiReference = new AiReference();
            aiReference.setId("不选场景");
            aiReference.setName("不选场景");
            aiReference.setPic("不选场景");
            aiReferences.add(aiReference);
            // The rest of the recommended list merges the children of all non-null categories.
            for (AiReference reference : references) {
              if (reference != null) {
                aiReferences.addAll(reference.getChild());
              }
            }
          } else {
            aiReferences.addAll(references.get(currentPosition - 2).getChild());
          }
          mAdapter.replaceAll(aiReferences);
        }
      }
    });
    // Selecting the tab at currentPosition (1 at first) runs the listener above, so the grid fills
    // with the recommended list without a tap.
    TabLayout.Tab tab = tabLayout.getTabAt(currentPosition);
    if (tab != null) {
      tab.select();
    }
  }

  @Override
  public AiModelRequest getAiModelRequest() {
    // On the custom tab, the uploaded URL, the marker or null is copied in. On other tabs the last
    // grid pick stays.
    if (currentPosition == 0) {
      mRequest.setBackgroundImageUrl(backgroundImageUrl);
    }
    return mRequest;
  }
}

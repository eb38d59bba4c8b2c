/*
 * Model-type step: two mutually exclusive options, a real person or a mannequin, set the
 * realPerson flag on the request this page returns. No presenter is used, and doAction sets the
 * default to a real person before any tap.
 */
package cn.sylarel.ai.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.request.AiModelRequest;
import cn.sylarel.lib.base.BasePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 电商模特-模特类型
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class ModelTypeFragment extends ModelFragment {

  private LinearLayout llHumanModel;
  private LinearLayout llMannequin;

  private AiModelRequest mRequest = new AiModelRequest();

  @Override
  protected void getExtras(Bundle bundle) {

  }

  @Override
  protected boolean isRegisterEventBus() {
    return false;
  }

  @Override
  protected BasePresenter initPresenter() {
    return null;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_model_type;
  }

  @Override
  protected void assignViews(View view) {
    llHumanModel = view.findViewById(R.id.ll_human_model);
    llMannequin = view.findViewById(R.id.ll_mannequin);
  }

  @Override
  protected void registerListeners() {
    // Each tap highlights its own option, dims the other and sets the flag, so after a tap the
    // highlighting matches the flag.
    llHumanModel.setOnClickListener(view -> {
      llHumanModel.setBackgroundResource(R.drawable.bg_image_ratio_selected);
      llMannequin.setBackgroundResource(R.drawable.bg_image_ratio_unselect);
      mRequest.setRealPerson(true);
    });
    llMannequin.setOnClickListener(view -> {
      llHumanModel.setBackgroundResource(R.drawable.bg_image_ratio_unselect);
      llMannequin.setBackgroundResource(R.drawable.bg_image_ratio_selected);
      mRequest.setRealPerson(false);
    });
  }

  @Override
  protected void doAction() {
    // The default is a real person until a tap on the mannequin option clears it.
    mRequest.setRealPerson(true);

  }

  @Override
  public AiModelRequest getAiModelRequest() {
    return mRequest;
  }
}

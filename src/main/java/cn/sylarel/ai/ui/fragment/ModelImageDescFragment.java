/*
 * Image-description step: a free-text box of up to 100 characters whose trimmed text becomes the
 * prompt of the request this page returns. It has no presenter and loads nothing. The text
 * listener keeps the prompt and an n/100 counter current, and getAiModelRequest copies in the
 * latest prompt on every call.
 */
package cn.sylarel.ai.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.request.AiModelRequest;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.widgets.text.LengthFilter;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.functions.Action1;

/**
 * 电商模特-图像描述词
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class ModelImageDescFragment extends ModelFragment {

  private EditText etImageDesc;
  private TextView tvImageDescCount;

  /**
   * Null until the first text change, so an untouched page returns a request with a null prompt.
   */
  private String prompt;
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
    return R.layout.fragment_image_desc;
  }

  @Override
  protected void assignViews(View view) {
    etImageDesc = view.findViewById(R.id.et_image_desc);
    tvImageDescCount = view.findViewById(R.id.tv_image_desc_count);

    etImageDesc.setFilters(new InputFilter[]{new LengthFilter(100)});
  }

  @Override
  protected void registerListeners() {
    RxTextView.afterTextChangeEvents(etImageDesc).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
      @Override
      public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
        // Reads the event's editable rather than the view; a null editable leaves the prompt and
        // counter as they were. The counter also counts the spaces that trimming removes.
        Editable editable = textViewAfterTextChangeEvent.editable();
        if (editable != null) {
          prompt = editable.toString().trim();
          tvImageDescCount.setText(String.format("%d/100", editable.length()));
        }
      }
    });
  }

  @Override
  protected void doAction() {

  }

  @Override
  public AiModelRequest getAiModelRequest() {
    mRequest.setPrompt(prompt);
    return mRequest;
  }
}

/*
 * A dialog with two panels: an animated volume indicator shown while listening, and a loading
 * panel that showTranslating swaps in. cancel switches back to the volume panel, so a reused
 * dialog reopens in the listening state. The panel views exist only after onCreate, which is why
 * both panel methods check for null.
 */
package cn.sylarel.merchants.app.marketservice.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.merchants.app.marketservice.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public class RecognizerSpeechDialog extends Dialog {
    private ImageView mIvVolume;
    private LinearLayout mLLVolume;
    private LinearLayout mLlLoading;

    public RecognizerSpeechDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog do not close it; it closes only from code or the back key.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // requestFeature has to run before setContentView, otherwise the window throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.dialog_speech_recognizer, null);
        mIvVolume = (ImageView) view.findViewById(R.id.iv_recognizer_volume);
        mLLVolume = (LinearLayout) view.findViewById(R.id.ll_speech_recognizer_volume);
        mLlLoading = (LinearLayout) view.findViewById(R.id.ll_speech_recognizer_loading);
        // Runs before the content is attached; the image's drawable must be an AnimationDrawable
        // or the cast fails.
        startAnim();
        setContentView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;//默认背景不暗
        // The dim flag is set with a zero amount, so the screen behind is unchanged. The window is
        // sized to its content.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Must run after onCreate has found mIvVolume; earlier it would hit a null view.
     */
    public void startAnim() {
        AnimationDrawable drawable = (AnimationDrawable) mIvVolume.getDrawable();
        drawable.start();
    }

    @Override
    public void cancel() {
        super.cancel();
        // INVISIBLE rather than GONE keeps the hidden panel's layout space while the panels swap.
        if (mLLVolume != null && mLlLoading != null) {
            mLlLoading.setVisibility(View.INVISIBLE);
            mLLVolume.setVisibility(View.VISIBLE);
        }
    }

    public void showTranslating() {
        if (mLLVolume != null && mLlLoading != null) {
            mLlLoading.setVisibility(View.VISIBLE);
            mLLVolume.setVisibility(View.INVISIBLE);
        }
    }
}

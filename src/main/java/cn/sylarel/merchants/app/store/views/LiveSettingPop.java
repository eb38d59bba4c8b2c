/*
 * Shows a bubble popup with three live-stream actions (beauty filter, definition switch,
 * microphone) and points its arrow at a given view. The constructor builds the views once. show()
 * stores the caller's beauty and mute flags, writes them into the labels and icon, and opens the
 * bubble. When the listener is set, a tap on an item forwards to it, flips the matching local flag
 * where there is one, updates that item and closes the bubble. show(), showFlags() and the click
 * handlers share the two flags, so the labels follow whichever of them wrote last.
 */
package cn.sylarel.merchants.app.store.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.R;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.RelativePos;

@SuppressLint("WrongConstant")
public class LiveSettingPop {
    private Context context;
    private BubblePopupWindow bubblePopupWindow;
    /**
     * The position passed to showArrowTo() on every show. It is created once and reused.
     */
    private RelativePos mRelativePos = new RelativePos(0, 2);
    private BubbleLinearLayout popLiveSettingBubbleParent;
    private TextView popLiveSettingSkinBlur;
    private TextView popLiveSettingSwitchDefinition;
    private TextView popLiveSettingToggleVoice;
    /**
     * Beauty-filter state: true selects the label that offers turning the filter off. show() sets
     * it and each handled beauty tap flips it.
     */
    private boolean isOpen;
    /**
     * Microphone state: true selects the label and the closed-microphone icon that offer turning
     * the microphone back on.
     */
    private boolean isMute;
    /**
     * Receives item taps. While it is null, taps do nothing and the bubble stays open.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onSkinBlurItem();

        void onSwitchDefinitionItem();

        void onToggleVoiceItem();
    }

    public LiveSettingPop(Context context) {
        this.context = context;
        initBubblePopupWindow();
    }

    private void initBubblePopupWindow() {
        // The views and listeners are built only once, and later calls reuse them. showFlags()
        // writes the labels and icon on that first build, and show() calls it again with the
        // passed flags each time.
        if (bubblePopupWindow == null) {
            View lifeSetting = LayoutInflater.from(context).inflate(R.layout.activity_life_pop_live_setting, null);
            popLiveSettingBubbleParent = lifeSetting.findViewById(R.id.pop_live_setting_bubble_parent);
            popLiveSettingSkinBlur = lifeSetting.findViewById(R.id.pop_live_setting_skin_blur);
            popLiveSettingSwitchDefinition = lifeSetting.findViewById(R.id.pop_live_setting_switch_definition);
            popLiveSettingToggleVoice = lifeSetting.findViewById(R.id.pop_live_setting_toggle_voice);
            bubblePopupWindow = new BubblePopupWindow(lifeSetting, popLiveSettingBubbleParent);
            // getDimension() returns pixels as a float, and the int cast drops the fraction.
            bubblePopupWindow.setArrowPosDelta((int) context.getResources().getDimension(R.dimen.dp_36));

            showFlags();
            popLiveSettingSkinBlur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets no state. The flag flips only here, so a caller that
                    // reopens with show() must pass the matching flags back in, or show()
                    // overwrites this flip.
                    if (onItemClickListener != null) {
                        onItemClickListener.onSkinBlurItem();
                        isOpen = !isOpen;
                        popLiveSettingSkinBlur.setText(isOpen ? "关闭美颜" : "开启美颜");
                        bubblePopupWindow.dismiss();
                    }

                }
            });
            popLiveSettingSwitchDefinition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onSwitchDefinitionItem();
                        // Definition has no local flag, so only the listener call and the dismiss
                        // happen.
                        bubblePopupWindow.dismiss();
                    }

                }
            });
            popLiveSettingToggleVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onToggleVoiceItem();
                        isMute = !isMute;
                        popLiveSettingToggleVoice.setText(isMute ? "打开麦克风" : "关闭麦克风");
                        // Uses the same icon choice as showFlags(), applied to the just-flipped
                        // flag.
                        popLiveSettingToggleVoice.setCompoundDrawablesWithIntrinsicBounds
                                (isMute ? context.getResources().getDrawable(R.drawable.pop_live_setting_toggle_voice_close) : context.getResources().getDrawable(R.drawable.pop_live_setting_toggle_voice_open)
                                        , null, null, null);
                        bubblePopupWindow.dismiss();
                    }

                }
            });
        }

    }

    /**
     * Does nothing if context is null. The flags are stored before the init call and written to
     * the labels and icon on every show.
     */
    public void show(View view, boolean isOpen, boolean isMute) {
        if (context == null) {
            return;
        }
        this.isOpen = isOpen;
        this.isMute = isMute;
        // The constructor has already built the window, so this call finds it non-null and returns
        // at once.
        initBubblePopupWindow();
        showFlags();
        bubblePopupWindow.showArrowTo(view, mRelativePos, 10, 10);
    }

    /**
     * Writes the beauty label and the microphone label and icon from isOpen and isMute.
     */
    private void showFlags() {
        popLiveSettingSkinBlur.setText(isOpen ? "关闭美颜" : "打开美颜");
        popLiveSettingToggleVoice.setText(isMute ? "打开麦克风" : "关闭麦克风");
        popLiveSettingToggleVoice.setCompoundDrawablesWithIntrinsicBounds(isMute ? context.getResources().getDrawable(R.drawable.pop_live_setting_toggle_voice_close) : context.getResources().getDrawable(R.drawable.pop_live_setting_toggle_voice_open), null, null, null);
    }
}

/*
 * Bottom sheet that introduces one AI tool, chosen by a string type code passed through fragment
 * arguments. getInstance stores the code, and onViewCreated reads it and fills in the title, guide
 * picture, size tip and record-button label. bindView wires three throttled buttons: upload opens
 * the matching image picker or translate screen, record opens the matching history screen, and
 * close just dismisses. Codes "2" to "5" are handled; any other code keeps the layout's defaults,
 * and both action buttons then only dismiss.
 */
package cn.sylarel.ai.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.ui.activity.AiCutoutRecordActivity;
import cn.sylarel.ai.ui.activity.AiImageSelectActivity;
import cn.sylarel.ai.ui.activity.AiProdOrModelRecordActivity;
import cn.sylarel.ai.ui.activity.AiTranslateActivity;
import cn.sylarel.ai.ui.activity.AiTranslateRecordActivity;
import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiGuideDialog extends BaseBottomDialog {

    /**
     * Argument key shared by getInstance and onViewCreated; both must use the same string.
     */
    private static final String KEY_TYPE = "TYPE";

    /**
     * Putting the type in arguments rather than a field lets it survive the fragment being
     * recreated.
     */
    public static AiGuideDialog getInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        AiGuideDialog dialog = new AiGuideDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private MediumBoldTextView tvDialogTitle;
    private ImageView ivDialogClose;
    private ImageView ivDialogGuide;
    private MediumBoldTextView tvDialogUpload;
    private TextView tvDialogTip;
    private TextView tvDialogRecord;

    /**
     * Empty by default, so a missing argument matches none of the branches below.
     */
    private String mType = "";

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_ai_guide;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // The containsKey check leaves mType as "" when no type was passed, and the getString
        // default also covers a stored null.
        if (arguments != null && arguments.containsKey(KEY_TYPE)) {
            mType = arguments.getString(KEY_TYPE, "");
        }
        // The text and image setters use fields assigned in bindView, so that must have run before
        // this point.
        if ("2".equals(mType)) { // 智能抠图
            tvDialogTitle.setText("智能抠图");
            ivDialogGuide.setImageResource(R.drawable.bmp_ai_cutout_guide);
            tvDialogTip.setText("建议图片大小不超过3M，小于2000像素");
            tvDialogRecord.setText("抠图记录");
        } else if ("3".equals(mType)) { // AI商品图
            tvDialogTitle.setText("AI商品图");
            ivDialogGuide.setImageResource(R.drawable.bmp_ai_prod_image_guide);
            tvDialogTip.setText("建议图片大小不超过3M，小于2000像素");
            tvDialogRecord.setText("生成记录");
        } else if ("4".equals(mType)) { // 虚拟模特
            tvDialogTitle.setText("虚拟模特");
            ivDialogGuide.setImageResource(R.drawable.bmp_ai_model_guide);
            tvDialogTip.setText("建议图片大小不超过5M，小于4096像素");
            tvDialogRecord.setText("生成记录");
        } else if ("5".equals(mType)) { // 图片翻译
            tvDialogTitle.setText("图片翻译");
            ivDialogGuide.setImageResource(R.drawable.bmp_ai_translate_guide);
            tvDialogTip.setText("建议图片大小不超过4M，小于4096像素");
            tvDialogRecord.setText("翻译记录");
        }
    }

    @Override
    public void bindView(View view) {
        tvDialogTitle = (MediumBoldTextView) view.findViewById(R.id.tv_dialog_title);
        ivDialogClose = (ImageView) view.findViewById(R.id.iv_dialog_close);
        ivDialogGuide = (ImageView) view.findViewById(R.id.iv_dialog_guide);
        tvDialogUpload = (MediumBoldTextView) view.findViewById(R.id.tv_dialog_upload);
        tvDialogTip = (TextView) view.findViewById(R.id.tv_dialog_tip);
        tvDialogRecord = (TextView) view.findViewById(R.id.tv_dialog_record);

        // Each button keeps only the first tap per second, so a quick double tap cannot open two
        // screens.
        RxView.clicks(ivDialogClose).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dismiss();
            }
        });

        RxView.clicks(tvDialogUpload).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Picker modes are one less than the dialog code: "2" gives 1, "3" gives 2, "4"
                // gives 3. Translation skips the picker and opens its own screen.
                if ("2".equals(mType)) { // 智能抠图
                    AiImageSelectActivity.start(getActivity(), 1);
                } else if ("3".equals(mType)) { // AI商品图
                    AiImageSelectActivity.start(getActivity(), 2);
                } else if ("4".equals(mType)) { // 虚拟模特
                    AiImageSelectActivity.start(getActivity(), 3);
                } else if ("5".equals(mType)) { // 图片翻译
                    AiTranslateActivity.start(getActivity());
                }
                // Dismissal happens after the start call on every path, including unknown codes
                // where nothing was started.
                dismiss();
            }
        });

        RxView.clicks(tvDialogRecord).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if ("2".equals(mType)) { // 智能抠图
                    AiCutoutRecordActivity.start(getActivity());
                } else if ("3".equals(mType)) { // AI商品图
                    // Product images and virtual models share one history screen, told apart by 2
                    // or 3, which here equals the dialog code itself.
                    AiProdOrModelRecordActivity.start(getActivity(), 2);
                } else if ("4".equals(mType)) { // 虚拟模特
                    AiProdOrModelRecordActivity.start(getActivity(), 3);
                } else if ("5".equals(mType)) { // 图片翻译
                    AiTranslateRecordActivity.start(getActivity());
                }
                dismiss();
            }
        });
    }

}

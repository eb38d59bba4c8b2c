/*
 * Bottom dialog offering five document types plus a cancel row. Tapping a type sends its code and
 * display name to the listener given to setCallback, then dismisses. Each row's clicks go through
 * an RxBinding stream, so extra taps within a second are dropped.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.merchants.app.store.R;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DocumentTypeBottomDialog extends BaseBottomDialog {
    /**
     * Read at tap time, so it can be set before or after the dialog shows. It may stay null.
     */
    private CheckDocumentTypeListener checkDocumentTypeListener;

    public static DocumentTypeBottomDialog newInstance() {
        return new DocumentTypeBottomDialog();
    }
    public void setCallback(CheckDocumentTypeListener checkDocumentTypeListener){
        this.checkDocumentTypeListener = checkDocumentTypeListener;
    }
    /**
     * Only defers to the base class.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_document_type;
    }

    /**
     * Receives the inflated layout. The six rows are looked up by id and each gets its own click
     * stream.
     */
    @Override
    public void bindView(View v) {
        TextView choseDocumentTypeOne = v.findViewById(R.id.chose_document_type_one);
        TextView choseDocumentTypeTwo = v.findViewById(R.id.chose_document_type_two);
        TextView choseDocumentTypeThree = v.findViewById(R.id.chose_document_type_three);
        TextView choseDocumentTypeFour = v.findViewById(R.id.chose_document_type_four);
        TextView choseDocumentTypeFive = v.findViewById(R.id.chose_document_type_five);
        TextView documentTypeCancel = v.findViewById(R.id.document_type_cancel);

        // throttleFirst passes the first tap and drops more for one second, so a double tap cannot
        // report twice. observeOn runs the handler on the main thread, where dismiss is called.
        RxView.clicks(choseDocumentTypeOne)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // With no listener set, the tap does nothing and the dialog stays open.
                        if (checkDocumentTypeListener != null) {
                            // Codes run from "1" to "5" in row order, each paired with the name
                            // shown for that row.
                            checkDocumentTypeListener.onCheck("1", "身份证");
                            dismiss();
                        }
                    }
                });

        RxView.clicks(choseDocumentTypeTwo)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (checkDocumentTypeListener != null) {
                            checkDocumentTypeListener.onCheck("2", "护照");
                            dismiss();
                        }
                    }
                });

        RxView.clicks(choseDocumentTypeThree)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (checkDocumentTypeListener != null) {
                            checkDocumentTypeListener.onCheck("3", "中国香港居民–来往内地通行证");
                            dismiss();
                        }
                    }
                });

        RxView.clicks(choseDocumentTypeFour)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (checkDocumentTypeListener != null) {
                            checkDocumentTypeListener.onCheck("4", "中国澳门居民–来往内地通行证");
                            dismiss();
                        }
                    }
                });

        RxView.clicks(choseDocumentTypeFive)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (checkDocumentTypeListener != null) {
                            checkDocumentTypeListener.onCheck("5", "中国台湾居民–来往大陆通行证");
                            dismiss();
                        }
                    }
                });

        // Cancel dismisses whether or not a listener is set, and reports nothing.
        RxView.clicks(documentTypeCancel)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dismiss();
                    }
                });
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface CheckDocumentTypeListener{
        void onCheck(String type, String typeName);
    }
}

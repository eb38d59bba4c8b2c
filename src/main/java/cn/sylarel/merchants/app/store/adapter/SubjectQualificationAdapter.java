/*
 * Edits a list of qualification entries held in the base adapter's dataList, where each entry has
 * an image slot and a name field. An entry with no URL shows an add icon that asks the host to
 * pick one image. An entry with a URL shows the image, with tap-to-preview and a delete badge.
 * Name edits reach mTextListener only while the field is focused: the watcher is attached on focus
 * and detached on blur, so rebinding does not leak text into another row. Structural changes such
 * as removing a picture or a row, or pressing Done, are reported through
 * SubjectQualificationnterface, and the host decides how to refresh.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.tools.ScreenUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.IndustrialSubjectQualificationActivity;
import cn.sylarel.merchants.app.store.model.response.SubjectQualificationResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
class SubjectQualificationAdapter extends BaseChoiceViewAdapter<SubjectQualificationResponse> {

    /**
     * Host callbacks. setIndex receives either a row position or -1, and every bind calls it with
     * -1.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface SubjectQualificationnterface {

        void deletePicture(int position);

        void removeItem(int position);

        void setIndex(int index);

        void setList(List<SubjectQualificationResponse> list);

        void isAddItemOrRemoveItem(int pos);

        void pickPictureByMimeTypeAndSelectPicture(int imageType, int maxCompositeNum);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface TextListener {
        void onTextChanged(int position, String text);
    }

    /**
     * Most handlers check this for null before use.
     */
    private SubjectQualificationnterface mSubjectQualificationnterface;

    public void setmSubjectQualificationnterface(SubjectQualificationnterface mSubjectQualificationnterface) {
        this.mSubjectQualificationnterface = mSubjectQualificationnterface;
    }

    /**
     * Replaces the rows only when the list is non-null and non-empty; otherwise the existing rows
     * stay. It does not notify, so the caller must refresh the view.
     */
    public void setData(List<SubjectQualificationResponse> list) {
        if (list != null) {
            if (list.size() > 0) {
                dataList.clear();
                dataList.addAll(list);
            }
        }
    }

    public void setmTextListener(IndustrialSubjectQualificationActivity.TextListener mTextListener) {
        this.mTextListener = mTextListener;
    }

    /**
     * Receives the row position and the full text after each focused edit of a name field.
     */
    public IndustrialSubjectQualificationActivity.TextListener mTextListener;

    /**
     * Used to hide the soft keyboard. It is fetched in the constructor and fetched again on every
     * bind.
     */
    InputMethodManager inputMethodManager;

    /**
     * The layout is item_subject_qualification. The IME service is cached here for the keyboard
     * handling done during binding.
     */
    public SubjectQualificationAdapter(@NonNull Context context, List<SubjectQualificationResponse> dataList) {
        super(context, R.layout.item_subject_qualification, dataList, false);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        setCancleSelect(false);
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        String Url = dataList.get(position).getUrl();
        ImageView ivPrice = holder.getView(R.id.iv_price);
        ImageView ivDelete = holder.getView(R.id.iv_delete_picture);
        EditText etName = holder.getView(R.id.et_name);
        TextView tvDelete = holder.getView(R.id.tv_delete);
        // A non-empty name is shown with the cursor at its end, and any failure to set the
        // selection is only printed. An empty name is cleared in a posted runnable, which runs
        // after this bind returns.
        if (!TextUtils.isEmpty(dataList.get(position).getName())) {
            etName.setText(dataList.get(position).getName());
            try {
                etName.setSelection(dataList.get(position).getName().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    etName.setText("");
                }
            });
        }

        // The untyped tag holds the row position, which the watcher reads when the text changes.
        etName.setTag(position);

        // The tag keyed by R.id.et_name holds the watcher from this view's previous bind. Removing
        // it stops a watcher tied to an earlier row from receiving text; focus is also dropped and
        // the keyboard hidden.
        if (etName.getTag(R.id.et_name) != null) {
            if (etName.getTag(R.id.et_name) instanceof TextWatcher) {
                etName.removeTextChangedListener((TextWatcher) etName.getTag(R.id.et_name));
                etName.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(etName.getWindowToken(), 0);
            }
        }

        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Forwards only while the field has focus, so setText calls made during binding
                // are not reported as user edits.
                if (etName.hasFocus()) {
                    if (mTextListener != null) {
                        mTextListener.onTextChanged((int) etName.getTag(), editable.toString());
                    }
                }
            }
        };
        etName.setTag(R.id.et_name, watcher);

        // The watcher is attached on focus and detached on blur, so at most one row reports at a
        // time. After focus, the cursor is moved to the end 30 ms later.
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etName.addTextChangedListener(watcher);
                    new Handler().postDelayed(() -> etName.setSelection(etName.getText().toString().length()), 30);
                } else {
                    etName.removeTextChangedListener(watcher);
                    etName.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                }
            }
        });


        if (mSubjectQualificationnterface != null) {
            mSubjectQualificationnterface.setIndex(-1);
        }
        // The last row's delete text is made INVISIBLE, which keeps its layout space. For example,
        // with 3 entries only position 2 hides it.
        if (position == getItemCount() - 1) {
            tvDelete.setVisibility(View.INVISIBLE);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
        }

        // Tapping the add icon asks for one image and then immediately calls removeItem for this
        // position.
        if (TextUtils.isEmpty(Url)) {//显示添加
            ivDelete.setVisibility(View.GONE);
            ImageHelper.loadImageRes(context, R.drawable.icon_add_price).into(ivPrice);
            ivPrice.setOnClickListener(view -> {
                if (mSubjectQualificationnterface != null) {
                    mSubjectQualificationnterface.pickPictureByMimeTypeAndSelectPicture(PictureMimeType.ofImage(), 1);
                    mSubjectQualificationnterface.removeItem(position);
                }
            });
        } else {//显示图片
            ImageHelper.loadImage(context, Url, ivPrice, R.drawable.img_default,
                    R.drawable.img_default, ScreenUtils.dip2px(context, 5));
            ivDelete.setVisibility(View.VISIBLE);
            // Taps on a stale position past the list end are ignored. Otherwise the URL is
            // cleared. A row that also has no name is removed; a named row keeps its text, and the
            // list is sent back with index -1.
            ivDelete.setOnClickListener(view -> {
                if (dataList.size() <= position) {
                    return;
                }
                dataList.get(position).setUrl("");
                mSubjectQualificationnterface.setIndex(position);
                if (mSubjectQualificationnterface != null) {
                    if (TextUtils.isEmpty(dataList.get(position).getName())) {
                        mSubjectQualificationnterface.removeItem(position);
                    } else {
                        mSubjectQualificationnterface.setIndex(-1);
                        mSubjectQualificationnterface.setList(dataList);
                    }
                }
            });
            // Opens a preview of this single image at index 0 after reporting the row position.
            ivPrice.setOnClickListener(view -> {
                if (mSubjectQualificationnterface != null) {
                    mSubjectQualificationnterface.setIndex(position);
                }
                List<String> pics = new ArrayList<>();
                pics.add(Url);
                Routers.openImagePreview(context, pics, 0);
            });
        }

        // A row is removed only while more than one exists, so this button never empties the list.
        // The field is cleared first, the host gets the shortened list, and then every row
        // rebinds.
        tvDelete.setOnClickListener(view -> {
            if (dataList.size() > 1) {
                etName.setText("");
                dataList.remove(position);
                if (mSubjectQualificationnterface != null) {
                    mSubjectQualificationnterface.setList(dataList);
                }
                notifyDataSetChanged();
            }
        });
        // Pressing Done reports the position to the host. Returning false leaves the event
        // unconsumed, so the default IME handling still runs.
        etName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mSubjectQualificationnterface != null) {
                        mSubjectQualificationnterface.isAddItemOrRemoveItem(position);
                    }
                }
                return false;
            }
        });

        // Every bound field ends unfocused, so no watcher is attached until the user taps into it.
        etName.clearFocus();
    }

}

/*
 * Shows a list of key/value pairs, one row per PersonalInformation, and styles each row by its
 * key. The phone-number key gets its own text color and, when it has a value, a tap that places a
 * call. The destination, phone-number and quantity keys hide the copy icon, while every other key
 * shows it; tapping it copies the row's value to the clipboard and shows a toast.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class PersonalInformationAdapter extends RecyclerView.Adapter<PersonalInformationAdapter.InquiryDetailsViewHolder> {
    /**
     * Backing list, held by reference. Rows that are already shown change only after the caller
     * notifies the adapter.
     */
    private List<PersonalInformation> data;
    private Context mContext;

    public PersonalInformationAdapter(List<PersonalInformation> data, Context context) {
        this.data = data;
        this.mContext = context;
    }

    @NonNull
    @Override
    public InquiryDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InquiryDetailsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_information, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @androidx.annotation.NonNull InquiryDetailsViewHolder holder, int position) {
        PersonalInformation item = data.get(position);
        holder.tvKey.setText(item.key);
        // Holders are reused, so a call listener left from an earlier phone row is cleared before
        // this row decides whether it needs one.
        holder.tvValue.setOnClickListener(null);
        // Null and empty values both show as blank text and never get the call listener, even on
        // the phone key.
        if (item.value == null || item.value.equals("")) {
            holder.tvValue.setText("");
        } else {
            holder.tvValue.setText(item.value);
            if (item.key.equals("手机号")) {
                holder.tvValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.call(mContext, item.value);
                    }
                });
            }
        }

        if (item.key.equals("手机号")) {
            holder.tvValue.setTextColor(mContext.getResources().getColor(R.color.color_0091FF));
        } else {
            holder.tvValue.setTextColor(mContext.getResources().getColor(R.color.color_222222));
        }

        // Only these three keys hide the copy icon; for every other key a tap copies the row's
        // value.
        if (item.key.equals("目的地") || item.key.equals("手机号") || item.key.equals("数量")) {
            holder.ivCopy.setVisibility(View.GONE);
        } else {
            holder.ivCopy.setVisibility(View.VISIBLE);
            holder.ivCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doCopyLink(item.value);
                }
            });
        }

    }

    /**
     * Puts the text on the clipboard as plain text labelled "url", then shows a short success
     * toast. With no context nothing happens, and if the clipboard service is missing the toast
     * still shows.
     */
    private void doCopyLink(String url) {
        if (mContext != null) {
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("url", url);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData);
            }
            ToastUtils.showShortToast(mContext, "已复制成功");
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return data == null ? 0 : data.size();
    }


    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    static class InquiryDetailsViewHolder extends RecyclerView.ViewHolder {
        private TextView tvKey;
        private TextView tvValue;
        private ImageView ivCopy;

        InquiryDetailsViewHolder(View itemView) {
            super(itemView);

            tvKey = itemView.findViewById(R.id.tv_key);
            tvValue = itemView.findViewById(R.id.tv_value);
            ivCopy = itemView.findViewById(R.id.iv_copy);
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static final class PersonalInformation {
        private String key;
        private String value;


        public PersonalInformation(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}

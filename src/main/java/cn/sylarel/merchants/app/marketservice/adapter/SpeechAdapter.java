/*
 * Shows a chat-style list of speech translations after one fixed header row, picking a left or
 * right bubble from each Speech's type. Adapter positions are offset by HEAD_NUM, so position 0 is
 * the header and position n maps to list index n − 1. Long-pressing a bubble toggles one shared
 * popup placed by getCopyPopWindowLocationOnScreen. Its copy action writes the bubble text to the
 * clipboard. Its delete action reports the speech id through DeleteSpeechCallback, removes the
 * item and refreshes the list. The caller's list is kept by reference, so caller and adapter share
 * it.
 */
package cn.sylarel.merchants.app.marketservice.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.marketservice.R;
import cn.sylarel.merchants.app.marketservice.model.Speech;
import cn.sylarel.merchants.app.marketservice.widget.CopyAndDeletePopWindow;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public class SpeechAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * -1 keeps the header apart from bubble types: 1 gives a right bubble and any other value a
     * left one.
     */
    private int HEAD_TYPE = -1;
    /**
     * Number of rows before the first speech; every change from adapter position to list index
     * subtracts it.
     */
    private int HEAD_NUM = 1;
    private List<Speech> mSpeechList = new ArrayList<>();
    private Context mContext;
    private CopyAndDeletePopWindow mCopyAndDeletePopWindow;
    private ClipData mClipData;
    private ClipboardManager mClipboardManager;

    public SpeechAdapter(Context context, List<Speech> list, final DeleteSpeechCallback deleteSpeechCallback) {
        mContext = context;
        mSpeechList = list;
        mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // One popup is created here and reused by every row's long press.
        mCopyAndDeletePopWindow = new CopyAndDeletePopWindow(mContext);
        mCopyAndDeletePopWindow.setOnCopy(new CopyAndDeletePopWindow.CopyListener() {
            @Override
            public void onCopy(String content) {
                mClipData = ClipData.newPlainText("text", content);
                mClipboardManager.setPrimaryClip(mClipData);
                ToastUtils.showShortToast(mContext, "已复制");
            }

            @Override
            public void onDelete(int position) {
                // The popup holds an adapter position, so it is turned back into a list index:
                // position 3 becomes index 2. The index is checked only against the list size
                // before removal.
                int p = position - HEAD_NUM;
                if (p < mSpeechList.size()) {
                    // The id is read and reported while the item is still in the list.
                    deleteSpeechCallback.delete(mSpeechList.get(p).getId());
                    mSpeechList.remove(p);
                }
                // Refreshes every row, because removal shifts the position of every later row.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gives the right-hand bubble. Any other non-header type, including the 0 returned
        // for an empty list, gives the left one.
        if (viewType == HEAD_TYPE) {
            return new Header(LayoutInflater.from(mContext).inflate(R.layout.item_speech_header, parent, false));
        } else if (viewType == 1) {
            return new RightHolder(LayoutInflater.from(mContext).inflate(R.layout.item_speech_right, parent, false));
        } else {
            return new LeftHolder(LayoutInflater.from(mContext).inflate(R.layout.item_speech_left, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Header) {
            return;
        }

        Speech speech = mSpeechList.get(position - HEAD_NUM);
        String source = "";
        // When the translated text equals the fixed failure message, it is drawn in blue (#45A4E8)
        // instead of dark grey. The source text is always mid grey, shown above it after a line
        // break.
        if (TextUtils.equals("翻译失败", speech.getDstLang())) {
            source = "<font color='#868686'>" + speech.getSrcLang() + "</font>"
                    + "<br>"
                    + "<font color='#45A4E8'>" + speech.getDstLang() + "</font>";
        } else {
            source = "<font color='#868686'>" + speech.getSrcLang() + "</font>"
                    + "<br>"
                    + "<font color='#2F2F2F'>" + speech.getDstLang() + "</font>";
        }
        Spanned result;
        // The two-argument Html.fromHtml exists from API 24 (N); older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            result = Html.fromHtml(source,Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(source);
        }
        if (holder instanceof LeftHolder) {
            ((LeftHolder) holder).tvLeft.setText(result);
        } else if (holder instanceof RightHolder) {
            ((RightHolder) holder).tvRight.setText(result);
        }

        // The copy text is the plain-text form of the styled result, so the font markup does not
        // reach the clipboard.
        final Spanned copyText = result;
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press opens the popup when hidden and closes it when shown. The position
                // captured is the bind-time adapter position, which onDelete turns back into an
                // index.
                if (!mCopyAndDeletePopWindow.isShowing()) {
                    mCopyAndDeletePopWindow.setPosition(position);
                    mCopyAndDeletePopWindow.setCopyContent(copyText.toString());
                    int[] loc = getCopyPopWindowLocationOnScreen(mContext, holder.itemView,
                            mCopyAndDeletePopWindow.getContentView());
                    mCopyAndDeletePopWindow.showAtLocation(v, Gravity.NO_GRAVITY, loc[0], loc[1]);
                } else {
                    mCopyAndDeletePopWindow.dismiss();
                }
                return true;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD_TYPE;
        }
        if (mSpeechList == null || mSpeechList.size() == 0) {
            return 0;
        } else {
            // For any row after the header, the view type is the speech's own type at index
            // position − 1.
            return mSpeechList.get(position - HEAD_NUM).getType();
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields one row, the header.
        return mSpeechList == null ? HEAD_NUM : (mSpeechList.size() + HEAD_NUM);
    }

    @ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
    class Header extends RecyclerView.ViewHolder {
        public Header(View itemView) {
            super(itemView);
        }
    }

    @ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
    class LeftHolder extends RecyclerView.ViewHolder {
        private TextView tvLeft;

        public LeftHolder(View itemView) {
            super(itemView);
            tvLeft = (TextView) itemView.findViewById(R.id.tv_speech_left_text);
        }
    }

    @ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
    class RightHolder extends RecyclerView.ViewHolder {
        private TextView tvRight;

        public RightHolder(View itemView) {
            super(itemView);
            tvRight = (TextView) itemView.findViewById(R.id.tv_speech_right_text);
        }
    }

    /**
     * Centres the popup across the screen and on the pressed row's top edge. With a 1080 px
     * screen, a 400×120 popup and a row top at 900, the result is (340, 840). Measuring with 0,0
     * (unspecified specs) gives the popup's natural size before it is shown.
     */
    private static int[] getCopyPopWindowLocationOnScreen(Context context, View atLocationView, View popupView) {
        int[] location = new int[2];
        int[] atLocation = new int[2];
        atLocationView.getLocationOnScreen(atLocation);
        popupView.measure(0, 0);
        int popWidth = popupView.getMeasuredWidth();
        int popHeight = popupView.getMeasuredHeight();

        location[0] = ScreenUtils.getScreenWidth(context) / 2 - (popWidth / 2);
        location[1] = atLocation[1] - (popHeight / 2);

        return location;
    }

    @ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
    public interface DeleteSpeechCallback {
        void delete(int id);
    }
}

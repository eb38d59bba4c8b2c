/*
 * Shows a list of type names as a dropdown under an anchor view, with a checkbox on each row whose
 * state the adapter keeps. Row 0 works as a select-all toggle, and unchecking any other row also
 * clears row 0. PopupWindowCallback is told when the popup shows and when it is dismissed, and a
 * touch that reaches the popup's root view dismisses it.
 */
package cn.sylarel.merchants.app.yiqipai.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.merchants.app.yiqipai.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class PopupTypeFilterHelper {

    private Context mContext;

    private PopupWindow popupWindow;
    private View topView;

    private ListAdapter adapter;
    private ListView listView;
    private TextView tvReset;
    private TextView tvSure;
    /**
     * Optional; each use checks it for null first.
     */
    private PopupWindowCallback mPopupWindowCallback;

    public void setCallBack(PopupWindowCallback callBack) {
        mPopupWindowCallback = callBack;
    }

    /**
     * Builds the popup at once from list. view is the anchor that the list drops down below.
     */
    public PopupTypeFilterHelper(Context context, View view, List<String> list) {
        this.mContext = context;
        this.topView = view;
        initPopupWindow(list);
    }

    private void initPopupWindow(List<String> list) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_type_list, null);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Returns false so that the touch is not consumed after the dismiss.
                return false;
            }
        });

        tvReset = (TextView) contentView.findViewById(R.id.tv_reset);
        tvSure = (TextView) contentView.findViewById(R.id.tv_sure);
        tvReset.setOnClickListener(v -> {

        });
        tvSure.setOnClickListener(v -> {

        });
        listView = (ListView) contentView.findViewById(R.id.lv_type_filter);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ListAdapter(mContext, list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Width matches the parent; height wraps the list.
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Runs on every dismissal, including the toggle in showMenu and the root touch handler, so
        // onDismiss pairs with each onShow.
        popupWindow.setOnDismissListener(() -> {
            if (mPopupWindowCallback != null) {
                mPopupWindowCallback.onDismiss();
            }
        });
    }

    /**
     * A second call while the popup is showing dismisses it. Otherwise the list is shown directly
     * below topView and then onShow is called.
     */
    public void showMenu() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            int[] location = new int[2];
            topView.getLocationOnScreen(location);
            int mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.showAsDropDown(topView);
            if (mPopupWindowCallback != null) {
                mPopupWindowCallback.onShow();
            }
        }
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface PopupWindowCallback {
        void onShow();

        void onDismiss();
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    private class ListAdapter extends ArrayAdapter<String> {
        @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
        private class Holder {
            public View itemView;
            public ImageView mImageView;
            public TextView textview;

            public Holder(View view) {
                itemView = view;
                mImageView = (ImageView) view.findViewById(R.id.iv_check_box);
                textview = (TextView) view.findViewById(R.id.textView);
            }
        }

        /**
         * Filled from the constructor's list; getView reads each row's label here by position.
         */
        private List<String> mDatas = new ArrayList<>();
        private SparseBooleanArray sba = new SparseBooleanArray();

        public ListAdapter(Context context, List<String> objects) {
            super(context, R.layout.item_type_filter_popup, objects);
            mDatas.addAll(objects);
            setAllChecked(false);
        }

        /**
         * Writes a flag for every position from 0 to size-1. It gives the all-unchecked start
         * state and handles row 0's select-all.
         */
        private void setAllChecked(boolean isChecked) {
            sba.clear();
            for (int i = 0; i < mDatas.size(); i++) {
                sba.put(i, isChecked);
            }
        }

        /**
         * Flips one row. Example: with every row checked, tapping row 2 sets row 2 and row 0 to
         * false. Checking a row again does not check row 0 again.
         */
        private void changeChecked(int position) {
            boolean checked = sba.get(position);
            if (position != 0 && checked) {
                sba.put(0, false);
            }
            if (checked) {
                sba.put(position, false);
            } else {
                sba.put(position, true);
            }
        }

        /**
         * Caches the Holder in the view's tag, so a recycled row skips findViewById.
         */
        private Holder getHolder(View itemView) {
            Holder holder = (Holder) itemView.getTag();
            if (holder == null) {
                holder = new Holder(itemView);
                itemView.setTag(holder);
            }
            return holder;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_type_filter_popup, null);
            }
            Holder holder = getHolder(convertView);
            holder.textview.setText(mDatas.get(position));
            // A position with no entry reads as false, so it shows the unselected icon.
            if (sba.get(position)) {
                holder.mImageView.setBackgroundResource(R.drawable.icon_sublease_filter_selected);
            } else {
                holder.mImageView.setBackgroundResource(R.drawable.icon_sublease_filter_unselect);
            }
            // The listener is set again on each bind so that it captures this row's position.
            // notifyDataSetChanged redraws every row, because a tap on row 0 can change all of
            // them.
            holder.itemView.setOnClickListener(v -> {
                if (position == 0) {
                    // Row 0 uses its own flag: if it is checked, every row is cleared, otherwise
                    // every row is checked.
                    if (sba.get(0)) {
                        setAllChecked(false);
                    } else {
                        setAllChecked(true);
                    }
                } else {
                    changeChecked(position);
                }
                notifyDataSetChanged();
            });
            return convertView;
        }
    }

}

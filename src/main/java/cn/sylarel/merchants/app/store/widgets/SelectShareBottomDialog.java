/*
 * Bottom dialog that offers two choices, a PDF preview image and the PDF source file, in a grid
 * with a cancel label. Tapping a choice posts a SelectEvent carrying that choice's type string to
 * the default EventBus and closes the dialog. The caller therefore learns the choice by
 * subscribing to that event rather than from a return value. The newInstance factories can attach
 * a ShareInfo to the fragment arguments under KEY_SHARE_INFO.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.event.SelectEvent;
import cn.sylarel.merchants.lib.base.BaseBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;
import cn.sharesdk.framework.PlatformActionListener;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("app.store")
public class SelectShareBottomDialog extends BaseBottomDialog {
    private static final String KEY_SHARE_INFO = "SHARE_INFO";
    private static final String ONLYWECHAT = "ONLYWECHAT";
    private GridView mGridView;
    private SelectShareGridAdapter mAdapter;
    private TextView mCancel;
    private PlatformActionListener mCallback;

    /**
     * The ShareInfo is stored through putSerializable, so it travels in the fragment arguments
     * rather than in a field.
     */
    public static SelectShareBottomDialog newInstance(ShareInfo shareInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SHARE_INFO, shareInfo);
        SelectShareBottomDialog shareBottomDialog = new SelectShareBottomDialog();
        shareBottomDialog.setArguments(bundle);
        return shareBottomDialog;
    }
    public static SelectShareBottomDialog newInstance() {
        SelectShareBottomDialog shareBottomDialog = new SelectShareBottomDialog();
        return shareBottomDialog;
    }

    /**
     * Builds a ShareInfo from the title and description and delegates to the ShareInfo overload.
     */
    public static SelectShareBottomDialog newInstance(String title, String desc) {
        ShareInfo shareInfo = new ShareInfo(title, desc);
        return newInstance(shareInfo);
    }

    public void setCallback(PlatformActionListener callback) {
        this.mCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select;
    }

    @Override
    public void bindView(View v) {
        // Each bind creates a fresh adapter, so the grid starts with the same two fixed entries
        // every time.
        mGridView = (GridView) v.findViewById(R.id.share_gridView);
        mAdapter = new SelectShareGridAdapter();
        mGridView.setAdapter(mAdapter);
        mCancel = (TextView) v.findViewById(R.id.tv_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList directly: 0 yields type PIC and 1 yields type PDF.
                SelectPlatform item = mAdapter.getItem(position);
                // Only the type string leaves the dialog; the icon and label are used only for
                // display.
                EventBus.getDefault().post(new SelectEvent(item.getType()));
                dismiss();
            }
        });
    }

    @ModuleAnnotation("app.store")
    private class SelectShareGridAdapter extends BaseAdapter {

        private List<SelectPlatform> mList = new ArrayList<>();

        /**
         * Entries are added in display order. The arguments are icon, type, then label, so PIC and
         * PDF are the event types and the two-line text is the label shown under each icon.
         */
        public SelectShareGridAdapter() {
            mList.add(new SelectPlatform(R.drawable.select_pic, "PIC", "PDF预览图\n可直接打开查看"));
            mList.add(new SelectPlatform(R.drawable.select_pdf, "PDF", "PDF源文件\n需要下载之后查看"));
        }

        @Override
        public int getCount() {
            // Returns 2 for the two entries added in the constructor.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public SelectPlatform getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is given; a reused row has its icon and
            // text overwritten below.
            if (convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                convertView = layoutInflater.inflate(R.layout.select_item, parent, false);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
            TextView textView = (TextView) convertView.findViewById(R.id.textView1);
            SelectPlatform item = getItem(position);
            imageView.setImageResource(item.getIcon());
            textView.setText(item.getName());
            return convertView;
        }
    }

    @ModuleAnnotation("app.store")
    private class SelectPlatform {
        private int icon;
        private String name;
        private String type;

        public SelectPlatform() {
        }

        /**
         * The parameter order is icon, type, name; passing the label second would swap the event
         * type and the displayed text.
         */
        public SelectPlatform(int resourceId, String type, String name) {
            this.icon = resourceId;
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getIcon() {
            return icon;
        }

        public String getType() {
            return type;
        }
    }
}

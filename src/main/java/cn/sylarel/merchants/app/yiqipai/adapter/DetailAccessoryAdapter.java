/*
 * Lists auction attachments, choosing a file-type icon from the suffix of each file name. On tap,
 * image files open in the image preview and all other files open in FilePreviewActivity. The
 * suffix is parsed twice: inline in convert to pick the icon, and through getFileType when the row
 * is tapped. The constructors pass straight through to the base adapter.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.activity.FilePreviewActivity;
import cn.sylarel.merchants.app.yiqipai.model.result.AuctionDetailResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class DetailAccessoryAdapter extends QuickRecyclerAdapter<AuctionDetailResult.Accessory> {

    public DetailAccessoryAdapter(Context context, @LayoutRes int... layoutResIds) {
        super(context, layoutResIds);
    }

    public DetailAccessoryAdapter(Context context, @LayoutRes int layoutResId, List<AuctionDetailResult.Accessory> data) {
        super(context, layoutResId, data);
    }

    public DetailAccessoryAdapter(Context context, List<AuctionDetailResult.Accessory> data, @LayoutRes int... layoutResIds) {
        super(context, data, layoutResIds);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AuctionDetailResult.Accessory accessory, final int position) {
        if (accessory != null) {
            ImageView iv = baseViewHolder.getView(R.id.iv_icon);
            // The icon is cleared first, so a recycled row whose new name matches no suffix shows
            // no icon instead of the previous one.
            iv.setImageDrawable(null);
            final String fileName = accessory.getFileName();
            // A null file name throws at contains and is caught. The name text is then set to
            // null, and a later tap falls through to the file preview because getFileType returns
            // an empty string.
            try {
                if (fileName.contains(".")) {
                    // The suffix keeps its dot and is lowercased, so "Report.PDF" gives ".pdf".
                    String type = (fileName.substring((fileName.lastIndexOf(".")))).toLowerCase();
                    Log.d("TAG", "convert: suffix = " + type);
                    // Matching uses contains, so ".docx" already hits "doc". A name without a dot,
                    // or one with an unlisted suffix, is left without an icon.
                    if (type.contains("doc") || type.contains("docx")) {
                        iv.setImageResource(R.drawable.ic_word);
                    } else if (type.contains("xls") || type.contains("xlsx")) {
                        iv.setImageResource(R.drawable.ic_excel);
                    } else if (type.contains("pdf")) {
                        iv.setImageResource(R.drawable.ic_pdf);
                    } else if (type.contains("txt")) {
                        iv.setImageResource(R.drawable.ic_txt);
                    } else if (type.contains("jpg") || type.contains("png") || type.contains("jpeg") || type.contains("bmp") || type.contains("gif")) {
                        iv.setImageResource(R.drawable.ic_pic);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            TextView tvName = baseViewHolder.getView(R.id.tv_name);
            tvName.setText(fileName);
            baseViewHolder.itemView.setOnClickListener(v -> {
                String fileType = getFileType(fileName).toLowerCase();
                // A single-URL list opened at index 0 previews only this attachment. For example,
                // "scan.JPEG" gives "jpeg" and goes to the image preview.
                if (fileType.contains("jpg") || fileType.contains("png") || fileType.contains("jpeg") || fileType.contains("bmp")) {
                    List<String> listPicForUrl = new ArrayList<>();
                    listPicForUrl.add(accessory.getAttachUrl());
                    Routers.openImagePreview(mContext, listPicForUrl, 0);
                } else {
                    FilePreviewActivity.start(mContext, accessory.getFileName(), accessory.getAttachUrl());
                }
            });
        }
    }

    /**
     * Returns the lowercase text after the last dot, with the dot removed: "archive.tar.gz" gives
     * "gz". A name without a dot, or a null name (caught), gives an empty string.
     */
    private String getFileType(String s){
        String type = "";
        try {
            if (s.contains(".")) {
                 type = ((s.substring((s.lastIndexOf(".")))).toLowerCase()).replace(".", "");
                return type;
            }
        } catch (Exception e) {
            type = "";
            e.printStackTrace();
        }
        return type;
    }
}

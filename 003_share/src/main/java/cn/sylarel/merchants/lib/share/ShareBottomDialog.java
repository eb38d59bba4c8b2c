/*
 * Shows a bottom sheet grid of four share targets and, when one is tapped, passes the ShareInfo
 * stored in the fragment arguments to OnekeyShare for that platform. newInstance packs the info
 * into the arguments, onCreate reads it back, bindView fills the grid through ShareGridAdapter,
 * and a tap runs showShare and then dismisses the dialog. The listener from setCallback is read at
 * tap time, so it must be set before any tap.
 */
package cn.sylarel.merchants.lib.share;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.merchants.appstub.BaseBottomDialog;
import cn.sylarel.merchants.lib.share.onekeyshare.OnekeyShare;
import cn.sylarel.merchants.lib.share.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.List;

public class ShareBottomDialog extends BaseBottomDialog {

    /**
     * Bundle key used by both newInstance and onCreate, so the info reaches onCreate through the
     * fragment arguments.
     */
    private final static String KEY_SHARE_INFO = "SHARE_INFO";

    private GridView mGridView;
    private ShareGridAdapter mAdapter;
    private ShareInfo mShareInfo;
    /**
     * Held only in this field and not in the arguments, so a fragment rebuilt by the system no
     * longer has it; each showShare passes it to its OnekeyShare.
     */
    private PlatformActionListener mCallback;

    /**
     * Use this factory instead of the constructor: a dialog made without it has no arguments,
     * mShareInfo stays null, and showShare then does nothing.
     */
    public static ShareBottomDialog newInstance(ShareInfo shareInfo) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_SHARE_INFO, shareInfo);

        ShareBottomDialog fragment = new ShareBottomDialog();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Wraps the title and url in a new ShareInfo and uses the other factory.
     */
    public static ShareBottomDialog newInstance(String title, String url) {
        ShareInfo shareInfo = new ShareInfo(title, url);
        return newInstance(shareInfo);
    }

    public void setCallback(PlatformActionListener listener) {
        mCallback = listener;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the constructor was called directly; the check leaves
        // mShareInfo null instead of throwing.
        if (getArguments() != null) {
            mShareInfo = (ShareInfo) getArguments().getSerializable(KEY_SHARE_INFO);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share;
    }

    @Override
    public void bindView(View v) {
        // The grid id must exist in the dialog_share layout returned by getLayoutRes.
        mGridView = (GridView) v.findViewById(R.id.share_gridView);
        mAdapter = new ShareGridAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's fixed list, so the item supplies both the SDK
                // platform name and the channel code used in the link.
                SharePlatform item = mAdapter.getItem(position);
                showShare(getActivity(), item, mShareInfo);
                // The dialog closes right after the share starts, whatever its outcome.
                dismiss();
            }
        });
    }

    /**
     * Builds a silent, single-platform OnekeyShare from shareInfo; a null shareInfo does nothing.
     */
    public void showShare(Context context, SharePlatform sharePlatform, ShareInfo shareInfo) {
        if (shareInfo != null) {
            OnekeyShare oks = new OnekeyShare();

            oks.setSilent(true);
            //分享到微信，微信空间，QQ，QQ空间  (platform)
            if (sharePlatform != null) {
                oks.setPlatform(sharePlatform.getPlatform());
            }
            // titleUrl takes priority, and url is used only when titleUrl is null or empty.
            String link = shareInfo.getTitleUrl();
            if (TextUtils.isEmpty(link)) {
                link = shareInfo.getUrl();
            }
            // 替换链接中的 {os} 和 {channel} 占位符
            if (!TextUtils.isEmpty(link)) {
                // Placeholders are replaced as plain text, so a link ending in os={os}&c={channel}
                // shared from the QQ row becomes os=android&c=qq. The same rewritten link is then
                // set as both the title link and the content url.
                link = link.replace("{os}", "android");
                link = link.replace("{channel}", sharePlatform.getChannel());
            }
            oks.setTheme(OnekeyShareTheme.CLASSIC);

            //是否直接分享
            oks.setDialogMode();

            //是否禁止使用SSO方式分享
            oks.disableSSOWhenAuthorize();
            //分享标题
            oks.setTitle(shareInfo.getTitle());
            //标题链接
            oks.setTitleUrl(link);
            //分享文本
            oks.setText(shareInfo.getText());
            //网络图片url
            oks.setImageUrl(shareInfo.getImageUrl());
            //网友点进链接后，可以看到分享的详情
            oks.setUrl(link);

            // This is null if setCallback was never called.
            oks.setCallback(mCallback);
            //启动分享GUI
            oks.show(context);
        }
    }

    /**
     * One grid cell holding the SDK platform name, the channel code put into links, an icon
     * drawable and the label shown.
     */
    private class SharePlatform {
        private String platform;
        private String channel;
        private int icon;
        private String name;

        public SharePlatform() {
        }

        public SharePlatform(String platform, String channel, int icon, String name) {
            this.platform = platform;
            this.channel = channel;
            this.icon = icon;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getPlatform() {
            return platform;
        }

        public String getChannel() {
            return channel;
        }

        public int getIcon() {
            return icon;
        }
    }

    private class ShareGridAdapter extends BaseAdapter {
        /**
         * Filled only in the constructor, so the order here is both the grid order and the meaning
         * of each tapped position.
         */
        private List<SharePlatform> mList = new ArrayList<>();

        public ShareGridAdapter() {
            mList.add(new SharePlatform(Wechat.NAME, "wx", R.drawable.ssdk_oks_classic_wechat, "微信好友"));
            mList.add(new SharePlatform(WechatMoments.NAME, "pyq", R.drawable.ssdk_oks_classic_wechatmoments, "朋友圈"));
            mList.add(new SharePlatform(QQ.NAME, "qq", R.drawable.ssdk_oks_classic_qq, "QQ好友"));
            mList.add(new SharePlatform(QZone.NAME, "qqkj", R.drawable.ssdk_oks_classic_qzone, "QQ空间"));
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public SharePlatform getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position also serves as the id because the list never changes after
            // construction.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused when one is given, but both child views are still looked
            // up on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item, parent, false);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
            TextView textView = (TextView) convertView.findViewById(R.id.textView1);

            SharePlatform item = getItem(position);

            imageView.setImageResource(item.getIcon());
            textView.setText(item.getName());

            return convertView;
        }
    }
}

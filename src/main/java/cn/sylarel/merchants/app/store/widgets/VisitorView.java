/*
 * A card that shows one visitor's avatar, name, company, badge icons and optional time. The
 * constructor inflates the layout and caches its child views, and setVisitor then fills them from
 * a Visitor. Tapping the avatar opens an image preview of that visitor's head icon. Because the
 * views are cached once, setVisitor must run only after construction, which the constructor chain
 * guarantees.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.Visitor;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.FlowIconLayout;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class VisitorView extends FrameLayout {
    private ImageView mIvVisitorAvatar;
    private TextView mTvVisitorName;
    private TextView mTvVisitorCompany;
    private ImageView mIvVisitorStatusInvite;
    private ImageView mIvVisitorStatusCompany;
    private ImageView mIvVisitorStatusReal;
    private TextView mTvVisitorTime;
    private FlowIconLayout mFilVisitorIcons;
    /**
     * Reused on every avatar tap: it is cleared and refilled with the single head icon, so it
     * never holds more than one path.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private int mRadius;

    public VisitorView(Context context) {
        this(context, null);
    }

    public VisitorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisitorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Avatar corner radius: 5 dp converted once to pixels, for example 10 px on a screen with
        // density 2.
        mRadius = (int) ScreenUtils.dpToPx(5);
        // The layout must be inflated into this view before bindViews, since findViewById only
        // finds children that already exist.
        inflate(context, R.layout.view_visitor, this);
        bindViews();
    }

    /**
     * A null visitor is ignored, so the card keeps whatever an earlier call showed.
     */
    public void setVisitor(final Visitor visitor) {
        if (visitor != null) {
            mTvVisitorName.setText(visitor.getNickName());
            mTvVisitorCompany.setText(visitor.getCompanyName());
            ImageHelper.loadImage(getContext(), visitor.getHeadIcon(), mRadius)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_empty_person))
                    .into(mIvVisitorAvatar);
            mFilVisitorIcons.setImages(visitor.getBuyerBadges());

            // An empty or null time hides the label (GONE), so it takes no space in the layout.
            if (!TextUtils.isEmpty(visitor.getModifyTime())) {
                mTvVisitorTime.setText(visitor.getModifyTime());
                mTvVisitorTime.setVisibility(VISIBLE);
            } else {
                mTvVisitorTime.setText("");
                mTvVisitorTime.setVisibility(GONE);
            }

            // Each call replaces the listener, so a tap always previews the most recently set
            // visitor.
            mIvVisitorAvatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    imagePaths.clear();
                    imagePaths.add(visitor.getHeadIcon());
                    // Index 0 starts the preview on the only image in the list.
                    Routers.openImagePreview(getContext(), imagePaths, 0);
                }
            });
        }
    }

    private void bindViews() {
        mIvVisitorAvatar = findViewById(R.id.iv_visitor_avatar);
        mTvVisitorName = findViewById(R.id.tv_visitor_name);
        mTvVisitorCompany = findViewById(R.id.tv_visitor_company);
        mIvVisitorStatusInvite = findViewById(R.id.iv_visitor_status_invite);
        mIvVisitorStatusCompany = findViewById(R.id.iv_visitor_status_company);
        mIvVisitorStatusReal = findViewById(R.id.iv_visitor_status_real);
        mTvVisitorTime = findViewById(R.id.tv_visitor_time);
        mFilVisitorIcons = findViewById(R.id.fil_visitor_icons);
    }


}

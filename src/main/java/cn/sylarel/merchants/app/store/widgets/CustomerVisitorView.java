/*
 * Shows one visitor's avatar, name, remark, sex icon and badges, and wires a remark button that
 * opens an editing screen. setEditRemarkContent stores customer info, and
 * addCustomerRemarkWithRequestCode then binds a visitor, preferring that stored remark, and sets
 * where the button leads.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.EditCustomerRemarkActivity;
import cn.sylarel.merchants.app.store.model.response.CustomerInfo;
import cn.sylarel.merchants.app.store.model.response.VisitorInfo;

import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CustomerVisitorView extends FrameLayout {

    private ImageView mIvVisitorAvatar;
    private TextView mTvNickName;
    private TextView mTvVisitorRemark;
    private TextView mTvVisitorRemarkEntrance;
    private FlowIconLayout mFilVisitorIcons;
    private ImageView mIvSex;
    /**
     * Set through setEditRemarkContent. A non-empty remark here outranks the visitor's own remark,
     * and the button passes this object to the editor.
     */
    private CustomerInfo mCustomerInfo;

    private ArrayList<String> imagePaths = new ArrayList<>();

    public CustomerVisitorView(Context context) {
        this(context, null);
    }

    public CustomerVisitorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerVisitorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are added and the fields are looked up here, so a view built in code is ready
        // to bind as well.
        inflate(context, R.layout.view_customer_visitor, this);
        findViews();
    }

    /**
     * Binds the visitor and routes the remark button. A null visitor leaves the view unchanged.
     */
    public void addCustomerRemarkWithRequestCode(final Activity activity, final int requestCode, final String bizId, final VisitorInfo visitor) {
        if (visitor == null) {
            return;
        }
        // An empty bizId hides the nickname and the button. A non-empty one leaves their
        // visibility as it was.
        if (TextUtils.isEmpty(bizId)) {
            setRemarkVisible(false);
        }
        mTvNickName.setText(visitor.getNickName());
        // Remark text comes from the stored customer remark first, then the visitor's remark, then
        // the nickname. For example, with no customer info and an empty visitor remark, the
        // nickname shows in both text views.
        if (mCustomerInfo != null && !TextUtils.isEmpty(mCustomerInfo.getRemark())) {
            mTvVisitorRemark.setText(mCustomerInfo.getRemark());
        } else {
            if (TextUtils.isEmpty(visitor.getRemark())) {
                mTvVisitorRemark.setText(visitor.getNickName());
            } else {
                mTvVisitorRemark.setText(visitor.getRemark());
            }
        }
        // Sex "0" shows the woman icon and "1" the man icon. Any other value, null included, hides
        // the icon.
        if ("0".equals(visitor.getSex())) {
            mIvSex.setVisibility(VISIBLE);
            mIvSex.setBackgroundResource(R.drawable.ic_woman);
        } else if ("1".equals(visitor.getSex())) {
            mIvSex.setVisibility(VISIBLE);
            mIvSex.setBackgroundResource(R.drawable.ic_man);
        } else {
            mIvSex.setVisibility(GONE);
        }
        ImageHelper.loadImage(getContext(), visitor.getHeadIcon())
                .apply(new RequestOptions().placeholder(R.drawable.ic_empty_person))
                .into(mIvVisitorAvatar);
        mFilVisitorIcons.setImages(visitor.getBuyerBadges());
        mTvVisitorRemarkEntrance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCustomerInfo is read at tap time, so info set after binding is still passed on.
                // isShowCustomer picks the request-code flow; otherwise the editor opens by bizId.
                if (visitor.isShowCustomer()) {
                    EditCustomerRemarkActivity.addCustomerRemarkWithRequestCode(activity, requestCode, mCustomerInfo);
                } else {
                    EditCustomerRemarkActivity.editCustomerRemark(getContext(), bizId);
                }
            }
        });
    }

    public void setRemarkVisible(boolean isShow) {
        mTvNickName.setVisibility(isShow ? VISIBLE : GONE);
        mTvVisitorRemarkEntrance.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * A null argument is ignored, so earlier customer info stays in place.
     */
    public void setEditRemarkContent(CustomerInfo mCustomerInfo) {
        if (mCustomerInfo != null) {
            this.mCustomerInfo = mCustomerInfo;
        }
    }

    private void findViews() {
        mIvVisitorAvatar = (ImageView) findViewById(R.id.iv_visitor_avatar);
        mTvNickName = (TextView) findViewById(R.id.tv_visitor_nick_name);
        mTvVisitorRemark = (TextView) findViewById(R.id.tv_visitor_ramark);
        mTvVisitorRemarkEntrance = (TextView) findViewById(R.id.tv_visitor_ramark_entrance);
        mFilVisitorIcons = (FlowIconLayout) findViewById(R.id.fil_visitor_icons);
        mIvSex = (ImageView) findViewById(R.id.tv_visitor_sex_icon);
    }
}

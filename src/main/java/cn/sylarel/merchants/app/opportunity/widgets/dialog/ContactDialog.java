/*
 * Shows a seller's email and mobile number in a dialog and lets the user act on them. The
 * constructor stores the values, then builds the view and decides which rows are visible from
 * whether each value is empty. Tapping the email opens a mail app chooser. Tapping the mobile
 * number logs the call and then dials it. Each tap also sends an analytics event first.
 */
package cn.sylarel.merchants.app.opportunity.widgets.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.CellPhoneLogManager;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.merchants.app.opportunity.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ae433898a761844b754f2dcabd32b5ab-classes")
public class ContactDialog extends BaseDialog {
    private TextView mTvEmail;
    private TextView mTvMobile;
    private Button mBtCancel;
    private TextView mTvTitlel;
    private LinearLayout mLlMessage;
    private TextView mTvNoMessage;//无联系方式
    private LinearLayout mLlEmail;//email
    private LinearLayout mLlMobile;//mobile
    /**
     * Chooses the code passed to the call log when the mobile is tapped: true sends "1002" and
     * false sends "1001".
     */
    private boolean mIsAccept = false;
    private String mEmail;

    private String mMobile;

    /**
     * Passed unchanged with every call log entry made from this dialog.
     */
    private String mId;

    public ContactDialog(boolean isAccept, Context context, String email, String mobile, String id) {
        super(context);
        this.mEmail = email;
        this.mMobile = mobile;
        this.mId = id;
        // All fields are assigned before initViews runs, because initViews reads mEmail and
        // mMobile to set visibility and text.
        this.mIsAccept = isAccept;
        initViews(context);
    }

    private void initViews(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_contact_seller, null);
        mDialog.setContentView(view);
        // Back presses and outside taps do not close the dialog; only the cancel button's
        // dismiss() does.
        mDialog.setCancelable(false);
        mTvEmail = (TextView) view.findViewById(R.id.tv_email);
        mTvMobile = (TextView) view.findViewById(R.id.tv_mobile);
        mBtCancel = (Button) view.findViewById(R.id.btn_cancel);
        mTvTitlel = (TextView) view.findViewById(R.id.tv_title);
        mLlMessage = (LinearLayout) view.findViewById(R.id.ll_message);
        mTvNoMessage = (TextView) view.findViewById(R.id.tv_nomessage);
        mLlEmail = (LinearLayout) view.findViewById(R.id.ll_email);
        mLlMobile = (LinearLayout) view.findViewById(R.id.ll_mobile);
        // When neither contact exists, only the no-contact text stays visible, and the title, both
        // values and the whole message block are hidden.
        if (TextUtils.isEmpty(mEmail) && TextUtils.isEmpty(mMobile)) {
            mTvNoMessage.setVisibility(View.VISIBLE);
            mTvTitlel.setVisibility(View.GONE);
            mTvEmail.setVisibility(View.GONE);
            mTvMobile.setVisibility(View.GONE);
            mLlMessage.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(mEmail)) {
                mTvEmail.setVisibility(View.VISIBLE);
                mLlEmail.setVisibility(View.VISIBLE);
                mTvEmail.setText(mEmail);
            } else {
                mTvEmail.setVisibility(View.GONE);
                mLlEmail.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mMobile)) {
                mTvMobile.setVisibility(View.VISIBLE);
                mLlMobile.setVisibility(View.VISIBLE);
                mTvMobile.setText(mMobile);
            } else {
                mTvMobile.setVisibility(View.GONE);
                mLlMobile.setVisibility(View.GONE);
            }
            mTvNoMessage.setVisibility(View.GONE);
            mTvTitlel.setVisibility(View.VISIBLE);
            mLlMessage.setVisibility(View.VISIBLE);
        }

        mTvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mailto URI with ACTION_SENDTO limits the choice to apps that handle sending to
                // that address.
                Uri uri = Uri.parse("mailto:" + mEmail);
                String[] email = mEmail.split("");
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

                AnalyticsManager.onEvent(context, "b_bussiness_contactinfo_email");
                // The chooser asks the user to pick a mail app instead of opening a default one.
                context.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
            }
        });
        mTvMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(context, "b_bussiness_contactinfo_mobile");
                // The call is logged through CellPhoneLogManager before dialing, with the code
                // chosen by mIsAccept and the record id.
                if (mIsAccept) {
                    CellPhoneLogManager.getInstance().makeCallPhone(mMobile, "1002", mId);
                } else
                    CellPhoneLogManager.getInstance().makeCallPhone(mMobile, "1001", mId);
                // Dials mMobile after the log entry has been made.
                IntentUtils.call(context, mMobile);
            }
        });

        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() comes from BaseDialog and is the only close path, since the dialog is
                // not cancelable.
                dismiss();
            }
        });
    }
}

/*
 * A dialog that lets the user pick one of two delivery options and reports the choice as an
 * integer, 1 or 2, to the hosting activity. newInstance stores the starting value in the arguments
 * bundle under "type", and onCreate reads it into mType. onViewCreated uses that value to check a
 * radio button and wires both buttons. Confirm maps the checked button to 1 or 2, passes it to
 * onDeliveryTypeSelected only when the host is a DeliverActivity, then closes the dialog. Cancel
 * closes it without reporting anything.
 */
package cn.sylarel.merchants.app.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.DeliverActivity;

public class DeliveryTypeFragment extends DialogFragment {

    private Button mBtnCancel;
    private Button mBtnConfirm;
    private RadioGroup mRgDeliveryType;
    private RadioButton mRbDeliveryNeed;
    private RadioButton mRbDeliveryNone;
    /**
     * Stays -1 when no arguments were set; onViewCreated then preselects the same button as for 2.
     */
    private int mType = -1;

    public DeliveryTypeFragment() {
    }

    /**
     * Passing the type through arguments rather than a constructor keeps it when the system
     * recreates the fragment.
     */
    public static DeliveryTypeFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        DeliveryTypeFragment fragment = new DeliveryTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is built, which is why this runs in onCreate
        // and not later.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.OrderDialogStyle);
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_delivery_type, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRgDeliveryType = (RadioGroup) view.findViewById(R.id.rg_delivery_type);
        mRbDeliveryNeed = (RadioButton) view.findViewById(R.id.rb_delivery_need);
        mRbDeliveryNone = (RadioButton) view.findViewById(R.id.rb_delivery_none);
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        // Only 1 selects the "none" button; 2, -1 or any other value selects "need".
        if (mType == 1) {
            mRgDeliveryType.check(R.id.rb_delivery_none);
        } else if (mType == 2) {
            mRgDeliveryType.check(R.id.rb_delivery_need);
        } else {
            mRgDeliveryType.check(R.id.rb_delivery_need);
        }
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type;
                // If no button is checked the id is -1, which falls to the default of 2, matching
                // the preselection.
                switch (mRgDeliveryType.getCheckedRadioButtonId()) {
                    case R.id.rb_delivery_need:
                        type = 2;//需要发货
                        break;
                    case R.id.rb_delivery_none:
                        type = 1;//无需发货
                        break;
                    default:
                        type = 2;
                        break;
                }
                // With any other host activity the choice is dropped, but the dialog still closes.
                if (getActivity() instanceof DeliverActivity)
                    ((DeliverActivity) getActivity()).onDeliveryTypeSelected(type);
                dismiss();
            }
        });
    }

}

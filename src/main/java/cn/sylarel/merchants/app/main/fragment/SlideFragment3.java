/*
 * Account-type choice screen with two buttons, one per AccountType. A tap disables both buttons
 * and asks AccountManager to change the account type. On success it sets a preference flag to
 * false, returns RESULT_OK and closes the host activity with no animation. When the request
 * completes or fails, both buttons become clickable again.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.lib.base.enums.AccountType;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.manager.AccountManager;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 账号类型选择界面
 */
@ModuleAnnotation("app.main")
public class SlideFragment3 extends Fragment {

    private ImageButton mBtnSupplier;
    private ImageButton mBtnPurchasing;

    /**
     * Takes no parameters; the empty Bundle only gives the fragment an arguments object.
     */
    public static SlideFragment3 newInstance() {
        Bundle args = new Bundle();
        SlideFragment3 fragment = new SlideFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_account_type, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are set here, after the view exists, so findViewById can find both buttons.
        mBtnSupplier = view.findViewById(R.id.btn_supplier);
        mBtnPurchasing = view.findViewById(R.id.btn_purchasing);
        mBtnPurchasing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAccountType(AccountType.PURCHASING);
            }
        });
        mBtnSupplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAccountType(AccountType.SUPPLIER);
            }
        });
    }

    private void selectAccountType(AccountType accountType) {
        // Both buttons are disabled together so that only one change request is in flight at a
        // time.
        mBtnSupplier.setClickable(false);
        mBtnPurchasing.setClickable(false);
        // The second argument "1" is passed as given.
        AccountManager.getInstance().changeAccountType(accountType, "1").subscribe(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // Success path: the flag is written before finishing so it is stored before the
                // activity goes away.
                PreferencesUtils.putBoolean(getActivity(), "FLAG_FIRST_3.0", false);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                // Called right after finish, zero resources turn off the exit transition.
                getActivity().overridePendingTransition(0, 0);
            }

            @Override
            public void onCompleted() {
                // Re-enables the buttons after a successful run, although the activity is usually
                // closing by then.
                super.onCompleted();
                mBtnPurchasing.setClickable(true);
                mBtnSupplier.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first, then both buttons are re-enabled so the user can
                // pick again.
                super.onError(e);
                mBtnPurchasing.setClickable(true);
                mBtnSupplier.setClickable(true);
            }
        });
    }
}

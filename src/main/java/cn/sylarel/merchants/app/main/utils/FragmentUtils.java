package cn.sylarel.merchants.app.main.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Tab switching of the supplier home: hides the shown fragment and shows the chosen one, adding it
 * to the container (tagged with its tab index) the first time.
 */
public class FragmentUtils {

    public static Fragment switchContent(FragmentManager fragmentManager, Fragment from, Fragment to, int containerId,
                                         int index, boolean animate) {
        if (from == to) {
            return to;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (from != null) {
            transaction.hide(from);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(containerId, to, String.valueOf(index));
        }
        transaction.commitAllowingStateLoss();
        return to;
    }
}

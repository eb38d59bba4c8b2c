package cn.sylarel.merchants.app.account.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class FragmentUtils {

    /**
     * Shows {@code to} in the container and hides {@code from}; {@code to} is added the first
     * time under the tag of its position. Returns the fragment now shown.
     */
    public static Fragment switchContent(FragmentManager fm, Fragment from, Fragment to, int containerId,
                                         int position, boolean addToBackStack) {
        if (to == null || from == to) {
            return from;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (from != null) {
            transaction.hide(from);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(containerId, to, String.valueOf(position));
        }
        if (addToBackStack) {
            transaction.addToBackStack(String.valueOf(position));
        }
        transaction.commitAllowingStateLoss();
        return to;
    }
}

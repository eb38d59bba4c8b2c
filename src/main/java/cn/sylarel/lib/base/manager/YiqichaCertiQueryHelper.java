/*
 * Blocks an action until identity verification passes, using the status stored by
 * YiqichaCertificationManager. certificated returns true for any status other than 0, 1 and 3; for
 * those three it returns false and sends the user to a verification page.
 */
package cn.sylarel.lib.base.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.sylarel.lib.base.utils.Routers;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class YiqichaCertiQueryHelper {

    private static volatile YiqichaCertiQueryHelper INSTANCE = new YiqichaCertiQueryHelper();

    public static YiqichaCertiQueryHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Status 0 shows a dialog whose positive button routes with status=0; status 1 routes directly
     * with status=1; status 3 opens the error route. For example, a status of 2 returns true and
     * shows nothing.
     */
    public boolean certificated(final Context context) {
        int certiStatus = YiqichaCertificationManager.getInstance().getAuthenticationStatus(context);
        if (certiStatus == 0) {
            // The context must be able to host an AlertDialog, because the dialog is built and
            // shown with it.
            new AlertDialog.Builder(context).setMessage("请先验证身份信息哦!")
                    .setPositiveButton("立即开店", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Routers.open("sylarel://yiqichaCertificationIng?status=0", context);
                        }
                    }).setNegativeButton("关闭", null).show();
            return false;
        } else if (certiStatus == 1) {
            Routers.open("sylarel://yiqichaCertificationIng?status=1", context);
            return false;
        } else if (certiStatus == 3) {
            Routers.open("sylarel://yiqichaCertificationError", context);
            return false;
        } else {
            return true;
        }
    }
}

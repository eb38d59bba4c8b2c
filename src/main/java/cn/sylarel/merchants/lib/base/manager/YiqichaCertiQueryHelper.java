/*
 * Guards an action on the locally cached certification status. certificated reads the value saved
 * by YiqichaCertificationManager, then either returns true or sends the user toward a
 * certification page and returns false.
 */
package cn.sylarel.merchants.lib.base.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.sylarel.merchants.lib.base.utils.Routers;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 一起查认证查询入口
 */
@ModuleAnnotation("lib.base")
public class YiqichaCertiQueryHelper {
    private static volatile YiqichaCertiQueryHelper INSTANCE = new YiqichaCertiQueryHelper();

    public static YiqichaCertiQueryHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 验证一起查认证状态
     */
    public boolean certificated(final Context context) {
        int certiStatus = YiqichaCertificationManager.getInstance().getCertiStatus(context);
        // Status 0, which is also the value when nothing is stored, shows a dialog whose positive
        // button opens the page with status=0. Status 1 opens it with status=1, and 3 opens the
        // error page. Any other value falls through to true.
        switch (certiStatus) {
            case 0:
                new AlertDialog.Builder(context)
                        .setMessage("请先验证身份信息哦!")
                        .setPositiveButton("立即完善资料", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Routers.open("sylarel://yiqichaCertificationIng?status=0",context);
                            }
                        })
                        .setNegativeButton("关闭", null)
                        .show();
                // Returns false right away. The dialog does not block, and navigation happens only
                // if the user taps the positive button.
                return false;
            case 1:
                Routers.open("sylarel://yiqichaCertificationIng?status=1",context);
                return false;
            case 3:
                Routers.open("sylarel://yiqichaCertificationError",context);
                return false;
        }

        return true;
    }
}

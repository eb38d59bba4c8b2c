/*
 * A Parcelable action run against a Context, so it can travel in an Intent or Bundle and run
 * later.
 */
package cn.sylarel.merchants.lib.base.manager.login.invoke;

import android.content.Context;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public interface ILoginInvoke extends Parcelable{

    void invoke(Context context);
}

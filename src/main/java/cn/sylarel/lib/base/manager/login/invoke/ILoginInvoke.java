/*
 * Describes an action run with a Context after login completes; being Parcelable, it can travel
 * inside an Intent or Bundle.
 */
package cn.sylarel.lib.base.manager.login.invoke;

import android.content.Context;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 登录完成后的跳转处理
 *
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface ILoginInvoke extends Parcelable {
    void invoke(Context context);
}

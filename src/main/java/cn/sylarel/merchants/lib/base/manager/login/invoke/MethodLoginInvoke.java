/*
 * An ILoginInvoke with no fields whose invoke does nothing; it writes nothing to a Parcel and is
 * rebuilt through CREATOR by a constructor that reads nothing.
 */
package cn.sylarel.merchants.lib.base.manager.login.invoke;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class MethodLoginInvoke implements ILoginInvoke {

    public MethodLoginInvoke() {
    }

    @Override
    public void invoke(Context context) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, so the Parcel constructor must read nothing to keep any surrounding data
     * aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected MethodLoginInvoke(Parcel in) {
    }

    /**
     * Android uses this static CREATOR to rebuild instances; with no fields, every rebuilt
     * instance behaves the same.
     */
    public static final Parcelable.Creator<MethodLoginInvoke> CREATOR = new Parcelable.Creator<MethodLoginInvoke>() {
        @Override
        public MethodLoginInvoke createFromParcel(Parcel source) {
            return new MethodLoginInvoke(source);
        }

        @Override
        public MethodLoginInvoke[] newArray(int size) {
            return new MethodLoginInvoke[size];
        }
    };
}

/*
 * An ILoginInvoke whose invoke does nothing and which writes nothing to a parcel, so it fills a
 * slot that needs a login action without starting anything.
 */
package cn.sylarel.lib.base.manager.login.invoke;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MethodLoginInvoke implements ILoginInvoke{
    @Override
    public void invoke(Context activity) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public MethodLoginInvoke(){
    }

    /**
     * Reads nothing, so the parcel stays aligned with what writeToParcel wrote.
     */
    protected MethodLoginInvoke(Parcel in) {
    }

    /**
     * Android finds this static field by name to recreate instances from a Parcel.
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

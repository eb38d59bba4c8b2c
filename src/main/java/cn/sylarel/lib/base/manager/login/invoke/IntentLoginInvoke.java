/*
 * Holds an Intent and starts it as an activity when invoked after login. Only that Intent is
 * parcelled, so the action survives being passed between components.
 */
package cn.sylarel.lib.base.manager.login.invoke;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class IntentLoginInvoke implements ILoginInvoke {

    public Intent mIntent;

    public IntentLoginInvoke(Intent intent) {
        mIntent = intent;
    }

    @Override
    public void invoke(Context context) {
        // A null Intent makes invoke do nothing instead of calling startActivity with null.
        if (mIntent != null) {
            context.startActivity(mIntent);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the Intent as a nested Parcelable; the Parcel constructor below reads it back as
        // the only item.
        dest.writeParcelable(this.mIntent, flags);
    }

    protected IntentLoginInvoke(Parcel in) {
        // The Intent class loader lets the nested Parcelable be rebuilt.
        this.mIntent = in.readParcelable(Intent.class.getClassLoader());
    }

    /**
     * Android finds this static field by name to recreate instances from a Parcel.
     */
    public static final Parcelable.Creator<IntentLoginInvoke> CREATOR = new Parcelable
            .Creator<IntentLoginInvoke>() {
        @Override
        public IntentLoginInvoke createFromParcel(Parcel source) {
            return new IntentLoginInvoke(source);
        }

        @Override
        public IntentLoginInvoke[] newArray(int size) {
            return new IntentLoginInvoke[size];
        }
    };
}

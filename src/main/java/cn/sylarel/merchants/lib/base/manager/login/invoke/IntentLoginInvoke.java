/*
 * Wraps an Intent as a parcelable ILoginInvoke: invoke starts the held Intent as an activity from
 * the given Context, and parceling writes and reads back only that Intent.
 */
package cn.sylarel.merchants.lib.base.manager.login.invoke;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class IntentLoginInvoke implements ILoginInvoke {

    public Intent mIntent;

    public IntentLoginInvoke(Intent intent) {
        this.mIntent = intent;
    }

    @Override
    public void invoke(Context context) {
        // A null Intent makes invoke a no-op; otherwise context must be non-null.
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
        // Must mirror the Parcel constructor: one Parcelable written here is the one read back
        // there.
        dest.writeParcelable(this.mIntent, flags);
    }

    protected IntentLoginInvoke(Parcel in) {
        // Intent's class loader is passed so the Parcel can rebuild the Intent object.
        this.mIntent = in.readParcelable(Intent.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<IntentLoginInvoke> CREATOR = new Parcelable.Creator<IntentLoginInvoke>() {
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

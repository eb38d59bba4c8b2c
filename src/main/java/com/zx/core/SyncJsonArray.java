/*
 * JSONArray whose overridden operations are synchronized on the instance, so threads sharing one
 * array can add, read, remove and search without interleaving; methods not overridden here keep
 * the base behaviour without locking.
 */
package com.zx.core;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONArray;
import org.json.JSONException;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public class SyncJsonArray extends JSONArray {
    public SyncJsonArray(String json) throws JSONException {
        super(json);
    }

    public SyncJsonArray() {
    }

    @Override
    synchronized public JSONArray put(Object value) {
        return super.put(value);
    }

    synchronized public Object remove(int location) {
        return super.remove(location);
    }
    synchronized public JSONArray put(boolean value) {
        return super.put(value);
    }
    /**
     * Removes the front element count times while later elements shift down; for example, count 2
     * on [a,b,c] leaves [c].
     */
    public synchronized void removeFirst(int count) {
        for (int i = 0; i < count; ++i) {
            super.remove(0);
            DebugLog.log("removeM " + i);
        }
    }

    /**
     * Returns the index of the first element whose string starts with prefix, or -1 for an empty
     * or null prefix or when nothing matches; for example, prefix "ab" in ["x","abc"] gives 1.
     */
    public int indexOfPrefix(String prefix) throws JSONException {
        synchronized(this) {
            if (!TextUtils.isEmpty(prefix)) {
                for (int i = 0; i < this.length(); ++i) {
                    String cmd;
                    synchronized(this) {
                        cmd = super.getString(i);
                    }

                    if (cmd.startsWith(prefix)) {
                        return i;
                    }
                }
            }

            return -1;
        }
    }

    synchronized public String getString(int position) throws JSONException {
        return super.getString(position);
    }

    synchronized public String toString() {
        return super.toString();
    }

    synchronized public JSONArray put(int index, Object value) throws JSONException {
        return super.put(index, value);
    }

}

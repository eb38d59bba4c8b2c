/*
 * Writes values in order into a JSON array and reads them back by position, so reads must follow
 * the same order and types as the writes. Writable and Writable.Reader2 use it, and list items
 * pass through Element. Reading past the end returns 0, 0L, null or false without advancing.
 */
package com.vivo.push.restructure.request.codec;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@ModuleAnnotation("dd099b430a96f7d94536942e17e25bc6-pushOpenClient_v4.0.6.0_506_202c3ff_release")
public final class JsonStream {

    private JSONArray array;
    private int position = 0;
    /**
     * Set only by the parsing constructor; it stays 0 in a stream built for writing, so reads on
     * such a stream return defaults.
     */
    private int length;

    public JsonStream() {
        this.array = new JSONArray();
    }

    public JsonStream(String jsonStr) throws JSONException {
        this.array = new JSONArray(jsonStr);
        this.position = 0;
        this.length = array.length();
    }

    public final void writeInt(int i) {
        array.put(i);
    }

    public final void writeLong(long l) {
        array.put(l);
    }

    public final void writeString(String s) {
        array.put(s);
    }

    public final void writeBoolean(boolean b) {
        array.put(b);
    }

    // A list is written as its size followed by its elements; a null list as a single null marker.
    public final <T extends Element> void writeList(List<T> list) {
        if (list != null) {
            // For example, two items "a" and "b" write 2, "a", "b".
            array.put(list.size());
            for (T element : list) {
                array.put(element.value());
            }
        } else {
            array.put(null);
        }
    }

    public final int readInt() throws JSONException {
        return position < length ? array.getInt(position++) : 0;
    }

    public final long readLong() throws JSONException {
        return position < length ? array.getLong(position++) : 0L;
    }

    public final String readString() throws JSONException {
        return position < length ? array.getString(position++) : null;
    }

    public final boolean readBoolean() throws JSONException {
        // Past the end this gives false without reading; getBoolean throws JSONException if the
        // slot is not a boolean.
        return position < length && array.getBoolean(position++);
    }

    public final <T extends Element> void readList(Element.Factory<T> factory, List<T> list)
            throws JSONException {
        // A null marker or the end of data uses up one slot and leaves the list unchanged.
        if (position < length ? array.isNull(position) : true) {
            ++position;
            return;
        }
        int count = array.getInt(position++);
        for (int i = 0; i < count; i++) {
            // If the count exceeds the remaining slots, the missing items are added as null; for
            // example, a count of 3 with two values left adds one null.
            T element = position < length ? factory.create(array.getString(position++)) : null;
            list.add(element);
        }
    }

    public final String toJsonString() {
        return array != null ? array.toString() : "";
    }

}

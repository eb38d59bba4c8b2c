/*
 * Parcelable tree node: each reference carries an id, name, picture and prompt, plus an optional
 * list of children of the same type. A group and its members therefore pass through a Parcel
 * together. writeToParcel and the Parcel constructor must keep the same field order. The children
 * are written with writeTypedList and read back with createTypedArrayList using this class's
 * CREATOR, which recurses into each child.
 */
package cn.sylarel.ai.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A reference of the image tools (mtop.ai.aigc.getAllAigcReference): a scene, face or model with
 * its picture and prompt; a group holds its references as children.
 */
public class AiReference implements Parcelable {
    private String id;
    private String name;
    private String pic;
    private String prompt;
    private List<AiReference> child;

    public AiReference() {
    }

    protected AiReference(Parcel in) {
        id = in.readString();
        name = in.readString();
        pic = in.readString();
        prompt = in.readString();
        // A null list written by writeTypedList comes back as null, so the null case survives the
        // round trip and getChild covers it.
        child = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<AiReference> CREATOR = new Creator<AiReference>() {
        @Override
        public AiReference createFromParcel(Parcel in) {
            return new AiReference(in);
        }

        @Override
        public AiReference[] newArray(int size) {
            return new AiReference[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(prompt);
        dest.writeTypedList(child);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public List<AiReference> getChild() {
        // Never returns null. For a leaf it returns a new empty list that is not stored, so adding
        // to it changes nothing here; use setChild to attach children.
        return child == null ? new ArrayList<AiReference>() : child;
    }

    public void setChild(List<AiReference> child) {
        this.child = child;
    }
}

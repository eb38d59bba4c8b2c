/*
 * Message-centre category record, made Parcelable like Message, with the latest Message nested
 * inside. Fields are written and read in the same sequence: type, name, icon, count, count text,
 * sub message, layout type. layoutType is the only mutable field; it starts at 1 and only
 * setLayoutType changes it.
 */
package cn.sylarel.merchants.app.account.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A category of the message centre with its unread count and latest message. Layout type 0 is a
 * grid entry; list entries keep 1.
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class MessageCategory implements Parcelable {
    private int type;
    private String typeName;
    private String typeIcon;
    private int num;
    private String numStr;
    private Message subMsg;
    /**
     * Starts at 1, so a new category keeps that layout until setLayoutType is called.
     */
    private int layoutType = 1;

    public MessageCategory() {
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public int getNum() {
        return num;
    }

    public String getNumStr() {
        return numStr;
    }

    public Message getSubMsg() {
        return subMsg;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    protected MessageCategory(Parcel in) {
        type = in.readInt();
        typeName = in.readString();
        typeIcon = in.readString();
        num = in.readInt();
        numStr = in.readString();
        // Message's class loader is passed so the nested parcelable can be rebuilt. A null subMsg
        // written by writeParcelable comes back as null.
        subMsg = in.readParcelable(Message.class.getClassLoader());
        // Read last because it is written last. Any reordering would shift this int and corrupt
        // the value read.
        layoutType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(typeName);
        dest.writeString(typeIcon);
        dest.writeInt(num);
        dest.writeString(numStr);
        // Written in the slot that readParcelable expects. Moving it would shift layoutType and
        // corrupt the read.
        dest.writeParcelable(subMsg, flags);
        dest.writeInt(layoutType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessageCategory> CREATOR = new Creator<MessageCategory>() {
        @Override
        public MessageCategory createFromParcel(Parcel in) {
            return new MessageCategory(in);
        }

        @Override
        public MessageCategory[] newArray(int size) {
            return new MessageCategory[size];
        }
    };
}
